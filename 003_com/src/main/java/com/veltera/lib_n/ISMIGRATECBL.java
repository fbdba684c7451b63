package com.veltera.lib_n;

import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIJavaBean;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.RuntimeImpl;
import com.veltera.rts.XMLStream;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicNumEdit;
import com.veltera.types_n.PicX;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.gui.server.LayoutCmp;
import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.FactoryData;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import java.io.PrintWriter;
import java.io.StringWriter;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts_n.GobackException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.GotoException;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.WrapperException;
import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.CobolRecordAccept;
import com.veltera.gui.server.NullControl;
import com.veltera.rts.AcceptException;
import java.io.File;
import java.sql.DriverManager;
import com.veltera.io.CobolSort;
import com.veltera.types.CobolNum;

/**
 * Implements IsInitial, VelteraCall and VelteraClass. All working data is held in the instance
 * fields below, so each instance keeps its own copy of that state.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {
  String[] gArgs;
  /**
   * The first entry repeats the class name. The remaining entries are option strings kept as given
   * and in their original order.
   */
  public static final String[] $comp_flags$ = { "ISMIGRATECBL", "-oe", 
      "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy", 
      "-jc", "-xms", "-smat", "-jj", "-xmsn", "-m1", "-sysc", 
      "-b", "-cghv", "-g", "-cp" };

 /**
  * Private and static, so all instances share one array. The field is not final, so the reference
  * itself can be reassigned. Its content is opaque here and is left untouched.
  */
 private static byte[] $classUID$ = new byte[]{115,118,118,117,115,116,115,118,115,116,118,118,115,112,118,115,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
  /**
   * Starts as true for every new instance.
   */
  private boolean atProgramEnd = true;
  /**
   * A field ending in $0 is declared as Memory next to a typed field with the same base name. Keep
   * each pair together when adding, removing or renaming fields.
   */
  private Memory RETURN_CODE$0;
  private NumericVar RETURN_CODE;
  private Memory TRANSACTION_STATUS$0;
  private PicX TRANSACTION_STATUS;
  /**
   * Declared as Throwable rather than Exception, so it can hold errors as well as exceptions.
   */
  private Throwable EXCEPTION_OBJECT;
  /**
   * Allocated once per instance at construction with a fixed size of 25485 bytes. Any offset into
   * this block must stay between 0 and 25484.
   */
  public Memory wsMem = Factory.getNotOptmzdMem(25485);
  private PicX GRID_SEARCH_OPTIONS;
  private NumericVar GRID_SEARCH_DIRECTION;
  private NumericVar GRID_SEARCH_WRAP_FLAG;
  private NumericVar GRID_SEARCH_CASE_FLAG;
  private NumericVar GRID_SEARCH_MATCH_FLAG;
  private NumericVar GRID_SEARCH_LOCATION_FLAG;
  private NumericVar GRID_SEARCH_SKIP_FLAG;
  private NumericVar GRID_SEARCH_CURSOR_FLAG;
  private NumericVar GRID_SEARCH_COLUMN;
  private PicX TERMINAL_ABILITIES;
  /**
   * FILLER fields differ only in their $n suffix, which exists to keep the names unique. Each one
   * is a separate field.
   */
  private PicX FILLER$1962;
  private PicX SYSTEM_INFORMATION;
  private PicX OPERATING_SYSTEM;
  private NumericVar RUNTIME_MAJOR_VERSION;
  private NumericVar RUNTIME_MINOR_VERSION;
  private PicX EVENT_STATUS;
  private NumericVar EVENT_TYPE;
  private NumericVar EVENT_CONTROL_ID;
  private NumericVar EVENT_DATA_1;
  private NumericVar EVENT_DATA_2;
  private NumericVar EVENT_ACTION;
  private PicX SCREEN_CONTROL;
  private NumericVar ACCEPT_CONTROL;
  private NumericVar CONTROL_ID;
  private NumericVar IO_FUNCTION;
  private Memory F_ERRNO$0;
  private NumericVar F_ERRNO;
  private Memory F_ERRMSG$0;
  private PicX F_ERRMSG;
  private NumericVar OPEN_MODE;
  private PicX LOGICAL_INFO;
  private PicX L_COMMA_1;
  private PicX L_COMMA_2;
  private PicX L_END;
  private PicX PHYSICAL_INFO;
  private PicX P_COMMA_1;
  private PicX P_COMMA_2;
  private PicX P_COMMA_3;
  private PicX P_COMMA_4;
  private PicX P_END;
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
  private PicX OPENSAVE_DATA;
  private PicX OPNSAV_FILENAME;
  private NumericVar OPNSAV_FLAGS;
  private PicX OPNSAV_DEFAULT_EXT;
  private PicX OPNSAV_TITLE;
  private PicX OPNSAV_FILTERS;
  private NumericVar OPNSAV_DEFAULT_FILTER;
  private PicX OPNSAV_DEFAULT_DIR;
  private PicX OPNSAV_BASENAME;
  private NumericVar LM_RESIZE;
  private RuntimeImpl OBJ_RUNTIMEIMPL;
  private StackTraceElement[] STACK_TRACE;
  private NumericVar NUM_TRACE_LINES;
  private NumericVar CRT_STATUS;
  private NumericVar CURRENT_STEP;
  private PicX SEP;
  private PicX VISIBILITY;
  private NumericVar STEP1_VISIBLE;
  private NumericVar STEP2_VISIBLE;
  private NumericVar STEP3_VISIBLE;
  private NumericVar STEP4_VISIBLE;
  private NumericVar STEP5_VISIBLE;
  private NumericVar STEP6A_VISIBLE;
  private NumericVar STEP6B_VISIBLE;
  private NumericVar STEP7_VISIBLE;
  private NumericVar STEP8_VISIBLE;
  private NumericVar STEP9_VISIBLE;
  private NumericVar INPDIR_VISIBLE;
  private NumericVar OUTDIR_VISIBLE;
  private NumericVar OUTMSG_VISIBLE;
  private NumericVar INP_CONN_VISIBLE;
  private NumericVar OUT_CONN_VISIBLE;
  private NumericVar INP_ENC_VISIBLE;
  private NumericVar OUT_ENC_VISIBLE;
  private NumericVar INP_CTR_VISIBLE;
  private PicX FILLER$1963;
  private NumericVar JDBC_VISIBLE;
  private NumericVar ISS_VISIBLE;
  private NumericVar DCI_VISIBLE;
  private NumericVar HWIN;
  private PicX PARA_1;
  private PicX PARA_2;
  private NumericVar NUM_PARA;
  private NumericVar PARAM_SIZE;
  private NumericVar MORE_INFO_SIZE;
  private PicX MAIN_OR_CALLED;
  private NumericVar SEL_BG_COLOR;
  private NumericVar SEL_FG_COLOR;
  private NumericVar DYNCALL_AVAILABLE;
  private PicX CTREE_LIB_FILE;
  private NumericVar CTREE_AVAILABLE;
  private PicX NO_CTREE_EXCEPTION;
  private NumericVar CTREESTD_AVAILABLE;
  private PicX NO_CTREESTD_EXCEPTION;
  private NumericVar DCI_AVAILABLE;
  private PicX NO_DCI_EXCEPTION;
  private NumericVar DCIC_AVAILABLE;
  private PicX NO_DCIC_EXCEPTION;
  private NumericVar DCI_JDBC_AVAILABLE;
  private NumericVar BTRIEVE_AVAILABLE;
  private PicX NO_BTRIEVE_EXCEPTION;
  private PicX VERSION;
  private PicX IN_FINDEX;
  private PicX IN_FINDEX_BK;
  private PicX OUT_FINDEX;
  private PicX FINDEX;
  private PicX JDBC_DRIVER;
  private NumericVar EDBI_DIRLEVEL;
  private PicX EDBI_PREFIX;
  private PicX EDBI_MAPPING;
  private PicX JDBC_URL;
  private PicX JDBC_PROBLEM;
  private PicX DBMAK_USR;
  private PicX DBMAK_PWD;
  private PicX DBMAK_URL;
  private PicX FILLER$1964;
  private PicX DBMAK_DBS;
  private PicX IN_FILE_INDEX_BK;
  private PicX FILE_INDEX_IN;
  private PicX FILLER$1965;
  private PicX IN_FILE_CFGNAME;
  private PicX IN_FILE_INDEX_BK_2;
  private PicX FILE_INDEX_IN_2;
  private PicX FILLER$1966;
  private PicX IN_FILE_CFGNAME_2;
  private PicX WHY_CTR_DISABLED;
  private PicX FLG_CTR_DISABLED_FOREVER;
  private PicX ISC_LOG;
  private PicX LOG_LCK;
  private PicX ERRMSG;
  private NumericVar COMBO_ID;
  private NumericVar FINDEX_OK;
  private PicX MESSAGGIO;
  private PicX CURRENT_DIR;
  private PicX INPUT_DIR;
  private PicX INPUT_DIR_BK;
  private PicX OUTPUT_DIR;
  private PicX ISS_DIR;
  private PicX EFD_DIR;
  private PicX THE_DIR;
  private PicX ISS_DATABASE;
  private PicX ISS_MAPPING;
  private PicX ISSMAPPING;
  private PicX MAPPING_PREFIX;
  private PicX MAPPING_PATTERN;
  private PicX MAPPING_VALUE;
  private PicX SIGN_CONVENTION;
  private NumericVar ISS_DIRLEVEL;
  private NumericVar ISS_GRANT;
  private PicX ISS_GRANT_ALPHA;
  private PicX DCI_DATABASE;
  private PicX DCI_USER;
  private PicX DCI_PWD;
  private PicX DCI_NUMVAL;
  private NumericVar DCI_DIRLEVEL;
  private NumericVar DCI_CC;
  private PicX DCI_MAPPING;
  private PicX PAGE_3_TEXT;
  private PicX FILLER$1967;
  private PicX INP_TYPE;
  private PicX FILLER$1968;
  private NumericVar HDIR;
  private PicX PATTERN;
  private PicX LISTDIR_FILENAME;
  private PicX FULL_INP_FILENAME;
  private PicX FULL_OUT_FILENAME;
  private NumericVar HFILE;
  private NumericVar GD_LAST_ROW;
  private NumericVar CURR_ROW;
  private NumericVar I;
  private NumericVar INPUT_ENC_ENABLED;
  private NumericVar OUTPUT_ENC_ENABLED;
  private PicX INPUT_ENC_KEY;
  private PicX OUTPUT_ENC_KEY;
  private PicX CONNECTOR_PROGRAM;
  private PicX INPUT_CONNECTOR_PROGRAM;
  private PicX OUTPUT_CONNECTOR_PROGRAM;
  private PicX MFC_EXE;
  private PicX VFC_EXE;
  private PicX RMC_EXE;
  private PicX FSCSC_EXE;
  private PicX DCIC_EXE;
  private PicX CONNECTORS_WARNING;
  /**
   * These JDBC objects live as fields, so they outlast any single method call. Under JDBC, closing
   * CONN also closes the statements and result sets created from it, which leaves RS unusable.
   */
  private Connection CONN;
  private DatabaseMetaData DBMETADATA;
  private ResultSet RS;
  /**
   * This is a java.lang.Process handle. Calling exitValue before the process has ended throws
   * IllegalThreadStateException, while waitFor blocks until it ends.
   */
  private Process OBJ_PROCESS;
  private NumericVar ERRORLEVEL;
  private PicX W_CMD;
  private NumericVar BMPMAIN;
  private NumericVar BMPLOGO;
  private NumericVar BMPOKKO;
  private NumericVar W_SEL_ALL;
  private NumericVar W_SAVE;
  private NumericVar SEL_COUNT;
  private NumericVar GDCKVAL;
  private NumericVar GDCKEMU;
  private PicX REASON;
  private NumericVar SEARCH_RESULT;
  private NumericVar LEN;
  private NumericVar AT_INDEX;
  private NumericVar W_TRACE;
  private NumericVar W_DUMP;
  private NumericVar W_SKIP_22;
  private NumericVar W_OPEN_EXTEND;
  private NumericVar W_NO_ALPHABET;
  private NumericVar W_NO_ALPHABET_SAVE;
  private NumericVar ENA_NO_ALPHABET;
  private NumericVar W_CHECK_REC;
  private NumericVar W_STRIP_EXT;
  private NumericVar W_INCREASE;
  private NumericVar W_HOOK;
  private NumericVar W_NEW_BYTES;
  private PicX W_LOGFILE;
  private PicX W_HOOKPRG;
  private PicX ISMIGRATE_ERROR;
  private PicX ERR_1;
  private PicX ERR_2;
  private PicX GD_ERROR;
  private NumericVar ITEMS_COUNT;
  private NumericVar ITEMS_OFFS;
  private NumericVar MIGR_OK;
  private NumericVar MIGR_FAILED;
  private NumericVar MIGR_INC;
  private NumericVar MIGR_DIFF;
  private PicX CUSTOM_FONT;
  private PicX CUSTOM_FONT_NAME;
  private PicX CUSTOM_FONT_SIZE;
  private NumericVar LABEL_FONT;
  private NumericVar LABEL_FONT_LARGE;
  private NumericVar LABEL_FONT_BOLD;
  private NumericVar EF_FONT;
  private NumericVar PB_FONT;
  private PicX CTREE_SERVER;
  private PicX CTREE_USER;
  private PicX CTREE_PASSWD;
  private PicX CTREE_DATEXT;
  private PicX CTREE_IDXEXT;
  private NumericVar CTREE_DATCMP;
  private NumericVar CTREE_IDXCMPL;
  private NumericVar CTREE_IDXCMPP;
  private NumericVar CTREE_ENCRYP;
  private PicX CTREE_TRANS;
  private NumericVar CTREE_BULKAD;
  private NumericVar CTREE_CFG_ENABLED;
  private PicX CTREE_HOST;
  private NumericVar LK_LABEL_OP;
  private NumericVar LK_LABEL_PROGRESS;
  private NumericVar LK_LABEL_PERC;
  private NumericVar LK_LABEL_ETA;
  private NumericVar MIGR_ROW;
  private PicX COMPR_TYPE;
  private PicX COMPR_TYPEX;
  private NumericVar COMPR_TYPE9;
  private NumericVar COMPR_LEVEL;
  private PicX CTREE_LIBRARY;
  private NumericVar CTR_LIBRARY;
  private NumericVar BROWSE_ENABLED;
  private PicX THIN_HINT;
  /**
   * This is a plain Java String array, not a PicX. It is not part of the storage-backed fields
   * around it.
   */
  private String[] SMAPPINGS;
  private PicX THE_MAPPING;
  private PicX WELCOME_MESSAGE;
  private PicX FILLER$1969;
  private NumericVar MAJOR_VERSION;
  private PicX FILLER$1970;
  private NumericVar MINOR_VERSION;
  private PicX FILLER$1971;
  private CobolGUIJavaBean OBJ_PROGRESS_BAR;
  private XMLStream OBJ_STREAM;
  private PicX ISMIGRATE_XML;
  private PicX FILLER$1972;
  private PicX FILLER$1973;
  private PicX JISAM_INPUT_ENCRYPTION_DATA;
  private PicX FILLER$1974;
  private PicX JISAM_ENCRYPTION_DATA;
  private PicX FILLDER;
  private PicX CTREE_LIBRARY_DATA;
  private PicX FILLER$1975;
  private PicX CTREE_BULK_ADDITION_DATA;
  private PicX FILLER$1976;
  private PicX CTREE_DAT_COMPRESSION_DATA;
  private PicX ATTR_STRATEGY;
  private PicX ATTR_LEVEL;
  private PicX FILLER$1977;
  private PicX CTREE_DAT_EXT_DATA;
  private PicX FILLER$1978;
  private PicX CTREE_ENCRYPTION_DATA;
  private PicX FILLER$1979;
  private PicX CTREE_IDX_L_COMPRESSION_DATA;
  private PicX FILLER$1980;
  private PicX CTREE_IDX_P_COMPRESSION_DATA;
  private PicX FILLER$1981;
  private PicX CTREE_IDX_EXT_DATA;
  private PicX FILLER$1982;
  private PicX CTREE_PWD_DATA;
  private PicX FILLER$1983;
  private PicX CTREE_SERVER_DATA;
  private PicX FILLER$1984;
  private PicX CTREE_TRANSACTION_DATA;
  private PicX FILLER$1985;
  private PicX CTREE_USER_DATA;
  private PicX FILLER$1986;
  private PicX ISS_DIR_DATA;
  private PicX FILLER$1987;
  private PicX ISS_DATABASE_DATA;
  private PicX FILLER$1988;
  private PicX ISS_SIGN_CONV_DATA;
  private PicX FILLER$1989;
  private PicX ISS_DIRLEVEL_DATA;
  private PicX FILLER$1990;
  private PicX ISS_GRANT_DATA;
  private PicX FILLER$1991;
  private PicX ISS_MAPPING_DATA;
  private PicX FILLER$1992;
  private PicX DCI_DB_DATA;
  private PicX FILLER$1993;
  private PicX DCI_EFD_DATA;
  private PicX FILLER$1994;
  private PicX DCI_USER_DATA;
  private PicX FILLER$1995;
  private PicX DCI_PWD_DATA;
  private PicX FILLER$1996;
  private PicX DCI_MAPPING_DATA;
  private PicX FILLER$1997;
  private PicX DCI_DIRLEVEL_DATA;
  private PicX FILLER$1998;
  private PicX DCI_COMMITCOUNT_DATA;
  private PicX FILLER$1999;
  private PicX INPUT_CLASS_DATA;
  private PicX FILLER$2000;
  private PicX ISMIGRATE_ADD_BYTES_DATA;
  private PicX FILLER$2001;
  private PicX ISMIGRATE_HOOK_DATA;
  private PicX FILLER$2002;
  private PicX ATTR_FILE;
  private PicX ISMIGRATE_LOG_DATA;
  private PicX FILLER$2003;
  private PicX ISMIGRATE_SKIP_DUPS_DATA;
  private PicX FILLER$2004;
  private PicX ISMIGRATE_OPEN_EXTEND_DATA;
  private PicX FILLER$2005;
  private PicX ISMIGRATE_NO_ALPHABET_DATA;
  private PicX FILLER$2006;
  private PicX ISMIGRATE_CHECK_REC_DATA;
  private PicX FILLER$2007;
  private PicX ISMIGRATE_STRIP_EXT_DATA;
  private PicX FILLER$2008;
  private PicX JDBC_DRIVER_DATA;
  private PicX FILLER$2009;
  private PicX JDBC_URL_DATA;
  private PicX FILLER$2010;
  private PicX EDBI_DIRLEVEL_DATA;
  private PicX FILLER$2011;
  private PicX EDBI_PREFIX_DATA;
  private PicX FILLER$2012;
  private PicX EDBI_MAPPING_DATA;
  private PicX FILLER$2013;
  private PicX MFC_PROG_DATA;
  private PicX FILLER$2014;
  private PicX OUTPUT_CLASS_DATA;
  private PicX FILLER$2015;
  private PicX VFC_PROG_DATA;
  private PicX FILLER$2016;
  private PicX RMC_PROG_DATA;
  private Memory JOB_COUNT$0;
  private NumericVar JOB_COUNT;
  private PicX JOB;
  private PicX FILLER$2017;
  private PicX INPUT_DATA;
  private PicX FILLER$2018;
  private PicX OUTPUT_DATA;
  private PicX TIME_START;
  private NumericVar HH_START;
  private NumericVar MM_START;
  private NumericVar SS_START;
  private NumericVar CC_START;
  private PicX TIME_END;
  private NumericVar HH_END;
  private NumericVar MM_END;
  private NumericVar SS_END;
  private NumericVar CC_END;
  private PicX TIMEDIFF_MSG;
  private NumericVar CC_DIFF;
  private NumericVar SS_DIFF;
  private NumericVar MM_DIFF;
  private NumericVar HH_DIFF;
  private PicNumEdit ZETA;
  private PicX VALX;
  private PicX SUMMARY;
  private NumericVar W_ERRNO;
  private PicX W_ERRMSG;
  private PicX GDLIST_REC;
  private NumericVar GDLIST_CHECK;
  private PicX GDLIST_FILENAME;
  private NumericVar LISTDIR_I;
  private PicX LISTDIR_FILES;
  private Memory LISTDIR_COUNT$0;
  private NumericVar LISTDIR_COUNT;
  private PicX LISTDIR_OCCURS;
  private PicX LISTDIR_NAME;
  private PicX LBSEL_TITLE;
  private PicX LBPROGR_TITLE;
  private NumericVar GDMGR_MENU_POPUP;
  private PicX WRK_MORE_INFO;
  private NumericVar WRK_READ_COUNT;
  private NumericVar WRK_WRITE_COUNT;
  private NumericVar WRK_SKIP_COUNT;
  private NumericVar WRK_CHECK_COUNT;
  private PicX WRK_ERROR_BUFFER;
  private PicX WRK_ERR_1;
  private PicX WRK_ERR_2;
  private PicX WRK_MORE_INFO_OLD;
  /**
   * These reuse the WRK_ base names with a $1 suffix. They are separate fields, so writing one set
   * leaves the other unchanged.
   */
  private NumericVar WRK_READ_COUNT$1;
  private NumericVar WRK_WRITE_COUNT$1;
  private NumericVar WRK_SKIP_COUNT$1;
  private PicX WRK_ERROR_BUFFER$1;
  private PicX WRK_ERR_1$1;
  private PicX WRK_ERR_2$1;
  private NumericVar H_ENV;
  private PicX ENV_NAME;
  private PicX ENV_VALUE;
  private PicX NUM_WITH_SEP;
  /**
   * Public, unlike the other data fields, so code outside this class can reach them. Each LK_ view
   * is declared next to its own Memory holder.
   */
  public Memory LK_PARA_1$0;
  public PicX LK_PARA_1;
  public Memory LK_PARA_2$0;
  public PicX LK_PARA_2;
  public Memory LK_MORE_INFO$0;
  public PicX LK_MORE_INFO;
  /**
   * Controls of the same kind share a base name and are told apart only by a $n suffix, which
   * keeps counting across pages. LABEL through LABEL$4 are declared after PAGE1, and LABEL$5
   * onward come after PAGE2.
   */
  private Memory SCREEN1$0;
  private BaseGUIControl SCREEN1;
  private Memory PAGE1$0;
  private BaseGUIControl PAGE1;
  private BaseGUIControl LABEL;
  private BaseGUIControl LABEL$1;
  private BaseGUIControl BITMAP;
  private BaseGUIControl LABEL$2;
  private BaseGUIControl LABEL$3;
  private BaseGUIControl LABEL$4;
  private BaseGUIControl BAR;
  private BaseGUIControl PUSH_BUTTON;
  private BaseGUIControl PUSH_BUTTON$1;
  private BaseGUIControl PUSH_BUTTON$2;
  private Memory PAGE2$0;
  private BaseGUIControl PAGE2;
  private BaseGUIControl LABEL$5;
  private BaseGUIControl BITMAP$1;
  private BaseGUIControl LABEL$6;
  private BaseGUIControl LABEL$7;
  private BaseGUIControl BAR$1;
  private BaseGUIControl LABEL$8;
    private BaseGUIControl CBINPUT;
    /**
     * A Memory field ending in $0 always sits just before the control of the same name without the
     * suffix. Only pages and grouping controls have one. Rename or move the two as a pair.
     */
    private Memory INPUTCTREEWARNING$0;
    private BaseGUIControl INPUTCTREEWARNING;

    /**
     * The number after $ in LABEL, BAR, FRAME and PUSH_BUTTON runs on across all pages. It gives
     * no hint of which page a control belongs to.
     */
    private BaseGUIControl LABEL$9;

    private Memory INPUTENCRYPTION$0;

    private BaseGUIControl INPUTENCRYPTION;

    private BaseGUIControl CKENCINP;

    private BaseGUIControl LABEL$10;

    private BaseGUIControl EFENCINP;

    private Memory INPUTCONNECTOR$0;

    private BaseGUIControl INPUTCONNECTOR;

    private BaseGUIControl LABEL$11;

    private BaseGUIControl ENTRY_FIELD;

    private BaseGUIControl PUSH_BUTTON$3;

    private BaseGUIControl BAR$2;

    private BaseGUIControl LABEL$12;

    private BaseGUIControl CBOUTPUT;

    private Memory OUTPUTENCRYPTION$0;

    private BaseGUIControl OUTPUTENCRYPTION;

    private BaseGUIControl CKENCOUT;

    private BaseGUIControl LABEL$13;

    private BaseGUIControl EFENCOUT;

    private Memory OUTPUTCONNECTOR$0;

    private BaseGUIControl OUTPUTCONNECTOR;

    private BaseGUIControl LABEL$14;

    private BaseGUIControl ENTRY_FIELD$1;

    private BaseGUIControl PUSH_BUTTON$4;

    private BaseGUIControl BAR$3;

    private BaseGUIControl PBBACK2;

    private BaseGUIControl PBNEXT2;

    private BaseGUIControl PBCANCEL2;

    /**
     * PAGE3 opens its page's block. Every control declared after it, up to the next PAGEn$0 field,
     * belongs to that page.
     */
    private Memory PAGE3$0;

    private BaseGUIControl PAGE3;

    private BaseGUIControl LABEL$15;

    private BaseGUIControl BITMAP$2;

    private BaseGUIControl BAR$4;

    private BaseGUIControl LABEL$16;

    private BaseGUIControl LABEL$17;

    private BaseGUIControl FRAME;

    private BaseGUIControl LABEL$18;

    private BaseGUIControl EFJDBCDRIVER;

    private BaseGUIControl PUSH_BUTTON$5;

    private BaseGUIControl LABEL$19;

    private BaseGUIControl EFJDBCURL;

    private BaseGUIControl LABEL$20;

    private BaseGUIControl EFEDBIDIRLEVEL;

    private BaseGUIControl LABEL$21;

    private BaseGUIControl CBEDBIPREFIX;

    private BaseGUIControl FRAME$1;

    private BaseGUIControl GDEDBIMAPPING;

    private BaseGUIControl BAR$5;

    private BaseGUIControl PUSH_BUTTON$6;

    private BaseGUIControl PBNEXT3;

    private BaseGUIControl PUSH_BUTTON$7;

    private Memory PAGE4$0;

    private BaseGUIControl PAGE4;

    private BaseGUIControl LABEL$22;

    private BaseGUIControl BITMAP$3;

    private BaseGUIControl BAR$6;

    private BaseGUIControl LABEL$23;

    private BaseGUIControl LABEL$24;

    private BaseGUIControl FRAME$2;

    private BaseGUIControl LABEL$25;

    private BaseGUIControl EFEFDDIR;

    private BaseGUIControl PBEFDDIR;

    private BaseGUIControl LABEL$26;

    private BaseGUIControl EFDCIDATABASE;

    private BaseGUIControl LABEL$27;

    private BaseGUIControl EFDCIUSER;

    private BaseGUIControl LABEL$28;

    private BaseGUIControl EFDCIPWD;

    private BaseGUIControl LABEL$29;

    private BaseGUIControl EFDCIDIRLEVEL;

    private BaseGUIControl LABEL$30;

    private BaseGUIControl EFDCICC;

    private BaseGUIControl FRAME$3;

    private BaseGUIControl GDDCIMAPPING;

    private BaseGUIControl BAR$7;

    private BaseGUIControl PUSH_BUTTON$8;

    private BaseGUIControl PUSH_BUTTON$9;

    private BaseGUIControl PUSH_BUTTON$10;

    private Memory PAGE5$0;

    private BaseGUIControl PAGE5;

    private BaseGUIControl LABEL$31;

    private BaseGUIControl BITMAP$4;

    private BaseGUIControl LABEL$32;

    private BaseGUIControl LABEL$33;

    private BaseGUIControl BAR$8;

    private BaseGUIControl LABEL$34;

    private BaseGUIControl EFINPDIR;

    private BaseGUIControl PBINPDIR;

    private BaseGUIControl GDLIST;

    private BaseGUIControl PBALL;

    private BaseGUIControl PBNONE;

    private BaseGUIControl PBRELOAD;

    private BaseGUIControl LBSEL;

    private BaseGUIControl BAR$9;

    private BaseGUIControl PBBACK5;

    private BaseGUIControl PBNEXT5;

    private BaseGUIControl PBCANCEL5;

    private Memory PAGE6CTREE$0;

    private BaseGUIControl PAGE6CTREE;

    private BaseGUIControl LABEL$35;

    private BaseGUIControl BITMAP$5;

    private BaseGUIControl LABEL$36;

    private BaseGUIControl BAR$10;

    private Memory CTREE_SETTINGS$0;

    private BaseGUIControl CTREE_SETTINGS;

    private BaseGUIControl FRAME$4;

    private BaseGUIControl RB_CTR_CS;

    private BaseGUIControl RB_CTR_STD;

    private BaseGUIControl FRAME$5;

    private BaseGUIControl LABEL$37;

    private BaseGUIControl EF_CTR_SRV;

    private BaseGUIControl LABEL$38;

    private BaseGUIControl EF_CTR_USR;

    private BaseGUIControl LABEL$39;

    private BaseGUIControl EF_CTR_PWD;

    private BaseGUIControl FRAME$6;

    private BaseGUIControl LABEL$40;

    private BaseGUIControl EF_CTR_DAT;

    private BaseGUIControl LABEL$41;

    private BaseGUIControl EF_CTR_IDX;

    private BaseGUIControl FRAME$7;

    private BaseGUIControl CK_CTR_ISS;

    private BaseGUIControl FRAME$8;

    private BaseGUIControl CK_COMPR;

    private Memory GROUP_COMPRESSION$0;

    private BaseGUIControl GROUP_COMPRESSION;

    private BaseGUIControl LABEL$42;

    private BaseGUIControl CBCOMPR;

    private BaseGUIControl LABEL$43;

    private BaseGUIControl EF_CTR_COMPR_LV;

    private BaseGUIControl CK_LD_COMPR;

    private BaseGUIControl CK_PD_COMPR;

    private BaseGUIControl CK_CTR_ENCRYPT;

    private BaseGUIControl LABEL$44;

    private BaseGUIControl CBTRANS;

    private BaseGUIControl CK_CTR_BULK;

    private BaseGUIControl LABEL$45;

    private BaseGUIControl EFCTROUT;

    private BaseGUIControl PBCTREEOUT;

    private BaseGUIControl BAR$11;

    private BaseGUIControl PUSH_BUTTON$11;

    private BaseGUIControl PUSH_BUTTON$12;

    private BaseGUIControl PUSH_BUTTON$13;

    private Memory PAGE6$0;

    private BaseGUIControl PAGE6;

    private BaseGUIControl LABEL$46;

    private BaseGUIControl BITMAP$6;

    private BaseGUIControl LABEL$47;

    private BaseGUIControl LABEL$48;

    private BaseGUIControl BAR$12;

    private BaseGUIControl LABEL$49;

    private BaseGUIControl EFOUTDIR;

    private BaseGUIControl PBOUTDIR;

    private BaseGUIControl LABEL$50;

    private BaseGUIControl BAR$13;

    private BaseGUIControl PUSH_BUTTON$14;

    private BaseGUIControl PBNEXT7;

    private BaseGUIControl PUSH_BUTTON$15;

    private Memory PAGE7ISS$0;

    private BaseGUIControl PAGE7ISS;

    private BaseGUIControl LABEL$51;

    private BaseGUIControl BITMAP$7;

    private BaseGUIControl BAR$14;

    private BaseGUIControl LABEL$52;

    private BaseGUIControl LABEL$53;

    private BaseGUIControl FRAME$9;

    private BaseGUIControl LABEL$54;

    private BaseGUIControl EFISSDIR;

    private BaseGUIControl PBISSDIR;

    private BaseGUIControl LABEL$55;

    private BaseGUIControl EFISSDB;

    private BaseGUIControl LABEL$56;

    private BaseGUIControl CBCONV;

    private BaseGUIControl LABEL$57;

    private BaseGUIControl CBPERM;

    private BaseGUIControl LABEL$58;

    private BaseGUIControl EFISSDIRLEVEL;

    private BaseGUIControl FRAME$10;

    private BaseGUIControl GDISSMAPPING;

    private BaseGUIControl BAR$15;

    private BaseGUIControl PUSH_BUTTON$16;

    private BaseGUIControl PUSH_BUTTON$17;

    private BaseGUIControl PUSH_BUTTON$18;

    private Memory PAGE8$0;

    private BaseGUIControl PAGE8;

    private BaseGUIControl LABEL$59;

    private BaseGUIControl BITMAP$8;

    private BaseGUIControl LABEL$60;

    private BaseGUIControl LABEL$61;

    private BaseGUIControl BAR$16;

    private BaseGUIControl SP_OPTIONS;

    private Memory OPTIONS$0;

    private BaseGUIControl OPTIONS;

    private BaseGUIControl CK_VERIFY;

    private BaseGUIControl LABEL$62;

    private BaseGUIControl CK_SKIP_22;

    private BaseGUIControl LABEL$63;

    private BaseGUIControl CK_STRIP_EXT;

    private BaseGUIControl LABEL$64;

    private BaseGUIControl CK_BYTES;

    private BaseGUIControl LABEL$65;

    private BaseGUIControl EF_BYTES;

    private BaseGUIControl LABEL$66;

    private BaseGUIControl CK_HOOK;

    private BaseGUIControl LABEL$67;

    private BaseGUIControl EF_HOOK;

    private BaseGUIControl LABEL$68;

    private BaseGUIControl CK_LOG;

    private BaseGUIControl LABEL$69;

    private BaseGUIControl EF_LOG;

    private BaseGUIControl PB_LOG;

    private BaseGUIControl CK_DMP;

    private BaseGUIControl LABEL$70;

    private BaseGUIControl CK_OPEN_EXTEND;

    private BaseGUIControl LABEL$71;

    private BaseGUIControl CK_NO_ALPHABET;

    private BaseGUIControl LABEL$72;

    private BaseGUIControl BAR$17;

    private BaseGUIControl PUSH_BUTTON$19;

    private BaseGUIControl PUSH_BUTTON$20;

    private BaseGUIControl PUSH_BUTTON$21;

    private Memory PAGE9$0;

    private BaseGUIControl PAGE9;

    private BaseGUIControl LABEL$73;

    private BaseGUIControl BITMAP$9;

    private BaseGUIControl LABEL$74;

    private BaseGUIControl LABEL$75;

    private BaseGUIControl BAR$18;

    private BaseGUIControl LBOP;

    private BaseGUIControl LBPERC;

    /**
     * This is the only control typed CobolGUIJavaBean rather than BaseGUIControl. Code that treats
     * all controls alike must allow for this one.
     */
    private CobolGUIJavaBean JBPROGRESS;

    private BaseGUIControl LBPROGRESS;

    private BaseGUIControl LBETA;

    private BaseGUIControl BRSEP;

    private BaseGUIControl LBRESULTS;

    private BaseGUIControl GDMGR;

    private BaseGUIControl CKSV;

    private BaseGUIControl LBPROGR;

    private BaseGUIControl BAR$19;

    private BaseGUIControl PBBACK48;

    private BaseGUIControl PUSH_BUTTON$22;

    private BaseGUIControl PBEXIT;

    /**
     * Unlike the static literals below, this one and the next are built once per instance, so each
     * object of this class gets its own copy.
     */
    final NumericLiteralAll $71$ = Factory
            .getFigurativeZero(false);

    /**
     * This ALL literal is built from a single byte of value 0, given as raw bytes rather than as a
     * Java string.
     */
    final LiteralAll $256$ = Factory
            .getAllLiteral(new byte[] { 0 });

    /**
     * The static literals are shared by every instance of this class. Any change to the content of
     * one would be seen by all of them, so they are only to be read.
     */
    static final PicX $237$ = Factory.getStrLiteral("D");

    static final PicX $341$ = Factory.getStrLiteral("strategy");

    static final PicX $435$ = Factory
            .getStrLiteral("DCI Settings");

    static final PicX $476$ = Factory
            .getStrLiteral("SQL Features");

    static final NumericVar $454$ = Factory.getNumLiteral(225L, 2, 1,
            false);

    static final PicX $382$ = Factory.getStrLiteral("vfc_prog");

    static final PicX $824$ = Factory.getStrLiteral("ADMIN");

    /**
     * The leading colon and space mean this is text that follows a command name, not a message on
     * its own.
     */
    static final PicX $883$ = Factory
            .getStrLiteral(": command not found");

    /**
     * This is the same name as $311$ in Linux shared-object form, with a "lib" prefix and a ".so"
     * suffix, as Java's System.mapLibraryName produces there.
     */
    static final PicX $541$ = Factory
            .getStrLiteral("libctreestd.so");

    static final PicX $576$ = Factory
            .getStrLiteral("termination=13");

    static final PicX $392$ = Factory
            .getStrLiteral("This wizard procedure will guide you through the setup of the data migration process");

    static final PicX $767$ = Factory
            .getStrLiteral("DCI_DATABASE");

    static final PicX $653$ = Factory.getStrLiteral("jdbc.url");

    static final PicX $298$ = Factory.getStrLiteral("E");

    static final PicX $377$ = Factory
            .getStrLiteral("easydb_dirlevel");

    static final NumericVar $389$ = Factory.getNumLiteral(
            16777215L, 8, 0, false);

    static final PicX $336$ = Factory
            .getStrLiteral("jisam_input_key");

    static final PicX $370$ = Factory
            .getStrLiteral("ismigrate_skip_dups");

    static final PicX $825$ = Factory
            .getStrLiteral("file.index.data_suffix");

    static final PicX $281$;

    static final PicX $351$ = Factory
            .getStrLiteral("ctree_user");

    /**
     * $20$ through $40$ hold 0 to 9, and all ten take the same two trailing arguments. The names
     * do not follow the values: $39$ is 8 and $40$ is 9, so read the value, not the name.
     */
    static final NumericVar $20$;

    static final PicX $383$ = Factory.getStrLiteral("rmc_prog");

    static final NumericVar $22$;

    static final NumericVar $465$ = Factory.getNumLiteral(105L, 2, 1,
            false);

    static final PicX $588$ = Factory
            .getStrLiteral("MEDIUM-FONT");

    static final NumericVar $23$ = Factory.getNumLiteral(2L, 1, 0, false);

    static final NumericVar $24$ = Factory.getNumLiteral(3L, 1, 0, false);

    static final NumericVar $25$ = Factory.getNumLiteral(4L, 1, 0, false);

    static final NumericVar $26$ = Factory.getNumLiteral(5L, 1, 0, false);

    /**
     * The trailing space keeps the text apart from whatever is appended after it.
     */
    static final PicX $513$ = Factory
            .getStrLiteral("Increase the output record by ");

    static final NumericVar $27$ = Factory.getNumLiteral(6L, 1, 0, false);

    static final NumericVar $28$ = Factory.getNumLiteral(7L, 1, 0, false);

    static final NumericVar $39$ = Factory.getNumLiteral(8L, 1, 0, false);

    static final PicX $385$ = Factory.getStrLiteral("input");

    static final NumericVar $40$ = Factory.getNumLiteral(9L, 1, 0, false);

    static final PicX $564$ = Factory
            .getStrLiteral("ismigrate_remove_extension");

    static final NumericVar $329$ = Factory.getNumLiteral(805L, 3, 0,
            false);

    /**
     * The trailing space leaves room for the name that follows the word.
     */
    static final PicX $878$ = Factory.getStrLiteral("type ");

    static final NumericVar $450$ = Factory.getNumLiteral(75L, 1, 1, false);

    static final PicX $238$ = Factory.getStrLiteral("F");

    static final PicX $404$ = Factory
            .getStrLiteral("Input and Output file systems");

    static final PicX $337$ = Factory
            .getStrLiteral("jisam_key");

    static final PicX $464$ = Factory
            .getStrLiteral("Connection");

    static final PicX $794$ = Factory.getStrLiteral("Verified");

    static final NumericVar $419$ = Factory.getNumLiteral(215L, 2, 1,
            false);

    static final PicX $189$ = Factory
            .getStrLiteral("Windows 98");

    static final PicX $283$;

    static final PicX $655$ = Factory.getStrLiteral("d24");

    static final PicX $867$ = Factory
            .getStrLiteral("@127.0.0.1");

    static final PicX $569$ = Factory
            .getStrLiteral("ismigrate_no_output_directory");

    static final PicX $665$ = Factory.getStrLiteral("name");

    static final PicX $493$ = Factory
            .getStrLiteral("Transactions:");

    static final PicX $426$ = Factory
            .getStrLiteral("EasyDB Configuration");

    static final PicX $656$ = Factory.getStrLiteral("db2");

    static final NumericVar $395$ = Factory.getNumLiteral(
            12632256L, 8, 0, false);

    static final PicX $486$ = Factory.getStrLiteral("Level:");

    static final PicX $488$ = Factory
            .getStrLiteral("Enable Leading IDX Compression");

    static final PicX $741$ = Factory
            .getStrLiteral("It's not possible to connect to a database using the above settings.");

    static final PicX $687$ = Factory
            .getStrLiteral("ismigrate_logfile");

    static final PicX $573$ = Factory
            .getStrLiteral("colormap.high");

    /**
     * The leading space separates this text from the count written in front of it.
     */
    static final PicX $809$ = Factory
            .getStrLiteral(" files verified and found with differences.");

    static final PicX $462$ = Factory
            .getStrLiteral("Client/Server");

    static final PicX $566$ = Factory
            .getStrLiteral("ismigrate_no_make");

    /**
     * This holds a shown description and a wildcard pattern, separated by a vertical bar. Both
     * halves name the same extension and must keep matching.
     */
    static final PicX $746$ = Factory
            .getStrLiteral("Executable files (*.exe)|*.exe");

    static final PicX $354$ = Factory
            .getStrLiteral("iss_sign_conv");

    static final NumericVar $322$ = Factory.getNumLiteral(701L, 3, 0,
            false);

    static final PicX $584$ = Factory
            .getStrLiteral("Label.font");

    static final PicX $346$ = Factory
            .getStrLiteral("ctree_idx_padding_compression");

    static final NumericVar $423$ = Factory.getNumLiteral(65L, 1, 1,
            false);

    static final PicX $524$ = Factory
            .getStrLiteral("javax.swing.JProgressBar");

    static final NumericVar $461$ = Factory.getNumLiteral(67L, 1, 1,
            false);

    static final NumericVar $97$ = Factory.getNumLiteral(16396L, 5,
            0, false);

    /**
     * The ampersand marks the next letter as the keyboard mnemonic of the button title and is not
     * shown as text.
     */
    static final PicX $400$ = Factory
            .getStrLiteral("&Cancel");

    static final PicX $621$ = Factory.getStrLiteral("mfc");

    static final NumericVar $93$ = Factory.getNumLiteral(16392L, 5,
            0, false);

    static final PicX $647$ = Factory
            .getStrLiteral("com.veltera.io.ScanMF");

    static final PicX $412$ = Factory.getStrLiteral("Key:");

    static final NumericVar $494$ = Factory.getNumLiteral(206L, 2, 1,
            false);

    static final NumericVar $474$ = Factory.getNumLiteral(205L, 2, 1,
            false);

    static final PicX $718$;

    static final PicX $369$ = Factory.getStrLiteral("file");

    static final PicX $353$ = Factory
            .getStrLiteral("iss_database");

    static final PicX $491$ = Factory
            .getStrLiteral("Enable Encryption");

    static final PicX $311$ = Factory.getStrLiteral("ctreestd");

    static final PicX $297$ = Factory.getStrLiteral("I");

    /**
     * $824$ holds the same word in upper case. The two are separate literals, so a change to one
     * does not reach the other.
     */
    static final PicX $822$ = Factory.getStrLiteral("admin");

    static final PicX $393$ = Factory
            .getStrLiteral("Click 'Next' to continue or 'Cancel' to exit");

    static final PicX $406$ = Factory.getStrLiteral("From");

    static final PicX $696$ = Factory.getStrLiteral("tables");

    static final PicX $490$ = Factory
            .getStrLiteral("Enable Padding IDX Compression");

    static final PicX $618$ = Factory.getStrLiteral("rmc");

    /**
     * This closes the quote that $742$ opens, so the error text between them appears in quotes.
     * Change both together.
     */
    static final PicX $743$ = Factory.getStrLiteral("'.");

    /**
     * This is $621$ with ".exe" added, the same pairing of bare and file name used for the library
     * names.
     */
    static final PicX $620$ = Factory.getStrLiteral("mfc.exe");

    static final PicX $496$ = Factory
            .getStrLiteral("Output Folder:");

    static final PicX $205$ = Factory
            .getStrLiteral("Mac OS X");

    static final NumericVar $459$ = Factory.getNumLiteral(55L, 1, 1,
            false);

    static final PicX $728$;

    static final PicX $363$ = Factory
            .getStrLiteral("dci_dirlevel");

    static final PicX $352$ = Factory.getStrLiteral("iss_dir");

    static final PicX $467$ = Factory.getStrLiteral("Server:");

    static final PicX $574$ = Factory
            .getStrLiteral("colormap.low");

    static final PicX $512$ = Factory
            .getStrLiteral("Strip the extension from the destination file name.");

    static final PicX $357$ = Factory
            .getStrLiteral("iss_mapping");

    static final PicX $470$ = Factory.getStrLiteral("User:");

    static final PicX $572$ = Factory
            .getStrLiteral("colormap.default");

    static final PicX $708$ = Factory
            .getStrLiteral("Please provide file connector program");

    static final PicX $302$ = Factory.getStrLiteral("*");

    static final PicX $586$ = Factory
            .getStrLiteral("SMALL-FONT");

    static final PicX $294$;

    static final PicX $818$ = Factory
            .getStrLiteral("Time elapsed: ");

    /**
     * This ends with an opening quote that $743$ closes. Keep the pair in step.
     */
    static final PicX $742$ = Factory
            .getStrLiteral(" The error returned was: '");

    /**
     * This follows the JDBC URL form "jdbc:" plus a subprotocol and colon. The trailing colon
     * means the rest of the URL is appended to it.
     */
    static final PicX $295$ = Factory
            .getStrLiteral("jdbc:dbmaker:");

    static final PicX $863$ = Factory
            .getStrLiteral("sqlserver.convention");

    static final PicX $190$ = Factory
            .getStrLiteral("Windows Me");

    static final PicX $360$ = Factory
            .getStrLiteral("dci_user");

    static final NumericVar $390$ = Factory.getNumLiteral(4231625L,
            7, 0, false);

    static final PicX $290$;

    static final PicX $368$ = Factory
            .getStrLiteral("ismigrate_log");

    static final PicX $800$ = Factory
            .getStrLiteral("FAILED: Some records have different content after migration");

    static final PicX $786$ = Factory
            .getStrLiteral("ismigrate_ignore_write_errors");

    static final PicX $345$ = Factory
            .getStrLiteral("ctree_idx_leading_compression");

    static final PicX $595$ = Factory
            .getStrLiteral("okcancel.png");

    static final PicX $410$ = Factory
            .getStrLiteral("Input File Encryption");

    /**
     * The trailing dot means this is a property-name prefix that a key is appended to. $825$ shows
     * a full name of that form.
     */
    static final PicX $296$ = Factory
            .getStrLiteral("file.index.");

    static final PicX $306$ = Factory.getStrLiteral("L");

    /**
     * This is built from a raw byte rather than text, so its content does not depend on a
     * character encoding.
     */

    static final NumericVar $510$ = Factory.getNumLiteral(45L, 1, 1,
            false);

    static final PicX $788$ = Factory
            .getStrLiteral("ismigrate_strip_extension");

    static final PicX $791$ = Factory.getStrLiteral("Read");

    static final PicX $196$ = Factory.getStrLiteral("WINDOWS");

    /**
     * Builds every data item as a view over wsMem or over its own small block. A parent group is
     * always created before its children, because each child takes the parent as its first
     * argument. Children still give absolute wsMem offsets, and each must fall inside the parent's
     * range.
     */
    public ISMIGRATECBL() {
        super();
        // 12 bytes: seven 1-digit flags at 97 to 103, followed by the 5-digit GRID-SEARCH-COLUMN
        // at 104 to 108.
        GRID_SEARCH_OPTIONS = Factory.getVarAlphanum(wsMem, 97, 12, false, $71$, null, null, "GRID-SEARCH-OPTIONS",
                false, false);
        GRID_SEARCH_DIRECTION = Factory.getVarDisplayAcu(GRID_SEARCH_OPTIONS, 97, 1, false, null, null, null,
                "GRID-SEARCH-DIRECTION", false, 1, 0, false, false, false);
        GRID_SEARCH_WRAP_FLAG = Factory.getVarDisplayAcu(GRID_SEARCH_OPTIONS, 98, 1, false, null, null, null,
                "GRID-SEARCH-WRAP-FLAG", false, 1, 0, false, false, false);
        GRID_SEARCH_CASE_FLAG = Factory.getVarDisplayAcu(GRID_SEARCH_OPTIONS, 99, 1, false, null, null, null,
                "GRID-SEARCH-CASE-FLAG", false, 1, 0, false, false, false);
        GRID_SEARCH_MATCH_FLAG = Factory.getVarDisplayAcu(GRID_SEARCH_OPTIONS, 100, 1, false, null, null, null,
                "GRID-SEARCH-MATCH-FLAG", false, 1, 0, false, false, false);
        GRID_SEARCH_LOCATION_FLAG = Factory.getVarDisplayAcu(GRID_SEARCH_OPTIONS, 101, 1, false, null, null, null,
                "GRID-SEARCH-LOCATION-FLAG", false, 1, 0, false, false, false);
        GRID_SEARCH_SKIP_FLAG = Factory.getVarDisplayAcu(GRID_SEARCH_OPTIONS, 102, 1, false, null, null, null,
                "GRID-SEARCH-SKIP-FLAG", false, 1, 0, false, false, false);
        GRID_SEARCH_CURSOR_FLAG = Factory.getVarDisplayAcu(GRID_SEARCH_OPTIONS, 103, 1, false, null, null, null,
                "GRID-SEARCH-CURSOR-FLAG", false, 1, 0, false, false, false);
        GRID_SEARCH_COLUMN = Factory.getVarDisplayAcu(GRID_SEARCH_OPTIONS, 104, 5, false, null, null, null,
                "GRID-SEARCH-COLUMN", false, 5, 0, false, false, false);
        // 120 bytes in which only the single byte at 166, offset 34 of the group, is given its own
        // item.
        TERMINAL_ABILITIES = Factory.getVarAlphanum(wsMem, 132, 120, false, null, null, null, "TERMINAL-ABILITIES",
                false, false);
        FILLER$1962 = Factory.getVarAlphanum(TERMINAL_ABILITIES, 166, 1, false, null, null, null, null, false, false);
        // 68 bytes: OPERATING-SYSTEM in the first 10, the 2-digit major and minor numbers at
        // offsets 38 and 40, and the rest unnamed.
        SYSTEM_INFORMATION = Factory.getVarAlphanum(wsMem, 252, 68, false, null, null, null, "SYSTEM-INFORMATION",
                false, false);
        OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 252, 10, false, null, null, null,
                "OPERATING-SYSTEM", false, false);
        RUNTIME_MAJOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION, 290, 2, false, null, null, null,
                "RUNTIME-MAJOR-VERSION", false, 2, 0, false, false, false);
        RUNTIME_MINOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION, 292, 2, false, null, null, null,
                "RUNTIME-MINOR-VERSION", false, 2, 0, false, false, false);
        // 25 bytes from 376 to 400. Bytes 380 to 387, between EVENT-TYPE and EVENT-CONTROL-ID,
        // have no named field but still travel with the group. SCREEN-CONTROL starts at 401, right
        // after.
        EVENT_STATUS = Factory.getVarAlphanum(wsMem, 376, 25, false, null, null, null, "EVENT-STATUS", false, false);
        EVENT_TYPE = Factory.getVarCompX(EVENT_STATUS, 376, 4, false, null, null, null, "EVENT-TYPE", false, 9, 0,
                false, false, false);
        EVENT_CONTROL_ID = Factory.getVarCompX(EVENT_STATUS, 388, 2, false, null, null, null, "EVENT-CONTROL-ID", false,
                4, 0, false, false, false);
        // EVENT-DATA-1 (2 bytes, 5 digits) and EVENT-DATA-2 (8 bytes, 18 digits) are signed.
        // EVENT-TYPE, EVENT-CONTROL-ID and EVENT-ACTION are not.
        EVENT_DATA_1 = Factory.getVarCompN(EVENT_STATUS, 390, 2, false, null, null, null, "EVENT-DATA-1", false, 5, 0,
                true, false, false);
        EVENT_DATA_2 = Factory.getVarCompN(EVENT_STATUS, 392, 8, false, null, null, null, "EVENT-DATA-2", false, 18, 0,
                true, false, false);
        EVENT_ACTION = Factory.getVarCompX(EVENT_STATUS, 400, 1, false, null, null, null, "EVENT-ACTION", false, 2, 0,
                false, false, false);
        // 10 bytes: ACCEPT-CONTROL at 401, then seven unnamed bytes, then the 2-byte CONTROL-ID at
        // 409. IO-FUNCTION follows at 411.
        SCREEN_CONTROL = Factory.getVarAlphanum(wsMem, 401, 10, false, null, null, null, "SCREEN-CONTROL", false, false);
        ACCEPT_CONTROL = Factory.getVarDisplayAcu(SCREEN_CONTROL, 401, 1, false, null, null, null, "ACCEPT-CONTROL",
                false, 1, 0, false, false, false);
        CONTROL_ID = Factory.getVarCompX(SCREEN_CONTROL, 409, 2, false, null, null, null, "CONTROL-ID", false, 4, 0,
                false, false, false);
        IO_FUNCTION = Factory.getVarCompX(wsMem, 411, 1, false, null, null, null, "IO-FUNCTION", false, 2, 0, false,
                false, false);
        // F-ERRNO and F-ERRMSG are allocated by name through getSharedMem rather than carved out
        // of wsMem. Their sizes, 2 and 256, do not count toward the 25485 bytes.
        F_ERRNO$0 = Factory.getSharedMem("F_ERRNO", 2);
        F_ERRNO = Factory.getVarCompN(F_ERRNO$0, 0, 2, true, null, null, null, "F-ERRNO", false, 5, 0, true, false,
                false);
        F_ERRMSG$0 = Factory.getSharedMem("F_ERRMSG", 256);
        F_ERRMSG = Factory.getVarAlphanumPrv(F_ERRMSG$0, 0, 256, true, null, null, null, "F-ERRMSG", false, false);
        OPEN_MODE = Factory.getVarCompN(wsMem, 428, 2, false, null, null, null, "OPEN-MODE", false, 5, 0, true, false,
                false);
        // 26 bytes in which only three single bytes are named: L-COMMA-1 at offset 10, L-COMMA-2
        // at offset 21, and L-END as the last byte. The commas share a preset constant.
        LOGICAL_INFO = Factory.getVarAlphanum(wsMem, 434, 26, false, null, null, null, "LOGICAL-INFO", false, false);
        L_COMMA_1 = Factory.getVarAlphanum(LOGICAL_INFO, 444, 1, false, $255$, null, null, "L-COMMA-1", false, false);
        L_COMMA_2 = Factory.getVarAlphanum(LOGICAL_INFO, 455, 1, false, $255$, null, null, "L-COMMA-2", false, false);
        L_END = Factory.getVarAlphanum(LOGICAL_INFO, 459, 1, false, $256$, null, null, "L-END", false, false);
        // 25 bytes. P-COMMA-1 to P-COMMA-4 sit at offsets 2, 10, 18 and 22, and P-END is the last
        // byte at offset 24. The comma bytes share the preset used by L-COMMA-1 and L-COMMA-2.
        PHYSICAL_INFO = Factory.getVarAlphanum(wsMem, 460, 25, false, null, null, null, "PHYSICAL-INFO", false, false);
        P_COMMA_1 = Factory.getVarAlphanum(PHYSICAL_INFO, 462, 1, false, $255$, null, null, "P-COMMA-1", false, false);
        P_COMMA_2 = Factory.getVarAlphanum(PHYSICAL_INFO, 470, 1, false, $255$, null, null, "P-COMMA-2", false, false);
        P_COMMA_3 = Factory.getVarAlphanum(PHYSICAL_INFO, 478, 1, false, $255$, null, null, "P-COMMA-3", false, false);
        P_COMMA_4 = Factory.getVarAlphanum(PHYSICAL_INFO, 482, 1, false, $255$, null, null, "P-COMMA-4", false, false);
        P_END = Factory.getVarAlphanum(PHYSICAL_INFO, 484, 1, false, $256$, null, null, "P-END", false, false);
        // 62 bytes: 45 of face data (4-byte handle, 33-byte name, eight 1-byte settings), 7 of
        // chooser data, the 2-byte angle, and two 4-byte floats. It ends at 978.
        WFONT_DATA = Factory.getVarAlphanum(wsMem, 916, 62, false, null, null, null, "WFONT-DATA", false, false);
        WFONT_FACE_DATA = Factory.getVarAlphanum(WFONT_DATA, 916, 45, false, null, null, null, "WFONT-FACE-DATA", false,
                false);
        // WFONT-DEVICE is a 4-byte object handle in the first bytes of WFONT-FACE-DATA. Moving the
        // face data group also moves this handle.
        WFONT_DEVICE = Factory.getVarObject(WFONT_FACE_DATA, 916, 4, false, $71$, null, null, "WFONT-DEVICE", false, 10,
                0, false, false, false);
        WFONT_NAME = Factory.getVarAlphanum(WFONT_FACE_DATA, 920, 33, false, null, null, null, "WFONT-NAME", false,
                false);
        WFONT_CHAR_SET = Factory.getVarCompX(WFONT_FACE_DATA, 953, 1, false, null, null, null, "WFONT-CHAR-SET", false,
                2, 0, false, false, false);
        WFONT_SIZE = Factory.getVarCompX(WFONT_FACE_DATA, 954, 1, false, null, null, null, "WFONT-SIZE", false, 2, 0,
                false, false, false);
        WFONT_BOLD_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 955, 1, false, null, null, null, "WFONT-BOLD-STATE",
                false, 2, 0, false, false, false);
        WFONT_ITALIC_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 956, 1, false, null, null, null, "WFONT-ITALIC-STATE",
                false, 2, 0, false, false, false);
        WFONT_UNDERLINE_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 957, 1, false, null, null, null,
                "WFONT-UNDERLINE-STATE", false, 2, 0, false, false, false);
        WFONT_STRIKEOUT_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 958, 1, false, null, null, null,
                "WFONT-STRIKEOUT-STATE", false, 2, 0, false, false, false);
        WFONT_PITCH_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 959, 1, false, null, null, null, "WFONT-PITCH-STATE",
                false, 2, 0, false, false, false);
        WFONT_FAMILY = Factory.getVarCompX(WFONT_FACE_DATA, 960, 1, false, null, null, null, "WFONT-FAMILY", false, 2,
                0, false, false, false);
        WFONT_CHOOSE_DATA = Factory.getVarAlphanum(WFONT_DATA, 961, 7, false, null, null, null, "WFONT-CHOOSE-DATA",
                false, false);
        WFONT_CHOOSE_FLAGS = Factory.getVarCompX(WFONT_CHOOSE_DATA, 961, 1, false, null, null, null,
                "WFONT-CHOOSE-FLAGS", false, 2, 0, false, false, false);
        WFONT_CHOOSE_MIN_SIZE = Factory.getVarCompX(WFONT_CHOOSE_DATA, 962, 1, false, null, null, null,
                "WFONT-CHOOSE-MIN-SIZE", false, 2, 0, false, false, false);
        WFONT_CHOOSE_MAX_SIZE = Factory.getVarCompX(WFONT_CHOOSE_DATA, 963, 1, false, null, null, null,
                "WFONT-CHOOSE-MAX-SIZE", false, 2, 0, false, false, false);
        WFONT_CHOOSE_RED = Factory.getVarCompX(WFONT_CHOOSE_DATA, 964, 1, false, null, null, null, "WFONT-CHOOSE-RED",
                false, 2, 0, false, false, false);
        WFONT_CHOOSE_GREEN = Factory.getVarCompX(WFONT_CHOOSE_DATA, 965, 1, false, null, null, null,
                "WFONT-CHOOSE-GREEN", false, 2, 0, false, false, false);
        WFONT_CHOOSE_BLUE = Factory.getVarCompX(WFONT_CHOOSE_DATA, 966, 1, false, null, null, null, "WFONT-CHOOSE-BLUE",
                false, 2, 0, false, false, false);
        WFONT_CHOOSE_COLOR_NUM = Factory.getVarCompX(WFONT_CHOOSE_DATA, 967, 1, false, null, null, null,
                "WFONT-CHOOSE-COLOR-NUM", false, 2, 0, false, false, false);
        WFONT_ANGLE = Factory.getVarCompX(WFONT_DATA, 968, 2, false, null, null, null, "WFONT-ANGLE", false, 4, 0,
                false, false, false);
        // WFONT-SCALE-X and WFONT-SCALE-Y are 4-byte signed floats, started from the same constant
        // as the other numeric defaults.
        WFONT_SCALE_X = Factory.getVarFloat(WFONT_DATA, 970, 4, false, $20$, null, null, "WFONT-SCALE-X", false, 13, 0,
                true, false, false);
        WFONT_SCALE_Y = Factory.getVarFloat(WFONT_DATA, 974, 4, false, $20$, null, null, "WFONT-SCALE-Y", false, 13, 0,
                true, false, false);
        // 1120 bytes = 256 + 2 + 12 + 80 + 512 + 2 + 128 + 128. The group ends at 2122, where
        // LM-RESIZE starts, so any size change here shifts it.
        OPENSAVE_DATA = Factory.getVarAlphanum(wsMem, 1002, 1120, false, null, null, null, "OPENSAVE-DATA", false,
                false);
        OPNSAV_FILENAME = Factory.getVarAlphanum(OPENSAVE_DATA, 1002, 256, false, null, null, null, "OPNSAV-FILENAME",
                false, false);
        OPNSAV_FLAGS = Factory.getVarCompX(OPENSAVE_DATA, 1258, 2, false, $20$, null, null, "OPNSAV-FLAGS", false, 4, 0,
                false, false, false);
        OPNSAV_DEFAULT_EXT = Factory.getVarAlphanum(OPENSAVE_DATA, 1260, 12, false, null, null, null,
                "OPNSAV-DEFAULT-EXT", false, false);
        OPNSAV_TITLE = Factory.getVarAlphanum(OPENSAVE_DATA, 1272, 80, false, null, null, null, "OPNSAV-TITLE", false,
                false);
        OPNSAV_FILTERS = Factory.getVarAlphanum(OPENSAVE_DATA, 1352, 512, false, null, null, null, "OPNSAV-FILTERS",
                false, false);
        OPNSAV_DEFAULT_FILTER = Factory.getVarCompX(OPENSAVE_DATA, 1864, 2, false, $20$, null, null,
                "OPNSAV-DEFAULT-FILTER", false, 4, 0, false, false, false);
        OPNSAV_DEFAULT_DIR = Factory.getVarAlphanum(OPENSAVE_DATA, 1866, 128, false, null, null, null,
                "OPNSAV-DEFAULT-DIR", false, false);
        OPNSAV_BASENAME = Factory.getVarAlphanum(OPENSAVE_DATA, 1994, 128, false, null, null, null, "OPNSAV-BASENAME",
                false, false);
        // The handle is tied to the layout found under the same name "LM-RESIZE". Renaming one
        // without the other breaks the link.
        LM_RESIZE = Factory.getVarObject(wsMem, 2122, 4, false, null, null, null, "LM-RESIZE", false, 10, 0, false,
                false, false).setId(LayoutCmp.getLayout("LM-RESIZE"));
        // A signed 4-byte integer with 10 digits, unlike JOB-COUNT and LISTDIR-COUNT, which are
        // unsigned with 9.
        NUM_TRACE_LINES = Factory.getVarInt(wsMem, 2152, 4, false, null, null, null, "NUM-TRACE-LINES", false, 10, 0,
                true, false, false);
        CRT_STATUS = Factory.getVarDisplayAcu(wsMem, 2156, 5, false, null, null, null, "CRT-STATUS", false, 5, 0, false,
                false, false);
        CURRENT_STEP = Factory.getVarDisplayAcu(wsMem, 2161, 1, false, $22$, null, null, "CURRENT-STEP", false, 1, 0,
                false, false, false);
        SEP = Factory.getVarAlphanum(wsMem, 2162, 1, false, null, null, null, "SEP", false, false);
        // Eighteen 1-byte flags at 2163 to 2180: ten step flags (1 to 5, 6A, 6B, 7 to 9), then
        // INPDIR, OUTDIR, OUTMSG, INP-CONN, OUT-CONN, INP-ENC, OUT-ENC and INP-CTR. A move of
        // VISIBILITY covers exactly these.
        VISIBILITY = Factory.getVarAlphanum(wsMem, 2163, 18, false, null, null, null, "VISIBILITY", false, false);
        // STEP1-VISIBLE starts from the same constant as CURRENT-STEP. Every other flag in
        // VISIBILITY starts from the constant used for the other 1-digit flags.
        STEP1_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2163, 1, false, $22$, null, null, "STEP1-VISIBLE", false,
                1, 0, false, false, false);
        STEP2_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2164, 1, false, $20$, null, null, "STEP2-VISIBLE", false,
                1, 0, false, false, false);
        STEP3_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2165, 1, false, $20$, null, null, "STEP3-VISIBLE", false,
                1, 0, false, false, false);
        STEP4_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2166, 1, false, $20$, null, null, "STEP4-VISIBLE", false,
                1, 0, false, false, false);
        STEP5_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2167, 1, false, $20$, null, null, "STEP5-VISIBLE", false,
                1, 0, false, false, false);
        STEP6A_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2168, 1, false, $20$, null, null, "STEP6A-VISIBLE", false,
                1, 0, false, false, false);
        STEP6B_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2169, 1, false, $20$, null, null, "STEP6B-VISIBLE", false,
                1, 0, false, false, false);
        STEP7_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2170, 1, false, $20$, null, null, "STEP7-VISIBLE", false,
                1, 0, false, false, false);
        STEP8_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2171, 1, false, $20$, null, null, "STEP8-VISIBLE", false,
                1, 0, false, false, false);
        STEP9_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2172, 1, false, $20$, null, null, "STEP9-VISIBLE", false,
                1, 0, false, false, false);
        INPDIR_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2173, 1, false, $20$, null, null, "INPDIR-VISIBLE", false,
                1, 0, false, false, false);
        OUTDIR_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2174, 1, false, $20$, null, null, "OUTDIR-VISIBLE", false,
                1, 0, false, false, false);
        OUTMSG_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2175, 1, false, $20$, null, null, "OUTMSG-VISIBLE", false,
                1, 0, false, false, false);
        INP_CONN_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2176, 1, false, $20$, null, null, "INP-CONN-VISIBLE",
                false, 1, 0, false, false, false);
        OUT_CONN_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2177, 1, false, $20$, null, null, "OUT-CONN-VISIBLE",
                false, 1, 0, false, false, false);
        INP_ENC_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2178, 1, false, $20$, null, null, "INP-ENC-VISIBLE",
                false, 1, 0, false, false, false);
        OUT_ENC_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2179, 1, false, $20$, null, null, "OUT-ENC-VISIBLE",
                false, 1, 0, false, false, false);
        INP_CTR_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2180, 1, false, $20$, null, null, "INP-CTR-VISIBLE",
                false, 1, 0, false, false, false);
        // The JDBC, ISS and DCI flags form a separate 3-byte group at 2181. They are not touched
        // by a move of VISIBILITY.
        FILLER$1963 = Factory.getVarAlphanum(wsMem, 2181, 3, false, null, null, null, null, false, false);
        JDBC_VISIBLE = Factory.getVarDisplayAcu(FILLER$1963, 2181, 1, false, $20$, null, null, "JDBC-VISIBLE", false, 1,
                0, false, false, false);
        ISS_VISIBLE = Factory.getVarDisplayAcu(FILLER$1963, 2182, 1, false, $20$, null, null, "ISS-VISIBLE", false, 1,
                0, false, false, false);
        DCI_VISIBLE = Factory.getVarDisplayAcu(FILLER$1963, 2183, 1, false, $20$, null, null, "DCI-VISIBLE", false, 1,
                0, false, false, false);
        HWIN = Factory.getVarObject(wsMem, 2184, 4, false, null, null, null, "HWIN", false, 10, 0, false, false, false);
        PARA_1 = Factory.getVarAlphanum(wsMem, 2188, 1024, false, null, null, null, "PARA-1", false, false);
        PARA_2 = Factory.getVarAlphanum(wsMem, 3212, 1024, false, null, null, null, "PARA-2", false, false);
        NUM_PARA = Factory.getVarDisplayAcu(wsMem, 4236, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false,
                false, false);
        // PARAM-SIZE is signed and MORE-INFO-SIZE is not. A negative value survives only in
        // PARAM-SIZE.
        PARAM_SIZE = Factory.getVarDisplayAcu(wsMem, 4239, 9, false, null, null, null, "PARAM-SIZE", false, 9, 0, true,
                false, false);
        MORE_INFO_SIZE = Factory.getVarDisplayAcu(wsMem, 4248, 9, false, null, null, null, "MORE-INFO-SIZE", false, 9,
                0, false, false, false);
        MAIN_OR_CALLED = Factory.getVarAlphanum(wsMem, 4257, 1, false, null, null, null, "MAIN-OR-CALLED", false, false);
        SEL_BG_COLOR = Factory.getVarDisplayAcu(wsMem, 4258, 9, false, null, null, null, "SEL-BG-COLOR", false, 9, 0,
                true, false, false);
        SEL_FG_COLOR = Factory.getVarDisplayAcu(wsMem, 4267, 9, false, null, null, null, "SEL-FG-COLOR", false, 9, 0,
                true, false, false);
        DYNCALL_AVAILABLE = Factory.getVarDisplayAcu(wsMem, 4276, 1, false, $20$, null, null, "DYNCALL-AVAILABLE",
                false, 1, 0, false, false, false);
        // Items with length 0 from getVarXAnyLength take no bytes in wsMem. Their offset always
        // equals that of the next fixed field, here CTREE-AVAILABLE at 4277, so the two do not
        // overlap.
        CTREE_LIB_FILE = Factory.getVarXAnyLength(wsMem, 4277, 0, false, null, null, null, "CTREE-LIB-FILE", false,
                false);
        CTREE_AVAILABLE = Factory.getVarDisplayAcu(wsMem, 4277, 1, false, $20$, null, null, "CTREE-AVAILABLE", false, 1,
                0, false, false, false);
        NO_CTREE_EXCEPTION = Factory.getVarXAnyLength(wsMem, 4278, 0, false, null, null, null, "NO-CTREE-EXCEPTION",
                false, false);
        CTREESTD_AVAILABLE = Factory.getVarDisplayAcu(wsMem, 4278, 1, false, $20$, null, null, "CTREESTD-AVAILABLE",
                false, 1, 0, false, false, false);
        NO_CTREESTD_EXCEPTION = Factory.getVarXAnyLength(wsMem, 4279, 0, false, null, null, null,
                "NO-CTREESTD-EXCEPTION", false, false);
        DCI_AVAILABLE = Factory.getVarDisplayAcu(wsMem, 4279, 1, false, $20$, null, null, "DCI-AVAILABLE", false, 1, 0,
                false, false, false);
        NO_DCI_EXCEPTION = Factory.getVarXAnyLength(wsMem, 4280, 0, false, null, null, null, "NO-DCI-EXCEPTION", false,
                false);
        DCIC_AVAILABLE = Factory.getVarDisplayAcu(wsMem, 4280, 1, false, $20$, null, null, "DCIC-AVAILABLE", false, 1,
                0, false, false, false);
        NO_DCIC_EXCEPTION = Factory.getVarXAnyLength(wsMem, 4281, 0, false, null, null, null, "NO-DCIC-EXCEPTION",
                false, false);
        DCI_JDBC_AVAILABLE = Factory.getVarDisplayAcu(wsMem, 4281, 1, false, $20$, null, null, "DCI-JDBC-AVAILABLE",
                false, 1, 0, false, false, false);
        BTRIEVE_AVAILABLE = Factory.getVarDisplayAcu(wsMem, 4282, 1, false, $20$, null, null, "BTRIEVE-AVAILABLE",
                false, 1, 0, false, false, false);
        NO_BTRIEVE_EXCEPTION = Factory.getVarXAnyLength(wsMem, 4283, 0, false, null, null, null, "NO-BTRIEVE-EXCEPTION",
                false, false);
        VERSION = Factory.getVarXAnyLength(wsMem, 4283, 0, false, null, null, null, "VERSION", false, false);
        IN_FINDEX = Factory.getVarAlphanumPrv(wsMem, 4283, 128, false, null, null, null, "IN-FINDEX", false, false);
        IN_FINDEX_BK = Factory.getVarAlphanumPrv(wsMem, 4411, 128, false, null, null, null, "IN-FINDEX-BK", false,
                false);
        OUT_FINDEX = Factory.getVarAlphanumPrv(wsMem, 4539, 128, false, null, null, null, "OUT-FINDEX", false, false);
        FINDEX = Factory.getVarAlphanum(wsMem, 4667, 128, false, null, null, null, "FINDEX", false, false);
        JDBC_DRIVER = Factory.getVarAlphanum(wsMem, 4795, 64, false, null, null, null, "JDBC-DRIVER", false, false);
        EDBI_DIRLEVEL = Factory.getVarDisplayAcu(wsMem, 4859, 2, false, $20$, null, null, "EDBI-DIRLEVEL", false, 2, 0,
                false, false, false);
        EDBI_PREFIX = Factory.getVarXAnyLength(wsMem, 4861, 0, false, null, null, null, "EDBI-PREFIX", false, false);
        EDBI_MAPPING = Factory.getVarAlphanum(wsMem, 4861, 4098, false, null, null, null, "EDBI-MAPPING", false, false);
        JDBC_URL = Factory.getVarAlphanum(wsMem, 8959, 512, false, null, null, null, "JDBC-URL", false, false);
        JDBC_PROBLEM = Factory.getVarXAnyLength(wsMem, 9471, 0, false, null, null, null, "JDBC-PROBLEM", false, false);
        DBMAK_USR = Factory.getVarAlphanum(wsMem, 9471, 32, false, null, null, null, "DBMAK-USR", false, false);
        DBMAK_PWD = Factory.getVarAlphanum(wsMem, 9503, 32, false, null, null, null, "DBMAK-PWD", false, false);
        DBMAK_URL = Factory.getVarAlphanum(wsMem, 9535, 45, false, null, null, null, "DBMAK-URL", false, false);
        // The first 13 bytes of DBMAK-URL are a FILLER preset from a constant, followed by the
        // 32-byte DBMAK-DBS. Changing DBMAK-DBS therefore changes the tail of DBMAK-URL in place.
        FILLER$1964 = Factory.getVarAlphanum(DBMAK_URL, 9535, 13, false, $295$, null, null, null, false, false);
        DBMAK_DBS = Factory.getVarAlphanum(DBMAK_URL, 9548, 32, false, null, null, null, "DBMAK-DBS", false, false);
        IN_FILE_INDEX_BK = Factory.getVarXAnyLength(wsMem, 9580, 0, false, null, null, null, "IN-FILE-INDEX-BK", false,
                false);
        // 139 bytes: an 11-byte preset FILLER followed by the 128-byte IN-FILE-CFGNAME. The
        // zero-length IN-FILE-INDEX-BK shares the start offset.
        FILE_INDEX_IN = Factory.getVarAlphanum(wsMem, 9580, 139, false, null, null, null, "FILE-INDEX-IN", false, false);
        FILLER$1965 = Factory.getVarAlphanum(FILE_INDEX_IN, 9580, 11, false, $296$, null, null, null, false, false);
        IN_FILE_CFGNAME = Factory.getVarAlphanum(FILE_INDEX_IN, 9591, 128, false, null, null, null, "IN-FILE-CFGNAME",
                false, false);
        IN_FILE_INDEX_BK_2 = Factory.getVarXAnyLength(wsMem, 9719, 0, false, null, null, null, "IN-FILE-INDEX-BK-2",
                false, false);
        // Same 11 + 128 layout as FILE-INDEX-IN, with the same preset constant for the prefix. It
        // runs from 9719 to 9858.
        FILE_INDEX_IN_2 = Factory.getVarAlphanum(wsMem, 9719, 139, false, null, null, null, "FILE-INDEX-IN-2", false,
                false);
        FILLER$1966 = Factory.getVarAlphanum(FILE_INDEX_IN_2, 9719, 11, false, $296$, null, null, null, false, false);
        IN_FILE_CFGNAME_2 = Factory.getVarAlphanum(FILE_INDEX_IN_2, 9730, 128, false, null, null, null,
                "IN-FILE-CFGNAME-2", false, false);
        // Both disabled-c-tree flags start from the same preset constant.
        WHY_CTR_DISABLED = Factory.getVarAlphanum(wsMem, 9858, 1, false, $277$, null, null, "WHY-CTR-DISABLED", false,
                false);
        FLG_CTR_DISABLED_FOREVER = Factory.getVarAlphanum(wsMem, 9859, 1, false, $277$, null, null,
                "FLG-CTR-DISABLED-FOREVER", false, false);
        ISC_LOG = Factory.getVarAlphanum(wsMem, 9860, 256, false, null, null, null, "ISC-LOG", false, false);
        LOG_LCK = Factory.getVarAlphanumPrv(wsMem, 10116, 256, false, null, null, null, "LOG-LCK", false, false);
        ERRMSG = Factory.getVarXAnyLength(wsMem, 10372, 0, false, null, null, null, "ERRMSG", false, false);
        COMBO_ID = Factory.getVarDisplayAcu(wsMem, 10372, 4, false, null, null, null, "COMBO-ID", false, 4, 0, false,
                false, false);
        FINDEX_OK = Factory.getVarDisplayAcu(wsMem, 10376, 1, false, $20$, null, null, "FINDEX-OK", false, 1, 0, false,
                false, false);
        MESSAGGIO = Factory.getVarXAnyLength(wsMem, 10378, 0, false, null, null, null, "MESSAGGIO", false, false);
        CURRENT_DIR = Factory.getVarAlphanum(wsMem, 10378, 256, false, null, null, null, "CURRENT-DIR", false, false);
        INPUT_DIR = Factory.getVarAlphanum(wsMem, 10634, 256, false, null, null, null, "INPUT-DIR", false, false);
        INPUT_DIR_BK = Factory.getVarAlphanumPrv(wsMem, 10890, 256, false, null, null, null, "INPUT-DIR-BK", false,
                false);
        OUTPUT_DIR = Factory.getVarAlphanum(wsMem, 11146, 256, false, null, null, null, "OUTPUT-DIR", false, false);
        ISS_DIR = Factory.getVarAlphanum(wsMem, 11402, 256, false, null, null, null, "ISS-DIR", false, false);
        EFD_DIR = Factory.getVarAlphanum(wsMem, 11658, 256, false, null, null, null, "EFD-DIR", false, false);
        THE_DIR = Factory.getVarAlphanum(wsMem, 11914, 256, false, null, null, null, "THE-DIR", false, false);
        ISS_DATABASE = Factory.getVarAlphanum(wsMem, 12170, 32, false, null, null, null, "ISS-DATABASE", false, false);
        ISS_MAPPING = Factory.getVarAlphanum(wsMem, 12202, 4098, false, null, null, null, "ISS-MAPPING", false, false);
        // 54 bytes: a 22-byte preset MAPPING-PREFIX followed by the 32-byte MAPPING-PATTERN. It
        // ends at 16354, where MAPPING-VALUE starts.
        ISSMAPPING = Factory.getVarAlphanum(wsMem, 16300, 54, false, null, null, null, "ISSMAPPING", false, false);
        MAPPING_PREFIX = Factory.getVarAlphanum(ISSMAPPING, 16300, 22, false, $299$, null, null, "MAPPING-PREFIX",
                false, false);
        MAPPING_PATTERN = Factory.getVarAlphanum(ISSMAPPING, 16322, 32, false, null, null, null, "MAPPING-PATTERN",
                false, false);
        MAPPING_VALUE = Factory.getVarAlphanumPrv(wsMem, 16354, 32, false, null, null, null, "MAPPING-VALUE", false,
                false);
        SIGN_CONVENTION = Factory.getVarAlphanumPrv(wsMem, 16386, 1, false, null, null, null, "SIGN-CONVENTION", false,
                false);
        ISS_DIRLEVEL = Factory.getVarDisplayAcu(wsMem, 16387, 3, false, null, null, null, "ISS-DIRLEVEL", false, 3, 0,
                false, false, false);
        ISS_GRANT = Factory.getVarDisplayAcu(wsMem, 16390, 1, false, null, null, null, "ISS-GRANT", false, 1, 0, false,
                false, false);
        ISS_GRANT_ALPHA = Factory.getVarXAnyLength(wsMem, 16391, 0, false, null, null, null, "ISS-GRANT-ALPHA", false,
                false);
        DCI_DATABASE = Factory.getVarAlphanum(wsMem, 16391, 32, false, null, null, null, "DCI-DATABASE", false, false);
        DCI_USER = Factory.getVarAlphanum(wsMem, 16423, 32, false, null, null, null, "DCI-USER", false, false);
        DCI_PWD = Factory.getVarAlphanum(wsMem, 16455, 32, false, null, null, null, "DCI-PWD", false, false);
        DCI_NUMVAL = Factory.getVarXAnyLength(wsMem, 16487, 0, false, null, null, null, "DCI-NUMVAL", false, false);
        DCI_DIRLEVEL = Factory.getVarDisplayAcu(wsMem, 16487, 2, false, $20$, null, null, "DCI-DIRLEVEL", false, 2, 0,
                false, false, false);
        DCI_CC = Factory.getVarDisplayAcu(wsMem, 16489, 9, false, $20$, null, null, "DCI-CC", false, 9, 0, false, false,
                false);
        DCI_MAPPING = Factory.getVarAlphanum(wsMem, 16498, 4098, false, null, null, null, "DCI-MAPPING", false, false);
        // 39 bytes: a 6-byte preset FILLER, the 6-byte INP-TYPE, then a 27-byte preset FILLER.
        // Only INP-TYPE is meant to vary inside the group.
        PAGE_3_TEXT = Factory.getVarAlphanum(wsMem, 20597, 39, false, null, null, null, "PAGE-3-TEXT", false, false);
        FILLER$1967 = Factory.getVarAlphanum(PAGE_3_TEXT, 20597, 6, false, $300$, null, null, null, false, false);
        INP_TYPE = Factory.getVarAlphanum(PAGE_3_TEXT, 20603, 6, false, null, null, null, "INP-TYPE", false, false);
        FILLER$1968 = Factory.getVarAlphanum(PAGE_3_TEXT, 20609, 27, false, $301$, null, null, null, false, false);
        HDIR = Factory.getVarObject(wsMem, 20636, 4, false, null, null, null, "HDIR", false, 10, 0, false, false, false);
        PATTERN = Factory.getVarAlphanum(wsMem, 20640, 1, false, $302$, null, null, "PATTERN", false, false);
        // 128 bytes, the same width as each LISTDIR-NAME entry, so an entry copies across without
        // truncation.
        LISTDIR_FILENAME = Factory.getVarAlphanum(wsMem, 20641, 128, false, null, null, null, "LISTDIR-FILENAME", false,
                false);
        FULL_INP_FILENAME = Factory.getVarAlphanum(wsMem, 20769, 256, false, null, null, null, "FULL-INP-FILENAME",
                false, false);
        FULL_OUT_FILENAME = Factory.getVarAlphanum(wsMem, 21025, 256, false, null, null, null, "FULL-OUT-FILENAME",
                false, false);
        HFILE = Factory.getVarObject(wsMem, 21281, 4, false, null, null, null, "HFILE", false, 10, 0, false, false,
                false);
        GD_LAST_ROW = Factory.getVarDisplayAcu(wsMem, 21285, 9, false, null, null, null, "GD-LAST-ROW", false, 9, 0,
                false, false, false);
        CURR_ROW = Factory.getVarDisplayAcu(wsMem, 21294, 9, false, null, null, null, "CURR-ROW", false, 9, 0, false,
                false, false);
        I = Factory.getVarDisplayAcu(wsMem, 21303, 5, false, null, null, null, "I", false, 5, 0, false, false, false);
        INPUT_ENC_ENABLED = Factory.getVarDisplayAcu(wsMem, 21308, 1, false, $20$, null, null, "INPUT-ENC-ENABLED",
                false, 1, 0, false, false, false);
        OUTPUT_ENC_ENABLED = Factory.getVarDisplayAcu(wsMem, 21309, 1, false, $20$, null, null, "OUTPUT-ENC-ENABLED",
                false, 1, 0, false, false, false);
        INPUT_ENC_KEY = Factory.getVarXAnyLength(wsMem, 21310, 0, false, null, null, null, "INPUT-ENC-KEY", false,
                false);
        OUTPUT_ENC_KEY = Factory.getVarXAnyLength(wsMem, 21310, 0, false, null, null, null, "OUTPUT-ENC-KEY", false,
                false);
        CONNECTOR_PROGRAM = Factory.getVarAlphanum(wsMem, 21310, 256, false, null, null, null, "CONNECTOR-PROGRAM",
                false, false);
        // Both connector program names start from the same constant that presets L-END and P-END.
        INPUT_CONNECTOR_PROGRAM = Factory.getVarAlphanum(wsMem, 21566, 256, false, $256$, null, null,
                "INPUT-CONNECTOR-PROGRAM", false, false);
        OUTPUT_CONNECTOR_PROGRAM = Factory.getVarAlphanum(wsMem, 21822, 256, false, $256$, null, null,
                "OUTPUT-CONNECTOR-PROGRAM", false, false);
        // Five any-length items share offset 22078 with CONNECTORS-WARNING. All have length 0, so
        // none of them uses bytes of that 256-byte field.
        MFC_EXE = Factory.getVarXAnyLength(wsMem, 22078, 0, false, null, null, null, "MFC-EXE", false, false);
        VFC_EXE = Factory.getVarXAnyLength(wsMem, 22078, 0, false, null, null, null, "VFC-EXE", false, false);
        RMC_EXE = Factory.getVarXAnyLength(wsMem, 22078, 0, false, null, null, null, "RMC-EXE", false, false);
        FSCSC_EXE = Factory.getVarXAnyLength(wsMem, 22078, 0, false, null, null, null, "FSCSC-EXE", false, false);
        DCIC_EXE = Factory.getVarXAnyLength(wsMem, 22078, 0, false, null, null, null, "DCIC-EXE", false, false);
        CONNECTORS_WARNING = Factory.getVarAlphanumPrv(wsMem, 22078, 256, false, null, null, null, "CONNECTORS-WARNING",
                false, false);
        ERRORLEVEL = Factory.getVarDisplayAcu(wsMem, 22338, 1, false, null, null, null, "ERRORLEVEL", false, 1, 0,
                false, false, false);
        W_CMD = Factory.getVarXAnyLength(wsMem, 22339, 0, false, null, null, null, "W-CMD", false, false);
        // BMPMAIN, BMPLOGO and BMPOKKO are signed 4-byte binaries of 9 digits at consecutive
        // offsets.
        BMPMAIN = Factory.getVarBinary(wsMem, 22339, 4, false, null, null, null, "BMPMAIN", false, 9, 0, true, false,
                false, false);
        BMPLOGO = Factory.getVarBinary(wsMem, 22343, 4, false, null, null, null, "BMPLOGO", false, 9, 0, true, false,
                false, false);
        BMPOKKO = Factory.getVarBinary(wsMem, 22347, 4, false, null, null, null, "BMPOKKO", false, 9, 0, true, false,
                false, false);
        // W-SEL-ALL and ENA-NO-ALPHABET start from the same constant as CURRENT-STEP. Most of the
        // other W- flags use the more common 1-digit default.
        W_SEL_ALL = Factory.getVarDisplayAcu(wsMem, 22351, 1, false, $22$, null, null, "W-SEL-ALL", false, 1, 0, false,
                false, false);
        W_SAVE = Factory.getVarDisplayAcu(wsMem, 22352, 1, false, $20$, null, null, "W-SAVE", false, 1, 0, false, false,
                false);
        SEL_COUNT = Factory.getVarDisplayAcu(wsMem, 22353, 9, false, $20$, null, null, "SEL-COUNT", false, 9, 0, true,
                false, false);
        GDCKVAL = Factory.getVarDisplayAcu(wsMem, 22362, 1, false, null, null, null, "GDCKVAL", false, 1, 0, false,
                false, false);
        GDCKEMU = Factory.getVarDisplayAcu(wsMem, 22363, 1, false, null, null, null, "GDCKEMU", false, 1, 0, false,
                false, false);
        REASON = Factory.getVarAlphanumPrv(wsMem, 22364, 1, false, null, null, null, "REASON", false, false);
        SEARCH_RESULT = Factory.getVarDisplayAcu(wsMem, 22365, 1, false, null, null, null, "SEARCH-RESULT", false, 1, 0,
                false, false, false);
        LEN = Factory.getVarDisplayAcu(wsMem, 22366, 9, false, null, null, null, "LEN", false, 9, 0, false, false,
                false);
        AT_INDEX = Factory.getVarDisplayAcu(wsMem, 22375, 3, false, null, null, null, "AT-INDEX", false, 3, 0, false,
                false, false);
        W_TRACE = Factory.getVarDisplayAcu(wsMem, 22378, 1, false, $20$, null, null, "W-TRACE", false, 1, 0, false,
                false, false);
        W_DUMP = Factory.getVarDisplayAcu(wsMem, 22379, 1, false, $20$, null, null, "W-DUMP", false, 1, 0, false, false,
                false);
        W_SKIP_22 = Factory.getVarDisplayAcu(wsMem, 22380, 1, false, $20$, null, null, "W-SKIP-22", false, 1, 0, false,
                false, false);
        W_OPEN_EXTEND = Factory.getVarDisplayAcu(wsMem, 22381, 1, false, $20$, null, null, "W-OPEN-EXTEND", false, 1, 0,
                false, false, false);
        W_NO_ALPHABET = Factory.getVarDisplayAcu(wsMem, 22382, 1, false, $20$, null, null, "W-NO-ALPHABET", false, 1, 0,
                false, false, false);
        W_NO_ALPHABET_SAVE = Factory.getVarDisplayAcu(wsMem, 22383, 1, false, $20$, null, null, "W-NO-ALPHABET-SAVE",
                false, 1, 0, false, false, false);
        ENA_NO_ALPHABET = Factory.getVarDisplayAcu(wsMem, 22384, 1, false, $22$, null, null, "ENA-NO-ALPHABET", false,
                1, 0, false, false, false);
        W_CHECK_REC = Factory.getVarDisplayAcu(wsMem, 22385, 1, false, $20$, null, null, "W-CHECK-REC", false, 1, 0,
                false, false, false);
        W_STRIP_EXT = Factory.getVarDisplayAcu(wsMem, 22386, 1, false, $20$, null, null, "W-STRIP-EXT", false, 1, 0,
                false, false, false);
        W_INCREASE = Factory.getVarDisplayAcu(wsMem, 22387, 1, false, $20$, null, null, "W-INCREASE", false, 1, 0,
                false, false, false);
        W_HOOK = Factory.getVarDisplayAcu(wsMem, 22388, 1, false, $20$, null, null, "W-HOOK", false, 1, 0, false, false,
                false);
        W_NEW_BYTES = Factory.getVarDisplayAcu(wsMem, 22389, 5, false, $20$, null, null, "W-NEW-BYTES", false, 5, 0,
                false, false, false);
        W_LOGFILE = Factory.getVarAlphanum(wsMem, 22394, 256, false, null, null, null, "W-LOGFILE", false, false);
        W_HOOKPRG = Factory.getVarAlphanum(wsMem, 22650, 256, false, null, null, null, "W-HOOKPRG", false, false);
        // 384 bytes split as ERR-1 at 22906 (128) and ERR-2 at 23034 (256). The group ends at
        // 23290, where GD-ERROR begins.
        ISMIGRATE_ERROR = Factory.getVarAlphanum(wsMem, 22906, 384, false, null, null, null, "ISMIGRATE-ERROR", false,
                false);
        ERR_1 = Factory.getVarAlphanum(ISMIGRATE_ERROR, 22906, 128, false, null, null, null, "ERR-1", false, false);
        ERR_2 = Factory.getVarAlphanum(ISMIGRATE_ERROR, 23034, 256, false, null, null, null, "ERR-2", false, false);
        GD_ERROR = Factory.getVarAlphanumPrv(wsMem, 23290, 384, false, null, null, null, "GD-ERROR", false, false);
        ITEMS_COUNT = Factory.getVarDisplayAcu(wsMem, 23674, 9, false, null, null, null, "ITEMS-COUNT", false, 9, 0,
                false, false, false);
        ITEMS_OFFS = Factory.getVarDisplayAcu(wsMem, 23683, 1, false, null, null, null, "ITEMS-OFFS", false, 1, 0,
                false, false, false);
        MIGR_OK = Factory.getVarDisplayAcu(wsMem, 23684, 9, false, null, null, null, "MIGR-OK", false, 9, 0, false,
                false, false);
        MIGR_FAILED = Factory.getVarDisplayAcu(wsMem, 23693, 9, false, null, null, null, "MIGR-FAILED", false, 9, 0,
                false, false, false);
        MIGR_INC = Factory.getVarDisplayAcu(wsMem, 23702, 9, false, null, null, null, "MIGR-INC", false, 9, 0, false,
                false, false);
        MIGR_DIFF = Factory.getVarDisplayAcu(wsMem, 23711, 9, false, null, null, null, "MIGR-DIFF", false, 9, 0, false,
                false, false);
        CUSTOM_FONT = Factory.getVarXAnyLength(wsMem, 23720, 0, false, null, null, null, "CUSTOM-FONT", false, false);
        CUSTOM_FONT_NAME = Factory.getVarXAnyLength(wsMem, 23720, 0, false, null, null, null, "CUSTOM-FONT-NAME", false,
                false);
        CUSTOM_FONT_SIZE = Factory.getVarXAnyLength(wsMem, 23720, 0, false, null, null, null, "CUSTOM-FONT-SIZE", false,
                false);
        LABEL_FONT = Factory.getVarObject(wsMem, 23720, 4, false, null, null, null, "LABEL-FONT", false, 10, 0, false,
                false, false);
        LABEL_FONT_LARGE = Factory.getVarObject(wsMem, 23724, 4, false, null, null, null, "LABEL-FONT-LARGE", false, 10,
                0, false, false, false);
        LABEL_FONT_BOLD = Factory.getVarObject(wsMem, 23728, 4, false, null, null, null, "LABEL-FONT-BOLD", false, 10,
                0, false, false, false);
        EF_FONT = Factory.getVarObject(wsMem, 23732, 4, false, null, null, null, "EF-FONT", false, 10, 0, false, false,
                false);
        PB_FONT = Factory.getVarObject(wsMem, 23736, 4, false, null, null, null, "PB-FONT", false, 10, 0, false, false,
                false);
        CTREE_SERVER = Factory.getVarAlphanum(wsMem, 23741, 128, false, null, null, null, "CTREE-SERVER", false, false);
        CTREE_USER = Factory.getVarAlphanum(wsMem, 23869, 32, false, null, null, null, "CTREE-USER", false, false);
        CTREE_PASSWD = Factory.getVarAlphanum(wsMem, 23901, 32, false, null, null, null, "CTREE-PASSWD", false, false);
        CTREE_DATEXT = Factory.getVarAlphanum(wsMem, 23933, 32, false, null, null, null, "CTREE-DATEXT", false, false);
        CTREE_IDXEXT = Factory.getVarAlphanum(wsMem, 23965, 32, false, null, null, null, "CTREE-IDXEXT", false, false);
        CTREE_DATCMP = Factory.getVarDisplayAcu(wsMem, 23997, 1, false, $20$, null, null, "CTREE-DATCMP", false, 1, 0,
                false, false, false);
        CTREE_IDXCMPL = Factory.getVarDisplayAcu(wsMem, 23998, 1, false, $20$, null, null, "CTREE-IDXCMPL", false, 1, 0,
                false, false, false);
        CTREE_IDXCMPP = Factory.getVarDisplayAcu(wsMem, 23999, 1, false, $20$, null, null, "CTREE-IDXCMPP", false, 1, 0,
                false, false, false);
        CTREE_ENCRYP = Factory.getVarDisplayAcu(wsMem, 24000, 1, false, $20$, null, null, "CTREE-ENCRYP", false, 1, 0,
                false, false, false);
        // The only zero-length item here that receives an initial-value constant. The others pass
        // null.
        CTREE_TRANS = Factory.getVarXAnyLength(wsMem, 24001, 0, false, $303$, null, null, "CTREE-TRANS", false, false);
        CTREE_BULKAD = Factory.getVarDisplayAcu(wsMem, 24001, 1, false, $20$, null, null, "CTREE-BULKAD", false, 1, 0,
                false, false, false);
        CTREE_CFG_ENABLED = Factory.getVarDisplayAcu(wsMem, 24002, 1, false, $22$, null, null, "CTREE-CFG-ENABLED",
                false, 1, 0, false, false, false);
        // CTREE-HOST is a single preset byte.
        CTREE_HOST = Factory.getVarAlphanum(wsMem, 24003, 1, false, $306$, null, null, "CTREE-HOST", false, false);
        LK_LABEL_OP = Factory.getVarObject(wsMem, 24004, 4, false, null, null, null, "LK-LABEL-OP", false, 10, 0, false,
                false, false);
        LK_LABEL_PROGRESS = Factory.getVarObject(wsMem, 24008, 4, false, null, null, null, "LK-LABEL-PROGRESS", false,
                10, 0, false, false, false);
        LK_LABEL_PERC = Factory.getVarObject(wsMem, 24012, 4, false, null, null, null, "LK-LABEL-PERC", false, 10, 0,
                false, false, false);
        LK_LABEL_ETA = Factory.getVarObject(wsMem, 24016, 4, false, null, null, null, "LK-LABEL-ETA", false, 10, 0,
                false, false, false);
        MIGR_ROW = Factory.getVarDisplayAcu(wsMem, 24020, 9, false, null, null, null, "MIGR-ROW", false, 9, 0, false,
                false, false);
        COMPR_TYPE = Factory.getVarXAnyLength(wsMem, 24029, 0, false, null, null, null, "COMPR-TYPE", false, false);
        COMPR_TYPEX = Factory.getVarXAnyLength(wsMem, 24029, 0, false, null, null, null, "COMPR-TYPEX", false, false);
        COMPR_TYPE9 = Factory.getVarDisplayAcu(wsMem, 24029, 1, false, null, null, null, "COMPR-TYPE9", false, 1, 0,
                false, false, false);
        COMPR_LEVEL = Factory.getVarDisplayAcu(wsMem, 24030, 1, false, null, null, null, "COMPR-LEVEL", false, 1, 0,
                false, false, false);
        CTREE_LIBRARY = Factory.getVarXAnyLength(wsMem, 24031, 0, false, null, null, null, "CTREE-LIBRARY", false,
                false);
        CTR_LIBRARY = Factory.getVarDisplayAcu(wsMem, 24031, 1, false, $20$, null, null, "CTR-LIBRARY", false, 1, 0,
                false, false, false);
        BROWSE_ENABLED = Factory.getVarDisplayAcu(wsMem, 24032, 1, false, null, null, null, "BROWSE-ENABLED", false, 1,
                0, false, false, false);
        THIN_HINT = Factory.getVarXAnyLength(wsMem, 24033, 0, false, null, null, null, "THIN-HINT", false, false);
        THE_MAPPING = Factory.getVarXAnyLength(wsMem, 24034, 0, false, null, null, null, "THE-MAPPING", false, false);
        // 49 bytes: 27 preset, MAJOR-VERSION (2), 2 preset, MINOR-VERSION (1), then 17 preset. The
        // version digits are written into fixed positions of the text.
        WELCOME_MESSAGE = Factory.getVarAlphanum(wsMem, 24034, 49, false, null, null, null, "WELCOME-MESSAGE", false,
                false);
        FILLER$1969 = Factory.getVarAlphanum(WELCOME_MESSAGE, 24034, 27, false, $312$, null, null, null, false, false);
        MAJOR_VERSION = Factory.getVarDisplayAcu(WELCOME_MESSAGE, 24061, 2, false, null, null, null, "MAJOR-VERSION",
                false, 2, 0, false, false, false);
        FILLER$1970 = Factory.getVarAlphanum(WELCOME_MESSAGE, 24063, 2, false, $313$, null, null, null, false, false);
        MINOR_VERSION = Factory.getVarDisplayAcu(WELCOME_MESSAGE, 24065, 1, false, null, null, null, "MINOR-VERSION",
                false, 1, 0, false, false, false);
        FILLER$1971 = Factory.getVarAlphanum(WELCOME_MESSAGE, 24066, 17, false, $314$, null, null, null, false, false);
        // XML-mapped settings record: each group and attribute is bound to its element or attribute name
        ISMIGRATE_XML = Factory.getVarAlphanum(wsMem, 24085, 0, false, null, null, null, "ISMIGRATE-XML", false, false);
        ISMIGRATE_XML.setIdentifier($334$, false);
        FILLER$1972 = Factory.getVarAlphanum(ISMIGRATE_XML, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1972.setIdentifier($335$, false);
        FILLER$1973 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1973.setIdentifier($336$, false);
        // Only the enclosing FILLER$1973 gets an identifier. The leaf under it has none, and the
        // same pattern holds for each of the *-DATA leaves below.
        JISAM_INPUT_ENCRYPTION_DATA = Factory.getVarXAnyLength(FILLER$1973, 24085, 0, false, null, null, null,
                "JISAM-INPUT-ENCRYPTION-DATA", false, false);
        FILLER$1974 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1974.setIdentifier($337$, false);
        JISAM_ENCRYPTION_DATA = Factory.getVarXAnyLength(FILLER$1974, 24085, 0, false, null, null, null,
                "JISAM-ENCRYPTION-DATA", false, false);
        // FILLDER is the only group in this tree that carries a data name; its siblings are
        // unnamed FILLERs. It is used here exactly as spelled.
        FILLDER = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, "FILLDER", false, false);
        FILLDER.setIdentifier($338$, false);
        CTREE_LIBRARY_DATA = Factory.getVarXAnyLength(FILLDER, 24085, 0, false, null, null, null, "CTREE-LIBRARY-DATA",
                false, false);
        FILLER$1975 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1975.setIdentifier($339$, false);
        CTREE_BULK_ADDITION_DATA = Factory.getVarXAnyLength(FILLER$1975, 24085, 0, false, null, null, null,
                "CTREE-BULK-ADDITION-DATA", false, false);
        FILLER$1976 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1976.setIdentifier($340$, false);
        CTREE_DAT_COMPRESSION_DATA = Factory.getVarXAnyLength(FILLER$1976, 24085, 0, false, null, null, null,
                "CTREE-DAT-COMPRESSION-DATA", false, false);
        ATTR_STRATEGY = Factory.getVarXAnyLength(FILLER$1976, 24085, 0, false, null, null, null, "ATTR-STRATEGY", false,
                false);
        ATTR_STRATEGY.setIdentifier($341$, false);
        // This item is flagged as an attribute, as is ATTR-LEVEL. Both sit in FILLER$1976 beside
        // CTREE-DAT-COMPRESSION-DATA, so they belong to the same group as that value.
        ATTR_STRATEGY.setAttribute(true);
        ATTR_LEVEL = Factory.getVarXAnyLength(FILLER$1976, 24085, 0, false, null, null, null, "ATTR-LEVEL", false,
                false);
        ATTR_LEVEL.setIdentifier($342$, false);
        ATTR_LEVEL.setAttribute(true);
        FILLER$1977 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1977.setIdentifier($343$, false);
        CTREE_DAT_EXT_DATA = Factory.getVarXAnyLength(FILLER$1977, 24085, 0, false, null, null, null,
                "CTREE-DAT-EXT-DATA", false, false);
        FILLER$1978 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1978.setIdentifier($344$, false);
        CTREE_ENCRYPTION_DATA = Factory.getVarXAnyLength(FILLER$1978, 24085, 0, false, null, null, null,
                "CTREE-ENCRYPTION-DATA", false, false);
        FILLER$1979 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1979.setIdentifier($345$, false);
        CTREE_IDX_L_COMPRESSION_DATA = Factory.getVarXAnyLength(FILLER$1979, 24085, 0, false, null, null, null,
                "CTREE-IDX-L-COMPRESSION-DATA", false, false);
        FILLER$1980 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1980.setIdentifier($346$, false);
        CTREE_IDX_P_COMPRESSION_DATA = Factory.getVarXAnyLength(FILLER$1980, 24085, 0, false, null, null, null,
                "CTREE-IDX-P-COMPRESSION-DATA", false, false);
        FILLER$1981 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1981.setIdentifier($347$, false);
        CTREE_IDX_EXT_DATA = Factory.getVarXAnyLength(FILLER$1981, 24085, 0, false, null, null, null,
                "CTREE-IDX-EXT-DATA", false, false);
        FILLER$1982 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1982.setIdentifier($348$, false);
        CTREE_PWD_DATA = Factory.getVarXAnyLength(FILLER$1982, 24085, 0, false, null, null, null, "CTREE-PWD-DATA",
                false, false);
        FILLER$1983 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1983.setIdentifier($349$, false);
        CTREE_SERVER_DATA = Factory.getVarXAnyLength(FILLER$1983, 24085, 0, false, null, null, null,
                "CTREE-SERVER-DATA", false, false);
        FILLER$1984 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1984.setIdentifier($350$, false);
        CTREE_TRANSACTION_DATA = Factory.getVarXAnyLength(FILLER$1984, 24085, 0, false, null, null, null,
                "CTREE-TRANSACTION-DATA", false, false);
        FILLER$1985 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1985.setIdentifier($351$, false);
        CTREE_USER_DATA = Factory.getVarXAnyLength(FILLER$1985, 24085, 0, false, null, null, null, "CTREE-USER-DATA",
                false, false);
        FILLER$1986 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1986.setIdentifier($352$, false);
        ISS_DIR_DATA = Factory.getVarXAnyLength(FILLER$1986, 24085, 0, false, null, null, null, "ISS-DIR-DATA", false,
                false);
        FILLER$1987 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1987.setIdentifier($353$, false);
        ISS_DATABASE_DATA = Factory.getVarXAnyLength(FILLER$1987, 24085, 0, false, null, null, null,
                "ISS-DATABASE-DATA", false, false);
        FILLER$1988 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1988.setIdentifier($354$, false);
        ISS_SIGN_CONV_DATA = Factory.getVarXAnyLength(FILLER$1988, 24085, 0, false, null, null, null,
                "ISS-SIGN-CONV-DATA", false, false);
        FILLER$1989 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1989.setIdentifier($355$, false);
        ISS_DIRLEVEL_DATA = Factory.getVarXAnyLength(FILLER$1989, 24085, 0, false, null, null, null,
                "ISS-DIRLEVEL-DATA", false, false);
        FILLER$1990 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1990.setIdentifier($356$, false);
        ISS_GRANT_DATA = Factory.getVarXAnyLength(FILLER$1990, 24085, 0, false, null, null, null, "ISS-GRANT-DATA",
                false, false);
        FILLER$1991 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1991.setIdentifier($357$, false);
        ISS_MAPPING_DATA = Factory.getVarXAnyLength(FILLER$1991, 24085, 0, false, null, null, null, "ISS-MAPPING-DATA",
                false, false);
        FILLER$1992 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1992.setIdentifier($358$, false);
        DCI_DB_DATA = Factory.getVarXAnyLength(FILLER$1992, 24085, 0, false, null, null, null, "DCI-DB-DATA", false,
                false);
        FILLER$1993 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1993.setIdentifier($359$, false);
        DCI_EFD_DATA = Factory.getVarXAnyLength(FILLER$1993, 24085, 0, false, null, null, null, "DCI-EFD-DATA", false,
                false);
        FILLER$1994 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1994.setIdentifier($360$, false);
        DCI_USER_DATA = Factory.getVarXAnyLength(FILLER$1994, 24085, 0, false, null, null, null, "DCI-USER-DATA", false,
                false);
        FILLER$1995 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1995.setIdentifier($361$, false);
        DCI_PWD_DATA = Factory.getVarXAnyLength(FILLER$1995, 24085, 0, false, null, null, null, "DCI-PWD-DATA", false,
                false);
        FILLER$1996 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1996.setIdentifier($362$, false);
        DCI_MAPPING_DATA = Factory.getVarXAnyLength(FILLER$1996, 24085, 0, false, null, null, null, "DCI-MAPPING-DATA",
                false, false);
        FILLER$1997 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1997.setIdentifier($363$, false);
        DCI_DIRLEVEL_DATA = Factory.getVarXAnyLength(FILLER$1997, 24085, 0, false, null, null, null,
                "DCI-DIRLEVEL-DATA", false, false);
        FILLER$1998 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1998.setIdentifier($364$, false);
        DCI_COMMITCOUNT_DATA = Factory.getVarXAnyLength(FILLER$1998, 24085, 0, false, null, null, null,
                "DCI-COMMITCOUNT-DATA", false, false);
        FILLER$1999 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$1999.setIdentifier($365$, false);
        INPUT_CLASS_DATA = Factory.getVarXAnyLength(FILLER$1999, 24085, 0, false, null, null, null, "INPUT-CLASS-DATA",
                false, false);
        FILLER$2000 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2000.setIdentifier($366$, false);
        ISMIGRATE_ADD_BYTES_DATA = Factory.getVarXAnyLength(FILLER$2000, 24085, 0, false, null, null, null,
                "ISMIGRATE-ADD-BYTES-DATA", false, false);
        FILLER$2001 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2001.setIdentifier($367$, false);
        ISMIGRATE_HOOK_DATA = Factory.getVarXAnyLength(FILLER$2001, 24085, 0, false, null, null, null,
                "ISMIGRATE-HOOK-DATA", false, false);
        FILLER$2002 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2002.setIdentifier($368$, false);
        ATTR_FILE = Factory.getVarXAnyLength(FILLER$2002, 24085, 0, false, null, null, null, "ATTR-FILE", false, false);
        // ATTR-FILE is an attribute of the FILLER$2002 group. It is built before
        // ISMIGRATE-LOG-DATA, its value sibling in that group.
        ATTR_FILE.setIdentifier($369$, false);
        ATTR_FILE.setAttribute(true);
        ISMIGRATE_LOG_DATA = Factory.getVarXAnyLength(FILLER$2002, 24085, 0, false, null, null, null,
                "ISMIGRATE-LOG-DATA", false, false);
        FILLER$2003 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2003.setIdentifier($370$, false);
        ISMIGRATE_SKIP_DUPS_DATA = Factory.getVarXAnyLength(FILLER$2003, 24085, 0, false, null, null, null,
                "ISMIGRATE-SKIP-DUPS-DATA", false, false);
        FILLER$2004 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2004.setIdentifier($371$, false);
        ISMIGRATE_OPEN_EXTEND_DATA = Factory.getVarXAnyLength(FILLER$2004, 24085, 0, false, null, null, null,
                "ISMIGRATE-OPEN-EXTEND-DATA", false, false);
        FILLER$2005 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2005.setIdentifier($372$, false);
        ISMIGRATE_NO_ALPHABET_DATA = Factory.getVarXAnyLength(FILLER$2005, 24085, 0, false, null, null, null,
                "ISMIGRATE-NO-ALPHABET-DATA", false, false);
        FILLER$2006 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2006.setIdentifier($373$, false);
        ISMIGRATE_CHECK_REC_DATA = Factory.getVarXAnyLength(FILLER$2006, 24085, 0, false, null, null, null,
                "ISMIGRATE-CHECK-REC-DATA", false, false);
        FILLER$2007 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2007.setIdentifier($374$, false);
        ISMIGRATE_STRIP_EXT_DATA = Factory.getVarXAnyLength(FILLER$2007, 24085, 0, false, null, null, null,
                "ISMIGRATE-STRIP-EXT-DATA", false, false);
        FILLER$2008 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2008.setIdentifier($375$, false);
        JDBC_DRIVER_DATA = Factory.getVarXAnyLength(FILLER$2008, 24085, 0, false, null, null, null, "JDBC-DRIVER-DATA",
                false, false);
        FILLER$2009 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2009.setIdentifier($376$, false);
        JDBC_URL_DATA = Factory.getVarXAnyLength(FILLER$2009, 24085, 0, false, null, null, null, "JDBC-URL-DATA", false,
                false);
        FILLER$2010 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2010.setIdentifier($377$, false);
        EDBI_DIRLEVEL_DATA = Factory.getVarXAnyLength(FILLER$2010, 24085, 0, false, null, null, null,
                "EDBI-DIRLEVEL-DATA", false, false);
        FILLER$2011 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2011.setIdentifier($378$, false);
        EDBI_PREFIX_DATA = Factory.getVarXAnyLength(FILLER$2011, 24085, 0, false, null, null, null, "EDBI-PREFIX-DATA",
                false, false);
        FILLER$2012 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2012.setIdentifier($379$, false);
        EDBI_MAPPING_DATA = Factory.getVarXAnyLength(FILLER$2012, 24085, 0, false, null, null, null,
                "EDBI-MAPPING-DATA", false, false);
        FILLER$2013 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2013.setIdentifier($380$, false);
        MFC_PROG_DATA = Factory.getVarXAnyLength(FILLER$2013, 24085, 0, false, null, null, null, "MFC-PROG-DATA", false,
                false);
        FILLER$2014 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2014.setIdentifier($381$, false);
        OUTPUT_CLASS_DATA = Factory.getVarXAnyLength(FILLER$2014, 24085, 0, false, null, null, null,
                "OUTPUT-CLASS-DATA", false, false);
        FILLER$2015 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2015.setIdentifier($382$, false);
        VFC_PROG_DATA = Factory.getVarXAnyLength(FILLER$2015, 24085, 0, false, null, null, null, "VFC-PROG-DATA", false,
                false);
        FILLER$2016 = Factory.getVarAlphanum(FILLER$1972, 24085, 0, false, null, null, null, null, false, false);
        FILLER$2016.setIdentifier($383$, false);
        RMC_PROG_DATA = Factory.getVarXAnyLength(FILLER$2016, 24085, 0, false, null, null, null, "RMC-PROG-DATA", false,
                false);
        // JOB-COUNT lives in its own 4-byte block, outside wsMem. It is unsigned with 9 digits and
        // sets how many JOB entries exist.
        JOB_COUNT$0 = Factory.getNotOptmzdMem(4);
        JOB_COUNT = Factory.getVarInt(JOB_COUNT$0, 0, 4, false, null, null, null, "JOB-COUNT", false, 9, 0, false,
                false, false);
        // JOB repeats dynamically, sized by JOB-COUNT
        JOB = Factory.getVarAlphanum(ISMIGRATE_XML, 24085, 0, false, null, new int[]{0}, new int[]{0}, "JOB", false,
                false);
        JOB.setIdentifier($384$, false);
        // Children of JOB use offset 0. Their storage is per occurrence of the dynamic table, not
        // a fixed place in wsMem.
        FILLER$2017 = Factory.getVarAlphanum(JOB, 0, 0, false, null, new int[]{0}, new int[]{0}, null, false, false);
        FILLER$2017.setIdentifier($385$, false);
        INPUT_DATA = Factory.getVarXAnyLength(FILLER$2017, 0, 0, false, null, new int[]{0}, new int[]{0}, "INPUT-DATA",
                false, false);
        // Each item under JOB is marked as inside the dynamic table, inner leaf first and then its
        // FILLER.
        INPUT_DATA.setInDynamic(null);
        FILLER$2017.setInDynamic(null);
        FILLER$2018 = Factory.getVarAlphanum(JOB, 0, 0, false, null, new int[]{0}, new int[]{0}, null, false, false);
        FILLER$2018.setIdentifier($386$, false);
        OUTPUT_DATA = Factory.getVarXAnyLength(FILLER$2018, 0, 0, false, null, new int[]{0}, new int[]{0},
                "OUTPUT-DATA", false, false);
        OUTPUT_DATA.setInDynamic(null);
        FILLER$2018.setInDynamic(null);
        // This is attached only after every child of JOB has been created and marked. Entries are
        // counted by JOB-COUNT with a minimum of 0.
        JOB.setDynamic(JOB_COUNT, 0, false, null);
        // This shares offset 24085 with ISMIGRATE-XML and its children. That works only because
        // the XML tree has length 0; giving any XML item a fixed length would overlap the timing
        // fields.
        TIME_START = Factory.getVarAlphanum(wsMem, 24085, 8, false, null, null, null, "TIME-START", false, false);
        // TIME-START is eight display digits in four 2-digit pairs. For example, "13050942" gives
        // HH-START 13, MM-START 05, SS-START 09 and CC-START 42.
        HH_START = Factory.getVarDisplayAcu(TIME_START, 24085, 2, false, null, null, null, "HH-START", false, 2, 0,
                false, false, false);
        MM_START = Factory.getVarDisplayAcu(TIME_START, 24087, 2, false, null, null, null, "MM-START", false, 2, 0,
                false, false, false);
        SS_START = Factory.getVarDisplayAcu(TIME_START, 24089, 2, false, null, null, null, "SS-START", false, 2, 0,
                false, false, false);
        CC_START = Factory.getVarDisplayAcu(TIME_START, 24091, 2, false, null, null, null, "CC-START", false, 2, 0,
                false, false, false);
        // Same 8-byte layout as TIME-START, starting right after it at 24093.
        TIME_END = Factory.getVarAlphanum(wsMem, 24093, 8, false, null, null, null, "TIME-END", false, false);
        HH_END = Factory.getVarDisplayAcu(TIME_END, 24093, 2, false, null, null, null, "HH-END", false, 2, 0, false,
                false, false);
        MM_END = Factory.getVarDisplayAcu(TIME_END, 24095, 2, false, null, null, null, "MM-END", false, 2, 0, false,
                false, false);
        SS_END = Factory.getVarDisplayAcu(TIME_END, 24097, 2, false, null, null, null, "SS-END", false, 2, 0, false,
                false, false);
        CC_END = Factory.getVarDisplayAcu(TIME_END, 24099, 2, false, null, null, null, "CC-END", false, 2, 0, false,
                false, false);
        // TIMEDIFF-MSG and the other zero-length items here sit on top of CC-DIFF without using
        // its bytes.
        TIMEDIFF_MSG = Factory.getVarXAnyLength(wsMem, 24101, 0, false, null, null, null, "TIMEDIFF-MSG", false, false);
        CC_DIFF = Factory.getVarDisplayAcu(wsMem, 24101, 9, false, null, null, null, "CC-DIFF", false, 9, 0, false,
                false, false);
        // Seven digits with one decimal, so up to 999999.9. That is the same range ZETA can show,
        // so moving this into ZETA never truncates the integer part.
        SS_DIFF = Factory.getVarDisplayAcu(wsMem, 24110, 7, false, null, null, null, "SS-DIFF", false, 7, 1, false,
                false, false);
        // MM-DIFF holds up to 9999 and HH-DIFF only up to 99. An hour count above 99 loses its
        // high digits.
        MM_DIFF = Factory.getVarDisplayAcu(wsMem, 24117, 4, false, null, null, null, "MM-DIFF", false, 4, 0, false,
                false, false);
        HH_DIFF = Factory.getVarDisplayAcu(wsMem, 24121, 2, false, null, null, null, "HH-DIFF", false, 2, 0, false,
                false, false);
        // The edit picture Z(5)9.9 is 8 characters: up to six integer digits with leading zeros
        // shown as spaces, the point, and one decimal. For example, 12.3 shows as "    12.3", 0
        // shows as "     0.0", and the largest value is 999999.9.
        ZETA = Factory.getVarNumEdit(wsMem, 24123, 8, false, null, null, null, "ZETA", false, "Z(5)9.9", false, '$');
        VALX = Factory.getVarXAnyLength(wsMem, 24131, 0, false, null, null, null, "VALX", false, false);
        SUMMARY = Factory.getVarXAnyLength(wsMem, 24131, 0, false, null, null, null, "SUMMARY", false, false);
        // W-ERRNO has the same shape as F-ERRNO (2 bytes, 5 signed digits), and W-ERRMSG is 256
        // bytes like F-ERRMSG. Copies between the pairs keep every byte.
        W_ERRNO = Factory.getVarCompN(wsMem, 24131, 2, false, null, null, null, "W-ERRNO", false, 5, 0, true, false,
                false);
        W_ERRMSG = Factory.getVarAlphanumPrv(wsMem, 24133, 256, false, null, null, null, "W-ERRMSG", false, false);
        // 257 bytes: GDLIST-CHECK (1 digit) followed by GDLIST-FILENAME, which is 256 bytes like
        // FULL-INP-FILENAME and FULL-OUT-FILENAME.
        GDLIST_REC = Factory.getVarAlphanum(wsMem, 24389, 257, false, null, null, null, "GDLIST-REC", false, false);
        GDLIST_CHECK = Factory.getVarDisplayAcu(GDLIST_REC, 24389, 1, false, null, null, null, "GDLIST-CHECK", false, 1,
                0, false, false, false);
        GDLIST_FILENAME = Factory.getVarAlphanum(GDLIST_REC, 24390, 256, false, null, null, null, "GDLIST-FILENAME",
                false, false);
        LISTDIR_I = Factory.getVarDisplayAcu(wsMem, 24646, 9, false, null, null, null, "LISTDIR-I", false, 9, 0, false,
                false, false);
        // LISTDIR-FILES has length 0 in wsMem. The entries of the dynamic table do not use fixed
        // bytes here, so the items that follow also start at 24655.
        LISTDIR_FILES = Factory.getVarAlphanum(wsMem, 24655, 0, false, null, null, null, "LISTDIR-FILES", false, false);
        // LISTDIR-COUNT has its own 4-byte block, like JOB-COUNT, and drives the number of
        // LISTDIR-OCCURS entries.
        LISTDIR_COUNT$0 = Factory.getNotOptmzdMem(4);
        LISTDIR_COUNT = Factory.getVarInt(LISTDIR_COUNT$0, 0, 4, false, null, null, null, "LISTDIR-COUNT", false, 9, 0,
                false, false, false);
        // LISTDIR-OCCURS repeats dynamically, sized by LISTDIR-COUNT
        LISTDIR_OCCURS = Factory.getVarAlphanum(LISTDIR_FILES, 24655, 128, false, null, new int[]{0}, new int[]{0},
                "LISTDIR-OCCURS", false, false);
        // LISTDIR-NAME uses offset 0 relative to its entry and fills the full 128 bytes of each
        // LISTDIR-OCCURS element.
        LISTDIR_NAME = Factory.getVarAlphanum(LISTDIR_OCCURS, 0, 128, false, null, new int[]{0}, new int[]{0},
                "LISTDIR-NAME", false, false);
        LISTDIR_NAME.setInDynamic(null);
        // The table is sized by LISTDIR-COUNT. It is attached only after LISTDIR-NAME has been
        // marked as inside it.
        LISTDIR_OCCURS.setDynamic(LISTDIR_COUNT, 0, false, null);
        LBSEL_TITLE = Factory.getVarXAnyLength(wsMem, 24655, 0, false, $387$, null, null, "LBSEL-TITLE", false, false);
        LBPROGR_TITLE = Factory.getVarXAnyLength(wsMem, 24655, 0, false, null, null, null, "LBPROGR-TITLE", false,
                false);
        // This is at 24655, the same offset as LISTDIR-FILES, because the dynamic table ahead of
        // it takes no fixed bytes.
        GDMGR_MENU_POPUP = Factory.getVarDisplayAcu(wsMem, 24655, 2, false, null, null, null, "GDMGR-MENU-POPUP", false,
                2, 0, false, false, false);
        // 416 bytes: four signed 8-byte counters (32 bytes) followed by the 384-byte error buffer
        // at 24689.
        WRK_MORE_INFO = Factory.getVarAlphanum(wsMem, 24657, 416, false, null, null, null, "WRK-MORE-INFO", false,
                false);
        WRK_READ_COUNT = Factory.getVarLong(WRK_MORE_INFO, 24657, 8, false, null, null, null, "WRK-READ-COUNT", false,
                18, 0, true, false, false);
        WRK_WRITE_COUNT = Factory.getVarLong(WRK_MORE_INFO, 24665, 8, false, null, null, null, "WRK-WRITE-COUNT", false,
                18, 0, true, false, false);
        WRK_SKIP_COUNT = Factory.getVarLong(WRK_MORE_INFO, 24673, 8, false, null, null, null, "WRK-SKIP-COUNT", false,
                18, 0, true, false, false);
        WRK_CHECK_COUNT = Factory.getVarLong(WRK_MORE_INFO, 24681, 8, false, null, null, null, "WRK-CHECK-COUNT", false,
                18, 0, true, false, false);
        // 384 = WRK-ERR-1 (128) + WRK-ERR-2 (256). This matches ISMIGRATE-ERROR and GD-ERROR byte
        // for byte, so a group move between them carries both parts.
        WRK_ERROR_BUFFER = Factory.getVarAlphanum(WRK_MORE_INFO, 24689, 384, false, null, null, null,
                "WRK-ERROR-BUFFER", false, false);
        WRK_ERR_1 = Factory.getVarAlphanum(WRK_ERROR_BUFFER, 24689, 128, false, null, null, null, "WRK-ERR-1", false,
                false);
        WRK_ERR_2 = Factory.getVarAlphanum(WRK_ERROR_BUFFER, 24817, 256, false, null, null, null, "WRK-ERR-2", false,
                false);
        // Same field names as WRK-MORE-INFO, but without a check count: 408 bytes against 416. The
        // error buffer starts at byte 24 of this group rather than byte 32, so bytes read through
        // the wrong layout shift the error text by 8.
        WRK_MORE_INFO_OLD = Factory.getVarAlphanum(wsMem, 25073, 408, false, null, null, null, "WRK-MORE-INFO-OLD",
                false, false);
        // The runtime names repeat those in WRK-MORE-INFO. Only the $1 suffix on the Java field
        // separates the two items.
        WRK_READ_COUNT$1 = Factory.getVarLong(WRK_MORE_INFO_OLD, 25073, 8, false, null, null, null, "WRK-READ-COUNT",
                false, 18, 0, true, false, false);
        WRK_WRITE_COUNT$1 = Factory.getVarLong(WRK_MORE_INFO_OLD, 25081, 8, false, null, null, null, "WRK-WRITE-COUNT",
                false, 18, 0, true, false, false);
        WRK_SKIP_COUNT$1 = Factory.getVarLong(WRK_MORE_INFO_OLD, 25089, 8, false, null, null, null, "WRK-SKIP-COUNT",
                false, 18, 0, true, false, false);
        WRK_ERROR_BUFFER$1 = Factory.getVarAlphanum(WRK_MORE_INFO_OLD, 25097, 384, false, null, null, null,
                "WRK-ERROR-BUFFER", false, false);
        WRK_ERR_1$1 = Factory.getVarAlphanum(WRK_ERROR_BUFFER$1, 25097, 128, false, null, null, null, "WRK-ERR-1",
                false, false);
        WRK_ERR_2$1 = Factory.getVarAlphanum(WRK_ERROR_BUFFER$1, 25225, 256, false, null, null, null, "WRK-ERR-2",
                false, false);
        // H-ENV is the last fixed item. Its 4 bytes end exactly at 25485, the size of wsMem.
        H_ENV = Factory.getVarObject(wsMem, 25481, 4, false, null, null, null, "H-ENV", false, 10, 0, false, false,
                false);
        // ENV-NAME and ENV-VALUE sit at 25485, one past the last byte of wsMem. This is possible
        // only because both have length 0.
        ENV_NAME = Factory.getVarXAnyLength(wsMem, 25485, 0, false, null, null, null, "ENV-NAME", false, false);
        ENV_VALUE = Factory.getVarXAnyLength(wsMem, 25485, 0, false, null, null, null, "ENV-VALUE", false, false);
        // This runs only after every view above is assigned, so it can refer to any of them.
        // RETURN-CODE and TRANSACTION-STATUS are assigned after this call, so they are still null
        // while it runs.
        init$500();
        // RETURN-CODE and TRANSACTION-STATUS get their own blocks, outside the 25485 bytes of
        // wsMem. RETURN-CODE is a signed binary of 8 bytes that holds up to 18 digits.
        RETURN_CODE$0 = Factory.getNotOptmzdMem(8);
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0, 8, false, $20$, null, null, "RETURN-CODE", false, 18, 0,
                true, false, false);
        TRANSACTION_STATUS$0 = Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0, 2, false, null, null, null,
                "TRANSACTION-STATUS", false, false);
    }
	public Object[] _setCommandLineArgs(String[] argv) {
		FactoryData activeSet = Factory.get();
		// The arguments are kept both on this instance and on the active FactoryData, and null is
		// returned, so the first pass of main calls the program with a null argv.
		gArgs = argv;
		activeSet.gArgs = argv;
		return null;
	}
	public static void _preload() {
		Factory.preload(); 
	}

	/**
	 * Entry point when the program runs as a main program. The loop repeats only through the
	 * NewRunUnitException branch; every other path reaches System.exit on the first pass.
	 */
	public static void main(String[] args) {
		int exitCode = 0;
		// The raw command-line array is the initial caller; a new run unit replaces it and argv
		// with the array carried by the exception.
		Object caller[] = args;
		ScreenUtility.getGuiFactory();
		VelteraCall mainProgram = new ISMIGRATECBL();
		Object argv[] = ((ISMIGRATECBL)mainProgram)._setCommandLineArgs(args);
		// This logger is read once. The failure branch asks for the current logger instead, which
		// can be a different one by then.
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// a new run unit restarts the loop without a new version check
		for ( boolean firstLoop = true; ; firstLoop = false) {
			try {
				if (firstLoop) {
					Version.checkVersion((VelteraClass)mainProgram);
				}
				_preload();
				// The pushed program is assigned back because activeCallsPush returns the instance
				// that must actually be called.
				mainProgram = Factory.activeCallsPush(mainProgram, caller);
				if (log != null) {
					log.info("ENTER PROGRAM 'ISMIGRATECBL' {");
				}
				// The program's result must be a CobolVar; its int value becomes the process exit
				// code unless an exception overrides it.
				exitCode = ((CobolVar)(mainProgram.call(argv))).toint();
			} catch (NewRunUnitException nrue) {
				// Pops the entry pushed for the ending run unit before switching to the new
				// program, keeping pushes and pops paired.
				Factory.activeCallsPop();
				mainProgram = nrue.call;
				caller = argv = nrue.argv;
				continue;
			} catch (StopRunException sre) {
				// STOP RUN ends the program normally with its own exit code, so no error box is
				// shown.
				exitCode = sre.getExitCode();
			} catch (Throwable ee) {
				Logger lg = LoggerFactory.getCurrLog();
				if (lg != null) {
					StringWriter errors = new StringWriter();
					// The whole stack trace is gathered into one string so it is logged as a
					// single entry.
					ee.printStackTrace(new PrintWriter(errors));
					lg.info(errors.toString());
				}
				ErrorBox.show(ee);
				// Any other failure, including Errors, ends with exit code 255 after the error
				// box.
				exitCode = 255;
			} finally {
				// Also runs before the continue of a new run unit, so each run unit logs its own
				// EXIT line.
				if (log != null) {
					log.info("EXIT PROGRAM 'ISMIGRATECBL' }");
				}
			}
			// The runtime is stopped with the exit code before the JVM exits; System.exit never
			// returns, so no further iteration follows.
			Factory.stopRun(exitCode);
			System.exit(exitCode);
		}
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
		// Guards programFinalize so it runs at most once per instance even if finalize is called
		// again.
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}
	/**
	 * Calls getMemory on every program variable, one by one in a fixed list. A variable added to
	 * the class but not to this list is skipped. Every listed field must be non-null when this
	 * runs, or a NullPointerException stops the pass partway through.
	 */
	public void syncMemory() {
		GRID_SEARCH_OPTIONS.getMemory();
		TERMINAL_ABILITIES.getMemory();
		SYSTEM_INFORMATION.getMemory();
		EVENT_STATUS.getMemory();
		SCREEN_CONTROL.getMemory();
		IO_FUNCTION.getMemory();
		F_ERRNO.getMemory();
		F_ERRMSG.getMemory();
		OPEN_MODE.getMemory();
		LOGICAL_INFO.getMemory();
		PHYSICAL_INFO.getMemory();
		WFONT_DATA.getMemory();
		OPENSAVE_DATA.getMemory();
		LM_RESIZE.getMemory();
		NUM_TRACE_LINES.getMemory();
		CRT_STATUS.getMemory();
		CURRENT_STEP.getMemory();
		SEP.getMemory();
		VISIBILITY.getMemory();
		FILLER$1963.getMemory();
		HWIN.getMemory();
		PARA_1.getMemory();
		PARA_2.getMemory();
		NUM_PARA.getMemory();
		PARAM_SIZE.getMemory();
		MORE_INFO_SIZE.getMemory();
		MAIN_OR_CALLED.getMemory();
		SEL_BG_COLOR.getMemory();
		SEL_FG_COLOR.getMemory();
		DYNCALL_AVAILABLE.getMemory();
		CTREE_LIB_FILE.getMemory();
		CTREE_AVAILABLE.getMemory();
		NO_CTREE_EXCEPTION.getMemory();
		CTREESTD_AVAILABLE.getMemory();
		NO_CTREESTD_EXCEPTION.getMemory();
		DCI_AVAILABLE.getMemory();
		NO_DCI_EXCEPTION.getMemory();
		DCIC_AVAILABLE.getMemory();
		NO_DCIC_EXCEPTION.getMemory();
		DCI_JDBC_AVAILABLE.getMemory();
		BTRIEVE_AVAILABLE.getMemory();
		NO_BTRIEVE_EXCEPTION.getMemory();
		VERSION.getMemory();
		IN_FINDEX.getMemory();
		IN_FINDEX_BK.getMemory();
		OUT_FINDEX.getMemory();
		FINDEX.getMemory();
		JDBC_DRIVER.getMemory();
		EDBI_DIRLEVEL.getMemory();
		EDBI_PREFIX.getMemory();
		EDBI_MAPPING.getMemory();
		JDBC_URL.getMemory();
		JDBC_PROBLEM.getMemory();
		DBMAK_USR.getMemory();
		DBMAK_PWD.getMemory();
		DBMAK_URL.getMemory();
		IN_FILE_INDEX_BK.getMemory();
		FILE_INDEX_IN.getMemory();
		IN_FILE_INDEX_BK_2.getMemory();
		FILE_INDEX_IN_2.getMemory();
		WHY_CTR_DISABLED.getMemory();
		FLG_CTR_DISABLED_FOREVER.getMemory();
		ISC_LOG.getMemory();
		LOG_LCK.getMemory();
		ERRMSG.getMemory();
		COMBO_ID.getMemory();
		FINDEX_OK.getMemory();
		MESSAGGIO.getMemory();
		CURRENT_DIR.getMemory();
		INPUT_DIR.getMemory();
		INPUT_DIR_BK.getMemory();
		OUTPUT_DIR.getMemory();
		ISS_DIR.getMemory();
		EFD_DIR.getMemory();
		THE_DIR.getMemory();
		ISS_DATABASE.getMemory();
		ISS_MAPPING.getMemory();
		ISSMAPPING.getMemory();
		MAPPING_VALUE.getMemory();
		SIGN_CONVENTION.getMemory();
		ISS_DIRLEVEL.getMemory();
		ISS_GRANT.getMemory();
		ISS_GRANT_ALPHA.getMemory();
		DCI_DATABASE.getMemory();
		DCI_USER.getMemory();
		DCI_PWD.getMemory();
		DCI_NUMVAL.getMemory();
		DCI_DIRLEVEL.getMemory();
		DCI_CC.getMemory();
		DCI_MAPPING.getMemory();
		PAGE_3_TEXT.getMemory();
		HDIR.getMemory();
		PATTERN.getMemory();
		LISTDIR_FILENAME.getMemory();
		FULL_INP_FILENAME.getMemory();
		FULL_OUT_FILENAME.getMemory();
		HFILE.getMemory();
		GD_LAST_ROW.getMemory();
		CURR_ROW.getMemory();
		I.getMemory();
		INPUT_ENC_ENABLED.getMemory();
		OUTPUT_ENC_ENABLED.getMemory();
		INPUT_ENC_KEY.getMemory();
		OUTPUT_ENC_KEY.getMemory();
		CONNECTOR_PROGRAM.getMemory();
		INPUT_CONNECTOR_PROGRAM.getMemory();
		OUTPUT_CONNECTOR_PROGRAM.getMemory();
		MFC_EXE.getMemory();
		VFC_EXE.getMemory();
		RMC_EXE.getMemory();
		FSCSC_EXE.getMemory();
		DCIC_EXE.getMemory();
		CONNECTORS_WARNING.getMemory();
		ERRORLEVEL.getMemory();
		W_CMD.getMemory();
		BMPMAIN.getMemory();
		BMPLOGO.getMemory();
		BMPOKKO.getMemory();
		W_SEL_ALL.getMemory();
		W_SAVE.getMemory();
		SEL_COUNT.getMemory();
		GDCKVAL.getMemory();
		GDCKEMU.getMemory();
		REASON.getMemory();
		SEARCH_RESULT.getMemory();
		LEN.getMemory();
		AT_INDEX.getMemory();
		W_TRACE.getMemory();
		W_DUMP.getMemory();
		W_SKIP_22.getMemory();
		W_OPEN_EXTEND.getMemory();
		W_NO_ALPHABET.getMemory();
		W_NO_ALPHABET_SAVE.getMemory();
		ENA_NO_ALPHABET.getMemory();
		W_CHECK_REC.getMemory();
		W_STRIP_EXT.getMemory();
		W_INCREASE.getMemory();
		W_HOOK.getMemory();
		W_NEW_BYTES.getMemory();
		W_LOGFILE.getMemory();
		W_HOOKPRG.getMemory();
		ISMIGRATE_ERROR.getMemory();
		GD_ERROR.getMemory();
		ITEMS_COUNT.getMemory();
		ITEMS_OFFS.getMemory();
		MIGR_OK.getMemory();
		MIGR_FAILED.getMemory();
		MIGR_INC.getMemory();
		MIGR_DIFF.getMemory();
		CUSTOM_FONT.getMemory();
		CUSTOM_FONT_NAME.getMemory();
		CUSTOM_FONT_SIZE.getMemory();
		LABEL_FONT.getMemory();
		LABEL_FONT_LARGE.getMemory();
		LABEL_FONT_BOLD.getMemory();
		EF_FONT.getMemory();
		PB_FONT.getMemory();
		CTREE_SERVER.getMemory();
		CTREE_USER.getMemory();
		CTREE_PASSWD.getMemory();
		CTREE_DATEXT.getMemory();
		CTREE_IDXEXT.getMemory();
		CTREE_DATCMP.getMemory();
		CTREE_IDXCMPL.getMemory();
		CTREE_IDXCMPP.getMemory();
		CTREE_ENCRYP.getMemory();
		CTREE_TRANS.getMemory();
		CTREE_BULKAD.getMemory();
		CTREE_CFG_ENABLED.getMemory();
		CTREE_HOST.getMemory();
		LK_LABEL_OP.getMemory();
		LK_LABEL_PROGRESS.getMemory();
		LK_LABEL_PERC.getMemory();
		LK_LABEL_ETA.getMemory();
		MIGR_ROW.getMemory();
		COMPR_TYPE.getMemory();
		COMPR_TYPEX.getMemory();
		COMPR_TYPE9.getMemory();
		COMPR_LEVEL.getMemory();
		CTREE_LIBRARY.getMemory();
		CTR_LIBRARY.getMemory();
		BROWSE_ENABLED.getMemory();
		THIN_HINT.getMemory();
		THE_MAPPING.getMemory();
		WELCOME_MESSAGE.getMemory();
		ISMIGRATE_XML.getMemory();
		TIME_START.getMemory();
		TIME_END.getMemory();
		TIMEDIFF_MSG.getMemory();
		CC_DIFF.getMemory();
		SS_DIFF.getMemory();
		MM_DIFF.getMemory();
		HH_DIFF.getMemory();
		ZETA.getMemory();
		VALX.getMemory();
		SUMMARY.getMemory();
		W_ERRNO.getMemory();
		W_ERRMSG.getMemory();
		GDLIST_REC.getMemory();
		LISTDIR_I.getMemory();
		LISTDIR_FILES.getMemory();
		LBSEL_TITLE.getMemory();
		LBPROGR_TITLE.getMemory();
		GDMGR_MENU_POPUP.getMemory();
		WRK_MORE_INFO.getMemory();
		WRK_MORE_INFO_OLD.getMemory();
		H_ENV.getMemory();
		ENV_NAME.getMemory();
		ENV_VALUE.getMemory();
		NUM_WITH_SEP.getMemory();
		LK_PARA_1.getMemory();
		LK_PARA_2.getMemory();
		LK_MORE_INFO.getMemory();
	}
	static final PicX $522$ = Factory.getStrLiteral("Migration");
	static final PicX $398$ = Factory.getStrLiteral("< &Back");
	static final NumericVar $528$ = Factory.getNumLiteral(200L, 3, 0, false);
	static final PicX $307$ = Factory.getStrLiteral("R");
	static final NumericVar $402$ = Factory.getNumLiteral(15L, 1, 1, false);
	static final PicX $523$ = Factory.getStrLiteral("Please wait until the migrating process is complete.");
	static final NumericVar $397$ = Factory.getNumLiteral(18L, 1, 1, false);
	static final NumericVar $251$ = Factory.getNumLiteral(100L, 3, 0, false);
	static final NumericVar $252$;
	static final NumericVar $42$ = Factory.getNumLiteral(11L, 2, 0, false);
	static final NumericVar $43$ = Factory.getNumLiteral(12L, 2, 0, false);
	static final NumericVar $46$ = Factory.getNumLiteral(15L, 2, 0, false);
	static final NumericVar $52$ = Factory.getNumLiteral(17L, 2, 0, false);
	static final NumericVar $29$ = Factory.getNumLiteral(20L, 2, 0, false);
	static final NumericVar $32$ = Factory.getNumLiteral(23L, 2, 0, false);
	static final NumericVar $33$ = Factory.getNumLiteral(24L, 2, 0, false);
	static final NumericVar $225$ = Factory.getNumLiteral(25L, 2, 0, false);
	static final NumericVar $54$ = Factory.getNumLiteral(27L, 2, 0, false);
	static final NumericVar $222$ = Factory.getNumLiteral(257L, 3, 0, false);

	void init$1000() {
		// These three page 8 buttons follow STEP8_VISIBLE. Their exception values are 100 for
		// Back, 101 for the next button and 27 for Cancel.
		PUSH_BUTTON$19 = ScrFactory.getGUIPushButton("PUSH_BUTTON$19", PAGE8).setStyle("PERMANENT").setFont(PB_FONT)
				.setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(), $42$.theValue.floatValue())
				.setAtColumn($235$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($398$)
				.setPrompt(true).setVisible(STEP8_VISIBLE).setProp("EXCEPTION-VALUE", $251$)
				.setProp("LAYOUT-DATA", $61$).endDeclaration();
		// The column is given with addColumn rather than an absolute column like the first button,
		// so this button moves along with whatever precedes it.
		PUSH_BUTTON$20 = ScrFactory.getGUIPushButton("PUSH_BUTTON$20", PAGE8).setStyle("PERMANENT").setFont(PB_FONT)
				.setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(), $42$.theValue.floatValue())
				.addColumn($23$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($521$)
				.setPrompt(true).setVisible(STEP8_VISIBLE).setProp("EXCEPTION-VALUE", $252$)
				.setProp("LAYOUT-DATA", $61$).endDeclaration();
		PUSH_BUTTON$21 = ScrFactory.getGUIPushButton("PUSH_BUTTON$21", PAGE8).setStyle("PERMANENT").setFont(PB_FONT)
				.setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(), $42$.theValue.floatValue())
				.addColumn($24$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($400$)
				.setPrompt(true).setVisible(STEP8_VISIBLE).setProp("EXCEPTION-VALUE", $54$).setProp("LAYOUT-DATA", $61$)
				.endDeclaration();
		PAGE9$0 = Factory.getNotOptmzdMem(0);
		// PAGE9 is the only TEMPORARY control here; every control placed on it is PERMANENT. All
		// of them share STEP9_VISIBLE, so one variable shows or hides the whole page.
		PAGE9 = ScrFactory.getControl("PAGE9", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
				.setVisible(STEP9_VISIBLE).endDeclaration();
		// $389$ is 16777215, which is 0xFFFFFF, the largest 24-bit RGB value.
		LABEL$73 = ScrFactory.getGUILabel("LABEL$73", PAGE9).setStyle("PERMANENT")
				.setSize($25$.theValue.floatValue(), $394$.theValue.floatValue())
				.setAtColumn($22$.theValue.floatValue()).setAtLine($22$.theValue.floatValue())
				.setColorBackRGB($389$.theValue.intValue()).setPrompt(true).setVisible(STEP9_VISIBLE)
				.setProp("LABEL-OFFSET", $20$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		// Mouse events on the logo are routed to this program through setEventProc, with
		// EVENT_STATUS receiving the status.
		BITMAP$9 = ScrFactory.getGUIBitmap("BITMAP$9", PAGE9).setStyle("USE-NOTIFY-MOUSE").setStyle("HEIGHT-IN-CELLS")
				.setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT")
				.setSize($27$.theValue.floatValue(), $57$.theValue.floatValue())
				.setAtColumn($401$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setPrompt(true)
				.setVisible(STEP9_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS).setProp("BITMAP-HANDLE", BMPLOGO)
				.setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$74 = ScrFactory.getGUILabel("LABEL$74", PAGE9).setStyle("TRANSPARENT").setStyle("PERMANENT")
				.setFont(LABEL_FONT_BOLD).setSizesInCell(true).setSizes($403$.theValue.floatValue())
				.setAtColumn($23$.theValue.floatValue()).setAtLine($402$.num().floatValue()).setTitle($522$)
				.setPrompt(true).setVisible(STEP9_VISIBLE).endDeclaration();
		LABEL$75 = ScrFactory.getGUILabel("LABEL$75", PAGE9).setStyle("TRANSPARENT").setStyle("PERMANENT")
				.setSizesInCell(true).setSize($24$.theValue.floatValue(), $391$.theValue.floatValue())
				.setAtColumn($24$.theValue.floatValue()).setAtLine($24$.theValue.floatValue()).setTitle($523$)
				.setPrompt(true).setVisible(STEP9_VISIBLE).endDeclaration();
		// $395$ is 12632256, which is 0xC0C0C0. SHADING is set twice, first to 0 and then to 1,
		// and the same pair appears on BRSEP and BAR$19.
		BAR$18 = ScrFactory.getGUIBar("BAR$18", PAGE9).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue())
				.setAtLine($26$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true)
				.setVisible(STEP9_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$)
				.setProp("LAYOUT-DATA", $22$).endDeclaration();
		LBOP = ScrFactory.getGUILabel("LBOP", PAGE9).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes($403$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue())
				.setAtLine($27$.theValue.floatValue()).setPrompt(true).setVisible(STEP9_VISIBLE)
				.setProp("LAYOUT-DATA", $22$).endDeclaration();
		LBPERC = ScrFactory.getGUILabel("LBPERC", PAGE9).setStyle("RIGHT").setStyle("PERMANENT").setSizesInCell(true)
				.setSizes($40$.theValue.floatValue()).setAtColumn($408$.theValue.floatValue())
				.setAtLine($27$.theValue.floatValue()).setPrompt(true).setVisible(STEP9_VISIBLE)
				.setProp("LAYOUT-DATA", $23$).endDeclaration();
		// $450$ holds 75 with one decimal digit, i.e. line 7.5. Scaled literals like this one,
		// $397$ and $402$ are read through num() so the fraction is kept.
		JBPROGRESS = (CobolGUIJavaBean) ScrFactory.getGUIJavaBean("JBPROGRESS", PAGE9).setStyle("PERMANENT")
				.setLinesInCell(true).setSizesInCell(true)
				.setSize($22$.theValue.floatValue(), $425$.theValue.floatValue())
				.setAtColumn($24$.theValue.floatValue()).setAtLine($450$.num().floatValue()).setPrompt(true)
				.setVisible(STEP9_VISIBLE).setProp("CLSID", $524$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		// This copies the reference, not the control, so OBJ_PROGRESS_BAR and JBPROGRESS are the
		// same bean.
		OBJ_PROGRESS_BAR = JBPROGRESS;
		LBPROGRESS = ScrFactory.getGUILabel("LBPROGRESS", PAGE9).setStyle("PERMANENT").setFont(LABEL_FONT)
				.setSizesInCell(true).setSizes($525$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue())
				.setAtLine($40$.theValue.floatValue()).setPrompt(true).setVisible(STEP9_VISIBLE)
				.setProp("LAYOUT-DATA", $22$).endDeclaration();
		LBETA = ScrFactory.getGUILabel("LBETA", PAGE9).setStyle("RIGHT").setStyle("PERMANENT").setFont(LABEL_FONT)
				.setSizesInCell(true).setSizes($46$.theValue.floatValue()).setAtColumn($65$.theValue.floatValue())
				.setAtLine($40$.theValue.floatValue()).setPrompt(true).setVisible(STEP9_VISIBLE)
				.setProp("LAYOUT-DATA", $23$).endDeclaration();
		BRSEP = ScrFactory.getGUIBar("BRSEP", PAGE9).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes($425$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue())
				.setAtLine($42$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true)
				.setVisible(STEP9_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$)
				.setProp("LAYOUT-DATA", $22$).endDeclaration();
		LBRESULTS = ScrFactory.getGUILabel("LBRESULTS", PAGE9).setStyle("TRANSPARENT").setStyle("PERMANENT")
				.setFont(LABEL_FONT).setSizesInCell(true).setSizes($29$.theValue.floatValue())
				.setAtColumn($24$.theValue.floatValue()).setAtLine($43$.theValue.floatValue()).setTitle($526$)
				.setPrompt(true).setVisible(STEP9_VISIBLE).endDeclaration();
		// The repeated setProp calls for DISPLAY-COLUMNS, COLUMN-HEADINGS-LAYOUT and ALIGNMENT
		// each come six times and are applied in order, column by column. Here the alignments read
		// L, R, R, R, R, L. When adding or removing a grid column, keep all three lists the same
		// length.
		GDMGR = ScrFactory.getGUIGrid("GDMGR", PAGE9).setStyle("VSCROLL").setStyle("TILED-HEADINGS")
				.setStyle("COLUMN-HEADINGS").setStyle("ADJUSTABLE-COLUMNS").setStyle("BOXED").setStyle("PERMANENT")
				.setStyle("SORTABLE-COLUMNS").setFont(EF_FONT).setLinesInCell(true).setSizesInCell(true)
				.setSize($40$.theValue.floatValue(), $425$.theValue.floatValue())
				.setAtColumn($24$.theValue.floatValue()).setAtLine($527$.num().floatValue()).setPrompt(true)
				.setVisible(STEP9_VISIBLE).setProp("HEADING-COLOR", $222$).setProp("DISPLAY-COLUMNS", $22$)
				.setProp("DISPLAY-COLUMNS", $33$).setProp("DISPLAY-COLUMNS", $61$).setProp("DISPLAY-COLUMNS", $235$)
				.setProp("DISPLAY-COLUMNS", $401$).setProp("DISPLAY-COLUMNS", $65$)
				.setProp("COLUMN-HEADINGS-LAYOUT", $39$).setProp("COLUMN-HEADINGS-LAYOUT", $39$)
				.setProp("COLUMN-HEADINGS-LAYOUT", $39$).setProp("COLUMN-HEADINGS-LAYOUT", $39$)
				.setProp("COLUMN-HEADINGS-LAYOUT", $39$).setProp("COLUMN-HEADINGS-LAYOUT", $39$)
				.setProp("VIRTUAL-WIDTH", $528$).setProp("END-COLOR-RGB", $389$).setProp("ALIGNMENT", $306$)
				.setProp("ALIGNMENT", $307$).setProp("ALIGNMENT", $307$).setProp("ALIGNMENT", $307$)
				.setProp("ALIGNMENT", $307$).setProp("ALIGNMENT", $306$).setProp("CURSOR-FRAME-WIDTH", $20$)
				.setProp("PROTECTION", $22$).setProp("ROW-CURSOR-BACKGROUND-COLOR", SEL_BG_COLOR)
				.setProp("ROW-CURSOR-FOREGROUND-COLOR", SEL_FG_COLOR).setProp("BORDER-COLOR", $263$)
				.setProp("ROW-BACKGROUND-COLOR-PATTERN", $20$).setProp("ROW-BACKGROUND-COLOR-PATTERN", $262$)
				.setProp("HEADING-MENU-POPUP", GDMGR_MENU_POPUP).setProp("LAYOUT-DATA", $52$).endDeclaration();
		// The check box is bound to W_SAVE, so its state is read from and written to that field.
		CKSV = ScrFactory.getGUICheckBox("CKSV", PAGE9).setStyle("NOTIFY").setStyle("PERMANENT").setSizesInCell(true)
				.setSizes($46$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue())
				.setAtLine($32$.theValue.floatValue()).setTitle($529$).setPrompt(true).setVisible(STEP9_VISIBLE)
				.setUsing(W_SAVE, "NO_TABLE").setProp("LAYOUT-DATA", $59$).endDeclaration();
		// The title comes from LBPROGR_TITLE, so the text can change at run time, unlike the
		// literal titles on the other labels.
		LBPROGR = ScrFactory.getGUILabel("LBPROGR", PAGE9).setStyle("RIGHT").setStyle("PERMANENT").setSizesInCell(true)
				.setSizes($508$.theValue.floatValue()).addColumn($23$.theValue.floatValue())
				.setAtLine($32$.theValue.floatValue()).setTitle(LBPROGR_TITLE).setPrompt(true).setVisible(STEP9_VISIBLE)
				.setProp("LAYOUT-DATA", $61$).endDeclaration();
		BAR$19 = ScrFactory.getGUIBar("BAR$19", PAGE9).setStyle("PERMANENT").setSizesInCell(true)
				.setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue())
				.setAtLine($225$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true)
				.setVisible(STEP9_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$)
				.setProp("LAYOUT-DATA",
						Factory.getNumLiteral($59$.theValue.add($22$.theValue).intValue(), 18, 0, false))
				.endDeclaration();
		// The page 9 buttons reuse exception values 100, 101 and 27 from page 8 so the same
		// handling applies. They start disabled and have to be enabled before the user can leave
		// the page.
		PBBACK48 = ScrFactory.getGUIPushButton("PBBACK48", PAGE9).setStyle("PERMANENT").setFont(PB_FONT)
				.setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(), $42$.theValue.floatValue())
				.setAtColumn($235$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($398$)
				.setPrompt(true).setEnabled(false).setVisible(STEP9_VISIBLE).setProp("EXCEPTION-VALUE", $251$)
				.setProp("LAYOUT-DATA", $61$).endDeclaration();
		PUSH_BUTTON$22 = ScrFactory.getGUIPushButton("PUSH_BUTTON$22", PAGE9).setStyle("PERMANENT").setFont(PB_FONT)
				.setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(), $42$.theValue.floatValue())
				.addColumn($23$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($521$)
				.setPrompt(true).setEnabled(false).setVisible(STEP9_VISIBLE).setProp("EXCEPTION-VALUE", $252$)
				.setProp("LAYOUT-DATA", $61$).endDeclaration();
		PBEXIT = ScrFactory.getGUIPushButton("PBEXIT", PAGE9).setStyle("PERMANENT").setFont(PB_FONT).setLinesInCell(true)
				.setSizesInCell(true).setSize($397$.num().floatValue(), $42$.theValue.floatValue())
				.addColumn($24$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($530$).setPrompt(true)
				.setEnabled(false).setVisible(STEP9_VISIBLE).setProp("EXCEPTION-VALUE", $54$)
				.setProp("LAYOUT-DATA", $61$).endDeclaration();
	}

	@Override
	public Object call(Object[] enter) {
		// The runtime version check comes first, so a mismatch fails before any linkage argument
		// is bound or any paragraph runs.
		Version.checkVersion(this);

		// A null argument array is treated like an empty one, so no linkage item is bound and
		// nothing indexes into it.
		int linkParamNo = enter == null ? 0 : enter.length;

		// The cases fall through on purpose: three or more arguments bind positions 2, 1 and 0;
		// two bind 1 and 0; one binds only 0. Arguments past the third are ignored. Adding a break
		// would leave the lower positions unbound.
		switch (linkParamNo) {
		default:
			LK_MORE_INFO.link((CobolVar) enter[2]);
		case 2:
			LK_PARA_2.link((CobolVar) enter[1]);
		case 1:
			LK_PARA_1.link((CobolVar) enter[0]);
		case 0:
			break;
		}

		// The program body is run as one perform from paragraph 1 through 74; a GOBACK anywhere
		// inside it ends the call by throwing GobackException.
		try {
			perform(1, 74);

		} catch (GobackException e) {
			// A GOBACK that carries a value replaces the normal result; one without a value falls
			// through to return RETURN_CODE.
			if (e.getReturnValue() != null) {
				return e.getReturnValue();
			}
		} finally {
			// finalize runs on every exit path, including the early return of a GOBACK value and
			// any other exception, so cleanup never depends on how the body ended.
			finalize();
		}
		return RETURN_CODE;
	}

	@Override
	public void perform(int from,int through) {
		// Emulates COBOL paragraph flow: execution enters at from and falls through each later
		// case in order, stopping once the paragraph numbered through has finished. A
		// GotoException restarts the loop at its target paragraph, and an ExitSectionException
		// ends the loop.
		for(boolean dynamic_flag=true;dynamic_flag;){
			try{
				switch(from){
					case 1:
						from=MAIN();
						if(through == 1) return;
					case 2:
						from=CONSOLE_MODE();
						if(through == 2) return;
					case 3:
						from=LIB_AVAILABILITY();
						if(through == 3) return;
					case 4:
						from=GUI();
						if(through == 4) return;
					case 5:
						from=UPDATE_ALL_GD_CHECKBOXES();
						if(through == 5) return;
					case 6:
						from=SCREEN_INIT();
						if(through == 6) return;
					case 7:
						from=PREV_PAGE();
						if(through == 7) return;
					case 8:
						from=NEXT_PAGE();
						if(through == 8) return;
					case 9:
						from=SHOW_PAGE();
						if(through == 9) return;
					case 10:
						from=CTREE_CS_SETTINGS();
						if(through == 10) return;
					case 11:
						from=CTREE_STD_SETTINGS();
						if(through == 11) return;
					case 12:
						from=CTR_RB_EVENTS();
						if(through == 12) return;
					case 13:
						from=CHECK_OUT_DIR_CONTENT();
						if(through == 13) return;
					case 14:
						from=CHECK_OUT_DIR();
						if(through == 14) return;
					case 15:
						from=CHECK_LOG_DIR();
						if(through == 15) return;
					case 16:
						from=CHECK_INPUT_CONNECTOR();
						if(through == 16) return;
					case 17:
						from=CHECK_OUTPUT_CONNECTOR();
						if(through == 17) return;
					case 18:
						from=CHECK_ISS_DIR();
						if(through == 18) return;
					case 19:
						from=CHECK_EFD_DIR();
						if(through == 19) return;
					case 20:
						from=CHECK_DIR();
						if(through == 20) return;
					case 21:
						from=CHECK_MIGR_ALLOWED();
						if(through == 21) return;
					case 22:
						from=SHOW_OPTIONAL_FIELDS();
						if(through == 22) return;
					case 23:
						from=INPUT_SELCHANGE();
						if(through == 23) return;
					case 24:
						from=OUTPUT_SELCHANGE();
						if(through == 24) return;
					case 25:
						from=CHECK_CONTENT();
						if(through == 25) return;
					case 26:
						from=CHECK_FINDEX();
						if(through == 26) return;
					case 27:
						from=TEST_JDBC();
						if(through == 27) return;
					case 28:
						from=DO_TEST_JDBC();
						if(through == 28) return;
					case 29:
						from=JDBC_AFTER();
						if(through == 29) return;
					case 30:
						from=BROWSE_FOLDER();
						if(through == 30) return;
					case 31:
						from=GET_DIRECTORY();
						if(through == 31) return;
					case 32:
						from=CTREE_FORCE_LOCALHOST();
						if(through == 32) return;
					case 33:
						from=LOAD_FILE_LIST();
						if(through == 33) return;
					case 34:
						from=LOAD_DISC_FILES();
						if(through == 34) return;
					case 35:
						from=CHECK_AND_ADD();
						if(through == 35) return;
					case 36:
						from=SET_INPUT_FILE_INDEX();
						if(through == 36) return;
					case 37:
						from=RESTORE_INPUT_FILE_INDEX();
						if(through == 37) return;
					case 38:
						from=PRINT_OPEN_FAILED();
						if(through == 38) return;
					case 39:
						from=LOAD_DB_TABLES();
						if(through == 39) return;
					case 40:
						from=GET_COUNT_OFFSET();
						if(through == 40) return;
					case 41:
						from=UPDATE_SEL_LABEL();
						if(through == 41) return;
					case 42:
						from=GDLIST_EVENTS();
						if(through == 42) return;
					case 43:
						from=SWITCH_CHECK();
						if(through == 43) return;
					case 44:
						from=DO_MIGRATION();
						if(through == 44) return;
					case 45:
						from=CK_ADDBYTES_EVENTS();
						if(through == 45) return;
					case 46:
						from=CK_HOOK_EVENTS();
						if(through == 46) return;
					case 47:
						from=CK_TRACE_EVENTS();
						if(through == 47) return;
					case 48:
						from=CK_DUMP_EVENTS();
						if(through == 48) return;
					case 49:
						from=GET_CTREE_CFG();
						if(through == 49) return;
					case 50:
						from=SET_CTREE_CFG();
						if(through == 50) return;
					case 51:
						from=SAVE_CTREE_CFG();
						if(through == 51) return;
					case 52:
						from=GET_DCI_CFG();
						if(through == 52) return;
					case 53:
						from=SET_DCI_CFG();
						if(through == 53) return;
					case 54:
						from=SAVE_DCI_CFG();
						if(through == 54) return;
					case 55:
						from=GET_ISS_CFG();
						if(through == 55) return;
					case 56:
						from=SET_EDBI_CFG();
						if(through == 56) return;
					case 57:
						from=SAVE_EDBI_CFG();
						if(through == 57) return;
					case 58:
						from=SET_ISS_CFG();
						if(through == 58) return;
					case 59:
						from=SAVE_ISS_CFG();
						if(through == 59) return;
					case 60:
						from=ENABLE_CTREE_BROWSE();
						if(through == 60) return;
					case 61:
						from=CTREE_CK_EVENTS();
						if(through == 61) return;
					case 62:
						from=ISS_GRID_EVENTS();
						if(through == 62) return;
					case 63:
						from=DCI_GRID_EVENTS();
						if(through == 63) return;
					case 64:
						from=EDBI_GRID_EVENTS();
						if(through == 64) return;
					case 65:
						from=CK_ENC_EVENTS();
						if(through == 65) return;
					case 66:
						from=CB_PERM_EVENTS();
						if(through == 66) return;
					case 67:
						from=STAY_FOREGROUND();
						if(through == 67) return;
					case 68:
						from=SILENT_MODE();
						if(through == 68) return;
					case 69:
						from=CALC_TIME();
						if(through == 69) return;
					case 70:
						from=TRIM_NUM();
						if(through == 70) return;
					case 71:
						from=CHECK_EXE();
						if(through == 71) return;
					case 72:
						from=REMOVE_CONNECTION_NAMES();
						if(through == 72) return;
					case 73:
						from=PRINT_VERSION();
						if(through == 73) return;
					case 74:
						from=CALL_OR_CMDLINE();
						if(through == 74) return;
					// Any from outside 1 to 74 ends the perform without running anything. This
					// is also the exit when through is never reached.
					default:
					dynamic_flag=false;
						return;
				}
			}catch(GotoException g){
				from=g.parNum;
			}catch(ExitSectionException g){
				dynamic_flag=false;
			}
		}
	}
	static final PicX $278$=Factory.getStrLiteral("M");
	static final NumericVar $276$=Factory.getNumLiteral(408L,3,0,false);
	static final NumericVar $213$=Factory.getNumLiteral(416L,3,0,false);
	/**
	 * Return code for rejected invocations: too few arguments, or a third argument of the wrong
	 * size.
	 */
	static final NumericVar $38$=Factory.getNumLiteral(-1L,1,0,false);
	static final PicX $277$;
	static final PicX $534$=Factory.getStrLiteral("-silent:");
	static final PicX $533$=Factory.getStrLiteral("-v");

	/**
	 * Never returns normally. Every path ends in GobackException, so the int return type is never
	 * used.
	 */
	private final int MAIN() throws GotoException {
		// Runs before the argument check below, which compares MAIN_OR_CALLED with "M".
		CALL_OR_CMDLINE();
		try{RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()}));}catch (CallOverflowException exc) {throw new WrapperException(exc);}
		// Fewer than two arguments is accepted only when MAIN_OR_CALLED is "M". Otherwise the
		// program gives back -1 without doing any work.
		if(NUM_PARA.tolong()<$23$.theValue.lnUnscValue && MAIN_OR_CALLED.compareTo($278$) != 0){
			RETURN_CODE.set($38$);
			throw GobackException.go;
		}
		try{(((CobolVar)Factory.call("C$PARAMSIZE",null,new Object[]{$22$.byVal()}))).moveTo(PARAM_SIZE);}catch (CallOverflowException exc) {throw new WrapperException(exc);}
		// A zero-size first argument is not copied, so PARA_1 keeps its current contents.
		if(PARAM_SIZE.theValue.lnUnscValue>$20$.theValue.lnUnscValue){
			Factory.subMv(LK_PARA_1,1,(int)PARAM_SIZE.theValue.lnUnscValue,false,PARA_1,1,0,true);
		}
		// Only the first 8 characters are lowercased and compared, so "-V" also prints the
		// version. A first argument that is all spaces opens the GUI.
		if(Functions.lowerCase(PARA_1.sub(1,8)).compareTo($533$) == 0){
			PRINT_VERSION();
		}else if(Functions.lowerCase(PARA_1.sub(1,8)).compareTo($534$) == 0){
			SILENT_MODE();
		}else if(Functions.lowerCase(PARA_1.sub(1,8)).compareTo($277$) == 0){
			// The runtime object exists only while the GUI runs and is dropped once it returns.
			OBJ_RUNTIMEIMPL = new RuntimeImpl();
			GUI();
			OBJ_RUNTIMEIMPL=null;
		}else{
			try{(((CobolVar)Factory.call("C$PARAMSIZE",null,new Object[]{$23$.byVal()}))).moveTo(PARAM_SIZE);}catch (CallOverflowException exc) {throw new WrapperException(exc);}
			if(PARAM_SIZE.theValue.lnUnscValue>$20$.theValue.lnUnscValue){
				Factory.subMv(LK_PARA_2,1,(int)PARAM_SIZE.theValue.lnUnscValue,false,PARA_2,1,0,true);
			}
			// A third argument exists only when more than two were passed. Its size is saved in
			// MORE_INFO_SIZE because PARAM_SIZE is not kept for CONSOLE_MODE. The check runs
			// before any migration starts, so a wrong-sized block fails with -1 and nothing is
			// migrated.
			if(NUM_PARA.tolong()>$23$.theValue.lnUnscValue){
				try{(((CobolVar)Factory.call("C$PARAMSIZE",null,new Object[]{$24$.byVal()}))).moveTo(PARAM_SIZE);}catch (CallOverflowException exc) {throw new WrapperException(exc);}
				(PARAM_SIZE).moveTo(MORE_INFO_SIZE);
				// the third parameter must be either the 408-byte or the 416-byte info block
				if(MORE_INFO_SIZE.tolong() == $276$.theValue.lnUnscValue || MORE_INFO_SIZE.tolong() == $213$.theValue.lnUnscValue) {
				}else{
					RETURN_CODE.set($38$);
					throw GobackException.go;
				}
			}
			// Console mode runs only when the first argument is not "-v", "-silent:" or blank.
			CONSOLE_MODE();
		}
		throw GobackException.go;
	}

	/**
	 * Runs the migration with no GUI, which is why the progress bar is null and every label
	 * counter starts at zero. RETURN_CODE is whatever ISMIGRATECMD returns.
	 */
	private final int CONSOLE_MODE() throws GotoException {
		OBJ_PROGRESS_BAR=null;
		LK_LABEL_OP.setZero();
		LK_LABEL_PERC.setZero();
		LK_LABEL_PROGRESS.setZero();
		LK_LABEL_ETA.setZero();
		MIGR_ROW.setZero();
		try{RETURN_CODE.set(Factory.call("ISMIGRATECMD",null,new Object[]{PARA_1.byRef(),PARA_2.byRef(),LK_LABEL_OP.byRef(),OBJ_PROGRESS_BAR,LK_LABEL_PERC.byRef(),LK_LABEL_PROGRESS.byRef(),LK_LABEL_ETA.byRef(),ISMIGRATE_ERROR.byRef(),WRK_MORE_INFO.byRef()}));}catch (CallOverflowException exc) {throw new WrapperException(exc);}
		// The info block is written back only when the caller passed one. MORE_INFO_SIZE was set
		// in MAIN under the same condition.
		if(NUM_PARA.tolong()>$23$.theValue.lnUnscValue){
			// hand the info block back to the caller in the layout its size asks for
			if(MORE_INFO_SIZE.tolong() == $276$.theValue.lnUnscValue) {
				(WRK_READ_COUNT).moveTo(WRK_READ_COUNT$1);
				(WRK_WRITE_COUNT).moveTo(WRK_WRITE_COUNT$1);
				(WRK_SKIP_COUNT).moveTo(WRK_SKIP_COUNT$1);
				(WRK_ERR_1).moveTo(WRK_ERR_1$1);
				(WRK_ERR_2).moveTo(WRK_ERR_2$1);
				// 408-byte layout: the counters and error fields are first moved into their copies
				// inside the old-format area. Then 408 bytes starting at working-storage offset
				// 25073 go to LK_MORE_INFO. 25073 is 24657 + 416, so this area directly follows
				// the 416-byte one used below.
				WRK_MORE_INFO_OLD.getMemory().copy(25073,LK_MORE_INFO.getMemory(),LK_MORE_INFO.getOffset()+1-1,408);
			}else{
				// Any other size reaching here is 416, because MAIN rejects everything else. The
				// full 416-byte block starting at offset 24657 goes to LK_MORE_INFO.
				WRK_MORE_INFO.getMemory().copy(24657,LK_MORE_INFO.getMemory(),LK_MORE_INFO.getOffset(),416);
			}
		}
		return(0);
	}
    static final PicX $552$ = Factory.getStrLiteral("Warning: IT.gallaza.iiop.Corba was not found in the Classpah, this mean that file connectors will not work.");
    static final PicX $310$ = Factory.getStrLiteral("ctree");
    static final PicX $543$ = Factory.getStrLiteral("ctree.dll");
    static final PicX $545$ = Factory.getStrLiteral("libctree.so");
    static final PicX $204$ = Factory.getStrLiteral("Mac OS");
    static final PicX $539$ = Factory.getStrLiteral("ctreestd.dll");
    static final PicX $540$ = Factory.getStrLiteral("libctreestd.jnilib");
    static final PicX $199$ = Factory.getStrLiteral("Windows 8.");
    static final PicX $544$ = Factory.getStrLiteral("libctree.jnilib");
    static final PicX $188$ = Factory.getStrLiteral("Windows 95");
    static final PicX $193$ = Factory.getStrLiteral("Windows XP");
    static final PicX $192$ = Factory.getStrLiteral("Windows 20");
    static final PicX $194$ = Factory.getStrLiteral("Windows Vi");
    static final PicX $191$ = Factory.getStrLiteral("Windows NT");
    static final PicX $554$ = Factory.getStrLiteral("Please check the Classpath and ensure that picoiiop.jar library is available before proceeding.");
    static final PicX $195$ = Factory.getStrLiteral("Windows 7");
    static final PicX $197$ = Factory.getStrLiteral("Windows Se");
    static final PicX $198$ = Factory.getStrLiteral("Windows 8");
    static final PicX $200$ = Factory.getStrLiteral("Windows 10");
    static final PicX $201$ = Factory.getStrLiteral("Windows 11");
    
    // Probes which native libraries and driver classes can be loaded and records the results.
    private final int LIB_AVAILABILITY() throws GotoException
        {
        // Each flag starts at 1 and is zeroed only by a failed load, so a flag never stays at 0
        // after a success.
        this.DYNCALL_AVAILABLE.set(1L);
        try
            {
        System.loadLibrary("dyncall");
            }
        catch (UnsatisfiedLinkError z_ex)
            {
        this.EXCEPTION_OBJECT = z_ex;
        // Only the dyncall failure is printed to stderr; later probes just record theirs.
        Factory.displayUponSysErr(true, this.EXCEPTION_OBJECT + "", true);
        this.DYNCALL_AVAILABLE.setZero();
            }
        // When dyncall failed to load, both c-tree flags are set to 1 here without any probe; the
        // probing branch below runs only when dyncall loaded.
        if (this.DYNCALL_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue)
            {
        this.CTREESTD_AVAILABLE.set(1L);
        this.CTREE_AVAILABLE.set(1L);
            }
        else
            {
        this.CTREESTD_AVAILABLE.set(1L);
            // Any value not in the Windows or Mac lists gets the .so name, so unknown systems are
            // treated as Unix-like.
            if (this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$191$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$188$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$189$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$190$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$192$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$193$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$194$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$196$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$195$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$197$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$198$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$199$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$200$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$201$) == 0)
            {
        ISMIGRATECBL.$539$.moveTo(this.CTREE_LIB_FILE);
            }
        else if (this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$204$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$205$) == 0)
            {
        ISMIGRATECBL.$540$.moveTo(this.CTREE_LIB_FILE);
            }
            else
            {
        ISMIGRATECBL.$541$.moveTo(this.CTREE_LIB_FILE);
            }
            try
                {
        // A successful call only proves the library can be loaded; it is unloaded again straight
        // away, so the probe leaves nothing resident.
        this.RETURN_CODE.set(Factory.call(this.CTREE_LIB_FILE.toString().trim(),null,null));
                try
                    {
        // The unload names the library by its base name, not by the platform file name held in
        // CTREE_LIB_FILE.
        this.RETURN_CODE.set(Factory.call("C$UNLOAD_NATIVE",null,new Object[] { ISMIGRATECBL.$311$.byVal() }));
                    }
                catch (CallOverflowException z_ex)
                    {
                // An overflow from the unload is rethrown wrapped rather than reported as a
                // missing library.
                throw new WrapperException(z_ex);
                    }
                }
            catch (CallOverflowException z_ex)
                {
        // EXCEPTION_OBJECT keeps only the most recent failure; every later failing probe
        // overwrites it.
        this.EXCEPTION_OBJECT = z_ex;
                try
                    {
        // Fallback when the call fails: the JVM maps the base name to the platform file name. The
        // flag drops to zero only if this also fails.
        System.loadLibrary("ctreestd");
                    }
                catch (UnsatisfiedLinkError z_ex2)
                    {
        this.EXCEPTION_OBJECT = z_ex2;
        // The failure is also kept in the library's own field, which no later probe overwrites.
        this.NO_CTREESTD_EXCEPTION.set(z_ex2);
        this.CTREESTD_AVAILABLE.setZero();
                    }
                }
        // Same probe as for ctreestd, repeated for the ctree library with its own file names.
        this.CTREE_AVAILABLE.set(1L);
            if (this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$191$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$188$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$189$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$190$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$192$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$193$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$194$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$196$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$195$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$197$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$198$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$199$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$200$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$201$) == 0)
            {
        ISMIGRATECBL.$543$.moveTo(this.CTREE_LIB_FILE);
            }
        else if (this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$204$) == 0 || this.OPERATING_SYSTEM.compareTo(ISMIGRATECBL.$205$) == 0)
            {
        ISMIGRATECBL.$544$.moveTo(this.CTREE_LIB_FILE);
            }
            else
            {
        ISMIGRATECBL.$545$.moveTo(this.CTREE_LIB_FILE);
            }
            try
                {
        this.RETURN_CODE.set(Factory.call(this.CTREE_LIB_FILE.toString().trim(),null,null));
                try
                    {
        // The unload again uses the base name, matching the System.loadLibrary fallback below.
        this.RETURN_CODE.set(Factory.call("C$UNLOAD_NATIVE",null,new Object[] { ISMIGRATECBL.$310$.byVal() }));
                    }
                catch (CallOverflowException z_ex)
                    {
                throw new WrapperException(z_ex);
                    }
                }
            catch (CallOverflowException z_ex)
                {
        this.EXCEPTION_OBJECT = z_ex;
                try
                    {
        System.loadLibrary("ctree");
                    }
                catch (UnsatisfiedLinkError z_ex2)
                    {
        this.EXCEPTION_OBJECT = z_ex2;
        this.NO_CTREE_EXCEPTION.set(z_ex2);
        this.CTREE_AVAILABLE.setZero();
                    }
                }
            }
        this.DCI_AVAILABLE.set(1L);
        try
            {
        System.loadLibrary("dci");
            }
        catch (UnsatisfiedLinkError z_ex)
            {
        this.EXCEPTION_OBJECT = z_ex;
        this.NO_DCI_EXCEPTION.set(z_ex);
        this.DCI_AVAILABLE.setZero();
            }
        this.DCIC_AVAILABLE.set(1L);
        try
            {
        System.loadLibrary("dcic");
            }
        catch (UnsatisfiedLinkError z_ex)
            {
        this.EXCEPTION_OBJECT = z_ex;
        this.NO_DCIC_EXCEPTION.set(z_ex);
        this.DCIC_AVAILABLE.setZero();
            }
        // The JDBC probe stores no exception text of its own; only the flag and EXCEPTION_OBJECT
        // show a failure.
        this.DCI_JDBC_AVAILABLE.set(1L);
        try
            {
        Class.forName("dbmaker.sql.JdbcOdbcDriver");
            }
        catch (ClassNotFoundException z_ex)
            {
        this.EXCEPTION_OBJECT = z_ex;
        this.DCI_JDBC_AVAILABLE.setZero();
            }
        this.BTRIEVE_AVAILABLE.set(1L);
        try
            {
        System.loadLibrary("wbtrv32");
            }
        catch (UnsatisfiedLinkError z_ex)
            {
        this.EXCEPTION_OBJECT = z_ex;
        this.NO_BTRIEVE_EXCEPTION.set(z_ex);
        this.BTRIEVE_AVAILABLE.setZero();
            }
        // Spaces mean no warning; it is filled only when the Corba class cannot be found.
        this.CONNECTORS_WARNING.setSpace();
        try
            {
        Class.forName("IT.gallaza.iiop.Corba");
            }
        catch (ClassNotFoundException z_ex)
            {
        this.EXCEPTION_OBJECT = z_ex;
        // The two message parts are joined with a newline between them.
        this.CONNECTORS_WARNING.stringByte(new CobolVar[] { ISMIGRATECBL.$552$,ISMIGRATECBL.$553$,ISMIGRATECBL.$554$ },new CobolVar[] { null,null,null },new boolean[] { false,false,false },null,false);
            }
        // Always returns 0; callers must read the flags and exception fields to learn what is
        // available.
        return 0;
        }
    
    /**
     * Main GUI routine. It prepares the environment, fonts, colours and bitmaps, shows SCREEN1 and
     * runs the event loop. It returns 0 only after CRT_STATUS equals $54$, once the optional save
     * dialog has run and screen, bitmaps and fonts have been released.
     */
    private final int GUI() throws GotoException {
        Factory.setEnv(new String[] { $555$.toString() }, new String[] { ISMIGRATECBL.$20$.toString() });
        ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(this.TERMINAL_ABILITIES);
        Factory.acceptFromSystemInfo().moveTo(this.SYSTEM_INFORMATION);
        // Raw copies by absolute offset: 2 bytes of the runtime major version and 1 byte of the
        // minor version. The offsets and lengths must match the data layout, or neighbouring
        // fields are overwritten.
        this.RUNTIME_MAJOR_VERSION.getMemory().copy(290, this.MAJOR_VERSION.getMemory(), 24061, 2);
        this.MINOR_VERSION.getMemory().put(24065, this.RUNTIME_MINOR_VERSION.getMemory().get(293));
        try {
            // Only the SEP output is used. RETURN_CODE is overwritten by the next call without
            // being checked, as it is for every call in this setup.
            this.RETURN_CODE.set(Factory.call("C$GETENV", null, new Object[] { $557$.byVal(), this.SEP.byRef() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            this.ISC_LOG.set(Factory.acceptFromEnv($558$.toString(), true));
            this.I.defaultInitialize();
            this.ISC_LOG.inspectByte(new NumericVar[] { this.I }, new int[] { 4 }, new CobolVar[] { null }, new CobolVar[] { $277$ }, new CobolVar[] { null }, new boolean[] { true });
            this.I.moveTo(this.I);
            while (this.I.theValue.lnUnscValue != ISMIGRATECBL.$20$.theValue.lnUnscValue && Factory.cmp(this.ISC_LOG.getMemory(), 9860 + (int)this.I.theValue.lnUnscValue - 1, 1, $559$.getMemory(), 0, $559$.length()) != 0 && Factory.cmp(this.ISC_LOG.getMemory(), 9860 + (int)this.I.theValue.lnUnscValue - 1, 1, $560$.getMemory(), 0, $560$.length()) != 0) {
                this.I.addToMe(-1L);
            }
            // LOG_LCK is the part of ISC_LOG after the found character, then $561$. Example: I=7
            // takes ISC_LOG from position 8. With I=0 the whole value is used.
            this.LOG_LCK.stringByte(new CobolVar[] { this.ISC_LOG.sub((int)(this.I.theValue.lnUnscValue + ISMIGRATECBL.$22$.theValue.lnUnscValue)), $561$ }, new CobolVar[] { $277$, null }, new boolean[] { true, false }, null, false);
        }
        catch (AcceptException ex) {}
        this.LIB_AVAILABILITY();
        try {
            this.RETURN_CODE.set(Factory.call("C$CHDIR", null, new CobolVar[] { this.CURRENT_DIR.byRef() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            // Each C$UNSET removes one environment entry. A failure is not reported, because
            // RETURN_CODE is never tested here.
            this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $564$.byVal() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $565$.byVal() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $566$.byVal() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $567$.byVal() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $568$.byVal() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $569$.byVal() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $570$.byVal() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $571$.byVal() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $572$.byVal() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $573$.byVal() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $574$.byVal() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        Factory.setEnv(new String[] { $575$.toString() }, new String[] { ISMIGRATECBL.$576$.toString() });
        // THIN_HINT and BROWSE_ENABLED are always set as a pair: with the hint shown, browsing is
        // off, and with the hint blank, browsing is on.
        if (this.FILLER$1962.compareTo($177$) == 0) {
            $577$.moveTo(this.THIN_HINT);
            this.BROWSE_ENABLED.setZero();
        }
        else {
            this.THIN_HINT.setSpace();
            this.BROWSE_ENABLED.set(1L);
        }
        // Read without the failure flag, so a missing variable does not abort the GUI setup.
        this.CUSTOM_FONT.set(Factory.acceptFromEnv($578$.toString(), false));
        if (this.CUSTOM_FONT.compareTo($277$) != 0) {
            // Splits the value at $579$ into font name and size text, for example name and "12".
            this.CUSTOM_FONT.unstringByte(new CobolVar[] { $579$ }, new boolean[] { false }, new CobolVar[] { this.CUSTOM_FONT_NAME, this.CUSTOM_FONT_SIZE }, new CobolVar[] { null, null }, new NumericVar[] { null, null }, null, null, false);
            // All WFONT fields are reset so that values left by earlier W$FONT calls do not leak
            // into the new font.
            this.WFONT_DEVICE.defaultInitialize();
            this.WFONT_NAME.defaultInitialize();
            this.WFONT_CHAR_SET.defaultInitialize();
            this.WFONT_SIZE.defaultInitialize();
            this.WFONT_BOLD_STATE.defaultInitialize();
            this.WFONT_ITALIC_STATE.defaultInitialize();
            this.WFONT_UNDERLINE_STATE.defaultInitialize();
            this.WFONT_STRIKEOUT_STATE.defaultInitialize();
            this.WFONT_PITCH_STATE.defaultInitialize();
            this.WFONT_FAMILY.defaultInitialize();
            this.WFONT_CHOOSE_FLAGS.defaultInitialize();
            this.WFONT_CHOOSE_MIN_SIZE.defaultInitialize();
            this.WFONT_CHOOSE_MAX_SIZE.defaultInitialize();
            this.WFONT_CHOOSE_RED.defaultInitialize();
            this.WFONT_CHOOSE_GREEN.defaultInitialize();
            this.WFONT_CHOOSE_BLUE.defaultInitialize();
            this.WFONT_CHOOSE_COLOR_NUM.defaultInitialize();
            this.WFONT_ANGLE.defaultInitialize();
            this.WFONT_SCALE_X.defaultInitialize();
            this.WFONT_SCALE_Y.defaultInitialize();
            this.CUSTOM_FONT_NAME.moveTo(this.WFONT_NAME);
            // moveConv turns the size text into the numeric WFONT_SIZE.
            this.CUSTOM_FONT_SIZE.moveConv(this.WFONT_SIZE);
            try {
                this.RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] { $252$.byVal(), this.LABEL_FONT.byRef(), this.WFONT_DATA.byRef() }));
            }
            catch (CallOverflowException $e) {
                throw new WrapperException($e);
            }
            // A return code below 1 means the font was not created. Clearing CUSTOM_FONT makes the
            // test below choose the look-and-feel font path.
            if (this.RETURN_CODE.tolong() < ISMIGRATECBL.$22$.theValue.lnUnscValue) {
                Factory.displayUponSysErr(true, "Couldn't load " + this.CUSTOM_FONT + ", using default font", true);
                this.CUSTOM_FONT.setSpace();
            }
            else {
                // EF_FONT and PB_FONT receive the same 4-byte handle as LABEL_FONT, so all three
                // share one font object.
                this.LABEL_FONT.getMemory().copy(23720, this.EF_FONT.getMemory(), 23732, 4);
                this.LABEL_FONT.getMemory().copy(23720, this.PB_FONT.getMemory(), 23736, 4);
                // The large label font is the custom size plus 2. Example: 12 gives 14.
                this.WFONT_SIZE.addToMe(2L);
                try {
                    this.RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] { $252$.byVal(), this.LABEL_FONT_LARGE.byRef(), this.WFONT_DATA.byRef() }));
                }
                catch (CallOverflowException $e) {
                    throw new WrapperException($e);
                }
                // Restores the original size before the bold variant is built, so the bold font is
                // 12 again, not 14. The large font is created before bold is set, so it is not
                // bold.
                this.CUSTOM_FONT_SIZE.moveConv(this.WFONT_SIZE);
                this.WFONT_BOLD_STATE.set(1L);
                try {
                    this.RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] { $252$.byVal(), this.LABEL_FONT_BOLD.byRef(), this.WFONT_DATA.byRef() }));
                }
                catch (CallOverflowException $e) {
                    throw new WrapperException($e);
                }
            }
        }
        // Also reached after a failed custom font, because CUSTOM_FONT is tested again here.
        if (this.CUSTOM_FONT.compareTo($277$) == 0) {
            try {
                this.RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] { ISMIGRATECBL.$22$.byVal(), $584$.byVal(), this.WFONT_DATA.byRef() }));
            }
            catch (CallOverflowException $e) {
                throw new WrapperException($e);
            }
            // Look-and-feel sizes below the $40$ threshold are replaced by 9. The same rule
            // applies to the entry-field and push-button fonts.
            if (this.WFONT_SIZE.tolong() < $40$.theValue.lnUnscValue) {
                this.WFONT_SIZE.set(9L);
            }
            try {
                this.RETURN_CODE.set(Factory.call("w$font", null, new Object[] { $252$.byVal(), this.LABEL_FONT.byRef(), this.WFONT_DATA.byRef() }));
            }
            catch (CallOverflowException $e) {
                throw new WrapperException($e);
            }
            // If the look-and-feel label font fails, LABEL_FONT uses standard object $586$. The
            // cleared WFONT fields are then passed with that handle, so the bold and large
            // variants below follow from what this call leaves in WFONT_DATA.
            if (this.RETURN_CODE.tolong() < ISMIGRATECBL.$22$.theValue.lnUnscValue) {
                this.LABEL_FONT.setId(ScrFactory.acceptFromStandardObject($586$));
                this.WFONT_DEVICE.defaultInitialize();
                this.WFONT_NAME.defaultInitialize();
                this.WFONT_CHAR_SET.defaultInitialize();
                this.WFONT_SIZE.defaultInitialize();
                this.WFONT_BOLD_STATE.defaultInitialize();
                this.WFONT_ITALIC_STATE.defaultInitialize();
                this.WFONT_UNDERLINE_STATE.defaultInitialize();
                this.WFONT_STRIKEOUT_STATE.defaultInitialize();
                this.WFONT_PITCH_STATE.defaultInitialize();
                this.WFONT_FAMILY.defaultInitialize();
                this.WFONT_CHOOSE_FLAGS.defaultInitialize();
                this.WFONT_CHOOSE_MIN_SIZE.defaultInitialize();
                this.WFONT_CHOOSE_MAX_SIZE.defaultInitialize();
                this.WFONT_CHOOSE_RED.defaultInitialize();
                this.WFONT_CHOOSE_GREEN.defaultInitialize();
                this.WFONT_CHOOSE_BLUE.defaultInitialize();
                this.WFONT_CHOOSE_COLOR_NUM.defaultInitialize();
                this.WFONT_ANGLE.defaultInitialize();
                this.WFONT_SCALE_X.defaultInitialize();
                this.WFONT_SCALE_Y.defaultInitialize();
                try {
                    this.RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] { $260$.byVal(), this.LABEL_FONT.byRef(), this.WFONT_DATA.byRef() }));
                }
                catch (CallOverflowException $e) {
                    throw new WrapperException($e);
                }
            }
            // The bold label font is built from whatever WFONT_DATA now holds, either the
            // look-and-feel label font or the fallback.
            this.WFONT_BOLD_STATE.set(1L);
            try {
                this.RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] { $252$.byVal(), this.LABEL_FONT_BOLD.byRef(), this.WFONT_DATA.byRef() }));
            }
            catch (CallOverflowException $e) {
                throw new WrapperException($e);
            }
            // WFONT_BOLD_STATE is still 1 here, so the large label font is bold as well, at size
            // 10.
            this.WFONT_SIZE.set(10L);
            try {
                this.RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] { $252$.byVal(), this.LABEL_FONT_LARGE.byRef(), this.WFONT_DATA.byRef() }));
            }
            catch (CallOverflowException $e) {
                throw new WrapperException($e);
            }
            try {
                this.RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] { ISMIGRATECBL.$22$.byVal(), $587$.byVal(), this.WFONT_DATA.byRef() }));
            }
            catch (CallOverflowException $e) {
                throw new WrapperException($e);
            }
            if (this.WFONT_SIZE.tolong() < $40$.theValue.lnUnscValue) {
                this.WFONT_SIZE.set(9L);
            }
            try {
                this.RETURN_CODE.set(Factory.call("w$font", null, new Object[] { $252$.byVal(), this.EF_FONT.byRef(), this.WFONT_DATA.byRef() }));
            }
            catch (CallOverflowException $e) {
                throw new WrapperException($e);
            }
            // On failure the entry-field font uses the MEDIUM-FONT standard object.
            if (this.RETURN_CODE.tolong() < ISMIGRATECBL.$22$.theValue.lnUnscValue) {
                this.EF_FONT.setId(ScrFactory.acceptFromStandardObject(ISMIGRATECBL.$588$));
            }
            try {
                this.RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] { ISMIGRATECBL.$22$.byVal(), $589$.byVal(), this.WFONT_DATA.byRef() }));
            }
            catch (CallOverflowException $e) {
                throw new WrapperException($e);
            }
            if (this.WFONT_SIZE.tolong() < $40$.theValue.lnUnscValue) {
                this.WFONT_SIZE.set(9L);
            }
            try {
                this.RETURN_CODE.set(Factory.call("w$font", null, new Object[] { $252$.byVal(), this.PB_FONT.byRef(), this.WFONT_DATA.byRef() }));
            }
            catch (CallOverflowException $e) {
                throw new WrapperException($e);
            }
            // Same fallback for the push-button font.
            if (this.RETURN_CODE.tolong() < ISMIGRATECBL.$22$.theValue.lnUnscValue) {
                this.PB_FONT.setId(ScrFactory.acceptFromStandardObject(ISMIGRATECBL.$588$));
            }
        }
        try {
            // Selection colours come from the look-and-feel with type $23$, unlike the font
            // queries, which use $22$.
            this.RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] { ISMIGRATECBL.$23$.byVal(), $590$.byVal(), this.SEL_BG_COLOR.byRef() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            this.RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] { ISMIGRATECBL.$23$.byVal(), $591$.byVal(), this.SEL_FG_COLOR.byRef() }));
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            ((CobolVar)Factory.call("W$BITMAP", null, new Object[] { ISMIGRATECBL.$24$.byVal(), $593$.byVal() })).moveTo(this.BMPMAIN);
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            ((CobolVar)Factory.call("W$BITMAP", null, new Object[] { ISMIGRATECBL.$24$.byVal(), $594$.byVal() })).moveTo(this.BMPLOGO);
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        try {
            ((CobolVar)Factory.call("W$BITMAP", null, new Object[] { ISMIGRATECBL.$24$.byVal(), $595$.byVal() })).moveTo(this.BMPOKKO);
        }
        catch (CallOverflowException $e) {
            throw new WrapperException($e);
        }
        Factory.setEnv(new String[] { $596$.toString() }, new String[] { $597$.toString() });
        Factory.setEnv(new String[] { $598$.toString() }, new String[] { $262$.toString() });
        // The standard window is set up while holding the GUI environment lock. Its control font
        // is LABEL_FONT, so all label-font fallbacks must be finished before this point.
        synchronized (ScrFactory.getGUIEnviroment()) {
            ScrFactory.getGUIDisplayWindow("STANDARD").setGraphical(true).setSize($54$.theValue.floatValue(), $388$.theValue.floatValue()).setTitle($599$).setTitlePosition(2).setBackLow(true).setControlFont(this.LABEL_FONT).setResizable(true).setMinSize($388$).setMinLines($54$).setLayoutManager(this.LM_RESIZE).setHandle(this.HWIN).endDisplay();
        }
        // Extra popup menu entries only when Apache POI is on the classpath
        try {
            Class.forName("org.apache.poi.ss.usermodel.Workbook");
            // The flags are added together. This matches a bitwise OR only if $59$, $39$, $47$ and
            // $25$ do not overlap. $39$ is included only when the Workbook class loads.
            this.GDMGR_MENU_POPUP.set($59$.theValue.lnUnscValue + $39$.theValue.lnUnscValue + $47$.theValue.lnUnscValue + ISMIGRATECBL.$25$.theValue.lnUnscValue, 0, false, false);
        }
        catch (ClassNotFoundException $e2) {
            // The missing class is only recorded, and the menu falls back to fewer entries.
            this.EXCEPTION_OBJECT = $e2;
            this.GDMGR_MENU_POPUP.set($59$.theValue.lnUnscValue + $47$.theValue.lnUnscValue, 0, false, false);
        }
        ScrFactory.getGUIEnviroment().display(this.SCREEN1).endDisplay();
        this.SCREEN_INIT();
        // The label handles are taken after SCREEN1 is displayed and SCREEN_INIT has run, so they
        // refer to the shown controls.
        this.LK_LABEL_OP.setId(this.LBOP);
        this.LK_LABEL_PROGRESS.setId(this.LBPROGRESS);
        this.LK_LABEL_PERC.setId(this.LBPERC);
        this.LK_LABEL_ETA.setId(this.LBETA);
        // Event loop. It only returns when CRT_STATUS equals $54$. Every other status loops back
        // to a new accept.
        while (true) {
            if (this.CRT_STATUS.theValue.lnUnscValue == $54$.theValue.lnUnscValue) {
                saveBlock: {
                    // Exit with W_SAVE equal to 1 first asks for a save file. Any other value
                    // skips straight to cleanup.
                    if (this.W_SAVE.theValue.lnUnscValue == ISMIGRATECBL.$22$.theValue.lnUnscValue) {
                        do {
                            this.OPNSAV_FILENAME.defaultInitialize();
                            this.OPNSAV_FLAGS.defaultInitialize();
                            this.OPNSAV_DEFAULT_EXT.defaultInitialize();
                            this.OPNSAV_TITLE.defaultInitialize();
                            this.OPNSAV_FILTERS.defaultInitialize();
                            this.OPNSAV_DEFAULT_FILTER.defaultInitialize();
                            this.OPNSAV_DEFAULT_DIR.defaultInitialize();
                            this.OPNSAV_BASENAME.defaultInitialize();
                            // Fixed offsets and lengths (80 title, 512 filters, 12 extension) must
                            // match the OPENSAVE_DATA subfields.
                            Factory.cp($602$.getMemory(), this.OPNSAV_TITLE.getMemory(), 1272, 80);
                            Factory.cp($603$.getMemory(), this.OPNSAV_FILTERS.getMemory(), 1352, 512);
                            Factory.cp($604$.getMemory(), this.OPNSAV_DEFAULT_EXT.getMemory(), 1260, 12);
                            try {
                                this.RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null, new Object[] { ISMIGRATECBL.$24$.byVal(), this.OPENSAVE_DATA.byRef() }));
                            }
                            catch (CallOverflowException $e) {
                                throw new WrapperException($e);
                            }
                            // Dialog cancelled: nothing is saved
                            if (this.RETURN_CODE.tolong() <= ISMIGRATECBL.$20$.theValue.lnUnscValue) {
                                break saveBlock;
                            }
                            // An existing file needs confirmation. Declining reopens the dialog,
                            // and only SEARCH_RESULT equal to 1 leaves the loop.
                            if (new File(this.OPNSAV_FILENAME.toString().trim()).exists()) {
                                ScrFactory.getGUIMessageBox().setText("File already exists. Overwrite?").setType(ISMIGRATECBL.$23$).setIcon(ISMIGRATECBL.$23$).setAcceptTimeout(null).isCp(true).show(this.SEARCH_RESULT);
                            }
                            else {
                                this.SEARCH_RESULT.set(1L);
                            }
                        } while (this.SEARCH_RESULT.theValue.lnUnscValue != ISMIGRATECBL.$22$.theValue.lnUnscValue);
                        // The XML is written in the JVM's default file.encoding, taken from the
                        // system property.
                        this.OBJ_STREAM = new XMLStream(this.ISMIGRATE_XML);
                        this.OBJ_STREAM.setOutputProperty("encoding", System.getProperty("file.encoding"));
                        this.OBJ_STREAM.write(this.OPNSAV_FILENAME.toString().trim());
                    }
                }
                // Cleanup order: screen, then bitmaps, then fonts. EF_FONT and PB_FONT may hold
                // the same handle as LABEL_FONT.
                ScrFactory.getGUIEnviroment().destroy(this.SCREEN1);
                try {
                    this.RETURN_CODE.set(Factory.call("W$BITMAP", null, new Object[] { ISMIGRATECBL.$23$.byVal(), this.BMPMAIN.byRef() }));
                }
                catch (CallOverflowException $e) {
                    throw new WrapperException($e);
                }
                try {
                    this.RETURN_CODE.set(Factory.call("W$BITMAP", null, new Object[] { ISMIGRATECBL.$23$.byVal(), this.BMPLOGO.byRef() }));
                }
                catch (CallOverflowException $e) {
                    throw new WrapperException($e);
                }
                try {
                    this.RETURN_CODE.set(Factory.call("W$BITMAP", null, new Object[] { ISMIGRATECBL.$23$.byVal(), this.BMPOKKO.byRef() }));
                }
                catch (CallOverflowException $e) {
                    throw new WrapperException($e);
                }
                ScrFactory.getGUIEnviroment().destroy(this.LABEL_FONT);
                ScrFactory.getGUIEnviroment().destroy(this.LABEL_FONT_BOLD);
                ScrFactory.getGUIEnviroment().destroy(this.LABEL_FONT_LARGE);
                ScrFactory.getGUIEnviroment().destroy(this.EF_FONT);
                ScrFactory.getGUIEnviroment().destroy(this.PB_FONT);
                return 0;
            }
            // Reset before every accept, so a value set by a case below lasts only until the next
            // loop pass.
            this.ACCEPT_CONTROL.set(4L);
            try {
                CobolRecordAccept acceptResult = null;
                ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
                do {
                    // Repeats the accept until the environment reports it terminated. Events with
                    // action 2 skip the response and exception handling.
                    acceptResult = CobolGUIEnvironment.manageAccept(this.CRT_STATUS, this.SCREEN_CONTROL, this.EVENT_STATUS, null, ScrFactory.getGUIEnviroment(), ScrFactory.getGUIEnviroment().accept(this.CRT_STATUS, this.SCREEN_CONTROL, this.EVENT_STATUS, null, null, this.SCREEN1, true, null, acceptResult, false), true, false);
                    if (ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(this.EVENT_STATUS, acceptResult) != 2) {
                        ScrFactory.getGUIEnviroment().responseAccept(this.CRT_STATUS, this.SCREEN_CONTROL, this.EVENT_STATUS, null, acceptResult);
                        ScrFactory.getGUIEnviroment().manageAcceptException(this.CRT_STATUS, this.SCREEN_CONTROL, this.EVENT_STATUS, null, acceptResult, true);
                    }
                } while (!ScrFactory.getGUIEnviroment().isAcceptTerminated(this.CRT_STATUS, this.SCREEN_CONTROL, this.EVENT_STATUS, null, acceptResult, true));
            }
            catch (AcceptException $e3) {
                this.EXCEPTION_OBJECT = $e3;
                // Only when CRT_STATUS equals $75$ is a second accept run against a null control
                // at 0101. Its exception is only recorded.
                if (this.CRT_STATUS.theValue.lnUnscValue == $75$.theValue.lnUnscValue) {
                    try {
                        CobolRecordAccept acceptResult2 = null;
                        ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
                        do {
                            acceptResult2 = CobolGUIEnvironment.manageAccept(this.CRT_STATUS, this.SCREEN_CONTROL, this.EVENT_STATUS, null, ScrFactory.getGUIEnviroment(), ScrFactory.getGUIEnviroment().accept(this.CRT_STATUS, this.SCREEN_CONTROL, this.EVENT_STATUS, null, null, NullControl.getInstance().setLocationAt("0101", false, true), true, null, acceptResult2, false), true, false);
                            if (ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(this.EVENT_STATUS, acceptResult2) != 2) {
                                ScrFactory.getGUIEnviroment().responseAccept(this.CRT_STATUS, this.SCREEN_CONTROL, this.EVENT_STATUS, null, acceptResult2);
                                ScrFactory.getGUIEnviroment().manageAcceptException(this.CRT_STATUS, this.SCREEN_CONTROL, this.EVENT_STATUS, null, acceptResult2, true);
                            }
                        } while (!ScrFactory.getGUIEnviroment().isAcceptTerminated(this.CRT_STATUS, this.SCREEN_CONTROL, this.EVENT_STATUS, null, acceptResult2, true));
                    }
                    catch (AcceptException $e4) {
                        this.EXCEPTION_OBJECT = $e4;
                    }
                }
            }
            // Any status not listed is ignored and the loop accepts again.
            switch (this.CRT_STATUS.toint()) {
                case 100: {
                    this.PREV_PAGE();
                    continue;
                }
                case 101: {
                    this.NEXT_PAGE();
                    continue;
                }
                case 108: {
                    this.LOAD_FILE_LIST();
                    continue;
                }
                case 103: {
                    this.BROWSE_FOLDER();
                    continue;
                }
                case 104: {
                    this.TEST_JDBC();
                    continue;
                }
                case 105: {
                    // The grid cursor row must be read before SWITCH_CHECK uses CURR_ROW.
                    // CONTROL_ID 1001 stays set for the next accept.
                    ScrFactory.getGUIEnviroment().inquireControl(this.GDLIST).getProp("CURSOR-Y", this.CURR_ROW).endInquire();
                    this.GDCKEMU.set(0L);
                    this.SWITCH_CHECK();
                    this.ACCEPT_CONTROL.set(4L);
                    this.CONTROL_ID.set(1001L);
                    continue;
                }
                case 106: {
                    // Select all: every row up to GD_LAST_ROW is counted as selected, and PBNEXT5
                    // is enabled.
                    ScrFactory.getGUIEnviroment().modifyControl(this.PBNEXT5).modifyEnabled(true).endModify();
                    this.GD_LAST_ROW.moveTo(this.SEL_COUNT);
                    this.GDCKVAL.set(1L);
                    this.UPDATE_ALL_GD_CHECKBOXES();
                    this.UPDATE_SEL_LABEL();
                    continue;
                }
                case 107: {
                    // Deselect all: the count goes to zero, and PBNEXT5 is disabled until rows are
                    // selected again.
                    ScrFactory.getGUIEnviroment().modifyControl(this.PBNEXT5).modifyEnabled(false).endModify();
                    this.GDCKVAL.setZero();
                    this.SEL_COUNT.setZero();
                    this.UPDATE_ALL_GD_CHECKBOXES();
                    this.UPDATE_SEL_LABEL();
                    continue;
                }
                case 13: {
                    // Status 13 reloads the file list only at step $26$ (5) with CONTROL_ID equal
                    // to $322$. Otherwise it is ignored.
                    if (this.CURRENT_STEP.theValue.lnUnscValue != ISMIGRATECBL.$26$.theValue.lnUnscValue || this.CONTROL_ID.tolong() != $322$.theValue.lnUnscValue) {
                        continue;
                    }
                    this.LOAD_FILE_LIST();
                    continue;
                }
                default: {
                    continue;
                }
            }
        }
    }

	// Sets the check-box cell of every list row to GDCKVAL
	private final int UPDATE_ALL_GD_CHECKBOXES() throws GotoException {
		// $22$ is the literal 1, so rows 1 through GD_LAST_ROW are changed, both inclusive, always
		// in column 1, the check-box column. If GD_LAST_ROW is below 1 no row is touched. CURR_ROW
		// ends at GD_LAST_ROW + 1.
		$22$.moveTo(CURR_ROW);
		while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{(int) CURR_ROW.theValue.lnUnscValue, 1}))
					.modifyProp("CELL-DATA", GDCKVAL).endModify();
			CURR_ROW.addToMe(1L);
		}
		return 0;
	}

	/**
	 * Every environment read that passes true to acceptFromEnv sits in a try block. A missing
	 * variable raises AcceptException, the catch stores it in EXCEPTION_OBJECT and a default takes
	 * its place. Blocks whose catch holds only "Default" leave the field and its control as they
	 * were and record nothing. The method always returns 0.
	 */
	private final int SCREEN_INIT() throws GotoException {
		// Connector executables: taken from the environment, else an OS-dependent default
		try {
			// The same fourteen OPERATING_SYSTEM values pick the first default for all five
			// connector executables, and every other value picks the second. Adding a platform
			// means editing all five lists alike.
			VFC_EXE.set(Factory.acceptFromEnv($613$.toString(), true));
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			if (OPERATING_SYSTEM.compareTo($191$) == 0 || OPERATING_SYSTEM.compareTo($188$) == 0
					|| OPERATING_SYSTEM.compareTo($189$) == 0 || OPERATING_SYSTEM.compareTo($190$) == 0
					|| OPERATING_SYSTEM.compareTo($192$) == 0 || OPERATING_SYSTEM.compareTo($193$) == 0
					|| OPERATING_SYSTEM.compareTo($194$) == 0 || OPERATING_SYSTEM.compareTo($196$) == 0
					|| OPERATING_SYSTEM.compareTo($195$) == 0 || OPERATING_SYSTEM.compareTo($197$) == 0
					|| OPERATING_SYSTEM.compareTo($198$) == 0 || OPERATING_SYSTEM.compareTo($199$) == 0
					|| OPERATING_SYSTEM.compareTo($200$) == 0 || OPERATING_SYSTEM.compareTo($201$) == 0) {
				$614$.moveTo(VFC_EXE);
			} else {
				$615$.moveTo(VFC_EXE);
			}
		}
		try {
			RMC_EXE.set(Factory.acceptFromEnv($616$.toString(), true));
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			if (OPERATING_SYSTEM.compareTo($191$) == 0 || OPERATING_SYSTEM.compareTo($188$) == 0
					|| OPERATING_SYSTEM.compareTo($189$) == 0 || OPERATING_SYSTEM.compareTo($190$) == 0
					|| OPERATING_SYSTEM.compareTo($192$) == 0 || OPERATING_SYSTEM.compareTo($193$) == 0
					|| OPERATING_SYSTEM.compareTo($194$) == 0 || OPERATING_SYSTEM.compareTo($196$) == 0
					|| OPERATING_SYSTEM.compareTo($195$) == 0 || OPERATING_SYSTEM.compareTo($197$) == 0
					|| OPERATING_SYSTEM.compareTo($198$) == 0 || OPERATING_SYSTEM.compareTo($199$) == 0
					|| OPERATING_SYSTEM.compareTo($200$) == 0 || OPERATING_SYSTEM.compareTo($201$) == 0) {
				$617$.moveTo(RMC_EXE);
			} else {
				$618$.moveTo(RMC_EXE);
			}
		}
		try {
			MFC_EXE.set(Factory.acceptFromEnv($619$.toString(), true));
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			if (OPERATING_SYSTEM.compareTo($191$) == 0 || OPERATING_SYSTEM.compareTo($188$) == 0
					|| OPERATING_SYSTEM.compareTo($189$) == 0 || OPERATING_SYSTEM.compareTo($190$) == 0
					|| OPERATING_SYSTEM.compareTo($192$) == 0 || OPERATING_SYSTEM.compareTo($193$) == 0
					|| OPERATING_SYSTEM.compareTo($194$) == 0 || OPERATING_SYSTEM.compareTo($196$) == 0
					|| OPERATING_SYSTEM.compareTo($195$) == 0 || OPERATING_SYSTEM.compareTo($197$) == 0
					|| OPERATING_SYSTEM.compareTo($198$) == 0 || OPERATING_SYSTEM.compareTo($199$) == 0
					|| OPERATING_SYSTEM.compareTo($200$) == 0 || OPERATING_SYSTEM.compareTo($201$) == 0) {
				$620$.moveTo(MFC_EXE);
			} else {
				$621$.moveTo(MFC_EXE);
			}
		}
		try {
			FSCSC_EXE.set(Factory.acceptFromEnv($622$.toString(), true));
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			if (OPERATING_SYSTEM.compareTo($191$) == 0 || OPERATING_SYSTEM.compareTo($188$) == 0
					|| OPERATING_SYSTEM.compareTo($189$) == 0 || OPERATING_SYSTEM.compareTo($190$) == 0
					|| OPERATING_SYSTEM.compareTo($192$) == 0 || OPERATING_SYSTEM.compareTo($193$) == 0
					|| OPERATING_SYSTEM.compareTo($194$) == 0 || OPERATING_SYSTEM.compareTo($196$) == 0
					|| OPERATING_SYSTEM.compareTo($195$) == 0 || OPERATING_SYSTEM.compareTo($197$) == 0
					|| OPERATING_SYSTEM.compareTo($198$) == 0 || OPERATING_SYSTEM.compareTo($199$) == 0
					|| OPERATING_SYSTEM.compareTo($200$) == 0 || OPERATING_SYSTEM.compareTo($201$) == 0) {
				$623$.moveTo(FSCSC_EXE);
			} else {
				$624$.moveTo(FSCSC_EXE);
			}
		}

		try {
			DCIC_EXE.set(Factory.acceptFromEnv($625$.toString(), true));
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			if (OPERATING_SYSTEM.compareTo($191$) == 0 || OPERATING_SYSTEM.compareTo($188$) == 0
					|| OPERATING_SYSTEM.compareTo($189$) == 0 || OPERATING_SYSTEM.compareTo($190$) == 0
					|| OPERATING_SYSTEM.compareTo($192$) == 0 || OPERATING_SYSTEM.compareTo($193$) == 0
					|| OPERATING_SYSTEM.compareTo($194$) == 0 || OPERATING_SYSTEM.compareTo($196$) == 0
					|| OPERATING_SYSTEM.compareTo($195$) == 0 || OPERATING_SYSTEM.compareTo($197$) == 0
					|| OPERATING_SYSTEM.compareTo($198$) == 0 || OPERATING_SYSTEM.compareTo($199$) == 0
					|| OPERATING_SYSTEM.compareTo($200$) == 0 || OPERATING_SYSTEM.compareTo($201$) == 0) {
				$626$.moveTo(DCIC_EXE);
			} else {
				$547$.moveTo(DCIC_EXE);
			}
		}
		// Input encryption enabled
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_input_encrypt", false)) {
			INPUT_ENC_ENABLED.set(1L);
			ScrFactory.getGUIEnviroment().modifyControl(CKENCINP).modifyFrom($22$).endModify();
		}
		// Input encryption key
		try {
			// Two variable names are tried in order. $629$ is also the fallback for the output
			// key, so one shared setting can serve both sides. If both are missing, the key is
			// reset to its default contents.
			INPUT_ENC_KEY.set(Factory.acceptFromEnv($628$.toString(), true));
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			try {
				INPUT_ENC_KEY.set(Factory.acceptFromEnv($629$.toString(), true));
			} catch (AcceptException ex2) {
				EXCEPTION_OBJECT = ex2;
				INPUT_ENC_KEY.defaultInitialize();
			}
		}
		ScrFactory.getGUIEnviroment().modifyControl(EFENCINP).modifyUsing(INPUT_ENC_KEY, "NO_TABLE").endModify();

		// Input method
		ScrFactory.getGUIEnviroment().modifyControl(CBINPUT).modifyProp("ITEM-TO-ADD", $286$)
				.modifyProp("ITEM-TO-ADD", $287$).modifyProp("ITEM-TO-ADD", $294$)
				.modifyProp("ITEM-TO-ADD", $281$).modifyProp("ITEM-TO-ADD", $282$)
				.modifyProp("ITEM-TO-ADD", $284$).modifyProp("ITEM-TO-ADD", $285$)
				.modifyProp("ITEM-TO-ADD", $291$).modifyProp("ITEM-TO-ADD", $293$)
				.modifyProp("ITEM-TO-ADD", $292$).modifyProp("ITEM-TO-ADD", $288$)
				.modifyProp("ITEM-TO-ADD", $289$).endModify();
		// The combo gets its items first, so the selection copied into IN_FINDEX below can match
		// one of them.
		try {
			// If the file index is defined, use it to setup the defaults
			IN_FINDEX.set(Factory.acceptFromEnv($630$.toString(), true));
			// rtrim is needed because the PicX text is space-padded to its full length and would
			// match no case. The short name and the class name select the same list item. Its text
			// overwrites IN_FINDEX's 128 bytes at offset 4283 so the combo shows the list entry.
			// An unmatched value is shown as read.
			switch (Factory.rtrim(IN_FINDEX.toString())) {
			case "com.veltera.io.ScanVision":
				Factory.cp($286$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
				break;
			case "visionj":
			case "com.veltera.io.DynamicVisionJ":
				Factory.cp($287$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
				break;
			case "btrieve":
			case "com.veltera.io.DynamicBtrieve":
				Factory.cp($294$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
				break;
			case "ctreej":
			case "com.veltera.io.DynamicCtreeJ":
				Factory.cp($281$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
				break;
			case "dci":
			case "com.veltera.io.DynamicDci":
				Factory.cp($282$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
				break;
			case "dcic":
			case "com.veltera.io.DynamicDConnector":
				Factory.cp($283$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
				break;
			case "easydb":
			case "com.veltera.io.DynamicEasyDB":
				Factory.cp($284$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
				break;
			case "jisam":
			case "com.veltera.io.DynamicJIsam":
				Factory.cp($285$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
				break;
			case "mfc":
			case "com.veltera.io.DynamicMConnector":
				Factory.cp($291$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
				break;
			case "vfc":
			case "com.veltera.io.DynamicVConnector":
				Factory.cp($292$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
				break;
			case "rmc":
			case "com.veltera.io.DynamicRConnector":
				Factory.cp($293$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
				break;
			case "com.veltera.io.ScanMF":
				Factory.cp($288$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
				break;
			case "com.veltera.io.ScanRMKF":
				Factory.cp($289$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
				break;
			}
			ScrFactory.getGUIEnviroment().modifyControl(CBINPUT).modifyUsing(IN_FINDEX, "NO_TABLE").endModify();
		} catch (AcceptException ex) {
			// Default
		}

		// Output encryption
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_output_encrypt", false)) {
			OUTPUT_ENC_ENABLED.set(1L);
			ScrFactory.getGUIEnviroment().modifyControl(CKENCOUT).modifyFrom($22$).endModify();
		}
		try {
			OUTPUT_ENC_KEY.set(Factory.acceptFromEnv($650$.toString(), true));
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			try {
				OUTPUT_ENC_KEY.set(Factory.acceptFromEnv($629$.toString(), true));
			} catch (AcceptException ex2) {
				EXCEPTION_OBJECT = ex2;
				OUTPUT_ENC_KEY.defaultInitialize();
			}
		}
		ScrFactory.getGUIEnviroment().modifyControl(EFENCOUT).modifyUsing(OUTPUT_ENC_KEY, "NO_TABLE").endModify();

		// The output list leaves out $286$, $288$ and $289$, and the switch below has no cases for
		// those Scan names either. Those entries are offered only for input.
		ScrFactory.getGUIEnviroment().modifyControl(CBOUTPUT).modifyProp("ITEM-TO-ADD", $287$)
				.modifyProp("ITEM-TO-ADD", $294$).modifyProp("ITEM-TO-ADD", $281$)
				.modifyProp("ITEM-TO-ADD", $282$).modifyProp("ITEM-TO-ADD", $284$)
				.modifyProp("ITEM-TO-ADD", $285$).modifyProp("ITEM-TO-ADD", $291$)
				.modifyProp("ITEM-TO-ADD", $293$).modifyProp("ITEM-TO-ADD", $292$).endModify();
		try {
			// If the file index is defined, use it to setup the defaults
			OUT_FINDEX.set(Factory.acceptFromEnv($651$.toString(), true));
			// Same mapping as for the input method, written into OUT_FINDEX's 128 bytes at offset
			// 4539.
			switch (Factory.rtrim(OUT_FINDEX.toString())) {
			case "visionj":
			case "com.veltera.io.DynamicVisionJ":
				Factory.cp($287$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
				break;
			case "btrieve":
			case "com.veltera.io.DynamicBtrieve":
				Factory.cp($294$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
				break;
			case "ctreej":
			case "com.veltera.io.DynamicCtreeJ":
				Factory.cp($281$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
				break;
			case "dci":
			case "com.veltera.io.DynamicDci":
				Factory.cp($282$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
				break;
			case "dcic":
			case "com.veltera.io.DynamicDConnector":
				Factory.cp($283$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
				break;
			case "easydb":
			case "com.veltera.io.DynamicEasyDB":
				Factory.cp($284$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
				break;
			case "jisam":
			case "com.veltera.io.DynamicJIsam":
				Factory.cp($285$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
				break;
			case "mfc":
			case "com.veltera.io.DynamicMConnector":
				Factory.cp($291$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
				break;
			case "vfc":
			case "com.veltera.io.DynamicVConnector":
				Factory.cp($292$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
				break;
			case "rmc":
			case "com.veltera.io.DynamicRConnector":
				Factory.cp($293$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
				break;
			}
			ScrFactory.getGUIEnviroment().modifyControl(CBOUTPUT).modifyUsing(OUT_FINDEX, "NO_TABLE").endModify();
		} catch (AcceptException ex) {
			// Default
		}
		// Check-box column of the list grid
		ScrFactory.getGUIEnviroment().display(GDLIST.at(new int[]{-1, 1}),
				ScrFactory.getGUICheckBox("CHECK-BOX", (BaseGUIControl) null).setOperationTime("DISPLAY")
						.setStyle("TRANSPARENT").setStyle("SELF-ACT").setProp("EXCEPTION-VALUE", $317$))
				.endDisplay();
		// Initialize grid search values
		GRID_SEARCH_DIRECTION.defaultInitialize();
		// All search fields are reset first and only then given the match flag 2, the case flag 0
		// and the column $23$. Moving the resets below would wipe these values before
		// GRID_SEARCH_OPTIONS is handed to the grid.
		GRID_SEARCH_WRAP_FLAG.defaultInitialize();
		GRID_SEARCH_CASE_FLAG.defaultInitialize();
		GRID_SEARCH_MATCH_FLAG.defaultInitialize();
		GRID_SEARCH_LOCATION_FLAG.defaultInitialize();
		GRID_SEARCH_SKIP_FLAG.defaultInitialize();
		GRID_SEARCH_CURSOR_FLAG.defaultInitialize();
		GRID_SEARCH_COLUMN.defaultInitialize();

		GRID_SEARCH_MATCH_FLAG.set(2L);
		GRID_SEARCH_CASE_FLAG.set(0L);
		$23$.moveTo(GRID_SEARCH_COLUMN);
		ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyProp("SEARCH-OPTIONS", GRID_SEARCH_OPTIONS)
				.endModify();

		// JDBC configuration
		// Driver
		JDBC_DRIVER.set(Factory.acceptFromEnv($652$.toString(), false));
		ScrFactory.getGUIEnviroment().modifyControl(EFJDBCDRIVER).modifyUsing(JDBC_DRIVER, "NO_TABLE").endModify();
		// URL
		JDBC_URL.set(Factory.acceptFromEnv($653$.toString(), false));
		ScrFactory.getGUIEnviroment().modifyControl(EFJDBCURL).modifyUsing(JDBC_URL, "NO_TABLE").endModify();
		// Easy DB directory level
		try {
			// A missing directory level becomes zero rather than leaving earlier contents in the
			// field.
			EDBI_DIRLEVEL.set(Factory.acceptFromEnv($654$.toString(), true));
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			EDBI_DIRLEVEL.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(EFEDBIDIRLEVEL).modifyUsing(EDBI_DIRLEVEL, "NO_TABLE").endModify();
		// Easy DB prefix
		ScrFactory.getGUIEnviroment().modifyControl(CBEDBIPREFIX).modifyProp("ITEM-TO-ADD", $655$)
				.modifyProp("ITEM-TO-ADD", $656$).modifyProp("ITEM-TO-ADD", $657$)
				.modifyProp("ITEM-TO-ADD", $658$).modifyProp("ITEM-TO-ADD", $659$)
				.modifyProp("ITEM-TO-ADD", $660$).modifyProp("ITEM-TO-ADD", $661$)
				.modifyProp("ITEM-TO-ADD", $662$).endModify();
		try {
			EDBI_PREFIX.set(Factory.acceptFromEnv($663$.toString(), true));
			ScrFactory.getGUIEnviroment().modifyControl(CBEDBIPREFIX).modifyUsing(EDBI_PREFIX, "NO_TABLE").endModify();
		} catch (AcceptException ex) {
			// Default
		}
		// Easy DB file mapping
		ScrFactory.getGUIEnviroment().modifyControl(GDEDBIMAPPING.at(new int[]{1, 1})).modifyProp("CELL-DATA", $664$)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDEDBIMAPPING.at(new int[]{1, 2})).modifyProp("CELL-DATA", $665$)
				.endModify();

		try {
			EDBI_MAPPING.set(Factory.acceptFromEnv($666$.toString(), true));
			// Space-separated entries, each split into pattern and value
			SMAPPINGS = new String(EDBI_MAPPING.toString().trim()).split(" ");
			LEN.set(SMAPPINGS.length);
			$20$.moveTo(I);
			while (I.theValue.lnUnscValue != LEN.theValue.lnUnscValue) {
				THE_MAPPING.set(SMAPPINGS[(int) I.theValue.lnUnscValue]);
				// Each entry is split at $669$. The part before it goes to MAPPING_PATTERN and the
				// rest to MAPPING_VALUE.
				THE_MAPPING.unstringByte(new CobolVar[]{$669$}, new boolean[]{false},
						new CobolVar[]{MAPPING_PATTERN, MAPPING_VALUE}, new CobolVar[]{null, null},
						new NumericVar[]{null, null}, null, null, false);
				ScrFactory.getGUIEnviroment()
						.modifyControl(GDEDBIMAPPING.at(new int[]{(int) (I.theValue.lnUnscValue + $23$.theValue.lnUnscValue), 1}))
						.modifyProp("CELL-DATA", MAPPING_PATTERN).endModify();
				ScrFactory.getGUIEnviroment()
						.modifyControl(GDEDBIMAPPING.at(new int[]{(int) (I.theValue.lnUnscValue + $23$.theValue.lnUnscValue), 2}))
						.modifyProp("CELL-DATA", MAPPING_VALUE).endModify();
				I.addToMe(1L);
			}
		} catch (AcceptException ex) {
			// Default
		}

		// DCI configuration
		if (DCI_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			GET_DCI_CFG();
			if (Factory.cmp(DCI_DATABASE.getMemory(), 16391, 32, $277$.getMemory(), 0, $277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EFDCIDATABASE).modifyUsing(DCI_DATABASE, "NO_TABLE")
						.endModify();
			}
			if (Factory.cmp(DCI_USER.getMemory(), 16423, 32, $277$.getMemory(), 0, $277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EFDCIUSER).modifyUsing(DCI_USER, "NO_TABLE").endModify();
			}
			if (Factory.cmp(DCI_PWD.getMemory(), 16455, 32, $277$.getMemory(), 0, $277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EFDCIPWD).modifyUsing(DCI_PWD, "NO_TABLE").endModify();
			}
			if (Factory.cmp(EFD_DIR.getMemory(), 11658, 256, $277$.getMemory(), 0, $277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EFEFDDIR).modifyUsing(EFD_DIR, "NO_TABLE").endModify();
			}
			ScrFactory.getGUIEnviroment().modifyControl(EFDCICC).modifyUsing(DCI_CC, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(EFDCIDIRLEVEL).modifyUsing(DCI_DIRLEVEL, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(GDDCIMAPPING.at(new int[]{1, 1})).modifyProp("CELL-DATA", $664$)
					.endModify();
			ScrFactory.getGUIEnviroment().modifyControl(GDDCIMAPPING.at(new int[]{1, 2})).modifyProp("CELL-DATA", $665$)
					.endModify();
			SMAPPINGS = new String(DCI_MAPPING.toString().trim()).split(" ");
			LEN.set(SMAPPINGS.length);
			$20$.moveTo(I);
			while (I.theValue.lnUnscValue != LEN.theValue.lnUnscValue) {
				THE_MAPPING.set(SMAPPINGS[(int) I.theValue.lnUnscValue]);
				THE_MAPPING.unstringByte(new CobolVar[]{$669$}, new boolean[]{false},
						new CobolVar[]{MAPPING_PATTERN, MAPPING_VALUE}, new CobolVar[]{null, null},
						new NumericVar[]{null, null}, null, null, false);
				ScrFactory.getGUIEnviroment()
						.modifyControl(GDDCIMAPPING.at(new int[]{(int) (I.theValue.lnUnscValue + $23$.theValue.lnUnscValue), 1}))
						.modifyProp("CELL-DATA", MAPPING_PATTERN).endModify();
				ScrFactory.getGUIEnviroment()
						.modifyControl(GDDCIMAPPING.at(new int[]{(int) (I.theValue.lnUnscValue + $23$.theValue.lnUnscValue), 2}))
						.modifyProp("CELL-DATA", MAPPING_VALUE).endModify();
				I.addToMe(1L);
			}
		}
 // DCI_AVAILABLE == 1

		// C-Tree configuration
		if (CTREE_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue
				|| CTREESTD_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			GET_CTREE_CFG();
			if (Factory.cmp(CTREE_SERVER.getMemory(), 23741, 128, $277$.getMemory(), 0, $277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_SRV).modifyUsing(CTREE_SERVER, "NO_TABLE").endModify();
			}
			if (Factory.cmp(CTREE_USER.getMemory(), 23869, 32, $277$.getMemory(), 0, $277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_USR).modifyUsing(CTREE_USER, "NO_TABLE").endModify();
			}
			if (Factory.cmp(CTREE_PASSWD.getMemory(), 23901, 32, $277$.getMemory(), 0, $277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_PWD).modifyUsing(CTREE_PASSWD, "NO_TABLE").endModify();
			}
			if (Factory.cmp(CTREE_DATEXT.getMemory(), 23933, 32, $277$.getMemory(), 0, $277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_DAT).modifyUsing(CTREE_DATEXT, "NO_TABLE").endModify();
			}
			if (Factory.cmp(CTREE_IDXEXT.getMemory(), 23965, 32, $277$.getMemory(), 0, $277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_IDX).modifyUsing(CTREE_IDXEXT, "NO_TABLE").endModify();
			}

			// Compression
			ScrFactory.getGUIEnviroment().modifyControl(CK_COMPR).modifyUsing(CTREE_DATCMP, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().display(GROUP_COMPRESSION).endDisplay();
			ScrFactory.getGUIEnviroment().modifyControl(CBCOMPR).modifyProp("ITEM-TO-ADD", $670$)
					.modifyProp("ITEM-TO-ADD", $308$).modifyProp("ITEM-TO-ADD", $671$)
					.modifyProp("ITEM-TO-ADD", $672$).modifyProp("ITEM-TO-ADD", $673$)
					.modifyProp("ITEM-TO-ADD", $674$).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CBCOMPR).modifyUsing(COMPR_TYPEX, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_COMPR_LV).modifyUsing(COMPR_LEVEL, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CK_LD_COMPR).modifyUsing(CTREE_IDXCMPL, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CK_PD_COMPR).modifyUsing(CTREE_IDXCMPP, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_ENCRYPT).modifyUsing(CTREE_ENCRYP, "NO_TABLE").endModify();
			// Bulk allocation
			ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_BULK).modifyUsing(CTREE_BULKAD, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CBTRANS).modifyProp("ITEM-TO-ADD", $303$)
					.modifyProp("ITEM-TO-ADD", $304$).modifyProp("ITEM-TO-ADD", $305$).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CBTRANS).modifyUsing(CTREE_TRANS, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_ISS).modifyUsing(ISS_VISIBLE, "NO_TABLE").endModify();
		}

		if (CTREE_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			GET_ISS_CFG();
			ScrFactory.getGUIEnviroment().modifyControl(EFISSDIR).modifyUsing(ISS_DIR, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(EFISSDB).modifyUsing(ISS_DATABASE, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(GDISSMAPPING.at(new int[]{1, 1})).modifyProp("CELL-DATA", $664$)
					.endModify();
			ScrFactory.getGUIEnviroment().modifyControl(GDISSMAPPING.at(new int[]{1, 2})).modifyProp("CELL-DATA", $665$)
					.endModify();
			// List the environment to collect the mapping entries
			try {
				((CobolVar) Factory.call("C$LIST-ENVIRONMENT", null, new Object[]{$22$.byVal()})).moveTo(H_ENV);
 // Open
			} catch (CallOverflowException ex1) {
				throw new WrapperException(ex1);
			}
			I.set(1L);
			while (true) {
				if (null != null) {
					break;
				}
				try {
					RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT", null,
							new Object[]{$23$.byVal(), H_ENV.byRef(), ENV_NAME.byRef(), ENV_VALUE.byRef()}));
 // Next entry
				} catch (CallOverflowException ex1) {
					throw new WrapperException(ex1);
				}
				// The listing ends when ENV_NAME comes back equal to $277$.
				if (ENV_NAME.compareTo($277$) == 0) {
					break;
				}
				// Only names longer than $31$ characters whose first 22 characters equal
				// MAPPING_PREFIX are used. The text from position 23 on is the pattern. For
				// example, the prefix followed by "CUST*" gives the pattern "CUST*" and that
				// variable's value.
				if (Functions.length(ENV_NAME).theValue.lnUnscValue > $31$.theValue.lnUnscValue
						&& ENV_NAME.sub(1, 22).compareTo(MAPPING_PREFIX) == 0) {
					ENV_NAME.sub(23).moveTo(MAPPING_PATTERN);
					ENV_VALUE.moveTo(MAPPING_VALUE);
					I.addToMe(1L);
					ScrFactory.getGUIEnviroment().modifyControl(GDISSMAPPING.at(new int[]{(int) I.theValue.lnUnscValue, 1}))
							.modifyProp("CELL-DATA", MAPPING_PATTERN).endModify();
					ScrFactory.getGUIEnviroment().modifyControl(GDISSMAPPING.at(new int[]{(int) I.theValue.lnUnscValue, 2}))
							.modifyProp("CELL-DATA", MAPPING_VALUE).endModify();
				}
			}
			try {
				RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT", null, new Object[]{$24$.byVal(), H_ENV.byRef()}));
 // Close
			} catch (CallOverflowException ex1) {
				throw new WrapperException(ex1);
			}

			// Sign convention
			ScrFactory.getGUIEnviroment().modifyControl(CBCONV).modifyProp("ITEM-TO-ADD", $676$)
					.modifyProp("ITEM-TO-ADD", $237$).modifyProp("ITEM-TO-ADD", $297$)
					.modifyProp("ITEM-TO-ADD", $278$).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CBCONV).modifyUsing(SIGN_CONVENTION, "NO_TABLE").endModify();
			// Permissions
			ScrFactory.getGUIEnviroment().modifyControl(CBPERM).modifyProp("ITEM-TO-ADD", $677$)
					.modifyProp("ITEM-TO-ADD", $678$).modifyProp("ITEM-TO-ADD", $679$).endModify();
			// ISS_GRANT 0, 1 and 2 select the matching permission item. Any other value leaves the
			// combo with no selection set here.
			switch (ISS_GRANT.toint()) {
			case 0:
				ScrFactory.getGUIEnviroment().modifyControl(CBPERM).modifyFrom($677$).endModify();
				break;
			case 1:
				ScrFactory.getGUIEnviroment().modifyControl(CBPERM).modifyFrom($678$).endModify();
				break;
			case 2:
				ScrFactory.getGUIEnviroment().modifyControl(CBPERM).modifyFrom($679$).endModify();
				break;
			}

			ScrFactory.getGUIEnviroment().modifyControl(EFISSDIRLEVEL).modifyUsing(ISS_DIRLEVEL, "NO_TABLE").endModify();
		}
 // CTREE_AVAILABLE == 1

		// Data options
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_verify_records", false)) {
			W_CHECK_REC.set(1L);
		} else {
			W_CHECK_REC.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_VERIFY).modifyUsing(W_CHECK_REC, "NO_TABLE").endModify();
		// skip22
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_ignore_write_errors", false)) {
			W_SKIP_22.set(1L);
		} else {
			W_SKIP_22.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_SKIP_22).modifyUsing(W_SKIP_22, "NO_TABLE").endModify();
		// Open extend
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_open_extend", false)) {
			W_OPEN_EXTEND.set(1L);
		} else {
			W_OPEN_EXTEND.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_OPEN_EXTEND).modifyUsing(W_OPEN_EXTEND, "NO_TABLE").endModify();
		// No-alphabet
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_no_alphabet", false)) {
			W_NO_ALPHABET.set(1L);
		} else {
			W_NO_ALPHABET.setZero();
		}
		// The no-alphabet value is kept as loaded, before the bound check box can change
		// W_NO_ALPHABET.
		W_NO_ALPHABET.moveTo(W_NO_ALPHABET_SAVE);
		ScrFactory.getGUIEnviroment().modifyControl(CK_NO_ALPHABET).modifyUsing(W_NO_ALPHABET, "NO_TABLE").endModify();
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_strip_extension", false)) {
			W_STRIP_EXT.set(1L);
		} else {
			W_STRIP_EXT.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_STRIP_EXT).modifyUsing(W_STRIP_EXT, "NO_TABLE").endModify();
		try {
			// W_INCREASE becomes 1 only when the byte count is in the environment. It checks
			// CK_BYTES and enables EF_BYTES. A missing value zeroes both the count and the flag.
			W_NEW_BYTES.set(Factory.acceptFromEnv($685$.toString(), true));
 // Number of bytes
			W_INCREASE.set(1L);
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			W_NEW_BYTES.setZero();
			W_INCREASE.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_BYTES).modifyUsing(W_INCREASE, "NO_TABLE").endModify();
		ScrFactory.getGUIEnviroment().modifyControl(EF_BYTES).modifyEnabled(W_INCREASE).modifyUsing(W_NEW_BYTES, "NO_TABLE").endModify();
		try {
			// Same pattern as the byte count: W_HOOK is 1 only when the hook program name is
			// found. It also enables EF_HOOK.
			W_HOOKPRG.set(Factory.acceptFromEnv($367$.toString(), true));
 // Hook program
			W_HOOK.set(1L);
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			W_HOOK.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_HOOK).modifyUsing(W_HOOK, "NO_TABLE").endModify();
		ScrFactory.getGUIEnviroment().modifyControl(EF_HOOK).modifyEnabled(W_HOOK).modifyUsing(W_HOOKPRG, "NO_TABLE")
				.endModify();

		// Logging
		try {
			// A trace level above 1 also turns on the dump check box. For example, level 2 sets
			// W_DUMP to 1, and level 1 sets it to 0.
			W_TRACE.set(Factory.acceptFromEnv($686$.toString(), true));
 // Trace level
			if (W_TRACE.theValue.lnUnscValue > $22$.theValue.lnUnscValue) {
				W_DUMP.set(1L);
			} else {
				W_DUMP.setZero();
			}
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			W_TRACE.setZero();
		}
		try {
			W_LOGFILE.set(Factory.acceptFromEnv($687$.toString(), true));
 // Log file
		} catch (AcceptException ex) {
			EXCEPTION_OBJECT = ex;
			// Without the variable, the default log name $688$ fills the field's 256 bytes at
			// offset 22394.
			Factory.cp($688$.getMemory(), W_LOGFILE.getMemory(), 22394, 256);
		}
		// EF_LOG is enabled only while W_TRACE is nonzero.
		ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyEnabled(W_TRACE).modifyUsing(W_LOGFILE, "NO_TABLE")
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CK_LOG).modifyUsing(W_TRACE, "NO_TABLE").endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CK_DMP).modifyUsing(W_DUMP, "NO_TABLE").endModify();

		// Progress bar
		OBJ_PROGRESS_BAR.setProperty("orientation", $20$.byVal());
		OBJ_PROGRESS_BAR.setProperty("borderpainted", $22$.byVal());
		OBJ_PROGRESS_BAR.setProperty("maximum", $251$.byVal());
		OBJ_PROGRESS_BAR.setProperty("minimum", $20$.byVal());

		return 0;
	}
    static final PicX $282$;
    /**
     * A single space, used as the separator in the mapping strings and compared with
     * WHY_CTR_DISABLED.
     */
    static final PicX $241$ = Factory.getStrLiteral(" ");
    static final PicX $284$;

    /**
     * Moves one page back. The skip checks run from the highest step down so that several can fire
     * in one call. For example, from 8 the step drops to 7, then to 6 when ISS is hidden, then to
     * 5 for an EasyDB or DCI output.
     */
    private final int PREV_PAGE() throws GotoException {
        CURRENT_STEP.subFromMe (1L);
        /* Step 7 is skipped when ISS is not available */
        if (CURRENT_STEP.theValue.lnUnscValue == $28$.theValue.lnUnscValue)
            if (ISS_VISIBLE.tolong () == $20$.theValue.lnUnscValue ||
                WHY_CTR_DISABLED.compareTo ($241$) != 0)
                CURRENT_STEP.subFromMe (1L);
        /* Step 6 is skipped for EasyDB and DCI outputs */
        if (CURRENT_STEP.theValue.lnUnscValue == $27$.theValue.lnUnscValue
                && (Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $284$.getMemory(), 0, $284$.length()) == 0
                || Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $282$.getMemory(), 0, $282$.length()) == 0
                || Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $283$.getMemory(), 0, $283$.length()) == 0))
            CURRENT_STEP.subFromMe (1L);
        // Step 4 is skipped when DCI is hidden, so the user lands on step 3.
        if (CURRENT_STEP.theValue.lnUnscValue == $25$.theValue.lnUnscValue
                && DCI_VISIBLE.tolong () == $20$.theValue.lnUnscValue)
            CURRENT_STEP.subFromMe (1L);
        // This check must stay after the step 4 check so that hidden DCI and JDBC pages are both
        // passed over. For example, 5 goes to 4, then 3, then 2.
        if (CURRENT_STEP.theValue.lnUnscValue == $24$.theValue.lnUnscValue
                && JDBC_VISIBLE.tolong () == $20$.theValue.lnUnscValue)
            CURRENT_STEP.subFromMe (1L);
        SHOW_PAGE ();
        return 0;
    }

    /**
     * Stores the data of the page being left, then advances. Every early return sets
     * ACCEPT_CONTROL and CONTROL_ID but leaves CURRENT_STEP unchanged, so the same page stays on
     * screen.
     */
    private final int NEXT_PAGE() throws GotoException {
        /* Collect the EDBI mapping rows from the grid */
        if (CURRENT_STEP.theValue.lnUnscValue == $24$.theValue.lnUnscValue
                && JDBC_VISIBLE.tolong () == $22$.theValue.lnUnscValue)
        {
            // Rows are read from $23$ up to LAST-ROW. With no rows the loop does nothing, and the
            // configuration is still set and saved.
            ScrFactory.getGUIEnviroment().inquireControl (GDEDBIMAPPING).getProp("LAST-ROW", GD_LAST_ROW).endInquire();
            $23$.moveTo (CURR_ROW);
            while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {
                ScrFactory.getGUIEnviroment().inquireControl (GDEDBIMAPPING.at(new int[]{(int) CURR_ROW.theValue.lnUnscValue, 1})).getProp("CELL-DATA", MAPPING_PATTERN).endInquire();
                ScrFactory.getGUIEnviroment().inquireControl (GDEDBIMAPPING.at(new int[]{(int) CURR_ROW.theValue.lnUnscValue, 2})).getProp("CELL-DATA", MAPPING_VALUE).endInquire();
                // Appends pattern, $669$, value and a space to whatever EDBI_MAPPING already
                // holds. Column 1 is the pattern and column 2 the value.
                EDBI_MAPPING.stringByte(new CobolVar[]{EDBI_MAPPING.copy(), MAPPING_PATTERN, $669$, MAPPING_VALUE, $241$}, new CobolVar[]{$277$, $277$, null, $277$, null}, new boolean[]{true, true, false, true, false}, null, false);
                CURR_ROW.addToMe (1L);
            }
            SET_EDBI_CFG();
            SAVE_EDBI_CFG();
        }
        // On step 6 the output directory is checked before the c-tree configuration is written.
        if (CURRENT_STEP.theValue.lnUnscValue == $27$.theValue.lnUnscValue) {
            /* Check output dir */
            if (Factory.cmp (OUTPUT_DIR.getMemory(), 11146, 256, $277$.getMemory(), 0, $277$.length()) == 0
                    && OUTMSG_VISIBLE.tolong () == $20$.theValue.lnUnscValue) {
                ScrFactory.getGUIMessageBox().setText("Please select the output directory").setIcon($23$).setAcceptTimeout(null).isCp(true).show(null);
                return 0;
            }
            // The directory check applies only when CTREE_HOST equals $306$. A SEARCH_RESULT equal
            // to $23$ keeps the user on this page.
            if (CTREE_HOST.compareTo ($306$) == 0) {
                CHECK_OUT_DIR();
                if (SEARCH_RESULT.theValue.lnUnscValue == $23$.theValue.lnUnscValue) {
                    ACCEPT_CONTROL.set (4L);
                    CONTROL_ID.set (703L);
                    return 0;
                }
            }
            // The c-tree configuration is written only for the outputs $280$, $281` and $290$.
            if (Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $280$.getMemory(), 0, $280$.length()) == 0
                    || Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $281$.getMemory(), 0, $281$.length()) == 0
                    || Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $290$.getMemory(), 0, $290$.length()) == 0) {
                SET_CTREE_CFG();
                SAVE_CTREE_CFG();
            }
        }
        /* Collect the ISS mapping rows from the grid */
        if (CURRENT_STEP.theValue.lnUnscValue == $28$.theValue.lnUnscValue
                && ISS_VISIBLE.tolong () == $22$.theValue.lnUnscValue) {
            // This block must stay above the step 6 skip below. Otherwise a skipped ISS page would
            // be read as if it had been shown.
            ScrFactory.getGUIEnviroment().inquireControl (GDISSMAPPING).getProp("LAST-ROW", GD_LAST_ROW).endInquire();
            $23$.moveTo (CURR_ROW);
            while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {
                ScrFactory.getGUIEnviroment().inquireControl (GDISSMAPPING.at(new int[]{(int) CURR_ROW.theValue.lnUnscValue, 1})).getProp("CELL-DATA", MAPPING_PATTERN).endInquire();
                ScrFactory.getGUIEnviroment().inquireControl (GDISSMAPPING.at(new int[]{(int) CURR_ROW.theValue.lnUnscValue, 2})).getProp("CELL-DATA", MAPPING_VALUE).endInquire();
                // Unlike the EDBI and DCI strings, ISS entries put the space before the pattern
                // rather than after the value.
                ISS_MAPPING.stringByte(new CobolVar[]{ISS_MAPPING.copy(), $241$, MAPPING_PATTERN, $669$, MAPPING_VALUE}, new CobolVar[]{$277$, null, $277$, null, $277$}, new boolean[]{true, false, true, false, true}, null, false);
                CURR_ROW.addToMe (1L);
            }
            SET_ISS_CFG();
            SAVE_ISS_CFG();
        }
        // Together with the final increment, a hidden ISS page moves the user from 6 straight to
        // 8.
        if (CURRENT_STEP.theValue.lnUnscValue == $27$.theValue.lnUnscValue)
            /* If ISS is unavailable skip step 7 */
            if (ISS_VISIBLE.tolong () == $20$.theValue.lnUnscValue || WHY_CTR_DISABLED.compareTo ($241$) != 0)
                CURRENT_STEP.addToMe (1L);
        /* Skip 2 steps for EasyDB and DCI outputs */
        if (CURRENT_STEP.theValue.lnUnscValue == $26$.theValue.lnUnscValue) {
            // Together with the final increment, the step rises by three in this call.
            if (Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $284$.getMemory(), 0, $284$.length()) == 0
                    || Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $282$.getMemory(), 0, $282$.length()) == 0
                    || Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $283$.getMemory(), 0, $283$.length()) == 0)
                CURRENT_STEP.addToMe (2L);
        }
        /* Collect the DCI mapping rows from the grid */
        if (CURRENT_STEP.theValue.lnUnscValue == $25$.theValue.lnUnscValue) {
            ScrFactory.getGUIEnviroment().inquireControl (GDDCIMAPPING).getProp("LAST-ROW", GD_LAST_ROW).endInquire();
            $23$.moveTo (CURR_ROW);
            while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {
                ScrFactory.getGUIEnviroment().inquireControl (GDDCIMAPPING.at(new int[]{(int) CURR_ROW.theValue.lnUnscValue, 1})).getProp("CELL-DATA", MAPPING_PATTERN).endInquire();
                ScrFactory.getGUIEnviroment().inquireControl (GDDCIMAPPING.at(new int[]{(int) CURR_ROW.theValue.lnUnscValue, 2})).getProp("CELL-DATA", MAPPING_VALUE).endInquire();
                DCI_MAPPING.stringByte(new CobolVar[]{DCI_MAPPING.copy(), MAPPING_PATTERN, $669$, MAPPING_VALUE, $241$}, new CobolVar[]{$277$, $277$, null, $277$, null}, new boolean[]{true, true, false, true, false}, null, false);
                CURR_ROW.addToMe (1L);
            }
            SET_DCI_CFG();
            SAVE_DCI_CFG();
        }
        // Validates the selections. Each check stops at the first failure, before any exchange
        // variable is reset.
        if (CURRENT_STEP.theValue.lnUnscValue == $23$.theValue.lnUnscValue) {
            CHECK_MIGR_ALLOWED();
            if (FINDEX_OK.theValue.lnUnscValue != $22$.theValue.lnUnscValue) {
                ScrFactory.getGUIMessageBox().setText("" + MESSAGGIO).setIcon($23$).setAcceptTimeout(null).isCp(true).show(null);
                CONTROL_ID.set (101L);
                ACCEPT_CONTROL.set (4L);
                return 0;
            }
            // COMBO_ID tells CHECK_FINDEX which entry to check, 101 first and then 102. A
            // MESSAGGIO other than $277$ is shown; otherwise CONTROL_ID names that entry.
            COMBO_ID.set (101L);
            CHECK_FINDEX();
            if (FINDEX_OK.theValue.lnUnscValue != $22$.theValue.lnUnscValue) {
                if (MESSAGGIO.compareTo ($277$) != 0) {
                    ScrFactory.getGUIMessageBox().setText("" + MESSAGGIO).setIcon($23$).setAcceptTimeout(null).isCp(true).show(null);
                    return 0;
                }
                else {
                    CONTROL_ID.set (101L);
                    ACCEPT_CONTROL.set (4L);
                    return 0;
                }
            }
            COMBO_ID.set (102L);
            CHECK_FINDEX();
            if (FINDEX_OK.theValue.lnUnscValue != $22$.theValue.lnUnscValue) {
                if (MESSAGGIO.compareTo ($277$) != 0) {
                    ScrFactory.getGUIMessageBox().setText("" + MESSAGGIO).setIcon($23$).setAcceptTimeout(null).isCp(true).show(null);
                    return 0;
                }
                else {
                    CONTROL_ID.set (102L);
                    ACCEPT_CONTROL.set (4L);
                    return 0;
                }
            }
            /* Checks on the selected connectors */
            if (Factory.cmp (IN_FINDEX.getMemory(), 4283, 128, $292$.getMemory(), 0, $292$.length()) == 0
                    || Factory.cmp (IN_FINDEX.getMemory(), 4283, 128, $291$.getMemory(), 0, $291$.length()) == 0
                    || Factory.cmp (IN_FINDEX.getMemory(), 4283, 128, $293$.getMemory(), 0, $293$.length()) == 0) {
                // Inputs $292$, $291$ and $293$ get an extra connector check. A failure sets
                // CONTROL_ID to 805, or to 806 for the output check below.
                CHECK_INPUT_CONNECTOR();
                if (FINDEX_OK.theValue.lnUnscValue != $22$.theValue.lnUnscValue) {
                    ScrFactory.getGUIMessageBox().setText("" + MESSAGGIO).setIcon($23$).setAcceptTimeout(null).isCp(true).show(null);
                    CONTROL_ID.set (805L);
                    ACCEPT_CONTROL.set (4L);
                    return 0;
                }
            }
            if (Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $292$.getMemory(), 0, $292$.length()) == 0
                    || Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $291$.getMemory(), 0, $291$.length()) == 0
                    || Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $293$.getMemory(), 0, $293$.length()) == 0) {
                CHECK_OUTPUT_CONNECTOR();
                if (FINDEX_OK.theValue.lnUnscValue != $22$.theValue.lnUnscValue) {
                    ScrFactory.getGUIMessageBox().setText("" + MESSAGGIO).setIcon($23$).setAcceptTimeout(null).isCp(true).show(null);
                    CONTROL_ID.set (806L);
                    ACCEPT_CONTROL.set (4L);
                    return 0;
                }
            }
            /* NO-ALPHABET is forced on and disabled for DBMaker, DCI
               and EasyDB outputs, enabled otherwise */
            if (Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $282$.getMemory(), 0, $282$.length()) != 0
                    && Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $283$.getMemory(), 0, $283$.length()) != 0
                    && Factory.cmp (OUT_FINDEX.getMemory(), 4539, 128, $284$.getMemory(), 0, $284$.length()) != 0) {
                /* Restore saved value */
                W_NO_ALPHABET_SAVE.moveTo (W_NO_ALPHABET);
                ENA_NO_ALPHABET.set (1L);
            }
            else {
                W_NO_ALPHABET.set (1L);
                ENA_NO_ALPHABET.setZero();
            }

            /* Check if encrypted input / output are enabled without
               the password/encryption key */
            if (INPUT_ENC_ENABLED.theValue.lnUnscValue == $22$.theValue.lnUnscValue
                    && INPUT_ENC_KEY.compareTo ($277$) == 0) {
                // An enabled encryption whose key equals $277$ blocks the step. CONTROL_ID is 105
                // for the input and 106 for the output.
                ScrFactory.getGUIMessageBox().setText("Please provide an encryption key").setIcon($23$).setAcceptTimeout(null).isCp(true).show(null);
                CONTROL_ID.set (105L);
                ACCEPT_CONTROL.set (4L);
                return 0;
            }
            if (OUTPUT_ENC_ENABLED.theValue.lnUnscValue == $22$.theValue.lnUnscValue
                    && OUTPUT_ENC_KEY.compareTo ($277$) == 0) {
                ScrFactory.getGUIMessageBox().setText("Please provide an encryption key").setIcon($23$).setAcceptTimeout(null).isCp(true).show(null);
                CONTROL_ID.set (106L);
                ACCEPT_CONTROL.set (4L);
                return 0;
            }
            /* Input type depends on the input connector */
            if (Factory.cmp (IN_FINDEX.getMemory(), 4283, 128, $284$.getMemory(), 0, $284$.length()) != 0
                    && Factory.cmp (IN_FINDEX.getMemory(), 4283, 128, $282$.getMemory(), 0, $282$.length()) != 0
                    && Factory.cmp (IN_FINDEX.getMemory(), 4283, 128, $283$.getMemory(), 0, $283$.length()) != 0) {
                // Writes 6 bytes at offset 20603 of INP_TYPE's buffer. EasyDB, DBMaker and DCI
                // inputs get $696$, and all others get $697$.
                Factory.cp ($697$.getMemory(), INP_TYPE.getMemory(), 20603, 6);
            }
            else {
                Factory.cp ($696$.getMemory(), INP_TYPE.getMemory(), 20603, 6);
            }
            // Skips the JDBC page. If that lands on step 3 with DCI hidden, the check below adds
            // one more, so up to three can be added in one call.
            if (JDBC_VISIBLE.tolong () == $20$.theValue.lnUnscValue)
                CURRENT_STEP.addToMe (1L);
            /* Init exchange variables for config sections */
            JISAM_INPUT_ENCRYPTION_DATA.defaultInitialize();
            JISAM_ENCRYPTION_DATA.defaultInitialize();
            CTREE_LIBRARY_DATA.defaultInitialize();
            CTREE_BULK_ADDITION_DATA.defaultInitialize();
            CTREE_DAT_COMPRESSION_DATA.defaultInitialize();
            ATTR_STRATEGY.defaultInitialize();
            ATTR_LEVEL.defaultInitialize();
            CTREE_DAT_EXT_DATA.defaultInitialize();
            CTREE_ENCRYPTION_DATA.defaultInitialize();
            CTREE_IDX_L_COMPRESSION_DATA.defaultInitialize();
            CTREE_IDX_P_COMPRESSION_DATA.defaultInitialize();
            CTREE_IDX_EXT_DATA.defaultInitialize();
            CTREE_PWD_DATA.defaultInitialize();
            CTREE_SERVER_DATA.defaultInitialize();
            CTREE_TRANSACTION_DATA.defaultInitialize();
            CTREE_USER_DATA.defaultInitialize();
            ISS_DIR_DATA.defaultInitialize();
            ISS_DATABASE_DATA.defaultInitialize();
            ISS_SIGN_CONV_DATA.defaultInitialize();
            ISS_DIRLEVEL_DATA.defaultInitialize();
            ISS_GRANT_DATA.defaultInitialize();
            ISS_MAPPING_DATA.defaultInitialize();
            DCI_DB_DATA.defaultInitialize();
            DCI_EFD_DATA.defaultInitialize();
            DCI_USER_DATA.defaultInitialize();
            DCI_PWD_DATA.defaultInitialize();
            DCI_MAPPING_DATA.defaultInitialize();
            DCI_DIRLEVEL_DATA.defaultInitialize();
            DCI_COMMITCOUNT_DATA.defaultInitialize();
            INPUT_CLASS_DATA.defaultInitialize();
            ISMIGRATE_ADD_BYTES_DATA.defaultInitialize();
            ISMIGRATE_HOOK_DATA.defaultInitialize();
            ATTR_FILE.defaultInitialize();
            ISMIGRATE_LOG_DATA.defaultInitialize();
            ISMIGRATE_SKIP_DUPS_DATA.defaultInitialize();
            ISMIGRATE_OPEN_EXTEND_DATA.defaultInitialize();
            ISMIGRATE_NO_ALPHABET_DATA.defaultInitialize();
            ISMIGRATE_CHECK_REC_DATA.defaultInitialize();
            ISMIGRATE_STRIP_EXT_DATA.defaultInitialize();
            JDBC_DRIVER_DATA.defaultInitialize();
            JDBC_URL_DATA.defaultInitialize();
            EDBI_DIRLEVEL_DATA.defaultInitialize();
            EDBI_PREFIX_DATA.defaultInitialize();
            EDBI_MAPPING_DATA.defaultInitialize();
            MFC_PROG_DATA.defaultInitialize();
            OUTPUT_CLASS_DATA.defaultInitialize();
            VFC_PROG_DATA.defaultInitialize();
            RMC_PROG_DATA.defaultInitialize();
            // JOB is reset after all exchange fields. This reset runs only once every check above
            // has passed, so a rejected step keeps the earlier values.
            JOB.dynInitialize (null);
        }
        /* If DCI is not available skip to step 5 */
        if (CURRENT_STEP.theValue.lnUnscValue == $24$.theValue.lnUnscValue)
            if (DCI_VISIBLE.tolong () == $20$.theValue.lnUnscValue)
                CURRENT_STEP.addToMe (1L);
        /* Show next step */
        CURRENT_STEP.addToMe (1L);
        // Runs only after all skips are applied, so a hidden page is never drawn.
        SHOW_PAGE();
        return 0;
    }
    static final NumericVar $45$ = Factory.getNumLiteral(14L,2,0,false);
    static final PicX $699$ = Factory.getStrLiteral("Not available");
    static final PicX $177$ = Factory.getStrLiteral("Y");
    static final PicX $280$;
    static final NumericVar $527$ = Factory.getNumLiteral(135L,2,1,false);

    /**
     * Shows the wizard page for CURRENT_STEP and sets CONTROL_ID for the steps that name one. Then
     * it runs that step's follow-up work. It always returns 0.
     */
    private final int SHOW_PAGE() throws GotoException {
        // Every page and field visibility flag is cleared first, so exactly one page flag is set
        // for steps 1 to 9. Any other step value leaves every page hidden.
        STEP1_VISIBLE.defaultInitialize();
        STEP2_VISIBLE.defaultInitialize();
        STEP3_VISIBLE.defaultInitialize();
        STEP4_VISIBLE.defaultInitialize();
        STEP5_VISIBLE.defaultInitialize();
        STEP6A_VISIBLE.defaultInitialize();
        STEP6B_VISIBLE.defaultInitialize();
        STEP7_VISIBLE.defaultInitialize();
        STEP8_VISIBLE.defaultInitialize();
        STEP9_VISIBLE.defaultInitialize();
        {
            INPDIR_VISIBLE.defaultInitialize();
            OUTDIR_VISIBLE.defaultInitialize();
            OUTMSG_VISIBLE.defaultInitialize();
            INP_CONN_VISIBLE.defaultInitialize();
            OUT_CONN_VISIBLE.defaultInitialize();
            INP_ENC_VISIBLE.defaultInitialize();
            OUT_ENC_VISIBLE.defaultInitialize();
            INP_CTR_VISIBLE.defaultInitialize();
        }
        /* Wizard pages visibility */
        switch (CURRENT_STEP.toint()) {
        case 1:
            STEP1_VISIBLE.set(1L);
            break;
        case 2:
            CONTROL_ID.set(101L);
            STEP2_VISIBLE.set(1L);
            break;
        case 3:
            STEP3_VISIBLE.set(1L);
            break;
        case 4:
            STEP4_VISIBLE.set(1L);
            break;
        case 5:
            // The 128-byte input connector name is compared with the copy saved on the last visit
            // to this page. If the user picked a different input connector, the old file list and
            // selection no longer apply, so they are cleared and Next stays disabled until files
            // are chosen again.
            if (Factory.cmp(IN_FINDEX.getMemory(), 4283, IN_FINDEX_BK.getMemory(), 4411, 128) != 0) {
                ScrFactory.getGUIEnviroment()
                    .modifyControl(GDLIST)
                    .modifyProp("RESET-GRID", $22$)
                    .endModify();
                ScrFactory.getGUIEnviroment()
                    .modifyControl(PBNEXT5)
                    .modifyEnabled(false)
                    .endModify();
                SEL_COUNT.setZero();
                GD_LAST_ROW.setZero();
                UPDATE_SEL_LABEL();
                // The current connector name is saved as the new reference copy. The saved input
                // directory is cleared as well, so the directory check below treats the next
                // listing as new.
                IN_FINDEX.getMemory().copy(4283, IN_FINDEX_BK.getMemory(), 4411, 128);
                INPUT_DIR_BK.defaultInitialize();
            }
            CONTROL_ID.set(701L);
            // These three input connectors take no input directory. The directory field is hidden
            // and the grid grows to 14 lines starting at line 7.5. The other connectors get a
            // 12-line grid plus the directory field.
            if(Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $284$.getMemory(), 0, $284$.length()) == 0 ||
                    Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $282$.getMemory(), 0, $282$.length()) == 0 ||
                    Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $283$.getMemory(), 0, $283$.length()) == 0) {
                INPDIR_VISIBLE.setZero();
                ScrFactory.getGUIEnviroment()
                    .modifyControl(GDLIST)
                    .modifyLines($45$.theValue.floatValue(), false, false)
                    .modifyAtLine($450$.num().floatValue())
                    .endModify();
            } else {
                ScrFactory.getGUIEnviroment()
                    .modifyControl(GDLIST)
                    .modifyLines($43$.theValue.floatValue(), false, false)
                    .modifyAtLine($453$.num().floatValue())
                    .endModify();
                // A blank input directory is filled from the current directory.
                if (Factory.cmp(INPUT_DIR.getMemory(), 10634, 256, $277$.getMemory(), 0, $277$.length()) == 0) {
                    CURRENT_DIR.getMemory().copy(10378, INPUT_DIR.getMemory(), 10634, 256);
                }
                INPDIR_VISIBLE.set(1L);
                ACCEPT_CONTROL.set(4L);
                // Focus goes to 701 when the input directory differs from the one saved last, and
                // to 1001 otherwise.
                if(Factory.cmp(INPUT_DIR.getMemory(), 10634, INPUT_DIR_BK.getMemory(), 10890, 256) != 0) {
                    CONTROL_ID.set(701L);
                } else {
                    CONTROL_ID.set(1001L);
                }
            }
            STEP5_VISIBLE.set(1L);
            break;
        case 6:
            // Once the flag holds "Y", this whole block is skipped. The c-tree settings and the
            // reason code then keep whatever an earlier visit left.
            if (FLG_CTR_DISABLED_FOREVER.compareTo($177$) != 0) {
                CTREE_CFG_ENABLED.set(1L);
                // A blank reason code means the c-tree configuration is enabled. "I" means the
                // input side is also c-tree. "E" means the veltera.ctree.new_config property is
                // false. "F" means the output is the fscsc connector. Only "I" and "E" set the
                // permanent flag, so "F" is checked again on every visit.
                Factory.cp($241$.getMemory(), WHY_CTR_DISABLED.getMemory(), 9858);
                if (Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $280$.getMemory(), 0, $280$.length()) == 0 ||
                        Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $281$.getMemory(), 0, $281$.length()) == 0 ||
                        Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $290$.getMemory(), 0, $290$.length()) == 0) {
                    if (Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $280$.getMemory(), 0, $280$.length()) == 0 ||
                            Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $281$.getMemory(), 0, $281$.length()) == 0) {
                        CTREE_CFG_ENABLED.setZero();
                        Factory.cp($297$.getMemory(), WHY_CTR_DISABLED.getMemory(), 9858);
                        Factory.cp($177$.getMemory(), FLG_CTR_DISABLED_FOREVER.getMemory(), 9859);
                    } else {
                        // The property defaults to true when it is not set, so only an explicit
                        // false disables the configuration.
                        if (!OBJ_RUNTIMEIMPL.getProperty("veltera.ctree.new_config", true)) {
                            CTREE_CFG_ENABLED.setZero();
                            Factory.cp($298$.getMemory(), WHY_CTR_DISABLED.getMemory(), 9858);
                            Factory.cp($177$.getMemory(), FLG_CTR_DISABLED_FOREVER.getMemory(), 9859);
                        } else if (Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $290$.getMemory(), 0, $290$.length()) == 0) {
                            CTREE_CFG_ENABLED.setZero();
                            Factory.cp($238$.getMemory(), WHY_CTR_DISABLED.getMemory(), 9858);
                        }
                    }
                }
            }
            // These output connectors need no output directory. A message replaces the directory
            // field and Next is enabled at once.
            if (Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $284$.getMemory(), 0, $284$.length()) == 0 ||
                    Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $282$.getMemory(), 0, $282$.length()) == 0 ||
                    Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $283$.getMemory(), 0, $283$.length()) == 0) {
                OUTDIR_VISIBLE.setZero();
                OUTMSG_VISIBLE.set(1L);
                ScrFactory.getGUIEnviroment()
                    .modifyControl(PBNEXT7)
                    .modifyEnabled(true)
                    .endModify();
            } else {
                OUTDIR_VISIBLE.set(1L);
                OUTMSG_VISIBLE.setZero();
            }
            // Non-c-tree outputs use page 6A with focus 702. The three c-tree outputs use page 6B
            // with focus 703. For 6B, both output fields set above are hidden again.
            if (Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $280$.getMemory(), 0, $280$.length()) != 0 &&
                    Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $281$.getMemory(), 0, $281$.length()) != 0 &&
                    Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $290$.getMemory(), 0, $290$.length()) != 0) {
                STEP6A_VISIBLE.set(1L);
                CONTROL_ID.set(702L);
            } else {
                STEP6B_VISIBLE.set(1L);
                OUTDIR_VISIBLE.setZero();
                OUTMSG_VISIBLE.setZero();
                CONTROL_ID.set(703L);
            }
            break;
        case 7:
            if (Factory.cmp(ISS_DIR.getMemory(), 11402, 256, $277$.getMemory(), 0, $277$.length()) == 0) {
                // When the ISS directory is blank, it is filled from the input directory.
                INPUT_DIR.getMemory().copy(10634, ISS_DIR.getMemory(), 11402, 256);
            }
            STEP7_VISIBLE.set(1L);
            CONTROL_ID.set(801L);
            break;
        case 8:
            STEP8_VISIBLE.set(1L);
            break;
        case 9:
            // Back and Exit are disabled before the page is shown and before the migration starts,
            // so the user cannot leave the page while it runs.
            ScrFactory.getGUIEnviroment()
                .modifyControl(PBBACK48)
                .modifyEnabled(false)
                .endModify();
            ScrFactory.getGUIEnviroment()
                .modifyControl(PBEXIT)
                .modifyEnabled(false)
                .endModify();
            STEP9_VISIBLE.set(1L);
            break;
        }
        ScrFactory.getGUIEnviroment()
            .display(SCREEN1)
            .endDisplay();
        // The file list is loaded straight after display only on step 5 with a connector that has
        // no input directory. && binds tighter than ||, so every alternative repeats the step
        // test.
        if(CURRENT_STEP.theValue.lnUnscValue == $26$.theValue.lnUnscValue &&
                    Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $284$.getMemory(), 0, $284$.length()) == 0 ||
           CURRENT_STEP.theValue.lnUnscValue == $26$.theValue.lnUnscValue &&
                    Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $282$.getMemory(), 0, $282$.length()) == 0 ||
           CURRENT_STEP.theValue.lnUnscValue == $26$.theValue.lnUnscValue &&
                    Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $283$.getMemory(), 0, $283$.length()) == 0) {
            LOAD_FILE_LIST();
        }
        // The c-tree library radios are set up only for c-tree outputs on step 6. This happens
        // after the screen is displayed so the changes apply to the visible controls.
        if(CURRENT_STEP.theValue.lnUnscValue == $27$.theValue.lnUnscValue &&
                (Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $281$.getMemory(), 0, $281$.length()) == 0 ||
                Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $280$.getMemory(), 0, $280$.length()) == 0 ||
                Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $290$.getMemory(), 0, $290$.length()) == 0)) {
            if (WHY_CTR_DISABLED.compareTo($241$) == 0) {
                // For the ctree2 output, the standard library is treated as unavailable.
                if (Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $280$.getMemory(), 0, $280$.length()) == 0) {
                    CTREESTD_AVAILABLE.setZero();
                }
                // If only one library is available, the other radio is disabled with a "Not
                // available" hint. If both are available, the CTREE_LIBRARY value ("ctree" or
                // "ctreestd") picks one, and any other value leaves the radios unchanged. If
                // neither is available, nothing is changed.
                if (CTREE_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue
                        && CTREESTD_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
                    ScrFactory.getGUIEnviroment()
                        .modifyControl(RB_CTR_STD)
                        .modifyEnabled(false)
                        .modifyProp("HINT", $699$)
                        .endModify();
                    CTREE_CS_SETTINGS();
                } else if (CTREE_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue
                        && CTREESTD_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
                    ScrFactory.getGUIEnviroment()
                        .modifyControl(RB_CTR_CS)
                        .modifyEnabled(false)
                        .modifyProp("HINT", $699$)
                        .endModify();
                    CTREE_STD_SETTINGS();
                } else if (CTREE_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue
                        && CTREESTD_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
                    if (CTREE_LIBRARY.compareTo($310$) == 0) {
                        CTREE_CS_SETTINGS();
                    } else if (CTREE_LIBRARY.compareTo($311$) == 0) {
                        CTREE_STD_SETTINGS();
                    }
                }
            }
            // In every disabled case, compression is switched off and the group is redisplayed so
            // the checkbox shows the cleared value.
            if (WHY_CTR_DISABLED.compareTo($297$) == 0) {
                ScrFactory.getGUIMessageBox()
                    .setText("C-tree was initialized in order to load the input files list, " +
                "so now it's not possible to configure it differently." +$553$+
                "You can only choose the output directory.")
                    .setAcceptTimeout(null).isCp(true).show(null);
                CTREE_DATCMP.setZero();
                ScrFactory.getGUIEnviroment()
                    .display(GROUP_COMPRESSION)
                    .endDisplay();
            } else if (WHY_CTR_DISABLED.compareTo($298$) == 0 ||
                    WHY_CTR_DISABLED.compareTo($238$) == 0) {
                ScrFactory.getGUIMessageBox()
                    .setText("C-tree was configured out of the velteRa runtime system using a CTREE_CONF file, " +
                "so it's not possible to configure it differently." +$553$+
                "You can only choose the output directory.")
                    .setAcceptTimeout(null).isCp(true).show(null);
                CTREE_DATCMP.setZero();
                ScrFactory.getGUIEnviroment()
                    .display(GROUP_COMPRESSION)
                    .endDisplay();
            }
        }
        // Step 2 refreshes the optional fields and both connector selections each time it is
        // shown.
        if(CURRENT_STEP.theValue.lnUnscValue == $23$.theValue.lnUnscValue) {
            SHOW_OPTIONAL_FIELDS();
            INPUT_SELCHANGE();
            OUTPUT_SELCHANGE();
        }
        if(CURRENT_STEP.theValue.lnUnscValue == $24$.theValue.lnUnscValue) {
            TEST_JDBC();
        }
        // On step 9 the progress controls are shown and the results grid is moved: the label goes
        // to line 12 and the grid to 9 lines at line 13.5. The migration runs inside this call.
        if(CURRENT_STEP.theValue.lnUnscValue == $40$.theValue.lnUnscValue) {
            ScrFactory.getGUIEnviroment()
                .modifyControl(LBOP)
                .modifyVisible(true)
                .endModify();
            ScrFactory.getGUIEnviroment()
                .modifyControl(LBPERC)
                .modifyVisible(true)
                .endModify();
            ScrFactory.getGUIEnviroment()
                .modifyControl(JBPROGRESS)
                .modifyVisible(true)
                .endModify();
            ScrFactory.getGUIEnviroment()
                .modifyControl(LBPROGRESS)
                .modifyVisible(true)
                .endModify();
            ScrFactory.getGUIEnviroment()
                .modifyControl(LBETA)
                .modifyVisible(true)
                .endModify();
            ScrFactory.getGUIEnviroment()
                .modifyControl(BRSEP)
                .modifyVisible(true)
                .endModify();
            ScrFactory.getGUIEnviroment()
                .modifyControl(LBRESULTS)
                .modifyAtLine($43$.theValue.floatValue())
                .endModify();
            ScrFactory.getGUIEnviroment()
                .modifyControl(GDMGR)
                .modifyLines($40$.theValue.floatValue(), false, false)
                .modifyAtLine($527$.num().floatValue())
                .endModify();
            DO_MIGRATION();
        }
        return 0;
    }

    /**
     * Selects the client/server c-tree library, value 1, which matches case 1 in CTR_RB_EVENTS.
     * Encryption, ISS and the server credential fields become editable.
     */
    private final int CTREE_CS_SETTINGS() throws GotoException {
        CTR_LIBRARY.set(1L);
        ScrFactory.getGUIEnviroment()
            .modifyControl(RB_CTR_CS)
            .modifyFrom($22$)
            .endModify();
        ScrFactory.getGUIEnviroment()
            .modifyControl(CK_CTR_ENCRYPT)
            .modifyEnabled(true)
            .endModify();
        ScrFactory.getGUIEnviroment()
            .modifyControl(CK_CTR_ISS)
            .modifyEnabled(true)
            .endModify();
        ScrFactory.getGUIEnviroment()
            .modifyControl(EF_CTR_SRV)
            .modifyEnabled(true)
            .endModify();
        ScrFactory.getGUIEnviroment()
            .modifyControl(EF_CTR_USR)
            .modifyEnabled(true)
            .endModify();
        ScrFactory.getGUIEnviroment()
            .modifyControl(EF_CTR_PWD)
            .modifyEnabled(true)
            .endModify();
        ENABLE_CTREE_BROWSE();
        return 0;
    }

    /**
     * Selects the standard c-tree library, value 2. Encryption and ISS are unchecked and disabled,
     * and the server, user and password fields are disabled. Only the browse button stays usable.
     */
    private final int CTREE_STD_SETTINGS() throws GotoException {
        CTR_LIBRARY.set(2L);
        ScrFactory.getGUIEnviroment()
            .modifyControl(RB_CTR_STD)
            .modifyFrom($23$)
            .endModify();
        ScrFactory.getGUIEnviroment()
            .modifyControl(CK_CTR_ENCRYPT)
            .modifyEnabled(false)
            .modifyFrom($20$)
            .modifyProp("HINT", $699$)
            .endModify();
        ScrFactory.getGUIEnviroment()
            .modifyControl(CK_CTR_ISS)
            .modifyEnabled(false)
            .modifyFrom($20$)
            .modifyProp("HINT", $699$)
            .endModify();
        ScrFactory.getGUIEnviroment()
            .modifyControl(EF_CTR_SRV)
            .modifyEnabled(false)
            .endModify();
        ScrFactory.getGUIEnviroment()
            .modifyControl(EF_CTR_USR)
            .modifyEnabled(false)
            .endModify();
        ScrFactory.getGUIEnviroment()
            .modifyControl(EF_CTR_PWD)
            .modifyEnabled(false)
            .endModify();
        ScrFactory.getGUIEnviroment()
            .modifyControl(PBCTREEOUT)
            .modifyEnabled(true)
            .endModify();
        return 0;
    }
    
    /**
     * Only the event type in $25$ is handled. The radio group value is read into CTR_LIBRARY, and
     * any value other than 1 or 2 is ignored.
     */
    private final int CTR_RB_EVENTS() throws GotoException {
        if (EVENT_TYPE.tolong() == $25$.theValue.lnUnscValue) {
            ScrFactory.getGUIEnviroment()
                .inquireControl(RB_CTR_CS)
                .getUsing(CTR_LIBRARY, "NO_TABLE")
                .endInquire();
            switch (CTR_LIBRARY.toint()) {
            case 1:
                CTREE_CS_SETTINGS();
                break;
            case 2:
                CTREE_STD_SETTINGS();
                break;
            }
        }
        return 0;
    }

    /**
     * Next on step 6 is enabled only while the output directory field is not blank.
     */
    private final int CHECK_OUT_DIR_CONTENT() throws GotoException {
        ScrFactory.getGUIEnviroment()
            .inquireControl(EFOUTDIR)
            .getUsing(OUTPUT_DIR, "NO_TABLE")
            .endInquire();
        if (Factory.cmp(OUTPUT_DIR.getMemory(), 11146, 256, $277$.getMemory(), 0, $277$.length()) == 0) {
            ScrFactory.getGUIEnviroment()
                .modifyControl(PBNEXT7)
                .modifyEnabled(false)
                .endModify();
        } else {
            ScrFactory.getGUIEnviroment()
                .modifyControl(PBNEXT7)
                .modifyEnabled(true)
                .endModify();
        }
        return 0;
    }
	static final PicX $293$;
	static final PicX $559$ = Factory.getStrLiteral("/");
	static final PicX $285$;
	static final PicX $292$;
	static final NumericVar $62$ = Factory.getNumLiteral(256,3,0,false);
	static final PicX $704$ = Factory.getStrLiteral(new byte[] { 13,10 });
	static final PicX $560$ = Factory.getStrLiteral("\\");
	static final PicX $713$ = Factory.getStrLiteral("This kind of migration is not allowed");
	private final int CHECK_OUT_DIR() throws GotoException{

		// ctree2, ctreej and fscsc outputs take the folder from EFCTROUT; every other kind takes
		// it from EFOUTDIR.
		if(Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $280$.getMemory(), 0, $280$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $281$.getMemory(), 0, $281$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $290$.getMemory(), 0, $290$.length()) == 0)
			ScrFactory.getGUIEnviroment().inquireControl(EFCTROUT).getUsing(OUTPUT_DIR,"NO_TABLE").endInquire();
		else 
			ScrFactory.getGUIEnviroment().inquireControl(EFOUTDIR).getUsing(OUTPUT_DIR,"NO_TABLE").endInquire();
		// Only when CTREE_HOST is "L" is the output directory checked on disk and PBNEXT7 enabled.
		// Any other value returns here with OUTPUT_DIR read but unchecked.
		if(CTREE_HOST.compareTo($306$) != 0) {
			return 0;
		}
		// it checks whether the output directory exists or not
		OUTPUT_DIR.getMemory().copy(11146,THE_DIR.getMemory(),11914,256);
CHECK_DIR();
		if(SEARCH_RESULT.theValue.lnUnscValue == $23$.theValue.lnUnscValue) {

			// Marks control 702 in ACCEPT_CONTROL and CONTROL_ID for the caller; the ISS, EFD and
			// log checks use 801, 802 and 804 the same way.
			ACCEPT_CONTROL.set(4);
			CONTROL_ID.set(702);
			}

		else {

			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7).modifyEnabled(true).endModify();
			}

		// warn when input and output directories coincide (compared case-insensitively on Windows)
		if((Factory.cmp(INPUT_DIR.getMemory(), 10634,OUTPUT_DIR.getMemory(), 11146,256) == 0 && Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $282$.getMemory(), 0, $282$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $284$.getMemory(), 0, $284$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $283$.getMemory(), 0, $283$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $282$.getMemory(), 0, $282$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $284$.getMemory(), 0, $284$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $283$.getMemory(), 0, $283$.length()) != 0 && OPERATING_SYSTEM.compareTo($191$) != 0 && OPERATING_SYSTEM.compareTo($188$) != 0 && OPERATING_SYSTEM.compareTo($189$) != 0 && OPERATING_SYSTEM.compareTo($190$) != 0 && OPERATING_SYSTEM.compareTo($192$) != 0 && OPERATING_SYSTEM.compareTo($193$) != 0 && OPERATING_SYSTEM.compareTo($194$) != 0 && OPERATING_SYSTEM.compareTo($196$) != 0 && OPERATING_SYSTEM.compareTo($195$) != 0 && OPERATING_SYSTEM.compareTo($197$) != 0 && OPERATING_SYSTEM.compareTo($198$) != 0 && OPERATING_SYSTEM.compareTo($199$) != 0 && OPERATING_SYSTEM.compareTo($200$) != 0 && OPERATING_SYSTEM.compareTo($201$) != 0) || (Functions.upperCase(INPUT_DIR).compareTo(Functions.upperCase(OUTPUT_DIR)) == 0 && Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $282$.getMemory(), 0, $282$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $284$.getMemory(), 0, $284$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $283$.getMemory(), 0, $283$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $282$.getMemory(), 0, $282$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $284$.getMemory(), 0, $284$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $283$.getMemory(), 0, $283$.length()) != 0 && (OPERATING_SYSTEM.compareTo($191$) == 0 || OPERATING_SYSTEM.compareTo($188$) == 0 || OPERATING_SYSTEM.compareTo($189$) == 0 ||OPERATING_SYSTEM.compareTo($190$) == 0 || OPERATING_SYSTEM.compareTo($192$) == 0 || OPERATING_SYSTEM.compareTo($193$) == 0 || OPERATING_SYSTEM.compareTo($194$) == 0 ||OPERATING_SYSTEM.compareTo($196$) == 0 || OPERATING_SYSTEM.compareTo($195$) == 0 || OPERATING_SYSTEM.compareTo($197$) == 0 || OPERATING_SYSTEM.compareTo($198$) == 0 ||OPERATING_SYSTEM.compareTo($199$) == 0 || OPERATING_SYSTEM.compareTo($200$) == 0 ||OPERATING_SYSTEM.compareTo($201$) == 0))) {

			ScrFactory.getGUIMessageBox().setText("The input and output directories are the"+
"same folder."+$704$+"You should not use the same folder in order to avoid"+
" the risk of file overwriting"+$704$+"Do you wish to continue anyaway?").setType($23$).setAcceptTimeout(null).isCp(true).show(SEARCH_RESULT);
			}

		return 0;
	}

	/**
	 * A blank log name fails at once with 804. Otherwise only the folder part of the name is
	 * checked.
	 */
	private final int CHECK_LOG_DIR() throws GotoException{

		if(Factory.cmp(W_LOGFILE.getMemory(), 22394,256, $277$.getMemory(), 0, $277$.length()) == 0) {

			ScrFactory.getGUIMessageBox().setText("Plesae provide log file name").setIcon($23$).setAcceptTimeout(null).isCp(true).show(null);
			ACCEPT_CONTROL.set(4);
			CONTROL_ID.set(804);
			return 0;
			}

		THE_DIR.setSpace();
		$62$.moveTo(I);
		// Scans W_LOGFILE backwards from position 256 for the last '\' or '/' and copies the
		// characters before it into THE_DIR. For example, "logs/run.log" has '/' at position 5, so
		// THE_DIR becomes "logs". The loop stops at I = 1, so position 1 is never tested. A bare
		// file name, or one whose only separator is the first character, leaves THE_DIR blank, and
		// the directory check below is skipped.
		while(I.theValue.lnUnscValue != $22$.theValue.lnUnscValue) {

		if(Factory.cmp(W_LOGFILE.getMemory(), 22394+(int)I.theValue.lnUnscValue-1,1, $560$.getMemory(), 0, $560$.length()) == 0 || Factory.cmp(W_LOGFILE.getMemory(), 22394+(int)I.theValue.lnUnscValue-1,1, $559$.getMemory(), 0, $559$.length()) == 0) {

			Factory.subMv(W_LOGFILE, 1, (int)(I.theValue.lnUnscValue-$22$.theValue.lnUnscValue), false, THE_DIR, 1, 0, true);
			break;
			}

		I.addToMe(-1);
		}

		if(Factory.cmp(THE_DIR.getMemory(), 11914,256, $277$.getMemory(), 0, $277$.length()) != 0) {

			CHECK_DIR();
			if(SEARCH_RESULT.theValue.lnUnscValue == $23$.theValue.lnUnscValue) {

				ACCEPT_CONTROL.set(4);
				CONTROL_ID.set(804);
				}

			}

		return 0;
	}

	/**
	 * Leaves FINDEX_OK at 1 on success. It is set to 0 with MESSAGGIO filled when the name is
	 * blank, and set to 0 without a message when CHECK_EXE returns 2.
	 */
	private final int CHECK_INPUT_CONNECTOR() throws GotoException{

		FINDEX_OK.set(1);
		MESSAGGIO.defaultInitialize();
		if(Factory.cmp(INPUT_CONNECTOR_PROGRAM.getMemory(), 21566,256, $277$.getMemory(), 0, $277$.length()) == 0) {

			$708$.moveTo(MESSAGGIO);
			FINDEX_OK.setZero();
			return 0;
			}

		// The name is staged in CONNECTOR_PROGRAM before CHECK_EXE, which is shared by the input
		// and output checks.
		INPUT_CONNECTOR_PROGRAM.getMemory().copy(21566,CONNECTOR_PROGRAM.getMemory(),21310,256);
CHECK_EXE();
		if(SEARCH_RESULT.theValue.lnUnscValue == $23$.theValue.lnUnscValue) {

			FINDEX_OK.setZero();
			}

		return 0;
	}

	/**
	 * Unlike CHECK_INPUT_CONNECTOR, this neither sets FINDEX_OK to 1 nor clears MESSAGGIO. It can
	 * only turn FINDEX_OK off, so a failure found earlier by the caller survives.
	 */
	private final int CHECK_OUTPUT_CONNECTOR() throws GotoException{

		if(Factory.cmp(OUTPUT_CONNECTOR_PROGRAM.getMemory(), 21822,256, $277$.getMemory(), 0, $277$.length()) == 0) {

			$708$.moveTo(MESSAGGIO);
			FINDEX_OK.setZero();
			return 0;
			}

		OUTPUT_CONNECTOR_PROGRAM.getMemory().copy(21822,CONNECTOR_PROGRAM.getMemory(),21310,256);
CHECK_EXE();
		if(SEARCH_RESULT.theValue.lnUnscValue == $23$.theValue.lnUnscValue) {

			FINDEX_OK.setZero();
			}

		return 0;
	}

	private final int CHECK_ISS_DIR() throws GotoException{

		if(Factory.cmp(ISS_DIR.getMemory(), 11402,256, $277$.getMemory(), 0, $277$.length()) == 0) {

			ScrFactory.getGUIMessageBox().setText("Please provide iss dictionary folder").setIcon($23$).setAcceptTimeout(null).isCp(true).show(null);
			ACCEPT_CONTROL.set(4);
			CONTROL_ID.set(801);
			return 0;
			}

		ISS_DIR.getMemory().copy(11402,THE_DIR.getMemory(),11914,256);
CHECK_DIR();
		if(SEARCH_RESULT.theValue.lnUnscValue == $23$.theValue.lnUnscValue) {

			ACCEPT_CONTROL.set(4);
			CONTROL_ID.set(801);
			}

		return 0;
	}

	private final int CHECK_EFD_DIR() throws GotoException{

		if(Factory.cmp(EFD_DIR.getMemory(), 11658,256, $277$.getMemory(), 0, $277$.length()) == 0) {

			ScrFactory.getGUIMessageBox().setText("Please provide EFD dictionary folder").setIcon($23$).setAcceptTimeout(null).isCp(true).show(null);
			ACCEPT_CONTROL.set(4);
			CONTROL_ID.set(802);
			return 0;
			}

		EFD_DIR.getMemory().copy(11658,THE_DIR.getMemory(),11914,256);
CHECK_DIR();
		if(SEARCH_RESULT.theValue.lnUnscValue == $23$.theValue.lnUnscValue) {

			ACCEPT_CONTROL.set(4);
			CONTROL_ID.set(802);
			}

		return 0;
	}

	/**
	 * Sets SEARCH_RESULT to 1 when THE_DIR can be listed and to 2 when it cannot. Callers test for
	 * 2.
	 */
	private final int CHECK_DIR() throws GotoException{

		SEARCH_RESULT.set(1);
		try {
			((CobolVar)Factory.call("C$LIST-DIRECTORY", null, new Object[] { $22$.byVal(), THE_DIR.byRef(), PATTERN.byRef() })).moveTo(HDIR);
			} catch(CallOverflowException ex) {
			// The method declares only GotoException, so the call overflow is rethrown wrapped.
			throw new WrapperException(ex);
			}

		if(HDIR.tolong() < $22$.theValue.lnUnscValue) {

			ScrFactory.getGUIMessageBox().setText("Invalid directory!").setIcon($23$).setAcceptTimeout(null).isCp(true).show(null);
			SEARCH_RESULT.set(2);
			}

		else {

			try {
				// Operation 3 closes the handle just opened; the listing is used only as an
				// existence test.
				RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY", null, new Object[] { $24$.byVal(), HDIR.byRef() }));
				} catch(CallOverflowException ex) {
				throw new WrapperException(ex);
				}

			}

		return 0;
	}

	/**
	 * Rejected pairs are dci or dcic to dci or dcic, and easydb to easydb. Every other combination
	 * keeps FINDEX_OK at 1 and MESSAGGIO cleared.
	 */
	private final int CHECK_MIGR_ALLOWED() throws GotoException{

		FINDEX_OK.set(1);
		MESSAGGIO.defaultInitialize();
		if(Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $282$.getMemory(), 0, $282$.length()) == 0 && (Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $282$.getMemory(), 0, $282$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $283$.getMemory(), 0, $283$.length()) == 0) || (Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $283$.getMemory(), 0, $283$.length()) == 0 && (Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $282$.getMemory(), 0, $282$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $283$.getMemory(), 0, $283$.length()) == 0)) || (Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $284$.getMemory(), 0, $284$.length()) == 0 && Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $284$.getMemory(), 0, $284$.length()) == 0)) {

			FINDEX_OK.setZero();
			$713$.moveTo(MESSAGGIO);
			}

		return 0;
	}

	/**
	 * Each visibility flag is set before the display of its control so the redisplay picks it up.
	 * The fields are redisplayed for both sides on every call.
	 */
	private final int SHOW_OPTIONAL_FIELDS() throws GotoException{

		// The kind test compares the first 128 bytes of IN_FINDEX, while the default-program chain
		// below compares the whole field. A kind that passes here but matches none below keeps the
		// current INPUT_CONNECTOR_PROGRAM.
		if(Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $291$.getMemory(), 0, $291$.length()) == 0 || Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $292$.getMemory(), 0, $292$.length()) == 0 || Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $293$.getMemory(), 0, $293$.length()) == 0 || Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $290$.getMemory(), 0, $290$.length()) == 0 || Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $283$.getMemory(), 0, $283$.length()) == 0) {

			INP_CONN_VISIBLE.set(1);
			if(IN_FINDEX.compareTo($283$) == 0)
				DCIC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
			else
			if(IN_FINDEX.compareTo($291$) == 0)
				MFC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
			else
			if(IN_FINDEX.compareTo($292$) == 0)
				VFC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
			else
			if(IN_FINDEX.compareTo($290$) == 0)
				FSCSC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
			else
			if(IN_FINDEX.compareTo($293$) == 0)
				RMC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
			}

		else
			INP_CONN_VISIBLE.setZero();
		ScrFactory.getGUIEnviroment().display(INPUTCONNECTOR).endDisplay();
		if(Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $291$.getMemory(), 0, $291$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $292$.getMemory(), 0, $292$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $293$.getMemory(), 0, $293$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $290$.getMemory(), 0, $290$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $283$.getMemory(), 0, $283$.length()) == 0) {

			OUT_CONN_VISIBLE.set(1);
			if(OUT_FINDEX.compareTo($283$) == 0)
				DCIC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
			else
			if(OUT_FINDEX.compareTo($291$) == 0)
				MFC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
			else
			if(OUT_FINDEX.compareTo($292$) == 0)
				VFC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
			else
			if(OUT_FINDEX.compareTo($290$) == 0)
				FSCSC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
			else
			if(OUT_FINDEX.compareTo($293$) == 0)
				RMC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
			}

		else
			OUT_CONN_VISIBLE.setZero();
		ScrFactory.getGUIEnviroment().display(OUTPUTCONNECTOR).endDisplay();
		INP_CTR_VISIBLE.setZero();
		// The c-tree warning is shown for ctree2, and for ctreej only when CTREE_LIBRARY is
		// "ctree".
		if(Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $280$.getMemory(), 0, $280$.length()) == 0 || (Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $281$.getMemory(), 0, $281$.length()) == 0 && CTREE_LIBRARY.compareTo($310$) == 0)) {

			INP_CTR_VISIBLE.set(1);
			}

		ScrFactory.getGUIEnviroment().display(INPUTCTREEWARNING).endDisplay();
		// Encryption options apply only to the jisam kind, separately for input and output.
		if(Factory.cmp(IN_FINDEX.getMemory(), 4283,128, $285$.getMemory(), 0, $285$.length()) == 0) {

			INP_ENC_VISIBLE.set(1);
			}

		else {

			INP_ENC_VISIBLE.setZero();
			}

		ScrFactory.getGUIEnviroment().display(INPUTENCRYPTION).endDisplay();
		if(Factory.cmp(OUT_FINDEX.getMemory(), 4539,128, $285$.getMemory(), 0, $285$.length()) == 0) {

			OUT_ENC_VISIBLE.set(1);
			}

		else {

			OUT_ENC_VISIBLE.setZero();
			}

		ScrFactory.getGUIEnviroment().display(OUTPUTENCRYPTION).endDisplay();
		return 0;
	}



    static final PicX $721$;

    static final PicX $289$;

    static final PicX $287$;

    static final PicX $730$;

    static final PicX $726$;

    static final PicX $724$;

    static final PicX $286$;

    static final PicX $291$;

    static final PicX $729$;

    static final PicX $288$;

    static final PicX $723$;

    static final PicX $720$;

    static final PicX $725$;

    static final PicX $727$;

    private final int INPUT_SELCHANGE() throws GotoException {
        // Runs Factory.lvl over the 256 bytes of INPUT_CONNECTOR_PROGRAM. Then CHECK_CONTENT
        // rechecks both combos, not only the input one.
        Factory.lvl(INPUT_CONNECTOR_PROGRAM.getMemory(),
                INPUT_CONNECTOR_PROGRAM.getOffset(), 256);
        CHECK_CONTENT();
        return 0;
    }

    private final int OUTPUT_SELCHANGE() throws GotoException {
        // Same as INPUT_SELCHANGE, applied to OUTPUT_CONNECTOR_PROGRAM; both combos are rechecked.
        Factory.lvl(OUTPUT_CONNECTOR_PROGRAM.getMemory(),
                OUTPUT_CONNECTOR_PROGRAM.getOffset(), 256);
        CHECK_CONTENT();
        return 0;
    }

    // Replaces the short connector codes in the combo boxes with their descriptions
    private final int CHECK_CONTENT() throws GotoException {
        FINDEX_OK.set(1L);
        ScrFactory.getGUIEnviroment().inquireControl(CBINPUT)
                .getUsing(IN_FINDEX, "NO_TABLE").endInquire();
        // A blank input combo clears FINDEX_OK and skips both the code rewrite and the write-back.
        if (Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $277$.getMemory(), 0, $277$.length()) == 0) {
            FINDEX_OK.setZero();
        } else {
            // Once a code has been replaced, the stored description matches no case and the
            // default branch keeps it. Repeated calls therefore leave the combo text unchanged,
            // though the write-back below still runs.
            switch (Factory.rtrim(IN_FINDEX.toString())) {
            case "ctree2":
                Factory.cp($280$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            case "ctreej":
                Factory.cp($281$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            case "fscsc":
                Factory.cp($290$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            case "dci":
                Factory.cp($282$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            case "dcic":
                Factory.cp($283$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            case "easydb":
                Factory.cp($284$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            case "jisam":
                Factory.cp($285$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            case "scanvision":
                Factory.cp($286$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            case "visionj":
                Factory.cp($287$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            case "scanmf":
                Factory.cp($288$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            case "scanrm":
                Factory.cp($289$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            case "mfc":
                Factory.cp($291$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            case "vfc":
                Factory.cp($292$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            case "rmc":
                Factory.cp($293$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            case "btrieve":
                Factory.cp($294$.getMemory(), IN_FINDEX.getMemory(), 4283, 128);
                break;

            default:
                break;
            }
            ScrFactory.getGUIEnviroment().modifyControl(CBINPUT)
                    .modifyUsing(IN_FINDEX, "NO_TABLE").endModify();
        }
        ScrFactory.getGUIEnviroment().inquireControl(CBOUTPUT)
                .getUsing(OUT_FINDEX, "NO_TABLE").endInquire();
        // The output combo is checked even when the input was blank, so both combos are always
        // normalized in one call.
        if (Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $277$.getMemory(), 0, $277$.length()) == 0) {
            FINDEX_OK.setZero();
        } else {
            // Unlike the input switch, there are no scanvision, scanmf or scanrm cases here, so
            // those codes stay as entered in the output combo.
            switch (Factory.rtrim(OUT_FINDEX.toString())) {
            case "ctree2":
                Factory.cp($280$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
                break;

            case "ctreej":
                Factory.cp($281$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
                break;

            case "fscsc":
                Factory.cp($290$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
                break;

            case "dci":
                Factory.cp($282$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
                break;

            case "dcic":
                Factory.cp($283$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
                break;

            case "easydb":
                Factory.cp($284$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
                break;

            case "jisam":
                Factory.cp($285$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
                break;

            case "mfc":
                Factory.cp($291$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
                break;

            case "visionj":
                Factory.cp($287$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
                break;

            case "vfc":
                Factory.cp($292$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
                break;

            case "rmc":
                Factory.cp($293$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
                break;

            case "btrieve":
                Factory.cp($294$.getMemory(), OUT_FINDEX.getMemory(), 4539, 128);
                break;

            default:
                break;
            }
            ScrFactory.getGUIEnviroment().modifyControl(CBOUTPUT)
                    .modifyUsing(OUT_FINDEX, "NO_TABLE").endModify();
        }
        SHOW_OPTIONAL_FIELDS();
        // PBNEXT2 is enabled only when FINDEX_OK is still 1 ($22$), that is, when neither combo
        // was blank.
        if (FINDEX_OK.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
            ScrFactory.getGUIEnviroment().modifyControl(PBNEXT2)
                    .modifyEnabled(true).endModify();
        } else {
            ScrFactory.getGUIEnviroment().modifyControl(PBNEXT2)
                    .modifyEnabled(false).endModify();
        }
        return 0;
    }

    /**
     * Validates the connector chosen in the combo named by COMBO_ID. FINDEX_OK ends at 1 if it is
     * usable and 0 if not. A warning text is left in MESSAGGIO.
     */
    private final int CHECK_FINDEX() throws GotoException {
        FINDEX_OK.set(1L);
        MESSAGGIO.defaultInitialize();
        // 101 takes the input combo and 102 the output combo. Any other id leaves FINDEX as it
        // was, and that old value is checked.
        switch (COMBO_ID.toint()) {
        case 101:
            IN_FINDEX.getMemory().copy(4283, FINDEX.getMemory(), 4667, 128);
            break;

        case 102:
            OUT_FINDEX.getMemory().copy(4539, FINDEX.getMemory(), 4667, 128);
            break;

        default:
            break;
        }
        // The cases match full descriptions, not short codes, so FINDEX must already hold text
        // rewritten by CHECK_CONTENT. A bare code such as "ctree2" matches nothing, falls into the
        // default branch and is looked up as a class name.
        switch (Factory.rtrim(FINDEX.toString())) {
        case "c-tree RTG - Standard Interface (ctree2)":
            // An *_AVAILABLE flag equal to $20$ (0) means the library is missing. The warning is
            // built in MESSAGGIO and FINDEX_OK drops to 0.
            if (CTREE_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
                MESSAGGIO.stringByte(new CobolVar[] { $718$,
                        $553$, $719$, $720$, $721$,
                        $553$, NO_CTREE_EXCEPTION },
                        new CobolVar[] { null, null, null, null, null, null,
                                null },
                        new boolean[] { false, false, false, false, false,
                                false, false }, null, false);
                FINDEX_OK.setZero();
            }
            break;

        case "c-tree RTG - Java Interface (ctreej)":
            // A warning is raised only when both the ctree and the standard library flags are 0.
            // Either library alone is enough to pass.
            if (CTREE_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue
                    && CTREESTD_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
                MESSAGGIO.stringByte(new CobolVar[] { $722$,
                        $553$, $719$, $720$, $721$,
                        $553$, NO_CTREE_EXCEPTION, $553$,
                        NO_CTREESTD_EXCEPTION },
                        new CobolVar[] { null, null, null, null, null, null,
                                null, null, null },
                        new boolean[] { false, false, false, false, false,
                                false, false, false, false },
                        null, false);
                FINDEX_OK.setZero();
            }
            break;

        case "velteRa c-tree File Connector (fscsc)":
            break;

        case "CASEMaker DBMaker (dci)":
            if (DCI_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
                MESSAGGIO
                        .stringByte(
                                new CobolVar[] { $723$, $553$,
                                        $719$, $720$,
                                        $721$, $553$, NO_DCI_EXCEPTION },
                                new CobolVar[] { null, null, null, null, null,
                                        null, null },
                                new boolean[] { false, false, false, false,
                                        false, false, false },
                                null, false);
                FINDEX_OK.setZero();
            }
            // $252$ is 101, the input combo, so the DBMaker JDBC driver warning is raised only for
            // the input side. This check is independent of the library check above. Either one
            // alone sets FINDEX_OK to 0.
            if (COMBO_ID.theValue.lnUnscValue == $252$.theValue.lnUnscValue
                    && DCI_JDBC_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
                MESSAGGIO.stringByte(new CobolVar[] { $724$,
                        $553$, $725$, $553$, $726$ },
                        new CobolVar[] { null, null, null, null, null },
                        new boolean[] { false, false, false, false, false },
                        null, false);
                FINDEX_OK.setZero();
            }
            break;

        case "velteRa DCI File Connector (dcic)":
            if (DCIC_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
                MESSAGGIO
                        .stringByte(
                                new CobolVar[] { $727$, $553$,
                                        $719$, $720$,
                                        $721$, $553$, NO_DCIC_EXCEPTION },
                                new CobolVar[] { null, null, null, null, null,
                                        null, null },
                                new boolean[] { false, false, false, false,
                                        false, false, false },
                                null, false);
                FINDEX_OK.setZero();
            }
            if (COMBO_ID.theValue.lnUnscValue == $252$.theValue.lnUnscValue
                    && DCI_JDBC_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
                MESSAGGIO.stringByte(new CobolVar[] { $724$,
                        $553$, $725$, $553$, $726$ },
                        new CobolVar[] { null, null, null, null, null },
                        new boolean[] { false, false, false, false, false },
                        null, false);
                FINDEX_OK.setZero();
            }
            break;

        case "velteRa DatabaseBridge (easydb)":
            break;

        case "velteRa JISAM (jisam)":
            break;

        case "Btrieve (btrieve)":
            if (BTRIEVE_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
                MESSAGGIO.stringByte(new CobolVar[] { $728$,
                        $553$, $719$, $720$, $721$,
                        $553$, NO_BTRIEVE_EXCEPTION },
                        new CobolVar[] { null, null, null, null, null, null,
                                null },
                        new boolean[] { false, false, false, false, false,
                                false, false },
                        null, false);
                FINDEX_OK.setZero();
            }
            break;

        case "ACUCOBOL Vision (com.veltera.io.ScanVision)":
            break;

        case "ACUCOBOL Vision - Java Interface (visionj)":
            break;

        case "Micro Focus (com.veltera.io.ScanMF)":
            break;

        case "RM/COBOL (com.veltera.io.ScanRMKF)":
            break;

        case "velteRa Micro Focus File Connector (mfc)":
            break;

        case "velteRa Vision File Connector (vfc)":
            break;

        case "velteRa RM/COBOL File Connector (rmc)":
            break;

        // A blank selection trims to the empty string and clears FINDEX_OK without a message.
        case "":
            FINDEX_OK.setZero();
            break;

        default:
            // Any other value is taken as the name of a custom class
            try {
                // Class.forName also initializes the class, so its static initializers run here.
                // Only ClassNotFoundException is caught; any other throwable, such as a
                // LinkageError, leaves this method.
                Class.forName(FINDEX.toString().trim());
            } catch (ClassNotFoundException e) {
                EXCEPTION_OBJECT = e;
                MESSAGGIO.stringByte(new CobolVar[] { $729$,
                        $553$, $730$ }, new CobolVar[] { null, null,
                                null }, new boolean[] { false, false, false },
                        null, false);
                // FINDEX_OK was set to 1 on entry, so subtracting 1 leaves it at 0, the same
                // result as setZero.
                FINDEX_OK.subFromMe(1L);
            }
            break;
        }
        // DCI_VISIBLE is computed from both combos, whichever one COMBO_ID named. It is 1 if
        // either side holds the dci or dcic description.
        if (Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $282$.getMemory(), 0, $282$.length()) != 0
                && Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $283$.getMemory(), 0, $283$.length()) != 0
                && Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $282$.getMemory(), 0, $282$.length()) != 0
                && Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $283$.getMemory(), 0, $283$.length()) != 0) {
            DCI_VISIBLE.setZero();
        } else {
            DCI_VISIBLE.set(1L);
        }
        // JDBC_VISIBLE is 1 if either side holds the easydb description.
        if (Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $284$.getMemory(), 0, $284$.length()) != 0
                && Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $284$.getMemory(), 0, $284$.length()) != 0) {
            JDBC_VISIBLE.setZero();
        } else {
            JDBC_VISIBLE.set(1L);
        }
        return 0;
    }

    private final int TEST_JDBC() throws GotoException {
        // DO_TEST_JDBC is bracketed by two W$MOUSE calls. Its failure paths return 0 instead of
        // throwing, so the second call also runs after a failed test. A CallOverflowException from
        // either call is rethrown wrapped in WrapperException.
        try {
            RETURN_CODE.set(Factory.call("W$MOUSE", null,
                    new Object[] { $26$.byVal(),
                            $25$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        DO_TEST_JDBC();
        try {
            RETURN_CODE.set(Factory.call("W$MOUSE", null,
                    new Object[] { $26$.byVal(), $22$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        return 0;
    }

    private final int DO_TEST_JDBC() throws GotoException {
        try {
            // The driver class is loaded first. If that fails, no connection is attempted and
            // PBNEXT3 is disabled.
            Class.forName(JDBC_DRIVER.toString().trim());
        } catch (Exception e) {
            EXCEPTION_OBJECT = e;
            JDBC_PROBLEM.defaultInitialize();
            // Only JDBC_DRIVER gets a delimiter, $277$ (the figurative space), so the message
            // carries its text up to that delimiter.
            JDBC_PROBLEM.stringByte(new CobolVar[] { $732$,
                    JDBC_DRIVER, $733$, $553$,
                    $734$, $553$, $735$, $553$,
                    $736$ }, new CobolVar[] { null, $277$,
                            null, null, null, null, null, null, null },
                    new boolean[] { false, true, false, false, false, false,
                            false, false, false },
                    null, false);
            ScrFactory.getGUIMessageBox().setText("" + JDBC_PROBLEM)
                    .setIcon($24$).setAcceptTimeout(null).isCp(true)
                    .show(null);
            ScrFactory.getGUIEnviroment().modifyControl(PBNEXT3)
                    .modifyEnabled(false).endModify();
            return 0;
        }
        try {
            // No user or password is passed, so any credentials must be part of JDBC_URL. The
            // connection is only opened and closed. An exception from close is reported the same
            // way as a failed connect.
            CONN = DriverManager.getConnection(JDBC_URL.toString().trim());
            CONN.close();
            ScrFactory
                    .getGUIMessageBox()
                    .setText(
                            "The connection to the database is successful using the above settings.")
                    .setAcceptTimeout(null).isCp(true).show(null);
        } catch (Exception e) {
            EXCEPTION_OBJECT = e;
            ERRMSG.set(e.getMessage());
            JDBC_PROBLEM.defaultInitialize();
            JDBC_PROBLEM.stringByte(new CobolVar[] { $741$, $553$,
                    $742$, ERRMSG, $743$, $553$,
                    $744$, $553$, $745$ },
                    new CobolVar[] { null, null, null, null, null, null, null,
                            null, null },
                    new boolean[] { false, false, false, false, false, false,
                            false, false, false },
                    null, false);
            ScrFactory.getGUIMessageBox().setText("" + JDBC_PROBLEM)
                    .setIcon($24$).setAcceptTimeout(null).isCp(true)
                    .show(null);
            ScrFactory.getGUIEnviroment().modifyControl(PBNEXT3)
                    .modifyEnabled(false).endModify();
            return 0;
        }
        // PBNEXT3 is enabled only after the connection both opened and closed without an
        // exception.
        ScrFactory.getGUIEnviroment().modifyControl(PBNEXT3)
                .modifyEnabled(true).endModify();
        return 0;
    }

    private final int JDBC_AFTER() throws GotoException {
        // Each value goes into the environment before being moved to its *_DATA field. Unlike in
        // DO_TEST_JDBC, the values are the untrimmed field contents.
        Factory.setEnv(
                new String[] { $652$.toString() },
                new String[] { JDBC_DRIVER.toString() });
        JDBC_DRIVER.moveTo(JDBC_DRIVER_DATA);
        Factory.setEnv(
                new String[] { $653$.toString() },
                new String[] { JDBC_URL.toString() });
        JDBC_URL.moveTo(JDBC_URL_DATA);
        return 0;
    }

    static {
        $281$ = Factory
                .getStrLiteral("c-tree RTG - Java Interface (ctreej)");
        // $20$ is 0 and $22$ is 1. The *_AVAILABLE flags are compared against $20$ to detect a
        // missing library, and FINDEX_OK against $22$.
        $20$ = Factory.getNumLiteral(0L, 1, 0, false);
        $22$ = Factory.getNumLiteral(1L, 1, 0, false);
        $283$ = Factory
                .getStrLiteral("velteRa DCI File Connector (dcic)");
        $718$ = Factory
                .getStrLiteral("Warning: the ctree library was not found in the library path.");
        $728$ = Factory
                .getStrLiteral("Warning: the wbtrv32 library was not found in the library path.");
        $294$ = Factory
                .getStrLiteral("Btrieve (btrieve)");
        $290$ = Factory
                .getStrLiteral("velteRa c-tree File Connector (fscsc)");
        // A single line feed, used as the separator between message parts.
        $553$ = Factory.getStrLiteral(
                new byte[] { 10 });
        $722$ = Factory
                .getStrLiteral("Warning: the ctree libraries were not found in the library path.");
        $282$ = Factory
                .getStrLiteral("CASEMaker DBMaker (dci)");
        $719$ = Factory
                .getStrLiteral("Please check your environment before proceeding.");
        $293$ = Factory
                .getStrLiteral("velteRa RM/COBOL File Connector (rmc)");
        $285$ = Factory
                .getStrLiteral("velteRa JISAM (jisam)");
        $292$ = Factory
                .getStrLiteral("velteRa Vision File Connector (vfc)");
        // 101 is the COMBO_ID of the input combo in CHECK_FINDEX.
        $252$ = Factory.getNumLiteral(101L, 3, 0, false);
        $721$ = Factory.getStrLiteral("Caused by:");
        $289$ = Factory
                .getStrLiteral("RM/COBOL (com.veltera.io.ScanRMKF)");
        $287$ = Factory
                .getStrLiteral("ACUCOBOL Vision - Java Interface (visionj)");
        $730$ = Factory
                .getStrLiteral("Please check the Classpath and ensure that the folder or the library that contains the class is available before proceeding.");
        // Used to detect a blank combo selection and as the delimiter for the driver name in the
        // JDBC message.
        $277$ = Factory.getFigurativeSpace();
        $726$ = Factory
                .getStrLiteral("Please check the Classpath and ensure that dmjdbc30.jar library is available before proceeding.");
        $724$ = Factory
                .getStrLiteral("Warning: the DBMaker JDBC driver was not found in the Classpath.");
        $280$ = Factory
                .getStrLiteral("c-tree RTG - Standard Interface (ctree2)");
        $286$ = Factory
                .getStrLiteral("ACUCOBOL Vision (com.veltera.io.ScanVision)");
        $291$ = Factory
                .getStrLiteral("velteRa Micro Focus File Connector (mfc)");
        $729$ = Factory
                .getStrLiteral("Warning: the class you specified cannot be found in the Classpath, if you continue the migration process will fail.");
        $288$ = Factory
                .getStrLiteral("Micro Focus (com.veltera.io.ScanMF)");
        $723$ = Factory
                .getStrLiteral("Warning: the dci library and/or dmapi library were not found in the library path.");
        // Two line feeds, placing a blank line before "Caused by:".
        $720$ = Factory.getStrLiteral(
                new byte[] { 10, 10 });
        $725$ = Factory
                .getStrLiteral("ISMIGRATE is not able to get the list of available database tables without this driver.");
        $284$ = Factory
                .getStrLiteral("velteRa DatabaseBridge (easydb)");
        $727$ = Factory
                .getStrLiteral("Warning: the dcic library and/or dmapi library were not found  in the library path.");
    }
	static final PicX $648$ = Factory.getStrLiteral("com.veltera.io.ScanRMKF");
	static final PicX $547$ = Factory.getStrLiteral("dcic");
	static final PicX $636$ = Factory.getStrLiteral("ctreej");
	static final PicX $616$ = Factory.getStrLiteral("file.connector.program.rmc");
	static final PicX $642$ = Factory.getStrLiteral("jisam");
	static final PicX $748$ = Factory.getStrLiteral("ISS Dictionary Files (*.iss)|*.iss");
	static final PicX $619$ = Factory.getStrLiteral("file.connector.program.mfc");
	static final PicX $749$ = Factory.getStrLiteral("file.index.server");
	static final PicX $624$ = Factory.getStrLiteral("fscsc");
	static final PicX $747$ = Factory.getStrLiteral("EFD Dictionary Files (*.xml)|*.xml");
	static final PicX $750$ = Factory.getStrLiteral("@");
	/**
	 * Opens the picker for the current wizard step. Steps 2 and 4 to 8 each seed the start folder
	 * from their own field. Any other step opens no box, copies nothing back and returns 0.
	 */
	private final int BROWSE_FOLDER() throws GotoException {
		OPNSAV_FILENAME.defaultInitialize();
		OPNSAV_FLAGS.defaultInitialize();
		OPNSAV_DEFAULT_EXT.defaultInitialize();
		OPNSAV_TITLE.defaultInitialize();
		OPNSAV_FILTERS.defaultInitialize();
		OPNSAV_DEFAULT_FILTER.defaultInitialize();
		OPNSAV_DEFAULT_DIR.defaultInitialize();
		OPNSAV_BASENAME.defaultInitialize();
		// The picker fields are cleared first, so a step that sets no filter gets a blank filter.
		switch(CURRENT_STEP.toint()){
		case 8:
		// Only the first 128 bytes of each source field seed the start folder, since the target
		// holds 128.
		W_LOGFILE.getMemory().copy(22394, OPNSAV_DEFAULT_DIR.getMemory(), 1866, 128);
		try {
			RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null, 
				new Object[] { $24$.byVal(), OPENSAVE_DATA.byRef() }));
		} catch(CallOverflowException e) {
			throw new WrapperException(e);
		}
			break;
		case 7:
		ISS_DIR.getMemory().copy(11402, OPNSAV_DEFAULT_DIR.getMemory(), 1866, 128);
		Factory.cp($748$.getMemory(), OPNSAV_FILTERS.getMemory(), 1352, 512);
			GET_DIRECTORY();
			break;
		case 6:
		OUTPUT_DIR.getMemory().copy(11146, OPNSAV_DEFAULT_DIR.getMemory(), 1866, 128);
			GET_DIRECTORY();
			break;
		case 5:
		INPUT_DIR.getMemory().copy(10634, OPNSAV_DEFAULT_DIR.getMemory(), 1866, 128);
			GET_DIRECTORY();
			break;
		case 4:
		EFD_DIR.getMemory().copy(11658, OPNSAV_DEFAULT_DIR.getMemory(), 1866, 128);
		Factory.cp($747$.getMemory(), OPNSAV_FILTERS.getMemory(), 1352, 512);
			GET_DIRECTORY();
			break;
		case 2:
		/* IF */ if (CONTROL_ID.tolong()== $329$.theValue.lnUnscValue) {
		INPUT_CONNECTOR_PROGRAM.getMemory().copy(21566, OPNSAV_DEFAULT_DIR.getMemory(), 1866, 128);
			} else {
		OUTPUT_CONNECTOR_PROGRAM.getMemory().copy(21822, OPNSAV_DEFAULT_DIR.getMemory(), 1866, 128);
			}
			/* IF */ if (OPERATING_SYSTEM.compareTo($191$) == 0 || 
			    OPERATING_SYSTEM.compareTo($188$) == 0 || 
			    OPERATING_SYSTEM.compareTo($189$) == 0 || 
			    OPERATING_SYSTEM.compareTo($190$) == 0 || 
			    OPERATING_SYSTEM.compareTo($192$) == 0 || 
			    OPERATING_SYSTEM.compareTo($193$) == 0 || 
			    OPERATING_SYSTEM.compareTo($194$) == 0 || 
			    OPERATING_SYSTEM.compareTo($196$) == 0 || 
			    OPERATING_SYSTEM.compareTo($195$) == 0 || 
			    OPERATING_SYSTEM.compareTo($197$) == 0 || 
			    OPERATING_SYSTEM.compareTo($198$) == 0 || 
			    OPERATING_SYSTEM.compareTo($199$) == 0 || 
			    OPERATING_SYSTEM.compareTo($200$) == 0 || 
			    OPERATING_SYSTEM.compareTo($201$) == 0) {
			Factory.cp($746$.getMemory(), OPNSAV_FILTERS.getMemory(), 1352, 512);
			}
		try {
			RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null, 
				new Object[] { $23$.byVal(), OPENSAVE_DATA.byRef() }));
		} catch(CallOverflowException e) {
			throw new WrapperException(e);
		}
			break;
		}
		/* IF */ if (RETURN_CODE.tolong() > $20$.theValue.lnUnscValue) {
		switch(CURRENT_STEP.toint()){
		case 8:
		// The copy back writes 256 bytes, twice the 128 bytes used to seed the start folder.
		OPNSAV_FILENAME.getMemory().copy(1002, W_LOGFILE.getMemory(), 22394, 256);
		ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyUsing(W_LOGFILE, "NO_TABLE").endModify();
			break;
		case 7:
		OPNSAV_FILENAME.getMemory().copy(1002, ISS_DIR.getMemory(), 11402, 256);
		ScrFactory.getGUIEnviroment().modifyControl(EFISSDIR).modifyUsing(ISS_DIR, "NO_TABLE").endModify();
			break;
		case 6:
		OPNSAV_FILENAME.getMemory().copy(1002, OUTPUT_DIR.getMemory(), 11146, 256);
		ScrFactory.getGUIEnviroment().modifyControl(EFOUTDIR).modifyUsing(OUTPUT_DIR, "NO_TABLE").endModify();
		// The output folder feeds two entry fields, and a successful pick enables PBNEXT7.
		ScrFactory.getGUIEnviroment().modifyControl(EFCTROUT).modifyUsing(OUTPUT_DIR, "NO_TABLE").endModify();
		ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7).modifyEnabled(true).endModify();
			break;
		case 5:
		OPNSAV_FILENAME.getMemory().copy(1002, INPUT_DIR.getMemory(), 10634, 256);
		ScrFactory.getGUIEnviroment().modifyControl(EFINPDIR).modifyUsing(INPUT_DIR, "NO_TABLE").endModify();
			// The file list is rebuilt only after a new input folder was picked. ACCEPT_CONTROL
			// and CONTROL_ID are set only on that path.
			LOAD_FILE_LIST();
		ACCEPT_CONTROL.set(4L);
		CONTROL_ID.set(1001L);
			break;
		case 4:
		OPNSAV_FILENAME.getMemory().copy(1002, EFD_DIR.getMemory(), 11658, 256);
		ScrFactory.getGUIEnviroment().modifyControl(EFEFDDIR).modifyUsing(EFD_DIR, "NO_TABLE").endModify();
			break;
		case 2:
		/* IF */ if (CONTROL_ID.tolong()== $329$.theValue.lnUnscValue) {
		OPNSAV_FILENAME.getMemory().copy(1002, INPUT_CONNECTOR_PROGRAM.getMemory(), 21566, 256);
		ScrFactory.getGUIEnviroment().display(INPUTCONNECTOR).endDisplay();
			} else {
		OPNSAV_FILENAME.getMemory().copy(1002, OUTPUT_CONNECTOR_PROGRAM.getMemory(), 21822, 256);
		ScrFactory.getGUIEnviroment().display(OUTPUTCONNECTOR).endDisplay();
			}
			break;
		}
		}
		return 0;
	}
	/**
	 * Uses whatever start folder and filter the caller left in OPENSAVE_DATA.
	 */
	private final int GET_DIRECTORY() throws GotoException {
		try {
			RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null, 
				new Object[] { $25$.byVal(), OPENSAVE_DATA.byRef() }));
		} catch(CallOverflowException e) {
			throw new WrapperException(e);
		}
		return 0;
	}
	/**
	 * Cuts file.index.server at the first "@" and stores the result back in the environment. If
	 * the value cannot be read, the exception is kept and nothing changes.
	 */
	private final int CTREE_FORCE_LOCALHOST() throws GotoException {
		try {
			CTREE_SERVER.set(Factory.acceptFromEnv($749$.toString(), true));
		} catch(AcceptException e) {
		        EXCEPTION_OBJECT = e;
			return 0;
		}
		AT_INDEX.defaultInitialize();
		// count the characters before "@" and blank out the rest
		CTREE_SERVER.inspectByte(new NumericVar[]{AT_INDEX}, new int[]{4}, 
			new CobolVar[]{null}, new CobolVar[]{$750$}, new CobolVar[]{null}, new boolean[]{false});
		// Blanks from 1-based position AT_INDEX+1 to the end. Example: "abc@xyz" gives AT_INDEX 3,
		// so positions 4 onward become spaces, leaving "abc". With no "@", the tally covers the
		// whole field.
		Factory.subMv(Factory.SPACE, CTREE_SERVER, 
			(int)(AT_INDEX.theValue.lnUnscValue+$22$.theValue.lnUnscValue), 0, true);
		Factory.setEnv(new String[]{$749$.toString()}, 
			new String[]{CTREE_SERVER.toString()});
		return 0;
	}
	/**
	 * Clears the selection count, keeps a copy of the input folder, and loads the list for the
	 * selected index type.
	 */
	private final int LOAD_FILE_LIST() throws GotoException {
		SEL_COUNT.setZero();
		INPUT_DIR.getMemory().copy(10634, INPUT_DIR_BK.getMemory(), 10890, 256);
		try {
			// This call (5, 4) is paired with the (5, 1) call at the end. If anything in between
			// throws, the closing call is never made.
			RETURN_CODE.set(Factory.call("W$MOUSE", null, 
				new Object[] { $26$.byVal(), $25$.byVal() }));
		} catch(CallOverflowException e) {
			throw new WrapperException(e);
		}
		// Matches the trimmed display label exactly. Any change to a label must be made here as
		// well.
		switch(Factory.rtrim(IN_FINDEX.toString())){
			case "velteRa c-tree File Connector (fscsc)":
				Factory.cp($624$.getMemory(), FINDEX.getMemory(), 4667, 128);
				LOAD_DISC_FILES();
				break;
			case "c-tree RTG - Standard Interface (ctree2)":
				Factory.cp($714$.getMemory(), FINDEX.getMemory(), 4667, 128);
				// The c-tree variants rewrite the server setting before the files are scanned.
				CTREE_FORCE_LOCALHOST();
				LOAD_DISC_FILES();
				break;
			case "c-tree RTG - Java Interface (ctreej)":
				Factory.cp($636$.getMemory(), FINDEX.getMemory(), 4667, 128);
				CTREE_FORCE_LOCALHOST();
				LOAD_DISC_FILES();
				break;
			case "velteRa DatabaseBridge (easydb)":
				Factory.cp($640$.getMemory(), FINDEX.getMemory(), 4667, 128);
				LOAD_DB_TABLES();
				break;
			case "velteRa DCI File Connector (dcic)":
				Factory.cp($547$.getMemory(), FINDEX.getMemory(), 4667, 128);
				LOAD_DB_TABLES();
				break;
			case "velteRa Vision File Connector (vfc)":
				Factory.cp($615$.getMemory(), FINDEX.getMemory(), 4667, 128);
				// The connector variants publish the chosen connector program in the environment
				// before the scan.
				Factory.setEnv(new String[]{$613$.toString()}, 
					new String[]{INPUT_CONNECTOR_PROGRAM.toString()});
				LOAD_DISC_FILES();
				break;
			case "ACUCOBOL Vision (com.veltera.io.ScanVision)":
				Factory.cp($631$.getMemory(), FINDEX.getMemory(), 4667, 128);
				LOAD_DISC_FILES();
				break;
			case "ACUCOBOL Vision - Java Interface (visionj)":
				Factory.cp($632$.getMemory(), FINDEX.getMemory(), 4667, 128);
				LOAD_DISC_FILES();
				break;
			case "CASEMaker DBMaker (dci)":
				Factory.cp($546$.getMemory(), FINDEX.getMemory(), 4667, 128);
				LOAD_DB_TABLES();
				break;
			case "velteRa Micro Focus File Connector (mfc)":
				Factory.cp($621$.getMemory(), FINDEX.getMemory(), 4667, 128);
				Factory.setEnv(new String[]{$619$.toString()}, 
					new String[]{INPUT_CONNECTOR_PROGRAM.toString()});
				LOAD_DISC_FILES();
				break;
			case "Micro Focus (com.veltera.io.ScanMF)":
				Factory.cp($647$.getMemory(), FINDEX.getMemory(), 4667, 128);
				LOAD_DISC_FILES();
				break;
			case "velteRa RM/COBOL File Connector (rmc)":
				Factory.cp($618$.getMemory(), FINDEX.getMemory(), 4667, 128);
				Factory.setEnv(new String[]{$616$.toString()}, 
					new String[]{INPUT_CONNECTOR_PROGRAM.toString()});
				LOAD_DISC_FILES();
				break;
			case "RM/COBOL (com.veltera.io.ScanRMKF)":
				Factory.cp($648$.getMemory(), FINDEX.getMemory(), 4667, 128);
				LOAD_DISC_FILES();
				break;
			case "velteRa JISAM (jisam)":
				Factory.cp($642$.getMemory(), FINDEX.getMemory(), 4667, 128);
				LOAD_DISC_FILES();
				break;
			case "Btrieve (btrieve)":
				Factory.cp($634$.getMemory(), FINDEX.getMemory(), 4667, 128);
				LOAD_DISC_FILES();
				break;
			default:
				// An unknown label is used as the index type itself, up to its first 128 bytes.
				IN_FINDEX.getMemory().copy(4283, FINDEX.getMemory(), 4667, 128);
				LOAD_DISC_FILES();
		}
		UPDATE_SEL_LABEL();
		/* IF */ if (GD_LAST_ROW.theValue.lnUnscValue < $22$.theValue.lnUnscValue) {
		ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(false).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(PBALL).modifyEnabled(false).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(PBNONE).modifyEnabled(false).endModify();
		} else {
		ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(true).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(PBALL).modifyEnabled(true).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(PBNONE).modifyEnabled(true).endModify();
		}
		/* IF */ if (SEL_COUNT.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
		ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(false).endModify();
		} else {
		ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(true).endModify();
		}
		try {
			RETURN_CODE.set(Factory.call("W$MOUSE", null, 
				new Object[] { $26$.byVal(), $22$.byVal() }));
		} catch(CallOverflowException e) {
			throw new WrapperException(e);
		}
		return 0;
	}
	static final PicX $751$ = Factory.getStrLiteral(".");
	static final PicX $629$ = Factory.getStrLiteral("file.encryption.key");
	static final PicX $754$ = Factory.getStrLiteral(" files found can be opened by ");
	static final PicX $752$ = Factory.getStrLiteral("..");
	static final PicX $757$ = Factory.getStrLiteral("com.veltera.io.DynamicConnector");
	static final PicX $753$ = Factory.getStrLiteral("None of the ");
	static final PicX $756$ = Factory.getStrLiteral("com.veltera.io.DynamicCtree");

	private final int LOAD_DISC_FILES() throws GotoException {
		ITEMS_COUNT.setZero();
		ScrFactory.getGUIEnviroment().modifyControl(GDLIST)
			.modifyProp("RESET-GRID",$22$)
			.endModify();
		try {
			((CobolVar)Factory.call("C$LIST-DIRECTORY",null,new Object[]{$22$.byVal(),INPUT_DIR.byRef(),PATTERN.byRef()})).moveTo(HDIR);
		} catch (CallOverflowException ex) {throw new WrapperException(ex);}	
		// A handle below 1 means the directory could not be listed; nothing is added to the grid.
		if(HDIR.tolong() < $22$.theValue.lnUnscValue) {
			ScrFactory.getGUIMessageBox()
				.setText("Invalid directory!")
				.setIcon($23$)
				.setAcceptTimeout(null)
				.isCp(true)
				.show(null);
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(701L);
			return(0);
		}
		LISTDIR_OCCURS.dynInitialize(null);
		while(true) {
			if(null != null) break;
			try {
				RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY",null,new Object[]{$23$.byVal(),HDIR.byRef(),LISTDIR_FILENAME.byRef()}));
			} catch (CallOverflowException ex) {throw new WrapperException(ex);}	
			// A blank name ends the listing.
			if(Factory.cmp(LISTDIR_FILENAME.getMemory(),20641,128, $277$.getMemory(),0,$277$.length()) == 0) break;
			LISTDIR_FILENAME.moveTo(LISTDIR_NAME.at((int)(LISTDIR_COUNT.tolong()+$22$.theValue.lnUnscValue)));
			
		}
		
		// Names are sorted so the grid is filled in name order.
		new CobolSort(LISTDIR_OCCURS)
			.keyAdd(LISTDIR_NAME,false)
			.tableSort();
		
		$22$.moveTo(LISTDIR_I);
		while(((LISTDIR_I.theValue.lnUnscValue<=LISTDIR_COUNT.tolong()))) {
			LISTDIR_NAME.at((int)LISTDIR_I.theValue.lnUnscValue).moveTo(LISTDIR_FILENAME);
			if(Factory.cmp(LISTDIR_FILENAME.getMemory(),20641,128, $751$.getMemory(),0,$751$.length()) != 0) {
				if(Factory.cmp(LISTDIR_FILENAME.getMemory(),20641,128, $752$.getMemory(),0,$752$.length()) != 0) {
					// Skip the current and parent directory entries and the LOG_LCK file.
					if(Factory.cmp(LISTDIR_FILENAME.getMemory(),20641,128, LOG_LCK.getMemory(),10116,256) != 0) {
						FULL_INP_FILENAME.defaultInitialize();
						FULL_INP_FILENAME.stringByte(new CobolVar[]{INPUT_DIR,SEP,LISTDIR_FILENAME},new CobolVar[]{$277$,null,$277$},new boolean[]{true,false,true},null,false);
						// These three calls must stay in this order: the index settings are set
						// before the open attempt and put back right after, so the per-file
						// setting never reaches the next file.
						SET_INPUT_FILE_INDEX();
						CHECK_AND_ADD();
						RESTORE_INPUT_FILE_INDEX();
						// Scanning stops after the first file when the selected index is one of
						// these five names and F_ERRNO is 1; the listing is still closed below
						// because break only leaves the loop.
						if((Factory.cmp(IN_FINDEX.getMemory(),4283,128, $280$.getMemory(),0,$280$.length()) == 0) &&(F_ERRNO.tolong() == $22$.theValue.lnUnscValue) 
								|| (Factory.cmp(IN_FINDEX.getMemory(),4283,128, $281$.getMemory(),0,$281$.length()) == 0) && F_ERRNO.tolong() == $22$.theValue.lnUnscValue
								|| (Factory.cmp(IN_FINDEX.getMemory(),4283,128, $290$.getMemory(),0,$290$.length()) == 0) && F_ERRNO.tolong() == $22$.theValue.lnUnscValue
								|| (Factory.cmp(IN_FINDEX.getMemory(),4283,128, $282$.getMemory(),0,$282$.length()) == 0) && F_ERRNO.tolong() == $22$.theValue.lnUnscValue
								|| (Factory.cmp(IN_FINDEX.getMemory(),4283,128, $283$.getMemory(),0,$283$.length()) == 0) && F_ERRNO.tolong() == $22$.theValue.lnUnscValue) break;
						
					}
				}
			}
			LISTDIR_I.addToMe(1L);
		}
		
		try {
			// Close the listing handle opened above; this also runs when the scan stopped early.
			RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY",null,new Object[]{$24$.byVal(),HDIR.byRef()}));
		} catch (CallOverflowException ex) {throw new WrapperException(ex);}	
		ScrFactory.getGUIEnviroment().inquireControl(GDLIST)
			.getProp("LAST-ROW",GD_LAST_ROW)
			.endInquire();
		// An empty grid means no file could be opened with the selected index, and the user is
		// told how many were tried.
		if(GD_LAST_ROW.theValue.lnUnscValue < $22$.theValue.lnUnscValue) {
			GET_COUNT_OFFSET();
			ERRMSG.defaultInitialize();
			ERRMSG.stringByte(new CobolVar[]{$753$,ITEMS_COUNT.sub((int)ITEMS_OFFS.theValue.lnUnscValue),$754$,IN_FINDEX},new CobolVar[]{null,null,null,$277$},new boolean[]{false,false,false,true},null,false);
			ScrFactory.getGUIMessageBox()
				.setText("" + ERRMSG)
				.setIcon($22$)
				.setAcceptTimeout(null)
				.isCp(true)
				.show(null);
		}
		return(0);
	}


	private final int CHECK_AND_ADD() throws GotoException {
		// This counts every candidate, including those that fail to open, so the message in
		// LOAD_DISC_FILES can report how many were tried.
		ITEMS_COUNT.addToMe(1L);
		IO_FUNCTION.set(1L);
		OPEN_MODE.setZero();
		// The encryption key and extra open-mode bit are used only for JISAM when input encryption
		// is enabled.
		if(Factory.cmp(IN_FINDEX.getMemory(),4283,128, $285$.getMemory(),0,$285$.length()) == 0) {
			if(INPUT_ENC_ENABLED.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
				Factory.setEnv(new String[]{$629$.toString()}, new String[]{INPUT_ENC_KEY.toString()});
				OPEN_MODE.addToMe(4096L);
			}
		}
		// A returned handle of 0 means the open failed; the errno and message are saved before a
		// retry overwrites them.
		try {
			((CobolVar)Factory.call("I$IO",null,new CobolVar[]{IO_FUNCTION.byRef(),FULL_INP_FILENAME.byRef(),OPEN_MODE.byRef(),LOGICAL_INFO.byRef(),PHYSICAL_INFO.byRef()})).moveTo(HFILE);
		} catch (CallOverflowException ex) {throw new WrapperException(ex);}	
		if(HFILE.tolong() == $20$.theValue.lnUnscValue) {
			F_ERRNO.moveTo(W_ERRNO);
			F_ERRMSG.getMemory().copy(0, W_ERRMSG.getMemory(),24133,256);
			
			// open failed: cut the extension off the file name and try again
			I.defaultInitialize();
			FULL_INP_FILENAME.inspectByte(new NumericVar[]{I},new int[]{4},new CobolVar[]{null},new CobolVar[]{$277$},new CobolVar[]{null},new boolean[]{true});
			I.moveTo(I);
			
			// Walk back from the last non-blank character to the last dot. If there is no dot
			// after position 1, the name cannot be shortened and the failure is reported as is.
			while(((I.theValue.lnUnscValue != $22$.theValue.lnUnscValue)&&(Factory.cmp(FULL_INP_FILENAME.getMemory(),20769+(int)I.theValue.lnUnscValue-1,1, $751$.getMemory(),0,$751$.length()) != 0))) {
				I.addToMe(-1L);
			}
			if(I.theValue.lnUnscValue <= $22$.theValue.lnUnscValue) {
				PRINT_OPEN_FAILED();
				return(0);
			}
			
			// Blank from the dot onward, e.g. "CUST.dat" with the dot at 5 becomes "CUST" before
			// the retry.
			Factory.subMv(Factory.SPACE, FULL_INP_FILENAME, (int)I.theValue.lnUnscValue, 0, true);
			try {
				((CobolVar)Factory.call("I$IO",null,new CobolVar[]{IO_FUNCTION.byRef(),FULL_INP_FILENAME.byRef(),OPEN_MODE.byRef(),LOGICAL_INFO.byRef(),PHYSICAL_INFO.byRef()})).moveTo(HFILE);
			} catch (CallOverflowException ex) {throw new WrapperException(ex);}	
			// For the listed index names the error reported is the one from the retry; for any
			// other index the first attempt's saved error is kept.
			if(HFILE.tolong() == $20$.theValue.lnUnscValue) {
				if(Factory.cmp(IN_FINDEX.getMemory(),4283,128, $280$.getMemory(),0,$280$.length()) == 0 
						|| (Factory.cmp(IN_FINDEX.getMemory(),4283,128, $281$.getMemory(),0,$281$.length()) == 0)
						|| (Factory.cmp(IN_FINDEX.getMemory(),4283,128, $290$.getMemory(),0,$290$.length()) == 0)
						|| (Factory.cmp(IN_FINDEX.getMemory(),4283,128, $310$.getMemory(),0,$310$.length()) == 0)
						|| (Factory.cmp(IN_FINDEX.getMemory(),4283,128, $756$.getMemory(),0,$756$.length()) == 0)
						|| (Factory.cmp(IN_FINDEX.getMemory(),4283,128, $757$.getMemory(),0,$757$.length()) == 0)
						|| (Factory.cmp(IN_FINDEX.getMemory(),4283,128, $285$.getMemory(),0,$285$.length()) == 0)){
					F_ERRNO.moveTo(W_ERRNO);
					F_ERRMSG.getMemory().copy(0, W_ERRMSG.getMemory(),24133,256);
				}
				PRINT_OPEN_FAILED();
				return(0);
			}
			
			// On a successful retry the grid shows the short name without its extension as well.
			I.defaultInitialize();
			LISTDIR_FILENAME.inspectByte(new NumericVar[]{I},new int[]{4},new CobolVar[]{null},new CobolVar[]{$277$},new CobolVar[]{null},new boolean[]{true});
			I.moveTo(I);
			while(((I.theValue.lnUnscValue != $22$.theValue.lnUnscValue)&&(Factory.cmp(LISTDIR_FILENAME.getMemory(),20641+(int)I.theValue.lnUnscValue-1,1, $751$.getMemory(),0,$751$.length()) != 0))) {
				I.addToMe(-1L);
			}
			
			Factory.subMv(Factory.SPACE, LISTDIR_FILENAME, (int)I.theValue.lnUnscValue, 0, true);
			
		}
		// This is reached only after a successful open, so the close always gets a valid handle.
		IO_FUNCTION.set(2L);
		try {
			RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[]{IO_FUNCTION.byRef(),HFILE.byRef()}));
		} catch (CallOverflowException ex) {throw new WrapperException(ex);}	
		ScrFactory.getGUIEnviroment().modifyControl(GDLIST)
			.modifyPropGiving("SEARCH-TEXT",SEARCH_RESULT)
			.modifyProp("SEARCH-TEXT",LISTDIR_FILENAME)
			.endModify();
		// add the file to the grid only when it is not listed yet
		if(SEARCH_RESULT.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
			LISTDIR_FILENAME.getMemory().copy(20641, GDLIST_FILENAME.getMemory(),24390,128);
			
			// Blank the bytes after the name so nothing from the previous row remains.
			GDLIST_FILENAME.getMemory().fill(24518,24646,Factory.SPACE);
			
			ScrFactory.getGUIEnviroment().modifyControl(GDLIST)
				.modifyProp("RECORD-TO-ADD",GDLIST_REC)
				.endModify();
			// LAST-ROW read right after the add is the new row, used to store the full path as
			// hidden data in column 2 and the check flag in column 1.
			ScrFactory.getGUIEnviroment().inquireControl(GDLIST)
				.getProp("LAST-ROW",GD_LAST_ROW)
				.endInquire();
			ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{(int)GD_LAST_ROW.theValue.lnUnscValue,2}))
				.modifyProp("HIDDEN-DATA",FULL_INP_FILENAME)
				.endModify();
			// With select-all on, the new row starts checked and is counted in SEL_COUNT.
			if(W_SEL_ALL.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{(int)GD_LAST_ROW.theValue.lnUnscValue,1}))
					.modifyProp("CELL-DATA",$22$)
					.endModify();
				SEL_COUNT.addToMe(1L);
			} else {
				ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{(int)GD_LAST_ROW.theValue.lnUnscValue,1}))
					.modifyProp("CELL-DATA",$20$)
					.endModify();
			}
		}
		return(0);
	}


	private final int SET_INPUT_FILE_INDEX() throws GotoException {
		// take the file name after the last path separator
		I.setZero();
		FULL_INP_FILENAME.inspectByte(new NumericVar[]{I},new int[]{4},new CobolVar[]{null},new CobolVar[]{$277$},new CobolVar[]{null},new boolean[]{true});
		I.moveTo(I);
		// Position 1 is never tested in this loop; the check below handles a name with no
		// separator, copying it whole.
		while(!(I.theValue.lnUnscValue == $22$.theValue.lnUnscValue)) {
			if(!(Factory.cmp(FULL_INP_FILENAME.getMemory(),20769+(int)I.theValue.lnUnscValue-1,1, $560$.getMemory(),0,$560$.length()) == 0) 
					&& !(Factory.cmp(FULL_INP_FILENAME.getMemory(),20769+(int)I.theValue.lnUnscValue-1,1, $559$.getMemory(),0,$559$.length()) == 0)) {
				I.addToMe(-1L);
			} else {
				// Copy everything after the separator, e.g. "/data/CUST.dat" with the slash at 6
				// gives "CUST.dat".
				Factory.subMv(FULL_INP_FILENAME, (int)(I.theValue.lnUnscValue+$22$.theValue.lnUnscValue), 0, true,IN_FILE_CFGNAME, 1, 0, true);
				break;
			}
		}
		if(I.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			if(!(Factory.cmp(FULL_INP_FILENAME.getMemory(),20769,1, $560$.getMemory(),0,$560$.length()) == 0) 
					&& !(Factory.cmp(FULL_INP_FILENAME.getMemory(),20769,1, $559$.getMemory(),0,$559$.length()) == 0)) {
				FULL_INP_FILENAME.getMemory().copy(20769, IN_FILE_CFGNAME.getMemory(),9591,128);
				
			}
		}
		// The previous value is kept so RESTORE_INPUT_FILE_INDEX can put it back after the open
		// attempt.
		IN_FILE_INDEX_BK.setSpace();
		IN_FILE_INDEX_BK.set(Factory.acceptFromEnv(FILE_INDEX_IN.toString(), false));
		Factory.setEnv(new String[]{FILE_INDEX_IN.toString()},new String[]{FINDEX.toString()});
		// also set the index setting for the name without extension
		I.defaultInitialize();
		IN_FILE_CFGNAME.inspectByte(new NumericVar[]{I},new int[]{4},new CobolVar[]{null},new CobolVar[]{$277$},new CobolVar[]{null},new boolean[]{true});
		I.moveTo(I);
		while(((I.theValue.lnUnscValue != $22$.theValue.lnUnscValue)&&(Factory.cmp(IN_FILE_CFGNAME.getMemory(),9591+(int)I.theValue.lnUnscValue-1,1, $751$.getMemory(),0,$751$.length()) != 0))) {
			I.addToMe(-1L);
		}
		// Only a name with a dot after position 1 gets the second setting, e.g. "CUST.dat" gives
		// "CUST".
		if(I.theValue.lnUnscValue > $22$.theValue.lnUnscValue) {
			Factory.subMv(IN_FILE_CFGNAME, 1, (int)(I.theValue.lnUnscValue-$22$.theValue.lnUnscValue), false, IN_FILE_CFGNAME_2, 1, 0, true);
			IN_FILE_INDEX_BK_2.setSpace();
			IN_FILE_INDEX_BK_2.set(Factory.acceptFromEnv(FILE_INDEX_IN_2.toString(), false));
			Factory.setEnv(new String[]{FILE_INDEX_IN_2.toString()}, new String[]{FINDEX.toString()});
		}
		return(0);
	}


	private final int RESTORE_INPUT_FILE_INDEX() throws GotoException {
		// A blank backup means the setting did not exist before, so it is removed with C$UNSET
		// instead of being set to spaces.
		if(IN_FILE_INDEX_BK.compareTo($277$) == 0) {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET",null,new CobolVar[]{FILE_INDEX_IN.byRef()}));
			} catch (CallOverflowException ex) {throw new WrapperException(ex);}	
		} else {
			Factory.setEnv(new String[]{FILE_INDEX_IN.toString()}, new String[]{IN_FILE_INDEX_BK.toString()});
		}
		if(IN_FILE_INDEX_BK_2.compareTo($277$) == 0) {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET",null,new CobolVar[]{FILE_INDEX_IN_2.byRef()}));
			} catch (CallOverflowException ex) {throw new WrapperException(ex);}	
		} else {
			Factory.setEnv(new String[]{FILE_INDEX_IN_2.toString()}, new String[]{IN_FILE_INDEX_BK_2.toString()});
		}
		return(0);
	}


	private final int PRINT_OPEN_FAILED() throws GotoException {
		// The short name is printed with the saved errno; the message line is left blank when no
		// message was saved.
		Factory.displayUponSysErr(true, "Fail to open "+Functions.trimr(LISTDIR_FILENAME)+", ferrno="+W_ERRNO, false);
		if(Factory.cmp(W_ERRMSG.getMemory(),24133,256, $277$.getMemory(),0,$277$.length()) != 0) {
			Factory.displayUponSysErr(true, " > "+Functions.trimr(W_ERRMSG), true);
		} else {
			Factory.displayUponSysErr(true, "", true);
		}
		return(0);
	}
    static final PicX $777$=
        Factory.getStrLiteral(" tables found can be opened by ");
    static final PicX $160$=
        Factory.getStrLiteral(new byte[]{13});
    static final PicX $780$=
        Factory.getStrLiteral("0");
    static final PicX $778$=
        Factory.getStrLiteral("Check your Classpath and ensure that edbi.jar and EDBI subroutines are available");
    static final PicX $781$=
        Factory.getStrLiteral(" of ");
    static final PicX $782$=
        Factory.getStrLiteral(" items selected");
    static final PicX $770$=
        Factory.getStrLiteral("DCI_LOGIN");
    static final PicX $771$=
        Factory.getStrLiteral("DCI_PASWD");

    static final PicX $161$=
        Factory.getStrLiteral(new byte[]{0});
    static final PicX $779$=
        Factory.getStrLiteral("Check your DCI_CONFIG and ensure that EFD dictionaries are available");


    /**
     * Resets the grid and count, connects according to IN_FINDEX, and offers each table to
     * CHECK_AND_ADD. It always returns 0.
     */
    private final int LOAD_DB_TABLES()
    throws GotoException {

        ITEMS_COUNT.setZero();
        ScrFactory.
        getGUIEnviroment().
        modifyControl(GDLIST).
        modifyProp("RESET-GRID",$22$).
        endModify();

        // set up the JDBC driver
        if (IN_FINDEX.compareTo($282$)!=0 &&
            IN_FINDEX.compareTo($283$)!=0) {
            // Only the easydb choice loads the driver named in JDBC_DRIVER. A load failure is
            // shown but does not stop the routine, so the connect step below still runs.
            if (IN_FINDEX.compareTo($284$)==0) {
            	try {
            		Class.forName(JDBC_DRIVER.toString().trim());
            	}
            	catch(java.lang.Exception throwable) {
               		EXCEPTION_OBJECT=throwable;
                    ScrFactory.
                    	getGUIMessageBox().
                    	setText("Error loading JDBC driver:"+
                    			$704$+
                    			throwable.toString()).
                    	setIcon($23$).
                    	setAcceptTimeout(null).
                    	isCp(true).
                    	show(null);
            	}
            }
        } else {
        	// Both the DBMaker and the DCI connector choices connect through the DBMaker JDBC
        	// driver.
        	try {
        		Class.forName("dbmaker.sql.JdbcOdbcDriver");
        	}
        	catch(java.lang.Exception throwable) {
           		EXCEPTION_OBJECT=throwable;
                ScrFactory.
                	getGUIMessageBox().
                	setText("Error loading DBMaker JDBC driver."+
                			$704$+
                			"Ensure that dmjdbc30.jar is available in the Classpath").
                	setIcon($23$).
                	setAcceptTimeout(null).
                	isCp(true).
                	show(null);
        	}
        }


        // connect to the DB and load the list
        try {
            if (IN_FINDEX.compareTo($282$)!=0 &&
                IN_FINDEX.compareTo($283$)!=0) {
                if (IN_FINDEX.compareTo($284$)==0) {
                    CONN=DriverManager.getConnection(
                        JDBC_URL.toString().trim());
                }
            } else {

                try {
                    RETURN_CODE.set(
                        Factory.call("DCI_GETENV",null,
                            new Object[] { $767$.byVal(),
                                DBMAK_DBS.byRef()}));
                } catch(CallOverflowException overflow) {
                    throw new WrapperException(overflow);
                }
                // DBMAK_DBS occupies the 32 bytes at offset 9548 of the shared memory area. If all
                // of them are still spaces, DCI_GETENV returned no DCI_DATABASE value, so the
                // routine warns and returns before reading login or password.
                if (Factory.
                    cmp(DBMAK_DBS.getMemory(),9548,
                        32,$277$.getMemory(),
                        0,$277$.length())==0) {
                    ScrFactory.
                    getGUIMessageBox().
                    setText("DCI_DATABASE setting not found"+$704$+
                        "Check your DCI_CONFIG").setIcon($23$).
                    setAcceptTimeout(null).isCp(true).show(null);
                    return(0);
                }
                try {
                    RETURN_CODE.set(
                        Factory.call("DCI_GETENV",null,
                            new Object[] { $770$.byVal(),
                                DBMAK_USR.byRef()}));
                } catch(CallOverflowException overflow) {
                    throw new WrapperException(overflow);
                }
                try {
                    RETURN_CODE.set(
                        Factory.call("DCI_GETENV",null,
                            new Object[] { $771$.byVal(),
                                DBMAK_PWD.byRef()}));
                } catch(CallOverflowException overflow) {
                    throw new WrapperException(overflow);
                }
                CONN=DriverManager.getConnection(DBMAK_URL.toString().trim(),
                    DBMAK_USR.toString().trim(),
                    DBMAK_PWD.toString().trim());
            }

            DBMETADATA=CONN.getMetaData();
            // All four filters are null, so tables of every catalog, schema and type are listed.
            RS=DBMETADATA.getTables(null,null,null,null);
            while (RS.next()) {
                // ITEMS_COUNT counts every table the metadata returns, including those
                // CHECK_AND_ADD does not put into the grid.
                ITEMS_COUNT.addToMe(1L);

                LISTDIR_FILENAME.set(RS.getString("TABLE_NAME"));

                // copy the table name into the input file name area and blank the rest
                LISTDIR_FILENAME.getMemory().
                	copy(20641,FULL_INP_FILENAME.getMemory(),20769,128);
                FULL_INP_FILENAME.getMemory().
                	fill(20897,21025,Factory.SPACE);
                // CHECK_AND_ADD runs for each table between SET_INPUT_FILE_INDEX and
                // RESTORE_INPUT_FILE_INDEX, so the selection is restored before the next row is
                // read.
                SET_INPUT_FILE_INDEX();

                CHECK_AND_ADD();
                RESTORE_INPUT_FILE_INDEX();
            }
            RS.close();
            CONN.close();

        } catch(java.lang.Exception throwable) {
           EXCEPTION_OBJECT=throwable;
           ScrFactory.
           getGUIMessageBox().
           setText(""+throwable.getMessage()).setIcon($23$).
           setAcceptTimeout(null).isCp(true).show(null);
           return(0);
        }

        ScrFactory.
        getGUIEnviroment().
        inquireControl(GDLIST).
        getProp("LAST-ROW",GD_LAST_ROW).endInquire();
        // LAST-ROW below 1 means no table was added to the grid. The message then reports the
        // total found and appends a hint suited to the connector in IN_FINDEX.
        if(GD_LAST_ROW.theValue.lnUnscValue<$22$.theValue.lnUnscValue) {
            GET_COUNT_OFFSET();
            ERRMSG.defaultInitialize();
            ERRMSG.stringByte(new CobolVar[]{
                            $753$,
                            ITEMS_COUNT.sub((int)ITEMS_OFFS.theValue.lnUnscValue),
                            $777$,
                            IN_FINDEX},
                            new CobolVar[]{
                            null,
                            null,
                            null,
                            $277$},
                            new boolean[]{false,false,false,true},null,false);
            if(IN_FINDEX.compareTo($284$)==0) {
                ERRMSG.stringByte(new CobolVar[]{
                                ERRMSG,$704$,$778$},
                                new CobolVar[]{
                                $277$,null,null},
                                new boolean[]{true,false,false},null,false);
            } else if(IN_FINDEX.compareTo($282$)==0 ||
                IN_FINDEX.compareTo($283$)==0) {
                ERRMSG.stringByte(new CobolVar[]{
                                ERRMSG,$704$,$779$},
                                new CobolVar[]{
                                $277$,null,null},
                                new boolean[]{true,false,false},null,false);
            }
            ScrFactory.
            	getGUIMessageBox().
            	setText(""+ERRMSG).
            	setIcon($22$).
            	setAcceptTimeout(null).
            	isCp(true).
            	show(null);
        }

        return 0;
    }


    // skips the leading zero digits of ITEMS_COUNT
    private final int GET_COUNT_OFFSET()
    throws GotoException {

        $22$.moveTo(ITEMS_OFFS);
        // The loop stops at position 9, so with a nine-digit count a zero total still keeps one
        // digit. For example, 000000042 stops at 8 and prints 42, while 000000000 stops at 9 and
        // prints 0.
        while (ITEMS_OFFS.theValue.lnUnscValue!=$40$.theValue.lnUnscValue &&
            ITEMS_COUNT.sub((int)ITEMS_OFFS.theValue.lnUnscValue,1).
            compareTo($780$)==0) {
            ITEMS_OFFS.addToMe(1L);
        }

        return 0;
    }


    private final int UPDATE_SEL_LABEL()
    throws GotoException {

        LBSEL_TITLE.defaultInitialize();
        SEL_COUNT.moveTo(ZETA);
        TRIM_NUM();
        // ZETA and VALX are reused for both numbers, so each value is appended before the next
        // move. For example, 3 selected of 10 rows gives "3 of 10 items selected".
        LBSEL_TITLE.stringByte(new CobolVar[]{
                        VALX,$781$},new CobolVar[]{
                        null,null},new boolean[]{false,false},null,false);

        GD_LAST_ROW.moveTo(ZETA);
        TRIM_NUM();
        LBSEL_TITLE.stringByte(new CobolVar[]{
                        LBSEL_TITLE,VALX,$782$},new CobolVar[]{
                        null,null,null},new boolean[]{false,false,false},null,false);
        ScrFactory.
        getGUIEnviroment().
        modifyControl(LBSEL).
        modifyTitle(LBSEL_TITLE).
        endModify();

        return 0;
    }

    private final int GDLIST_EVENTS()
    throws GotoException {

        // GDCKEMU is set to 1 so SWITCH_CHECK toggles the checkbox cell itself instead of trusting
        // the control to have done so.
        GDCKEMU.set(1L);
        // Only events on grid column 2 are handled.
        if(EVENT_DATA_1.tolong()==$23$.theValue.lnUnscValue) {

            if(EVENT_TYPE.num().compareTo($93$.theValue)==0) {
                $25$.moveTo(EVENT_ACTION);
                ScrFactory.
                getGUIEnviroment().
                inquireControl(GDLIST).
                getProp("ENTRY-REASON",REASON).endInquire();
                // A blank or low-value entry reason toggles the row. A carriage return is ignored,
                // and any other character becomes the grid search text.
                if (REASON.compareTo($277$)==0 || REASON.compareTo($161$)==0) {
                    EVENT_DATA_2.moveTo(CURR_ROW);
                    SWITCH_CHECK();
                } else {
                    if(REASON.compareTo($160$)!=0) {
                        ScrFactory.
                        getGUIEnviroment().
                        modifyControl(GDLIST).
                        modifyProp("SEARCH-TEXT",REASON).
                        endModify();
                    }
                }
            } else {
                if(EVENT_TYPE.num().compareTo($97$.theValue)==0) {
                    EVENT_DATA_2.moveTo(CURR_ROW);
                    SWITCH_CHECK();
                }
            }
        }

        return 0;
    }


    private final int SWITCH_CHECK()
    throws GotoException {

        // The checkbox state is read from column 1 of CURR_ROW.
        ScrFactory.
        getGUIEnviroment().
        inquireControl(GDLIST.
            at(new int[]{(int)CURR_ROW.theValue.lnUnscValue,1})).
        getProp("CELL-DATA",GDCKVAL).endInquire();
        // A cell value of 0 means unchecked and anything else counts as checked. With GDCKEMU at 1
        // this code flips the cell itself and moves SEL_COUNT the same way. Otherwise the value
        // read is taken as already switched, so only the count follows it.
        if(GDCKVAL.theValue.lnUnscValue==$20$.theValue.lnUnscValue) {
            if(GDCKEMU.tolong()==$22$.theValue.lnUnscValue) {
                ScrFactory.
                getGUIEnviroment().
                modifyControl(GDLIST.
                    at(new int[]{(int)CURR_ROW.theValue.lnUnscValue,1})).
                modifyProp("CELL-DATA",$22$).
                endModify();
                SEL_COUNT.addToMe(1L);
            } else {
               SEL_COUNT.subFromMe(1L);
            }
        } else {
            if(GDCKEMU.tolong()==$22$.theValue.lnUnscValue) {
                ScrFactory.
                getGUIEnviroment().
                modifyControl(GDLIST.
                    at(new int[]{(int)CURR_ROW.theValue.lnUnscValue,1})).
                modifyProp("CELL-DATA",$20$).
                endModify();
                SEL_COUNT.subFromMe(1L);
            } else {
                SEL_COUNT.addToMe(1L);
            }
        }
        UPDATE_SEL_LABEL();
        // PBNEXT5 is enabled only while at least one row is selected.
        if(SEL_COUNT.theValue.lnUnscValue>$20$.theValue.lnUnscValue) {
            ScrFactory.
            	getGUIEnviroment().
            	modifyControl(PBNEXT5).
            	modifyEnabled(true).
            	endModify();
        } else {
            ScrFactory.
	            getGUIEnviroment().
	            modifyControl(PBNEXT5).
	            modifyEnabled(false).
	            endModify();
        }

        return 0;
    }

	/**
	 * Runs one migration pass over the checked rows of GDLIST and reports each file on GDMGR.
	 * Per-run state is reset first, so the pass can be repeated. It always returns 0; per-file
	 * outcomes end up only in the grid, the counters and the summary box.
	 */
	private final int DO_MIGRATION() throws GotoException {
		// The summary and the choice of icon depend only on these four counters. Each checked file
		// adds to exactly one of them.
		MIGR_OK.setZero();
		MIGR_FAILED.setZero();
		MIGR_INC.setZero();
		MIGR_DIFF.setZero();
		// Select the file handler class of the input file system
		switch (Factory.rtrim(IN_FINDEX.toString())) {
			case "c-tree RTG - Standard Interface (ctree2)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$714$.toString()});
				$714$.moveTo(INPUT_CLASS_DATA);
				break;
			case "c-tree RTG - Java Interface (ctreej)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$636$.toString()});
				$636$.moveTo(INPUT_CLASS_DATA);
				break;
			case "velteRa c-tree File Connector (fscsc)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$624$.toString()});
				$624$.moveTo(INPUT_CLASS_DATA);
				break;
			case "CASEMaker DBMaker (dci)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$546$.toString()});
				$546$.moveTo(INPUT_CLASS_DATA);
				break;
			case "velteRa DCI File Connector (dcic)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$547$.toString()});
				$547$.moveTo(INPUT_CLASS_DATA);
				break;
			case "velteRa DatabaseBridge (easydb)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$640$.toString()});
				$640$.moveTo(INPUT_CLASS_DATA);
				// This also runs when the output side is easydb, so both calls run twice if both
				// sides use it.
				SAVE_EDBI_CFG();
				REMOVE_CONNECTION_NAMES();
				break;
			case "velteRa JISAM (jisam)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$642$.toString()});
				$642$.moveTo(INPUT_CLASS_DATA);
				// Encryption applies only when the flag is exactly 1. Any other value writes 0 to
				// $783$ and leaves JISAM_INPUT_ENCRYPTION_DATA as it was.
				if (INPUT_ENC_ENABLED.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
					Factory.setEnv(new String[]{$628$.toString()}, new String[]{INPUT_ENC_KEY.toString()});
					Factory.setEnv(new String[]{$783$.toString()}, new String[]{$22$.toString()});
					INPUT_ENC_KEY.moveTo(JISAM_INPUT_ENCRYPTION_DATA);
				} else {
					Factory.setEnv(new String[]{$783$.toString()}, new String[]{$20$.toString()});
				}
				break;
			case "ACUCOBOL Vision (com.veltera.io.ScanVision)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$631$.toString()});
				$631$.moveTo(INPUT_CLASS_DATA);
				break;
			case "ACUCOBOL Vision - Java Interface (visionj)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$632$.toString()});
				$632$.moveTo(INPUT_CLASS_DATA);
				break;
			case "Micro Focus (com.veltera.io.ScanMF)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$647$.toString()});
				$647$.moveTo(INPUT_CLASS_DATA);
				break;
			case "RM/COBOL (com.veltera.io.ScanRMKF)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$648$.toString()});
				$648$.moveTo(INPUT_CLASS_DATA);
				break;
			case "velteRa Micro Focus File Connector (mfc)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$621$.toString()});
				// The output mfc/vfc/rmc cases use the same variable and *_PROG_DATA field. When
				// both sides use the same connector, the output program overwrites this one.
				Factory.setEnv(new String[]{$619$.toString()}, new String[]{INPUT_CONNECTOR_PROGRAM.toString()});
				$621$.moveTo(INPUT_CLASS_DATA);
				INPUT_CONNECTOR_PROGRAM.moveTo(MFC_PROG_DATA);
				break;
			case "velteRa Vision File Connector (vfc)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$615$.toString()});
				Factory.setEnv(new String[]{$613$.toString()}, new String[]{INPUT_CONNECTOR_PROGRAM.toString()});
				$615$.moveTo(INPUT_CLASS_DATA);
				INPUT_CONNECTOR_PROGRAM.moveTo(VFC_PROG_DATA);
				break;
			case "velteRa RM/COBOL File Connector (rmc)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$618$.toString()});
				Factory.setEnv(new String[]{$616$.toString()}, new String[]{INPUT_CONNECTOR_PROGRAM.toString()});
				$618$.moveTo(INPUT_CLASS_DATA);
				INPUT_CONNECTOR_PROGRAM.moveTo(RMC_PROG_DATA);
				break;
			case "Btrieve (btrieve)" : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{$634$.toString()});
				$634$.moveTo(INPUT_CLASS_DATA);
				break;
			default : 
				Factory.setEnv(new String[]{$630$.toString()}, new String[]{IN_FINDEX.toString()});
				IN_FINDEX.moveTo(INPUT_CLASS_DATA);
				break;
		}
		// Select the file handler class of the output file system
		switch (Factory.rtrim(OUT_FINDEX.toString())) {
			case "c-tree RTG - Standard Interface (ctree2)" : 
				Factory.setEnv(new String[]{$651$.toString()}, new String[]{$714$.toString()});
				$714$.moveTo(OUTPUT_CLASS_DATA);
				break;
			case "c-tree RTG - Java Interface (ctreej)" : 
				Factory.setEnv(new String[]{$651$.toString()}, new String[]{$636$.toString()});
				$636$.moveTo(OUTPUT_CLASS_DATA);
				// At most one availability flag is cleared. A match on $310$ breaks out before
				// $311$ is tested. This check exists only on the output side.
				if (1 == (CTREE_LIBRARY.compareTo($310$) == 0 ? 1 : 0)) {
					CTREESTD_AVAILABLE.setZero();
					break;
				}
				if (1 == (CTREE_LIBRARY.compareTo($311$) == 0 ? 1 : 0)) {
					CTREE_AVAILABLE.setZero();
				}
				break;
			case "ACUCOBOL Vision - Java Interface (visionj)" : 
				Factory.setEnv(new String[]{$651$.toString()}, new String[]{$632$.toString()});
				$632$.moveTo(OUTPUT_CLASS_DATA);
				break;
			case "velteRa c-tree File Connector (fscsc)" : 
				Factory.setEnv(new String[]{$651$.toString()}, new String[]{$624$.toString()});
				$624$.moveTo(OUTPUT_CLASS_DATA);
				break;
			case "CASEMaker DBMaker (dci)" : 
				Factory.setEnv(new String[]{$651$.toString()}, new String[]{$546$.toString()});
				$546$.moveTo(OUTPUT_CLASS_DATA);
				break;
			case "velteRa DCI File Connector (dcic)" : 
				Factory.setEnv(new String[]{$651$.toString()}, new String[]{$547$.toString()});
				$547$.moveTo(OUTPUT_CLASS_DATA);
				break;
			case "velteRa DatabaseBridge (easydb)" : 
				Factory.setEnv(new String[]{$651$.toString()}, new String[]{$640$.toString()});
				$640$.moveTo(OUTPUT_CLASS_DATA);
				SAVE_EDBI_CFG();
				REMOVE_CONNECTION_NAMES();
				break;
			case "velteRa JISAM (jisam)" : 
				Factory.setEnv(new String[]{$651$.toString()}, new String[]{$642$.toString()});
				$642$.moveTo(OUTPUT_CLASS_DATA);
				if (OUTPUT_ENC_ENABLED.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
					Factory.setEnv(new String[]{$650$.toString()}, new String[]{OUTPUT_ENC_KEY.toString()});
					Factory.setEnv(new String[]{$784$.toString()}, new String[]{$22$.toString()});
					OUTPUT_ENC_KEY.moveTo(JISAM_ENCRYPTION_DATA);
				} else {
					Factory.setEnv(new String[]{$784$.toString()}, new String[]{$20$.toString()});
				}
				break;
			case "velteRa Micro Focus File Connector (mfc)" : 
				Factory.setEnv(new String[]{$651$.toString()}, new String[]{$621$.toString()});
				Factory.setEnv(new String[]{$619$.toString()}, new String[]{OUTPUT_CONNECTOR_PROGRAM.toString()});
				$621$.moveTo(OUTPUT_CLASS_DATA);
				OUTPUT_CONNECTOR_PROGRAM.moveTo(MFC_PROG_DATA);
				break;
			case "velteRa Vision File Connector (vfc)" : 
				Factory.setEnv(new String[]{$651$.toString()}, new String[]{$615$.toString()});
				Factory.setEnv(new String[]{$613$.toString()}, new String[]{OUTPUT_CONNECTOR_PROGRAM.toString()});
				$615$.moveTo(OUTPUT_CLASS_DATA);
				OUTPUT_CONNECTOR_PROGRAM.moveTo(VFC_PROG_DATA);
				break;
			case "velteRa RM/COBOL File Connector (rmc)" : 
				Factory.setEnv(new String[]{$651$.toString()}, new String[]{$618$.toString()});
				Factory.setEnv(new String[]{$616$.toString()}, new String[]{OUTPUT_CONNECTOR_PROGRAM.toString()});
				$618$.moveTo(OUTPUT_CLASS_DATA);
				OUTPUT_CONNECTOR_PROGRAM.moveTo(RMC_PROG_DATA);
				break;
			case "Btrieve (btrieve)" : 
				Factory.setEnv(new String[]{$651$.toString()}, new String[]{$634$.toString()});
				$634$.moveTo(OUTPUT_CLASS_DATA);
				break;
			default : 
				Factory.setEnv(new String[]{$651$.toString()}, new String[]{OUT_FINDEX.toString()});
				OUT_FINDEX.moveTo(OUTPUT_CLASS_DATA);
				break;
		}
		// Set on every run, before the per-option settings below.
		Factory.setEnv(new String[]{$565$.toString()}, new String[]{$597$.toString()});
		// Set or unset each migration option in the environment
		if (W_TRACE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			Factory.setEnv(new String[]{$686$.toString()}, new String[]{$597$.toString()});
			// Compares the 256-byte W_LOGFILE storage with $277$. The log file variable is set
			// only when they differ; ATTR_FILE gets W_LOGFILE either way.
			if (Factory.cmp(W_LOGFILE.getMemory(), 22394, 256, $277$.getMemory(), 0, $277$.length()) != 0) {
				Factory.setEnv(new String[]{$687$.toString()}, new String[]{W_LOGFILE.toString()});
			}
			$22$.moveTo(ISMIGRATE_LOG_DATA);
			W_LOGFILE.moveTo(ATTR_FILE);
			// Dump is honoured only with trace on. It replaces the $686$ value and raises
			// ISMIGRATE_LOG_DATA from 1 to 2.
			if (W_DUMP.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
				Factory.setEnv(new String[]{$686$.toString()}, new String[]{$785$.toString()});
				$23$.moveTo(ISMIGRATE_LOG_DATA);
			}
		} else {
			try {
				// RETURN_CODE is overwritten here and not checked. The checked
				// CallOverflowException is wrapped so that the method still declares only
				// GotoException.
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{$686$.byVal()}));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{$687$.byVal()}));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			ISMIGRATE_LOG_DATA.setSpace();
			ATTR_FILE.setSpace();
		}
		if (W_SKIP_22.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			Factory.setEnv(new String[]{$786$.toString()}, new String[]{$597$.toString()});
			$22$.moveTo(ISMIGRATE_SKIP_DUPS_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{$786$.byVal()}));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			ISMIGRATE_SKIP_DUPS_DATA.setSpace();
		}
		if (W_OPEN_EXTEND.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			Factory.setEnv(new String[]{$371$.toString()}, new String[]{$597$.toString()});
			$22$.moveTo(ISMIGRATE_OPEN_EXTEND_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{$371$.byVal()}));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			ISMIGRATE_OPEN_EXTEND_DATA.setSpace();
		}
		if (W_NO_ALPHABET.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			Factory.setEnv(new String[]{$372$.toString()}, new String[]{$597$.toString()});
			$22$.moveTo(ISMIGRATE_NO_ALPHABET_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{$372$.byVal()}));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			ISMIGRATE_NO_ALPHABET_DATA.setSpace();
		}
		if (W_CHECK_REC.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			Factory.setEnv(new String[]{$787$.toString()}, new String[]{$597$.toString()});
			$22$.moveTo(ISMIGRATE_CHECK_REC_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{$787$.byVal()}));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			ISMIGRATE_CHECK_REC_DATA.setSpace();
		}
		if (W_STRIP_EXT.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			Factory.setEnv(new String[]{$788$.toString()}, new String[]{$597$.toString()});
			$22$.moveTo(ISMIGRATE_STRIP_EXT_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{$788$.byVal()}));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			ISMIGRATE_STRIP_EXT_DATA.setSpace();
		}
		if (W_INCREASE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			// The value is the W_NEW_BYTES text, not a 1 flag.
			Factory.setEnv(new String[]{$685$.toString()}, new String[]{W_NEW_BYTES.toString()});
			W_NEW_BYTES.moveTo(ISMIGRATE_ADD_BYTES_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{$685$.byVal()}));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			ISMIGRATE_ADD_BYTES_DATA.setSpace();
		}
		if (W_HOOK.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			Factory.setEnv(new String[]{$367$.toString()}, new String[]{W_HOOKPRG.toString()});
			W_HOOKPRG.moveTo(ISMIGRATE_HOOK_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{$367$.byVal()}));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			ISMIGRATE_HOOK_DATA.setSpace();
		}
		if (OUT_FINDEX.compareTo($284$) == 0) {
			Factory.setEnv(new String[]{$566$.toString()}, new String[]{$597$.toString()});
		}
		// Reset the results grid and write its heading row
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR).modifyProp("RESET-GRID", $22$).endModify();
		// The raw memory comparisons use IN_FINDEX's storage offset 4283 and length 128. They must
		// change if the field layout changes. The heading text depends on whether the input type
		// equals $282$, $283$ or $284$.
		if (Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $284$.getMemory(), 0, $284$.length()) != 0
				&& Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $282$.getMemory(), 0, $282$.length()) != 0
				&& Factory.cmp(IN_FINDEX.getMemory(), 4283, 128, $283$.getMemory(), 0, $283$.length()) != 0) {
			ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{1, 1})).modifyProp("CELL-DATA", $790$)
					.endModify();
		} else {
			ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{1, 1})).modifyProp("CELL-DATA", $789$)
					.endModify();
		}
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{1, 2})).modifyProp("CELL-DATA", $791$)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{1, 3})).modifyProp("CELL-DATA", $792$)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{1, 4})).modifyProp("CELL-DATA", $793$)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{1, 5})).modifyProp("CELL-DATA", $794$)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{1, 6})).modifyProp("CELL-DATA", $795$)
				.endModify();
		try {
			// Called with 5,4 before the loop and with 5,1 after it.
			RETURN_CODE.set(Factory.call("W$MOUSE", null, new Object[]{$26$.byVal(), $25$.byVal()}));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		Factory.acceptFromTime().moveTo(TIME_START);
		// LAST-ROW is read once, so rows added to GDLIST during the loop are not visited.
		ScrFactory.getGUIEnviroment().inquireControl(GDLIST).getProp("LAST-ROW", GD_LAST_ROW).endInquire();
		MIGR_ROW.set(1L);
		$22$.moveTo(CURR_ROW);
		// Migrate every checked file of the list
		while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().inquireControl(GDLIST.at(new int[]{(int) CURR_ROW.theValue.lnUnscValue, 1}))
					.getProp("CELL-DATA", GDCKVAL).endInquire();
			if (GDCKVAL.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
				// HIDDEN-DATA holds the full input path. The displayed CELL-DATA name is used to
				// build the output path.
				ScrFactory.getGUIEnviroment()
						.inquireControl(GDLIST.at(new int[]{(int) CURR_ROW.theValue.lnUnscValue, 2}))
						.getProp("HIDDEN-DATA", FULL_INP_FILENAME).endInquire();
				ScrFactory.getGUIEnviroment()
						.inquireControl(GDLIST.at(new int[]{(int) CURR_ROW.theValue.lnUnscValue, 2}))
						.getProp("CELL-DATA", LISTDIR_FILENAME).endInquire();
				LBPROGR_TITLE.defaultInitialize();
				// ZETA is MIGR_ROW minus 1, the number of checked files already done. For the
				// third checked file, MIGR_ROW is 3 and the title starts with 2. After each
				// TRIM_NUM call, VALX supplies the text.
				ZETA.set(MIGR_ROW.num().subtract($22$.num()), false, false);
				TRIM_NUM();
				LBPROGR_TITLE.stringByte(new CobolVar[]{VALX, $781$}, new CobolVar[]{null, null},
						new boolean[]{false, false}, null, false);
				SEL_COUNT.moveTo(ZETA);
				TRIM_NUM();
				LBPROGR_TITLE.stringByte(new CobolVar[]{LBPROGR_TITLE, VALX, $796$, $797$},
						new CobolVar[]{null, null, null, null}, new boolean[]{false, false, false, false}, null, false);
				ScrFactory.getGUIEnviroment().modifyControl(LBPROGR).modifyTitle(LBPROGR_TITLE).endModify();
				// The output goes to OUTPUT_DIR only when the output type is none of $282$, $283$
				// or $284$ and OUTPUT_DIR differs from $277$. Otherwise it goes next to the input
				// in INPUT_DIR. Both directories are cut at the first $277$.
				if (Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $282$.getMemory(), 0, $282$.length()) != 0
						&& Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $283$.getMemory(), 0, $283$.length()) != 0
						&& Factory.cmp(OUT_FINDEX.getMemory(), 4539, 128, $284$.getMemory(), 0, $284$.length()) != 0
						&& Factory.cmp(OUTPUT_DIR.getMemory(), 11146, 256, $277$.getMemory(), 0, $277$.length()) != 0) {
					FULL_OUT_FILENAME.defaultInitialize();
					FULL_OUT_FILENAME.stringByte(new CobolVar[]{OUTPUT_DIR, $559$, LISTDIR_FILENAME},
							new CobolVar[]{$277$, null, null}, new boolean[]{true, false, false}, null, false);
				} else {
					FULL_OUT_FILENAME.defaultInitialize();
					FULL_OUT_FILENAME.stringByte(new CobolVar[]{INPUT_DIR, $559$, LISTDIR_FILENAME},
							new CobolVar[]{$277$, null, null}, new boolean[]{true, false, false}, null, false);
				}
				try {
					// The results are read after the call: RETURN_CODE, the WRK_*_COUNT fields,
					// and ERR_1/ERR_2 on failure.
					RETURN_CODE.set(Factory.call("ISMIGRATECMD", null,
							new Object[]{FULL_INP_FILENAME.byRef(), FULL_OUT_FILENAME.byRef(), LK_LABEL_OP.byRef(),
							OBJ_PROGRESS_BAR, LK_LABEL_PERC.byRef(), LK_LABEL_PROGRESS.byRef(), LK_LABEL_ETA.byRef(),
							ISMIGRATE_ERROR.byRef(), WRK_MORE_INFO.byRef()}));
				} catch (CallOverflowException ex) {
					throw new WrapperException(ex);
				}
				// Incremented before writing, so the k-th checked file lands on grid row k+1,
				// under the heading.
				MIGR_ROW.addToMe(1L);
				ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{(int) MIGR_ROW.theValue.lnUnscValue, 1}))
						.modifyProp("CELL-DATA", LISTDIR_FILENAME).endModify();
				// %,d groups digits using the default locale. In an English locale, 1234567
				// becomes "1,234,567".
				NUM_WITH_SEP.set(String.format("%,d", new Long(WRK_READ_COUNT.tolong())));
				ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{(int) MIGR_ROW.theValue.lnUnscValue, 2}))
						.modifyProp("CELL-DATA", NUM_WITH_SEP).endModify();
				NUM_WITH_SEP.set(String.format("%,d", new Long(WRK_WRITE_COUNT.tolong())));
				ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{(int) MIGR_ROW.theValue.lnUnscValue, 3}))
						.modifyProp("CELL-DATA", NUM_WITH_SEP).endModify();
				NUM_WITH_SEP.set(String.format("%,d", new Long(WRK_SKIP_COUNT.tolong())));
				ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{(int) MIGR_ROW.theValue.lnUnscValue, 4}))
						.modifyProp("CELL-DATA", NUM_WITH_SEP).endModify();
				NUM_WITH_SEP.set(String.format("%,d", new Long(WRK_CHECK_COUNT.tolong())));
				ScrFactory.getGUIEnviroment().modifyControl(GDMGR.at(new int[]{(int) MIGR_ROW.theValue.lnUnscValue, 5}))
						.modifyProp("CELL-DATA", NUM_WITH_SEP).endModify();
				// Moves the grid cursor to the row just written.
				ScrFactory.getGUIEnviroment().modifyControl(GDMGR).modifyProp("CURSOR-Y", MIGR_ROW).endModify();
				// A nonzero skip count makes the file incomplete. With no skips, a check count
				// that differs from the read count is counted as a difference only when record
				// checking is on.
				if (RETURN_CODE.tolong() >= $20$.theValue.lnUnscValue) {
					// Bitmap number 1 marks an OK file and 2 marks every other outcome.
					if (WRK_SKIP_COUNT.tolong() == $20$.theValue.lnUnscValue) {
						if (W_CHECK_REC.theValue.lnUnscValue == $22$.theValue.lnUnscValue
								&& WRK_CHECK_COUNT.tolong() != WRK_READ_COUNT.tolong()) {
							MIGR_DIFF.addToMe(1L);
							ScrFactory.getGUIEnviroment()
									.modifyControl(GDMGR.at(new int[]{(int) MIGR_ROW.theValue.lnUnscValue, 6}))
									.modifyProp("CELL-DATA", $800$).modifyProp("BITMAP", BMPOKKO)
									.modifyProp("BITMAP-WIDTH", $224$).modifyProp("BITMAP-NUMBER", $23$).endModify();
						} else {
							MIGR_OK.addToMe(1L);
							ScrFactory.getGUIEnviroment()
									.modifyControl(GDMGR.at(new int[]{(int) MIGR_ROW.theValue.lnUnscValue, 6}))
									.modifyProp("CELL-DATA", $801$).modifyProp("BITMAP", BMPOKKO)
									.modifyProp("BITMAP-WIDTH", $224$).modifyProp("BITMAP-NUMBER", $22$).endModify();
						}
					} else {
						MIGR_INC.addToMe(1L);
						ScrFactory.getGUIEnviroment()
								.modifyControl(GDMGR.at(new int[]{(int) MIGR_ROW.theValue.lnUnscValue, 6}))
								.modifyProp("CELL-DATA", $802$).modifyProp("BITMAP", BMPOKKO)
								.modifyProp("BITMAP-WIDTH", $224$).modifyProp("BITMAP-NUMBER", $23$).endModify();
					}
				} else {
					// A negative RETURN_CODE means failure. The error cell is $803$ followed by
					// ERR_1.sub(5), with ERR_2 appended only when it differs from $277$.
					MIGR_FAILED.addToMe(1L);
					GD_ERROR.defaultInitialize();
					if (Factory.cmp(ERR_2.getMemory(), 23034, 256, $277$.getMemory(), 0, $277$.length()) != 0) {
						GD_ERROR.stringByte(new CobolVar[]{$803$, ERR_1.sub(5), $804$, ERR_2},
								new CobolVar[]{null, $277$, $277$, $277$}, new boolean[]{false, true, true, true}, null,
								false);
					} else {
						GD_ERROR.stringByte(new CobolVar[]{$803$, ERR_1.sub(5)}, new CobolVar[]{null, $277$},
								new boolean[]{false, true}, null, false);
					}
					ScrFactory.getGUIEnviroment()
							.modifyControl(GDMGR.at(new int[]{(int) MIGR_ROW.theValue.lnUnscValue, 6}))
							.modifyProp("CELL-DATA", GD_ERROR).modifyProp("BITMAP", BMPOKKO)
							.modifyProp("BITMAP-WIDTH", $224$).modifyProp("BITMAP-NUMBER", $23$).endModify();
				}
				// The occurrence index is MIGR_ROW minus 1, so the first checked file fills
				// occurrence 1, in the order the files were processed.
				INPUT_DATA.at((int) (MIGR_ROW.theValue.lnUnscValue - $22$.theValue.lnUnscValue))
						.stringByte(new CobolVar[]{FULL_INP_FILENAME}, new CobolVar[]{$277$}, new boolean[]{true}, null,
						false);
				OUTPUT_DATA.at((int) (MIGR_ROW.theValue.lnUnscValue - $22$.theValue.lnUnscValue))
						.stringByte(new CobolVar[]{FULL_OUT_FILENAME}, new CobolVar[]{$277$}, new boolean[]{true}, null,
						false);
			}
			// Advances on every row, checked or not.
			CURR_ROW.addToMe(1L);
		}
		Factory.acceptFromTime().moveTo(TIME_END);
		// Hide the progress controls and show the results
		ScrFactory.getGUIEnviroment().modifyWindow(HWIN).modifyMassUpdate($22$).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(LBOP).modifyVisible(false).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(LBPERC).modifyVisible(false).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(JBPROGRESS).modifyVisible(false).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(LBPROGRESS).modifyVisible(false).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(LBETA).modifyVisible(false).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(BRSEP).modifyVisible(false).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(LBRESULTS).modifyAtLine($27$.theValue.floatValue()).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR).modifyLines($45$.theValue.floatValue(), false, false)
				.modifyAtLine($450$.num().floatValue()).endModify();
		try {
			RETURN_CODE.set(Factory.call("W$MOUSE", null, new Object[]{$26$.byVal(), $22$.byVal()}));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		// Build the summary message and the progress title
		SUMMARY.defaultInitialize();
		LBPROGR_TITLE.defaultInitialize();
		MIGR_OK.moveTo(ZETA);
		TRIM_NUM();
		SUMMARY.stringByte(new CobolVar[]{$805$, $720$, VALX, $806$}, new CobolVar[]{null, null, null, null},
				new boolean[]{false, false, false, false}, null, false);
		LBPROGR_TITLE.stringByte(new CobolVar[]{$807$, VALX, $808$}, new CobolVar[]{null, null, null},
				new boolean[]{false, false, false}, null, false);
		MIGR_DIFF.moveTo(ZETA);
		TRIM_NUM();
		SUMMARY.stringByte(new CobolVar[]{SUMMARY, $553$, VALX, $809$}, new CobolVar[]{null, null, null, null},
				new boolean[]{false, false, false, false}, null, false);
		LBPROGR_TITLE.stringByte(new CobolVar[]{LBPROGR_TITLE, $810$, VALX, $808$},
				new CobolVar[]{null, null, null, null}, new boolean[]{false, false, false, false}, null, false);
		if (MIGR_FAILED.theValue.lnUnscValue != $20$.theValue.lnUnscValue) {
			MIGR_FAILED.moveTo(ZETA);
			TRIM_NUM();
			SUMMARY.stringByte(new CobolVar[]{SUMMARY, $553$, VALX, $811$}, new CobolVar[]{null, null, null, null},
					new boolean[]{false, false, false, false}, null, false);
			LBPROGR_TITLE.stringByte(new CobolVar[]{LBPROGR_TITLE, $812$, VALX, $808$},
					new CobolVar[]{null, null, null, null}, new boolean[]{false, false, false, false}, null, false);
		} else {
			LBPROGR_TITLE.stringByte(new CobolVar[]{LBPROGR_TITLE, $813$}, new CobolVar[]{null, null},
					new boolean[]{false, false}, null, false);
		}
		if (MIGR_INC.theValue.lnUnscValue != $20$.theValue.lnUnscValue) {
			MIGR_INC.moveTo(ZETA);
			TRIM_NUM();
			SUMMARY.stringByte(new CobolVar[]{SUMMARY, $553$, VALX, $814$}, new CobolVar[]{null, null, null, null},
					new boolean[]{false, false, false, false}, null, false);
			LBPROGR_TITLE.stringByte(new CobolVar[]{LBPROGR_TITLE, $815$, VALX}, new CobolVar[]{null, null, null},
					new boolean[]{false, false, false}, null, false);
		} else {
			LBPROGR_TITLE.stringByte(new CobolVar[]{LBPROGR_TITLE, $816$}, new CobolVar[]{null, null},
					new boolean[]{false, false}, null, false);
		}
		// Extra text is added when any file did not end OK.
		if (MIGR_FAILED.theValue.lnUnscValue != $20$.theValue.lnUnscValue
				|| MIGR_INC.theValue.lnUnscValue != $20$.theValue.lnUnscValue
				|| MIGR_DIFF.theValue.lnUnscValue != $20$.theValue.lnUnscValue) {
			SUMMARY.stringByte(new CobolVar[]{SUMMARY, $720$, $817$}, new CobolVar[]{null, null, null},
					new boolean[]{false, false, false}, null, false);
		}
		// Called after TIME_END is taken. Its TIMEDIFF_MSG closes the summary.
		CALC_TIME();
		SUMMARY.stringByte(new CobolVar[]{SUMMARY, $720$, $818$, TIMEDIFF_MSG}, new CobolVar[]{null, null, null, null},
				new boolean[]{false, false, false, false}, null, false);
		ScrFactory.getGUIEnviroment().modifyControl(LBPROGR).modifyTitle(LBPROGR_TITLE).endModify();
		ScrFactory.getGUIEnviroment().modifyWindow(HWIN).modifyMassUpdate($20$).endModify();
		// The message box icon depends on the outcome
		if (MIGR_FAILED.theValue.lnUnscValue == $20$.theValue.lnUnscValue
				&& MIGR_INC.theValue.lnUnscValue == $20$.theValue.lnUnscValue
				&& MIGR_DIFF.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
			ScrFactory.getGUIMessageBox().setText("" + SUMMARY).setIcon($22$).setAcceptTimeout(null).isCp(true)
					.show(null);
		} else if (MIGR_OK.theValue.lnUnscValue > $20$.theValue.lnUnscValue) {
			ScrFactory.getGUIMessageBox().setText("" + SUMMARY).setIcon($23$).setAcceptTimeout(null).isCp(true)
					.show(null);
		} else {
			ScrFactory.getGUIMessageBox().setText("" + SUMMARY).setIcon($24$).setAcceptTimeout(null).isCp(true)
					.show(null);
		}
		// Both buttons are re-enabled unconditionally at the end of every pass.
		ScrFactory.getGUIEnviroment().modifyControl(PBBACK48).modifyEnabled(true).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(PBEXIT).modifyEnabled(true).endModify();
		return 0;
	}

/**
 * Reacts only when EVENT_TYPE equals 4; every other event is ignored. A check box value of 1
 * enables the byte entry field, and any other value disables it.
 */
private final int CK_ADDBYTES_EVENTS() throws GotoException {
if (EVENT_TYPE.tolong() == $25$.theValue.lnUnscValue) {
ScrFactory.getGUIEnviroment().inquireControl(CK_BYTES).getUsing(W_INCREASE,"NO_TABLE").endInquire();
if (W_INCREASE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
ScrFactory.getGUIEnviroment().modifyControl(EF_BYTES).modifyEnabled(true).endModify();
} else {
ScrFactory.getGUIEnviroment().modifyControl(EF_BYTES).modifyEnabled(false).endModify();
}
}
return 0;
}
static final PicX $826$ = Factory.getStrLiteral(".dat");
static final PicX $844$ = Factory.getStrLiteral("file.index.transaction.logging");

/**
 * Same rule as the byte check box: a value of 1 enables the hook entry field, and anything else
 * disables it.
 */
private final int CK_HOOK_EVENTS() throws GotoException {
if (EVENT_TYPE.tolong() == $25$.theValue.lnUnscValue) {
ScrFactory.getGUIEnviroment().inquireControl(CK_HOOK).getUsing(W_HOOK,"NO_TABLE").endInquire();
if (W_HOOK.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
ScrFactory.getGUIEnviroment().modifyControl(EF_HOOK).modifyEnabled(true).endModify();
} else {
ScrFactory.getGUIEnviroment().modifyControl(EF_HOOK).modifyEnabled(false).endModify();
}
}
return 0;
}
static final PicX $849$ = Factory.getStrLiteral("file.index.keycompress.padding");
static final PicX $841$ = Factory.getStrLiteral("file.index.datacompress");
static final PicX $309$ = Factory.getStrLiteral("rle");
static final PicX $829$ = Factory.getStrLiteral("file.index.datacompress.strategy");
static final PicX $845$ = Factory.getStrLiteral("file.index.transaction.deferautocommit");
static final PicX $671$ = Factory.getStrLiteral("zlib filtered");
static final PicX $830$ = Factory.getStrLiteral("file.index.index_suffix");
static final PicX $670$ = Factory.getStrLiteral("RLE");
static final PicX $673$ = Factory.getStrLiteral("zlib RLE");
static final PicX $674$ = Factory.getStrLiteral("zlib fixed");
static final PicX $823$ = Factory.getStrLiteral("file.index.password");
static final PicX $597$ = Factory.getStrLiteral("1");
static final PicX $672$ = Factory.getStrLiteral("zlib Huffman");
static final PicX $785$ = Factory.getStrLiteral("2");
static final PicX $843$ = Factory.getStrLiteral("file.index.transaction");
static final PicX $846$ = Factory.getStrLiteral("file.index.bulkaddition");
static final PicX $828$ = Factory.getStrLiteral("file.index.datacompress.type");
static final PicX $850$ = Factory.getStrLiteral("3");
static final PicX $827$ = Factory.getStrLiteral("file.index.datacompress.level");
static final PicX $851$ = Factory.getStrLiteral("4");
static final PicX $308$ = Factory.getStrLiteral("zlib");
static final PicX $820$ = Factory.getStrLiteral("FAIRCOMS");
static final PicX $842$ = Factory.getStrLiteral("file.index.encrypt");
static final PicX $848$ = Factory.getStrLiteral("file.index.keycompress.leading");
static final PicX $305$ = Factory.getStrLiteral("no");
static final PicX $303$ = Factory.getStrLiteral("yes");
static final PicX $819$ = Factory.getStrLiteral("ctree.library");
static final PicX $304$ = Factory.getStrLiteral("yes, logging");
static final PicX $821$ = Factory.getStrLiteral("file.index.user");
static final PicX $831$ = Factory.getStrLiteral(".idx");

private final int CK_TRACE_EVENTS() throws GotoException {
if (EVENT_TYPE.tolong() == $25$.theValue.lnUnscValue) {
ScrFactory.getGUIEnviroment().inquireControl(CK_LOG).getUsing(W_TRACE,"NO_TABLE").endInquire();
if (W_TRACE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyEnabled(true).endModify();
// The browse button follows BROWSE_ENABLED rather than simply turning on, so it stays disabled
// when browsing is not allowed.
ScrFactory.getGUIEnviroment().modifyControl(PB_LOG).modifyEnabled(BROWSE_ENABLED).endModify();
} else {
ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyEnabled(false).endModify();
ScrFactory.getGUIEnviroment().modifyControl(PB_LOG).modifyEnabled(false).endModify();
// a dump needs the trace, so turning the trace off clears the dump check box
if (W_DUMP.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
ScrFactory.getGUIEnviroment().modifyControl(CK_DMP).modifyFrom($20$).endModify();
}
}
}
return 0;
}

private final int CK_DUMP_EVENTS() throws GotoException {
if (EVENT_TYPE.tolong() == $25$.theValue.lnUnscValue) {
ScrFactory.getGUIEnviroment().inquireControl(CK_DMP).getUsing(W_DUMP,"NO_TABLE").endInquire();
// Checking the dump while the trace is off turns the trace check box on and enables its log
// controls, because a dump requires the trace.
if ((W_DUMP.theValue.lnUnscValue == $22$.theValue.lnUnscValue) && (W_TRACE.theValue.lnUnscValue == $20$.theValue.lnUnscValue)) {
ScrFactory.getGUIEnviroment().modifyControl(CK_LOG).modifyFrom($22$).endModify();
ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyEnabled(true).endModify();
ScrFactory.getGUIEnviroment().modifyControl(PB_LOG).modifyEnabled(BROWSE_ENABLED).endModify();
}
}
return 0;
}

private final int GET_CTREE_CFG() throws GotoException {
// Each setting falls back to a fixed default when it cannot be read from the environment.
// EXCEPTION_OBJECT holds only the most recent failure.
try {
CTREE_LIBRARY.set(Factory.acceptFromEnv($819$.toString(), true));
} catch (AcceptException e) {
EXCEPTION_OBJECT = e;
$310$.moveTo(CTREE_LIBRARY);
}
try {
CTREE_SERVER.set(Factory.acceptFromEnv($749$.toString(), true));
} catch (AcceptException e) {
EXCEPTION_OBJECT = e;
// The default is copied straight into the field's bytes. The length must match the field's size:
// 128 for the server and 32 for the user, password and suffix fields.
Factory.cp($820$.getMemory(), CTREE_SERVER.getMemory(), 23741, 128);
}
try {
CTREE_USER.set(Factory.acceptFromEnv($821$.toString(), true));
} catch (AcceptException e) {
EXCEPTION_OBJECT = e;
Factory.cp($822$.getMemory(), CTREE_USER.getMemory(), 23869, 32);
}
try {
CTREE_PASSWD.set(Factory.acceptFromEnv($823$.toString(), true));
} catch (AcceptException e) {
EXCEPTION_OBJECT = e;
Factory.cp($824$.getMemory(), CTREE_PASSWD.getMemory(), 23901, 32);
}
try {
CTREE_DATEXT.set(Factory.acceptFromEnv($825$.toString(), true));
} catch (AcceptException e) {
EXCEPTION_OBJECT = e;
Factory.cp($826$.getMemory(), CTREE_DATEXT.getMemory(), 23933, 32);
}
try {
COMPR_LEVEL.set(Factory.acceptFromEnv($827$.toString(), true));
} catch (AcceptException e) {
EXCEPTION_OBJECT = e;
COMPR_LEVEL.setZero();
}
try {
COMPR_TYPE.set(Factory.acceptFromEnv($828$.toString(), true));
} catch (AcceptException e) {
EXCEPTION_OBJECT = e;
$309$.moveTo(COMPR_TYPE);
}
try {
COMPR_TYPE9.set(Factory.acceptFromEnv($829$.toString(), true));
} catch (AcceptException e) {
EXCEPTION_OBJECT = e;
COMPR_TYPE9.setZero();
}
// map the compression type and strategy to the text shown in the dialog
switch (COMPR_TYPE9.toint()) {
case 0:
if (COMPR_TYPE.compareTo($309$) == 0) {
$670$.moveTo(COMPR_TYPEX);
} else {
$308$.moveTo(COMPR_TYPEX);
}
break;
case 1:
$671$.moveTo(COMPR_TYPEX);
break;
case 2:
$672$.moveTo(COMPR_TYPEX);
break;
case 3:
$673$.moveTo(COMPR_TYPEX);
break;
case 4:
$674$.moveTo(COMPR_TYPEX);
break;
default:
break;
}
try {
CTREE_IDXEXT.set(Factory.acceptFromEnv($830$.toString(), true));
} catch (AcceptException e) {
EXCEPTION_OBJECT = e;
Factory.cp($831$.getMemory(), CTREE_IDXEXT.getMemory(), 23965, 32);
}
if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.datacompress",false)) {
CTREE_DATCMP.set(1L);
} else {
CTREE_DATCMP.setZero();
}
if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.keycompress",false)) {
CTREE_IDXCMPL.set(1L);
CTREE_IDXCMPP.set(1L);
} else {
CTREE_IDXCMPL.setZero();
CTREE_IDXCMPP.setZero();
}
// The leading and padding properties can only switch their own flag on. For example, keycompress
// false with padding true gives leading 0 and padding 1.
if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.keycompress.leading",false)) {
CTREE_IDXCMPL.set(1L);
}
if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.keycompress.padding",false)) {
CTREE_IDXCMPP.set(1L);
}
if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.encrypt",false)) {
CTREE_ENCRYP.set(1L);
} else {
CTREE_ENCRYP.setZero();
}
// Transactions default to on when the property is absent, unlike the other flags, which default to
// off.
if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.transaction",true)) {
if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.transaction.logging",false)) {
$304$.moveTo(CTREE_TRANS);
} else {
$303$.moveTo(CTREE_TRANS);
}
} else {
$305$.moveTo(CTREE_TRANS);
}
if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.bulkaddition",false)) {
CTREE_BULKAD.set(1L);
} else {
CTREE_BULKAD.setZero();
}
if (OBJ_RUNTIMEIMPL.getProperty("veltera.sqlserver.iss",false)) {
ISS_VISIBLE.set(1L);
} else {
ISS_VISIBLE.setZero();
}
return 0;
}

private final int SET_CTREE_CFG() throws GotoException {
// A CTR_LIBRARY value of 2 selects "ctreestd"; every other value selects "ctree".
if (CTR_LIBRARY.tolong() == $23$.theValue.lnUnscValue) {
$311$.moveTo(CTREE_LIBRARY);
} else {
$310$.moveTo(CTREE_LIBRARY);
}
Factory.setEnv(new String[]{$819$.toString()}, new String[]{CTREE_LIBRARY.toString()});
Factory.setEnv(new String[]{$749$.toString()}, new String[]{CTREE_SERVER.toString()});
Factory.setEnv(new String[]{$821$.toString()}, new String[]{CTREE_USER.toString()});
Factory.setEnv(new String[]{$823$.toString()}, new String[]{CTREE_PASSWD.toString()});
Factory.setEnv(new String[]{$825$.toString()}, new String[]{CTREE_DATEXT.toString()});
Factory.setEnv(new String[]{$830$.toString()}, new String[]{CTREE_IDXEXT.toString()});
Factory.setEnv(new String[]{$841$.toString()}, new String[]{CTREE_DATCMP.toString()});
Factory.setEnv(new String[]{$842$.toString()}, new String[]{CTREE_ENCRYP.toString()});
// The three transaction labels map to transaction, logging and deferautocommit as "yes" to 1,0,1,
// "yes, logging" to 1,1,1 and "no" to 0,0,0. Any other text writes none of the three.
if (CTREE_TRANS.compareTo($303$) == 0) {
Factory.setEnv(new String[]{$843$.toString()}, new String[]{$597$.toString()});
Factory.setEnv(new String[]{$844$.toString()}, new String[]{$780$.toString()});
Factory.setEnv(new String[]{$845$.toString()}, new String[]{$597$.toString()});
} else if (CTREE_TRANS.compareTo($304$) == 0) {
Factory.setEnv(new String[]{$843$.toString()}, new String[]{$597$.toString()});
Factory.setEnv(new String[]{$844$.toString()}, new String[]{$597$.toString()});
Factory.setEnv(new String[]{$845$.toString()}, new String[]{$597$.toString()});
} else if (CTREE_TRANS.compareTo($305$) == 0) {
Factory.setEnv(new String[]{$843$.toString()}, new String[]{$780$.toString()});
Factory.setEnv(new String[]{$844$.toString()}, new String[]{$780$.toString()});
Factory.setEnv(new String[]{$845$.toString()}, new String[]{$780$.toString()});
}
Factory.setEnv(new String[]{$846$.toString()}, new String[]{CTREE_BULKAD.toString()});
// With both key flags set, only the combined $847$ setting is written and the separate leading and
// padding settings are not. Otherwise $847$ is turned off and a flag that is 0 writes the off value.
if ((CTREE_IDXCMPL.theValue.lnUnscValue == $22$.theValue.lnUnscValue) && (CTREE_IDXCMPP.theValue.lnUnscValue == $22$.theValue.lnUnscValue)) {
Factory.setEnv(new String[]{$847$.toString()}, new String[]{$597$.toString()});
} else {
Factory.setEnv(new String[]{$847$.toString()}, new String[]{$780$.toString()});
if (CTREE_IDXCMPL.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
Factory.setEnv(new String[]{$848$.toString()}, new String[]{$597$.toString()});
} else {
Factory.setEnv(new String[]{$848$.toString()}, new String[]{$780$.toString()});
}
if (CTREE_IDXCMPP.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
Factory.setEnv(new String[]{$849$.toString()}, new String[]{$597$.toString()});
} else {
Factory.setEnv(new String[]{$849$.toString()}, new String[]{$780$.toString()});
}
}
// Level, type and strategy are written only while data compression is on. When it is off, those
// settings keep whatever the environment already holds.
if (CTREE_DATCMP.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
Factory.setEnv(new String[]{$827$.toString()}, new String[]{COMPR_LEVEL.toString()});
// This is the reverse of the mapping in GET_CTREE_CFG, so a label read in is written back
// unchanged. For example, strategy 3 shows as "zlib RLE" and is written as type "zlib" with
// strategy "3". "RLE" is the only label that writes type "rle".
if (COMPR_TYPEX.compareTo($670$) == 0) {
Factory.setEnv(new String[]{$828$.toString()}, new String[]{$309$.toString()});
Factory.setEnv(new String[]{$829$.toString()}, new String[]{$780$.toString()});
} else {
Factory.setEnv(new String[]{$828$.toString()}, new String[]{$308$.toString()});
if (COMPR_TYPEX.compareTo($308$) == 0) {
Factory.setEnv(new String[]{$829$.toString()}, new String[]{$780$.toString()});
} else if (COMPR_TYPEX.compareTo($671$) == 0) {
Factory.setEnv(new String[]{$829$.toString()}, new String[]{$597$.toString()});
} else if (COMPR_TYPEX.compareTo($672$) == 0) {
Factory.setEnv(new String[]{$829$.toString()}, new String[]{$785$.toString()});
} else if (COMPR_TYPEX.compareTo($673$) == 0) {
Factory.setEnv(new String[]{$829$.toString()}, new String[]{$850$.toString()});
} else if (COMPR_TYPEX.compareTo($674$) == 0) {
Factory.setEnv(new String[]{$829$.toString()}, new String[]{$851$.toString()});
}
}
}
return 0;
}

/**
 * The chosen compression label COMPR_TYPEX is saved, not the numeric strategy COMPR_TYPE9.
 */
private final int SAVE_CTREE_CFG() throws GotoException {
CTREE_LIBRARY.moveTo(CTREE_LIBRARY_DATA);
CTREE_SERVER.moveTo(CTREE_SERVER_DATA);
CTREE_USER.moveTo(CTREE_USER_DATA);
CTREE_PASSWD.moveTo(CTREE_PWD_DATA);
CTREE_DATEXT.moveTo(CTREE_DAT_EXT_DATA);
CTREE_IDXEXT.moveTo(CTREE_IDX_EXT_DATA);
CTREE_DATCMP.moveTo(CTREE_DAT_COMPRESSION_DATA);
CTREE_IDXCMPL.moveTo(CTREE_IDX_L_COMPRESSION_DATA);
CTREE_IDXCMPP.moveTo(CTREE_IDX_P_COMPRESSION_DATA);
CTREE_ENCRYP.moveTo(CTREE_ENCRYPTION_DATA);
CTREE_TRANS.moveTo(CTREE_TRANSACTION_DATA);
CTREE_BULKAD.moveTo(CTREE_BULK_ADDITION_DATA);
COMPR_LEVEL.moveTo(ATTR_LEVEL);
COMPR_TYPEX.moveTo(ATTR_STRATEGY);
return 0;
}

private final int GET_DCI_CFG() throws GotoException {
// Each lookup overwrites RETURN_CODE, so only the result of the last call is kept. A call overflow
// is rethrown wrapped and stops the rest of the lookups.
try {
RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{$767$.byVal(), DCI_DATABASE.byRef()}));
} catch (CallOverflowException e) {
throw new WrapperException(e);
}
try {
RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{$770$.byVal(), DCI_USER.byRef()}));
} catch (CallOverflowException e) {
throw new WrapperException(e);
}
// A DCI_USER equal to $277$, the same test used for EFD_DIR below, is replaced by the $852$
// default.
if (Factory.cmp(DCI_USER.getMemory(), 16423, 32, $277$.getMemory(), 0, $277$.length()) == 0) {
Factory.cp($852$.getMemory(), DCI_USER.getMemory(), 16423, 32);
}
try {
RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{$771$.byVal(), DCI_PWD.byRef()}));
} catch (CallOverflowException e) {
throw new WrapperException(e);
}
try {
RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{$853$.byVal(), DCI_MAPPING.byRef()}));
} catch (CallOverflowException e) {
throw new WrapperException(e);
}
try {
RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{$854$.byVal(), EFD_DIR.byRef()}));
} catch (CallOverflowException e) {
throw new WrapperException(e);
}
// fall back to a second variable when the first one leaves the directory blank
if (Factory.cmp(EFD_DIR.getMemory(), 11658, 256, $277$.getMemory(), 0, $277$.length()) == 0) {
try {
RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{$855$.byVal(), EFD_DIR.byRef()}));
} catch (CallOverflowException e) {
throw new WrapperException(e);
}
}
try {
RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{$856$.byVal(), DCI_NUMVAL.byRef()}));
} catch (CallOverflowException e) {
throw new WrapperException(e);
}
// DCI_NUMVAL is shared by both lookups, so it must be converted into DCI_DIRLEVEL before the next
// call overwrites it.
DCI_NUMVAL.moveConv(DCI_DIRLEVEL);
try {
RETURN_CODE.set(Factory.call("DCI_GETENV", null, new Object[]{$857$.byVal(), DCI_NUMVAL.byRef()}));
} catch (CallOverflowException e) {
throw new WrapperException(e);
}
DCI_NUMVAL.moveConv(DCI_CC);
return 0;
}
    static final PicX $854$ = Factory.getStrLiteral("DCI_EFDPATH");
    static final PicX $868$ = Factory.getStrLiteral("@localhost");
    static final PicX $859$ = Factory.getStrLiteral("DCI_PASSWD");
    static final PicX $861$ = Factory.getStrLiteral("sqlserver.database");
    static final PicX $865$ = Factory.getStrLiteral("sqlserver.grant");
    static final PicX $666$ = Factory.getStrLiteral("easydb.mapping");
    static final PicX $866$ = Factory.getStrLiteral("sqlserver.iss");
    static final PicX $663$ = Factory.getStrLiteral("easydb.prefix");
    static final PicX $864$ = Factory.getStrLiteral("sqlserver.dirlevel");
    static final PicX $853$ = Factory.getStrLiteral("DCI_MAPPING");
    static final PicX $857$ = Factory.getStrLiteral("DCI_COMMIT_COUNT");

    // LITERALS
    static final PicX $862$ = Factory.getStrLiteral("ctreeSQL");
    static final PicX $856$ = Factory.getStrLiteral("DCI_USEDIR_LEVEL");
    static final PicX $669$ = Factory.getStrLiteral("=");
    static final PicX $654$ = Factory.getStrLiteral("easydb.dirlevel");
    static final PicX $860$ = Factory.getStrLiteral("sqlserver.isspath");
    static final PicX $676$ = Factory.getStrLiteral("A");
    
    // PROCEDURE DIVISION

//*************************************************************************************
//***                           SET-DCI-CFG                                         ***
//*************************************************************************************
            private final int SET_DCI_CFG() throws GotoException {
              // Each DCI_SETENV call overwrites RETURN-CODE, so after this paragraph it holds only
              // the result of the commit-count call. A CallOverflowException from any call is
              // rethrown wrapped in WrapperException, and the remaining settings are not applied.
              try { 
                RETURN_CODE.set(Factory.call("DCI_SETENV",null,new Object[] {$767$.byVal(),DCI_DATABASE.byRef()}));
              } catch(CallOverflowException e) { throw new WrapperException(e); }						
              try { 
                RETURN_CODE.set(Factory.call("DCI_SETENV",null,new Object[] {$770$.byVal(),DCI_USER.byRef()}));
              } catch(CallOverflowException e) { throw new WrapperException(e); }						
              try { 
                RETURN_CODE.set(Factory.call("DCI_SETENV",null,new Object[] {$859$.byVal(),DCI_PWD.byRef()}));
              } catch(CallOverflowException e) { throw new WrapperException(e); }						
              try { 
                RETURN_CODE.set(Factory.call("DCI_SETENV",null,new Object[] {$854$.byVal(),EFD_DIR.byRef()}));
              } catch(CallOverflowException e) { throw new WrapperException(e); }						
              try { 
                RETURN_CODE.set(Factory.call("DCI_SETENV",null,new Object[] {$853$.byVal(),DCI_MAPPING.byRef()}));
              } catch(CallOverflowException e) { throw new WrapperException(e); }						
              try { 
                RETURN_CODE.set(Factory.call("DCI_SETENV",null,new Object[] {$856$.byVal(),DCI_DIRLEVEL.byRef()}));
              } catch(CallOverflowException e) { throw new WrapperException(e); }						
              try { 
                RETURN_CODE.set(Factory.call("DCI_SETENV",null,new Object[] {$857$.byVal(),DCI_CC.byRef()}));
              } catch(CallOverflowException e) { throw new WrapperException(e); }						
            
            return 0;
            }

 //*************************************************************************************
 //***                           SAVE-DCI-CFG                                        ***
 //*************************************************************************************
     			private final int SAVE_DCI_CFG() throws GotoException {
       			// Copies the DCI working fields into their *-DATA counterparts. SET-DCI-CFG pushes
       			// the working fields, not these copies.
       			DCI_DATABASE.moveTo(DCI_DB_DATA);								// MOVE DCI-DATABASE         TO DCI-DB-DATA
       			DCI_USER.moveTo(DCI_USER_DATA);									// MOVE DCI-USER             TO DCI-USER-DATA
       			DCI_PWD.moveTo(DCI_PWD_DATA);									// MOVE DCI-PWD              TO DCI-PWD-DATA
       			EFD_DIR.moveTo(DCI_EFD_DATA);									// MOVE EFD-DIR              TO DCI-EFD-DATA
       			// Unlike the MOVEs around it, STRING DELIMITED BY SPACE copies DCI-MAPPING only up
       			// to its first space. A mapping containing spaces is cut short. STRING does not
       			// clear the target, so it is cleared first.
       			DCI_MAPPING_DATA.defaultInitialize();
       			DCI_MAPPING_DATA.stringByte(new CobolVar[] { 
       			   DCI_MAPPING},new CobolVar[] { 
       		       $277$},new boolean[] { 
       				   true},null,false);										// STRING DCI-MAPPING DELIMITED BY SPACE INTO DCI-MAPPING-DATA

       			DCI_DIRLEVEL.moveTo(DCI_DIRLEVEL_DATA);							// MOVE DCI-DIRLEVEL            TO DCI-DIRLEVEL-DATA 
       			DCI_CC.moveTo(DCI_COMMITCOUNT_DATA);							// MOVE DCI-CC                  TO DCI-COMMITCOUNT-DATA
       			return 0;
     			}

//*************************************************************************************
//***                           GET-ISS-CFG                                         ***
//*************************************************************************************
   			private final int GET_ISS_CFG() throws GotoException {
     			// Unlike the three accepts below, this one passes false and has no ON EXCEPTION
     			// branch, so ISS-DIR gets no fallback value here.
     			ISS_DIR.set(Factory.acceptFromEnv($860$.toString(),false)); 						// ACCEPT ISS-DIR FROM ENVIRONMENT "sqlserver.isspath"
     			try {     			
       			ISS_DATABASE.set(Factory.acceptFromEnv($861$.toString(),true)); 				// ACCEPT ISS-DATABASE FROM ENVIRONMENT "sqlserver.database"
    			} catch(AcceptException e) {  			
    				// EXCEPTION-OBJECT keeps only the latest failure. Each later failed accept in
    				// this paragraph overwrites it.
    				EXCEPTION_OBJECT = e;
      				// When "sqlserver.database" cannot be read, the database name falls back to
      				// "ctreeSQL".
      				Factory.cp($862$.getMemory(),ISS_DATABASE.getMemory(),12170,32);			// ON EXCEPTION MOVE "ctreeSQL" TO ISS-DATABASE
    			}
     			try {     			
        			SIGN_CONVENTION.set(Factory.acceptFromEnv($863$.toString(),true)); 		// ACCEPT SIGN-CONVENTION FROM ENVIRONMENT "sqlserver.convention"
    			} catch(AcceptException e) {
    				EXCEPTION_OBJECT = e; 
    				Factory.cp($676$.getMemory(),SIGN_CONVENTION.getMemory(),16386);				// ON EXCEPTION MOVE "A" TO SIGN-CONVENTION
    			}	
			try {
       			ISS_DIRLEVEL.set(Factory.acceptFromEnv($864$.toString(),true)); 				// ACCEPT ISS-DIRLEVEL FROM ENVIRONMENT "sqlserver.dirlevel" ON EXCEPTION MOVE ZERO TO ISS-DIRLEVEL
    			} catch(AcceptException e) {
     				EXCEPTION_OBJECT = e; 
     				// A missing or unreadable "sqlserver.dirlevel" leaves ISS-DIRLEVEL at zero,
     				// and SET-ISS-CFG later writes that zero back.
     				ISS_DIRLEVEL.setZero();
    			}
    			try {
       			ISS_GRANT.set(Factory.acceptFromEnv($865$.toString(),true)); 						// ACCEPT ISS-GRANT FROM ENVIRONMENT "sqlserver.grant" ON EXCEPTION MOVE ZERO TO ISS-GRANT
    			} catch(AcceptException e) {
    			 	EXCEPTION_OBJECT = e;
    				// A missing or unreadable "sqlserver.grant" leaves ISS-GRANT at zero, the same
    				// value the first permission choice maps to.
    				ISS_GRANT.setZero();
				}  
			return 0;
   			}
 			
//*************************************************************************************
//***                           SET-EDBI-CFG                                        ***
//*************************************************************************************
   			private final int SET_EDBI_CFG() throws GotoException {
     			// Each value is passed as the field's string form. DIRLEVEL is numeric and goes
     			// out as text like the rest.
     			Factory.setEnv(new String[] {$654$.toString()},new String[] { 
     					EDBI_DIRLEVEL.toString()});								// SET ENVIRONMENT "easydb.dirlevel" TO EDBI-DIRLEVEL
     			Factory.setEnv(new String[] { 								
     					$666$.toString()},new String[] { 
     					EDBI_MAPPING.toString()});								// SET ENVIRONMENT "easydb.mapping"  TO EDBI-MAPPING
     			Factory.setEnv(new String[] { 								
     					$663$.toString()},new String[] { 
     					EDBI_PREFIX.toString()});								// SET ENVIRONMENT "easydb.prefix"   TO EDBI-PREFIX
     			return 0;
   			}    			

//*************************************************************************************
//***                           SAVE-EDBI-CFG                                       ***
//*************************************************************************************
   			private final int SAVE_EDBI_CFG() throws GotoException {
     			EDBI_DIRLEVEL.moveTo(EDBI_DIRLEVEL_DATA);						// MOVE EDBI-DIRLEVEL            TO EDBI-DIRLEVEL-DATA 
     			EDBI_MAPPING.moveTo(EDBI_MAPPING_DATA);							// MOVE EDBI-MAPPING             TO EDBI-MAPPING-DATA 
     			EDBI_PREFIX.moveTo(EDBI_PREFIX_DATA);							// MOVE EDBI-PREFIX              TO EDBI-PREFIX-DATA 
    			return 0;
   			}

//*************************************************************************************
//***                           SET-ISS-CFG                                         ***
//*************************************************************************************
   			private final int SET_ISS_CFG() throws GotoException {
     			// Writes back the same environment names that GET-ISS-CFG reads, so a later
     			// GET-ISS-CFG sees these values. The mapping entries are set after the scalar
     			// settings.
     			Factory.setEnv(new String[] { 								
     					$866$.toString()},new String[] { 
     					ISS_VISIBLE.toString()});								// SET ENVIRONMENT "sqlserver.iss"        TO ISS-VISIBLE
     			Factory.setEnv(new String[] { 								
     					$860$.toString()},new String[] { 
     					ISS_DIR.toString()});									// SET ENVIRONMENT "sqlserver.isspath"    TO ISS-DIR
     			Factory.setEnv(new String[] { 								
     					$861$.toString()},new String[] { 
     					ISS_DATABASE.toString()});								// SET ENVIRONMENT "sqlserver.database"   TO ISS-DATABASE
     			Factory.setEnv(new String[] { 								
     					$863$.toString()},new String[] { 
     					SIGN_CONVENTION.toString()});							// SET ENVIRONMENT "sqlserver.convention" TO SIGN-CONVENTION
     			Factory.setEnv(new String[] { 								
     					$864$.toString()},new String[] { 
     					ISS_DIRLEVEL.toString()});								// SET ENVIRONMENT "sqlserver.dirlevel"   TO ISS-DIRLEVEL
     			Factory.setEnv(new String[] { 								
     					$865$.toString()},new String[] { 
     					ISS_GRANT.toString()});									// SET ENVIRONMENT "sqlserver.grant"      TO ISS-GRANT
                // Trim, then split on single spaces. Consecutive spaces give empty entries, so
                // "a=1  b=2" yields ["a=1", "", "b=2"] and LEN 3. An all-space ISS-MAPPING trims
                // to "", which still splits to one empty entry, so LEN is never zero.
                SMAPPINGS = new String(ISS_MAPPING.toString().trim()).split(" ");								// split the space-separated mapping list into its entries
                LEN.set(SMAPPINGS.length);
    			$20$.moveTo(I);									 
    			while (I.theValue.lnUnscValue != LEN.theValue.lnUnscValue ) {								// PERFORM VARYING I FROM ZERO BY 1 UNTIL I = LEN 
                    THE_MAPPING.set(SMAPPINGS[(int)I.theValue.lnUnscValue]);
                    // An empty entry moved into THE-MAPPING compares equal to SPACE, so the blank
                    // pieces from doubled spaces are skipped here.
                    if(THE_MAPPING.compareTo($277$) != 0) {								// IF THE-MAPPING NOT = SPACE 
                        // Splits one "pattern=value" entry at "=". MAPPING-PATTERN gets the text
                        // before it and MAPPING-VALUE the text after it.
                        THE_MAPPING.unstringByte(new CobolVar[] { 										// UNSTRING THE-MAPPING DELIMITED BY "=" INTO MAPPING-PATTERN MAPPING-VALUE
                        		$669$},new boolean[] { 
                        				false},new CobolVar[] { 
                        					MAPPING_PATTERN,MAPPING_VALUE},new CobolVar[] { 
                        						null,null},new NumericVar[] { 
                        							null,null},null,null,false);
                        
                    
                    Factory.setEnv(new String[] { 
                        ISSMAPPING.toString()},new String[] { 
                        	MAPPING_VALUE.toString()});							// SET ENVIRONMENT ISSMAPPING TO MAPPING-VALUE
                    }
                     I.addToMe(1L);

    			}
    			return 0;
   			}

//*************************************************************************************
//***                           SAVE-ISS-CFG                                        ***
//*************************************************************************************
   			private final int SAVE_ISS_CFG() throws GotoException {
     			// Copies the SQL Server working fields into their *-DATA counterparts. The mapping
     			// list is then rebuilt from the grid rather than copied from ISS-MAPPING.
     			ISS_DIR.moveTo(ISS_DIR_DATA);									// MOVE ISS-DIR           TO ISS-DIR-DATA
     			ISS_DATABASE.moveTo(ISS_DATABASE_DATA);							// MOVE ISS-DATABASE      TO ISS-DATABASE-DATA
     			SIGN_CONVENTION.moveTo(ISS_SIGN_CONV_DATA);						// MOVE SIGN-CONVENTION   TO ISS-SIGN-CONV-DATA
     			ISS_DIRLEVEL.moveTo(ISS_DIRLEVEL_DATA);							// MOVE ISS-DIRLEVEL      TO ISS-DIRLEVEL-DATA
     			ISS_GRANT.moveTo(ISS_GRANT_DATA);								// MOVE ISS-GRANT         TO ISS-GRANT-DATA
     			// STRING below names ISS-MAPPING-DATA as both source and target. The field must be
     			// cleared first, or text from an earlier save would stay in front.
     			ISS_MAPPING_DATA.defaultInitialize();							// INITIALIZE             ISS-MAPPING-DATA
     			ScrFactory.getGUIEnviroment().inquireControl(GDISSMAPPING).getProp("LAST-ROW",GD_LAST_ROW).endInquire();										// INQUIRE GDISSMAPPING LAST-ROW IN GD-LAST-ROW 
    			// Rows are read from 2 upward, so row 1 of the grid never becomes a mapping.
    			$23$.moveTo(CURR_ROW);											// MOVE 2 TO CURR-ROW 
    			// If LAST-ROW is below 2 the loop does not run and ISS-MAPPING-DATA stays
    			// initialized.
    			while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {							// PERFORM UNTIL CURR-ROW > GD-LAST-ROW 
                    // Each grid row adds "pattern=value " to ISS-MAPPING-DATA. This is the
                    // space-separated, "="-joined form that SET-ISS-CFG splits apart again. Both
                    // cells are right-trimmed, so padding does not leak into the entry.
                    ScrFactory.getGUIEnviroment().inquireControl(GDISSMAPPING.at(new int[] { 
                        (int)CURR_ROW.theValue.lnUnscValue,(int)1})).getProp("CELL-DATA",MAPPING_PATTERN).endInquire();
                    										// INQUIRE GDISSMAPPING CELL-DATA(CURR-ROW 1) IN MAPPING-PATTERN 
                    ScrFactory.getGUIEnviroment().inquireControl(GDISSMAPPING.at(new int[] { 
                        (int)CURR_ROW.theValue.lnUnscValue,(int)2})).getProp("CELL-DATA",MAPPING_VALUE).endInquire();
                    										// INQUIRE GDISSMAPPING CELL-DATA(CURR-ROW 2) IN MAPPING-VALUE         
                    ISS_MAPPING_DATA.stringByte(new CobolVar[] { 
                        ISS_MAPPING_DATA,Functions.trimr(MAPPING_PATTERN),$669$,Functions.trimr(MAPPING_VALUE),$241$},new CobolVar[] 
                        			{ null,null,null,null,null},new boolean[] { 
                        				false,false,false,false,false},null,false);
                    										// STRING ISS-MAPPING-DATA MAPPING-PATTERN "=" MAPPING-VALUE " " INTO ISS-MAPPING-DATA    
                    CURR_ROW.addToMe(1L);											// ADD 1 TO CURR-ROW 
                    
                    }    			
    			return 0;
   			}

//*************************************************************************************
//***                           ENABLE-CTREE-BROWSE                                 ***
//*************************************************************************************
   			private final int ENABLE_CTREE_BROWSE() throws GotoException {
     			I.defaultInitialize();											// INITIALIZE I
     			// This match is case-sensitive. The next line tallies "@LOCALHOST" against an
     			// upper-cased copy, so any casing of localhost counts, but the IP text must match
     			// exactly.
     			CTREE_SERVER.inspectByteOpt(I,1,$867$);								// INSPECT CTREE-SERVER TALLYING I FOR ALL "@127.0.0.1"
     			Functions.upperCase(CTREE_SERVER).inspectByteOpt(I,1,Factory.getStrLiteral("@LOCALHOST"));								// INSPECT FUNCTION UPPER-CASE (CTREE-SERVER) TALLYING I FOR ALL "@LOCALHOST"
    			// One or more matches in either form means a local server: the button is enabled
    			// and CTREE-HOST becomes "L". Anything else gives "R" and a disabled button.
    			if (I.theValue.lnUnscValue > $20$.theValue.lnUnscValue){								// IF I > ZERO THEN 
                    ScrFactory.getGUIEnviroment().modifyControl(PBCTREEOUT).modifyEnabled(true).endModify();										// MODIFY PBCTREEOUT ENABLED TRUE 
                    Factory.cp($306$.getMemory(),CTREE_HOST.getMemory(),24003);									// MOVE "L" TO CTREE-HOST 
    			}
    			else {														// ELSE 
                    ScrFactory.getGUIEnviroment().modifyControl(PBCTREEOUT).modifyEnabled(false).endModify();										// MODIFY PBCTREEOUT ENABLED FALSE 					
                    Factory.cp($307$.getMemory(),CTREE_HOST.getMemory(),24003);									// MOVE "R" TO CTREE-HOST 
                    }												   								
    			return 0;
   				}

//*************************************************************************************
//***                           CTREE-CK-EVENTS                                     ***
//*************************************************************************************
    			private final int CTREE_CK_EVENTS() throws GotoException {
    			// Only when EVENT-TYPE equals 4 is the checkbox value re-read into CTREE-DATCMP
    			// and GROUP-COMPRESSION redisplayed. Other event types do nothing.
    			if( (EVENT_TYPE.tolong() == $25$.theValue.lnUnscValue) ) {				// IF EVENT-TYPE = 4 THEN
       				ScrFactory.getGUIEnviroment().inquireControl(CK_COMPR).getUsing(CTREE_DATCMP,"NO_TABLE").endInquire();									// INQUIRE CK-COMPR VALUE IN CTREE-DATCMP
				    ScrFactory.getGUIEnviroment().display(GROUP_COMPRESSION).endDisplay();									// DISPLAY GROUP-COMPRESSION
       			}
    			return 0;
   			}

//*************************************************************************************
//***                           ISS-GRID-EVENTS                                     ***
//*************************************************************************************
    			private final int ISS_GRID_EVENTS() throws GotoException {
    			return 0;
   			}

//*************************************************************************************
//***                           DCI-GRID-EVENTS                                     ***
//*************************************************************************************
    			private final int DCI_GRID_EVENTS() throws GotoException {
    			return 0;
   			}

//*************************************************************************************
//***                           EDBI-GRID-EVENTS                                    ***
//*************************************************************************************
    			private final int EDBI_GRID_EVENTS() throws GotoException {
    			return 0;
   			}

//*************************************************************************************
//***                           CK-ENC-EVENTS                                       ***
//*************************************************************************************
    			private final int CK_ENC_EVENTS() throws GotoException {
    			// Only control ids 103 and 104 are handled. Each reads its checkbox into the
    			// matching flag, redisplays the related control, and then sets CONTROL-ID and
    			// ACCEPT-CONTROL. Any other id leaves all of these unchanged.
    			switch (EVENT_CONTROL_ID.toint()) {
       				case 103:
							ScrFactory.getGUIEnviroment().inquireControl(CKENCINP).getUsing(INPUT_ENC_ENABLED,"NO_TABLE").endInquire();
							ScrFactory.getGUIEnviroment().display(INPUTENCRYPTION).endDisplay();
							CONTROL_ID.set(105L);
							ACCEPT_CONTROL.set(4L);		
							break;
       				case 104:
							ScrFactory.getGUIEnviroment().inquireControl(CKENCOUT).getUsing(OUTPUT_ENC_ENABLED,"NO_TABLE").endInquire();
							ScrFactory.getGUIEnviroment().display(OUTPUTENCRYPTION).endDisplay();
							CONTROL_ID.set(106L);
							ACCEPT_CONTROL.set(4L);        
							break;
    			}
    			return 0;
   			}

//*************************************************************************************
//***                           CB-PERM-EVENTS                                      ***
//*************************************************************************************
    			private final int CB_PERM_EVENTS() throws GotoException {
    			// If the selected text equals none of the three literals, ISS-GRANT keeps its
    			// previous value.
    			if( (EVENT_TYPE.tolong() == $78$.theValue.lnUnscValue) ) {
       				ScrFactory.getGUIEnviroment().inquireControl(CBPERM).getUsing(ISS_GRANT_ALPHA,"NO_TABLE").endInquire();									// INQUIRE CBPERM VALUE IN ISS-GRANT-ALPHA
       				// map the selected permission text to ISS-GRANT 0, 1 or 2
       				if(ISS_GRANT_ALPHA.compareTo($677$) == 0) {
						ISS_GRANT.setZero();
				}
       				else {  
    					if(ISS_GRANT_ALPHA.compareTo($678$) == 0) {
    						ISS_GRANT.set(1L);
    					}
    					else {
    						if(ISS_GRANT_ALPHA.compareTo($679$) == 0) {
    							ISS_GRANT.set(2L);
    						}
    					}
    				}
    			}	
    			
    			return 0;
   			}

//*************************************************************************************
//***                           STAY-FOREGROUND                                     ***
//*************************************************************************************
    			private final int STAY_FOREGROUND() throws GotoException {
    			return 0;
   			}

    private final int SILENT_MODE()
        throws GotoException
    {
        OBJ_STREAM = new XMLStream(ISMIGRATE_XML);
        // sub(9) starts at the ninth character. The first eight characters of PARA_1 are skipped,
        // and the rest, trimmed, goes to read.
        OBJ_STREAM.read(PARA_1.sub(9).toString().trim());
        // Each block below applies only when its key field differs from $277$. The other fields in
        // a block are copied even if they themselves equal $277$.
        if (CTREE_SERVER_DATA.compareTo($277$) != 0)
            {
                CTREE_SERVER_DATA.moveTo(CTREE_SERVER);
                CTREE_USER_DATA.moveTo(CTREE_USER);
                CTREE_PWD_DATA.moveTo(CTREE_PASSWD);
                CTREE_DAT_EXT_DATA.moveTo(CTREE_DATEXT);
                CTREE_IDX_EXT_DATA.moveTo(CTREE_IDXEXT);
                CTREE_DAT_COMPRESSION_DATA.moveTo(CTREE_DATCMP);
                CTREE_IDX_L_COMPRESSION_DATA.moveTo(CTREE_IDXCMPL);
                CTREE_IDX_P_COMPRESSION_DATA.moveTo(CTREE_IDXCMPP);
                CTREE_ENCRYPTION_DATA.moveTo(CTREE_ENCRYP);
                CTREE_TRANSACTION_DATA.moveTo(CTREE_TRANS);
                CTREE_BULK_ADDITION_DATA.moveTo(CTREE_BULKAD);
                // Compression level and strategy are taken only inside this c-tree block, so they
                // are ignored when no c-tree server is given.
                ATTR_LEVEL.moveTo(COMPR_LEVEL);
                ATTR_STRATEGY.moveTo(COMPR_TYPEX);
                SET_CTREE_CFG();
            }
        if (DCI_DB_DATA.compareTo($277$) != 0)
            {
                DCI_DB_DATA.moveTo(DCI_DATABASE);
                DCI_USER_DATA.moveTo(DCI_USER);
                DCI_PWD_DATA.moveTo(DCI_PWD);
                DCI_MAPPING_DATA.moveTo(DCI_MAPPING);
                DCI_EFD_DATA.moveTo(EFD_DIR);
                DCI_DIRLEVEL_DATA.moveTo(DCI_DIRLEVEL);
                DCI_COMMITCOUNT_DATA.moveTo(DCI_CC);
                SET_DCI_CFG();
            }
        if (ISS_DATABASE_DATA.compareTo($277$) != 0)
            {
                ISS_DATABASE_DATA.moveTo(ISS_DATABASE);
                ISS_DIR_DATA.moveTo(ISS_DIR);
                ISS_SIGN_CONV_DATA.moveTo(SIGN_CONVENTION);
                ISS_DIRLEVEL_DATA.moveTo(ISS_DIRLEVEL);
                ISS_GRANT_DATA.moveTo(ISS_GRANT);
                ISS_MAPPING_DATA.moveTo(ISS_MAPPING);
                SET_ISS_CFG();
            }
        if (MFC_PROG_DATA.compareTo($277$) != 0)
            {
                Factory.setEnv(new String[] {
                        $619$.toString()
                    }, new String[] {
                        MFC_PROG_DATA.toString()
                    });
            }
        if (VFC_PROG_DATA.compareTo($277$) != 0)
            {
                Factory.setEnv(new String[] {
                        $613$.toString()
                    }, new String[] {
                        VFC_PROG_DATA.toString()
                    });
            }
        if (RMC_PROG_DATA.compareTo($277$) != 0)
            {
                Factory.setEnv(new String[] {
                        $616$.toString()
                    }, new String[] {
                        RMC_PROG_DATA.toString()
                    });
            }
        if (ISMIGRATE_SKIP_DUPS_DATA.compareTo($277$) != 0)
            {
                Factory.setEnv(new String[] {
                        $786$.toString()
                    }, new String[] {
                        ISMIGRATE_SKIP_DUPS_DATA.toString()
                    });
            }
        if (ISMIGRATE_OPEN_EXTEND_DATA.compareTo($277$) != 0)
            {
                Factory.setEnv(new String[] {
                        $371$.toString()
                    }, new String[] {
                        ISMIGRATE_OPEN_EXTEND_DATA.toString()
                    });
            }
        if (ISMIGRATE_NO_ALPHABET_DATA.compareTo($277$) != 0)
            {
                Factory.setEnv(new String[] {
                        $372$.toString()
                    }, new String[] {
                        ISMIGRATE_NO_ALPHABET_DATA.toString()
                    });
            }
        if (ISMIGRATE_CHECK_REC_DATA.compareTo($277$) != 0)
            {
                Factory.setEnv(new String[] {
                        $787$.toString()
                    }, new String[] {
                        ISMIGRATE_CHECK_REC_DATA.toString()
                    });
            }
        if (ISMIGRATE_STRIP_EXT_DATA.compareTo($277$) != 0)
            {
                Factory.setEnv(new String[] {
                        $788$.toString()
                    }, new String[] {
                        ISMIGRATE_STRIP_EXT_DATA.toString()
                    });
            }
        if (ISMIGRATE_ADD_BYTES_DATA.compareTo($277$) != 0)
            {
                Factory.setEnv(new String[] {
                        $685$.toString()
                    }, new String[] {
                        ISMIGRATE_ADD_BYTES_DATA.toString()
                    });
            }
        if (ISMIGRATE_HOOK_DATA.compareTo($277$) != 0)
            {
                Factory.setEnv(new String[] {
                        $367$.toString()
                    }, new String[] {
                        ISMIGRATE_HOOK_DATA.toString()
                    });
            }
        if (ISMIGRATE_LOG_DATA.compareTo($277$) != 0)
            {
                Factory.setEnv(new String[] {
                        $686$.toString()
                    }, new String[] {
                        ISMIGRATE_LOG_DATA.toString()
                    });
                // The log file name comes from ATTR_FILE, and it is set only when the log field is
                // present.
                Factory.setEnv(new String[] {
                        $687$.toString()
                    }, new String[] {
                        ATTR_FILE.toString()
                    });
            }
        if (JDBC_DRIVER_DATA.compareTo($277$) != 0)
            {
                Factory.setEnv(new String[] {
                        $652$.toString()
                    }, new String[] {
                        JDBC_DRIVER_DATA.toString()
                    });
                // The URL and the EDBI settings are applied only when a JDBC driver is given. A
                // URL without a driver is ignored.
                Factory.setEnv(new String[] {
                        $653$.toString()
                    }, new String[] {
                        JDBC_URL_DATA.toString()
                    });
                EDBI_DIRLEVEL_DATA.moveTo(EDBI_DIRLEVEL);
                EDBI_MAPPING_DATA.moveTo(EDBI_MAPPING);
                EDBI_PREFIX_DATA.moveTo(EDBI_PREFIX);
                SET_EDBI_CFG();
            }
        if (JISAM_INPUT_ENCRYPTION_DATA.compareTo($277$) != 0)
            {
                // $22$ holds the number 1, so this flag is set to 1 together with the input key.
                Factory.setEnv(new String[] {
                        $783$.toString()
                    }, new String[] {
                        $22$.toString()
                    });
                Factory.setEnv(new String[] {
                        $628$.toString()
                    }, new String[] {
                        JISAM_INPUT_ENCRYPTION_DATA.toString()
                    });
            }
        if (JISAM_ENCRYPTION_DATA.compareTo($277$) != 0)
            {
                Factory.setEnv(new String[] {
                        $650$.toString()
                    }, new String[] {
                        JISAM_ENCRYPTION_DATA.toString()
                    });
                Factory.setEnv(new String[] {
                        $784$.toString()
                    }, new String[] {
                        $22$.toString()
                    });
            }
        // These three are set on every run, even when the fields equal $277$, so any value already
        // in the environment is replaced.
        Factory.setEnv(new String[] {
                $630$.toString()
            }, new String[] {
                INPUT_CLASS_DATA.toString()
            });
        Factory.setEnv(new String[] {
                $651$.toString()
            }, new String[] {
                OUTPUT_CLASS_DATA.toString()
            });
        Factory.setEnv(new String[] {
                $565$.toString()
            }, new String[] {
                $597$.toString()
            });
        // run ISMIGRATECMD once for each configured job, without a progress bar
        $22$.moveTo(I);
        while (I.theValue.lnUnscValue <= JOB_COUNT.tolong())
            {
                // PARA_1 and PARA_2 are reused as the input and output of each job, so the command
                // text read above is no longer in PARA_1 once the first job starts.
                INPUT_DATA.at((int) I.theValue.lnUnscValue).moveTo(PARA_1);
                OUTPUT_DATA.at((int) I.theValue.lnUnscValue).moveTo(PARA_2);
                // The bar is set to null and the label counters are zeroed before every call. Each
                // job therefore starts from clean progress values, and no GUI object reaches
                // ISMIGRATECMD.
                OBJ_PROGRESS_BAR = null;
                LK_LABEL_OP.setZero();
                LK_LABEL_PERC.setZero();
                LK_LABEL_PROGRESS.setZero();
                LK_LABEL_ETA.setZero();
                MIGR_ROW.setZero();
                try
                    {
                        // RETURN_CODE is overwritten by every job, and the loop goes on whatever
                        // it holds. After the loop it reflects only the last job.
                        RETURN_CODE.set(Factory.call("ISMIGRATECMD",null,new Object[] {PARA_1.byRef(),PARA_2.byRef(),LK_LABEL_OP.byRef(),OBJ_PROGRESS_BAR,LK_LABEL_PERC.byRef(),LK_LABEL_PROGRESS.byRef(),LK_LABEL_ETA.byRef(),ISMIGRATE_ERROR.byRef(),WRK_MORE_INFO.byRef()}));
                    }
                catch(CallOverflowException e)
                    {
                        // Wrapping lets the checked overflow leave a method that only declares
                        // GotoException. The remaining jobs are then not run.
                        throw new WrapperException(e);
                    }
                I.addToMe(1L);
            }
        return 0;
    }

    private final int CALC_TIME()
        throws GotoException
    {
        CC_DIFF.defaultInitialize();
        SS_DIFF.defaultInitialize();
        MM_DIFF.defaultInitialize();
        HH_DIFF.defaultInitialize();
        // Both times are folded into one count of the CC unit, using the factors $870$, $871$ and
        // $251$, before subtracting. This carries a change of hour or minute correctly. The
        // difference is then divided by $251$.
        CC_DIFF.set(((HH_END.tolong() * $870$.theValue.lnUnscValue + MM_END.tolong() * $871$.theValue.lnUnscValue + SS_END.tolong() * $251$.theValue.lnUnscValue + CC_END.tolong()) - (HH_START.tolong() * $870$.theValue.lnUnscValue + MM_START.tolong() * $871$.theValue.lnUnscValue + SS_START.tolong() * $251$.theValue.lnUnscValue + CC_START.tolong())), 0, false, false);
        SS_DIFF.set(CC_DIFF.theValue.divide(true, $251$.theValue), false, false);
        // The split into minutes happens only when the seconds are strictly greater than $508$. A
        // value equal to $508$ stays in SS_DIFF.
        if (SS_DIFF.num().compareTo($508$.theValue) > 0)
            {
                CobolNum num = SS_DIFF.num().remainder(true, $508$.num(), MM_DIFF.scale());
                MM_DIFF.set(SS_DIFF.num().divide(true, $508$.num()), false, false);
                SS_DIFF.set(num, false, false);
                // Hours are split off only when the minutes exceed $508$, and only inside the
                // seconds branch.
                if (MM_DIFF.theValue.lnUnscValue > $508$.theValue.lnUnscValue)
                    {
                        num = MM_DIFF.num().remainder(true, $508$.num(), HH_DIFF.scale());
                        HH_DIFF.set(MM_DIFF.num().divide(true, $508$.num()), false, false);
                        MM_DIFF.set(num, false, false);
                    }
            }
        // The reset is needed because each part below appends to the text already in TIMEDIFF_MSG.
        TIMEDIFF_MSG.defaultInitialize();
        // The hour and minute parts are appended only when greater than $20$. The seconds part is
        // always appended, so the message is never left empty.
        if (HH_DIFF.theValue.lnUnscValue > $20$.theValue.lnUnscValue)
            {
                HH_DIFF.moveTo(ZETA);
                TRIM_NUM();
                TIMEDIFF_MSG.stringByte(new CobolVar[] {
                        TIMEDIFF_MSG,
                        VALX,
                        $872$
                    }, new CobolVar[] {
                        null,
                        null,
                        null
                    }, new boolean[] {
                        false,
                        false,
                        false
                    }, null, false);
            }
        if (MM_DIFF.theValue.lnUnscValue > $20$.theValue.lnUnscValue)
            {
                MM_DIFF.moveTo(ZETA);
                TRIM_NUM();
                TIMEDIFF_MSG.stringByte(new CobolVar[] {
                        TIMEDIFF_MSG,
                        VALX,
                        $873$
                    }, new CobolVar[] {
                        null,
                        null,
                        null
                    }, new boolean[] {
                        false,
                        false,
                        false
                    }, null, false);
            }
        SS_DIFF.moveTo(ZETA);
        TRIM_NUM();
        TIMEDIFF_MSG.stringByte(new CobolVar[] {
                TIMEDIFF_MSG,
                VALX,
                $874$
            }, new CobolVar[] {
                null,
                null,
                null
            }, new boolean[] {
                false,
                false,
                false
            }, null, false);
        return 0;
    }

    private final int TRIM_NUM()
        throws GotoException
    {
        // Working on a copy leaves ZETA unchanged. Callers read the result from VALX.
        ZETA.moveTo(VALX);
        // blank out a trailing two-character suffix before trimming
        if (VALX.sub((int) (Functions.length(VALX).theValue.lnUnscValue - $22$.theValue.lnUnscValue), 2).compareTo($875$) == 0)
            {
                // For example, if VALX is ten characters long, positions 9 and 10 are compared
                // and, on a match, replaced with spaces.
                Factory.subMv(Factory.SPACE, VALX, (int) (Functions.length(VALX).theValue.lnUnscValue - $22$.theValue.lnUnscValue), 2, false);
            }
        try
            {
                RETURN_CODE.set(Factory.call("C$TRIM",null,new CobolVar[] {VALX.byRef()}));
                return 0;
            }
        catch(CallOverflowException e)
            {
                throw new WrapperException(e);
            }
    }

    private final int CHECK_EXE()
        throws GotoException
    {
        // SEARCH_RESULT starts at 1. It stays 1 when the file exists or when starting the process
        // throws. Only an exit value above $20$ gives 2.
        SEARCH_RESULT.set(1L);
        if (new File(CONNECTOR_PROGRAM.toString().trim()).exists())
            {
                return 0;
            }
        W_CMD.defaultInitialize();
        // Operating systems not in this list get the $878$ prefix, and the listed ones get $877$.
        if (OPERATING_SYSTEM.compareTo($191$) != 0 && OPERATING_SYSTEM.compareTo($188$) != 0 && OPERATING_SYSTEM.compareTo($189$) != 0 && OPERATING_SYSTEM.compareTo($190$) != 0 && OPERATING_SYSTEM.compareTo($192$) != 0 && OPERATING_SYSTEM.compareTo($193$) != 0 && OPERATING_SYSTEM.compareTo($194$) != 0 && OPERATING_SYSTEM.compareTo($196$) != 0 && OPERATING_SYSTEM.compareTo($195$) != 0 && OPERATING_SYSTEM.compareTo($197$) != 0 && OPERATING_SYSTEM.compareTo($198$) != 0 && OPERATING_SYSTEM.compareTo($199$) != 0 && OPERATING_SYSTEM.compareTo($200$) != 0 && OPERATING_SYSTEM.compareTo($201$) != 0)
            {
                // CONNECTOR_PROGRAM is delimited by $277$, so only its text up to the first match
                // goes into the command.
                W_CMD.stringByte(new CobolVar[] {
                        $878$,
                        CONNECTOR_PROGRAM
                    }, new CobolVar[] {
                        null,
                        $277$
                    }, new boolean[] {
                        false,
                        true
                    }, null, false);
            }
        else
            {
                W_CMD.stringByte(new CobolVar[] {
                        $877$,
                        CONNECTOR_PROGRAM
                    }, new CobolVar[] {
                        null,
                        $277$
                    }, new boolean[] {
                        false,
                        true
                    }, null, false);
            }
        try
            {
                // Runtime.exec(String) splits the command at whitespace. waitFor blocks this
                // thread until the process ends.
                OBJ_PROCESS = Runtime.getRuntime().exec(W_CMD.toString().trim());
                OBJ_PROCESS.waitFor();
                ERRORLEVEL.set(OBJ_PROCESS.exitValue());
                if (ERRORLEVEL.theValue.lnUnscValue > $20$.theValue.lnUnscValue)
                    {
                        MESSAGGIO.stringByte(new CobolVar[] {
                                Functions.trim(CONNECTOR_PROGRAM),
                                $883$
                            }, new CobolVar[] {
                                null,
                                null
                            }, new boolean[] {
                                false,
                                false
                            }, null, false);
                        SEARCH_RESULT.set(2L);
                    }
            }
        catch(Exception e)
            {
                // The exception is only stored. The method still returns 0, and SEARCH_RESULT
                // keeps the value it already had.
                EXCEPTION_OBJECT = e;
            }
        return 0;
    }

    private final int REMOVE_CONNECTION_NAMES()
        throws GotoException
    {
        // The call with 1 puts into H_ENV the handle that the calls below use, so it has to come
        // before the loop.
        try
            {
                ((CobolVar) Factory.call("C$LIST-ENVIRONMENT",null,new Object[] {$22$.byVal()})).moveTo(H_ENV);
            }
        catch(CallOverflowException e)
            {
                throw new WrapperException(e);
            }
        // walk the environment and unset every entry with the connection prefix
        while (true)
            {
                // The condition is always true. The loop ends only through the return below.
                if (null == null)
                    {
                        try
                            {
                                RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT",null,new Object[] {$23$.byVal(),H_ENV.byRef(),ENV_NAME.byRef(),ENV_VALUE.byRef()}));
                            }
                        catch(CallOverflowException e)
                            {
                                throw new WrapperException(e);
                            }
                        // An ENV_NAME equal to $277$ ends the walk. Any other value, matched or
                        // not, leads to fetching the next entry.
                        if (ENV_NAME.compareTo($277$) != 0)
                            {
                                // Only the first 23 characters are compared, so any name starting
                                // with $884$ is removed whatever follows it.
                                if (ENV_NAME.sub(1, 23).compareTo($884$) == 0)
                                    {
                                        try
                                            {
                                                RETURN_CODE.set(Factory.call("C$UNSET",null,new CobolVar[] {ENV_NAME.byRef()}));
                                            }
                                        catch(CallOverflowException e)
                                            {
                                                throw new WrapperException(e);
                                            }
                                    }
                                continue;
                            }
                    }
                try
                    {
                        // The handle is released once, after the last entry, by a call that takes
                        // only H_ENV.
                        RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT",null,new Object[] {$24$.byVal(),H_ENV.byRef()}));
                        return 0;
                    }
                catch(CallOverflowException e)
                    {
                        throw new WrapperException(e);
                    }
            }
    }

    private final int PRINT_VERSION()
        throws GotoException
    {
        try
            {
                // C$VERSION fills VERSION before the box text is built from it.
                RETURN_CODE.set(Factory.call("C$VERSION",null,new CobolVar[] {VERSION.byRef()}));
            }
        catch(CallOverflowException e)
            {
                throw new WrapperException(e);
            }
        ScrFactory.getGUIMessageBox().
            setText(new StringBuffer().
                append(VERSION).
                append($704$).
                append("Copyright (c) 2005-2016 Sample Vendor").
                toString()).
            setTitle($886$).
            setAcceptTimeout(null).
            isCp(true).show(null);
        return 0;
    }

    private final int CALL_OR_CMDLINE()
        throws GotoException
    {
        // MAIN_OR_CALLED is reset first, so that $277$ after the loop means no matching frame was
        // found.
        $277$.moveTo(MAIN_OR_CALLED);
        // look in the current stack for the ISMIGRATE entry point to tell how it was started
        STACK_TRACE = Thread.currentThread().getStackTrace();
        NUM_TRACE_LINES.set(STACK_TRACE.length);
        NUM_TRACE_LINES.subFromMe(1L);
        $20$.moveTo(I);
        // getStackTrace puts the most recent frame at index 0, and the loop stops at the first
        // match. The innermost ISMIGRATE frame therefore decides.
        while (I.theValue.lnUnscValue <= NUM_TRACE_LINES.theValue.lnUnscValue)
            {
                if (STACK_TRACE[(int) I.theValue.lnUnscValue].getClassName().equals("com.veltera.lib.ISMIGRATE") || STACK_TRACE[(int) I.theValue.lnUnscValue].getClassName().equals("com.veltera.lib_n.ISMIGRATE"))
                    {
                        if (STACK_TRACE[(int) I.theValue.lnUnscValue].getMethodName().equals("call"))
                            {
                                // A call made from ClientThread.runProgramImpl, the frame just
                                // below it, gets the same value as a start through main. Any other
                                // caller gets $247$.
                                if (STACK_TRACE[(int) (I.theValue.lnUnscValue + $22$.theValue.lnUnscValue)].getClassName().equals("com.veltera.as.ClientThread") && STACK_TRACE[(int) (I.theValue.lnUnscValue + $22$.theValue.lnUnscValue)].getMethodName().equals("runProgramImpl"))
                                    {
                                        Factory.cp($278$.getMemory(), MAIN_OR_CALLED.getMemory(), 4257);
                                        break;
                                    }
                                Factory.cp($247$.getMemory(), MAIN_OR_CALLED.getMemory(), 4257);
                                break;
                            }
                        if (STACK_TRACE[(int) I.theValue.lnUnscValue].getMethodName().equals("main"))
                            {
                                Factory.cp($278$.getMemory(), MAIN_OR_CALLED.getMemory(), 4257);
                                break;
                            }
                    }
                I.addToMe(1L);
            }
        if (MAIN_OR_CALLED.compareTo($277$) == 0)
            {
                // MAIN_OR_CALLED stays $277$ here, and this message is the only other sign of it.
                Factory.displayUponSysErr(true, "Unknown context", true);
            }
        return 0;
    }

		private Memory NUM_WITH_SEP$0;
// literals and methods absent from this version's pieces, taken from the com.veltera.lib copy of the same (2025) build
	static final NumericVar $47$ = Factory.getNumLiteral(16L, 2, 0, false);
	static final NumericVar $224$ = Factory.getNumLiteral(18L, 2, 0, false);
	static final PicX $255$ = Factory.getStrLiteral(",");
	static final NumericVar $260$ = Factory.getNumLiteral(106L, 3, 0, false);
	static final PicX $300$ = Factory.getStrLiteral("Which ");
	static final PicX $314$ = Factory.getStrLiteral(" Graphical Wizard");
	static final NumericVar $317$ = Factory.getNumLiteral(105L, 3, 0, false);
	static final PicX $340$ = Factory.getStrLiteral("ctree_dat_compression");
	static final PicX $343$ = Factory.getStrLiteral("ctree_dat_ext");
	static final PicX $344$ = Factory.getStrLiteral("ctree_encryption");
	static final PicX $348$ = Factory.getStrLiteral("ctree_pwd");
	static final PicX $349$ = Factory.getStrLiteral("ctree_server");
	static final PicX $350$ = Factory.getStrLiteral("ctree_transaction");
	static final PicX $356$ = Factory.getStrLiteral("iss_grant");
	static final PicX $358$ = Factory.getStrLiteral("dci_database");
	static final PicX $362$ = Factory.getStrLiteral("dci_mapping");
	static final PicX $364$ = Factory.getStrLiteral("dci_commitcount");
	static final PicX $365$ = Factory.getStrLiteral("input_class");
	static final PicX $366$ = Factory.getStrLiteral("ismigrate_add_bytes");
	static final PicX $374$ = Factory.getStrLiteral("ismigrate_strip_ext");
	static final PicX $376$ = Factory.getStrLiteral("jdbc_url");
	static final PicX $379$ = Factory.getStrLiteral("easydb_mapping");
	static final PicX $381$ = Factory.getStrLiteral("output_class");
	static final PicX $384$ = Factory.getStrLiteral("job");
	static final PicX $386$ = Factory.getStrLiteral("output");
	static final PicX $568$ = Factory.getStrLiteral("ismigrate_input_jdbc_url");
	static final PicX $575$ = Factory.getStrLiteral("key.enter");
	static final PicX $579$ = Factory.getStrLiteral("-");
	static final PicX $591$ = Factory.getStrLiteral("List.selectionForeground");
	static final PicX $594$ = Factory.getStrLiteral("veltera.png");
	static final PicX $596$ = Factory.getStrLiteral("gui.native_style");
	static final PicX $604$ = Factory.getStrLiteral("imgs");
	static final PicX $614$ = Factory.getStrLiteral("vfc.exe");
	static final PicX $617$ = Factory.getStrLiteral("rmc.exe");
	static final PicX $623$ = Factory.getStrLiteral("fscsc.exe");
	static final PicX $625$ = Factory.getStrLiteral("file.connector.program.dcic");
	static final PicX $630$ = Factory.getStrLiteral("ismigrate_input_file_index");
	static final PicX $650$ = Factory.getStrLiteral("ismigrate_output_encryption_key");
	static final PicX $651$ = Factory.getStrLiteral("ismigrate_output_file_index");
	static final PicX $658$ = Factory.getStrLiteral("ifx");
	static final PicX $659$ = Factory.getStrLiteral("mys");
	static final PicX $660$ = Factory.getStrLiteral("ora");
	static final PicX $678$ = Factory.getStrLiteral("ReadOnly");
	static final PicX $697$ = Factory.getStrLiteral("files");
	static final PicX $734$ = Factory.getStrLiteral("Please check your Classpath and the class name.");
	static final PicX $790$ = Factory.getStrLiteral("File");
	static final PicX $793$ = Factory.getStrLiteral("Skipped");
	static final PicX $795$ = Factory.getStrLiteral("Status");
	static final PicX $797$ = Factory.getStrLiteral(" processed");
	static final PicX $803$ = Factory.getStrLiteral("FAILED: ");
	static final PicX $807$ = Factory.getStrLiteral("Successful: ");
	static final PicX $808$ = Factory.getStrLiteral(", ");
	static final PicX $814$ = Factory.getStrLiteral(" files partially migrated.");
	static final PicX $816$ = Factory.getStrLiteral("Incomplete: 0");
	static final PicX $852$ = Factory.getStrLiteral("SYSADM");
	static final NumericVar $871$ = Factory.getNumLiteral(6000L, 4, 0, false);
	static final PicX $884$ = Factory.getStrLiteral("easydb.connection_name.");
	static final PicX $886$ = Factory.getStrLiteral("isMIGRATE");


	/**
	 * Builds one block of data items and then the wizard screen. Parents are always created before
	 * their children, and every variable passed to setUsing, setVisible, setEnabled, setTitle or
	 * setProp must exist before the control that takes it. The method ends by handing on to
	 * init$1000.
	 */
	void init$500() {
	
		NUM_WITH_SEP$0 = Factory.getMem(0);
		
		NUM_WITH_SEP  = Factory.getVarXAnyLength(NUM_WITH_SEP$0, 0, 0, false, null, null, null, "NUM-WITH-SEP", false, false);
		
		// Linkage-style parameter of 1024 bytes, built with null memory, so it has no storage of
		// its own here.
		LK_PARA_1$0  = null;

		LK_PARA_1          = Factory.getVarAlphanum(LK_PARA_1$0, 0, 1024, false, null, null, null, "LK-PARA-1", false, false);
		LK_PARA_2$0  = null;
		
		LK_PARA_2          = Factory.getVarAlphanum(LK_PARA_2$0, 0, 1024, false, null, null, null, "LK-PARA-2", false, false);

		LK_MORE_INFO$0  = null;
		
		// Same 416-byte length as WRK-MORE-INFO, so the whole record can be moved between the two
		// without truncation or padding. It is built with null memory, so it has no storage of its
		// own at this point.
		LK_MORE_INFO          = Factory.getVarAlphanum(LK_MORE_INFO$0, 0, 416, false, null, null, null, "LK-MORE-INFO", false, false);
		
		// Runs before any control below is declared.
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().setProgName("ISMIGRATECBL");
		SCREEN1$0  = Factory.getMem(0);

		// Root of the wizard. Each PAGE is a child of SCREEN1 whose visibility is bound to its own
		// STEP flag. The controls inside a page repeat that same flag instead of inheriting it.
		SCREEN1            = com.veltera.gui.server.ScrFactory.getControl("SCREEN1", null, null).setStyle("TEMPORARY").setPrompt(true).endDeclaration();
		PAGE1$0  = Factory.getMem(0);

		// PAGE1 and all its controls are bound to STEP1_VISIBLE. Changing that one value shows or
		// hides the whole first step.
		PAGE1              = com.veltera.gui.server.ScrFactory.getControl("PAGE1", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true).setVisible(STEP1_VISIBLE).endDeclaration();
		LABEL              = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL", PAGE1).setStyle("PERMANENT").setSize($33$.theValue.floatValue(),$388$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setColorBackRGB($389$.theValue.intValue()).setPrompt(true).setVisible(STEP1_VISIBLE).setProp("LABEL-OFFSET", $20$).setProp("LAYOUT-DATA", $52$).endDeclaration();
		LABEL$1            = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$1", PAGE1).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT").setSize($33$.theValue.floatValue(),$57$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setColorBackRGB($390$.theValue.intValue()).setPrompt(true).setVisible(STEP1_VISIBLE).setProp("LABEL-OFFSET", $20$).setProp("LAYOUT-DATA", $47$).endDeclaration();
		// Every page's bitmap sends events to entry 67 of this program, with EVENT_STATUS as the
		// status item. One handler therefore serves all of them.
		BITMAP             = com.veltera.gui.server.ScrFactory.getGUIBitmap("BITMAP", PAGE1).setStyle("USE-NOTIFY-MOUSE").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT").setSize($41$.theValue.floatValue(),$57$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($40$.theValue.floatValue()).setPrompt(true).setVisible(STEP1_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS).setProp("BITMAP-HANDLE", BMPMAIN).setProp("BITMAP-SCALE", $23$).endDeclaration();
		// The title is bound to WELCOME_MESSAGE, so the text shown is whatever that field holds
		// when the screen is displayed.
		LABEL$2            = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$2", PAGE1).setStyle("TRANSPARENT").setStyle("PERMANENT").setFont(LABEL_FONT_LARGE).setLinesInCell(true).setSizesInCell(true).setSize($26$.theValue.floatValue(),$236$.theValue.floatValue()).setAtColumn($59$.theValue.floatValue()).setAtLine($24$.theValue.floatValue()).setTitle(WELCOME_MESSAGE).setPrompt(true).setVisible(STEP1_VISIBLE).endDeclaration();
		LABEL$3            = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$3", PAGE1).setStyle("TRANSPARENT").setStyle("PERMANENT").setFont(LABEL_FONT).setLinesInCell(true).setSizesInCell(true).setSize($24$.theValue.floatValue(),$391$.theValue.floatValue()).setAtColumn($59$.theValue.floatValue()).setAtLine($39$.theValue.floatValue()).setTitle($392$).setPrompt(true).setVisible(STEP1_VISIBLE).endDeclaration();
		LABEL$4            = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$4", PAGE1).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSizes($391$.theValue.floatValue()).setAtColumn($59$.theValue.floatValue()).setAtLine($43$.theValue.floatValue()).setTitle($393$).setPrompt(true).setVisible(STEP1_VISIBLE).endDeclaration();
		// LAYOUT-DATA here is computed once at declaration as the sum of $59$ and $22$ as an
		// integer. The bottom bars of the other pages use the same expression.
		BAR                = com.veltera.gui.server.ScrFactory.getGUIBar("BAR", PAGE1).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($225$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible(STEP1_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", Factory.getNumLiteral($59$.theValue.add($22$.theValue).intValue(),18,0,false)).endDeclaration();
		// The three bottom buttons on every page use the same EXCEPTION-VALUE constants ($251$,
		// $252$, $54$) and the same titles. One exception check therefore covers the matching
		// button on any page. This first one starts disabled.
		PUSH_BUTTON        = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON", PAGE1).setStyle("PERMANENT").setFont(PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).setAtColumn($235$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($398$).setPrompt(true).setEnabled(false).setVisible(STEP1_VISIBLE).setProp("LAYOUT-DATA", $61$).setProp("EXCEPTION-VALUE", $251$).endDeclaration();
		// addColumn places this button relative to the control declared just before it, so the
		// bottom buttons must stay declared in this order or their columns shift.
		PUSH_BUTTON$1      = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$1", PAGE1).setStyle("PERMANENT").setFont(PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($23$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($399$).setPrompt(true).setVisible(STEP1_VISIBLE).setProp("LAYOUT-DATA", $61$).setProp("EXCEPTION-VALUE", $252$).endDeclaration();
		PUSH_BUTTON$2      = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$2", PAGE1).setStyle("PERMANENT").setFont(PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($24$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($400$).setPrompt(true).setVisible(STEP1_VISIBLE).setProp("LAYOUT-DATA", $61$).setProp("EXCEPTION-VALUE", $54$).endDeclaration();
		PAGE2$0  = Factory.getMem(0);

		PAGE2              = com.veltera.gui.server.ScrFactory.getControl("PAGE2", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true).setVisible(STEP2_VISIBLE).endDeclaration();
		LABEL$5            = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$5", PAGE2).setStyle("PERMANENT").setSize($25$.theValue.floatValue(),$394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setColorBackRGB($389$.theValue.intValue()).setPrompt(true).setVisible(STEP2_VISIBLE).setProp("LABEL-OFFSET", $20$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		BITMAP$1           = com.veltera.gui.server.ScrFactory.getGUIBitmap("BITMAP$1", PAGE2).setStyle("USE-NOTIFY-MOUSE").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT").setSize($27$.theValue.floatValue(),$57$.theValue.floatValue()).setAtColumn($401$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setPrompt(true).setVisible(STEP2_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS).setProp("BITMAP-HANDLE", BMPLOGO).setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$6            = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$6", PAGE2).setStyle("TRANSPARENT").setStyle("PERMANENT").setFont(LABEL_FONT_BOLD).setSizesInCell(true).setSizes($403$.theValue.floatValue()).setAtColumn($23$.theValue.floatValue()).setAtLine($402$.num().floatValue()).setTitle($404$).setPrompt(true).setVisible(STEP2_VISIBLE).endDeclaration();
		LABEL$7            = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$7", PAGE2).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSize($24$.theValue.floatValue(),$391$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($24$.theValue.floatValue()).setTitle($405$).setPrompt(true).setVisible(STEP2_VISIBLE).endDeclaration();
		BAR$1              = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$1", PAGE2).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($26$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible(STEP2_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$8            = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$8", PAGE2).setStyle("PERMANENT").setFont(LABEL_FONT).setSizesInCell(true).setSizes($41$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($27$.theValue.floatValue()).setTitle($406$).setPrompt(true).setVisible(STEP2_VISIBLE).endDeclaration();
		// The combo's value goes to IN_FINDEX. Selection changes reach event entry 23. The
		// after-procedure 25 is shared with CBOUTPUT, so that routine runs for both combos.
		CBINPUT            = com.veltera.gui.server.ScrFactory.getGUIComboBox("CBINPUT", PAGE2).setStyle("NOTIFY-SELCHANGE").setStyle("UNSORTED").setStyle("PERMANENT").setFont(EF_FONT).setLinesInCell(true).setSizesInCell(true).setSize($43$.theValue.floatValue(),$407$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($39$.theValue.floatValue()).setId(101.0F).setPrompt(true).setVisible(STEP2_VISIBLE).setAfterProc(this, 25, 25).setUsing(IN_FINDEX, "NO_TABLE").setEventProc(this, 23, 23, EVENT_STATUS).setProp("EVENT-LIST", $78$).setProp("EXCLUDE-EVENT-LIST", $20$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		
		INPUTCTREEWARNING$0 = Factory.getMem(0);
		
		// This group and its label follow INP_CTR_VISIBLE rather than STEP2_VISIBLE, so they are
		// switched independently of the rest of PAGE2.
		INPUTCTREEWARNING         = com.veltera.gui.server.ScrFactory.getControl("INPUTCTREEWARNING", PAGE2, null).setStyle("TEMPORARY").setPrompt(true).setVisible(INP_CTR_VISIBLE).endDeclaration();
		LABEL$9            = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$9", INPUTCTREEWARNING).setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($23$.theValue.floatValue(),$408$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setTitle($409$).setPrompt(true).setVisible(INP_CTR_VISIBLE).setProp("LAYOUT-DATA", $22$).endDeclaration();
		
		INPUTENCRYPTION$0 = Factory.getMem(0);
		
		// Shown through INP_ENC_VISIBLE instead of the page flag, so the encryption controls can
		// be hidden while PAGE2 stays visible.
		INPUTENCRYPTION         = com.veltera.gui.server.ScrFactory.getControl("INPUTENCRYPTION", PAGE2, null).setStyle("TEMPORARY").setPrompt(true).setVisible(INP_ENC_VISIBLE).endDeclaration();
		// Both encryption checkboxes, CKENCINP and CKENCOUT, send events to entry 65, so that
		// handler serves input and output alike.
		CKENCINP           = com.veltera.gui.server.ScrFactory.getGUICheckBox("CKENCINP", INPUTENCRYPTION).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSizes($226$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setId(103.0F).setTitle($410$).setPrompt(true).setVisible(INP_ENC_VISIBLE).setEventProc(this, 65, 65, EVENT_STATUS).setProp("EVENT-LIST", $25$).setProp("EXCLUDE-EVENT-LIST", $20$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$10           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$10", INPUTENCRYPTION).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSizes($25$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($411$.num().floatValue()).setTitle($412$).setPrompt(true).setVisible(INP_ENC_VISIBLE).endDeclaration();
		// The key field is visible through INP_ENC_VISIBLE but enabled only through
		// INPUT_ENC_ENABLED. It can therefore be on screen yet not editable. Its text goes to
		// INPUT_ENC_KEY.
		EFENCINP           = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFENCINP", INPUTENCRYPTION).setStyle("PERMANENT").setFont(EF_FONT).setSizesInCell(true).setSizes($408$.theValue.floatValue()).setAtColumn($39$.theValue.floatValue()).setAtLine($411$.num().floatValue()).setId(105.0F).setPrompt(true).setEnabled(INPUT_ENC_ENABLED).setVisible(INP_ENC_VISIBLE).setUsing(INPUT_ENC_KEY, "NO_TABLE").setProp("LAYOUT-DATA", $22$).endDeclaration();		
		INPUTCONNECTOR$0 = Factory.getMem(0);
		
		// Visibility follows INP_CONN_VISIBLE, independent of the page.
		INPUTCONNECTOR         = com.veltera.gui.server.ScrFactory.getControl("INPUTCONNECTOR", PAGE2, null).setStyle("TEMPORARY").setPrompt(true).setVisible(INP_CONN_VISIBLE).endDeclaration();
		LABEL$11           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$11", INPUTCONNECTOR).setStyle("TRANSPARENT").setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($41$.theValue.floatValue(),$226$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setTitle($413$).setPrompt(true).setVisible(INP_CONN_VISIBLE).endDeclaration();
		// The connector program name is limited by MAX-TEXT $62$ and written to
		// INPUT_CONNECTOR_PROGRAM.
		ENTRY_FIELD        = com.veltera.gui.server.ScrFactory.getGUIEntryField("ENTRY_FIELD", INPUTCONNECTOR).setStyle("PERMANENT").setFont(EF_FONT).setSizesInCell(true).setSizes($414$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($411$.num().floatValue()).setId(805.0F).setPrompt(true).setVisible(INP_CONN_VISIBLE).setUsing(INPUT_CONNECTOR_PROGRAM, "NO_TABLE").setProp("MAX-TEXT", $62$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		// The browse buttons here, on PAGE4 and on PAGE5 all use EXCEPTION-VALUE $315$, so that
		// value alone does not say which one was pressed. NO-TAB keeps the button out of keyboard
		// tabbing, and BROWSE_ENABLED decides whether it can be pressed.
		PUSH_BUTTON$3      = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$3", INPUTCONNECTOR).setStyle("NO-TAB").setStyle("PERMANENT").setStyle("SELF-ACT").setFont(PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($402$.num().floatValue(),$24$.theValue.floatValue()).setAtColumn($415$.num().floatValue()).setAtLine($411$.num().floatValue()).setId(901.0F).setTitle($416$).setPrompt(true).setEnabled(BROWSE_ENABLED).setVisible(INP_CONN_VISIBLE).setProp("HINT", THIN_HINT).setProp("EXCEPTION-VALUE", $315$).setProp("LAYOUT-DATA", $23$).endDeclaration();

		BAR$2              = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$2", PAGE2).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($46$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible(STEP2_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$12           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$12", PAGE2).setStyle("PERMANENT").setSizesInCell(true).setSizes($41$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($47$.theValue.floatValue()).setTitle($417$).setPrompt(true).setVisible(STEP2_VISIBLE).endDeclaration();
		// Mirrors CBINPUT, but writes OUT_FINDEX and sends events to entry 24. It shares
		// after-procedure 25 with CBINPUT.
		CBOUTPUT           = com.veltera.gui.server.ScrFactory.getGUIComboBox("CBOUTPUT", PAGE2).setStyle("NOTIFY-SELCHANGE").setStyle("UNSORTED").setStyle("PERMANENT").setFont(EF_FONT).setLinesInCell(true).setSizesInCell(true).setSize($41$.theValue.floatValue(),$407$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($224$.theValue.floatValue()).setId(102.0F).setPrompt(true).setVisible(STEP2_VISIBLE).setAfterProc(this, 25, 25).setUsing(OUT_FINDEX, "NO_TABLE").setEventProc(this, 24, 24, EVENT_STATUS).setProp("EVENT-LIST", $78$).setProp("EXCLUDE-EVENT-LIST", $20$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		OUTPUTENCRYPTION$0 = Factory.getMem(0);
		
		OUTPUTENCRYPTION         = com.veltera.gui.server.ScrFactory.getControl("OUTPUTENCRYPTION", PAGE2, null).setStyle("TEMPORARY").setPrompt(true).setVisible(OUT_ENC_VISIBLE).endDeclaration();
		CKENCOUT           = com.veltera.gui.server.ScrFactory.getGUICheckBox("CKENCOUT", OUTPUTENCRYPTION).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSizes($226$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($29$.theValue.floatValue()).setId(104.0F).setTitle($418$).setPrompt(true).setVisible(OUT_ENC_VISIBLE).setEventProc(this, 65, 65, EVENT_STATUS).setProp("EVENT-LIST", $25$).setProp("EXCLUDE-EVENT-LIST", $20$).endDeclaration();
		LABEL$13           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$13", OUTPUTENCRYPTION).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSizes($25$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($419$.num().floatValue()).setTitle($412$).setPrompt(true).setVisible(OUT_ENC_VISIBLE).endDeclaration();
		// The output-side twin of EFENCINP. It is enabled by OUTPUT_ENC_ENABLED, and its text goes
		// to OUTPUT_ENC_KEY.
		EFENCOUT           = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFENCOUT", OUTPUTENCRYPTION).setStyle("PERMANENT").setFont(EF_FONT).setSizesInCell(true).setSizes($408$.theValue.floatValue()).setAtColumn($39$.theValue.floatValue()).setAtLine($419$.num().floatValue()).setId(106.0F).setPrompt(true).setEnabled(OUTPUT_ENC_ENABLED).setVisible(OUT_ENC_VISIBLE).setUsing(OUTPUT_ENC_KEY, "NO_TABLE").setProp("LAYOUT-DATA", $22$).endDeclaration();
		OUTPUTCONNECTOR$0 = Factory.getMem(0);
		
		OUTPUTCONNECTOR         = com.veltera.gui.server.ScrFactory.getControl("OUTPUTCONNECTOR", PAGE2, null).setStyle("TEMPORARY").setPrompt(true).setVisible(OUT_CONN_VISIBLE).endDeclaration();
		LABEL$14           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$14", OUTPUTCONNECTOR).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSizes($226$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($29$.theValue.floatValue()).setTitle($420$).setPrompt(true).setVisible(OUT_CONN_VISIBLE).endDeclaration();
		ENTRY_FIELD$1      = com.veltera.gui.server.ScrFactory.getGUIEntryField("ENTRY_FIELD$1", OUTPUTCONNECTOR).setStyle("PERMANENT").setFont(EF_FONT).setSizesInCell(true).setSizes($414$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($419$.num().floatValue()).setId(806.0F).setPrompt(true).setVisible(OUT_CONN_VISIBLE).setUsing(OUTPUT_CONNECTOR_PROGRAM, "NO_TABLE").setProp("MAX-TEXT", $62$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		// Same exception value as PUSH_BUTTON$3 ($315$). Only the Id (902 here, 901 there) tells
		// the two connector browse buttons apart.
		PUSH_BUTTON$4      = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$4", OUTPUTCONNECTOR).setStyle("NO-TAB").setStyle("PERMANENT").setStyle("SELF-ACT").setFont(PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($402$.num().floatValue(),$24$.theValue.floatValue()).setAtColumn($415$.num().floatValue()).setAtLine($419$.num().floatValue()).setId(902.0F).setTitle($416$).setPrompt(true).setEnabled(BROWSE_ENABLED).setVisible(OUT_CONN_VISIBLE).setProp("HINT", THIN_HINT).setProp("EXCEPTION-VALUE", $315$).setProp("LAYOUT-DATA", $23$).endDeclaration();
		
		BAR$3              = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$3", PAGE2).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($225$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible(STEP2_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", Factory.getNumLiteral($59$.theValue.add($22$.theValue).intValue(),18,0,false)).endDeclaration();
		PBBACK2            = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBBACK2", PAGE2).setStyle("PERMANENT").setFont(PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).setAtColumn($235$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($398$).setPrompt(true).setVisible(STEP2_VISIBLE).setProp("EXCEPTION-VALUE", $251$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		// The Next button on PAGE2 starts disabled.
		PBNEXT2            = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBNEXT2", PAGE2).setStyle("PERMANENT").setFont(PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($23$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($399$).setPrompt(true).setEnabled(false).setVisible(STEP2_VISIBLE).setProp("EXCEPTION-VALUE", $252$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PBCANCEL2          = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBCANCEL2", PAGE2).setStyle("PERMANENT").setFont(PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($24$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($400$).setPrompt(true).setVisible(STEP2_VISIBLE).setProp("EXCEPTION-VALUE", $54$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PAGE3$0  = Factory.getMem(0);

		PAGE3              = com.veltera.gui.server.ScrFactory.getControl("PAGE3", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true).setVisible(STEP3_VISIBLE).endDeclaration();
		LABEL$15           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$15", PAGE3).setStyle("PERMANENT").setSize($25$.theValue.floatValue(),$394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setColorBackRGB($389$.theValue.intValue()).setPrompt(true).setVisible(STEP3_VISIBLE).setProp("LABEL-OFFSET", $20$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		BITMAP$2           = com.veltera.gui.server.ScrFactory.getGUIBitmap("BITMAP$2", PAGE3).setStyle("USE-NOTIFY-MOUSE").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT").setSize($27$.theValue.floatValue(),$57$.theValue.floatValue()).setAtColumn($401$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setPrompt(true).setVisible(STEP3_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS).setProp("BITMAP-HANDLE", BMPLOGO).setProp("LAYOUT-DATA", $23$).endDeclaration();
		BAR$4              = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$4", PAGE3).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($26$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible(STEP3_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$16           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$16", PAGE3).setStyle("TRANSPARENT").setStyle("PERMANENT").setFont(LABEL_FONT_BOLD).setSizesInCell(true).setSizes($403$.theValue.floatValue()).setAtColumn($23$.theValue.floatValue()).setAtLine($402$.num().floatValue()).setTitle($421$).setPrompt(true).setVisible(STEP3_VISIBLE).endDeclaration();
		LABEL$17           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$17", PAGE3).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSize($24$.theValue.floatValue(),$391$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($24$.theValue.floatValue()).setTitle($422$).setPrompt(true).setVisible(STEP3_VISIBLE).endDeclaration();
		FRAME              = com.veltera.gui.server.ScrFactory.getGUIFrame("FRAME", PAGE3).setStyle("RIMMED").setStyle("PERMANENT").setSizesInCell(true).setSize($424$.num().floatValue(),$425$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($423$.num().floatValue()).setTitle($426$).setPrompt(true).setVisible(STEP3_VISIBLE).setProp("LAYOUT-DATA", $52$).endDeclaration();
		LABEL$18           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$18", PAGE3).setStyle("PERMANENT").setSizesInCell(true).setSizes($224$.theValue.floatValue()).setAtColumn($28$.theValue.floatValue()).setAtLine($39$.theValue.floatValue()).setTitle($427$).setPrompt(true).setVisible(STEP3_VISIBLE).endDeclaration();
		// The JDBC driver and URL fields share after-procedure 29, so the same routine runs after
		// either one is left.
		EFJDBCDRIVER       = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFJDBCDRIVER", PAGE3).setStyle("PERMANENT").setFont(EF_FONT).setSizesInCell(true).setSizes($231$.theValue.floatValue()).addColumn($22$.theValue.floatValue()).setAtLine($39$.theValue.floatValue()).setId(501.0F).setPrompt(true).setVisible(STEP3_VISIBLE).setAfterProc(this, 29, 29).setUsing(JDBC_DRIVER, "NO_TABLE").setProp("MAX-TEXT", $65$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		PUSH_BUTTON$5      = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$5", PAGE3).setStyle("NO-TAB").setStyle("PERMANENT").setFont(PB_FONT).setSizesInCell(true).setSizes($40$.theValue.floatValue()).addColumn($23$.theValue.floatValue()).setAtLine($39$.theValue.floatValue()).setTitle($428$).setPrompt(true).setVisible(STEP3_VISIBLE).setProp("EXCEPTION-VALUE", $316$).setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$19           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$19", PAGE3).setStyle("PERMANENT").setSizesInCell(true).setSizes($224$.theValue.floatValue()).setAtColumn($28$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setTitle($429$).setPrompt(true).setVisible(STEP3_VISIBLE).endDeclaration();
		EFJDBCURL          = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFJDBCURL", PAGE3).setStyle("PERMANENT").setFont(EF_FONT).setSizesInCell(true).setSizes($403$.theValue.floatValue()).addColumn($22$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setId(502.0F).setPrompt(true).setVisible(STEP3_VISIBLE).setAfterProc(this, 29, 29).setUsing(JDBC_URL, "NO_TABLE").setProp("MAX-TEXT", $67$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$20           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$20", PAGE3).setStyle("PERMANENT").setSizesInCell(true).setSizes($224$.theValue.floatValue()).setAtColumn($28$.theValue.floatValue()).setAtLine($43$.theValue.floatValue()).setTitle($430$).setPrompt(true).setVisible(STEP3_VISIBLE).endDeclaration();
		// NUMERIC with AUTO-SPIN and MIN-VAL $20$. The value goes to EDBI_DIRLEVEL.
		EFEDBIDIRLEVEL     = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFEDBIDIRLEVEL", PAGE3).setStyle("NUMERIC").setStyle("SECURE").setStyle("RIGHT").setStyle("PERMANENT").setStyle("AUTO-SPIN").setFont(EF_FONT).setSizesInCell(true).setSizes($46$.theValue.floatValue()).addColumn($22$.theValue.floatValue()).setAtLine($43$.theValue.floatValue()).setPrompt(true).setVisible(STEP3_VISIBLE).setUsing(EDBI_DIRLEVEL, "NO_TABLE").setProp("MIN-VAL", $20$).endDeclaration();
		LABEL$21           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$21", PAGE3).setStyle("PERMANENT").setSizesInCell(true).setSizes($43$.theValue.floatValue()).setAtColumn($403$.theValue.floatValue()).setAtLine($43$.theValue.floatValue()).setTitle($431$).setPrompt(true).setVisible(STEP3_VISIBLE).setProp("LAYOUT-DATA", $23$).endDeclaration();
		// NOECHO is set on this combo. Its value goes to EDBI_PREFIX.
		CBEDBIPREFIX       = com.veltera.gui.server.ScrFactory.getGUIComboBox("CBEDBIPREFIX", PAGE3).setStyle("PERMANENT").setFont(EF_FONT).setSizesInCell(true).setSizes($44$.theValue.floatValue()).addColumn($22$.theValue.floatValue()).setAtLine($43$.theValue.floatValue()).setNoecho(true).setPrompt(true).setVisible(STEP3_VISIBLE).setUsing(EDBI_PREFIX, "NO_TABLE").setProp("LAYOUT-DATA", $23$).endDeclaration();
		FRAME$1            = com.veltera.gui.server.ScrFactory.getGUIFrame("FRAME$1", PAGE3).setStyle("RIMMED").setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($40$.theValue.floatValue(),$433$.theValue.floatValue()).setAtColumn($28$.theValue.floatValue()).setAtLine($45$.theValue.floatValue()).setTitle($432$).setPrompt(true).setVisible(STEP3_VISIBLE).setProp("LAYOUT-DATA", $52$).endDeclaration();
		
		// Mapping grid for this step. Events go to entry 64; the PAGE4 grid uses 63. Both grids
		// use the same heading colour, border colour and row pattern constants.
		GDEDBIMAPPING            = com.veltera.gui.server.ScrFactory.getGUIGrid("GDEDBIMAPPING", PAGE3).setStyle("CENTERED-HEADINGS").setStyle("VSCROLL").setStyle("TILED-HEADINGS").setStyle("COLUMN-HEADINGS").setStyle("ADJUSTABLE-COLUMNS").setStyle("BOXED").setStyle("PERMANENT").setFont(EF_FONT).setLinesInCell(true).setSizesInCell(true).setSize($28$.theValue.floatValue(),$434$.theValue.floatValue()).setAtColumn($39$.theValue.floatValue()).setAtLine($46$.theValue.floatValue()).setPrompt(true).setVisible(STEP3_VISIBLE).setEventProc(this, 64, 64, EVENT_STATUS).setProp("HEADING-COLOR", $222$).setProp("DISPLAY-COLUMNS", $22$).setProp("DISPLAY-COLUMNS", $59$).setProp("VIRTUAL-WIDTH", $65$).setProp("NUM-ROWS", $38$).setProp("BORDER-COLOR", $263$).setProp("ROW-BACKGROUND-COLOR-PATTERN", $20$).setProp("ROW-BACKGROUND-COLOR-PATTERN", $262$).setProp("LAYOUT-DATA", $52$).endDeclaration();
		BAR$5              = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$5", PAGE3).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($225$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible(STEP3_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", Factory.getNumLiteral($59$.theValue.add($22$.theValue).intValue(),18,0,false)).endDeclaration();
		PUSH_BUTTON$6      = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$6", PAGE3).setStyle("PERMANENT").setFont(PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).setAtColumn($235$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($398$).setPrompt(true).setVisible(STEP3_VISIBLE).setProp("EXCEPTION-VALUE", $251$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PBNEXT3            = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBNEXT3", PAGE3).setStyle("PERMANENT").setFont(PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($23$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($399$).setPrompt(true).setVisible(STEP3_VISIBLE).setProp("EXCEPTION-VALUE", $252$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PUSH_BUTTON$7      = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$7", PAGE3).setStyle("PERMANENT").setFont(PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($24$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($400$).setPrompt(true).setVisible(STEP3_VISIBLE).setProp("EXCEPTION-VALUE", $54$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PAGE4$0  = Factory.getMem(0);

		PAGE4              = com.veltera.gui.server.ScrFactory.getControl("PAGE4", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true).setVisible(STEP4_VISIBLE).endDeclaration();
		LABEL$22           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$22", PAGE4).setStyle("PERMANENT").setSize($25$.theValue.floatValue(),$394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setColorBackRGB($389$.theValue.intValue()).setPrompt(true).setVisible(STEP4_VISIBLE).setProp("LABEL-OFFSET", $20$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		BITMAP$3           = com.veltera.gui.server.ScrFactory.getGUIBitmap("BITMAP$3", PAGE4).setStyle("USE-NOTIFY-MOUSE").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT").setSize($27$.theValue.floatValue(),$57$.theValue.floatValue()).setAtColumn($401$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setPrompt(true).setVisible(STEP4_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS).setProp("BITMAP-HANDLE", BMPLOGO).setProp("LAYOUT-DATA", $23$).endDeclaration();
		BAR$6              = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$6", PAGE4).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($26$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible(STEP4_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$23           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$23", PAGE4).setStyle("TRANSPARENT").setStyle("PERMANENT").setFont(LABEL_FONT_BOLD).setSizesInCell(true).setSizes($403$.theValue.floatValue()).setAtColumn($23$.theValue.floatValue()).setAtLine($402$.num().floatValue()).setTitle($435$).setPrompt(true).setVisible(STEP4_VISIBLE).endDeclaration();
		LABEL$24           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$24", PAGE4).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSize($24$.theValue.floatValue(),$391$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($24$.theValue.floatValue()).setTitle($436$).setPrompt(true).setVisible(STEP4_VISIBLE).endDeclaration();
		FRAME$2            = com.veltera.gui.server.ScrFactory.getGUIFrame("FRAME$2", PAGE4).setStyle("RIMMED").setStyle("PERMANENT").setSizesInCell(true).setSize($424$.num().floatValue(),$425$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($423$.num().floatValue()).setTitle($437$).setPrompt(true).setVisible(STEP4_VISIBLE).setProp("LAYOUT-DATA", $52$).endDeclaration();
		LABEL$25           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$25", PAGE4).setStyle("PERMANENT").setSizesInCell(true).setSizes($224$.theValue.floatValue()).setAtColumn($27$.theValue.floatValue()).setAtLine($39$.theValue.floatValue()).setTitle($438$).setPrompt(true).setVisible(STEP4_VISIBLE).endDeclaration();
		// Leaving this field runs after-procedure 19. The directory text is limited by MAX-TEXT
		// $62$ and stored in EFD_DIR.
		EFEFDDIR           = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFEFDDIR", PAGE4).setStyle("PERMANENT").setFont(EF_FONT).setSizesInCell(true).setSizes($439$.theValue.floatValue()).setAtColumn($32$.theValue.floatValue()).setAtLine($39$.theValue.floatValue()).setId(802.0F).setPrompt(true).setVisible(STEP4_VISIBLE).setAfterProc(this, 19, 19).setUsing(EFD_DIR, "NO_TABLE").setProp("MAX-TEXT", $62$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		PBEFDDIR           = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBEFDDIR", PAGE4).setStyle("NO-TAB").setStyle("PERMANENT").setStyle("SELF-ACT").setFont(PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($402$.num().floatValue(),$26$.theValue.floatValue()).setAtColumn($414$.theValue.floatValue()).setAtLine($39$.theValue.floatValue()).setTitle($416$).setPrompt(true).setEnabled(BROWSE_ENABLED).setVisible(STEP4_VISIBLE).setProp("HINT", THIN_HINT).setProp("EXCEPTION-VALUE", $315$).setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$26           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$26", PAGE4).setStyle("PERMANENT").setSizesInCell(true).setSizes($224$.theValue.floatValue()).setAtColumn($27$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setTitle($440$).setPrompt(true).setVisible(STEP4_VISIBLE).endDeclaration();
		EFDCIDATABASE      = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFDCIDATABASE", PAGE4).setStyle("PERMANENT").setFont(EF_FONT).setSizesInCell(true).setSizes($46$.theValue.floatValue()).setAtColumn($32$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setPrompt(true).setVisible(STEP4_VISIBLE).setUsing(DCI_DATABASE, "NO_TABLE").setProp("MAX-TEXT", $59$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$27           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$27", PAGE4).setStyle("PERMANENT").setSizesInCell(true).setSizes($27$.theValue.floatValue()).setAtColumn($230$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setTitle($441$).setPrompt(true).setVisible(STEP4_VISIBLE).setProp("LAYOUT-DATA", $23$).endDeclaration();
		EFDCIUSER          = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFDCIUSER", PAGE4).setStyle("PERMANENT").setFont(EF_FONT).setSizesInCell(true).setSizes($41$.theValue.floatValue()).setAtColumn($391$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setPrompt(true).setVisible(STEP4_VISIBLE).setUsing(DCI_USER, "NO_TABLE").setProp("MAX-TEXT", $59$).setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$28           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$28", PAGE4).setStyle("PERMANENT").setSizesInCell(true).setSizes($40$.theValue.floatValue()).setAtColumn($442$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setTitle($443$).setPrompt(true).setVisible(STEP4_VISIBLE).setProp("LAYOUT-DATA", $23$).endDeclaration();
		// SECURE masks the typed password. The value goes to DCI_PWD, limited by MAX-TEXT $59$.
		EFDCIPWD           = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFDCIPWD", PAGE4).setStyle("SECURE").setStyle("PERMANENT").setFont(EF_FONT).setSizesInCell(true).setSizes($42$.theValue.floatValue()).setAtColumn($434$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setPrompt(true).setVisible(STEP4_VISIBLE).setUsing(DCI_PWD, "NO_TABLE").setProp("MAX-TEXT", $59$).setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$29           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$29", PAGE4).setStyle("PERMANENT").setSizesInCell(true).setSizes($224$.theValue.floatValue()).setAtColumn($27$.theValue.floatValue()).setAtLine($43$.theValue.floatValue()).setTitle($430$).setPrompt(true).setVisible(STEP4_VISIBLE).endDeclaration();
		// NUMERIC, AUTO-SPIN and MIN-VAL $20$, as with the EDBI level on PAGE3. The value goes to
		// DCI_DIRLEVEL.
		EFDCIDIRLEVEL      = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFDCIDIRLEVEL", PAGE4).setStyle("NUMERIC").setStyle("SECURE").setStyle("RIGHT").setStyle("PERMANENT").setStyle("AUTO-SPIN").setFont(EF_FONT).setSizesInCell(true).setSizes($39$.theValue.floatValue()).setAtColumn($32$.theValue.floatValue()).setAtLine($43$.theValue.floatValue()).setPrompt(true).setVisible(STEP4_VISIBLE).setUsing(DCI_DIRLEVEL, "NO_TABLE").setProp("MIN-VAL", $20$).endDeclaration();
		LABEL$30           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$30", PAGE4).setStyle("RIGHT").setStyle("PERMANENT").setSizesInCell(true).setSizes($45$.theValue.floatValue()).setAtColumn($444$.num().floatValue()).setAtLine($43$.theValue.floatValue()).setTitle($445$).setPrompt(true).setVisible(STEP4_VISIBLE).setProp("LAYOUT-DATA", $23$).endDeclaration();
		// Same numeric spin setup as EFDCIDIRLEVEL. The value goes to DCI_CC.
		EFDCICC            = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFDCICC", PAGE4).setStyle("NUMERIC").setStyle("SECURE").setStyle("RIGHT").setStyle("PERMANENT").setStyle("AUTO-SPIN").setFont(EF_FONT).setSizesInCell(true).setSizes($42$.theValue.floatValue()).setAtColumn($434$.theValue.floatValue()).setAtLine($43$.theValue.floatValue()).setPrompt(true).setVisible(STEP4_VISIBLE).setUsing(DCI_CC, "NO_TABLE").setProp("MIN-VAL", $20$).setProp("LAYOUT-DATA", $23$).endDeclaration();
		FRAME$3            = com.veltera.gui.server.ScrFactory.getGUIFrame("FRAME$3", PAGE4).setStyle("RIMMED").setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($40$.theValue.floatValue(),$447$.theValue.floatValue()).setAtColumn($27$.theValue.floatValue()).setAtLine($45$.theValue.floatValue()).setTitle($446$).setPrompt(true).setVisible(STEP4_VISIBLE).setProp("LAYOUT-DATA", $52$).endDeclaration();
		// Events go to entry 63, separate from GDEDBIMAPPING.
		GDDCIMAPPING             = com.veltera.gui.server.ScrFactory.getGUIGrid("GDDCIMAPPING", PAGE4).setStyle("CENTERED-HEADINGS").setStyle("VSCROLL").setStyle("TILED-HEADINGS").setStyle("COLUMN-HEADINGS").setStyle("ADJUSTABLE-COLUMNS").setStyle("BOXED").setStyle("PERMANENT").setFont(EF_FONT).setLinesInCell(true).setSizesInCell(true).setSize($28$.theValue.floatValue(),$448$.theValue.floatValue()).setAtColumn($28$.theValue.floatValue()).setAtLine($46$.theValue.floatValue()).setPrompt(true).setVisible(STEP4_VISIBLE).setEventProc(this, 63, 63, EVENT_STATUS).setProp("HEADING-COLOR", $222$).setProp("DISPLAY-COLUMNS", $22$).setProp("DISPLAY-COLUMNS", $59$).setProp("VIRTUAL-WIDTH", $65$).setProp("NUM-ROWS", $38$).setProp("BORDER-COLOR", $263$).setProp("ROW-BACKGROUND-COLOR-PATTERN", $20$).setProp("ROW-BACKGROUND-COLOR-PATTERN", $262$).setProp("LAYOUT-DATA", $52$).endDeclaration();
		BAR$7              = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$7", PAGE4).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($225$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible(STEP4_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", Factory.getNumLiteral($59$.theValue.add($22$.theValue).intValue(),18,0,false)).endDeclaration();
		PUSH_BUTTON$8      = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$8", PAGE4).setStyle("PERMANENT").setFont(PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).setAtColumn($235$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($398$).setPrompt(true).setVisible(STEP4_VISIBLE).setProp("EXCEPTION-VALUE", $251$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PUSH_BUTTON$9      = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$9", PAGE4).setStyle("PERMANENT").setFont(PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($23$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($399$).setPrompt(true).setVisible(STEP4_VISIBLE).setProp("EXCEPTION-VALUE", $252$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PUSH_BUTTON$10     = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$10", PAGE4).setStyle("PERMANENT").setFont(PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($24$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($400$).setPrompt(true).setVisible(STEP4_VISIBLE).setProp("EXCEPTION-VALUE", $54$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PAGE5$0  = Factory.getMem(0);

		PAGE5              = com.veltera.gui.server.ScrFactory.getControl("PAGE5", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true).setVisible(STEP5_VISIBLE).endDeclaration();
		LABEL$31           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$31", PAGE5).setStyle("PERMANENT").setSize($25$.theValue.floatValue(),$394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setColorBackRGB($389$.theValue.intValue()).setPrompt(true).setVisible(STEP5_VISIBLE).setProp("LABEL-OFFSET", $20$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		BITMAP$4           = com.veltera.gui.server.ScrFactory.getGUIBitmap("BITMAP$4", PAGE5).setStyle("USE-NOTIFY-MOUSE").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT").setSize($27$.theValue.floatValue(),$57$.theValue.floatValue()).setAtColumn($401$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setPrompt(true).setVisible(STEP5_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS).setProp("BITMAP-HANDLE", BMPLOGO).setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$32           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$32", PAGE5).setStyle("TRANSPARENT").setStyle("PERMANENT").setFont(LABEL_FONT_BOLD).setSizesInCell(true).setSizes($403$.theValue.floatValue()).setAtColumn($23$.theValue.floatValue()).setAtLine($402$.num().floatValue()).setTitle($449$).setPrompt(true).setVisible(STEP5_VISIBLE).endDeclaration();
		// The title is bound to PAGE_3_TEXT instead of a constant, so this page's description is
		// set at run time.
		LABEL$33           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$33", PAGE5).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSize($24$.theValue.floatValue(),$391$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($24$.theValue.floatValue()).setTitle(PAGE_3_TEXT).setPrompt(true).setVisible(STEP5_VISIBLE).setProp("LAYOUT-DATA", $22$).endDeclaration();
		BAR$8              = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$8", PAGE5).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($26$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible(STEP5_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		// The input-directory label, field and browse button follow INPDIR_VISIBLE, not
		// STEP5_VISIBLE, so they can be hidden while the file list stays.
		LABEL$34           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$34", PAGE5).setStyle("PERMANENT").setSizesInCell(true).setSizes($43$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($450$.num().floatValue()).setTitle($451$).setPrompt(true).setVisible(INPDIR_VISIBLE).endDeclaration();
		EFINPDIR           = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFINPDIR", PAGE5).setStyle("PERMANENT").setFont(EF_FONT).setSizesInCell(true).setSizes($452$.theValue.floatValue()).addColumn($22$.theValue.floatValue()).setAtLine($450$.num().floatValue()).setId(701.0F).setPrompt(true).setVisible(INPDIR_VISIBLE).setUsing(INPUT_DIR, "NO_TABLE").setProp("MAX-TEXT", $62$).setProp("MAX-TEXT", $62$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		PBINPDIR           = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBINPDIR", PAGE5).setStyle("NO-TAB").setStyle("PERMANENT").setStyle("SELF-ACT").setFont(PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($402$.num().floatValue(),$26$.theValue.floatValue()).addColumn($23$.theValue.floatValue()).setAtLine($450$.num().floatValue()).setTitle($416$).setPrompt(true).setEnabled(BROWSE_ENABLED).setVisible(INPDIR_VISIBLE).setProp("HINT", THIN_HINT).setProp("EXCEPTION-VALUE", $315$).setProp("LAYOUT-DATA", $23$).endDeclaration();
		// DATA-COLUMNS take their values from the record positions of GDLIST-CHECK and
		// GDLIST-FILENAME. The grid's column split therefore follows the GDLIST-REC layout: a
		// 1-byte check column, then the filename from the next byte. Reordering the fields in that
		// record moves the grid columns with them.
		GDLIST             = com.veltera.gui.server.ScrFactory.getGUIGrid("GDLIST", PAGE5).setStyle("VSCROLL").setStyle("BOXED").setStyle("PERMANENT").setFont(EF_FONT).setLinesInCell(true).setSizesInCell(true).setSize($43$.theValue.floatValue(),$425$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($453$.num().floatValue()).setId(1001.0F).setPrompt(true).setVisible(STEP5_VISIBLE).setEventProc(this, 42, 42, EVENT_STATUS).setProp("DISPLAY-COLUMNS", $22$).setProp("DISPLAY-COLUMNS", $26$).setProp("COLUMN-DIVIDERS", $20$).setProp("DATA-COLUMNS", GDLIST_CHECK.getRecordPosition()).setProp("DATA-COLUMNS", GDLIST_FILENAME.getRecordPosition()).setProp("END-COLOR-RGB", $389$).setProp("ALIGNMENT", $247$).setProp("ALIGNMENT", $306$).setProp("ROW-CURSOR-BACKGROUND-COLOR", SEL_BG_COLOR).setProp("ROW-CURSOR-FOREGROUND-COLOR", SEL_FG_COLOR).setProp("BORDER-COLOR", $263$).setProp("CURSOR-FRAME-WIDTH", $20$).setProp("EVENT-LIST", $93$).setProp("EVENT-LIST", $97$).setProp("ROW-BACKGROUND-COLOR-PATTERN", $20$).setProp("ROW-BACKGROUND-COLOR-PATTERN", $262$).setProp("EXCLUDE-EVENT-LIST", $20$).setProp("LAYOUT-DATA", $52$).endDeclaration();
		// PBALL and PBNONE start disabled. Like PBRELOAD, they use SELF-ACT and have their own
		// exception values ($260$, $318$, $319$).
		PBALL              = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBALL", PAGE5).setStyle("SELF-ACT").setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$44$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($454$.num().floatValue()).setTitle($455$).setPrompt(true).setEnabled(false).setVisible(STEP5_VISIBLE).setProp("EXCEPTION-VALUE", $260$).setProp("LAYOUT-DATA", $59$).endDeclaration();
		PBNONE             = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBNONE", PAGE5).setStyle("SELF-ACT").setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$44$.theValue.floatValue()).addColumn($23$.theValue.floatValue()).setAtLine($454$.num().floatValue()).setTitle($456$).setPrompt(true).setEnabled(false).setVisible(STEP5_VISIBLE).setProp("EXCEPTION-VALUE", $318$).setProp("LAYOUT-DATA", $59$).endDeclaration();
		PBRELOAD           = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBRELOAD", PAGE5).setStyle("SELF-ACT").setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$44$.theValue.floatValue()).addColumn($23$.theValue.floatValue()).setAtLine($454$.num().floatValue()).setTitle($457$).setPrompt(true).setVisible(STEP5_VISIBLE).setProp("EXCEPTION-VALUE", $319$).setProp("LAYOUT-DATA", $59$).endDeclaration();
		// The label text is bound to LBSEL_TITLE, which starts from the value $387$ set at line
		// 240.
		LBSEL              = com.veltera.gui.server.ScrFactory.getGUILabel("LBSEL", PAGE5).setStyle("RIGHT").setStyle("PERMANENT").setSizesInCell(true).setSizes($59$.theValue.floatValue()).setAtColumn($439$.theValue.floatValue()).setAtLine($454$.num().floatValue()).setTitle(LBSEL_TITLE).setPrompt(true).setVisible(STEP5_VISIBLE).setProp("LAYOUT-DATA", $61$).endDeclaration();
		BAR$9              = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$9", PAGE5).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($225$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible(STEP5_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", Factory.getNumLiteral($59$.theValue.add($22$.theValue).intValue(),18,0,false)).endDeclaration();
		PBBACK5            = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBBACK5", PAGE5).setStyle("PERMANENT").setFont(PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).setAtColumn($235$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($398$).setPrompt(true).setVisible(STEP5_VISIBLE).setProp("EXCEPTION-VALUE", $251$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		// The Next button on PAGE5 starts disabled.
		PBNEXT5            = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBNEXT5", PAGE5).setStyle("PERMANENT").setFont(PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($23$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($399$).setPrompt(true).setEnabled(false).setVisible(STEP5_VISIBLE).setProp("EXCEPTION-VALUE", $252$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PBCANCEL5          = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBCANCEL5", PAGE5).setStyle("PERMANENT").setFont(PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($24$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($400$).setPrompt(true).setVisible(STEP5_VISIBLE).setProp("EXCEPTION-VALUE", $54$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PAGE6CTREE$0  = Factory.getMem(0);

		// The last page is bound to STEP6B_VISIBLE. Its settings group and every child repeat
		// CTREE_CFG_ENABLED, so one value greys out the whole block.
		PAGE6CTREE              = com.veltera.gui.server.ScrFactory.getControl("PAGE6CTREE", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true).setVisible(STEP6B_VISIBLE).endDeclaration();
		LABEL$35           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$35", PAGE6CTREE).setStyle("PERMANENT").setSize($25$.theValue.floatValue(),$394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setColorBackRGB($389$.theValue.intValue()).setPrompt(true).setVisible(STEP6B_VISIBLE).setProp("LABEL-OFFSET", $20$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		BITMAP$5           = com.veltera.gui.server.ScrFactory.getGUIBitmap("BITMAP$5", PAGE6CTREE).setStyle("USE-NOTIFY-MOUSE").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT").setSize($27$.theValue.floatValue(),$57$.theValue.floatValue()).setAtColumn($401$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setPrompt(true).setVisible(STEP6B_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS).setProp("BITMAP-HANDLE", BMPLOGO).setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$36           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$36", PAGE6CTREE).setStyle("TRANSPARENT").setStyle("PERMANENT").setFont(LABEL_FONT_BOLD).setSizesInCell(true).setSizes($403$.theValue.floatValue()).setAtColumn($23$.theValue.floatValue()).setAtLine($402$.num().floatValue()).setTitle($458$).setPrompt(true).setVisible(STEP6B_VISIBLE).endDeclaration();
		BAR$10             = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$10", PAGE6CTREE).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($26$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible(STEP6B_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		CTREE_SETTINGS$0 = Factory.getMem(0);
		
		// The group's own enabled flag does not replace the per-control flags below. Each child
		// sets CTREE_CFG_ENABLED again.
		CTREE_SETTINGS         = com.veltera.gui.server.ScrFactory.getControl("CTREE_SETTINGS", PAGE6CTREE, null).setStyle("TEMPORARY").setPrompt(true).setEnabled(CTREE_CFG_ENABLED).setVisible(STEP6B_VISIBLE).endDeclaration();
		FRAME$4            = com.veltera.gui.server.ScrFactory.getGUIFrame("FRAME$4", CTREE_SETTINGS).setStyle("RIMMED").setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($24$.theValue.floatValue(),$234$.theValue.floatValue()).setAtColumn($23$.theValue.floatValue()).setAtLine($459$.num().floatValue()).setTitle($460$).setPrompt(true).setEnabled(CTREE_CFG_ENABLED).setVisible(STEP6B_VISIBLE).setProp("LAYOUT-DATA", $22$).endDeclaration();
		// RB_CTR_CS and RB_CTR_STD form one group ($22$) and both write CTR_LIBRARY. Selecting one
		// stores its GROUP-VALUE ($22$ or $23$) there. Both send events to entry 12.
		RB_CTR_CS          = com.veltera.gui.server.ScrFactory.getGUIRadioButton("RB_CTR_CS", CTREE_SETTINGS).setStyle("PERMANENT").setSizesInCell(true).setSizes($224$.theValue.floatValue()).setAtColumn($25$.theValue.floatValue()).setAtLine($461$.num().floatValue()).setTitle($462$).setPrompt(true).setEnabled(CTREE_CFG_ENABLED).setVisible(STEP6B_VISIBLE).setUsing(CTR_LIBRARY, "NO_TABLE").setEventProc(this, 12, 12, EVENT_STATUS).setProp("GROUP", $22$).setProp("GROUP-VALUE", $22$).endDeclaration();
		RB_CTR_STD         = com.veltera.gui.server.ScrFactory.getGUIRadioButton("RB_CTR_STD", CTREE_SETTINGS).setStyle("PERMANENT").setSizesInCell(true).setSizes($224$.theValue.floatValue()).setAtColumn($32$.theValue.floatValue()).setAtLine($461$.num().floatValue()).setTitle($463$).setPrompt(true).setEnabled(CTREE_CFG_ENABLED).setVisible(STEP6B_VISIBLE).setUsing(CTR_LIBRARY, "NO_TABLE").setEventProc(this, 12, 12, EVENT_STATUS).setProp("GROUP", $22$).setProp("GROUP-VALUE", $23$).endDeclaration();
		FRAME$5            = com.veltera.gui.server.ScrFactory.getGUIFrame("FRAME$5", CTREE_SETTINGS).setStyle("RIMMED").setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($450$.num().floatValue(),$234$.theValue.floatValue()).setAtColumn($23$.theValue.floatValue()).setAtLine($40$.theValue.floatValue()).setTitle($464$).setPrompt(true).setEnabled(CTREE_CFG_ENABLED).setVisible(STEP6B_VISIBLE).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$37           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$37", CTREE_SETTINGS).setStyle("PERMANENT").setSizesInCell(true).setSizes($41$.theValue.floatValue()).setAtColumn($466$.num().floatValue()).setAtLine($465$.num().floatValue()).setTitle($467$).setPrompt(true).setEnabled(CTREE_CFG_ENABLED).setVisible(STEP6B_VISIBLE).endDeclaration();
		// Leaving the server field runs after-procedure 60. The text is limited by MAX-TEXT $66$
		// and goes to CTREE_SERVER.
		EF_CTR_SRV         = com.veltera.gui.server.ScrFactory.getGUIEntryField("EF_CTR_SRV", CTREE_SETTINGS).setStyle("PERMANENT").setFont(EF_FONT).setSizesInCell(true).setSizes($55$.theValue.floatValue()).setAtColumn($468$.num().floatValue()).setAtLine($465$.num().floatValue()).setPrompt(true).setEnabled(CTREE_CFG_ENABLED).setVisible(STEP6B_VISIBLE).setAfterProc(this, 60, 60).setUsing(CTREE_SERVER, "NO_TABLE").setProp("MAX-TEXT", $66$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$38           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$38", CTREE_SETTINGS).setStyle("PERMANENT").setSizesInCell(true).setSizes($41$.theValue.floatValue()).setAtColumn($466$.num().floatValue()).setAtLine($469$.num().floatValue()).setTitle($470$).setPrompt(true).setEnabled(CTREE_CFG_ENABLED).setVisible(STEP6B_VISIBLE).endDeclaration();
		EF_CTR_USR         = com.veltera.gui.server.ScrFactory.getGUIEntryField("EF_CTR_USR", CTREE_SETTINGS).setStyle("PERMANENT").setFont(EF_FONT).setSizesInCell(true).setSizes($46$.theValue.floatValue()).setAtColumn($468$.num().floatValue()).setAtLine($469$.num().floatValue()).setPrompt(true).setEnabled(CTREE_CFG_ENABLED).setVisible(STEP6B_VISIBLE).setUsing(CTREE_USER, "NO_TABLE").setProp("MAX-TEXT", $59$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$39           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$39", CTREE_SETTINGS).setStyle("PERMANENT").setSizesInCell(true).setSizes($41$.theValue.floatValue()).setAtColumn($466$.num().floatValue()).setAtLine($468$.num().floatValue()).setTitle($443$).setPrompt(true).setEnabled(CTREE_CFG_ENABLED).setVisible(STEP6B_VISIBLE).endDeclaration();
		// SECURE masks the password, which goes to CTREE_PASSWD.
		EF_CTR_PWD         = com.veltera.gui.server.ScrFactory.getGUIEntryField("EF_CTR_PWD", CTREE_SETTINGS).setStyle("SECURE").setStyle("PERMANENT").setFont(EF_FONT).setSizesInCell(true).setSizes($46$.theValue.floatValue()).setAtColumn($468$.num().floatValue()).setAtLine($468$.num().floatValue()).setPrompt(true).setEnabled(CTREE_CFG_ENABLED).setVisible(STEP6B_VISIBLE).setUsing(CTREE_PASSWD, "NO_TABLE").setProp("MAX-TEXT", $59$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		FRAME$6            = com.veltera.gui.server.ScrFactory.getGUIFrame("FRAME$6", CTREE_SETTINGS).setStyle("RIMMED").setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($459$.num().floatValue(),$53$.theValue.floatValue()).setAtColumn($23$.theValue.floatValue()).setAtLine($52$.theValue.floatValue()).setTitle($471$).setPrompt(true).setEnabled(CTREE_CFG_ENABLED).setVisible(STEP6B_VISIBLE).setProp("LAYOUT-DATA", $22$).endDeclaration();
		// controls of pages 6 (rest), 7 and 8 are absent from every piece of both 2025 copies; built as in the 2023 lib_n copy
		LABEL$40 = ScrFactory.getGUILabel("LABEL$40",CTREE_SETTINGS) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($439$.theValue.floatValue()) .setAtColumn($466$.num().floatValue()) .setAtLine(num185.num().floatValue()) .setTitle(datExtensionLabel) .setPrompt(true) .setEnabled(CTREE_CFG_ENABLED) .setVisible(STEP6B_VISIBLE).endDeclaration();
		EF_CTR_DAT = ScrFactory.getGUIEntryField("EF_CTR_DAT",CTREE_SETTINGS) .setStyle("PERMANENT") .setFont(EF_FONT) .setSizesInCell(true) .setSizes($39$.theValue.floatValue()) .setAtColumn($424$.num().floatValue()) .setAtLine(num185.num().floatValue()) .setPrompt(true) .setEnabled(CTREE_CFG_ENABLED) .setVisible(STEP6B_VISIBLE) .setUsing(CTREE_DATEXT, "NO_TABLE") .setProp("MAX-TEXT", $59$).endDeclaration();
		LABEL$41 = ScrFactory.getGUILabel("LABEL$41",CTREE_SETTINGS) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($439$.theValue.floatValue()) .setAtColumn($466$.num().floatValue()) .setAtLine($474$.num().floatValue()) .setTitle(idxExtensionLabel) .setPrompt(true) .setEnabled(CTREE_CFG_ENABLED) .setVisible(STEP6B_VISIBLE).endDeclaration();
		EF_CTR_IDX = ScrFactory.getGUIEntryField("EF_CTR_IDX",CTREE_SETTINGS) .setStyle("PERMANENT") .setFont(EF_FONT) .setSizesInCell(true) .setSizes($39$.theValue.floatValue()) .setAtColumn($424$.num().floatValue()) .setAtLine($474$.num().floatValue()) .setPrompt(true) .setEnabled(CTREE_CFG_ENABLED) .setVisible(STEP6B_VISIBLE) .setUsing(CTREE_IDXEXT, "NO_TABLE") .setProp("MAX-TEXT", $59$).endDeclaration();
		FRAME$7 = ScrFactory.getGUIFrame("FRAME$7",CTREE_SETTINGS) .setStyle("RIMMED") .setStyle("PERMANENT") .setLinesInCell(true) .setSizesInCell(true) .setSize($459$.num().floatValue(), $47$.theValue.floatValue()) .setAtColumn($33$.theValue.floatValue()) .setAtLine($52$.theValue.floatValue()) .setTitle($476$) .setPrompt(true) .setEnabled(CTREE_CFG_ENABLED) .setVisible(STEP6B_VISIBLE) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		CK_CTR_ISS = ScrFactory.getGUICheckBox("CK_CTR_ISS",CTREE_SETTINGS) .setStyle("PERMANENT") .setAtColumn(issCheckColumn.theValue.floatValue()) .setAtLine(num195.num().floatValue()) .setTitle(sqlizeFilesLabel) .setPrompt(true) .setEnabled(CTREE_CFG_ENABLED) .setVisible(STEP6B_VISIBLE) .setUsing(ISS_VISIBLE, "NO_TABLE") .setProp("LAYOUT-DATA", $23$).endDeclaration();
		FRAME$8 = ScrFactory.getGUIFrame("FRAME$8",CTREE_SETTINGS) .setStyle("RIMMED") .setStyle("PERMANENT") .setLinesInCell(true) .setSizesInCell(true) .setSize($52$.theValue.floatValue(), $59$.theValue.floatValue()) .setAtColumn($439$.theValue.floatValue()) .setAtLine($459$.num().floatValue()) .setTitle(otherSettingsLabel) .setPrompt(true) .setEnabled(CTREE_CFG_ENABLED) .setVisible(STEP6B_VISIBLE) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		CK_COMPR = ScrFactory.getGUICheckBox("CK_COMPR",CTREE_SETTINGS) .setStyle("NOTIFY") .setStyle("PERMANENT") .setAtColumn($236$.theValue.floatValue()) .setAtLine($39$.theValue.floatValue()) .setTitle(enableDatCompressionLabel) .setPrompt(true) .setEnabled(CTREE_CFG_ENABLED) .setVisible(STEP6B_VISIBLE) .setUsing(CTREE_DATCMP, "NO_TABLE") .setEventProc(this, 61, 61,EVENT_STATUS) .setProp("EVENT-LIST", $25$) .setProp("EXCLUDE-EVENT-LIST", $20$) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		GROUP_COMPRESSION$0 = Factory.getNotOptmzdMem(0);
		GROUP_COMPRESSION = ScrFactory.getControl("GROUP_COMPRESSION",CTREE_SETTINGS,null) .setStyle("TEMPORARY") .setPrompt(true) .setEnabled(CTREE_DATCMP) .setVisible(STEP6B_VISIBLE) .endDeclaration();
		LABEL$42 = ScrFactory.getGUILabel("LABEL$42",GROUP_COMPRESSION) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($41$.theValue.floatValue()) .setAtColumn(num49.theValue.floatValue()) .setAtLine(constNum98.num().floatValue()) .setTitle(typeLabel) .setPrompt(true) .setEnabled(CTREE_DATCMP) .setVisible(STEP6B_VISIBLE) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		CBCOMPR = ScrFactory.getGUIComboBox("CBCOMPR",GROUP_COMPRESSION) .setStyle("DROP-LIST") .setStyle("PERMANENT") .setFont(EF_FONT) .setLinesInCell(true) .setSizesInCell(true) .setSize($39$.theValue.floatValue(), $47$.theValue.floatValue()) .setAtColumn($452$.theValue.floatValue()) .setAtLine(constNum98.num().floatValue()) .setPrompt(true) .setEnabled(CTREE_DATCMP) .setVisible(STEP6B_VISIBLE) .setUsing(COMPR_TYPEX, "NO_TABLE") .setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$43 = ScrFactory.getGUILabel("LABEL$43",GROUP_COMPRESSION) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($41$.theValue.floatValue()) .setAtColumn(num49.theValue.floatValue()) .setAtLine(constNum116.num().floatValue()) .setTitle($486$) .setPrompt(true) .setEnabled(CTREE_DATCMP) .setVisible(STEP6B_VISIBLE) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		EF_CTR_COMPR_LV = ScrFactory.getGUIEntryField("EF_CTR_COMPR_LV",GROUP_COMPRESSION) .setStyle("READ-ONLY") .setStyle("PERMANENT") .setStyle("AUTO-SPIN") .setFont(EF_FONT) .setSizesInCell(true) .setSizes($41$.theValue.floatValue()) .setAtColumn($452$.theValue.floatValue()) .setAtLine(constNum116.num().floatValue()) .setPrompt(true) .setEnabled(CTREE_DATCMP) .setVisible(STEP6B_VISIBLE) .setUsing(COMPR_LEVEL, "NO_TABLE") .setProp("MIN-VAL", $20$) .setProp("MAX-VAL", $40$) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		CK_LD_COMPR = ScrFactory.getGUICheckBox("CK_LD_COMPR",CTREE_SETTINGS) .setStyle("PERMANENT") .setAtColumn($236$.theValue.floatValue()) .setAtLine(constNum134.num().floatValue()) .setTitle($488$) .setPrompt(true) .setEnabled(CTREE_CFG_ENABLED) .setVisible(STEP6B_VISIBLE) .setUsing(CTREE_IDXCMPL, "NO_TABLE") .setProp("LAYOUT-DATA", $23$).endDeclaration();
		CK_PD_COMPR = ScrFactory.getGUICheckBox("CK_PD_COMPR",CTREE_SETTINGS) .setStyle("PERMANENT") .setAtColumn($236$.theValue.floatValue()) .setAtLine(constNum152.num().floatValue()) .setTitle($490$) .setPrompt(true) .setEnabled(CTREE_CFG_ENABLED) .setVisible(STEP6B_VISIBLE) .setUsing(CTREE_IDXCMPP, "NO_TABLE") .setProp("LAYOUT-DATA", $23$).endDeclaration();
		CK_CTR_ENCRYPT = ScrFactory.getGUICheckBox("CK_CTR_ENCRYPT",CTREE_SETTINGS) .setStyle("PERMANENT") .setAtColumn($236$.theValue.floatValue()) .setAtLine($52$.theValue.floatValue()) .setTitle($491$) .setPrompt(true) .setEnabled(CTREE_CFG_ENABLED) .setVisible(STEP6B_VISIBLE) .setUsing(CTREE_ENCRYP, "NO_TABLE") .setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$44 = ScrFactory.getGUILabel("LABEL$44",CTREE_SETTINGS) .setStyle("PERMANENT") .setAtColumn($236$.theValue.floatValue()) .setAtLine(num188.num().floatValue()) .setTitle($493$) .setPrompt(true) .setEnabled(CTREE_CFG_ENABLED) .setVisible(STEP6B_VISIBLE) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		CBTRANS = ScrFactory.getGUIComboBox("CBTRANS",CTREE_SETTINGS) .setStyle("DROP-LIST") .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($439$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine(num188.num().floatValue()) .setPrompt(true) .setEnabled(CTREE_CFG_ENABLED) .setVisible(STEP6B_VISIBLE) .setUsing(CTREE_TRANS, "NO_TABLE") .setProp("LAYOUT-DATA", $23$).endDeclaration();
		CK_CTR_BULK = ScrFactory.getGUICheckBox("CK_CTR_BULK",CTREE_SETTINGS) .setStyle("PERMANENT") .setAtColumn($236$.theValue.floatValue()) .setAtLine($494$.num().floatValue()) .setTitle(bulkAdditionLabel) .setPrompt(true) .setEnabled(CTREE_CFG_ENABLED) .setVisible(STEP6B_VISIBLE) .setUsing(CTREE_BULKAD, "NO_TABLE") .setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$45 = ScrFactory.getGUILabel("LABEL$45",PAGE6CTREE) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($439$.theValue.floatValue()) .setAtColumn($24$.theValue.floatValue()) .setAtLine($32$.theValue.floatValue()) .setTitle($451$) .setPrompt(true) .setVisible(STEP6B_VISIBLE).endDeclaration();
		EFCTROUT = ScrFactory.getGUIEntryField("EFCTROUT",PAGE6CTREE) .setStyle("PERMANENT") .setFont(EF_FONT) .setSizesInCell(true) .setSizes($442$.theValue.floatValue()) .setAtColumn($52$.theValue.floatValue()) .setAtLine($32$.theValue.floatValue()) .setId(703.0F) .setPrompt(true) .setVisible(STEP6B_VISIBLE) .setAfterProc(this, 14, 14) .setProp("MAX-TEXT", $62$) .setProp("LAYOUT-DATA", $22$).endDeclaration();
		PBCTREEOUT = ScrFactory.getGUIPushButton("PBCTREEOUT",PAGE6CTREE) .setStyle("NO-TAB") .setStyle("PERMANENT") .setStyle("SELF-ACT") .setFont(PB_FONT) .setSizesInCell(true) .setSizes($25$.theValue.floatValue()) .setAtColumn($407$.theValue.floatValue()) .setAtLine($32$.theValue.floatValue()) .setTitle($416$) .setPrompt(true) .setEnabled(BROWSE_ENABLED) .setVisible(STEP6B_VISIBLE) .setProp("HINT", THIN_HINT) .setProp("EXCEPTION-VALUE", $315$) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		BAR$11 = ScrFactory.getGUIBar("BAR$11",PAGE6CTREE) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($394$.theValue.floatValue()) .setAtColumn($22$.theValue.floatValue()) .setAtLine($225$.theValue.floatValue()) .setColorForeRGB($395$.theValue.intValue()) .setPrompt(true) .setVisible(STEP6B_VISIBLE) .setProp("WIDTH", $23$) .setProp("SHADING", $20$) .setProp("SHADING", $22$) .setProp("LAYOUT-DATA", Factory.getNumLiteral($59$.theValue.add($22$.theValue).intValue(), 18, 0, false)) .endDeclaration();
		PUSH_BUTTON$11 = ScrFactory.getGUIPushButton("PUSH_BUTTON$11",PAGE6CTREE) .setStyle("PERMANENT") .setFont(PB_FONT) .setLinesInCell(true) .setSizesInCell(true) .setSize($397$.num().floatValue(), $42$.theValue.floatValue()) .setAtColumn($235$.theValue.floatValue()) .setAtLine($396$.num().floatValue()) .setTitle($398$) .setPrompt(true) .setVisible(STEP6B_VISIBLE) .setProp("EXCEPTION-VALUE", $251$) .setProp("LAYOUT-DATA", $61$).endDeclaration();
		PUSH_BUTTON$12 = ScrFactory.getGUIPushButton("PUSH_BUTTON$12",PAGE6CTREE) .setStyle("PERMANENT") .setFont(PB_FONT) .setLinesInCell(true) .setSizesInCell(true) .setSize($397$.num().floatValue(), $42$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine($396$.num().floatValue()) .setTitle($399$) .setPrompt(true) .setVisible(STEP6B_VISIBLE) .setProp("EXCEPTION-VALUE", $252$) .setProp("LAYOUT-DATA", $61$).endDeclaration();
		PUSH_BUTTON$13 = ScrFactory.getGUIPushButton("PUSH_BUTTON$13",PAGE6CTREE) .setStyle("PERMANENT") .setFont(PB_FONT) .setLinesInCell(true) .setSizesInCell(true) .setSize($397$.num().floatValue(), $42$.theValue.floatValue()) .addColumn($24$.theValue.floatValue()) .setAtLine($396$.num().floatValue()) .setTitle($400$) .setPrompt(true) .setVisible(STEP6B_VISIBLE) .setProp("EXCEPTION-VALUE", $54$) .setProp("LAYOUT-DATA", $61$).endDeclaration();
		PAGE6$0 = Factory.getNotOptmzdMem(0);
		PAGE6 = ScrFactory.getControl("PAGE6",SCREEN1,null) .setStyle("TEMPORARY") .setPrompt(true) .setVisible(STEP6A_VISIBLE) .endDeclaration();
		LABEL$46 = ScrFactory.getGUILabel("LABEL$46",PAGE6) .setStyle("PERMANENT") .setSize($25$.theValue.floatValue(), $394$.theValue.floatValue()) .setAtColumn($22$.theValue.floatValue()) .setAtLine($22$.theValue.floatValue()) .setColorBackRGB($389$.theValue.intValue()) .setPrompt(true) .setVisible(STEP6A_VISIBLE) .setProp("LABEL-OFFSET", $20$) .setProp("LAYOUT-DATA", $22$).endDeclaration();
		BITMAP$6 = ScrFactory.getGUIBitmap("BITMAP$6",PAGE6) .setStyle("USE-NOTIFY-MOUSE") .setStyle("HEIGHT-IN-CELLS") .setStyle("WIDTH-IN-CELLS") .setStyle("PERMANENT") .setSize($27$.theValue.floatValue(), $459$.theValue.floatValue()) .setAtColumn($401$.theValue.floatValue()) .setAtLine($22$.theValue.floatValue()) .setPrompt(true) .setVisible(STEP6A_VISIBLE) .setEventProc(this, 67, 67,EVENT_STATUS) .setProp("BITMAP-HANDLE", BMPLOGO) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$47 = ScrFactory.getGUILabel("LABEL$47",PAGE6) .setStyle("TRANSPARENT") .setStyle("PERMANENT") .setFont(LABEL_FONT_BOLD) .setSizesInCell(true) .setSizes($403$.theValue.floatValue()) .setAtColumn($23$.theValue.floatValue()) .setAtLine($402$.num().floatValue()) .setTitle(LIT_OUTPUT_TITLE) .setPrompt(true) .setVisible(STEP6A_VISIBLE).endDeclaration();
		LABEL$48 = ScrFactory.getGUILabel("LABEL$48",PAGE6) .setStyle("TRANSPARENT") .setStyle("PERMANENT") .setSizesInCell(true) .setSize($24$.theValue.floatValue(), $44$.theValue.floatValue()) .setAtColumn($24$.theValue.floatValue()) .setAtLine($24$.theValue.floatValue()) .setTitle(LIT_OUTPUT_HINT) .setPrompt(true) .setVisible(STEP6A_VISIBLE).endDeclaration();
		BAR$12 = ScrFactory.getGUIBar("BAR$12",PAGE6) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($394$.theValue.floatValue()) .setAtColumn($22$.theValue.floatValue()) .setAtLine($26$.theValue.floatValue()) .setColorForeRGB($395$.theValue.intValue()) .setPrompt(true) .setVisible(STEP6A_VISIBLE) .setProp("WIDTH", $23$) .setProp("SHADING", $20$) .setProp("SHADING", $22$) .setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$49 = ScrFactory.getGUILabel("LABEL$49",PAGE6) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($43$.theValue.floatValue()) .setAtColumn($24$.theValue.floatValue()) .setAtLine($40$.theValue.floatValue()) .setTitle($451$) .setPrompt(true) .setVisible(OUTDIR_VISIBLE).endDeclaration();
		EFOUTDIR = ScrFactory.getGUIEntryField("EFOUTDIR",PAGE6) .setStyle("PERMANENT") .setFont(EF_FONT) .setSizesInCell(true) .setSizes($452$.theValue.floatValue()) .addColumn($22$.theValue.floatValue()) .setAtLine($40$.theValue.floatValue()) .setId(702.0F) .setPrompt(true) .setVisible(OUTDIR_VISIBLE) .setAfterProc(this, 13, 13) .setProp("MAX-TEXT", $62$) .setProp("LAYOUT-DATA", $22$).endDeclaration();
		PBOUTDIR = ScrFactory.getGUIPushButton("PBOUTDIR",PAGE6) .setStyle("NO-TAB") .setStyle("PERMANENT") .setStyle("SELF-ACT") .setFont(PB_FONT) .setLinesInCell(true) .setSizesInCell(true) .setSize($402$.num().floatValue(), $26$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine($40$.theValue.floatValue()) .setTitle($416$) .setPrompt(true) .setEnabled(BROWSE_ENABLED) .setVisible(OUTDIR_VISIBLE) .setProp("HINT", THIN_HINT) .setProp("EXCEPTION-VALUE", $315$) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$50 = ScrFactory.getGUILabel("LABEL$50",PAGE6) .setStyle("CENTERED") .setStyle("PERMANENT") .setFont(LABEL_FONT_BOLD) .setSizesInCell(true) .setSizes($388$.theValue.floatValue()) .setAtColumn($22$.theValue.floatValue()) .setAtLine($41$.theValue.floatValue()) .setColor($24$.theValue.intValue()) .setPrompt(true) .setVisible(OUTMSG_VISIBLE) .setFrom(databaseOutputMessage) .setProp("LAYOUT-DATA", $22$).endDeclaration();
		BAR$13 = ScrFactory.getGUIBar("BAR$13",PAGE6) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($394$.theValue.floatValue()) .setAtColumn($22$.theValue.floatValue()) .setAtLine($225$.theValue.floatValue()) .setColorForeRGB($395$.theValue.intValue()) .setPrompt(true) .setVisible(STEP6A_VISIBLE) .setProp("WIDTH", $23$) .setProp("SHADING", $20$) .setProp("SHADING", $22$) .setProp("LAYOUT-DATA", Factory.getNumLiteral($59$.theValue.add($22$.theValue).intValue(), 18, 0, false)) .endDeclaration();
		PUSH_BUTTON$14 = ScrFactory.getGUIPushButton("PUSH_BUTTON$14",PAGE6) .setStyle("PERMANENT") .setFont(PB_FONT) .setLinesInCell(true) .setSizesInCell(true) .setSize($397$.num().floatValue(), $42$.theValue.floatValue()) .setAtColumn($235$.theValue.floatValue()) .setAtLine($396$.num().floatValue()) .setTitle($398$) .setPrompt(true) .setVisible(STEP6A_VISIBLE) .setProp("EXCEPTION-VALUE", $251$) .setProp("LAYOUT-DATA", $61$).endDeclaration();
		PBNEXT7 = ScrFactory.getGUIPushButton("PBNEXT7",PAGE6) .setStyle("PERMANENT") .setFont(PB_FONT) .setLinesInCell(true) .setSizesInCell(true) .setSize($397$.num().floatValue(), $42$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine($396$.num().floatValue()) .setTitle($399$) .setPrompt(true) .setEnabled(false) .setVisible(STEP6A_VISIBLE) .setProp("EXCEPTION-VALUE", $252$) .setProp("LAYOUT-DATA", $61$).endDeclaration();
		PUSH_BUTTON$15 = ScrFactory.getGUIPushButton("PUSH_BUTTON$15",PAGE6) .setStyle("PERMANENT") .setFont(PB_FONT) .setLinesInCell(true) .setSizesInCell(true) .setSize($397$.num().floatValue(), $42$.theValue.floatValue()) .addColumn($24$.theValue.floatValue()) .setAtLine($396$.num().floatValue()) .setTitle($400$) .setPrompt(true) .setVisible(STEP6A_VISIBLE) .setProp("EXCEPTION-VALUE", $54$) .setProp("LAYOUT-DATA", $61$).endDeclaration();
		PAGE7ISS$0 = Factory.getNotOptmzdMem(0);
		PAGE7ISS = ScrFactory.getControl("PAGE7ISS",SCREEN1,null) .setStyle("TEMPORARY") .setPrompt(true) .setVisible(STEP7_VISIBLE) .endDeclaration();
		LABEL$51 = ScrFactory.getGUILabel("LABEL$51",PAGE7ISS) .setStyle("PERMANENT") .setSize($25$.theValue.floatValue(), $394$.theValue.floatValue()) .setAtColumn($22$.theValue.floatValue()) .setAtLine($22$.theValue.floatValue()) .setColorBackRGB($389$.theValue.intValue()) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setProp("LABEL-OFFSET", $20$) .setProp("LAYOUT-DATA", $22$).endDeclaration();
		BITMAP$7 = ScrFactory.getGUIBitmap("BITMAP$7",PAGE7ISS) .setStyle("USE-NOTIFY-MOUSE") .setStyle("HEIGHT-IN-CELLS") .setStyle("WIDTH-IN-CELLS") .setStyle("PERMANENT") .setSize($27$.theValue.floatValue(), $459$.theValue.floatValue()) .setAtColumn($401$.theValue.floatValue()) .setAtLine($22$.theValue.floatValue()) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setEventProc(this, 67, 67,EVENT_STATUS) .setProp("BITMAP-HANDLE", BMPLOGO) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		BAR$14 = ScrFactory.getGUIBar("BAR$14",PAGE7ISS) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($394$.theValue.floatValue()) .setAtColumn($22$.theValue.floatValue()) .setAtLine($26$.theValue.floatValue()) .setColorForeRGB($395$.theValue.intValue()) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setProp("WIDTH", $23$) .setProp("SHADING", $20$) .setProp("SHADING", $22$) .setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$52 = ScrFactory.getGUILabel("LABEL$52",PAGE7ISS) .setStyle("TRANSPARENT") .setStyle("PERMANENT") .setFont(LABEL_FONT_BOLD) .setSizesInCell(true) .setSizes($403$.theValue.floatValue()) .setAtColumn($23$.theValue.floatValue()) .setAtLine($402$.num().floatValue()) .setTitle(LIT_ISS_SETTINGS) .setPrompt(true) .setVisible(STEP7_VISIBLE).endDeclaration();
		LABEL$53 = ScrFactory.getGUILabel("LABEL$53",PAGE7ISS) .setStyle("TRANSPARENT") .setStyle("PERMANENT") .setSizesInCell(true) .setSize($24$.theValue.floatValue(), $44$.theValue.floatValue()) .setAtColumn($24$.theValue.floatValue()) .setAtLine($24$.theValue.floatValue()) .setTitle(issDictionaryRequiredMessage) .setPrompt(true) .setVisible(STEP7_VISIBLE).endDeclaration();
		FRAME$9 = ScrFactory.getGUIFrame("FRAME$9",PAGE7ISS) .setStyle("RIMMED") .setStyle("PERMANENT") .setSizesInCell(true) .setSize($424$.num().floatValue(), $425$.theValue.floatValue()) .setAtColumn($24$.theValue.floatValue()) .setAtLine($423$.num().floatValue()) .setTitle(LIT_ISS_SETTINGS) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setProp("LAYOUT-DATA", $52$).endDeclaration();
		LABEL$54 = ScrFactory.getGUILabel("LABEL$54",PAGE7ISS) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($224$.theValue.floatValue()) .setAtColumn($28$.theValue.floatValue()) .setAtLine($39$.theValue.floatValue()) .setTitle($438$) .setPrompt(true) .setVisible(STEP7_VISIBLE).endDeclaration();
		EFISSDIR = ScrFactory.getGUIEntryField("EFISSDIR",PAGE7ISS) .setStyle("PERMANENT") .setFont(EF_FONT) .setSizesInCell(true) .setSizes($235$.theValue.floatValue()) .addColumn($22$.theValue.floatValue()) .setAtLine($39$.theValue.floatValue()) .setId(801.0F) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setAfterProc(this, 18, 18) .setUsing(ISS_DIR, "NO_TABLE") .setProp("MAX-TEXT", $62$) .setProp("LAYOUT-DATA", $22$).endDeclaration();
		PBISSDIR = ScrFactory.getGUIPushButton("PBISSDIR",PAGE7ISS) .setStyle("NO-TAB") .setStyle("PERMANENT") .setStyle("SELF-ACT") .setFont(PB_FONT) .setLinesInCell(true) .setSizesInCell(true) .setSize($402$.num().floatValue(), $26$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine($39$.theValue.floatValue()) .setTitle($416$) .setPrompt(true) .setEnabled(BROWSE_ENABLED) .setVisible(STEP7_VISIBLE) .setProp("HINT", THIN_HINT) .setProp("EXCEPTION-VALUE", $315$) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$55 = ScrFactory.getGUILabel("LABEL$55",PAGE7ISS) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($224$.theValue.floatValue()) .setAtColumn($28$.theValue.floatValue()) .setAtLine($41$.theValue.floatValue()) .setTitle(issDatabaseLabel) .setPrompt(true) .setVisible(STEP7_VISIBLE).endDeclaration();
		EFISSDB = ScrFactory.getGUIEntryField("EFISSDB",PAGE7ISS) .setStyle("PERMANENT") .setFont(EF_FONT) .setSizesInCell(true) .setSizes($439$.theValue.floatValue()) .addColumn($22$.theValue.floatValue()) .setAtLine($41$.theValue.floatValue()) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setUsing(ISS_DATABASE, "NO_TABLE") .setProp("MAX-TEXT", $59$) .setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$56 = ScrFactory.getGUILabel("LABEL$56",PAGE7ISS) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($439$.theValue.floatValue()) .setAtColumn($44$.theValue.floatValue()) .setAtLine($41$.theValue.floatValue()) .setTitle(conventionLabel) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		CBCONV = ScrFactory.getGUIComboBox("CBCONV",PAGE7ISS) .setStyle("DROP-LIST") .setStyle("PERMANENT") .setFont(EF_FONT) .setSizesInCell(true) .setSizes($439$.theValue.floatValue()) .addColumn($22$.theValue.floatValue()) .setAtLine($41$.theValue.floatValue()) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setUsing(SIGN_CONVENTION, "NO_TABLE") .setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$57 = ScrFactory.getGUILabel("LABEL$57",PAGE7ISS) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($224$.theValue.floatValue()) .setAtColumn($28$.theValue.floatValue()) .setAtLine($43$.theValue.floatValue()) .setTitle(permissionLabel) .setPrompt(true) .setVisible(STEP7_VISIBLE).endDeclaration();
		CBPERM = ScrFactory.getGUIComboBox("CBPERM",PAGE7ISS) .setStyle("DROP-LIST") .setStyle("NOTIFY-SELCHANGE") .setStyle("PERMANENT") .setFont(EF_FONT) .setSizesInCell(true) .setSizes($439$.theValue.floatValue()) .addColumn($22$.theValue.floatValue()) .setAtLine($43$.theValue.floatValue()) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setEventProc(this, 66, 66,EVENT_STATUS).endDeclaration();
		LABEL$58 = ScrFactory.getGUILabel("LABEL$58",PAGE7ISS) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($439$.theValue.floatValue()) .setAtColumn($44$.theValue.floatValue()) .setAtLine($43$.theValue.floatValue()) .setTitle($430$) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		EFISSDIRLEVEL = ScrFactory.getGUIEntryField("EFISSDIRLEVEL",PAGE7ISS) .setStyle("NUMERIC") .setStyle("RIGHT") .setStyle("PERMANENT") .setStyle("AUTO-SPIN") .setFont(EF_FONT) .setSizesInCell(true) .setSizes($439$.theValue.floatValue()) .addColumn($22$.theValue.floatValue()) .setAtLine($43$.theValue.floatValue()) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setUsing(ISS_DIRLEVEL, "NO_TABLE") .setProp("MIN-VAL", $20$) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		FRAME$10 = ScrFactory.getGUIFrame("FRAME$10",PAGE7ISS) .setStyle("RIMMED") .setStyle("PERMANENT") .setLinesInCell(true) .setSizesInCell(true) .setSize($40$.theValue.floatValue(), $433$.theValue.floatValue()) .setAtColumn($28$.theValue.floatValue()) .setAtLine($45$.theValue.floatValue()) .setTitle($432$) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setProp("LAYOUT-DATA", $52$).endDeclaration();
		GDISSMAPPING = ScrFactory.getGUIGrid("GDISSMAPPING",PAGE7ISS) .setStyle("CENTERED-HEADINGS") .setStyle("VSCROLL") .setStyle("TILED-HEADINGS") .setStyle("COLUMN-HEADINGS") .setStyle("ADJUSTABLE-COLUMNS") .setStyle("BOXED") .setStyle("PERMANENT") .setFont(EF_FONT) .setLinesInCell(true) .setSizesInCell(true) .setSize($28$.theValue.floatValue(), $434$.theValue.floatValue()) .setAtColumn($39$.theValue.floatValue()) .setAtLine($439$.theValue.floatValue()) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setEventProc(this, 62, 62,EVENT_STATUS) .setProp("HEADING-COLOR", $222$) .setProp("DISPLAY-COLUMNS", $22$) .setProp("DISPLAY-COLUMNS", $59$) .setProp("VIRTUAL-WIDTH", $65$) .setProp("NUM-ROWS", $38$) .setProp("BORDER-COLOR", $263$) .setProp("ROW-BACKGROUND-COLOR-PATTERN", $20$) .setProp("ROW-BACKGROUND-COLOR-PATTERN", $262$) .setProp("LAYOUT-DATA", $52$).endDeclaration();
		BAR$15 = ScrFactory.getGUIBar("BAR$15",PAGE7ISS) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($394$.theValue.floatValue()) .setAtColumn($22$.theValue.floatValue()) .setAtLine($225$.theValue.floatValue()) .setColorForeRGB($395$.theValue.intValue()) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setProp("WIDTH", $23$) .setProp("SHADING", $20$) .setProp("SHADING", $22$) .setProp("LAYOUT-DATA", Factory.getNumLiteral($59$.theValue.add($22$.theValue).intValue(), 18, 0, false)) .endDeclaration();
		PUSH_BUTTON$16 = ScrFactory.getGUIPushButton("PUSH_BUTTON$16",PAGE7ISS) .setStyle("PERMANENT") .setFont(PB_FONT) .setLinesInCell(true) .setSizesInCell(true) .setSize($397$.num().floatValue(), $42$.theValue.floatValue()) .setAtColumn($235$.theValue.floatValue()) .setAtLine($396$.num().floatValue()) .setTitle($398$) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setProp("EXCEPTION-VALUE", $251$) .setProp("LAYOUT-DATA", $61$).endDeclaration();
		PUSH_BUTTON$17 = ScrFactory.getGUIPushButton("PUSH_BUTTON$17",PAGE7ISS) .setStyle("PERMANENT") .setFont(PB_FONT) .setLinesInCell(true) .setSizesInCell(true) .setSize($397$.num().floatValue(), $42$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine($396$.num().floatValue()) .setTitle($399$) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setProp("EXCEPTION-VALUE", $252$) .setProp("LAYOUT-DATA", $61$).endDeclaration();
		PUSH_BUTTON$18 = ScrFactory.getGUIPushButton("PUSH_BUTTON$18",PAGE7ISS) .setStyle("PERMANENT") .setFont(PB_FONT) .setLinesInCell(true) .setSizesInCell(true) .setSize($397$.num().floatValue(), $42$.theValue.floatValue()) .addColumn($24$.theValue.floatValue()) .setAtLine($396$.num().floatValue()) .setTitle($400$) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setProp("EXCEPTION-VALUE", $54$) .setProp("LAYOUT-DATA", $61$).endDeclaration();
		PAGE8$0 = Factory.getNotOptmzdMem(0);
		PAGE8 = ScrFactory.getControl("PAGE8",SCREEN1,null) .setStyle("TEMPORARY") .setPrompt(true) .setVisible(STEP8_VISIBLE) .endDeclaration();
		LABEL$59 = ScrFactory.getGUILabel("LABEL$59",PAGE8) .setStyle("PERMANENT") .setSize($25$.theValue.floatValue(), $394$.theValue.floatValue()) .setAtColumn($22$.theValue.floatValue()) .setAtLine($22$.theValue.floatValue()) .setColorBackRGB($389$.theValue.intValue()) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setProp("LABEL-OFFSET", $20$) .setProp("LAYOUT-DATA", $22$).endDeclaration();
		BITMAP$8 = ScrFactory.getGUIBitmap("BITMAP$8",PAGE8) .setStyle("USE-NOTIFY-MOUSE") .setStyle("HEIGHT-IN-CELLS") .setStyle("WIDTH-IN-CELLS") .setStyle("PERMANENT") .setSize($27$.theValue.floatValue(), $459$.theValue.floatValue()) .setAtColumn($401$.theValue.floatValue()) .setAtLine($22$.theValue.floatValue()) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setEventProc(this, 67, 67,EVENT_STATUS) .setProp("BITMAP-HANDLE", BMPLOGO) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$60 = ScrFactory.getGUILabel("LABEL$60",PAGE8) .setStyle("TRANSPARENT") .setStyle("PERMANENT") .setFont(LABEL_FONT_BOLD) .setSizesInCell(true) .setSizes($403$.theValue.floatValue()) .setAtColumn($23$.theValue.floatValue()) .setAtLine($402$.num().floatValue()) .setTitle(optionsPageTitle) .setPrompt(true) .setVisible(STEP8_VISIBLE).endDeclaration();
		LABEL$61 = ScrFactory.getGUILabel("LABEL$61",PAGE8) .setStyle("TRANSPARENT") .setStyle("PERMANENT") .setSizesInCell(true) .setSize($24$.theValue.floatValue(), $44$.theValue.floatValue()) .setAtColumn($24$.theValue.floatValue()) .setAtLine($24$.theValue.floatValue()) .setTitle(additionalOptionsQuestion) .setPrompt(true) .setVisible(STEP8_VISIBLE).endDeclaration();
		BAR$16 = ScrFactory.getGUIBar("BAR$16",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($394$.theValue.floatValue()) .setAtColumn($22$.theValue.floatValue()) .setAtLine($26$.theValue.floatValue()) .setColorForeRGB($395$.theValue.intValue()) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setProp("WIDTH", $23$) .setProp("SHADING", $20$) .setProp("SHADING", $22$) .setProp("LAYOUT-DATA", $22$).endDeclaration();
		CK_VERIFY = ScrFactory.getGUICheckBox("CK_VERIFY",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($24$.theValue.floatValue()) .setAtColumn($24$.theValue.floatValue()) .setAtLine($27$.theValue.floatValue()) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setUsing(W_CHECK_REC, "NO_TABLE").endDeclaration();
		LABEL$62 = ScrFactory.getGUILabel("LABEL$62",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSize($24$.theValue.floatValue(), $408$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine($27$.theValue.floatValue()) .setTitle(verifyReadLabel) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setProp("LABEL-OFFSET", $20$).endDeclaration();
		CK_SKIP_22 = ScrFactory.getGUICheckBox("CK_SKIP_22",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($24$.theValue.floatValue()) .setAtColumn($24$.theValue.floatValue()) .setAtLine(constNum85.num().floatValue()) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setUsing(W_SKIP_22, "NO_TABLE").endDeclaration();
		LABEL$63 = ScrFactory.getGUILabel("LABEL$63",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSize($24$.theValue.floatValue(), $408$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine(constNum85.num().floatValue()) .setTitle(ignoreWriteErrorsLabel) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setProp("LABEL-OFFSET", $20$).endDeclaration();
		CK_STRIP_EXT = ScrFactory.getGUICheckBox("CK_STRIP_EXT",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($24$.theValue.floatValue()) .setAtColumn($24$.theValue.floatValue()) .setAtLine($42$.theValue.floatValue()) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setUsing(W_STRIP_EXT, "NO_TABLE").endDeclaration();
		LABEL$64 = ScrFactory.getGUILabel("LABEL$64",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSize($24$.theValue.floatValue(), $408$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine($42$.theValue.floatValue()) .setTitle($512$) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setProp("LABEL-OFFSET", $20$).endDeclaration();
		CK_BYTES = ScrFactory.getGUICheckBox("CK_BYTES",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($24$.theValue.floatValue()) .setAtColumn($24$.theValue.floatValue()) .setAtLine($527$.num().floatValue()) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setUsing(W_INCREASE, "NO_TABLE") .setEventProc(this, 45, 45,EVENT_STATUS) .setProp("EVENT-LIST", $25$) .setProp("EXCLUDE-EVENT-LIST", $20$).endDeclaration();
		LABEL$65 = ScrFactory.getGUILabel("LABEL$65",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSize($24$.theValue.floatValue(), $225$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine($527$.num().floatValue()) .setTitle($513$) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setProp("LABEL-OFFSET", $20$).endDeclaration();
		EF_BYTES = ScrFactory.getGUIEntryField("EF_BYTES",PAGE8) .setStyle("NUMERIC") .setStyle("RIGHT") .setStyle("PERMANENT") .setStyle("AUTO-SPIN") .setFont(EF_FONT) .setSizesInCell(true) .setSizes($41$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine($527$.num().floatValue()) .setPrompt(true) .setEnabled(false) .setVisible(STEP8_VISIBLE) .setUsing(W_NEW_BYTES, "NO_TABLE") .setProp("MIN-VAL", $20$) .setProp("MAX-TEXT", $26$).endDeclaration();
		LABEL$66 = ScrFactory.getGUILabel("LABEL$66",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($26$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine($527$.num().floatValue()) .setTitle(bytesSuffix) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setProp("LABEL-OFFSET", $20$).endDeclaration();
		CK_HOOK = ScrFactory.getGUICheckBox("CK_HOOK",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($24$.theValue.floatValue()) .setAtColumn($24$.theValue.floatValue()) .setAtLine($47$.theValue.floatValue()) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setUsing(W_HOOK, "NO_TABLE") .setEventProc(this, 46, 46,EVENT_STATUS) .setProp("EVENT-LIST", $25$) .setProp("EXCLUDE-EVENT-LIST", $20$).endDeclaration();
		LABEL$67 = ScrFactory.getGUILabel("LABEL$67",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($25$.theValue.floatValue()) .setAtColumn($28$.theValue.floatValue()) .setAtLine($47$.theValue.floatValue()) .setTitle(callLabel) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setProp("LABEL-OFFSET", $20$).endDeclaration();
		EF_HOOK = ScrFactory.getGUIEntryField("EF_HOOK",PAGE8) .setStyle("UPPER") .setStyle("PERMANENT") .setFont(EF_FONT) .setSizesInCell(true) .setSizes(num29.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine($47$.theValue.floatValue()) .setId(803.0F) .setPrompt(true) .setEnabled(false) .setVisible(STEP8_VISIBLE) .setUsing(W_HOOKPRG, "NO_TABLE") .setProp("MAX-TEXT", $62$).endDeclaration();
		LABEL$68 = ScrFactory.getGUILabel("LABEL$68",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($44$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine($47$.theValue.floatValue()) .setTitle(processRecordsHint) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setProp("LABEL-OFFSET", $20$).endDeclaration();
		CK_LOG = ScrFactory.getGUICheckBox("CK_LOG",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($24$.theValue.floatValue()) .setAtColumn($24$.theValue.floatValue()) .setAtLine(num185.num().floatValue()) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setUsing(W_TRACE, "NO_TABLE") .setEventProc(this, 47, 47,EVENT_STATUS) .setProp("EVENT-LIST", $25$) .setProp("EXCLUDE-EVENT-LIST", $20$).endDeclaration();
		LABEL$69 = ScrFactory.getGUILabel("LABEL$69",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($55$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine(num185.num().floatValue()) .setTitle(traceLogLabel) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setProp("LABEL-OFFSET", $20$).endDeclaration();
		EF_LOG = ScrFactory.getGUIEntryField("EF_LOG",PAGE8) .setStyle("PERMANENT") .setFont(EF_FONT) .setSizesInCell(true) .setSizes(num37.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine(num185.num().floatValue()) .setId(804.0F) .setPrompt(true) .setEnabled(false) .setVisible(STEP8_VISIBLE) .setAfterProc(this, 15, 15) .setUsing(W_LOGFILE, "NO_TABLE") .setProp("MAX-TEXT", $62$) .setProp("LAYOUT-DATA", $22$).endDeclaration();
		PB_LOG = ScrFactory.getGUIPushButton("PB_LOG",PAGE8) .setStyle("NO-TAB") .setStyle("PERMANENT") .setStyle("SELF-ACT") .setFont(PB_FONT) .setLinesInCell(true) .setSizesInCell(true) .setSize($402$.num().floatValue(), $26$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine(num185.num().floatValue()) .setTitle($416$) .setPrompt(true) .setEnabled(false) .setVisible(STEP8_VISIBLE) .setProp("HINT", THIN_HINT) .setProp("EXCEPTION-VALUE", $315$) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		CK_DMP = ScrFactory.getGUICheckBox("CK_DMP",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($24$.theValue.floatValue()) .setAtColumn($24$.theValue.floatValue()) .setAtLine(dumpOptionLine.theValue.floatValue()) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setUsing(W_DUMP, "NO_TABLE") .setEventProc(this, 48, 48,EVENT_STATUS) .setProp("EVENT-LIST", $25$) .setProp("EXCLUDE-EVENT-LIST", $20$).endDeclaration();
		LABEL$70 = ScrFactory.getGUILabel("LABEL$70",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($408$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine(dumpOptionLine.theValue.floatValue()) .setTitle(dumpFilesHint) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setProp("LABEL-OFFSET", $20$).endDeclaration();
		CK_OPEN_EXTEND = ScrFactory.getGUICheckBox("CK_OPEN_EXTEND",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($24$.theValue.floatValue()) .setAtColumn($24$.theValue.floatValue()) .setAtLine(openExtendLine.num().floatValue()) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setUsing(W_OPEN_EXTEND, "NO_TABLE").endDeclaration();
		LABEL$71 = ScrFactory.getGUILabel("LABEL$71",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($408$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine(openExtendLine.num().floatValue()) .setTitle(outputExistsWarning) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setProp("LABEL-OFFSET", $20$).endDeclaration();
		// CK_NO_ALPHABET (2025 only, set from W_NO_ALPHABET when a session loads) has no 2023 model: it goes on the line below, without a label (guess)
		CK_NO_ALPHABET = ScrFactory.getGUICheckBox("CK_NO_ALPHABET",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($24$.theValue.floatValue()) .setAtColumn($24$.theValue.floatValue()) .setAtLine(noAlphabetLine.theValue.floatValue()) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setUsing(W_NO_ALPHABET, "NO_TABLE").endDeclaration();
		BAR$17 = ScrFactory.getGUIBar("BAR$17",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($394$.theValue.floatValue()) .setAtColumn($22$.theValue.floatValue()) .setAtLine($225$.theValue.floatValue()) .setColorForeRGB($395$.theValue.intValue()) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setProp("WIDTH", $23$) .setProp("SHADING", $20$) .setProp("SHADING", $22$) .setProp("LAYOUT-DATA", Factory.getNumLiteral($59$.theValue.add($22$.theValue).intValue(), 18, 0, false)) .endDeclaration();
		init$1000();
	}
	// literals absent from every piece of both 2025 copies, restored from the 2023 copies (002 lib, lib_n) at the same places of use
	static final PicX $719$;
	static final PicX $722$;
	static final NumericVar $31$ = Factory.getNumLiteral(22L, 2, 0, false);
	static final NumericVar $41$ = Factory.getNumLiteral(10L, 2, 0, false);
	static final NumericVar $44$ = Factory.getNumLiteral(13L, 2, 0, false);
	static final NumericVar $53$ = Factory.getNumLiteral(51L, 2, 0, false);
	static final NumericVar $55$ = Factory.getNumLiteral(28L, 2, 0, false);
	static final NumericVar $57$ = Factory.getNumLiteral(55L, 1, 1, false);
	static final NumericVar $59$ = Factory.getNumLiteral(32L, 2, 0, false);
	static final NumericVar $61$ = Factory.getNumLiteral(34L, 2, 0, false);
	static final NumericVar $65$ = Factory.getNumLiteral(64L,2,0,false);
	static final NumericVar $66$ = Factory.getNumLiteral(128L, 3, 0, false);
	static final NumericVar $67$ = Factory.getNumLiteral( 512L, 3, 0, false);
	static final NumericVar $75$ = Factory.getNumLiteral(97L, 2, 0, false);
	static final NumericVar $78$ = Factory.getNumLiteral(4099L, 4, 0, false);
	static final NumericVar $226$ = Factory.getNumLiteral(35L, 2, 0, false);
	static final NumericVar $230$ = Factory.getNumLiteral(40L, 2, 0, false);
	static final NumericVar $231$ = Factory.getNumLiteral(39L, 2, 0, false);
	static final NumericVar $234$ = Factory.getNumLiteral(43L, 2, 0, false);
	static final NumericVar $235$ = Factory.getNumLiteral(44L, 2, 0, false);
	static final NumericVar $236$ = Factory.getNumLiteral(48L, 2, 0, false);
	static final PicX $247$ = Factory.getStrLiteral("C");
	static final NumericVar $262$ = Factory.getNumLiteral(-14675438L,8,0,false);
	static final NumericVar $263$ = Factory.getNumLiteral(-11316396L,8,0,false);
	static final PicX $299$ = Factory.getStrLiteral("sqlserver.iss.mapping.");
	static final PicX $301$ = Factory.getStrLiteral(" would you like to migrate?");
	static final PicX $312$ = Factory.getStrLiteral("Welcome to the ISMIGRATE 20");
	static final PicX $313$ = Factory.getStrLiteral(" R");
	static final NumericVar $315$ = Factory.getNumLiteral( 103L, 3, 0, false);
	static final NumericVar $316$ = Factory.getNumLiteral( 104L, 3, 0, false);
	static final NumericVar $318$ = Factory.getNumLiteral( 107L, 3, 0, false);
	static final NumericVar $319$ = Factory.getNumLiteral( 108L, 3, 0, false);
	static final PicX $334$ = Factory.getStrLiteral("ismigrate");
	static final PicX $335$ = Factory.getStrLiteral("environment");
	static final PicX $338$ = Factory.getStrLiteral("ctree_library");
	static final PicX $339$ = Factory.getStrLiteral("ctree_bulk_addition");
	static final PicX $342$ = Factory.getStrLiteral("level");
	static final PicX $347$ = Factory.getStrLiteral("ctree_idx_ext");
	static final PicX $355$ = Factory.getStrLiteral("iss_dirlevel");
	static final PicX $359$ = Factory.getStrLiteral("dci_efdpath");
	static final PicX $361$ = Factory.getStrLiteral("dci_pwd");
	static final PicX $367$ = Factory.getStrLiteral("ismigrate_hook");
	static final PicX $371$ = Factory.getStrLiteral("ismigrate_open_extend");
	static final PicX $372$ = Factory.getStrLiteral("ismigrate_no_alphabet");
	static final PicX $373$ = Factory.getStrLiteral("ismigrate_check_rec");
	static final PicX $375$ = Factory.getStrLiteral("jdbc_driver");
	static final PicX $378$ = Factory.getStrLiteral("easydb_prefix");
	static final PicX $380$ = Factory.getStrLiteral("mfc_prog");
	static final PicX $387$ = Factory.getStrLiteral("0 on 0 items selected");
	static final NumericVar $388$ = Factory.getNumLiteral(80L,2,0,false);
	static final NumericVar $391$ = Factory.getNumLiteral(45L, 2, 0, false);
	static final NumericVar $394$ = Factory.getNumLiteral(81L,2,0,false);
	static final NumericVar $396$ = Factory.getNumLiteral(258L,2,1,false);
	static final PicX $399$ = Factory.getStrLiteral("&Next >");
	static final NumericVar $401$ = Factory.getNumLiteral(54L, 2, 0, false);
	static final NumericVar $403$ = Factory.getNumLiteral(50L, 2, 0, false);
	static final PicX $405$ = Factory.getStrLiteral("Which kind of migration do you want to perform?");
	static final NumericVar $407$ = Factory.getNumLiteral(75L,2,0,false);
	static final NumericVar $408$ = Factory.getNumLiteral(70L,2,0,false);
	static final PicX $409$ = Factory.getStrLiteral("Be sure to have a c-tree server running on localhost and any required optional setting (e.g. custom file extensions) set in the configuration.");
	static final NumericVar $411$ = Factory.getNumLiteral(115L,2,1,false);
	static final PicX $413$ = Factory.getStrLiteral("Input File Connector Executable:");
	static final NumericVar $414$ = Factory.getNumLiteral(72L,2,0,false);
	static final NumericVar $415$ = Factory.getNumLiteral( 755L, 2, 1, false);
	static final PicX $416$ = Factory.getStrLiteral("...");
	static final PicX $417$ = Factory.getStrLiteral("To");
	static final PicX $418$ = Factory.getStrLiteral("Output File Encryption");
	static final PicX $420$ = Factory.getStrLiteral("Output File Connector Executable:");
	static final PicX $421$ = Factory.getStrLiteral("DatabaseBridge Settings");
	static final PicX $422$ = Factory.getStrLiteral("The migration requires a JDBC connection.");
	static final NumericVar $424$ = Factory.getNumLiteral(175L, 2, 1, false);
	static final NumericVar $425$ = Factory.getNumLiteral(76L,2,0,false);
	static final PicX $427$ = Factory.getStrLiteral("JDBC Driver:");
	static final PicX $428$ = Factory.getStrLiteral("&Test");
	static final PicX $429$ = Factory.getStrLiteral("JDBC Url:");
	static final PicX $430$ = Factory.getStrLiteral("Dirlevel:");
	static final PicX $431$ = Factory.getStrLiteral("Prefix:");
	static final PicX $432$ = Factory.getStrLiteral("Mapping");
	static final NumericVar $433$ = Factory.getNumLiteral(68L,2,0,false);
	static final NumericVar $434$ = Factory.getNumLiteral(66L, 2, 0, false);
	static final PicX $436$ = Factory.getStrLiteral("The migration requires a DBMaker connection.");
	static final PicX $437$ = Factory.getStrLiteral("DCI Configuration");
	static final PicX $438$ = Factory.getStrLiteral("Dictionary Folder:");
	static final NumericVar $439$ = Factory.getNumLiteral(47L, 2, 0, false);
	static final PicX $440$ = Factory.getStrLiteral("DBMaker Database:");
	static final NumericVar $442$ = Factory.getNumLiteral(56L, 2, 0, false);
	static final PicX $443$ = Factory.getStrLiteral("Password:");
	static final NumericVar $444$ = Factory.getNumLiteral( 505L, 2, 1, false);
	static final PicX $445$ = Factory.getStrLiteral("Commit Count:");
	static final PicX $446$ = Factory.getStrLiteral("DCI Mapping");
	static final NumericVar $447$ = Factory.getNumLiteral(71L,2,0,false);
	static final NumericVar $448$ = Factory.getNumLiteral(69L,2,0,false);
	static final PicX $449$ = Factory.getStrLiteral("Input files");
	static final PicX $451$ = Factory.getStrLiteral("Directory: ");
	static final NumericVar $452$ = Factory.getNumLiteral(58L, 2, 0, false);
	static final NumericVar $453$ = Factory.getNumLiteral(95L, 1, 1, false);
	static final PicX $455$ = Factory.getStrLiteral("&Select All");
	static final PicX $456$ = Factory.getStrLiteral("&Deselect All");
	static final PicX $457$ = Factory.getStrLiteral("Load/&Refresh");
	static final PicX $458$ = Factory.getStrLiteral("Mitarex's C-Tree setttings");
	static final PicX $460$ = Factory.getStrLiteral("Library");
	static final PicX $463$ = Factory.getStrLiteral("Standalone");
	static final NumericVar $466$ = Factory.getNumLiteral( 35L, 1, 1, false);
	static final NumericVar $468$ = Factory.getNumLiteral(145L, 2, 1, false);
	static final NumericVar $469$ = Factory.getNumLiteral(125L,2,1,false);
	static final PicX $471$ = Factory.getStrLiteral("File extensions");
	static final NumericVar $508$ = Factory.getNumLiteral(60L,2,0,false);
	static final PicX $521$ = Factory.getStrLiteral("&Start");
	static final NumericVar $525$ = Factory.getNumLiteral(62L,2,0,false);
	static final PicX $526$ = Factory.getStrLiteral("Results:");
	static final PicX $529$ = Factory.getStrLiteral("&Save Session");
	static final PicX $530$ = Factory.getStrLiteral("&Exit");
	static final PicX $546$ = Factory.getStrLiteral("dci");
	static final PicX $555$ = Factory.getStrLiteral("ismigrate_no_echo");
	static final PicX $557$ = Factory.getStrLiteral("file.separator");
	static final PicX $558$ = Factory.getStrLiteral("logfile");
	static final PicX $561$ = Factory.getStrLiteral(".lck");
	static final PicX $565$ = Factory.getStrLiteral("ismigrate_no_directories");
	static final PicX $567$ = Factory.getStrLiteral("ismigrate_input_jdbc_driver");
	static final PicX $570$ = Factory.getStrLiteral("ismigrate_output_jdbc_driver");
	static final PicX $571$ = Factory.getStrLiteral("ismigrate_output_jdbc_url");
	static final PicX $577$ = Factory.getStrLiteral("Browse not available in thin client");
	static final PicX $578$ = Factory.getStrLiteral("ismigrate.custom_font");
	static final PicX $587$ = Factory.getStrLiteral("TextField.font");
	static final PicX $589$ = Factory.getStrLiteral("Button.font");
	static final PicX $590$ = Factory.getStrLiteral("List.selectionBackground");
	static final PicX $593$ = Factory.getStrLiteral("migrate.png");
	static final PicX $598$ = Factory.getStrLiteral("gui.curr_bcolor");
	static final PicX $599$ = Factory.getStrLiteral("ISMIGRATE GUI Wizard");
	static final PicX $602$ = Factory.getStrLiteral("Save current session");
	static final PicX $603$ = Factory.getStrLiteral("isMIGRATE session (*.imgs)|*.imgs");
	static final PicX $613$ = Factory.getStrLiteral("file.connector.program.vfc");
	static final PicX $615$ = Factory.getStrLiteral("vfc");
	static final PicX $622$ = Factory.getStrLiteral("file.connector.program.fscsc");
	static final PicX $626$ = Factory.getStrLiteral("dcic.exe");
	static final PicX $628$ = Factory.getStrLiteral("ismigrate_input_encryption_key");
	static final PicX $631$ = Factory.getStrLiteral("com.veltera.io.ScanVision");
	static final PicX $632$ = Factory.getStrLiteral("visionj");
	static final PicX $634$ = Factory.getStrLiteral("btrieve");
	static final PicX $640$ = Factory.getStrLiteral("easydb");
	static final PicX $652$ = Factory.getStrLiteral("jdbc.driver");
	static final PicX $657$ = Factory.getStrLiteral("gen");
	static final PicX $661$ = Factory.getStrLiteral("pgs");
	static final PicX $662$ = Factory.getStrLiteral("srv");
	static final PicX $664$ = Factory.getStrLiteral("pattern");
	static final PicX $677$ = Factory.getStrLiteral("None");
	static final PicX $679$ = Factory.getStrLiteral("Full");
	static final PicX $685$ = Factory.getStrLiteral("ismigrate_additional_bytes");
	static final PicX $686$ = Factory.getStrLiteral("ismigrate_logging");
	static final PicX $688$ = Factory.getStrLiteral("ismigrate.log");
	static final PicX $714$ = Factory.getStrLiteral("ctree2");
	static final PicX $732$ = Factory.getStrLiteral("The class '");
	static final PicX $733$ = Factory.getStrLiteral("' could not be loaded. ");
	static final PicX $735$ = Factory.getStrLiteral("If you suspect an issue in the class name, fix it and test the JDBC settings again by clicking on the 'Test'button.");
	static final PicX $736$ = Factory.getStrLiteral("If you suspect that the jar library is not in the Classpath, fix the Classpath setting and run Ismigrate again.");
	static final PicX $744$ = Factory.getStrLiteral("Please check your settings and then redo the test by clicking on the 'Test' button.");
	static final PicX $745$ = Factory.getStrLiteral("If you continue without correcting the problem, the migration process may fail.");
	static final PicX $783$ = Factory.getStrLiteral("ismigrate_input_encrypt");
	static final PicX $784$ = Factory.getStrLiteral("ismigrate_output_encrypt");
	static final PicX $787$ = Factory.getStrLiteral("ismigrate_verify_records");
	static final PicX $789$ = Factory.getStrLiteral("Table");
	static final PicX $792$ = Factory.getStrLiteral("Written");
	static final PicX $796$ = Factory.getStrLiteral(" files");
	static final PicX $801$ = Factory.getStrLiteral("OK");
	static final PicX $802$ = Factory.getStrLiteral("FAILED: Some records have been skipped, the migration is incomplete");
	static final PicX $441$ = Factory.getStrLiteral("User: ");
	static final PicX $553$;
	static final PicX $804$ = Factory.getStrLiteral(";");
	static final PicX $805$ = Factory.getStrLiteral("Migration completed!");
	static final PicX $806$ = Factory.getStrLiteral(" files successfully migrated.");
	static final PicX $810$ = Factory.getStrLiteral("Different: ");
	static final PicX $811$ = Factory.getStrLiteral(" migrations failed.");
	static final PicX $812$ = Factory.getStrLiteral("Failed: ");
	static final PicX $813$ = Factory.getStrLiteral("Failed: 0, ");
	static final PicX $815$ = Factory.getStrLiteral("Incomplete: ");
	static final PicX $817$ = Factory.getStrLiteral("Click on the Status column header in order to sort the list by status and have the failed migrations grouped at the top of the list.");
	static final PicX $847$ = Factory.getStrLiteral("file.index.keycompress");
	static final PicX $855$ = Factory.getStrLiteral("DCI_XFDPATH");
	static final NumericVar $870$ = Factory.getNumLiteral(360000L,6,0,false);
	static final PicX $872$ = Factory.getStrLiteral(" hours, ");
	static final PicX $873$ = Factory.getStrLiteral(" minutes, ");
	static final PicX $874$ = Factory.getStrLiteral(" seconds.");
	static final PicX $875$ = Factory.getStrLiteral(".0");
	static final PicX $877$ = Factory.getStrLiteral("where ");
	// layout literals of the controls above, as declared in the 2023 lib_n copy
	static final NumericVar noAlphabetLine = Factory.getNumLiteral(26L, 2, 0, false);
	static final NumericVar num185 = Factory.getNumLiteral(185L, 2, 1, false);
	static final PicX datExtensionLabel = Factory.getStrLiteral("DAT Extension:");
	static final PicX idxExtensionLabel = Factory.getStrLiteral("IDX Extension:");
	static final NumericVar issCheckColumn = Factory.getNumLiteral(26L, 2, 0, false);
	static final NumericVar num195 = Factory.getNumLiteral(195L, 2, 1, false);
	static final PicX sqlizeFilesLabel = Factory.getStrLiteral("Sqlize files");
	static final PicX otherSettingsLabel = Factory.getStrLiteral("Other settings");
	static final PicX enableDatCompressionLabel = Factory.getStrLiteral("Enable DAT Compression");
	static final NumericVar num49 = Factory.getNumLiteral(49L, 2, 0, false);
	static final NumericVar constNum98 = Factory.getNumLiteral(98L,1,1,false);
	static final PicX typeLabel = Factory.getStrLiteral("Type:");
	static final NumericVar constNum116 = Factory.getNumLiteral(116L,2,1,false);
	static final NumericVar constNum134 = Factory.getNumLiteral(134L,2,1,false);
	static final NumericVar constNum152 = Factory.getNumLiteral(152L,2,1,false);
	static final NumericVar num188 = Factory.getNumLiteral(188L, 2, 1, false);
	static final PicX bulkAdditionLabel = Factory.getStrLiteral("Enable Bulk Addition");
	static final PicX LIT_OUTPUT_TITLE = Factory.getStrLiteral("Where do you wish to store the result of the migration?");
	static final PicX LIT_OUTPUT_HINT = Factory.getStrLiteral("Please select the output directory");
	static final PicX databaseOutputMessage = Factory.getStrLiteral("The output is on database, no directory is necessary");
	static final PicX LIT_ISS_SETTINGS = Factory.getStrLiteral("ISS Settings");
	static final PicX issDictionaryRequiredMessage = Factory.getStrLiteral("ISS dictionary files are required by c-tree RTG");
	static final PicX issDatabaseLabel = Factory.getStrLiteral("Database Name:");
	static final PicX conventionLabel = Factory.getStrLiteral("Convention: ");
	static final PicX permissionLabel = Factory.getStrLiteral("Permission:");
	static final PicX optionsPageTitle = Factory.getStrLiteral("Are you interested in some of these additional options?");
	static final PicX additionalOptionsQuestion = Factory.getStrLiteral("Are you interested in some of these additional options?");
	static final PicX verifyReadLabel = Factory.getStrLiteral("Verify read records against written records.");
	static final NumericVar constNum85 = Factory.getNumLiteral(85L,1,1,false);
	static final PicX ignoreWriteErrorsLabel = Factory.getStrLiteral("Ignore write errors and continue the migration process until the end.");
	static final PicX bytesSuffix = Factory.getStrLiteral("bytes.");
	static final PicX callLabel = Factory.getStrLiteral("Call");
	static final NumericVar num29 = Factory.getNumLiteral(29L, 2, 0, false);
	static final PicX processRecordsHint = Factory.getStrLiteral("to process records before writing them.");
	static final PicX traceLogLabel = Factory.getStrLiteral("Trace the ISMIGRATE activity into:");
	static final NumericVar num37 = Factory.getNumLiteral(37L, 2, 0, false);
	static final NumericVar dumpOptionLine = Factory.getNumLiteral(21L, 2, 0, false);
	static final PicX dumpFilesHint = Factory.getStrLiteral("Generate dump files to store problematic records hex content.");
	static final NumericVar openExtendLine = Factory.getNumLiteral(235L, 2, 1, false);
	static final PicX outputExistsWarning = Factory.getStrLiteral("Output files already exist, append records.");
}
