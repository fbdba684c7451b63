/*
 * Runs a desktop tool that lists the .xml files of a chosen folder in a grid and lets the user
 * tick rows and set a prefix and a DF flag for each row. For every ticked row it hands an argument
 * string to the program XML2WRKCALLER through environment entries, then shows the status that
 * program reports back. When the process starts with command-line arguments, it forwards them to
 * XML2WRKCALLER and returns without opening a window. Paragraph methods are numbered 1 to 46 in
 * perform, and the controls declared in the constructor give the perform numbers of their
 * handlers. All paragraphs share the instance fields as working storage; the flags in
 * WS_READY_TO_GEN and the selected-row count decide whether the Generate button is enabled.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.CobolRecordAccept;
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

/**
 * main uses one instance in both roles: as VelteraCall through call(), and cast to VelteraClass
 * for Version.checkVersion.
 */
public class XML2WRK implements VelteraCall, VelteraClass {
  /**
   * Holds the arguments set by _setCommandLineArgs or built from call()'s argv; BEF_ROUTINE reads
   * the copy kept on Factory.get().gArgs, not this field.
   */
  String[] gArgs ;
  
  public static final String[] $comp_flags$ = new String[] { "XML2WRK",
      "-oe", "-sysc", "-b",
      "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/utility/ide-copy",
      "-jc", "-cghv", "-g", "-smat", "-jj",  } ;
  

private static byte[] $classUID$ = new byte[] {   
118,114,115,118,118,116,115,112,115,120,118,114,118,116,115,117,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,
121,115,119,115,112,115,112,115,113,115,112,115,113,
};

/**
 * Guard for finalize: it starts true and is cleared once programFinalize has run, so the explicit
 * finalize in IS_EXIT_RTN and any later call do not run it twice.
 */
private boolean atProgramEnd = true;
/**
 * Each *_MEM array is the storage that the variable with the same stem is built over in the
 * constructor. Variables built on a parent variable share the parent's buffer at the offset given
 * there, so writing one changes every field that overlaps it.
 */
private byte[] RETURN_CODE_MEM;
private NumericVar RETURN_CODE;
private byte[] TRANSACTION_STATUS_MEM;
private PicX TRANSACTION_STATUS;
/**
 * Keeps the last AcceptException caught by the screen loop, or the CallOverflowException from a
 * failed XML2WRKCALLER call in RUN_XML2WRK.
 */
private Throwable EXCEPTION_OBJECT;
private byte[] TERMINAL_ABILITIES_MEM;
private PicX TERMINAL_ABILITIES;
private byte[] SYSTEM_INFORMATION_MEM;
/**
 * IS_INITIAL_ROUTINE fills this field from the runtime's system information. Its bytes 38 to 41
 * hold the two-digit major and minor runtime versions, which BEF_CREATE copies into the window
 * title.
 */
private PicX SYSTEM_INFORMATION;
private NumericVar RUNTIME_MAJOR_VERSION;
private NumericVar RUNTIME_MINOR_VERSION;
private byte[] EVENT_STATUS_MEM;
/**
 * Event record shared by the screen accept and the event procedures: EVENT_TYPE at offset 0,
 * EVENT_DATA_1 at 14, EVENT_DATA_2 at 16 and EVENT_ACTION at 24. The grid handlers take the column
 * from EVENT_DATA_1 and the row from EVENT_DATA_2.
 */
private PicX EVENT_STATUS;
private NumericVar EVENT_TYPE;
private NumericVar EVENT_DATA_1;
private NumericVar EVENT_DATA_2;
/**
 * SCR_GRID_FILES_EVT_MSG_BEGIN_ENTRY sets this to 4 for the file-name and status columns. The
 * accept loop separately asks the runtime for the event action of EVENT_STATUS and compares it
 * with 2.
 */
private NumericVar EVENT_ACTION;
private byte[] SCREEN_CONTROL_MEM;
private PicX SCREEN_CONTROL;
/**
 * IS_XML2WRK_SCREEN_EVALUATE_FUNC sets this to 1 after every exception it evaluates.
 */
private NumericVar ACCEPT_CONTROL;
private byte[] WFONT_DATA_MEM;
/**
 * 62-byte font block passed to both W$FONT calls in BEF_CREATE, which resets it field by field
 * before the first call.
 */
private PicX WFONT_DATA;
private PicX WFONT_FACE_DATA;
private NumericVar WFONT_DEVICE;
private PicX WFONT_NAME;
private NumericVar WFONT_CHAR_SET;
private NumericVar WFONT_SIZE;
private NumericVar WFONT_BOLD_STATE;
private NumericVar WFONT_ITALIC_STATE;
private NumericVar WFONT_UNDERLINE_STATE;
private NumericVar WFONT_STRIKEOUT_STATE;
private NumericVar WFONT_PITCH_STATE;
private NumericVar WFONT_FAMILY;
private PicX WFONT_CHOOSE_DATA;
private NumericVar WFONT_CHOOSE_FLAGS;
private NumericVar WFONT_CHOOSE_MIN_SIZE;
private NumericVar WFONT_CHOOSE_MAX_SIZE;
private NumericVar WFONT_CHOOSE_RED;
private NumericVar WFONT_CHOOSE_GREEN;
private NumericVar WFONT_CHOOSE_BLUE;
private NumericVar WFONT_CHOOSE_COLOR_NUM;
private NumericVar WFONT_ANGLE;
private NumericVar WFONT_SCALE_X;
private NumericVar WFONT_SCALE_Y;
private byte[] EXTEND_STAT_MEM;
/**
 * c$rerr fills the two-byte primary code and the ten-byte secondary code in
 * IS_EXTENDED_FILE_STATUS; the primary code then becomes IS_MSG_ID.
 */
private PicX EXTEND_STAT;
private PicX PRIMARY_ERROR;
private PicX SECONDARY_ERROR;
private byte[] TEXT_MESSAGE_MEM;
private PicX TEXT_MESSAGE;
private byte[] W_IS_SHOW_MSG_MEM;
/**
 * IS_MSG_ID selects the text, icon and button type in IS_SHOW_MSG; IS_ERR_FILE receives the file
 * name from c$rerrname for the default message.
 */
private PicX W_IS_SHOW_MSG;
private NumericVar IS_MSG_ID;
private PicX IS_ERR_FILE;
private byte[] IS_MSG_BOX_MEM;
/**
 * 498-byte message block. It holds one byte each for icon, default button, button type and return
 * value, three 80-byte lines at offsets 4, 84 and 164, the 250-byte joined text at 244, and two
 * 2-byte counters at 494 and 496 used while joining.
 */
private PicX IS_MSG_BOX;
private NumericVar IS_ICON_TYPE;
private NumericVar IS_DEFAULT_BUTTON;
private NumericVar IS_BUTTON_TYPE;
private NumericVar IS_RETURN_VALUE;
private PicX IS_MSG_1;
private PicX IS_MSG_2;
private PicX IS_MSG_3;
private PicX IS_MSG_TEXT;
private NumericVar IS_TEXT_PTR;
private NumericVar IS_SIZE;
private byte[] KEY_STATUS_MEM;
/**
 * Key code from the screen accept: 27 ends the loop in IS_XML2WRK_SCREEN_PROC, 96 is the value the
 * push-button procedures require, and 7077 or 7078 come from the grid's cell check boxes.
 */
private NumericVar KEY_STATUS;
private byte[] WINDOW_HANDLE_MEM;
/**
 * IS_XML2WRK_SCREEN_CREATE sets this handle when it displays the window, and it is destroyed after
 * the accept loop ends.
 */
private NumericVar WINDOW_HANDLE;
private byte[] WS_DF_ALL_MEM;
private NumericVar WS_DF_ALL;
private byte[] WS_STD_PREFIX_ALL_MEM;
private NumericVar WS_STD_PREFIX_ALL;
private byte[] WS_XML_PATH_MEM;
/**
 * Any-length copy of the XML Path entry field. The paragraphs read the field back into it before
 * each use, because the user can edit the field at any time.
 */
private PicX WS_XML_PATH;
private byte[] WS_OUTPUT_FOLDER_MEM;
private PicX WS_OUTPUT_FOLDER;
private byte[] GRD_ED_HDL_MEM;
/**
 * Handles of the grid cell editors: GRD_ED_HDL for the column 1 check box, GRD_ED_HDL1 for the
 * column 4 combo box and GRD_ED_HDL0 for the column 5 check box. All three are destroyed after the
 * accept loop.
 */
private NumericVar GRD_ED_HDL;
private byte[] HDIR_MEM;
/**
 * Listing handle from c$list-directory. A value below 1 is treated as an invalid folder; otherwise
 * the handle is passed back to read names and once more after the last name.
 */
private NumericVar HDIR;
private byte[] WS_FILENAME_MEM;
private PicX WS_FILENAME;
private byte[] SCR_GRID_FILES_REC_MEM;
/**
 * One grid row as a 347-byte record: selected flag at 0, XML name at 1, WRK name at 31 and prefix
 * at 61 (30 bytes each), DF flag at 91 and a 255-byte status at 92. Factory.cp and Factory.cmp
 * address these fields by the offsets in this shared buffer.
 */
private PicX SCR_GRID_FILES_REC;
private PicX GR_SELECTED;
private PicX GR_XML_NAME;
private PicX GR_WRK_NAME;
private PicX GR_PREFIX;
private PicX GR_DF;
private PicX GR_STATUS;
private byte[] FNAME_IDX_MEM;
/**
 * Walks backwards through WS_FILENAME from its end to find the last dot.
 */
private NumericVar FNAME_IDX;
private byte[] CMD_LINE_MEM;
/**
 * Holds the process command line in BEF_ROUTINE, then the argument string built for each selected
 * row in RUN_XML2WRK.
 */
private PicX CMD_LINE;
private byte[] GR_NUM_ROWS_MEM;
/**
 * Grid LAST-ROW. Row 1 holds the headings, so every row loop runs from 2 up to this value.
 */
private NumericVar GR_NUM_ROWS;
private byte[] ROW_IDX_MEM;
private NumericVar ROW_IDX;
private byte[] WS_SELECT_ALL_MEM;
private NumericVar WS_SELECT_ALL;
private byte[] RETURN_STATUS_MEM;
/**
 * Text read back from the xml2wrk.return-status environment entry after each XML2WRKCALLER call.
 */
private PicX RETURN_STATUS;
private byte[] WS_READY_TO_GEN_MEM;
/**
 * Eight bytes of readiness state: XML path valid at 0, output path valid at 1, a five-digit count
 * of selected rows at 2, and an XML-files-found flag at 7. TOGGLE_GEN_PB enables Generate only
 * when all three flags are 1 and the count is not zero.
 */
private PicX WS_READY_TO_GEN;
private NumericVar XML_PATH_VALID;
private NumericVar OUTPUT_PATH_VALID;
private NumericVar WS_EFD_SELECTED_COUNT;
private NumericVar XML_FILES_FOUND;
private byte[] WS_GENERATED_COUNT_MEM;
/**
 * Counts the rows for which RUN_XML2WRK attempted a call; the count chooses which closing message
 * is shown.
 */
private NumericVar WS_GENERATED_COUNT;
private byte[] GR_Y_MEM;
/**
 * In GET_XML_FILES, the grid row of the record just added; in the cell check box handlers, the
 * cursor row read from the grid.
 */
private NumericVar GR_Y;
private byte[] G_GR_SELECT_ARRAY_MEM;
private PicX G_GR_SELECT_ARRAY;
private byte[] GR_SEL_ARRAY_IDX_MEM;
private NumericVar GR_SEL_ARRAY_IDX;
/**
 * Per-row selection flags, indexed by grid row number and sized through GR_SEL_ARRAY_IDX.
 * RUN_XML2WRK takes the selection from here, not from the row record it reads from the grid.
 */
private NumericVar GR_SELECT_ARRAY;
private byte[] SEL_BG_COLOR_MEM;
/**
 * Row cursor colors for the grid. They start at -1, and J$GETFROMLAF overwrites them in
 * BEF_CREATE.
 */
private NumericVar SEL_BG_COLOR;
private byte[] SEL_FG_COLOR_MEM;
private NumericVar SEL_FG_COLOR;
private byte[] LABEL_FONT_MEM;
/**
 * Font handles from J$GETFROMLAF. When a lookup leaves 0, BEF_CREATE falls back to a standard
 * font.
 */
private NumericVar LABEL_FONT;
private byte[] LABEL_FONT_BOLD_MEM;
private NumericVar LABEL_FONT_BOLD;
private byte[] EF_FONT_MEM;
private NumericVar EF_FONT;
private byte[] PB_FONT_MEM;
private NumericVar PB_FONT;
private byte[] WS_HINT_MEM;
private PicX WS_HINT;
private byte[] XML2WRKIMG_PNG_MEM;
/**
 * Result of w$bitmap in IS_LOAD_BITMAPS. The bitmap control uses it as BITMAP-HANDLE, and
 * IS_DESTROY_BITMAPS passes it back to w$bitmap.
 */
private NumericVar XML2WRKIMG_PNG;
private byte[] GRD_ED_HDL0_MEM;
private NumericVar GRD_ED_HDL0;
private byte[] GRD_ED_HDL1_MEM;
private NumericVar GRD_ED_HDL1;
private byte[] WS_PREFIX_MEM;
/**
 * Twenty-byte work field for the prefix values offered by the column 4 combo box or written into
 * column 4.
 */
private PicX WS_PREFIX;
private byte[] OPENSAVE_DATA_MEM;
/**
 * 1120-byte parameter block for c$opensavebox. OPNSAV_FILENAME (256 bytes) carries the chosen path
 * back, and the output-folder dialog presets OPNSAV_DEFAULT_DIR with the XML path.
 */
private PicX OPENSAVE_DATA;
private PicX OPNSAV_FILENAME;
private NumericVar OPNSAV_FLAGS;
private PicX OPNSAV_DEFAULT_EXT;
private PicX OPNSAV_TITLE;
private PicX OPNSAV_FILTERS;
private NumericVar OPNSAV_DEFAULT_FILTER;
private PicX OPNSAV_DEFAULT_DIR;
private PicX OPNSAV_BASENAME;
private byte[] W_TITLE_MEM;
/**
 * Window title in 15 bytes: the ten-byte literal XML2WRK_20_TEXT, a two-digit MAJOR_VERSION, " R",
 * then a one-digit MINOR_VERSION. BEF_CREATE fills the digits from SYSTEM_INFORMATION.
 */
private PicX W_TITLE;
private PicX W_TITLE_PREFIX;
private NumericVar MAJOR_VERSION;
private PicX W_TITLE_RELEASE;
private NumericVar MINOR_VERSION;
private byte[] XML2WRK_SCREEN_MEM;
/**
 * Screen and child controls. The constructor declares them and IS_XML2WRK_SCREEN_CREATE displays
 * them.
 */
private BaseGUIControl XML2WRK_SCREEN;
private BaseGUIControl SCR_XML_PATH;
private BaseGUIControl SCR_OUTPUT;
private BaseGUIControl COBFILEIO_LA_1;
private BaseGUIControl COBFILEIO_LA_2;
private BaseGUIControl SCR_PB_EFD_PATH;
private BaseGUIControl SCR_PB_OUTPUT_FOLDER;
private BaseGUIControl SCR_GRID_FILES;
private BaseGUIControl PB_GENERATE;
private BaseGUIControl CB_SELECT_ALL;
private BaseGUIControl COBFILEIO_BI_1;
private BaseGUIControl CB_DF_ALL;
private BaseGUIControl CB_STD_PREFIX_ALL;

final LiteralAll NULL_BYTES_ALL = Factory.getAllLiteral(
    new byte[]{ 0x00 }
  )
  ;
/**
 * Initial value of WFONT_DEVICE.
 */
final NumericLiteralAll ZERO_FIGURATIVE = Factory.getFigurativeZero(
      false
    )
  ;
  static final PicX STD_PREFIX_ALL_TITLE = Factory.getStrLiteral( 
      "Standard Prefix to All" )
    ;
  static final NumericVar NUM_89_S1 = Factory.getNumLiteral( 
      89, 1, 1, false ) 
    ;
  static final PicX DF_ALL_TITLE = Factory.getStrLiteral( 
      "Disambiguate All" )
    ;
  static final PicX GENERATE_TITLE = Factory.getStrLiteral( 
      "Generate" )
    ;
  static final PicX XML_PATH_HINT = Factory.getStrLiteral( 
      "Path to the XML files" )
    ;
  static final PicX SHELL_NOT_FOUND_MSG = Factory.getStrLiteral( 
      "shell not found." )
    ;
  static final PicX ALIGN_U = Factory.getStrLiteral( 
      "U" )
    ;
  static final PicX EFD_BROWSE_HINT = Factory.getStrLiteral( 
      "Browse the EFD Path folder" )
    ;
  static final PicX COMMA = Factory.getStrLiteral( 
      "," )
    ;
  static final NumericVar NUM_91 = Factory.getNumLiteral( 
      91, 2, 0, false ) 
    ;
  static final NumericVar NUM_640_S1 = Factory.getNumLiteral( 
      640, 2, 1, false ) 
    ;
  static final NumericVar NUM_92 = Factory.getNumLiteral( 
      92, 2, 0, false ) 
    ;
  static final PicX DF_CELL_HINT = Factory.getStrLiteral( 
      "Disambiguation Flag" )
    ;
  static final NumericVar NUM_93 = Factory.getNumLiteral( 
      93, 2, 0, false ) 
    ;
  static final PicX SPACE_1_SPACE = Factory.getStrLiteral( 
      " 1 " )
    ;
  static final PicX ADD_OK_MSG = Factory.getStrLiteral( 
      "add successful." )
    ;
  static final NumericVar NUM_96 = Factory.getNumLiteral( 
      96, 2, 0, false ) 
    ;
  static final PicX XML_FILE_HEADING = Factory.getStrLiteral( 
      "XML file" )
    ;
  /**
   * Cell width and height used when the main window is displayed.
   */
  static final NumericVar NUM_10 = Factory.getNumLiteral( 
      10, 2, 0, false ) 
    ;
  /**
   * Foreground color for a status cell whose text does not start with Ok; NUM_2 is used when it
   * does.
   */
  static final NumericVar NUM_12 = Factory.getNumLiteral( 
      12, 2, 0, false ) 
    ;
  static final PicX GUI_NATIVE_STYLE_KEY = Factory.getStrLiteral( 
      "gui.native_style" )
    ;
  /**
   * Heading background of the grid, set on SCR_GRID_FILES in the constructor.
   */
  static final NumericVar HEADING_BG_RGB = Factory.getNumLiteral( 
      13816016, 8, 0, false ) 
    ;
  static final PicX XML2WRK_PREFIX = Factory.getStrLiteral( 
      "XML2WRK " )
    ;
  /**
   * Pattern passed to c$list-directory when scanning the XML folder; SCR_OUTPUT_AFT_PROC uses
   * ALL_FILES_PATTERN instead.
   */
  static final PicX XML_PATTERN = Factory.getStrLiteral( 
      "*.xml" )
    ;
  static final NumericVar NUM_0 = Factory.getNumLiteral( 
      0, 1, 0, false ) 
    ;
  static final PicX DELETE_RECORD_QUESTION = Factory.getStrLiteral( 
      "delete record?" )
    ;
  static final NumericVar NUM_1 = Factory.getNumLiteral( 
      1, 1, 0, false ) 
    ;
  static final PicX MEDIUM_FONT_NAME = Factory.getStrLiteral( 
      "MEDIUM-FONT" )
    ;
  static final NumericVar NUM_104_S1 = Factory.getNumLiteral( 
      104, 2, 1, false ) 
    ;
  static final PicX ADD_RECORD_QUESTION = Factory.getStrLiteral( 
      "add record?" )
    ;
  static final NumericVar NUM_2 = Factory.getNumLiteral( 
      2, 1, 0, false ) 
    ;
  static final NumericVar NUM_3 = Factory.getNumLiteral( 
      3, 1, 0, false ) 
    ;
  static final NumericVar NUM_331_S1 = Factory.getNumLiteral( 
      331, 2, 1, false ) 
    ;
  static final NumericVar NUM_4 = Factory.getNumLiteral( 
      4, 1, 0, false ) 
    ;
  static final NumericVar NUM_5 = Factory.getNumLiteral( 
      5, 1, 0, false ) 
    ;
  static final PicX COMMAND_LABEL = Factory.getStrLiteral( 
      "Command : " )
    ;
  static final PicX XML2WRKIMG_FILE = Factory.getStrLiteral( 
      "xml2wrkimg.png" )
    ;
  static final NumericVar NUM_6 = Factory.getNumLiteral( 
      6, 1, 0, false ) 
    ;
  static final NumericVar NUM_185_S1 = Factory.getNumLiteral( 
      185, 2, 1, false ) 
    ;
  static final PicX NO_MORE_DATA_MSG = Factory.getStrLiteral( 
      "no more data." )
    ;
  static final NumericVar NUM_36_S1 = Factory.getNumLiteral( 
      36, 1, 1, false ) 
    ;
  static final NumericVar NUM_145_S1 = Factory.getNumLiteral( 
      145, 2, 1, false ) 
    ;
  static final NumericVar NUM_180_S1 = Factory.getNumLiteral( 
      180, 2, 1, false ) 
    ;
  static final NumericVar NUM_20 = Factory.getNumLiteral( 
      20, 2, 0, false ) 
    ;
  static final PicX DEFAULT_BCOLOR_VALUE = Factory.getStrLiteral( 
      "-14675438" )
    ;
  static final NumericVar NUM_26 = Factory.getNumLiteral( 
      26, 2, 0, false ) 
    ;
  /**
   * Key status that ends the screen loop.
   */
  static final NumericVar NUM_27 = Factory.getNumLiteral( 
      27, 2, 0, false ) 
    ;
  /**
   * Environment names shared with XML2WRKCALLER. The GUI flag is 0 in command-line mode and 1 from
   * the grid. xml2wrk.arguments, xml2wrk.xml_path and xml2wrk.output_path are set before a call,
   * and xml2wrk.return-status is read after it.
   */
  static final PicX XML2WRK_GUI_ENV = Factory.getStrLiteral( 
      "xml2wrk.gui" )
    ;
  /**
   * Length of IS_MSG_TEXT; used to place the end marker when no line was joined.
   */
  static final NumericVar NUM_250 = Factory.getNumLiteral( 
      250, 3, 0, false ) 
    ;
  static final NumericVar NUM_257 = Factory.getNumLiteral( 
      257, 3, 0, false ) 
    ;
  static final PicX OK_TEXT = Factory.getStrLiteral( 
      "Ok" )
    ;
  /**
   * MAX-TEXT of both path entry fields.
   */
  static final NumericVar NUM_2048 = Factory.getNumLiteral( 
      2048, 4, 0, false ) 
    ;
  static final NumericVar NUM_211_S1 = Factory.getNumLiteral( 
      211, 2, 1, false ) 
    ;
  static final PicX DOT = Factory.getStrLiteral( 
      "." )
    ;
  static final NumericVar NUM_658 = Factory.getNumLiteral( 
      658, 3, 0, false ) 
    ;
  static final PicX UPDATE_RECORD_QUESTION = Factory.getStrLiteral( 
      "update record?" )
    ;
  /**
   * Foreground color of a status cell while the command for its row runs.
   */
  static final NumericVar PROCESSING_COLOR_RGB = Factory.getNumLiteral( 
      16744512, 8, 0, false ) 
    ;
  static final NumericVar NUM_32 = Factory.getNumLiteral( 
      32, 2, 0, false ) 
    ;
  /**
   * EXCEPTION-VALUE of the column 1 cell check box; EXC_OTHER routes key status 7077 to
   * GRID_CHK_BOX_CLICKED, and 7078 below to GRID_DF_BOX_CLICKED.
   */
  static final NumericVar NUM_7077 = Factory.getNumLiteral( 
      7077, 4, 0, false ) 
    ;
  static final PicX ELLIPSIS = Factory.getStrLiteral( 
      "..." )
    ;
  static final NumericVar NUM_7078 = Factory.getNumLiteral( 
      7078, 4, 0, false ) 
    ;
  static final PicX DELETE_OK_MSG = Factory.getStrLiteral( 
      "delete successful." )
    ;
  static final PicX KEY_DUP_MSG = Factory.getStrLiteral( 
      "key duplication." )
    ;
  static final PicX DATA_TYPE_X = Factory.getStrLiteral( 
      "X" )
    ;
  static final PicX PREFIX_HEADING = Factory.getStrLiteral( 
      "Prefix" )
    ;
  static final PicX XML_EXT_SPACE = Factory.getStrLiteral( 
      ".xml " )
    ;
  static final PicX SPACES = Factory.getFigurativeSpace();
  static final PicX DF_HEADING = Factory.getStrLiteral( 
      "DF" )
    ;
  static final PicX BR_TAG = Factory.getStrLiteral( 
      "<br />" )
    ;
  static final NumericVar NUM_23_S1 = Factory.getNumLiteral( 
      23, 1, 1, false ) 
    ;
  static final NumericVar NUM_368_S1 = Factory.getNumLiteral( 
      368, 2, 1, false ) 
    ;
  static final NumericVar NUM_27_S1 = Factory.getNumLiteral( 
      27, 1, 1, false ) 
    ;
  static final NumericVar NUM_138_S1 = Factory.getNumLiteral( 
      138, 2, 1, false ) 
    ;
  static final NumericVar NUM_28_S1 = Factory.getNumLiteral( 
      28, 1, 1, false ) 
    ;
  static final PicX LABEL_FONT_KEY = Factory.getStrLiteral( 
      "Label.font" )
    ;
  static final NumericVar NUM_41 = Factory.getNumLiteral( 
      41, 2, 0, false ) 
    ;
  static final PicX PREFIX_CELL_HINT = Factory.getStrLiteral( 
      "Type your own or select from the Combo-box" )
    ;
  static final PicX TEXTFIELD_FONT_KEY = Factory.getStrLiteral( 
      "TextField.font" )
    ;
  static final PicX OUTPUT_BROWSE_HINT = Factory.getStrLiteral( 
      "Browse the Output Folder" )
    ;
  /**
   * Grid event types tested in COBFILEIO_GR_1_EVT_PROC: 16392 and 16393 go to the begin and finish
   * entry handlers, and 16395 and 16396 both go to the cell-goto handler.
   */
  static final NumericVar NUM_16396 = Factory.getNumLiteral( 
      16396, 5, 0, false ) 
    ;
  static final NumericVar NUM_16395 = Factory.getNumLiteral( 
      16395, 5, 0, false ) 
    ;
  static final NumericVar NUM_46 = Factory.getNumLiteral( 
      46, 2, 0, false ) 
    ;
  static final PicX HTML_OPEN = Factory.getStrLiteral( 
      "<html>" )
    ;
  static final NumericVar NUM_16393 = Factory.getNumLiteral( 
      16393, 5, 0, false ) 
    ;
  static final PicX XML2WRK_20_TEXT = Factory.getStrLiteral( 
      "XML2WRK 20" )
    ;
  static final PicX GUI_CURR_BCOLOR_KEY = Factory.getStrLiteral( 
      "gui.curr_bcolor" )
    ;
  static final PicX RETURN_STATUS_ENV = Factory.getStrLiteral( 
      "xml2wrk.return-status" )
    ;
  static final NumericVar NUM_16392 = Factory.getNumLiteral( 
      16392, 5, 0, false ) 
    ;
  static final PicX ITEM_TEXT = Factory.getStrLiteral( 
      "item" )
    ;
  static final PicX OUTPUT_PATH_ENV = Factory.getStrLiteral( 
      "xml2wrk.output_path" )
    ;
  static final PicX GEN_STATUS_HEADING = Factory.getStrLiteral( 
      "Generation Status" )
    ;
  static final PicX OUTPUT_HINT = Factory.getStrLiteral( 
      "Output path to put the generated .wrk files" )
    ;
  static final PicX FILE_STATUS_LABEL = Factory.getStrLiteral( 
      "file status " )
    ;
  static final PicX ZERO_STR = Factory.getStrLiteral( 
      "0" )
    ;
  static final NumericVar NUM_54 = Factory.getNumLiteral( 
      54, 2, 0, false ) 
    ;
  static final NumericVar NUM_58 = Factory.getNumLiteral( 
      58, 2, 0, false ) 
    ;
  static final NumericVar NUM_MINUS_1 = Factory.getNumLiteral( 
      -1, 1, 0, false ) 
    ;
  static final PicX SPACE = Factory.getStrLiteral( 
      " " )
    ;
  static final NumericVar NUM_398_S1 = Factory.getNumLiteral( 
      398, 2, 1, false ) 
    ;
  static final PicX SELECT_ALL_TITLE = Factory.getStrLiteral( 
      "Select All" )
    ;
  static final PicX LIST_SEL_BG_KEY = Factory.getStrLiteral( 
      "List.selectionBackground" )
    ;
  static final PicX XML_PATH_ENV = Factory.getStrLiteral( 
      "xml2wrk.xml_path" )
    ;
  static final PicX LIST_SEL_FG_KEY = Factory.getStrLiteral( 
      "List.selectionForeground" )
    ;
  static final PicX STATUS_LABEL = Factory.getStrLiteral( 
      "Status : " )
    ;
  static final NumericVar NUM_549_S1 = Factory.getNumLiteral( 
      549, 2, 1, false ) 
    ;
  static final NumericVar NUM_10_S1 = Factory.getNumLiteral( 
      10, 1, 1, false ) 
    ;
  static final PicX ONE_STR = Factory.getStrLiteral( 
      "1" )
    ;
  static final PicX OUTPUT_FOLDER_LABEL = Factory.getStrLiteral( 
      "Output Folder:" )
    ;
  static final NumericVar NUM_588_S1 = Factory.getNumLiteral( 
      588, 2, 1, false ) 
    ;
  static final PicX WRK_EXT = Factory.getStrLiteral( 
      ".wrk" )
    ;
  static final NumericVar NUM_62 = Factory.getNumLiteral( 
      62, 2, 0, false ) 
    ;
  static final PicX ARGUMENTS_ENV = Factory.getStrLiteral( 
      "xml2wrk.arguments" )
    ;
  static final PicX RELEASE_TEXT_R = Factory.getStrLiteral( 
      " R" )
    ;
  static final PicX UPDATE_OK_MSG = Factory.getStrLiteral( 
      "update successful." )
    ;
  static final PicX HTML_CLOSE = Factory.getStrLiteral( 
      "</html>" )
    ;
  static final PicX CRLF = Factory.getStrLiteral( 
      new byte[]{ 0x0d,0x0a }
    )
    ;
  static final PicX SELECT_ALL_HINT = Factory.getStrLiteral( 
      "Select all XML EFD files" )
    ;
  /**
   * Event type that, together with key status 96, makes IS_XML2WRK_SCREEN_EVALUATE_FUNC end the
   * screen loop.
   */
  static final NumericVar NUM_16415 = Factory.getNumLiteral( 
      16415, 5, 0, false ) 
    ;
  static final PicX FILE_PREFIX = Factory.getStrLiteral( 
      "file:" )
    ;
  static final PicX ALL_FILES_PATTERN = Factory.getStrLiteral( 
      "*" )
    ;
  /**
   * Prefix arguments appended in RUN_XML2WRK: " 0 " when the row's prefix is (none), and " 1 "
   * (SPACE_1_SPACE) when the prefix equals the XML name.
   */
  static final PicX SPACE_0_SPACE = Factory.getStrLiteral( 
      " 0 " )
    ;
  static final PicX SMALL_FONT_NAME = Factory.getStrLiteral( 
      "SMALL-FONT" )
    ;
  static final PicX BUTTON_FONT_KEY = Factory.getStrLiteral( 
      "Button.font" )
    ;
  static final NumericVar NUM_615_S1 = Factory.getNumLiteral( 
      615, 2, 1, false ) 
    ;
  static final NumericVar NUM_619_S1 = Factory.getNumLiteral( 
      619, 2, 1, false ) 
    ;
  static final PicX RECORD_NOT_FOUND_MSG = Factory.getStrLiteral( 
      "record not found." )
    ;
  static final PicX ALIGN_C = Factory.getStrLiteral( 
      "C" )
    ;
  static final NumericVar NUM_602_S1 = Factory.getNumLiteral( 
      602, 2, 1, false ) 
    ;
  static final NumericVar NUM_115_S1 = Factory.getNumLiteral( 
      115, 2, 1, false ) 
    ;
  static final NumericVar NUM_151_S1 = Factory.getNumLiteral( 
      151, 2, 1, false ) 
    ;
  static final NumericVar NUM_100 = Factory.getNumLiteral( 
      100, 3, 0, false ) 
    ;
  /**
   * Marks "no prefix" in column 4 and in GR_PREFIX; RUN_XML2WRK turns it into prefix argument 0.
   */
  static final PicX NONE_TEXT = Factory.getStrLiteral( 
      "(none)" )
    ;
  static final NumericVar NUM_101 = Factory.getNumLiteral( 
      101, 3, 0, false ) 
    ;
  static final PicX WRK_FILE_HEADING = Factory.getStrLiteral( 
      "WRK file" )
    ;
  static final NumericVar NUM_106 = Factory.getNumLiteral( 
      106, 3, 0, false ) 
    ;
  static final PicX GENERATE_HINT = Factory.getStrLiteral( 
      "Generate .WRK files for the selected XML files" )
    ;
  static final NumericVar NUM_80 = Factory.getNumLiteral( 
      80, 2, 0, false ) 
    ;
  static final NumericVar NUM_158_S1 = Factory.getNumLiteral( 
      158, 2, 1, false ) 
    ;
  static final NumericVar NUM_8_S1 = Factory.getNumLiteral( 
      8, 1, 1, false ) 
    ;
  static final PicX LF = Factory.getStrLiteral( 
      new byte[]{ 0x0a }
    )
    ;
  static final NumericVar NUM_154_S1 = Factory.getNumLiteral( 
      154, 2, 1, false ) 
    ;
  static final PicX XML_PATH_LABEL = Factory.getStrLiteral( 
      "XML Path:" )
    ;
  static final PicX QUIT_QUESTION = Factory.getStrLiteral( 
      "quit?" )
    ;
  static final NumericVar NUM_116_S1 = Factory.getNumLiteral( 
      116, 2, 1, false ) 
    ;

/**
 * Builds every working variable over its storage buffer, then declares the screen controls without
 * displaying them. Each setExceptionProc, setEventProc and setAfterProc names a range of perform
 * positions for that control: 22 is EXC_PROC, 21 is COBFILEIO_GR_1_EVT_PROC, and 30 is
 * SCR_XML_PATH_AFT_PROC.
 */
public XML2WRK( )
  {
  TERMINAL_ABILITIES_MEM = Factory.getMem( 120 );
  TERMINAL_ABILITIES = Factory.getVarAlphanum(
    TERMINAL_ABILITIES_MEM,
    0, // offset
    120, // length
    false,
    null,  // value rule
    null,
    null,
    "TERMINAL-ABILITIES", // name
    false,
    false
  );
  SYSTEM_INFORMATION_MEM = Factory.getMem( 68 );
  SYSTEM_INFORMATION = Factory.getVarAlphanum(
    SYSTEM_INFORMATION_MEM,
    0, // offset
    68, // length
    false,
    null,  // value rule
    null,
    null,
    "SYSTEM-INFORMATION", // name
    false,
    false
  );
  // Two digits at offset 38 of SYSTEM_INFORMATION, followed by the minor version at 40. BEF_CREATE
  // copies these bytes directly from the shared buffer.
  RUNTIME_MAJOR_VERSION = Factory.getVarDisplayAcu(
    SYSTEM_INFORMATION,
    38, // offset
    2, // length
    false,
    null,  // value rule
    null,
    null,
    "RUNTIME-MAJOR-VERSION", // name
    false,
    2, 0, false, false, false
  );
  RUNTIME_MINOR_VERSION = Factory.getVarDisplayAcu(
    SYSTEM_INFORMATION,
    40, // offset
    2, // length
    false,
    null,  // value rule
    null,
    null,
    "RUNTIME-MINOR-VERSION", // name
    false,
    2, 0, false, false, false
  );
  EVENT_STATUS_MEM = Factory.getMem( 25 );
  EVENT_STATUS = Factory.getVarAlphanum(
    EVENT_STATUS_MEM,
    0, // offset
    25, // length
    false,
    null,  // value rule
    null,
    null,
    "EVENT-STATUS", // name
    false,
    false
  );
  // EVENT_TYPE and the fields after it overlay EVENT_STATUS, so every accept that rewrites
  // EVENT_STATUS also changes what these fields read.
  EVENT_TYPE = Factory.getVarCompX(
    EVENT_STATUS,
    0, // offset
    4, // length
    false,
    null,  // value rule
    null,
    null,
    "EVENT-TYPE", // name
    false,
    9, 0, false, false, false
  );
  EVENT_DATA_1 = Factory.getVarCompN(
    EVENT_STATUS,
    14, // offset
    2, // length
    false,
    null,  // value rule
    null,
    null,
    "EVENT-DATA-1", // name
    false,
    5, 0, true, false, false
  );
  EVENT_DATA_2 = Factory.getVarCompN(
    EVENT_STATUS,
    16, // offset
    8, // length
    false,
    null,  // value rule
    null,
    null,
    "EVENT-DATA-2", // name
    false,
    18, 0, true, false, false
  );
  EVENT_ACTION = Factory.getVarCompX(
    EVENT_STATUS,
    24, // offset
    1, // length
    false,
    null,  // value rule
    null,
    null,
    "EVENT-ACTION", // name
    false,
    2, 0, false, false, false
  );
  SCREEN_CONTROL_MEM = Factory.getMem( 10 );
  SCREEN_CONTROL = Factory.getVarAlphanum(
    SCREEN_CONTROL_MEM,
    0, // offset
    10, // length
    false,
    null,  // value rule
    null,
    null,
    "SCREEN-CONTROL", // name
    false,
    false
  );
  ACCEPT_CONTROL = Factory.getVarDisplayAcu(
    SCREEN_CONTROL,
    0, // offset
    1, // length
    false,
    null,  // value rule
    null,
    null,
    "ACCEPT-CONTROL", // name
    false,
    1, 0, false, false, false
  );
  WFONT_DATA_MEM = Factory.getMem( 62 );
  WFONT_DATA = Factory.getVarAlphanum(
    WFONT_DATA_MEM,
    0, // offset
    62, // length
    false,
    null,  // value rule
    null,
    null,
    "WFONT-DATA", // name
    false,
    false
  );
  WFONT_FACE_DATA = Factory.getVarAlphanum(
    WFONT_DATA,
    0, // offset
    45, // length
    false,
    null,  // value rule
    null,
    null,
    "WFONT-FACE-DATA", // name
    false,
    false
  );
  WFONT_DEVICE = Factory.getVarObject(
    WFONT_FACE_DATA,
    0, // offset
    4, // length
    false,
    ZERO_FIGURATIVE,  // value rule
    null,
    null,
    "WFONT-DEVICE", // name
    false,
    10, 0, false, false, false
  );
  WFONT_NAME = Factory.getVarAlphanum(
    WFONT_FACE_DATA,
    4, // offset
    33, // length
    false,
    null,  // value rule
    null,
    null,
    "WFONT-NAME", // name
    false,
    false
  );
  WFONT_CHAR_SET = Factory.getVarCompX(
    WFONT_FACE_DATA,
    37, // offset
    1, // length
    false,
    null,  // value rule
    null,
    null,
    "WFONT-CHAR-SET", // name
    false,
    2, 0, false, false, false
  );
  WFONT_SIZE = Factory.getVarCompX(
    WFONT_FACE_DATA,
    38, // offset
    1, // length
    false,
    null,  // value rule
    null,
    null,
    "WFONT-SIZE", // name
    false,
    2, 0, false, false, false
  );
  WFONT_BOLD_STATE = Factory.getVarCompX(
    WFONT_FACE_DATA,
    39, // offset
    1, // length
    false,
    null,  // value rule
    null,
    null,
    "WFONT-BOLD-STATE", // name
    false,
    2, 0, false, false, false
  );
  WFONT_ITALIC_STATE = Factory.getVarCompX(
    WFONT_FACE_DATA,
    40, // offset
    1, // length
    false,
    null,  // value rule
    null,
    null,
    "WFONT-ITALIC-STATE", // name
    false,
    2, 0, false, false, false
  );
  WFONT_UNDERLINE_STATE = Factory.getVarCompX(
    WFONT_FACE_DATA,
    41, // offset
    1, // length
    false,
    null,  // value rule
    null,
    null,
    "WFONT-UNDERLINE-STATE", // name
    false,
    2, 0, false, false, false
  );
  WFONT_STRIKEOUT_STATE = Factory.getVarCompX(
    WFONT_FACE_DATA,
    42, // offset
    1, // length
    false,
    null,  // value rule
    null,
    null,
    "WFONT-STRIKEOUT-STATE", // name
    false,
    2, 0, false, false, false
  );
  WFONT_PITCH_STATE = Factory.getVarCompX(
    WFONT_FACE_DATA,
    43, // offset
    1, // length
    false,
    null,  // value rule
    null,
    null,
    "WFONT-PITCH-STATE", // name
    false,
    2, 0, false, false, false
  );
  WFONT_FAMILY = Factory.getVarCompX(
    WFONT_FACE_DATA,
    44, // offset
    1, // length
    false,
    null,  // value rule
    null,
    null,
    "WFONT-FAMILY", // name
    false,
    2, 0, false, false, false
  );
  WFONT_CHOOSE_DATA = Factory.getVarAlphanum(
    WFONT_DATA,
    45, // offset
    7, // length
    false,
    null,  // value rule
    null,
    null,
    "WFONT-CHOOSE-DATA", // name
    false,
    false
  );
  // These offsets are counted from the start of WFONT_DATA's buffer, not from WFONT_CHOOSE_DATA.
  // For example, WFONT_CHOOSE_FLAGS at 45 is the first byte of WFONT_CHOOSE_DATA, which itself
  // starts at 45.
  WFONT_CHOOSE_FLAGS = Factory.getVarCompX(
    WFONT_CHOOSE_DATA,
    45, // offset
    1, // length
    false,
    null,  // value rule
    null,
    null,
    "WFONT-CHOOSE-FLAGS", // name
    false,
    2, 0, false, false, false
  );
  WFONT_CHOOSE_MIN_SIZE = Factory.getVarCompX(
    WFONT_CHOOSE_DATA,
    46, // offset
    1, // length
    false,
    null,  // value rule
    null,
    null,
    "WFONT-CHOOSE-MIN-SIZE", // name
    false,
    2, 0, false, false, false
  );
  WFONT_CHOOSE_MAX_SIZE = Factory.getVarCompX(
    WFONT_CHOOSE_DATA,
    47, // offset
    1, // length
    false,
    null,  // value rule
    null,
    null,
    "WFONT-CHOOSE-MAX-SIZE", // name
    false,
    2, 0, false, false, false
  );
  WFONT_CHOOSE_RED = Factory.getVarCompX(
    WFONT_CHOOSE_DATA,
    48, // offset
    1, // length
    false,
    null,  // value rule
    null,
    null,
    "WFONT-CHOOSE-RED", // name
    false,
    2, 0, false, false, false
  );
  WFONT_CHOOSE_GREEN = Factory.getVarCompX(
    WFONT_CHOOSE_DATA,
    49, // offset
    1, // length
    false,
    null,  // value rule
    null,
    null,
    "WFONT-CHOOSE-GREEN", // name
    false,
    2, 0, false, false, false
  );
  WFONT_CHOOSE_BLUE = Factory.getVarCompX(
    WFONT_CHOOSE_DATA,
    50, // offset
    1, // length
    false,
    null,  // value rule
    null,
    null,
    "WFONT-CHOOSE-BLUE", // name
    false,
    2, 0, false, false, false
  );
  WFONT_CHOOSE_COLOR_NUM = Factory.getVarCompX(
    WFONT_CHOOSE_DATA,
    51, // offset
    1, // length
    false,
    null,  // value rule
    null,
    null,
    "WFONT-CHOOSE-COLOR-NUM", // name
    false,
    2, 0, false, false, false
  );
  WFONT_ANGLE = Factory.getVarCompX(
    WFONT_DATA,
    52, // offset
    2, // length
    false,
    null,  // value rule
    null,
    null,
    "WFONT-ANGLE", // name
    false,
    4, 0, false, false, false
  );
  WFONT_SCALE_X = Factory.getVarFloat(
    WFONT_DATA,
    54, // offset
    4, // length
    false,
    NUM_0,  // value rule
    null,
    null,
    "WFONT-SCALE-X", // name
    false,
    13, 0, true, false, false
  );
  WFONT_SCALE_Y = Factory.getVarFloat(
    WFONT_DATA,
    58, // offset
    4, // length
    false,
    NUM_0,  // value rule
    null,
    null,
    "WFONT-SCALE-Y", // name
    false,
    13, 0, true, false, false
  );
  EXTEND_STAT_MEM = Factory.getMem( 12 );
  EXTEND_STAT = Factory.getVarAlphanum(
    EXTEND_STAT_MEM,
    0, // offset
    12, // length
    false,
    null,  // value rule
    null,
    null,
    "EXTEND-STAT", // name
    false,
    false
  );
  PRIMARY_ERROR = Factory.getVarAlphanum(
    EXTEND_STAT,
    0, // offset
    2, // length
    false,
    null,  // value rule
    null,
    null,
    "PRIMARY-ERROR", // name
    false,
    false
  );
  SECONDARY_ERROR = Factory.getVarAlphanum(
    EXTEND_STAT,
    2, // offset
    10, // length
    false,
    null,  // value rule
    null,
    null,
    "SECONDARY-ERROR", // name
    false,
    false
  );
  TEXT_MESSAGE_MEM = Factory.getMem( 40 );
  TEXT_MESSAGE = Factory.getVarAlphanum(
    TEXT_MESSAGE_MEM,
    0, // offset
    40, // length
    false,
    null,  // value rule
    null,
    null,
    "TEXT-MESSAGE", // name
    false,
    false
  );
  W_IS_SHOW_MSG_MEM = Factory.getMem( 35 );
  W_IS_SHOW_MSG = Factory.getVarAlphanum(
    W_IS_SHOW_MSG_MEM,
    0, // offset
    35, // length
    false,
    null,  // value rule
    null,
    null,
    "W-IS-SHOW-MSG", // name
    false,
    false
  );
  IS_MSG_ID = Factory.getVarDisplayAcu(
    W_IS_SHOW_MSG,
    2, // offset
    3, // length
    false,
    null,  // value rule
    null,
    null,
    "IS-MSG-ID", // name
    false,
    3, 0, false, false, false
  );
  IS_ERR_FILE = Factory.getVarAlphanum(
    W_IS_SHOW_MSG,
    5, // offset
    30, // length
    false,
    null,  // value rule
    null,
    null,
    "IS-ERR-FILE", // name
    false,
    false
  );
  IS_MSG_BOX_MEM = Factory.getMem( 498 );
  IS_MSG_BOX = Factory.getVarAlphanum(
    IS_MSG_BOX_MEM,
    0, // offset
    498, // length
    false,
    null,  // value rule
    null,
    null,
    "IS-MSG-BOX", // name
    false,
    false
  );
  // The four one-byte settings start at 1. IS_SHOW_MSG overwrites icon and button type for each
  // message; the default button keeps its initial value.
  IS_ICON_TYPE = Factory.getVarDisplayAcu(
    IS_MSG_BOX,
    0, // offset
    1, // length
    false,
    NUM_1,  // value rule
    null,
    null,
    "IS-ICON-TYPE", // name
    false,
    1, 0, false, false, false
  );
  IS_DEFAULT_BUTTON = Factory.getVarDisplayAcu(
    IS_MSG_BOX,
    1, // offset
    1, // length
    false,
    NUM_1,  // value rule
    null,
    null,
    "IS-DEFAULT-BUTTON", // name
    false,
    1, 0, false, false, false
  );
  IS_BUTTON_TYPE = Factory.getVarDisplayAcu(
    IS_MSG_BOX,
    2, // offset
    1, // length
    false,
    NUM_1,  // value rule
    null,
    null,
    "IS-BUTTON-TYPE", // name
    false,
    1, 0, false, false, false
  );
  IS_RETURN_VALUE = Factory.getVarDisplayAcu(
    IS_MSG_BOX,
    3, // offset
    1, // length
    false,
    NUM_1,  // value rule
    null,
    null,
    "IS-RETURN-VALUE", // name
    false,
    1, 0, false, false, false
  );
  IS_MSG_1 = Factory.getVarAlphanum(
    IS_MSG_BOX,
    4, // offset
    80, // length
    false,
    null,  // value rule
    null,
    null,
    "IS-MSG-1", // name
    false,
    false
  );
  IS_MSG_2 = Factory.getVarAlphanum(
    IS_MSG_BOX,
    84, // offset
    80, // length
    false,
    null,  // value rule
    null,
    null,
    "IS-MSG-2", // name
    false,
    false
  );
  IS_MSG_3 = Factory.getVarAlphanum(
    IS_MSG_BOX,
    164, // offset
    80, // length
    false,
    null,  // value rule
    null,
    null,
    "IS-MSG-3", // name
    false,
    false
  );
  IS_MSG_TEXT = Factory.getVarAlphanum(
    IS_MSG_BOX,
    244, // offset
    250, // length
    false,
    null,  // value rule
    null,
    null,
    "IS-MSG-TEXT", // name
    false,
    false
  );
  IS_TEXT_PTR = Factory.getVarCompN(
    IS_MSG_BOX,
    494, // offset
    2, // length
    false,
    null,  // value rule
    null,
    null,
    "IS-TEXT-PTR", // name
    false,
    5, 0, true, false, false
  );
  IS_SIZE = Factory.getVarCompN(
    IS_MSG_BOX,
    496, // offset
    2, // length
    false,
    null,  // value rule
    null,
    null,
    "IS-SIZE", // name
    false,
    5, 0, true, false, false
  );
  KEY_STATUS_MEM = Factory.getMem( 4 );
  KEY_STATUS = Factory.getVarDisplayAcu(
    KEY_STATUS_MEM,
    0, // offset
    4, // length
    false,
    NUM_0,  // value rule
    null,
    null,
    "KEY-STATUS", // name
    false,
    4, 0, false, false, false
  );
  WINDOW_HANDLE_MEM = Factory.getMem( 4 );
  WINDOW_HANDLE = Factory.getVarObject(
    WINDOW_HANDLE_MEM,
    0, // offset
    4, // length
    false,
    null,  // value rule
    null,
    null,
    "WINDOW-HANDLE", // name
    false,
    10, 0, false, false, false
  );
  WS_DF_ALL_MEM = Factory.getMem( 1 );
  WS_DF_ALL = Factory.getVarDisplayAcu(
    WS_DF_ALL_MEM,
    0, // offset
    1, // length
    false,
    null,  // value rule
    null,
    null,
    "WS-DF-ALL", // name
    false,
    1, 0, false, false, false
  );
  WS_STD_PREFIX_ALL_MEM = Factory.getMem( 1 );
  WS_STD_PREFIX_ALL = Factory.getVarDisplayAcu(
    WS_STD_PREFIX_ALL_MEM,
    0, // offset
    1, // length
    false,
    null,  // value rule
    null,
    null,
    "WS-STD-PREFIX-ALL", // name
    false,
    1, 0, false, false, false
  );
  WS_XML_PATH_MEM = Factory.getMem( 0 );
  WS_XML_PATH = Factory.getVarXAnyLength(
    WS_XML_PATH_MEM,
    0, // offset
    0,
    false,
    null,  // value rule
    null,
    null,
    "WS-XML-PATH", // name
    false,
    false
   );
  WS_OUTPUT_FOLDER_MEM = Factory.getMem( 0 );
  WS_OUTPUT_FOLDER = Factory.getVarXAnyLength(
    WS_OUTPUT_FOLDER_MEM,
    0, // offset
    0,
    false,
    null,  // value rule
    null,
    null,
    "WS-OUTPUT-FOLDER", // name
    false,
    false
   );
  GRD_ED_HDL_MEM = Factory.getMem( 4 );
  GRD_ED_HDL = Factory.getVarObject(
    GRD_ED_HDL_MEM,
    0, // offset
    4, // length
    false,
    null,  // value rule
    null,
    null,
    "GRD-ED-HDL", // name
    false,
    10, 0, false, false, false
  );
  HDIR_MEM = Factory.getMem( 4 );
  HDIR = Factory.getVarObject(
    HDIR_MEM,
    0, // offset
    4, // length
    false,
    null,  // value rule
    null,
    null,
    "HDIR", // name
    false,
    10, 0, false, false, false
  );
  WS_FILENAME_MEM = Factory.getMem( 0 );
  WS_FILENAME = Factory.getVarXAnyLength(
    WS_FILENAME_MEM,
    0, // offset
    0,
    false,
    null,  // value rule
    null,
    null,
    "WS-FILENAME", // name
    false,
    false
   );
  // The length 347 equals 1 + 30 + 30 + 30 + 1 + 255, the sum of the six row fields defined next.
  SCR_GRID_FILES_REC_MEM = Factory.getMem( 347 );
  SCR_GRID_FILES_REC = Factory.getVarAlphanum(
    SCR_GRID_FILES_REC_MEM,
    0, // offset
    347, // length
    false,
    null,  // value rule
    null,
    null,
    "SCR-GRID-FILES-REC", // name
    false,
    false
  );
  GR_SELECTED = Factory.getVarAlphanum(
    SCR_GRID_FILES_REC,
    0, // offset
    1, // length
    false,
    null,  // value rule
    null,
    null,
    "GR-SELECTED", // name
    false,
    false
  );
  GR_XML_NAME = Factory.getVarAlphanum(
    SCR_GRID_FILES_REC,
    1, // offset
    30, // length
    false,
    null,  // value rule
    null,
    null,
    "GR-XML-NAME", // name
    false,
    false
  );
  GR_WRK_NAME = Factory.getVarAlphanum(
    SCR_GRID_FILES_REC,
    31, // offset
    30, // length
    false,
    null,  // value rule
    null,
    null,
    "GR-WRK-NAME", // name
    false,
    false
  );
  GR_PREFIX = Factory.getVarAlphanum(
    SCR_GRID_FILES_REC,
    61, // offset
    30, // length
    false,
    null,  // value rule
    null,
    null,
    "GR-PREFIX", // name
    false,
    false
  );
  GR_DF = Factory.getVarAlphanum(
    SCR_GRID_FILES_REC,
    91, // offset
    1, // length
    false,
    null,  // value rule
    null,
    null,
    "GR-DF", // name
    false,
    false
  );
  GR_STATUS = Factory.getVarAlphanum(
    SCR_GRID_FILES_REC,
    92, // offset
    255, // length
    false,
    null,  // value rule
    null,
    null,
    "GR-STATUS", // name
    false,
    false
  );
  FNAME_IDX_MEM = Factory.getMem( 5 );
  FNAME_IDX = Factory.getVarDisplayAcu(
    FNAME_IDX_MEM,
    0, // offset
    5, // length
    false,
    null,  // value rule
    null,
    null,
    "FNAME-IDX", // name
    false,
    5, 0, false, false, false
  );
  CMD_LINE_MEM = Factory.getMem( 0 );
  CMD_LINE = Factory.getVarXAnyLength(
    CMD_LINE_MEM,
    0, // offset
    0,
    false,
    null,  // value rule
    null,
    null,
    "CMD-LINE", // name
    false,
    false
   );
  GR_NUM_ROWS_MEM = Factory.getMem( 5 );
  GR_NUM_ROWS = Factory.getVarDisplayAcu(
    GR_NUM_ROWS_MEM,
    0, // offset
    5, // length
    false,
    null,  // value rule
    null,
    null,
    "GR-NUM-ROWS", // name
    false,
    5, 0, false, false, false
  );
  ROW_IDX_MEM = Factory.getMem( 5 );
  ROW_IDX = Factory.getVarDisplayAcu(
    ROW_IDX_MEM,
    0, // offset
    5, // length
    false,
    null,  // value rule
    null,
    null,
    "ROW-IDX", // name
    false,
    5, 0, false, false, false
  );
  WS_SELECT_ALL_MEM = Factory.getMem( 1 );
  WS_SELECT_ALL = Factory.getVarDisplayAcu(
    WS_SELECT_ALL_MEM,
    0, // offset
    1, // length
    false,
    null,  // value rule
    null,
    null,
    "WS-SELECT-ALL", // name
    false,
    1, 0, false, false, false
  );
  RETURN_STATUS_MEM = Factory.getMem( 0 );
  RETURN_STATUS = Factory.getVarXAnyLength(
    RETURN_STATUS_MEM,
    0, // offset
    0,
    false,
    null,  // value rule
    null,
    null,
    "RETURN-STATUS", // name
    false,
    false
   );
  WS_READY_TO_GEN_MEM = Factory.getMem( 8 );
  WS_READY_TO_GEN = Factory.getVarAlphanum(
    WS_READY_TO_GEN_MEM,
    0, // offset
    8, // length
    false,
    null,  // value rule
    null,
    null,
    "WS-READY-TO-GEN", // name
    false,
    false
  );
  XML_PATH_VALID = Factory.getVarDisplayAcu(
    WS_READY_TO_GEN,
    0, // offset
    1, // length
    false,
    null,  // value rule
    null,
    null,
    null, // name
    false,
    1, 0, false, false, false
   );
  OUTPUT_PATH_VALID = Factory.getVarDisplayAcu(
    WS_READY_TO_GEN,
    1, // offset
    1, // length
    false,
    null,  // value rule
    null,
    null,
    null, // name
    false,
    1, 0, false, false, false
   );
  WS_EFD_SELECTED_COUNT = Factory.getVarDisplayAcu(
    WS_READY_TO_GEN,
    2, // offset
    5, // length
    false,
    null,  // value rule
    null,
    null,
    "WS-EFD-SELECTED-COUNT", // name
    false,
    5, 0, false, false, false
  );
  XML_FILES_FOUND = Factory.getVarDisplayAcu(
    WS_READY_TO_GEN,
    7, // offset
    1, // length
    false,
    null,  // value rule
    null,
    null,
    null, // name
    false,
    1, 0, false, false, false
   );
  WS_GENERATED_COUNT_MEM = Factory.getMem( 5 );
  WS_GENERATED_COUNT = Factory.getVarDisplayAcu(
    WS_GENERATED_COUNT_MEM,
    0, // offset
    5, // length
    false,
    null,  // value rule
    null,
    null,
    "WS-GENERATED-COUNT", // name
    false,
    5, 0, false, false, false
  );
  GR_Y_MEM = Factory.getMem( 5 );
  GR_Y = Factory.getVarDisplayAcu(
    GR_Y_MEM,
    0, // offset
    5, // length
    false,
    null,  // value rule
    null,
    null,
    "GR-Y", // name
    false,
    5, 0, false, false, false
  );
  // The table starts with zero length. GR_SELECT_ARRAY is laid over it with one-byte entries and
  // made dynamic on GR_SEL_ARRAY_IDX.
  G_GR_SELECT_ARRAY_MEM = Factory.getMem( 0 );
  G_GR_SELECT_ARRAY = Factory.getVarAlphanum(
    G_GR_SELECT_ARRAY_MEM,
    0, // offset
    0, // length
    false,
    null,  // value rule
    null,
    null,
    "G-GR-SELECT-ARRAY", // name
    false,
    false
   );
  GR_SEL_ARRAY_IDX_MEM = Factory.getMem( 4 );
  GR_SEL_ARRAY_IDX = Factory.getVarInt(
    GR_SEL_ARRAY_IDX_MEM,
    0, // offset
    4, // length
    false,
    null,  // value rule
    null,
    null,
    "GR-SEL-ARRAY-IDX", // name
    false,
    9, 0, false, false, false
  );
  GR_SELECT_ARRAY = Factory.getVarDisplayAcu(
    G_GR_SELECT_ARRAY,
    0,
    1,
    false,
    null, // value rule
    new int[]{ 0 },
    new int[]{ 0 },
    "GR-SELECT-ARRAY", // name
    false,
    1, 0, false, false, false
  );
  // the selection array grows with GR-SEL-ARRAY-IDX
  GR_SELECT_ARRAY.setDynamic( GR_SEL_ARRAY_IDX, 0, false, null );
  SEL_BG_COLOR_MEM = Factory.getMem( 9 );
  SEL_BG_COLOR = Factory.getVarDisplayAcu(
    SEL_BG_COLOR_MEM,
    0, // offset
    9, // length
    false,
    NUM_MINUS_1,  // value rule
    null,
    null,
    "SEL-BG-COLOR", // name
    false,
    9, 0, true, false, false
  );
  SEL_FG_COLOR_MEM = Factory.getMem( 9 );
  SEL_FG_COLOR = Factory.getVarDisplayAcu(
    SEL_FG_COLOR_MEM,
    0, // offset
    9, // length
    false,
    NUM_MINUS_1,  // value rule
    null,
    null,
    "SEL-FG-COLOR", // name
    false,
    9, 0, true, false, false
  );
  LABEL_FONT_MEM = Factory.getMem( 4 );
  LABEL_FONT = Factory.getVarObject(
    LABEL_FONT_MEM,
    0, // offset
    4, // length
    false,
    null,  // value rule
    null,
    null,
    "LABEL-FONT", // name
    false,
    10, 0, false, false, false
  );
  LABEL_FONT_BOLD_MEM = Factory.getMem( 4 );
  LABEL_FONT_BOLD = Factory.getVarObject(
    LABEL_FONT_BOLD_MEM,
    0, // offset
    4, // length
    false,
    null,  // value rule
    null,
    null,
    "LABEL-FONT-BOLD", // name
    false,
    10, 0, false, false, false
  );
  EF_FONT_MEM = Factory.getMem( 4 );
  EF_FONT = Factory.getVarObject(
    EF_FONT_MEM,
    0, // offset
    4, // length
    false,
    null,  // value rule
    null,
    null,
    "EF-FONT", // name
    false,
    10, 0, false, false, false
  );
  PB_FONT_MEM = Factory.getMem( 4 );
  PB_FONT = Factory.getVarObject(
    PB_FONT_MEM,
    0, // offset
    4, // length
    false,
    null,  // value rule
    null,
    null,
    "PB-FONT", // name
    false,
    10, 0, false, false, false
  );
  WS_HINT_MEM = Factory.getMem( 0 );
  WS_HINT = Factory.getVarXAnyLength(
    WS_HINT_MEM,
    0, // offset
    0,
    false,
    null,  // value rule
    null,
    null,
    "WS-HINT", // name
    false,
    false
   );
  XML2WRKIMG_PNG_MEM = Factory.getMem( 4 );
  XML2WRKIMG_PNG = Factory.getVarBinary(
    XML2WRKIMG_PNG_MEM,
    0,
    4,
    false,
    null, // value rule
    null,
    null,
    "XML2WRKIMG-PNG", // name
    false,
    9, 0, true, false, false, false  );
  GRD_ED_HDL0_MEM = Factory.getMem( 4 );
  GRD_ED_HDL0 = Factory.getVarObject(
    GRD_ED_HDL0_MEM,
    0, // offset
    4, // length
    false,
    null,  // value rule
    null,
    null,
    "GRD-ED-HDL0", // name
    false,
    10, 0, false, false, false
  );
  GRD_ED_HDL1_MEM = Factory.getMem( 4 );
  GRD_ED_HDL1 = Factory.getVarObject(
    GRD_ED_HDL1_MEM,
    0, // offset
    4, // length
    false,
    null,  // value rule
    null,
    null,
    "GRD-ED-HDL1", // name
    false,
    10, 0, false, false, false
  );
  WS_PREFIX_MEM = Factory.getMem( 20 );
  WS_PREFIX = Factory.getVarAlphanum(
    WS_PREFIX_MEM,
    0, // offset
    20, // length
    false,
    null,  // value rule
    null,
    null,
    "WS-PREFIX", // name
    false,
    false
  );
  OPENSAVE_DATA_MEM = Factory.getMem( 1120 );
  OPENSAVE_DATA = Factory.getVarAlphanum(
    OPENSAVE_DATA_MEM,
    0, // offset
    1120, // length
    false,
    null,  // value rule
    null,
    null,
    "OPENSAVE-DATA", // name
    false,
    false
  );
  OPNSAV_FILENAME = Factory.getVarAlphanum(
    OPENSAVE_DATA,
    0, // offset
    256, // length
    false,
    null,  // value rule
    null,
    null,
    "OPNSAV-FILENAME", // name
    false,
    false
  );
  OPNSAV_FLAGS = Factory.getVarCompX(
    OPENSAVE_DATA,
    256, // offset
    2, // length
    false,
    NUM_0,  // value rule
    null,
    null,
    "OPNSAV-FLAGS", // name
    false,
    4, 0, false, false, false
  );
  OPNSAV_DEFAULT_EXT = Factory.getVarAlphanum(
    OPENSAVE_DATA,
    258, // offset
    12, // length
    false,
    null,  // value rule
    null,
    null,
    "OPNSAV-DEFAULT-EXT", // name
    false,
    false
  );
  OPNSAV_TITLE = Factory.getVarAlphanum(
    OPENSAVE_DATA,
    270, // offset
    80, // length
    false,
    null,  // value rule
    null,
    null,
    "OPNSAV-TITLE", // name
    false,
    false
  );
  OPNSAV_FILTERS = Factory.getVarAlphanum(
    OPENSAVE_DATA,
    350, // offset
    512, // length
    false,
    null,  // value rule
    null,
    null,
    "OPNSAV-FILTERS", // name
    false,
    false
  );
  OPNSAV_DEFAULT_FILTER = Factory.getVarCompX(
    OPENSAVE_DATA,
    862, // offset
    2, // length
    false,
    NUM_0,  // value rule
    null,
    null,
    "OPNSAV-DEFAULT-FILTER", // name
    false,
    4, 0, false, false, false
  );
  OPNSAV_DEFAULT_DIR = Factory.getVarAlphanum(
    OPENSAVE_DATA,
    864, // offset
    128, // length
    false,
    null,  // value rule
    null,
    null,
    "OPNSAV-DEFAULT-DIR", // name
    false,
    false
  );
  OPNSAV_BASENAME = Factory.getVarAlphanum(
    OPENSAVE_DATA,
    992, // offset
    128, // length
    false,
    null,  // value rule
    null,
    null,
    "OPNSAV-BASENAME", // name
    false,
    false
  );
  W_TITLE_MEM = Factory.getMem( 15 );
  W_TITLE = Factory.getVarAlphanum(
    W_TITLE_MEM,
    0, // offset
    15, // length
    false,
    null,  // value rule
    null,
    null,
    "W-TITLE", // name
    false,
    false
  );
  // The title parts start with XML2WRK_20_TEXT and " R"; the version digits between them stay
  // unset until BEF_CREATE fills them.
  W_TITLE_PREFIX = Factory.getVarAlphanum(
    W_TITLE,
    0, // offset
    10, // length
    false,
    XML2WRK_20_TEXT,  // value rule
    null,
    null,
    null, // name
    false,
    false
   );
  MAJOR_VERSION = Factory.getVarDisplayAcu(
    W_TITLE,
    10, // offset
    2, // length
    false,
    null,  // value rule
    null,
    null,
    "MAJOR-VERSION", // name
    false,
    2, 0, false, false, false
  );
  W_TITLE_RELEASE = Factory.getVarAlphanum(
    W_TITLE,
    12, // offset
    2, // length
    false,
    RELEASE_TEXT_R,  // value rule
    null,
    null,
    null, // name
    false,
    false
   );
  MINOR_VERSION = Factory.getVarDisplayAcu(
    W_TITLE,
    14, // offset
    1, // length
    false,
    null,  // value rule
    null,
    null,
    "MINOR-VERSION", // name
    false,
    1, 0, false, false, false
  );
  // Sets the program name on the shared GUI environment before any control is declared.
  ScrFactory.getGUIEnviroment().setProgName("XML2WRK");
  XML2WRK_SCREEN_MEM = Factory.getMem( 0 );
  // The screen itself. Each control below passes it as parent, and uses exception procedure 22
  // unless it names another.
  XML2WRK_SCREEN = ScrFactory.getControl("XML2WRK_SCREEN", null, null)
    .setStyle("TEMPORARY")
      .setPrompt(true)
      .setExceptionProc(this, 22, 22)
    .endDeclaration();
  // Leaving the XML path field runs perform position 30, SCR_XML_PATH_AFT_PROC, which rescans the
  // folder.
  SCR_XML_PATH = ScrFactory.getGUIEntryField("SCR_XML_PATH", XML2WRK_SCREEN)
    .setStyle("BOXED")
      .setFont( (CobValue) EF_FONT)
      .setLinesInCell(true)
      .setSizesInCell(true)
      .setSize(NUM_27_S1.num().floatValue(), NUM_398_S1.num().floatValue())
      .setAtColumn(NUM_180_S1.num().floatValue())
      .setAtLine(NUM_115_S1.num().floatValue())
      .setId(1.0F)
      .setPrompt(true)
      .setAfterProc(this, 30, 30)
      .setExceptionProc(this, 22, 22)
      .setProp("HINT", XML_PATH_HINT)
      .setProp("MAX-TEXT", NUM_2048)
    .endDeclaration();
  // Leaving the output field runs position 32, SCR_OUTPUT_AFT_PROC, which checks that the folder
  // can be listed.
  SCR_OUTPUT = ScrFactory.getGUIEntryField("SCR_OUTPUT", XML2WRK_SCREEN)
    .setStyle("BOXED")
      .setFont( (CobValue) EF_FONT)
      .setLinesInCell(true)
      .setSizesInCell(true)
      .setSize(NUM_27_S1.num().floatValue(), NUM_398_S1.num().floatValue())
      .setAtColumn(NUM_180_S1.num().floatValue())
      .setAtLine(NUM_154_S1.num().floatValue())
      .setId(2.0F)
      .setPrompt(true)
      .setAfterProc(this, 32, 32)
      .setExceptionProc(this, 22, 22)
      .setProp("HINT", OUTPUT_HINT)
      .setProp("MAX-TEXT", NUM_2048)
    .endDeclaration();
  COBFILEIO_LA_1 = ScrFactory.getGUILabel("COBFILEIO_LA_1", XML2WRK_SCREEN)
    .setFont( (CobValue) LABEL_FONT)
      .setLinesInCell(true)
      .setSizesInCell(true)
      .setSize(NUM_28_S1.num().floatValue(), NUM_145_S1.num().floatValue())
      .setAtColumn(NUM_23_S1.num().floatValue())
      .setAtLine(NUM_116_S1.num().floatValue())
      .setId(4.0F)
      .setTitle(XML_PATH_LABEL)
      .setPrompt(true)
      .setExceptionProc(this, 22, 22)
    .endDeclaration();
  COBFILEIO_LA_2 = ScrFactory.getGUILabel("COBFILEIO_LA_2", XML2WRK_SCREEN)
    .setFont( (CobValue) LABEL_FONT)
      .setLinesInCell(true)
      .setSizesInCell(true)
      .setSize(NUM_28_S1.num().floatValue(), NUM_145_S1.num().floatValue())
      .setAtColumn(NUM_23_S1.num().floatValue())
      .setAtLine(NUM_158_S1.num().floatValue())
      .setId(6.0F)
      .setTitle(OUTPUT_FOLDER_LABEL)
      .setPrompt(true)
      .setExceptionProc(this, 22, 22)
    .endDeclaration();
  // Exception position 24 lets SCR_PB_EFD_PATH_EXC_PROC open the folder dialog for the XML path.
  SCR_PB_EFD_PATH = ScrFactory.getGUIPushButton("SCR_PB_EFD_PATH", XML2WRK_SCREEN)
    .setFont( (CobValue) PB_FONT)
      .setLinesInCell(true)
      .setSizesInCell(true)
      .setSize(NUM_27_S1.num().floatValue(), NUM_36_S1.num().floatValue())
      .setAtColumn(NUM_602_S1.num().floatValue())
      .setAtLine(NUM_115_S1.num().floatValue())
      .setId(8.0F)
      .setTitle(ELLIPSIS)
      .setPrompt(true)
      .setExceptionProc(this, 24, 24)
      .setProp("HINT", EFD_BROWSE_HINT)
    .endDeclaration();
  // Exception position 25 runs SCR_PB_OUTPUT_FOLDER_EXC_PROC for the output folder dialog.
  SCR_PB_OUTPUT_FOLDER = ScrFactory.getGUIPushButton("SCR_PB_OUTPUT_FOLDER", XML2WRK_SCREEN)
    .setFont( (CobValue) PB_FONT)
      .setLinesInCell(true)
      .setSizesInCell(true)
      .setSize(NUM_27_S1.num().floatValue(), NUM_36_S1.num().floatValue())
      .setAtColumn(NUM_602_S1.num().floatValue())
      .setAtLine(NUM_154_S1.num().floatValue())
      .setId(9.0F)
      .setTitle(ELLIPSIS)
      .setPrompt(true)
      .setExceptionProc(this, 25, 25)
      .setProp("HINT", OUTPUT_BROWSE_HINT)
    .endDeclaration();
  // Grid events go to position 21, which dispatches on EVENT_TYPE. RECORD-TO-ADD is bound to
  // SCR_GRID_FILES_REC; GET_XML_FILES fills that record and modifies this property once per file
  // to append a row.
  SCR_GRID_FILES = ScrFactory.getGUIGrid("SCR_GRID_FILES", XML2WRK_SCREEN)
    .setStyle("VSCROLL")
      .setStyle("NO-BOX")
      .setStyle("COLUMN-HEADINGS")
      .setStyle("ADJUSTABLE-COLUMNS")
      .setFont( (CobValue) EF_FONT)
      .setLinesInCell(true)
      .setSizesInCell(true)
      .setSize(NUM_368_S1.num().floatValue(), NUM_615_S1.num().floatValue())
      .setAtColumn(NUM_23_S1.num().floatValue())
      .setAtLine(NUM_211_S1.num().floatValue())
      .setId(5.0F)
      .setPrompt(true)
      .setEventProc(this, 21, 21, EVENT_STATUS)
      .setExceptionProc(this, 22, 22)
      .setProp("RECORD-TO-ADD", (CobValue) SCR_GRID_FILES_REC)
      .setProp("ROW-DIVIDERS", NUM_1)
      .setProp("ROW-CURSOR-BACKGROUND-COLOR", (CobValue) SEL_BG_COLOR)
      .setProp("ROW-CURSOR-FOREGROUND-COLOR", (CobValue) SEL_FG_COLOR)
      .setProp("HEADING-BACKGROUND-COLOR-RGB", HEADING_BG_RGB)
      .setProp("HEADING-FONT", (CobValue) LABEL_FONT)
      .setProp("CURSOR-FRAME-WIDTH", NUM_0)
      .setProp("NUM-ROW-HEADINGS", NUM_1)
    .endDeclaration();
  // Starts disabled, and only TOGGLE_GEN_PB enables it. Its exception position 23 runs
  // PB_GENERATE_EXC_PROC.
  PB_GENERATE = ScrFactory.getGUIPushButton("PB_GENERATE", XML2WRK_SCREEN)
    .setFont( (CobValue) PB_FONT)
      .setLinesInCell(true)
      .setSizesInCell(true)
      .setSize(NUM_27_S1.num().floatValue(), NUM_89_S1.num().floatValue())
      .setAtColumn(NUM_549_S1.num().floatValue())
      .setAtLine(NUM_588_S1.num().floatValue())
      .setId(11.0F)
      .setTitle(GENERATE_TITLE)
      .setPrompt(true)
      .setEnabled(false)
      .setExceptionProc(this, 23, 23)
      .setProp("HINT", GENERATE_HINT)
    .endDeclaration();
  // Event position 19 runs CB_SELECT_ALL_EVT_PROC.
  CB_SELECT_ALL = ScrFactory.getGUICheckBox("CB_SELECT_ALL", XML2WRK_SCREEN)
    .setFont( (CobValue) LABEL_FONT)
      .setLinesInCell(true)
      .setSizesInCell(true)
      .setSize(NUM_27_S1.num().floatValue(), NUM_104_S1.num().floatValue())
      .setAtColumn(NUM_23_S1.num().floatValue())
      .setAtLine(NUM_588_S1.num().floatValue())
      .setId(13.0F)
      .setTitle(SELECT_ALL_TITLE)
      .setPrompt(true)
      .setEventProc(this, 19, 19, EVENT_STATUS)
      .setExceptionProc(this, 22, 22)
      .setProp("HINT", SELECT_ALL_HINT)
    .endDeclaration();
  // Shows the image loaded in IS_LOAD_BITMAPS through BITMAP-HANDLE. Its sizes are in pixels,
  // unlike the cell-based controls.
  COBFILEIO_BI_1 = ScrFactory.getGUIBitmap("COBFILEIO_BI_1", XML2WRK_SCREEN)
    .setStyle("USE-NOTIFY-MOUSE")
      .setLinesInPixel(true)
      .setSizesInPixel(true)
      .setSize(NUM_100.theValue.floatValue(), NUM_658.theValue.floatValue())
      .setAtColumn(NUM_10_S1.num().floatValue())
      .setAtLine(NUM_8_S1.num().floatValue())
      .setId(12.0F)
      .setPrompt(true)
      .setExceptionProc(this, 22, 22)
      .setProp("BITMAP-HANDLE", (CobValue) XML2WRKIMG_PNG)
      .setProp("BITMAP-NUMBER", NUM_1)
    .endDeclaration();
  // Event position 18 runs CB_DF_ALL_EVT_PROC; the Standard Prefix box below uses 20.
  CB_DF_ALL = ScrFactory.getGUICheckBox("CB_DF_ALL", XML2WRK_SCREEN)
    .setLinesInCell(true)
      .setSizesInCell(true)
      .setSize(NUM_27_S1.num().floatValue(), NUM_151_S1.num().floatValue())
      .setAtColumn(NUM_331_S1.num().floatValue())
      .setAtLine(NUM_588_S1.num().floatValue())
      .setId(3.0F)
      .setTitle(DF_ALL_TITLE)
      .setPrompt(true)
      .setEventProc(this, 18, 18, EVENT_STATUS)
      .setExceptionProc(this, 22, 22)
    .endDeclaration();
  CB_STD_PREFIX_ALL = ScrFactory.getGUICheckBox("CB_STD_PREFIX_ALL", XML2WRK_SCREEN)
    .setLinesInCell(true)
      .setSizesInCell(true)
      .setSize(NUM_27_S1.num().floatValue(), NUM_185_S1.num().floatValue())
      .setAtColumn(NUM_138_S1.num().floatValue())
      .setAtLine(NUM_588_S1.num().floatValue())
      .setId(7.0F)
      .setTitle(STD_PREFIX_ALL_TITLE)
      .setPrompt(true)
      .setEventProc(this, 20, 20, EVENT_STATUS)
      .setExceptionProc(this, 22, 22)
    .endDeclaration();
  // RETURN_CODE starts at zero, and the external calls in the paragraphs overwrite it. call()
  // returns it when a GOBACK carries no value.
  RETURN_CODE_MEM = Factory.getMem( 8 );
  RETURN_CODE = Factory.getVarBinary(
    RETURN_CODE_MEM,
    0,
    8,
    false,
    NUM_0, // value rule
    null,
    null,
    "RETURN-CODE", // name
    false,
    18, 0, true, false, false  );
  TRANSACTION_STATUS_MEM = Factory.getMem( 2 );
  TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
    TRANSACTION_STATUS_MEM,
    0, // offset
    2, // length
    false,
    null,  // value rule
    null,
    null,
    "TRANSACTION-STATUS", // name
    false,
    false
  );
}

/**
 * Stores the arguments both here and on the shared Factory, where BEF_ROUTINE reads them. It
 * returns null, so main passes null as the program arguments on the first call.
 */
public Object[] _setCommandLineArgs(String[] args) {
  Factory factory = Factory.get();
  gArgs = args;
  factory.gArgs = args;
  return null;
}

public static void _preload( )
{
  Factory.preload();
}

/**
 * Entry point. It creates one instance, records the arguments, and loops so that a
 * NewRunUnitException can replace the running program and its arguments; every other outcome ends
 * the process with an exit code.
 */
public static void main( String[] args )
{
  Object argv[] = args;
  int activationKey=0;
  ScreenUtility.getGuiFactory();
  VelteraCall velteraCall = new XML2WRK();
  Object[] prgargs = ((XML2WRK)velteraCall)._setCommandLineArgs(args);
  Logger logger = null;
  
  logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
  // The version check runs only on the first pass, before any new run unit replaces the program.
  boolean first = true;
  while (true) {
    int rv = 0;
    try{
      if( first )
        Version.checkVersion((VelteraClass) velteraCall);
      _preload( );
          // activeCallsPush returns the object that is invoked next, so velteraCall is reassigned
          // before the call.
          velteraCall = Factory.activeCallsPush(velteraCall,argv);
          if (logger != null)
               logger.info("ENTER PROGRAM 'XML2WRK' {");
      // The result is cast to CobolVar, either a GOBACK value or RETURN_CODE, and its integer
      // becomes the exit code.
      CobolVar retcode = (CobolVar)velteraCall.call(prgargs);
      rv = retcode.toint();
    } catch ( NewRunUnitException nru ) {
      // Drops this program from the active calls and switches to the program and arguments carried
      // by the exception. Both argument variables take the new array, and the loop restarts
      // without the version check.
      Factory.activeCallsPop();
      velteraCall = nru.call;
      argv = nru.argv;
      prgargs=argv; 
      first = false;
      continue;
    } catch ( StopRunException sr ) {
      // A STOP RUN, such as the one from IS_EXIT_RTN, carries the exit code.
      rv = sr.getExitCode();
    } catch ( Throwable t ) {
            // Any other failure is logged with its stack trace when a current log exists, shown in
            // an error box, and ends with exit code 255.
            Logger nLogger = LoggerFactory.getCurrLog();
            if(nLogger != null) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                t.printStackTrace(pw);
                nLogger.info(sw.toString());
            }
      ErrorBox.show( t );
      rv = 255;
    } finally {
      if (logger != null) {
        logger.info("EXIT PROGRAM 'XML2WRK' }");
      }
    }
    // a new run unit loops again, anything else ends the process
    Factory.stopRun( rv );
    // Reached after every outcome except a new run unit, so each run unit makes exactly one pass
    // through the loop.
    System.exit( rv );
  }
}

public int velteraVersion() {
  return 1145;
}

public int velteraRequired() {
  return 1142;
}

/**
 * Empty hook; finalize runs it at most once.
 */
private void programFinalize( ){
}

/**
 * IS_EXIT_RTN calls this directly before STOP RUN; the flag keeps any later call from repeating
 * programFinalize.
 */
public void finalize() {
  if (atProgramEnd) {
    programFinalize();
    atProgramEnd = false;
  }
}

/**
 * Runs the program from paragraph 1. A GobackException with a value returns that value; any other
 * GOBACK, including the one in command-line mode, ends with RETURN_CODE as the return value.
 * StopRunException and other throwables pass out to the caller.
 */
public Object call( final Object[] argv )
{
  Version.checkVersion(this);
  // If actual parameters are present, set the command line parms if 
  // not already set: 
  if (gArgs == null && argv != null) { 
    // A null argument leaves a null slot in gArgs instead of being turned into text.
    gArgs = new String[argv.length]; 
    for (int i = 0; i < argv.length; i++) { 
      if (argv[i] != null) { 
        gArgs[i] = argv[i].toString(); 
      } 
    } 
    Factory.get().gArgs = gArgs; 
  } 
  try {
    // MAIN_LOGIC ends in IS_EXIT_RTN, which throws in both of its branches, so control leaves
    // perform through an exception and never falls into paragraph 2.
    perform ( 1, 46 );
  } catch ( GobackException g ){
    if ( g.getReturnValue() != null ) {
      CobolVar var = g.getReturnValue();
      return var;
    }
  }
  return RETURN_CODE;
}

// Runs the paragraphs from startPos on, falling through until endPos has run.
public void perform ( final int startPos, final int endPos )
{
  // Every case falls through to the next case whatever value its paragraph returns; only reaching
  // endPos stops the run. For example, perform(22, 22) runs EXC_PROC alone, and a startPos outside
  // 1 to 46 hits the default case and runs nothing.
  int currPos = startPos;
  boolean nextRun = true;
  while(nextRun){
    try{
      switch(currPos){
      case    1 :
        currPos = MAIN_LOGIC();
        if(endPos == 1) { nextRun = false; continue; }
      case    2 :
        currPos = IS_EXTENDED_FILE_STATUS();
        if(endPos == 2) { nextRun = false; continue; }
      case    3 :
        currPos = IS_SHOW_MSG();
        if(endPos == 3) { nextRun = false; continue; }
      case    4 :
        currPos = IS_MESSAGE_BOX();
        if(endPos == 4) { nextRun = false; continue; }
      case    5 :
        currPos = IS_INITIAL_ROUTINE();
        if(endPos == 5) { nextRun = false; continue; }
      case    6 :
        currPos = IS_LOAD_BITMAPS();
        if(endPos == 6) { nextRun = false; continue; }
      case    7 :
        currPos = IS_EXIT_RTN();
        if(endPos == 7) { nextRun = false; continue; }
      case    8 :
        currPos = IS_DESTROY_BITMAPS();
        if(endPos == 8) { nextRun = false; continue; }
      case    9 :
        currPos = IS_XML2WRK_SCREEN_ROUTINE();
        if(endPos == 9) { nextRun = false; continue; }
      case   10 :
        currPos = IS_XML2WRK_SCREEN_SCRN();
        if(endPos == 10) { nextRun = false; continue; }
      case   11 :
        currPos = IS_XML2WRK_SCREEN_CREATE();
        if(endPos == 11) { nextRun = false; continue; }
      case   12 :
        currPos = IS_XML2WRK_SCREEN_INIT_DATA();
        if(endPos == 12) { nextRun = false; continue; }
      case   13 :
        currPos = IS_SCR_GRID_FILES_CONTENT();
        if(endPos == 13) { nextRun = false; continue; }
      case   14 :
        currPos = IS_SCR_GRID_FILES_COLUMN_4_EDITOR_CONTENT();
        if(endPos == 14) { nextRun = false; continue; }
      case   15 :
        currPos = IS_XML2WRK_SCREEN_PROC();
        if(endPos == 15) { nextRun = false; continue; }
      case   16 :
        currPos = IS_XML2WRK_SCREEN_EVALUATE_FUNC();
        if(endPos == 16) { nextRun = false; continue; }
      case   17 :
        currPos = IS_XML2WRK_SCREEN_EXIT();
        if(endPos == 17) { nextRun = false; continue; }
      case   18 :
        currPos = CB_DF_ALL_EVT_PROC();
        if(endPos == 18) { nextRun = false; continue; }
      case   19 :
        currPos = CB_SELECT_ALL_EVT_PROC();
        if(endPos == 19) { nextRun = false; continue; }
      case   20 :
        currPos = CB_STD_PREFIX_ALL_EVT_PROC();
        if(endPos == 20) { nextRun = false; continue; }
      case   21 :
        currPos = COBFILEIO_GR_1_EVT_PROC();
        if(endPos == 21) { nextRun = false; continue; }
      case   22 :
        currPos = EXC_PROC();
        if(endPos == 22) { nextRun = false; continue; }
      case   23 :
        currPos = PB_GENERATE_EXC_PROC();
        if(endPos == 23) { nextRun = false; continue; }
      case   24 :
        currPos = SCR_PB_EFD_PATH_EXC_PROC();
        if(endPos == 24) { nextRun = false; continue; }
      case   25 :
        currPos = SCR_PB_OUTPUT_FOLDER_EXC_PROC();
        if(endPos == 25) { nextRun = false; continue; }
      case   26 :
        currPos = AFT_INIT_DATA();
        if(endPos == 26) { nextRun = false; continue; }
      case   27 :
        currPos = SCR_PB_EFD_PATH_EXC_CMD_CLICKED();
        if(endPos == 27) { nextRun = false; continue; }
      case   28 :
        currPos = SCR_PB_OUTPUT_FOLDER_EXC_CMD_CLICKED();
        if(endPos == 28) { nextRun = false; continue; }
      case   29 :
        currPos = SCR_GRID_FILES_EVT_MSG_BEGIN_ENTRY();
        if(endPos == 29) { nextRun = false; continue; }
      case   30 :
        currPos = SCR_XML_PATH_AFT_PROC();
        if(endPos == 30) { nextRun = false; continue; }
      case   31 :
        currPos = BEF_ROUTINE();
        if(endPos == 31) { nextRun = false; continue; }
      case   32 :
        currPos = SCR_OUTPUT_AFT_PROC();
        if(endPos == 32) { nextRun = false; continue; }
      case   33 :
        currPos = PB_GENERATE_EXC_CMD_CLICKED();
        if(endPos == 33) { nextRun = false; continue; }
      case   34 :
        currPos = CB_SELECT_ALL_EVT_CMD_CLICKED();
        if(endPos == 34) { nextRun = false; continue; }
      case   35 :
        currPos = SCR_GRID_FILES_EVT_MSG_GOTO_CELL_MOUSE();
        if(endPos == 35) { nextRun = false; continue; }
      case   36 :
        currPos = TOGGLE_GEN_PB();
        if(endPos == 36) { nextRun = false; continue; }
      case   37 :
        currPos = SELECT_UNSELECT_ALL();
        if(endPos == 37) { nextRun = false; continue; }
      case   38 :
        currPos = GET_XML_FILES();
        if(endPos == 38) { nextRun = false; continue; }
      case   39 :
        currPos = RUN_XML2WRK();
        if(endPos == 39) { nextRun = false; continue; }
      case   40 :
        currPos = EXC_OTHER();
        if(endPos == 40) { nextRun = false; continue; }
      case   41 :
        currPos = GRID_CHK_BOX_CLICKED();
        if(endPos == 41) { nextRun = false; continue; }
      case   42 :
        currPos = GRID_DF_BOX_CLICKED();
        if(endPos == 42) { nextRun = false; continue; }
      case   43 :
        currPos = BEF_CREATE();
        if(endPos == 43) { nextRun = false; continue; }
      case   44 :
        currPos = CB_STD_PREFIX_ALL_EVT_CMD_CLICKED();
        if(endPos == 44) { nextRun = false; continue; }
      case   45 :
        currPos = SCR_GRID_FILES_EVT_MSG_FINISH_ENTRY();
        if(endPos == 45) { nextRun = false; continue; }
      case   46 :
        currPos = CB_DF_ALL_EVT_CMD_CLICKED();
        if(endPos == 46) { nextRun = false; continue; }
        // After paragraph 46 the switch ends, so an endPos above 46 also stops here.
        break;
      default:
        break;
      }
      // Reached only through a break or the default case. After a continue the loop ends anyway,
      // because nextRun is already false.
      nextRun = false;
    }
    catch ( GotoException g ){
      // A GOTO restarts the switch at the named paragraph and keeps the same endPos.
      currPos = g.parNum;
    }
    catch ( ExitSectionException er ){
      // An exit from a section ends the whole run, even if endPos has not been reached.
      nextRun = false;
    }
  }        
}

  /**
   * Top-level order: initialise (system info and bitmap), run the screen, then exit. In
   * command-line mode, BEF_ROUTINE inside the screen routine throws GOBACK, so neither the window
   * nor IS_EXIT_RTN runs.
   */
  private final int MAIN_LOGIC() throws GotoException
 {
  IS_INITIAL_ROUTINE();
  IS_XML2WRK_SCREEN_ROUTINE();
  IS_EXIT_RTN();
  return 0;
}

  /**
   * Gets the name of the file in error through c$rerrname and its extended status through c$rerr,
   * then shows a message keyed by the primary code. A CallOverflowException from either call is
   * rethrown as a WrapperException.
   */
  private final int IS_EXTENDED_FILE_STATUS() throws GotoException
 {
  try {
    RETURN_CODE.set( Factory.call( "c$rerrname", null, new CobolVar[] { IS_ERR_FILE.byRef() } ) );
  }
  catch ( CallOverflowException co ){
     throw new WrapperException ( co );
  }
  try {
    RETURN_CODE.set( Factory.call( "c$rerr", null,
      new CobolVar[] { EXTEND_STAT.byRef(), TEXT_MESSAGE.byRef() } ) );
  }
  catch ( CallOverflowException co ){
     throw new WrapperException ( co );
  }
  // The two-character primary code moves into the three-digit IS_MSG_ID, so a code of 23 selects
  // the "record not found." case. A code with no case falls to the default text built from
  // TEXT_MESSAGE.
  PRIMARY_ERROR.moveTo(IS_MSG_ID);
  IS_SHOW_MSG();
  return 0;
}

  private final int IS_SHOW_MSG() throws GotoException
 {
  IS_MSG_1.setSpace();
  IS_MSG_2.setSpace();
  IS_MSG_3.setSpace();

  switch (IS_MSG_ID.toint()) {
  case    301: {
    // Factory.cp writes into IS_MSG_BOX's shared buffer at offset 4, the start of IS_MSG_1, for 80
    // bytes. Every case below uses the same target.
    Factory.cp( ADD_OK_MSG.getMemory(), IS_MSG_1.getMemory(), 4, 80 );
    IS_ICON_TYPE.set(1L);
    IS_BUTTON_TYPE.set(1L);
    break; }
  case    302: {
    Factory.cp( UPDATE_OK_MSG.getMemory(), IS_MSG_1.getMemory(), 4, 80 );
    IS_ICON_TYPE.set(1L);
    IS_BUTTON_TYPE.set(1L);
    break; }
  case    303: {
    Factory.cp( DELETE_OK_MSG.getMemory(), IS_MSG_1.getMemory(), 4, 80 );
    IS_ICON_TYPE.set(1L);
    IS_BUTTON_TYPE.set(1L);
    break; }
  case    201: {
    Factory.cp( ADD_RECORD_QUESTION.getMemory(), IS_MSG_1.getMemory(), 4, 80 );
    IS_ICON_TYPE.set(4L);
    IS_BUTTON_TYPE.set(2L);
    break; }
  case    202: {
    Factory.cp( UPDATE_RECORD_QUESTION.getMemory(), IS_MSG_1.getMemory(), 4, 80 );
    IS_ICON_TYPE.set(4L);
    IS_BUTTON_TYPE.set(2L);
    break; }
  case    203: {
    Factory.cp( DELETE_RECORD_QUESTION.getMemory(), IS_MSG_1.getMemory(), 4, 80 );
    IS_ICON_TYPE.set(4L);
    IS_BUTTON_TYPE.set(2L);
    break; }
  case    204: {
    Factory.cp( KEY_DUP_MSG.getMemory(), IS_MSG_1.getMemory(), 4, 80 );
    IS_ICON_TYPE.set(2L);
    IS_BUTTON_TYPE.set(1L);
    break; }
  // Case 22 shows the same text as case 204 but with icon type 3.
  case   22: {
    Factory.cp( KEY_DUP_MSG.getMemory(), IS_MSG_1.getMemory(), 4, 80 );
    IS_ICON_TYPE.set(3L);
    IS_BUTTON_TYPE.set(1L);
    break; }
  case   23: {
    Factory.cp( RECORD_NOT_FOUND_MSG.getMemory(), IS_MSG_1.getMemory(), 4, 80 );
    IS_ICON_TYPE.set(2L);
    IS_BUTTON_TYPE.set(1L);
    break; }
  case   10: {
    Factory.cp( NO_MORE_DATA_MSG.getMemory(), IS_MSG_1.getMemory(), 4, 80 );
    IS_ICON_TYPE.set(1L);
    IS_BUTTON_TYPE.set(1L);
    break; }
  case   101: {
    Factory.cp( QUIT_QUESTION.getMemory(), IS_MSG_1.getMemory(), 4, 80 );
    IS_ICON_TYPE.set(4L);
    IS_BUTTON_TYPE.set(2L);
    break; }
  case   901: {
    IS_ICON_TYPE.set(2L);
    IS_BUTTON_TYPE.set(1L);
    break; }
  case   401: {
    Factory.cp( SHELL_NOT_FOUND_MSG.getMemory(), IS_MSG_1.getMemory(), 4, 80 );
    IS_ICON_TYPE.set(3L);
    IS_BUTTON_TYPE.set(1L);
    break; }
  default: {
    System.arraycopy( TEXT_MESSAGE.getMemory(), 0, IS_MSG_1.getMemory(), 4, 40 );
    System.arraycopy( Factory.spaces, 0, IS_MSG_1.getMemory(), 44, 40 );
    IS_MSG_2.stringByte( new CobolVar[] { FILE_PREFIX, IS_ERR_FILE },
      new CobolVar[] { SPACES, SPACES },
      new boolean[] { false, false }, null, false );
    IS_MSG_3.stringByte( new CobolVar[] { FILE_STATUS_LABEL, PRIMARY_ERROR, COMMA, SECONDARY_ERROR },
      new CobolVar[] { null, null, null, null },
      new boolean[] { false, false, false, false }, null, false );
    break; }
  }

  IS_MESSAGE_BOX();
  return 0;
}

  /**
   * Joins the non-blank lines of IS_MSG_1 to IS_MSG_3 into IS_MSG_TEXT, each trimmed of trailing
   * spaces and separated by LF, and tracks the write position in IS_TEXT_PTR. It then shows the
   * text in a message box, and show stores the box's result in IS_RETURN_VALUE.
   */
  private final int IS_MESSAGE_BOX() throws GotoException
 {
  IS_TEXT_PTR.set(1L);
  // A blank line is skipped completely, so it adds neither text nor a separator.
  if (Factory.cmp(IS_MSG_1.getMemory(), 4, 80, SPACES.getMemory(), 0, SPACES.length()) != 0) {
    IS_SIZE.setZero();
    // IS_SIZE counts trailing spaces, so the substring length is 80 minus that count. For "quit?"
    // followed by 75 spaces the length is 5, and the pointer moves from 1 to 6.
    IS_MSG_1.inspectByteTrailing( IS_SIZE, SPACES, null, null, false );
    IS_MSG_TEXT.stringByte( new CobolVar[] {
      IS_MSG_1.sub( 1, (int) (NUM_80.theValue.lnUnscValue - IS_SIZE.tolong()) ) },
      new CobolVar[] { null }, new boolean[] { false }, IS_TEXT_PTR, false );
  }
  if (Factory.cmp(IS_MSG_2.getMemory(), 84, 80, SPACES.getMemory(), 0, SPACES.length()) != 0) {
    IS_SIZE.setZero();
    IS_MSG_2.inspectByteTrailing( IS_SIZE, SPACES, null, null, false );
    // A separator is written only when text already precedes it, that is, when the pointer has
    // moved past 1.
    if (IS_TEXT_PTR.tolong() > NUM_1.theValue.lnUnscValue) {
      IS_MSG_TEXT.stringByte( new CobolVar[] { LF }, new CobolVar[] { null }, new boolean[] { false },
        IS_TEXT_PTR, false );
    }
    IS_MSG_TEXT.stringByte( new CobolVar[] {
      IS_MSG_2.sub( 1, (int) (NUM_80.theValue.lnUnscValue - IS_SIZE.tolong()) ) },
      new CobolVar[] { null }, new boolean[] { false }, IS_TEXT_PTR, false );
  }
  if (Factory.cmp(IS_MSG_3.getMemory(), 164, 80, SPACES.getMemory(), 0, SPACES.length()) != 0) {
    IS_SIZE.setZero();
    IS_MSG_3.inspectByteTrailing( IS_SIZE, SPACES, null, null, false );
    if (IS_TEXT_PTR.tolong() > NUM_1.theValue.lnUnscValue) {
      IS_MSG_TEXT.stringByte( new CobolVar[] { LF }, new CobolVar[] { null }, new boolean[] { false },
        IS_TEXT_PTR, false );
    }
    IS_MSG_TEXT.stringByte( new CobolVar[] {
      IS_MSG_3.sub( 1, (int) (NUM_80.theValue.lnUnscValue - IS_SIZE.tolong()) ) },
      new CobolVar[] { null }, new boolean[] { false }, IS_TEXT_PTR, false );
  }
  // nothing was strung: point past the trimmed text
  if (IS_TEXT_PTR.tolong() == NUM_1.theValue.lnUnscValue) {
    IS_SIZE.setZero();
    IS_MSG_TEXT.inspectByteTrailing( IS_SIZE, SPACES, null, null, false );
    // Puts the pointer just after the last non-space of the 250-byte text. With 12 characters and
    // 238 trailing spaces it becomes 250 - 238 + 1 = 13; an all-space text gives 1.
    IS_TEXT_PTR.set( NUM_250.theValue.lnUnscValue - IS_SIZE.tolong() + NUM_1.theValue.lnUnscValue,
      0, false, false );
  }
  // terminate the text with a null byte
  Factory.subMv( (byte) 0, IS_MSG_TEXT, (int) IS_TEXT_PTR.tolong(), 1, false );
  // Button and icon types come from the case chosen in IS_SHOW_MSG; the default button keeps its
  // initial 1.
  ScrFactory.getGUIMessageBox()
    .setText("" + IS_MSG_TEXT)
    .setType(IS_BUTTON_TYPE)
    .setIcon(IS_ICON_TYPE)
    .setDefault(IS_DEFAULT_BUTTON)
    .setAcceptTimeout(null)
    .isCp(false)
    .show(IS_RETURN_VALUE);
  return 0;
}

  /**
   * Captures system information first so that BEF_CREATE can later read the version digits from
   * it, then terminal abilities, then loads the window bitmap.
   */
  private final int IS_INITIAL_ROUTINE() throws GotoException
 {
  Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
  ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(TERMINAL_ABILITIES);
  IS_LOAD_BITMAPS();
  return 0;
}

  /**
   * Calls w$bitmap with first argument 3 and the image file name, and keeps the result in
   * XML2WRKIMG_PNG. The bitmap control shows that handle, and IS_DESTROY_BITMAPS passes it back.
   */
  private final int IS_LOAD_BITMAPS() throws GotoException
 {
  try {
    ((CobolVar) Factory.call( "w$bitmap", null,
      new Object[] { NUM_3.byVal(), XML2WRKIMG_FILE.byVal() } )).moveTo(XML2WRKIMG_PNG);
    return 0;
  } catch ( CallOverflowException co ){
    throw new WrapperException ( co );
  }
}

  /**
   * Releases the bitmap, then leaves in one of two ways: GOBACK when another program called
   * XML2WRK, otherwise finalize followed by STOP RUN. The exit code is RETURN_CODE as left by the
   * w$bitmap call just made. The paragraph never returns normally.
   */
  private final int IS_EXIT_RTN() throws GotoException
 {
  IS_DESTROY_BITMAPS();
  if (Factory.isCalled("XML2WRK")) {
    throw GobackException.go;
  }
  finalize();
  throw new StopRunException(RETURN_CODE.toint());
}

  /**
   * Passes the handle back to w$bitmap with first argument 2; the result overwrites RETURN_CODE.
   */
  private final int IS_DESTROY_BITMAPS() throws GotoException
 {
  try {
    RETURN_CODE.set( Factory.call( "w$bitmap", null,
      new Object[] { NUM_2.byVal(), XML2WRKIMG_PNG.byRef() } ) );
    return 0;
  } catch ( CallOverflowException co ){
    throw new WrapperException ( co );
  }
}

  /**
   * BEF_ROUTINE has to run first, because with command-line arguments it leaves through GOBACK
   * before any window exists. Otherwise the screen is created and filled, and
   * IS_XML2WRK_SCREEN_PROC runs the event loop until the exit key status is set.
   */
  private final int IS_XML2WRK_SCREEN_ROUTINE() throws GotoException
 {
  BEF_ROUTINE();
  IS_XML2WRK_SCREEN_SCRN();
  IS_XML2WRK_SCREEN_PROC();
  return 0;
}

  /**
   * Creation comes before data, because INIT_DATA modifies controls and grid cells that CREATE
   * displays.
   */
  private final int IS_XML2WRK_SCREEN_SCRN() throws GotoException
 {
  IS_XML2WRK_SCREEN_CREATE();
  IS_XML2WRK_SCREEN_INIT_DATA();
  return 0;
}

  /**
   * BEF_CREATE runs first because the window built next reads W_TITLE and LABEL_FONT, which it
   * fills. The window is displayed while holding a lock on the shared GUI environment; then the
   * screen is displayed and three cell editors are attached to grid columns.
   */
  private final int IS_XML2WRK_SCREEN_CREATE() throws GotoException
 {
  BEF_CREATE();
  synchronized (ScrFactory.getGUIEnviroment()) {
    // Window settings: 10 by 10 cells, the title from W_TITLE, and the handle stored in
    // WINDOW_HANDLE, which is destroyed after the accept loop.
    ScrFactory.getGUIDisplayWindow("STANDARD").setCellHeight(NUM_10).setCellWidth(NUM_10)
      .setSize(NUM_619_S1.num().floatValue(), NUM_640_S1.num().floatValue()).setTitle(W_TITLE).setTitlePosition(2)
      .setBackLow(true).setModal(false)
      .setScreenLineColumn(NUM_41.theValue.floatValue(), NUM_91.theValue.floatValue())
      .setControlFont(LABEL_FONT).setColor(NUM_257.theValue.intValue()).setTitleBar(true)
      .setWithNoWrap(true).setLabelOffset(NUM_20).setHandle(WINDOW_HANDLE).endDisplay();
  }
  ScrFactory.getGUIEnviroment().display(XML2WRK_SCREEN).endDisplay();
  // Column 1, addressed with row index -1, gets a self-acting check box that raises exception
  // value 7077; GRD_ED_HDL keeps its handle.
  ScrFactory.getGUIEnviroment()
    .display(SCR_GRID_FILES.at(new int[]{-1, 1}),
      ScrFactory.getGUICheckBox("CHECK-BOX", (BaseGUIControl) null).setOperationTime("DISPLAY")
      .setStyle("SELF-ACT").setProp("EXCEPTION-VALUE", NUM_7077).setHandle(GRD_ED_HDL)).endDisplay();
  // Column 4 gets a drop-down combo box. Its first list is filled right after, and BEGIN_ENTRY
  // rebuilds the list for the row being edited.
  ScrFactory.getGUIEnviroment()
    .display(SCR_GRID_FILES.at(new int[]{-1, 4}),
      ScrFactory.getGUIComboBox("COMBO-BOX", (BaseGUIControl) null).setOperationTime("DISPLAY")
      .setStyle("DROP-DOWN").setStyle("BOXED").setHandle(GRD_ED_HDL1)).endDisplay();
  IS_SCR_GRID_FILES_COLUMN_4_EDITOR_CONTENT();
  // Column 5 gets a second check box that raises 7078, which EXC_OTHER routes to
  // GRID_DF_BOX_CLICKED.
  ScrFactory.getGUIEnviroment()
    .display(SCR_GRID_FILES.at(new int[]{-1, 5}),
      ScrFactory.getGUICheckBox("CHECK-BOX", (BaseGUIControl) null).setOperationTime("DISPLAY")
      .setStyle("SELF-ACT").setProp("EXCEPTION-VALUE", NUM_7078).setHandle(GRD_ED_HDL0)).endDisplay();
  return 0;
}

  /**
   * Sets up the grid columns first, then AFT_INIT_DATA fills the paths, the headings and the first
   * file list.
   */
  private final int IS_XML2WRK_SCREEN_INIT_DATA() throws GotoException
 {
  IS_SCR_GRID_FILES_CONTENT();
  AFT_INIT_DATA();
  return 0;
}

  /**
   * Each property is given six times in column order, one value per grid column. DATA-COLUMNS 1,
   * 2, 32, 62, 92 and 93 are the 1-based starts of the record fields at offsets 0, 1, 31, 61, 91
   * and 92, so each column shows one field of SCR_GRID_FILES_REC. Alignment is C for the check box
   * columns 1 and 5 and U for the others.
   */
  private final int IS_SCR_GRID_FILES_CONTENT() throws GotoException
 {
  ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES).modifyProp("COLUMN-DIVIDERS", NUM_1)
    .modifyProp("COLUMN-DIVIDERS", NUM_1).modifyProp("COLUMN-DIVIDERS", NUM_1)
    .modifyProp("COLUMN-DIVIDERS", NUM_1).modifyProp("COLUMN-DIVIDERS", NUM_1)
    .modifyProp("COLUMN-DIVIDERS", NUM_1).modifyProp("DATA-COLUMNS", NUM_1).modifyProp("DATA-COLUMNS", NUM_2)
    .modifyProp("DATA-COLUMNS", NUM_32).modifyProp("DATA-COLUMNS", NUM_62).modifyProp("DATA-COLUMNS", NUM_92)
    .modifyProp("DATA-COLUMNS", NUM_93).modifyProp("DISPLAY-COLUMNS", NUM_1).modifyProp("DISPLAY-COLUMNS", NUM_6)
    .modifyProp("DISPLAY-COLUMNS", NUM_26).modifyProp("DISPLAY-COLUMNS", NUM_46)
    .modifyProp("DISPLAY-COLUMNS", NUM_54).modifyProp("DISPLAY-COLUMNS", NUM_58).modifyProp("SEPARATION", NUM_5)
    .modifyProp("SEPARATION", NUM_5).modifyProp("SEPARATION", NUM_5).modifyProp("SEPARATION", NUM_5)
    .modifyProp("SEPARATION", NUM_5).modifyProp("SEPARATION", NUM_5).modifyProp("ALIGNMENT", ALIGN_C)
    .modifyProp("ALIGNMENT", ALIGN_U).modifyProp("ALIGNMENT", ALIGN_U).modifyProp("ALIGNMENT", ALIGN_U)
    .modifyProp("ALIGNMENT", ALIGN_C).modifyProp("ALIGNMENT", ALIGN_U).modifyProp("DATA-TYPES", DATA_TYPE_X)
    .modifyProp("DATA-TYPES", DATA_TYPE_X).modifyProp("DATA-TYPES", DATA_TYPE_X).modifyProp("DATA-TYPES", DATA_TYPE_X)
    .modifyProp("DATA-TYPES", DATA_TYPE_X).modifyProp("DATA-TYPES", DATA_TYPE_X).endModify();
  ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES).modifyProp("X", NUM_1).endModify();
  ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES).modifyProp("X", NUM_5).endModify();
  return 0;
}

  /**
   * Seeds the column 4 combo box with three "item" entries; SCR_GRID_FILES_EVT_MSG_BEGIN_ENTRY
   * resets the list before a row is edited.
   */
  private final int IS_SCR_GRID_FILES_COLUMN_4_EDITOR_CONTENT() throws GotoException
 {
  ScrFactory.getGUIEnviroment().modifyControl(GRD_ED_HDL1).modifyProp("ITEM-TO-ADD", ITEM_TEXT)
    .modifyProp("ITEM-TO-ADD", ITEM_TEXT).modifyProp("ITEM-TO-ADD", ITEM_TEXT).endModify();
  return 0;
}

  /**
   * Event loop: accepts on the screen until KEY_STATUS becomes 27. It then destroys the three cell
   * editors and the window and resets KEY_STATUS, so a later entry does not find the exit value
   * already set.
   */
  private final int IS_XML2WRK_SCREEN_PROC() throws GotoException
 {
  while (KEY_STATUS.tolong() != NUM_27.theValue.lnUnscValue) {
    try {
      CobolRecordAccept accept = null;
      ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
      // Repeats the accept until the runtime reports it terminated. After each round, unless the
      // event action is 2, the runtime answers the accept and handles any exception from it.
      do {
        accept = CobolGUIEnvironment.manageAccept(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null,
          ScrFactory.getGUIEnviroment(),
          ScrFactory.getGUIEnviroment()
            .accept(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, null, XML2WRK_SCREEN, true, null,
              accept, false), true, false);
        if (ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(EVENT_STATUS, accept) != 2) {
          ScrFactory.getGUIEnviroment()
            .responseAccept(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, accept);
          ScrFactory.getGUIEnviroment()
            .manageAcceptException(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, accept, true);
        }
      } while (!ScrFactory.getGUIEnviroment()
        .isAcceptTerminated(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, accept, true));
    } catch (AcceptException e) {
      // Records the exception and lets EVALUATE_FUNC decide whether to leave. Key 27, or key 96
      // with event type 16415, sets KEY_STATUS to 27; anything else keeps the loop running.
      EXCEPTION_OBJECT = e;
      IS_XML2WRK_SCREEN_EVALUATE_FUNC();
    }
  }
  ScrFactory.getGUIEnviroment().destroy(GRD_ED_HDL);
  ScrFactory.getGUIEnviroment().destroy(GRD_ED_HDL1);
  ScrFactory.getGUIEnviroment().destroy(GRD_ED_HDL0);
  ScrFactory.getGUIEnviroment().destroy(WINDOW_HANDLE);
  KEY_STATUS.defaultInitialize();
  return 0;
}

  private final int IS_XML2WRK_SCREEN_EVALUATE_FUNC() throws GotoException
 {
  switch (KEY_STATUS.toint()) {
  case 27: {
    IS_XML2WRK_SCREEN_EXIT();
    break; }
  case 96:
    if (EVENT_TYPE.tolong() == NUM_16415.theValue.lnUnscValue) {
      IS_XML2WRK_SCREEN_EXIT();
    }
    break;
  default:
    break;
  }
  // ACCEPT_CONTROL is set to 1 on every path, including the ones that end the loop.
  ACCEPT_CONTROL.set(1L);
  return 0;
}

  /**
   * Only sets the key status that ends the screen loop; the cleanup happens after the loop in
   * IS_XML2WRK_SCREEN_PROC.
   */
  private final int IS_XML2WRK_SCREEN_EXIT() throws GotoException
 {
  KEY_STATUS.set(27L);
  return 0;
}

  /**
   * The three check box event procedures (positions 18, 19 and 20) act only on event type 4, and
   * each passes control to its click paragraph.
   */
  private final int CB_DF_ALL_EVT_PROC() throws GotoException
 {
  if (EVENT_TYPE.num().compareTo(NUM_4.theValue) == 0) {
    CB_DF_ALL_EVT_CMD_CLICKED();
  }
  return 0;
}

  private final int CB_SELECT_ALL_EVT_PROC() throws GotoException
 {
  if (EVENT_TYPE.num().compareTo(NUM_4.theValue) == 0) {
    CB_SELECT_ALL_EVT_CMD_CLICKED();
  }
  return 0;
}

  private final int CB_STD_PREFIX_ALL_EVT_PROC() throws GotoException
 {
  if (EVENT_TYPE.num().compareTo(NUM_4.theValue) == 0) {
    CB_STD_PREFIX_ALL_EVT_CMD_CLICKED();
  }
  return 0;
}

  /**
   * Grid event dispatcher at position 21: 16392 goes to BEGIN_ENTRY, 16393 to FINISH_ENTRY, and
   * both 16395 and 16396 to GOTO_CELL_MOUSE. Other event types do nothing.
   */
  private final int COBFILEIO_GR_1_EVT_PROC() throws GotoException
 {
  if (EVENT_TYPE.num().compareTo(NUM_16392.theValue) == 0) {
    SCR_GRID_FILES_EVT_MSG_BEGIN_ENTRY();
  } else if (EVENT_TYPE.num().compareTo(NUM_16393.theValue) == 0) {
    SCR_GRID_FILES_EVT_MSG_FINISH_ENTRY();
  } else if (EVENT_TYPE.num().compareTo(NUM_16395.theValue) == 0) {
    SCR_GRID_FILES_EVT_MSG_GOTO_CELL_MOUSE();
  } else if (EVENT_TYPE.num().compareTo(NUM_16396.theValue) == 0) {
    SCR_GRID_FILES_EVT_MSG_GOTO_CELL_MOUSE();
  }
  return 0;
}

  /**
   * Shared exception procedure. Key status 96 is left to the push-button procedures; any other key
   * goes to EXC_OTHER, which reacts only to the cell check box values 7077 and 7078.
   */
  private final int EXC_PROC() throws GotoException
 {
  if (KEY_STATUS.tolong() != NUM_96.theValue.lnUnscValue) {
    EXC_OTHER();
  }
  return 0;
}

  /**
   * Generation runs only on key status 96 with event type 4; the two browse-button procedures
   * below use the same test.
   */
  private final int PB_GENERATE_EXC_PROC() throws GotoException
 {
  if (KEY_STATUS.tolong() == NUM_96.theValue.lnUnscValue && EVENT_TYPE.num().compareTo(NUM_4.theValue) == 0) {
    PB_GENERATE_EXC_CMD_CLICKED();
  }
  return 0;
}

  private final int SCR_PB_EFD_PATH_EXC_PROC() throws GotoException
 {
  if (KEY_STATUS.tolong() == NUM_96.theValue.lnUnscValue && EVENT_TYPE.num().compareTo(NUM_4.theValue) == 0) {
    SCR_PB_EFD_PATH_EXC_CMD_CLICKED();
  }
  return 0;
}

  private final int SCR_PB_OUTPUT_FOLDER_EXC_PROC() throws GotoException
 {
  if (KEY_STATUS.tolong() == NUM_96.theValue.lnUnscValue && EVENT_TYPE.num().compareTo(NUM_4.theValue) == 0) {
    SCR_PB_OUTPUT_FOLDER_EXC_CMD_CLICKED();
  }
  return 0;
}

  /**
   * Builds the first screen state. It changes directory to WS_XML_PATH, marks both paths valid,
   * copies the XML path into the output folder and shows both in their fields. It then adds a
   * blank row for the headings, writes five column headings, scans for XML files, and updates the
   * Generate button.
   */
  private final int AFT_INIT_DATA() throws GotoException
 {
  try {
    RETURN_CODE.set( Factory.call( "c$chdir", null, new CobolVar[] { WS_XML_PATH.byRef() } ) );
  } catch ( CallOverflowException co ){
    throw new WrapperException ( co );
  }
  XML_PATH_VALID.set(1L);
  // The output folder starts equal to the XML path, so both fields show the same folder until the
  // user changes one.
  WS_XML_PATH.moveTo(WS_OUTPUT_FOLDER);
  OUTPUT_PATH_VALID.set(1L);
  ScrFactory.getGUIEnviroment().modifyControl(SCR_XML_PATH).modifyUsing(WS_XML_PATH, "NO_TABLE").endModify();
  ScrFactory.getGUIEnviroment().modifyControl(SCR_OUTPUT).modifyUsing(WS_OUTPUT_FOLDER, "NO_TABLE").endModify();
  // The blank record is the first row added, and the grid has NUM-ROW-HEADINGS 1. It therefore
  // becomes row 1, whose cells receive the headings next, and file rows start at 2.
  ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES).modifyProp("RECORD-TO-ADD", SPACES).endModify();
  ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{1, 2}))
    .modifyProp("CELL-DATA", XML_FILE_HEADING).endModify();
  ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{1, 3}))
    .modifyProp("CELL-DATA", WRK_FILE_HEADING).endModify();
  ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{1, 4}))
    .modifyProp("CELL-DATA", PREFIX_HEADING).endModify();
  ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{1, 5}))
    .modifyProp("CELL-DATA", DF_HEADING).endModify();
  ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{1, 6}))
    .modifyProp("CELL-DATA", GEN_STATUS_HEADING).endModify();
  // The flag was set to 1 a few steps earlier, so GET_XML_FILES always runs here; it reads the
  // path back from the field and may clear the flag again.
  if (XML_PATH_VALID.tolong() == NUM_1.theValue.lnUnscValue) {
    GET_XML_FILES();
  }
  TOGGLE_GEN_PB();
  return 0;
}

  /**
   * Opens c$opensavebox with first argument 4. Only OPNSAV_FILENAME is cleared, so the other
   * OPENSAVE_DATA fields keep whatever an earlier output-folder dialog left, including its default
   * directory. A non-blank result goes into the XML path field before GET_XML_FILES, because that
   * paragraph reads the path from the field.
   */
  private final int SCR_PB_EFD_PATH_EXC_CMD_CLICKED() throws GotoException
 {
  OPNSAV_FILENAME.defaultInitialize();
  try {
    RETURN_CODE.set( Factory.call( "c$opensavebox", null,
      new Object[] { NUM_4.byVal(), OPENSAVE_DATA.byRef() } ) );
  } catch ( CallOverflowException co ){
    throw new WrapperException ( co );
  }
  // Greater than spaces means a non-blank name came back. If the dialog leaves the cleared name
  // blank, the path and the grid stay as they were.
  if (Factory.cmp(OPNSAV_FILENAME.getMemory(), 0, 256, SPACES.getMemory(), 0, SPACES.length()) > 0) {
    ScrFactory.getGUIEnviroment().modifyControl(SCR_XML_PATH).modifyUsing(OPNSAV_FILENAME, "NO_TABLE")
      .endModify();
    XML_PATH_VALID.set(1L);
    GET_XML_FILES();
  }
  return 0;
}

  /**
   * Clears the dialog block field by field and presets the default directory with the XML path
   * read from its field. A blank result keeps the previous output folder and its flag, and the
   * Generate button is re-evaluated either way.
   */
  private final int SCR_PB_OUTPUT_FOLDER_EXC_CMD_CLICKED() throws GotoException
 {
  ScrFactory.getGUIEnviroment().inquireControl(SCR_XML_PATH).getUsing(WS_XML_PATH, "NO_TABLE").endInquire();
  OPNSAV_FILENAME.defaultInitialize();
  OPNSAV_FLAGS.defaultInitialize();
  OPNSAV_DEFAULT_EXT.defaultInitialize();
  OPNSAV_TITLE.defaultInitialize();
  OPNSAV_FILTERS.defaultInitialize();
  OPNSAV_DEFAULT_FILTER.defaultInitialize();
  OPNSAV_DEFAULT_DIR.defaultInitialize();
  OPNSAV_BASENAME.defaultInitialize();
  WS_XML_PATH.moveTo(OPNSAV_DEFAULT_DIR);
  try {
    RETURN_CODE.set( Factory.call( "c$opensavebox", null,
      new Object[] { NUM_4.byVal(), OPENSAVE_DATA.byRef() } ) );
  } catch ( CallOverflowException co ){
    throw new WrapperException ( co );
  }
  if (Factory.cmp(OPNSAV_FILENAME.getMemory(), 0, 256, SPACES.getMemory(), 0, SPACES.length()) > 0) {
    ScrFactory.getGUIEnviroment().modifyControl(SCR_OUTPUT).modifyUsing(OPNSAV_FILENAME, "NO_TABLE").endModify();
    OUTPUT_PATH_VALID.set(1L);
  }
  TOGGLE_GEN_PB();
  return 0;
}

  /**
   * Runs when entry into a cell starts. Columns 2 and 6, the XML name and the status, get
   * EVENT_ACTION 4. For column 4, the combo box is rebuilt with exactly two choices, "(none)" and
   * the row's XML name from column 2.
   */
  private final int SCR_GRID_FILES_EVT_MSG_BEGIN_ENTRY() throws GotoException
 {
  if (EVENT_DATA_1.tolong() == NUM_2.theValue.lnUnscValue || EVENT_DATA_1.tolong() == NUM_6.theValue.lnUnscValue) {
    NUM_4.moveTo(EVENT_ACTION);
  }
  if (EVENT_DATA_1.tolong() == NUM_4.theValue.lnUnscValue) {
    ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES.at(new int[]{(int) EVENT_DATA_2.tolong(), 2}))
      .getProp("CELL-DATA", WS_PREFIX).endInquire();
    ScrFactory.getGUIEnviroment().modifyControl(GRD_ED_HDL1).modifyProp("RESET-LIST", NUM_1).endModify();
    ScrFactory.getGUIEnviroment().modifyControl(GRD_ED_HDL1).modifyProp("ITEM-TO-ADD", NONE_TEXT)
      .modifyProp("ITEM-TO-ADD", WS_PREFIX).endModify();
  }
  return 0;
}

  /**
   * Leaving the XML path field always rescans, even when the text did not change; the rescan
   * clears the grid and recounts the selections.
   */
  private final int SCR_XML_PATH_AFT_PROC() throws GotoException
 {
  GET_XML_FILES();
  return 0;
}

  /**
   * Chooses the mode before any window exists. A non-blank command line is put in
   * xml2wrk.arguments with xml2wrk.gui set to 0; XML2WRKCALLER is called once and cancelled, and
   * GOBACK makes call() return RETURN_CODE from that call. Without arguments, the paragraph only
   * sets two GUI environment entries and returns.
   */
  private final int BEF_ROUTINE() throws GotoException
 {
  Factory.acceptFromCommandLine(Factory.get().gArgs).moveTo(CMD_LINE);
  // with command line arguments the generator runs without the GUI
  if (CMD_LINE.compareTo(SPACES) > 0) {
    Factory.setEnv(new String[]{ARGUMENTS_ENV.toString()}, new String[]{CMD_LINE.toString()});
    Factory.setEnv(new String[]{XML2WRK_GUI_ENV.toString()}, new String[]{ZERO_STR.toString()});
    try {
      RETURN_CODE.set( Factory.call( "XML2WRKCALLER", null, null ) );
    } catch ( CallOverflowException co ){
      throw new WrapperException ( co );
    }
    // CANCEL discards the called program's state, so each call starts it fresh; RUN_XML2WRK does
    // the same after every row.
    Factory.cancel("XML2WRKCALLER");
    throw GobackException.go;
  }
  // GUI mode: native style and the current background color are set in the environment before the
  // window is created.
  Factory.setEnv(new String[]{GUI_NATIVE_STYLE_KEY.toString()}, new String[]{ONE_STR.toString()});
  Factory.setEnv(new String[]{GUI_CURR_BCOLOR_KEY.toString()}, new String[]{DEFAULT_BCOLOR_VALUE.toString()});
  return 0;
}

  /**
   * Checks the typed output folder. Blank text, or a c$list-directory handle below 1, shows
   * "Invalid Directory" and clears OUTPUT_PATH_VALID; a usable handle sets the flag and is passed
   * back with first argument 3. Every path ends in TOGGLE_GEN_PB, so the button follows the flag.
   */
  private final int SCR_OUTPUT_AFT_PROC() throws GotoException
 {
  ScrFactory.getGUIEnviroment().inquireControl(SCR_OUTPUT).getUsing(WS_OUTPUT_FOLDER, "NO_TABLE").endInquire();
  if (WS_OUTPUT_FOLDER.compareTo(SPACES) <= 0) {
    ScrFactory.getGUIMessageBox().setText("Invalid Directory").setAcceptTimeout(null).isCp(false).show(null);
    OUTPUT_PATH_VALID.set(0L);
    TOGGLE_GEN_PB();
    return 0;
  }
  try {
    ((CobolVar) Factory.call( "c$list-directory", null,
      new Object[] { NUM_1.byVal(), WS_OUTPUT_FOLDER.byRef(), ALL_FILES_PATTERN.byVal() } )).moveTo(HDIR);
  } catch ( CallOverflowException co ){
    throw new WrapperException ( co );
  }
  if (HDIR.tolong() < NUM_1.theValue.lnUnscValue) {
    ScrFactory.getGUIMessageBox().setText("Invalid Directory").setAcceptTimeout(null).isCp(false).show(null);
    OUTPUT_PATH_VALID.set(0L);
    TOGGLE_GEN_PB();
    return 0;
  }
  OUTPUT_PATH_VALID.set(1L);
  try {
    RETURN_CODE.set( Factory.call( "c$list-directory", null, new Object[] { NUM_3.byVal(), HDIR.byRef() } ) );
  } catch ( CallOverflowException co ){
    throw new WrapperException ( co );
  }
  TOGGLE_GEN_PB();
  return 0;
}

  /**
   * The click handler delegates to RUN_XML2WRK, which checks the readiness flags again.
   */
  private final int PB_GENERATE_EXC_CMD_CLICKED() throws GotoException
 {
  RUN_XML2WRK();
  return 0;
}

  private final int CB_SELECT_ALL_EVT_CMD_CLICKED() throws GotoException
 {
  SELECT_UNSELECT_ALL();
  return 0;
}

  /**
   * For column 4, copies the target cell's text into GR_STATUS in the shared row record; clicks in
   * other columns are ignored.
   */
  private final int SCR_GRID_FILES_EVT_MSG_GOTO_CELL_MOUSE() throws GotoException
 {
  if (EVENT_DATA_1.tolong() == NUM_4.theValue.lnUnscValue) {
    ScrFactory.getGUIEnviroment()
      .inquireControl(SCR_GRID_FILES.at(new int[]{(int) EVENT_DATA_2.tolong(),
        (int) EVENT_DATA_1.tolong()})).getProp("CELL-DATA", GR_STATUS).endInquire();
  }
  return 0;
}

  /**
   * The only paragraph that sets Generate's enabled state: all three flags must be 1 and at least
   * one row selected. For example, valid paths and found files with every row unticked give a
   * count of 0 and a disabled button.
   */
  private final int TOGGLE_GEN_PB() throws GotoException
 {
  if (XML_PATH_VALID.tolong() == NUM_1.theValue.lnUnscValue && OUTPUT_PATH_VALID.tolong() == NUM_1.theValue.lnUnscValue
      && XML_FILES_FOUND.tolong() == NUM_1.theValue.lnUnscValue
      && WS_EFD_SELECTED_COUNT.tolong() != NUM_0.theValue.lnUnscValue) {
    ScrFactory.getGUIEnviroment().modifyControl(PB_GENERATE).modifyEnabled(true).endModify();
  } else {
    ScrFactory.getGUIEnviroment().modifyControl(PB_GENERATE).modifyEnabled(false).endModify();
  }
  return 0;
}

  /**
   * Applies the Select All box to every file row: it sets the column 1 check box and the array
   * entry, resets the prefix to "(none)" and DF to "0", and clears the status. The count is
   * rebuilt from zero, so with LAST-ROW 5 and the box ticked, rows 2 to 5 give a count of 4;
   * unticking leaves 0.
   */
  private final int SELECT_UNSELECT_ALL() throws GotoException
 {
  ScrFactory.getGUIEnviroment().inquireControl(CB_SELECT_ALL).getUsing(WS_SELECT_ALL, "NO_TABLE").endInquire();
  ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES).getProp("LAST-ROW", GR_NUM_ROWS).endInquire();
  WS_EFD_SELECTED_COUNT.setZero();
  GR_SELECT_ARRAY.dynInitialize(null);
  NUM_2.moveTo(ROW_IDX);
  while (ROW_IDX.theValue.lnUnscValue <= GR_NUM_ROWS.theValue.lnUnscValue) {
    ScrFactory.getGUIEnviroment()
      .modifyControl(SCR_GRID_FILES.at(new int[]{(int) ROW_IDX.theValue.lnUnscValue, 1}))
      .modifyProp("CELL-DATA", WS_SELECT_ALL).endModify();
    WS_SELECT_ALL.moveTo(GR_SELECT_ARRAY.at((int) ROW_IDX.theValue.lnUnscValue));
    ScrFactory.getGUIEnviroment()
      .modifyControl(SCR_GRID_FILES.at(new int[]{(int) ROW_IDX.theValue.lnUnscValue, 4}))
      .modifyProp("CELL-DATA", NONE_TEXT).endModify();
    ScrFactory.getGUIEnviroment()
      .modifyControl(SCR_GRID_FILES.at(new int[]{(int) ROW_IDX.theValue.lnUnscValue, 5}))
      .modifyProp("CELL-DATA", ZERO_STR).endModify();
    ScrFactory.getGUIEnviroment()
      .modifyControl(SCR_GRID_FILES.at(new int[]{(int) ROW_IDX.theValue.lnUnscValue, 6}))
      .modifyProp("CELL-DATA", SPACES).endModify();
    if (WS_SELECT_ALL.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue) {
      WS_EFD_SELECTED_COUNT.addToMe(1L);
    }
    ROW_IDX.addToMe(1L);
  }
  TOGGLE_GEN_PB();
  return 0;
}

  /**
   * Rebuilds the grid from the folder named in the XML path field. It resets the grid, the
   * selected count and the found flag, checks the path the way SCR_OUTPUT_AFT_PROC does but with
   * *.xml, adds one selected row per file name, and closes the listing. Every exit updates the
   * Generate button.
   */
  private final int GET_XML_FILES() throws GotoException
 {
  ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES).modifyProp("RESET-GRID", NUM_2).endModify();
  // The counters are reset together with the grid, so they describe only the rows added below.
  WS_EFD_SELECTED_COUNT.setZero();
  XML_FILES_FOUND.set(0L);
  ScrFactory.getGUIEnviroment().inquireControl(SCR_XML_PATH).getUsing(WS_XML_PATH, "NO_TABLE").endInquire();
  if (WS_XML_PATH.compareTo(SPACES) <= 0) {
    ScrFactory.getGUIMessageBox().setText("Invalid Directory").setAcceptTimeout(null).isCp(false).show(null);
    XML_PATH_VALID.set(0L);
    TOGGLE_GEN_PB();
    return 0;
  }
  try {
    ((CobolVar) Factory.call( "c$list-directory", null,
      new Object[] { NUM_1.byVal(), WS_XML_PATH.byRef(), XML_PATTERN.byVal() } )).moveTo(HDIR);
  } catch ( CallOverflowException co ){
    throw new WrapperException ( co );
  }
  if (HDIR.tolong() < NUM_1.theValue.lnUnscValue) {
    ScrFactory.getGUIMessageBox().setText("Invalid Directory").setAcceptTimeout(null).isCp(false).show(null);
    XML_PATH_VALID.set(0L);
    TOGGLE_GEN_PB();
    return 0;
  }
  XML_PATH_VALID.set(1L);
  // The record fields are cleared once before the loop. Each file then overwrites every field
  // except GR_STATUS, which stays blank in the rows added.
  GR_SELECTED.defaultInitialize();
  GR_XML_NAME.defaultInitialize();
  GR_WRK_NAME.defaultInitialize();
  GR_PREFIX.defaultInitialize();
  GR_DF.defaultInitialize();
  GR_STATUS.defaultInitialize();
  // c$list-directory with first argument 2 puts the next name into WS_FILENAME. A blank name adds
  // no row and ends the loop.
  do {
    try {
      RETURN_CODE.set( Factory.call( "c$list-directory", null,
        new Object[] { NUM_2.byVal(), HDIR.byRef(), WS_FILENAME.byRef() } ) );
    } catch ( CallOverflowException co ){
      throw new WrapperException ( co );
    }
    if (WS_FILENAME.compareTo(SPACES) > 0) {
      // strip the extension from the file name
      FNAME_IDX.set(WS_FILENAME.length());
      // Stops at the last dot or when the index passes the start. For "orders.xml" (length 10) it
      // stops at 7, steps back to 6 and keeps "orders"; a name with no dot, or whose only dot is
      // its first character, is kept whole.
      while (FNAME_IDX.theValue.lnUnscValue >= NUM_1.theValue.lnUnscValue
          && WS_FILENAME.sub((int) FNAME_IDX.theValue.lnUnscValue, 1).compareTo(DOT) != 0) {
        FNAME_IDX.addToMe(-1L);
      }
      if (FNAME_IDX.theValue.lnUnscValue > NUM_1.theValue.lnUnscValue) {
        FNAME_IDX.addToMe(-1L);
        WS_FILENAME.sub(1, (int) FNAME_IDX.theValue.lnUnscValue).moveTo(WS_FILENAME);
      }
      // GR_XML_NAME and GR_WRK_NAME are 30 bytes, so longer names are cut on the right when moved
      // or strung in.
      WS_FILENAME.moveTo(GR_XML_NAME);
      GR_WRK_NAME.defaultInitialize();
      GR_WRK_NAME.stringByte( new CobolVar[] { WS_FILENAME, WRK_EXT }, new CobolVar[] { SPACES, null },
        new boolean[] { true, false }, null, false );
      NUM_1.moveTo(GR_SELECTED);
      // Writes "0" at offset 91 (GR_DF) and "(none)" into the 30 bytes at offset 61 (GR_PREFIX) of
      // the record's buffer, so each new row starts selected, with no prefix and DF 0.
      Factory.cp( ZERO_STR.getMemory(), GR_DF.getMemory(), 91 );
      Factory.cp( NONE_TEXT.getMemory(), GR_PREFIX.getMemory(), 61, 30 );
      ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES)
        .modifyProp("RECORD-TO-ADD", SCR_GRID_FILES_REC).endModify();
      WS_EFD_SELECTED_COUNT.addToMe(1L);
      // row 1 holds the headings
      GR_Y.set( WS_EFD_SELECTED_COUNT.tolong() + NUM_1.theValue.lnUnscValue, 0, false, false );
      // With that offset, the third file lands on row 4, where its selection entry and the hints
      // for its columns 4 and 5 are set.
      GR_SELECT_ARRAY.at((int) GR_Y.theValue.lnUnscValue).set(1L);
      ScrFactory.getGUIEnviroment()
        .modifyControl(SCR_GRID_FILES.at(new int[]{(int) GR_Y.theValue.lnUnscValue, 4}))
        .modifyProp("CELL-HINT", PREFIX_CELL_HINT).endModify();
      ScrFactory.getGUIEnviroment()
        .modifyControl(SCR_GRID_FILES.at(new int[]{(int) GR_Y.theValue.lnUnscValue, 5}))
        .modifyProp("CELL-HINT", DF_CELL_HINT).endModify();
    }
  } while (WS_FILENAME.compareTo(SPACES) != 0);
  try {
    // After the last name, the listing handle is passed back with first argument 3.
    RETURN_CODE.set( Factory.call( "c$list-directory", null, new Object[] { NUM_3.byVal(), HDIR.byRef() } ) );
  } catch ( CallOverflowException co ){
    throw new WrapperException ( co );
  }
  // With at least one file, Select All is ticked to match the all-selected rows and the found flag
  // is set; an empty folder leaves the found flag at 0.
  if (WS_EFD_SELECTED_COUNT.tolong() != NUM_0.theValue.lnUnscValue) {
    ScrFactory.getGUIEnviroment().modifyControl(CB_SELECT_ALL).modifyFrom(NUM_1).endModify();
    XML_FILES_FOUND.set(1L);
  }
  TOGGLE_GEN_PB();
  return 0;
}

  /**
   * Calls the external program once for each selected row. It needs the found flag and both path
   * flags, but not a selected count. Around the work it calls W$MOUSE with 5 and 4 before and 5
   * and 1 after, and it publishes both paths and GUI flag 1 through the environment before the row
   * loop. Without the flags it only shows a "not ready" message.
   */
  private final int RUN_XML2WRK() throws GotoException
 {
  if (XML_FILES_FOUND.tolong() == NUM_1.theValue.lnUnscValue && XML_PATH_VALID.tolong() == NUM_1.theValue.lnUnscValue
      && OUTPUT_PATH_VALID.tolong() == NUM_1.theValue.lnUnscValue) {
    try {
      RETURN_CODE.set( Factory.call( "W$MOUSE", null, new Object[] { NUM_5.byVal(), NUM_4.byVal() } ) );
    } catch ( CallOverflowException co ){
      throw new WrapperException ( co );
    }
    // The first pass over the rows only clears every status cell, so statuses from an earlier run
    // do not remain beside rows that are no longer selected.
    ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES).getProp("LAST-ROW", GR_NUM_ROWS).endInquire();
    NUM_2.moveTo(ROW_IDX);
    while (ROW_IDX.theValue.lnUnscValue <= GR_NUM_ROWS.theValue.lnUnscValue) {
      ScrFactory.getGUIEnviroment()
        .modifyControl(SCR_GRID_FILES.at(new int[]{(int) ROW_IDX.theValue.lnUnscValue, 6}))
        .modifyProp("CELL-DATA", SPACES).endModify();
      ROW_IDX.addToMe(1L);
    }
    // The paths are read again from the fields here, so edits made without leaving a field are
    // still used.
    ScrFactory.getGUIEnviroment().inquireControl(SCR_XML_PATH).getUsing(WS_XML_PATH, "NO_TABLE").endInquire();
    ScrFactory.getGUIEnviroment().inquireControl(SCR_OUTPUT).getUsing(WS_OUTPUT_FOLDER, "NO_TABLE").endInquire();
    Factory.setEnv(new String[]{XML_PATH_ENV.toString()}, new String[]{WS_XML_PATH.toString()});
    Factory.setEnv(new String[]{OUTPUT_PATH_ENV.toString()}, new String[]{WS_OUTPUT_FOLDER.toString()});
    Factory.setEnv(new String[]{XML2WRK_GUI_ENV.toString()}, new String[]{ONE_STR.toString()});
    ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES).getProp("LAST-ROW", GR_NUM_ROWS).endInquire();
    WS_GENERATED_COUNT.setZero();
    NUM_2.moveTo(ROW_IDX);
    while (ROW_IDX.theValue.lnUnscValue <= GR_NUM_ROWS.theValue.lnUnscValue) {
      ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES.at((int) ROW_IDX.theValue.lnUnscValue))
        .getProp("RECORD-DATA", SCR_GRID_FILES_REC).endInquire();
      // The record's own selected byte is overwritten with the array entry, so the array alone
      // decides whether the row runs.
      GR_SELECT_ARRAY.at((int) ROW_IDX.theValue.lnUnscValue).moveTo(GR_SELECTED);
      if (Factory.cmp(GR_SELECTED.getMemory(), 0, 1, ONE_STR.getMemory(), 0, ONE_STR.length()) == 0) {
        WS_GENERATED_COUNT.addToMe(1L);
        CMD_LINE.defaultInitialize();
        CMD_LINE.stringByte( new CobolVar[] { GR_XML_NAME, XML_EXT_SPACE, GR_WRK_NAME },
          new CobolVar[] { SPACES, null, SPACES }, new boolean[] { false, false, true }, null, false );
        // prefix argument: 0 for none, 1 for the standard prefix, otherwise the prefix itself
        if (1 == (Factory.cmp(GR_PREFIX.getMemory(), 61, 30, NONE_TEXT.getMemory(), 0, NONE_TEXT.length()) == 0 ? 1
            : 0)) {
          // The arguments so far read as the XML name, then ".xml ", then the WRK name; this
          // branch adds prefix argument 0.
          CMD_LINE.stringByte( new CobolVar[] { CMD_LINE, SPACE_0_SPACE }, new CobolVar[] { SPACES, null },
            new boolean[] { true, false }, null, false );
        } else if (1
            == (Factory.cmp(GR_PREFIX.getMemory(), 61, GR_XML_NAME.getMemory(), 1, 30) == 0 ? 1 : 0)) {
          // Reached when GR_PREFIX equals the 30 bytes of GR_XML_NAME, which is what the Standard
          // Prefix box and the combo box's second choice put in column 4.
          CMD_LINE.stringByte( new CobolVar[] { CMD_LINE, SPACE_1_SPACE }, new CobolVar[] { SPACES, null },
            new boolean[] { true, false }, null, false );
        } else {
          // Any other prefix text is passed as is, after one space.
          CMD_LINE.stringByte( new CobolVar[] { CMD_LINE, SPACE, GR_PREFIX },
            new CobolVar[] { SPACES, null, SPACES }, new boolean[] { true, false, false }, null, false );
        }
        // The DF flag from column 5 is always the last argument.
        CMD_LINE.stringByte( new CobolVar[] { CMD_LINE, SPACE, GR_DF }, new CobolVar[] { SPACES, null, null },
          new boolean[] { true, false, false }, null, false );
        // The environment receives the arguments without the program name. The copy with "XML2WRK
        // " in front is shown only in the status cell and its hint.
        Factory.setEnv(new String[]{ARGUMENTS_ENV.toString()}, new String[]{CMD_LINE.toString()});
        CMD_LINE.stringByte( new CobolVar[] { XML2WRK_PREFIX, CMD_LINE }, new CobolVar[] { null, null },
          new boolean[] { false, false }, null, false );
        // Moves the grid cursor to the row and paints the command in the processing color before
        // the call, so the row being worked on is visible while the call runs.
        ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES).modifyProp("CURSOR-Y", ROW_IDX)
          .endModify();
        ScrFactory.getGUIEnviroment()
          .modifyControl(SCR_GRID_FILES.at(new int[]{(int) ROW_IDX.theValue.lnUnscValue, 6}))
          .modifyProp("CELL-DATA", CMD_LINE).endModify();
        ScrFactory.getGUIEnviroment()
          .modifyControl(SCR_GRID_FILES.at(new int[]{(int) ROW_IDX.theValue.lnUnscValue, 6}))
          .modifyProp("CELL-FOREGROUND-COLOR-RGB", PROCESSING_COLOR_RGB).endModify();
        try {
          // On a CallOverflowException the exception is kept, "Class to generate was not found!"
          // is shown, and the row loop ends. W$MOUSE and the closing message still run, and the
          // count already includes this row.
          RETURN_CODE.set( Factory.call( "XML2WRKCALLER", null, null ) );
        } catch ( CallOverflowException co ){
          EXCEPTION_OBJECT = co;
          ScrFactory.getGUIMessageBox().setText("Class to generate was not found!").setAcceptTimeout(null)
            .isCp(false).show(null);
          break;
        }
        Factory.cancel("XML2WRKCALLER");
        // After the cancel, the status text left in xml2wrk.return-status becomes the cell text
        // and part of an HTML hint that repeats the command.
        RETURN_STATUS.set(Factory.acceptFromEnv(RETURN_STATUS_ENV.toString(), false));
        RETURN_STATUS.moveTo(GR_STATUS);
        WS_HINT.defaultInitialize();
        WS_HINT.stringByte( new CobolVar[] { HTML_OPEN, COMMAND_LABEL, CMD_LINE, BR_TAG, STATUS_LABEL, RETURN_STATUS, HTML_CLOSE },
          new CobolVar[] { null, null, SPACES, null, null, SPACES, null },
          new boolean[] { false, false, true, false, false, true, false }, null, false );
        ScrFactory.getGUIEnviroment()
          .modifyControl(SCR_GRID_FILES.at(new int[]{(int) ROW_IDX.theValue.lnUnscValue, 6}))
          .modifyProp("CELL-DATA", GR_STATUS).endModify();
        ScrFactory.getGUIEnviroment()
          .modifyControl(SCR_GRID_FILES.at(new int[]{(int) ROW_IDX.theValue.lnUnscValue, 6}))
          .modifyProp("CELL-HINT", WS_HINT).endModify();
        // A status whose first two bytes at offset 92 read "Ok" gets color 2; any other status
        // gets color 12.
        if (Factory.cmp(GR_STATUS.getMemory(), 92, 2, OK_TEXT.getMemory(), 0, OK_TEXT.length()) == 0) {
          ScrFactory.getGUIEnviroment()
            .modifyControl(SCR_GRID_FILES.at(new int[]{(int) ROW_IDX.theValue.lnUnscValue, 6}))
            .modifyProp("CELL-FOREGROUND-COLOR", NUM_2).endModify();
        } else {
          ScrFactory.getGUIEnviroment()
            .modifyControl(SCR_GRID_FILES.at(new int[]{(int) ROW_IDX.theValue.lnUnscValue, 6}))
            .modifyProp("CELL-FOREGROUND-COLOR", NUM_12).endModify();
        }
      }
      ROW_IDX.addToMe(1L);
    }
    try {
      RETURN_CODE.set( Factory.call( "W$MOUSE", null, new Object[] { NUM_5.byVal(), NUM_1.byVal() } ) );
    } catch ( CallOverflowException co ){
      throw new WrapperException ( co );
    }
    // The closing message depends on how many rows were attempted, not on their statuses.
    if (WS_GENERATED_COUNT.theValue.lnUnscValue > NUM_0.theValue.lnUnscValue) {
      ScrFactory.getGUIMessageBox().setText("XML2WRK Generation Done!").setAcceptTimeout(null).isCp(false)
        .show(null);
    } else {
      ScrFactory.getGUIMessageBox()
        .setText("Nothing to generate." + CRLF + "Please select one or more XML files from the list")
        .setAcceptTimeout(null).isCp(false).show(null);
    }
    return 0;
  }
  // Reached when any of the three flags is not 1, the same state in which TOGGLE_GEN_PB disables
  // the button.
  ScrFactory.getGUIMessageBox()
    .setText("Not ready to generate!" + CRLF + "Please review all settings are correct!")
    .setAcceptTimeout(null).isCp(false).show(null);
  return 0;
}

  /**
   * Handles the cell check box exception values; all other key codes are ignored here.
   */
  private final int EXC_OTHER() throws GotoException
 {
  switch (KEY_STATUS.toint()) {
  case 7077: {
    GRID_CHK_BOX_CLICKED();
    break; }
  case 7078: {
    GRID_DF_BOX_CLICKED();
    break; }
  default:
    break;
  }
  return 0;
}

  /**
   * Toggles the clicked row's selection using its array entry, not the cell. An entry of 0 becomes
   * 1 and adds one to the count; anything else becomes 0, subtracts one, unticks Select All and
   * resets the prefix and DF. Example: three rows selected, unticking row 4 leaves a count of 2
   * and entry 4 at 0.
   */
  private final int GRID_CHK_BOX_CLICKED() throws GotoException
 {
  ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES).getProp("CURSOR-Y", GR_Y).endInquire();
  GR_SELECT_ARRAY.at((int) GR_Y.theValue.lnUnscValue).moveTo(GR_SELECTED);
  if (Factory.cmp(GR_SELECTED.getMemory(), 0, 1, ZERO_STR.getMemory(), 0, ZERO_STR.length()) == 0) {
    WS_EFD_SELECTED_COUNT.addToMe(1L);
    GR_SELECT_ARRAY.at((int) GR_Y.theValue.lnUnscValue).set(1L);
  } else {
    WS_EFD_SELECTED_COUNT.addToMe(-1L);
    ScrFactory.getGUIEnviroment().modifyControl(CB_SELECT_ALL).modifyFrom(NUM_0).endModify();
    GR_SELECT_ARRAY.at((int) GR_Y.theValue.lnUnscValue).setZero();
    ScrFactory.getGUIEnviroment()
      .modifyControl(SCR_GRID_FILES.at(new int[]{(int) GR_Y.theValue.lnUnscValue, 4}))
      .modifyProp("CELL-DATA", NONE_TEXT).endModify();
    ScrFactory.getGUIEnviroment()
      .modifyControl(SCR_GRID_FILES.at(new int[]{(int) GR_Y.theValue.lnUnscValue, 5}))
      .modifyProp("CELL-DATA", ZERO_STR).endModify();
  }
  // The status cell of the row is cleared in both branches.
  ScrFactory.getGUIEnviroment().modifyControl(SCR_GRID_FILES.at(new int[]{(int) GR_Y.theValue.lnUnscValue, 6}))
    .modifyProp("CELL-DATA", SPACES).endModify();
  TOGGLE_GEN_PB();
  return 0;
}

  /**
   * Reads the DF cell of the cursor row into GR_DF. When that byte matches the literal 1, the
   * Disambiguate All box is set to 0.
   */
  private final int GRID_DF_BOX_CLICKED() throws GotoException
 {
  ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES).getProp("CURSOR-Y", GR_Y).endInquire();
  ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES.at(new int[]{(int) GR_Y.theValue.lnUnscValue, 5}))
    .getProp("CELL-DATA", GR_DF).endInquire();
  if (Factory.cmp(GR_DF.getMemory(), 91, 1, NUM_1.getMemory(), 0, NUM_1.length()) == 0) {
    ScrFactory.getGUIEnviroment().modifyControl(CB_DF_ALL).modifyFrom(NUM_0).endModify();
  }
  return 0;
}

  /**
   * Prepares what the window needs before it exists: version digits for the title, row cursor
   * colors, and label, entry-field and button fonts from the look and feel. Each font falls back
   * to a standard font when the lookup leaves 0. The paragraph also passes a bold variant through
   * W$FONT.
   */
  private final int BEF_CREATE() throws GotoException
 {
  // Copies both major-version bytes but only the second minor-version byte, since MINOR_VERSION
  // holds one digit. With major "12" and minor "03", the title reads "XML2WRK 2012 R3".
  System.arraycopy(RUNTIME_MAJOR_VERSION.getMemory(), 38, MAJOR_VERSION.getMemory(), 10, 2);
  MINOR_VERSION.getMemory()[14] = RUNTIME_MINOR_VERSION.getMemory()[41];
  try {
    RETURN_CODE.set( Factory.call( "J$GETFROMLAF", null,
      new Object[] { NUM_2.byVal(), LIST_SEL_BG_KEY.byVal(), SEL_BG_COLOR.byRef() } ) );
  } catch ( CallOverflowException co ){
    throw new WrapperException ( co );
  }
  try {
    RETURN_CODE.set( Factory.call( "J$GETFROMLAF", null,
      new Object[] { NUM_2.byVal(), LIST_SEL_FG_KEY.byVal(), SEL_FG_COLOR.byRef() } ) );
  } catch ( CallOverflowException co ){
    throw new WrapperException ( co );
  }
  try {
    RETURN_CODE.set( Factory.call( "J$GETFROMLAF", null,
      new Object[] { NUM_1.byVal(), LABEL_FONT_KEY.byVal(), LABEL_FONT.byRef() } ) );
  } catch ( CallOverflowException co ){
    throw new WrapperException ( co );
  }
  if (LABEL_FONT.tolong() == NUM_0.theValue.lnUnscValue) {
    LABEL_FONT.setId(ScrFactory.acceptFromStandardObject(SMALL_FONT_NAME));
  }
  // WFONT_DATA is reset field by field, so the first W$FONT call starts from a cleared block.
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
  try {
    RETURN_CODE.set( Factory.call( "W$FONT", null,
      new Object[] { NUM_106.byVal(), LABEL_FONT.byRef(), WFONT_DATA.byRef() } ) );
  } catch ( CallOverflowException co ){
    throw new WrapperException ( co );
  }
  // Only the bold state changes between the two W$FONT calls. The second call receives the block
  // as the first call left it, with LABEL_FONT_BOLD as its handle argument.
  WFONT_BOLD_STATE.set(1L);
  try {
    RETURN_CODE.set( Factory.call( "W$FONT", null,
      new Object[] { NUM_101.byVal(), LABEL_FONT_BOLD.byRef(), WFONT_DATA.byRef() } ) );
  } catch ( CallOverflowException co ){
    throw new WrapperException ( co );
  }
  try {
    RETURN_CODE.set( Factory.call( "J$GETFROMLAF", null,
      new Object[] { NUM_1.byVal(), TEXTFIELD_FONT_KEY.byVal(), EF_FONT.byRef() } ) );
  } catch ( CallOverflowException co ){
    throw new WrapperException ( co );
  }
  if (EF_FONT.tolong() == NUM_0.theValue.lnUnscValue) {
    EF_FONT.setId(ScrFactory.acceptFromStandardObject(MEDIUM_FONT_NAME));
  }
  try {
    RETURN_CODE.set( Factory.call( "J$GETFROMLAF", null,
      new Object[] { NUM_1.byVal(), BUTTON_FONT_KEY.byVal(), PB_FONT.byRef() } ) );
  } catch ( CallOverflowException co ){
    throw new WrapperException ( co );
  }
  if (PB_FONT.tolong() == NUM_0.theValue.lnUnscValue) {
    PB_FONT.setId(ScrFactory.acceptFromStandardObject(MEDIUM_FONT_NAME));
  }
  return 0;
}

  /**
   * When ticked, every file row's prefix cell gets that row's XML name from column 2; when
   * unticked, every row gets "(none)". WS_PREFIX is set once for the unticked case and once per
   * row for the ticked case.
   */
  private final int CB_STD_PREFIX_ALL_EVT_CMD_CLICKED() throws GotoException
 {
  ScrFactory.getGUIEnviroment().inquireControl(CB_STD_PREFIX_ALL).getUsing(WS_STD_PREFIX_ALL, "NO_TABLE")
    .endInquire();
  if (WS_STD_PREFIX_ALL.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue) {
    Factory.cp( NONE_TEXT.getMemory(), WS_PREFIX.getMemory(), 0, 20 );
  }
  ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES).getProp("LAST-ROW", GR_NUM_ROWS).endInquire();
  NUM_2.moveTo(ROW_IDX);
  while (ROW_IDX.theValue.lnUnscValue <= GR_NUM_ROWS.theValue.lnUnscValue) {
    if (WS_STD_PREFIX_ALL.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue) {
      ScrFactory.getGUIEnviroment()
        .inquireControl(SCR_GRID_FILES.at(new int[]{(int) ROW_IDX.theValue.lnUnscValue, 2}))
        .getProp("CELL-DATA", WS_PREFIX).endInquire();
    }
    ScrFactory.getGUIEnviroment()
      .modifyControl(SCR_GRID_FILES.at(new int[]{(int) ROW_IDX.theValue.lnUnscValue, 4}))
      .modifyProp("CELL-DATA", WS_PREFIX).endModify();
    ROW_IDX.addToMe(1L);
  }
  return 0;
}

  /**
   * After an edit in column 4, reads the whole row and unticks Standard Prefix when the prefix no
   * longer equals the XML name.
   */
  private final int SCR_GRID_FILES_EVT_MSG_FINISH_ENTRY() throws GotoException
 {
  if (EVENT_DATA_1.tolong() == NUM_4.theValue.lnUnscValue) {
    ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES.at((int) EVENT_DATA_2.tolong()))
      .getProp("RECORD-DATA", SCR_GRID_FILES_REC).endInquire();
    if (Factory.cmp(GR_XML_NAME.getMemory(), 1, GR_PREFIX.getMemory(), 61, 30) != 0) {
      ScrFactory.getGUIEnviroment().modifyControl(CB_STD_PREFIX_ALL).modifyFrom(NUM_0).endModify();
    }
  }
  return 0;
}

  /**
   * Copies the box's value into the DF cell of every file row, rows 2 to LAST-ROW.
   */
  private final int CB_DF_ALL_EVT_CMD_CLICKED() throws GotoException
 {
  ScrFactory.getGUIEnviroment().inquireControl(CB_DF_ALL).getUsing(WS_DF_ALL, "NO_TABLE").endInquire();
  ScrFactory.getGUIEnviroment().inquireControl(SCR_GRID_FILES).getProp("LAST-ROW", GR_NUM_ROWS).endInquire();
  NUM_2.moveTo(ROW_IDX);
  while (ROW_IDX.theValue.lnUnscValue <= GR_NUM_ROWS.theValue.lnUnscValue) {
    ScrFactory.getGUIEnviroment()
      .modifyControl(SCR_GRID_FILES.at(new int[]{(int) ROW_IDX.theValue.lnUnscValue, 5}))
      .modifyProp("CELL-DATA", WS_DF_ALL).endModify();
    ROW_IDX.addToMe(1L);
  }
  return 0;
}
}
