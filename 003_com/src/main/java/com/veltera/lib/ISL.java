/*
 * Runs a GUI launcher whose one window has three tab pages of options: a standalone run, a
 * remote-debug client and a thin client. It keeps a preview of the matching command line in a
 * read-only field, and on Run it checks the entries and starts a child Java process whose output
 * fills a console list. main builds an ISL and enters call, which performs section 1 (MAIN_LOGIC):
 * the initial routine loads fonts, the bitmap and the popup menu, then the screen routine runs,
 * then the exit routine, which always ends by throwing. Control handlers are numbered sections
 * reached through perform, and many of them end in UPDATE_COMMAND, which rebuilds the preview for
 * the page held in NUM-PAG-TAB. All page values share one SCREEN-VALUE record, and FILLER$2068
 * carries the pass/fail result of the CRT_ checks to PB_RUN_LINK_TO. The RUN_ builders fill the
 * EL-PARAMETER table, which EXECUTE_RUNTIME turns into the process argument array.
 */
package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.rts.Finalizable;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.RuntimeImpl;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;

import java.io.BufferedReader;
import com.veltera.rts.Factory;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericLiteralAll;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.FontCmp;
import com.veltera.gui.server.LayoutCmp;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CobValue;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import java.io.PrintWriter;
import java.io.StringWriter;
import com.veltera.rts.GobackException;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.GotoException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.WrapperException;
import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.CobolRecordAccept;
import com.veltera.rts.AcceptException;
import com.veltera.rts.Functions;
import com.veltera.rts.EntryPoint;
import com.veltera.rts.FactoryData;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.Monitor;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Working storage lives in instance fields, so each ISL object is one independent copy of the
 * program. The constructor allocates every field and declares every control, so it must finish
 * before call or any section runs.
 */
public class ISL implements Finalizable,VelteraCall,VelteraClass {
  /**
   * Argument strings for the run unit. main sets them through _setCommandLineArgs. call builds
   * them from its Object arguments with toString only while they are still null, and null entries
   * stay null. Both paths also store the array in the Factory's gArgs.
   */
  String[] gArgs ;

  public static final String[] $comp_flags$= {"ISL", "-oe", "-sysc", "-b", "-sp=/Users/builder/workspace/velteRa_2026R1_64_Mac/dev/veltera/branches/b1173_2026_R1/veltera-coblib-util/../builder-samples/src/cobol/copy:/Users/builder/workspace/velteRa_2026R1_64_Mac/dev/veltera/branches/b1173_2026_R1/veltera-coblib-util/src/cobol/utility/ide-copy:/Users/builder/workspace/velteRa_2026R1_64_Mac/dev/veltera/branches/b1173_2026_R1/veltera-coblib-util/src/cobol/utility/isl", "-jc", "-cghv", "-g", "-jj", };
  private static byte[] $classUID$ = {
    115,112,115,112,115,112,115,113,
    115,113,118,115,115,118,115,114,
    114,124,115,121,115,121,115,121,
    115,121,115,113,115,114,115,115,
    115,113,114,124,115,113,115,121,
    115,119,115,112,115,112,115,113,
    115,112,115,113};

  /**
   * Starts true. myFinalize clears it before calling programFinalize, so any later myFinalize call
   * does nothing.
   */
  private boolean atProgramEnd = true;

  private byte[] RETURN_CODE$0;
  /**
   * Receives the status of many runtime calls (w$font, w$bitmap, w$menu, C$TRIM, C$GETENV). call
   * returns it when a GOBACK carries no value, and IS_EXIT_RTN passes its int value to
   * StopRunException as the exit code.
   */
  private NumericVar RETURN_CODE;

  private byte[] TRANSACTION_STATUS$0;
  private PicX TRANSACTION_STATUS;

  /**
   * Set to the AcceptException caught in IS_SCREEN_1_PROC, or to the IOException caught while
   * starting the child process or reading its output.
   */
  private Throwable EXCEPTION_OBJECT;

  private byte[] MENU_HANDLE$0;
  /**
   * Handle filled by the w$menu create call in IS_MENU_COPY_COMMAND. While it stays at zero the
   * popup item is not added. IS_INIT_POPUP then copies its four bytes into HMENU.
   */
  private NumericVar MENU_HANDLE;

  private byte[] TERMINAL_ABILITIES$0;
  private PicX TERMINAL_ABILITIES;
  /**
   * One byte at offset 34 of the 120-byte TERMINAL-ABILITIES area. TEST_EXECUTION_REQUIREMENTS
   * compares it with "Y" and, on a match, clears SA-E-REMOTE. That flag disables several
   * standalone controls and makes TAB_TYPE_EVT_CMD_TABCHANGED force the page back to 1.
   */
  private PicX FILLER$2067;

  private byte[] SYSTEM_INFORMATION$0;
  private PicX SYSTEM_INFORMATION;
  /**
   * Two-digit major and minor runtime versions at offsets 38 and 40 of the 68-byte
   * SYSTEM-INFORMATION area, filled by acceptFromSystemInfo. SCREEN_1_BEF_CREATE builds the window
   * title from them.
   */
  private NumericVar RUNTIME_MAJOR_VERSION;
  private NumericVar RUNTIME_MINOR_VERSION;

  private byte[] EVENT_STATUS$0;
  private PicX EVENT_STATUS;
  /**
   * EVENT-TYPE (4 bytes at offset 0) selects the branch in the *_EVT_PROC sections. EVENT-DATA-1
   * (2 bytes at offset 14) is moved into NUM-PAG-TAB when a tab event reaches
   * TAB_TYPE_EVT_CMD_TABCHANGED.
   */
  private NumericVar EVENT_TYPE;
  private NumericVar EVENT_DATA_1;

  private byte[] SCREEN_CONTROL$0;
  private PicX SCREEN_CONTROL;
  /**
   * ACCEPT-CONTROL (offset 0) and CONTROL-ID (2 bytes at offset 8) are written by the CRT_
   * validation sections. They set CONTROL-ID to a control id, for example 107 (the id of
   * SA_EF_PGM_NAME), and ACCEPT-CONTROL to 4. IS_SCREEN_1_EVALUATE_FUNC also ends by setting
   * ACCEPT-CONTROL to 4.
   */
  private NumericVar ACCEPT_CONTROL;
  private NumericVar CONTROL_ID;

  private byte[] WFONT_DATA$0;
  /**
   * 62-byte font descriptor passed by reference to w$font, W$FONT and J$GETFROMLAF. Face data is
   * bytes 0-44: a 4-byte device, a 33-byte name at 4, and one byte each for char set, size, bold,
   * italic, underline, strikeout, pitch and family at 37-44. Choose data is bytes 45-51, the angle
   * 52-53, and two 4-byte scale floats sit at 54 and 58.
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

  private byte[] FIXED_FONT$0;
  /**
   * Font object bound to the runtime's FIXED-FONT. SCREEN_1_BEF_CREATE copies it into COMMAND-FONT
   * when creating the dedicated command font does not return 1.
   */
  private NumericVar FIXED_FONT;

  private byte[] LM_SCALE$0;
  /**
   * Layout manager object named LM-SCALE, handed to the main window through setLayoutManager in
   * IS_SCREEN_1_CREATE.
   */
  private NumericVar LM_SCALE;

  private byte[] EXTEND_STAT$0;
  /**
   * Extended file status filled by c$rerr: PRIMARY-ERROR is bytes 0-1 and SECONDARY-ERROR bytes
   * 2-11. PRIMARY-ERROR also becomes the message id, and both parts are printed on the third
   * message line by the default branch of IS_SHOW_MSG.
   */
  private PicX EXTEND_STAT;

  private PicX PRIMARY_ERROR;

  private PicX SECONDARY_ERROR;

  private byte[] TEXT_MESSAGE$0;
  /**
   * 40-byte error text from c$rerr. IS_SHOW_MSG copies all 40 bytes into the first message line
   * when the id has no fixed text.
   */
  private PicX TEXT_MESSAGE;

  private byte[] W_IS_SHOW_MSG$0;
  /**
   * 35-byte message request. Bytes 0-1 are unnamed, IS-MSG-ID is a three-digit number at offset 2
   * that selects the text in IS_SHOW_MSG, and IS-ERR-FILE (30 bytes at offset 5) is filled by
   * c$rerrname.
   */
  private PicX W_IS_SHOW_MSG;
  private NumericVar IS_MSG_ID;
  private PicX IS_ERR_FILE;

  private byte[] IS_MSG_BOX$0;
  /**
   * 498-byte message-box work area. It holds four one-digit settings (icon, default button, button
   * set, return value, each starting at 1), three 80-byte lines at offsets 4, 84 and 164, a
   * 250-byte text at 244, and two binary counters at 494 and 496: 4 + 240 + 250 + 4 = 498.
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

  private byte[] KEY_STATUS$0;
  /**
   * Four-digit key or exception code of the last accept. 27 ends the loop in IS_SCREEN_1_PROC, and
   * other values select handlers in IS_SCREEN_1_EVALUATE_FUNC. It starts at 0 and is reset to its
   * default once the window is destroyed.
   */
  private NumericVar KEY_STATUS;

  private byte[] WINDOW_HANDLE$0;
  /**
   * Handle that setHandle receives when the main window is created. IS_SCREEN_1_PROC destroys the
   * window through it after the accept loop ends.
   */
  private NumericVar WINDOW_HANDLE;

  private byte[] V_THIN_PROGRAM$0;
  /**
   * Set to 1 by SCREEN_OPEN and to 0 by SCREEN_CLOSE. The program-option controls of the
   * thin-client page take it as their visible flag, so they show only while the execute-program
   * choice is active.
   */
  private NumericVar V_THIN_PROGRAM;

  private byte[] ISL_TITLE$0;
  /**
   * Window title. It starts as the $245$ literal and is rebuilt in SCREEN_1_BEF_CREATE before
   * IS_SCREEN_1_CREATE passes it to setTitle.
   */
  private PicX ISL_TITLE;

  private byte[] CONTROL_FONT$0;
  private NumericVar CONTROL_FONT;

  private byte[] VERSION$0;
  /**
   * Filled by the C$VERSION call in RETREIVE_ENVRINMENT.
   */
  private PicX VERSION;

  private byte[] NUM_PAG_TAB$0;
  /**
   * Selected page of TAB_TYPE, bound with setUsing: 1 for the SA page, 2 for the RD page and 3 for
   * the TH page, matching each page's TAB-GROUP-VALUE. It starts at 1 and drives UPDATE_COMMAND,
   * TAB_TYPE_AFT_TABCHG_DIS and PB_RUN_LINK_TO.
   */
  private NumericVar NUM_PAG_TAB;

  private byte[] OPENSAVE_STATUS$0;
  /**
   * Result of C$OPENSAVEBOX, a signed single digit. Every browse handler uses OPNSAV-FILENAME only
   * when this value is greater than zero, so a result of zero or below leaves the fields
   * untouched.
   */
  private NumericVar OPENSAVE_STATUS;

  private byte[] IDX$0;
  /**
   * Three-digit counter. The RUN_ builders use it as the last filled EL-PARAMETER slot, and
   * EXECUTE_RUNTIME reuses it as its loop index starting from 1.
   */
  private NumericVar IDX;

  private byte[] JAVA_PARAMETER_NUM$0;
  /**
   * Size of the process argument array: the EL-PARAMETER count plus 3, for the java executable,
   * -cp and the class path.
   */
  private NumericVar JAVA_PARAMETER_NUM;

  private byte[] COMO_PARAMETER$0;
  /**
   * Any-length scratch that holds one EL-PARAMETER entry while C$TRIM trims it, before it is
   * copied into IS-PARAMETER.
   */
  private PicX COMO_PARAMETER;

  private byte[] FILLER$2068$0;
  /**
   * Validation result shared by the CRT_ checks and PB_RUN_LINK_TO. Each check sets it to 1 first
   * and to 0 when an entry is missing. The RUN_ section runs only when it is still 1.
   */
  private NumericVar FILLER$2068;

  private byte[] PATH_SEPARATOR$0;
  /**
   * One-character separator read from the path.separator property by C$GETENV. The
   * debug-code-prefix browse handlers place it between the existing paths and the newly chosen
   * one.
   */
  private PicX PATH_SEPARATOR;

  private byte[] STATUS_COMMAND$0;
  /**
   * 500-byte text bound to EF_COMMAND. It holds the preview of the current page, and
   * MENU_COPY_COMMAND_LINK_TO reads it back from the control before copying part of it.
   */
  private PicX STATUS_COMMAND;

  private byte[] HMENU$0;
  /**
   * Copy of MENU-HANDLE, released by IS_DESTROY_MENUS.
   */
  private NumericVar HMENU;

  private byte[] SA_COMMAND$0;
  /**
   * Previews built by UPDATE_COMMAND_SA, _RD and _TH. Each is kept separately, so
   * TAB_TYPE_AFT_TABCHG_DIS can show a page's command again without rebuilding it.
   */
  private PicX SA_COMMAND;

  private byte[] RD_COMMAND$0;
  private PicX RD_COMMAND;

  private byte[] TH_COMMAND$0;
  private PicX TH_COMMAND;

  private byte[] NORM_JAVA_OPTION$0;
  /**
   * 1000-byte in/out buffer of both NORMALIZE_JAVA_OPTION_* sections. Callers copy an option field
   * into it, call one normalizer, then read the result back.
   */
  private PicX NORM_JAVA_OPTION;

  private byte[] RD_E_CONFIG$0;
  private NumericVar RD_E_CONFIG;

  private byte[] WIN_STATUS$0;
  /**
   * Thin-client area state: "C" after SCREEN_CLOSE and "O" after SCREEN_OPEN. OLD-WIN-STATUS
   * starts at "C", the state SCREEN_1_BEF_CREATE leaves, so TH_RB_TYPE_LINK_TO redisplays the
   * screen only when the state really changes.
   */
  private PicX WIN_STATUS;

  private byte[] OLD_WIN_STATUS$0;
  private PicX OLD_WIN_STATUS;

  private byte[] WRK_ITEM0$0;
  private NumericVar WRK_ITEM0;

  private byte[] JO_POINTER$0;
  /**
   * Five-digit UNSTRING pointer for NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITH_J. It starts at 1 and
   * the token loop stops once it passes 1000, the length of NORM-JAVA-OPTION.
   */
  private NumericVar JO_POINTER;

  private byte[] NORM_JAVA_OPTION2$0;
  /**
   * Accumulator for the options rewritten with -J. SUB-JAVA-OPTION holds the current
   * space-delimited token.
   */
  private PicX NORM_JAVA_OPTION2;

  private byte[] SUB_JAVA_OPTION$0;
  private PicX SUB_JAVA_OPTION;

  private byte[] EDIT_PORT$0;
  /**
   * Numeric-edited Z(5) view of a port. EDIT-PORT-X redefines the same five bytes as text so
   * C$JUSTIFY can shift them left. For 8000 the edited form is a space followed by 8000; after
   * justification it is 8000 followed by a space.
   */
  private PicNumEdit EDIT_PORT;
  private PicX EDIT_PORT_X;

  private byte[] CLASSPATH$0;
  /**
   * Any-length class path read from the java.class.path property. EXECUTE_RUNTIME passes it after
   * -cp, so the child process is started with this process's class path.
   */
  private PicX CLASSPATH;

  private byte[] ISL_PNG$0;
  /**
   * Bitmap handle returned by w$bitmap for isl.png. It is the BITMAP-HANDLE of EF_COMMAND and is
   * released by IS_DESTROY_BITMAPS.
   */
  private NumericVar ISL_PNG;

  private byte[] COMMAND_FONT$0;
  /**
   * Font of the command preview field. SCREEN_1_BEF_CREATE tries a size-10 face first and falls
   * back to FIXED-FONT.
   */
  private NumericVar COMMAND_FONT;

  private byte[] OPENSAVE_DATA$0;
  /**
   * 1120-byte C$OPENSAVEBOX block: file name 256, flags 2 at 256, default extension 12 at 258,
   * title 80 at 270, filters 512 at 350, default filter 2 at 862, default directory 128 at 864 and
   * base name 128 at 992. Each browse handler resets every part, then sets only the title.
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

  private BufferedReader BUF_STDOUT;
  /**
   * Reader over the child's standard error. It is used only on the Monitor thread started by
   * EXECUTE_RUNTIME, while BUF-STDOUT is read on the calling thread.
   */
  private BufferedReader BUF_STDERR;

  private String STDOUT_LINE;
  private String STDERR_LINE;

  private String [ ] IS_PARAMETER;

  private Process MYPROCESS;

  private RuntimeImpl CONFIG;

  private byte[] STDOUT_LINE_X$0;
  private PicX STDOUT_LINE_X;

  private byte[] STDERR_LINE_X$0;
  private PicX STDERR_LINE_X;

  private byte[] SCREEN_VALUE$0;
  /**
   * 9749-byte record behind every page control. Standalone fields start at 0, remote-debugger
   * fields at 4325 and thin-client fields at 6432, ending with TH-DEBUGPORT at 9744-9748.
   * Any-length fields such as SA-CONFIG are declared with length 0 and share their offset with the
   * next field.
   */
  private PicX SCREEN_VALUE;

  private NumericVar SA_TERMINAL;
  /**
   * SA-LAF (20 bytes at offset 1) starts as "None" and SA-FLATLAF-TYPE (15 bytes at 21) starts as
   * $265$. The one-digit flags around them are compared with 1 ($13$) for on and with zero for off
   * throughout.
   */
  private PicX SA_LAF;
  private PicX SA_FLATLAF_TYPE;
  private NumericVar SA_C;
  private NumericVar SA_CONLY;
  private PicX SA_CONFIG;
  private NumericVar SA_DEBUG;
  private PicX SA_DEB_JAVA_OPTION;
  private NumericVar SA_PROFILER;
  private NumericVar SA_COVERAGE;
  private NumericVar SA_UPDATE;
  private NumericVar SA_UC;
  private NumericVar SA_TIME;
  private PicX SA_UC_FILE;
  /**
   * Radio value of the standalone page, taken from group 1: 1 program, 2 utility, 3 -Info, 4
   * -license, 5 -joe, 6 -v, 7 -iut, 8 -vv, as set by each button's GROUP-VALUE.
   */
  private NumericVar SA_EXECUTION_TYPE;
  private PicX SA_PGM_NAME;
  private PicX SA_UTILITY_NAME;
  private PicX SA_INFO_PGM_NAME;
  private PicX SA_JOE_SCRIPT;
  private PicX SA_PGM_ARGUMENT;
  private PicX SA_DEBUG_CODE_PREFIX;
  private PicX SA_JAVA_OPTION;

  private PicX RD_IP_ADRESS;
  /**
   * Five-digit port. Zero omits the port from both the preview and the argument list.
   */
  private NumericVar RD_DEBUG_PORT;
  private PicX RD_DEBUG_CODE_PREFIX;
  private NumericVar RD_REMOTE_SOURCE;
  private PicX RD_JAVA_OPTION;
  private NumericVar RD_C;
  private PicX RD_CONFIG;

  private PicX TH_LAF;
  private PicX TH_FLATLAF_TYPE;
  private PicX TH_PORT;
  private PicX TH_HOSTNAME;
  private PicX TH_TIMEOUT;
  private NumericVar TH_NODISCONNECTERROR;
  private NumericVar TH_NOUPDATE;
  private NumericVar TH_UC;
  private PicX TH_UC_FILE;
  private PicX TH_USER;
  private PicX TH_PASSWORD;
  /**
   * Thin-client choice from radio group 2: 1 -panel, 2 -admin, 3 execute program, 4 -info, 5 -v.
   */
  private NumericVar TH_EXECUTION_TYPE;
  private NumericVar TH_C;
  private NumericVar TH_LC;
  private PicX TH_CONFIG;
  private PicX TH_LOCAL_CONFIG;
  private NumericVar TH_DEBUG;
  private PicX TH_DEBUG_CODE_PREFIX;
  /**
   * Program or utility choice of the execute-program area, from radio group 3: 1 program, 2
   * utility. It matters only while TH-EXECUTION-TYPE is 3.
   */
  private NumericVar TH_PGM_EXECUTION_TYPE;
  private PicX TH_PGM_NAME;
  private PicX TH_UTILITY_NAME;
  private PicX TH_PGM_ARGUMENT;
  private PicX TH_JAVA_OPTION;
  private NumericVar TH_REMOTE_SOURCE;
  private NumericVar TH_DEBUGPORT;

  private byte[] SA_E_REMOTE$0;
  /**
   * Enable flags bound with setEnabled: 1 enables the control and 0 disables it. SA-E-REMOTE
   * starts at 1 and is cleared by TEST_EXECUTION_REQUIREMENTS. SA-E-PGM-NAME starts at 1 to match
   * the default program choice.
   */
  private NumericVar SA_E_REMOTE;

  private byte[] SA_E_CONFIG$0;
  private NumericVar SA_E_CONFIG;

  private byte[] SA_E_UC$0;
  private NumericVar SA_E_UC;

  private byte[] SA_E_EF_UC$0;
  private NumericVar SA_E_EF_UC;

  private byte[] SA_E_DEBUG_CODE_PREFIX$0;
  private NumericVar SA_E_DEBUG_CODE_PREFIX;

  private byte[] SA_E_PGM_NAME$0;
  private NumericVar SA_E_PGM_NAME;

  private byte[] SA_E_UTILITY_NAME$0;
  private NumericVar SA_E_UTILITY_NAME;

  private byte[] SA_E_DEBUG$0;
  private NumericVar SA_E_DEBUG;

  private byte[] SA_E_INFO_PGM_NAME$0;
  private NumericVar SA_E_INFO_PGM_NAME;

  private byte[] SA_E_JOE_SCRIPT$0;
  private NumericVar SA_E_JOE_SCRIPT;

  private byte[] SA_E_FLATLAF_TYPE$0;
  private NumericVar SA_E_FLATLAF_TYPE;

  private byte[] SA_V_FLATLAF_TYPE$0;
  /**
   * Visibility flag of SA_CMB_FLATLAF_TYPE. It starts at 0 and is set to 1 only while SA-LAF holds
   * $584$.
   */
  private NumericVar SA_V_FLATLAF_TYPE;

  private byte[] TH_E_UTILITY_NAME$0;
  private NumericVar TH_E_UTILITY_NAME;

  private byte[] TH_E_PGM_NAME$0;
  private NumericVar TH_E_PGM_NAME;

  private byte[] TH_E_DEBUG$0;
  private NumericVar TH_E_DEBUG;

  private byte[] TH_E_EF_UC$0;
  private NumericVar TH_E_EF_UC;

  private byte[] TH_E_CONFIG$0;
  private NumericVar TH_E_CONFIG;

  private byte[] TH_E_LCONFIG$0;
  private NumericVar TH_E_LCONFIG;

  private byte[] TH_E_DEBUG_CODE_PREFIX$0;
  private NumericVar TH_E_DEBUG_CODE_PREFIX;

  private byte[] TH_V_FLATLAF_TYPE$0;
  private NumericVar TH_V_FLATLAF_TYPE;

  private byte[] MY_PARAMETER$0;
  /**
   * Zero-length base of the EL-PARAMETER table, whose 1000-byte entries are counted by
   * MY-PARAMETER-NUM.
   */
  private PicX MY_PARAMETER;

  private byte[] MY_PARAMETER_NUM$0;
  private NumericVar MY_PARAMETER_NUM;

  private PicX EL_PARAMETER;

  private byte[] TH_JAVA_OPTION_LINE$0;
  /**
   * Line position of TH_EF_JAVA_OPTION and its label, read through setAtLine. It starts at 33 and
   * is rewritten by SCREEN_OPEN and SCREEN_CLOSE.
   */
  private NumericVar TH_JAVA_OPTION_LINE;

  private byte[] WRK_CLIBOARD$0;
  private PicX WRK_CLIBOARD;

  private byte[] SIZE_PROMPT$0;
  /**
   * Start position used by MENU_COPY_COMMAND_LINK_TO when copying the preview to the clipboard
   * field; SCREEN_1_BEF_CREATE sets it to 15.
   */
  private NumericVar SIZE_PROMPT;

  private byte[] CUSTOM_FONT$0;
  /**
   * Optional font override read from isl.custom_font, split into CUSTOM-FONT-NAME and
   * CUSTOM-FONT-SIZE at the first "-".
   */
  private PicX CUSTOM_FONT;
  private byte[] CUSTOM_FONT_NAME$0;
  private PicX CUSTOM_FONT_NAME;
  private byte[] CUSTOM_FONT_SIZE$0;
  private PicX CUSTOM_FONT_SIZE;

  private byte[] SCREEN_1$0;
  /**
   * Control handles. Each page's controls carry TAB-GROUP TAB_TYPE and their page's
   * TAB-GROUP-VALUE. The numbers passed to setAfterProc and setEventProc are section numbers of
   * perform; for example, 95 is SA_CMB_LAF_AFT_PROC.
   */
  private BaseGUIControl SCREEN_1;
  private BaseGUIControl TAB_TYPE;
  private byte[] TAB_TYPE_SA$0;
  private BaseGUIControl TAB_TYPE_SA;
  private BaseGUIControl SA_CB_TERMINAL;
  private BaseGUIControl SA_CMB_LAF;
  private BaseGUIControl SA_CMB_FLATLAF_TYPE;
  private BaseGUIControl SA_CB_TIME;
  private BaseGUIControl SA_CB_C;
  private BaseGUIControl SA_CB_CONLY;
  private BaseGUIControl SA_EF_CONFIG;
  private BaseGUIControl SA_PB_CONFIG;
  private BaseGUIControl SA_CB_DEBUG;
  private BaseGUIControl SA_EF_DEB_JAVA_OPTION;
  private BaseGUIControl SA_CB_COVERAGE;
  private BaseGUIControl SA_CB_PROFILE;
  private BaseGUIControl SA_CB_UPDATE;
  private BaseGUIControl SA_CB_UC;
  private BaseGUIControl SA_EF_UC;
  private BaseGUIControl SA_PB_UC;
  private BaseGUIControl SA_RB_PROGRAM;
  private BaseGUIControl SA_EF_PGM_NAME;
  private BaseGUIControl SA_RB_UTILITY;
  private BaseGUIControl SA_CMB_UTILITY_NAME;
  private BaseGUIControl SA_CB_INFO;
  private BaseGUIControl SA_EF_INFO_PGM_NAME;
  private BaseGUIControl SA_CB_LICENSE;
  private BaseGUIControl SA_CB_V;
  private BaseGUIControl SCREEN_1_RB_1;
  private BaseGUIControl SA_CB_JOE;
  private BaseGUIControl SA_EF_JOE_SCRIPT;
  private BaseGUIControl SA_PB_JOE;
  private BaseGUIControl SA_CB_IUT;
  private BaseGUIControl SA_EF_PGM_ARGUMENT;
  private BaseGUIControl SA_EF_JAVA_OPTION;
  private BaseGUIControl SCREEN_1_FR_1;
  private BaseGUIControl SA_EF_DEBUG_CODE_PREFIX;
  private BaseGUIControl SA_PB_DEBUG_CODE_PREFIX;
  private BaseGUIControl SCREEN_1_LA_11;
  private BaseGUIControl SCREEN_1_LA_1;
  private BaseGUIControl SCREEN_1_LA_3;
  private BaseGUIControl SCREEN_1_LA_13;
  private BaseGUIControl SCREEN_1_LA_18;
  private byte[] TAB_TYPE_RD$0;
  private BaseGUIControl TAB_TYPE_RD;
  private BaseGUIControl RD_CB_C;
  private BaseGUIControl RD_EF_CONFIG;
  private BaseGUIControl RD_PB_CONFIG;
  private BaseGUIControl RD_EF_IP_ADRESS;
  private byte[] RD_EF_DEBUG_PORT$0;
  private BaseGUIControl RD_EF_DEBUG_PORT;
  private BaseGUIControl RD_EF_JAVA_OPTION;
  private BaseGUIControl SCREEN_1_FR_4;
  private BaseGUIControl RD_EF_DEBUG_CODE_PREFIX;
  private BaseGUIControl RD_PB_DEBUG_CODE_PREFIX;
  private BaseGUIControl RD_CB_REMOTE_SOURCE;
  private BaseGUIControl SCREEN_1_LA_8;
  private BaseGUIControl SCREEN_1_LA_7;
  private BaseGUIControl SCREEN_1_LA_12;
  private BaseGUIControl SCREEN_1_LA_14;
  private byte[] TAB_TYPE_TH$0;
  private BaseGUIControl TAB_TYPE_TH;
  private BaseGUIControl TH_CMB_LAF;
  private BaseGUIControl TH_CMB_FLATLAF_TYPE;
  private BaseGUIControl TH_CB_NODISCONNECTERR;
  private BaseGUIControl TH_CB_NOUPDATE;
  private BaseGUIControl TH_CB_UC;
  private BaseGUIControl TH_EF_UC;
  private BaseGUIControl TH_PB_UC;
  private BaseGUIControl TH_EF_HOSTNAME;
  private BaseGUIControl TH_EF_PORT;
  private BaseGUIControl TH_EF_TIMEOUT;
  private BaseGUIControl TH_EF_USER;
  private BaseGUIControl TH_EF_PASSWORD;
  private BaseGUIControl TH_RB_PANEL;
  private BaseGUIControl TH_RB_ADMIN;
  private BaseGUIControl TH_RB_INFO;
  private BaseGUIControl TH_RB_V;
  private BaseGUIControl TH_RB_EXECUTE;
  private BaseGUIControl THIN_EXECUTE_PROGRAM_OPTION;
  private byte[] EXECUTE_PROGRAM_OPTION$0;
  private BaseGUIControl EXECUTE_PROGRAM_OPTION;
  private BaseGUIControl TH_CB_C;
  private BaseGUIControl TH_EF_CONFIG;
  private BaseGUIControl TH_CB_LC;
  private BaseGUIControl TH_EF_LCONFIG;
  private BaseGUIControl TH_PB_LCONFIG;
  private BaseGUIControl TH_CB_DEBUG;
  private byte[] TH_EF_DEBUGPORT$0;
  private BaseGUIControl TH_EF_DEBUGPORT;
  private BaseGUIControl TH_RB_PROGRAM;
  private BaseGUIControl TH_EF_PGM_NAME;
  private BaseGUIControl TH_RB_UTILITY;
  private BaseGUIControl TH_CMB_UTILITY_NAME;
  private BaseGUIControl TH_EF_PGM_ARGUMENT;
  private BaseGUIControl SCREEN_1_LA_17;
  private BaseGUIControl SCREEN_1_LA_6;
  private BaseGUIControl SCREEN_1_FR_2;
  private BaseGUIControl TH_CB_REMOTE_SOURCE;
  private BaseGUIControl SCREEN_1_LA_15;
  private BaseGUIControl TH_EF_DEBUG_CODE_PREFIX;
  private BaseGUIControl TH_PB_DEBUG_CODE_PREFIX;
  private BaseGUIControl TH_EF_JAVA_OPTION;
  private BaseGUIControl SCREEN_1_LA_4;
  private BaseGUIControl SCREEN_1_LA_9;
  private BaseGUIControl SCREEN_1_LA_10;
  private BaseGUIControl SCREEN_1_LA_16;
  private BaseGUIControl SCREEN_1_LA_2;
  private BaseGUIControl SCREEN_1_LA_19;
  private BaseGUIControl SCREEN_1_LA_5;
  private BaseGUIControl PB_CANCEL;
  private BaseGUIControl PB_RUN;
  private BaseGUIControl SCREEN_1_FR_3;
	private BaseGUIControl LIST_CONSOLE;
	private BaseGUIControl EF_COMMAND;
	private BaseGUIControl EF_CLIPBOARD;
	final NumericLiteralAll $39$ = Factory.getFigurativeZero(false);
	final LiteralAll $569$ = Factory.getAllLiteral(new byte[] { 0 });
	static final PicX $461$ = Factory.getStrLiteral("Ports used by the velteRa Application Server running on the host");
	static final PicX $622$ = Factory.getStrLiteral("isl.java_options");
	static final PicX $457$ = Factory.getStrLiteral(" Browse the updater configuration file name");
	static final PicX $563$ = Factory.getStrLiteral("shell not found.");
	static final PicX $341$ = Factory.getStrLiteral("Options to be passed to the Debugger  Java  Runtime");
	/**
	 * Numeric literals take the unscaled value, the integer digits and the decimal digits, so
	 * $441$ (220, 2, 1) is 22.0 and $303$ (15, 1, 1) is 1.5. The control sizes and positions below
	 * use these values as cell units.
	 */
	static final NumericVar $441$ = Factory.getNumLiteral(220L, 2, 1, false);
	static final PicX $701$ = Factory.getStrLiteral(" -password ");
	static final PicX $265$ = Factory.getStrLiteral("FlatLightLaf");
	static final NumericVar $316$ = Factory.getNumLiteral(680L, 2, 1, false);
	static final NumericVar $540$ = Factory.getNumLiteral(16777215L, 8, 0, false);
	static final PicX $599$ = Factory.getStrLiteral("velteRa Launcher - 20");
	static final PicX $353$ = Factory.getStrLiteral("Activate the updater feature");
	static final NumericVar $11$ = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar $13$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar $14$ = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar $15$ = Factory.getNumLiteral(3L, 1, 0, false);
	static final PicX $705$ = Factory.getStrLiteral(" -lc ");
	static final NumericVar $16$ = Factory.getNumLiteral(4L, 1, 0, false);
	static final NumericVar $17$ = Factory.getNumLiteral(5L, 1, 0, false);
	static final PicX $413$ = Factory.getStrLiteral("Java Options");
	static final NumericVar $355$ = Factory.getNumLiteral(100L, 2, 1, false);
	static final NumericVar $18$ = Factory.getNumLiteral(6L, 1, 0, false);
	static final NumericVar $19$ = Factory.getNumLiteral(7L, 1, 0, false);
	static final NumericVar $30$ = Factory.getNumLiteral(8L, 1, 0, false);
	static final NumericVar $367$ = Factory.getNumLiteral(70L, 1, 1, false);
	static final NumericVar $31$ = Factory.getNumLiteral(9L, 1, 0, false);
	static final NumericVar $439$ = Factory.getNumLiteral(560L, 2, 1, false);
	static final NumericVar $310$ = Factory.getNumLiteral(75L, 1, 1, false);
	static final PicX $371$ = Factory.getStrLiteral("-Info");
	static final NumericVar $482$ = Factory.getNumLiteral(76L, 1, 1, false);
	static final PicX $266$ = Factory.getStrLiteral("");
	static final NumericVar $331$ = Factory.getNumLiteral(1000L, 4, 0, false);
	static final PicX $615$ = Factory.getStrLiteral("remote.conf");
	static final NumericVar $503$ = Factory.getNumLiteral(1380L, 3, 1, false);
	static final PicX $612$ = Factory.getStrLiteral("timeout");
	static final PicX $330$ = Factory.getStrLiteral("Runtime configuration file name");
	static final PicX $715$ = Factory.getStrLiteral("java.class.path");
	static final PicX $657$ = Factory.getStrLiteral("com.veltera.gui.client.Client");
	static final NumericVar $377$ = Factory.getNumLiteral(1150L, 3, 1, false);
	static final PicX $326$ = Factory.getStrLiteral("Use only one runtime configuration file");
	static final PicX $319$ = Factory.getStrLiteral("Show the elapsed time on the console");
	static final NumericVar $347$ = Factory.getNumLiteral(1006L, 4, 0, false);
	static final NumericVar $281$ = Factory.getNumLiteral(1004L, 4, 0, false);
	static final NumericVar $280$ = Factory.getNumLiteral(1003L, 4, 0, false);
	static final NumericVar $534$ = Factory.getNumLiteral(321L, 2, 1, false);
	static final NumericVar $279$ = Factory.getNumLiteral(1002L, 4, 0, false);
	static final NumericVar $425$ = Factory.getNumLiteral(320L, 2, 1, false);
	static final NumericVar $278$ = Factory.getNumLiteral(1001L, 4, 0, false);
	static final NumericVar $336$ = Factory.getNumLiteral(60L, 1, 1, false);
	static final NumericVar $455$ = Factory.getNumLiteral(550L, 2, 1, false);
	static final PicX $320$ = Factory.getStrLiteral("-time");
	static final PicX $354$ = Factory.getStrLiteral("-update");
	static final PicX $604$ = Factory.getStrLiteral("Label.font");
	static final PicX $699$ = Factory.getStrLiteral(" -timeout ");
	static final NumericVar $313$ = Factory.getNumLiteral(65L, 1, 1, false);
	static final NumericVar $454$ = Factory.getNumLiteral(1030L, 3, 1, false);
	static final PicX $527$ = Factory.getStrLiteral("&Cancel");
	static final PicX $690$ = Factory.getStrLiteral(" -vv");
	static final PicX $349$ = Factory.getStrLiteral("Activate the profiler feature");
	static final NumericVar $315$ = Factory.getNumLiteral(1016L, 4, 0, false);
	static final NumericVar $464$ = Factory.getNumLiteral(1390L, 3, 1, false);
	static final PicX $566$ = Factory.getStrLiteral("file status ");
	static final PicX $488$ = Factory.getStrLiteral("-lc");
	static final PicX $357$ = Factory.getStrLiteral("Use a configuration file for Updater");
	static final NumericVar $458$ = Factory.getNumLiteral(200L, 2, 1, false);
	static final NumericVar $515$ = Factory.getNumLiteral(430L, 2, 1, false);
	static final NumericVar $523$ = Factory.getNumLiteral(660L, 2, 1, false);
	static final PicX $580$ = Factory.getStrLiteral("--system");
	static final PicX $587$ = Factory.getStrLiteral("FlatIntelliJLaf");
	static final PicX $374$ = Factory.getStrLiteral("-license");
	static final PicX $586$ = Factory.getStrLiteral("FlatDarculaLaf");
	static final NumericVar $285$ = Factory.getNumLiteral(2001L, 4, 0, false);
	static final PicX $680$ = Factory.getStrLiteral(" -time");
	static final PicX $487$ = Factory.getStrLiteral("Use an additional local runtime configuration file");
	static final NumericVar $514$ = Factory.getNumLiteral(50L, 1, 1, false);
	static final NumericVar $531$ = Factory.getNumLiteral(310L, 2, 1, false);
	static final PicX $664$ = Factory.getStrLiteral("-password ");
	static final PicX $360$ = Factory.getStrLiteral(" Browse the updater configuration filename");
	static final NumericVar $443$ = Factory.getNumLiteral(540L, 2, 1, false);
	static final NumericVar $343$ = Factory.getNumLiteral(55L, 1, 1, false);
	static final PicX $617$ = Factory.getStrLiteral("port");
	static final PicX $379$ = Factory.getStrLiteral("-vv");
	static final NumericVar $495$ = Factory.getNumLiteral(3101L, 4, 0, false);
	static final NumericVar $263$ = Factory.getNumLiteral(-16724787L, 8, 0, false);
	static final PicX $311$ = Factory.getStrLiteral("Select the Look and Feel");
	static final PicX $654$ = Factory.getStrLiteral("-utility");
	static final NumericVar $284$ = Factory.getNumLiteral(2002L, 4, 0, false);
	static final PicX $666$ = Factory.getStrLiteral("-cp");
	static final PicX $684$ = Factory.getStrLiteral(" -uc ");
	static final PicX $327$ = Factory.getStrLiteral("-conly");
	static final PicX $368$ = Factory.getStrLiteral("Name of the velteRa utility to run");
	static final PicX $427$ = Factory.getStrLiteral("Port used by the remote host for debugging comunication");
	static final PicX $712$ = Factory.getStrLiteral(" -J");
	static final NumericVar $328$ = Factory.getNumLiteral(1050L, 3, 1, false);
	static final NumericVar $400$ = Factory.getNumLiteral(40L, 1, 1, false);
	static final NumericVar $498$ = Factory.getNumLiteral(3102L, 4, 0, false);
	static final NumericVar $329$ = Factory.getNumLiteral(530L, 2, 1, false);
	static final NumericVar $385$ = Factory.getNumLiteral(760L, 2, 1, false);
	static final PicX $695$ = Factory.getStrLiteral("L");
	static final NumericVar $471$ = Factory.getNumLiteral(1857L, 2, 2, false);
	static final NumericVar $295$ = Factory.getNumLiteral(3002L, 4, 0, false);
	static final NumericVar $294$ = Factory.getNumLiteral(3001L, 4, 0, false);
	static final NumericVar $539$ = Factory.getNumLiteral(3684408L, 7, 0, false);
	static final PicX $530$ = Factory.getStrLiteral("&Run");
	static final PicX $567$ = Factory.getStrLiteral(",");
	static final NumericVar $576$ = Factory.getNumLiteral(415L, 2, 1, false);
	static final NumericVar $512$ = Factory.getNumLiteral(15813L, 3, 2, false);
	static final PicX $337$ = Factory.getStrLiteral("Run in debug mode");
	static final PicX $470$ = Factory.getStrLiteral("-admin");
	static final NumericVar $312$ = Factory.getNumLiteral(400L, 2, 1, false);
	static final PicX $445$ = Factory.getStrLiteral("Don't show error message on connection lost");
	static final NumericVar $304$ = Factory.getNumLiteral(30L, 1, 1, false);
	static final PicX $619$ = Factory.getStrLiteral("debug_code_prefix");
	static final NumericVar $407$ = Factory.getNumLiteral(125L, 1, 2, false);
	static final NumericVar $535$ = Factory.getNumLiteral(31L, 1, 1, false);
	static final PicX $602$ = Factory.getStrLiteral("-");
	static final PicX $614$ = Factory.getStrLiteral("conf");
	static final NumericVar $333$ = Factory.getNumLiteral(35L, 1, 1, false);
	static final NumericVar $508$ = Factory.getNumLiteral(37L, 1, 1, false);
	static final NumericVar $491$ = Factory.getNumLiteral(15803L, 3, 2, false);
	static final NumericVar $575$ = Factory.getNumLiteral(1670L, 3, 1, false);
	static final PicX $490$ = Factory.getStrLiteral("Runtime local configuration file name");
	static final NumericVar $447$ = Factory.getNumLiteral(740L, 2, 1, false);
	static final PicX $702$ = Factory.getStrLiteral(" -panel");
	static final PicX $334$ = Factory.getStrLiteral(" Browse the runtime configuration file name");
	static final PicX $246$ = Factory.getStrLiteral("O");
	static final PicX $626$ = Factory.getStrLiteral("isl.prog_arguments");
	static final PicX $440$ = Factory.getStrLiteral("Debug Port");
	static final PicX $627$ = Factory.getStrLiteral("isl.prog_name");
	static final PicX $608$ = Factory.getStrLiteral("key.decimal");
	static final NumericVar $499$ = Factory.getNumLiteral(866L, 2, 1, false);
	static final NumericVar $525$ = Factory.getNumLiteral(1340L, 3, 1, false);
	static final PicX $542$ = Factory.getStrLiteral("Command line");
	static final PicX $693$ = Factory.getStrLiteral(" -d -r ");
	static final PicX $674$ = Factory.getStrLiteral(" iscrun");
	static final PicX $561$ = Factory.getStrLiteral("delete successful.");
	static final NumericVar $299$ = Factory.getNumLiteral(20L, 1, 1, false);
	static final NumericVar $286$ = Factory.getNumLiteral(301L, 3, 0, false);
	static final NumericVar $287$ = Factory.getNumLiteral(302L, 3, 0, false);
	static final NumericVar $497$ = Factory.getNumLiteral(21L, 1, 1, false);
	static final PicX $681$ = Factory.getStrLiteral(" -coverage");
	static final NumericVar $288$ = Factory.getNumLiteral(304L, 3, 0, false);
	static final NumericVar $342$ = Factory.getNumLiteral(10000L, 5, 0, false);
	static final PicX $436$ = Factory.getStrLiteral("If checked, the source files are located on the remote host");
	static final NumericVar $289$ = Factory.getNumLiteral(305L, 3, 0, false);
	static final NumericVar $290$ = Factory.getNumLiteral(306L, 3, 0, false);
	static final NumericVar $405$ = Factory.getNumLiteral(26L, 1, 1, false);
	static final NumericVar $292$ = Factory.getNumLiteral(308L, 3, 0, false);
	static final NumericVar $293$ = Factory.getNumLiteral(309L, 3, 0, false);
	static final PicX $401$ = Factory.getStrLiteral("Paths of source files for debugging");
	static final PicX $591$ = Factory.getStrLiteral("cobfileio");
	static final PicX $393$ = Factory.getStrLiteral("Options to be passed to the Java Runtime");
	static final PicX $345$ = Factory.getStrLiteral("Activate the coverage feature");
	static final PicX $609$ = Factory.getStrLiteral("data=.");
	static final PicX $568$ = Factory.getStrLiteral(new byte[] { 0x0A });
	static final PicX $704$ = Factory.getStrLiteral(" -info");
	static final PicX $601$ = Factory.getStrLiteral("isl.custom_font");
	static final NumericVar $415$ = Factory.getNumLiteral(229L, 1, 2, false);
	static final NumericVar $403$ = Factory.getNumLiteral(1586L, 3, 1, false);
	static final PicX $533$ = Factory.getStrLiteral("Console output");
	static final NumericVar $332$ = Factory.getNumLiteral(1580L, 3, 1, false);
	static final PicX $660$ = Factory.getStrLiteral("-port ");
	static final NumericVar $339$ = Factory.getNumLiteral(1350L, 3, 1, false);
	static final NumericVar $29$ = Factory.getNumLiteral(-1L, 1, 0, false);
	static final NumericVar $282$ = Factory.getNumLiteral(201L, 3, 0, false);
	static final NumericVar $283$ = Factory.getNumLiteral(203L, 3, 0, false);
	static final NumericVar $303$ = Factory.getNumLiteral(15L, 1, 1, false);
	static final NumericVar $483$ = Factory.getNumLiteral(16L, 1, 1, false);
	static final PicX $323$ = Factory.getStrLiteral("-c");
	static final NumericVar $538$ = Factory.getNumLiteral(18L, 1, 1, false);
	static final NumericVar $547$ = Factory.getNumLiteral(19L, 1, 1, false);
	static final PicX $573$ = Factory.getStrLiteral("isl.png");
	static final PicX $675$ = Factory.getStrLiteral(" -d");
	static final NumericVar $324$ = Factory.getNumLiteral(950L, 2, 1, false);
	static final NumericVar $594$ = Factory.getNumLiteral(5001L, 4, 0, false);
	static final PicX $644$ = Factory.getStrLiteral("isl.updater_conf_file");
	static final PicX $408$ = Factory.getStrLiteral("Debug Code Prefix");
	static final PicX $678$ = Factory.getStrLiteral(" -conly ");
	static final NumericVar $428$ = Factory.getNumLiteral(1595L, 3, 1, false);
	static final PicX $338$ = Factory.getStrLiteral("-d");
	static final PicX $437$ = Factory.getStrLiteral("Remote source");
	static final PicX $659$ = Factory.getStrLiteral(" -noupdate");
	static final NumericVar $402$ = Factory.getNumLiteral(198L, 2, 1, false);
	static final NumericVar $435$ = Factory.getNumLiteral(403L, 1, 2, false);
	static final NumericVar $321$ = Factory.getNumLiteral(830L, 2, 1, false);
	static final NumericVar $398$ = Factory.getNumLiteral(196L, 2, 1, false);
	static final PicX $424$ = Factory.getStrLiteral(" Browse the runtime configuration filename");
	static final PicX $410$ = Factory.getStrLiteral("LAF");
	static final NumericVar $239$ = Factory.getNumLiteral(101L, 3, 0, false);
	static final NumericVar $240$ = Factory.getNumLiteral(102L, 3, 0, false);
	static final NumericVar $267$ = Factory.getNumLiteral(103L, 3, 0, false);
	static final NumericVar $268$ = Factory.getNumLiteral(104L, 3, 0, false);
	static final NumericVar $269$ = Factory.getNumLiteral(105L, 3, 0, false);
	static final NumericVar $270$ = Factory.getNumLiteral(107L, 3, 0, false);
	static final NumericVar $271$ = Factory.getNumLiteral(108L, 3, 0, false);
	static final NumericVar $272$ = Factory.getNumLiteral(109L, 3, 0, false);
	static final PicX $692$ = Factory.getStrLiteral(" -J-Discobol.debug.remote_source=true");
	static final NumericVar $361$ = Factory.getNumLiteral(190L, 2, 1, false);
	static final PicX $346$ = Factory.getStrLiteral("-coverage");
	static final PicX $366$ = Factory.getStrLiteral("Utility");
	static final NumericVar $451$ = Factory.getNumLiteral(940L, 2, 1, false);
	static final NumericVar $432$ = Factory.getNumLiteral(2303L, 2, 2, false);
	static final PicX $652$ = Factory.getStrLiteral("-Discobol.debug.code_prefix=");
	static final PicX $230$ = Factory.getStrLiteral("U");
	static final NumericVar $273$ = Factory.getNumLiteral(110L, 3, 0, false);
	static final NumericVar $274$ = Factory.getNumLiteral(111L, 3, 0, false);
	static final NumericVar $275$ = Factory.getNumLiteral(112L, 3, 0, false);
	static final NumericVar $276$ = Factory.getNumLiteral(113L, 3, 0, false);
	static final NumericVar $277$ = Factory.getNumLiteral(114L, 3, 0, false);
	static final PicX $559$ = Factory.getStrLiteral("add successful.");
	static final PicX $492$ = Factory.getStrLiteral(" Browse the runtime local configuration file name");
	static final NumericVar $92$ = Factory.getNumLiteral(16400L, 5, 0, false);
	static final NumericVar $38$ = Factory.getNumLiteral(16L, 2, 0, false);
	static final NumericVar $507$ = Factory.getNumLiteral(187L, 2, 1, false);
	static final PicX $658$ = Factory.getStrLiteral(" -nodisconnecterr");
	static final PicX $524$ = Factory.getStrLiteral("-timeout");
	static final PicX $421$ = Factory.getStrLiteral("Runtime configuration filename");
	static final NumericVar $509$ = Factory.getNumLiteral(2313L, 2, 2, false);
	static final PicX $298$ = Factory.getStrLiteral("isl@workstation.example:~$");
	static final NumericVar $545$ = Factory.getNumLiteral(185L, 2, 1, false);
	static final PicX $714$ = Factory.getStrLiteral("path.separator");
	static final NumericVar $394$ = Factory.getNumLiteral(180L, 2, 1, false);
	static final NumericVar $20$ = Factory.getNumLiteral(20L, 2, 0, false);
	static final NumericVar $45$ = Factory.getNumLiteral(26L, 2, 0, false);
	static final PicX $469$ = Factory.getStrLiteral("Run the thin-client Administrative Panel  function");
	static final NumericVar $46$ = Factory.getNumLiteral(27L, 2, 0, false);
	static final PicX $446$ = Factory.getStrLiteral("-nodisconnecterr");
	static final PicX $593$ = Factory.getStrLiteral("jdbc2fd");
	static final PicX $519$ = Factory.getStrLiteral("-user");
	static final PicX $677$ = Factory.getStrLiteral(" -c ");
	static final NumericVar $244$ = Factory.getNumLiteral(250L, 3, 0, false);
	static final NumericVar $54$ = Factory.getNumLiteral(256L, 3, 0, false);
	static final NumericVar $213$ = Factory.getNumLiteral(257L, 3, 0, false);
	static final PicX $581$ = Factory.getStrLiteral("--metal");
	static final PicX $306$ = Factory.getStrLiteral("Run in terminal mode");
	static final PicX $556$ = Factory.getStrLiteral("update record?");
	static final PicX $628$ = Factory.getStrLiteral("isl.laf");
	static final NumericVar $537$ = Factory.getNumLiteral(290L, 2, 1, false);
	static final NumericVar $52$ = Factory.getNumLiteral(33L, 2, 0, false);
	static final PicX $589$ = Factory.getStrLiteral("ismigrate");
	static final PicX $635$ = Factory.getStrLiteral("--motif");
	static final NumericVar $489$ = Factory.getNumLiteral(10303L, 3, 2, false);
    final static PicX       $578$  = Factory.getStrLiteral("velteRa remote debugger");
    final static PicX       $247$  = Factory.getStrLiteral("velteRa launcher");
    final static PicX       $478$  = Factory.getStrLiteral("Execute Program");
    final static PicX       $481$  = Factory.getStrLiteral("Execute Program Option");
    final static PicX       $426$  = Factory.getStrLiteral("IP address or host name that runs the program to remote debug");
    final static PicX       $456$  = Factory.getStrLiteral("Updater configuration file name");
    final static PicX       $453$  = Factory.getStrLiteral("Use updater configuration file");
    final static PicX       $449$  = Factory.getStrLiteral("Disable the automatic update feature");
    final static PicX       $404$  = Factory.getStrLiteral("Browse the debug code prefix paths");
    final static PicX       $387$  = Factory.getStrLiteral(" Browse the Joe script file name");
    final static PicX       $552$  = Factory.getStrLiteral("key duplication.");
    final static PicX       $553$  = Factory.getStrLiteral("record not found.");
    final static PicX       $551$  = Factory.getStrLiteral("no more data.");
    final static PicX       $555$  = Factory.getStrLiteral("add record?");
    final static PicX       $557$  = Factory.getStrLiteral("delete record?");
    final static PicX       $554$  = Factory.getStrLiteral("quit?");
    final static PicX       $611$  = Factory.getStrLiteral("hostname");
    final static PicX       $384$  = Factory.getStrLiteral("Joe script file name");
    final static PicX       $656$  = Factory.getStrLiteral("-r");
    final static PicX       $307$  = Factory.getStrLiteral("-t");
    final static PicX       $358$  = Factory.getStrLiteral("-uc");
    final static PicX       $688$  = Factory.getStrLiteral(" -joe ");
    final static PicX       $389$  = Factory.getStrLiteral("-iut");
    final static PicX       $350$  = Factory.getStrLiteral("-profile");
    final static PicX       $679$  = Factory.getStrLiteral(" -t");
    final static PicX       $691$  = Factory.getStrLiteral(" -iut");
    final static PicX       $683$  = Factory.getStrLiteral(" -update");
    final static PicX       $682$  = Factory.getStrLiteral(" -profile");
    final static PicX       $663$  = Factory.getStrLiteral("-user ");
    final static PicX       $560$  = Factory.getStrLiteral("update successful.");
    final static PicX       $661$  = Factory.getStrLiteral("-hostname ");
    final static PicX       $516$  = Factory.getStrLiteral("-port");
    
    final static PicX       $359$  = Factory.getStrLiteral("Configuration file for Updater");
    final static PicX       $463$  = Factory.getStrLiteral("User for the connetection to the velteRa server");
    final static PicX       $466$  = Factory.getStrLiteral("Password for the connetection to the velteRa server");
    final static PicX       $459$  = Factory.getStrLiteral("IP address or host name where the velteRa Application Server is running");
    final static PicX       $596$  = Factory.getStrLiteral("Remote debug the velteRa program");
    final static PicX       $467$  = Factory.getStrLiteral("Run the thin-client  Panel  function");
    final static PicX       $597$  = Factory.getStrLiteral("Run the program in thin-client mode");
    final static PicX       $473$  = Factory.getStrLiteral("Retrieve the information of the server");
    final static PicX       $476$  = Factory.getStrLiteral("Retrieve the version of the client");
    final static PicX       $529$  = Factory.getStrLiteral("Run the velteRa program");
    final static PicX       $364$  = Factory.getStrLiteral("Name of the velteRa program to run");
    final static PicX       $372$  = Factory.getStrLiteral("Name of the velteRa program to retrieve the info about");
    final static PicX       $391$  = Factory.getStrLiteral("Arguments for the velteRa program");
    final static PicX       $710$  = Factory.getStrLiteral("-j");
    final static PicX       $474$  = Factory.getStrLiteral("-info");
    final static PicX       $686$  = Factory.getStrLiteral(" -info ");
    final static PicX       $709$  = Factory.getStrLiteral("-j-");
    final static PicX       $711$  = Factory.getStrLiteral("-J");
    final static PicX       $708$  = Factory.getStrLiteral("-J-");
    final static PicX       $505$  = Factory.getStrLiteral("-debugport");
    final static PicX       $706$  = Factory.getStrLiteral(" -debugport ");
    final static PicX       $450$  = Factory.getStrLiteral("-noupdate");
    final static PicX       $264$  = Factory.getStrLiteral("None");
    final static PicX       $543$  = Factory.getStrLiteral("Copy command to clipboard");
    final static PicX       $606$  = Factory.getStrLiteral("Consolas");
    final static PicX       $570$  = Factory.getStrLiteral("Tahoma");
    final static PicX       $585$  = Factory.getStrLiteral("FlatDarkLaf");
    final static PicX       $577$  = Factory.getStrLiteral("velteRa standalone");
    final static PicX       $579$  = Factory.getStrLiteral("velteRa thin");
    final static PicX       $665$  = Factory.getStrLiteral("java");
    final static PicX $592$      = Factory.getStrLiteral("cpk");
    final static PicX $590$      = Factory.getStrLiteral("jutil");
    final static PicX $238$      = Factory.getStrLiteral("C");
    final static PicX $588$      = Factory.getStrLiteral("gife");
    final static PicX $232$      = Factory.getStrLiteral(" ");
    final static PicX $582$      = Factory.getStrLiteral("--GTK");
    final static PicX $583$      = Factory.getStrLiteral("--nimbus");
    final static PicX $584$      = Factory.getStrLiteral("--flatlaf");
    final static PicX $600$      = Factory.getStrLiteral(" R");
    final static PicX $565$      = Factory.getStrLiteral("file:");
    final static PicX $550$      = Factory.getFigurativeSpace();
    final static PicX $335$      = Factory.getStrLiteral("...");
    
    final static PicX $653$      = Factory.getStrLiteral("com.veltera.invoke.Isrun");
    final static PicX $517$      = Factory.getStrLiteral("-hostname");
    final static PicX $438$      = Factory.getStrLiteral("Hostname");
    final static PicX $616$      = Factory.getStrLiteral("remote_conf");
    final static PicX $613$      = Factory.getStrLiteral("conf.only");
    
    final static PicX $598$      = Factory.getStrLiteral("gui.curr_bcolor");
	
	final static PicX $610$ = Factory.getStrLiteral("debug.port");
	final static PicX $618$ = Factory.getStrLiteral("debug.code_prefix");
    
    final static PicX $417$        = Factory.getStrLiteral("debug Java Options");
	
	final static PicX $655$  = Factory.getStrLiteral("-Discobol.debug.remote_source=true");
	final static PicX $703$  = Factory.getStrLiteral(" -admin");
	final static PicX $689$  = Factory.getStrLiteral(" -v");
	final static PicX $376$  = Factory.getStrLiteral("-v");
	
	final static PicX $397$ = Factory.getStrLiteral("Use only when debug.embedded_source=false or with classes compiled with 2020R1 or previous");
	final static PicX $676$ = Factory.getStrLiteral(" -J-Discobol.debug.code_prefix=");
	final static PicX $685$ = Factory.getStrLiteral(" -utility ");
	final static PicX $477$ = Factory.getStrLiteral(" Run a program in thin-client mode");
	final static PicX $168$ = Factory.getStrLiteral("Y");
	final static PicX $700$ = Factory.getStrLiteral(" -user ");
	final static PicX $363$ = Factory.getStrLiteral("Program name");
	final static PicX $245$ = Factory.getStrLiteral("Screen - versione velteRa");
	final static PicX $687$ = Factory.getStrLiteral(" -license");
	final static PicX $522$ = Factory.getStrLiteral("-password");
	final static PicX $411$ = Factory.getStrLiteral("Arguments");
	final static PicX $662$ = Factory.getStrLiteral("-timeout ");
	final static PicX $698$ = Factory.getStrLiteral(" -hostname ");
	final static PicX $697$ = Factory.getStrLiteral(" -port ");
	final static PicX $382$ = Factory.getStrLiteral("-joe");
	final static PicX $468$ = Factory.getStrLiteral("-panel");
	final static PicX $696$ = Factory.getStrLiteral(" iscclient");
	final static PicX $322$ = Factory.getStrLiteral("Use an additional runtime configuration file");
	
	final static NumericVar $536$ = Factory.getNumLiteral(1620,3,1,false);
	final static NumericVar $528$ = Factory.getNumLiteral(1510,3,1,false);
	final static NumericVar $433$ = Factory.getNumLiteral(1556,3,1,false);
	
	final static NumericVar $422$ = Factory.getNumLiteral(1550,3,1,false);
	final static NumericVar $395$ = Factory.getNumLiteral(1625,3,1,false);
	final static NumericVar $479$ = Factory.getNumLiteral(1615,3,1,false);
	final static NumericVar $107$ = Factory.getNumLiteral(16415,5,0,false);
	
	final static NumericVar $399$ = Factory.getNumLiteral(236,2,1,false);
	final static NumericVar $308$ = Factory.getNumLiteral(230,2,1,false);
	final static NumericVar $392$ = Factory.getNumLiteral(155,2,1,false);
	final static NumericVar $502$ = Factory.getNumLiteral(151,2,1,false);
	final static NumericVar $309$ = Factory.getNumLiteral(150,2,1,false);
	final static NumericVar $406$ = Factory.getNumLiteral(160,2,1,false);
	final static NumericVar $434$ = Factory.getNumLiteral(141,2,1,false);
	final static NumericVar $317$ = Factory.getNumLiteral(140,2,1,false);
	
	final static NumericVar $409$ = Factory.getNumLiteral(170,2,1,false);
	final static NumericVar $506$ = Factory.getNumLiteral(171,2,1,false);
	final static NumericVar $546$ = Factory.getNumLiteral(167,2,1,false);
	
	final static NumericVar $510$=Factory.getNumLiteral(397, 2, 1, false);
	final static NumericVar $442$=Factory.getNumLiteral(380, 2, 1, false);
	final static NumericVar $301$=Factory.getNumLiteral(265, 2, 1, false);
	
	final static NumericVar $480$=Factory.getNumLiteral(145, 2, 1, false);
	
	final static NumericVar $494$=Factory.getNumLiteral(376, 2, 1, false);
	
	final static NumericVar $351$ = Factory.getNumLiteral(120,2,1,false);
	final static NumericVar $380$ = Factory.getNumLiteral(115,2,1,false);
	final static NumericVar $325$ = Factory.getNumLiteral(110,2,1,false);
	final static NumericVar $493$ = Factory.getNumLiteral(111,2,1,false);
	final static NumericVar $390$ = Factory.getNumLiteral(135,2,1,false);
	final static NumericVar $412$ = Factory.getNumLiteral(130,2,1,false);
	final static NumericVar $496$ = Factory.getNumLiteral(131,2,1,false);
	final static NumericVar $369$ = Factory.getNumLiteral(95,1,1,false);
	final static NumericVar $414$ = Factory.getNumLiteral(90,1,1,false);
	final static NumericVar $429$ = Factory.getNumLiteral(85,1,1,false);
	final static NumericVar $431$ = Factory.getNumLiteral(96,1,1,false);

	final static NumericVar $484$ = Factory.getNumLiteral(91,1,1,false);
	
	final static NumericVar $501$ = Factory.getNumLiteral(585,2,1,false);
	final static NumericVar $460$ = Factory.getNumLiteral(480,2,1,false);
	final static NumericVar $485$ = Factory.getNumLiteral(570,2,1,false);
	final static NumericVar $544$ = Factory.getNumLiteral(577,2,1,false);
	final static NumericVar $243$ = Factory.getNumLiteral(80,2,0,false);
	final static NumericVar $305$ = Factory.getNumLiteral(80,1,1,false);
	final static NumericVar $57$ = Factory.getNumLiteral(64,2,0,false);
	final static NumericVar $365$ = Factory.getNumLiteral(57,2,0,false);
	final static NumericVar $65$ = Factory.getNumLiteral(96,2,0,false);

	final static NumericVar $511$ = Factory.getNumLiteral(1185,3,1,false);
	final static NumericVar $419$ = Factory.getNumLiteral(1320,3,1,false);
	final static NumericVar $300$ = Factory.getNumLiteral(1640,3,1,false);
	final static NumericVar $520$ = Factory.getNumLiteral(1290,3,1,false);
	
	final static NumericVar $69$ = Factory.getNumLiteral(4099,4,0,false);
	
	final static NumericVar $248$ = Factory.getNumLiteral(-14675438,8,0,false);
	final static NumericVar $486$ = Factory.getNumLiteral(9403,2,2,false);

	/**
	 * Allocates working storage and declares the controls. A field built over another field, such
	 * as FILLER$2067 over TERMINAL-ABILITIES at offset 34, shares that field's bytes, so writing
	 * the parent changes the child.
	 */
	public ISL() {
		MENU_HANDLE$0 = Factory.getMem(4);
		MENU_HANDLE = Factory.getVarBinary(
			MENU_HANDLE$0, 0, 4, false, null, null, null,
			"MENU-HANDLE", false, 9, 0, true, false, false, false);
		TERMINAL_ABILITIES$0 = Factory.getMem(120);
		TERMINAL_ABILITIES = Factory.getVarAlphanum(
			TERMINAL_ABILITIES$0, 0, 120, false, null, null, null,
			"TERMINAL-ABILITIES", false, false);
		FILLER$2067 = Factory.getVarAlphanum(
			TERMINAL_ABILITIES, 34, 1, false, null, null, null,
			null, false, false);
		SYSTEM_INFORMATION$0 = Factory.getMem(68);
		SYSTEM_INFORMATION = Factory.getVarAlphanum(
			SYSTEM_INFORMATION$0, 0, 68, false, null, null, null,
			"SYSTEM-INFORMATION", false, false);
		RUNTIME_MAJOR_VERSION = Factory.getVarDisplayAcu(
			SYSTEM_INFORMATION, 38, 2, false, null, null, null,
			"RUNTIME-MAJOR-VERSION", false, 2, 0, false, false, false);
		RUNTIME_MINOR_VERSION = Factory.getVarDisplayAcu(
			SYSTEM_INFORMATION, 40, 2, false, null, null, null,
			"RUNTIME-MINOR-VERSION", false, 2, 0, false, false, false);
		EVENT_STATUS$0 = Factory.getMem(25);
		EVENT_STATUS = Factory.getVarAlphanum(
			EVENT_STATUS$0, 0, 25, false, null, null, null,
			"EVENT-STATUS", false, false);
		EVENT_TYPE = Factory.getVarCompX(
			EVENT_STATUS, 0, 4, false, null, null, null,
			"EVENT-TYPE", false, 9, 0, false, false, false);
		EVENT_DATA_1 = Factory.getVarCompN(
			EVENT_STATUS, 14, 2, false, null, null, null,
			"EVENT-DATA-1", false, 5, 0, true, false, false);
		SCREEN_CONTROL$0 = Factory.getMem(10);
		SCREEN_CONTROL = Factory.getVarAlphanum(
			SCREEN_CONTROL$0, 0, 10, false, null, null, null,
			"SCREEN-CONTROL", false, false);
		ACCEPT_CONTROL = Factory.getVarDisplayAcu(
			SCREEN_CONTROL, 0, 1, false, null, null, null,
			"ACCEPT-CONTROL", false, 1, 0, false, false, false);
		CONTROL_ID = Factory.getVarCompX(
			SCREEN_CONTROL, 8, 2, false, null, null, null,
			"CONTROL-ID", false, 4, 0, false, false, false);
		WFONT_DATA$0 = Factory.getMem(62);
		WFONT_DATA = Factory.getVarAlphanum(
			WFONT_DATA$0, 0, 62, false, null, null, null,
			"WFONT-DATA", false, false);
		WFONT_FACE_DATA = Factory.getVarAlphanum(
			WFONT_DATA, 0, 45, false, null, null, null,
			"WFONT-FACE-DATA", false, false);
		WFONT_DEVICE = Factory.getVarObject(
			WFONT_FACE_DATA, 0, 4, false, $39$, null, null,
			"WFONT-DEVICE", false, 10, 0, false, false, false);
		WFONT_NAME = Factory.getVarAlphanum(
			WFONT_FACE_DATA, 4, 33, false, null, null, null,
			"WFONT-NAME", false, false);
		WFONT_CHAR_SET = Factory.getVarCompX(
			WFONT_FACE_DATA, 37, 1, false, null, null, null,
			"WFONT-CHAR-SET", false, 2, 0, false, false, false);
		WFONT_SIZE = Factory.getVarCompX(
			WFONT_FACE_DATA, 38, 1, false, null, null, null,
			"WFONT-SIZE", false, 2, 0, false, false, false);
		WFONT_BOLD_STATE = Factory.getVarCompX(
			WFONT_FACE_DATA, 39, 1, false, null, null, null,
			"WFONT-BOLD-STATE", false, 2, 0, false, false, false);
		WFONT_ITALIC_STATE = Factory.getVarCompX(
			WFONT_FACE_DATA, 40, 1, false, null, null, null,
			"WFONT-ITALIC-STATE", false, 2, 0, false, false, false);
		WFONT_UNDERLINE_STATE = Factory.getVarCompX(
			WFONT_FACE_DATA, 41, 1, false, null, null, null,
			"WFONT-UNDERLINE-STATE", false, 2, 0, false, false, false);
		WFONT_STRIKEOUT_STATE = Factory.getVarCompX(
			WFONT_FACE_DATA, 42, 1, false, null, null, null,
			"WFONT-STRIKEOUT-STATE", false, 2, 0, false, false, false);
		WFONT_PITCH_STATE = Factory.getVarCompX(
			WFONT_FACE_DATA, 43, 1, false, null, null, null,
			"WFONT-PITCH-STATE", false, 2, 0, false, false, false);
		WFONT_FAMILY = Factory.getVarCompX(
			WFONT_FACE_DATA, 44, 1, false, null, null, null,
			"WFONT-FAMILY", false, 2, 0, false, false, false);
		WFONT_CHOOSE_DATA = Factory.getVarAlphanum(
			WFONT_DATA, 45, 7, false, null, null, null,
			"WFONT-CHOOSE-DATA", false, false);
		// Offsets are counted from the start of the root buffer, not from the parent: these fields
		// sit at 45-51 although WFONT-CHOOSE-DATA itself starts at 45. The same rule lets other
		// code read getMemory() at a field's absolute offset, such as SA-DEBUG-CODE-PREFIX at 2325
		// of SCREEN-VALUE.
		WFONT_CHOOSE_FLAGS = Factory.getVarCompX(
			WFONT_CHOOSE_DATA, 45, 1, false, null, null, null,
			"WFONT-CHOOSE-FLAGS", false, 2, 0, false, false, false);
		WFONT_CHOOSE_MIN_SIZE = Factory.getVarCompX(
			WFONT_CHOOSE_DATA, 46, 1, false, null, null, null,
			"WFONT-CHOOSE-MIN-SIZE", false, 2, 0, false, false, false);
		WFONT_CHOOSE_MAX_SIZE = Factory.getVarCompX(
			WFONT_CHOOSE_DATA, 47, 1, false, null, null, null,
			"WFONT-CHOOSE-MAX-SIZE", false, 2, 0, false, false, false);
		WFONT_CHOOSE_RED = Factory.getVarCompX(
			WFONT_CHOOSE_DATA, 48, 1, false, null, null, null,
			"WFONT-CHOOSE-RED", false, 2, 0, false, false, false);
		WFONT_CHOOSE_GREEN = Factory.getVarCompX(
			WFONT_CHOOSE_DATA, 49, 1, false, null, null, null,
			"WFONT-CHOOSE-GREEN", false, 2, 0, false, false, false);
		WFONT_CHOOSE_BLUE = Factory.getVarCompX(
			WFONT_CHOOSE_DATA, 50, 1, false, null, null, null,
			"WFONT-CHOOSE-BLUE", false, 2, 0, false, false, false);
		WFONT_CHOOSE_COLOR_NUM = Factory.getVarCompX(
			WFONT_CHOOSE_DATA, 51, 1, false, null, null, null,
			"WFONT-CHOOSE-COLOR-NUM", false, 2, 0, false, false, false);
		WFONT_ANGLE = Factory.getVarCompX(
			WFONT_DATA, 52, 2, false, null, null, null,
			"WFONT-ANGLE", false, 4, 0, false, false, false);
		WFONT_SCALE_X = Factory.getVarFloat(
			WFONT_DATA, 54, 4, false, $11$, null, null,
			"WFONT-SCALE-X", false, 13, 0, true, false, false);
		WFONT_SCALE_Y = Factory.getVarFloat(
			WFONT_DATA, 58, 4, false, $11$, null, null,
			"WFONT-SCALE-Y", false, 13, 0, true, false, false);
		FIXED_FONT$0 = Factory.getMem(4);
		FIXED_FONT = Factory.getVarObject(
			FIXED_FONT$0, 0, 4, false, null, null, null,
			"FIXED-FONT", false, 10, 0, false, false, false).setId(
				FontCmp.getFont("FIXED-FONT"));
		LM_SCALE$0 = Factory.getMem(4);
		LM_SCALE = Factory.getVarObject(
			LM_SCALE$0, 0, 4, false, null, null, null,
			"LM-SCALE", false, 10, 0, false, false, false).setId(
				LayoutCmp.getLayout("LM-SCALE"));
		EXTEND_STAT$0 = Factory.getMem(12);
		EXTEND_STAT = Factory.getVarAlphanum(
			EXTEND_STAT$0, 0, 12, false, null, null, null,
			"EXTEND-STAT", false, false);
		PRIMARY_ERROR = Factory.getVarAlphanum(
			EXTEND_STAT, 0, 2, false, null, null, null,
			"PRIMARY-ERROR", false, false);
		SECONDARY_ERROR = Factory.getVarAlphanum(
			EXTEND_STAT, 2, 10, false, null, null, null,
			"SECONDARY-ERROR", false, false);
		TEXT_MESSAGE$0 = Factory.getMem(40);
		TEXT_MESSAGE = Factory.getVarAlphanum(
			TEXT_MESSAGE$0, 0, 40, false, null, null, null,
			"TEXT-MESSAGE", false, false);
		W_IS_SHOW_MSG$0 = Factory.getMem(35);
		W_IS_SHOW_MSG = Factory.getVarAlphanum(
			W_IS_SHOW_MSG$0, 0, 35, false, null, null, null,
			"W-IS-SHOW-MSG", false, false);
		IS_MSG_ID = Factory.getVarDisplayAcu(
			W_IS_SHOW_MSG, 2, 3, false, null, null, null,
			"IS-MSG-ID", false, 3, 0, false, false, false);
		IS_ERR_FILE = Factory.getVarAlphanum(
			W_IS_SHOW_MSG, 5, 30, false, null, null, null,
			"IS-ERR-FILE", false, false);
		IS_MSG_BOX$0 = Factory.getMem(498);
		IS_MSG_BOX = Factory.getVarAlphanum(
			IS_MSG_BOX$0, 0, 498, false, null, null, null,
			"IS-MSG-BOX", false, false);
		IS_ICON_TYPE = Factory.getVarDisplayAcu(
			IS_MSG_BOX, 0, 1, false, $13$, null, null,
			"IS-ICON-TYPE", false, 1, 0, false, false, false);
		IS_DEFAULT_BUTTON = Factory.getVarDisplayAcu(
			IS_MSG_BOX, 1, 1, false, $13$, null, null,
			"IS-DEFAULT-BUTTON", false, 1, 0, false, false, false);
		IS_BUTTON_TYPE = Factory.getVarDisplayAcu(
			IS_MSG_BOX, 2, 1, false, $13$, null, null,
			"IS-BUTTON-TYPE", false, 1, 0, false, false, false);
		IS_RETURN_VALUE = Factory.getVarDisplayAcu(
			IS_MSG_BOX, 3, 1, false, $13$, null, null,
			"IS-RETURN-VALUE", false, 1, 0, false, false, false);
		IS_MSG_1 = Factory.getVarAlphanum(
			IS_MSG_BOX, 4, 80, false, null, null, null,
			"IS-MSG-1", false, false);
		IS_MSG_2 = Factory.getVarAlphanum(
			IS_MSG_BOX, 84, 80, false, null, null, null,
			"IS-MSG-2", false, false);
		IS_MSG_3 = Factory.getVarAlphanum(
			IS_MSG_BOX, 164, 80, false, null, null, null,
			"IS-MSG-3", false, false);
		IS_MSG_TEXT = Factory.getVarAlphanum(
			IS_MSG_BOX, 244, 250, false, null, null, null,
			"IS-MSG-TEXT", false, false);
		IS_TEXT_PTR = Factory.getVarCompN(
			IS_MSG_BOX, 494, 2, false, null, null, null,
			"IS-TEXT-PTR", false, 5, 0, true, false, false);
		IS_SIZE = Factory.getVarCompN(
			IS_MSG_BOX, 496, 2, false, null, null, null,
			"IS-SIZE", false, 5, 0, true, false, false);
		KEY_STATUS$0 = Factory.getMem(4);
		KEY_STATUS = Factory.getVarDisplayAcu(
			KEY_STATUS$0, 0, 4, false, $11$, null, null,
			"KEY-STATUS", false, 4, 0, false, false, false);
		WINDOW_HANDLE$0 = Factory.getMem(4);
		WINDOW_HANDLE = Factory.getVarObject(
			WINDOW_HANDLE$0, 0, 4, false, null, null, null,
			"WINDOW-HANDLE", false, 10, 0, false, false, false);
		V_THIN_PROGRAM$0 = Factory.getMem(1);
		V_THIN_PROGRAM = Factory.getVarDisplayAcu(
			V_THIN_PROGRAM$0, 0, 1, false, null, null, null,
			"V-THIN-PROGRAM", false, 1, 0, false, false, false);
		ISL_TITLE$0 = Factory.getMem(0);
		ISL_TITLE = Factory.getVarXAnyLength(
			ISL_TITLE$0, 0, 0, false, $245$, null, null,
			"ISL-TITLE", false, false);
		CONTROL_FONT$0 = Factory.getMem(4);
		CONTROL_FONT = Factory.getVarObject(
			CONTROL_FONT$0, 0, 4, false, null, null, null,
			"CONTROL-FONT", false, 10, 0, false, false, false);
		VERSION$0 = Factory.getMem(0);
		VERSION = Factory.getVarXAnyLength(
			VERSION$0, 0, 0, false, null, null, null,
			"VERSION", false, false);
		NUM_PAG_TAB$0 = Factory.getMem(3);
		NUM_PAG_TAB = Factory.getVarDisplayAcu(
			NUM_PAG_TAB$0, 0, 3, false, $13$, null, null,
			"NUM-PAG-TAB", false, 3, 0, false, false, false);
		OPENSAVE_STATUS$0 = Factory.getMem(1);
		OPENSAVE_STATUS = Factory.getVarDisplayAcu(
			OPENSAVE_STATUS$0, 0, 1, false, null, null, null,
			"OPENSAVE-STATUS", false, 1, 0, true, false, false);
		IDX$0 = Factory.getMem(3);
		IDX = Factory.getVarDisplayAcu(
			IDX$0, 0, 3, false, null, null, null,
			"IDX", false, 3, 0, false, false, false);
		JAVA_PARAMETER_NUM$0 = Factory.getMem(3);
		JAVA_PARAMETER_NUM = Factory.getVarDisplayAcu(
			JAVA_PARAMETER_NUM$0, 0, 3, false, null, null, null,
			"JAVA-PARAMETER-NUM", false, 3, 0, false, false, false);
		COMO_PARAMETER$0 = Factory.getMem(0);
		COMO_PARAMETER = Factory.getVarXAnyLength(
			COMO_PARAMETER$0, 0, 0, false, null, null, null,
			"COMO-PARAMETER", false, false);
		FILLER$2068$0 = Factory.getMem(1);
		FILLER$2068 = Factory.getVarDisplayAcu(
			FILLER$2068$0, 0, 1, false, null, null, null,
			null, false, 1, 0, false, false, false);
		PATH_SEPARATOR$0 = Factory.getMem(1);
		PATH_SEPARATOR = Factory.getVarAlphanum(
			PATH_SEPARATOR$0, 0, 1, false, null, null, null,
			"PATH-SEPARATOR", false, false);
		STATUS_COMMAND$0 = Factory.getMem(500);
		STATUS_COMMAND = Factory.getVarAlphanum(
			STATUS_COMMAND$0, 0, 500, false, null, null, null,
			"STATUS-COMMAND", false, false);
		HMENU$0 = Factory.getMem(4);
		HMENU = Factory.getVarBinary(
			HMENU$0, 0, 4, false, null, null, null,
			"HMENU", false, 9, 0, true, false, false, false);
		SA_COMMAND$0 = Factory.getMem(0);
		SA_COMMAND = Factory.getVarXAnyLength(
			SA_COMMAND$0, 0, 0, false, null, null, null,
			"SA-COMMAND", false, false);
		RD_COMMAND$0 = Factory.getMem(0);
		RD_COMMAND = Factory.getVarXAnyLength(
			RD_COMMAND$0, 0, 0, false, null, null, null,
			"RD-COMMAND", false, false);
		TH_COMMAND$0 = Factory.getMem(0);
		TH_COMMAND = Factory.getVarXAnyLength(
			TH_COMMAND$0, 0, 0, false, null, null, null,
			"TH-COMMAND", false, false);
		NORM_JAVA_OPTION$0 = Factory.getMem(1000);
		NORM_JAVA_OPTION = Factory.getVarAlphanum(
			NORM_JAVA_OPTION$0, 0, 1000, false, null, null, null,
			"NORM-JAVA-OPTION", false, false);
		RD_E_CONFIG$0 = Factory.getMem(1);
		RD_E_CONFIG = Factory.getVarDisplayAcu(
			RD_E_CONFIG$0, 0, 1, false, null, null, null,
			"RD-E-CONFIG", false, 1, 0, false, false, false);
		WIN_STATUS$0 = Factory.getMem(1);
		WIN_STATUS = Factory.getVarAlphanum(
			WIN_STATUS$0, 0, 1, false, null, null, null,
			"WIN-STATUS", false, false);
		OLD_WIN_STATUS$0 = Factory.getMem(1);
		OLD_WIN_STATUS = Factory.getVarAlphanumPrv(
			OLD_WIN_STATUS$0, 0, 1, false, $238$, null, null,
			"OLD-WIN-STATUS", false, false);
		WRK_ITEM0$0 = Factory.getMem(1);
		WRK_ITEM0 = Factory.getVarDisplayAcu(
			WRK_ITEM0$0, 0, 1, false, null, null, null,
			"WRK-ITEM0", false, 1, 0, false, false, false);
		JO_POINTER$0 = Factory.getMem(5);
		JO_POINTER = Factory.getVarDisplayAcu(
			JO_POINTER$0, 0, 5, false, null, null, null,
			"JO-POINTER", false, 5, 0, false, false, false);
		NORM_JAVA_OPTION2$0 = Factory.getMem(1000);
		NORM_JAVA_OPTION2 = Factory.getVarAlphanumPrv(
			NORM_JAVA_OPTION2$0, 0, 1000, false, null, null, null,
			"NORM-JAVA-OPTION2", false, false);
		SUB_JAVA_OPTION$0 = Factory.getMem(1000);
		SUB_JAVA_OPTION = Factory.getVarAlphanum(
			SUB_JAVA_OPTION$0, 0, 1000, false, null, null, null,
			"SUB-JAVA-OPTION", false, false);
		EDIT_PORT$0 = Factory.getMem(5);
		EDIT_PORT = Factory.getVarNumEdit(
			EDIT_PORT$0, 0, 5, false, null, null, null,
			"EDIT-PORT", false, "Z(5)", false, "$", '$');
		EDIT_PORT_X = Factory.getVarAlphanum(
			EDIT_PORT, 0, 5, false, null, null, null,
			"EDIT-PORT-X", false, false);
		// Marks EDIT-PORT-X as a redefinition of the same five bytes as EDIT-PORT.
		EDIT_PORT_X.setAsRedefines();
		CLASSPATH$0 = Factory.getMem(0);
		CLASSPATH = Factory.getVarXAnyLength(
			CLASSPATH$0, 0, 0, false, null, null, null,
			"CLASSPATH", false, false);
		ISL_PNG$0 = Factory.getMem(4);
		ISL_PNG = Factory.getVarBinary(
			ISL_PNG$0, 0, 4, false, null, null, null,
			"ISL-PNG", false, 9, 0, true, false, false, false);
		COMMAND_FONT$0 = Factory.getMem(4);
		COMMAND_FONT = Factory.getVarObject(
			COMMAND_FONT$0, 0, 4, false, null, null, null,
			"COMMAND-FONT", false, 10, 0, false, false, false);
		OPENSAVE_DATA$0 = Factory.getMem(1120);
		OPENSAVE_DATA = Factory.getVarAlphanum(
			OPENSAVE_DATA$0, 0, 1120, false, null, null, null,
			"OPENSAVE-DATA", false, false);
		OPNSAV_FILENAME = Factory.getVarAlphanum(
			OPENSAVE_DATA, 0, 256, false, null, null, null,
			"OPNSAV-FILENAME", false, false);
		OPNSAV_FLAGS = Factory.getVarCompX(
			OPENSAVE_DATA, 256, 2, false, $11$, null, null,
			"OPNSAV-FLAGS", false, 4, 0, false, false, false);
		OPNSAV_DEFAULT_EXT = Factory.getVarAlphanum(
			OPENSAVE_DATA, 258, 12, false, null, null, null,
			"OPNSAV-DEFAULT-EXT", false, false);
		OPNSAV_TITLE = Factory.getVarAlphanum(
			OPENSAVE_DATA, 270, 80, false, null, null, null,
			"OPNSAV-TITLE", false, false);
		OPNSAV_FILTERS = Factory.getVarAlphanum(
			OPENSAVE_DATA, 350, 512, false, null, null, null,
			"OPNSAV-FILTERS", false, false);
		OPNSAV_DEFAULT_FILTER = Factory.getVarCompX(
			OPENSAVE_DATA, 862, 2, false, $11$, null, null,
			"OPNSAV-DEFAULT-FILTER", false, 4, 0, false, false, false);
		OPNSAV_DEFAULT_DIR = Factory.getVarAlphanum(
			OPENSAVE_DATA, 864, 128, false, null, null, null,
			"OPNSAV-DEFAULT-DIR", false, false);
		OPNSAV_BASENAME = Factory.getVarAlphanum(
			OPENSAVE_DATA, 992, 128, false, null, null, null,
			"OPNSAV-BASENAME", false, false);
		STDOUT_LINE_X$0 = Factory.getMem(0);
		STDOUT_LINE_X = Factory.getVarXAnyLength(
			STDOUT_LINE_X$0, 0, 0, false, null, null, null,
			"STDOUT-LINE-X", false, false);
		STDERR_LINE_X$0 = Factory.getMem(0);
		STDERR_LINE_X = Factory.getVarXAnyLength(
			STDERR_LINE_X$0, 0, 0, false, null, null, null,
			"STDERR-LINE-X", false, false);
		SCREEN_VALUE$0 = Factory.getMem(9749);
		SCREEN_VALUE = Factory.getVarAlphanum(
			SCREEN_VALUE$0, 0, 9749, false, null, null, null,
			"SCREEN-VALUE", false, false);
		SA_TERMINAL = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 0, 1, false, $11$, null, null,
			"SA-TERMINAL", false, 1, 0, false, false, false);
		SA_LAF = Factory.getVarAlphanum(
			SCREEN_VALUE, 1, 20, false, $264$, null, null,
			"SA-LAF", false, false);
		SA_FLATLAF_TYPE = Factory.getVarAlphanum(
			SCREEN_VALUE, 21, 15, false, $265$, null, null,
			"SA-FLATLAF-TYPE", false, false);
		SA_C = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 36, 1, false, $11$, null, null,
			"SA-C", false, 1, 0, false, false, false);
		SA_CONLY = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 37, 1, false, $11$, null, null,
			"SA-CONLY", false, 1, 0, false, false, false);
		SA_CONFIG = Factory.getVarXAnyLength(
			SCREEN_VALUE, 38, 0, false, null, null, null,
			"SA-CONFIG", false, false);
		SA_DEBUG = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 38, 1, false, $11$, null, null,
			"SA-DEBUG", false, 1, 0, false, false, false);
		SA_DEB_JAVA_OPTION = Factory.getVarAlphanum(
			SCREEN_VALUE, 39, 1000, false, null, null, null,
			"SA-DEB-JAVA-OPTION", false, false);
		SA_PROFILER = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 1039, 1, false, $11$, null, null,
			"SA-PROFILER", false, 1, 0, false, false, false);
		SA_COVERAGE = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 1040, 1, false, $11$, null, null,
			"SA-COVERAGE", false, 1, 0, false, false, false);
		SA_UPDATE = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 1041, 1, false, $11$, null, null,
			"SA-UPDATE", false, 1, 0, false, false, false);
		SA_UC = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 1042, 1, false, $11$, null, null,
			"SA-UC", false, 1, 0, false, false, false);
		SA_TIME = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 1043, 1, false, $11$, null, null,
			"SA-TIME", false, 1, 0, false, false, false);
		SA_UC_FILE = Factory.getVarXAnyLength(
			SCREEN_VALUE, 1044, 0, false, null, null, null,
			"SA-UC-FILE", false, false);
		SA_EXECUTION_TYPE = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 1044, 1, false, null, null, null,
			"SA-EXECUTION-TYPE", false, 1, 0, false, false, false);
		SA_PGM_NAME = Factory.getVarAlphanum(
			SCREEN_VALUE, 1045, 256, false, null, null, null,
			"SA-PGM-NAME", false, false);
		SA_UTILITY_NAME = Factory.getVarAlphanum(
			SCREEN_VALUE, 1301, 256, false, null, null, null,
			"SA-UTILITY-NAME", false, false);
		SA_INFO_PGM_NAME = Factory.getVarAlphanum(
			SCREEN_VALUE, 1557, 256, false, null, null, null,
			"SA-INFO-PGM-NAME", false, false);
		SA_JOE_SCRIPT = Factory.getVarAlphanum(
			SCREEN_VALUE, 1813, 256, false, null, null, null,
			"SA-JOE-SCRIPT", false, false);
		SA_PGM_ARGUMENT = Factory.getVarAlphanum(
			SCREEN_VALUE, 2069, 256, false, null, null, null,
			"SA-PGM-ARGUMENT", false, false);
		SA_DEBUG_CODE_PREFIX = Factory.getVarAlphanum(
			SCREEN_VALUE, 2325, 1000, false, null, null, null,
			"SA-DEBUG-CODE-PREFIX", false, false);
		SA_JAVA_OPTION = Factory.getVarAlphanum(
			SCREEN_VALUE, 3325, 1000, false, null, null, null,
			"SA-JAVA-OPTION", false, false);
		RD_IP_ADRESS = Factory.getVarAlphanum(
			SCREEN_VALUE, 4325, 100, false, null, null, null,
			"RD-IP-ADRESS", false, false);
		RD_DEBUG_PORT = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 4425, 5, false, null, null, null,
			"RD-DEBUG-PORT", false, 5, 0, false, false, false);
		RD_DEBUG_CODE_PREFIX = Factory.getVarAlphanum(
			SCREEN_VALUE, 4430, 1000, false, null, null, null,
			"RD-DEBUG-CODE-PREFIX", false, false);
		RD_REMOTE_SOURCE = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 5430, 1, false, $11$, null, null,
			"RD-REMOTE-SOURCE", false, 1, 0, false, false, false);
		RD_JAVA_OPTION = Factory.getVarAlphanum(
			SCREEN_VALUE, 5431, 1000, false, null, null, null,
			"RD-JAVA-OPTION", false, false);
		RD_C = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 6431, 1, false, $11$, null, null,
			"RD-C", false, 1, 0, false, false, false);
		RD_CONFIG = Factory.getVarXAnyLength(
			SCREEN_VALUE, 6432, 0, false, null, null, null,
			"RD-CONFIG", false, false);
		TH_LAF = Factory.getVarAlphanum(
			SCREEN_VALUE, 6432, 20, false, $264$, null, null,
			"TH-LAF", false, false);
		TH_FLATLAF_TYPE = Factory.getVarAlphanum(
			SCREEN_VALUE, 6452, 15, false, $265$, null, null,
			"TH-FLATLAF-TYPE", false, false);
		TH_PORT = Factory.getVarAlphanum(
			SCREEN_VALUE, 6467, 100, false, null, null, null,
			"TH-PORT", false, false);
		TH_HOSTNAME = Factory.getVarAlphanum(
			SCREEN_VALUE, 6567, 100, false, null, null, null,
			"TH-HOSTNAME", false, false);
		TH_TIMEOUT = Factory.getVarAlphanum(
			SCREEN_VALUE, 6667, 100, false, null, null, null,
			"TH-TIMEOUT", false, false);
		TH_NODISCONNECTERROR = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 6767, 1, false, $11$, null, null,
			"TH-NODISCONNECTERROR", false, 1, 0, false, false, false);
		TH_NOUPDATE = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 6768, 1, false, $11$, null, null,
			"TH-NOUPDATE", false, 1, 0, false, false, false);
		TH_UC = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 6769, 1, false, $11$, null, null,
			"TH-UC", false, 1, 0, false, false, false);
		TH_UC_FILE = Factory.getVarXAnyLength(
			SCREEN_VALUE, 6770, 0, false, null, null, null,
			"TH-UC-FILE", false, false);
		TH_USER = Factory.getVarAlphanum(
			SCREEN_VALUE, 6770, 100, false, null, null, null,
			"TH-USER", false, false);
		TH_PASSWORD = Factory.getVarAlphanum(
			SCREEN_VALUE, 6870, 100, false, $266$, null, null,
			"TH-PASSWORD", false, false);
		TH_EXECUTION_TYPE = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 6970, 1, false, null, null, null,
			"TH-EXECUTION-TYPE", false, 1, 0, false, false, false);
		TH_C = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 6971, 1, false, $11$, null, null,
			"TH-C", false, 1, 0, false, false, false);
		TH_LC = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 6972, 1, false, $11$, null, null,
			"TH-LC", false, 1, 0, false, false, false);
		TH_CONFIG = Factory.getVarXAnyLength(
			SCREEN_VALUE, 6973, 0, false, null, null, null,
			"TH-CONFIG", false, false);
		TH_LOCAL_CONFIG = Factory.getVarXAnyLength(
			SCREEN_VALUE, 6973, 0, false, null, null, null,
			"TH-LOCAL-CONFIG", false, false);
		TH_DEBUG = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 6973, 1, false, $11$, null, null,
			"TH-DEBUG", false, 1, 0, false, false, false);
		TH_DEBUG_CODE_PREFIX = Factory.getVarAlphanum(
			SCREEN_VALUE, 6974, 1000, false, $266$, null, null,
			"TH-DEBUG-CODE-PREFIX", false, false);
		TH_PGM_EXECUTION_TYPE = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 7974, 1, false, null, null, null,
			"TH-PGM-EXECUTION-TYPE", false, 1, 0, false, false, false);
		TH_PGM_NAME = Factory.getVarAlphanum(
			SCREEN_VALUE, 7975, 256, false, null, null, null,
			"TH-PGM-NAME", false, false);
		TH_UTILITY_NAME = Factory.getVarAlphanum(
			SCREEN_VALUE, 8231, 256, false, null, null, null,
			"TH-UTILITY-NAME", false, false);
		TH_PGM_ARGUMENT = Factory.getVarAlphanum(
			SCREEN_VALUE, 8487, 256, false, null, null, null,
			"TH-PGM-ARGUMENT", false, false);
		TH_JAVA_OPTION = Factory.getVarAlphanum(
			SCREEN_VALUE, 8743, 1000, false, null, null, null,
			"TH-JAVA-OPTION", false, false);
		TH_REMOTE_SOURCE = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 9743, 1, false, $11$, null, null,
			"TH-REMOTE-SOURCE", false, 1, 0, false, false, false);
		TH_DEBUGPORT = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 9744, 5, false, null, null, null,
			"TH-DEBUGPORT", false, 5, 0, false, false, false);
		SA_E_REMOTE$0 = Factory.getMem(1);
		SA_E_REMOTE = Factory.getVarDisplayAcu(
			SA_E_REMOTE$0, 0, 1, false, $13$, null, null,
			"SA-E-REMOTE", false, 1, 0, false, false, false);
		SA_E_CONFIG$0 = Factory.getMem(1);
		SA_E_CONFIG = Factory.getVarDisplayAcu(
			SA_E_CONFIG$0, 0, 1, false, null, null, null,
			"SA-E-CONFIG", false, 1, 0, false, false, false);
		SA_E_UC$0 = Factory.getMem(1);
		SA_E_UC = Factory.getVarDisplayAcu(
			SA_E_UC$0, 0, 1, false, $11$, null, null,
			"SA-E-UC", false, 1, 0, false, false, false);
		SA_E_EF_UC$0 = Factory.getMem(1);
		SA_E_EF_UC = Factory.getVarDisplayAcu(
			SA_E_EF_UC$0, 0, 1, false, $11$, null, null,
			"SA-E-EF-UC", false, 1, 0, false, false, false);
		SA_E_DEBUG_CODE_PREFIX$0 = Factory.getMem(1);
		SA_E_DEBUG_CODE_PREFIX = Factory.getVarDisplayAcu(
			SA_E_DEBUG_CODE_PREFIX$0, 0, 1, false, null, null, null,
			"SA-E-DEBUG-CODE-PREFIX", false, 1, 0, false, false, false);
		SA_E_PGM_NAME$0 = Factory.getMem(1);
		SA_E_PGM_NAME = Factory.getVarDisplayAcu(
			SA_E_PGM_NAME$0, 0, 1, false, $13$, null, null,
			"SA-E-PGM-NAME", false, 1, 0, false, false, false);
		SA_E_UTILITY_NAME$0 = Factory.getMem(1);
		SA_E_UTILITY_NAME = Factory.getVarDisplayAcu(
			SA_E_UTILITY_NAME$0, 0, 1, false, $11$, null, null,
			"SA-E-UTILITY-NAME", false, 1, 0, false, false, false);
		SA_E_DEBUG$0 = Factory.getMem(1);
		SA_E_DEBUG = Factory.getVarDisplayAcu(
			SA_E_DEBUG$0, 0, 1, false, null, null, null,
			"SA-E-DEBUG", false, 1, 0, false, false, false);
		SA_E_INFO_PGM_NAME$0 = Factory.getMem(1);
		SA_E_INFO_PGM_NAME = Factory.getVarDisplayAcu(
			SA_E_INFO_PGM_NAME$0, 0, 1, false, $11$, null, null,
			"SA-E-INFO-PGM-NAME", false, 1, 0, false, false, false);
		SA_E_JOE_SCRIPT$0 = Factory.getMem(1);
		SA_E_JOE_SCRIPT = Factory.getVarDisplayAcu(
			SA_E_JOE_SCRIPT$0, 0, 1, false, $11$, null, null,
			"SA-E-JOE-SCRIPT", false, 1, 0, false, false, false);
		SA_E_FLATLAF_TYPE$0 = Factory.getMem(1);
		SA_E_FLATLAF_TYPE = Factory.getVarDisplayAcu(
			SA_E_FLATLAF_TYPE$0, 0, 1, false, $11$, null, null,
			"SA-E-FLATLAF-TYPE", false, 1, 0, false, false, false);
		SA_V_FLATLAF_TYPE$0 = Factory.getMem(1);
		SA_V_FLATLAF_TYPE = Factory.getVarDisplayAcu(
			SA_V_FLATLAF_TYPE$0, 0, 1, false, $11$, null, null,
			"SA-V-FLATLAF-TYPE", false, 1, 0, false, false, false);
		TH_E_UTILITY_NAME$0 = Factory.getMem(1);
		TH_E_UTILITY_NAME = Factory.getVarDisplayAcu(
			TH_E_UTILITY_NAME$0, 0, 1, false, null, null, null,
			"TH-E-UTILITY-NAME", false, 1, 0, false, false, false);
		TH_E_PGM_NAME$0 = Factory.getMem(1);
		TH_E_PGM_NAME = Factory.getVarDisplayAcu(
			TH_E_PGM_NAME$0, 0, 1, false, $13$, null, null,
			"TH-E-PGM-NAME", false, 1, 0, false, false, false);
		TH_E_DEBUG$0 = Factory.getMem(1);
		TH_E_DEBUG = Factory.getVarDisplayAcu(
			TH_E_DEBUG$0, 0, 1, false, null, null, null,
			"TH-E-DEBUG", false, 1, 0, false, false, false);
		TH_E_EF_UC$0 = Factory.getMem(1);
		TH_E_EF_UC = Factory.getVarDisplayAcu(
			TH_E_EF_UC$0, 0, 1, false, $11$, null, null,
			"TH-E-EF-UC", false, 1, 0, false, false, false);
		TH_E_CONFIG$0 = Factory.getMem(1);
		TH_E_CONFIG = Factory.getVarDisplayAcu(
			TH_E_CONFIG$0, 0, 1, false, null, null, null,
			"TH-E-CONFIG", false, 1, 0, false, false, false);
		TH_E_LCONFIG$0 = Factory.getMem(1);
		TH_E_LCONFIG = Factory.getVarDisplayAcu(
			TH_E_LCONFIG$0, 0, 1, false, null, null, null,
			"TH-E-LCONFIG", false, 1, 0, false, false, false);
		TH_E_DEBUG_CODE_PREFIX$0 = Factory.getMem(1);
		TH_E_DEBUG_CODE_PREFIX = Factory.getVarDisplayAcu(
			TH_E_DEBUG_CODE_PREFIX$0, 0, 1, false, null, null, null,
			"TH-E-DEBUG-CODE-PREFIX", false, 1, 0, false, false, false);
		TH_V_FLATLAF_TYPE$0 = Factory.getMem(1);
		TH_V_FLATLAF_TYPE = Factory.getVarDisplayAcu(
			TH_V_FLATLAF_TYPE$0, 0, 1, false, $11$, null, null,
			"TH-V-FLATLAF-TYPE", false, 1, 0, false, false, false);
		MY_PARAMETER$0 = Factory.getMem(0);
		MY_PARAMETER = Factory.getVarAlphanum(
			MY_PARAMETER$0, 0, 0, false, null, null, null,
			"MY-PARAMETER", false, false);
		MY_PARAMETER_NUM$0 = Factory.getMem(4);
		MY_PARAMETER_NUM = Factory.getVarInt(
			MY_PARAMETER_NUM$0, 0, 4, false, null, null, null,
			"MY-PARAMETER-NUM", false, 9, 0, false, false, false);
		EL_PARAMETER = Factory.getVarAlphanum(
			MY_PARAMETER, 0, 1000, false, null, new int[]{0}, new int[]{0},
			"EL-PARAMETER", false, false);
		// Ties the occurrence count of EL-PARAMETER to MY-PARAMETER-NUM. EXECUTE_RUNTIME reads
		// that count as the number of entries to pass to the child process.
		EL_PARAMETER.setDynamic(MY_PARAMETER_NUM, 0, false, null);
		TH_JAVA_OPTION_LINE$0 = Factory.getMem(3);
		TH_JAVA_OPTION_LINE = Factory.getVarDisplayAcu(
			TH_JAVA_OPTION_LINE$0, 0, 3, false, $52$, null, null,
			"TH-JAVA-OPTION-LINE", false, 3, 0, false, false, false);
		WRK_CLIBOARD$0 = Factory.getMem(0);
		WRK_CLIBOARD = Factory.getVarXAnyLength(
			WRK_CLIBOARD$0, 0, 0, false, null, null, null,
			"WRK-CLIBOARD", false, false);
		SIZE_PROMPT$0 = Factory.getMem(2);
		SIZE_PROMPT = Factory.getVarDisplayAcu(
			SIZE_PROMPT$0, 0, 2, false, null, null, null,
			"SIZE-PROMPT", false, 2, 0, false, false, false);
		CUSTOM_FONT$0 = Factory.getMem(0);
		CUSTOM_FONT = Factory.getVarXAnyLength(
			CUSTOM_FONT$0, 0, 0, false, null, null, null,
			"CUSTOM-FONT", false, false);
		CUSTOM_FONT_NAME$0 = Factory.getMem(0);
		CUSTOM_FONT_NAME = Factory.getVarXAnyLength(
			CUSTOM_FONT_NAME$0, 0, 0, false, null, null, null,
			"CUSTOM-FONT-NAME", false, false);
		CUSTOM_FONT_SIZE$0 = Factory.getMem(0);
		CUSTOM_FONT_SIZE = Factory.getVarXAnyLength(
			CUSTOM_FONT_SIZE$0, 0, 0, false, null, null, null,
			"CUSTOM-FONT-SIZE", false, false);
		// Registers the program name with the GUI environment before any control is declared.
		ScrFactory.getGUIEnviroment().setProgName("ISL");
		SCREEN_1$0 = Factory.getMem(10);
		SCREEN_1 = ScrFactory.getControl("SCREEN_1", null, null).setStyle("TEMPORARY").setPrompt(true).endDeclaration();
		// Tab control bound to NUM-PAG-TAB. Event procedure 33 is TAB_TYPE_EVT_PROC, which reacts
		// to tab changes. Its pages are added later by IS_SCREEN_1_INIT_DATA.
		TAB_TYPE = ScrFactory.getGUITab("TAB_TYPE", SCREEN_1).setStyle("HEIGHT-IN-CELLS").setStyle("RELATIVE-OFFSET").setStyle("WIDTH-IN-CELLS").setStyle("ALLOW-CONTAINER").setLinesInCell(true).setSizesInCell(true).setSize($301$.num().floatValue(), $300$.num().floatValue()).setAtColumn($299$.num().floatValue()).setAtLine($299$.num().floatValue()).setId(45.0F).setPrompt(true).setUsing((CobValue) NUM_PAG_TAB, "NO_TABLE").setEventProc(this, 33, 33, EVENT_STATUS).setProp("BITMAP-WIDTH", $38$).endDeclaration();
		TAB_TYPE_SA$0 = Factory.getMem(0);
		TAB_TYPE_SA = ScrFactory.getControl("TAB_TYPE_SA", SCREEN_1, null).setStyle("TEMPORARY").setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).endDeclaration();
		// Exception value 101 is what IS_SCREEN_1_EVALUATE_FUNC matches to run
		// SA_CB_TERMINAL_LINK_TO. The box is enabled through SA-E-REMOTE, like SA_CMB_LAF,
		// SA_CB_DEBUG, SA_RB_UTILITY and the -v and -vv buttons.
		SA_CB_TERMINAL = ScrFactory.getGUICheckBox("SA_CB_TERMINAL", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setSize($303$.num().floatValue(), $305$.num().floatValue()).setAtColumn($304$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(102.0F).setTitle($307$).setPrompt(true).setEnabled((CobValue) SA_E_REMOTE).setUsing((CobValue) SA_TERMINAL, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $239$).setProp("HINT", $306$).endDeclaration();
		// After-procedure 95 and event procedure 32 both refresh the look-and-feel choice. The
		// event path also shows or hides SA_CMB_FLATLAF_TYPE when the selection changes.
		SA_CMB_LAF = ScrFactory.getGUIComboBox("SA_CMB_LAF", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("DROP-LIST").setStyle("NOTIFY-SELCHANGE").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setStyle("UNSORTED").setLinesInCell(true).setSizesInCell(true).setSize($310$.num().floatValue(), $309$.num().floatValue()).setAtColumn($308$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(103.0F).setPrompt(true).setEnabled((CobValue) SA_E_REMOTE).setAfterProc(this, 95, 95).setUsing((CobValue) SA_LAF, "NO_TABLE").setEventProc(this, 32, 32, EVENT_STATUS).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("HINT", $311$).setProp("ITEM-HEIGHT", $303$).endDeclaration();
		// Enabled through SA-E-FLATLAF-TYPE and shown through SA-V-FLATLAF-TYPE, which starts at
		// 0, so the box stays hidden until SA-LAF holds $584$.
		SA_CMB_FLATLAF_TYPE = ScrFactory.getGUIComboBox("SA_CMB_FLATLAF_TYPE", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("DROP-LIST").setStyle("NOTIFY-SELCHANGE").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setStyle("UNSORTED").setLinesInCell(true).setSizesInCell(true).setSize($313$.num().floatValue(), $309$.num().floatValue()).setAtColumn($312$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(94.0F).setPrompt(true).setEnabled((CobValue) SA_E_FLATLAF_TYPE).setVisible((CobValue) SA_V_FLATLAF_TYPE).setAfterProc(this, 129, 129).setUsing((CobValue) SA_FLATLAF_TYPE, "NO_TABLE").setEventProc(this, 31, 31, EVENT_STATUS).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("HINT", $311$).setProp("ITEM-HEIGHT", $303$).endDeclaration();
		SA_CB_TIME = ScrFactory.getGUICheckBox("SA_CB_TIME", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setSize($303$.num().floatValue(), $317$.num().floatValue()).setAtColumn($316$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(93.0F).setTitle($320$).setPrompt(true).setUsing((CobValue) SA_TIME, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $315$).setProp("HINT", $319$).endDeclaration();
		SA_CB_C = ScrFactory.getGUICheckBox("SA_CB_C", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setSize($303$.num().floatValue(), $305$.num().floatValue()).setAtColumn($321$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(104.0F).setTitle($323$).setPrompt(true).setUsing((CobValue) SA_C, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $240$).setProp("HINT", $322$).endDeclaration();
		SA_CB_CONLY = ScrFactory.getGUICheckBox("SA_CB_CONLY", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setSize($303$.num().floatValue(), $325$.num().floatValue()).setAtColumn($324$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(105.0F).setTitle($327$).setPrompt(true).setUsing((CobValue) SA_CONLY, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $267$).setProp("HINT", $326$).endDeclaration();
		// Shares its enable flag SA-E-CONFIG with SA_PB_CONFIG, so ENABLE_DISABLE_SA_CONFIG
		// switches the field and its browse button together.
		SA_EF_CONFIG = ScrFactory.getGUIEntryField("SA_EF_CONFIG", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $329$.num().floatValue()).setAtColumn($328$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(106.0F).setPrompt(true).setEnabled((CobValue) SA_E_CONFIG).setAfterProc(this, 74, 74).setUsing((CobValue) SA_CONFIG, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("HINT", $330$).setProp("MAX-TEXT", $331$).endDeclaration();
		SA_PB_CONFIG = ScrFactory.getGUIPushButton("SA_PB_CONFIG", TAB_TYPE_SA).setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $333$.num().floatValue()).setAtColumn($332$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(7.0F).setTitle($335$).setPrompt(true).setEnabled((CobValue) SA_E_CONFIG).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $278$).setProp("HINT", $334$).endDeclaration();
		SA_CB_DEBUG = ScrFactory.getGUICheckBox("SA_CB_DEBUG", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setSize($303$.num().floatValue(), $336$.num().floatValue()).setAtColumn($304$.num().floatValue()).setAtLine($333$.num().floatValue()).setId(101.0F).setTitle($338$).setPrompt(true).setEnabled((CobValue) SA_E_REMOTE).setUsing((CobValue) SA_DEBUG, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $268$).setProp("HINT", $337$).endDeclaration();
		// Enabled through SA-E-DEBUG-CODE-PREFIX, the same flag as the code-prefix field and its
		// browse button, so all three follow ENABLE_DISABLE_SA_DEBUG_FIELD.
		SA_EF_DEB_JAVA_OPTION = ScrFactory.getGUIEntryField("SA_EF_DEB_JAVA_OPTION", TAB_TYPE_SA).setStyle("VSCROLL").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $339$.num().floatValue()).setAtColumn($308$.num().floatValue()).setAtLine($333$.num().floatValue()).setId(55.0F).setPrompt(true).setEnabled((CobValue) SA_E_DEBUG_CODE_PREFIX).setAfterProc(this, 103, 103).setUsing((CobValue) SA_DEB_JAVA_OPTION, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("HINT", $341$).setProp("MAX-TEXT", $342$).endDeclaration();
		SA_CB_COVERAGE = ScrFactory.getGUICheckBox("SA_CB_COVERAGE", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setSize($303$.num().floatValue(), $309$.num().floatValue()).setAtColumn($304$.num().floatValue()).setAtLine($343$.num().floatValue()).setId(69.0F).setTitle($346$).setPrompt(true).setUsing((CobValue) SA_COVERAGE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $269$).setProp("HINT", $345$).endDeclaration();
		SA_CB_PROFILE = ScrFactory.getGUICheckBox("SA_CB_PROFILE", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setSize($303$.num().floatValue(), $317$.num().floatValue()).setAtColumn($308$.num().floatValue()).setAtLine($343$.num().floatValue()).setId(68.0F).setTitle($350$).setPrompt(true).setUsing((CobValue) SA_PROFILER, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $347$).setProp("HINT", $349$).endDeclaration();
		SA_CB_UPDATE = ScrFactory.getGUICheckBox("SA_CB_UPDATE", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setSize($303$.num().floatValue(), $351$.num().floatValue()).setAtColumn($321$.num().floatValue()).setAtLine($343$.num().floatValue()).setId(74.0F).setTitle($354$).setPrompt(true).setUsing((CobValue) SA_UPDATE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $270$).setProp("HINT", $353$).endDeclaration();
		SA_CB_UC = ScrFactory.getGUICheckBox("SA_CB_UC", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setSize($303$.num().floatValue(), $355$.num().floatValue()).setAtColumn($324$.num().floatValue()).setAtLine($343$.num().floatValue()).setId(75.0F).setTitle($358$).setPrompt(true).setEnabled((CobValue) SA_E_UC).setUsing((CobValue) SA_UC, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $271$).setProp("HINT", $357$).endDeclaration();
		SA_EF_UC = ScrFactory.getGUIEntryField("SA_EF_UC", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $329$.num().floatValue()).setAtColumn($328$.num().floatValue()).setAtLine($343$.num().floatValue()).setId(108.0F).setPrompt(true).setEnabled((CobValue) SA_E_EF_UC).setAfterProc(this, 123, 123).setUsing((CobValue) SA_UC_FILE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("HINT", $359$).setProp("MAX-TEXT", $331$).endDeclaration();
		SA_PB_UC = ScrFactory.getGUIPushButton("SA_PB_UC", TAB_TYPE_SA).setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $333$.num().floatValue()).setAtColumn($332$.num().floatValue()).setAtLine($343$.num().floatValue()).setId(77.0F).setTitle($335$).setPrompt(true).setEnabled((CobValue) SA_E_EF_UC).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $280$).setProp("HINT", $360$).endDeclaration();
		// All standalone radio buttons bind SA-EXECUTION-TYPE in group 1; the GROUP-VALUE of the
		// selected button becomes its value, here 1 for a program.
		SA_RB_PROGRAM = ScrFactory.getGUIRadioButton("SA_RB_PROGRAM", TAB_TYPE_SA).setStyle("FLAT").setStyle("LEFT-TEXT").setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $361$.num().floatValue()).setAtColumn($304$.num().floatValue()).setAtLine($310$.num().floatValue()).setId(59.0F).setTitle($363$).setPrompt(true).setUsing((CobValue) SA_EXECUTION_TYPE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $272$).setProp("LEFT-TEXT-ALIGNMENT", $13$).setProp("GROUP", $13$).setProp("GROUP-VALUE", $13$).endDeclaration();
		SA_EF_PGM_NAME = ScrFactory.getGUIEntryField("SA_EF_PGM_NAME", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $329$.num().floatValue()).setAtColumn($308$.num().floatValue()).setAtLine($310$.num().floatValue()).setId(107.0F).setPrompt(true).setEnabled((CobValue) SA_E_PGM_NAME).setAfterProc(this, 75, 75).setUsing((CobValue) SA_PGM_NAME, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("HINT", $364$).setProp("MAX-TEXT", $54$).endDeclaration();
		SA_RB_UTILITY = ScrFactory.getGUIRadioButton("SA_RB_UTILITY", TAB_TYPE_SA).setStyle("FLAT").setStyle("LEFT-TEXT").setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $309$.num().floatValue()).setAtColumn($321$.num().floatValue()).setAtLine($310$.num().floatValue()).setId(57.0F).setTitle($366$).setPrompt(true).setEnabled((CobValue) SA_E_REMOTE).setUsing((CobValue) SA_EXECUTION_TYPE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $273$).setProp("LEFT-TEXT-ALIGNMENT", $13$).setProp("GROUP", $13$).setProp("GROUP-VALUE", $14$).endDeclaration();
		SA_CMB_UTILITY_NAME = ScrFactory.getGUIComboBox("SA_CMB_UTILITY_NAME", TAB_TYPE_SA).setStyle("DROP-DOWN").setStyle("3-D").setLinesInCell(true).setSizesInCell(true).setSize($367$.num().floatValue(), $329$.num().floatValue()).setAtColumn($328$.num().floatValue()).setAtLine($310$.num().floatValue()).setId(109.0F).setPrompt(true).setEnabled((CobValue) SA_E_UTILITY_NAME).setAfterProc(this, 109, 109).setUsing((CobValue) SA_UTILITY_NAME, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("HINT", $368$).setProp("ITEM-HEIGHT", $303$).endDeclaration();
		SA_CB_INFO = ScrFactory.getGUIRadioButton("SA_CB_INFO", TAB_TYPE_SA).setStyle("FLAT").setStyle("LEFT-TEXT").setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $361$.num().floatValue()).setAtColumn($304$.num().floatValue()).setAtLine($369$.num().floatValue()).setId(66.0F).setTitle($371$).setPrompt(true).setUsing((CobValue) SA_EXECUTION_TYPE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $274$).setProp("LEFT-TEXT-ALIGNMENT", $13$).setProp("GROUP", $13$).setProp("GROUP-VALUE", $15$).endDeclaration();
		SA_EF_INFO_PGM_NAME = ScrFactory.getGUIEntryField("SA_EF_INFO_PGM_NAME", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $329$.num().floatValue()).setAtColumn($308$.num().floatValue()).setAtLine($369$.num().floatValue()).setId(110.0F).setPrompt(true).setEnabled((CobValue) SA_E_INFO_PGM_NAME).setAfterProc(this, 119, 119).setUsing((CobValue) SA_INFO_PGM_NAME, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("HINT", $372$).setProp("MAX-TEXT", $54$).endDeclaration();
		SA_CB_LICENSE = ScrFactory.getGUIRadioButton("SA_CB_LICENSE", TAB_TYPE_SA).setStyle("FLAT").setStyle("LEFT-TEXT").setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $309$.num().floatValue()).setAtColumn($321$.num().floatValue()).setAtLine($369$.num().floatValue()).setId(70.0F).setTitle($374$).setPrompt(true).setUsing((CobValue) SA_EXECUTION_TYPE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $275$).setProp("LEFT-TEXT-ALIGNMENT", $13$).setProp("GROUP", $13$).setProp("GROUP-VALUE", $16$).endDeclaration();
		SA_CB_V = ScrFactory.getGUIRadioButton("SA_CB_V", TAB_TYPE_SA).setStyle("FLAT").setStyle("LEFT-TEXT").setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $336$.num().floatValue()).setAtColumn($328$.num().floatValue()).setAtLine($369$.num().floatValue()).setId(71.0F).setTitle($376$).setPrompt(true).setEnabled((CobValue) SA_E_REMOTE).setUsing((CobValue) SA_EXECUTION_TYPE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $277$).setProp("LEFT-TEXT-ALIGNMENT", $13$).setProp("GROUP", $13$).setProp("GROUP-VALUE", $18$).endDeclaration();
		SCREEN_1_RB_1 = ScrFactory.getGUIRadioButton("SCREEN_1_RB_1", TAB_TYPE_SA).setStyle("FLAT").setStyle("LEFT-TEXT").setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $367$.num().floatValue()).setAtColumn($377$.num().floatValue()).setAtLine($369$.num().floatValue()).setId(92.0F).setTitle($379$).setPrompt(true).setEnabled((CobValue) SA_E_REMOTE).setUsing((CobValue) SA_EXECUTION_TYPE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $277$).setProp("LEFT-TEXT-ALIGNMENT", $13$).setProp("GROUP", $13$).setProp("GROUP-VALUE", $30$).endDeclaration();
		SA_CB_JOE = ScrFactory.getGUIRadioButton("SA_CB_JOE", TAB_TYPE_SA).setStyle("FLAT").setStyle("LEFT-TEXT").setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $361$.num().floatValue()).setAtColumn($304$.num().floatValue()).setAtLine($380$.num().floatValue()).setId(72.0F).setTitle($382$).setPrompt(true).setUsing((CobValue) SA_EXECUTION_TYPE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $276$).setProp("LEFT-TEXT-ALIGNMENT", $13$).setProp("GROUP", $13$).setProp("GROUP-VALUE", $17$).endDeclaration();
		SA_EF_JOE_SCRIPT = ScrFactory.getGUIEntryField("SA_EF_JOE_SCRIPT", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $329$.num().floatValue()).setAtColumn($308$.num().floatValue()).setAtLine($380$.num().floatValue()).setId(73.0F).setPrompt(true).setEnabled((CobValue) SA_E_JOE_SCRIPT).setAfterProc(this, 122, 122).setUsing((CobValue) SA_JOE_SCRIPT, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("HINT", $384$).setProp("MAX-TEXT", $331$).endDeclaration();
		SA_PB_JOE = ScrFactory.getGUIPushButton("SA_PB_JOE", TAB_TYPE_SA).setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $333$.num().floatValue()).setAtColumn($385$.num().floatValue()).setAtLine($380$.num().floatValue()).setId(79.0F).setTitle($335$).setPrompt(true).setEnabled((CobValue) SA_E_JOE_SCRIPT).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $281$).setProp("HINT", $387$).endDeclaration();
		SA_CB_IUT = ScrFactory.getGUIRadioButton("SA_CB_IUT", TAB_TYPE_SA).setStyle("FLAT").setStyle("LEFT-TEXT").setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $309$.num().floatValue()).setAtColumn($321$.num().floatValue()).setAtLine($380$.num().floatValue()).setId(90.0F).setTitle($389$).setPrompt(true).setUsing((CobValue) SA_EXECUTION_TYPE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $275$).setProp("LEFT-TEXT-ALIGNMENT", $13$).setProp("GROUP", $13$).setProp("GROUP-VALUE", $19$).endDeclaration();
		// Has no enable flag, so program arguments can be typed for every execution type.
		SA_EF_PGM_ARGUMENT = ScrFactory.getGUIEntryField("SA_EF_PGM_ARGUMENT", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $339$.num().floatValue()).setAtColumn($308$.num().floatValue()).setAtLine($390$.num().floatValue()).setId(108.0F).setPrompt(true).setAfterProc(this, 76, 76).setUsing((CobValue) SA_PGM_ARGUMENT, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("HINT", $391$).setProp("MAX-TEXT", $54$).endDeclaration();
		SA_EF_JAVA_OPTION = ScrFactory.getGUIEntryField("SA_EF_JAVA_OPTION", TAB_TYPE_SA).setStyle("VSCROLL").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $339$.num().floatValue()).setAtColumn($308$.num().floatValue()).setAtLine($392$.num().floatValue()).setId(13.0F).setPrompt(true).setAfterProc(this, 77, 77).setUsing((CobValue) SA_JAVA_OPTION, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("HINT", $393$).setProp("MAX-TEXT", $342$).endDeclaration();
		SCREEN_1_FR_1 = ScrFactory.getGUIFrame("SCREEN_1_FR_1", TAB_TYPE_SA).setStyle("RIMMED").setLinesInCell(true).setSizesInCell(true).setSize($336$.num().floatValue(), $395$.num().floatValue()).setAtColumn($303$.num().floatValue()).setAtLine($394$.num().floatValue()).setId(65.0F).setTitle($397$).setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).endDeclaration();
		SA_EF_DEBUG_CODE_PREFIX = ScrFactory.getGUIEntryField("SA_EF_DEBUG_CODE_PREFIX", TAB_TYPE_SA).setStyle("VSCROLL").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($400$.num().floatValue(), $339$.num().floatValue()).setAtColumn($399$.num().floatValue()).setAtLine($398$.num().floatValue()).setId(2.0F).setPrompt(true).setEnabled((CobValue) SA_E_DEBUG_CODE_PREFIX).setAfterProc(this, 73, 73).setUsing((CobValue) SA_DEBUG_CODE_PREFIX, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("HINT", $401$).setProp("MAX-TEXT", $342$).endDeclaration();
		SA_PB_DEBUG_CODE_PREFIX = ScrFactory.getGUIPushButton("SA_PB_DEBUG_CODE_PREFIX", TAB_TYPE_SA).setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $333$.num().floatValue()).setAtColumn($403$.num().floatValue()).setAtLine($402$.num().floatValue()).setId(6.0F).setTitle($335$).setPrompt(true).setEnabled((CobValue) SA_E_DEBUG_CODE_PREFIX).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $279$).setProp("HINT", $404$).endDeclaration();
		SCREEN_1_LA_11 = ScrFactory.getGUILabel("SCREEN_1_LA_11", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setLinesInCell(true).setSizesInCell(true).setSize($407$.num().floatValue(), $406$.num().floatValue()).setAtColumn($405$.num().floatValue()).setAtLine($398$.num().floatValue()).setId(1.0F).setTitle($408$).setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).endDeclaration();
		SCREEN_1_LA_1 = ScrFactory.getGUILabel("SCREEN_1_LA_1", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $304$.num().floatValue()).setAtColumn($409$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(3.0F).setTitle($410$).setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).endDeclaration();
		SCREEN_1_LA_3 = ScrFactory.getGUILabel("SCREEN_1_LA_3", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $325$.num().floatValue()).setAtColumn($304$.num().floatValue()).setAtLine($390$.num().floatValue()).setId(10.0F).setTitle($411$).setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).endDeclaration();
		SCREEN_1_LA_13 = ScrFactory.getGUILabel("SCREEN_1_LA_13", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $412$.num().floatValue()).setAtColumn($304$.num().floatValue()).setAtLine($392$.num().floatValue()).setId(12.0F).setTitle($413$).setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).endDeclaration();
		SCREEN_1_LA_18 = ScrFactory.getGUILabel("SCREEN_1_LA_18", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($415$.num().floatValue(), $351$.num().floatValue()).setAtColumn($414$.num().floatValue()).setAtLine($333$.num().floatValue()).setId(54.0F).setTitle($417$).setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).endDeclaration();
		TAB_TYPE_RD$0 = Factory.getMem(5);
		TAB_TYPE_RD = ScrFactory.getControl("TAB_TYPE_RD", SCREEN_1, null).setStyle("TEMPORARY").setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).endDeclaration();
		// First control of the remote-debugger page, TAB-GROUP-VALUE 2. Exception value 201 leads
		// to RD_CB_C_LINK_TO.
		RD_CB_C = ScrFactory.getGUICheckBox("RD_CB_C", TAB_TYPE_RD).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setSize($303$.num().floatValue(), $355$.num().floatValue()).setAtColumn($400$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(51.0F).setTitle($323$).setPrompt(true).setUsing((CobValue) RD_C, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).setProp("EXCEPTION-VALUE", $282$).setProp("HINT", $322$).endDeclaration();
		RD_EF_CONFIG = ScrFactory.getGUIEntryField("RD_EF_CONFIG", TAB_TYPE_RD).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $419$.num().floatValue()).setAtColumn($308$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(52.0F).setPrompt(true).setEnabled((CobValue) RD_E_CONFIG).setAfterProc(this, 100, 100).setUsing((CobValue) RD_CONFIG, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).setProp("HINT", $421$).setProp("MAX-TEXT", $331$).endDeclaration();
		RD_PB_CONFIG = ScrFactory.getGUIPushButton("RD_PB_CONFIG", TAB_TYPE_RD).setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $333$.num().floatValue()).setAtColumn($422$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(53.0F).setTitle($335$).setPrompt(true).setEnabled((CobValue) RD_E_CONFIG).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).setProp("EXCEPTION-VALUE", $284$).setProp("HINT", $424$).endDeclaration();
		RD_EF_IP_ADRESS = ScrFactory.getGUIEntryField("RD_EF_IP_ADRESS", TAB_TYPE_RD).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $425$.num().floatValue()).setAtColumn($308$.num().floatValue()).setAtLine($333$.num().floatValue()).setId(30.0F).setPrompt(true).setAfterProc(this, 78, 78).setUsing((CobValue) RD_IP_ADRESS, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).setProp("HINT", $426$).endDeclaration();
		RD_EF_DEBUG_PORT$0 = Factory.getMem(5);
		// Uses its own five-byte Z(5) edit buffer for display while storing the number in
		// RD-DEBUG-PORT; MAX-TEXT 5 limits input to five characters.
		RD_EF_DEBUG_PORT = ScrFactory.getGUIEntryField("RD_EF_DEBUG_PORT", TAB_TYPE_RD,
			Factory.getVarNumEdit(
				RD_EF_DEBUG_PORT$0, 0, 5, false, null, null, null,
				"RD-EF-DEBUG-PORT", false, "Z(5)", false, "$", '$')).setStyle("NUMERIC").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $367$.num().floatValue()).setAtColumn($316$.num().floatValue()).setAtLine($333$.num().floatValue()).setId(5.0F).setPrompt(true).setAfterProc(this, 79, 79).setUsing((CobValue) RD_DEBUG_PORT, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).setProp("HINT", $427$).setProp("MAX-TEXT", $17$).endDeclaration();
		RD_EF_JAVA_OPTION = ScrFactory.getGUIEntryField("RD_EF_JAVA_OPTION", TAB_TYPE_RD).setStyle("VSCROLL").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $419$.num().floatValue()).setAtColumn($308$.num().floatValue()).setAtLine($343$.num().floatValue()).setId(14.0F).setPrompt(true).setAfterProc(this, 82, 82).setUsing((CobValue) RD_JAVA_OPTION, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).setProp("HINT", $393$).setProp("MAX-TEXT", $342$).endDeclaration();
		SCREEN_1_FR_4 = ScrFactory.getGUIFrame("SCREEN_1_FR_4", TAB_TYPE_RD).setStyle("RIMMED").setLinesInCell(true).setSizesInCell(true).setSize($429$.num().floatValue(), $428$.num().floatValue()).setAtColumn($303$.num().floatValue()).setAtLine($305$.num().floatValue()).setId(82.0F).setTitle($397$).setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).endDeclaration();
		RD_EF_DEBUG_CODE_PREFIX = ScrFactory.getGUIEntryField("RD_EF_DEBUG_CODE_PREFIX", TAB_TYPE_RD).setStyle("VSCROLL").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($400$.num().floatValue(), $419$.num().floatValue()).setAtColumn($432$.num().floatValue()).setAtLine($431$.num().floatValue()).setId(32.0F).setPrompt(true).setAfterProc(this, 80, 80).setUsing((CobValue) RD_DEBUG_CODE_PREFIX, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).setProp("HINT", $401$).setProp("MAX-TEXT", $342$).endDeclaration();
		RD_PB_DEBUG_CODE_PREFIX = ScrFactory.getGUIPushButton("RD_PB_DEBUG_CODE_PREFIX", TAB_TYPE_RD).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setSize($303$.num().floatValue(), $333$.num().floatValue()).setAtColumn($433$.num().floatValue()).setAtLine($431$.num().floatValue()).setId(41.0F).setTitle($335$).setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).setProp("EXCEPTION-VALUE", $285$).setProp("HINT", $404$).endDeclaration();
		RD_CB_REMOTE_SOURCE = ScrFactory.getGUICheckBox("RD_CB_REMOTE_SOURCE", TAB_TYPE_RD).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setSize($303$.num().floatValue(), $361$.num().floatValue()).setAtColumn($435$.num().floatValue()).setAtLine($434$.num().floatValue()).setId(8.0F).setTitle($437$).setPrompt(true).setUsing((CobValue) RD_REMOTE_SOURCE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).setProp("EXCEPTION-VALUE", $283$).setProp("HINT", $436$).endDeclaration();
		SCREEN_1_LA_8 = ScrFactory.getGUILabel("SCREEN_1_LA_8", TAB_TYPE_RD).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $409$.num().floatValue()).setAtColumn($435$.num().floatValue()).setAtLine($431$.num().floatValue()).setId(31.0F).setTitle($408$).setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).endDeclaration();
		SCREEN_1_LA_7 = ScrFactory.getGUILabel("SCREEN_1_LA_7", TAB_TYPE_RD).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $355$.num().floatValue()).setAtColumn($400$.num().floatValue()).setAtLine($333$.num().floatValue()).setId(29.0F).setTitle($438$).setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).endDeclaration();
		SCREEN_1_LA_12 = ScrFactory.getGUILabel("SCREEN_1_LA_12", TAB_TYPE_RD).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $325$.num().floatValue()).setAtColumn($439$.num().floatValue()).setAtLine($333$.num().floatValue()).setId(4.0F).setTitle($440$).setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).endDeclaration();
		SCREEN_1_LA_14 = ScrFactory.getGUILabel("SCREEN_1_LA_14", TAB_TYPE_RD).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $412$.num().floatValue()).setAtColumn($400$.num().floatValue()).setAtLine($343$.num().floatValue()).setId(28.0F).setTitle($413$).setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).endDeclaration();
		TAB_TYPE_TH$0 = Factory.getMem(5);
		TAB_TYPE_TH = ScrFactory.getControl("TAB_TYPE_TH", SCREEN_1, null).setStyle("TEMPORARY").setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).endDeclaration();
		// First control of the thin-client page, TAB-GROUP-VALUE 3. After-procedure 83 and event
		// procedure 35 refresh the look-and-feel choice.
		TH_CMB_LAF = ScrFactory.getGUIComboBox("TH_CMB_LAF", TAB_TYPE_TH).setStyle("DROP-LIST").setStyle("NOTIFY-SELCHANGE").setStyle("BOXED").setStyle("UNSORTED").setLinesInCell(true).setSizesInCell(true).setSize($310$.num().floatValue(), $317$.num().floatValue()).setAtColumn($441$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(15.0F).setPrompt(true).setAfterProc(this, 83, 83).setUsing((CobValue) TH_LAF, "NO_TABLE").setEventProc(this, 35, 35, EVENT_STATUS).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("HINT", $311$).setProp("ITEM-HEIGHT", $303$).endDeclaration();
		TH_CMB_FLATLAF_TYPE = ScrFactory.getGUIComboBox("TH_CMB_FLATLAF_TYPE", TAB_TYPE_TH).setStyle("HEIGHT-IN-CELLS").setStyle("DROP-LIST").setStyle("NOTIFY-SELCHANGE").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setStyle("UNSORTED").setLinesInCell(true).setSizesInCell(true).setSize($313$.num().floatValue(), $309$.num().floatValue()).setAtColumn($442$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(95.0F).setPrompt(true).setVisible((CobValue) TH_V_FLATLAF_TYPE).setAfterProc(this, 134, 134).setUsing((CobValue) TH_FLATLAF_TYPE, "NO_TABLE").setEventProc(this, 34, 34, EVENT_STATUS).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("HINT", $311$).setProp("ITEM-HEIGHT", $303$).endDeclaration();
		TH_CB_NODISCONNECTERR = ScrFactory.getGUICheckBox("TH_CB_NODISCONNECTERR", TAB_TYPE_TH).setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $361$.num().floatValue()).setAtColumn($443$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(56.0F).setTitle($446$).setPrompt(true).setUsing((CobValue) TH_NODISCONNECTERROR, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("EXCEPTION-VALUE", $267$).setProp("HINT", $445$).endDeclaration();
		TH_CB_NOUPDATE = ScrFactory.getGUICheckBox("TH_CB_NOUPDATE", TAB_TYPE_TH).setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $406$.num().floatValue()).setAtColumn($447$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(83.0F).setTitle($450$).setPrompt(true).setUsing((CobValue) TH_NOUPDATE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("EXCEPTION-VALUE", $292$).setProp("HINT", $449$).endDeclaration();
		TH_CB_UC = ScrFactory.getGUICheckBox("TH_CB_UC", TAB_TYPE_TH).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setSize($303$.num().floatValue(), $305$.num().floatValue()).setAtColumn($451$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(86.0F).setTitle($358$).setPrompt(true).setUsing((CobValue) TH_UC, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("EXCEPTION-VALUE", $293$).setProp("HINT", $453$).endDeclaration();
		TH_EF_UC = ScrFactory.getGUIEntryField("TH_EF_UC", TAB_TYPE_TH).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $455$.num().floatValue()).setAtColumn($454$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(301.0F).setPrompt(true).setEnabled((CobValue) TH_E_EF_UC).setAfterProc(this, 127, 127).setUsing((CobValue) TH_UC_FILE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("HINT", $456$).setProp("MAX-TEXT", $331$).endDeclaration();
		TH_PB_UC = ScrFactory.getGUIPushButton("TH_PB_UC", TAB_TYPE_TH).setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $333$.num().floatValue()).setAtColumn($332$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(88.0F).setTitle($335$).setPrompt(true).setEnabled((CobValue) TH_E_EF_UC).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("EXCEPTION-VALUE", $294$).setProp("HINT", $457$).endDeclaration();
		TH_EF_HOSTNAME = ScrFactory.getGUIEntryField("TH_EF_HOSTNAME", TAB_TYPE_TH).setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $458$.num().floatValue()).setAtColumn($441$.num().floatValue()).setAtLine($333$.num().floatValue()).setId(35.0F).setPrompt(true).setAfterProc(this, 85, 85).setUsing((CobValue) TH_HOSTNAME, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("HINT", $459$).endDeclaration();
		// Numeric-style entry bound to the 100-byte text TH-PORT, so the preview and argument code
		// test it for blanks rather than for zero.
		TH_EF_PORT = ScrFactory.getGUIEntryField("TH_EF_PORT", TAB_TYPE_TH).setStyle("NUMERIC").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $309$.num().floatValue()).setAtColumn($460$.num().floatValue()).setAtLine($333$.num().floatValue()).setId(34.0F).setPrompt(true).setAfterProc(this, 84, 84).setUsing((CobValue) TH_PORT, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("HINT", $461$).endDeclaration();
		TH_EF_TIMEOUT = ScrFactory.getGUIEntryField("TH_EF_TIMEOUT", TAB_TYPE_TH).setStyle("NUMERIC").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $394$.num().floatValue()).setAtColumn($447$.num().floatValue()).setAtLine($333$.num().floatValue()).setId(97.0F).setPrompt(true).setAfterProc(this, 132, 132).setUsing((CobValue) TH_TIMEOUT, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("HINT", $461$).endDeclaration();
		TH_EF_USER = ScrFactory.getGUIEntryField("TH_EF_USER", TAB_TYPE_TH).setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $458$.num().floatValue()).setAtColumn($454$.num().floatValue()).setAtLine($333$.num().floatValue()).setId(60.0F).setPrompt(true).setAfterProc(this, 110, 110).setUsing((CobValue) TH_USER, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("HINT", $463$).endDeclaration();
		TH_EF_PASSWORD = ScrFactory.getGUIEntryField("TH_EF_PASSWORD", TAB_TYPE_TH).setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $441$.num().floatValue()).setAtColumn($464$.num().floatValue()).setAtLine($333$.num().floatValue()).setId(62.0F).setPrompt(true).setAfterProc(this, 111, 111).setUsing((CobValue) TH_PASSWORD, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("HINT", $466$).endDeclaration();
		// Thin-client radio buttons bind TH-EXECUTION-TYPE in group 2 and share exception value
		// 301, which always leads to TH_RB_TYPE_LINK_TO whichever button was clicked.
		TH_RB_PANEL = ScrFactory.getGUIRadioButton("TH_RB_PANEL", TAB_TYPE_TH).setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $351$.num().floatValue()).setAtColumn($304$.num().floatValue()).setAtLine($343$.num().floatValue()).setId(20.0F).setTitle($468$).setPrompt(true).setUsing((CobValue) TH_EXECUTION_TYPE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("EXCEPTION-VALUE", $286$).setProp("HINT", $467$).setProp("GROUP", $14$).setProp("GROUP-VALUE", $13$).endDeclaration();
		TH_RB_ADMIN = ScrFactory.getGUIRadioButton("TH_RB_ADMIN", TAB_TYPE_TH).setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $351$.num().floatValue()).setAtColumn($441$.num().floatValue()).setAtLine($343$.num().floatValue()).setId(37.0F).setTitle($470$).setPrompt(true).setUsing((CobValue) TH_EXECUTION_TYPE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("EXCEPTION-VALUE", $286$).setProp("HINT", $469$).setProp("GROUP", $14$).setProp("GROUP-VALUE", $14$).endDeclaration();
		TH_RB_INFO = ScrFactory.getGUIRadioButton("TH_RB_INFO", TAB_TYPE_TH).setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $471$.num().floatValue()).setAtColumn($443$.num().floatValue()).setAtLine($343$.num().floatValue()).setId(84.0F).setTitle($474$).setPrompt(true).setUsing((CobValue) TH_EXECUTION_TYPE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("EXCEPTION-VALUE", $286$).setProp("HINT", $473$).setProp("GROUP", $14$).setProp("GROUP-VALUE", $16$).endDeclaration();
		TH_RB_V = ScrFactory.getGUIRadioButton("TH_RB_V", TAB_TYPE_TH).setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $355$.num().floatValue()).setAtColumn($447$.num().floatValue()).setAtLine($343$.num().floatValue()).setId(85.0F).setTitle($376$).setPrompt(true).setUsing((CobValue) TH_EXECUTION_TYPE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("EXCEPTION-VALUE", $286$).setProp("HINT", $476$).setProp("GROUP", $14$).setProp("GROUP-VALUE", $17$).endDeclaration();
		TH_RB_EXECUTE = ScrFactory.getGUIRadioButton("TH_RB_EXECUTE", TAB_TYPE_TH).setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $458$.num().floatValue()).setAtColumn($451$.num().floatValue()).setAtLine($343$.num().floatValue()).setId(44.0F).setTitle($478$).setPrompt(true).setUsing((CobValue) TH_EXECUTION_TYPE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("EXCEPTION-VALUE", $286$).setProp("HINT", $477$).setProp("GROUP", $14$).setProp("GROUP-VALUE", $15$).endDeclaration();
		// Frame around the execute-program options; like those options it is visible only while
		// V-THIN-PROGRAM is 1.
		THIN_EXECUTE_PROGRAM_OPTION = ScrFactory.getGUIFrame("THIN_EXECUTE_PROGRAM_OPTION", TAB_TYPE_TH).setStyle("RIMMED").setLinesInCell(true).setSizesInCell(true).setSize($480$.num().floatValue(), $479$.num().floatValue()).setAtColumn($303$.num().floatValue()).setAtLine($310$.num().floatValue()).setId(40.0F).setTitle($481$).setPrompt(true).setVisible((CobValue) V_THIN_PROGRAM).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).endDeclaration();
		EXECUTE_PROGRAM_OPTION$0 = Factory.getMem(5);
		EXECUTE_PROGRAM_OPTION = ScrFactory.getControl("EXECUTE_PROGRAM_OPTION", TAB_TYPE_TH, null).setStyle("TEMPORARY").setAtColumn($483$.num().floatValue()).setAtLine($482$.num().floatValue()).setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).endDeclaration();
		TH_CB_C = ScrFactory.getGUICheckBox("TH_CB_C", EXECUTE_PROGRAM_OPTION).setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $367$.num().floatValue()).setAtColumn($405$.num().floatValue()).setAtLine($484$.num().floatValue()).setId(17.0F).setTitle($323$).setPrompt(true).setVisible((CobValue) V_THIN_PROGRAM).setUsing((CobValue) TH_C, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("EXCEPTION-VALUE", $287$).setProp("HINT", $322$).endDeclaration();
		TH_EF_CONFIG = ScrFactory.getGUIEntryField("TH_EF_CONFIG", EXECUTE_PROGRAM_OPTION).setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $485$.num().floatValue()).setAtColumn($432$.num().floatValue()).setAtLine($484$.num().floatValue()).setId(24.0F).setPrompt(true).setEnabled((CobValue) TH_E_CONFIG).setVisible((CobValue) V_THIN_PROGRAM).setAfterProc(this, 86, 86).setUsing((CobValue) TH_CONFIG, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("HINT", $330$).setProp("MAX-TEXT", $331$).endDeclaration();
		TH_CB_LC = ScrFactory.getGUICheckBox("TH_CB_LC", EXECUTE_PROGRAM_OPTION).setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $305$.num().floatValue()).setAtColumn($486$.num().floatValue()).setAtLine($484$.num().floatValue()).setId(25.0F).setTitle($488$).setPrompt(true).setVisible((CobValue) V_THIN_PROGRAM).setUsing((CobValue) TH_LC, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("EXCEPTION-VALUE", $288$).setProp("HINT", $487$).endDeclaration();
		TH_EF_LCONFIG = ScrFactory.getGUIEntryField("TH_EF_LCONFIG", EXECUTE_PROGRAM_OPTION).setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $455$.num().floatValue()).setAtColumn($489$.num().floatValue()).setAtLine($484$.num().floatValue()).setId(19.0F).setPrompt(true).setEnabled((CobValue) TH_E_LCONFIG).setVisible((CobValue) V_THIN_PROGRAM).setAfterProc(this, 87, 87).setUsing((CobValue) TH_LOCAL_CONFIG, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("HINT", $490$).setProp("MAX-TEXT", $331$).endDeclaration();
		TH_PB_LCONFIG = ScrFactory.getGUIPushButton("TH_PB_LCONFIG", EXECUTE_PROGRAM_OPTION).setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $333$.num().floatValue()).setAtColumn($491$.num().floatValue()).setAtLine($484$.num().floatValue()).setId(39.0F).setTitle($335$).setPrompt(true).setVisible((CobValue) V_THIN_PROGRAM).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("EXCEPTION-VALUE", $294$).setProp("HINT", $492$).endDeclaration();
		TH_CB_DEBUG = ScrFactory.getGUICheckBox("TH_CB_DEBUG", EXECUTE_PROGRAM_OPTION).setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $367$.num().floatValue()).setAtColumn($405$.num().floatValue()).setAtLine($493$.num().floatValue()).setId(26.0F).setTitle($338$).setPrompt(true).setVisible((CobValue) V_THIN_PROGRAM).setUsing((CobValue) TH_DEBUG, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("EXCEPTION-VALUE", $289$).setProp("HINT", $337$).endDeclaration();
		TH_EF_DEBUGPORT$0 = Factory.getMem(5);
		// Its own Z(5) edit buffer displays TH-DEBUGPORT. It is enabled through
		// TH-E-DEBUG-CODE-PREFIX, so it follows the debug check box.
		TH_EF_DEBUGPORT = ScrFactory.getGUIEntryField("TH_EF_DEBUGPORT", EXECUTE_PROGRAM_OPTION,
			Factory.getVarNumEdit(
				TH_EF_DEBUGPORT$0, 0, 5, false, null, null, null,
				"TH-EF-DEBUGPORT", false, "Z(5)", false, "$", '$')).setStyle("NUMERIC").setStyle("RIGHT").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $305$.num().floatValue()).setAtColumn($494$.num().floatValue()).setAtLine($493$.num().floatValue()).setId(18.0F).setPrompt(true).setEnabled((CobValue) TH_E_DEBUG_CODE_PREFIX).setVisible((CobValue) V_THIN_PROGRAM).setAfterProc(this, 98, 98).setUsing((CobValue) TH_DEBUGPORT, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("HINT", $427$).setProp("MAX-TEXT", $17$).endDeclaration();
		// Declares the rest of the thin-client controls, the Cancel and Run buttons, the console
		// list and the two command fields.
		init$500();
		RETURN_CODE$0 = Factory.getMem(8);
		// Eight-byte signed binary with 18 digits, starting at 0.
		RETURN_CODE = Factory.getVarBinary(
			RETURN_CODE$0, 0, 8, false, $11$, null, null,
			"RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS$0 = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
			TRANSACTION_STATUS$0, 0, 2, false, null, null, null,
			"TRANSACTION-STATUS", false, false);
	}
	/**
	 * Stores the arguments in both this instance and the Factory. It returns null, so main passes
	 * null to call, and call then keeps these strings instead of rebuilding them.
	 */
	public Object[] _setCommandLineArgs(String[] args) {
		Factory p = Factory.get();
		gArgs = args;
		p.gArgs = args;
		return null;

	}
	public static void _preload() {
		Factory.preload();
	}
	/**
	 * Entry point: runs the program as a run unit, restarts it for each NewRunUnitException, and
	 * always ends the JVM through Factory.stopRun and System.exit.
	 */
	public static void main(String args[]) {
		Object[] argv = args;
		// Runs before the constructor, which already declares controls through ScrFactory.
		ScreenUtility.getGuiFactory();
		VelteraCall program = new ISL();
		int exitCode = 0;
		Object[] callArgs = ((ISL) program)._setCommandLineArgs(args);
		// The logger may be null; every use below checks for that.
		com.veltera.logger.Logger logger = com.veltera.logger.LoggerFactory
					.get(2);
		boolean firstTime = true;
		// One pass of this loop handles one program. The loop repeats only when a
		// NewRunUnitException swaps in another program and its arguments; otherwise the break
		// after the try ends it.
		while (true) {
			try {
				if (firstTime) {
					// Only the first program is version-checked here; call checks again for each
					// program it runs.
					Version.checkVersion((VelteraClass) program);
				}
				_preload();
				program = Factory.activeCallsPush(program, argv);
				if (logger != null) {
					logger.info("ENTER PROGRAM 'ISL' {");
				}
				// The returned CobolVar is converted to the process exit code.
				exitCode = ((CobolVar) program.call(callArgs)).toint();
			} catch (NewRunUnitException newrue) {
				// a new run unit replaces the current program and runs it from the start
				Factory.activeCallsPop();
				program = newrue.call;
				callArgs = argv = newrue.argv;
				firstTime = false;
				continue;
			} catch (com.veltera.rts.StopRunException st) {
				// A STOP RUN carries its own exit code, such as RETURN-CODE thrown from
				// IS_EXIT_RTN.
				exitCode = st.getExitCode();
			} catch (Throwable t) {
				com.veltera.logger.Logger l = com.veltera.logger.LoggerFactory
						.getCurrLog();
				if (l != null) {
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					t.printStackTrace(pw);
					l.info(sw.toString());
				}
				ErrorBox.show(t);
				// Any other failure is logged with its stack trace when a current log exists,
				// shown in an error box, and ends the run with 255.
				exitCode = 255;
			} finally {
				if (logger != null) {
					logger.info("EXIT PROGRAM 'ISL' }");
				}
			}
			break;
		}
		// Shuts the runtime down with the chosen code before the JVM exits.
		Factory.stopRun(exitCode);
		System.exit(exitCode);
	}
	@Override
	public int velteraVersion() {
		return 1173;
	}
	/**
	 * A fixed number returned as is, separate from velteraVersion.
	 */
	@Override
	public int velteraRequired() {
		return 1166;
	}

	private void programFinalize() {
	}

	@Override
	public void finalize() {
	}
	@Override
	public void myFinalize() {
		// The flag makes programFinalize run at most once, however often the runtime calls this.
		if (atProgramEnd) {
			atProgramEnd = false;
			programFinalize();
		}
	}

	// Builds the controls of the thin-client program options, the buttons and the console area.
	void init$500() 
	{
	// Program radio button of group 3, bound to TH-PGM-EXECUTION-TYPE with GROUP-VALUE 1.
	// Exception value 3101 leads to TH_RB_PRG_TYPE_LINK_TO.
	TH_RB_PROGRAM = ScrFactory.getGUIRadioButton(
				    "TH_RB_PROGRAM",EXECUTE_PROGRAM_OPTION).setStyle(
				    "FLAT").setStyle(
				    "LEFT-TEXT").setLinesInCell(
				    true).setSizesInCell(
				    true).setSize(
				     $303$.num().floatValue(),$361$.num().floatValue()).setAtColumn(
				     $497$.num().floatValue()).setAtLine(
				     $496$.num().floatValue()).setId(
				    22.0F).setTitle(
					 $363$).setPrompt(
                     true).setVisible(
                     ((CobValue)V_THIN_PROGRAM)).setUsing(
                     ((CobValue)TH_PGM_EXECUTION_TYPE), 
					 "NO_TABLE").setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).setProp(
					 "EXCEPTION-VALUE", 
					 $495$).setProp(
					 "LEFT-TEXT-ALIGNMENT", 
					 $13$).setProp(
					 "GROUP", 
					 $15$).setProp(
					 "GROUP-VALUE", 
					 $13$).endDeclaration();
	// After-procedure 90 refreshes the preview; visible only while V-THIN-PROGRAM is 1.
	TH_EF_PGM_NAME = ScrFactory.getGUIEntryField(
				     "TH_EF_PGM_NAME",EXECUTE_PROGRAM_OPTION).setStyle(
				    "BOXED").setLinesInCell(
				    true).setSizesInCell(
				    true).setSize(
				     $303$.num().floatValue(),$485$.num().floatValue()).setAtColumn(
				     $432$.num().floatValue()).setAtLine(
				     $496$.num().floatValue()).setId(
				    38.0F).setPrompt(
                     true).setVisible(
				     ((CobValue)V_THIN_PROGRAM)).setAfterProc(this,90,90).setUsing(
				     ((CobValue)TH_PGM_NAME), 
					 "NO_TABLE").setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).setProp(
					 "HINT", 
					 $364$).setProp(
					 "MAX-TEXT", 
					 $54$).endDeclaration();
	// Utility radio button of group 3 (GROUP-VALUE 2); exception value 3102 leads to the same
	// handler as the program button.
	TH_RB_UTILITY = ScrFactory.getGUIRadioButton(
				    "TH_RB_UTILITY",EXECUTE_PROGRAM_OPTION).setStyle(
				    "FLAT").setStyle(
				    "LEFT-TEXT").setLinesInCell(
				    true).setSizesInCell(
				    true).setSize(
				     $303$.num().floatValue(),$355$.num().floatValue()).setAtColumn(
				     $499$.num().floatValue()).setAtLine(
				     $496$.num().floatValue()).setId(
				    63.0F).setTitle(
					 $366$).setPrompt(
                     true).setVisible(
                     ((CobValue)V_THIN_PROGRAM)).setUsing(
                     ((CobValue)TH_PGM_EXECUTION_TYPE), 
					 "NO_TABLE").setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).setProp(
					 "EXCEPTION-VALUE", 
					 $498$).setProp(
					 "LEFT-TEXT-ALIGNMENT", 
					 $13$).setProp(
					 "GROUP", 
					 $15$).setProp(
					 "GROUP-VALUE", 
					 $14$).endDeclaration();
	// Lists the same utility names as the standalone combo box (added by
	// IS_TH_CMB_UTILITY_NAME_CONTENT); after-procedure 113 refreshes the preview.
	TH_CMB_UTILITY_NAME = ScrFactory.getGUIComboBox(
				          "TH_CMB_UTILITY_NAME",EXECUTE_PROGRAM_OPTION).setStyle(
				         "DROP-DOWN").setStyle(
				         "3-D").setLinesInCell(
				         true).setSizesInCell(
				         true).setSize(
				          $367$.num().floatValue(),$501$.num().floatValue()).setAtColumn(
				          $489$.num().floatValue()).setAtLine(
				          $496$.num().floatValue()).setId(
				         64.0F).setPrompt(
                          true).setVisible(
				          ((CobValue)V_THIN_PROGRAM)).setAfterProc(this,113,113).setUsing(
				          ((CobValue)TH_UTILITY_NAME), 
					 "NO_TABLE").setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).setProp(
					 "HINT", 
					 $368$).setProp(
					 "ITEM-HEIGHT", 
					 $303$).endDeclaration();
	// Program arguments of the thin-client run; after-procedure 91 refreshes the preview.
	TH_EF_PGM_ARGUMENT = ScrFactory.getGUIEntryField(
				         "TH_EF_PGM_ARGUMENT",EXECUTE_PROGRAM_OPTION).setStyle(
				        "BOXED").setLinesInCell(
				        true).setSizesInCell(
				        true).setSize(
				         $303$.num().floatValue(),$503$.num().floatValue()).setAtColumn(
				         $432$.num().floatValue()).setAtLine(
				         $502$.num().floatValue()).setId(
				        21.0F).setPrompt(
                         true).setVisible(
				         ((CobValue)V_THIN_PROGRAM)).setAfterProc(this,91,91).setUsing(
				         ((CobValue)TH_PGM_ARGUMENT), 
					 "NO_TABLE").setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).setProp(
					 "HINT", 
					 $391$).setProp(
					 "MAX-TEXT", 
					 $54$).endDeclaration();
	SCREEN_1_LA_17 = ScrFactory.getGUILabel(
				     "SCREEN_1_LA_17",EXECUTE_PROGRAM_OPTION).setLinesInCell(
				    true).setSizesInCell(
				    true).setSize(
				     $303$.num().floatValue(),$414$.num().floatValue()).setAtColumn(
				     $432$.num().floatValue()).setAtLine(
				     $493$.num().floatValue()).setId(
				    50.0F).setTitle(
					 $505$).setPrompt(
                     true).setVisible(
				     ((CobValue)V_THIN_PROGRAM)).setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).endDeclaration();
	SCREEN_1_LA_6 = ScrFactory.getGUILabel(
				     "SCREEN_1_LA_6",EXECUTE_PROGRAM_OPTION).setLinesInCell(
				    true).setSizesInCell(
				    true).setSize(
				     $303$.num().floatValue(),$369$.num().floatValue()).setAtColumn(
				     $405$.num().floatValue()).setAtLine(
				     $502$.num().floatValue()).setId(
				    23.0F).setTitle(
					 $411$).setPrompt(
                     true).setVisible(
				     ((CobValue)V_THIN_PROGRAM)).setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).endDeclaration();
	SCREEN_1_FR_2 = ScrFactory.getGUIFrame(
				    "SCREEN_1_FR_2",TAB_TYPE_TH).setStyle(
				    "RIMMED").setLinesInCell(
				    true).setSizesInCell(
				    true).setSize(
				     $333$.num().floatValue(),$428$.num().floatValue()).setAtColumn(
				     $405$.num().floatValue()).setAtLine(
				     $506$.num().floatValue()).setId(
				    80.0F).setTitle(
					 $397$).setPrompt(
                     true).setVisible(
				     ((CobValue)V_THIN_PROGRAM)).setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).endDeclaration();
	// Enabled through TH-E-DEBUG-CODE-PREFIX and visible through V-THIN-PROGRAM; exception value
	// 306 leads to TH_CB_REMOTE_SOURCE_LINK_TO.
	TH_CB_REMOTE_SOURCE = ScrFactory.getGUICheckBox(
					      "TH_CB_REMOTE_SOURCE",TAB_TYPE_TH).setStyle(
					     "TRANSPARENT").setLinesInCell(
					     true).setSizesInCell(
					     true).setSize(
					      $303$.num().floatValue(),$361$.num().floatValue()).setAtColumn(
					      $508$.num().floatValue()).setAtLine(
					      $507$.num().floatValue()).setId(
					     11.0F).setTitle(
						  $437$).setPrompt(
                          true).setEnabled(
					      ((CobValue)TH_E_DEBUG_CODE_PREFIX)).setVisible(
					      ((CobValue)V_THIN_PROGRAM)).setUsing(
					      ((CobValue)TH_REMOTE_SOURCE), 
					 "NO_TABLE").setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).setProp(
					 "EXCEPTION-VALUE", 
					 $290$).setProp(
					 "HINT", 
					 $436$).endDeclaration();
	SCREEN_1_LA_15 = ScrFactory.getGUILabel(
				     "SCREEN_1_LA_15",TAB_TYPE_TH).setLinesInCell(
				    true).setSizesInCell(
				    true).setSize(
				     $303$.num().floatValue(),$406$.num().floatValue()).setAtColumn(
				     $509$.num().floatValue()).setAtLine(
				     $507$.num().floatValue()).setId(
				    42.0F).setTitle(
					 $408$).setPrompt(
                     true).setVisible(
				     ((CobValue)V_THIN_PROGRAM)).setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).endDeclaration();
	// Debug code prefix paths of the thin-client run, up to 10000 characters typed ($342$), stored
	// in the 1000-byte TH-DEBUG-CODE-PREFIX.
	TH_EF_DEBUG_CODE_PREFIX = 										   ScrFactory.getGUIEntryField(
										 "TH_EF_DEBUG_CODE_PREFIX",TAB_TYPE_TH).setStyle(
										 "VSCROLL").setStyle(
										 "BOXED").setLinesInCell(
										 true).setSizesInCell(
										 true).setSize(
										  $303$.num().floatValue(),$511$.num().floatValue()).setAtColumn(
										  $510$.num().floatValue()).setAtLine(
										  $507$.num().floatValue()).setId(
										 43.0F).setPrompt(
                                          true).setEnabled(
										 ((CobValue)TH_E_DEBUG_CODE_PREFIX)).setVisible(
										 ((CobValue)V_THIN_PROGRAM)).setAfterProc(this,88,88).setUsing(
										 ((CobValue)TH_DEBUG_CODE_PREFIX), 
					 "NO_TABLE").setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).setProp(
					 "HINT", 
					 $401$).setProp(
					 "MAX-TEXT", 
					 $342$).endDeclaration();
	// Browse button for code prefix paths; exception value 3002 leads to
	// TH_PB_DEBUG_CODE_PREFIX_LINK_TO.
	TH_PB_DEBUG_CODE_PREFIX = ScrFactory.getGUIPushButton(
					          "TH_PB_DEBUG_CODE_PREFIX",TAB_TYPE_TH).setLinesInCell(
					         true).setSizesInCell(
					         true).setSize(
					          $303$.num().floatValue(),$333$.num().floatValue()).setAtColumn(
					          $512$.num().floatValue()).setAtLine(
					          $507$.num().floatValue()).setId(
					         46.0F).setTitle(
						  $335$).setPrompt(
                          true).setEnabled(
					          ((CobValue)TH_E_DEBUG_CODE_PREFIX)).setVisible(
					          ((CobValue)V_THIN_PROGRAM)).setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).setProp(
					 "EXCEPTION-VALUE", 
					 $295$).setProp(
					 "HINT", 
					 $404$).endDeclaration();
	// Placed at the line held in TH-JAVA-OPTION-LINE, so SCREEN_OPEN and SCREEN_CLOSE move this
	// field and its label SCREEN_1_LA_16 together.
	TH_EF_JAVA_OPTION = ScrFactory.getGUIEntryField(
					    "TH_EF_JAVA_OPTION",TAB_TYPE_TH).setStyle(
					   "VSCROLL").setStyle(
					   "BOXED").setLinesInCell(
					   true).setSizesInCell(
					   true).setSize(
					    $303$.num().floatValue(),$503$.num().floatValue()).setAtColumn(
					    $308$.num().floatValue()).setAtLine(
					    ((CobValue)TH_JAVA_OPTION_LINE)).setId(
					   48.0F).setPrompt(
                        true).setAfterProc(this,92,92).setUsing(
					    ((CobValue)TH_JAVA_OPTION), 
					 "NO_TABLE").setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).setProp(
					 "HINT", 
					 $393$).setProp(
					 "MAX-TEXT", 
					 $342$).endDeclaration();
	SCREEN_1_LA_4 = ScrFactory.getGUILabel(
				    "SCREEN_1_LA_4",TAB_TYPE_TH).setLinesInCell(
				   true).setSizesInCell(
				   true).setSize(
				    $303$.num().floatValue(),$514$.num().floatValue()).setAtColumn(
				    $304$.num().floatValue()).setAtLine(
				    $303$.num().floatValue()).setId(
				   16.0F).setTitle(
					 $410$).setPrompt(
                        true).setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).endDeclaration();
	SCREEN_1_LA_9 = ScrFactory.getGUILabel(
				    "SCREEN_1_LA_9",TAB_TYPE_TH).setLinesInCell(
				   true).setSizesInCell(
				   true).setSize(
				    $303$.num().floatValue(),$514$.num().floatValue()).setAtColumn(
				    $515$.num().floatValue()).setAtLine(
				    $333$.num().floatValue()).setId(
				   33.0F).setTitle(
					 $516$).setPrompt(
                        true).setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).endDeclaration();
	SCREEN_1_LA_10 = ScrFactory.getGUILabel(
				     "SCREEN_1_LA_10",TAB_TYPE_TH).setLinesInCell(
				    true).setSizesInCell(
				    true).setSize(
				     $303$.num().floatValue(),$355$.num().floatValue()).setAtColumn(
				     $304$.num().floatValue()).setAtLine(
				     $333$.num().floatValue()).setId(
				    36.0F).setTitle(
					 $517$).setPrompt(
                     true).setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).endDeclaration();
	SCREEN_1_LA_16 = ScrFactory.getGUILabel(
				     "SCREEN_1_LA_16",TAB_TYPE_TH).setLinesInCell(
				    true).setSizesInCell(
				    true).setSize(
				     $303$.num().floatValue(),$412$.num().floatValue()).setAtColumn(
				     $299$.num().floatValue()).setAtLine(
				     ((CobValue)TH_JAVA_OPTION_LINE)).setId(
				    47.0F).setTitle(
					 $413$).setPrompt(
                     true).setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).endDeclaration();
	SCREEN_1_LA_2 = ScrFactory.getGUILabel(
				    "SCREEN_1_LA_2",TAB_TYPE_TH).setStyle(
				   "TRANSPARENT").setLinesInCell(
				   true).setSizesInCell(
				   true).setSize(
				    $303$.num().floatValue(),$514$.num().floatValue()).setAtColumn(
				    $451$.num().floatValue()).setAtLine(
				    $333$.num().floatValue()).setId(
				   9.0F).setTitle(
					 $519$).setPrompt(
                        true).setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).endDeclaration();
	SCREEN_1_LA_19 = ScrFactory.getGUILabel(
				     "SCREEN_1_LA_19",TAB_TYPE_TH).setStyle(
				    "TRANSPARENT").setLinesInCell(
				    true).setSizesInCell(
				    true).setSize(
				     $303$.num().floatValue(),$414$.num().floatValue()).setAtColumn(
				     $520$.num().floatValue()).setAtLine(
				     $333$.num().floatValue()).setId(
				    61.0F).setTitle(
					 $522$).setPrompt(
                     true).setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).endDeclaration();
	SCREEN_1_LA_5 = ScrFactory.getGUILabel(
				    "SCREEN_1_LA_5",TAB_TYPE_TH).setLinesInCell(
				   true).setSizesInCell(
				   true).setSize(
				    $303$.num().floatValue(),$367$.num().floatValue()).setAtColumn(
				    $523$.num().floatValue()).setAtLine(
				    $333$.num().floatValue()).setId(
				   96.0F).setTitle(
					 $524$).setPrompt(
                        true).setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).endDeclaration();
	// Exception value 27 is the value that ends the loop in IS_SCREEN_1_PROC.
	PB_CANCEL = ScrFactory.getGUIPushButton(
			    "PB_CANCEL",SCREEN_1).setStyle(
			   "HEIGHT-IN-CELLS").setStyle(
			   "WIDTH-IN-CELLS").setSize(
			    $299$.num().floatValue(),$309$.num().floatValue()).setAtColumn(
			    $525$.num().floatValue()).setAtLine(
			    $312$.num().floatValue()).setId(
			   89.0F).setTitle(
				  $527$).setPrompt(
                true).setProp(
					 "EXCEPTION-VALUE", 
					 $46$).endDeclaration();
	// Exception value 1000 ($331$) leads to PB_RUN_LINK_TO, which validates and runs the current
	// page; its hint is swapped per page by TAB_TYPE_AFT_TABCHG_DIS.
	PB_RUN = ScrFactory.getGUIPushButton(
			 "PB_RUN",SCREEN_1).setStyle(
			"HEIGHT-IN-CELLS").setStyle(
			"WIDTH-IN-CELLS").setSize(
			 $299$.num().floatValue(),$309$.num().floatValue()).setAtColumn(
			 $528$.num().floatValue()).setAtLine(
			 $312$.num().floatValue()).setId(
			27.0F).setTitle(
			  $530$).setPrompt(
                true).setProp(
					 "EXCEPTION-VALUE", 
					 $331$).setProp(
					 "HINT", 
					 $529$).endDeclaration();
	SCREEN_1_FR_3 = ScrFactory.getGUIFrame(
				  "SCREEN_1_FR_3",SCREEN_1).setStyle(
				 "RIMMED").setLinesInCell(
				 true).setSizesInCell(
				 true).setSize(
				  $305$.num().floatValue(),$300$.num().floatValue()).setAtColumn(
				  $299$.num().floatValue()).setAtLine(
				  $531$.num().floatValue()).setId(
				 81.0F).setTitle(
					 $533$).setPrompt(
                 true).endDeclaration();
	// Console list that EXECUTE_RUNTIME clears with RESET-LIST and then fills with the child's
	// output lines.
	LIST_CONSOLE = ScrFactory.getGUIListBox(
				   "LIST_CONSOLE",SCREEN_1).setStyle(
				  "BOXED").setStyle(
				  "UNSORTED").setLinesInCell(
				  true).setSizesInCell(
				  true).setSize(
				   $336$.num().floatValue(),$536$.num().floatValue()).setAtColumn(
				   $535$.num().floatValue()).setAtLine(
				   $534$.num().floatValue()).setId(
				  78.0F).setPrompt(
                  true).endDeclaration();
	// Read-only preview bound to STATUS-COMMAND, with explicit RGB back and fore colours. Its
	// trailing bitmap (ISL-PNG) has event procedure 30, which routes clicks to the
	// copy-to-clipboard code.
	EF_COMMAND = ScrFactory.getGUIEntryField(
				 "EF_COMMAND",SCREEN_1).setStyle(
				"READ-ONLY").setStyle(
				"BOXED").setFont(
				((CobValue)COMMAND_FONT)).setLinesInCell(
				true).setSizesInCell(
				true).setSize(
				 $538$.num().floatValue(),$300$.num().floatValue()).setAtColumn(
				 $299$.num().floatValue()).setAtLine(
				 $537$.num().floatValue()).setId(
				49.0F).setColorBackRGB(
				 $539$.theValue.intValue()).setColorForeRGB(
				 $540$.theValue.intValue()).setPrompt(
                true).setUsing(
				 ((CobValue)STATUS_COMMAND), 
					 "NO_TABLE").setEventProc(this,30,30,EVENT_STATUS).setProp(
					 "HINT", 
					 $542$).setProp(
					 "BITMAP-HANDLE", 
					 (CobValue)ISL_PNG).setProp(
					 "BITMAP-WIDTH", 
					 $38$).setProp(
					 "BITMAP-TRAILING-NUMBER", 
					 $13$).setProp(
					 "BITMAP-HINT", 
					 $543$).setProp(
					 "BITMAP-TRAILING-HINT", 
					 $543$).setProp(
					 "BITMAP-TRAILING-ROLLOVER", 
					 $14$).endDeclaration();
	// Hidden entry field: MENU_COPY_COMMAND_LINK_TO loads it with the command text and sets its
	// CURSOR and ACTION properties.
	EF_CLIPBOARD = ScrFactory.getGUIEntryField(
				   "EF_CLIPBOARD",SCREEN_1).setStyle(
				  "3-D").setLinesInCell(
				  true).setSizesInCell(
				  true).setSize(
				   $547$.num().floatValue(),$546$.num().floatValue()).setAtColumn(
				   $545$.num().floatValue()).setAtLine(
				   $544$.num().floatValue()).setId(
				  91.0F).setPrompt(
                  true).setVisible(
				  false).endDeclaration();
	}

	@Override
	public Object call(Object[] arguments)
	{
		// Checks the version for every program call, including programs started as a new run unit.
		Version.checkVersion(this);
		// Argument strings are rebuilt from the Object arguments only when none were set by main.
		if (gArgs == null && arguments != null) {
			gArgs = new String[arguments.length];
			for (int i = 0; i < arguments.length; i++)
				if (arguments[i] != null)
					gArgs[i] = arguments[i].toString();
			Factory.get().gArgs = gArgs;
		}
		try {
			// Performs sections 1 through 136; section 1 never returns normally, so the range only
			// sets the upper bound.
			perform(1, 136);
		} catch (GobackException g) {
			// A GOBACK with a value returns that value; without one, control reaches the return of
			// RETURN-CODE below. A STOP RUN passes straight through to the caller.
			if (g.getReturnValue() != null) {
				CobolVar returnValue = g.getReturnValue();
				return returnValue;
			}
		}
		return RETURN_CODE;
	}

	/**
	 * Performs the numbered sections from the given section through lastSection,
	 * falling through them in order. A GotoException restarts the dispatch at its
	 * target section; an ExitSectionException ends it.
	 */
	@Override
	public void perform(int section, int lastSection)

	{
		int running = 1;
		while (running != 0)
		{
			try
			{
				switch (section)
				{
				// Cases fall through on purpose: after a section runs, control drops into the next
				// case unless lastSection was reached. Each section's int result is stored in
				// section but only case 28 acts on it; a positive value there restarts the switch
				// at that number.
				case 1:
					// MAIN_LOGIC ends in IS_EXIT_RTN, which always throws, so the fall-through
					// into section 2 is not reached from call.
					section = MAIN_LOGIC();
					if (lastSection == 1)
					{
						running = 0;
						continue;
					}
				case 2:
					section = IS_EXTENDED_FILE_STATUS();
					if (lastSection == 2)
					{
						running = 0;
						continue;
					}
				case 3:
					section = IS_SHOW_MSG();
					if (lastSection == 3)
					{
						running = 0;
						continue;
					}
				case 4:
					section = IS_MESSAGE_BOX();
					if (lastSection == 4)
					{
						running = 0;
						continue;
					}
				case 5:
					section = IS_INITIAL_ROUTINE();
					if (lastSection == 5)
					{
						running = 0;
						continue;
					}
				case 6:
					section = IS_LOAD_FONTS();
					if (lastSection == 6)
					{
						running = 0;
						continue;
					}
				case 7:
					section = IS_LOAD_BITMAPS();
					if (lastSection == 7)
					{
						running = 0;
						continue;
					}
				case 8:
					section = IS_INIT_POPUP();
					if (lastSection == 8)
					{
						running = 0;
						continue;
					}
				case 9:
					section = IS_EXIT_RTN();
					if (lastSection == 9)
					{
						running = 0;
						continue;
					}
				case 10:
					section = IS_DESTROY_FONTS();
					if (lastSection == 10)
					{
						running = 0;
						continue;
					}
				case 11:
					section = IS_DESTROY_BITMAPS();
					if (lastSection == 11)
					{
						running = 0;
						continue;
					}
				case 12:
					section = IS_DESTROY_MENUS();
					if (lastSection == 12)
					{
						running = 0;
						continue;
					}
				case 13:
					section = IS_SCREEN_1_ROUTINE();
					if (lastSection == 13)
					{
						running = 0;
						continue;
					}
				case 14:
					section = IS_SCREEN_1_SCRN();
					if (lastSection == 14)
					{
						running = 0;
						continue;
					}
				case 15:
					section = IS_SCREEN_1_CREATE();
					if (lastSection == 15)
					{
						running = 0;
						continue;
					}
				case 16:
					section = IS_SCREEN_1_INIT_DATA();
					if (lastSection == 16)
					{
						running = 0;
						continue;
					}
				case 17:
					section = IS_SA_CMB_LAF_CONTENT();
					if (lastSection == 17)
					{
						running = 0;
						continue;
					}
				case 18:
					section = IS_SA_CMB_FLATLAF_TYPE_CONTENT();
					if (lastSection == 18)
					{
						running = 0;
						continue;
					}
				case 19:
					section = IS_SA_CMB_UTILITY_NAME_CONTENT();
					if (lastSection == 19)
					{
						running = 0;
						continue;
					}
				case 20:
					section = IS_TH_CMB_LAF_CONTENT();
					if (lastSection == 20)
					{
						running = 0;
						continue;
					}
				case 21:
					section = IS_TH_CMB_FLATLAF_TYPE_CONTENT();
					if (lastSection == 21)
					{
						running = 0;
						continue;
					}
				case 22:
					section = IS_TH_CMB_UTILITY_NAME_CONTENT();
					if (lastSection == 22)
					{
						running = 0;
						continue;
					}
				case 23:
					section = IS_LIST_CONSOLE_CONTENT();
					if (lastSection == 23)
					{
						running = 0;
						continue;
					}
				case 24:
					section = IS_SCREEN_1_PROC();
					if (lastSection == 24)
					{
						running = 0;
						continue;
					}
				case 25:
					section = IS_SCREEN_1_EVALUATE_FUNC();
					if (lastSection == 25)
					{
						running = 0;
						continue;
					}
				case 26:
					section = IS_SCREEN_1_EXIT();
					if (lastSection == 26)
					{
						running = 0;
						continue;
					}
				case 27:
					section = IS_CREATE_MENU_COPY_COMMAND();
					if (lastSection == 27)
					{
						running = 0;
						continue;
					}
				case 28:
					// A positive result, 29 when no menu handle was created, restarts the dispatch
					// at case 29 and skips the lastSection test for 28.
					if ((section = IS_MENU_COPY_COMMAND()) > 0)
						continue;

					if (lastSection == 28)
					{
						running = 0;
						continue;
					}
				case 29:
					section = IS_MENU_COPY_COMMAND_EXIT();
					if (lastSection == 29)
					{
						running = 0;
						continue;
					}
				case 30:
					section = EF_COMMAND_EVT_PROC();
					if (lastSection == 30)
					{
						running = 0;
						continue;
					}
				case 31:
					section = SA_CMB_FLATLAF_TYPE_EVT_PROC();
					if (lastSection == 31)
					{
						running = 0;
						continue;
					}
				case 32:
					section = SA_CMB_LAF_EVT_PROC();
					if (lastSection == 32)
					{
						running = 0;
						continue;
					}
				case 33:
					section = TAB_TYPE_EVT_PROC();
					if (lastSection == 33)
					{
						running = 0;
						continue;
					}
				case 34:
					section = TH_CMB_FLATLAF_TYPE_EVT_PROC();
					if (lastSection == 34)
					{
						running = 0;
						continue;
					}
				case 35:
					section = TH_CMB_LAF_EVT_PROC();
					if (lastSection == 35)
					{
						running = 0;
						continue;
					}
				case 36:
					section = PB_RUN_LINK_TO();
					if (lastSection == 36)
					{
						running = 0;
						continue;
					}
				case 37:
					section = SA_PB_DEBUG_CODE_PREFIX_LINK_TO();
					if (lastSection == 37)
					{
						running = 0;
						continue;
					}
				case 38:
					section = TAB_TYPE_AFT_TABCHG_DIS();
					if (lastSection == 38)
					{
						running = 0;
						continue;
					}
				case 39:
					section = SA_PB_CONFIG_LINK_TO();
					if (lastSection == 39)
					{
						running = 0;
						continue;
					}
				case 40:
					section = ENABLE_DISABLE_SA_CONFIG();
					if (lastSection == 40)
					{
						running = 0;
						continue;
					}
				case 41:
					section = ENABLE_DISABLE_TH_CONFIG();
					if (lastSection == 41)
					{
						running = 0;
						continue;
					}
				case 42:
					section = ENABLE_DISABLE_RD_CONFIG();
					if (lastSection == 42)
					{
						running = 0;
						continue;
					}
				case 43:
					section = SCREEN_1_BEF_CREATE();
					if (lastSection == 43)
					{
						running = 0;
						continue;
					}
				case 44:
					section = LOAD_DEFUALT_FROM_ENVIRONMENT();
					if (lastSection == 44)
					{
						running = 0;
						continue;
					}
				case 45:
					section = SCREEN_CLOSE();
					if (lastSection == 45)
					{
						running = 0;
						continue;
					}
				case 46:
					section = SCREEN_OPEN();
					if (lastSection == 46)
					{
						running = 0;
						continue;
					}
				case 47:
					section = CRT_STAND_ALONE();
					if (lastSection == 47)
					{
						running = 0;
						continue;
					}
				case 48:
					section = CRT_REMOTE_DEBUGGER_CLIENT();
					if (lastSection == 48)
					{
						running = 0;
						continue;
					}
				case 49:
					section = CRT_THIN_CLIENT();
					if (lastSection == 49)
					{
						running = 0;
						continue;
					}
				case 50:
					section = RUN_STAND_ALONE();
					if (lastSection == 50)
					{
						running = 0;
						continue;
					}
				case 51:
					section = RUN_REMOTE_DEBUGGER();
					if (lastSection == 51)
					{
						running = 0;
						continue;
					}
				case 52:
					section = RUN_THIN_CLIENT();
					if (lastSection == 52)
					{
						running = 0;
						continue;
					}
				case 53:
					section = EXECUTE_RUNTIME();
					if (lastSection == 53)
					{
						running = 0;
						continue;
					}
				case 54:
					section = P_SYSERR();
					if (lastSection == 54)
					{
						running = 0;
						continue;
					}
				case 55:
					section = TH_PB_LCONFIG_LINK_TO();
					if (lastSection == 55)
					{
						running = 0;
						continue;
					}
				case 56:
					section = RD_PB_DEBUG_CODE_PREFIX_LINK_TO();
					if (lastSection == 56)
					{
						running = 0;
						continue;
					}
				case 57:
					section = TH_PB_DEBUG_CODE_PREFIX_LINK_TO();
					if (lastSection == 57)
					{
						running = 0;
						continue;
					}
				case 58:
					section = UPDATE_COMMAND();
					if (lastSection == 58)
					{
						running = 0;
						continue;
					}
				case 59:
					section = UPDATE_COMMAND_SA();
					if (lastSection == 59)
					{
						running = 0;
						continue;
					}
				case 60:
					section = UPDATE_COMMAND_RD();
					if (lastSection == 60)
					{
						running = 0;
						continue;
					}
				case 61:
					section = UPDATE_COMMAND_TH();
					if (lastSection == 61)
					{
						running = 0;
						continue;
					}
				case 62:
					section = SA_CB_TERMINAL_LINK_TO();
					if (lastSection == 62)
					{
						running = 0;
						continue;
					}
				case 63:
					section = SA_CB_C_LINK_TO();
					if (lastSection == 63)
					{
						running = 0;
						continue;
					}
				case 64:
					section = SA_CB_CONLY_LINK_TO();
					if (lastSection == 64)
					{
						running = 0;
						continue;
					}
				case 65:
					section = SA_CB_TIME_LINK_TO();
					if (lastSection == 65)
					{
						running = 0;
						continue;
					}
				case 66:
					section = SA_CB_DEBUG_LINK_TO();
					if (lastSection == 66)
					{
						running = 0;
						continue;
					}
				case 67:
					section = ENABLE_DISABLE_SA_DEBUG_FIELD();
					if (lastSection == 67)
					{
						running = 0;
						continue;
					}
				case 68:
					section = TH_RB_TYPE_LINK_TO();
					if (lastSection == 68)
					{
						running = 0;
						continue;
					}
				case 69:
					section = TH_CB_C_LINK_TO();
					if (lastSection == 69)
					{
						running = 0;
						continue;
					}
				case 70:
					section = TH_CB_LC_LINK_TO();
					if (lastSection == 70)
					{
						running = 0;
						continue;
					}
				case 71:
					section = TH_CB_DEBUG_LINK_TO();
					if (lastSection == 71)
					{
						running = 0;
						continue;
					}
				case 72:
					section = ENABLE_DISABLE_TH_DEBUG_FIELD();
					if (lastSection == 72)
					{
						running = 0;
						continue;
					}
				case 73:
					section = SA_EF_DEBUG_CODE_PREFIX_AFT_PROC();
					if (lastSection == 73)
					{
						running = 0;
						continue;
					}
				case 74:
					section = SA_EF_CONFIG_AFT_PROC();
					if (lastSection == 74)
					{
						running = 0;
						continue;
					}
				case 75:
					section = SA_EF_PGM_NAME_AFT_PROC();
					if (lastSection == 75)
					{
						running = 0;
						continue;
					}
				case 76:
					section = SA_EF_PGM_ARGUMENT_AFT_PROC();
					if (lastSection == 76)
					{
						running = 0;
						continue;
					}
				case 77:
					section = SA_EF_JAVA_OPTION_AFT_PROC();
					if (lastSection == 77)
					{
						running = 0;
						continue;
					}
				case 78:
					section = RD_EF_IP_ADRESS_AFT_PROC();
					if (lastSection == 78)
					{
						running = 0;
						continue;
					}
				case 79:
					section = RD_EF_DEBUG_PORT_AFT_PROC();
					if (lastSection == 79)
					{
						running = 0;
						continue;
					}
				case 80:
					section = RD_EF_DEBUG_CODE_PREFIX_AFT_PROC();
					if (lastSection == 80)
					{
						running = 0;
						continue;
					}
				case 81:
					section = RD_CB_REMOTE_SOURCE_LINK_TO();
					if (lastSection == 81)
					{
						running = 0;
						continue;
					}
				case 82:
					section = RD_EF_JAVA_OPTION_AFT_PROC();
					if (lastSection == 82)
					{
						running = 0;
						continue;
					}
				case 83:
					section = TH_CMB_LAF_AFT_PROC();
					if (lastSection == 83)
					{
						running = 0;
						continue;
					}
				case 84:
					section = TH_EF_PORT_AFT_PROC();
					if (lastSection == 84)
					{
						running = 0;
						continue;
					}
				case 85:
					section = TH_EF_HOSTNAME_AFT_PROC();
					if (lastSection == 85)
					{
						running = 0;
						continue;
					}
				case 86:
					section = TH_EF_CONFIG_AFT_PROC();
					if (lastSection == 86)
					{
						running = 0;
						continue;
					}
				case 87:
					section = TH_EF_LCONFIG_AFT_PROC();
					if (lastSection == 87)
					{
						running = 0;
						continue;
					}
				case 88:
					section = TH_EF_DEBUG_CODE_PREFIX_AFT_PROC();
					if (lastSection == 88)
					{
						running = 0;
						continue;
					}
				case 89:
					section = TH_CB_REMOTE_SOURCE_LINK_TO();
					if (lastSection == 89)
					{
						running = 0;
						continue;
					}
				case 90:
					section = TH_EF_PGM_NAME_AFT_PROC_AFT_PROC();
					if (lastSection == 90)
					{
						running = 0;
						continue;
					}
				case 91:
					section = TH_EF_PGM_ARGUMENT_AFT_PROC();
					if (lastSection == 91)
					{
						running = 0;
						continue;
					}
				case 92:
					section = TH_EF_JAVA_OPTION_AFT_PROC();
					if (lastSection == 92)
					{
						running = 0;
						continue;
					}
				case 93:
					section = TH_CB_NODISCONNECTERR_LINK_TO();
					if (lastSection == 93)
					{
						running = 0;
						continue;
					}
				case 94:
					section = MENU_COPY_COMMAND_LINK_TO();
					if (lastSection == 94)
					{
						running = 0;
						continue;
					}
				case 95:
					section = SA_CMB_LAF_AFT_PROC();
					if (lastSection == 95)
					{
						running = 0;
						continue;
					}
				case 96:
					section = NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITHOUT_J();
					if (lastSection == 96)
					{
						running = 0;
						continue;
					}
				case 97:
					section = NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITH_J();
					if (lastSection == 97)
					{
						running = 0;
						continue;
					}
				case 98:
					section = TH_EF_DEBUGPORT_AFT_PROC();
					if (lastSection == 98)
					{
						running = 0;
						continue;
					}
				case 99:
					section = RD_CB_C_LINK_TO();
					if (lastSection == 99)
					{
						running = 0;
						continue;
					}
				case 100:
					section = RD_EF_CONFIG_AFT_PROC();
					if (lastSection == 100)
					{
						running = 0;
						continue;
					}
				case 101:
					section = RD_PB_CONFIG_LINK_TO();
					if (lastSection == 101)
					{
						running = 0;
						continue;
					}
				case 102:
					section = EF_COMMAND_EVT_CMD_GOTO();
					if (lastSection == 102)
					{
						running = 0;
						continue;
					}
				case 103:
					section = SA_EF_DEB_JAVA_OPTION_AFT_PROC();
					if (lastSection == 103)
					{
						running = 0;
						continue;
					}
				case 104:
					section = TH_EF_DEB_JAVA_OPTION_AFT_PROC();
					if (lastSection == 104)
					{
						running = 0;
						continue;
					}
				case 105:
					section = TEST_EXECUTION_REQUIREMENTS();
					if (lastSection == 105)
					{
						running = 0;
						continue;
					}
				case 106:
					section = RETREIVE_ENVRINMENT();
					if (lastSection == 106)
					{
						running = 0;
						continue;
					}
				case 107:
					section = SCREEN_1_AFT_INIT_DATA();
					if (lastSection == 107)
					{
						running = 0;
						continue;
					}
				case 108:
					section = SA_RB_TYPE_LINK_TO();
					if (lastSection == 108)
					{
						running = 0;
						continue;
					}
				case 109:
					section = SA_CMB_UTILITY_NAME_AFT_PROC();
					if (lastSection == 109)
					{
						running = 0;
						continue;
					}
				case 110:
					section = TH_EF_USER_AFT_PROC();
					if (lastSection == 110)
					{
						running = 0;
						continue;
					}
				case 111:
					section = TH_EF_PASSWORD_AFT_PROC();
					if (lastSection == 111)
					{
						running = 0;
						continue;
					}
				case 112:
					section = TH_RB_PRG_TYPE_LINK_TO();
					if (lastSection == 112)
					{
						running = 0;
						continue;
					}
				case 113:
					section = TH_CMB_UTILITY_NAME_AFT_PROC();
					if (lastSection == 113)
					{
						running = 0;
						continue;
					}
				case 114:
					section = SA_PB_UC_LINK_TO();
					if (lastSection == 114)
					{
						running = 0;
						continue;
					}
				case 115:
					section = SA_CB_PROFILE_LINK_TO();
					if (lastSection == 115)
					{
						running = 0;
						continue;
					}
				case 116:
					section = SA_CB_COVERAGE_LINK_TO();
					if (lastSection == 116)
					{
						running = 0;
						continue;
					}
				case 117:
					section = SA_CB_UPDATE_LINK_TO();
					if (lastSection == 117)
					{
						running = 0;
						continue;
					}
				case 118:
					section = SA_CB_UC_LINK_TO();
					if (lastSection == 118)
					{
						running = 0;
						continue;
					}
				case 119:
					section = SA_EF_INFO_PGM_NAME_AFT_PROC();
					if (lastSection == 119)
					{
						running = 0;
						continue;
					}
				case 120:
					section = SA_EF_JOE_PGM_NAME_AFT_PROC();
					if (lastSection == 120)
					{
						running = 0;
						continue;
					}
				case 121:
					section = SA_PB_JOE_LINK_TO();
					if (lastSection == 121)
					{
						running = 0;
						continue;
					}
				case 122:
					section = SA_EF_JOE_SCRIPT_AFT_PROC();
					if (lastSection == 122)
					{
						running = 0;
						continue;
					}
				case 123:
					section = SA_EF_UC_AFT_PROC();
					if (lastSection == 123)
					{
						running = 0;
						continue;
					}
				case 124:
					section = TAB_TYPE_EVT_CMD_TABCHANGED();
					if (lastSection == 124)
					{
						running = 0;
						continue;
					}
				case 125:
					section = TH_CB_NOUPDATE_LINK_TO();
					if (lastSection == 125)
					{
						running = 0;
						continue;
					}
				case 126:
					section = TH_CB_UC_LINK_TO();
					if (lastSection == 126)
					{
						running = 0;
						continue;
					}
				case 127:
					section = TH_EF_UC_AFT_PROC();
					if (lastSection == 127)
					{
						running = 0;
						continue;
					}
				case 128:
					section = EF_COMMAND_EVT_MSG_BITMAP_CLICKED();
					if (lastSection == 128)
					{
						running = 0;
						continue;
					}
				case 129:
					section = SA_CMB_FLATLAF_TYPE_AFT_PROC();
					if (lastSection == 129)
					{
						running = 0;
						continue;
					}
				case 130:
					section = SA_CMB_LAF_EVT_NTF_SELCHANGE();
					if (lastSection == 130)
					{
						running = 0;
						continue;
					}
				case 131:
					section = SA_CMB_FLATLAF_TYPE_EVT_NTF_SELCHANGE();
					if (lastSection == 131)
					{
						running = 0;
						continue;
					}
				case 132:
					section = TH_EF_TIMEOUT_AFT_PROC();
					if (lastSection == 132)
					{
						running = 0;
						continue;
					}
				case 133:
					section = TH_CMB_FLATLAF_TYPE_EVT_NTF_SELCHANGE();
					if (lastSection == 133)
					{
						running = 0;
						continue;
					}
				case 134:
					section = TH_CMB_FLATLAF_TYPE_AFT_PROC();
					if (lastSection == 134)
					{
						running = 0;
						continue;
					}
				case 135:
					section = TH_CMB_LAF_EVT_NTF_SELCHANGE();
					if (lastSection == 135)
					{
						running = 0;
						continue;
					}
				case 136:
					section = REPORT_COMPOSER$$REPORT_COMPOSER();
					if (lastSection == 136)
					{
						running = 0;
						continue;
					}
				}
				// Reached when the switch runs past case 136 without reaching lastSection, or when
				// section matches no case (such as 0); either way the dispatch ends.
				running = 0;
			}
			catch (GotoException t)
			{
				// A jump re-enters the switch at the target section, keeping the same lastSection.
				section = t.parNum;
			}
			catch (ExitSectionException t)
			{
				running = 0;
			}
		}
	}

	//--------------------------------------------------
	//      MAIN LOGIC
	//--------------------------------------------------
	private final int MAIN_LOGIC() throws GotoException
	{
		// Runs the three phases in order: set up fonts, bitmap and popup menu, run the window
		// until it is closed, then release resources and end the program.
		IS_INITIAL_ROUTINE();
		IS_SCREEN_1_ROUTINE();
		IS_EXIT_RTN();
		return 0;
	}


	//--------------------------------------------------
	//      FILE ERROR HANDLING
	//--------------------------------------------------
	private final int IS_EXTENDED_FILE_STATUS() throws GotoException
	{
		// Gets the name of the file in error into IS-ERR-FILE, then its extended status and error
		// text.
		try {
			RETURN_CODE.set(Factory.call ("c$rerrname" ,null ,new CobolVar [] 
				{ 
				IS_ERR_FILE.byRef ()
				} ));
		} catch (CallOverflowException ex) { 
			throw new WrapperException(ex);
		}
		try {
			RETURN_CODE.set(Factory.call ("c$rerr" ,null ,new CobolVar [] 
				{ 
				EXTEND_STAT.byRef ()
				, TEXT_MESSAGE.byRef ()
				} ));
		} catch (CallOverflowException ex) { 
			throw new WrapperException(ex);
		}
		// The two-character primary status becomes the three-digit message id, so "23" selects
		// case 23 in IS_SHOW_MSG and any status without a case falls to the default branch.
		PRIMARY_ERROR.moveTo(IS_MSG_ID);

		IS_SHOW_MSG();

		return 0;
	}


	//--------------------------------------------------
	//      MESSAGE BOX
	//--------------------------------------------------
	private final int IS_SHOW_MSG() throws GotoException
	{
		// Blanks all three lines first, so a case that sets only the first line, or none (901),
		// leaves the others empty.
		IS_MSG_1.setSpace();
		IS_MSG_2.setSpace();
		IS_MSG_3.setSpace();

		switch (IS_MSG_ID.toint()) {
		// Each case copies a fixed text into bytes 4-83 of IS-MSG-BOX (the first line) and chooses
		// the icon and button set. The confirmation texts (101, 201-203) use icon 4 with button
		// set 2; the others use button set 1.
		case 101: 
			Factory . cp($554$.getMemory()  , IS_MSG_1.getMemory() , 4, 80);
			IS_ICON_TYPE.set(4L);
			IS_BUTTON_TYPE.set(2L);
			break;
		case 201: 
			Factory . cp($555$.getMemory()  , IS_MSG_1.getMemory() , 4, 80);
			IS_ICON_TYPE.set(4L);
			IS_BUTTON_TYPE.set(2L);
			break;
		case 202: 
			Factory . cp($556$.getMemory()  , IS_MSG_1.getMemory() , 4, 80);
			IS_ICON_TYPE.set(4L);
			IS_BUTTON_TYPE.set(2L);
			break;
		case 203: 
			Factory . cp($557$.getMemory()  , IS_MSG_1.getMemory() , 4, 80);
			IS_ICON_TYPE.set(4L);
			IS_BUTTON_TYPE.set(2L);
			break;
		case 204: 
			Factory . cp($552$.getMemory()  , IS_MSG_1.getMemory() , 4, 80);
			IS_ICON_TYPE.set(2L);
			IS_BUTTON_TYPE.set(1L);
			break;
		case 301: 
			Factory . cp($559$.getMemory()  , IS_MSG_1.getMemory() , 4, 80);
			IS_ICON_TYPE.set(1L);
			IS_BUTTON_TYPE.set(1L);
			break;
		case 302: 
			Factory . cp($560$.getMemory()  , IS_MSG_1.getMemory() , 4, 80);
			IS_ICON_TYPE.set(1L);
			IS_BUTTON_TYPE.set(1L);
			break;
		case 303: 
			Factory . cp($561$.getMemory()  , IS_MSG_1.getMemory() , 4, 80);
			IS_ICON_TYPE.set(1L);
			IS_BUTTON_TYPE.set(1L);
			break;
		case 10: 
			Factory . cp($551$.getMemory()  , IS_MSG_1.getMemory() , 4, 80);
			IS_ICON_TYPE.set(1L);
			IS_BUTTON_TYPE.set(1L);
			break;
		case 22: 
			Factory . cp($552$.getMemory()  , IS_MSG_1.getMemory() , 4, 80);
			IS_ICON_TYPE.set(3L);
			IS_BUTTON_TYPE.set(1L);
			break;
		case 23: 
			Factory . cp($553$.getMemory()  , IS_MSG_1.getMemory() , 4, 80);
			IS_ICON_TYPE.set(2L);
			IS_BUTTON_TYPE.set(1L);
			break;
		case 401: 
			Factory . cp($563$.getMemory()  , IS_MSG_1.getMemory() , 4, 80);
			IS_ICON_TYPE.set(3L);
			IS_BUTTON_TYPE.set(1L);
			break;
		case 901: 
			IS_ICON_TYPE.set(2L);
			IS_BUTTON_TYPE.set(1L);
			break;
		default :
			// first 40 bytes of the runtime error text, rest of the line blank
			System.arraycopy(TEXT_MESSAGE.getMemory(),0, IS_MSG_1.getMemory(),4, 40);
			System.arraycopy(Factory.spaces ,0 ,IS_MSG_1.getMemory() ,44 , 40);

			// Second line: the $565$ label and the error file name, each cut at its first space.
			IS_MSG_2.stringByte(new CobolVar[]{$565$,IS_ERR_FILE},new CobolVar[]{$550$,$550$},new boolean[]{false,false},null, false);

			// Third line: $566$, then the primary status, a comma and the secondary status, e.g.
			// "file status 35,..." when PRIMARY-ERROR is 35.
			IS_MSG_3.stringByte(new CobolVar[]{$566$,PRIMARY_ERROR,$567$,SECONDARY_ERROR},new CobolVar[]{null,null,null,null},new boolean[]{false,false,false,false},null, false);
			break;
		}

		IS_MESSAGE_BOX();

		return 0;
	}


	//--------------------------------------------------
	//      MESSAGE BOX CALL
	//--------------------------------------------------
	private final int IS_MESSAGE_BOX() throws GotoException
	{
		// Builds IS-MSG-TEXT from the non-blank lines, joined by the line-feed separator $568$,
		// with IS-TEXT-PTR as the STRING pointer starting at 1.
		IS_TEXT_PTR.set(1L);

		// The first line is used only when its 80 bytes at offset 4 are not all spaces.
		if ( !(Factory.cmp(IS_MSG_1.getMemory(),4,80,$550$.getMemory(),0,$550$.length())==0) ) {
			IS_SIZE.setZero();
			IS_MSG_1.inspectByteTrailing(IS_SIZE,$550$,null,null,false);
			// Trailing spaces are counted and the line is cut to 80 minus that count. "record not
			// found." (17 characters) has 63 trailing spaces, so 17 characters are appended and
			// the pointer moves from 1 to 18.
			IS_MSG_TEXT.stringByte(new CobolVar[]{IS_MSG_1.sub(1,(int)($243$.theValue.lnUnscValue - IS_SIZE.tolong()))},new CobolVar[]{null},new boolean[]{false},IS_TEXT_PTR, false);
		}

		if ( !(Factory.cmp(IS_MSG_2.getMemory(),84,80,$550$.getMemory(),0,$550$.length())==0) ) {
			IS_SIZE.setZero();
			IS_MSG_2.inspectByteTrailing(IS_SIZE,$550$,null,null,false);
			// A separator is added only when text already precedes this line, so a message never
			// starts with a line break.
			if ( IS_TEXT_PTR.tolong()  >  $13$.theValue.lnUnscValue ) {
				IS_MSG_TEXT.stringByte(new CobolVar[]{$568$},new CobolVar[]{null},new boolean[]{false},IS_TEXT_PTR, false);
			}
			IS_MSG_TEXT.stringByte(new CobolVar[]{IS_MSG_2.sub(1,(int)($243$.theValue.lnUnscValue - IS_SIZE.tolong()))},new CobolVar[]{null},new boolean[]{false},IS_TEXT_PTR, false);
		}

		if ( !(Factory.cmp(IS_MSG_3.getMemory(),164,80,$550$.getMemory(),0,$550$.length())==0) ) {
			IS_SIZE.setZero();
			IS_MSG_3.inspectByteTrailing(IS_SIZE,$550$,null,null,false);
			if ( IS_TEXT_PTR.tolong()  >  $13$.theValue.lnUnscValue ) {
				IS_MSG_TEXT.stringByte(new CobolVar[]{$568$},new CobolVar[]{null},new boolean[]{false},IS_TEXT_PTR, false);
			}
			IS_MSG_TEXT.stringByte(new CobolVar[]{IS_MSG_3.sub(1,(int)($243$.theValue.lnUnscValue - IS_SIZE.tolong()))},new CobolVar[]{null},new boolean[]{false},IS_TEXT_PTR, false);
		}

		// nothing was added: point just past the existing text
		if ( IS_TEXT_PTR.tolong()  ==  $13$.theValue.lnUnscValue ) {

			IS_SIZE.setZero();

			IS_MSG_TEXT.inspectByteTrailing(IS_SIZE,$550$,null,null,false);

			// The pointer becomes 250 minus the text's trailing spaces plus 1. A 17-character
			// leftover text gives 250 - 233 + 1 = 18, so the earlier message is shown again; an
			// all-blank text gives 1.
			IS_TEXT_PTR.set($244$.theValue.lnUnscValue - IS_SIZE.tolong()+$13$.theValue.lnUnscValue ,0,false,false);

		}

		// terminate the text with a null byte
		Factory.subMv((byte) 0, IS_MSG_TEXT, (int) IS_TEXT_PTR.tolong(), 1, false);

		// Shows the text with the chosen button set, icon and default button; the pressed button
		// is returned in IS-RETURN-VALUE.
		ScrFactory.getGUIMessageBox ()
		 . setText ("" + IS_MSG_TEXT 
		)
		 . setType (   IS_BUTTON_TYPE 
		)
		 . setIcon (   IS_ICON_TYPE 
		)
		 . setDefault ( IS_DEFAULT_BUTTON 
		)
		 . setAcceptTimeout ( null 
		)
		 . isCp (false)
		 . show (IS_RETURN_VALUE);

		return 0;
	}


	//--------------------------------------------------
	//      INITIAL ROUTINE
	//--------------------------------------------------
	private final int IS_INITIAL_ROUTINE() throws GotoException
	{
		// Both areas are read again later by SCREEN_1_BEF_CREATE, through
		// TEST_EXECUTION_REQUIREMENTS and RETREIVE_ENVRINMENT.
		Factory . acceptFromSystemInfo ().moveTo(SYSTEM_INFORMATION);

		ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(TERMINAL_ABILITIES);

		IS_LOAD_FONTS();

		IS_LOAD_BITMAPS();

		IS_INIT_POPUP();

		return 0;
	}


	//--------------------------------------------------
	//      LOAD FONTS
	//--------------------------------------------------
	private final int IS_LOAD_FONTS() throws GotoException
	{
		// Resets every WFONT-DATA field, then creates CONTROL-FONT twice with w$font 101 from the
		// $570$ face at size 8: first regular, then bold. SCREEN_1_BEF_CREATE creates CONTROL-FONT
		// again before the window uses it.
		WFONT_DEVICE.defaultInitialize();
		WFONT_NAME.setSpace();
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
		CONTROL_FONT.defaultInitialize();

		WFONT_SIZE.set(8L);
		// Writes the face name into bytes 4-36 of WFONT-DATA, the WFONT-NAME field.
		Factory . cp($570$.getMemory()  , WFONT_NAME.getMemory() , 4, 33);

		WFONT_BOLD_STATE.set(0L);

		WFONT_ITALIC_STATE.set(0L);

		WFONT_UNDERLINE_STATE.set(0L);
		WFONT_STRIKEOUT_STATE.set(0L);
		WFONT_PITCH_STATE.set(0L);

		try {
			RETURN_CODE.set(Factory.call ("w$font" ,null ,new Object [] 
				{ 
				 $239$.byVal () 
				, CONTROL_FONT.byRef ()
				, WFONT_DATA.byRef ()
				} ));
		} catch (CallOverflowException ex) { 
			throw new WrapperException(ex);
		}

		WFONT_DEVICE.defaultInitialize();
		WFONT_NAME.setSpace();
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
		CONTROL_FONT.defaultInitialize();
		WFONT_SIZE.set(8L);
		Factory . cp($570$.getMemory()  , WFONT_NAME.getMemory() , 4, 33);
		WFONT_BOLD_STATE.set(1L);
		WFONT_ITALIC_STATE.set(0L);
		WFONT_UNDERLINE_STATE.set(0L);
		WFONT_STRIKEOUT_STATE.set(0L);
		WFONT_PITCH_STATE.set(0L);

		// This second call, with bold state 1, runs last and also stores into CONTROL-FONT.
		try {
			RETURN_CODE.set(Factory.call ("w$font" ,null ,new Object [] 
				{ 
				 $239$.byVal () 
				, CONTROL_FONT.byRef ()
				, WFONT_DATA.byRef ()
				} ));
		} catch (CallOverflowException ex) { 
			throw new WrapperException(ex);
		}

		return 0;
	}


	//--------------------------------------------------
	//      LOAD BITMAPS
	//--------------------------------------------------
	private final int IS_LOAD_BITMAPS() throws GotoException
	{
		// Loads isl.png with w$bitmap 3 and moves the returned handle into ISL-PNG for
		// EF_COMMAND's trailing bitmap.
		try {
			((CobolVar)Factory.call ("w$bitmap" ,null ,new Object [] 
				{ 
				 $15$.byVal () 
				, $573$.byVal ()
				} )).moveTo(ISL_PNG);
		} catch (CallOverflowException ex) { 
			throw new WrapperException(ex);
		}

		return 0;
	}


	//--------------------------------------------------
	//      CREATE POPUP MENU
	//--------------------------------------------------
	private final int IS_INIT_POPUP() throws GotoException
	{
		// Creates the popup menu, then keeps its handle in HMENU for IS_DESTROY_MENUS.
		IS_CREATE_MENU_COPY_COMMAND();

		System.arraycopy(MENU_HANDLE.getMemory(),0, HMENU.getMemory(),0,4);

		return 0;
	}


	//--------------------------------------------------
	//      EXIT ROUTINE
	//--------------------------------------------------
	private final int IS_EXIT_RTN() throws GotoException
	{
		// Releases fonts, the bitmap and the menu before ending the program.
		IS_DESTROY_FONTS();
		IS_DESTROY_BITMAPS();
		IS_DESTROY_MENUS();

		// When ISL was called by another program it returns to that caller with a GOBACK;
		// otherwise it finalizes and stops the run with RETURN-CODE as the exit code. Both
		// branches throw, so this section never returns.
		if (Factory.isCalled("ISL")) {
			throw GobackException.go;
		}
		myFinalize();
		throw new StopRunException(RETURN_CODE.toint());
	}


	//--------------------------------------------------
	//      DESTROY FONTS
	//--------------------------------------------------
	private final int IS_DESTROY_FONTS() throws GotoException
	{
		ScrFactory.getGUIEnviroment().
		destroy(CONTROL_FONT);
		
		ScrFactory.getGUIEnviroment().
		destroy(CONTROL_FONT);

		return 0;
	}


	//--------------------------------------------------
	//      DESTROY BITMAPS
	//--------------------------------------------------
	private final int IS_DESTROY_BITMAPS() throws GotoException
	{
		// w$bitmap 2 releases the bitmap loaded into ISL-PNG.
		try {
			RETURN_CODE.set(Factory.call ("w$bitmap" ,null ,new Object [] 
				{ 
				 $14$.byVal () 
				, ISL_PNG.byRef ()
				} ));
		} catch (CallOverflowException ex) { 
			throw new WrapperException(ex);
		}

		return 0;
	}


	//--------------------------------------------------
	//      DESTROY MENUS
	//--------------------------------------------------
	private final int IS_DESTROY_MENUS() throws GotoException
	{
		// w$menu 2 releases the popup menu through its saved handle.
		try {
			RETURN_CODE.set(Factory.call ("w$menu" ,null ,new Object [] 
				{ 
				 $14$.byVal () 
				, HMENU.byRef ()
				} ));
		} catch (CallOverflowException ex) { 
			throw new WrapperException(ex);
		}

		return 0;
	}


	//---------- SCREEN-1-ROUTINE

	private final int IS_SCREEN_1_ROUTINE() throws GotoException
	{
		// Creates and fills the window, then runs its accept loop until the window is closed.
		IS_SCREEN_1_SCRN();

		IS_SCREEN_1_PROC();

		return 0;
	}

	private final int IS_SCREEN_1_SCRN() throws GotoException
	{

		IS_SCREEN_1_CREATE();

		IS_SCREEN_1_INIT_DATA();

		return 0;
	}

	private final int IS_SCREEN_1_CREATE() throws GotoException
	{
		// Must run first: it fills CONTROL-FONT, ISL-TITLE and the default field values that the
		// window creation below reads.
		SCREEN_1_BEF_CREATE();

		// Creates the main window while holding the GUI environment's lock. It is 41.5 lines by
		// 167.0 columns ($576$, $575$), and the same values serve as its minimum size.
		synchronized(ScrFactory.getGUIEnviroment()) {
			
			ScrFactory.getGUIDisplayWindow("STANDARD").
			setCellSize("LABEL",
			CONTROL_FONT).
			setSize($576$.num().floatValue(),$575$.num().floatValue()).
			setTitle(ISL_TITLE).
			setTitlePosition(2).
			setBackLow(true).
			setModal(false).
			setScreenLineColumn($365$.theValue.floatValue(),$57$.theValue.floatValue()).
			setControlFont(CONTROL_FONT).
			setColor($213$.theValue.intValue()).
			setTitleBar(true).
			setWithNoWrap(true).
			setResizable(true).
			setLabelOffset($20$).
			setMinSize($575$).
			setMinLines($576$).
			setLayoutManager(LM_SCALE).
			setHandle(WINDOW_HANDLE).
			endDisplay();
		}
		// Displays the screen with all its pages once the window exists.
		ScrFactory.getGUIEnviroment ().
		display (SCREEN_1)
		. endDisplay ();

		return 0;
	}

	//================================================================================


	private final int IS_SCREEN_1_INIT_DATA() throws GotoException {
		// Adds the three tab pages in order, so page 1 is the SA page, 2 the RD page and 3 the TH
		// page, matching the TAB-GROUP-VALUE of each page control.
		ScrFactory.getGUIEnviroment().modifyControl(TAB_TYPE).modifyProp("TAB-TO-ADD", $577$).modifyProp("TAB-TO-ADD", $578$).modifyProp("TAB-TO-ADD", $579$).modifyProp("BITMAP-NUMBER", $11$).modifyProp("BITMAP-NUMBER", $11$).modifyProp("BITMAP-NUMBER", $11$).endModify();
		IS_SA_CMB_LAF_CONTENT();
		IS_SA_CMB_FLATLAF_TYPE_CONTENT();
		IS_SA_CMB_UTILITY_NAME_CONTENT();
		IS_TH_CMB_LAF_CONTENT();
		IS_TH_CMB_FLATLAF_TYPE_CONTENT();
		IS_TH_CMB_UTILITY_NAME_CONTENT();
		IS_LIST_CONSOLE_CONTENT();
		SCREEN_1_AFT_INIT_DATA();
		return 0;
	}
	
	private final int IS_SA_CMB_LAF_CONTENT() throws GotoException {
		// The look-and-feel items are "None" and the same --option strings that
		// LOAD_DEFUALT_FROM_ENVIRONMENT writes into SA-LAF, so the loaded default matches one
		// item.
		ScrFactory.getGUIEnviroment().modifyControl(SA_CMB_LAF).modifyProp("ITEM-TO-ADD", $264$).modifyProp("ITEM-TO-ADD", $580$).modifyProp("ITEM-TO-ADD", $581$).modifyProp("ITEM-TO-ADD", $582$).modifyProp("ITEM-TO-ADD", $583$).modifyProp("ITEM-TO-ADD", $584$).endModify();
		return 0;
	}

	private final int IS_SA_CMB_FLATLAF_TYPE_CONTENT() throws GotoException {
		ScrFactory.getGUIEnviroment().modifyControl(SA_CMB_FLATLAF_TYPE).modifyProp("ITEM-TO-ADD", $265$).modifyProp("ITEM-TO-ADD", $585$).modifyProp("ITEM-TO-ADD", $586$).modifyProp("ITEM-TO-ADD", $587$).endModify();
		return 0;
	}
	
	private final int IS_SA_CMB_UTILITY_NAME_CONTENT() throws GotoException {
		ScrFactory.getGUIEnviroment().modifyControl(SA_CMB_UTILITY_NAME).modifyProp("ITEM-TO-ADD", $588$).modifyProp("ITEM-TO-ADD", $589$).modifyProp("ITEM-TO-ADD", $590$).modifyProp("ITEM-TO-ADD", $591$).modifyProp("ITEM-TO-ADD", $592$).modifyProp("ITEM-TO-ADD", $593$).endModify();
		return 0;
	}
	
	private final int IS_TH_CMB_LAF_CONTENT() throws GotoException {
		ScrFactory.getGUIEnviroment().modifyControl(TH_CMB_LAF).modifyProp("ITEM-TO-ADD", $264$).modifyProp("ITEM-TO-ADD", $580$).modifyProp("ITEM-TO-ADD", $581$).modifyProp("ITEM-TO-ADD", $582$).modifyProp("ITEM-TO-ADD", $583$).modifyProp("ITEM-TO-ADD", $584$).endModify();
		return 0;
	} // end Paragraph
	
	private final int IS_TH_CMB_FLATLAF_TYPE_CONTENT() throws GotoException {
		ScrFactory.getGUIEnviroment().modifyControl(TH_CMB_FLATLAF_TYPE).modifyProp("ITEM-TO-ADD", $265$).modifyProp("ITEM-TO-ADD", $585$).modifyProp("ITEM-TO-ADD", $586$).modifyProp("ITEM-TO-ADD", $587$).endModify();
		return 0;
	}
	
	private final int IS_TH_CMB_UTILITY_NAME_CONTENT() throws GotoException {
		ScrFactory.getGUIEnviroment().modifyControl(TH_CMB_UTILITY_NAME).modifyProp("ITEM-TO-ADD", $588$).modifyProp("ITEM-TO-ADD", $589$).modifyProp("ITEM-TO-ADD", $590$).modifyProp("ITEM-TO-ADD", $591$).modifyProp("ITEM-TO-ADD", $592$).modifyProp("ITEM-TO-ADD", $593$).endModify();
		return 0;
	}
	
	private final int IS_LIST_CONSOLE_CONTENT() throws GotoException {
		// Sets the console list's dividers, separation and alignment properties.
		ScrFactory.getGUIEnviroment().modifyControl(LIST_CONSOLE).modifyProp("DIVIDERS", $13$).modifyProp("SEPARATION", $17$).modifyProp("ALIGNMENT", $230$).endModify();
		return 0;
	}
	
	private final int IS_SCREEN_1_PROC() throws GotoException {
		// Repeats accepts on SCREEN_1 until KEY-STATUS is 27 ($46$); 27 is also PB_CANCEL's
		// exception value. Exception values reach the handlers through the AcceptException branch.
		while(KEY_STATUS.tolong() != $46$.theValue.lnUnscValue){ 
		try {
			// The accept object starts null and each pass hands the previous one back to the next
			// accept call.
			CobolRecordAccept accept=null;
			ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
			do {
				accept = CobolGUIEnvironment.manageAccept(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, ScrFactory.getGUIEnviroment(), 
						ScrFactory.getGUIEnviroment().accept(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, null, SCREEN_1, true, null, accept, false), true,false);

				if (ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(EVENT_STATUS, accept) != 2) {
					ScrFactory.getGUIEnviroment().responseAccept(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, accept);
							ScrFactory.getGUIEnviroment().manageAcceptException(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null,
									accept, true);
						}
						} while (!ScrFactory.getGUIEnviroment().isAcceptTerminated(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, accept, true));
			} catch(AcceptException e) {
				// Keeps the exception, then lets IS_SCREEN_1_EVALUATE_FUNC dispatch on KEY-STATUS.
				EXCEPTION_OBJECT = e;
				IS_SCREEN_1_EVALUATE_FUNC();			}
		}
		// Runs only after the loop ends, so the window closes only on exit and KEY-STATUS is reset
		// for a later call.
		ScrFactory.getGUIEnviroment().destroy(WINDOW_HANDLE);
		KEY_STATUS.defaultInitialize();
		return 0;
	}
   

	/**
	 * Maps KEY-STATUS to a handler through one if/else chain tested from top to bottom, so only
	 * the first branch whose value matches runs. The values are the EXCEPTION-VALUE properties of
	 * the controls: 101 for the terminal box, 1000 for Run, and 5001 for the popup item added by
	 * IS_MENU_COPY_COMMAND. Key 96 with event type 16415 also leads to IS_SCREEN_1_EXIT.
	 */
	private final int IS_SCREEN_1_EVALUATE_FUNC() throws GotoException {
		if (1 == (KEY_STATUS.tolong() == $46$.theValue.lnUnscValue ? 1 : 0))
		IS_SCREEN_1_EXIT();
		else 
		if (1 == (KEY_STATUS.tolong() == $65$.theValue.lnUnscValue ? 1 : 0)){
			if (EVENT_TYPE.tolong() == $107$.theValue.lnUnscValue)
			IS_SCREEN_1_EXIT();
		} else
		if (1 == (KEY_STATUS.tolong() == $239$.theValue.lnUnscValue ? 1 : 0))
		SA_CB_TERMINAL_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $315$.theValue.lnUnscValue ? 1 : 0))
		SA_CB_TIME_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $240$.theValue.lnUnscValue ? 1 : 0))
		SA_CB_C_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $267$.theValue.lnUnscValue ? 1 : 0))
		SA_CB_CONLY_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $278$.theValue.lnUnscValue ? 1 : 0))
		SA_PB_CONFIG_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $268$.theValue.lnUnscValue ? 1 : 0))
		SA_CB_DEBUG_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $269$.theValue.lnUnscValue ? 1 : 0))
		SA_CB_COVERAGE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $347$.theValue.lnUnscValue ? 1 : 0))
		SA_CB_PROFILE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $270$.theValue.lnUnscValue ? 1 : 0))
		SA_CB_UPDATE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $271$.theValue.lnUnscValue ? 1 : 0))
		SA_CB_UC_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $280$.theValue.lnUnscValue ? 1 : 0))
		SA_PB_UC_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $272$.theValue.lnUnscValue ? 1 : 0))
		SA_RB_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $273$.theValue.lnUnscValue ? 1 : 0))
		SA_RB_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $274$.theValue.lnUnscValue ? 1 : 0))
		SA_RB_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $275$.theValue.lnUnscValue ? 1 : 0))
		SA_RB_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $277$.theValue.lnUnscValue ? 1 : 0))
		SA_RB_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $277$.theValue.lnUnscValue ? 1 : 0))
		SA_RB_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $276$.theValue.lnUnscValue ? 1 : 0))
		SA_RB_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $281$.theValue.lnUnscValue ? 1 : 0))
		SA_PB_JOE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $275$.theValue.lnUnscValue ? 1 : 0))
		SA_RB_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $279$.theValue.lnUnscValue ? 1 : 0))
		SA_PB_DEBUG_CODE_PREFIX_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $282$.theValue.lnUnscValue ? 1 : 0))
		RD_CB_C_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $284$.theValue.lnUnscValue ? 1 : 0))
		RD_PB_CONFIG_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $285$.theValue.lnUnscValue ? 1 : 0))
		RD_PB_DEBUG_CODE_PREFIX_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $283$.theValue.lnUnscValue ? 1 : 0))
		RD_CB_REMOTE_SOURCE_LINK_TO();
		
		else if (1 == (KEY_STATUS.tolong() == $267$.theValue.lnUnscValue ? 1 : 0))
		TH_CB_NODISCONNECTERR_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $292$.theValue.lnUnscValue ? 1 : 0))
		TH_CB_NOUPDATE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $293$.theValue.lnUnscValue ? 1 : 0))
		TH_CB_UC_LINK_TO();
		
		else if (1 == (KEY_STATUS.tolong() == $294$.theValue.lnUnscValue ? 1 : 0))
		SA_PB_UC_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $286$.theValue.lnUnscValue ? 1 : 0))
		TH_RB_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $286$.theValue.lnUnscValue ? 1 : 0))
		TH_RB_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $286$.theValue.lnUnscValue ? 1 : 0))
		TH_RB_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $286$.theValue.lnUnscValue ? 1 : 0))
		TH_RB_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $286$.theValue.lnUnscValue ? 1 : 0))
		TH_RB_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $287$.theValue.lnUnscValue ? 1 : 0))
		TH_CB_C_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $288$.theValue.lnUnscValue ? 1 : 0))
		TH_CB_LC_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $294$.theValue.lnUnscValue ? 1 : 0))
		TH_PB_LCONFIG_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $289$.theValue.lnUnscValue ? 1 : 0))
		TH_CB_DEBUG_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $495$.theValue.lnUnscValue ? 1 : 0))
		TH_RB_PRG_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $498$.theValue.lnUnscValue ? 1 : 0))
		TH_RB_PRG_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $290$.theValue.lnUnscValue ? 1 : 0))
		TH_CB_REMOTE_SOURCE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $295$.theValue.lnUnscValue ? 1 : 0))
		TH_PB_DEBUG_CODE_PREFIX_LINK_TO();
		
		else if (1 == (KEY_STATUS.tolong() == $46$.theValue.lnUnscValue ? 1 : 0))
		PB_RUN_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $331$.theValue.lnUnscValue ? 1 : 0))
		PB_RUN_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $594$.theValue.lnUnscValue ? 1 : 0))
		MENU_COPY_COMMAND_LINK_TO();
		// Set after every dispatch, including when no branch matched.
		ACCEPT_CONTROL.set(4L);
		return 0;
	}
	private final int IS_SCREEN_1_EXIT() throws GotoException {
		// 27 is the value that ends the loop in IS_SCREEN_1_PROC.
		KEY_STATUS.set(27L);
		return 0;
	}
	
	private final int IS_CREATE_MENU_COPY_COMMAND() throws GotoException {
		// Calls both parts directly, so the exit part runs even when no menu was created.
		IS_MENU_COPY_COMMAND();
		IS_MENU_COPY_COMMAND_EXIT();
		return 0;
	}
	
	/**
	 * w$menu 26 creates a popup menu; a zero handle returns 29, which perform treats as a jump to
	 * IS_MENU_COPY_COMMAND_EXIT.
	 */
	private final int IS_MENU_COPY_COMMAND() throws GotoException {
		try {
			((CobolVar)Factory.call("w$menu", null, new Object[] {
				$45$.byVal()
				})).moveTo(MENU_HANDLE);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		if (MENU_HANDLE.tolong() == $39$.theValue.lnUnscValue)
		return 29;
		
		// w$menu 3 adds the $543$ item with id 5001 to the new menu. 5001 is the KEY-STATUS that
		// IS_SCREEN_1_EVALUATE_FUNC sends to MENU_COPY_COMMAND_LINK_TO.
		try {
      RETURN_CODE.set(Factory.call("w$menu", null, new Object[] {
        $15$.byVal(),
        MENU_HANDLE.byRef(),
        $11$.byVal(),
        $11$.byVal(),
        $543$.byVal(),
        $594$.byVal()
      }));
    } catch (CallOverflowException e) {
      throw new WrapperException(e);
    }
		return 0;
	}

	private final int IS_MENU_COPY_COMMAND_EXIT()
			throws com.veltera.rts.GotoException {

		// Clears RETURN-CODE after the menu calls.
		RETURN_CODE.setAllZero();
		return 0;
	}

	private final int EF_COMMAND_EVT_PROC()
			throws com.veltera.rts.GotoException {

		// Event type 3 goes to EF_COMMAND_EVT_CMD_GOTO and 16400 ($92$) to the bitmap-click
		// handler; other event types are ignored.
		if (EVENT_TYPE.num().compareTo($15$.theValue) == 0) {
			EF_COMMAND_EVT_CMD_GOTO();
		}
		else if (EVENT_TYPE.num().compareTo($92$.theValue) == 0) {
			EF_COMMAND_EVT_MSG_BITMAP_CLICKED();
		}
		return 0;
	}

	private final int SA_CMB_FLATLAF_TYPE_EVT_PROC()
			throws com.veltera.rts.GotoException {

		// Only event type 4099 ($69$) is handled; the combo-box event procedures below test the
		// same value.
		if (EVENT_TYPE.num().compareTo($69$.theValue) == 0) {
			SA_CMB_FLATLAF_TYPE_EVT_NTF_SELCHANGE();
		}
		return 0;
	}

	private final int SA_CMB_LAF_EVT_PROC()
			throws com.veltera.rts.GotoException {

		if (EVENT_TYPE.num().compareTo($69$.theValue) == 0) {
			SA_CMB_LAF_EVT_NTF_SELCHANGE();
		}
		return 0;
	}

	private final int TAB_TYPE_EVT_PROC()
			throws com.veltera.rts.GotoException {

		// Only event type 7 ($19$) reaches the tab-change handler.
		if (EVENT_TYPE.num().compareTo($19$.theValue) == 0) {
			TAB_TYPE_EVT_CMD_TABCHANGED();
		}
		return 0;
	}

	private final int TH_CMB_FLATLAF_TYPE_EVT_PROC()
			throws com.veltera.rts.GotoException {

		if (EVENT_TYPE.num().compareTo($69$.theValue) == 0) {
			TH_CMB_FLATLAF_TYPE_EVT_NTF_SELCHANGE();
		}
		return 0;
	}

	private final int TH_CMB_LAF_EVT_PROC()
			throws com.veltera.rts.GotoException {

		if (EVENT_TYPE.num().compareTo($69$.theValue) == 0) {
			TH_CMB_LAF_EVT_NTF_SELCHANGE();
		}
		return 0;
	}

	/**
	 * Runs the validation section of the current page, then its RUN_ section only if FILLER$2068
	 * is still 1. Any other page number does nothing.
	 */
	private final int PB_RUN_LINK_TO()
			throws com.veltera.rts.GotoException {

		switch (NUM_PAG_TAB.toint()) {
		case 1:
			CRT_STAND_ALONE();
			if (FILLER$2068.tolong() == $13$.theValue.lnUnscValue) {
				RUN_STAND_ALONE();
			}
			break;
		case 2:
			CRT_REMOTE_DEBUGGER_CLIENT();
			if (FILLER$2068.tolong() == $13$.theValue.lnUnscValue) {
				RUN_REMOTE_DEBUGGER();
			}
			break;
		case 3:
			CRT_THIN_CLIENT();
			if (FILLER$2068.tolong() == $13$.theValue.lnUnscValue) {
				RUN_THIN_CLIENT();
			}
			break;
		}
		return 0;
	}

	/**
	 * Browses with C$OPENSAVEBOX 4 and appends the chosen path to the standalone debug code
	 * prefix. With "/src/a" already present and ":" as separator, choosing "/src/b" gives
	 * "/src/a:/src/b".
	 */
	private final int SA_PB_DEBUG_CODE_PREFIX_LINK_TO()
			throws com.veltera.rts.GotoException {

		OPNSAV_FILENAME.setSpace();
		OPNSAV_FLAGS.defaultInitialize();
		OPNSAV_DEFAULT_EXT.setSpace();
		OPNSAV_TITLE.setSpace();
		OPNSAV_FILTERS.setSpace();
		OPNSAV_DEFAULT_FILTER.defaultInitialize();
		OPNSAV_DEFAULT_DIR.setSpace();
		OPNSAV_BASENAME.setSpace();
		// Copies the $247$ title into bytes 270-349 of OPENSAVE-DATA, the OPNSAV-TITLE field.
		Factory.cp($247$.getMemory(),
				OPNSAV_TITLE.getMemory(),270,80);
		try {
			((CobolVar)com.veltera.rts.Factory.call("C$OPENSAVEBOX",null,new Object[]{
				$16$.byVal(),
				OPENSAVE_DATA.byRef(),
				}))
				.moveTo(OPENSAVE_STATUS);
		}
		catch (CallOverflowException ex) {throw new WrapperException (ex);}

		if (OPENSAVE_STATUS.theValue.lnUnscValue > $11$.theValue.lnUnscValue) {
			// The separator is added only when a prefix already exists, so a first pick gives just
			// the path.
			if (Factory.cmp(
					SA_DEBUG_CODE_PREFIX.getMemory(),2325,1000,
					$550$.getMemory(),0,$550$.length()) != 0) {
				SA_DEBUG_CODE_PREFIX.stringByte(
						new CobolVar[] {
								SA_DEBUG_CODE_PREFIX.copy(),
								PATH_SEPARATOR
						},
						new CobolVar[] {
								$550$,
								null
						},
						new boolean[] {
								true,
								false
						}, null, false);
			}
			SA_DEBUG_CODE_PREFIX.stringByte(
					new CobolVar[] {
							SA_DEBUG_CODE_PREFIX.copy(),
							OPNSAV_FILENAME
					},
					new CobolVar[] {
							$550$,
							$550$
					},
					new boolean[] {
							true,
							true
					}, null, false);
			// Rebinds the entry field so it shows the lengthened value, then refreshes the
			// preview.
			ScrFactory.getGUIEnviroment().modifyControl(SA_EF_DEBUG_CODE_PREFIX)
				.modifyUsing(SA_DEBUG_CODE_PREFIX,"NO_TABLE")
				.endModify();
			UPDATE_COMMAND();
		}
		return 0;
	}

	/**
	 * Shows the stored preview of the selected page in STATUS-COMMAND and swaps the Run button's
	 * hint to match that page.
	 */
	private final int TAB_TYPE_AFT_TABCHG_DIS()
			throws com.veltera.rts.GotoException {

		switch (NUM_PAG_TAB.toint()) {
		case 1:
			SA_COMMAND.moveTo(STATUS_COMMAND);
			ScrFactory.getGUIEnviroment().modifyControl(PB_RUN)
				.modifyProp("HINT",$529$)
				.endModify();
			break;
		case 2:
			RD_COMMAND.moveTo(STATUS_COMMAND);
			ScrFactory.getGUIEnviroment().modifyControl(PB_RUN)
				.modifyProp("HINT",$596$)
				.endModify();
			break;
		case 3:
			TH_COMMAND.moveTo(STATUS_COMMAND);
			ScrFactory.getGUIEnviroment().modifyControl(PB_RUN)
				.modifyProp("HINT",$597$)
				.endModify();
			break;
		}
		// The rebind runs for every page number, so an unknown page leaves the previous preview
		// showing.
		ScrFactory.getGUIEnviroment().modifyControl(EF_COMMAND)
			.modifyUsing(STATUS_COMMAND,"NO_TABLE")
			.endModify();

		return 0;
	}

	/**
	 * Picks a runtime configuration file with C$OPENSAVEBOX 2 and stores it in SA-CONFIG, which
	 * feeds both -c and -conly.
	 */
	private final int SA_PB_CONFIG_LINK_TO()
			throws com.veltera.rts.GotoException {

		OPNSAV_FILENAME.setSpace();
		OPNSAV_FLAGS.defaultInitialize();
		OPNSAV_DEFAULT_EXT.setSpace();
		OPNSAV_TITLE.setSpace();
		OPNSAV_FILTERS.setSpace();
		OPNSAV_DEFAULT_FILTER.defaultInitialize();
		OPNSAV_DEFAULT_DIR.setSpace();
		OPNSAV_BASENAME.setSpace();
		Factory.cp($247$.getMemory(),
				OPNSAV_TITLE.getMemory(),270,80);
		try {
			((CobolVar)com.veltera.rts.Factory.call("C$OPENSAVEBOX",null,new Object[]{
				$14$.byVal(),
				OPENSAVE_DATA.byRef(),
				}))
				.moveTo(OPENSAVE_STATUS);
		}
		catch (CallOverflowException ex) {throw new WrapperException (ex);}

		if (OPENSAVE_STATUS.theValue.lnUnscValue > $11$.theValue.lnUnscValue) {
			OPNSAV_FILENAME.moveTo(SA_CONFIG);
			ScrFactory.getGUIEnviroment().modifyControl(SA_EF_CONFIG)
				.modifyUsing(SA_CONFIG,"NO_TABLE")
				.endModify();
			UPDATE_COMMAND();
		}
		return 0;
	}

	private final int ENABLE_DISABLE_SA_CONFIG()
			throws com.veltera.rts.GotoException {

		// The configuration entry and its browse button are enabled when either -c or -conly is
		// checked, and disabled only when both are off.
		if (SA_CONLY.tolong() == $39$.theValue.lnUnscValue && SA_C.tolong() == $39$.theValue.lnUnscValue) {
			SA_E_CONFIG.setAllZero();
		}
		else {
			SA_E_CONFIG.set(1L);
		}
		ScrFactory.getGUIEnviroment().modifyControl(SA_PB_CONFIG)
			.modifyEnabled(SA_E_CONFIG)
			.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(SA_EF_CONFIG)
			.modifyEnabled(SA_E_CONFIG)
			.endModify();
		return 0;
	}

	private final int ENABLE_DISABLE_TH_CONFIG()
			throws com.veltera.rts.GotoException {

		// Only TH_EF_CONFIG follows the -c box; the thin-client page has no browse button for this
		// file.
		if (TH_C.tolong() == $39$.theValue.lnUnscValue) {
			TH_E_CONFIG.setAllZero();
		}
		else {
			TH_E_CONFIG.set(1L);
		}
		ScrFactory.getGUIEnviroment().modifyControl(TH_EF_CONFIG)
			.modifyEnabled(TH_E_CONFIG)
			.endModify();
		return 0;
	}

	private final int ENABLE_DISABLE_RD_CONFIG()
			throws com.veltera.rts.GotoException {

		if (RD_C.tolong() == $39$.theValue.lnUnscValue) {
			RD_E_CONFIG.setAllZero();
		}
		else {
			RD_E_CONFIG.set(1L);
		}
		ScrFactory.getGUIEnviroment().modifyControl(RD_PB_CONFIG)
			.modifyEnabled(RD_E_CONFIG)
			.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(RD_EF_CONFIG)
			.modifyEnabled(RD_E_CONFIG)
			.endModify();
		return 0;
	}

	/**
	 * Prepares what the window needs before IS_SCREEN_1_CREATE builds it: terminal check, defaults
	 * and environment, title, CONTROL-FONT and COMMAND-FONT, default radio values and the three
	 * previews.
	 */
	private final int SCREEN_1_BEF_CREATE()
			throws com.veltera.rts.GotoException {

		// 14 + 1 = 15, the start position MENU_COPY_COMMAND_LINK_TO uses when copying the preview.
		SIZE_PROMPT.set(14);
		SIZE_PROMPT.addToMe(1L);
		// Must precede RETREIVE_ENVRINMENT, which reads the SA-E-REMOTE flag that this check may
		// clear.
		TEST_EXECUTION_REQUIREMENTS();
		RETREIVE_ENVRINMENT();
		// Sets the gui.curr_bcolor runtime property to the $248$ value before any window exists.
		Factory.setEnv(
				new String[] {
						$598$.toString()
				},
				new String[] {
						$248$.toString()
				});
		// The title is the $599$ literal, the two-digit major version, " R" and only the second
		// digit of the minor version. Major 26 with minor "01" ends the title in "26 R1".
		ISL_TITLE.stringByte(
				new CobolVar[] {
						$599$,
						RUNTIME_MAJOR_VERSION,
						$600$,
						RUNTIME_MINOR_VERSION.sub(2,1)
				},
				new CobolVar[] {
						null,
						null,
						null,
						null
				},
				new boolean[] {
						false,
						false,
						false,
						false
				}, null, false);
		// Reads the isl.custom_font setting; blank means the look-and-feel label font is used
		// instead.
		CUSTOM_FONT.set(Factory.acceptFromEnv($601$.toString(),false));
		WFONT_DEVICE.defaultInitialize();
		WFONT_NAME.setSpace();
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
		if (CUSTOM_FONT.compareTo($550$) != 0) {
			// A value such as "MyFont-12" is split at its first "-" into "MyFont" and "12", which
			// become the face name and size.
			CUSTOM_FONT.unstringByte(
					new CobolVar[] {
							$602$
					},
					new boolean[] {
							false
					},
					new CobolVar[] {
							CUSTOM_FONT_NAME,
							CUSTOM_FONT_SIZE
					},
					new CobolVar[] {
							null,
							null
					},
					new NumericVar[] {
							null,
							null
					}, null, null, false);
			WFONT_DEVICE.defaultInitialize();
			WFONT_NAME.setSpace();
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
			CUSTOM_FONT_NAME.moveTo(WFONT_NAME);
			CUSTOM_FONT_SIZE.moveTo(WFONT_SIZE);
		}
		else {
			try {
				// J$GETFROMLAF 1 with "Label.font" fills WFONT-DATA from the current
				// look-and-feel's label font.
				RETURN_CODE.set(com.veltera.rts.Factory.call("J$GETFROMLAF",null,new Object[]{
					$13$.byVal(),
					$604$.byVal(),
					WFONT_DATA.byRef(),
					}));
			}
			catch (CallOverflowException ex) {throw new WrapperException (ex);}
			// Sizes below 9 are raised to 9, so a label font of size 8 becomes 9.
			if (WFONT_SIZE.tolong() < $31$.theValue.lnUnscValue) {
				WFONT_SIZE.set(9L);
			}
		}
		try {
			// Creates CONTROL-FONT from whichever descriptor was filled above; the window's cell
			// size and control font use it.
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$FONT",null,new Object[]{
				$239$.byVal(),
				CONTROL_FONT.byRef(),
				WFONT_DATA.byRef(),
				}));
		}
		catch (CallOverflowException ex) {throw new WrapperException (ex);}
		WFONT_DEVICE.defaultInitialize();
		WFONT_NAME.setSpace();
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
		$569$.moveTo(WFONT_DEVICE);
		// Command font: the $606$ face at size 10. If W$FONT does not return 1, FIXED-FONT is used
		// instead.
		Factory.cp($606$.getMemory(),
				WFONT_NAME.getMemory(),4,33);
		WFONT_SIZE.set(10L);
		try {
			((CobolVar)com.veltera.rts.Factory.call("W$FONT",null,new Object[]{
				$239$.byVal(),
				COMMAND_FONT.byRef(),
				WFONT_DATA.byRef(),
				}))
				.moveTo(RETURN_CODE);
		}
		catch (CallOverflowException ex) {throw new WrapperException (ex);}
		if (RETURN_CODE.tolong() != $13$.theValue.lnUnscValue) {
			FIXED_FONT.moveTo(COMMAND_FONT);
		}
		// Default choices: run a program on the SA page, the first radio in both thin-client
		// groups.
		SA_EXECUTION_TYPE.set(1L);
		TH_PGM_EXECUTION_TYPE.set(1L);
		TH_EXECUTION_TYPE.set(1L);
		WRK_ITEM0.set(0L);
		// Starts with the execute-program area of the thin-client page hidden, matching
		// TH-EXECUTION-TYPE 1 set just above.
		SCREEN_CLOSE();
		UPDATE_COMMAND_RD();
		UPDATE_COMMAND_TH();
		// The SA preview is built last because each builder overwrites STATUS-COMMAND, and page 1
		// is shown first.
		UPDATE_COMMAND_SA();
		return 0;
	}
	/**
	 * Seeds page fields from runtime settings read with acceptFromEnv and from CONFIG properties.
	 * Several values are copied into the matching fields of the other pages, so all three start
	 * alike.
	 */
	private final int LOAD_DEFUALT_FROM_ENVIRONMENT() throws GotoException {
		this.CONFIG = new RuntimeImpl();
		// Sets the key.decimal property to $609$ before the numeric debug.port value is read.
		Factory.setEnv(new String[] { ISL.$608$.toString() },
				new String[] { ISL.$609$.toString() });
		// The same debug.port value seeds both the remote-debugger port and the thin-client debug
		// port.
		this.RD_DEBUG_PORT.set(Factory.acceptFromEnv(ISL.$610$.toString(), false));
		this.TH_DEBUGPORT.set(Factory.acceptFromEnv(ISL.$610$.toString(), false));
		this.TH_HOSTNAME.set(Factory.acceptFromEnv(ISL.$611$.toString(), false));
		// copy the value into the fields of the other screens sharing this storage
		byte[] memory = this.TH_HOSTNAME.getMemory();
		// Offset 6567 is TH-HOSTNAME and 4325 is RD-IP-ADRESS, both 100 bytes of SCREEN-VALUE.
		System.arraycopy(memory, 6567, memory, 4325, 100);
		this.TH_TIMEOUT.set(Factory.acceptFromEnv(ISL.$612$.toString(), false));
		// conf.only takes priority: a non-blank value checks -conly. Only when it is blank is conf
		// read, checking -c. In both cases SA-E-CONFIG enables the entry and browse button.
		this.SA_CONFIG.set(Factory.acceptFromEnv(ISL.$613$.toString(), false));
		if (this.SA_CONFIG.compareTo(ISL.$550$) != 0) {
			this.SA_CONLY.set(1L);
			this.SA_E_CONFIG.set(1L);
		} else {
			this.SA_CONFIG.set(Factory.acceptFromEnv(ISL.$614$.toString(), false));
			if (this.SA_CONFIG.compareTo(ISL.$550$) != 0) {
				this.SA_C.set(1L);
				this.SA_E_CONFIG.set(1L);
			}
		}

		// remote.conf is tried first and remote_conf only when it is blank; a value found checks
		// -c on the thin-client page.
		this.TH_CONFIG.set(Factory.acceptFromEnv(ISL.$615$.toString(), false));
		if (this.TH_CONFIG.compareTo(ISL.$550$) == 0) {
			this.TH_CONFIG.set(Factory.acceptFromEnv(ISL.$616$.toString(), false));
		}

		if (this.TH_CONFIG.compareTo(ISL.$550$) != 0) {
			this.TH_C.set(1L);
			this.TH_E_CONFIG.set(1L);
		}

		// The same conf setting also seeds the thin-client local configuration and the
		// remote-debugger configuration, each checking its box when non-blank.
		this.TH_LOCAL_CONFIG.set(Factory.acceptFromEnv(ISL.$614$.toString(), false));
		if (this.TH_LOCAL_CONFIG.compareTo(ISL.$550$) != 0) {
			this.TH_LC.set(1L);
			this.TH_E_LCONFIG.set(1L);
		}

		this.RD_CONFIG.set(Factory.acceptFromEnv(ISL.$614$.toString(), false));
		if (this.RD_CONFIG.compareTo(ISL.$550$) != 0) {
			this.RD_C.set(1L);
			this.RD_E_CONFIG.set(1L);
		}

		this.TH_PORT.set(Factory.acceptFromEnv(ISL.$617$.toString(), false));
		// debug.code_prefix is tried first and debug_code_prefix only when the 1000 bytes at 2325
		// are still blank.
		this.SA_DEBUG_CODE_PREFIX.set(Factory.acceptFromEnv(ISL.$618$.toString(), false));
		if (Factory.cmp(this.SA_DEBUG_CODE_PREFIX.getMemory(), 2325, 1000, ISL.$550$.getMemory(), 0,
				ISL.$550$.length()) == 0) {
			this.SA_DEBUG_CODE_PREFIX.set(Factory.acceptFromEnv(ISL.$619$.toString(), false));
		}

		byte[] memory1 = this.SA_DEBUG_CODE_PREFIX.getMemory();
		// Copies the prefix to RD-DEBUG-CODE-PREFIX (offset 4430) and TH-DEBUG-CODE-PREFIX (offset
		// 6974), all three 1000 bytes.
		System.arraycopy(memory1, 2325, memory1, 4430, 1000);
		byte[] memory2 = this.SA_DEBUG_CODE_PREFIX.getMemory();
		System.arraycopy(memory2, 2325, memory2, 6974, 1000);

		// A true veltera.debug.remote_source property checks remote source on both the RD and TH
		// pages.
		if (this.CONFIG.getProperty("veltera.debug.remote_source", false)) {
			this.RD_REMOTE_SOURCE.set(1L);
			this.TH_REMOTE_SOURCE.set(1L);
		}

		this.SA_JAVA_OPTION.set(Factory.acceptFromEnv(ISL.$622$.toString(), false));
		byte[] memory3 = this.SA_JAVA_OPTION.getMemory();
		// Copies the standalone Java options (offset 3325) to TH-JAVA-OPTION (8743) and
		// RD-JAVA-OPTION (5431).
		System.arraycopy(memory3, 3325, memory3, 8743, 1000);
		byte[] memory4 = this.SA_JAVA_OPTION.getMemory();
		System.arraycopy(memory4, 3325, memory4, 5431, 1000);

		if (this.CONFIG.getProperty("veltera.isl.coverage", false)) {
			this.SA_COVERAGE.set(1L);
		}

		if (this.CONFIG.getProperty("veltera.isl.profiler", false)) {
			this.SA_PROFILER.set(1L);
		}

		// The updater box is checked and its file box enabled together, matching what
		// SA_CB_UPDATE_LINK_TO does on a click.
		if (this.CONFIG.getProperty("veltera.isl.sa_update", false)) {
			this.SA_UPDATE.set(1L);
			this.SA_E_UC.set(1L);
		}

		this.SA_PGM_ARGUMENT.set(Factory.acceptFromEnv(ISL.$626$.toString(), false));
		byte[] memory5 = this.SA_PGM_ARGUMENT.getMemory();
		// Program arguments and name are shared with the thin-client page: 2069 goes to 8487 and
		// 1045 goes to 7975, 256 bytes each.
		System.arraycopy(memory5, 2069, memory5, 8487, 256);
		this.SA_PGM_NAME.set(Factory.acceptFromEnv(ISL.$627$.toString(), false));
		byte[] memory6 = this.SA_PGM_NAME.getMemory();
		System.arraycopy(memory6, 1045, memory6, 7975, 256);
		this.SA_LAF.set(Factory.acceptFromEnv(ISL.$628$.toString(), false));

		String lafName;
		// The setting is upper-cased and trimmed, so "nimbus", "NIMBUS" and "--Nimbus" all match.
		// The matching --option text is written into SA-LAF, and anything else, including blank,
		// becomes "None".
		lafName = Factory.rtrim(Functions.upperCase(this.SA_LAF).toString());
		switch (lafName) {
		case "NIMBUS":
		case "--NIMBUS":

			Factory.cp(ISL.$583$.getMemory(), this.SA_LAF.getMemory(), 1, 20);
			break;
		case "MOTIF":
		case "--MOTIF":

			Factory.cp(ISL.$635$.getMemory(), this.SA_LAF.getMemory(), 1, 20);
			break;
		case "SYSTEM":
		case "--SYSTEM":

			Factory.cp(ISL.$580$.getMemory(), this.SA_LAF.getMemory(), 1, 20);
			break;
		case "FLATLAF":
		case "--FLATLAF":

			Factory.cp(ISL.$584$.getMemory(), this.SA_LAF.getMemory(), 1, 20);
			break;
		case "METAL":
		case "--METAL":

			Factory.cp(ISL.$581$.getMemory(), this.SA_LAF.getMemory(), 1, 20);
			break;
		case "GTK":
		case "--GTK":

			Factory.cp(ISL.$582$.getMemory(), this.SA_LAF.getMemory(), 1, 20);
			break;
		default:

			Factory.cp(ISL.$264$.getMemory(), this.SA_LAF.getMemory(), 1, 20);
			break;
		}

		byte[] memory7 = this.SA_LAF.getMemory();
		// Copies the 20-byte SA-LAF (offset 1) into TH-LAF (offset 6432).
		System.arraycopy(memory7, 1, memory7, 6432, 20);

		// A true execute_debug property checks debug on both pages and enables their code-prefix
		// fields.
		if (this.CONFIG.getProperty("veltera.isl.execute_debug", false)) {
			this.SA_DEBUG.set(1L);
			this.SA_E_DEBUG_CODE_PREFIX.set(1L);
			this.TH_DEBUG.set(1L);
			this.TH_E_DEBUG_CODE_PREFIX.set(1L);
		}

		if (this.CONFIG.getProperty("veltera.isl.nodisconnecterr", false)) {
			this.TH_NODISCONNECTERROR.set(1L);
		}

		if (this.CONFIG.getProperty("veltera.isl.noupdate", false)) {
			this.TH_NODISCONNECTERROR.set(1L);
		}

		// The updater configuration file is shared by both pages; a non-blank value checks both
		// updater boxes and enables the thin-client file entry.
		this.SA_UC_FILE.set(Factory.acceptFromEnv(ISL.$644$.toString(), false));
		this.SA_UC_FILE.moveTo(this.TH_UC_FILE);
		if (this.TH_UC_FILE.compareTo(ISL.$550$) != 0) {
			this.SA_UC.set(1L);
			this.TH_UC.set(1L);
			this.TH_E_EF_UC.set(1L);
			// SA-UC is 1 at this point, so the standalone file entry is enabled only when
			// SA-UPDATE was also set to 1 above.
			if (this.SA_UC.tolong() == this.SA_UPDATE.tolong()) {
				this.SA_E_EF_UC.set(1L);
			}
		}

		return 0;
	}

	private final int SCREEN_CLOSE() throws GotoException {
		// Hides the execute-program area and moves the Java options field to line $429$ (8.5).
		this.V_THIN_PROGRAM.setAllZero();
		ISL.$429$.moveTo(this.TH_JAVA_OPTION_LINE);
		Factory.cp(ISL.$238$.getMemory(), this.WIN_STATUS.getMemory(), 0);
		return 0;
	}

	private final int SCREEN_OPEN() throws GotoException {
		this.V_THIN_PROGRAM.set(1L);
		this.TH_JAVA_OPTION_LINE.set(23L);
		Factory.cp(ISL.$246$.getMemory(), this.WIN_STATUS.getMemory(), 0);
		return 0;
	}

	/**
	 * Checks the standalone page before a run. Each failure sets FILLER$2068 to 0, shows a message
	 * box titled $247$, and sets CONTROL-ID and ACCEPT-CONTROL. The per-type check runs first; the
	 * configuration and updater checks that follow run only while nothing has failed.
	 */
	private final int CRT_STAND_ALONE() throws GotoException {
		this.FILLER$2068.set(1L);
		switch (this.SA_EXECUTION_TYPE.toint()) {

		case 1:

			// A name counts as missing when its 256 bytes at 1045 are all spaces; other types (4,
			// 6, 7, 8) need no name.
			if (Factory.cmp(this.SA_PGM_NAME.getMemory(), 1045, 256, ISL.$550$.getMemory(), 0, ISL.$550$.length()) == 0) {
				this.FILLER$2068.set(0L);
				ScrFactory.getGUIMessageBox().setText("Specify the program name")
						.setTitle(ISL.$247$).setIcon(ISL.$15$)
						.setAcceptTimeout(null).isCp(false).show(null);
				this.CONTROL_ID.set(107L);
				this.ACCEPT_CONTROL.set(4L);
			}

			break;
		case 2:

			if (Factory.cmp(this.SA_UTILITY_NAME.getMemory(), 1301, 256, ISL.$550$.getMemory(), 0,
					ISL.$550$.length()) == 0) {
				this.FILLER$2068.set(0L);
				ScrFactory.getGUIMessageBox().setText("Specify the utility name")
						.setTitle(ISL.$247$).setIcon(ISL.$15$)
						.setAcceptTimeout(null).isCp(false).show(null);
				this.CONTROL_ID.set(107L);
				this.ACCEPT_CONTROL.set(4L);
			}

			break;
		case 3:

			if (Factory.cmp(this.SA_INFO_PGM_NAME.getMemory(), 1557, 256, ISL.$550$.getMemory(), 0,
					ISL.$550$.length()) == 0) {
				this.FILLER$2068.set(0L);
				ScrFactory.getGUIMessageBox().setText("Specify the program name")
						.setTitle(ISL.$247$).setIcon(ISL.$15$)
						.setAcceptTimeout(null).isCp(false).show(null);
				this.CONTROL_ID.set(110L);
				this.ACCEPT_CONTROL.set(4L);
			}

			break;
		case 5:

			if (Factory.cmp(this.SA_JOE_SCRIPT.getMemory(), 1813, 256, ISL.$550$.getMemory(), 0, ISL.$550$.length()) == 0) {
				this.FILLER$2068.set(0L);
				ScrFactory.getGUIMessageBox().setText("Specify the script name")
						.setTitle(ISL.$247$).setIcon(ISL.$15$)
						.setAcceptTimeout(null).isCp(false).show(null);
				this.CONTROL_ID.set(114L);
				this.ACCEPT_CONTROL.set(4L);
			}

			break;
		default:
			break;
		}

		// -c or -conly with an empty SA-CONFIG fails; CONTROL-ID 106 is SA_EF_CONFIG's id.
		if ((this.SA_C.tolong() == ISL.$13$.theValue.lnUnscValue || this.SA_CONLY.tolong() == ISL.$13$.theValue.lnUnscValue)
				&& this.SA_CONFIG.compareTo(ISL.$550$) == 0
				&& this.FILLER$2068.tolong() == ISL.$13$.theValue.lnUnscValue) {
			this.FILLER$2068.set(0L);
			ScrFactory.getGUIMessageBox().setText("Specify the properties file").setTitle(ISL.$247$).setIcon(ISL.$15$)
					.setAcceptTimeout(null).isCp(false).show(null);
			this.CONTROL_ID.set(106L);
			this.ACCEPT_CONTROL.set(4L);
		}

		// The updater file is required only while its box is enabled (SA-E-UC 1, set when -update
		// is checked) and checked.
		if (this.SA_E_UC.theValue.lnUnscValue == ISL.$13$.theValue.lnUnscValue
				&& this.SA_UC.tolong() == ISL.$13$.theValue.lnUnscValue
				&& this.SA_UC_FILE.compareTo(ISL.$550$) == 0
				&& this.FILLER$2068.tolong() == ISL.$13$.theValue.lnUnscValue) {
			this.FILLER$2068.set(0L);
			ScrFactory.getGUIMessageBox().setText("Specify the Updater properties file").setTitle(ISL.$247$).setIcon(ISL.$15$)
					.setAcceptTimeout(null).isCp(false).show(null);
			this.CONTROL_ID.set(108L);
			this.ACCEPT_CONTROL.set(4L);
		}

		return 0;
	}

	/**
	 * Checks the remote-debugger page: a checked -c needs a file name, then the host name must not
	 * be blank.
	 */
	private final int CRT_REMOTE_DEBUGGER_CLIENT() throws GotoException {
		this.FILLER$2068.set(1L);
		if (this.RD_C.tolong() == ISL.$13$.theValue.lnUnscValue && this.RD_CONFIG.compareTo(ISL.$550$) == 0) {
			this.FILLER$2068.set(0L);
			ScrFactory.getGUIMessageBox().setText("Specify the properties file").setTitle(ISL.$247$).setIcon(ISL.$15$)
					.setAcceptTimeout(null).isCp(false).show(null);
			this.CONTROL_ID.set(201L);
			this.ACCEPT_CONTROL.set(4L);
		}

		if (Factory.cmp(this.RD_IP_ADRESS.getMemory(), 4325, 100, ISL.$550$.getMemory(), 0, ISL.$550$.length()) == 0
				&& this.FILLER$2068.tolong() == ISL.$13$.theValue.lnUnscValue) {
			this.FILLER$2068.set(0L);
			ScrFactory.getGUIMessageBox().setText("Specify the hostname").setTitle(ISL.$247$).setIcon(ISL.$15$)
					.setAcceptTimeout(null).isCp(false).show(null);
			this.CONTROL_ID.set(202L);
			this.ACCEPT_CONTROL.set(4L);
		}

		return 0;
	}

	/**
	 * Checks the thin-client page: an updater file when its box is checked, and for the
	 * execute-program choice the program name, configuration files and utility name that the
	 * chosen program or utility type needs.
	 */
	private final int CRT_THIN_CLIENT() throws GotoException {
		this.FILLER$2068.set(1L);
		// CONTROL-ID 301 is TH_EF_UC's id.
		if (this.TH_UC.tolong() == ISL.$13$.theValue.lnUnscValue && this.TH_UC_FILE
				.compareTo(ISL.$550$) == 0 && this.FILLER$2068.tolong() == ISL.$13$.theValue.lnUnscValue) {
			this.FILLER$2068.set(0L);
			ScrFactory.getGUIMessageBox().setText("Specify the Updater properties file").setTitle(ISL.$247$).setIcon(ISL.$15$)
					.setAcceptTimeout(null).isCp(false).show(null);
			this.CONTROL_ID.set(301L);
			this.ACCEPT_CONTROL.set(4L);
		}

		if (this.TH_EXECUTION_TYPE.tolong() == ISL.$15$.theValue.lnUnscValue) {
			if (Factory.cmp(this.TH_PGM_NAME.getMemory(), 7975, 256, ISL.$550$.getMemory(), 0, ISL.$550$.length()) == 0
					&& this.TH_PGM_EXECUTION_TYPE.tolong() == ISL.$13$.theValue.lnUnscValue) {
				this.FILLER$2068.set(0L);
				ScrFactory.getGUIMessageBox().setText("Specify the program name").setTitle(ISL.$247$).setIcon(ISL.$15$)
						.setAcceptTimeout(null).isCp(false).show(null);
				this.CONTROL_ID.set(302L);
				this.ACCEPT_CONTROL.set(4L);
			}

			if (this.TH_C.tolong() == ISL.$13$.theValue.lnUnscValue && this.TH_CONFIG.compareTo(ISL.$550$) == 0
					&& this.TH_PGM_EXECUTION_TYPE.tolong() == ISL.$13$.theValue.lnUnscValue
					&& this.FILLER$2068.tolong() == ISL.$13$.theValue.lnUnscValue) {
				this.FILLER$2068.set(0L);
				ScrFactory.getGUIMessageBox().setText("Specify the properties file").setTitle(ISL.$247$).setIcon(ISL.$15$)
						.setAcceptTimeout(null).isCp(false).show(null);
				this.CONTROL_ID.set(303L);
				this.ACCEPT_CONTROL.set(4L);
			}

			if (this.TH_LC.tolong() == ISL.$13$.theValue.lnUnscValue && this.TH_LOCAL_CONFIG
					.compareTo(ISL.$550$) == 0 && this.TH_PGM_EXECUTION_TYPE.tolong() == ISL.$13$.theValue.lnUnscValue
					&& this.FILLER$2068.tolong() == ISL.$13$.theValue.lnUnscValue) {
				this.FILLER$2068.set(0L);
				ScrFactory.getGUIMessageBox().setText("Specify the local properties file").setTitle(ISL.$247$).setIcon(ISL.$15$)
						.setAcceptTimeout(null).isCp(false).show(null);
				this.CONTROL_ID.set(303L);
				this.ACCEPT_CONTROL.set(4L);
			}

			if (Factory.cmp(this.TH_UTILITY_NAME.getMemory(), 8231, 256, ISL.$550$.getMemory(), 0,
					ISL.$550$.length()) == 0
					&& this.TH_PGM_EXECUTION_TYPE.tolong() == ISL.$14$.theValue.lnUnscValue) {
				this.FILLER$2068.set(0L);
				ScrFactory.getGUIMessageBox().setText("Specify the utility name").setTitle(ISL.$247$).setIcon(ISL.$15$)
						.setAcceptTimeout(null).isCp(false).show(null);
				this.CONTROL_ID.set(302L);
				this.ACCEPT_CONTROL.set(4L);
			}
		}

		return 0;
	}
    

/**
 * Fills EL-PARAMETER for a standalone run in this order: JVM options (debug code prefix, debugger
 * options, Java options), the launcher class $653$, -d and Java options when debugging, the
 * look-and-feel, -c or -conly with the file, -t, -time, the type-specific options and the
 * arguments. For program PROG1 with nothing else set, the table holds the class name and PROG1.
 */
private final int RUN_STAND_ALONE() throws GotoException {
        int[] wk$0 = new int[1];
	   
        // Clears the previous run's table; IDX restarts at 0 and is incremented before each store,
        // so the first entry is 1.
        EL_PARAMETER.dynInitialize(null);
        IDX.setAllZero();
        // The code prefix property is passed only for a program run with the prefix field enabled
        // and non-blank; the entry is $652$ followed by the prefix cut at its first space.
        if (Factory.cmp(SA_DEBUG_CODE_PREFIX.getMemory(),
                        2325,1000, $550$.getMemory(),0,$550$.length()) != 0 &&
            SA_E_DEBUG_CODE_PREFIX.theValue.lnUnscValue == $13$.theValue.lnUnscValue &&
            SA_EXECUTION_TYPE.tolong() == $13$.theValue.lnUnscValue) {
            IDX.addToMe(1L);
            // Entries written before the class name are prepared at IDX with atNC and
            // atDefaultInitialize before being filled.
            wk$0[0] = (int)(IDX.theValue.lnUnscValue);
            (EL_PARAMETER).atNC(wk$0);
            (EL_PARAMETER).atDefaultInitialize(wk$0[0]);
            (EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)).stringByte(new CobolVar[]{ $652$, SA_DEBUG_CODE_PREFIX }, new CobolVar[]{ null, $550$ }, new boolean[]{ false, true }, null, false);
        }
        // Debugger options are passed only when debug is checked for a program run; "-J-" and
        // "-j-" become "-" first, so "-J-Xmx1g" is passed as "-Xmx1g".
        if (Factory.cmp(SA_DEB_JAVA_OPTION.getMemory(),
                        39,1000, $550$.getMemory(),0,$550$.length()) != 0 &&
            SA_DEBUG.tolong() == $13$.theValue.lnUnscValue &&
            SA_EXECUTION_TYPE.tolong() == $13$.theValue.lnUnscValue) {
            IDX.addToMe(1L);
            System.arraycopy(SA_DEB_JAVA_OPTION.getMemory(), 39,  NORM_JAVA_OPTION.getMemory(), 0,1000);
            
            NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITHOUT_J();
            wk$0[0] = (int)(IDX.theValue.lnUnscValue);
            (EL_PARAMETER).atNC(wk$0);
            (EL_PARAMETER).atDefaultInitialize(wk$0[0]);
            NORM_JAVA_OPTION.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        // Plain Java options go before the class for a program run only without debug, and for a
        // utility run always; other types pass none.
        if (Factory.cmp(SA_JAVA_OPTION.getMemory(),
                        3325,1000, $550$.getMemory(),0,$550$.length()) != 0 &&
            SA_DEBUG.tolong() == $39$.theValue.lnUnscValue &&
            SA_EXECUTION_TYPE.tolong() == $13$.theValue.lnUnscValue) {
            IDX.addToMe(1L);
            System.arraycopy(SA_JAVA_OPTION.getMemory(), 3325,  NORM_JAVA_OPTION.getMemory(), 0,1000);
            
            NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITHOUT_J();
            wk$0[0] = (int)(IDX.theValue.lnUnscValue);
            (EL_PARAMETER).atNC(wk$0);
            (EL_PARAMETER).atDefaultInitialize(wk$0[0]);
            NORM_JAVA_OPTION.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        if (Factory.cmp(SA_JAVA_OPTION.getMemory(),
                        3325,1000, $550$.getMemory(),0,$550$.length()) != 0 &&
            SA_EXECUTION_TYPE.tolong() == $14$.theValue.lnUnscValue) {
            IDX.addToMe(1L);
            System.arraycopy(SA_JAVA_OPTION.getMemory(), 3325,  NORM_JAVA_OPTION.getMemory(), 0,1000);
            
            NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITHOUT_J();
            wk$0[0] = (int)(IDX.theValue.lnUnscValue);
            (EL_PARAMETER).atNC(wk$0);
            (EL_PARAMETER).atDefaultInitialize(wk$0[0]);
            NORM_JAVA_OPTION.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        // The launcher class always follows the JVM options, so everything after it is read by
        // that class rather than by the JVM.
        IDX.addToMe(1L);
        $653$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        if (SA_DEBUG.tolong() == $13$.theValue.lnUnscValue &&
            SA_EXECUTION_TYPE.tolong() == $13$.theValue.lnUnscValue) {
            IDX.addToMe(1L);
            $338$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        // With debug on, the Java options follow -d after the class instead of preceding it.
        if (Factory.cmp(SA_JAVA_OPTION.getMemory(),
                        3325,1000, $550$.getMemory(),0,$550$.length()) != 0 &&
            SA_DEBUG.tolong() == $13$.theValue.lnUnscValue &&
            SA_EXECUTION_TYPE.tolong() == $13$.theValue.lnUnscValue) {
            IDX.addToMe(1L);
            System.arraycopy(SA_JAVA_OPTION.getMemory(), 3325,  NORM_JAVA_OPTION.getMemory(), 0,1000);
            
            NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITHOUT_J();
            wk$0[0] = (int)(IDX.theValue.lnUnscValue);
            (EL_PARAMETER).atNC(wk$0);
            (EL_PARAMETER).atDefaultInitialize(wk$0[0]);
            NORM_JAVA_OPTION.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        // The look-and-feel is passed only when it is not "None"; the FlatLaf type follows only
        // when SA-LAF holds $584$.
        if (Factory.cmp(SA_LAF.getMemory(),1,20, $264$.getMemory(),0,$264$.length()) != 0) {
            IDX.addToMe(1L);
            SA_LAF.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        if (Factory.cmp(SA_LAF.getMemory(),1,20, $584$.getMemory(),0,$584$.length())==0) {
            IDX.addToMe(1L);
            SA_FLATLAF_TYPE.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        // -c and -conly each add two entries, the option and SA-CONFIG; both share the same file
        // field.
        if (SA_C.tolong() == $13$.theValue.lnUnscValue) {
            IDX.addToMe(1L);
            $323$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
            IDX.addToMe(1L);
            SA_CONFIG.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        if (SA_CONLY.tolong() == $13$.theValue.lnUnscValue) {
            IDX.addToMe(1L);
            $327$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
            IDX.addToMe(1L);
            SA_CONFIG.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        if (SA_TERMINAL.tolong() == $13$.theValue.lnUnscValue) {
            IDX.addToMe(1L);
            $307$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        if (SA_TIME.tolong() == $13$.theValue.lnUnscValue) {
            IDX.addToMe(1L);
            $320$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        // Type 1 adds the program name alone; 2, 3 and 5 add an option followed by its name; 4, 6,
        // 7 and 8 add one option each.
        switch ((int)SA_EXECUTION_TYPE.toint()) {
        case 1: {
            IDX.addToMe(1L);
            SA_PGM_NAME.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
            break;
        case 2: {
            IDX.addToMe(1L);
            $654$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
            IDX.addToMe(1L);
            SA_UTILITY_NAME.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
            break;
        case 3: {
            IDX.addToMe(1L);
            $474$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
            IDX.addToMe(1L);
            SA_INFO_PGM_NAME.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
            break;
        case 4: {
            IDX.addToMe(1L);
            $374$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
            break;
        case 5: {
            IDX.addToMe(1L);
            $382$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
            IDX.addToMe(1L);
            SA_JOE_SCRIPT.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
            break;
        case 6: {
            IDX.addToMe(1L);
            $376$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
            break;
        case 7: {
            IDX.addToMe(1L);
            $389$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
            break;
        case 8: {
            IDX.addToMe(1L);
            $379$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
            break;
        }
        // Non-blank arguments are passed as one entry, whatever the execution type.
        if (Factory.cmp(SA_PGM_ARGUMENT.getMemory(),
                        2069,256, $550$.getMemory(),0,$550$.length()) != 0) {
            IDX.addToMe(1L);
            SA_PGM_ARGUMENT.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        EXECUTE_RUNTIME();
        return 0;
    }

    /**
     * Fills EL-PARAMETER for the remote debugger: code prefix property, remote-source property,
     * Java options, the launcher class, -c with the file when checked, -d, -r, the host when
     * non-blank and the port when not zero.
     */
    private final int RUN_REMOTE_DEBUGGER() throws GotoException {
        int[] wk$0 = new int[1];
	   
        EL_PARAMETER.dynInitialize(null);
        IDX.setAllZero();
        if (Factory.cmp(RD_DEBUG_CODE_PREFIX.getMemory(),
                        4430,1000, $550$.getMemory(),0,$550$.length()) != 0) {
            IDX.addToMe(1L);
            wk$0[0] = (int)(IDX.theValue.lnUnscValue);
            (EL_PARAMETER).atNC(wk$0);
            (EL_PARAMETER).atDefaultInitialize(wk$0[0]);
            (EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)).stringByte(new CobolVar[]{ $652$, RD_DEBUG_CODE_PREFIX }, new CobolVar[]{ null, $550$ }, new boolean[]{ false, true }, null, false);
        }
        if (RD_REMOTE_SOURCE.tolong() == $13$.theValue.lnUnscValue) {
            IDX.addToMe(1L);
            wk$0[0] = (int)(IDX.theValue.lnUnscValue);
            (EL_PARAMETER).atNC(wk$0);
            (EL_PARAMETER).atDefaultInitialize(wk$0[0]);
            $655$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        if (Factory.cmp(RD_JAVA_OPTION.getMemory(),
                        5431,1000, $550$.getMemory(),0,$550$.length()) != 0) {
            IDX.addToMe(1L);
            System.arraycopy(RD_JAVA_OPTION.getMemory(), 5431,  NORM_JAVA_OPTION.getMemory(), 0,1000);
            
            NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITHOUT_J();
            wk$0[0] = (int)(IDX.theValue.lnUnscValue);
            (EL_PARAMETER).atNC(wk$0);
            (EL_PARAMETER).atDefaultInitialize(wk$0[0]);
            NORM_JAVA_OPTION.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        IDX.addToMe(1L);
        $653$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        if (RD_C.tolong() == $13$.theValue.lnUnscValue) {
            IDX.addToMe(1L);
            $323$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
            IDX.addToMe(1L);
            RD_CONFIG.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        // -d and -r are always passed, so the launcher class always starts in remote debug mode.
        IDX.addToMe(1L);
        $338$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        IDX.addToMe(1L);
        $656$.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        if (Factory.cmp(RD_IP_ADRESS.getMemory(),
                        4325,100, $550$.getMemory(),0,$550$.length()) != 0) {
            IDX.addToMe(1L);
            RD_IP_ADRESS.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        if (RD_DEBUG_PORT.tolong() != $39$.theValue.lnUnscValue) {
            IDX.addToMe(1L);
            RD_DEBUG_PORT.moveTo((EL_PARAMETER).at((int)(IDX.theValue.lnUnscValue)));
        }
        EXECUTE_RUNTIME();
        return 0;
    }

	/*
	 * Launch ISC client
	 */
	private final int RUN_THIN_CLIENT() throws GotoException {
		// Fills EL-PARAMETER for the thin client: Java options, then the debug properties for an
		// execute-program run, the client class $657$, look-and-feel options, connection options
		// each as option plus value, and finally the options of the chosen TH-EXECUTION-TYPE.
		EL_PARAMETER.dynInitialize(null);
		IDX.setAllZero();
		if( Factory.cmp(TH_JAVA_OPTION.getMemory(),8743,1000,$550$.getMemory(),0,$550$.length()) != 0 ) {
			/*
			 * convert OPTION
			 */
			IDX.addToMe(1);
			System.arraycopy(TH_JAVA_OPTION.getMemory(),8743,NORM_JAVA_OPTION.getMemory(),0,1000);
			NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITHOUT_J();
			int[] pos;
			pos = new int[1];
			pos[0]=(int)IDX.theValue.lnUnscValue;
			EL_PARAMETER.atNC(pos);
			EL_PARAMETER.atDefaultInitialize(pos[0]);
			NORM_JAVA_OPTION.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
		}
		// The debug properties apply only to execute-program (3) with the program type and the
		// code-prefix controls enabled.
		if( TH_EXECUTION_TYPE.tolong() == $15$.theValue.lnUnscValue ) {
			if( Factory.cmp(TH_DEBUG_CODE_PREFIX.getMemory(),6974,1000,$550$.getMemory(),0,$550$.length()) != 0 
			 && TH_E_DEBUG_CODE_PREFIX.theValue.lnUnscValue == $13$.theValue.lnUnscValue 
			 && TH_PGM_EXECUTION_TYPE.tolong() == $13$.theValue.lnUnscValue ) {
				IDX.addToMe(1);
				int[] pos;
				pos = new int[1];
				pos[0]=(int)IDX.theValue.lnUnscValue;
				EL_PARAMETER.atNC(pos);
				EL_PARAMETER.atDefaultInitialize(pos[0]);
				EL_PARAMETER.at((int)IDX.theValue.lnUnscValue).stringByte(new CobolVar [] {$652$,TH_DEBUG_CODE_PREFIX,},new CobolVar [] {null,$550$,},new boolean [] {false,true,},null,false);
			}
			if( TH_REMOTE_SOURCE.tolong() == $13$.theValue.lnUnscValue 
			 && TH_E_DEBUG_CODE_PREFIX.theValue.lnUnscValue == $13$.theValue.lnUnscValue 
			 && TH_PGM_EXECUTION_TYPE.tolong() == $13$.theValue.lnUnscValue ) {
				IDX.addToMe(1);
				int[] pos;
				pos = new int[1];
				pos[0]=(int)IDX.theValue.lnUnscValue;
				EL_PARAMETER.atNC(pos);
				EL_PARAMETER.atDefaultInitialize(pos[0]);
				$655$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			}
		}
		/*
		 * Store client class
		 */
		IDX.addToMe(1);
		// Everything before the client class is read by the JVM; everything after it by the
		// client.
		$657$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
		/*
		 * Store LAF selected
		 */
		if( Factory.cmp(TH_LAF.getMemory(),6432,20,$264$.getMemory(),0,$264$.length()) != 0 ) {
			IDX.addToMe(1);
			TH_LAF.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
		}
		/*
		 * Set FlatLaF type if needed
		 */
		if( Factory.cmp(TH_LAF.getMemory(),6432,20,$584$.getMemory(),0,$584$.length()) == 0 ) {
			IDX.addToMe(1);
			TH_FLATLAF_TYPE.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
		}
		/*
		 * Set Nodisconnecterr on
		 */
		if( TH_NODISCONNECTERROR.tolong() != $39$.theValue.lnUnscValue ) {
			IDX.addToMe(1);
			$658$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
		}
		/*
		 * Set Noupdate on
		 */
		if( TH_NOUPDATE.tolong() != $39$.theValue.lnUnscValue ) {
			IDX.addToMe(1);
			$659$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
		}
		/*
		 * Store port selected
		 */
		if( Factory.cmp(TH_PORT.getMemory(),6467,100,$550$.getMemory(),0,$550$.length()) != 0 ) {
			// Option literals such as "-port " end in a space; EXECUTE_RUNTIME trims every entry
			// with C$TRIM, so the space is dropped before the process starts.
			IDX.addToMe(1);
			$660$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			IDX.addToMe(1);
			TH_PORT.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
		}
		/*
		 * Store Host selected
		 */
		if( Factory.cmp(TH_HOSTNAME.getMemory(),6567,100,$550$.getMemory(),0,$550$.length()) != 0 ) {
			IDX.addToMe(1);
			$661$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			IDX.addToMe(1);
			TH_HOSTNAME.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
		}
		/*
		 * Store Timeout value
		 */
		if( Factory.cmp(TH_TIMEOUT.getMemory(),6667,100,$550$.getMemory(),0,$550$.length()) != 0 ) {
			IDX.addToMe(1);
			$662$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			IDX.addToMe(1);
			TH_TIMEOUT.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
		}
		/*
		 * Store User selected
		 */
		if( Factory.cmp(TH_USER.getMemory(),6770,100,$550$.getMemory(),0,$550$.length()) != 0 ) {
			IDX.addToMe(1);
			$663$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			IDX.addToMe(1);
			TH_USER.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
		}
		/*
		 * Store Password selected
		 */
		if( Factory.cmp(TH_PASSWORD.getMemory(),6870,100,$550$.getMemory(),0,$550$.length()) != 0 ) {
			IDX.addToMe(1);
			$664$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			IDX.addToMe(1);
			TH_PASSWORD.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
		}
		// For execute-program, configuration files, debug and the program name apply only to the
		// program type (1), the -utility pair only to the utility type (2), and the arguments to
		// both.
		switch( TH_EXECUTION_TYPE.toint() ) {
		case 1:
			/*
			 * PANEL
			 */
			IDX.addToMe(1);
			$468$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			break;
		case 2:
			/*
			 * CONFIGURATION
			 */
			IDX.addToMe(1);
			$470$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			break;
		case 3:
			/*
			 * EXECUTE PROGRAM
			 */
			/*
			 * server configuration file
			 */
			if( TH_C.tolong() == $13$.theValue.lnUnscValue 
			 && TH_PGM_EXECUTION_TYPE.tolong() == $13$.theValue.lnUnscValue ) {
				IDX.addToMe(1);
				$323$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
				IDX.addToMe(1);
				TH_CONFIG.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			}
			/*
			 * local configuration file
			 */
			if( TH_LC.tolong() == $13$.theValue.lnUnscValue 
			 && TH_PGM_EXECUTION_TYPE.tolong() == $13$.theValue.lnUnscValue ) {
				IDX.addToMe(1);
				$488$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
				IDX.addToMe(1);
				TH_LOCAL_CONFIG.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			}
			/*
			 * debug
			 */
			if( TH_DEBUG.tolong() == $13$.theValue.lnUnscValue 
			 && TH_PGM_EXECUTION_TYPE.tolong() == $13$.theValue.lnUnscValue ) {
				IDX.addToMe(1);
				$338$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
				/*
				 * debug program port 
				 */
				if( TH_DEBUGPORT.tolong() != $39$.theValue.lnUnscValue ) {
					IDX.addToMe(1);
					$505$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
					IDX.addToMe(1);
					TH_DEBUGPORT.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
				}
			}
			/*
			 * store program name
			 */
			if( TH_PGM_EXECUTION_TYPE.tolong() == $13$.theValue.lnUnscValue ) {
				IDX.addToMe(1);
				TH_PGM_NAME.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			}
			/*
			 * store utility name
			 */
			if( TH_PGM_EXECUTION_TYPE.tolong() == $14$.theValue.lnUnscValue ) {
				IDX.addToMe(1);
				$654$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
				IDX.addToMe(1);
				TH_UTILITY_NAME.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			}
			/*
			 * arguments of program
			 */
			if( Factory.cmp(TH_PGM_ARGUMENT.getMemory(),8487,256,$550$.getMemory(),0,$550$.length()) != 0 ) {
				IDX.addToMe(1);
				TH_PGM_ARGUMENT.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			}
			break;
		case 4:
			/*
			 * Info
			 */
			IDX.addToMe(1);
			$474$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			break;
		case 5:
			/*
			 * Version
			 */
			IDX.addToMe(1);
			$376$.moveTo(EL_PARAMETER.at((int)IDX.theValue.lnUnscValue));
			break;
		}
		EXECUTE_RUNTIME();
		return 0;
	}

	private final int EXECUTE_RUNTIME() throws GotoException {
		// Array size is the entry count plus 3: with two entries the array holds java, -cp, the
		// class path and the two entries, 5 in all.
		JAVA_PARAMETER_NUM.set(MY_PARAMETER_NUM.num().add($15$.num()),false,false);
		IS_PARAMETER = new String[JAVA_PARAMETER_NUM.toint()];
		/*
		 * Add java exec and classpath options
		 */
		IS_PARAMETER[0]=$665$.toString();
		IS_PARAMETER[1]=$666$.toString();
		IS_PARAMETER[2]=CLASSPATH.toString();
		/*
		 * Trim and add options in java command line
		 */
		$13$.moveTo(IDX);
		// Each entry is trimmed through COMO-PARAMETER and stored at IDX + 2, so entry 1 lands at
		// index 3, right after the class path.
		while( IDX.theValue.lnUnscValue <= MY_PARAMETER_NUM.tolong() ) {
			EL_PARAMETER.at((int)IDX.theValue.lnUnscValue).moveTo(COMO_PARAMETER);
			try {
				RETURN_CODE.set(Factory.call("C$TRIM",null,new CobolVar []{COMO_PARAMETER.byRef(),}));
			} catch( CallOverflowException e ) {
				throw new WrapperException(e);
			}
			IS_PARAMETER[(int)(IDX.theValue.lnUnscValue+$14$.theValue.lnUnscValue)] = COMO_PARAMETER.toString();
			IDX.addToMe(1);
		}
		/*
		 * Run ISC client
		 */
		try {
			// Starts the child with the built argument array; an IOException skips the rest and
			// shows its text in a message box.
			MYPROCESS = Runtime.getRuntime().exec(IS_PARAMETER);
			BUF_STDOUT = new BufferedReader(new InputStreamReader(MYPROCESS.getInputStream()));
			// Clears the console before any output of the new process is added.
			ScrFactory.getGUIEnviroment().modifyControl(LIST_CONSOLE).modifyProp("RESET-LIST",$13$).endModify();
			/*
			 * Run stderr on the background
			 */
			new Monitor(null,Factory.getCurrentMonitor()){
				// caller and callArgs are captured in the instance initializer, which runs on the
				// launching thread, so the new thread can push the same call context before
				// running P_SYSERR.
				final Object caller;
				final Object[] callArgs;
				{
					Object o = Factory.getd(true).getTdd().activeCalls.peekCall();
					caller = o instanceof EntryPoint ? ((EntryPoint) o).getCall() : o;
					callArgs = Factory.peekCallParams();
				}
				@Override
				public void launch() {
					FactoryData ifd;
					try {
						// A new monitor, call stack is changed
						Factory.activeCallsPush(caller, callArgs);
						ISL.this.P_SYSERR();
						Factory.activeCallsPop();
						// After the stderr reader ends, removes all calls recorded for this thread
						// when its FactoryData exists and holds a recursive-call list.
						if ((ifd=(FactoryData)VelteraSystem.getIfExists(
								FactoryData.class,
								Thread.currentThread())) != null
								&& ifd.recurCallList != null) {
							// Thread ended:
							// Remove all call stack
							Factory.removeAllCalls(ifd);
						}
					} catch (StopRunException e) {
					} catch(Throwable e) {
						// A STOP RUN on this thread is ignored; any other failure is shown in an
						// error box without stopping the launcher.
						ErrorBox.show(e) ;
					}
				}
			}.start();
			/*
			 * Display stdout on the list control
			 */
			STDOUT_LINE = BUF_STDOUT.readLine();
			// Reads until the child closes its standard output, so this section, and the accept
			// loop that called it, does not return before then; each line is appended to
			// LIST_CONSOLE.
			while( STDOUT_LINE != null ) {
				STDOUT_LINE_X.set(STDOUT_LINE.toString());
				ScrFactory.getGUIEnviroment().modifyControl(LIST_CONSOLE).modifyProp("ITEM-TO-ADD",STDOUT_LINE_X).endModify();
				STDOUT_LINE = BUF_STDOUT.readLine();
			}
		} catch( IOException e ) {
			EXCEPTION_OBJECT = e;
			ScrFactory.getGUIMessageBox().setText(""+e).setTitle($247$).setIcon($15$).setAcceptTimeout(null).isCp(false).show(null);
		}
		return 0;
	}

	/**
	 * Runs on the Monitor thread: reads the child's error stream line by line until end of stream
	 * and adds each line to LIST_CONSOLE with foreground colour $263$, so error lines stand apart
	 * from output lines. An IOException ends the loop with only EXCEPTION-OBJECT set.
	 */
	private final int P_SYSERR() throws GotoException {
		try {
			BUF_STDERR = new BufferedReader(new InputStreamReader(MYPROCESS.getErrorStream()));
			STDERR_LINE = BUF_STDERR.readLine();
			while( STDERR_LINE != null ) {
				STDERR_LINE_X.set(STDERR_LINE.toString());
				ScrFactory.getGUIEnviroment().modifyControl(LIST_CONSOLE).modifyProp("ITEM-TO-ADD",STDERR_LINE_X).modifyProp("ITEM-FOREGROUND-COLOR",$263$).endModify();
				STDERR_LINE = BUF_STDERR.readLine();
			}
		} catch( IOException e ) {
			EXCEPTION_OBJECT = e;
		}
		return 0;
	}

	/**
	 * Picks the thin-client local configuration file with C$OPENSAVEBOX 2, stores it in
	 * TH-LOCAL-CONFIG and refreshes TH_EF_LCONFIG and the preview.
	 */
	private final int TH_PB_LCONFIG_LINK_TO() throws GotoException {
		OPNSAV_FILENAME.setSpace();
		OPNSAV_FLAGS.defaultInitialize();
		OPNSAV_DEFAULT_EXT.setSpace();
		OPNSAV_TITLE.setSpace();
		OPNSAV_FILTERS.setSpace();
		OPNSAV_DEFAULT_FILTER.defaultInitialize();
		OPNSAV_DEFAULT_DIR.setSpace();
		OPNSAV_BASENAME.setSpace();
		Factory.cp($247$.getMemory(),OPNSAV_TITLE.getMemory(),270,80);
		try {
			((CobolVar) Factory.call("C$OPENSAVEBOX",null,new Object [] {$14$.byVal(),OPENSAVE_DATA.byRef(),})).moveTo(OPENSAVE_STATUS);
		} catch( CallOverflowException e ) {
			throw new WrapperException(e);
		}
		if( OPENSAVE_STATUS.theValue.lnUnscValue > $11$.theValue.lnUnscValue ) {
			OPNSAV_FILENAME.moveTo(TH_LOCAL_CONFIG);
			ScrFactory.getGUIEnviroment().modifyControl(TH_EF_LCONFIG).modifyUsing(TH_LOCAL_CONFIG,"NO_TABLE").endModify();
			/*
			 * go paragraph UPDATE-COMMAND
			 */
			UPDATE_COMMAND();
		}
		return 0;
	}
    
    // Paragraph definition
    private final int RD_PB_DEBUG_CODE_PREFIX_LINK_TO() throws GotoException {
        OPNSAV_FILENAME.setSpace();
        OPNSAV_FLAGS.defaultInitialize();
        OPNSAV_DEFAULT_EXT.setSpace();
        OPNSAV_TITLE.setSpace();
        OPNSAV_FILTERS.setSpace();
        OPNSAV_DEFAULT_FILTER.defaultInitialize();
        OPNSAV_DEFAULT_DIR.setSpace();
        OPNSAV_BASENAME.setSpace();
        Factory.cp($247$.getMemory(),OPNSAV_TITLE.getMemory(),270,80);
        try {
            ((CobolVar) Factory.call("C$OPENSAVEBOX",null,new Object[] { $16$.byVal(),OPENSAVE_DATA.byRef() })).moveTo(OPENSAVE_STATUS);
        } catch (CallOverflowException cox) {
            throw new WrapperException(cox);
        }
        if (OPENSAVE_STATUS.theValue.lnUnscValue > $11$.theValue.lnUnscValue) {
            if (Factory.cmp(RD_DEBUG_CODE_PREFIX.getMemory(),4430,1000,$550$.getMemory(),0,$550$.length()) != 0) {
                RD_DEBUG_CODE_PREFIX.stringByte(new CobolVar[] { RD_DEBUG_CODE_PREFIX.copy(),PATH_SEPARATOR },new CobolVar[] { $550$,null },new boolean[] { true,false },null,false);
            }
            RD_DEBUG_CODE_PREFIX.stringByte(new CobolVar[] { RD_DEBUG_CODE_PREFIX.copy(),OPNSAV_FILENAME },new CobolVar[] { $550$,$550$ },new boolean[] { true,true },null,false);
            ScrFactory.getGUIEnviroment().modifyControl(RD_EF_DEBUG_CODE_PREFIX).modifyUsing(RD_DEBUG_CODE_PREFIX,"NO_TABLE").endModify();
            UPDATE_COMMAND();
        }
        return 0;
    }

    /**
     * Same steps as the standalone prefix browse, applied to the 1000 bytes of
     * TH-DEBUG-CODE-PREFIX at 6974.
     */
    private final int TH_PB_DEBUG_CODE_PREFIX_LINK_TO() throws GotoException {
        OPNSAV_FILENAME.setSpace();
        OPNSAV_FLAGS.defaultInitialize();
        OPNSAV_DEFAULT_EXT.setSpace();
        OPNSAV_TITLE.setSpace();
        OPNSAV_FILTERS.setSpace();
        OPNSAV_DEFAULT_FILTER.defaultInitialize();
        OPNSAV_DEFAULT_DIR.setSpace();
        OPNSAV_BASENAME.setSpace();
        Factory.cp($247$.getMemory(),OPNSAV_TITLE.getMemory(),270,80);
        try {
            ((CobolVar) Factory.call("C$OPENSAVEBOX",null,new Object[] { $16$.byVal(),OPENSAVE_DATA.byRef() })).moveTo(OPENSAVE_STATUS);
        } catch (CallOverflowException cox) {
            throw new WrapperException(cox);
        }
        if (OPENSAVE_STATUS.theValue.lnUnscValue > $11$.theValue.lnUnscValue) {
            if (Factory.cmp(TH_DEBUG_CODE_PREFIX.getMemory(),6974,1000,$550$.getMemory(),0,$550$.length()) != 0) {
                TH_DEBUG_CODE_PREFIX.stringByte(new CobolVar[] { TH_DEBUG_CODE_PREFIX.copy(),PATH_SEPARATOR },new CobolVar[] { $550$,null },new boolean[] { true,false },null,false);
            }
            TH_DEBUG_CODE_PREFIX.stringByte(new CobolVar[] { TH_DEBUG_CODE_PREFIX.copy(),OPNSAV_FILENAME },new CobolVar[] { $550$,$550$ },new boolean[] { true,true },null,false);
            ScrFactory.getGUIEnviroment().modifyControl(TH_EF_DEBUG_CODE_PREFIX).modifyUsing(TH_DEBUG_CODE_PREFIX,"NO_TABLE").endModify();
            UPDATE_COMMAND();
        }
        return 0;
    }

    private final int UPDATE_COMMAND() throws GotoException {
        // Rebuilds only the preview of the current page; any other NUM-PAG-TAB value only rebinds
        // EF_COMMAND.
        switch(NUM_PAG_TAB.toint()) {
        case 1:
            UPDATE_COMMAND_SA();
            break;
        case 2:
            UPDATE_COMMAND_RD();
            break;
        case 3:
            UPDATE_COMMAND_TH();
            break;
        default:
        }
        // Rebinds EF_COMMAND so the new STATUS-COMMAND text is displayed.
        ScrFactory.getGUIEnviroment().modifyControl(EF_COMMAND).modifyUsing(STATUS_COMMAND,"NO_TABLE").endModify();
        return 0;
    }

    /**
     * Builds the standalone preview: the $298$ prompt and $674$ command, then options in the same
     * order RUN_STAND_ALONE uses, each appended after the text built so far. With program PROG1
     * and nothing else set, it is the prompt and command followed by " PROG1".
     */
    private final int UPDATE_COMMAND_SA() throws GotoException {
        SA_COMMAND.defaultInitialize();
        SA_COMMAND.stringByte(new CobolVar[] { $298$,$674$ },new CobolVar[] { null,null },new boolean[] { false,false },null,false);
        // -d is shown only for a program run with debug checked.
        if (SA_DEBUG.tolong() == $13$.theValue.lnUnscValue && SA_EXECUTION_TYPE.tolong() == $13$.theValue.lnUnscValue) {
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$675$ },new CobolVar[] { $550$,null },new boolean[] { true,false },null,false);
        }
        if (Factory.cmp(SA_DEBUG_CODE_PREFIX.getMemory(),2325,1000,$550$.getMemory(),0,$550$.length()) != 0 && SA_E_DEBUG_CODE_PREFIX.theValue.lnUnscValue == $13$.theValue.lnUnscValue && SA_EXECUTION_TYPE.tolong() == $13$.theValue.lnUnscValue) {
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$676$,SA_DEBUG_CODE_PREFIX },new CobolVar[] { $550$,null,$550$ },new boolean[] { true,false,true },null,false);
        }
        // Debugger options are shown with a -J prefix on every token, as produced by the WITH_J
        // normalizer.
        if (Factory.cmp(SA_DEB_JAVA_OPTION.getMemory(),39,1000,$550$.getMemory(),0,$550$.length()) != 0 && SA_E_DEBUG_CODE_PREFIX.theValue.lnUnscValue == $13$.theValue.lnUnscValue && SA_EXECUTION_TYPE.tolong() == $13$.theValue.lnUnscValue) {
            System.arraycopy(SA_DEB_JAVA_OPTION.getMemory(),39,NORM_JAVA_OPTION.getMemory(),0,1000);
            NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITH_J();
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,NORM_JAVA_OPTION },new CobolVar[] { $550$,$550$ },new boolean[] { true,true },null,false);
        }
        // With debug on, the Java options are shown without -J, as they follow -d; otherwise each
        // token gets -J.
        if (Factory.cmp(SA_JAVA_OPTION.getMemory(),3325,1000,$550$.getMemory(),0,$550$.length()) != 0) {
            System.arraycopy(SA_JAVA_OPTION.getMemory(),3325,NORM_JAVA_OPTION.getMemory(),0,1000);
            if (SA_DEBUG.tolong() == $13$.theValue.lnUnscValue) {
                NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITHOUT_J();
            }
            else {
                NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITH_J();
            }
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$232$,NORM_JAVA_OPTION },new CobolVar[] { $550$,null,$550$ },new boolean[] { true,false,true },null,false);
        }
        if (Factory.cmp(SA_LAF.getMemory(),1,20,$264$.getMemory(),0,$264$.length()) != 0) {
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$232$,SA_LAF },new CobolVar[] { $550$,null,$550$ },new boolean[] { true,false,true },null,false);
        }
        if (Factory.cmp(SA_LAF.getMemory(),1,20,$584$.getMemory(),0,$584$.length()) == 0) {
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$232$,SA_FLATLAF_TYPE },new CobolVar[] { $550$,null,$550$ },new boolean[] { true,false,true },null,false);
        }
        if (SA_C.tolong() == $13$.theValue.lnUnscValue) {
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$677$,SA_CONFIG },new CobolVar[] { $550$,null,$550$ },new boolean[] { true,false,true },null,false);
        }
        if (SA_CONLY.tolong() == $13$.theValue.lnUnscValue) {
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$678$,SA_CONFIG },new CobolVar[] { $550$,null,$550$ },new boolean[] { true,false,true },null,false);
        }
        if (SA_TERMINAL.tolong() == $13$.theValue.lnUnscValue) {
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$679$ },new CobolVar[] { $550$,null },new boolean[] { true,false },null,false);
        }
        if (SA_TIME.tolong() == $13$.theValue.lnUnscValue) {
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$680$ },new CobolVar[] { $550$,null },new boolean[] { true,false },null,false);
        }
        if (SA_COVERAGE.tolong() == $13$.theValue.lnUnscValue) {
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$681$ },new CobolVar[] { $550$,null },new boolean[] { true,false },null,false);
        }
        if (SA_PROFILER.tolong() == $13$.theValue.lnUnscValue) {
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$682$ },new CobolVar[] { $550$,null },new boolean[] { true,false },null,false);
        }
        // The updater file is shown only when both -update and its file box are checked.
        if (SA_UPDATE.tolong() == $13$.theValue.lnUnscValue) {
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$683$ },new CobolVar[] { $550$,null },new boolean[] { true,false },null,false);
            if (SA_UC.tolong() == $13$.theValue.lnUnscValue) {
                SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$684$,SA_UC_FILE },new CobolVar[] { $550$,null,$550$ },new boolean[] { true,false,true },null,false);
            }
        }
        switch(SA_EXECUTION_TYPE.toint()) {
        case 1:
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$232$,SA_PGM_NAME },new CobolVar[] { $550$,null,$550$ },new boolean[] { true,false,true },null,false);
            break;
        case 2:
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$685$,SA_UTILITY_NAME },new CobolVar[] { $550$,null,$550$ },new boolean[] { true,false,true },null,false);
            break;
        case 3:
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$686$,SA_INFO_PGM_NAME },new CobolVar[] { $550$,null,$550$ },new boolean[] { true,false,true },null,false);
            break;
        case 4:
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$687$ },new CobolVar[] { $550$,null },new boolean[] { true,false },null,false);
            break;
        case 5:
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$688$,SA_JOE_SCRIPT },new CobolVar[] { $550$,null,$550$ },new boolean[] { true,false,true },null,false);
            break;
        case 6:
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$689$ },new CobolVar[] { $550$,null },new boolean[] { true,false },null,false);
            break;
        case 7:
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$691$ },new CobolVar[] { $550$,null },new boolean[] { true,false },null,false);
            break;
        case 8:
            SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$690$ },new CobolVar[] { $550$,null },new boolean[] { true,false },null,false);
            break;
        default:
        }
        // program arguments only apply to these execution types
        switch(SA_EXECUTION_TYPE.toint()) {
        case 1:
        case 2:
        case 4:
        case 5:
            if (Factory.cmp(SA_PGM_ARGUMENT.getMemory(),2069,256,$550$.getMemory(),0,$550$.length()) != 0) {
                SA_COMMAND.stringByte(new CobolVar[] { SA_COMMAND,$232$,SA_PGM_ARGUMENT },new CobolVar[] { $550$,null,$550$ },new boolean[] { true,false,true },null,false);
            }
            break;
        default:
        }
        SA_COMMAND.moveTo(STATUS_COMMAND);
        return 0;
    }
    /**
     * Named literals used by the remote-debugger and thin-client preview builders.
     */
    final NumericLiteralAll FIGURATIVE_ZERO = Factory.getFigurativeZero(false);
    static final PicX PASSWORD_OPTION = Factory.getStrLiteral(" -password ");
    static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
    static final NumericVar THREE = Factory.getNumLiteral(3L, 1, 0, false);
    static final PicX LC_OPTION = Factory.getStrLiteral(" -lc ");
    static final PicX TIMEOUT_OPTION = Factory.getStrLiteral(" -timeout ");
    static final PicX UC_OPTION = Factory.getStrLiteral(" -uc ");
    static final PicX JUSTIFY_LEFT = Factory.getStrLiteral("L");
    static final PicX PANEL_OPTION = Factory.getStrLiteral(" -panel");
    static final PicX DEBUG_REMOTE_OPTION = Factory.getStrLiteral(" -d -r ");
    static final PicX ISCRUN_COMMAND = Factory.getStrLiteral(" iscrun");
    static final PicX INFO_OPTION = Factory.getStrLiteral(" -info");
    static final PicX DEBUG_OPTION = Factory.getStrLiteral(" -d");
    static final PicX NOUPDATE_OPTION = Factory.getStrLiteral(" -noupdate");
    static final PicX REMOTE_SOURCE_OPTION =
        Factory.getStrLiteral(" -J-Discobol.debug.remote_source=true");
    static final PicX NODISCONNECTERR_OPTION = Factory.getStrLiteral(" -nodisconnecterr");
    static final PicX PROMPT = Factory.getStrLiteral("user@host.example:~$");
    static final PicX CONFIG_OPTION = Factory.getStrLiteral(" -c ");
    static final PicX NONE_LAF = Factory.getStrLiteral("None");
    static final PicX SPACE = Factory.getFigurativeSpace();
    static final PicX DEBUG_CODE_PREFIX_OPTION =
        Factory.getStrLiteral(" -J-Discobol.debug.code_prefix=");
    static final PicX UTILITY_OPTION = Factory.getStrLiteral(" -utility ");
    static final PicX USER_OPTION = Factory.getStrLiteral(" -user ");
    static final PicX FLATLAF_OPTION = Factory.getStrLiteral("--flatlaf");
    static final PicX HOSTNAME_OPTION = Factory.getStrLiteral(" -hostname ");
    static final PicX PORT_OPTION = Factory.getStrLiteral(" -port ");
    static final PicX BLANK = Factory.getStrLiteral(" ");
    static final PicX VERSION_OPTION = Factory.getStrLiteral(" -v");
    static final PicX ISCCLIENT_COMMAND = Factory.getStrLiteral(" iscclient");
    static final PicX DEBUGPORT_OPTION = Factory.getStrLiteral(" -debugport ");
    static final PicX ADMIN_OPTION = Factory.getStrLiteral(" -admin");

    // Builds the iscrun remote debug command line and shows it in the status field
    private final int UPDATE_COMMAND_RD() throws GotoException {
        // Starts from the PROMPT and ISCRUN_COMMAND literals, then appends options in the same
        // order as RUN_REMOTE_DEBUGGER.
        RD_COMMAND.defaultInitialize();
        RD_COMMAND.stringByte(new CobolVar[] {PROMPT,ISCRUN_COMMAND},
                              new CobolVar[] {null,null},
                              new boolean[] {false,false},null,false);
        // Each Java option token gets a -J prefix, so "-Xmx1g" appears as " -J-Xmx1g".
        if (Factory.cmp(RD_JAVA_OPTION.getMemory(),5431,1000,SPACE.getMemory(),0,SPACE.length()) != 0) {
            System.arraycopy(RD_JAVA_OPTION.getMemory(),5431,NORM_JAVA_OPTION.getMemory(),0,1000);
            NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITH_J();
            RD_COMMAND.stringByte(new CobolVar[] {RD_COMMAND,NORM_JAVA_OPTION},
                                  new CobolVar[] {SPACE,SPACE},
                                  new boolean[] {true,true},null,false);
        }
        if (Factory.cmp(RD_DEBUG_CODE_PREFIX.getMemory(),4430,1000,SPACE.getMemory(),0,SPACE.length()) != 0) {
            RD_COMMAND.stringByte(new CobolVar[] {RD_COMMAND,DEBUG_CODE_PREFIX_OPTION,RD_DEBUG_CODE_PREFIX},
                                  new CobolVar[] {SPACE,null,SPACE},
                                  new boolean[] {true,false,true},null,false);
        }
        if (RD_REMOTE_SOURCE.tolong() == ONE.theValue.lnUnscValue) {
            RD_COMMAND.stringByte(new CobolVar[] {RD_COMMAND,REMOTE_SOURCE_OPTION},
                                  new CobolVar[] {SPACE,null},
                                  new boolean[] {true,false},null,false);
        }
        if (RD_C.tolong() == ONE.theValue.lnUnscValue) {
            RD_COMMAND.stringByte(new CobolVar[] {RD_COMMAND,CONFIG_OPTION,RD_CONFIG},
                                  new CobolVar[] {SPACE,null,SPACE},
                                  new boolean[] {true,false,true},null,false);
        }
        // -d -r and the host are always appended; a blank host leaves only the options.
        RD_COMMAND.stringByte(new CobolVar[] {RD_COMMAND,DEBUG_REMOTE_OPTION,RD_IP_ADRESS},
                              new CobolVar[] {SPACE,null,SPACE},
                              new boolean[] {true,false,true},null,false);
        // Zero leaves the port out. 8000 becomes " 8000" in EDIT-PORT, "8000 " after C$JUSTIFY,
        // and " 8000" in the command.
        if (RD_DEBUG_PORT.tolong() != FIGURATIVE_ZERO.theValue.lnUnscValue) {
            // Left-justify the edited port number before appending it
            RD_DEBUG_PORT.moveTo(EDIT_PORT);
            try {
                RETURN_CODE.set(Factory.call("C$JUSTIFY",null,new Object[] {EDIT_PORT_X.byRef(),JUSTIFY_LEFT.byVal()}));
            } catch (CallOverflowException e) {
                throw new WrapperException(e);
            }
            RD_COMMAND.stringByte(new CobolVar[] {RD_COMMAND,BLANK,EDIT_PORT_X},
                                  new CobolVar[] {SPACE,null,SPACE},
                                  new boolean[] {true,false,true},null,false);
        }
        RD_COMMAND.moveTo(STATUS_COMMAND);
        return 0;
    }
    // Builds the iscclient thin client command line and shows it in the status field
    private final int UPDATE_COMMAND_TH() throws GotoException {
        // Starts from the PROMPT and ISCCLIENT_COMMAND literals, then appends options in roughly
        // the order of RUN_THIN_CLIENT.
        TH_COMMAND.defaultInitialize();
        TH_COMMAND.stringByte(new CobolVar[] {PROMPT,ISCCLIENT_COMMAND},
                              new CobolVar[] {null,null},
                              new boolean[] {false,false},null,false);
        if (Factory.cmp(TH_JAVA_OPTION.getMemory(),8743,1000,SPACE.getMemory(),0,SPACE.length()) != 0) {
            System.arraycopy(TH_JAVA_OPTION.getMemory(),8743,NORM_JAVA_OPTION.getMemory(),0,1000);
            NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITH_J();
            TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,NORM_JAVA_OPTION},
                                  new CobolVar[] {SPACE,SPACE},
                                  new boolean[] {true,true},null,false);
        }
        // Code prefix and remote source are shown only for execute-program (3) with the program
        // type.
        if (TH_EXECUTION_TYPE.tolong() == THREE.theValue.lnUnscValue) {
            if (Factory.cmp(TH_DEBUG_CODE_PREFIX.getMemory(),6974,1000,SPACE.getMemory(),0,SPACE.length()) != 0
                && TH_E_DEBUG_CODE_PREFIX.theValue.lnUnscValue == ONE.theValue.lnUnscValue
                && TH_PGM_EXECUTION_TYPE.tolong() == ONE.theValue.lnUnscValue) {
                TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,DEBUG_CODE_PREFIX_OPTION,TH_DEBUG_CODE_PREFIX},
                                      new CobolVar[] {SPACE,null,SPACE},
                                      new boolean[] {true,false,true},null,false);
            }
            if (TH_REMOTE_SOURCE.tolong() == ONE.theValue.lnUnscValue
                && TH_DEBUG.tolong() == ONE.theValue.lnUnscValue
                && TH_PGM_EXECUTION_TYPE.tolong() == ONE.theValue.lnUnscValue) {
                TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,REMOTE_SOURCE_OPTION},
                                      new CobolVar[] {SPACE,null},
                                      new boolean[] {true,false},null,false);
            }
        }       
        // The look-and-feel is shown when not "None"; the FlatLaf type follows only when TH-LAF
        // holds the flatlaf option.
        if (Factory.cmp(TH_LAF.getMemory(),6432,20,NONE_LAF.getMemory(),0,NONE_LAF.length()) != 0) {
            TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,BLANK,TH_LAF},
                                  new CobolVar[] {SPACE,null,SPACE},
                                  new boolean[] {true,false,true},null,false);
        }
        if (Factory.cmp(TH_LAF.getMemory(),6432,20,FLATLAF_OPTION.getMemory(),0,FLATLAF_OPTION.length()) == 0) {
            TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,BLANK,TH_FLATLAF_TYPE},
                                  new CobolVar[] {SPACE,null,SPACE},
                                  new boolean[] {true,false,true},null,false);
        }        
        if (TH_NODISCONNECTERROR.tolong() != FIGURATIVE_ZERO.theValue.lnUnscValue) {        
            TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,NODISCONNECTERR_OPTION},
                                  new CobolVar[] {SPACE,null},
                                  new boolean[] {true,false},null,false);
        }
        if (TH_NOUPDATE.tolong() != FIGURATIVE_ZERO.theValue.lnUnscValue) {
            TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,NOUPDATE_OPTION},
                                  new CobolVar[] {SPACE,null},
                                  new boolean[] {true,false},null,false);
        }
        if (TH_UC.tolong() == ONE.theValue.lnUnscValue) {
            TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,UC_OPTION,TH_UC_FILE},
                                  new CobolVar[] {SPACE,null,SPACE},
                                  new boolean[] {true,false,true},null,false);
        }
        // Each connection option is shown only when its 100-byte field is not blank; the password
        // is shown like the others.
        if (Factory.cmp(TH_PORT.getMemory(),6467,100,SPACE.getMemory(),0,SPACE.length()) != 0) {
            TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,PORT_OPTION,TH_PORT},
                                  new CobolVar[] {SPACE,null,SPACE},
                                  new boolean[] {true,false,true},null,false);
        }
        if (Factory.cmp(TH_HOSTNAME.getMemory(),6567,100,SPACE.getMemory(),0,SPACE.length()) != 0) {
            TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,HOSTNAME_OPTION,TH_HOSTNAME},
                                  new CobolVar[] {SPACE,null,SPACE},
                                  new boolean[] {true,false,true},null,false);
        }
        if (Factory.cmp(TH_TIMEOUT.getMemory(),6667,100,SPACE.getMemory(),0,SPACE.length()) != 0) {
            TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,TIMEOUT_OPTION,TH_TIMEOUT},
                                  new CobolVar[] {SPACE,null,SPACE},
                                  new boolean[] {true,false,true},null,false);
        }
        if (Factory.cmp(TH_USER.getMemory(),6770,100,SPACE.getMemory(),0,SPACE.length()) != 0) {
            TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,USER_OPTION,TH_USER},
                                  new CobolVar[] {SPACE,null,SPACE},
                                  new boolean[] {true,false,true},null,false);
        }
        if (Factory.cmp(TH_PASSWORD.getMemory(),6870,100,SPACE.getMemory(),0,SPACE.length()) != 0) {
            TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,PASSWORD_OPTION,TH_PASSWORD},
                                  new CobolVar[] {SPACE,null,SPACE},
                                  new boolean[] {true,false,true},null,false);
        }
        // Appends the option of the chosen thin-client function; execute-program adds its
        // configuration files, debug options, program or utility name and the arguments.
        switch (TH_EXECUTION_TYPE.toint()) {
        case 1:
            {
                TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,PANEL_OPTION},
                                      new CobolVar[] {SPACE,null},
                                      new boolean[] {true,false},null,false);
                break;
            }
        case 2:
            {
                TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,ADMIN_OPTION},
                                      new CobolVar[] {SPACE,null},
                                      new boolean[] {true,false},null,false);
                break;
            }
        case 3:
            {
                if (TH_C.tolong() == ONE.theValue.lnUnscValue && TH_PGM_EXECUTION_TYPE.tolong() == ONE.theValue.lnUnscValue) {
                    TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,CONFIG_OPTION,TH_CONFIG},
                                          new CobolVar[] {SPACE,null,SPACE},
                                          new boolean[] {true,false,true},null,false);
                }
                if (TH_LC.tolong() == ONE.theValue.lnUnscValue && TH_PGM_EXECUTION_TYPE.tolong() == ONE.theValue.lnUnscValue) {
                    TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,LC_OPTION,TH_LOCAL_CONFIG},
                                          new CobolVar[] {SPACE,null,SPACE},
                                          new boolean[] {true,false,true},null,false);
                }
                if (TH_DEBUG.tolong() == ONE.theValue.lnUnscValue && TH_PGM_EXECUTION_TYPE.tolong() == ONE.theValue.lnUnscValue) {                
                    TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,DEBUG_OPTION},
                                          new CobolVar[] {SPACE,null},
                                          new boolean[] {true,false},null,false);
                    if (TH_DEBUGPORT.tolong() != FIGURATIVE_ZERO.theValue.lnUnscValue) {
                        TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,DEBUGPORT_OPTION,TH_DEBUGPORT},
                                              new CobolVar[] {SPACE,null,null},
                                              new boolean[] {true,false,false},null,false);
                    } 
                }               
                if (TH_PGM_EXECUTION_TYPE.tolong() == ONE.theValue.lnUnscValue) {
                    TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,BLANK,TH_PGM_NAME},
                                          new CobolVar[] {SPACE,null,SPACE},
                                          new boolean[] {true,false,true},null,false);
                }
                if (TH_PGM_EXECUTION_TYPE.tolong() == TWO.theValue.lnUnscValue) {
                    TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,UTILITY_OPTION,TH_UTILITY_NAME},
                                          new CobolVar[] {SPACE,null,SPACE},
                                          new boolean[] {true,false,true},null,false);
                }
                TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,BLANK,TH_PGM_ARGUMENT},
                                      new CobolVar[] {SPACE,null,SPACE},
                                      new boolean[] {true,false,true},null,false);
                break;
            }
        case 4:
            {
                TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,INFO_OPTION},
                                      new CobolVar[] {SPACE,null},
                                      new boolean[] {true,false},null,false);
                break;
            }
        case 5:
            {
                TH_COMMAND.stringByte(new CobolVar[] {TH_COMMAND,VERSION_OPTION},
                                      new CobolVar[] {SPACE,null},
                                      new boolean[] {true,false},null,false);
                break;
            }
        }
        TH_COMMAND.moveTo(STATUS_COMMAND);
        return 0;
    }
    private final int SA_CB_TERMINAL_LINK_TO() throws GotoException {
        // Reached for KEY-STATUS 101; the preview then adds or drops " -t" according to
        // SA-TERMINAL.
        UPDATE_COMMAND();
        return 0;
    }
    // The -c and -conly check boxes exclude each other
    private final int SA_CB_C_LINK_TO() throws GotoException {
        // Clearing SA-CONLY also rebinds SA_CB_CONLY, so the screen shows that box unchecked
        // before the enable state is recomputed.
        if (SA_CONLY.tolong() == ONE.theValue.lnUnscValue) {
            SA_CONLY.setAllZero();
            ScrFactory.getGUIEnviroment().modifyControl(SA_CB_CONLY).modifyUsing(SA_CONLY,"NO_TABLE").endModify();
        }
        ENABLE_DISABLE_SA_CONFIG();
        UPDATE_COMMAND();
        return 0;
    }
    private final int SA_CB_CONLY_LINK_TO() throws GotoException {
        // Mirror of SA_CB_C_LINK_TO: checking -conly clears -c and its box.
        if (SA_C.tolong() == ONE.theValue.lnUnscValue) {
            SA_C.setAllZero();
            ScrFactory.getGUIEnviroment().modifyControl(SA_CB_C).modifyUsing(SA_C,"NO_TABLE").endModify();
        }
        ENABLE_DISABLE_SA_CONFIG();
        UPDATE_COMMAND();
        return 0;
    }
    private final int SA_CB_TIME_LINK_TO() throws GotoException {
        // Reached for KEY-STATUS 1016; the preview adds or drops " -time".
        UPDATE_COMMAND();
        return 0;
    }
    private final int SA_CB_DEBUG_LINK_TO() throws GotoException {
        // Recomputes the debug field states before the preview, since the preview tests
        // SA-E-DEBUG-CODE-PREFIX.
        ENABLE_DISABLE_SA_DEBUG_FIELD();
        UPDATE_COMMAND();
        return 0;
    }
    private final int ENABLE_DISABLE_SA_DEBUG_FIELD() throws GotoException {
        // The code-prefix field, its browse button and the debugger options are enabled only when
        // debug is checked and allowed for the current type (SA-E-DEBUG is set only for type 1).
        if (SA_DEBUG.tolong() == ONE.theValue.lnUnscValue && SA_E_DEBUG.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
            SA_E_DEBUG_CODE_PREFIX.set(1L);
        } else {
            SA_E_DEBUG_CODE_PREFIX.setAllZero();
        }
        ScrFactory.getGUIEnviroment().modifyControl(SA_EF_DEBUG_CODE_PREFIX).modifyEnabled(SA_E_DEBUG_CODE_PREFIX).endModify();
        ScrFactory.getGUIEnviroment().modifyControl(SA_PB_DEBUG_CODE_PREFIX).modifyEnabled(SA_E_DEBUG_CODE_PREFIX).endModify();
        ScrFactory.getGUIEnviroment().modifyControl(SA_EF_DEB_JAVA_OPTION).modifyEnabled(SA_E_DEBUG_CODE_PREFIX).endModify();
        return 0;
    }
    // Only the program execution type needs the extra screen section; redisplay when the window state changes
    private final int TH_RB_TYPE_LINK_TO() throws GotoException {
        // Types 1, 2, 4 and 5 close the program-option area and 3 opens it. SCREEN_1 is
        // redisplayed only when WIN-STATUS differs from OLD-WIN-STATUS, which is then updated, so
        // repeated clicks on the same kind of choice do not redraw.
        switch (TH_EXECUTION_TYPE.toint()) {
        case 1:
        case 2:
        case 4:
        case 5:
            {
                SCREEN_CLOSE();
                if (WIN_STATUS.getMemory()[0] != OLD_WIN_STATUS.getMemory()[0]) {
                    OLD_WIN_STATUS.getMemory()[0] = WIN_STATUS.getMemory()[0];
                    ScrFactory.getGUIEnviroment().display(SCREEN_1).endDisplay();
                }
        break;
            }
        case 3:
            {
                SCREEN_OPEN();
                if (WIN_STATUS.getMemory()[0] != OLD_WIN_STATUS.getMemory()[0]) {
                    OLD_WIN_STATUS.getMemory()[0] = WIN_STATUS.getMemory()[0];
                    ScrFactory.getGUIEnviroment().display(SCREEN_1).endDisplay();
                }
                break;
            }
        }
        UPDATE_COMMAND();
        return 0;
    }
    private final int TH_CB_C_LINK_TO() throws GotoException {
        // Reached for KEY-STATUS 302; enables TH_EF_CONFIG according to the -c box, then refreshes
        // the preview.
        ENABLE_DISABLE_TH_CONFIG();
        UPDATE_COMMAND();
        return 0;
    }

    private final int TH_CB_LC_LINK_TO() throws GotoException {
        // The local configuration entry and its browse button follow the -lc box directly.
        if (TH_LC.tolong() == $13$.theValue.lnUnscValue) {
            TH_E_LCONFIG.set(1L);
        } else {
            TH_E_LCONFIG.setAllZero();
        }
        ScrFactory.getGUIEnviroment().modifyControl(TH_EF_LCONFIG).modifyEnabled(TH_E_LCONFIG).endModify();

        ScrFactory.getGUIEnviroment().modifyControl(TH_PB_LCONFIG).modifyEnabled(TH_E_LCONFIG).endModify();
        UPDATE_COMMAND();
        return 0;
    }

    private final int TH_CB_DEBUG_LINK_TO() throws GotoException {
        // Reached for KEY-STATUS 305; recomputes the debug controls before the preview.
        ENABLE_DISABLE_TH_DEBUG_FIELD();
        UPDATE_COMMAND();
        return 0;
    }

    private final int ENABLE_DISABLE_TH_DEBUG_FIELD() throws GotoException {
        // Code prefix, its browse button, the debug port and the remote-source box are enabled
        // only when debug is checked and allowed (TH-E-DEBUG is set only for the program type).
        if (TH_DEBUG.tolong() == $13$.theValue.lnUnscValue && TH_E_DEBUG.theValue.lnUnscValue == $13$.theValue.lnUnscValue) {
            TH_E_DEBUG_CODE_PREFIX.set(1L);
        } else {
            TH_E_DEBUG_CODE_PREFIX.setAllZero();
        }
        ScrFactory.getGUIEnviroment().modifyControl(TH_EF_DEBUG_CODE_PREFIX).modifyEnabled(TH_E_DEBUG_CODE_PREFIX).endModify();

        ScrFactory.getGUIEnviroment().modifyControl(TH_PB_DEBUG_CODE_PREFIX).modifyEnabled(TH_E_DEBUG_CODE_PREFIX).endModify();

        ScrFactory.getGUIEnviroment().modifyControl(TH_EF_DEBUGPORT).modifyEnabled(TH_E_DEBUG_CODE_PREFIX).endModify();

        ScrFactory.getGUIEnviroment().modifyControl(TH_CB_REMOTE_SOURCE).modifyEnabled(TH_E_DEBUG_CODE_PREFIX).endModify();
        return 0;
    }

    private final int SA_EF_DEBUG_CODE_PREFIX_AFT_PROC() throws GotoException {
        // After-procedure 73 of SA_EF_DEBUG_CODE_PREFIX; shows the typed prefix in the preview.
        UPDATE_COMMAND();
        return 0;
    }

    private final int SA_EF_CONFIG_AFT_PROC() throws GotoException {
        // After-procedure 74 of SA_EF_CONFIG; shows the typed file after -c or -conly.
        UPDATE_COMMAND();
        return 0;
    }

    private final int SA_EF_PGM_NAME_AFT_PROC() throws GotoException {
        // After-procedure 75 of SA_EF_PGM_NAME.
        UPDATE_COMMAND();
        return 0;
    }

    private final int SA_EF_PGM_ARGUMENT_AFT_PROC() throws GotoException {
        // After-procedure 76 of SA_EF_PGM_ARGUMENT.
        UPDATE_COMMAND();
        return 0;
    }

    private final int SA_EF_JAVA_OPTION_AFT_PROC() throws GotoException {
        // After-procedure 77 of SA_EF_JAVA_OPTION.
        UPDATE_COMMAND();
        return 0;
    }

    private final int RD_EF_IP_ADRESS_AFT_PROC() throws GotoException {
        // After-procedure 78 of RD_EF_IP_ADRESS; the host follows -d -r in the preview.
        UPDATE_COMMAND();
        return 0;
    }

    private final int RD_EF_DEBUG_PORT_AFT_PROC() throws GotoException {
        // After-procedure 79 of RD_EF_DEBUG_PORT.
        UPDATE_COMMAND();
        return 0;
    }

    private final int RD_EF_DEBUG_CODE_PREFIX_AFT_PROC() throws GotoException {
        // After-procedure 80 of RD_EF_DEBUG_CODE_PREFIX.
        UPDATE_COMMAND();
        return 0;
    }

    private final int RD_CB_REMOTE_SOURCE_LINK_TO() throws GotoException {
        // Reached for KEY-STATUS 203; the preview adds or drops the remote-source property.
        UPDATE_COMMAND();
        return 0;
    }

    private final int RD_EF_JAVA_OPTION_AFT_PROC() throws GotoException {
        // After-procedure 82 of RD_EF_JAVA_OPTION.
        UPDATE_COMMAND();
        return 0;
    }

    private final int TH_CMB_LAF_AFT_PROC() throws GotoException {
        // After-procedure 83 of TH_CMB_LAF.
        UPDATE_COMMAND();
        return 0;
    }

    private final int TH_EF_PORT_AFT_PROC() throws GotoException {
        // After-procedure 84 of TH_EF_PORT.
        UPDATE_COMMAND();
        return 0;
    }

    private final int TH_EF_HOSTNAME_AFT_PROC() throws GotoException {
        // After-procedure 85 of TH_EF_HOSTNAME.
        UPDATE_COMMAND();
        return 0;
    }

    private final int TH_EF_CONFIG_AFT_PROC() throws GotoException {
        // After-procedure 86 of TH_EF_CONFIG.
        UPDATE_COMMAND();
        return 0;
    }

    private final int TH_EF_LCONFIG_AFT_PROC() throws GotoException {
        // After-procedure 87 of TH_EF_LCONFIG.
        UPDATE_COMMAND();
        return 0;
    }

    private final int TH_EF_DEBUG_CODE_PREFIX_AFT_PROC() throws GotoException {
        // After-procedure 88 of TH_EF_DEBUG_CODE_PREFIX.
        UPDATE_COMMAND();
        return 0;
    }

    private final int TH_CB_REMOTE_SOURCE_LINK_TO() throws GotoException {
        // Reached for KEY-STATUS 306 from TH_CB_REMOTE_SOURCE.
        UPDATE_COMMAND();
        return 0;
    }

    private final int TH_EF_PGM_NAME_AFT_PROC_AFT_PROC() throws GotoException {
        // After-procedure 90 of TH_EF_PGM_NAME.
        UPDATE_COMMAND();
        return 0;
    }

    private final int TH_EF_PGM_ARGUMENT_AFT_PROC() throws GotoException {
        // After-procedure 91 of TH_EF_PGM_ARGUMENT.
        UPDATE_COMMAND();
        return 0;
    }

    private final int TH_EF_JAVA_OPTION_AFT_PROC() throws GotoException {
        // After-procedure 92 of TH_EF_JAVA_OPTION.
        UPDATE_COMMAND();
        return 0;
    }

    private final int TH_CB_NODISCONNECTERR_LINK_TO() throws GotoException {
        // Refreshes the preview, which adds " -nodisconnecterr" when TH-NODISCONNECTERROR is not
        // zero.
        UPDATE_COMMAND();
        return 0;
    }

    private final int MENU_COPY_COMMAND_LINK_TO() throws GotoException {
        // Reads the field's current value back into STATUS-COMMAND, then copies it from position
        // SIZE-PROMPT (15) onward into WRK-CLIBOARD.
        ScrFactory.getGUIEnviroment().inquireControl(EF_COMMAND).getUsing(STATUS_COMMAND, "NO_TABLE").endInquire();

        STATUS_COMMAND.sub((int) SIZE_PROMPT.theValue.lnUnscValue).moveTo(WRK_CLIBOARD);

        // Loads the hidden EF_CLIPBOARD, sets its CURSOR to -1, its ACTION to 2 with the accept
        // areas passed along, and its CURSOR back to 1.
        ScrFactory.getGUIEnviroment().modifyControl(EF_CLIPBOARD).modifyUsing(WRK_CLIBOARD, "NO_TABLE").endModify();

        ScrFactory.getGUIEnviroment().modifyControl(EF_CLIPBOARD).modifyProp("CURSOR", $29$).endModify();

        ScrFactory.getGUIEnviroment().modifyControl(EF_CLIPBOARD).modifyProp(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, "ACTION", $14$).endModify();

        ScrFactory.getGUIEnviroment().modifyControl(EF_CLIPBOARD).modifyProp("CURSOR", $13$).endModify();
        return 0;
    }

    private final int SA_CMB_LAF_AFT_PROC() throws GotoException {
        // Shows the FlatLaf type box only while SA-LAF holds $584$, then refreshes the preview.
        if (com.veltera.rts.Factory.cmp(SA_LAF.getMemory(), 1, 20, $584$.getMemory(), 0, $584$.length()) == 0) {
            SA_V_FLATLAF_TYPE.set(1L);
        } else {
            SA_V_FLATLAF_TYPE.setZero();
        }
        ScrFactory.getGUIEnviroment().modifyControl(SA_CMB_FLATLAF_TYPE).modifyVisible(SA_V_FLATLAF_TYPE).endModify();
        UPDATE_COMMAND();
        return 0;
    }

    /**
     * Replaces every "-J-" and then every "-j-" in NORM-JAVA-OPTION with "-", so "-J-Xmx1g
     * -j-Da=1" becomes "-Xmx1g -Da=1".
     */
    private final int NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITHOUT_J() throws GotoException {
        try {
            RETURN_CODE.set(com.veltera.rts.Factory.call("C$REPLACE_ALL", null, new Object[] { NORM_JAVA_OPTION.byRef(), $708$.byVal(), $602$.byVal() }));
        } catch (CallOverflowException exception) {
            throw new WrapperException(exception);
        }
        try {
            RETURN_CODE.set(com.veltera.rts.Factory.call("C$REPLACE_ALL", null, new Object[] { NORM_JAVA_OPTION.byRef(), $709$.byVal(), $602$.byVal() }));
        } catch (CallOverflowException exception) {
            throw new WrapperException(exception);
        }
        return 0;
    }

    private final int NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITH_J() throws GotoException {
        // Splits the options on spaces and gives each one a -J prefix, turning a leading -j into -J
        JO_POINTER.set(1L);
        NORM_JAVA_OPTION2.setSpace();
        do {
            SUB_JAVA_OPTION.setSpace();
            // Takes the next space-delimited token starting at JO-POINTER.
            NORM_JAVA_OPTION.unstringByte(new com.veltera.types.CobolVar[] { $232$ }, new boolean[] { false }, new com.veltera.types.CobolVar[] { SUB_JAVA_OPTION }, new com.veltera.types.CobolVar[] { null }, new com.veltera.types.NumericVar[] { null }, JO_POINTER, null, false);
            // Stops when the pointer has passed the 1000-byte buffer or the token is blank, so a
            // run of spaces ends the scan.
            if ((JO_POINTER.theValue.lnUnscValue > $331$.theValue.lnUnscValue) || com.veltera.rts.Factory.cmp(SUB_JAVA_OPTION.getMemory(), 0, 1000, $550$.getMemory(), 0, $550$.length()) == 0)
                break;
            // A leading "-j" is turned into "-J" in place, so "-j-Da=1" is then handled like
            // "-J-Da=1".
            if (com.veltera.rts.Factory.cmp(SUB_JAVA_OPTION.getMemory(), 0, 2, $710$.getMemory(), 0, $710$.length()) == 0) {
                com.veltera.rts.Factory.cp($711$.getMemory(), SUB_JAVA_OPTION.getMemory(), 0, 2);
            }
            // Tokens already starting with -J are appended after a space; others get " -J" in
            // front. "-Xmx1g -j-Da=1" becomes " -J-Xmx1g -J-Da=1".
            if (com.veltera.rts.Factory.cmp(SUB_JAVA_OPTION.getMemory(), 0, 2, $711$.getMemory(), 0, $711$.length()) == 0) {
                NORM_JAVA_OPTION2.stringByte(new com.veltera.types.CobolVar[] { NORM_JAVA_OPTION2.copy(), $232$, SUB_JAVA_OPTION }, new com.veltera.types.CobolVar[] { $550$, null, null }, new boolean[] { true, false, false }, null, false);
            } else {
                NORM_JAVA_OPTION2.stringByte(new com.veltera.types.CobolVar[] { NORM_JAVA_OPTION2.copy(), $712$, SUB_JAVA_OPTION }, new com.veltera.types.CobolVar[] { $550$, null, null }, new boolean[] { true, false, false }, null, false);
            }
        } while (true);
        // Copies the rebuilt text back over the caller's buffer.
        System.arraycopy(NORM_JAVA_OPTION2.getMemory(), 0, NORM_JAVA_OPTION.getMemory(), 0, 1000);
        return 0;
    }

    private final int TH_EF_DEBUGPORT_AFT_PROC() throws GotoException {
        // After-procedure 98 of TH_EF_DEBUGPORT.
        UPDATE_COMMAND();
        return 0;
    }

    private final int RD_CB_C_LINK_TO() throws GotoException {
        // Reached for KEY-STATUS 201; enables the RD configuration field and browse button
        // according to -c, then refreshes the preview.
        ENABLE_DISABLE_RD_CONFIG();
        UPDATE_COMMAND();
        return 0;
    }

    private final int RD_EF_CONFIG_AFT_PROC() throws GotoException {
        UPDATE_COMMAND();
        return 0;
    }

    /**
     * Picks the remote-debugger configuration file with C$OPENSAVEBOX 2, stores it in RD-CONFIG
     * and refreshes RD_EF_CONFIG and the preview.
     */
    private final int RD_PB_CONFIG_LINK_TO() throws GotoException {
        OPNSAV_FILENAME.setSpace();
        OPNSAV_FLAGS.defaultInitialize();
        OPNSAV_DEFAULT_EXT.setSpace();
        OPNSAV_TITLE.setSpace();
        OPNSAV_FILTERS.setSpace();
        OPNSAV_DEFAULT_FILTER.defaultInitialize();
        OPNSAV_DEFAULT_DIR.setSpace();
        OPNSAV_BASENAME.setSpace();
        com.veltera.rts.Factory.cp($247$.getMemory(), OPNSAV_TITLE.getMemory(), 270, 80);
        try {
            ((com.veltera.types.CobolVar) com.veltera.rts.Factory.call("C$OPENSAVEBOX", null, new Object[] { $14$.byVal(), OPENSAVE_DATA.byRef() })).moveTo(OPENSAVE_STATUS);
        } catch (CallOverflowException exception) {
            throw new WrapperException(exception);
        }
        if (OPENSAVE_STATUS.theValue.lnUnscValue > $11$.theValue.lnUnscValue) {
            OPNSAV_FILENAME.moveTo(RD_CONFIG);
            ScrFactory.getGUIEnviroment().modifyControl(RD_EF_CONFIG).modifyUsing(RD_CONFIG, "NO_TABLE").endModify();
            UPDATE_COMMAND();
        }
        return 0;
    }

    private final int EF_COMMAND_EVT_CMD_GOTO() throws GotoException {
        // Reached from EF_COMMAND_EVT_PROC for event type 3; returns 0 without acting.
        return 0;
    }

    private final int SA_EF_DEB_JAVA_OPTION_AFT_PROC() throws GotoException {
        // After-procedure 103 of SA_EF_DEB_JAVA_OPTION.
        UPDATE_COMMAND();
        return 0;
    }

    private final int TH_EF_DEB_JAVA_OPTION_AFT_PROC() throws GotoException {
        // Section 104; refreshes the preview like the other after-procedures.
        UPDATE_COMMAND();
        return 0;
    }

    private final int TEST_EXECUTION_REQUIREMENTS() throws GotoException {
        // Reads the terminal abilities again and clears SA-E-REMOTE when the byte at offset 34
        // equals "Y".
        ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(TERMINAL_ABILITIES);
        if (FILLER$2067.compareTo($168$) == 0) {
            SA_E_REMOTE.setZero();
        }
        return 0;
    }

    private final int RETREIVE_ENVRINMENT() throws GotoException {
        // Loads defaults first, then system information, path separator, class path and version.
        LOAD_DEFUALT_FROM_ENVIRONMENT();
        com.veltera.rts.Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
        try {
            RETURN_CODE.set(com.veltera.rts.Factory.call("C$GETENV", null, new Object[] { $714$.byVal(), PATH_SEPARATOR.byRef() }));
        } catch (CallOverflowException exception) {
            throw new WrapperException(exception);
        }

        try {
            RETURN_CODE.set(com.veltera.rts.Factory.call("C$GETENV", null, new Object[] { $715$.byVal(), CLASSPATH.byRef() }));
        } catch (CallOverflowException exception) {
            throw new WrapperException(exception);
        }
        try {
            RETURN_CODE.set(com.veltera.rts.Factory.call("C$VERSION", null, new com.veltera.types.CobolVar[] { VERSION.byRef() }));
        } catch (CallOverflowException exception) {
            throw new WrapperException(exception);
        }
        // Debug is allowed on both pages by default; SA_RB_TYPE_LINK_TO and TH_RB_PRG_TYPE_LINK_TO
        // change this later.
        SA_E_DEBUG.set(1L);
        TH_E_DEBUG.set(1L);
        // With SA-E-REMOTE cleared, the code-prefix, utility and FlatLaf controls start disabled;
        // otherwise only the FlatLaf flag is set here. This runs after
        // LOAD_DEFUALT_FROM_ENVIRONMENT, so it overrides the code-prefix flag that execute_debug
        // may have set.
        if (SA_E_REMOTE.theValue.lnUnscValue == $11$.theValue.lnUnscValue) {
            SA_E_DEBUG_CODE_PREFIX.setZero();
            SA_E_UTILITY_NAME.setZero();
            SA_E_FLATLAF_TYPE.setZero();
        } else {
            SA_E_FLATLAF_TYPE.set(1L);
        }
        return 0;
    }

    /**
     * Last step of IS_SCREEN_1_INIT_DATA; returns 0 without acting.
     */
    private final int SCREEN_1_AFT_INIT_DATA() throws GotoException {
        return 0;
    }

	private final int SA_RB_TYPE_LINK_TO() throws GotoException
	{
		// Reached for KEY-STATUS 109-114. It enables only the entry that the chosen type needs:
		// program name for 1, utility name for 2, info program name for 3, script for 5. Debug is
		// allowed only for 1.
		switch (SA_EXECUTION_TYPE.toint())
		{
			case 1 :
				SA_E_PGM_NAME.set(1L);
				SA_E_UTILITY_NAME.setAllZero();
				SA_E_DEBUG.set(1L);
				SA_E_INFO_PGM_NAME.setAllZero();
				SA_E_JOE_SCRIPT.setAllZero();
				break;
			case 2 :
				SA_E_PGM_NAME.setAllZero();
				SA_E_UTILITY_NAME.set(1L);
				SA_E_DEBUG.setAllZero();
				SA_E_INFO_PGM_NAME.setAllZero();
				SA_E_JOE_SCRIPT.setAllZero();
				break;
			case 3 :
				SA_E_UTILITY_NAME.setAllZero();
				SA_E_DEBUG.setAllZero();
				SA_E_INFO_PGM_NAME.setAllZero();
				SA_E_INFO_PGM_NAME.set(1L);
				SA_E_JOE_SCRIPT.setAllZero();
				break;
			case 4 :
			case 6 :
			case 7 :
				SA_E_PGM_NAME.setAllZero();
				SA_E_UTILITY_NAME.setAllZero();
				SA_E_DEBUG.setAllZero();
				SA_E_INFO_PGM_NAME.setAllZero();
				SA_E_JOE_SCRIPT.setAllZero();
				break;
			case 5 :
				SA_E_UTILITY_NAME.setAllZero();
				SA_E_DEBUG.setAllZero();
				SA_E_INFO_PGM_NAME.setAllZero();
				SA_E_INFO_PGM_NAME.setAllZero();
				SA_E_JOE_SCRIPT.set(1L);
				break;
			default :
				break;
		}
		// The debug box is updated before ENABLE_DISABLE_SA_DEBUG_FIELD, which reads SA-E-DEBUG to
		// decide the debug fields.
		ScrFactory.getGUIEnviroment().modifyControl(SA_CB_DEBUG).modifyEnabled(SA_E_DEBUG).endModify();
		ENABLE_DISABLE_SA_DEBUG_FIELD();
		ScrFactory.getGUIEnviroment().modifyControl(SA_EF_PGM_NAME).modifyEnabled(SA_E_PGM_NAME)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(SA_CMB_UTILITY_NAME).modifyEnabled(SA_E_UTILITY_NAME).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(SA_EF_INFO_PGM_NAME).modifyEnabled(SA_E_INFO_PGM_NAME).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(SA_EF_JOE_SCRIPT).modifyEnabled(SA_E_JOE_SCRIPT).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(SA_PB_JOE).modifyEnabled(SA_E_JOE_SCRIPT).endModify();
		UPDATE_COMMAND();
		return 0;
	}

	private final int SA_CMB_UTILITY_NAME_AFT_PROC() throws GotoException
	{
		// After-procedure 109 of SA_CMB_UTILITY_NAME.
		UPDATE_COMMAND();
		return 0;
	}

	private final int TH_EF_USER_AFT_PROC() throws GotoException
	{
		// After-procedure 110 of TH_EF_USER.
		UPDATE_COMMAND();
		return 0;
	}

	private final int TH_EF_PASSWORD_AFT_PROC() throws GotoException
	{
		// After-procedure 111 of TH_EF_PASSWORD.
		UPDATE_COMMAND();
		return 0;
	}

	private final int TH_RB_PRG_TYPE_LINK_TO() throws GotoException
	{
		// Reached for KEY-STATUS 3101 and 3102: the program type enables the program name and
		// debug, the utility type the utility name only.
		switch (TH_PGM_EXECUTION_TYPE.toint())
		{
			case 1 :
				TH_E_PGM_NAME.set(1L);
				TH_E_UTILITY_NAME.setAllZero();
				TH_E_DEBUG.set(1L);
				break;
			case 2 :
				TH_E_PGM_NAME.setAllZero();
				TH_E_UTILITY_NAME.set(1L);
				TH_E_DEBUG.setAllZero();
				break;
			default :
				break;
		}
		ScrFactory.getGUIEnviroment().modifyControl(TH_CB_DEBUG).modifyEnabled(TH_E_DEBUG).endModify();
		ENABLE_DISABLE_TH_DEBUG_FIELD();
		ScrFactory.getGUIEnviroment().modifyControl(TH_EF_PGM_NAME).modifyEnabled(TH_E_PGM_NAME)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(TH_CMB_UTILITY_NAME).modifyEnabled(TH_E_UTILITY_NAME).endModify();
		UPDATE_COMMAND();
		return 0;
	}

	private final int TH_CMB_UTILITY_NAME_AFT_PROC() throws GotoException
	{
		// After-procedure 113 of TH_CMB_UTILITY_NAME.
		UPDATE_COMMAND();
		return 0;
	}

	/**
	 * Browses with C$OPENSAVEBOX 2; a chosen file is stored in TH-UC-FILE, TH_EF_UC is rebound to
	 * it and the preview is refreshed.
	 */
	private final int SA_PB_UC_LINK_TO() throws GotoException
	{
		OPNSAV_FILENAME.setSpace();
		OPNSAV_FLAGS.defaultInitialize();
		OPNSAV_DEFAULT_EXT.setSpace();
		OPNSAV_TITLE.setSpace();
		OPNSAV_FILTERS.setSpace();
		OPNSAV_DEFAULT_FILTER.defaultInitialize();
		OPNSAV_DEFAULT_DIR.setSpace();
		OPNSAV_BASENAME.setSpace();
		Factory.cp($247$.getMemory(), OPNSAV_TITLE.getMemory(),
				270, 80);
		{
			try
			{
				CobolVar returnValue = (CobolVar) Factory.call("C$OPENSAVEBOX", null, new Object[]{$14$.byVal(), OPENSAVE_DATA.byRef()});
				returnValue.moveTo(OPENSAVE_STATUS);
			}
			 catch (CallOverflowException e)
			 {
			 	throw new WrapperException(e);
			 }
		}
		if (OPENSAVE_STATUS.theValue.lnUnscValue > $11$.theValue.lnUnscValue)
		{
			OPNSAV_FILENAME.moveTo(TH_UC_FILE);
			ScrFactory.getGUIEnviroment().modifyControl(TH_EF_UC).modifyUsing(TH_UC_FILE, "NO_TABLE").endModify();
			UPDATE_COMMAND();
		}
		return 0;
	}

	private final int SA_CB_PROFILE_LINK_TO() throws GotoException
	{
		// Reached for KEY-STATUS 1006; the preview adds or drops " -profile".
		UPDATE_COMMAND();
		return 0;
	}

	private final int SA_CB_COVERAGE_LINK_TO() throws GotoException
	{
		// Reached for KEY-STATUS 105; the preview adds or drops " -coverage".
		UPDATE_COMMAND();
		return 0;
	}

	private final int SA_CB_UPDATE_LINK_TO() throws GotoException
	{
		// The updater file box is enabled only while -update is checked, and its entry and browse
		// button only while both -update and that box are checked.
		if (SA_UPDATE.tolong() == $13$.theValue.lnUnscValue)
		{
			SA_E_UC.set(1L);
			if (SA_UC.tolong() == $13$.theValue.lnUnscValue)
			{
				SA_E_EF_UC.set(1L);
			}
			else
			{
				SA_E_EF_UC.setZero();
			}
		}
		else
		{
			SA_E_UC.setZero();
			SA_E_EF_UC.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(SA_CB_UC).modifyEnabled(SA_E_UC)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(SA_EF_UC).modifyEnabled(SA_E_EF_UC)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(SA_PB_UC).modifyEnabled(SA_E_EF_UC)
				.endModify();
		UPDATE_COMMAND();
		return 0;
	}

	private final int SA_CB_UC_LINK_TO() throws GotoException
	{
		// Enables the updater file entry and browse button according to the box.
		if (SA_UC.tolong() == $13$.theValue.lnUnscValue)
		{
			SA_E_EF_UC.set(1L);
		}
		else
		{
			SA_E_EF_UC.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(SA_EF_UC).modifyEnabled(SA_E_EF_UC)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(SA_PB_UC).modifyEnabled(SA_E_EF_UC)
				.endModify();
		UPDATE_COMMAND();
		return 0;
	}

	private final int SA_EF_INFO_PGM_NAME_AFT_PROC() throws GotoException
	{
		UPDATE_COMMAND();
		return 0;
	}

	private final int SA_EF_JOE_PGM_NAME_AFT_PROC() throws GotoException
	{
		UPDATE_COMMAND();
		return 0;
	}

	/**
	 * Browses for a script with C$OPENSAVEBOX 2 and copies the 256-byte file name straight into
	 * SA-JOE-SCRIPT at offset 1813, since both are 256 bytes.
	 */
	private final int SA_PB_JOE_LINK_TO() throws GotoException
{
		OPNSAV_FILENAME.setSpace();
		OPNSAV_FLAGS.defaultInitialize();
		OPNSAV_DEFAULT_EXT.setSpace();
		OPNSAV_TITLE.setSpace();
		OPNSAV_FILTERS.setSpace();
		OPNSAV_DEFAULT_FILTER.defaultInitialize();
		OPNSAV_DEFAULT_DIR.setSpace();
		OPNSAV_BASENAME.setSpace();
		Factory.cp($247$.getMemory(), OPNSAV_TITLE.getMemory(), 270,
				80);
		{
			try
			{
				CobolVar returnValue = (CobolVar) Factory.call("C$OPENSAVEBOX", null,
						new Object[] { $14$.byVal(), OPENSAVE_DATA.byRef() });
				returnValue.moveTo(OPENSAVE_STATUS);
			}
			catch (CallOverflowException e)
			{
				throw new WrapperException(e);
			}
		}
		if (OPENSAVE_STATUS.theValue.lnUnscValue > $11$.theValue.lnUnscValue)
		{
			System.arraycopy(OPNSAV_FILENAME.getMemory(), 0, SA_JOE_SCRIPT.getMemory(),
					1813, 256);
			ScrFactory.getGUIEnviroment().modifyControl(SA_EF_JOE_SCRIPT)
					.modifyUsing(SA_JOE_SCRIPT, "NO_TABLE").endModify();
			UPDATE_COMMAND();
		}
		return 0;
	}

	private final int SA_EF_JOE_SCRIPT_AFT_PROC() throws GotoException
	{
		UPDATE_COMMAND();
		return 0;
	}

	private final int SA_EF_UC_AFT_PROC() throws GotoException
	{
		UPDATE_COMMAND();
		return 0;
	}

	private final int TAB_TYPE_EVT_CMD_TABCHANGED() throws GotoException
	{
		// While SA-E-REMOTE is 0 only page 1 is allowed: any other page shows a message, sets
		// NUM-PAG-TAB back to 1 and rebinds TAB_TYPE, so the tab control returns to the first
		// page.
		EVENT_DATA_1.moveTo(NUM_PAG_TAB);
		if (SA_E_REMOTE.theValue.lnUnscValue == $11$.theValue.lnUnscValue
				&& NUM_PAG_TAB.theValue.lnUnscValue != $13$.theValue.lnUnscValue)
		{
			ScrFactory.getGUIMessageBox().setText("Feature not Available in Application Server environment").setAcceptTimeout(null).isCp(false).show(null);
			NUM_PAG_TAB.set(1L);
			ScrFactory.getGUIEnviroment().modifyControl(TAB_TYPE).modifyUsing(NUM_PAG_TAB, "NO_TABLE").endModify();
		}
		// Runs for every tab change, showing the stored preview of the page now selected.
		TAB_TYPE_AFT_TABCHG_DIS();
		return 0;
	}

	private final int TH_CB_NOUPDATE_LINK_TO() throws GotoException
	{
		UPDATE_COMMAND();
		return 0;
	}

	private final int TH_CB_UC_LINK_TO() throws GotoException
	{
		// Reached for KEY-STATUS 309; the thin-client updater entry and browse button follow the
		// box.
		if (TH_UC.tolong() == $13$.theValue.lnUnscValue)
		{
			TH_E_EF_UC.set(1L);
		}
		else
		{
			TH_E_EF_UC.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(TH_EF_UC).modifyEnabled(TH_E_EF_UC).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(TH_PB_UC).modifyEnabled(TH_E_EF_UC).endModify();
		UPDATE_COMMAND();
		return 0;
	}

	private final int TH_EF_UC_AFT_PROC() throws GotoException
	{
		UPDATE_COMMAND();
		return 0;
	}

	private final int EF_COMMAND_EVT_MSG_BITMAP_CLICKED() throws GotoException
	{
		MENU_COPY_COMMAND_LINK_TO();
		ScrFactory.getGUIMessageBox().setText("Command copied to the clipboard").setAcceptTimeout(null).isCp(false).show(null);
		return 0;
	}

	private final int SA_CMB_FLATLAF_TYPE_AFT_PROC() throws GotoException
	{
		UPDATE_COMMAND();
		return 0;
	}

	private final int SA_CMB_LAF_EVT_NTF_SELCHANGE() throws GotoException
	{
		// Reads the current selection from the control first, because this runs on the change
		// event rather than after the field is left.
		ScrFactory.getGUIEnviroment().inquireControl(SA_CMB_LAF).getUsing(SA_LAF, "NO_TABLE").endInquire();
		if (Factory.cmp(SA_LAF.getMemory(), 1, 20, $584$.getMemory(), 0, $584$.length()) == 0)
		{
			SA_V_FLATLAF_TYPE.set(1L);
		}
		else
		{
			SA_V_FLATLAF_TYPE.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(SA_CMB_FLATLAF_TYPE).modifyVisible(SA_V_FLATLAF_TYPE).endModify();
		UPDATE_COMMAND();
		return 0;
	}

	private final int SA_CMB_FLATLAF_TYPE_EVT_NTF_SELCHANGE() throws GotoException
	{
		// Reads the new FlatLaf type from the control before rebuilding the preview.
		ScrFactory.getGUIEnviroment().inquireControl(SA_CMB_FLATLAF_TYPE).getUsing(SA_FLATLAF_TYPE, "NO_TABLE").endInquire();
		UPDATE_COMMAND();
		return 0;
	}

	private final int TH_EF_TIMEOUT_AFT_PROC() throws GotoException
	{
		UPDATE_COMMAND();
		return 0;
	}

	private final int TH_CMB_FLATLAF_TYPE_EVT_NTF_SELCHANGE() throws GotoException
	{
		// Reads the new thin-client FlatLaf type from the control before rebuilding the preview.
		ScrFactory.getGUIEnviroment().inquireControl(TH_CMB_FLATLAF_TYPE).getUsing(TH_FLATLAF_TYPE, "NO_TABLE").endInquire();
		UPDATE_COMMAND();
		return 0;
	}

	private final int TH_CMB_FLATLAF_TYPE_AFT_PROC() throws GotoException
	{
		UPDATE_COMMAND();
		return 0;
	}

	private final int TH_CMB_LAF_EVT_NTF_SELCHANGE() throws GotoException
	{
		// Reads the selection, shows TH_CMB_FLATLAF_TYPE only while TH-LAF holds $584$, then
		// refreshes the preview.
		ScrFactory.getGUIEnviroment().inquireControl(TH_CMB_LAF).getUsing(TH_LAF, "NO_TABLE").endInquire();
		if (Factory.cmp(TH_LAF.getMemory(), 6432, 20, $584$.getMemory(), 0, $584$.length()) == 0)
		{
			TH_V_FLATLAF_TYPE.set(1L);
		}
		else
		{
			TH_V_FLATLAF_TYPE.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(TH_CMB_FLATLAF_TYPE).modifyVisible(TH_V_FLATLAF_TYPE).endModify();
		UPDATE_COMMAND();
		return 0;
	}

	private final int REPORT_COMPOSER$$REPORT_COMPOSER() throws GotoException
	{
		return 0;
	}
}
