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

}
