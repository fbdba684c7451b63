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

/**
 * Every piece of program state below lives in an instance field, not a local variable. Two ISL
 * instances therefore never share working data, but one instance keeps its values between calls.
 * The exceptions are the static $comp_flags$ and $classUID$.
 */
public class ISL implements Finalizable,VelteraCall,VelteraClass {
  String[] gArgs ;

  /**
   * These build flags are public, static and final. The final applies only to the array reference,
   * so any code holding the array can still change its elements.
   */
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
   * This flag starts true, so a newly built instance counts as being at program end until
   * something clears it.
   */
  private boolean atProgramEnd = true;

  /**
   * Most data items come as a byte[] named with a $0 suffix, declared directly above a typed field
   * of the same name. Fields that have no $0 array of their own come right after such a pair, so
   * keep each run of fields together under the pair it follows when moving declarations.
   */
  private byte[] RETURN_CODE$0;
  private NumericVar RETURN_CODE;

  private byte[] TRANSACTION_STATUS$0;
  private PicX TRANSACTION_STATUS;

  /**
   * This is held as a plain Throwable rather than a data item, so it has no byte storage and stays
   * null until something assigns it.
   */
  private Throwable EXCEPTION_OBJECT;

  private byte[] MENU_HANDLE$0;
  private NumericVar MENU_HANDLE;

  private byte[] TERMINAL_ABILITIES$0;
  private PicX TERMINAL_ABILITIES;
  /**
   * The FILLER names carry numeric suffixes such as 2067 and 2068 only to tell them apart. Nothing
   * should look one up by its bare name.
   */
  private PicX FILLER$2067;

  private byte[] SYSTEM_INFORMATION$0;
  private PicX SYSTEM_INFORMATION;
  private NumericVar RUNTIME_MAJOR_VERSION;
  private NumericVar RUNTIME_MINOR_VERSION;

  private byte[] EVENT_STATUS$0;
  private PicX EVENT_STATUS;
  private NumericVar EVENT_TYPE;
  private NumericVar EVENT_DATA_1;

  private byte[] SCREEN_CONTROL$0;
  private PicX SCREEN_CONTROL;
  private NumericVar ACCEPT_CONTROL;
  private NumericVar CONTROL_ID;

  private byte[] WFONT_DATA$0;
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
  private NumericVar FIXED_FONT;

  private byte[] LM_SCALE$0;
  private NumericVar LM_SCALE;

  private byte[] EXTEND_STAT$0;
  private PicX EXTEND_STAT;

  private PicX PRIMARY_ERROR;

  private PicX SECONDARY_ERROR;

  private byte[] TEXT_MESSAGE$0;
  private PicX TEXT_MESSAGE;

  private byte[] W_IS_SHOW_MSG$0;
  private PicX W_IS_SHOW_MSG;
  private NumericVar IS_MSG_ID;
  private PicX IS_ERR_FILE;

  private byte[] IS_MSG_BOX$0;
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
  private NumericVar KEY_STATUS;

  private byte[] WINDOW_HANDLE$0;
  private NumericVar WINDOW_HANDLE;

  private byte[] V_THIN_PROGRAM$0;
  private NumericVar V_THIN_PROGRAM;

  private byte[] ISL_TITLE$0;
  private PicX ISL_TITLE;

  private byte[] CONTROL_FONT$0;
  private NumericVar CONTROL_FONT;

  private byte[] VERSION$0;
  private PicX VERSION;

  private byte[] NUM_PAG_TAB$0;
  private NumericVar NUM_PAG_TAB;

  private byte[] OPENSAVE_STATUS$0;
  private NumericVar OPENSAVE_STATUS;

  private byte[] IDX$0;
  private NumericVar IDX;

  private byte[] JAVA_PARAMETER_NUM$0;
  private NumericVar JAVA_PARAMETER_NUM;

  private byte[] COMO_PARAMETER$0;
  private PicX COMO_PARAMETER;

  private byte[] FILLER$2068$0;
  /**
   * This FILLER has its own $0 array, unlike FILLER$2067, so it forms a group of its own and does
   * not belong to COMO_PARAMETER.
   */
  private NumericVar FILLER$2068;

  private byte[] PATH_SEPARATOR$0;
  private PicX PATH_SEPARATOR;

  private byte[] STATUS_COMMAND$0;
  private PicX STATUS_COMMAND;

  private byte[] HMENU$0;
  private NumericVar HMENU;

  private byte[] SA_COMMAND$0;
  private PicX SA_COMMAND;

  private byte[] RD_COMMAND$0;
  private PicX RD_COMMAND;

  private byte[] TH_COMMAND$0;
  private PicX TH_COMMAND;

  private byte[] NORM_JAVA_OPTION$0;
  private PicX NORM_JAVA_OPTION;

  private byte[] RD_E_CONFIG$0;
  private NumericVar RD_E_CONFIG;

  private byte[] WIN_STATUS$0;
  private PicX WIN_STATUS;

  private byte[] OLD_WIN_STATUS$0;
  private PicX OLD_WIN_STATUS;

  private byte[] WRK_ITEM0$0;
  private NumericVar WRK_ITEM0;

  private byte[] JO_POINTER$0;
  private NumericVar JO_POINTER;

  private byte[] NORM_JAVA_OPTION2$0;
  private PicX NORM_JAVA_OPTION2;

  private byte[] SUB_JAVA_OPTION$0;
  private PicX SUB_JAVA_OPTION;

  private byte[] EDIT_PORT$0;
  /**
   * EDIT_PORT and EDIT_PORT_X are declared as one group under EDIT_PORT$0. One is numeric-edited
   * and the other is PicX, so both should be treated as views of that single group when changed.
   */
  private PicNumEdit EDIT_PORT;
  private PicX EDIT_PORT_X;

  private byte[] CLASSPATH$0;
  private PicX CLASSPATH;

  private byte[] ISL_PNG$0;
  private NumericVar ISL_PNG;

  private byte[] COMMAND_FONT$0;
  private NumericVar COMMAND_FONT;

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
   * These two readers and the Process field are plain Java objects, not data items. A child
   * process can block once its stdout or stderr pipe buffer fills, so both streams need draining,
   * not just one.
   */
  private BufferedReader BUF_STDOUT;
  private BufferedReader BUF_STDERR;

  /**
   * BufferedReader.readLine returns null at end of stream, so these fields can hold null and must
   * be checked before use. The *_X PicX fields further down are separate fixed-width items, not
   * these Strings.
   */
  private String STDOUT_LINE;
  private String STDERR_LINE;

  /**
   * This is a plain String array with no byte backing. Its length is whatever was assigned last,
   * and it is null until something assigns it.
   */
  private String [ ] IS_PARAMETER;

  private Process MYPROCESS;

  /**
   * The configuration is kept as a RuntimeImpl reference rather than a data item, so it shares no
   * storage with any group in this class.
   */
  private RuntimeImpl CONFIG;

  private byte[] STDOUT_LINE_X$0;
  private PicX STDOUT_LINE_X;

  private byte[] STDERR_LINE_X$0;
  private PicX STDERR_LINE_X;

  private byte[] SCREEN_VALUE$0;
  private PicX SCREEN_VALUE;

  /**
   * The SA_, RD_ and TH_ prefixes group the settings for the three tabs declared further down
   * (TAB_TYPE_SA, TAB_TYPE_RD and TAB_TYPE_TH). These fields carry no $0 array of their own and
   * follow SA_COMMAND, RD_COMMAND and TH_COMMAND in order.
   */
  private NumericVar SA_TERMINAL;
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
  private NumericVar SA_EXECUTION_TYPE;
  private PicX SA_PGM_NAME;
  private PicX SA_UTILITY_NAME;
  private PicX SA_INFO_PGM_NAME;
  private PicX SA_JOE_SCRIPT;
  private PicX SA_PGM_ARGUMENT;
  private PicX SA_DEBUG_CODE_PREFIX;
  private PicX SA_JAVA_OPTION;

  private PicX RD_IP_ADRESS;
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
  private NumericVar TH_EXECUTION_TYPE;
  private NumericVar TH_C;
  private NumericVar TH_LC;
  private PicX TH_CONFIG;
  private PicX TH_LOCAL_CONFIG;
  private NumericVar TH_DEBUG;
  private PicX TH_DEBUG_CODE_PREFIX;
  private NumericVar TH_PGM_EXECUTION_TYPE;
  private PicX TH_PGM_NAME;
  private PicX TH_UTILITY_NAME;
  private PicX TH_PGM_ARGUMENT;
  private PicX TH_JAVA_OPTION;
  private NumericVar TH_REMOTE_SOURCE;
  private NumericVar TH_DEBUGPORT;

  /**
   * Each *_E_* and *_V_* numeric item has its own storage, independent of the SA_ and TH_ value
   * fields above.
   */
  private byte[] SA_E_REMOTE$0;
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
  private PicX MY_PARAMETER;

  private byte[] MY_PARAMETER_NUM$0;
  private NumericVar MY_PARAMETER_NUM;

  /**
   * EL_PARAMETER has no $0 array of its own and directly follows MY_PARAMETER_NUM, so it groups
   * with that item rather than with MY_PARAMETER.
   */
  private PicX EL_PARAMETER;

  private byte[] TH_JAVA_OPTION_LINE$0;
  private NumericVar TH_JAVA_OPTION_LINE;

  private byte[] WRK_CLIBOARD$0;
  private PicX WRK_CLIBOARD;

  private byte[] SIZE_PROMPT$0;
  private NumericVar SIZE_PROMPT;

  /**
   * Each custom font item has its own $0 array. The name and size are separate groups, not
   * subfields of CUSTOM_FONT.
   */
  private byte[] CUSTOM_FONT$0;
  private PicX CUSTOM_FONT;
  private byte[] CUSTOM_FONT_NAME$0;
  private PicX CUSTOM_FONT_NAME;
  private byte[] CUSTOM_FONT_SIZE$0;
  private PicX CUSTOM_FONT_SIZE;

  /**
   * Screen controls follow the same pairing rule. A control with a $0 array starts a group, and
   * the controls after it belong to that group until the next $0 array appears. SCREEN_1 heads the
   * screen, while TAB_TYPE_SA, TAB_TYPE_RD and TAB_TYPE_TH each head one tab's controls.
   */
  private byte[] SCREEN_1$0;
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
  /**
   * RD_EF_DEBUG_PORT has its own $0 array, unlike the fields around it, so it has storage separate
   * from the rest of the RD_ controls.
   */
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
  /**
   * EXECUTE_PROGRAM_OPTION has its own $0 array, whereas THIN_EXECUTE_PROGRAM_OPTION just above it
   * does not. The two are distinct fields despite their similar names.
   */
  private byte[] EXECUTE_PROGRAM_OPTION$0;
  private BaseGUIControl EXECUTE_PROGRAM_OPTION;
  private BaseGUIControl TH_CB_C;
  private BaseGUIControl TH_EF_CONFIG;
  private BaseGUIControl TH_CB_LC;
  private BaseGUIControl TH_EF_LCONFIG;
  private BaseGUIControl TH_PB_LCONFIG;
  private BaseGUIControl TH_CB_DEBUG;
  /**
   * TH_EF_DEBUGPORT has separate storage, just as RD_EF_DEBUG_PORT does for the RD_ controls.
   */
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
  /**
   * PB_CANCEL, PB_RUN and SCREEN_1_FR_3 come after every tab group, so they are the last controls
   * declared in the TAB_TYPE_TH group.
   */
  private BaseGUIControl PB_CANCEL;
  private BaseGUIControl PB_RUN;
  private BaseGUIControl SCREEN_1_FR_3;

}
