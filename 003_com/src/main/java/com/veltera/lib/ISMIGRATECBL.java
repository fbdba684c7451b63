package com.veltera.lib;

import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.RuntimeImpl;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;

/**
 * Holds runtime state only as instance fields, so two instances of this class share nothing except
 * the static arrays declared first.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {
	/**
	 * Package-private with no initializer, so it stays null until something assigns it; code
	 * reading it must allow for null.
	 */
	String[] gArgs;
    /**
     * The first entry is the class's own name and the rest are dash-prefixed option strings. Being
     * final stops the reference from being replaced, but the elements can still be written, and
     * every caller sees the same array, so readers should not change entries.
     */
    public static final String[] $comp_flags$ = {"ISMIGRATECBL", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../acme-samples/src/cobol/copy", "-jc", "-cghv", "-g", "-smat", "-jj"};
 
	/**
	 * Static, so all instances share this one array. Keep the values and their order exactly as
	 * they are; nothing in this class derives them, and the array is not final.
	 */
	private static byte[] $classUID$ = 
		{
			115, 118, 118, 117, 115, 116, 115, 118, 115, 116, 118, 118, 115, 112, 118, 115,
			114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115,
			115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113,
			115, 112, 115, 113
		};

	/**
	 * Starts as true before any call, so code that tests it sees the end state until something
	 * sets it to false.
	 */
	private boolean atProgramEnd = true;

	/**
	 * Fields in this class follow one layout: a byte array named with the "$0" suffix, then a
	 * typed field with the same base name. When reordering or renaming, keep each array next to
	 * the field of the same name.
	 */
	private byte[] RETURN_CODE$0;

	private NumericVar RETURN_CODE;

	private byte[] TRANSACTION_STATUS$0;

	private PicX TRANSACTION_STATUS;

	private Throwable EXCEPTION_OBJECT;

	private byte[] GRID_SEARCH_OPTIONS$0;

	private PicX GRID_SEARCH_OPTIONS;

	/**
	 * These GRID_SEARCH_* numerics have no array of their own. They come right after
	 * GRID_SEARCH_OPTIONS and its array, so they belong with that group; keep them after it when
	 * moving declarations.
	 */
	private NumericVar GRID_SEARCH_DIRECTION;

	private NumericVar GRID_SEARCH_WRAP_FLAG;

	private NumericVar GRID_SEARCH_CASE_FLAG;

	private NumericVar GRID_SEARCH_MATCH_FLAG;

	private NumericVar GRID_SEARCH_LOCATION_FLAG;

	private NumericVar GRID_SEARCH_SKIP_FLAG;

	private NumericVar GRID_SEARCH_CURSOR_FLAG;

	private NumericVar GRID_SEARCH_COLUMN;

	private byte[] TERMINAL_ABILITIES$0;

	private PicX TERMINAL_ABILITIES;

	/**
	 * This FILLER field, like the others numbered after it, has no array of its own and sits
	 * inside the group declared just before it. The numeric suffix only keeps the names unique, so
	 * renumbering one can collide with another.
	 */
	private PicX FILLER$1896;

	private byte[] SYSTEM_INFORMATION$0;

	private PicX SYSTEM_INFORMATION;

	private PicX OPERATING_SYSTEM;

	private NumericVar RUNTIME_MAJOR_VERSION;

	private NumericVar RUNTIME_MINOR_VERSION;

	private byte[] EVENT_STATUS$0;

	private PicX EVENT_STATUS;

	private NumericVar EVENT_TYPE;

	private NumericVar EVENT_CONTROL_ID;

	private NumericVar EVENT_DATA_1;

	private NumericVar EVENT_DATA_2;

	private NumericVar EVENT_ACTION;

	private byte[] SCREEN_CONTROL$0;

	private PicX SCREEN_CONTROL;

	private NumericVar ACCEPT_CONTROL;

	private NumericVar CONTROL_ID;

	private byte[] IO_FUNCTION$0;

	private NumericVar IO_FUNCTION;

	private byte[] F_ERRNO$0;

	private NumericVar F_ERRNO;

	private byte[] F_ERRMSG$0;

	private PicX F_ERRMSG;

	private byte[] OPEN_MODE$0;

	private NumericVar OPEN_MODE;

	private byte[] LOGICAL_INFO$0;

	private PicX LOGICAL_INFO;

	private PicX L_COMMA_1;

	private PicX L_COMMA_2;

	private PicX L_END;

	private byte[] PHYSICAL_INFO$0;

	private PicX PHYSICAL_INFO;

	private PicX P_COMMA_1;

	private PicX P_COMMA_2;

	private PicX P_COMMA_3;

	private PicX P_COMMA_4;

	private PicX P_END;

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

	private byte[] LM_RESIZE$0;

	private NumericVar LM_RESIZE;

	/**
	 * Object fields such as this one and EXCEPTION_OBJECT have no initializer, so they are null
	 * until assigned.
	 */
	private RuntimeImpl OBJ_RUNTIMEIMPL;

	/**
	 * A StackTraceElement array can be empty, because Throwable.getStackTrace may return zero
	 * elements. Code that indexes it must check the length first.
	 */
	private StackTraceElement[] STACK_TRACE;

	private byte[] NUM_TRACE_LINES$0;

	private NumericVar NUM_TRACE_LINES;

	private byte[] CRT_STATUS$0;

	private NumericVar CRT_STATUS;

	private byte[] CURRENT_STEP$0;

	private NumericVar CURRENT_STEP;

	private byte[] SEP$0;

	private PicX SEP;

	private byte[] VISIBILITY$0;

	private PicX VISIBILITY;

	/**
	 * Each STEPn_VISIBLE flag has no array of its own and follows VISIBILITY. The step names
	 * include 6A and 6B, so the flags are not a plain 1 to 9 sequence; loops over them by number
	 * would miss one.
	 */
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

	private byte[] FILLER$1897$0;

	private PicX FILLER$1897;

	private NumericVar JDBC_VISIBLE;

	private NumericVar ISS_VISIBLE;

	private NumericVar DCI_VISIBLE;

	private byte[] HWIN$0;

	private NumericVar HWIN;

	private byte[] PARA_1$0;

	private PicX PARA_1;

	private byte[] PARA_2$0;

	private PicX PARA_2;

	private byte[] NUM_PARA$0;

	private NumericVar NUM_PARA;

	private byte[] PARAM_SIZE$0;

	private NumericVar PARAM_SIZE;

	private byte[] MORE_INFO_SIZE$0;

	private NumericVar MORE_INFO_SIZE;

	private byte[] MAIN_OR_CALLED$0;

	private PicX MAIN_OR_CALLED;

	private byte[] SEL_BG_COLOR$0;

	private NumericVar SEL_BG_COLOR;

	private byte[] SEL_FG_COLOR$0;

	private NumericVar SEL_FG_COLOR;

	private byte[] DYNCALL_AVAILABLE$0;

	private NumericVar DYNCALL_AVAILABLE;

	private byte[] CTREE_LIB_FILE$0;

	private PicX CTREE_LIB_FILE;

	private byte[] CTREE_AVAILABLE$0;

	private NumericVar CTREE_AVAILABLE;

	private byte[] NO_CTREE_EXCEPTION$0;

	private PicX NO_CTREE_EXCEPTION;

	private byte[] CTREESTD_AVAILABLE$0;

	private NumericVar CTREESTD_AVAILABLE;

	private byte[] NO_CTREESTD_EXCEPTION$0;

	private PicX NO_CTREESTD_EXCEPTION;

	private byte[] DCI_AVAILABLE$0;

	private NumericVar DCI_AVAILABLE;

	private byte[] NO_DCI_EXCEPTION$0;

	private PicX NO_DCI_EXCEPTION;

	private byte[] DCIC_AVAILABLE$0;

	private NumericVar DCIC_AVAILABLE;

	private byte[] NO_DCIC_EXCEPTION$0;

	private PicX NO_DCIC_EXCEPTION;

	private byte[] DCI_JDBC_AVAILABLE$0;

	private NumericVar DCI_JDBC_AVAILABLE;

	private byte[] BTRIEVE_AVAILABLE$0;

	private NumericVar BTRIEVE_AVAILABLE;

	private byte[] NO_BTRIEVE_EXCEPTION$0;

	private PicX NO_BTRIEVE_EXCEPTION;

	private byte[] VERSION$0;

	private PicX VERSION;

	private byte[] IN_FINDEX$0;

	private PicX IN_FINDEX;

	private byte[] IN_FINDEX_BK$0;

	private PicX IN_FINDEX_BK;

	private byte[] OUT_FINDEX$0;

	private PicX OUT_FINDEX;

	private byte[] FINDEX$0;

	private PicX FINDEX;

	private byte[] JDBC_DRIVER$0;

	private PicX JDBC_DRIVER;

	private byte[] EDBI_DIRLEVEL$0;

	private NumericVar EDBI_DIRLEVEL;

	private byte[] EDBI_PREFIX$0;

	private PicX EDBI_PREFIX;

	private byte[] EDBI_MAPPING$0;

	private PicX EDBI_MAPPING;

	private byte[] JDBC_URL$0;

	private PicX JDBC_URL;

	private byte[] JDBC_PROBLEM$0;

	private PicX JDBC_PROBLEM;

	private byte[] DBMAK_USR$0;

	private PicX DBMAK_USR;

	private byte[] DBMAK_PWD$0;

	private PicX DBMAK_PWD;

	private byte[] DBMAK_URL$0;

	private PicX DBMAK_URL;

	private PicX FILLER$1898;

	private PicX DBMAK_DBS;

	private byte[] IN_FILE_INDEX_BK$0;

	private PicX IN_FILE_INDEX_BK;

	private byte[] FILE_INDEX_IN$0;

	private PicX FILE_INDEX_IN;

	private PicX FILLER$1899;

	private PicX IN_FILE_CFGNAME;

	private byte[] IN_FILE_INDEX_BK_2$0;

	private PicX IN_FILE_INDEX_BK_2;

	private byte[] FILE_INDEX_IN_2$0;

	private PicX FILE_INDEX_IN_2;

	private PicX FILLER$1900;

	private PicX IN_FILE_CFGNAME_2;

	private byte[] WHY_CTR_DISABLED$0;

	private PicX WHY_CTR_DISABLED;

	private byte[] FLG_CTR_DISABLED_FOREVER$0;

	private PicX FLG_CTR_DISABLED_FOREVER;

	private byte[] ISC_LOG$0;

	private PicX ISC_LOG;

	private byte[] LOG_LCK$0;

	private PicX LOG_LCK;

	private byte[] ERRMSG$0;

	private PicX ERRMSG;

	private byte[] COMBO_ID$0;

	private NumericVar COMBO_ID;

	private byte[] FINDEX_OK$0;

	private NumericVar FINDEX_OK;

	private byte[] MESSAGGIO$0;

	private PicX MESSAGGIO;

	private byte[] CURRENT_DIR$0;

	private PicX CURRENT_DIR;

	private byte[] INPUT_DIR$0;

	private PicX INPUT_DIR;

	private byte[] INPUT_DIR_BK$0;

	private PicX INPUT_DIR_BK;

	private byte[] OUTPUT_DIR$0;

	private PicX OUTPUT_DIR;

	private byte[] ISS_DIR$0;

	private PicX ISS_DIR;

	private byte[] EFD_DIR$0;

	private PicX EFD_DIR;

	private byte[] THE_DIR$0;

	private PicX THE_DIR;

	private byte[] ISS_DATABASE$0;

	private PicX ISS_DATABASE;

	private byte[] ISS_MAPPING$0;

	private PicX ISS_MAPPING;

	private byte[] ISSMAPPING$0;

	private PicX ISSMAPPING;

	private PicX MAPPING_PREFIX;

	private PicX MAPPING_PATTERN;

	private byte[] MAPPING_VALUE$0;

	private PicX MAPPING_VALUE;

	private byte[] SIGN_CONVENTION$0;

	private PicX SIGN_CONVENTION;

	private byte[] ISS_DIRLEVEL$0;

	private NumericVar ISS_DIRLEVEL;

	private byte[] ISS_GRANT$0;

	private NumericVar ISS_GRANT;

	private byte[] ISS_GRANT_ALPHA$0;

	private PicX ISS_GRANT_ALPHA;

	private byte[] DCI_DATABASE$0;

	private PicX DCI_DATABASE;

	private byte[] DCI_USER$0;

	private PicX DCI_USER;

	private byte[] DCI_PWD$0;

	private PicX DCI_PWD;

	private byte[] DCI_NUMVAL$0;

	private PicX DCI_NUMVAL;

	private byte[] DCI_DIRLEVEL$0;

	private NumericVar DCI_DIRLEVEL;

	private byte[] DCI_CC$0;

	private NumericVar DCI_CC;

	private byte[] DCI_MAPPING$0;

	private PicX DCI_MAPPING;

	private byte[] PAGE_3_TEXT$0;

	private PicX PAGE_3_TEXT;

	private PicX FILLER$1901;

	private PicX INP_TYPE;

	private PicX FILLER$1902;

	private byte[] HDIR$0;

	private NumericVar HDIR;

	private byte[] PATTERN$0;

	private PicX PATTERN;

	private byte[] LISTDIR_FILENAME$0;

	private PicX LISTDIR_FILENAME;

	private byte[] FULL_INP_FILENAME$0;

	private PicX FULL_INP_FILENAME;

	private byte[] FULL_OUT_FILENAME$0;

	private PicX FULL_OUT_FILENAME;

	private byte[] HFILE$0;

	private NumericVar HFILE;

	private byte[] GD_LAST_ROW$0;

	private NumericVar GD_LAST_ROW;

	private byte[] CURR_ROW$0;

	private NumericVar CURR_ROW;

	private byte[] I$0;

	private NumericVar I;

	private byte[] INPUT_ENC_ENABLED$0;

	private NumericVar INPUT_ENC_ENABLED;

	private byte[] OUTPUT_ENC_ENABLED$0;

	private NumericVar OUTPUT_ENC_ENABLED;

	private byte[] INPUT_ENC_KEY$0;

	private PicX INPUT_ENC_KEY;

	private byte[] OUTPUT_ENC_KEY$0;

	private PicX OUTPUT_ENC_KEY;

	private byte[] CONNECTOR_PROGRAM$0;

	private PicX CONNECTOR_PROGRAM;

	private byte[] INPUT_CONNECTOR_PROGRAM$0;

	private PicX INPUT_CONNECTOR_PROGRAM;

	private byte[] OUTPUT_CONNECTOR_PROGRAM$0;

	private PicX OUTPUT_CONNECTOR_PROGRAM;

	private byte[] MFC_EXE$0;

	private PicX MFC_EXE;

	private byte[] VFC_EXE$0;

	private PicX VFC_EXE;

	private byte[] RMC_EXE$0;

	private PicX RMC_EXE;

	private byte[] FSCSC_EXE$0;

	private PicX FSCSC_EXE;

	private byte[] DCIC_EXE$0;

	private PicX DCIC_EXE;

	private byte[] CONNECTORS_WARNING$0;

	private PicX CONNECTORS_WARNING;

	/**
	 * Under JDBC, DBMETADATA and any RS obtained through this connection stop being usable once it
	 * is closed. Close or drop them before closing or replacing CONN.
	 */
	private Connection CONN;

	/**
	 * DatabaseMetaData methods that return a ResultSet may throw SQLException, and a driver may
	 * not support every method, so callers must handle both.
	 */
	private DatabaseMetaData DBMETADATA;

	/**
	 * A ResultSet cursor starts before the first row. A call to next() returning false on the
	 * first try means the result is empty.
	 */
	private ResultSet RS;

	/**
	 * Under java.lang.Process, a child's output streams must be drained or the child can block
	 * when the buffer fills. waitFor or exitValue gives the exit code, and exitValue throws if the
	 * child is still running.
	 */
	private Process OBJ_PROCESS;

	/**
	 * Stored separately from RETURN_CODE; the two are independent fields, so setting one does not
	 * change the other.
	 */
	private byte[] ERRORLEVEL$0;

	private NumericVar ERRORLEVEL;

	private byte[] W_CMD$0;

	private PicX W_CMD;

	private byte[] BMPMAIN$0;

	private NumericVar BMPMAIN;

	private byte[] BMPLOGO$0;

	private NumericVar BMPLOGO;

	private byte[] BMPOKKO$0;

	private NumericVar BMPOKKO;

	private byte[] W_SEL_ALL$0;

	private NumericVar W_SEL_ALL;

	private byte[] W_SAVE$0;

	private NumericVar W_SAVE;

	private byte[] SEL_COUNT$0;

	private NumericVar SEL_COUNT;

	private byte[] GDCKVAL$0;

	private NumericVar GDCKVAL;

	private byte[] GDCKEMU$0;

	private NumericVar GDCKEMU;

	private byte[] REASON$0;

	private PicX REASON;

	private byte[] SEARCH_RESULT$0;

	private NumericVar SEARCH_RESULT;

	private byte[] LEN$0;

	private NumericVar LEN;

	private byte[] AT_INDEX$0;

	private NumericVar AT_INDEX;

	private byte[] W_TRACE$0;

	private NumericVar W_TRACE;

	private byte[] W_DUMP$0;

	private NumericVar W_DUMP;

	private byte[] W_SKIP_22$0;

	private NumericVar W_SKIP_22;

	private byte[] W_OPEN_EXTEND$0;

	private NumericVar W_OPEN_EXTEND;

	private byte[] W_NO_ALPHABET$0;

	private NumericVar W_NO_ALPHABET;

	private byte[] W_NO_ALPHABET_SAVE$0;

	private NumericVar W_NO_ALPHABET_SAVE;

	private byte[] ENA_NO_ALPHABET$0;

	private NumericVar ENA_NO_ALPHABET;

	private byte[] W_CHECK_REC$0;

	private NumericVar W_CHECK_REC;

	private byte[] W_STRIP_EXT$0;

	private NumericVar W_STRIP_EXT;

	private byte[] W_INCREASE$0;

	private NumericVar W_INCREASE;

	private byte[] W_HOOK$0;

	private NumericVar W_HOOK;

	private byte[] W_NEW_BYTES$0;

	private NumericVar W_NEW_BYTES;

	private byte[] W_LOGFILE$0;

	private PicX W_LOGFILE;

	private byte[] W_HOOKPRG$0;

	private PicX W_HOOKPRG;

	private byte[] ISMIGRATE_ERROR$0;

	private PicX ISMIGRATE_ERROR;

	private PicX ERR_1;

	private PicX ERR_2;

	private byte[] GD_ERROR$0;

	private PicX GD_ERROR;

	private byte[] ITEMS_COUNT$0;

	private NumericVar ITEMS_COUNT;

	private byte[] ITEMS_OFFS$0;

	private NumericVar ITEMS_OFFS;

	private byte[] MIGR_OK$0;

	private NumericVar MIGR_OK;

	private byte[] MIGR_FAILED$0;

	private NumericVar MIGR_FAILED;

	private byte[] MIGR_INC$0;

	private NumericVar MIGR_INC;

	private byte[] MIGR_DIFF$0;

	private NumericVar MIGR_DIFF;

	private byte[] CUSTOM_FONT$0;

	private PicX CUSTOM_FONT;

	private byte[] CUSTOM_FONT_NAME$0;

	private PicX CUSTOM_FONT_NAME;

	private byte[] CUSTOM_FONT_SIZE$0;

	private PicX CUSTOM_FONT_SIZE;

	private byte[] LABEL_FONT$0;

	private NumericVar LABEL_FONT;

	private byte[] LABEL_FONT_LARGE$0;

	private NumericVar LABEL_FONT_LARGE;

	private byte[] LABEL_FONT_BOLD$0;

	private NumericVar LABEL_FONT_BOLD;

	private byte[] EF_FONT$0;

	private NumericVar EF_FONT;

	private byte[] PB_FONT$0;

	private NumericVar PB_FONT;

	private byte[] CTREE_SERVER$0;

	private PicX CTREE_SERVER;

	private byte[] CTREE_USER$0;

	private PicX CTREE_USER;

	private byte[] CTREE_PASSWD$0;

	private PicX CTREE_PASSWD;

	private byte[] CTREE_DATEXT$0;

	private PicX CTREE_DATEXT;

	private byte[] CTREE_IDXEXT$0;

	private PicX CTREE_IDXEXT;

	private byte[] CTREE_DATCMP$0;

	private NumericVar CTREE_DATCMP;

	private byte[] CTREE_IDXCMPL$0;

	private NumericVar CTREE_IDXCMPL;

	private byte[] CTREE_IDXCMPP$0;

	private NumericVar CTREE_IDXCMPP;

	private byte[] CTREE_ENCRYP$0;

	private NumericVar CTREE_ENCRYP;

	private byte[] CTREE_TRANS$0;

	private PicX CTREE_TRANS;

	private byte[] CTREE_BULKAD$0;

	private NumericVar CTREE_BULKAD;

	private byte[] CTREE_CFG_ENABLED$0;

	private NumericVar CTREE_CFG_ENABLED;

	private byte[] CTREE_HOST$0;

	private PicX CTREE_HOST;

	private byte[] LK_LABEL_OP$0;

	private NumericVar LK_LABEL_OP;

	private byte[] LK_LABEL_PROGRESS$0;

	private NumericVar LK_LABEL_PROGRESS;

	private byte[] LK_LABEL_PERC$0;

	private NumericVar LK_LABEL_PERC;

	private byte[] LK_LABEL_ETA$0;

	private NumericVar LK_LABEL_ETA;

	private byte[] MIGR_ROW$0;

	private NumericVar MIGR_ROW;

	private byte[] COMPR_TYPE$0;

	private PicX COMPR_TYPE;

	private byte[] COMPR_TYPEX$0;

	private PicX COMPR_TYPEX;

	private byte[] COMPR_TYPE9$0;

	private NumericVar COMPR_TYPE9;

	private byte[] COMPR_LEVEL$0;

	private NumericVar COMPR_LEVEL;

	private byte[] CTREE_LIBRARY$0;

	private PicX CTREE_LIBRARY;

	private byte[] CTR_LIBRARY$0;

	private NumericVar CTR_LIBRARY;

	private byte[] BROWSE_ENABLED$0;

	private NumericVar BROWSE_ENABLED;

	private byte[] THIN_HINT$0;

}
