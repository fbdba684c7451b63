/*
 * Lists the .xml files of a chosen folder in a grid window and, for each ticked row, calls
 * XML2WRKCALLER to produce a .wrk file in an output folder. The constructor lays out record memory
 * and declares the controls. call() enters perform, where MAIN_LOGIC loads a bitmap, builds and
 * shows the window, runs the accept loop, then exits. Control callbacks come back through perform
 * by case number and share state in instance fields: the WS_READY_TO_GEN flags, the per-row
 * GR_SELECT_ARRAY and the grid record SCR_GRID_FILES_REC. A non-blank command line skips the
 * window and calls XML2WRKCALLER once directly.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

/**
 * Implements the runtime's call interface, so the class can run from main as its own process or be
 * called by another program. IS_EXIT_RTN checks which case applies and either ends with a goback
 * or stops the run.
 */
public class XML2WRK implements com.veltera.rts.VelteraCall, com.veltera.rts.VelteraClass 
{
	/**
	 * Command-line arguments as strings. They are set by _setCommandLineArgs or, when still null,
	 * copied from call()'s argv. The same array is stored in the runtime Factory, which is where
	 * BEF_ROUTINE reads it back.
	 */
	String[] gArgs;
	public static final String[] $comp_flags$={"XML2WRK","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/utility/ide-copy","-jc","-cghv","-g","-smat","-jj"};
	private static byte[] $classUID$ = {118,114,115,118,118,116,115,112,115,120,118,114,118,116,115,
		117,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,
		115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,
		114,115,115,115,113};
		private byte[] RETURN_CODE_MEM;
/**
 * Eight-byte signed binary, starting at zero. Almost every external call below stores its result
 * here. So when call() returns it, or IS_EXIT_RTN passes it as the exit code, it holds the result
 * of the most recent such call.
 */
private com.veltera.types.NumericVar RETURN_CODE;
private byte[] TRANSACTION_STATUS_MEM;
private com.veltera.types.PicX TRANSACTION_STATUS;
/**
 * Receives the AcceptException caught around the accept loop, and the CallOverflowException caught
 * when XML2WRKCALLER cannot be called during generation.
 */
private Throwable EXCEPTION_OBJECT;
private byte[] TERMINAL_ABILITIES_MEM;
private com.veltera.types.PicX TERMINAL_ABILITIES;
private byte[] SYSTEM_INFORMATION_MEM;
private com.veltera.types.PicX SYSTEM_INFORMATION;
private com.veltera.types.NumericVar RUNTIME_MAJOR_VERSION;
private com.veltera.types.NumericVar RUNTIME_MINOR_VERSION;
private byte[] EVENT_STATUS_MEM;
private com.veltera.types.PicX EVENT_STATUS;
private com.veltera.types.NumericVar EVENT_TYPE;
private com.veltera.types.NumericVar EVENT_DATA_1;
private com.veltera.types.NumericVar EVENT_DATA_2;
private com.veltera.types.NumericVar EVENT_ACTION;
private byte[] SCREEN_CONTROL_MEM;
private com.veltera.types.PicX SCREEN_CONTROL;
private com.veltera.types.NumericVar ACCEPT_CONTROL;
private byte[] WFONT_DATA_MEM;
private com.veltera.types.PicX WFONT_DATA;
private com.veltera.types.PicX WFONT_FACE_DATA;
private com.veltera.types.NumericVar WFONT_DEVICE;
private com.veltera.types.PicX WFONT_NAME;
private com.veltera.types.NumericVar WFONT_CHAR_SET;
private com.veltera.types.NumericVar WFONT_SIZE;
private com.veltera.types.NumericVar WFONT_BOLD_STATE;
private com.veltera.types.NumericVar WFONT_ITALIC_STATE;
private com.veltera.types.NumericVar WFONT_UNDERLINE_STATE;
private com.veltera.types.NumericVar WFONT_STRIKEOUT_STATE;
private com.veltera.types.NumericVar WFONT_PITCH_STATE;
private com.veltera.types.NumericVar WFONT_FAMILY;
private com.veltera.types.PicX WFONT_CHOOSE_DATA;
private com.veltera.types.NumericVar WFONT_CHOOSE_FLAGS;
private com.veltera.types.NumericVar WFONT_CHOOSE_MIN_SIZE;
private com.veltera.types.NumericVar WFONT_CHOOSE_MAX_SIZE;
private com.veltera.types.NumericVar WFONT_CHOOSE_RED;
private com.veltera.types.NumericVar WFONT_CHOOSE_GREEN;
private com.veltera.types.NumericVar WFONT_CHOOSE_BLUE;
private com.veltera.types.NumericVar WFONT_CHOOSE_COLOR_NUM;
private com.veltera.types.NumericVar WFONT_ANGLE;
private com.veltera.types.NumericVar WFONT_SCALE_X;
private com.veltera.types.NumericVar WFONT_SCALE_Y;
private byte[] EXTEND_STAT_MEM;
private com.veltera.types.PicX EXTEND_STAT;
private com.veltera.types.PicX PRIMARY_ERROR;
private com.veltera.types.PicX SECONDARY_ERROR;
private byte[] TEXT_MESSAGE_MEM;
private com.veltera.types.PicX TEXT_MESSAGE;
private byte[] W_IS_SHOW_MSG_MEM;
private com.veltera.types.PicX W_IS_SHOW_MSG;
private com.veltera.types.NumericVar IS_MSG_ID;
private com.veltera.types.PicX IS_ERR_FILE;
private byte[] IS_MSG_BOX_MEM;
private com.veltera.types.PicX IS_MSG_BOX;
private com.veltera.types.NumericVar IS_ICON_TYPE;
private com.veltera.types.NumericVar IS_DEFAULT_BUTTON;
private com.veltera.types.NumericVar IS_BUTTON_TYPE;
private com.veltera.types.NumericVar IS_RETURN_VALUE;
private com.veltera.types.PicX IS_MSG_1;
private com.veltera.types.PicX IS_MSG_2;
private com.veltera.types.PicX IS_MSG_3;
private com.veltera.types.PicX IS_MSG_TEXT;
private com.veltera.types.NumericVar IS_TEXT_PTR;
private com.veltera.types.NumericVar IS_SIZE;
private byte[] KEY_STATUS_MEM;
private com.veltera.types.NumericVar KEY_STATUS;
private byte[] WINDOW_HANDLE_MEM;
private com.veltera.types.NumericVar WINDOW_HANDLE;
private byte[] WS_DF_ALL_MEM;
private com.veltera.types.NumericVar WS_DF_ALL;
private byte[] WS_STD_PREFIX_ALL_MEM;
private com.veltera.types.NumericVar WS_STD_PREFIX_ALL;
private byte[] WS_XML_PATH_MEM;
/**
 * Any-length XML folder text. Paragraphs refresh it from SCR_XML_PATH with getUsing before each
 * use, so the entry field holds the value that counts, not this copy.
 */
private com.veltera.types.PicX WS_XML_PATH;
private byte[] WS_OUTPUT_FOLDER_MEM;
/**
 * Any-length output folder text. RUN_XML2WRK and SCR_OUTPUT_AFT_PROC read it back from SCR_OUTPUT,
 * so a folder picked in the dialog reaches generation even though the dialog handler never moves
 * it here.
 */
private com.veltera.types.PicX WS_OUTPUT_FOLDER;
private byte[] GRD_ED_HDL_MEM;
private com.veltera.types.NumericVar GRD_ED_HDL;
private byte[] HDIR_MEM;
/**
 * Directory listing handle returned by c$list-directory opcode 1; a value below 1 is treated as an
 * invalid directory. The handle is then passed with opcode 2 to read names and with opcode 3 once
 * reading is finished.
 */
private com.veltera.types.NumericVar HDIR;
private byte[] WS_FILENAME_MEM;
private com.veltera.types.PicX WS_FILENAME;
private byte[] SCR_GRID_FILES_REC_MEM;
/**
 * Buffer for one grid row. It is the RECORD-TO-ADD when GET_XML_FILES appends files, and it
 * receives RECORD-DATA when a row is read back, so its field layout must match the grid's
 * DATA-COLUMNS.
 */
private com.veltera.types.PicX SCR_GRID_FILES_REC;
private com.veltera.types.PicX GR_SELECTED;
private com.veltera.types.PicX GR_XML_NAME;
private com.veltera.types.PicX GR_WRK_NAME;
private com.veltera.types.PicX GR_PREFIX;
private com.veltera.types.PicX GR_DF;
private com.veltera.types.PicX GR_STATUS;
private byte[] FNAME_IDX_MEM;
private com.veltera.types.NumericVar FNAME_IDX;
private byte[] CMD_LINE_MEM;
private com.veltera.types.PicX CMD_LINE;
private byte[] GR_NUM_ROWS_MEM;
private com.veltera.types.NumericVar GR_NUM_ROWS;
private byte[] ROW_IDX_MEM;
private com.veltera.types.NumericVar ROW_IDX;
private byte[] WS_SELECT_ALL_MEM;
private com.veltera.types.NumericVar WS_SELECT_ALL;
private byte[] RETURN_STATUS_MEM;
private com.veltera.types.PicX RETURN_STATUS;
private byte[] WS_READY_TO_GEN_MEM;
private com.veltera.types.PicX WS_READY_TO_GEN;
private com.veltera.types.NumericVar XML_PATH_VALID;
private com.veltera.types.NumericVar OUTPUT_FOLDER_VALID;
private com.veltera.types.NumericVar WS_EFD_SELECTED_COUNT;
private com.veltera.types.NumericVar FILES_FOUND;
private byte[] WS_GENERATED_COUNT_MEM;
private com.veltera.types.NumericVar WS_GENERATED_COUNT;
private byte[] GR_Y_MEM;
private com.veltera.types.NumericVar GR_Y;
private byte[] G_GR_SELECT_ARRAY_MEM;
private com.veltera.types.PicX G_GR_SELECT_ARRAY;
private byte[] GR_SEL_ARRAY_IDX_MEM;
private com.veltera.types.NumericVar GR_SEL_ARRAY_IDX;
/**
 * Per-row selection digits, indexed by grid row number. RUN_XML2WRK trusts this table rather than
 * the row's own GR_SELECTED byte, so every handler that ticks or unticks rows must update it as
 * well.
 */
private com.veltera.types.NumericVar GR_SELECT_ARRAY;
private byte[] SEL_BG_COLOR_MEM;
private com.veltera.types.NumericVar SEL_BG_COLOR;
private byte[] SEL_FG_COLOR_MEM;
private com.veltera.types.NumericVar SEL_FG_COLOR;
private byte[] LABEL_FONT_MEM;
private com.veltera.types.NumericVar LABEL_FONT;
private byte[] LABEL_FONT_BOLD_MEM;
private com.veltera.types.NumericVar LABEL_FONT_BOLD;
private byte[] EF_FONT_MEM;
private com.veltera.types.NumericVar EF_FONT;
private byte[] PB_FONT_MEM;
private com.veltera.types.NumericVar PB_FONT;
private byte[] WS_HINT_MEM;
private com.veltera.types.PicX WS_HINT;
private byte[] XML2WRKIMG_PNG_MEM;
private com.veltera.types.NumericVar XML2WRKIMG_PNG;
private byte[] GRD_ED_HDL0_MEM;
private com.veltera.types.NumericVar GRD_ED_HDL0;
private byte[] GRD_ED_HDL1_MEM;
private com.veltera.types.NumericVar GRD_ED_HDL1;
private byte[] WS_PREFIX_MEM;
/**
 * Twenty-byte prefix scratch field. Copying a column-2 file name into it keeps only the first 20
 * characters, while GR_PREFIX in the grid record is 30 bytes wide.
 */
private com.veltera.types.PicX WS_PREFIX;
private byte[] OPENSAVE_DATA_MEM;
private com.veltera.types.PicX OPENSAVE_DATA;
private com.veltera.types.PicX OPNSAV_FILENAME;
private com.veltera.types.NumericVar OPNSAV_FLAGS;
private com.veltera.types.PicX OPNSAV_DEFAULT_EXT;
private com.veltera.types.PicX OPNSAV_TITLE;
private com.veltera.types.PicX OPNSAV_FILTERS;
private com.veltera.types.NumericVar OPNSAV_DEFAULT_FILTER;
private com.veltera.types.PicX OPNSAV_DEFAULT_DIR;
private com.veltera.types.PicX OPNSAV_BASENAME;
private byte[] W_TITLE_MEM;
private com.veltera.types.PicX W_TITLE;
private com.veltera.types.PicX TITLE_PREFIX;
private com.veltera.types.NumericVar MAJOR_VERSION;
private com.veltera.types.PicX TITLE_VERSION_SEP;
private com.veltera.types.NumericVar MINOR_VERSION;
private byte[] XML2WRK_SCREEN_MEM;
private com.veltera.gui.server.BaseGUIControl XML2WRK_SCREEN;
private com.veltera.gui.server.BaseGUIControl SCR_XML_PATH;
private com.veltera.gui.server.BaseGUIControl SCR_OUTPUT;
private com.veltera.gui.server.BaseGUIControl COBFILEIO_LA_1;
private com.veltera.gui.server.BaseGUIControl COBFILEIO_LA_2;
private com.veltera.gui.server.BaseGUIControl SCR_PB_EFD_PATH;
private com.veltera.gui.server.BaseGUIControl SCR_PB_OUTPUT_FOLDER;
private com.veltera.gui.server.BaseGUIControl SCR_GRID_FILES;
private com.veltera.gui.server.BaseGUIControl PB_GENERATE;
private com.veltera.gui.server.BaseGUIControl CB_SELECT_ALL;
private com.veltera.gui.server.BaseGUIControl COBFILEIO_BI_1;
private com.veltera.gui.server.BaseGUIControl CB_DF_ALL;
private com.veltera.gui.server.BaseGUIControl CB_STD_PREFIX_ALL;

		final com.veltera.types.LiteralAll       ALL_NULL_LITERAL      = com.veltera.rts.Factory.getAllLiteral         (new byte[]{0});
		/**
		 * Instance initializers run before the constructor body, so this zero literal already
		 * exists when the constructor passes it as WFONT_DEVICE's initial value.
		 */
		final com.veltera.types.NumericLiteralAll FIGURATIVE_ZERO       = com.veltera.rts.Factory.getFigurativeZero     (false);


	/**
	 * Literals built once and shared by all instances. Several are compared byte for byte against
	 * record memory (STR_NONE, STR_OK, STR_0, STR_1), so their exact text is part of the grid's
	 * data rules.
	 */
	static final com.veltera.types.PicX STR_STANDARD_PREFIX_TO_ALL = com.veltera.rts.Factory.getStrLiteral("Standard Prefix to All");
	static final com.veltera.types.NumericVar NUM_8_9 = com.veltera.rts.Factory.getNumLiteral(89,1,1,false);

	static final com.veltera.types.PicX STR_DISAMBIGUATE_ALL = com.veltera.rts.Factory.getStrLiteral("Disambiguate All");
	static final com.veltera.types.PicX STR_GENERATE = com.veltera.rts.Factory.getStrLiteral("Generate");
	static final com.veltera.types.PicX STR_PATH_XML_FILES = com.veltera.rts.Factory.getStrLiteral("Path to the XML files");
	static final com.veltera.types.PicX STR_NOTHING_TO_GENERATE = com.veltera.rts.Factory.getStrLiteral("Nothing to generate.");
	static final com.veltera.types.PicX STR_SHELL_NOT_FOUND = com.veltera.rts.Factory.getStrLiteral("shell not found.");
	static final com.veltera.types.PicX STR_U = com.veltera.rts.Factory.getStrLiteral("U");
	static final com.veltera.types.PicX STR_INVALID_DIRECTORY = com.veltera.rts.Factory.getStrLiteral("Invalid Directory");
	static final com.veltera.types.PicX STR_HINT_BROWSE_EFD = com.veltera.rts.Factory.getStrLiteral("Browse the EFD Path folder");
	static final com.veltera.types.PicX STR_COMMA = com.veltera.rts.Factory.getStrLiteral(",");
	static final com.veltera.types.NumericVar NUM_91 = com.veltera.rts.Factory.getNumLiteral(91,2,0,false);

	static final com.veltera.types.NumericVar NUM_64_0 = com.veltera.rts.Factory.getNumLiteral(640,2,1,false);

	static final com.veltera.types.NumericVar NUM_92 = com.veltera.rts.Factory.getNumLiteral(92,2,0,false);

	static final com.veltera.types.PicX STR_DISAMBIGUATION_FLAG = com.veltera.rts.Factory.getStrLiteral("Disambiguation Flag");
	static final com.veltera.types.NumericVar NUM_93 = com.veltera.rts.Factory.getNumLiteral(93,2,0,false);

	static final com.veltera.types.PicX STR_SPACE_1_SPACE = com.veltera.rts.Factory.getStrLiteral(" 1 ");
	static final com.veltera.types.PicX STR_ADD_SUCCESSFUL = com.veltera.rts.Factory.getStrLiteral("add successful.");
	static final com.veltera.types.NumericVar NUM_96 = com.veltera.rts.Factory.getNumLiteral(96,2,0,false);

	static final com.veltera.types.PicX STR_XML_FILE = com.veltera.rts.Factory.getStrLiteral("XML file");
	static final com.veltera.types.NumericVar NUM_10 = com.veltera.rts.Factory.getNumLiteral(10,2,0,false);

	static final com.veltera.types.NumericVar NUM_12 = com.veltera.rts.Factory.getNumLiteral(12,2,0,false);

	static final com.veltera.types.PicX STR_GUI_NATIVE_STYLE = com.veltera.rts.Factory.getStrLiteral("gui.native_style");
	static final com.veltera.types.NumericVar NUM_13816016 = com.veltera.rts.Factory.getNumLiteral(13816016,8,0,false);

	static final com.veltera.types.PicX STR_XML2WRK_SPACE = com.veltera.rts.Factory.getStrLiteral("XML2WRK ");
	static final com.veltera.types.PicX STR_STAR_XML = com.veltera.rts.Factory.getStrLiteral("*.xml");
	static final com.veltera.types.NumericVar NUM_0 = com.veltera.rts.Factory.getNumLiteral(0,1,0,false);

	static final com.veltera.types.PicX STR_DELETE_RECORD_Q = com.veltera.rts.Factory.getStrLiteral("delete record?");
	static final com.veltera.types.NumericVar NUM_1 = com.veltera.rts.Factory.getNumLiteral(1,1,0,false);

	static final com.veltera.types.PicX STR_MEDIUM_FONT = com.veltera.rts.Factory.getStrLiteral("MEDIUM-FONT");
	static final com.veltera.types.NumericVar NUM_10_4 = com.veltera.rts.Factory.getNumLiteral(104,2,1,false);

	static final com.veltera.types.PicX STR_ADD_RECORD_Q = com.veltera.rts.Factory.getStrLiteral("add record?");
	static final com.veltera.types.NumericVar NUM_2 = com.veltera.rts.Factory.getNumLiteral(2,1,0,false);

	static final com.veltera.types.NumericVar NUM_3 = com.veltera.rts.Factory.getNumLiteral(3,1,0,false);

	static final com.veltera.types.NumericVar NUM_33_1 = com.veltera.rts.Factory.getNumLiteral(331,2,1,false);

	static final com.veltera.types.NumericVar NUM_4 = com.veltera.rts.Factory.getNumLiteral(4,1,0,false);

	static final com.veltera.types.NumericVar NUM_5 = com.veltera.rts.Factory.getNumLiteral(5,1,0,false);

	static final com.veltera.types.PicX STR_COMMAND_LABEL = com.veltera.rts.Factory.getStrLiteral("Command : ");
	static final com.veltera.types.PicX STR_XML2WRKIMG_PNG = com.veltera.rts.Factory.getStrLiteral("xml2wrkimg.png");
	static final com.veltera.types.NumericVar NUM_6 = com.veltera.rts.Factory.getNumLiteral(6,1,0,false);

	static final com.veltera.types.NumericVar NUM_18_5 = com.veltera.rts.Factory.getNumLiteral(185,2,1,false);

	static final com.veltera.types.PicX STR_PLEASE_REVIEW = com.veltera.rts.Factory.getStrLiteral("Please review all settings are correct!");
	static final com.veltera.types.PicX STR_CLASS_NOT_FOUND = com.veltera.rts.Factory.getStrLiteral("Class to generate was not found!");
	static final com.veltera.types.PicX STR_NO_MORE_DATA = com.veltera.rts.Factory.getStrLiteral("no more data.");
	static final com.veltera.types.NumericVar NUM_3_6 = com.veltera.rts.Factory.getNumLiteral(36,1,1,false);

	static final com.veltera.types.NumericVar NUM_14_5 = com.veltera.rts.Factory.getNumLiteral(145,2,1,false);

	static final com.veltera.types.NumericVar NUM_18_0 = com.veltera.rts.Factory.getNumLiteral(180,2,1,false);

	static final com.veltera.types.NumericVar NUM_20 = com.veltera.rts.Factory.getNumLiteral(20,2,0,false);

	static final com.veltera.types.PicX STR_CURR_BCOLOR_VALUE = com.veltera.rts.Factory.getStrLiteral("-14675438");
	static final com.veltera.types.NumericVar NUM_26 = com.veltera.rts.Factory.getNumLiteral(26,2,0,false);

	static final com.veltera.types.NumericVar NUM_27 = com.veltera.rts.Factory.getNumLiteral(27,2,0,false);

	static final com.veltera.types.PicX STR_XML2WRK_GUI = com.veltera.rts.Factory.getStrLiteral("xml2wrk.gui");
	static final com.veltera.types.NumericVar NUM_250 = com.veltera.rts.Factory.getNumLiteral(250,3,0,false);

	static final com.veltera.types.PicX STR_NOT_READY = com.veltera.rts.Factory.getStrLiteral("Not ready to generate!");
	static final com.veltera.types.NumericVar NUM_257 = com.veltera.rts.Factory.getNumLiteral(257,3,0,false);

	/**
	 * Compared only against the first two bytes of GR_STATUS. Any returned status that begins with
	 * Ok therefore gets cell colour 2, and every other status gets colour 12.
	 */
	static final com.veltera.types.PicX STR_OK = com.veltera.rts.Factory.getStrLiteral("Ok");
	static final com.veltera.types.NumericVar NUM_2048 = com.veltera.rts.Factory.getNumLiteral(2048,4,0,false);

	static final com.veltera.types.NumericVar NUM_21_1 = com.veltera.rts.Factory.getNumLiteral(211,2,1,false);

	static final com.veltera.types.PicX STR_DOT = com.veltera.rts.Factory.getStrLiteral(".");
	static final com.veltera.types.NumericVar NUM_658 = com.veltera.rts.Factory.getNumLiteral(658,3,0,false);

	static final com.veltera.types.PicX STR_UPDATE_RECORD_Q = com.veltera.rts.Factory.getStrLiteral("update record?");
	static final com.veltera.types.NumericVar NUM_16744512 = com.veltera.rts.Factory.getNumLiteral(16744512,8,0,false);

	static final com.veltera.types.NumericVar NUM_32 = com.veltera.rts.Factory.getNumLiteral(32,2,0,false);

	/**
	 * EXCEPTION-VALUE of the column-1 checkbox editor. EXC_OTHER matches the same number through
	 * KEY_STATUS, so both places must agree.
	 */
	static final com.veltera.types.NumericVar NUM_7077 = com.veltera.rts.Factory.getNumLiteral(7077,4,0,false);

	static final com.veltera.types.PicX STR_ELLIPSIS = com.veltera.rts.Factory.getStrLiteral("...");
	/**
	 * EXCEPTION-VALUE of the column-5 checkbox editor, matched in EXC_OTHER to reach
	 * GRID_DF_BOX_CLICKED.
	 */
	static final com.veltera.types.NumericVar NUM_7078 = com.veltera.rts.Factory.getNumLiteral(7078,4,0,false);

	static final com.veltera.types.PicX STR_DELETE_SUCCESSFUL = com.veltera.rts.Factory.getStrLiteral("delete successful.");
	static final com.veltera.types.PicX STR_KEY_DUPLICATION = com.veltera.rts.Factory.getStrLiteral("key duplication.");
	static final com.veltera.types.PicX STR_X = com.veltera.rts.Factory.getStrLiteral("X");
	static final com.veltera.types.PicX STR_PREFIX = com.veltera.rts.Factory.getStrLiteral("Prefix");
	static final com.veltera.types.PicX STR_DOT_XML_SPACE = com.veltera.rts.Factory.getStrLiteral(".xml ");
	static final com.veltera.types.PicX FIGURATIVE_SPACE    = com.veltera.rts.Factory.getFigurativeSpace     ();

	static final com.veltera.types.PicX STR_DF = com.veltera.rts.Factory.getStrLiteral("DF");
	static final com.veltera.types.PicX STR_BR = com.veltera.rts.Factory.getStrLiteral("<br />");
	static final com.veltera.types.NumericVar NUM_2_3 = com.veltera.rts.Factory.getNumLiteral(23,1,1,false);

	static final com.veltera.types.NumericVar NUM_36_8 = com.veltera.rts.Factory.getNumLiteral(368,2,1,false);

	static final com.veltera.types.NumericVar NUM_2_7 = com.veltera.rts.Factory.getNumLiteral(27,1,1,false);

	static final com.veltera.types.NumericVar NUM_13_8 = com.veltera.rts.Factory.getNumLiteral(138,2,1,false);

	static final com.veltera.types.NumericVar NUM_2_8 = com.veltera.rts.Factory.getNumLiteral(28,1,1,false);

	static final com.veltera.types.PicX STR_LABEL_FONT_KEY = com.veltera.rts.Factory.getStrLiteral("Label.font");
	static final com.veltera.types.NumericVar NUM_41 = com.veltera.rts.Factory.getNumLiteral(41,2,0,false);

	static final com.veltera.types.PicX STR_HINT_COMBO = com.veltera.rts.Factory.getStrLiteral("Type your own or select from the Combo-box");
	static final com.veltera.types.PicX STR_TEXTFIELD_FONT_KEY = com.veltera.rts.Factory.getStrLiteral("TextField.font");
	static final com.veltera.types.PicX STR_HINT_BROWSE_OUTPUT = com.veltera.rts.Factory.getStrLiteral("Browse the Output Folder");
	static final com.veltera.types.NumericVar NUM_16396 = com.veltera.rts.Factory.getNumLiteral(16396,5,0,false);

	static final com.veltera.types.NumericVar NUM_16395 = com.veltera.rts.Factory.getNumLiteral(16395,5,0,false);

	static final com.veltera.types.NumericVar NUM_46 = com.veltera.rts.Factory.getNumLiteral(46,2,0,false);

	static final com.veltera.types.PicX STR_HTML_OPEN = com.veltera.rts.Factory.getStrLiteral("<html>");
	static final com.veltera.types.NumericVar NUM_16393 = com.veltera.rts.Factory.getNumLiteral(16393,5,0,false);

	static final com.veltera.types.PicX STR_XML2WRK_20 = com.veltera.rts.Factory.getStrLiteral("XML2WRK 20");
	static final com.veltera.types.PicX STR_GUI_CURR_BCOLOR = com.veltera.rts.Factory.getStrLiteral("gui.curr_bcolor");
	static final com.veltera.types.PicX STR_XML2WRK_RETURN_STATUS = com.veltera.rts.Factory.getStrLiteral("xml2wrk.return-status");
	static final com.veltera.types.NumericVar NUM_16392 = com.veltera.rts.Factory.getNumLiteral(16392,5,0,false);

	static final com.veltera.types.PicX STR_ITEM = com.veltera.rts.Factory.getStrLiteral("item");
	static final com.veltera.types.PicX STR_XML2WRK_OUTPUT_PATH = com.veltera.rts.Factory.getStrLiteral("xml2wrk.output_path");
	static final com.veltera.types.PicX STR_GENERATION_STATUS = com.veltera.rts.Factory.getStrLiteral("Generation Status");
	static final com.veltera.types.PicX STR_HINT_OUTPUT_PATH = com.veltera.rts.Factory.getStrLiteral("Output path to put the generated .wrk files");
	static final com.veltera.types.PicX STR_FILE_STATUS = com.veltera.rts.Factory.getStrLiteral("file status ");
	static final com.veltera.types.PicX STR_0 = com.veltera.rts.Factory.getStrLiteral("0");
	static final com.veltera.types.PicX STR_GENERATION_DONE = com.veltera.rts.Factory.getStrLiteral("XML2WRK Generation Done!");
	static final com.veltera.types.NumericVar NUM_54 = com.veltera.rts.Factory.getNumLiteral(54,2,0,false);

	static final com.veltera.types.NumericVar NUM_58 = com.veltera.rts.Factory.getNumLiteral(58,2,0,false);

	static final com.veltera.types.NumericVar NUM_MINUS_1 = com.veltera.rts.Factory.getNumLiteral(-1,1,0,false);

	static final com.veltera.types.PicX STR_SPACE = com.veltera.rts.Factory.getStrLiteral(" ");
	static final com.veltera.types.NumericVar NUM_39_8 = com.veltera.rts.Factory.getNumLiteral(398,2,1,false);

	static final com.veltera.types.PicX STR_SELECT_ALL = com.veltera.rts.Factory.getStrLiteral("Select All");
	static final com.veltera.types.PicX STR_LIST_SEL_BG_KEY = com.veltera.rts.Factory.getStrLiteral("List.selectionBackground");
	static final com.veltera.types.PicX STR_XML2WRK_XML_PATH = com.veltera.rts.Factory.getStrLiteral("xml2wrk.xml_path");
	static final com.veltera.types.PicX STR_LIST_SEL_FG_KEY = com.veltera.rts.Factory.getStrLiteral("List.selectionForeground");
	static final com.veltera.types.PicX STR_STATUS_LABEL = com.veltera.rts.Factory.getStrLiteral("Status : ");
	static final com.veltera.types.NumericVar NUM_54_9 = com.veltera.rts.Factory.getNumLiteral(549,2,1,false);

	static final com.veltera.types.NumericVar NUM_1_0 = com.veltera.rts.Factory.getNumLiteral(10,1,1,false);

	static final com.veltera.types.PicX STR_1 = com.veltera.rts.Factory.getStrLiteral("1");
	static final com.veltera.types.PicX STR_OUTPUT_FOLDER_LABEL = com.veltera.rts.Factory.getStrLiteral("Output Folder:");
	static final com.veltera.types.NumericVar NUM_58_8 = com.veltera.rts.Factory.getNumLiteral(588,2,1,false);

	static final com.veltera.types.PicX STR_DOT_WRK = com.veltera.rts.Factory.getStrLiteral(".wrk");
	static final com.veltera.types.NumericVar NUM_62 = com.veltera.rts.Factory.getNumLiteral(62,2,0,false);

	static final com.veltera.types.PicX STR_XML2WRK_ARGUMENTS = com.veltera.rts.Factory.getStrLiteral("xml2wrk.arguments");
	static final com.veltera.types.PicX STR_SPACE_R = com.veltera.rts.Factory.getStrLiteral(" R");
	static final com.veltera.types.PicX STR_UPDATE_SUCCESSFUL = com.veltera.rts.Factory.getStrLiteral("update successful.");
	static final com.veltera.types.PicX STR_HTML_CLOSE = com.veltera.rts.Factory.getStrLiteral("</html>");
	/**
	 * Carriage return plus line feed; it joins the two lines of the not-ready and
	 * nothing-to-generate message boxes.
	 */
	static final com.veltera.types.PicX STR_CRLF = com.veltera.rts.Factory.getStrLiteral(new byte[]{13,10});
	static final com.veltera.types.PicX STR_HINT_SELECT_ALL = com.veltera.rts.Factory.getStrLiteral("Select all XML EFD files");
	static final com.veltera.types.NumericVar NUM_16415 = com.veltera.rts.Factory.getNumLiteral(16415,5,0,false);

	static final com.veltera.types.PicX STR_FILE_PREFIX = com.veltera.rts.Factory.getStrLiteral("file:");
	static final com.veltera.types.PicX STR_STAR = com.veltera.rts.Factory.getStrLiteral("*");
	static final com.veltera.types.PicX STR_SPACE_0_SPACE = com.veltera.rts.Factory.getStrLiteral(" 0 ");
	static final com.veltera.types.PicX STR_SMALL_FONT = com.veltera.rts.Factory.getStrLiteral("SMALL-FONT");
	static final com.veltera.types.PicX STR_BUTTON_FONT_KEY = com.veltera.rts.Factory.getStrLiteral("Button.font");
	static final com.veltera.types.NumericVar NUM_61_5 = com.veltera.rts.Factory.getNumLiteral(615,2,1,false);

	static final com.veltera.types.NumericVar NUM_61_9 = com.veltera.rts.Factory.getNumLiteral(619,2,1,false);

	static final com.veltera.types.PicX STR_RECORD_NOT_FOUND = com.veltera.rts.Factory.getStrLiteral("record not found.");
	static final com.veltera.types.PicX STR_C = com.veltera.rts.Factory.getStrLiteral("C");
	static final com.veltera.types.NumericVar NUM_60_2 = com.veltera.rts.Factory.getNumLiteral(602,2,1,false);

	static final com.veltera.types.NumericVar NUM_11_5 = com.veltera.rts.Factory.getNumLiteral(115,2,1,false);

	static final com.veltera.types.NumericVar NUM_15_1 = com.veltera.rts.Factory.getNumLiteral(151,2,1,false);

	static final com.veltera.types.NumericVar NUM_100 = com.veltera.rts.Factory.getNumLiteral(100,3,0,false);

	/**
	 * Marker for no prefix. It is written into column 4 and GR_PREFIX, offered first in the
	 * column-4 combo, and matched in RUN_XML2WRK to emit the 0 flag, so all of these depend on
	 * this one spelling.
	 */
	static final com.veltera.types.PicX STR_NONE = com.veltera.rts.Factory.getStrLiteral("(none)");
	static final com.veltera.types.NumericVar NUM_101 = com.veltera.rts.Factory.getNumLiteral(101,3,0,false);

	static final com.veltera.types.PicX STR_WRK_FILE = com.veltera.rts.Factory.getStrLiteral("WRK file");
	static final com.veltera.types.NumericVar NUM_106 = com.veltera.rts.Factory.getNumLiteral(106,3,0,false);

	static final com.veltera.types.PicX STR_HINT_GENERATE = com.veltera.rts.Factory.getStrLiteral("Generate .WRK files for the selected XML files");
	static final com.veltera.types.NumericVar NUM_80 = com.veltera.rts.Factory.getNumLiteral(80,2,0,false);

	static final com.veltera.types.NumericVar NUM_15_8 = com.veltera.rts.Factory.getNumLiteral(158,2,1,false);

	static final com.veltera.types.NumericVar NUM_0_8 = com.veltera.rts.Factory.getNumLiteral(8,1,1,false);

	static final com.veltera.types.PicX STR_LF = com.veltera.rts.Factory.getStrLiteral(new byte[]{10});
	static final com.veltera.types.PicX STR_PLEASE_SELECT_FILES = com.veltera.rts.Factory.getStrLiteral("Please select one or more XML files from the list");
	static final com.veltera.types.NumericVar NUM_15_4 = com.veltera.rts.Factory.getNumLiteral(154,2,1,false);

	static final com.veltera.types.PicX STR_XML_PATH_LABEL = com.veltera.rts.Factory.getStrLiteral("XML Path:");
	static final com.veltera.types.PicX STR_QUIT_Q = com.veltera.rts.Factory.getStrLiteral("quit?");
	static final com.veltera.types.NumericVar NUM_11_6 = com.veltera.rts.Factory.getNumLiteral(116,2,1,false);


	
	/**
	 * Allocates each top-level record as a byte array and builds typed views over it. Child views
	 * share the parent's array, and their offsets count from the start of that array rather than
	 * from the parent field: WFONT_CHOOSE_FLAGS sits at 45, inside WFONT_CHOOSE_DATA, which also
	 * starts at 45. The controls are then declared against these views, so fonts, colours and
	 * handles filled in later by BEF_CREATE and IS_LOAD_BITMAPS are the values the controls use
	 * when first displayed.
	 */
	public XML2WRK()
	{

					TERMINAL_ABILITIES_MEM = com.veltera.rts.Factory.getMem(120);
					TERMINAL_ABILITIES = com.veltera.rts.Factory.getVarAlphanum(TERMINAL_ABILITIES_MEM,0,120,false,null,null,null,"TERMINAL-ABILITIES",false,false);
					SYSTEM_INFORMATION_MEM = com.veltera.rts.Factory.getMem(68);
					SYSTEM_INFORMATION = com.veltera.rts.Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
						// The runtime version digits sit at bytes 38-39 (major) and 40-41 (minor)
						// of the 68-byte system information. BEF_CREATE copies these bytes by raw
						// offset, so moving either view would break the window title.
						RUNTIME_MAJOR_VERSION = com.veltera.rts.Factory.getVarDisplayAcu(SYSTEM_INFORMATION,38,2,false,null,null,null,"RUNTIME-MAJOR-VERSION",false,2,0,false,false,false);
		RUNTIME_MINOR_VERSION = com.veltera.rts.Factory.getVarDisplayAcu(SYSTEM_INFORMATION,40,2,false,null,null,null,"RUNTIME-MINOR-VERSION",false,2,0,false,false,false);
					EVENT_STATUS_MEM = com.veltera.rts.Factory.getMem(25);
					EVENT_STATUS = com.veltera.rts.Factory.getVarAlphanum(EVENT_STATUS_MEM,0,25,false,null,null,null,"EVENT-STATUS",false,false);
						// EVENT_STATUS layout: type in bytes 0-3, data 1 in bytes 14-15, data 2 in
						// bytes 16-23, action in byte 24. The grid handlers use data 1 as the
						// column and data 2 as the row when they address cells.
						EVENT_TYPE = com.veltera.rts.Factory.getVarCompX(EVENT_STATUS,0,4,false,null,null,null,"EVENT-TYPE",false,9,0,false,false,false);
		EVENT_DATA_1 = com.veltera.rts.Factory.getVarCompN(EVENT_STATUS,14,2,false,null,null,null,"EVENT-DATA-1",false,5,0,true,false,false);
		EVENT_DATA_2 = com.veltera.rts.Factory.getVarCompN(EVENT_STATUS,16,8,false,null,null,null,"EVENT-DATA-2",false,18,0,true,false,false);
		EVENT_ACTION = com.veltera.rts.Factory.getVarCompX(EVENT_STATUS,24,1,false,null,null,null,"EVENT-ACTION",false,2,0,false,false,false);
					SCREEN_CONTROL_MEM = com.veltera.rts.Factory.getMem(10);
					SCREEN_CONTROL = com.veltera.rts.Factory.getVarAlphanum(SCREEN_CONTROL_MEM,0,10,false,null,null,null,"SCREEN-CONTROL",false,false);
						ACCEPT_CONTROL = com.veltera.rts.Factory.getVarDisplayAcu(SCREEN_CONTROL,0,1,false,null,null,null,"ACCEPT-CONTROL",false,1,0,false,false,false);
					WFONT_DATA_MEM = com.veltera.rts.Factory.getMem(62);
					WFONT_DATA = com.veltera.rts.Factory.getVarAlphanum(WFONT_DATA_MEM,0,62,false,null,null,null,"WFONT-DATA",false,false);
						// WFONT_DATA holds 62 bytes: 45 of face data (device, 33-byte name, seven
						// one-byte attributes), 7 of chooser data, a two-byte angle at 52 and two
						// four-byte scales at 54 and 58. BEF_CREATE passes the whole block to
						// W$FONT.
						WFONT_FACE_DATA = com.veltera.rts.Factory.getVarAlphanum(WFONT_DATA,0,45,false,null,null,null,"WFONT-FACE-DATA",false,false);
							WFONT_DEVICE = com.veltera.rts.Factory.getVarObject(WFONT_FACE_DATA,0,4,false,FIGURATIVE_ZERO,null,null,"WFONT-DEVICE",false,10,0,false,false,false);
			WFONT_NAME = com.veltera.rts.Factory.getVarAlphanum(WFONT_FACE_DATA,4,33,false,null,null,null,"WFONT-NAME",false,false);
			WFONT_CHAR_SET = com.veltera.rts.Factory.getVarCompX(WFONT_FACE_DATA,37,1,false,null,null,null,"WFONT-CHAR-SET",false,2,0,false,false,false);
			WFONT_SIZE = com.veltera.rts.Factory.getVarCompX(WFONT_FACE_DATA,38,1,false,null,null,null,"WFONT-SIZE",false,2,0,false,false,false);
			WFONT_BOLD_STATE = com.veltera.rts.Factory.getVarCompX(WFONT_FACE_DATA,39,1,false,null,null,null,"WFONT-BOLD-STATE",false,2,0,false,false,false);
			WFONT_ITALIC_STATE = com.veltera.rts.Factory.getVarCompX(WFONT_FACE_DATA,40,1,false,null,null,null,"WFONT-ITALIC-STATE",false,2,0,false,false,false);
			WFONT_UNDERLINE_STATE = com.veltera.rts.Factory.getVarCompX(WFONT_FACE_DATA,41,1,false,null,null,null,"WFONT-UNDERLINE-STATE",false,2,0,false,false,false);
			WFONT_STRIKEOUT_STATE = com.veltera.rts.Factory.getVarCompX(WFONT_FACE_DATA,42,1,false,null,null,null,"WFONT-STRIKEOUT-STATE",false,2,0,false,false,false);
			WFONT_PITCH_STATE = com.veltera.rts.Factory.getVarCompX(WFONT_FACE_DATA,43,1,false,null,null,null,"WFONT-PITCH-STATE",false,2,0,false,false,false);
			WFONT_FAMILY = com.veltera.rts.Factory.getVarCompX(WFONT_FACE_DATA,44,1,false,null,null,null,"WFONT-FAMILY",false,2,0,false,false,false);
						WFONT_CHOOSE_DATA = com.veltera.rts.Factory.getVarAlphanum(WFONT_DATA,45,7,false,null,null,null,"WFONT-CHOOSE-DATA",false,false);
							WFONT_CHOOSE_FLAGS = com.veltera.rts.Factory.getVarCompX(WFONT_CHOOSE_DATA,45,1,false,null,null,null,"WFONT-CHOOSE-FLAGS",false,2,0,false,false,false);
			WFONT_CHOOSE_MIN_SIZE = com.veltera.rts.Factory.getVarCompX(WFONT_CHOOSE_DATA,46,1,false,null,null,null,"WFONT-CHOOSE-MIN-SIZE",false,2,0,false,false,false);
			WFONT_CHOOSE_MAX_SIZE = com.veltera.rts.Factory.getVarCompX(WFONT_CHOOSE_DATA,47,1,false,null,null,null,"WFONT-CHOOSE-MAX-SIZE",false,2,0,false,false,false);
			WFONT_CHOOSE_RED = com.veltera.rts.Factory.getVarCompX(WFONT_CHOOSE_DATA,48,1,false,null,null,null,"WFONT-CHOOSE-RED",false,2,0,false,false,false);
			WFONT_CHOOSE_GREEN = com.veltera.rts.Factory.getVarCompX(WFONT_CHOOSE_DATA,49,1,false,null,null,null,"WFONT-CHOOSE-GREEN",false,2,0,false,false,false);
			WFONT_CHOOSE_BLUE = com.veltera.rts.Factory.getVarCompX(WFONT_CHOOSE_DATA,50,1,false,null,null,null,"WFONT-CHOOSE-BLUE",false,2,0,false,false,false);
			WFONT_CHOOSE_COLOR_NUM = com.veltera.rts.Factory.getVarCompX(WFONT_CHOOSE_DATA,51,1,false,null,null,null,"WFONT-CHOOSE-COLOR-NUM",false,2,0,false,false,false);
				WFONT_ANGLE = com.veltera.rts.Factory.getVarCompX(WFONT_DATA,52,2,false,null,null,null,"WFONT-ANGLE",false,4,0,false,false,false);
			WFONT_SCALE_X = com.veltera.rts.Factory.getVarFloat(WFONT_DATA,54,4,false,NUM_0,null,null,"WFONT-SCALE-X",false,13,0,true,false,false);
			WFONT_SCALE_Y = com.veltera.rts.Factory.getVarFloat(WFONT_DATA,58,4,false,NUM_0,null,null,"WFONT-SCALE-Y",false,13,0,true,false,false);
					EXTEND_STAT_MEM = com.veltera.rts.Factory.getMem(12);
					EXTEND_STAT = com.veltera.rts.Factory.getVarAlphanum(EXTEND_STAT_MEM,0,12,false,null,null,null,"EXTEND-STAT",false,false);
						PRIMARY_ERROR = com.veltera.rts.Factory.getVarAlphanum(EXTEND_STAT,0,2,false,null,null,null,"PRIMARY-ERROR",false,false);
		SECONDARY_ERROR = com.veltera.rts.Factory.getVarAlphanum(EXTEND_STAT,2,10,false,null,null,null,"SECONDARY-ERROR",false,false);
					TEXT_MESSAGE_MEM = com.veltera.rts.Factory.getMem(40);
					TEXT_MESSAGE = com.veltera.rts.Factory.getVarAlphanum(TEXT_MESSAGE_MEM,0,40,false,null,null,null,"TEXT-MESSAGE",false,false);
					W_IS_SHOW_MSG_MEM = com.veltera.rts.Factory.getMem(35);
					W_IS_SHOW_MSG = com.veltera.rts.Factory.getVarAlphanum(W_IS_SHOW_MSG_MEM,0,35,false,null,null,null,"W-IS-SHOW-MSG",false,false);
						// Three-digit message id at offset 2 and a 30-byte file name at offset 5.
						// The first two bytes of W_IS_SHOW_MSG have no view of their own.
						IS_MSG_ID = com.veltera.rts.Factory.getVarDisplayAcu(W_IS_SHOW_MSG,2,3,false,null,null,null,"IS-MSG-ID",false,3,0,false,false,false);
		IS_ERR_FILE = com.veltera.rts.Factory.getVarAlphanum(W_IS_SHOW_MSG,5,30,false,null,null,null,"IS-ERR-FILE",false,false);
					IS_MSG_BOX_MEM = com.veltera.rts.Factory.getMem(498);
					IS_MSG_BOX = com.veltera.rts.Factory.getVarAlphanum(IS_MSG_BOX_MEM,0,498,false,null,null,null,"IS-MSG-BOX",false,false);
						// Message box block layout: four one-digit settings (icon, default button,
						// button type, return value), three 80-byte lines at 4, 84 and 164, a
						// 250-byte text at 244, then a pointer at 494 and a size at 496, for 498
						// bytes in all.
						IS_ICON_TYPE = com.veltera.rts.Factory.getVarDisplayAcu(IS_MSG_BOX,0,1,false,NUM_1,null,null,"IS-ICON-TYPE",false,1,0,false,false,false);
		IS_DEFAULT_BUTTON = com.veltera.rts.Factory.getVarDisplayAcu(IS_MSG_BOX,1,1,false,NUM_1,null,null,"IS-DEFAULT-BUTTON",false,1,0,false,false,false);
		IS_BUTTON_TYPE = com.veltera.rts.Factory.getVarDisplayAcu(IS_MSG_BOX,2,1,false,NUM_1,null,null,"IS-BUTTON-TYPE",false,1,0,false,false,false);
		IS_RETURN_VALUE = com.veltera.rts.Factory.getVarDisplayAcu(IS_MSG_BOX,3,1,false,NUM_1,null,null,"IS-RETURN-VALUE",false,1,0,false,false,false);
		IS_MSG_1 = com.veltera.rts.Factory.getVarAlphanum(IS_MSG_BOX,4,80,false,null,null,null,"IS-MSG-1",false,false);
		IS_MSG_2 = com.veltera.rts.Factory.getVarAlphanum(IS_MSG_BOX,84,80,false,null,null,null,"IS-MSG-2",false,false);
		IS_MSG_3 = com.veltera.rts.Factory.getVarAlphanum(IS_MSG_BOX,164,80,false,null,null,null,"IS-MSG-3",false,false);
		IS_MSG_TEXT = com.veltera.rts.Factory.getVarAlphanum(IS_MSG_BOX,244,250,false,null,null,null,"IS-MSG-TEXT",false,false);
		IS_TEXT_PTR = com.veltera.rts.Factory.getVarCompN(IS_MSG_BOX,494,2,false,null,null,null,"IS-TEXT-PTR",false,5,0,true,false,false);
		IS_SIZE = com.veltera.rts.Factory.getVarCompN(IS_MSG_BOX,496,2,false,null,null,null,"IS-SIZE",false,5,0,true,false,false);
					KEY_STATUS_MEM = com.veltera.rts.Factory.getMem(4);
					// Starts at zero. The accept loop in IS_XML2WRK_SCREEN_PROC keeps running
					// until this holds 27, and the exception handlers branch on its values 96,
					// 7077 and 7078.
					KEY_STATUS = com.veltera.rts.Factory.getVarDisplayAcu(KEY_STATUS_MEM,0,4,false,NUM_0,null,null,"KEY-STATUS",false,4,0,false,false,false);
					WINDOW_HANDLE_MEM = com.veltera.rts.Factory.getMem(4);
					WINDOW_HANDLE = com.veltera.rts.Factory.getVarObject(WINDOW_HANDLE_MEM,0,4,false,null,null,null,"WINDOW-HANDLE",false,10,0,false,false,false);
					WS_DF_ALL_MEM = com.veltera.rts.Factory.getMem(1);
					WS_DF_ALL = com.veltera.rts.Factory.getVarDisplayAcu(WS_DF_ALL_MEM,0,1,false,null,null,null,"WS-DF-ALL",false,1,0,false,false,false);
					WS_STD_PREFIX_ALL_MEM = com.veltera.rts.Factory.getMem(1);
					WS_STD_PREFIX_ALL = com.veltera.rts.Factory.getVarDisplayAcu(WS_STD_PREFIX_ALL_MEM,0,1,false,null,null,null,"WS-STD-PREFIX-ALL",false,1,0,false,false,false);
					WS_XML_PATH_MEM = com.veltera.rts.Factory.getMem(0);
					// Any-length text with zero bytes to start; moves and getUsing give it its
					// length later. WS_OUTPUT_FOLDER, WS_FILENAME, CMD_LINE, RETURN_STATUS and
					// WS_HINT are built the same way.
					WS_XML_PATH = com.veltera.rts.Factory.getVarXAnyLength(WS_XML_PATH_MEM,0,0,false,null,null,null,"WS-XML-PATH",false,false);
					WS_OUTPUT_FOLDER_MEM = com.veltera.rts.Factory.getMem(0);
					WS_OUTPUT_FOLDER = com.veltera.rts.Factory.getVarXAnyLength(WS_OUTPUT_FOLDER_MEM,0,0,false,null,null,null,"WS-OUTPUT-FOLDER",false,false);
					GRD_ED_HDL_MEM = com.veltera.rts.Factory.getMem(4);
					GRD_ED_HDL = com.veltera.rts.Factory.getVarObject(GRD_ED_HDL_MEM,0,4,false,null,null,null,"GRD-ED-HDL",false,10,0,false,false,false);
					HDIR_MEM = com.veltera.rts.Factory.getMem(4);
					HDIR = com.veltera.rts.Factory.getVarObject(HDIR_MEM,0,4,false,null,null,null,"HDIR",false,10,0,false,false,false);
					WS_FILENAME_MEM = com.veltera.rts.Factory.getMem(0);
					WS_FILENAME = com.veltera.rts.Factory.getVarXAnyLength(WS_FILENAME_MEM,0,0,false,null,null,null,"WS-FILENAME",false,false);
					SCR_GRID_FILES_REC_MEM = com.veltera.rts.Factory.getMem(347);
					SCR_GRID_FILES_REC = com.veltera.rts.Factory.getVarAlphanum(SCR_GRID_FILES_REC_MEM,0,347,false,null,null,null,"SCR-GRID-FILES-REC",false,false);
						// Grid record fields at offsets 0 (select, 1), 1 (XML name, 30), 31 (WRK
						// name, 30), 61 (prefix, 30), 91 (DF flag, 1) and 92 (status, 255),
						// totalling 347. Counted from 1, these are the DATA-COLUMNS 1, 2, 32, 62,
						// 92 and 93 set in IS_SCR_GRID_FILES_CONTENT.
						GR_SELECTED = com.veltera.rts.Factory.getVarAlphanum(SCR_GRID_FILES_REC,0,1,false,null,null,null,"GR-SELECTED",false,false);
		GR_XML_NAME = com.veltera.rts.Factory.getVarAlphanum(SCR_GRID_FILES_REC,1,30,false,null,null,null,"GR-XML-NAME",false,false);
		GR_WRK_NAME = com.veltera.rts.Factory.getVarAlphanum(SCR_GRID_FILES_REC,31,30,false,null,null,null,"GR-WRK-NAME",false,false);
		GR_PREFIX = com.veltera.rts.Factory.getVarAlphanum(SCR_GRID_FILES_REC,61,30,false,null,null,null,"GR-PREFIX",false,false);
		GR_DF = com.veltera.rts.Factory.getVarAlphanum(SCR_GRID_FILES_REC,91,1,false,null,null,null,"GR-DF",false,false);
		GR_STATUS = com.veltera.rts.Factory.getVarAlphanum(SCR_GRID_FILES_REC,92,255,false,null,null,null,"GR-STATUS",false,false);
					FNAME_IDX_MEM = com.veltera.rts.Factory.getMem(5);
					FNAME_IDX = com.veltera.rts.Factory.getVarDisplayAcu(FNAME_IDX_MEM,0,5,false,null,null,null,"FNAME-IDX",false,5,0,false,false,false);
					CMD_LINE_MEM = com.veltera.rts.Factory.getMem(0);
					CMD_LINE = com.veltera.rts.Factory.getVarXAnyLength(CMD_LINE_MEM,0,0,false,null,null,null,"CMD-LINE",false,false);
					GR_NUM_ROWS_MEM = com.veltera.rts.Factory.getMem(5);
					GR_NUM_ROWS = com.veltera.rts.Factory.getVarDisplayAcu(GR_NUM_ROWS_MEM,0,5,false,null,null,null,"GR-NUM-ROWS",false,5,0,false,false,false);
					ROW_IDX_MEM = com.veltera.rts.Factory.getMem(5);
					ROW_IDX = com.veltera.rts.Factory.getVarDisplayAcu(ROW_IDX_MEM,0,5,false,null,null,null,"ROW-IDX",false,5,0,false,false,false);
					WS_SELECT_ALL_MEM = com.veltera.rts.Factory.getMem(1);
					WS_SELECT_ALL = com.veltera.rts.Factory.getVarDisplayAcu(WS_SELECT_ALL_MEM,0,1,false,null,null,null,"WS-SELECT-ALL",false,1,0,false,false,false);
					RETURN_STATUS_MEM = com.veltera.rts.Factory.getMem(0);
					RETURN_STATUS = com.veltera.rts.Factory.getVarXAnyLength(RETURN_STATUS_MEM,0,0,false,null,null,null,"RETURN-STATUS",false,false);
					WS_READY_TO_GEN_MEM = com.veltera.rts.Factory.getMem(8);
					WS_READY_TO_GEN = com.veltera.rts.Factory.getVarAlphanum(WS_READY_TO_GEN_MEM,0,8,false,null,null,null,"WS-READY-TO-GEN",false,false);
						// Readiness block: byte 0 marks the XML path valid, byte 1 the output
						// folder valid, bytes 2-6 hold the five-digit selected count, and byte 7
						// records that files were found. TOGGLE_GEN_PB enables Generate only when
						// all four allow it.
						XML_PATH_VALID = com.veltera.rts.Factory.getVarDisplayAcu(WS_READY_TO_GEN,0,1,false,null,null,null,null,false,1,0,false,false,false);
		OUTPUT_FOLDER_VALID = com.veltera.rts.Factory.getVarDisplayAcu(WS_READY_TO_GEN,1,1,false,null,null,null,null,false,1,0,false,false,false);
		WS_EFD_SELECTED_COUNT = com.veltera.rts.Factory.getVarDisplayAcu(WS_READY_TO_GEN,2,5,false,null,null,null,"WS-EFD-SELECTED-COUNT",false,5,0,false,false,false);
		FILES_FOUND = com.veltera.rts.Factory.getVarDisplayAcu(WS_READY_TO_GEN,7,1,false,null,null,null,null,false,1,0,false,false,false);
					WS_GENERATED_COUNT_MEM = com.veltera.rts.Factory.getMem(5);
					WS_GENERATED_COUNT = com.veltera.rts.Factory.getVarDisplayAcu(WS_GENERATED_COUNT_MEM,0,5,false,null,null,null,"WS-GENERATED-COUNT",false,5,0,false,false,false);
					GR_Y_MEM = com.veltera.rts.Factory.getMem(5);
					GR_Y = com.veltera.rts.Factory.getVarDisplayAcu(GR_Y_MEM,0,5,false,null,null,null,"GR-Y",false,5,0,false,false,false);
					G_GR_SELECT_ARRAY_MEM = com.veltera.rts.Factory.getMem(0);
					G_GR_SELECT_ARRAY = com.veltera.rts.Factory.getVarAlphanum(G_GR_SELECT_ARRAY_MEM,0,0,false,null,null,null,"G-GR-SELECT-ARRAY",false,false);
					GR_SEL_ARRAY_IDX_MEM = com.veltera.rts.Factory.getMem(4);
					GR_SEL_ARRAY_IDX = com.veltera.rts.Factory.getVarInt(GR_SEL_ARRAY_IDX_MEM,0,4,false,null,null,null,"GR-SEL-ARRAY-IDX",false,9,0,false,false,false);
					// A one-digit table with no initial memory, made dynamic and tied to
					// GR_SEL_ARRAY_IDX. Entries are addressed by grid row number, and the loops
					// below write from row 2 upward.
					GR_SELECT_ARRAY = com.veltera.rts.Factory.getVarDisplayAcu(G_GR_SELECT_ARRAY,0,1,false,null,new int[]{0},new int[]{0},"GR-SELECT-ARRAY",false,1,0,false,false,false);
				GR_SELECT_ARRAY.setDynamic(GR_SEL_ARRAY_IDX,0,false,null);
					SEL_BG_COLOR_MEM = com.veltera.rts.Factory.getMem(9);
					// Both colours start at -1. J$GETFROMLAF in BEF_CREATE writes into them before
					// the grid, which uses them as row-cursor colours, is displayed.
					SEL_BG_COLOR = com.veltera.rts.Factory.getVarDisplayAcu(SEL_BG_COLOR_MEM,0,9,false,NUM_MINUS_1,null,null,"SEL-BG-COLOR",false,9,0,true,false,false);
					SEL_FG_COLOR_MEM = com.veltera.rts.Factory.getMem(9);
					SEL_FG_COLOR = com.veltera.rts.Factory.getVarDisplayAcu(SEL_FG_COLOR_MEM,0,9,false,NUM_MINUS_1,null,null,"SEL-FG-COLOR",false,9,0,true,false,false);
					LABEL_FONT_MEM = com.veltera.rts.Factory.getMem(4);
					LABEL_FONT = com.veltera.rts.Factory.getVarObject(LABEL_FONT_MEM,0,4,false,null,null,null,"LABEL-FONT",false,10,0,false,false,false);
					LABEL_FONT_BOLD_MEM = com.veltera.rts.Factory.getMem(4);
					LABEL_FONT_BOLD = com.veltera.rts.Factory.getVarObject(LABEL_FONT_BOLD_MEM,0,4,false,null,null,null,"LABEL-FONT-BOLD",false,10,0,false,false,false);
					EF_FONT_MEM = com.veltera.rts.Factory.getMem(4);
					EF_FONT = com.veltera.rts.Factory.getVarObject(EF_FONT_MEM,0,4,false,null,null,null,"EF-FONT",false,10,0,false,false,false);
					PB_FONT_MEM = com.veltera.rts.Factory.getMem(4);
					PB_FONT = com.veltera.rts.Factory.getVarObject(PB_FONT_MEM,0,4,false,null,null,null,"PB-FONT",false,10,0,false,false,false);
					WS_HINT_MEM = com.veltera.rts.Factory.getMem(0);
					WS_HINT = com.veltera.rts.Factory.getVarXAnyLength(WS_HINT_MEM,0,0,false,null,null,null,"WS-HINT",false,false);
						XML2WRKIMG_PNG_MEM = com.veltera.rts.Factory.getMem(4);
					// Four-byte signed binary that receives the w$bitmap result in
					// IS_LOAD_BITMAPS. The bitmap control reads it as BITMAP-HANDLE, and
					// IS_DESTROY_BITMAPS passes it back.
					XML2WRKIMG_PNG = com.veltera.rts.Factory.getVarBinary(XML2WRKIMG_PNG_MEM,0,4,false,null,null,null,"XML2WRKIMG-PNG",false,9,0,true,false,false,false);
						GRD_ED_HDL0_MEM = com.veltera.rts.Factory.getMem(4);
					GRD_ED_HDL0 = com.veltera.rts.Factory.getVarObject(GRD_ED_HDL0_MEM,0,4,false,null,null,null,"GRD-ED-HDL0",false,10,0,false,false,false);
					GRD_ED_HDL1_MEM = com.veltera.rts.Factory.getMem(4);
					GRD_ED_HDL1 = com.veltera.rts.Factory.getVarObject(GRD_ED_HDL1_MEM,0,4,false,null,null,null,"GRD-ED-HDL1",false,10,0,false,false,false);
					WS_PREFIX_MEM = com.veltera.rts.Factory.getMem(20);
					WS_PREFIX = com.veltera.rts.Factory.getVarAlphanum(WS_PREFIX_MEM,0,20,false,null,null,null,"WS-PREFIX",false,false);
					OPENSAVE_DATA_MEM = com.veltera.rts.Factory.getMem(1120);
					OPENSAVE_DATA = com.veltera.rts.Factory.getVarAlphanum(OPENSAVE_DATA_MEM,0,1120,false,null,null,null,"OPENSAVE-DATA",false,false);
						// Dialog block layout: file name 0-255, flags 256-257, default extension
						// 258-269, title 270-349, filters 350-861, default filter 862-863, default
						// folder 864-991, base name 992-1119. It is passed whole to c$opensavebox.
						OPNSAV_FILENAME = com.veltera.rts.Factory.getVarAlphanum(OPENSAVE_DATA,0,256,false,null,null,null,"OPNSAV-FILENAME",false,false);
		OPNSAV_FLAGS = com.veltera.rts.Factory.getVarCompX(OPENSAVE_DATA,256,2,false,NUM_0,null,null,"OPNSAV-FLAGS",false,4,0,false,false,false);
		OPNSAV_DEFAULT_EXT = com.veltera.rts.Factory.getVarAlphanum(OPENSAVE_DATA,258,12,false,null,null,null,"OPNSAV-DEFAULT-EXT",false,false);
		OPNSAV_TITLE = com.veltera.rts.Factory.getVarAlphanum(OPENSAVE_DATA,270,80,false,null,null,null,"OPNSAV-TITLE",false,false);
		OPNSAV_FILTERS = com.veltera.rts.Factory.getVarAlphanum(OPENSAVE_DATA,350,512,false,null,null,null,"OPNSAV-FILTERS",false,false);
		OPNSAV_DEFAULT_FILTER = com.veltera.rts.Factory.getVarCompX(OPENSAVE_DATA,862,2,false,NUM_0,null,null,"OPNSAV-DEFAULT-FILTER",false,4,0,false,false,false);
		OPNSAV_DEFAULT_DIR = com.veltera.rts.Factory.getVarAlphanum(OPENSAVE_DATA,864,128,false,null,null,null,"OPNSAV-DEFAULT-DIR",false,false);
		OPNSAV_BASENAME = com.veltera.rts.Factory.getVarAlphanum(OPENSAVE_DATA,992,128,false,null,null,null,"OPNSAV-BASENAME",false,false);
					W_TITLE_MEM = com.veltera.rts.Factory.getMem(15);
					W_TITLE = com.veltera.rts.Factory.getVarAlphanum(W_TITLE_MEM,0,15,false,null,null,null,"W-TITLE",false,false);
						// Title of 15 bytes: the 10-byte literal "XML2WRK 20", two major digits,
						// the separator " R", and one minor digit. For example, runtime digits 12
						// and 03 give "XML2WRK 2012 R3" once BEF_CREATE has copied them in.
						TITLE_PREFIX = com.veltera.rts.Factory.getVarAlphanum(W_TITLE,0,10,false,STR_XML2WRK_20,null,null,null,false,false);
		MAJOR_VERSION = com.veltera.rts.Factory.getVarDisplayAcu(W_TITLE,10,2,false,null,null,null,"MAJOR-VERSION",false,2,0,false,false,false);
		TITLE_VERSION_SEP = com.veltera.rts.Factory.getVarAlphanum(W_TITLE,12,2,false,STR_SPACE_R,null,null,null,false,false);
		MINOR_VERSION = com.veltera.rts.Factory.getVarDisplayAcu(W_TITLE,14,1,false,null,null,null,"MINOR-VERSION",false,1,0,false,false,false);
			
		// Registers the program name with the GUI environment before any control is declared.
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().setProgName("XML2WRK");
					XML2WRK_SCREEN_MEM = com.veltera.rts.Factory.getMem(0);
					// The main screen. Its exception procedure range 22,22 matches case 22 of
					// perform, so screen-level exceptions run EXC_PROC alone.
					XML2WRK_SCREEN = com.veltera.gui.server.ScrFactory.getControl("XML2WRK_SCREEN",null,null)
				.setStyle("TEMPORARY")
		.setPrompt(true)
		.setExceptionProc(this,22,22)
		
				.endDeclaration();
				// XML path entry, accepting up to 2048 characters. Its after-procedure 30,30 is
				// SCR_XML_PATH_AFT_PROC, so leaving the field relists the folder's XML files.
				SCR_XML_PATH = com.veltera.gui.server.ScrFactory.getGUIEntryField("SCR_XML_PATH",XML2WRK_SCREEN)
				.setStyle("BOXED")
		.setFont((com.veltera.rts.CobValue) EF_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(NUM_2_7.num().floatValue(),NUM_39_8.num().floatValue())
		.setAtColumn(NUM_18_0.num().floatValue())
		.setAtLine(NUM_11_5.num().floatValue())
		.setId(1.0F)
		.setPrompt(true)
		.setAfterProc(this,30,30)
		.setExceptionProc(this,22,22)
		.setProp("HINT", STR_PATH_XML_FILES)
		.setProp("MAX-TEXT", NUM_2048)
				.endDeclaration();
				// Output folder entry. Its after-procedure 32,32 is SCR_OUTPUT_AFT_PROC, which
				// checks that the typed folder can be listed.
				SCR_OUTPUT = com.veltera.gui.server.ScrFactory.getGUIEntryField("SCR_OUTPUT",XML2WRK_SCREEN)
				.setStyle("BOXED")
		.setFont((com.veltera.rts.CobValue) EF_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(NUM_2_7.num().floatValue(),NUM_39_8.num().floatValue())
		.setAtColumn(NUM_18_0.num().floatValue())
		.setAtLine(NUM_15_4.num().floatValue())
		.setId(2.0F)
		.setPrompt(true)
		.setAfterProc(this,32,32)
		.setExceptionProc(this,22,22)
		.setProp("HINT", STR_HINT_OUTPUT_PATH)
		.setProp("MAX-TEXT", NUM_2048)
				.endDeclaration();
				COBFILEIO_LA_1 = com.veltera.gui.server.ScrFactory.getGUILabel("COBFILEIO_LA_1",XML2WRK_SCREEN)
				.setFont((com.veltera.rts.CobValue) LABEL_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(NUM_2_8.num().floatValue(),NUM_14_5.num().floatValue())
		.setAtColumn(NUM_2_3.num().floatValue())
		.setAtLine(NUM_11_6.num().floatValue())
		.setId(4.0F)
		.setTitle(STR_XML_PATH_LABEL)
		.setPrompt(true)
		.setExceptionProc(this,22,22)
				.endDeclaration();
				COBFILEIO_LA_2 = com.veltera.gui.server.ScrFactory.getGUILabel("COBFILEIO_LA_2",XML2WRK_SCREEN)
				.setFont((com.veltera.rts.CobValue) LABEL_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(NUM_2_8.num().floatValue(),NUM_14_5.num().floatValue())
		.setAtColumn(NUM_2_3.num().floatValue())
		.setAtLine(NUM_15_8.num().floatValue())
		.setId(6.0F)
		.setTitle(STR_OUTPUT_FOLDER_LABEL)
		.setPrompt(true)
		.setExceptionProc(this,22,22)
				.endDeclaration();
				// Browse button for the XML folder. Exception case 24 is SCR_PB_EFD_PATH_EXC_PROC,
				// which reacts only to key status 96 with event type 4.
				SCR_PB_EFD_PATH = com.veltera.gui.server.ScrFactory.getGUIPushButton("SCR_PB_EFD_PATH",XML2WRK_SCREEN)
				.setFont((com.veltera.rts.CobValue) PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(NUM_2_7.num().floatValue(),NUM_3_6.num().floatValue())
		.setAtColumn(NUM_60_2.num().floatValue())
		.setAtLine(NUM_11_5.num().floatValue())
		.setId(8.0F)
		.setTitle(STR_ELLIPSIS)
		.setPrompt(true)
		.setExceptionProc(this,24,24)
		.setProp("HINT", STR_HINT_BROWSE_EFD)
				.endDeclaration();
				// Browse button for the output folder; exception case 25 is
				// SCR_PB_OUTPUT_FOLDER_EXC_PROC.
				SCR_PB_OUTPUT_FOLDER = com.veltera.gui.server.ScrFactory.getGUIPushButton("SCR_PB_OUTPUT_FOLDER",XML2WRK_SCREEN)
				.setFont((com.veltera.rts.CobValue) PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(NUM_2_7.num().floatValue(),NUM_3_6.num().floatValue())
		.setAtColumn(NUM_60_2.num().floatValue())
		.setAtLine(NUM_15_4.num().floatValue())
		.setId(9.0F)
		.setTitle(STR_ELLIPSIS)
		.setPrompt(true)
		.setExceptionProc(this,25,25)
		.setProp("HINT", STR_HINT_BROWSE_OUTPUT)
				.endDeclaration();
				// File grid. Event case 21 routes cell events to COBFILEIO_GR_1_EVT_PROC, and
				// RECORD-TO-ADD is bound to SCR_GRID_FILES_REC. With one heading row, data rows
				// start at 2, which is why every row loop starts ROW_IDX at 2.
				SCR_GRID_FILES = com.veltera.gui.server.ScrFactory.getGUIGrid("SCR_GRID_FILES",XML2WRK_SCREEN)
				.setStyle("VSCROLL")
		.setStyle("NO-BOX")
		.setStyle("COLUMN-HEADINGS")
		.setStyle("ADJUSTABLE-COLUMNS")
		.setFont((com.veltera.rts.CobValue) EF_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(NUM_36_8.num().floatValue(),NUM_61_5.num().floatValue())
		.setAtColumn(NUM_2_3.num().floatValue())
		.setAtLine(NUM_21_1.num().floatValue())
		.setId(5.0F)
		.setPrompt(true)
		.setEventProc(this,21,21,EVENT_STATUS)
		.setExceptionProc(this,22,22)
		.setProp("RECORD-TO-ADD", (com.veltera.rts.CobValue) SCR_GRID_FILES_REC)
		.setProp("ROW-DIVIDERS", NUM_1)
		.setProp("ROW-CURSOR-BACKGROUND-COLOR", (com.veltera.rts.CobValue) SEL_BG_COLOR)
		.setProp("ROW-CURSOR-FOREGROUND-COLOR", (com.veltera.rts.CobValue) SEL_FG_COLOR)
		.setProp("HEADING-BACKGROUND-COLOR-RGB", NUM_13816016)
		.setProp("HEADING-FONT", (com.veltera.rts.CobValue) LABEL_FONT)
		.setProp("CURSOR-FRAME-WIDTH", NUM_0)
		.setProp("NUM-ROW-HEADINGS", NUM_1)
				.endDeclaration();
				// Generate button, declared disabled. Only TOGGLE_GEN_PB turns it on. Its
				// exception case 23 leads to RUN_XML2WRK.
				PB_GENERATE = com.veltera.gui.server.ScrFactory.getGUIPushButton("PB_GENERATE",XML2WRK_SCREEN)
				.setFont((com.veltera.rts.CobValue) PB_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(NUM_2_7.num().floatValue(),NUM_8_9.num().floatValue())
		.setAtColumn(NUM_54_9.num().floatValue())
		.setAtLine(NUM_58_8.num().floatValue())
		.setId(11.0F)
		.setTitle(STR_GENERATE)
		.setPrompt(true)
		.setEnabled(false)
		.setExceptionProc(this,23,23)
		.setProp("HINT", STR_HINT_GENERATE)
				.endDeclaration();
				// Select-all checkbox; event case 19 is CB_SELECT_ALL_EVT_PROC.
				CB_SELECT_ALL = com.veltera.gui.server.ScrFactory.getGUICheckBox("CB_SELECT_ALL",XML2WRK_SCREEN)
				.setFont((com.veltera.rts.CobValue) LABEL_FONT)
		.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(NUM_2_7.num().floatValue(),NUM_10_4.num().floatValue())
		.setAtColumn(NUM_2_3.num().floatValue())
		.setAtLine(NUM_58_8.num().floatValue())
		.setId(13.0F)
		.setTitle(STR_SELECT_ALL)
		.setPrompt(true)
		.setEventProc(this,19,19,EVENT_STATUS)
		.setExceptionProc(this,22,22)
		.setProp("HINT", STR_HINT_SELECT_ALL)
				.endDeclaration();
				// Bitmap sized in pixels. It draws the handle in XML2WRKIMG_PNG, which
				// IS_LOAD_BITMAPS fills before the screen is displayed.
				COBFILEIO_BI_1 = com.veltera.gui.server.ScrFactory.getGUIBitmap("COBFILEIO_BI_1",XML2WRK_SCREEN)
				.setStyle("USE-NOTIFY-MOUSE")
		.setLinesInPixel(true)
		.setSizesInPixel(true)
		.setSize(NUM_100.theValue.floatValue(),NUM_658.theValue.floatValue())
		.setAtColumn(NUM_1_0.num().floatValue())
		.setAtLine(NUM_0_8.num().floatValue())
		.setId(12.0F)
		.setPrompt(true)
		.setExceptionProc(this,22,22)
		.setProp("BITMAP-HANDLE", (com.veltera.rts.CobValue) XML2WRKIMG_PNG)
		.setProp("BITMAP-NUMBER", NUM_1)
				.endDeclaration();
				// Checkbox that sets the DF column of every row; event case 18 is
				// CB_DF_ALL_EVT_PROC.
				CB_DF_ALL = com.veltera.gui.server.ScrFactory.getGUICheckBox("CB_DF_ALL",XML2WRK_SCREEN)
				.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(NUM_2_7.num().floatValue(),NUM_15_1.num().floatValue())
		.setAtColumn(NUM_33_1.num().floatValue())
		.setAtLine(NUM_58_8.num().floatValue())
		.setId(3.0F)
		.setTitle(STR_DISAMBIGUATE_ALL)
		.setPrompt(true)
		.setEventProc(this,18,18,EVENT_STATUS)
		.setExceptionProc(this,22,22)
				.endDeclaration();
				// Checkbox that fills every row's prefix; event case 20 is
				// CB_STD_PREFIX_ALL_EVT_PROC.
				CB_STD_PREFIX_ALL = com.veltera.gui.server.ScrFactory.getGUICheckBox("CB_STD_PREFIX_ALL",XML2WRK_SCREEN)
				.setLinesInCell(true)
		.setSizesInCell(true)
		.setSize(NUM_2_7.num().floatValue(),NUM_18_5.num().floatValue())
		.setAtColumn(NUM_13_8.num().floatValue())
		.setAtLine(NUM_58_8.num().floatValue())
		.setId(7.0F)
		.setTitle(STR_STANDARD_PREFIX_TO_ALL)
		.setPrompt(true)
		.setEventProc(this,20,20,EVENT_STATUS)
		.setExceptionProc(this,22,22)
				.endDeclaration();
					// RETURN_CODE and TRANSACTION_STATUS are created last, after the controls, and
					// no declared control refers to them.
					RETURN_CODE_MEM = com.veltera.rts.Factory.getMem(8);
					RETURN_CODE = com.veltera.rts.Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,NUM_0,null,null,"RETURN-CODE",false,18,0,true,false,false);
					TRANSACTION_STATUS_MEM = com.veltera.rts.Factory.getMem(2);
					TRANSACTION_STATUS = com.veltera.rts.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
				}
	
	/**
	 * Stores the arguments both on this instance and on the Factory singleton, where BEF_ROUTINE
	 * reads them. It returns null, and main hands that null to call(), which then leaves the
	 * already-set gArgs alone.
	 */
	public Object[] _setCommandLineArgs(String[] args)
	{
		com.veltera.rts.Factory f = com.veltera.rts.Factory.get();
		gArgs=args;
        f.gArgs=args;
		return (Object[])null;
	}
	
	/**
	 * Process entry. It sets up the GUI factory, creates the program, records the arguments, and
	 * runs the call inside a loop that exists only to restart with a different program.
	 */
	public static void main(String[] args0)
	{
		Object[] argv=args0;

        com.veltera.gui.ScreenUtility.setGuiFactory();
		VelteraCall c=new XML2WRK();
	
		Object[] args00 =((XML2WRK)c)._setCommandLineArgs(args0);
		
		com.veltera.logger.Logger log=com.veltera.logger.LoggerFactory.get(2);
		
		// Each pass ends in System.exit unless a NewRunUnitException sends control back to the top
		// with a new program and arguments.
		while (true) {
			int result=0;
			try {
				// Pushes the program onto the runtime's active-call stack before calling; the
				// NewRunUnitException branch pops it again.
				c = com.veltera.rts.Factory.activeCallsPush(c, argv);
				if (log!=null) log.info ("ENTER PROGRAM 'XML2WRK' {");
				com.veltera.types.CobolVar rc=(com.veltera.types.CobolVar)c.call (args00);
				result=rc.toint();
			} catch (com.veltera.rts.NewRunUnitException nruEx) {
				com.veltera.rts.Factory.activeCallsPop();
				c=nruEx.call;
				args00=argv=nruEx.argv;
				continue;
			} catch (com.veltera.rts.StopRunException srEx) {
				// A stop-run inside the program, such as the one thrown by IS_EXIT_RTN, supplies
				// the exit code.
				result = srEx.getExitCode();
			} catch (Throwable t) {
				com.veltera.logger.Logger	logger  = com.veltera.logger.LoggerFactory.getCurrLog();
				if (logger != null) {
					java.io.StringWriter	sw = new java.io.StringWriter();
					java.io.PrintWriter		pw = new java.io.PrintWriter(sw);
					t.printStackTrace(pw);
					logger.info(sw.toString());
				}
				com.veltera.rts.ErrorBox.show(t);
				result = 255;
			} finally {
				if (log!=null) log.info ("EXIT PROGRAM 'XML2WRK' }");
			}
			// Tells the runtime the run is over, then exits the JVM with the same code.
			com.veltera.rts.Factory.stopRun(result);
			System.exit(result);
		}
	}
	
	public int velteraVersion() { return 1105; }
	
	public int velteraRequired() { return 1103; }
	
	
	/**
	 * Empty body; IS_EXIT_RTN calls it directly just before throwing StopRunException.
	 */
	public void finalize()
	{
	}
	
/************************************************************************
*                       P R O C E D U R E   D I V I S I O N            *
************************************************************************/

	/* (non-Javadoc)
	 * @see com.veltera.rts.VelteraCall#call(Object[])
	 */
	public Object call(Object[] argv)
	{
		com.veltera.rts.Version.checkVersion(this);
		try {
			// Builds gArgs from argv only when no arguments were set earlier. Null entries stay
			// null, and other objects are turned into strings with toString.
			if ( gArgs == null  &&  argv != null) {
				gArgs = new String[argv.length];
				for (int ai = 0; ai < argv.length; ++ai) {
					if ( argv[ai] != null )
						gArgs[ai] = argv[ai].toString();
				}
				com.veltera.rts.Factory f = com.veltera.rts.Factory.get();
				f.gArgs = gArgs;
			}
			// Runs cases 1 through 46. MAIN_LOGIC ends in IS_EXIT_RTN, which throws in every
			// branch, so control never falls through into case 2 from here.
			perform (1, 46);
		}
		catch ( com.veltera.rts.GobackException g ) {
			// A goback that carries a value returns that value. Otherwise, including the goback
			// from BEF_ROUTINE after a command-line run, RETURN_CODE is returned.
			if (g.getReturnValue()!=null) {
				com.veltera.types.CobolVar r=g.getReturnValue();
				return r;
			}
		}
		return RETURN_CODE; 
	}

	// Runs the paragraphs from par through until in order, falling through like PERFORM ... THRU
	public void perform (int par, int until) 
	{
		boolean cont=true;
		while (cont) 
		try 
		{
	// No case breaks unless it equals until, so the cases fall through in order. perform(22,22)
	// runs only EXC_PROC, while perform(26,28) would run cases 26, 27 and 28. The value a
	// paragraph returns is stored in par but never used for the next step. Only a GotoException
	// changes where the next pass starts.
	switch (par) {
		case 1: par=MAIN_LOGIC(); if (until==1) break;
		case 2: par=IS_EXTENDED_FILE_STATUS(); if (until==2) break;
		case 3: par=IS_SHOW_MSG(); if (until==3) break;
		case 4: par=IS_MESSAGE_BOX(); if (until==4) break;
		case 5: par=IS_INITIAL_ROUTINE(); if (until==5) break;
		case 6: par=IS_LOAD_BITMAPS(); if (until==6) break;
		case 7: par=IS_EXIT_RTN(); if (until==7) break;
		case 8: par=IS_DESTROY_BITMAPS(); if (until==8) break;
		case 9: par=IS_XML2WRK_SCREEN_ROUTINE(); if (until==9) break;
		case 10: par=IS_XML2WRK_SCREEN_SCRN(); if (until==10) break;
		case 11: par=IS_XML2WRK_SCREEN_CREATE(); if (until==11) break;
		case 12: par=IS_XML2WRK_SCREEN_INIT_DATA(); if (until==12) break;
		case 13: par=IS_SCR_GRID_FILES_CONTENT(); if (until==13) break;
		case 14: par=IS_SCR_GRID_FILES_COLUMN_4_EDITOR_CONTENT(); if (until==14) break;
		case 15: par=IS_XML2WRK_SCREEN_PROC(); if (until==15) break;
		case 16: par=IS_XML2WRK_SCREEN_EVALUATE_FUNC(); if (until==16) break;
		case 17: par=IS_XML2WRK_SCREEN_EXIT(); if (until==17) break;
		case 18: par=CB_DF_ALL_EVT_PROC(); if (until==18) break;
		case 19: par=CB_SELECT_ALL_EVT_PROC(); if (until==19) break;
		case 20: par=CB_STD_PREFIX_ALL_EVT_PROC(); if (until==20) break;
		case 21: par=COBFILEIO_GR_1_EVT_PROC(); if (until==21) break;
		case 22: par=EXC_PROC(); if (until==22) break;
		case 23: par=PB_GENERATE_EXC_PROC(); if (until==23) break;
		case 24: par=SCR_PB_EFD_PATH_EXC_PROC(); if (until==24) break;
		case 25: par=SCR_PB_OUTPUT_FOLDER_EXC_PROC(); if (until==25) break;
		case 26: par=AFT_INIT_DATA(); if (until==26) break;
		case 27: par=SCR_PB_EFD_PATH_EXC_CMD_CLICKED(); if (until==27) break;
		case 28: par=SCR_PB_OUTPUT_FOLDER_EXC_CMD_CLICKED(); if (until==28) break;
		case 29: par=SCR_GRID_FILES_EVT_MSG_BEGIN_ENTRY(); if (until==29) break;
		case 30: par=SCR_XML_PATH_AFT_PROC(); if (until==30) break;
		case 31: par=BEF_ROUTINE(); if (until==31) break;
		case 32: par=SCR_OUTPUT_AFT_PROC(); if (until==32) break;
		case 33: par=PB_GENERATE_EXC_CMD_CLICKED(); if (until==33) break;
		case 34: par=CB_SELECT_ALL_EVT_CMD_CLICKED(); if (until==34) break;
		case 35: par=SCR_GRID_FILES_EVT_MSG_GOTO_CELL_MOUSE(); if (until==35) break;
		case 36: par=TOGGLE_GEN_PB(); if (until==36) break;
		case 37: par=SELECT_UNSELECT_ALL(); if (until==37) break;
		case 38: par=GET_XML_FILES(); if (until==38) break;
		case 39: par=RUN_XML2WRK(); if (until==39) break;
		case 40: par=EXC_OTHER(); if (until==40) break;
		case 41: par=GRID_CHK_BOX_CLICKED(); if (until==41) break;
		case 42: par=GRID_DF_BOX_CLICKED(); if (until==42) break;
		case 43: par=BEF_CREATE(); if (until==43) break;
		case 44: par=CB_STD_PREFIX_ALL_EVT_CMD_CLICKED(); if (until==44) break;
		case 45: par=SCR_GRID_FILES_EVT_MSG_FINISH_ENTRY(); if (until==45) break;
		case 46: par=CB_DF_ALL_EVT_CMD_CLICKED(); if (until==46) break;
			break;
		default: break;
	}
	// Ends the loop after the switch completes; a GotoException skips this and restarts the switch
	// at the paragraph it names.
	cont=false;
		} catch (com.veltera.rts.GotoException ex) { par=ex.parNum; }
		catch (com.veltera.rts.ExitSectionException ex) { return; }
	}

	/**
	 * Order matters. IS_INITIAL_ROUTINE reads system information and loads the bitmap, both of
	 * which the screen routine needs. IS_EXIT_RTN then throws in both of its branches, so the
	 * return below is not reached.
	 */
	private final int MAIN_LOGIC() throws com.veltera.rts.GotoException 
	{ 

//      MAIN-LOGIC.

		IS_INITIAL_ROUTINE();
//          THRU INITIALIZE-FUNC-EXIT.
		IS_XML2WRK_SCREEN_ROUTINE();
//          THRU XML2WRK-SCREEN-EXIT.
		IS_EXIT_RTN();
		return 0;
	}

	/**
	 * Fetches the failing file's name with c$rerrname, and its extended status and text with
	 * c$rerr, then moves the two-byte primary status into the numeric id. For example, "23"
	 * becomes 23 and selects the record-not-found text; codes without a case fall to the default
	 * branch of IS_SHOW_MSG.
	 */
	private final int IS_EXTENDED_FILE_STATUS() throws com.veltera.rts.GotoException 
	{ 

//      IS-EXTENDED-FILE-STATUS.

	//C$RERRNAME.

		try {
		RETURN_CODE.set(com.veltera.rts.Factory.call("c$rerrname",null,new com.veltera.types.CobolVar[] { IS_ERR_FILE.byRef() }));
		}
		catch (com.veltera.rts.CallOverflowException coe) { throw new com.veltera.rts.WrapperException(coe); }
	//C$RERR.

		try {
		RETURN_CODE.set(com.veltera.rts.Factory.call("c$rerr",null,new com.veltera.types.CobolVar[] { EXTEND_STAT.byRef(),TEXT_MESSAGE.byRef() }));
		}
		catch (com.veltera.rts.CallOverflowException coe) { throw new com.veltera.rts.WrapperException(coe); }
	//W$IS-SHOW-MSG.

		PRIMARY_ERROR.moveTo(IS_MSG_ID);
		IS_SHOW_MSG();
		return 0;
	}

	/**
	 * Blanks all three message lines first, so text from an earlier message never shows, then
	 * chooses the text, icon and button type from IS_MSG_ID and hands over to IS_MESSAGE_BOX.
	 */
	private final int IS_SHOW_MSG() throws com.veltera.rts.GotoException 
	{ 

//      IS-SHOW-MSG.

		IS_MSG_1.setSpace();
		IS_MSG_2.setSpace();
		IS_MSG_3.setSpace();
		// The question codes 101 and 201-203 get icon 4 with button type 2. Informational codes
		// get button type 1 with icon 1, 2 or 3.
		switch (IS_MSG_ID.toint()) {
			case 10 : 	Factory.cp(STR_NO_MORE_DATA.getMemory(),IS_MSG_1.getMemory(),4,80);
	{
		IS_ICON_TYPE.set(1L);
		IS_BUTTON_TYPE.set(1L);
	}
	break;
			case 22 : 	Factory.cp(STR_KEY_DUPLICATION.getMemory(),IS_MSG_1.getMemory(),4,80);
	{
		IS_ICON_TYPE.set(3L);
		IS_BUTTON_TYPE.set(1L);
	}
	break;
			case 23 : 	Factory.cp(STR_RECORD_NOT_FOUND.getMemory(),IS_MSG_1.getMemory(),4,80);
	{
		IS_ICON_TYPE.set(2L);
		IS_BUTTON_TYPE.set(1L);
	}
	break;
			case 101 : 	Factory.cp(STR_QUIT_Q.getMemory(),IS_MSG_1.getMemory(),4,80);
	{
		IS_ICON_TYPE.set(4L);
		IS_BUTTON_TYPE.set(2L);
	}
	break;
			case 201 : 	Factory.cp(STR_ADD_RECORD_Q.getMemory(),IS_MSG_1.getMemory(),4,80);
	{
		IS_ICON_TYPE.set(4L);
		IS_BUTTON_TYPE.set(2L);
	}
	break;
			case 202 : 	Factory.cp(STR_UPDATE_RECORD_Q.getMemory(),IS_MSG_1.getMemory(),4,80);
	{
		IS_ICON_TYPE.set(4L);
		IS_BUTTON_TYPE.set(2L);
	}
	break;
			case 203 : 	Factory.cp(STR_DELETE_RECORD_Q.getMemory(),IS_MSG_1.getMemory(),4,80);
	{
		IS_ICON_TYPE.set(4L);
		IS_BUTTON_TYPE.set(2L);
	}
	break;
			case 204 : 	Factory.cp(STR_KEY_DUPLICATION.getMemory(),IS_MSG_1.getMemory(),4,80);
	{
		IS_ICON_TYPE.set(2L);
		IS_BUTTON_TYPE.set(1L);
	}
	break;
			case 301 : 	Factory.cp(STR_ADD_SUCCESSFUL.getMemory(),IS_MSG_1.getMemory(),4,80);
	{
		IS_ICON_TYPE.set(1L);
		IS_BUTTON_TYPE.set(1L);
	}
	break;
			case 302 : 	Factory.cp(STR_UPDATE_SUCCESSFUL.getMemory(),IS_MSG_1.getMemory(),4,80);
	{
		IS_ICON_TYPE.set(1L);
		IS_BUTTON_TYPE.set(1L);
	}
	break;
			case 303 : 	Factory.cp(STR_DELETE_SUCCESSFUL.getMemory(),IS_MSG_1.getMemory(),4,80);
	{
		IS_ICON_TYPE.set(1L);
		IS_BUTTON_TYPE.set(1L);
	}
	break;
			case 401 : 	Factory.cp(STR_SHELL_NOT_FOUND.getMemory(),IS_MSG_1.getMemory(),4,80);
	{
		IS_ICON_TYPE.set(3L);
		IS_BUTTON_TYPE.set(1L);
	}
	break;
			// Code 901 sets only icon and buttons. With all three lines blank, IS_MESSAGE_BOX
			// takes its empty-pointer branch and shows whatever IS_MSG_TEXT already holds.
			case 901 : 	{
		IS_ICON_TYPE.set(2L);
		IS_BUTTON_TYPE.set(1L);
	}
	break;
			default : 		{
		// Copies the 40-byte TEXT_MESSAGE into bytes 4-43 of the shared block, which is the start
		// of IS_MSG_1. Bytes 44-83 are then filled with spaces, so the rest of the 80-byte line
		// holds no leftovers.
		System.arraycopy(TEXT_MESSAGE.getMemory(),0,IS_MSG_1.getMemory(),4,40);
		System.arraycopy(Factory.spaces,0,IS_MSG_1.getMemory(),44,40);
		// Second line: "file:" followed by the file name up to its first space.
		IS_MSG_2.stringByte(new CobolVar[] { STR_FILE_PREFIX, IS_ERR_FILE }, new CobolVar[] { FIGURATIVE_SPACE, FIGURATIVE_SPACE }, new boolean[] { false, false }, null, false);
		// Third line built from whole fields: "file status ", the two primary bytes, a comma, then
		// all ten secondary bytes. A primary of "AB" therefore reads "file status AB," followed by
		// the secondary code.
		IS_MSG_3.stringByte(new CobolVar[] { STR_FILE_STATUS, PRIMARY_ERROR, STR_COMMA, SECONDARY_ERROR }, new CobolVar[] { null, null, null, null }, new boolean[] { false, false, false, false }, null, false);
	}
	break;
		}
		IS_MESSAGE_BOX();
		return 0;
	}

	/**
	 * Joins the non-blank message lines into IS_MSG_TEXT, advancing IS_TEXT_PTR from 1 and putting
	 * a line feed between lines. It then writes a zero byte at the final pointer position as the
	 * end marker and shows the box, leaving the pressed button in IS_RETURN_VALUE.
	 */
	private final int IS_MESSAGE_BOX() throws com.veltera.rts.GotoException 
	{ 

//      IS-MESSAGE-BOX.

		IS_TEXT_PTR.set(1L);
		// Counts trailing spaces so that only the used part of the line is appended. "quit?"
		// followed by 75 spaces gives IS_SIZE 75, a substring of 80-75=5 characters, and moves the
		// pointer from 1 to 6.
		if ( Factory.cmp(IS_MSG_1.getMemory(),4,80,FIGURATIVE_SPACE.getMemory(),0,FIGURATIVE_SPACE.length())!=0) {
			IS_SIZE.setZero();
			IS_MSG_1.inspectByteTrailing(IS_SIZE,FIGURATIVE_SPACE,null,null,false);
			IS_MSG_TEXT.stringByte(new CobolVar[] { IS_MSG_1.sub(1,NUM_80.theValue.subtract(IS_SIZE.num()).intValue()) }, new CobolVar[] { null }, new boolean[] { false }, IS_TEXT_PTR, false);
		}
//END-IF
		if ( Factory.cmp(IS_MSG_2.getMemory(),84,80,FIGURATIVE_SPACE.getMemory(),0,FIGURATIVE_SPACE.length())!=0) {
			IS_SIZE.setZero();
			IS_MSG_2.inspectByteTrailing(IS_SIZE,FIGURATIVE_SPACE,null,null,false);
			// A line feed is inserted only when earlier text exists, so a message whose first line
			// is blank does not start with an empty line.
			if ( IS_TEXT_PTR.tolong() > NUM_1.theValue.lnUnscValue)
				IS_MSG_TEXT.stringByte(new CobolVar[] { STR_LF }, new CobolVar[] { null }, new boolean[] { false }, IS_TEXT_PTR, false);
//END-IF
			IS_MSG_TEXT.stringByte(new CobolVar[] { IS_MSG_2.sub(1,NUM_80.theValue.subtract(IS_SIZE.num()).intValue()) }, new CobolVar[] { null }, new boolean[] { false }, IS_TEXT_PTR, false);
		}
//END-IF
		if ( Factory.cmp(IS_MSG_3.getMemory(),164,80,FIGURATIVE_SPACE.getMemory(),0,FIGURATIVE_SPACE.length())!=0) {
			IS_SIZE.setZero();
			IS_MSG_3.inspectByteTrailing(IS_SIZE,FIGURATIVE_SPACE,null,null,false);
			if ( IS_TEXT_PTR.tolong() > NUM_1.theValue.lnUnscValue)
				IS_MSG_TEXT.stringByte(new CobolVar[] { STR_LF }, new CobolVar[] { null }, new boolean[] { false }, IS_TEXT_PTR, false);
//END-IF
			IS_MSG_TEXT.stringByte(new CobolVar[] { IS_MSG_3.sub(1,NUM_80.theValue.subtract(IS_SIZE.num()).intValue()) }, new CobolVar[] { null }, new boolean[] { false }, IS_TEXT_PTR, false);
		}
//END-IF
		if ( IS_TEXT_PTR.tolong() == NUM_1.theValue.lnUnscValue) {
			// Nothing was appended, so the pointer is placed just past the last non-space byte
			// already in the 250-byte text. With 40 used bytes there are 210 trailing spaces,
			// giving 250-210+1 = 41.
			IS_SIZE.setZero();
			IS_MSG_TEXT.inspectByteTrailing(IS_SIZE,FIGURATIVE_SPACE,null,null,false);
			IS_TEXT_PTR.set(NUM_250.theValue.lnUnscValue-IS_SIZE.tolong()+NUM_1.theValue.lnUnscValue,0,false,false);
		}
//END-IF
		Factory.subMv((byte)0,IS_MSG_TEXT,IS_TEXT_PTR.num().intValue(),1,false);
		// Shows the joined text with the chosen button type, icon and default button, and writes
		// the user's choice into IS_RETURN_VALUE.
		com.veltera.gui.server.ScrFactory.getGUIMessageBox().setText(""+IS_MSG_TEXT)
		.setType(IS_BUTTON_TYPE)
		.setIcon(IS_ICON_TYPE)
		.setDefault(IS_DEFAULT_BUTTON)
		.setAcceptTimeout(null)
		.isCp(false)
		.show(IS_RETURN_VALUE);
		return 0;
	}

	/**
	 * Captures system and terminal information and loads the bitmap. It must run before the screen
	 * is built, because BEF_CREATE copies version bytes out of SYSTEM_INFORMATION.
	 */
	private final int IS_INITIAL_ROUTINE() throws com.veltera.rts.GotoException 
	{ 

//          ACCEPT 
//          SYSTEM-INFORMATION FROM 
//          SYSTEM INFORMATION END-ACCEPT.
		com.veltera.rts.Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
//VELTERA_GUI_START
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(TERMINAL_ABILITIES);
//VELTERA_GUI_END
		IS_LOAD_BITMAPS();
		return 0;
	}

	/**
	 * Calls w$bitmap with opcode 3 and the image file name, and moves the returned value into
	 * XML2WRKIMG_PNG, the handle the bitmap control was declared with.
	 */
	private final int IS_LOAD_BITMAPS() throws com.veltera.rts.GotoException 
	{ 

//W$BITMAP.

		try {
		((com.veltera.types.CobolVar)com.veltera.rts.Factory.call("w$bitmap",null,new Object[] { NUM_3.byVal(),STR_XML2WRKIMG_PNG.byVal() })).moveTo(XML2WRKIMG_PNG);
		}
		catch (com.veltera.rts.CallOverflowException coe) { throw new com.veltera.rts.WrapperException(coe); }
		return 0;
	}

	/**
	 * Releases the bitmap first, then leaves. When another program called XML2WRK it returns with
	 * a goback; otherwise it throws StopRunException.
	 */
	private final int IS_EXIT_RTN() throws com.veltera.rts.GotoException 
	{ 

//      IS-EXIT-RTN.

		IS_DESTROY_BITMAPS();
		// Decides between returning to a calling program and ending the whole run.
		if (com.veltera.rts.Factory.isCalled("XML2WRK")) {
			throw com.veltera.rts.GobackException.go;
		}
		finalize();
	// The exit code is RETURN_CODE, which at this point holds the result of the w$bitmap call made
	// just before in IS_DESTROY_BITMAPS.
	throw new com.veltera.rts.StopRunException(RETURN_CODE.toint());
	}

	/**
	 * Calls w$bitmap with opcode 2 and the handle, storing the result in RETURN_CODE.
	 */
	private final int IS_DESTROY_BITMAPS() throws com.veltera.rts.GotoException 
	{ 

//W$BITMAP.

		try {
		RETURN_CODE.set(com.veltera.rts.Factory.call("w$bitmap",null,new Object[] { NUM_2.byVal(),XML2WRKIMG_PNG.byRef() }));
		}
		catch (com.veltera.rts.CallOverflowException coe) { throw new com.veltera.rts.WrapperException(coe); }
		return 0;
	}

	/**
	 * BEF_ROUTINE may throw a goback after a command-line run, so the window is built only in
	 * interactive mode. The screen is then created and filled, and the procedure loop runs until
	 * the exit key status.
	 */
	private final int IS_XML2WRK_SCREEN_ROUTINE() throws com.veltera.rts.GotoException 
	{ 

//      XML2WRK-SCREEN-ROUTINE.

		BEF_ROUTINE();
//          THRU BEFORE-ROUTINE-EXIT.
		IS_XML2WRK_SCREEN_SCRN();
//          THRU XML2WRK-SCREEN-SCRN-EXIT.
		IS_XML2WRK_SCREEN_PROC();
//          THRU XML2WRK-SCREEN-PROCEDURE-EXIT.
	//XML2WRK-SCREEN-ROUTINE-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Creation comes before initial data, because IS_XML2WRK_SCREEN_INIT_DATA modifies controls
	 * and grid editors that must already be displayed.
	 */
	private final int IS_XML2WRK_SCREEN_SCRN() throws com.veltera.rts.GotoException 
	{ 

//      XML2WRK-SCREEN-SCRN.

		IS_XML2WRK_SCREEN_CREATE();
//          THRU XML2WRK-SCREEN-CREATE-EXIT.
		IS_XML2WRK_SCREEN_INIT_DATA();
//          THRU XML2WRK-SCREEN-INIT-DATA-EXIT.
	//XML2WRK-SCREEN-SCRN-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * BEF_CREATE runs first, so that the font handles, selection colours and title the controls
	 * were declared with are filled before anything is displayed.
	 */
	private final int IS_XML2WRK_SCREEN_CREATE() throws com.veltera.rts.GotoException 
	{ 

//      XML2WRK-SCREEN-CREATE.

		BEF_CREATE();
//          THRU BEFORE-CREATE-EXIT.
		synchronized (com.veltera.gui.server.ScrFactory.getGUIEnviroment()) {
		// Opens the window with W_TITLE as its caption and stores its handle in WINDOW_HANDLE,
		// which IS_XML2WRK_SCREEN_PROC destroys after the loop. The synchronized block holds the
		// GUI environment while the window is set up.
		com.veltera.gui.server.ScrFactory.getGUIDisplayWindow("STANDARD")
		.setCellHeight(NUM_10).setCellWidth(NUM_10)
		.setSize(NUM_61_9.num().floatValue(),NUM_64_0.num().floatValue())
		.setTitle(W_TITLE)
		.setTitlePosition(2)
		.setBackLow(true)
		.setModal(false)
		.setScreenLineColumn(NUM_41.theValue.floatValue(),NUM_91.theValue.floatValue())
		.setControlFont(LABEL_FONT)
		.setColor(NUM_257.theValue.intValue())
		.setTitleBar(true)
		.setWithNoWrap(true)
		.setLabelOffset(NUM_20)
		.setHandle(WINDOW_HANDLE)
		.endDisplay();
		}
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().display(XML2WRK_SCREEN)
			.endDisplay();
		// Attaches a self-acting checkbox as the editor for column 1 (row index -1). Clicking it
		// yields key status 7077, which EXC_PROC passes to EXC_OTHER and on to
		// GRID_CHK_BOX_CLICKED.
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().display(SCR_GRID_FILES.at (new int[] { -1,1 }), com.veltera.gui.server.ScrFactory.getGUICheckBox("CHECK-BOX",(com.veltera.gui.server.BaseGUIControl)null)
		.setOperationTime("DISPLAY")		.setStyle("SELF-ACT")		.setProp("EXCEPTION-VALUE", NUM_7077)
		.setHandle(GRD_ED_HDL)
			).endDisplay();
		// Attaches a drop-down combo box as the column-4 editor, with its handle kept in
		// GRD_ED_HDL1. Its item list is rebuilt each time editing of a row begins.
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().display(SCR_GRID_FILES.at (new int[] { -1,4 }), com.veltera.gui.server.ScrFactory.getGUIComboBox("COMBO-BOX",(com.veltera.gui.server.BaseGUIControl)null)
		.setOperationTime("DISPLAY")		.setStyle("DROP-DOWN")		.setStyle("BOXED")
		.setHandle(GRD_ED_HDL1)
			).endDisplay();
		// Fills the combo with three placeholder items. Next, the column-5 checkbox is attached
		// with exception value 7078, which routes to GRID_DF_BOX_CLICKED.
		IS_SCR_GRID_FILES_COLUMN_4_EDITOR_CONTENT();
//          THRU SCR-GRID-FILES-COLUMN-4-EDITOR-CONTENT-EXIT.
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().display(SCR_GRID_FILES.at (new int[] { -1,5 }), com.veltera.gui.server.ScrFactory.getGUICheckBox("CHECK-BOX",(com.veltera.gui.server.BaseGUIControl)null)
		.setOperationTime("DISPLAY")		.setStyle("SELF-ACT")		.setProp("EXCEPTION-VALUE", NUM_7078)
		.setHandle(GRD_ED_HDL0)
			).endDisplay();
	//XML2WRK-SCREEN-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Sets up the grid columns, then runs AFT_INIT_DATA to fill the fields, the heading row and
	 * the file list.
	 */
	private final int IS_XML2WRK_SCREEN_INIT_DATA() throws com.veltera.rts.GotoException 
	{ 

//      XML2WRK-SCREEN-INIT-DATA.

		IS_SCR_GRID_FILES_CONTENT();
//          THRU SCR-GRID-FILES-CONTENT-EXIT.
		AFT_INIT_DATA();
//          THRU AFTER-INIT-DATA-EXIT.
	//XML2WRK-SCREEN-INIT-DATA-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Each property is given six times, once per column in order. The data-column starts point at
	 * the record fields, and the display columns start at 1, 6, 26, 46, 54 and 58.
	 */
	private final int IS_SCR_GRID_FILES_CONTENT() throws com.veltera.rts.GotoException 
	{ 

	//------------DEFINING COLUMNS
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES)
		.modifyProp("COLUMN-DIVIDERS", NUM_1)
		.modifyProp("COLUMN-DIVIDERS", NUM_1)
		.modifyProp("COLUMN-DIVIDERS", NUM_1)
		.modifyProp("COLUMN-DIVIDERS", NUM_1)
		.modifyProp("COLUMN-DIVIDERS", NUM_1)
		.modifyProp("COLUMN-DIVIDERS", NUM_1)
		.modifyProp("DATA-COLUMNS", NUM_1)
		.modifyProp("DATA-COLUMNS", NUM_2)
		.modifyProp("DATA-COLUMNS", NUM_32)
		.modifyProp("DATA-COLUMNS", NUM_62)
		.modifyProp("DATA-COLUMNS", NUM_92)
		.modifyProp("DATA-COLUMNS", NUM_93)
		.modifyProp("DISPLAY-COLUMNS", NUM_1)
		.modifyProp("DISPLAY-COLUMNS", NUM_6)
		.modifyProp("DISPLAY-COLUMNS", NUM_26)
		.modifyProp("DISPLAY-COLUMNS", NUM_46)
		.modifyProp("DISPLAY-COLUMNS", NUM_54)
		.modifyProp("DISPLAY-COLUMNS", NUM_58)
		.modifyProp("SEPARATION", NUM_5)
		.modifyProp("SEPARATION", NUM_5)
		.modifyProp("SEPARATION", NUM_5)
		.modifyProp("SEPARATION", NUM_5)
		.modifyProp("SEPARATION", NUM_5)
		.modifyProp("SEPARATION", NUM_5)
		.modifyProp("ALIGNMENT", STR_C)
		.modifyProp("ALIGNMENT", STR_U)
		.modifyProp("ALIGNMENT", STR_U)
		.modifyProp("ALIGNMENT", STR_U)
		.modifyProp("ALIGNMENT", STR_C)
		.modifyProp("ALIGNMENT", STR_U)
		.modifyProp("DATA-TYPES", STR_X)
		.modifyProp("DATA-TYPES", STR_X)
		.modifyProp("DATA-TYPES", STR_X)
		.modifyProp("DATA-TYPES", STR_X)
		.modifyProp("DATA-TYPES", STR_X)
		.modifyProp("DATA-TYPES", STR_X)
		.endModify();
	//-------------DEFINING COLUMN HEADINGS
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES)
		.modifyProp("X", NUM_1)
		.endModify();
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES)
		.modifyProp("X", NUM_5)
		.endModify();
		return 0;
	}

	/**
	 * Seeds the column-4 combo with three "item" entries; SCR_GRID_FILES_EVT_MSG_BEGIN_ENTRY
	 * resets the list before real use.
	 */
	private final int IS_SCR_GRID_FILES_COLUMN_4_EDITOR_CONTENT() throws com.veltera.rts.GotoException 
	{ 

		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(GRD_ED_HDL1)
		.modifyProp("ITEM-TO-ADD", STR_ITEM)
		.modifyProp("ITEM-TO-ADD", STR_ITEM)
		.modifyProp("ITEM-TO-ADD", STR_ITEM)
		.endModify();
		return 0;
	}

	/**
	 * Accepts the screen over and over until KEY_STATUS reaches 27, then destroys the three grid
	 * editors and the window.
	 */
	private final int IS_XML2WRK_SCREEN_PROC() throws com.veltera.rts.GotoException 
	{ 

//      XML2WRK-SCREEN-PROCEDURE.

		while (KEY_STATUS.compareTo(NUM_27) != 0) {
			// The inner loop repeats accept rounds until the runtime reports the accept finished.
			// An AcceptException is stored and handed to IS_XML2WRK_SCREEN_EVALUATE_FUNC, which
			// may set key status 27 to end the outer loop.
			try {
				com.veltera.gui.server.CobolRecordAccept cra=null;
				com.veltera.gui.server.ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
				do {
					cra = com.veltera.gui.server.CobolGUIEnvironment.manageAccept(KEY_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,com.veltera.gui.server.ScrFactory.getGUIEnviroment(),
					com.veltera.gui.server.ScrFactory.getGUIEnviroment().accept(KEY_STATUS,SCREEN_CONTROL,EVENT_STATUS,
						null,null,
						XML2WRK_SCREEN,true,null,cra,false)		,true,false);
					// When the event action read back is 2, the response and exception handling
					// for that round are skipped.
					if ( com.veltera.gui.server.ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(EVENT_STATUS, cra) != 2) {
						com.veltera.gui.server.ScrFactory.getGUIEnviroment().responseAccept(KEY_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,cra);
						com.veltera.gui.server.ScrFactory.getGUIEnviroment().manageAcceptException(KEY_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,cra,true);
					}
				} while (!com.veltera.gui.server.ScrFactory.getGUIEnviroment().isAcceptTerminated(KEY_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,cra,true));
			} catch (com.veltera.rts.AcceptException ex) { EXCEPTION_OBJECT = ex; IS_XML2WRK_SCREEN_EVALUATE_FUNC(); }
		}
		// Editor controls are destroyed before the window that contains them.
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().destroy(GRD_ED_HDL);
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().destroy(GRD_ED_HDL1);
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().destroy(GRD_ED_HDL0);
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().destroy(WINDOW_HANDLE);
		// Clears the key status after the loop, so the 27 that ended it does not remain in
		// KEY_STATUS.
		KEY_STATUS.defaultInitialize();
	//XML2WRK-SCREEN-PROCEDURE-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Maps the key status of an accept exception to an exit request, then sets ACCEPT_CONTROL to 1
	 * in every case.
	 */
	private final int IS_XML2WRK_SCREEN_EVALUATE_FUNC() throws com.veltera.rts.GotoException 
	{ 

		// Key status 27 always leads to the exit paragraph. Key status 96 does so only together
		// with event type 16415; all other values just fall to ACCEPT_CONTROL.
		switch (KEY_STATUS.toint()) {
			case 27 : 	{
		IS_XML2WRK_SCREEN_EXIT();
//          THRU XML2WRK-SCREEN-EXIT-EXIT
	}
	break;
			case 96 : 	if ( EVENT_TYPE.tolong()== NUM_16415.theValue.lnUnscValue) {
		IS_XML2WRK_SCREEN_EXIT();
//              THRU XML2WRK-SCREEN-EXIT-EXIT
	}
	break;
			default : 	break;
	}
		// Set whatever the key was.
		ACCEPT_CONTROL.set(1L);
	//XML2WRK-SCREEN-EVALUATE-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Sets KEY_STATUS to 27, the value that ends the accept loop.
	 */
	private final int IS_XML2WRK_SCREEN_EXIT() throws com.veltera.rts.GotoException 
	{ 

//      XML2WRK-SCREEN-EXIT.

		KEY_STATUS.set(27L);
	//XML2WRK-SCREEN-EXIT-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Reacts only to event type 4 on the DF-all checkbox; other event types on it are ignored.
	 */
	private final int CB_DF_ALL_EVT_PROC() throws com.veltera.rts.GotoException 
	{ 

		if ( EVENT_TYPE.num().compareTo(NUM_4.theValue)==0)
			CB_DF_ALL_EVT_CMD_CLICKED();
//          THRU CB-DF-ALL-EVT-CMD-CLICKED-EXIT
//END-IF
	//CB-DF-ALL-EVT-PROC-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Reacts only to event type 4 on the select-all checkbox.
	 */
	private final int CB_SELECT_ALL_EVT_PROC() throws com.veltera.rts.GotoException 
	{ 

		if ( EVENT_TYPE.num().compareTo(NUM_4.theValue)==0)
			CB_SELECT_ALL_EVT_CMD_CLICKED();
//          THRU CB-SELECT-ALL-EVT-CMD-CLICKED-EXIT
//END-IF
	//CB-SELECT-ALL-EVT-PROC-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Reacts only to event type 4 on the standard-prefix checkbox.
	 */
	private final int CB_STD_PREFIX_ALL_EVT_PROC() throws com.veltera.rts.GotoException 
	{ 

		if ( EVENT_TYPE.num().compareTo(NUM_4.theValue)==0)
			CB_STD_PREFIX_ALL_EVT_CMD_CLICKED();
//          THRU CB-STD-PREFIX-ALL-EVT-CMD-CLICKED-EXIT
//END-IF
	//CB-STD-PREFIX-ALL-EVT-PROC-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Dispatches grid events: 16392 to begin-entry, 16393 to finish-entry, and both 16395 and
	 * 16396 to the goto-cell handler. Any other event type does nothing.
	 */
	private final int COBFILEIO_GR_1_EVT_PROC() throws com.veltera.rts.GotoException 
	{ 

		if ( EVENT_TYPE.num().compareTo(NUM_16392.theValue)==0)
			SCR_GRID_FILES_EVT_MSG_BEGIN_ENTRY();
//          THRU SCR-GRID-FILES-EVT-MSG-BEGIN-ENTRY-EXIT
		else if ( EVENT_TYPE.num().compareTo(NUM_16393.theValue)==0)
			SCR_GRID_FILES_EVT_MSG_FINISH_ENTRY();
//          THRU SCR-GRID-FILES-EVT-MSG-FINISH-ENTRY-EXIT
		else if ( EVENT_TYPE.num().compareTo(NUM_16395.theValue)==0)
			SCR_GRID_FILES_EVT_MSG_GOTO_CELL_MOUSE();
//          THRU SCR-GRID-FILES-EVT-MSG-GOTO-CELL-MOUSE-EXIT
		else if ( EVENT_TYPE.num().compareTo(NUM_16396.theValue)==0)
			SCR_GRID_FILES_EVT_MSG_GOTO_CELL_MOUSE();
//          THRU SCR-GRID-FILES-EVT-MSG-GOTO-CELL-MOUSE-EXIT
//END-IF
	//COBFILEIO-GR-1-EVT-PROC-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Shared exception handler for the screen, the entry fields, the grid and the checkboxes. Key
	 * status 96 is left to the buttons' own procedures; every other value goes to EXC_OTHER, where
	 * only 7077 and 7078 have an effect.
	 */
	private final int EXC_PROC() throws com.veltera.rts.GotoException 
	{ 

		if ( KEY_STATUS.compareTo(NUM_96) != 0) {
			EXC_OTHER();
//          THRU EXC-OTHER-EXIT
	}
//END-IF
	//EXC-PROC-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Starts generation only for key status 96 with event type 4.
	 */
	private final int PB_GENERATE_EXC_PROC() throws com.veltera.rts.GotoException 
	{ 

		if ( KEY_STATUS.compareTo(NUM_96)== 0 &&  EVENT_TYPE.num().compareTo(NUM_4.theValue)==0)
	{
			PB_GENERATE_EXC_CMD_CLICKED();
//          THRU PB-GENERATE-EXC-CMD-CLICKED-EXIT
	}
//END-IF
	//PB-GENERATE-EXC-PROC-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Opens the XML folder dialog only for key status 96 with event type 4.
	 */
	private final int SCR_PB_EFD_PATH_EXC_PROC() throws com.veltera.rts.GotoException 
	{ 

		if ( KEY_STATUS.compareTo(NUM_96)== 0 &&  EVENT_TYPE.num().compareTo(NUM_4.theValue)==0)
	{
			SCR_PB_EFD_PATH_EXC_CMD_CLICKED();
//          THRU SCR-PB-EFD-PATH-EXC-CMD-CLICKED-EXIT
	}
//END-IF
	//SCR-PB-EFD-PATH-EXC-PROC-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Opens the output folder dialog only for key status 96 with event type 4.
	 */
	private final int SCR_PB_OUTPUT_FOLDER_EXC_PROC() throws com.veltera.rts.GotoException 
	{ 

		if ( KEY_STATUS.compareTo(NUM_96)== 0 &&  EVENT_TYPE.num().compareTo(NUM_4.theValue)==0)
	{
			SCR_PB_OUTPUT_FOLDER_EXC_CMD_CLICKED();
//          THRU SCR-PB-OUTPUT-FOLDER-EXC-CMD-CLICKED-EXIT
	}
//END-IF
	//SCR-PB-OUTPUT-FOLDER-EXC-PROC-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Prepares the first view: sets both paths and both validity flags, writes the heading row,
	 * lists XML files, then sets the Generate button state.
	 */
	private final int AFT_INIT_DATA() throws com.veltera.rts.GotoException 
	{ 

//C$CHDIR.

		try {
		// Calls c$chdir with WS_XML_PATH by reference. The result lands in RETURN_CODE and is not
		// tested here; GET_XML_FILES checks the path afterward.
		RETURN_CODE.set(com.veltera.rts.Factory.call("c$chdir",null,new com.veltera.types.CobolVar[] { WS_XML_PATH.byRef() }));
		}
		catch (com.veltera.rts.CallOverflowException coe) { throw new com.veltera.rts.WrapperException(coe); }
		// Marked valid without a check, so that GET_XML_FILES below runs. GET_XML_FILES resets
		// this flag to 0 if the path turns out blank or cannot be listed.
		XML_PATH_VALID.set(1L);
		// The output folder starts as the same folder as the XML files, and is also marked valid.
		WS_XML_PATH.moveTo(WS_OUTPUT_FOLDER);
		OUTPUT_FOLDER_VALID.set(1L);
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_XML_PATH)
		.modifyUsing(WS_XML_PATH, "NO_TABLE")
		.endModify();
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_OUTPUT)
		.modifyUsing(WS_OUTPUT_FOLDER, "NO_TABLE")
		.endModify();
		// Adds a blank record, which becomes heading row 1. The cell texts below are then written
		// into its columns 2 to 6, leaving column 1 without a heading.
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES)
		.modifyProp("RECORD-TO-ADD", FIGURATIVE_SPACE)
		.endModify();
		// The grid is addressed as {row, column}; row 1 is the heading row.
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at (new int[] { 1,2 }))
		.modifyProp("CELL-DATA", STR_XML_FILE)
		.endModify();
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at (new int[] { 1,3 }))
		.modifyProp("CELL-DATA", STR_WRK_FILE)
		.endModify();
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at (new int[] { 1,4 }))
		.modifyProp("CELL-DATA", STR_PREFIX)
		.endModify();
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at (new int[] { 1,5 }))
		.modifyProp("CELL-DATA", STR_DF)
		.endModify();
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at (new int[] { 1,6 }))
		.modifyProp("CELL-DATA", STR_GENERATION_STATUS)
		.endModify();
		// Always true here, because the flag was set to 1 just above.
		if ( XML_PATH_VALID.compareTo(NUM_1) == 0) {
			GET_XML_FILES();
//          THRU GET-XML-FILES-EXIT
	}
//END-IF
		TOGGLE_GEN_PB();
//          THRU TOGGLE-GEN-PB-EXIT
	//AFTER-INIT-DATA-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Shows the open/save dialog with opcode 4. A chosen path is put into the XML path field, and
	 * the file list is rebuilt from it.
	 */
	private final int SCR_PB_EFD_PATH_EXC_CMD_CLICKED() throws com.veltera.rts.GotoException 
	{ 

//C$OPENSAVEBOX.

		try {
		// The dialog block is passed as it stands, including whatever an earlier output-folder
		// dialog left in its fields.
		RETURN_CODE.set(com.veltera.rts.Factory.call("c$opensavebox",null,new Object[] {NUM_4.byVal(),OPENSAVE_DATA.byRef()}));
		}
		catch (com.veltera.rts.CallOverflowException coe) { throw new com.veltera.rts.WrapperException(coe); }
		// A name that compares greater than spaces counts as a choice. A cancelled dialog is
		// expected to leave the field blank, in which case the current list stays unchanged.
		if ( Factory.cmp(OPNSAV_FILENAME.getMemory(),0,256,FIGURATIVE_SPACE.getMemory(),0,FIGURATIVE_SPACE.length())>0) {
			com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_XML_PATH)
			.modifyUsing(OPNSAV_FILENAME, "NO_TABLE")
			.endModify();
			XML_PATH_VALID.set(1L);
			GET_XML_FILES();
//          THRU GET-XML-FILES-EXIT
	}
//END-IF
	//SCR-PB-EFD-PATH-EXC-CMD-CLICKED-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Opens the same dialog for the output folder, starting in the current XML folder. A choice is
	 * written to SCR_OUTPUT and marks the folder valid without listing it.
	 */
	private final int SCR_PB_OUTPUT_FOLDER_EXC_CMD_CLICKED() throws com.veltera.rts.GotoException 
	{ 

		com.veltera.gui.server.ScrFactory.getGUIEnviroment().inquireControl(SCR_XML_PATH)
		.getUsing(WS_XML_PATH, "NO_TABLE")
		.endInquire();
		// Clears every field of the dialog block first, so values from the XML-folder dialog do
		// not carry over.
		OPNSAV_FILENAME.defaultInitialize();
		OPNSAV_FLAGS.defaultInitialize();
		OPNSAV_DEFAULT_EXT.defaultInitialize();
		OPNSAV_TITLE.defaultInitialize();
		OPNSAV_FILTERS.defaultInitialize();
		OPNSAV_DEFAULT_FILTER.defaultInitialize();
		OPNSAV_DEFAULT_DIR.defaultInitialize();
		OPNSAV_BASENAME.defaultInitialize();
		// The current XML path, just read from its entry field, becomes the dialog's default
		// folder.
		WS_XML_PATH.moveTo(OPNSAV_DEFAULT_DIR);
//C$OPENSAVEBOX.

		try {
		RETURN_CODE.set(com.veltera.rts.Factory.call("c$opensavebox",null,new Object[] {NUM_4.byVal(),OPENSAVE_DATA.byRef()}));
		}
		catch (com.veltera.rts.CallOverflowException coe) { throw new com.veltera.rts.WrapperException(coe); }
		// On a choice the name goes into the entry field only. WS_OUTPUT_FOLDER is refreshed from
		// that field later, in RUN_XML2WRK.
		if ( Factory.cmp(OPNSAV_FILENAME.getMemory(),0,256,FIGURATIVE_SPACE.getMemory(),0,FIGURATIVE_SPACE.length())>0) {
			com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_OUTPUT)
			.modifyUsing(OPNSAV_FILENAME, "NO_TABLE")
			.endModify();
			OUTPUT_FOLDER_VALID.set(1L);
	}
//END-IF
		TOGGLE_GEN_PB();
//          THRU TOGGLE-GEN-PB-EXIT
	//SCR-PB-OUTPUT-FOLDER-EXC-CMD-CLICKED-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Runs when a grid cell starts editing. It sets the edit action for columns 2 and 6, and for
	 * the prefix column it rebuilds the combo list from the row's own XML name.
	 */
	private final int SCR_GRID_FILES_EVT_MSG_BEGIN_ENTRY() throws com.veltera.rts.GotoException 
	{ 

		// Columns 2 and 6 (XML name and status) receive EVENT_ACTION 4. Columns 1 and 5 have
		// checkbox editors, and column 3 gets no special case here.
		if ( EVENT_DATA_1.tolong() == NUM_2.theValue.lnUnscValue ||  EVENT_DATA_1.tolong() == NUM_6.theValue.lnUnscValue) {
			NUM_4.moveTo(EVENT_ACTION);
	}
//END-IF
		if ( EVENT_DATA_1.tolong() == NUM_4.theValue.lnUnscValue) {
			// Reads column 2 of the edited row into the 20-byte WS_PREFIX, then offers exactly two
			// choices: "(none)" and that name, cut to 20 characters.
			com.veltera.gui.server.ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES.at (new int[] { EVENT_DATA_2.num().intValue(),2 }))
			.getProp("CELL-DATA", WS_PREFIX)
			.endInquire();
			com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(GRD_ED_HDL1)
			.modifyProp("RESET-LIST", NUM_1)
			.endModify();
			com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(GRD_ED_HDL1)
			.modifyProp("ITEM-TO-ADD", STR_NONE)
			.modifyProp("ITEM-TO-ADD", WS_PREFIX)
			.endModify();
	}
//END-IF
	//SCR-GRID-FILES-EVT-MSG-BEGIN-ENTRY-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Leaving the XML path field always relists the files, whatever was typed.
	 */
	private final int SCR_XML_PATH_AFT_PROC() throws com.veltera.rts.GotoException 
	{ 

		GET_XML_FILES();
//          THRU GET-XML-FILES-EXIT
	//SCR-XML-PATH-AFT-PROC-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * With a non-blank command line, it publishes the line and a GUI flag of "0" as environment
	 * entries, calls XML2WRKCALLER once, unloads it and gobacks, so no window is shown. Otherwise
	 * it sets two GUI environment entries for the window.
	 */
	private final int BEF_ROUTINE() throws com.veltera.rts.GotoException 
	{ 

//           ACCEPT 
//           CMD-LINE FROM COMMAND-LINE END-ACCEPT
		Factory.acceptFromCommandLine(com.veltera.rts.Factory.get().gArgs).moveTo(CMD_LINE);
		// Command-line mode is chosen whenever the joined arguments compare greater than spaces.
		if ( CMD_LINE.compareTo(FIGURATIVE_SPACE)>0) {
			com.veltera.rts.Factory.setEnv(new String[] { STR_XML2WRK_ARGUMENTS.toString() }, new String[] { CMD_LINE.toString() });
			com.veltera.rts.Factory.setEnv(new String[] { STR_XML2WRK_GUI.toString() }, new String[] { STR_0.toString() });
			try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("XML2WRKCALLER",null,null));
			} catch (com.veltera.rts.CallOverflowException coe) { throw new com.veltera.rts.WrapperException(coe); }
			com.veltera.rts.Factory.cancel("XML2WRKCALLER");
			// Ends the program here. call() catches the goback and returns RETURN_CODE, which
			// holds XML2WRKCALLER's result.
			throw GobackException.go;
	}
//END-IF
		com.veltera.rts.Factory.setEnv(new String[] { STR_GUI_NATIVE_STYLE.toString() }, new String[] { STR_1.toString() });
		// Applies the background colour string to the GUI environment, next to the native-style
		// setting above; both run before the window is created.
		com.veltera.rts.Factory.setEnv(new String[] { STR_GUI_CURR_BCOLOR.toString() }, new String[] { STR_CURR_BCOLOR_VALUE.toString() });
	//BEFORE-ROUTINE-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Checks a typed output folder by trying to list it. It sets OUTPUT_FOLDER_VALID to 0 or 1
	 * accordingly, and in every branch it refreshes the Generate button.
	 */
	private final int SCR_OUTPUT_AFT_PROC() throws com.veltera.rts.GotoException 
	{ 

		com.veltera.gui.server.ScrFactory.getGUIEnviroment().inquireControl(SCR_OUTPUT)
		.getUsing(WS_OUTPUT_FOLDER, "NO_TABLE")
		.endInquire();
		// A blank folder is rejected before any listing call is made.
		if ( WS_OUTPUT_FOLDER.compareTo(FIGURATIVE_SPACE) <= 0) {
			com.veltera.gui.server.ScrFactory.getGUIMessageBox().setText(""+STR_INVALID_DIRECTORY)
			.setAcceptTimeout(null)
			.isCp(false)
			.show(null);
			OUTPUT_FOLDER_VALID.set(0L);
			TOGGLE_GEN_PB();
//          THRU TOGGLE-GEN-PB-EXIT
	}
//ELSE
		else {
//C$LISTDIRECTORY.

			try {
			((com.veltera.types.CobolVar)com.veltera.rts.Factory.call("c$list-directory",null,new Object[] { NUM_1.byVal(),WS_OUTPUT_FOLDER.byRef(),STR_STAR.byVal() })).moveTo(HDIR);
			}
			catch (com.veltera.rts.CallOverflowException coe) { throw new com.veltera.rts.WrapperException(coe); }
			// A handle below 1 means the folder could not be listed.
			if ( HDIR.tolong() < NUM_1.theValue.lnUnscValue) {
				com.veltera.gui.server.ScrFactory.getGUIMessageBox().setText(""+STR_INVALID_DIRECTORY)
				.setAcceptTimeout(null)
				.isCp(false)
				.show(null);
				OUTPUT_FOLDER_VALID.set(0L);
				TOGGLE_GEN_PB();
//          THRU TOGGLE-GEN-PB-EXIT
	}
//ELSE
			else {
			OUTPUT_FOLDER_VALID.set(1L);
	//C$LISTDIRECTORY.

			try {
			// The folder was readable, so the listing is finished at once with opcode 3; no names
			// are read.
			RETURN_CODE.set(com.veltera.rts.Factory.call("c$list-directory",null,new Object[] { NUM_3.byVal(),HDIR.byRef() }));
			}
			catch (com.veltera.rts.CallOverflowException coe) { throw new com.veltera.rts.WrapperException(coe); }
			TOGGLE_GEN_PB();
//          THRU TOGGLE-GEN-PB-EXIT
	}
//END-IF
	}
//END-IF
	//AFTER-OUTPUT-FOLDER-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * The Generate button runs RUN_XML2WRK, which repeats its own readiness check.
	 */
	private final int PB_GENERATE_EXC_CMD_CLICKED() throws com.veltera.rts.GotoException 
	{ 

		RUN_XML2WRK();
//          THRU RUN-XML2WRK-EXIT
	//PB-GENERATE-EXC-CMD-CLICKED-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Select-all clicks go to SELECT_UNSELECT_ALL, which applies the checkbox state to every row.
	 */
	private final int CB_SELECT_ALL_EVT_CMD_CLICKED() throws com.veltera.rts.GotoException 
	{ 

		SELECT_UNSELECT_ALL();
//          THRU SELECT-UNSELECT-ALL-EXIT
	//CB-SELECT-ALL-EVT-CMD-CLICKED-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * For column 4 only, it reads the clicked cell, addressed as row from data 2 and column from
	 * data 1, into GR_STATUS.
	 */
	private final int SCR_GRID_FILES_EVT_MSG_GOTO_CELL_MOUSE() throws com.veltera.rts.GotoException 
	{ 

		if ( EVENT_DATA_1.tolong() == NUM_4.theValue.lnUnscValue) {
			com.veltera.gui.server.ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES.at (new int[] { EVENT_DATA_2.num().intValue(),EVENT_DATA_1.num().intValue() }))
			.getProp("CELL-DATA", GR_STATUS)
			.endInquire();
	}
//END-IF
	//SCR-GRID-FILES-EVT-MSG-GOTO-CELL-MOUSE-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Enables Generate only when the XML path, the output folder and the file list are all valid
	 * and at least one row is selected. For example, valid paths with every row unticked give a
	 * count of 0 and keep the button disabled.
	 */
	private final int TOGGLE_GEN_PB() throws com.veltera.rts.GotoException 
	{ 

		// FILES_FOUND and the count are set by GET_XML_FILES; the count is also changed by the
		// select-all and row checkbox handlers.
		if ( XML_PATH_VALID.compareTo(NUM_1) == 0 &&  OUTPUT_FOLDER_VALID.compareTo(NUM_1) == 0 &&  FILES_FOUND.compareTo(NUM_1) == 0 &&  WS_EFD_SELECTED_COUNT.compareTo(NUM_0) != 0) {
			com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(PB_GENERATE)
			.modifyEnabled(true)
			.endModify();
		}
		else {
			com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(PB_GENERATE)
			.modifyEnabled(false)
			.endModify();
	}
//END-IF
	//TOGGLE-GEN-PB-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Applies the select-all checkbox to every data row. It ticks or unticks each row, resets its
	 * prefix, DF flag and status, rebuilds the count, then refreshes the Generate button.
	 */
	private final int SELECT_UNSELECT_ALL() throws com.veltera.rts.GotoException 
	{ 

		com.veltera.gui.server.ScrFactory.getGUIEnviroment().inquireControl(CB_SELECT_ALL)
		.getUsing(WS_SELECT_ALL, "NO_TABLE")
		.endInquire();
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES)
		.getProp("LAST-ROW", GR_NUM_ROWS)
		.endInquire();
		WS_EFD_SELECTED_COUNT.setZero();
		// The count and the selection table are reset before the loop, so their new values come
		// only from the rows processed below.
		GR_SELECT_ARRAY.dynInitialize(null);
//PERFORM VARYING 
		NUM_2.moveTo(ROW_IDX);
		// Rows run from 2 to LAST-ROW because row 1 holds the headings. Five files sit in rows 2
		// to 6 and give a count of 5 when ticked.
		while (ROW_IDX.theValue.lnUnscValue <= GR_NUM_ROWS.theValue.lnUnscValue) {
			com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at (new int[] { ROW_IDX.theValue.intValue(),1 }))
			.modifyProp("CELL-DATA", WS_SELECT_ALL)
			.endModify();
			// Keeps the selection table in step with the column-1 cell, since generation reads the
			// table.
			WS_SELECT_ALL.moveTo(GR_SELECT_ARRAY.at(ROW_IDX.theValue.intValue()));
			com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at (new int[] { ROW_IDX.theValue.intValue(),4 }))
			.modifyProp("CELL-DATA", STR_NONE)
			.endModify();
			com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at (new int[] { ROW_IDX.theValue.intValue(),5 }))
			.modifyProp("CELL-DATA", STR_0)
			.endModify();
			com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at (new int[] { ROW_IDX.theValue.intValue(),6 }))
			.modifyProp("CELL-DATA", FIGURATIVE_SPACE)
			.endModify();
			// Counts a row only when the checkbox value is 1, so unticking all leaves the count at
			// 0.
			if ( WS_SELECT_ALL.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue) {
			WS_EFD_SELECTED_COUNT.addToMe(1L);
	}
//END-IF
			ROW_IDX.addToMe(1L);
		}
//END-PERFORM.
		TOGGLE_GEN_PB();
//          THRU TOGGLE-GEN-PB-EXIT
	//SELECT-UNSELECT-ALL-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Rebuilds the grid from the *.xml files in the folder named in SCR_XML_PATH. Every file found
	 * becomes a ticked row with no prefix and DF 0, and the selected count equals the number of
	 * files.
	 */
	private final int GET_XML_FILES() throws com.veltera.rts.GotoException 
	{ 

		// Resets the grid, then clears the count and FILES_FOUND, so a failed listing leaves
		// Generate disabled.
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES)
		.modifyProp("RESET-GRID", NUM_2)
		.endModify();
		WS_EFD_SELECTED_COUNT.setZero();
		FILES_FOUND.set(0L);
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().inquireControl(SCR_XML_PATH)
		.getUsing(WS_XML_PATH, "NO_TABLE")
		.endInquire();
		// A blank path is reported as an invalid directory, and no listing is attempted.
		if ( WS_XML_PATH.compareTo(FIGURATIVE_SPACE) <= 0) {
			com.veltera.gui.server.ScrFactory.getGUIMessageBox().setText(""+STR_INVALID_DIRECTORY)
			.setAcceptTimeout(null)
			.isCp(false)
			.show(null);
			XML_PATH_VALID.set(0L);
			TOGGLE_GEN_PB();
//          THRU TOGGLE-GEN-PB-EXIT
	}
//ELSE
		else {
//C$LISTDIRECTORY.

			try {
			((com.veltera.types.CobolVar)com.veltera.rts.Factory.call("c$list-directory",null,new Object[] { NUM_1.byVal(),WS_XML_PATH.byRef(),STR_STAR_XML.byVal() })).moveTo(HDIR);
			}
			catch (com.veltera.rts.CallOverflowException coe) { throw new com.veltera.rts.WrapperException(coe); }
			// A handle below 1 means the folder could not be listed with the *.xml pattern.
			if ( HDIR.tolong() < NUM_1.theValue.lnUnscValue) {
				com.veltera.gui.server.ScrFactory.getGUIMessageBox().setText(""+STR_INVALID_DIRECTORY)
				.setAcceptTimeout(null)
				.isCp(false)
				.show(null);
				XML_PATH_VALID.set(0L);
				TOGGLE_GEN_PB();
//          THRU TOGGLE-GEN-PB-EXIT
	}
//ELSE
			else {
			XML_PATH_VALID.set(1L);
			// Clears the row fields once. The fields are overwritten for each file, except the
			// status, which stays blank for new rows.
			GR_SELECTED.defaultInitialize();
			GR_XML_NAME.defaultInitialize();
			GR_WRK_NAME.defaultInitialize();
			GR_PREFIX.defaultInitialize();
			GR_DF.defaultInitialize();
			GR_STATUS.defaultInitialize();
			// Reads one name per call with opcode 2, stopping when the returned name is all
			// spaces.
			do {
				//C$LISTDIRECTORY.

				try {
				RETURN_CODE.set(com.veltera.rts.Factory.call("c$list-directory",null,new Object[] { NUM_2.byVal(),HDIR.byRef(),WS_FILENAME.byRef() }));
				}
				catch (com.veltera.rts.CallOverflowException coe) { throw new com.veltera.rts.WrapperException(coe); }
				// Blank names are skipped; only real names produce a row.
				if ( WS_FILENAME.compareTo(FIGURATIVE_SPACE)>0) {
					// Scans back from the last character to the last dot. For "orders.xml" (length
					// 10) the scan stops at 7. A name without a dot ends at 0, and the name is
					// kept whole.
					FNAME_IDX.set(WS_FILENAME.length());
					while ( FNAME_IDX.theValue.lnUnscValue >= NUM_1.theValue.lnUnscValue && WS_FILENAME.sub(FNAME_IDX.theValue.intValue(),1).compareTo(STR_DOT)!=0)
					{
					FNAME_IDX.addToMe(-1L);
				}
//END-PERFORM
					if ( FNAME_IDX.theValue.lnUnscValue > NUM_1.theValue.lnUnscValue) {
					// Cuts the extension only when the dot is past position 1. "orders.xml"
					// becomes "orders" and "a.b.xml" becomes "a.b", while ".xml" (dot at 1) is
					// kept as it is.
					FNAME_IDX.addToMe(-1L);
					WS_FILENAME.sub(1,FNAME_IDX.theValue.intValue()).moveTo(WS_FILENAME);
	}
//END-IF
					WS_FILENAME.moveTo(GR_XML_NAME);
					// The WRK name is the base name up to its first space plus ".wrk"; "orders"
					// gives "orders.wrk".
					GR_WRK_NAME.defaultInitialize();
//STRING 
					GR_WRK_NAME.stringByte(new CobolVar[] { WS_FILENAME, STR_DOT_WRK }, new CobolVar[] { FIGURATIVE_SPACE, null }, new boolean[] { true, false }, null, false);
//END-STRING
					NUM_1.moveTo(GR_SELECTED);
					// New rows start with DF "0" and the "(none)" prefix, matching what
					// SELECT_UNSELECT_ALL writes.
					Factory.cp(STR_0.getMemory(),GR_DF.getMemory(),91);
					Factory.cp(STR_NONE.getMemory(),GR_PREFIX.getMemory(),61,30);
					com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES)
					.modifyProp("RECORD-TO-ADD", SCR_GRID_FILES_REC)
					.endModify();
				WS_EFD_SELECTED_COUNT.addToMe(1L);
				// Row number is count plus 1, because row 1 is the heading. The third file found
				// goes to row 4, and its selection entry is set to 1.
				GR_Y.set(WS_EFD_SELECTED_COUNT.tolong()+NUM_1.theValue.lnUnscValue,0,false,false);
				GR_SELECT_ARRAY.at(GR_Y.theValue.intValue()).set(1L);
				com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at (new int[] { GR_Y.theValue.intValue(),4 }))
				.modifyProp("CELL-HINT", STR_HINT_COMBO)
				.endModify();
				com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at (new int[] { GR_Y.theValue.intValue(),5 }))
				.modifyProp("CELL-HINT", STR_DISAMBIGUATION_FLAG)
				.endModify();
	}
//END-IF
			} while ( WS_FILENAME.compareTo(FIGURATIVE_SPACE) != 0);
	//C$LISTDIRECTORY.

			try {
			// Finishes the listing with opcode 3 after the last name has been read.
			RETURN_CODE.set(com.veltera.rts.Factory.call("c$list-directory",null,new Object[] { NUM_3.byVal(),HDIR.byRef() }));
			}
			catch (com.veltera.rts.CallOverflowException coe) { throw new com.veltera.rts.WrapperException(coe); }
			// When at least one file was added, the select-all box is ticked to match the
			// all-ticked rows, and FILES_FOUND is set.
			if ( WS_EFD_SELECTED_COUNT.compareTo(NUM_0) != 0) {
				com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(CB_SELECT_ALL)
				.modifyFrom(NUM_1)
				.endModify();
				FILES_FOUND.set(1L);
	}
//END-IF
			TOGGLE_GEN_PB();
//          THRU TOGGLE-GEN-PB-EXIT
	}
//END-IF
	}
//END-IF
	//GET-XML-FILES-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * For each selected row, builds an argument line, publishes it in the environment and calls
	 * XML2WRKCALLER. It then shows the returned status, with its colour and hint, in column 6, and
	 * finally reports whether anything was produced.
	 */
	private final int RUN_XML2WRK() throws com.veltera.rts.GotoException 
	{ 

		// Checks only the three validity flags, not the count. When nothing is selected, the loop
		// produces nothing and the closing message says so.
		if ( FILES_FOUND.compareTo(NUM_1) == 0 &&  XML_PATH_VALID.compareTo(NUM_1) == 0 &&  OUTPUT_FOLDER_VALID.compareTo(NUM_1) == 0) {
			try {
			// Calls W$MOUSE with 5 and 4 before the work; the same call with 5 and 1 follows after
			// the loop.
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$MOUSE",null,new Object[] { NUM_5.byVal(),NUM_4.byVal() }));
			}
			catch (com.veltera.rts.CallOverflowException coe) { throw new com.veltera.rts.WrapperException(coe); }
			com.veltera.gui.server.ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES)
			.getProp("LAST-ROW", GR_NUM_ROWS)
			.endInquire();
//PERFORM 
			NUM_2.moveTo(ROW_IDX);
			// First clears the status column of every data row, so results from an earlier run do
			// not remain.
			while (ROW_IDX.theValue.lnUnscValue <= GR_NUM_ROWS.theValue.lnUnscValue) {
				com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at (new int[] { ROW_IDX.theValue.intValue(),6 }))
				.modifyProp("CELL-DATA", FIGURATIVE_SPACE)
				.endModify();
				ROW_IDX.addToMe(1L);
			}
//END-PERFORM.
			com.veltera.gui.server.ScrFactory.getGUIEnviroment().inquireControl(SCR_XML_PATH)
			.getUsing(WS_XML_PATH, "NO_TABLE")
			.endInquire();
			com.veltera.gui.server.ScrFactory.getGUIEnviroment().inquireControl(SCR_OUTPUT)
			.getUsing(WS_OUTPUT_FOLDER, "NO_TABLE")
			.endInquire();
			// Publishes both paths and a GUI flag of "1" as environment entries. XML2WRKCALLER is
			// called with no arguments, so these entries and xml2wrk.arguments are what it is
			// given.
			com.veltera.rts.Factory.setEnv(new String[] { STR_XML2WRK_XML_PATH.toString() }, new String[] { WS_XML_PATH.toString() });
			com.veltera.rts.Factory.setEnv(new String[] { STR_XML2WRK_OUTPUT_PATH.toString() }, new String[] { WS_OUTPUT_FOLDER.toString() });
			com.veltera.rts.Factory.setEnv(new String[] { STR_XML2WRK_GUI.toString() }, new String[] { STR_1.toString() });
			com.veltera.gui.server.ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES)
			.getProp("LAST-ROW", GR_NUM_ROWS)
			.endInquire();
			WS_GENERATED_COUNT.setZero();
//PERFORM 
			NUM_2.moveTo(ROW_IDX);
			// LAST-ROW is read again before this loop. Generation then walks rows 2 to LAST-ROW in
			// order.
			while (ROW_IDX.theValue.lnUnscValue <= GR_NUM_ROWS.theValue.lnUnscValue) {
				com.veltera.gui.server.ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES.at (ROW_IDX.theValue.intValue()))
				.getProp("RECORD-DATA", SCR_GRID_FILES_REC)
				.endInquire();
				// The selection table overrides the GR_SELECTED byte just read from the row
				// record.
				GR_SELECT_ARRAY.at(ROW_IDX.theValue.intValue()).moveTo(GR_SELECTED);
				// Only rows whose selection reads "1" are processed; all others are skipped
				// without a status.
				if ( Factory.cmp(GR_SELECTED.getMemory(),0,1,STR_1.getMemory(),0,STR_1.length())==0) {
				WS_GENERATED_COUNT.addToMe(1L);
				// Builds the arguments in this order: XML name with ".xml", the WRK name, then "0"
				// for no prefix, "1" when the prefix equals the XML name, or the prefix itself,
				// then the DF flag. This string is stored as xml2wrk.arguments before "XML2WRK "
				// is put in front of it for display.
				CMD_LINE.defaultInitialize();
//STRING 
				CMD_LINE.stringByte(new CobolVar[] { GR_XML_NAME, STR_DOT_XML_SPACE, GR_WRK_NAME }, new CobolVar[] { FIGURATIVE_SPACE, null, FIGURATIVE_SPACE }, new boolean[] { false, false, true }, null, false);
//END-STRING
				if ( 1==( ((Factory.cmp(GR_PREFIX.getMemory(),61,30,STR_NONE.getMemory(),0,STR_NONE.length())==0)?1:0 ))) {
//STRING 
					CMD_LINE.stringByte(new CobolVar[] { CMD_LINE, STR_SPACE_0_SPACE }, new CobolVar[] { FIGURATIVE_SPACE, null }, new boolean[] { true, false }, null, false);
//END-STRING
	}
				else {
				// Compares all 30 bytes of the prefix and the name. A prefix filled from a name
				// longer than 20 characters was cut by WS_PREFIX, so it no longer matches and is
				// passed as text.
				if ( 1==( ((Factory.cmp(GR_PREFIX.getMemory(),61,GR_XML_NAME.getMemory(),1,30)==0)?1:0 ))) {
//STRING 
					CMD_LINE.stringByte(new CobolVar[] { CMD_LINE, STR_SPACE_1_SPACE }, new CobolVar[] { FIGURATIVE_SPACE, null }, new boolean[] { true, false }, null, false);
//END-STRING
	}
				else {
//STRING 
				CMD_LINE.stringByte(new CobolVar[] { CMD_LINE, STR_SPACE, GR_PREFIX }, new CobolVar[] { FIGURATIVE_SPACE, null, FIGURATIVE_SPACE }, new boolean[] { true, false, false }, null, false);
//END-STRING
	}
//END-IF
	}
//END-IF
//STRING 
				CMD_LINE.stringByte(new CobolVar[] { CMD_LINE, STR_SPACE, GR_DF }, new CobolVar[] { FIGURATIVE_SPACE, null, null }, new boolean[] { true, false, false }, null, false);
//END-STRING
				Factory.setEnv(new String[] { STR_XML2WRK_ARGUMENTS.toString() }, new String[] { CMD_LINE.toString() });
//STRING 
				CMD_LINE.stringByte(new CobolVar[] { STR_XML2WRK_SPACE, CMD_LINE }, new CobolVar[] { null, null }, new boolean[] { false, false }, null, false);
//END-STRING
				com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES)
				.modifyProp("CURSOR-Y", ROW_IDX)
				.endModify();
				// Moves the cursor to the row and shows the command in column 6 while the call
				// runs.
				com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at (new int[] { ROW_IDX.theValue.intValue(),6 }))
				.modifyProp("CELL-DATA", CMD_LINE)
				.endModify();
				com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at (new int[] { ROW_IDX.theValue.intValue(),6 }))
				.modifyProp("CELL-FOREGROUND-COLOR-RGB", NUM_16744512)
				.endModify();

				try {
				// Calls the generator for this row; its result lands in RETURN_CODE.
				RETURN_CODE.set(com.veltera.rts.Factory.call("XML2WRKCALLER",null,null));
				} catch (com.veltera.rts.CallOverflowException coe) { EXCEPTION_OBJECT = coe; 
					{
					com.veltera.gui.server.ScrFactory.getGUIMessageBox().setText(""+STR_CLASS_NOT_FOUND)
					.setAcceptTimeout(null)
					.isCp(false)
					.show(null);
				}
	// A failed call shows "Class to generate was not found!" and leaves the row loop. Later rows
	// are not processed, and the closing messages still follow.
	break;
}
			// Unloads XML2WRKCALLER after each row, so that every row starts it afresh.
			com.veltera.rts.Factory.cancel("XML2WRKCALLER");
			// The row's outcome is read back from the xml2wrk.return-status environment entry.
			RETURN_STATUS.set(com.veltera.rts.Factory.acceptFromEnv(STR_XML2WRK_RETURN_STATUS.toString(),false));
			RETURN_STATUS.moveTo(GR_STATUS);
			// Builds an HTML cell hint of the form "Command : <command><br />Status : <status>",
			// cutting each value at its first space.
			WS_HINT.defaultInitialize();
//STRING 
			WS_HINT.stringByte(new CobolVar[] { STR_HTML_OPEN, STR_COMMAND_LABEL, CMD_LINE, STR_BR, STR_STATUS_LABEL, RETURN_STATUS, STR_HTML_CLOSE }, new CobolVar[] { null, null, FIGURATIVE_SPACE, null, null, FIGURATIVE_SPACE, null }, new boolean[] { false, false, true, false, false, true, false }, null, false);
//END-STRING
			com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at (new int[] { ROW_IDX.theValue.intValue(),6 }))
			.modifyProp("CELL-DATA", GR_STATUS)
			.endModify();
			com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at (new int[] { ROW_IDX.theValue.intValue(),6 }))
			.modifyProp("CELL-HINT", WS_HINT)
			.endModify();
			// Chooses cell colour 2 when the status starts with "Ok", and 12 otherwise.
			if ( Factory.cmp(GR_STATUS.getMemory(),92,2,STR_OK.getMemory(),0,STR_OK.length())==0) {
				com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at (new int[] { ROW_IDX.theValue.intValue(),6 }))
				.modifyProp("CELL-FOREGROUND-COLOR", NUM_2)
				.endModify();
			}
			else {
			com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at (new int[] { ROW_IDX.theValue.intValue(),6 }))
			.modifyProp("CELL-FOREGROUND-COLOR", NUM_12)
			.endModify();
	}
//END-IF
	}
//END-IF
			ROW_IDX.addToMe(1L);
		}
//END-PERFORM
			try {
			// Calls W$MOUSE with 5 and 1 once the loop is done.
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$MOUSE",null,new Object[] { NUM_5.byVal(),NUM_1.byVal() }));
			}
			catch (com.veltera.rts.CallOverflowException coe) { throw new com.veltera.rts.WrapperException(coe); }
			// Reports completion only when at least one row was processed; otherwise it asks the
			// user to select files.
			if ( WS_GENERATED_COUNT.theValue.lnUnscValue > NUM_0.theValue.lnUnscValue) {
				com.veltera.gui.server.ScrFactory.getGUIMessageBox().setText(""+STR_GENERATION_DONE)
				.setAcceptTimeout(null)
				.isCp(false)
				.show(null);
			}
			else {
			com.veltera.gui.server.ScrFactory.getGUIMessageBox().setText(""+STR_NOTHING_TO_GENERATE+STR_CRLF+STR_PLEASE_SELECT_FILES)
			.setAcceptTimeout(null)
			.isCp(false)
			.show(null);
	}
//END-IF
	}
	else {
	com.veltera.gui.server.ScrFactory.getGUIMessageBox().setText(""+STR_NOT_READY+STR_CRLF+STR_PLEASE_REVIEW)
	.setAcceptTimeout(null)
	.isCp(false)
	.show(null);
}
//END-IF
	//RUN-XML2WRK-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Routes the grid editors' exception values: 7077 from the column-1 checkbox and 7078 from the
	 * column-5 checkbox. Every other key status is ignored.
	 */
	private final int EXC_OTHER() throws com.veltera.rts.GotoException 
	{ 

		switch (KEY_STATUS.toint()) {
			case 7077 : 	{
		GRID_CHK_BOX_CLICKED();
//          THRU GRID-CHK-BOX-CLICKED-EXIT
	}
	break;
			case 7078 : 	{
		GRID_DF_BOX_CLICKED();
//          THRU GRID-DF-BOX-CLICKED-EXIT
	}
	break;
			default : 	break;
	}
	//EXC-OTHER-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Flips the selection of the row under the cursor in GR_SELECT_ARRAY and adjusts the count.
	 * Unticking also clears select-all and resets the row's prefix and DF. Either way, the status
	 * is cleared and the Generate button refreshed.
	 */
	private final int GRID_CHK_BOX_CLICKED() throws com.veltera.rts.GotoException 
	{ 

		// The row comes from CURSOR-Y, so it is the row the grid cursor is on when the checkbox
		// reports.
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES)
		.getProp("CURSOR-Y", GR_Y)
		.endInquire();
		GR_SELECT_ARRAY.at(GR_Y.theValue.intValue()).moveTo(GR_SELECTED);
		// The table is the source of truth: "0" becomes 1 and the count goes up by one.
		if ( Factory.cmp(GR_SELECTED.getMemory(),0,1,STR_0.getMemory(),0,STR_0.length())==0) {
			WS_EFD_SELECTED_COUNT.addToMe(1L);
			GR_SELECT_ARRAY.at(GR_Y.theValue.intValue()).set(1L);
		} else {
		// Any value other than "0" is treated as ticked, so the row is unselected and the count
		// goes down by one.
		WS_EFD_SELECTED_COUNT.addToMe(-1L);
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(CB_SELECT_ALL)
		.modifyFrom(NUM_0)
		.endModify();
		GR_SELECT_ARRAY.at(GR_Y.theValue.intValue()).setZero();
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at (new int[] { GR_Y.theValue.intValue(),4 }))
		.modifyProp("CELL-DATA", STR_NONE)
		.endModify();
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at (new int[] { GR_Y.theValue.intValue(),5 }))
		.modifyProp("CELL-DATA", STR_0)
		.endModify();
	}
//END-IF
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at (new int[] { GR_Y.theValue.intValue(),6 }))
		.modifyProp("CELL-DATA", FIGURATIVE_SPACE)
		.endModify();
		// Re-evaluates the Generate button, because the count may have reached or left 0.
		TOGGLE_GEN_PB();
//          THRU TOGGLE-GEN-PB-EXIT
	//GRID-CHK-BOX-CLICKED-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Reads the DF cell of the cursor row. When it matches the literal 1, the DF-all checkbox is
	 * unticked.
	 */
	private final int GRID_DF_BOX_CLICKED() throws com.veltera.rts.GotoException 
	{ 

		com.veltera.gui.server.ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES)
		.getProp("CURSOR-Y", GR_Y)
		.endInquire();
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES.at (new int[] { GR_Y.theValue.intValue(),5 }))
		.getProp("CELL-DATA", GR_DF)
		.endInquire();
		// Compares the cell byte with the memory of the numeric literal 1.
		if ( Factory.cmp(GR_DF.getMemory(),91,1,NUM_1.getMemory(),0,NUM_1.length())==0) {
			com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(CB_DF_ALL)
			.modifyFrom(NUM_0)
			.endModify();
	}
//END-IF
	//GRID-DF-BOX-CLICKED-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Prepares what the controls were declared with: the title version digits, list selection
	 * colours, and label, bold label, entry and button fonts. Each font falls back to a standard
	 * font when the look-and-feel returns 0.
	 */
	private final int BEF_CREATE() throws com.veltera.rts.GotoException 
	{ 

		// Copies the two major-version bytes raw from system information offset 38 into title
		// offset 10, without any conversion.
		System.arraycopy(RUNTIME_MAJOR_VERSION.getMemory(),38,MAJOR_VERSION.getMemory(),10,2);
		// Takes only the second digit of the two-digit minor version, because the title keeps one
		// byte there: "03" gives "3", and "12" would give "2".
		MINOR_VERSION.getMemory()[14]=RUNTIME_MINOR_VERSION.getMemory()[41];
			try {
			// Opcode 2 asks for colour values (the list selection colours); opcode 1 below asks
			// for fonts. Each result lands in the variable passed by reference.
			RETURN_CODE.set(com.veltera.rts.Factory.call("J$GETFROMLAF",null,new Object[] { NUM_2.byVal(),STR_LIST_SEL_BG_KEY.byVal(),SEL_BG_COLOR.byRef() }));
			}
			catch (com.veltera.rts.CallOverflowException coe) { throw new com.veltera.rts.WrapperException(coe); }
			try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("J$GETFROMLAF",null,new Object[] { NUM_2.byVal(),STR_LIST_SEL_FG_KEY.byVal(),SEL_FG_COLOR.byRef() }));
			}
			catch (com.veltera.rts.CallOverflowException coe) { throw new com.veltera.rts.WrapperException(coe); }
			try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("J$GETFROMLAF",null,new Object[] { NUM_1.byVal(),STR_LABEL_FONT_KEY.byVal(),LABEL_FONT.byRef() }));
			}
			catch (com.veltera.rts.CallOverflowException coe) { throw new com.veltera.rts.WrapperException(coe); }
		// A zero handle means no label font was supplied, so SMALL-FONT is used.
		if ( LABEL_FONT.tolong()==NUM_0.theValue.lnUnscValue) {
			LABEL_FONT.setId(com.veltera.gui.server.ScrFactory.acceptFromStandardObject(STR_SMALL_FONT));
	}
//END-IF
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
//W$FONT.

			try {
			// Opcode 106 fills WFONT_DATA from the label font; after that the bold byte is set to
			// 1.
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$FONT",null,new Object[] { NUM_106.byVal(),LABEL_FONT.byRef(),WFONT_DATA.byRef() }));
			}
			catch (com.veltera.rts.CallOverflowException coe) { throw new com.veltera.rts.WrapperException(coe); }
			WFONT_BOLD_STATE.set(1L);
//W$FONT.

			try {
			// Opcode 101 passes the bold-edited data together with LABEL_FONT_BOLD.
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$FONT",null,new Object[] { NUM_101.byVal(),LABEL_FONT_BOLD.byRef(),WFONT_DATA.byRef() }));
			}
			catch (com.veltera.rts.CallOverflowException coe) { throw new com.veltera.rts.WrapperException(coe); }
			try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("J$GETFROMLAF",null,new Object[] { NUM_1.byVal(),STR_TEXTFIELD_FONT_KEY.byVal(),EF_FONT.byRef() }));
			}
			catch (com.veltera.rts.CallOverflowException coe) { throw new com.veltera.rts.WrapperException(coe); }
		// Entry fields and buttons fall back to MEDIUM-FONT when the look-and-feel supplies no
		// font.
		if ( EF_FONT.tolong()==NUM_0.theValue.lnUnscValue) {
			EF_FONT.setId(com.veltera.gui.server.ScrFactory.acceptFromStandardObject(STR_MEDIUM_FONT));
	}
//END-IF
			try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("J$GETFROMLAF",null,new Object[] { NUM_1.byVal(),STR_BUTTON_FONT_KEY.byVal(),PB_FONT.byRef() }));
			}
			catch (com.veltera.rts.CallOverflowException coe) { throw new com.veltera.rts.WrapperException(coe); }
		if ( PB_FONT.tolong()==NUM_0.theValue.lnUnscValue) {
			PB_FONT.setId(com.veltera.gui.server.ScrFactory.acceptFromStandardObject(STR_MEDIUM_FONT));
	}
//END-IF
	//BEFORE-CREATE-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Sets every row's prefix: when the checkbox is ticked, each row gets its own XML name;
	 * otherwise every row gets "(none)".
	 */
	private final int CB_STD_PREFIX_ALL_EVT_CMD_CLICKED() throws com.veltera.rts.GotoException 
	{ 

		com.veltera.gui.server.ScrFactory.getGUIEnviroment().inquireControl(CB_STD_PREFIX_ALL)
		.getUsing(WS_STD_PREFIX_ALL, "NO_TABLE")
		.endInquire();
		// The "(none)" text is set once, before the loop, for the unticked case. When the box is
		// ticked, WS_PREFIX is overwritten from each row inside the loop.
		if ( WS_STD_PREFIX_ALL.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue) {
			Factory.cp(STR_NONE.getMemory(),WS_PREFIX.getMemory(),0,20);
	}
//END-IF
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES)
		.getProp("LAST-ROW", GR_NUM_ROWS)
		.endInquire();
//PERFORM 
		NUM_2.moveTo(ROW_IDX);
		// Walks rows 2 to LAST-ROW. Names from column 2 pass through the 20-byte WS_PREFIX, so
		// longer names reach column 4 cut to 20 characters.
		while (ROW_IDX.theValue.lnUnscValue <= GR_NUM_ROWS.theValue.lnUnscValue) {
			if ( WS_STD_PREFIX_ALL.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue) {
				com.veltera.gui.server.ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES.at (new int[] { ROW_IDX.theValue.intValue(),2 }))
				.getProp("CELL-DATA", WS_PREFIX)
				.endInquire();
			
		}
//END-IF
			com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at (new int[] { ROW_IDX.theValue.intValue(),4 }))
			.modifyProp("CELL-DATA", WS_PREFIX)
			.endModify();
			ROW_IDX.addToMe(1L);
		}
//END-PERFORM
	//CB-STD-PREFIX-ALL-EVT-CMD-CLICKED-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Runs when editing of a cell ends. For the prefix column, it reloads the row record and
	 * unticks the standard-prefix checkbox when the chosen prefix differs from the row's XML name.
	 */
	private final int SCR_GRID_FILES_EVT_MSG_FINISH_ENTRY() throws com.veltera.rts.GotoException 
	{ 

		if ( EVENT_DATA_1.tolong() == NUM_4.theValue.lnUnscValue) {
			com.veltera.gui.server.ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES.at(EVENT_DATA_2.num().intValue()))
			.getProp("RECORD-DATA", SCR_GRID_FILES_REC)
			.endInquire();
			// Compares the 30-byte name with the 30-byte prefix; "(none)" or any other text
			// different from the name counts as a difference.
			if ( Factory.cmp(GR_XML_NAME.getMemory(),1,GR_PREFIX.getMemory(),61,30)!=0) {
				com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(CB_STD_PREFIX_ALL)
				.modifyFrom(NUM_0)
				.endModify();
				
		}
//END-IF
	}
//END-IF
	//SCR-GRID-FILES-EVT-MSG-FINISH-ENTRY-EXIT. 

	//EXIT.

		return 0;
	}

	/**
	 * Reads the DF-all checkbox and writes its value into the DF column of every data row.
	 */
	private final int CB_DF_ALL_EVT_CMD_CLICKED() throws com.veltera.rts.GotoException 
	{ 

		com.veltera.gui.server.ScrFactory.getGUIEnviroment().inquireControl(CB_DF_ALL)
		.getUsing(WS_DF_ALL, "NO_TABLE")
		.endInquire();
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES)
		.getProp("LAST-ROW", GR_NUM_ROWS)
		.endInquire();
//PERFORM 
		NUM_2.moveTo(ROW_IDX);
		// Rows 2 to LAST-ROW only, so the heading cell in row 1 keeps its "DF" text.
		while (ROW_IDX.theValue.lnUnscValue <= GR_NUM_ROWS.theValue.lnUnscValue) {
			com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at (new int[] { ROW_IDX.theValue.intValue(),5 }))
			.modifyProp("CELL-DATA", WS_DF_ALL)
			.endModify();
			ROW_IDX.addToMe(1L);
		}
//END-PERFORM
	//CB-DF-ALL-EVT-CMD-CLICKED-EXIT. 

	//EXIT.

		return 0;
	}
}
