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
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIJavaBean;
import com.veltera.rts.Factory;
import com.veltera.rts.XMLStream;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.PicNumEdit;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.LayoutCmp;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import java.io.PrintWriter;
import java.io.StringWriter;
import com.veltera.rts.CobValue;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.WrapperException;
import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.CobolRecordAccept;
import com.veltera.gui.server.NullControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.AcceptException;
import java.io.File;
import java.sql.DriverManager;
import com.veltera.io.CobolSort;
import com.veltera.types.CobolNum;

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

	/**
	 * Unlike the static literals, this one and the next are instance fields, so each instance
	 * builds its own copy when it is constructed.
	 */
	final NumericLiteralAll $71$ = Factory.getFigurativeZero(false);
	/**
	 * An ALL literal repeats its content to the length of whatever it is moved to or compared
	 * with. Here that content is a one-element byte array.
	 */
	final LiteralAll $256$ = Factory.getAllLiteral(new byte[]{0});
	static final PicX $237$;
	static final PicX $435$;
	static final PicX $476$;
	static final NumericVar $454$;
	static final PicX $883$;
	static final PicX $541$;
	static final PicX $392$;

	private PicX THIN_HINT;

	private String[] SMAPPINGS;
	private byte[] THE_MAPPING$0;
	private PicX THE_MAPPING;
	private byte[] WELCOME_MESSAGE$0;
	private PicX WELCOME_MESSAGE;
	/**
	 * Each FILLER carries a numeric suffix so that it is a distinct Java name. Reusing a suffix
	 * would declare a duplicate field and fail to compile.
	 */
	private PicX FILLER$1903;

	private NumericVar MAJOR_VERSION;
	private PicX FILLER$1904;

	private NumericVar MINOR_VERSION;
	private PicX FILLER$1905;

	/**
	 * This field and JBPROGRESS are the only CobolGUIJavaBean fields. Every other control is a
	 * BaseGUIControl.
	 */
	private CobolGUIJavaBean OBJ_PROGRESS_BAR;
	private XMLStream OBJ_STREAM;
	private byte[] ISMIGRATE_XML$0;
	private PicX ISMIGRATE_XML;
	private PicX FILLER$1906;

	private PicX FILLER$1907;

	private PicX JISAM_INPUT_ENCRYPTION_DATA;
	private PicX FILLER$1908;
	private PicX JISAM_ENCRYPTION_DATA;
	private PicX FILLDER;

	private PicX CTREE_LIBRARY_DATA;
	private PicX FILLER$1909;
	private PicX CTREE_BULK_ADDITION_DATA;
	private PicX FILLER$1910;
	private PicX CTREE_DAT_COMPRESSION_DATA;
	private PicX ATTR_STRATEGY;
	private PicX ATTR_LEVEL;
	private PicX FILLER$1911;
	private PicX CTREE_DAT_EXT_DATA;
	private PicX FILLER$1912;
	private PicX CTREE_ENCRYPTION_DATA;
	private PicX FILLER$1913;
	private PicX CTREE_IDX_L_COMPRESSION_DATA;
	private PicX FILLER$1914;
	private PicX CTREE_IDX_P_COMPRESSION_DATA;
	private PicX FILLER$1915;
	private PicX CTREE_IDX_EXT_DATA;
	private PicX FILLER$1916;
	private PicX CTREE_PWD_DATA;
	private PicX FILLER$1917;
	private PicX CTREE_SERVER_DATA;
	private PicX FILLER$1918;
	private PicX CTREE_TRANSACTION_DATA;
	private PicX FILLER$1919;
	private PicX CTREE_USER_DATA;

	private PicX FILLER$1920;
	private PicX ISS_DIR_DATA;
	private PicX FILLER$1921;
	private PicX ISS_DATABASE_DATA;
	private PicX FILLER$1922;
	private PicX ISS_SIGN_CONV_DATA;
	private PicX FILLER$1923;
	private PicX ISS_DIRLEVEL_DATA;
	private PicX FILLER$1924;
	private PicX ISS_GRANT_DATA;
	private PicX FILLER$1925;
	private PicX ISS_MAPPING_DATA;

	private PicX FILLER$1926;
	private PicX DCI_DB_DATA;
	private PicX FILLER$1927;
	private PicX DCI_EFD_DATA;
	private PicX FILLER$1928;
	private PicX DCI_USER_DATA;
	private PicX FILLER$1929;
	private PicX DCI_PWD_DATA;
	private PicX FILLER$1930;
	private PicX DCI_MAPPING_DATA;
	private PicX FILLER$1931;
	private PicX DCI_DIRLEVEL_DATA;
	private PicX FILLER$1932;
	private PicX DCI_COMMITCOUNT_DATA;

	private PicX FILLER$1933;
	private PicX INPUT_CLASS_DATA;
	private PicX FILLER$1934;
	private PicX ISMIGRATE_ADD_BYTES_DATA;
	private PicX FILLER$1935;
	private PicX ISMIGRATE_HOOK_DATA;
	private PicX FILLER$1936;
	private PicX ATTR_FILE;
	private PicX ISMIGRATE_LOG_DATA;
	private PicX FILLER$1937;
	private PicX ISMIGRATE_SKIP_DUPS_DATA;
	private PicX FILLER$1938;
	private PicX ISMIGRATE_OPEN_EXTEND_DATA;
	private PicX FILLER$1939;
	private PicX ISMIGRATE_NO_ALPHABET_DATA;
	private PicX FILLER$1940;
	private PicX ISMIGRATE_CHECK_REC_DATA;
	private PicX FILLER$1941;
	private PicX ISMIGRATE_STRIP_EXT_DATA;

	private PicX FILLER$1942;
	private PicX JDBC_DRIVER_DATA;
	private PicX FILLER$1943;
	private PicX JDBC_URL_DATA;

	private PicX FILLER$1944;
	private PicX EDBI_DIRLEVEL_DATA;
	private PicX FILLER$1945;
	private PicX EDBI_PREFIX_DATA;
	private PicX FILLER$1946;
	private PicX EDBI_MAPPING_DATA;

	private PicX FILLER$1947;
	private PicX MFC_PROG_DATA;
	private PicX FILLER$1948;
	private PicX OUTPUT_CLASS_DATA;
	private PicX FILLER$1949;
	private PicX VFC_PROG_DATA;
	private PicX FILLER$1950;
	private PicX RMC_PROG_DATA;

	private byte[] JOB_COUNT$0;
	private NumericVar JOB_COUNT;
	private PicX JOB;
	private PicX FILLER$1951;
	private PicX INPUT_DATA;
	private PicX FILLER$1952;
	private PicX OUTPUT_DATA;

	/**
	 * Only the group field TIME_START has a byte array. Its HH, MM, SS and CC parts are plain
	 * NumericVar fields, and TIME_END below follows the same layout.
	 */
	private byte[] TIME_START$0;
	private PicX TIME_START;
	private NumericVar HH_START;
	private NumericVar MM_START;
	private NumericVar SS_START;
	private NumericVar CC_START;

	private byte[] TIME_END$0;
	private PicX TIME_END;
	private NumericVar HH_END;
	private NumericVar MM_END;
	private NumericVar SS_END;
	private NumericVar CC_END;

	private byte[] TIMEDIFF_MSG$0;
	private PicX TIMEDIFF_MSG;

	/**
	 * Each difference part has its own byte array, unlike the start and end parts above, so each
	 * one is declared as a separate pair.
	 */
	private byte[] CC_DIFF$0;
	private NumericVar CC_DIFF;
	private byte[] SS_DIFF$0;
	private NumericVar SS_DIFF;
	private byte[] MM_DIFF$0;
	private NumericVar MM_DIFF;
	private byte[] HH_DIFF$0;
	private NumericVar HH_DIFF;

	private byte[] ZETA$0;
	private PicNumEdit ZETA;
	
	private byte[] VALX$0;
	private PicX VALX;

	private byte[] SUMMARY$0;
	private PicX SUMMARY;

	private byte[] W_ERRNO$0;
	private NumericVar W_ERRNO;
	private byte[] W_ERRMSG$0;
	private PicX W_ERRMSG;

	private byte[] GDLIST_REC$0;
	private PicX GDLIST_REC;
	/**
	 * GDLIST_REC has a byte array, while GDLIST_CHECK and GDLIST_FILENAME, declared right after
	 * it, do not.
	 */
	private NumericVar GDLIST_CHECK;
	private PicX GDLIST_FILENAME;

	private byte[] LISTDIR_I$0;
	private NumericVar LISTDIR_I;
	private byte[] LISTDIR_FILES$0;
	private PicX LISTDIR_FILES;
	private byte[] LISTDIR_COUNT$0;
	private NumericVar LISTDIR_COUNT;
	/**
	 * LISTDIR_OCCURS and LISTDIR_NAME have no byte array. LISTDIR_I, LISTDIR_FILES and
	 * LISTDIR_COUNT each have one.
	 */
	private PicX LISTDIR_OCCURS;
	private PicX LISTDIR_NAME;

	private byte[] LBSEL_TITLE$0;
	private PicX LBSEL_TITLE;

	private byte[] LBPROGR_TITLE$0;
	private PicX LBPROGR_TITLE;

	private byte[] GDMGR_MENU_POPUP$0;
	private NumericVar GDMGR_MENU_POPUP;

	private byte[] WRK_MORE_INFO$0;
	private PicX WRK_MORE_INFO;
	/**
	 * The counters and buffers under WRK_MORE_INFO have no byte array of their own; only the group
	 * field WRK_MORE_INFO has one.
	 */
	private NumericVar WRK_READ_COUNT;
	private NumericVar WRK_WRITE_COUNT;
	private NumericVar WRK_SKIP_COUNT;
	private NumericVar WRK_CHECK_COUNT;
	private PicX WRK_ERROR_BUFFER;
	private PicX WRK_ERR_1;
	private PicX WRK_ERR_2;
	
	private byte[] WRK_MORE_INFO_OLD$0;
	private PicX WRK_MORE_INFO_OLD;
	/**
	 * The "$1" suffix keeps these names apart from the fields above, because a Java class cannot
	 * declare two fields with the same name. This group has no counterpart of WRK_CHECK_COUNT, so
	 * code that copies between the two groups cannot carry that count across.
	 */
	private NumericVar WRK_READ_COUNT$1;
	private NumericVar WRK_WRITE_COUNT$1;
	private NumericVar WRK_SKIP_COUNT$1;
	private PicX WRK_ERROR_BUFFER$1;
	private PicX WRK_ERR_1$1;
	private PicX WRK_ERR_2$1;
	
	
	private byte[] H_ENV$0;
	private NumericVar H_ENV;
	private byte[] ENV_NAME$0;
	private PicX ENV_NAME;
	private byte[] ENV_VALUE$0;
	private PicX ENV_VALUE;
	private byte[] NUM_WITH_SEP$0;
	private PicX NUM_WITH_SEP;

	/**
	 * Only these three pairs are public. Every other data item and control in this class is
	 * private.
	 */
	public byte[] LK_PARA_1$0;
	public PicX LK_PARA_1;
	public byte[] LK_PARA_2$0;
	public PicX LK_PARA_2;
	public byte[] LK_MORE_INFO$0;
	public PicX LK_MORE_INFO;

	/* Screen variables */
	private byte[] SCREEN1$0;
	/**
	 * The screen and each page have a byte array next to them, like the data items above. The
	 * controls placed on a page do not.
	 */
	private BaseGUIControl SCREEN1;
	private byte[] PAGE1$0;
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
	private byte[] PAGE2$0;
	private BaseGUIControl PAGE2;
	private BaseGUIControl LABEL$5;
	private BaseGUIControl BITMAP$1;
	private BaseGUIControl LABEL$6;
	private BaseGUIControl LABEL$7;
	private BaseGUIControl BAR$1;
	private BaseGUIControl LABEL$8;
	private BaseGUIControl CBINPUT;
	private byte[] INPUTCTREEWARNING$0;
	private BaseGUIControl INPUTCTREEWARNING;
	private BaseGUIControl LABEL$9;
	private byte[] INPUTENCRYPTION$0;
	private BaseGUIControl INPUTENCRYPTION;
	private BaseGUIControl CKENCINP;
	private BaseGUIControl LABEL$10;
	private BaseGUIControl EFENCINP;
	private byte[] INPUTCONNECTOR$0;
	private BaseGUIControl INPUTCONNECTOR;
	private BaseGUIControl LABEL$11;
	private BaseGUIControl ENTRY_FIELD;
	private BaseGUIControl PUSH_BUTTON$3;
	private BaseGUIControl BAR$2;
	private BaseGUIControl LABEL$12;
	private BaseGUIControl CBOUTPUT;
	private byte[] OUTPUTENCRYPTION$0;
	private BaseGUIControl OUTPUTENCRYPTION;
	private BaseGUIControl CKENCOUT;
	private BaseGUIControl LABEL$13;
	private BaseGUIControl EFENCOUT;
	private byte[] OUTPUTCONNECTOR$0;
	private BaseGUIControl OUTPUTCONNECTOR;
	private BaseGUIControl LABEL$14;
	private BaseGUIControl ENTRY_FIELD$1;
	private BaseGUIControl PUSH_BUTTON$4;
	private BaseGUIControl BAR$3;
	private BaseGUIControl PBBACK2;
	private BaseGUIControl PBNEXT2;
	private BaseGUIControl PBCANCEL2;
	private byte[] PAGE3$0;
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
	private byte[] PAGE4$0;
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
	private byte[] PAGE5$0;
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
	private byte[] PAGE6CTREE$0;
	private BaseGUIControl PAGE6CTREE;
	private BaseGUIControl LABEL$35;
	private BaseGUIControl BITMAP$5;
	private BaseGUIControl LABEL$36;
	private BaseGUIControl BAR$10;
	private byte[] CTREE_SETTINGS$0;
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
	private byte[] GROUP_COMPRESSION$0;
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
	private byte[] PAGE6$0;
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
	private byte[] PAGE7ISS$0;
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
	private byte[] PAGE8$0;
	private BaseGUIControl PAGE8;
	private BaseGUIControl LABEL$59;
	private BaseGUIControl BITMAP$8;
	private BaseGUIControl LABEL$60;
	private BaseGUIControl LABEL$61;
	private BaseGUIControl BAR$16;
	private BaseGUIControl SP_OPTIONS;
	private byte[] OPTIONS$0;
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
	private byte[] PAGE9$0;
	private BaseGUIControl PAGE9;
	private BaseGUIControl LABEL$73;
	private BaseGUIControl BITMAP$9;
	private BaseGUIControl LABEL$74;
	private BaseGUIControl LABEL$75;
	private BaseGUIControl BAR$18;
	private BaseGUIControl LBOP;
	private BaseGUIControl LBPERC;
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
	
	static {		
		// Every static final literal declared above must be assigned exactly once in this block,
		// or the class will not compile. Adding a shared literal therefore needs both a
		// declaration and a line here. These literals are built once when the class loads and are
		// shared by all instances.
		$237$ = Factory.getStrLiteral("D");
		$341$ = Factory.getStrLiteral("strategy");
		$435$ = Factory.getStrLiteral("DCI Settings");
		$476$ = Factory.getStrLiteral("SQL Features");
		// The factory gets these arguments exactly as written. This is the only numeric entry
		// among the shared literals, which is why its field is a NumericVar and not a PicX.
		$454$ = Factory.getNumLiteral(225L, 2, 1, false);
		$382$ = Factory.getStrLiteral("vfc_prog");
		$824$ = Factory.getStrLiteral("ADMIN");
		$883$ = Factory.getStrLiteral(": command not found");
		$541$ = Factory.getStrLiteral("libctreestd.so");
		$576$ = Factory.getStrLiteral("termination=13");
		$392$ = Factory.getStrLiteral("This wizard procedure will guide you through the setup of the data migration process");
		$767$ = Factory.getStrLiteral("DCI_DATABASE");
		$653$ = Factory.getStrLiteral("jdbc.url");
		$298$ = Factory.getStrLiteral("E");
		$377$ = Factory.getStrLiteral("easydb_dirlevel");
	}

	/**
	 * In every numeric literal here, the second and third arguments add up to the number of digits
	 * in the first. For example, 16777215 takes 8 and 0, 805 takes 3 and 0, and 105 takes 2 and 1.
	 * A new literal should keep that split.
	 */
	static final NumericVar $389$ = Factory.getNumLiteral(16777215L, 8, 0, false);
	/**
	 * Key names written with underscores, such as this one and the ismigrate_ and ctree_ keys, are
	 * a separate set from the dotted names such as file.index.password. Do not mix the two forms
	 * when adding a key.
	 */
	static final PicX $336$ = Factory.getStrLiteral("jisam_input_key");
	static final PicX $370$ = Factory.getStrLiteral("ismigrate_skip_dups");
	static final PicX $825$ = Factory.getStrLiteral("file.index.data_suffix");
	/**
	 * One of the display names shown for a file system choice. Each gives the short name in
	 * parentheses; here it is ctreej, which is also held on its own in $636$.
	 */
	static final PicX $281$;
	static final PicX $351$ = Factory.getStrLiteral("ctree_user");
	static final NumericVar $20$;
	static final PicX $383$ = Factory.getStrLiteral("rmc_prog");
	/**
	 * The one-digit literals 0 to 9 all take 1 and 0. From 10 upward they take 2 and 0, so the
	 * width follows the value.
	 */
	static final NumericVar $22$;
	/**
	 * Same first argument as $317$ (105), but split 2 and 1 rather than 3 and 0. The two are
	 * different literals, so do not merge them by value. $397$/$224$ (18) and $402$/$46$ (15)
	 * differ the same way.
	 */
	static final NumericVar $465$ = Factory.getNumLiteral(105L, 2, 1, false);
	static final PicX $588$ = Factory.getStrLiteral("MEDIUM-FONT");
	static final NumericVar $23$ = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar $24$ = Factory.getNumLiteral(3L, 1, 0, false);
	static final NumericVar $25$;
	static final NumericVar $26$ = Factory.getNumLiteral(5L, 1, 0, false);
	static final PicX $513$ = Factory.getStrLiteral("Increase the output record by ");
	static final NumericVar $27$ = Factory.getNumLiteral(6L, 1, 0, false);
	static final NumericVar $28$ = Factory.getNumLiteral(7L, 1, 0, false);
	static final NumericVar $39$ = Factory.getNumLiteral(8L, 1, 0, false);
	static final PicX $385$ = Factory.getStrLiteral("input");
	static final NumericVar $40$ = Factory.getNumLiteral(9L, 1, 0, false);
	static final PicX $564$ = Factory.getStrLiteral("ismigrate_remove_extension");
	static final NumericVar $329$ = Factory.getNumLiteral(805L, 3, 0, false);
	static final PicX $878$ = Factory.getStrLiteral("type ");
	static final NumericVar $450$ = Factory.getNumLiteral(75L, 1, 1, false);
	static final PicX $238$ = Factory.getStrLiteral("F");
	static final PicX $404$ = Factory.getStrLiteral("Input and Output file systems");
	static final PicX $337$ = Factory.getStrLiteral("jisam_key");
	static final PicX $464$ = Factory.getStrLiteral("Connection");
	static final PicX $794$ = Factory.getStrLiteral("Verified");
	static final NumericVar $419$ = Factory.getNumLiteral(215L, 2, 1, false);
	static final PicX $189$ = Factory.getStrLiteral("Windows 98");
	static final PicX $283$;
	static final PicX $655$ = Factory.getStrLiteral("d24");
	static final PicX $867$ = Factory.getStrLiteral("@127.0.0.1");
	static final PicX $569$ = Factory.getStrLiteral("ismigrate_no_output_directory");
	static final PicX $665$ = Factory.getStrLiteral("name");
	static final PicX $493$ = Factory.getStrLiteral("Transactions:");
	static final PicX $426$ = Factory.getStrLiteral("EasyDB Configuration");
	static final PicX $656$ = Factory.getStrLiteral("db2");
	static final NumericVar $395$ = Factory.getNumLiteral(12632256L, 8, 0, false);
	static final PicX $486$ = Factory.getStrLiteral("Level:");
	static final PicX $488$ = Factory.getStrLiteral("Enable Leading IDX Compression");
	static final PicX $741$ = Factory.getStrLiteral("It's not possible to connect to a database using the above settings.");
	static final PicX $687$ = Factory.getStrLiteral("ismigrate_logfile");
	static final PicX $573$ = Factory.getStrLiteral("colormap.high");
	/**
	 * Starts with a space so it can follow a count directly. $269$ (files partially migrated) and
	 * $268$ (processed) are built the same way.
	 */
	static final PicX $809$ = Factory.getStrLiteral(" files verified and found with differences.");
	static final PicX $462$ = Factory.getStrLiteral("Client/Server");
	static final PicX $566$ = Factory.getStrLiteral("ismigrate_no_make");
	/**
	 * A file dialog filter. The text before the "|" is the label shown to the user, and the text
	 * after it is the pattern matched. $265$ follows the same form.
	 */
	static final PicX $746$ = Factory.getStrLiteral("Executable files (*.exe)|*.exe");
	static final PicX $354$ = Factory.getStrLiteral("iss_sign_conv");
	static final NumericVar $322$ = Factory.getNumLiteral(701L, 3, 0, false);
	static final PicX $584$ = Factory.getStrLiteral("Label.font");
	static final PicX $346$ = Factory.getStrLiteral("ctree_idx_padding_compression");
	static final NumericVar $423$ = Factory.getNumLiteral(65L, 1, 1, false);
	static final PicX $524$ = Factory.getStrLiteral("javax.swing.JProgressBar");
	static final NumericVar $461$ = Factory.getNumLiteral(67L, 1, 1, false);
	static final NumericVar $97$ = Factory.getNumLiteral(16396L, 5, 0, false);
	static final PicX $400$ = Factory.getStrLiteral("&Cancel");
	static final PicX $621$ = Factory.getStrLiteral("mfc");
	static final NumericVar $93$ = Factory.getNumLiteral(16392L, 5, 0, false);
	static final PicX $647$ = Factory.getStrLiteral("com.veltera.io.ScanMF");
	static final PicX $412$ = Factory.getStrLiteral("Key:");
	static final NumericVar $494$ = Factory.getNumLiteral(206L, 2, 1, false);
	static final NumericVar $474$ = Factory.getNumLiteral(205L, 2, 1, false);
	static final PicX $718$;
	static final PicX $369$ = Factory.getStrLiteral("file");
	static final PicX $353$ = Factory.getStrLiteral("iss_database");
	static final PicX $491$ = Factory.getStrLiteral("Enable Encryption");
	static final PicX $311$ = Factory.getStrLiteral("ctreestd");
	static final PicX $297$ = Factory.getStrLiteral("I");
	static final PicX $822$ = Factory.getStrLiteral("admin");
	static final PicX $393$ = Factory.getStrLiteral("Click 'Next' to continue or 'Cancel' to exit");
	static final PicX $406$ = Factory.getStrLiteral("From");
	static final PicX $696$ = Factory.getStrLiteral("tables");
	static final PicX $490$ = Factory.getStrLiteral("Enable Padding IDX Compression");
	static final PicX $618$ = Factory.getStrLiteral("rmc");
	static final PicX $743$ = Factory.getStrLiteral("'.");
	/**
	 * The executable name is kept apart from the bare name in $71$ (mfc). The same holds for the
	 * rmc, vfc and fscsc pairs.
	 */
	static final PicX $620$ = Factory.getStrLiteral("mfc.exe");
	static final PicX $496$ = Factory.getStrLiteral("Output Folder:");
	static final PicX $205$ = Factory.getStrLiteral("Mac OS X");
	static final NumericVar $459$ = Factory.getNumLiteral(55L, 1, 1, false);
	static final PicX $728$;
	static final PicX $363$ = Factory.getStrLiteral("dci_dirlevel");
	static final PicX $352$ = Factory.getStrLiteral("iss_dir");
	static final PicX $467$ = Factory.getStrLiteral("Server:");
	static final PicX $574$ = Factory.getStrLiteral("colormap.low");
	static final PicX $512$ = Factory.getStrLiteral("Strip the extension from the destination file name.");
	static final PicX $357$ = Factory.getStrLiteral("iss_mapping");
	static final PicX $470$ = Factory.getStrLiteral("User:");
	static final PicX $572$ = Factory.getStrLiteral("colormap.default");
	static final PicX $708$ = Factory.getStrLiteral("Please provide file connector program");
	static final PicX $302$ = Factory.getStrLiteral("*");
	static final PicX $586$ = Factory.getStrLiteral("SMALL-FONT");
	static final PicX $294$;
	static final PicX $818$ = Factory.getStrLiteral("Time elapsed: ");
	static final PicX $742$ = Factory.getStrLiteral(" The error returned was: '");
	static final PicX $295$ = Factory.getStrLiteral("jdbc:dbmaker:");
	static final PicX $863$ = Factory.getStrLiteral("sqlserver.convention");
	static final PicX $190$ = Factory.getStrLiteral("Windows Me");
	static final PicX $360$ = Factory.getStrLiteral("dci_user");
	static final NumericVar $390$ = Factory.getNumLiteral(4231625L, 7, 0, false);
	static final PicX $290$;
	static final PicX $368$ = Factory.getStrLiteral("ismigrate_log");
	static final PicX $800$ = Factory.getStrLiteral("FAILED: Some records have different content after migration");
	static final PicX $786$ = Factory.getStrLiteral("ismigrate_ignore_write_errors");
	static final PicX $345$ = Factory.getStrLiteral("ctree_idx_leading_compression");
	static final PicX $595$ = Factory.getStrLiteral("okcancel.png");
	static final PicX $410$ = Factory.getStrLiteral("Input File Encryption");
	/**
	 * Ends with a dot, unlike the complete keys beside it such as file.index.password and
	 * file.index.index_suffix. Its form matches the start those keys share.
	 */
	static final PicX $296$ = Factory.getStrLiteral("file.index.");
	static final PicX $306$ = Factory.getStrLiteral("L");
	/**
	 * Built from a one-byte array holding a single line feed, rather than from a string.
	 */
	static final NumericVar $510$ = Factory.getNumLiteral(45L, 1, 1, false);
	static final PicX $788$ = Factory.getStrLiteral("ismigrate_strip_extension");
	static final PicX $791$ = Factory.getStrLiteral("Read");
	static final PicX $196$ = Factory.getStrLiteral("WINDOWS");
	static final PicX $648$ = Factory.getStrLiteral("com.veltera.io.ScanRMKF");
	static final PicX $594$ = Factory.getStrLiteral("veltera.png");
	static final PicX $460$ = Factory.getStrLiteral("Library");
	static final PicX $651$ = Factory.getStrLiteral("ismigrate_output_file_index");
	static final PicX $475$ = Factory.getStrLiteral("IDX Extension:");
	static final PicX $722$;
	static final PicX $826$ = Factory.getStrLiteral(".dat");
	/**
	 * Kept as written. It is shorter than the other Windows names beside it, such as "Windows 10"
	 * and "Windows 11".
	 */
	static final PicX $192$ = Factory.getStrLiteral("Windows 20");
	static final PicX $844$ = Factory.getStrLiteral("file.index.transaction.logging");
	static final PicX $630$ = Factory.getStrLiteral("ismigrate_input_file_index");
	static final PicX $409$ = Factory.getStrLiteral("Be sure to have a c-tree server running on localhost and any required optional setting (e.g. custom file extensions) set in the configuration.");
	static final NumericVar $67$ = Factory.getNumLiteral(512L, 3, 0, false);
	static final PicX $282$;
	static final PicX $522$ = Factory.getStrLiteral("Migration");
	static final PicX $278$ = Factory.getStrLiteral("M");
	static final PicX $255$ = Factory.getStrLiteral(",");
	static final PicX $478$ = Factory.getStrLiteral("Sqlize files");
	static final PicX $849$ = Factory.getStrLiteral("file.index.keycompress.padding");
	static final PicX $841$ = Factory.getStrLiteral("file.index.datacompress");
	static final PicX $386$ = Factory.getStrLiteral("output");
	static final PicX $575$ = Factory.getStrLiteral("key.enter");
	/**
	 * Ends with a dot, unlike easydb.prefix and easydb.mapping, which are complete names.
	 */
	static final PicX $884$ = Factory.getStrLiteral("easydb.connection_name.");
	static final PicX $854$ = Factory.getStrLiteral("DCI_EFDPATH");
	static final PicX $358$ = Factory.getStrLiteral("dci_database");
	static final PicX $309$ = Factory.getStrLiteral("rle");
	static final PicX $505$ = Factory.getStrLiteral("ISS Mapping");
	static final PicX $547$ = Factory.getStrLiteral("dcic");
	static final PicX $790$ = Factory.getStrLiteral("File");
	static final PicX $734$ = Factory.getStrLiteral("Please check your Classpath and the class name.");
	static final PicX $384$ = Factory.getStrLiteral("job");
	static final PicX $579$ = Factory.getStrLiteral("-");
	static final NumericVar $466$ = Factory.getNumLiteral(35L, 1, 1, false);
	static final PicX $868$ = Factory.getStrLiteral("@localhost");
	static final NumericVar $415$ = Factory.getNumLiteral(755L, 2, 1, false);
	static final NumericVar $276$ = Factory.getNumLiteral(408L, 3, 0, false);
	static final PicX $777$ = Factory.getStrLiteral(" tables found can be opened by ");
	static final PicX $829$ = Factory.getStrLiteral("file.index.datacompress.strategy");
	static final PicX $845$ = Factory.getStrLiteral("file.index.transaction.deferautocommit");
	static final PicX $457$ = Factory.getStrLiteral("Load/&Refresh");
	static final PicX $364$ = Factory.getStrLiteral("dci_commitcount");
	static final PicX $200$ = Factory.getStrLiteral("Windows 10");
	static final PicX $362$ = Factory.getStrLiteral("dci_mapping");
	static final PicX $623$ = Factory.getStrLiteral("fscsc.exe");
	static final PicX $671$ = Factory.getStrLiteral("zlib filtered");
	static final PicX $830$ = Factory.getStrLiteral("file.index.index_suffix");
	static final PicX $719$;
	static final PicX $751$ = Factory.getStrLiteral(".");
	static final PicX $344$ = Factory.getStrLiteral("ctree_encryption");
	static final PicX $398$ = Factory.getStrLiteral("< &Back");
	/**
	 * A one-byte array holding a single carriage return. Together with $553$ it gives the two
	 * line-end bytes as separate literals.
	 */
	static final PicX $160$ = Factory.getStrLiteral(new byte[] { 
		'\r' });
	static final PicX $293$;
	static final NumericVar $213$ = Factory.getNumLiteral(416L, 3, 0, false);
	static final PicX $543$ = Factory.getStrLiteral("ctree.dll");
	static final PicX $456$ = Factory.getStrLiteral("&Deselect All");
	static final PicX $670$ = Factory.getStrLiteral("RLE");
	static final PicX $440$ = Factory.getStrLiteral("DBMaker Database:");
	static final PicX $429$ = Factory.getStrLiteral("JDBC Url:");
	static final PicX $673$ = Factory.getStrLiteral("zlib RLE");
	/**
	 * One of several keys made of file.connector.program. followed by a connector name. $616$
	 * (rmc) and $619$ (mfc) share this form.
	 */
	static final PicX $625$ = Factory.getStrLiteral("file.connector.program.dcic");
	static final PicX $674$ = Factory.getStrLiteral("zlib fixed");
	static final PicX $823$ = Factory.getStrLiteral("file.index.password");
	static final PicX $340$ = Factory.getStrLiteral("ctree_dat_compression");
	static final PicX $859$ = Factory.getStrLiteral("DCI_PASSWD");
	static final PicX $559$ = Factory.getStrLiteral("/");
	static final PicX $201$ = Factory.getStrLiteral("Windows 11");
	static final PicX $449$ = Factory.getStrLiteral("Input files");
	static final PicX $861$ = Factory.getStrLiteral("sqlserver.database");
	static final PicX $366$ = Factory.getStrLiteral("ismigrate_add_bytes");
	static final PicX $314$ = Factory.getStrLiteral(" Graphical Wizard");
	static final PicX $350$ = Factory.getStrLiteral("ctree_transaction");
	static final PicX $348$ = Factory.getStrLiteral("ctree_pwd");
	static final PicX $614$ = Factory.getStrLiteral("vfc.exe");
	static final PicX $816$ = Factory.getStrLiteral("Incomplete: 0");
	static final PicX $497$ = Factory.getStrLiteral("Output");
	static final PicX $636$ = Factory.getStrLiteral("ctreej");
	static final PicX $780$ = Factory.getStrLiteral("0");
	static final PicX $356$ = Factory.getStrLiteral("iss_grant");
	static final PicX $417$ = Factory.getStrLiteral("To");
	static final PicX $365$ = Factory.getStrLiteral("input_class");
	static final PicX $803$ = Factory.getStrLiteral("FAILED: ");
	/**
	 * The only negative literal here. Its width of 1 counts the digit alone, not the sign, and its
	 * fourth argument is false like every other literal in this class.
	 */
	static final NumericVar $38$ = Factory.getNumLiteral(-1L, 1, 0, false);
	static final PicX $865$ = Factory.getStrLiteral("sqlserver.grant");
	static final PicX $886$ = Factory.getStrLiteral("isMIGRATE");
	static final PicX $591$ = Factory.getStrLiteral("List.selectionForeground");
	static final PicX $697$ = Factory.getStrLiteral("files");
	static final NumericVar $528$ = Factory.getNumLiteral(200L, 3, 0, false);
	static final PicX $307$ = Factory.getStrLiteral("R");
	static final PicX $597$ = Factory.getStrLiteral("1");
	static final PicX $463$ = Factory.getStrLiteral("Standalone");
	static final PicX $672$ = Factory.getStrLiteral("zlib Huffman");
	static final NumericVar $402$ = Factory.getNumLiteral(15L, 1, 1, false);
	static final PicX $523$ = Factory.getStrLiteral("Please wait until the migrating process is complete.");
	static final PicX $437$ = Factory.getStrLiteral("DCI Configuration");
	static final PicX $658$ = Factory.getStrLiteral("ifx");
	static final PicX $778$ = Factory.getStrLiteral("Check your Classpath and ensure that edbi.jar and EDBI subroutines are available");
	static final NumericVar $444$ = Factory.getNumLiteral(505L, 2, 1, false);
	static final NumericVar $397$ = Factory.getNumLiteral(18L, 1, 1, false);
	static final PicX $852$ = Factory.getStrLiteral("SYSADM");
	static final PicX $381$ = Factory.getStrLiteral("output_class");
	static final PicX $666$ = Factory.getStrLiteral("easydb.mapping");
	static final PicX $473$ = Factory.getStrLiteral("DAT Extension:");
	static final PicX $300$ = Factory.getStrLiteral("Which ");
	static final PicX $616$ = Factory.getStrLiteral("file.connector.program.rmc");
	/**
	 * Both this key and $126$ (ismigrate_strip_extension) exist as separate literals. Changing one
	 * does not change the other.
	 */
	static final PicX $374$ = Factory.getStrLiteral("ismigrate_strip_ext");
	static final PicX $604$ = Factory.getStrLiteral("imgs");
	static final PicX $659$ = Factory.getStrLiteral("mys");
	static final PicX $785$ = Factory.getStrLiteral("2");
	static final PicX $441$ = Factory.getStrLiteral("User: ");
	static final PicX $480$ = Factory.getStrLiteral("Enable DAT Compression");
	static final PicX $285$;
	static final PicX $843$ = Factory.getStrLiteral("file.index.transaction");
	static final PicX $204$ = Factory.getStrLiteral("Mac OS");
	static final PicX $349$ = Factory.getStrLiteral("ctree_server");
	/**
	 * Ends with a space for a value that follows. $816$, by contrast, already carries its count
	 * inside the text.
	 */
	static final PicX $807$ = Factory.getStrLiteral("Successful: ");
	static final PicX $808$ = Factory.getStrLiteral(", ");
	static final PicX $292$;
	static final PicX $343$ = Factory.getStrLiteral("ctree_dat_ext");
	static final PicX $795$ = Factory.getStrLiteral("Status");
	static final PicX $376$ = Factory.getStrLiteral("jdbc_url");
	static final PicX $846$ = Factory.getStrLiteral("file.index.bulkaddition");
	static final PicX $514$ = Factory.getStrLiteral("bytes.");
	static final PicX $793$ = Factory.getStrLiteral("Skipped");
	static final PicX $828$ = Factory.getStrLiteral("file.index.datacompress.type");
	static final NumericVar $251$ = Factory.getNumLiteral(100L, 3, 0, false);
	static final PicX $850$ = Factory.getStrLiteral("3");
	static final NumericVar $252$;
	static final NumericVar $315$ = Factory.getNumLiteral(103L, 3, 0, false);
	static final NumericVar $316$ = Factory.getNumLiteral(104L, 3, 0, false);
	static final NumericVar $317$ = Factory.getNumLiteral(105L, 3, 0, false);
	static final PicX $642$ = Factory.getStrLiteral("jisam");
	static final NumericVar $260$ = Factory.getNumLiteral(106L, 3, 0, false);
	static final NumericVar $318$ = Factory.getNumLiteral(107L, 3, 0, false);
	static final NumericVar $477$ = Factory.getNumLiteral(195L, 2, 1, false);
	static final NumericVar $319$ = Factory.getNumLiteral(108L, 3, 0, false);
	static final PicX $650$ = Factory.getStrLiteral("ismigrate_output_encryption_key");
	static final PicX $748$ = Factory.getStrLiteral("ISS Dictionary Files (*.iss)|*.iss");
	static final PicX $568$ = Factory.getStrLiteral("ismigrate_input_jdbc_url");
	static final PicX $866$ = Factory.getStrLiteral("sqlserver.iss");
	static final PicX $797$ = Factory.getStrLiteral(" processed");
	static final PicX $814$ = Factory.getStrLiteral(" files partially migrated.");
	static final PicX $827$ = Factory.getStrLiteral("file.index.datacompress.level");
	static final PicX $479$ = Factory.getStrLiteral("Other settings");
	static final PicX $663$ = Factory.getStrLiteral("easydb.prefix");
	static final PicX $678$ = Factory.getStrLiteral("ReadOnly");
	static final PicX $851$ = Factory.getStrLiteral("4");
	static final PicX $506$ = Factory.getStrLiteral("Additional settings");
	static final PicX $617$ = Factory.getStrLiteral("rmc.exe");
	static final NumericVar $41$ = Factory.getNumLiteral(10L, 2, 0, false);
	static final NumericVar $42$ = Factory.getNumLiteral(11L, 2, 0, false);
	static final NumericVar $43$ = Factory.getNumLiteral(12L, 2, 0, false);
	static final NumericVar $44$ = Factory.getNumLiteral(13L, 2, 0, false);
	static final PicX $430$ = Factory.getStrLiteral("Dirlevel:");
	static final NumericVar $45$ = Factory.getNumLiteral(14L, 2, 0, false);
	static final NumericVar $871$ = Factory.getNumLiteral(6000L, 4, 0, false);
	static final NumericVar $46$ = Factory.getNumLiteral(15L, 2, 0, false);
	static final PicX $699$ = Factory.getStrLiteral("Not available");
	static final NumericVar $47$ = Factory.getNumLiteral(16L, 2, 0, false);
	static final NumericVar $52$ = Factory.getNumLiteral(17L, 2, 0, false);
	static final NumericVar $492$ = Factory.getNumLiteral(188L, 2, 1, false);
	static final PicX $596$ = Factory.getStrLiteral("gui.native_style");
	static final NumericVar $224$ = Factory.getNumLiteral(18L, 2, 0, false);
	static final PicX $379$ = Factory.getStrLiteral("easydb_mapping");
	static final PicX $629$ = Factory.getStrLiteral("file.encryption.key");
	static final PicX $619$ = Factory.getStrLiteral("file.connector.program.mfc");
	static final PicX $660$ = Factory.getStrLiteral("ora");

	public ISMIGRATECBL() {
		// GRID-SEARCH-OPTIONS is 12 bytes: seven one-byte flags at offsets 0 to 6, then a
		// five-byte column at 7, so 7 + 5 = 12. Changing a child's length or offset means keeping
		// the children inside these 12 bytes.
		GRID_SEARCH_OPTIONS$0 = Factory.getMem(12);
		GRID_SEARCH_OPTIONS = Factory.getVarAlphanum(GRID_SEARCH_OPTIONS$0,
				0, 12, false, $71$, null, null, "GRID-SEARCH-OPTIONS", false,
				false);
		GRID_SEARCH_DIRECTION = Factory.getVarDisplayAcu(GRID_SEARCH_OPTIONS,
				0, 1, false, null, null, null, "GRID-SEARCH-DIRECTION", false,
				1, 0, false, false, false);
		GRID_SEARCH_WRAP_FLAG = Factory.getVarDisplayAcu(GRID_SEARCH_OPTIONS,
				1, 1, false, null, null, null, "GRID-SEARCH-WRAP-FLAG", false,
				1, 0, false, false, false);
		GRID_SEARCH_CASE_FLAG = Factory.getVarDisplayAcu(GRID_SEARCH_OPTIONS,
				2, 1, false, null, null, null, "GRID-SEARCH-CASE-FLAG", false,
				1, 0, false, false, false);
		GRID_SEARCH_MATCH_FLAG = Factory.getVarDisplayAcu(GRID_SEARCH_OPTIONS,
				3, 1, false, null, null, null, "GRID-SEARCH-MATCH-FLAG", false,
				1, 0, false, false, false);
		GRID_SEARCH_LOCATION_FLAG = Factory.getVarDisplayAcu(
				GRID_SEARCH_OPTIONS, 4, 1, false, null, null, null,
				"GRID-SEARCH-LOCATION-FLAG", false, 1, 0, false, false, false);
		GRID_SEARCH_SKIP_FLAG = Factory.getVarDisplayAcu(GRID_SEARCH_OPTIONS,
				5, 1, false, null, null, null, "GRID-SEARCH-SKIP-FLAG", false,
				1, 0, false, false, false);
		GRID_SEARCH_CURSOR_FLAG = Factory.getVarDisplayAcu(
				GRID_SEARCH_OPTIONS, 6, 1, false, null, null, null,
				"GRID-SEARCH-CURSOR-FLAG", false, 1, 0, false, false, false);
		GRID_SEARCH_COLUMN = Factory.getVarDisplayAcu(GRID_SEARCH_OPTIONS, 7,
				5, false, null, null, null, "GRID-SEARCH-COLUMN", false, 5, 0,
				false, false, false);
		// 120-byte block in which only byte 34 gets its own (unnamed) item; the rest is reached
		// only through the group.
		TERMINAL_ABILITIES$0 = Factory.getMem(120);
		TERMINAL_ABILITIES = Factory.getVarAlphanum(TERMINAL_ABILITIES$0, 0,
				120, false, null, null, null, "TERMINAL-ABILITIES", false,
				false);
		FILLER$1896 = Factory.getVarAlphanum(TERMINAL_ABILITIES, 34, 1, false,
				null, null, null, null, false, false);
		// 68-byte block with only three named parts: the operating system in bytes 0–9 and the
		// two-digit versions in bytes 38–39 and 40–41. The bytes in between have no item of their
		// own.
		SYSTEM_INFORMATION$0 = Factory.getMem(68);
		SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION$0, 0,
				68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
		OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10,
				false, null, null, null, "OPERATING-SYSTEM", false, false);
		RUNTIME_MAJOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION,
				38, 2, false, null, null, null, "RUNTIME-MAJOR-VERSION", false,
				2, 0, false, false, false);
		RUNTIME_MINOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION,
				40, 2, false, null, null, null, "RUNTIME-MINOR-VERSION", false,
				2, 0, false, false, false);
		// 25 bytes: EVENT-TYPE in 0–3, unnamed bytes 4–11, control id in 12–13, data-1 in 14–15,
		// data-2 in 16–23 and the action byte at 24, so the last item ends exactly at 25.
		EVENT_STATUS$0 = Factory.getMem(25);
		EVENT_STATUS = Factory.getVarAlphanum(EVENT_STATUS$0, 0, 25, false,
				null, null, null, "EVENT-STATUS", false, false);
		// Four bytes built with 9 digits, while the one-byte EVENT-ACTION below gets 2 digits; the
		// digit count is given separately from the byte length.
		EVENT_TYPE = Factory.getVarCompX(EVENT_STATUS, 0, 4, false, null, null,
				null, "EVENT-TYPE", false, 9, 0, false, false, false);
		EVENT_CONTROL_ID = Factory.getVarCompX(EVENT_STATUS, 12, 2, false,
				null, null, null, "EVENT-CONTROL-ID", false, 4, 0, false,
				false, false);
		EVENT_DATA_1 = Factory.getVarCompN(EVENT_STATUS, 14, 2, false, null,
				null, null, "EVENT-DATA-1", false, 5, 0, true, false, false);
		EVENT_DATA_2 = Factory.getVarCompN(EVENT_STATUS, 16, 8, false, null,
				null, null, "EVENT-DATA-2", false, 18, 0, true, false, false);
		EVENT_ACTION = Factory.getVarCompX(EVENT_STATUS, 24, 1, false, null,
				null, null, "EVENT-ACTION", false, 2, 0, false, false, false);
		// 10 bytes with ACCEPT-CONTROL at byte 0 and CONTROL-ID in bytes 8–9; bytes 1–7 have no
		// item of their own.
		SCREEN_CONTROL$0 = Factory.getMem(10);
		SCREEN_CONTROL = Factory.getVarAlphanum(SCREEN_CONTROL$0, 0, 10,
				false, null, null, null, "SCREEN-CONTROL", false, false);
		ACCEPT_CONTROL = Factory.getVarDisplayAcu(SCREEN_CONTROL, 0, 1, false,
				null, null, null, "ACCEPT-CONTROL", false, 1, 0, false, false,
				false);
		CONTROL_ID = Factory.getVarCompX(SCREEN_CONTROL, 8, 2, false, null,
				null, null, "CONTROL-ID", false, 4, 0, false, false, false);
		IO_FUNCTION$0 = Factory.getMem(1);
		IO_FUNCTION = Factory.getVarCompX(IO_FUNCTION$0, 0, 1, false, null,
				null, null, "IO-FUNCTION", false, 2, 0, false, false, false);
		// Storage comes from getSharedMem under the key F_ERRNO instead of getMem, and the view
		// passes true where the getMem items pass false. The key and the 2-byte size must stay
		// consistent with every other use of that key.
		F_ERRNO$0 = Factory.getSharedMem("F_ERRNO", 2);
		F_ERRNO = Factory.getVarCompN(F_ERRNO$0, 0, 2, true, null, null,
				null, "F-ERRNO", false, 5, 0, true, false, false);
		// Same pattern as F-ERRNO: 256 bytes from getSharedMem under the key F_ERRMSG, with true
		// passed to the view.
		F_ERRMSG$0 = Factory.getSharedMem("F_ERRMSG", 256);
		F_ERRMSG = Factory.getVarAlphanumPrv(F_ERRMSG$0, 0, 256, true, null,
				null, null, "F-ERRMSG", false, false);
		OPEN_MODE$0 = Factory.getMem(2);
		OPEN_MODE = Factory.getVarCompN(OPEN_MODE$0, 0, 2, false, null, null,
				null, "OPEN-MODE", false, 5, 0, true, false, false);
		// 26 bytes with separator bytes at 10 and 21 and a closing byte at 25. This leaves 10
		// bytes (0–9), 10 bytes (11–20) and 3 bytes (22–24) for the values between them. Moving a
		// separator changes the room left on either side.
		LOGICAL_INFO$0 = Factory.getMem(26);
		LOGICAL_INFO = Factory.getVarAlphanum(LOGICAL_INFO$0, 0, 26, false,
				null, null, null, "LOGICAL-INFO", false, false);
		L_COMMA_1 = Factory.getVarAlphanum(LOGICAL_INFO, 10, 1, false, $255$,
				null, null, "L-COMMA-1", false, false);
		L_COMMA_2 = Factory.getVarAlphanum(LOGICAL_INFO, 21, 1, false, $255$,
				null, null, "L-COMMA-2", false, false);
		L_END = Factory.getVarAlphanum(LOGICAL_INFO, 25, 1, false, $256$, null,
				null, "L-END", false, false);
		// 25 bytes with separator bytes at 2, 10, 18 and 22 and a closing byte at 24. The gaps
		// 0–1, 3–9, 11–17, 19–21 and 23 hold the values between them.
		PHYSICAL_INFO$0 = Factory.getMem(25);
		PHYSICAL_INFO = Factory.getVarAlphanum(PHYSICAL_INFO$0, 0, 25, false,
				null, null, null, "PHYSICAL-INFO", false, false);
		P_COMMA_1 = Factory.getVarAlphanum(PHYSICAL_INFO, 2, 1, false, $255$,
				null, null, "P-COMMA-1", false, false);
		P_COMMA_2 = Factory.getVarAlphanum(PHYSICAL_INFO, 10, 1, false, $255$,
				null, null, "P-COMMA-2", false, false);
		P_COMMA_3 = Factory.getVarAlphanum(PHYSICAL_INFO, 18, 1, false, $255$,
				null, null, "P-COMMA-3", false, false);
		P_COMMA_4 = Factory.getVarAlphanum(PHYSICAL_INFO, 22, 1, false, $255$,
				null, null, "P-COMMA-4", false, false);
		P_END = Factory.getVarAlphanum(PHYSICAL_INFO, 24, 1, false, $256$,
				null, null, "P-END", false, false);
		// 62 bytes: face data 0–44 (45 bytes), choose data 45–51 (7 bytes), angle 52–53, scale X
		// 54–57 and scale Y 58–61.
		WFONT_DATA$0 = Factory.getMem(62);
		WFONT_DATA = Factory.getVarAlphanum(WFONT_DATA$0, 0, 62, false, null,
				null, null, "WFONT-DATA", false, false);
		WFONT_FACE_DATA = Factory.getVarAlphanum(WFONT_DATA, 0, 45, false,
				null, null, null, "WFONT-FACE-DATA", false, false);
		// Four-byte object handle at the start of the face data; the 33-byte name follows at 4, so
		// 4 + 33 = 37 is where the one-byte attributes begin.
		WFONT_DEVICE = Factory.getVarObject(WFONT_FACE_DATA, 0, 4, false, $71$,
				null, null, "WFONT-DEVICE", false, 10, 0, false, false, false);
		WFONT_NAME = Factory.getVarAlphanum(WFONT_FACE_DATA, 4, 33, false,
				null, null, null, "WFONT-NAME", false, false);
		WFONT_CHAR_SET = Factory.getVarCompX(WFONT_FACE_DATA, 37, 1, false,
				null, null, null, "WFONT-CHAR-SET", false, 2, 0, false, false,
				false);
		WFONT_SIZE = Factory.getVarCompX(WFONT_FACE_DATA, 38, 1, false, null,
				null, null, "WFONT-SIZE", false, 2, 0, false, false, false);
		WFONT_BOLD_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 39, 1, false,
				null, null, null, "WFONT-BOLD-STATE", false, 2, 0, false,
				false, false);
		WFONT_ITALIC_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 40, 1, false,
				null, null, null, "WFONT-ITALIC-STATE", false, 2, 0, false,
				false, false);
		WFONT_UNDERLINE_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 41, 1,
				false, null, null, null, "WFONT-UNDERLINE-STATE", false, 2, 0,
				false, false, false);
		WFONT_STRIKEOUT_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 42, 1,
				false, null, null, null, "WFONT-STRIKEOUT-STATE", false, 2, 0,
				false, false, false);
		WFONT_PITCH_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 43, 1, false,
				null, null, null, "WFONT-PITCH-STATE", false, 2, 0, false,
				false, false);
		WFONT_FAMILY = Factory.getVarCompX(WFONT_FACE_DATA, 44, 1, false, null,
				null, null, "WFONT-FAMILY", false, 2, 0, false, false, false);
		WFONT_CHOOSE_DATA = Factory.getVarAlphanum(WFONT_DATA, 45, 7, false,
				null, null, null, "WFONT-CHOOSE-DATA", false, false);
		// Offsets here count from the start of WFONT-DATA, not from WFONT-CHOOSE-DATA. Offsets 45
		// to 51 are exactly the seven bytes of that group, which itself starts at 45.
		WFONT_CHOOSE_FLAGS = Factory.getVarCompX(WFONT_CHOOSE_DATA, 45, 1,
				false, null, null, null, "WFONT-CHOOSE-FLAGS", false, 2, 0,
				false, false, false);
		WFONT_CHOOSE_MIN_SIZE = Factory.getVarCompX(WFONT_CHOOSE_DATA, 46, 1,
				false, null, null, null, "WFONT-CHOOSE-MIN-SIZE", false, 2, 0,
				false, false, false);
		WFONT_CHOOSE_MAX_SIZE = Factory.getVarCompX(WFONT_CHOOSE_DATA, 47, 1,
				false, null, null, null, "WFONT-CHOOSE-MAX-SIZE", false, 2, 0,
				false, false, false);
		WFONT_CHOOSE_RED = Factory.getVarCompX(WFONT_CHOOSE_DATA, 48, 1,
				false, null, null, null, "WFONT-CHOOSE-RED", false, 2, 0,
				false, false, false);
		WFONT_CHOOSE_GREEN = Factory.getVarCompX(WFONT_CHOOSE_DATA, 49, 1,
				false, null, null, null, "WFONT-CHOOSE-GREEN", false, 2, 0,
				false, false, false);
		WFONT_CHOOSE_BLUE = Factory.getVarCompX(WFONT_CHOOSE_DATA, 50, 1,
				false, null, null, null, "WFONT-CHOOSE-BLUE", false, 2, 0,
				false, false, false);
		WFONT_CHOOSE_COLOR_NUM = Factory.getVarCompX(WFONT_CHOOSE_DATA, 51, 1,
				false, null, null, null, "WFONT-CHOOSE-COLOR-NUM", false, 2, 0,
				false, false, false);
		// Two bytes at 52, right after the 7-byte choose group (45 + 7 = 52).
		WFONT_ANGLE = Factory.getVarCompX(WFONT_DATA, 52, 2, false, null, null,
				null, "WFONT-ANGLE", false, 4, 0, false, false, false);
		// Four-byte float views. Keep them at 54 and 58 so the record still closes at 62.
		WFONT_SCALE_X = Factory.getVarFloat(WFONT_DATA, 54, 4, false, $20$,
				null, null, "WFONT-SCALE-X", false, 13, 0, true, false, false);
		WFONT_SCALE_Y = Factory.getVarFloat(WFONT_DATA, 58, 4, false, $20$,
				null, null, "WFONT-SCALE-Y", false, 13, 0, true, false, false);
		// 1120 bytes split as 256 + 2 + 12 + 80 + 512 + 2 + 128 + 128. Each offset below is the
		// running total of the lengths before it; for example, OPNSAV-FILTERS starts at 270 + 80 =
		// 350 and OPNSAV-BASENAME at 864 + 128 = 992.
		OPENSAVE_DATA$0 = Factory.getMem(1120);
		OPENSAVE_DATA = Factory.getVarAlphanum(OPENSAVE_DATA$0, 0, 1120,
				false, null, null, null, "OPENSAVE-DATA", false, false);
		OPNSAV_FILENAME = Factory.getVarAlphanum(OPENSAVE_DATA, 0, 256, false,
				null, null, null, "OPNSAV-FILENAME", false, false);
		OPNSAV_FLAGS = Factory.getVarCompX(OPENSAVE_DATA, 256, 2, false, $20$,
				null, null, "OPNSAV-FLAGS", false, 4, 0, false, false, false);
		OPNSAV_DEFAULT_EXT = Factory.getVarAlphanum(OPENSAVE_DATA, 258, 12,
				false, null, null, null, "OPNSAV-DEFAULT-EXT", false, false);
		OPNSAV_TITLE = Factory.getVarAlphanum(OPENSAVE_DATA, 270, 80, false,
				null, null, null, "OPNSAV-TITLE", false, false);
		OPNSAV_FILTERS = Factory.getVarAlphanum(OPENSAVE_DATA, 350, 512, false,
				null, null, null, "OPNSAV-FILTERS", false, false);
		OPNSAV_DEFAULT_FILTER = Factory.getVarCompX(OPENSAVE_DATA, 862, 2,
				false, $20$, null, null, "OPNSAV-DEFAULT-FILTER", false, 4, 0,
				false, false, false);
		OPNSAV_DEFAULT_DIR = Factory.getVarAlphanum(OPENSAVE_DATA, 864, 128,
				false, null, null, null, "OPNSAV-DEFAULT-DIR", false, false);
		OPNSAV_BASENAME = Factory.getVarAlphanum(OPENSAVE_DATA, 992, 128,
				false, null, null, null, "OPNSAV-BASENAME", false, false);
		LM_RESIZE$0 = Factory.getMem(4);
		// The layout id is looked up by the name LM-RESIZE while the item is built, so that string
		// has to match the layout's registered name.
		LM_RESIZE = Factory.getVarObject(LM_RESIZE$0, 0, 4, false, null,
				null, null, "LM-RESIZE", false, 10, 0, false, false, false)
				.setId(LayoutCmp.getLayout("LM-RESIZE"));
		NUM_TRACE_LINES$0 = Factory.getMem(4);
		NUM_TRACE_LINES = Factory.getVarInt(NUM_TRACE_LINES$0, 0, 4, false,
				null, null, null, "NUM-TRACE-LINES", false, 10, 0, true, false,
				false);
		CRT_STATUS$0 = Factory.getMem(5);
		CRT_STATUS = Factory.getVarDisplayAcu(CRT_STATUS$0, 0, 5, false,
				null, null, null, "CRT-STATUS", false, 5, 0, false, false,
				false);
		CURRENT_STEP$0 = Factory.getMem(1);
		CURRENT_STEP = Factory.getVarDisplayAcu(CURRENT_STEP$0, 0, 1, false,
				$22$, null, null, "CURRENT-STEP", false, 1, 0, false, false,
				false);
		SEP$0 = Factory.getMem(1);
		SEP = Factory.getVarAlphanum(SEP$0, 0, 1, false, null, null, null,
				"SEP", false, false);
		// 18 bytes, one flag per step or panel at offsets 0 to 17. STEP1-VISIBLE is built with
		// $22$ as its initial value, while every other flag here uses $20$.
		VISIBILITY$0 = Factory.getMem(18);
		VISIBILITY = Factory.getVarAlphanum(VISIBILITY$0, 0, 18, false, null,
				null, null, "VISIBILITY", false, false);
		STEP1_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 0, 1, false,
				$22$, null, null, "STEP1-VISIBLE", false, 1, 0, false, false,
				false);
		STEP2_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 1, 1, false,
				$20$, null, null, "STEP2-VISIBLE", false, 1, 0, false, false,
				false);
		STEP3_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2, 1, false,
				$20$, null, null, "STEP3-VISIBLE", false, 1, 0, false, false,
				false);
		STEP4_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 3, 1, false,
				$20$, null, null, "STEP4-VISIBLE", false, 1, 0, false, false,
				false);
		STEP5_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 4, 1, false,
				$20$, null, null, "STEP5-VISIBLE", false, 1, 0, false, false,
				false);
		STEP6A_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 5, 1, false,
				$20$, null, null, "STEP6A-VISIBLE", false, 1, 0, false, false,
				false);
		STEP6B_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 6, 1, false,
				$20$, null, null, "STEP6B-VISIBLE", false, 1, 0, false, false,
				false);
		STEP7_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 7, 1, false,
				$20$, null, null, "STEP7-VISIBLE", false, 1, 0, false, false,
				false);
		STEP8_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 8, 1, false,
				$20$, null, null, "STEP8-VISIBLE", false, 1, 0, false, false,
				false);
		STEP9_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 9, 1, false,
				$20$, null, null, "STEP9-VISIBLE", false, 1, 0, false, false,
				false);
		INPDIR_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 10, 1, false,
				$20$, null, null, "INPDIR-VISIBLE", false, 1, 0, false, false,
				false);
		OUTDIR_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 11, 1, false,
				$20$, null, null, "OUTDIR-VISIBLE", false, 1, 0, false, false,
				false);
		OUTMSG_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 12, 1, false,
				$20$, null, null, "OUTMSG-VISIBLE", false, 1, 0, false, false,
				false);
		INP_CONN_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 13, 1, false,
				$20$, null, null, "INP-CONN-VISIBLE", false, 1, 0, false,
				false, false);
		OUT_CONN_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 14, 1, false,
				$20$, null, null, "OUT-CONN-VISIBLE", false, 1, 0, false, false,
				false);
		INP_ENC_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 15, 1, false,
				$20$, null, null, "INP-ENC-VISIBLE", false, 1, 0, false, false,
				false);
		OUT_ENC_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 16, 1, false,
				$20$, null, null, "OUT-ENC-VISIBLE", false, 1, 0, false, false,
				false);
		INP_CTR_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 17, 1, false,
				$20$, null, null, "INP-CTR-VISIBLE", false, 1, 0, false, false,
				false);
		// Three more visibility flags sit in their own 3-byte group, outside VISIBILITY, so moves
		// or initialisations of that 18-byte record do not reach them.
		FILLER$1897$0 = Factory.getMem(3);
		FILLER$1897 = Factory.getVarAlphanum(FILLER$1897$0, 0, 3, false, null,
				null, null, null, false, false);
		JDBC_VISIBLE = Factory.getVarDisplayAcu(FILLER$1897, 0, 1, false, $20$,
				null, null, "JDBC-VISIBLE", false, 1, 0, false, false, false);
		ISS_VISIBLE = Factory.getVarDisplayAcu(FILLER$1897, 1, 1, false, $20$,
				null, null, "ISS-VISIBLE", false, 1, 0, false, false, false);
		DCI_VISIBLE = Factory.getVarDisplayAcu(FILLER$1897, 2, 1, false, $20$,
				null, null, "DCI-VISIBLE", false, 1, 0, false, false, false);
		HWIN$0 = Factory.getMem(4);
		HWIN = Factory.getVarObject(HWIN$0, 0, 4, false, null, null, null,
				"HWIN", false, 10, 0, false, false, false);
		PARA_1$0 = Factory.getMem(1024);
		PARA_1 = Factory.getVarAlphanum(PARA_1$0, 0, 1024, false, null, null,
				null, "PARA-1", false, false);
		PARA_2$0 = Factory.getMem(1024);
		PARA_2 = Factory.getVarAlphanum(PARA_2$0, 0, 1024, false, null, null,
				null, "PARA-2", false, false);
		NUM_PARA$0 = Factory.getMem(3);
		NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA$0, 0, 3, false, null,
				null, null, "NUM-PARA", false, 3, 0, false, false, false);
		PARAM_SIZE$0 = Factory.getMem(9);
		PARAM_SIZE = Factory.getVarDisplayAcu(PARAM_SIZE$0, 0, 9, false, null,
				null, null, "PARAM-SIZE", false, 9, 0, true, false, false);
		MORE_INFO_SIZE$0 = Factory.getMem(9);
		MORE_INFO_SIZE = Factory.getVarDisplayAcu(MORE_INFO_SIZE$0, 0, 9,
				false, null, null, null, "MORE-INFO-SIZE", false, 9, 0, false,
				false, false);
		MAIN_OR_CALLED$0 = Factory.getMem(1);
		MAIN_OR_CALLED = Factory.getVarAlphanum(MAIN_OR_CALLED$0, 0, 1, false,
				null, null, null, "MAIN-OR-CALLED", false, false);
		SEL_BG_COLOR$0 = Factory.getMem(9);
		SEL_BG_COLOR = Factory.getVarDisplayAcu(SEL_BG_COLOR$0, 0, 9, false,
				null, null, null, "SEL-BG-COLOR", false, 9, 0, true, false,
				false);
		SEL_FG_COLOR$0 = Factory.getMem(9);
		SEL_FG_COLOR = Factory.getVarDisplayAcu(SEL_FG_COLOR$0, 0, 9, false,
				null, null, null, "SEL-FG-COLOR", false, 9, 0, true, false,
				false);
		DYNCALL_AVAILABLE$0 = Factory.getMem(1);
		DYNCALL_AVAILABLE = Factory.getVarDisplayAcu(DYNCALL_AVAILABLE$0, 0, 1,
				false, $20$, null, null, "DYNCALL-AVAILABLE", false, 1, 0,
				false, false, false);
		// Zero-byte getMem buffer for an any-length item; its size is not set by this allocation.
		// The other getVarXAnyLength items below follow the same pattern.
		CTREE_LIB_FILE$0 = Factory.getMem(0);
		CTREE_LIB_FILE = Factory.getVarXAnyLength(CTREE_LIB_FILE$0, 0, 0,
				false, null, null, null, "CTREE-LIB-FILE", false, false);
		CTREE_AVAILABLE$0 = Factory.getMem(1);
		CTREE_AVAILABLE = Factory.getVarDisplayAcu(CTREE_AVAILABLE$0, 0, 1,
				false, $20$, null, null, "CTREE-AVAILABLE", false, 1, 0, false,
				false, false);
		NO_CTREE_EXCEPTION$0 = Factory.getMem(0);
		NO_CTREE_EXCEPTION = Factory.getVarXAnyLength(NO_CTREE_EXCEPTION$0, 0,
				0, false, null, null, null, "NO-CTREE-EXCEPTION", false, false);
		CTREESTD_AVAILABLE$0 = Factory.getMem(1);
		CTREESTD_AVAILABLE = Factory.getVarDisplayAcu(CTREESTD_AVAILABLE$0, 0,
				1, false, $20$, null, null, "CTREESTD-AVAILABLE", false, 1, 0,
				false, false, false);
		NO_CTREESTD_EXCEPTION$0 = Factory.getMem(0);
		NO_CTREESTD_EXCEPTION = Factory.getVarXAnyLength(
				NO_CTREESTD_EXCEPTION$0, 0, 0, false, null, null, null,
				"NO-CTREESTD-EXCEPTION", false, false);
		DCI_AVAILABLE$0 = Factory.getMem(1);
		DCI_AVAILABLE = Factory.getVarDisplayAcu(DCI_AVAILABLE$0, 0, 1, false,
				$20$, null, null, "DCI-AVAILABLE", false, 1, 0, false, false,
				false);
		NO_DCI_EXCEPTION$0 = Factory.getMem(0);
		NO_DCI_EXCEPTION = Factory.getVarXAnyLength(NO_DCI_EXCEPTION$0, 0, 0,
				false, null, null, null, "NO-DCI-EXCEPTION", false, false);
		DCIC_AVAILABLE$0 = Factory.getMem(1);
		DCIC_AVAILABLE = Factory.getVarDisplayAcu(DCIC_AVAILABLE$0, 0, 1,
				false, $20$, null, null, "DCIC-AVAILABLE", false, 1, 0, false,
				false, false);
		NO_DCIC_EXCEPTION$0 = Factory.getMem(0);
		NO_DCIC_EXCEPTION = Factory.getVarXAnyLength(NO_DCIC_EXCEPTION$0, 0, 0,
				false, null, null, null, "NO-DCIC-EXCEPTION", false, false);
		DCI_JDBC_AVAILABLE$0 = Factory.getMem(1);
		DCI_JDBC_AVAILABLE = Factory.getVarDisplayAcu(DCI_JDBC_AVAILABLE$0, 0,
				1, false, $20$, null, null, "DCI-JDBC-AVAILABLE", false, 1, 0,
				false, false, false);
		BTRIEVE_AVAILABLE$0 = Factory.getMem(1);
		BTRIEVE_AVAILABLE = Factory.getVarDisplayAcu(BTRIEVE_AVAILABLE$0, 0, 1,
				false, $20$, null, null, "BTRIEVE-AVAILABLE", false, 1, 0,
				false, false, false);
		NO_BTRIEVE_EXCEPTION$0 = Factory.getMem(0);
		NO_BTRIEVE_EXCEPTION = Factory.getVarXAnyLength(
				NO_BTRIEVE_EXCEPTION$0, 0, 0, false, null, null, null,
				"NO-BTRIEVE-EXCEPTION", false, false);
		VERSION$0 = Factory.getMem(0);
		VERSION = Factory.getVarXAnyLength(VERSION$0, 0, 0, false, null, null,
				null, "VERSION", false, false);
		IN_FINDEX$0 = Factory.getMem(128);
		IN_FINDEX = Factory.getVarAlphanumPrv(IN_FINDEX$0, 0, 128, false, null,
				null, null, "IN-FINDEX", false, false);
		IN_FINDEX_BK$0 = Factory.getMem(128);
		IN_FINDEX_BK = Factory.getVarAlphanumPrv(IN_FINDEX_BK$0, 0, 128, false,
				null, null, null, "IN-FINDEX-BK", false, false);
		OUT_FINDEX$0 = Factory.getMem(128);
		OUT_FINDEX = Factory.getVarAlphanumPrv(OUT_FINDEX$0, 0, 128, false,
				null, null, null, "OUT-FINDEX", false, false);
		FINDEX$0 = Factory.getMem(128);
		FINDEX = Factory.getVarAlphanum(FINDEX$0, 0, 128, false, null, null,
				null, "FINDEX", false, false);
		JDBC_DRIVER$0 = Factory.getMem(64);
		JDBC_DRIVER = Factory.getVarAlphanum(JDBC_DRIVER$0, 0, 64, false, null,
				null, null, "JDBC-DRIVER", false, false);
		EDBI_DIRLEVEL$0 = Factory.getMem(2);
		EDBI_DIRLEVEL = Factory.getVarDisplayAcu(EDBI_DIRLEVEL$0, 0, 2, false,
				$20$, null, null, "EDBI-DIRLEVEL", false, 2, 0, false, false,
				false);
		EDBI_PREFIX$0 = Factory.getMem(0);
		EDBI_PREFIX = Factory.getVarXAnyLength(EDBI_PREFIX$0, 0, 0, false,
				null, null, null, "EDBI-PREFIX", false, false);
		EDBI_MAPPING$0 = Factory.getMem(4098);
		EDBI_MAPPING = Factory.getVarAlphanum(EDBI_MAPPING$0, 0, 4098, false,
				null, null, null, "EDBI-MAPPING", false, false);
		JDBC_URL$0 = Factory.getMem(512);
		JDBC_URL = Factory.getVarAlphanum(JDBC_URL$0, 0, 512, false, null,
				null, null, "JDBC-URL", false, false);
		JDBC_PROBLEM$0 = Factory.getMem(0);
		JDBC_PROBLEM = Factory.getVarXAnyLength(JDBC_PROBLEM$0, 0, 0, false,
				null, null, null, "JDBC-PROBLEM", false, false);
		DBMAK_USR$0 = Factory.getMem(32);
		DBMAK_USR = Factory.getVarAlphanum(DBMAK_USR$0, 0, 32, false, null,
				null, null, "DBMAK-USR", false, false);
		DBMAK_PWD$0 = Factory.getMem(32);
		DBMAK_PWD = Factory.getVarAlphanum(DBMAK_PWD$0, 0, 32, false, null,
				null, null, "DBMAK-PWD", false, false);
		// 45 bytes: a 13-byte filler with a preset value, then the 32-byte DBMAK-DBS at offset 13,
		// so 13 + 32 = 45.
		DBMAK_URL$0 = Factory.getMem(45);
		DBMAK_URL = Factory.getVarAlphanum(DBMAK_URL$0, 0, 45, false, null,
				null, null, "DBMAK-URL", false, false);
		FILLER$1898 = Factory.getVarAlphanum(DBMAK_URL, 0, 13, false, $295$,
				null, null, null, false, false);
		DBMAK_DBS = Factory.getVarAlphanum(DBMAK_URL, 13, 32, false, null,
				null, null, "DBMAK-DBS", false, false);
		IN_FILE_INDEX_BK$0 = Factory.getMem(0);
		IN_FILE_INDEX_BK = Factory.getVarXAnyLength(IN_FILE_INDEX_BK$0, 0, 0,
				false, null, null, null, "IN-FILE-INDEX-BK", false, false);
		// 139 bytes = an 11-byte preset prefix + a 128-byte name at offset 11. FILE-INDEX-IN-2
		// below uses the same layout and the same preset.
		FILE_INDEX_IN$0 = Factory.getMem(139);
		FILE_INDEX_IN = Factory.getVarAlphanum(FILE_INDEX_IN$0, 0, 139, false,
				null, null, null, "FILE-INDEX-IN", false, false);
		FILLER$1899 = Factory.getVarAlphanum(FILE_INDEX_IN, 0, 11, false,
				$296$, null, null, null, false, false);
		IN_FILE_CFGNAME = Factory.getVarAlphanum(FILE_INDEX_IN, 11, 128, false,
				null, null, null, "IN-FILE-CFGNAME", false, false);
		IN_FILE_INDEX_BK_2$0 = Factory.getMem(0);
		IN_FILE_INDEX_BK_2 = Factory.getVarXAnyLength(IN_FILE_INDEX_BK_2$0, 0,
				0, false, null, null, null, "IN-FILE-INDEX-BK-2", false, false);
		FILE_INDEX_IN_2$0 = Factory.getMem(139);
		FILE_INDEX_IN_2 = Factory.getVarAlphanum(FILE_INDEX_IN_2$0, 0, 139,
				false, null, null, null, "FILE-INDEX-IN-2", false, false);
		FILLER$1900 = Factory.getVarAlphanum(FILE_INDEX_IN_2, 0, 11, false,
				$296$, null, null, null, false, false);
		IN_FILE_CFGNAME_2 = Factory.getVarAlphanum(FILE_INDEX_IN_2, 11, 128,
				false, null, null, null, "IN-FILE-CFGNAME-2", false, false);
		WHY_CTR_DISABLED$0 = Factory.getMem(1);
		WHY_CTR_DISABLED = Factory.getVarAlphanum(WHY_CTR_DISABLED$0, 0, 1,
				false, $277$, null, null, "WHY-CTR-DISABLED", false, false);
		FLG_CTR_DISABLED_FOREVER$0 = Factory.getMem(1);
		FLG_CTR_DISABLED_FOREVER = Factory.getVarAlphanum(
				FLG_CTR_DISABLED_FOREVER$0, 0, 1, false, $277$, null, null,
				"FLG-CTR-DISABLED-FOREVER", false, false);
		ISC_LOG$0 = Factory.getMem(256);
		ISC_LOG = Factory.getVarAlphanum(ISC_LOG$0, 0, 256, false, null, null,
				null, "ISC-LOG", false, false);
		LOG_LCK$0 = Factory.getMem(256);
		LOG_LCK = Factory.getVarAlphanumPrv(LOG_LCK$0, 0, 256, false, null,
				null, null, "LOG-LCK", false, false);
		ERRMSG$0 = Factory.getMem(0);
		ERRMSG = Factory.getVarXAnyLength(ERRMSG$0, 0, 0, false, null, null,
				null, "ERRMSG", false, false);
		COMBO_ID$0 = Factory.getMem(4);
		COMBO_ID = Factory.getVarDisplayAcu(COMBO_ID$0, 0, 4, false, null,
				null, null, "COMBO-ID", false, 4, 0, false, false, false);
		FINDEX_OK$0 = Factory.getMem(1);
		FINDEX_OK = Factory.getVarDisplayAcu(FINDEX_OK$0, 0, 1, false, $20$,
				null, null, "FINDEX-OK", false, 1, 0, false, false, false);
		MESSAGGIO$0 = Factory.getMem(0);
		MESSAGGIO = Factory.getVarXAnyLength(MESSAGGIO$0, 0, 0, false, null,
				null, null, "MESSAGGIO", false, false);
		CURRENT_DIR$0 = Factory.getMem(256);
		CURRENT_DIR = Factory.getVarAlphanum(CURRENT_DIR$0, 0, 256, false,
				null, null, null, "CURRENT-DIR", false, false);
		INPUT_DIR$0 = Factory.getMem(256);
		INPUT_DIR = Factory.getVarAlphanum(INPUT_DIR$0, 0, 256, false, null,
				null, null, "INPUT-DIR", false, false);
		INPUT_DIR_BK$0 = Factory.getMem(256);
		INPUT_DIR_BK = Factory.getVarAlphanumPrv(INPUT_DIR_BK$0, 0, 256, false,
				null, null, null, "INPUT-DIR-BK", false, false);
		OUTPUT_DIR$0 = Factory.getMem(256);
		OUTPUT_DIR = Factory.getVarAlphanum(OUTPUT_DIR$0, 0, 256, false, null,
				null, null, "OUTPUT-DIR", false, false);
		ISS_DIR$0 = Factory.getMem(256);
		ISS_DIR = Factory.getVarAlphanum(ISS_DIR$0, 0, 256, false, null, null,
				null, "ISS-DIR", false, false);
		EFD_DIR$0 = Factory.getMem(256);
		EFD_DIR = Factory.getVarAlphanum(EFD_DIR$0, 0, 256, false, null, null,
				null, "EFD-DIR", false, false);
		THE_DIR$0 = Factory.getMem(256);
		THE_DIR = Factory.getVarAlphanum(THE_DIR$0, 0, 256, false, null, null,
				null, "THE-DIR", false, false);
		ISS_DATABASE$0 = Factory.getMem(32);
		ISS_DATABASE = Factory.getVarAlphanum(ISS_DATABASE$0, 0, 32, false,
				null, null, null, "ISS-DATABASE", false, false);
		ISS_MAPPING$0 = Factory.getMem(4098);
		ISS_MAPPING = Factory.getVarAlphanum(ISS_MAPPING$0, 0, 4098, false,
				null, null, null, "ISS-MAPPING", false, false);
		// 54 bytes = a 22-byte MAPPING-PREFIX with a preset value + a 32-byte MAPPING-PATTERN at
		// offset 22.
		ISSMAPPING$0 = Factory.getMem(54);
		ISSMAPPING = Factory.getVarAlphanum(ISSMAPPING$0, 0, 54, false, null,
				null, null, "ISSMAPPING", false, false);
		MAPPING_PREFIX = Factory.getVarAlphanum(ISSMAPPING, 0, 22, false,
				$299$, null, null, "MAPPING-PREFIX", false, false);
		MAPPING_PATTERN = Factory.getVarAlphanum(ISSMAPPING, 22, 32, false,
				null, null, null, "MAPPING-PATTERN", false, false);
		MAPPING_VALUE$0 = Factory.getMem(32);
		MAPPING_VALUE = Factory.getVarAlphanumPrv(MAPPING_VALUE$0, 0, 32,
				false, null, null, null, "MAPPING-VALUE", false, false);
		SIGN_CONVENTION$0 = Factory.getMem(1);
		SIGN_CONVENTION = Factory.getVarAlphanumPrv(SIGN_CONVENTION$0, 0, 1,
				false, null, null, null, "SIGN-CONVENTION", false, false);
		ISS_DIRLEVEL$0 = Factory.getMem(3);
		ISS_DIRLEVEL = Factory.getVarDisplayAcu(ISS_DIRLEVEL$0, 0, 3, false,
				null, null, null, "ISS-DIRLEVEL", false, 3, 0, false, false,
				false);
		ISS_GRANT$0 = Factory.getMem(1);
		ISS_GRANT = Factory.getVarDisplayAcu(ISS_GRANT$0, 0, 1, false, null,
				null, null, "ISS-GRANT", false, 1, 0, false, false, false);
		ISS_GRANT_ALPHA$0 = Factory.getMem(0);
		ISS_GRANT_ALPHA = Factory.getVarXAnyLength(ISS_GRANT_ALPHA$0, 0, 0,
				false, null, null, null, "ISS-GRANT-ALPHA", false, false);
		DCI_DATABASE$0 = Factory.getMem(32);
		DCI_DATABASE = Factory.getVarAlphanum(DCI_DATABASE$0, 0, 32, false,
				null, null, null, "DCI-DATABASE", false, false);
		DCI_USER$0 = Factory.getMem(32);
		DCI_USER = Factory.getVarAlphanum(DCI_USER$0, 0, 32, false, null, null,
				null, "DCI-USER", false, false);
		DCI_PWD$0 = Factory.getMem(32);
		DCI_PWD = Factory.getVarAlphanum(DCI_PWD$0, 0, 32, false, null, null,
				null, "DCI-PWD", false, false);
		DCI_NUMVAL$0 = Factory.getMem(0);
		DCI_NUMVAL = Factory.getVarXAnyLength(DCI_NUMVAL$0, 0, 0, false, null,
				null, null, "DCI-NUMVAL", false, false);
		DCI_DIRLEVEL$0 = Factory.getMem(2);
		DCI_DIRLEVEL = Factory.getVarDisplayAcu(DCI_DIRLEVEL$0, 0, 2, false,
				$20$, null, null, "DCI-DIRLEVEL", false, 2, 0, false, false,
				false);
		DCI_CC$0 = Factory.getMem(9);
		DCI_CC = Factory.getVarDisplayAcu(DCI_CC$0, 0, 9, false, $20$, null,
				null, "DCI-CC", false, 9, 0, false, false, false);
		DCI_MAPPING$0 = Factory.getMem(4098);
		DCI_MAPPING = Factory.getVarAlphanum(DCI_MAPPING$0, 0, 4098, false,
				null, null, null, "DCI-MAPPING", false, false);
		// 39 bytes = 6 preset bytes, then the 6-byte INP-TYPE at 6, then 27 preset bytes at 12 (6
		// + 6 + 27 = 39). Text moved into INP-TYPE longer than 6 bytes does not fit.
		PAGE_3_TEXT$0 = Factory.getMem(39);
		PAGE_3_TEXT = Factory.getVarAlphanum(PAGE_3_TEXT$0, 0, 39, false, null,
				null, null, "PAGE-3-TEXT", false, false);
		FILLER$1901 = Factory.getVarAlphanum(PAGE_3_TEXT, 0, 6, false, $300$,
				null, null, null, false, false);
		INP_TYPE = Factory.getVarAlphanum(PAGE_3_TEXT, 6, 6, false, null, null,
				null, "INP-TYPE", false, false);
		FILLER$1902 = Factory.getVarAlphanum(PAGE_3_TEXT, 12, 27, false, $301$,
				null, null, null, false, false);
		HDIR$0 = Factory.getMem(4);
		HDIR = Factory.getVarObject(HDIR$0, 0, 4, false, null, null, null,
				"HDIR", false, 10, 0, false, false, false);
		PATTERN$0 = Factory.getMem(1);
		PATTERN = Factory.getVarAlphanum(PATTERN$0, 0, 1, false, $302$, null,
				null, "PATTERN", false, false);
		LISTDIR_FILENAME$0 = Factory.getMem(128);
		LISTDIR_FILENAME = Factory.getVarAlphanum(LISTDIR_FILENAME$0, 0, 128,
				false, null, null, null, "LISTDIR-FILENAME", false, false);
		FULL_INP_FILENAME$0 = Factory.getMem(256);
		FULL_INP_FILENAME = Factory.getVarAlphanum(FULL_INP_FILENAME$0, 0, 256,
				false, null, null, null, "FULL-INP-FILENAME", false, false);
		FULL_OUT_FILENAME$0 = Factory.getMem(256);
		FULL_OUT_FILENAME = Factory.getVarAlphanum(FULL_OUT_FILENAME$0, 0, 256,
				false, null, null, null, "FULL-OUT-FILENAME", false, false);
		HFILE$0 = Factory.getMem(4);
		HFILE = Factory.getVarObject(HFILE$0, 0, 4, false, null, null, null,
				"HFILE", false, 10, 0, false, false, false);
		GD_LAST_ROW$0 = Factory.getMem(9);
		GD_LAST_ROW = Factory.getVarDisplayAcu(GD_LAST_ROW$0, 0, 9, false,
				null, null, null, "GD-LAST-ROW", false, 9, 0, false, false,
				false);
		CURR_ROW$0 = Factory.getMem(9);
		CURR_ROW = Factory.getVarDisplayAcu(CURR_ROW$0, 0, 9, false, null,
				null, null, "CURR-ROW", false, 9, 0, false, false, false);
		I$0 = Factory.getMem(5);
		I = Factory.getVarDisplayAcu(I$0, 0, 5, false, null, null, null, "I",
				false, 5, 0, false, false, false);
		INPUT_ENC_ENABLED$0 = Factory.getMem(1);
		INPUT_ENC_ENABLED = Factory.getVarDisplayAcu(INPUT_ENC_ENABLED$0, 0, 1,
				false, $20$, null, null, "INPUT-ENC-ENABLED", false, 1, 0,
				false, false, false);
		OUTPUT_ENC_ENABLED$0 = Factory.getMem(1);
		OUTPUT_ENC_ENABLED = Factory.getVarDisplayAcu(OUTPUT_ENC_ENABLED$0, 0,
				1, false, $20$, null, null, "OUTPUT-ENC-ENABLED", false, 1, 0,
				false, false, false);
		INPUT_ENC_KEY$0 = Factory.getMem(0);
		INPUT_ENC_KEY = Factory.getVarXAnyLength(INPUT_ENC_KEY$0, 0, 0, false,
				null, null, null, "INPUT-ENC-KEY", false, false);
		OUTPUT_ENC_KEY$0 = Factory.getMem(0);
		OUTPUT_ENC_KEY = Factory.getVarXAnyLength(OUTPUT_ENC_KEY$0, 0, 0,
				false, null, null, null, "OUTPUT-ENC-KEY", false, false);
		CONNECTOR_PROGRAM$0 = Factory.getMem(256);
		CONNECTOR_PROGRAM = Factory.getVarAlphanum(CONNECTOR_PROGRAM$0, 0, 256,
				false, null, null, null, "CONNECTOR-PROGRAM", false, false);
		INPUT_CONNECTOR_PROGRAM$0 = Factory.getMem(256);
		// Both connector program names get $256$ as their initial value, unlike CONNECTOR-PROGRAM
		// just above, which gets none.
		INPUT_CONNECTOR_PROGRAM = Factory.getVarAlphanum(
				INPUT_CONNECTOR_PROGRAM$0, 0, 256, false, $256$, null, null,
				"INPUT-CONNECTOR-PROGRAM", false, false);
		OUTPUT_CONNECTOR_PROGRAM$0 = Factory.getMem(256);
		OUTPUT_CONNECTOR_PROGRAM = Factory.getVarAlphanum(
				OUTPUT_CONNECTOR_PROGRAM$0, 0, 256, false, $256$, null, null,
				"OUTPUT-CONNECTOR-PROGRAM", false, false);
		MFC_EXE$0 = Factory.getMem(0);
		MFC_EXE = Factory
				.getVarXAnyLength(MFC_EXE$0, 0, 0, false, null, null, null,
						"MFC-EXE", false, false);
		VFC_EXE$0 = Factory.getMem(0);
		VFC_EXE = Factory
				.getVarXAnyLength(VFC_EXE$0, 0, 0, false, null, null, null,
						"VFC-EXE", false, false);
		RMC_EXE$0 = Factory.getMem(0);
		RMC_EXE = Factory
				.getVarXAnyLength(RMC_EXE$0, 0, 0, false, null, null, null,
						"RMC-EXE", false, false);
		FSCSC_EXE$0 = Factory.getMem(0);
		FSCSC_EXE = Factory.getVarXAnyLength(FSCSC_EXE$0, 0, 0, false, null,
				null, null, "FSCSC-EXE", false, false);
		DCIC_EXE$0 = Factory.getMem(0);
		DCIC_EXE = Factory.getVarXAnyLength(DCIC_EXE$0, 0, 0, false, null,
				null, null, "DCIC-EXE", false, false);
		CONNECTORS_WARNING$0 = Factory.getMem(256);
		CONNECTORS_WARNING = Factory.getVarAlphanumPrv(
				CONNECTORS_WARNING$0, 0, 256, false, null, null, null,
				"CONNECTORS-WARNING", false, false);
		ERRORLEVEL$0 = Factory.getMem(1);
		ERRORLEVEL = Factory.getVarDisplayAcu(ERRORLEVEL$0, 0, 1, false, null,
				null, null, "ERRORLEVEL", false, 1, 0, false, false, false);
		W_CMD$0 = Factory.getMem(0);
		W_CMD = Factory.getVarXAnyLength(W_CMD$0, 0, 0, false, null, null,
				null, "W-CMD", false, false);
		BMPMAIN$0 = Factory.getMem(4);
		BMPMAIN = Factory.getVarBinary(BMPMAIN$0, 0, 4, false, null, null,
				null, "BMPMAIN", false, 9, 0, true, false, false, false);
		BMPLOGO$0 = Factory.getMem(4);
		BMPLOGO = Factory.getVarBinary(BMPLOGO$0, 0, 4, false, null, null,
				null, "BMPLOGO", false, 9, 0, true, false, false, false);
		BMPOKKO$0 = Factory.getMem(4);
		BMPOKKO = Factory.getVarBinary(BMPOKKO$0, 0, 4, false, null, null,
				null, "BMPOKKO", false, 9, 0, true, false, false, false);
		W_SEL_ALL$0 = Factory.getMem(1);
		W_SEL_ALL = Factory.getVarDisplayAcu(W_SEL_ALL$0, 0, 1, false, $22$,
				null, null, "W-SEL-ALL", false, 1, 0, false, false, false);
		W_SAVE$0 = Factory.getMem(1);
		W_SAVE = Factory.getVarDisplayAcu(W_SAVE$0, 0, 1, false, $20$, null,
				null, "W-SAVE", false, 1, 0, false, false, false);
		SEL_COUNT$0 = Factory.getMem(9);
		SEL_COUNT = Factory.getVarDisplayAcu(SEL_COUNT$0, 0, 9, false, $20$,
				null, null, "SEL-COUNT", false, 9, 0, true, false, false);
		GDCKVAL$0 = Factory.getMem(1);
		GDCKVAL = Factory.getVarDisplayAcu(GDCKVAL$0, 0, 1, false, null, null,
				null, "GDCKVAL", false, 1, 0, false, false, false);
		GDCKEMU$0 = Factory.getMem(1);
		GDCKEMU = Factory.getVarDisplayAcu(GDCKEMU$0, 0, 1, false, null, null,
				null, "GDCKEMU", false, 1, 0, false, false, false);
		REASON$0 = Factory.getMem(1);
		REASON = Factory.getVarAlphanumPrv(REASON$0, 0, 1, false, null, null,
				null, "REASON", false, false);
		SEARCH_RESULT$0 = Factory.getMem(1);
		SEARCH_RESULT = Factory.getVarDisplayAcu(SEARCH_RESULT$0, 0, 1, false,
				null, null, null, "SEARCH-RESULT", false, 1, 0, false, false,
				false);
		LEN$0 = Factory.getMem(9);
		LEN = Factory.getVarDisplayAcu(LEN$0, 0, 9, false, null, null, null,
				"LEN", false, 9, 0, false, false, false);
		AT_INDEX$0 = Factory.getMem(3);
		AT_INDEX = Factory.getVarDisplayAcu(AT_INDEX$0, 0, 3, false, null,
				null, null, "AT-INDEX", false, 3, 0, false, false, false);
		W_TRACE$0 = Factory.getMem(1);
		W_TRACE = Factory.getVarDisplayAcu(W_TRACE$0, 0, 1, false, $20$, null,
				null, "W-TRACE", false, 1, 0, false, false, false);
		W_DUMP$0 = Factory.getMem(1);
		W_DUMP = Factory.getVarDisplayAcu(W_DUMP$0, 0, 1, false, $20$, null,
				null, "W-DUMP", false, 1, 0, false, false, false);
		W_SKIP_22$0 = Factory.getMem(1);
		W_SKIP_22 = Factory.getVarDisplayAcu(W_SKIP_22$0, 0, 1, false, $20$,
				null, null, "W-SKIP-22", false, 1, 0, false, false, false);
		W_OPEN_EXTEND$0 = Factory.getMem(1);
		W_OPEN_EXTEND = Factory.getVarDisplayAcu(W_OPEN_EXTEND$0, 0, 1, false,
				$20$, null, null, "W-OPEN-EXTEND", false, 1, 0, false, false,
				false);
		W_NO_ALPHABET$0 = Factory.getMem(1);
		W_NO_ALPHABET = Factory.getVarDisplayAcu(W_NO_ALPHABET$0, 0, 1, false,
				$20$, null, null, "W-NO-ALPHABET", false, 1, 0, false, false,
				false);
		W_NO_ALPHABET_SAVE$0 = Factory.getMem(1);
		W_NO_ALPHABET_SAVE = Factory.getVarDisplayAcu(W_NO_ALPHABET_SAVE$0, 0,
				1, false, $20$, null, null, "W-NO-ALPHABET-SAVE", false, 1, 0,
				false, false, false);
		ENA_NO_ALPHABET$0 = Factory.getMem(1);
		ENA_NO_ALPHABET = Factory.getVarDisplayAcu(ENA_NO_ALPHABET$0, 0, 1,
				false, $22$, null, null, "ENA-NO-ALPHABET", false, 1, 0, false,
				false, false);
		W_CHECK_REC$0 = Factory.getMem(1);
		W_CHECK_REC = Factory.getVarDisplayAcu(W_CHECK_REC$0, 0, 1, false,
				$20$, null, null, "W-CHECK-REC", false, 1, 0, false, false,
				false);
		W_STRIP_EXT$0 = Factory.getMem(1);
		W_STRIP_EXT = Factory.getVarDisplayAcu(W_STRIP_EXT$0, 0, 1, false,
				$20$, null, null, "W-STRIP-EXT", false, 1, 0, false, false,
				false);
		W_INCREASE$0 = Factory.getMem(1);
		W_INCREASE = Factory.getVarDisplayAcu(W_INCREASE$0, 0, 1, false,
				$20$, null, null, "W-INCREASE", false, 1, 0, false, false,
				false);
		W_HOOK$0 = Factory.getMem(1);
		W_HOOK = Factory.getVarDisplayAcu(W_HOOK$0, 0, 1, false, $20$, null,
				null, "W-HOOK", false, 1, 0, false, false, false);
		W_NEW_BYTES$0 = Factory.getMem(5);
		W_NEW_BYTES = Factory.getVarDisplayAcu(W_NEW_BYTES$0, 0, 5, false,
				$20$, null, null, "W-NEW-BYTES", false, 5, 0, false, false,
				false);
		W_LOGFILE$0 = Factory.getMem(256);
		W_LOGFILE = Factory
				.getVarAlphanum(W_LOGFILE$0, 0, 256, false, null, null, null,
						"W-LOGFILE", false, false);
		W_HOOKPRG$0 = Factory.getMem(256);
		W_HOOKPRG = Factory.getVarAlphanum(W_HOOKPRG$0, 0, 256, false, null,
				null, null, "W-HOOKPRG", false, false);
		// 384 bytes = ERR-1 in 0–127 + ERR-2 in 128–383. GD-ERROR below has the same 384-byte
		// size.
		ISMIGRATE_ERROR$0 = Factory.getMem(384);
		ISMIGRATE_ERROR = Factory.getVarAlphanum(ISMIGRATE_ERROR$0, 0, 384,
				false, null, null, null, "ISMIGRATE-ERROR", false, false);
		ERR_1 = Factory.getVarAlphanum(ISMIGRATE_ERROR, 0, 128, false, null,
				null, null, "ERR-1", false, false);
		ERR_2 = Factory.getVarAlphanum(ISMIGRATE_ERROR, 128, 256, false, null,
				null, null, "ERR-2", false, false);
		GD_ERROR$0 = Factory.getMem(384);
		GD_ERROR = Factory.getVarAlphanumPrv(GD_ERROR$0, 0, 384, false, null,
				null, null, "GD-ERROR", false, false);
		ITEMS_COUNT$0 = Factory.getMem(9);
		ITEMS_COUNT = Factory.getVarDisplayAcu(ITEMS_COUNT$0, 0, 9, false, null,
				null, null, "ITEMS-COUNT", false, 9, 0, false, false, false);
		ITEMS_OFFS$0 = Factory.getMem(1);
		ITEMS_OFFS = Factory.getVarDisplayAcu(ITEMS_OFFS$0, 0, 1, false, null,
				null, null, "ITEMS-OFFS", false, 1, 0, false, false, false);
		MIGR_OK$0 = Factory.getMem(9);
		MIGR_OK = Factory.getVarDisplayAcu(MIGR_OK$0, 0, 9, false, null, null,
				null, "MIGR-OK", false, 9, 0, false, false, false);
		MIGR_FAILED$0 = Factory.getMem(9);
		MIGR_FAILED = Factory.getVarDisplayAcu(MIGR_FAILED$0, 0, 9, false,
				null, null, null, "MIGR-FAILED", false, 9, 0, false, false,
				false);
		MIGR_INC$0 = Factory.getMem(9);
		MIGR_INC = Factory.getVarDisplayAcu(MIGR_INC$0, 0, 9, false, null,
				null, null, "MIGR-INC", false, 9, 0, false, false, false);
		MIGR_DIFF$0 = Factory.getMem(9);
		MIGR_DIFF = Factory.getVarDisplayAcu(MIGR_DIFF$0, 0, 9, false, null,
				null, null, "MIGR-DIFF", false, 9, 0, false, false, false);
		CUSTOM_FONT$0 = Factory.getMem(0);
		CUSTOM_FONT = Factory.getVarXAnyLength(CUSTOM_FONT$0, 0, 0, false,
				null, null, null, "CUSTOM-FONT", false, false);
		CUSTOM_FONT_NAME$0 = Factory.getMem(0);
		CUSTOM_FONT_NAME = Factory.getVarXAnyLength(CUSTOM_FONT_NAME$0, 0, 0,
				false, null, null, null, "CUSTOM-FONT-NAME", false, false);
		CUSTOM_FONT_SIZE$0 = Factory.getMem(0);
		CUSTOM_FONT_SIZE = Factory.getVarXAnyLength(CUSTOM_FONT_SIZE$0, 0, 0,
				false, null, null, null, "CUSTOM-FONT-SIZE", false, false);
		LABEL_FONT$0 = Factory.getMem(4);
		LABEL_FONT = Factory.getVarObject(LABEL_FONT$0, 0, 4, false, null,
				null, null, "LABEL-FONT", false, 10, 0, false, false, false);
		LABEL_FONT_LARGE$0 = Factory.getMem(4);
		LABEL_FONT_LARGE = Factory.getVarObject(LABEL_FONT_LARGE$0, 0, 4,
				false, null, null, null, "LABEL-FONT-LARGE", false, 10, 0,
				false, false, false);
		LABEL_FONT_BOLD$0 = Factory.getMem(4);
		LABEL_FONT_BOLD = Factory.getVarObject(LABEL_FONT_BOLD$0, 0, 4, false,
				null, null, null, "LABEL-FONT-BOLD", false, 10, 0, false,
				false, false);
		EF_FONT$0 = Factory.getMem(4);
		EF_FONT = Factory.getVarObject(EF_FONT$0, 0, 4, false, null, null,
				null, "EF-FONT", false, 10, 0, false, false, false);
		PB_FONT$0 = Factory.getMem(4);
		PB_FONT = Factory.getVarObject(PB_FONT$0, 0, 4, false, null, null,
				null, "PB-FONT", false, 10, 0, false, false, false);
		CTREE_SERVER$0 = Factory.getMem(128);
		CTREE_SERVER = Factory.getVarAlphanum(CTREE_SERVER$0, 0, 128, false,
				null, null, null, "CTREE-SERVER", false, false);
		CTREE_USER$0 = Factory.getMem(32);
		CTREE_USER = Factory.getVarAlphanum(CTREE_USER$0, 0, 32, false, null,
				null, null, "CTREE-USER", false, false);
		CTREE_PASSWD$0 = Factory.getMem(32);
		CTREE_PASSWD = Factory.getVarAlphanum(CTREE_PASSWD$0, 0, 32, false,
				null, null, null, "CTREE-PASSWD", false, false);
		CTREE_DATEXT$0 = Factory.getMem(32);
		CTREE_DATEXT = Factory.getVarAlphanum(CTREE_DATEXT$0, 0, 32, false,
				null, null, null, "CTREE-DATEXT", false, false);
		CTREE_IDXEXT$0 = Factory.getMem(32);
		CTREE_IDXEXT = Factory.getVarAlphanum(CTREE_IDXEXT$0, 0, 32, false,
				null, null, null, "CTREE-IDXEXT", false, false);
		CTREE_DATCMP$0 = Factory.getMem(1);
		CTREE_DATCMP = Factory.getVarDisplayAcu(CTREE_DATCMP$0, 0, 1, false,
				$20$, null, null, "CTREE-DATCMP", false, 1, 0, false, false,
				false);
		CTREE_IDXCMPL$0 = Factory.getMem(1);
		CTREE_IDXCMPL = Factory.getVarDisplayAcu(CTREE_IDXCMPL$0, 0, 1, false,
				$20$, null, null, "CTREE-IDXCMPL", false, 1, 0, false, false,
				false);
		CTREE_IDXCMPP$0 = Factory.getMem(1);
		CTREE_IDXCMPP = Factory.getVarDisplayAcu(CTREE_IDXCMPP$0, 0, 1, false,
				$20$, null, null, "CTREE-IDXCMPP", false, 1, 0, false, false,
				false);
		CTREE_ENCRYP$0 = Factory.getMem(1);
		CTREE_ENCRYP = Factory.getVarDisplayAcu(CTREE_ENCRYP$0, 0, 1, false,
				$20$, null, null, "CTREE-ENCRYP", false, 1, 0, false, false,
				false);
		CTREE_TRANS$0 = Factory.getMem(0);
		CTREE_TRANS = Factory.getVarXAnyLength(CTREE_TRANS$0, 0, 0, false,
				$303$, null, null, "CTREE-TRANS", false, false);
		CTREE_BULKAD$0 = Factory.getMem(1);
		CTREE_BULKAD = Factory.getVarDisplayAcu(CTREE_BULKAD$0, 0, 1, false,
				$20$, null, null, "CTREE-BULKAD", false, 1, 0, false, false,
				false);
		CTREE_CFG_ENABLED$0 = Factory.getMem(1);
		CTREE_CFG_ENABLED = Factory.getVarDisplayAcu(CTREE_CFG_ENABLED$0, 0, 1,
				false, $22$, null, null, "CTREE-CFG-ENABLED", false, 1, 0,
				false, false, false);
		CTREE_HOST$0 = Factory.getMem(1);
		CTREE_HOST = Factory.getVarAlphanum(CTREE_HOST$0, 0, 1, false, $306$,
				null, null, "CTREE-HOST", false, false);
		LK_LABEL_OP$0 = Factory.getMem(4);
		LK_LABEL_OP = Factory.getVarObject(LK_LABEL_OP$0, 0, 4, false, null,
				null, null, "LK-LABEL-OP", false, 10, 0, false, false, false);
		LK_LABEL_PROGRESS$0 = Factory.getMem(4);
		LK_LABEL_PROGRESS = Factory.getVarObject(LK_LABEL_PROGRESS$0, 0, 4,
				false, null, null, null, "LK-LABEL-PROGRESS", false, 10, 0,
				false, false, false);
		LK_LABEL_PERC$0 = Factory.getMem(4);
		LK_LABEL_PERC = Factory.getVarObject(LK_LABEL_PERC$0, 0, 4, false,
				null, null, null, "LK-LABEL-PERC", false, 10, 0, false, false,
				false);
		LK_LABEL_ETA$0 = Factory.getMem(4);
		LK_LABEL_ETA = Factory
				.getVarObject(LK_LABEL_ETA$0, 0, 4, false, null, null, null,
						"LK-LABEL-ETA", false, 10, 0, false, false, false);
		MIGR_ROW$0 = Factory.getMem(9);
		MIGR_ROW = Factory.getVarDisplayAcu(MIGR_ROW$0, 0, 9, false, null,
				null, null, "MIGR-ROW", false, 9, 0, false, false, false);
		COMPR_TYPE$0 = Factory.getMem(0);
		COMPR_TYPE = Factory.getVarXAnyLength(COMPR_TYPE$0, 0, 0, false, null,
				null, null, "COMPR-TYPE", false, false);
		COMPR_TYPEX$0 = Factory.getMem(0);
		COMPR_TYPEX = Factory.getVarXAnyLength(COMPR_TYPEX$0, 0, 0, false,
				null, null, null, "COMPR-TYPEX", false, false);
		COMPR_TYPE9$0 = Factory.getMem(1);
		COMPR_TYPE9 = Factory.getVarDisplayAcu(COMPR_TYPE9$0, 0, 1, false,
				null, null, null, "COMPR-TYPE9", false, 1, 0, false, false,
				false);
		COMPR_LEVEL$0 = Factory.getMem(1);
		COMPR_LEVEL = Factory.getVarDisplayAcu(COMPR_LEVEL$0, 0, 1, false,
				null, null, null, "COMPR-LEVEL", false, 1, 0, false, false,
				false);
		CTREE_LIBRARY$0 = Factory.getMem(0);
		CTREE_LIBRARY = Factory.getVarXAnyLength(CTREE_LIBRARY$0, 0, 0, false,
				null, null, null, "CTREE-LIBRARY", false, false);
		CTR_LIBRARY$0 = Factory.getMem(1);
		CTR_LIBRARY = Factory.getVarDisplayAcu(CTR_LIBRARY$0, 0, 1, false,
				$20$, null, null, "CTR-LIBRARY", false, 1, 0, false, false,
				false);
		BROWSE_ENABLED$0 = Factory.getMem(1);
		BROWSE_ENABLED = Factory.getVarDisplayAcu(BROWSE_ENABLED$0, 0, 1,
				false, null, null, null, "BROWSE-ENABLED", false, 1, 0, false,
				false, false);
		THIN_HINT$0 = Factory.getMem(0);
		THIN_HINT = Factory.getVarXAnyLength(THIN_HINT$0, 0, 0, false, null,
				null, null, "THIN-HINT", false, false);
		THE_MAPPING$0 = Factory.getMem(0);
		THE_MAPPING = Factory.getVarXAnyLength(THE_MAPPING$0, 0, 0, false,
				null, null, null, "THE-MAPPING", false, false);
		// 49 bytes: 27 preset bytes, a two-digit major version at 27, 2 preset bytes, a one-digit
		// minor version at 31 and 17 preset bytes from 32 (27 + 2 + 2 + 1 + 17 = 49).
		// MINOR-VERSION has room for a single digit only.
		WELCOME_MESSAGE$0 = Factory.getMem(49);
		WELCOME_MESSAGE = Factory.getVarAlphanum(WELCOME_MESSAGE$0, 0, 49,
				false, null, null, null, "WELCOME-MESSAGE", false, false);
		FILLER$1903 = Factory.getVarAlphanum(WELCOME_MESSAGE, 0, 27, false,
				$312$, null, null, null, false, false);
		MAJOR_VERSION = Factory.getVarDisplayAcu(WELCOME_MESSAGE, 27, 2, false,
				null, null, null, "MAJOR-VERSION", false, 2, 0, false, false,
				false);
		FILLER$1904 = Factory.getVarAlphanum(WELCOME_MESSAGE, 29, 2, false,
				$313$, null, null, null, false, false);
		MINOR_VERSION = Factory.getVarDisplayAcu(WELCOME_MESSAGE, 31, 1, false,
				null, null, null, "MINOR-VERSION", false, 1, 0, false, false,
				false);
		FILLER$1905 = Factory.getVarAlphanum(WELCOME_MESSAGE, 32, 17, false,
				$314$, null, null, null, false, false);
		// Zero-length tree of items. Each node gets its identifier through setIdentifier right
		// after it is created, and each child is built on its parent, so the order of these
		// statements follows the nesting.
		ISMIGRATE_XML$0 = Factory.getMem(0);
		ISMIGRATE_XML = Factory.getVarAlphanum(ISMIGRATE_XML$0, 0, 0, false,
				null, null, null, "ISMIGRATE-XML", false, false);
		ISMIGRATE_XML.setIdentifier($334$, false);
		FILLER$1906 = Factory.getVarAlphanum(ISMIGRATE_XML, 0, 0, false, null,
				null, null, null, false, false);
		FILLER$1906.setIdentifier($335$, false);
		FILLER$1907 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null,
				null, null, null, false, false);
		FILLER$1907.setIdentifier($336$, false);
		JISAM_INPUT_ENCRYPTION_DATA = Factory.getVarXAnyLength(FILLER$1907, 0,
				0, false, null, null, null, "JISAM-INPUT-ENCRYPTION-DATA",
				false, false);
		FILLER$1908 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null,
				null, null, null, false, false);
		FILLER$1908.setIdentifier($337$, false);
		JISAM_ENCRYPTION_DATA = Factory.getVarXAnyLength(FILLER$1908, 0, 0,
				false, null, null, null, "JISAM-ENCRYPTION-DATA", false, false);
		// Sibling node under FILLER$1906 like the unnamed fillers around it, but it carries the
		// name FILLDER.
		FILLDER = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null,
				null, "FILLDER", false, false);
		FILLDER.setIdentifier($338$, false);
		CTREE_LIBRARY_DATA = Factory.getVarXAnyLength(FILLDER, 0, 0, false,
				null, null, null, "CTREE-LIBRARY-DATA", false, false);
		FILLER$1909 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null,
				null, null, null, false, false);
		FILLER$1909.setIdentifier($339$, false);
		CTREE_BULK_ADDITION_DATA = Factory.getVarXAnyLength(FILLER$1909, 0, 0,
				false, null, null, null, "CTREE-BULK-ADDITION-DATA", false,
				false);
		FILLER$1910 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null,
				null, null, null, false, false);
		FILLER$1910.setIdentifier($340$, false);
		CTREE_DAT_COMPRESSION_DATA = Factory.getVarXAnyLength(FILLER$1910, 0,
				0, false, null, null, null, "CTREE-DAT-COMPRESSION-DATA",
				false, false);
		ATTR_STRATEGY = Factory.getVarXAnyLength(FILLER$1910, 0, 0, false,
				null, null, null, "ATTR-STRATEGY", false, false);
		ATTR_STRATEGY.setIdentifier($341$, false);
		// Only ATTR-STRATEGY and ATTR-LEVEL are flagged with setAttribute(true).
		// CTREE-DAT-COMPRESSION-DATA shares their parent but is not flagged.
		ATTR_STRATEGY.setAttribute(true);
		ATTR_LEVEL = Factory.getVarXAnyLength(FILLER$1910, 0, 0, false, null,
				null, null, "ATTR-LEVEL", false, false);
		ATTR_LEVEL.setIdentifier($342$, false);
		ATTR_LEVEL.setAttribute(true);
		FILLER$1911 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null,
				null, null, null, false, false);
		FILLER$1911.setIdentifier($343$, false);
		CTREE_DAT_EXT_DATA = Factory.getVarXAnyLength(FILLER$1911, 0, 0, false,
				null, null, null, "CTREE-DAT-EXT-DATA", false, false);
		FILLER$1912 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null,
				null, null, null, false, false);
		FILLER$1912.setIdentifier($344$, false);
		CTREE_ENCRYPTION_DATA = Factory.getVarXAnyLength(FILLER$1912, 0, 0,
				false, null, null, null, "CTREE-ENCRYPTION-DATA", false, false);
		// Runs once every item above exists; RETURN-CODE and TRANSACTION-STATUS are created only
		// after it returns.
		init$500();
		RETURN_CODE$0 = Factory.getMem(8);
		// Eight-byte binary built with 18 digits and $20$ as its initial value.
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0, 8, false, $20$,
				null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS$0 = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0,
				0, 2, false, null, null, null, "TRANSACTION-STATUS", false,
				false);
	}

	/**
	 * Stores args on this instance and on the Factory. It always returns null, so the first call
	 * in main receives null as its argument array.
	 */
	public Object[] _setCommandLineArgs(String[] args) {
		Factory factory = Factory.get();
		this.gArgs = args;
		factory.gArgs = args;
		return null;
	}

	/**
	 * Called on every pass of main's loop, including after a switch to another program.
	 */
	public static void _preload() {
		Factory.preload();
	}

	/**
	 * Entry point. It runs the program, and when the program raises NewRunUnitException it pops
	 * the call entry and runs the program carried by the exception with that exception's
	 * arguments. StopRunException supplies the exit code. Any other Throwable is logged, shown in
	 * an error box and ends the process with 255.
	 */
	public static void main(String args[]) {
		Object argv[] = args;
		VelteraCall cls = null;
		Object result[] = null;
		boolean start = true;

		ScreenUtility.getGuiFactory();

		cls = new ISMIGRATECBL();
		result = ((ISMIGRATECBL) cls)._setCommandLineArgs(args);
		// May be null, hence the null check around each use.
		Logger scl$log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		int exitCode = 0;
		// A NewRunUnitException restarts the loop with the new program and arguments
		for (;;) {
			try {
				// The version check runs only on the first pass. start is cleared only after a
				// NewRunUnitException, because every other path breaks out of the loop.
				if (start)
					Version.checkVersion((VelteraClass) cls);
				_preload();
				// Each push here is matched by the pop in the NewRunUnitException branch before
				// the next pass pushes again.
				cls = Factory.activeCallsPush(cls, argv);
				if (scl$log != null)
					scl$log.info("ENTER PROGRAM 'ISMIGRATECBL' {");
				// The result must be a CobolVar; a null or any other type throws here and ends up
				// in the Throwable branch with exit code 255.
				exitCode = ((CobolVar) cls.call(result)).toint();
				break;
			} catch (NewRunUnitException e) {
				Factory.activeCallsPop();
				cls = e.call;
				// From now on call receives the new argument array instead of the null from
				// _setCommandLineArgs.
				result = argv = e.argv;
			} catch (StopRunException e) {
				exitCode = e.getExitCode();
				break;
			} catch (Throwable error) {
				// The stack trace goes to the log that is current now, which need not be the one
				// fetched at start.
				Logger currScl$log = LoggerFactory.getCurrLog();
				if (currScl$log != null) {
					StringWriter stacktrace = new StringWriter();
					error.printStackTrace(new PrintWriter(stacktrace));
					currScl$log.info(stacktrace.toString());
				}
				ErrorBox.show(error);
				exitCode = 255;
				break;
			} finally {
				// Runs on every exit from the try, so a program switch logs EXIT before the next
				// ENTER.
				if (scl$log != null)
					scl$log.info("EXIT PROGRAM 'ISMIGRATECBL' }");
			}
			start = false;
		}

		// stopRun gets the same exit code before System.exit, which does not return.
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
		// Keeps programFinalize to at most one run, even if finalize is invoked again.
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	/**
	 * Builds one block of data items and then the wizard screen. Parents are always created before
	 * their children, and every variable passed to setUsing, setVisible, setEnabled, setTitle or
	 * setProp must exist before the control that takes it. The method ends by handing on to
	 * init$1000.
	 */
	void init$500() {
		// Every FILLER from here on is a view over FILLER$1906 at offset 0 with length 0. Each
		// gets an identifier constant, and then one any-length item is placed inside it.
		// FILLER$1906 must be built before this method runs.
		FILLER$1913 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1913.setIdentifier($345$, false);
		CTREE_IDX_L_COMPRESSION_DATA = Factory.getVarXAnyLength(FILLER$1913, 0, 0, false, null, null, null, "CTREE-IDX-L-COMPRESSION-DATA", false, false);
		FILLER$1914 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1914.setIdentifier($346$, false);
		CTREE_IDX_P_COMPRESSION_DATA = Factory.getVarXAnyLength(FILLER$1914, 0, 0, false, null, null, null, "CTREE-IDX-P-COMPRESSION-DATA", false, false);
		FILLER$1915 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1915.setIdentifier($347$, false);
		CTREE_IDX_EXT_DATA = Factory.getVarXAnyLength(FILLER$1915, 0, 0, false, null, null, null, "CTREE-IDX-EXT-DATA", false, false);
		FILLER$1916 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1916.setIdentifier($348$, false);
		CTREE_PWD_DATA           = Factory.getVarXAnyLength(FILLER$1916, 0, 0, false, null, null, null, "CTREE-PWD-DATA", false, false);
		FILLER$1917 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1917.setIdentifier($349$, false);
		CTREE_SERVER_DATA        = Factory.getVarXAnyLength(FILLER$1917, 0, 0, false, null, null, null, "CTREE-SERVER-DATA", false, false);
		FILLER$1918 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1918.setIdentifier($350$, false);
		CTREE_TRANSACTION_DATA   = Factory.getVarXAnyLength(FILLER$1918, 0, 0, false, null, null, null, "CTREE-TRANSACTION-DATA", false, false);
		FILLER$1919 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1919.setIdentifier($351$, false);
		CTREE_USER_DATA          = Factory.getVarXAnyLength(FILLER$1919, 0, 0, false, null, null, null, "CTREE-USER-DATA", false, false);
		FILLER$1920 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1920.setIdentifier($352$, false);
		ISS_DIR_DATA             = Factory.getVarXAnyLength(FILLER$1920, 0, 0, false, null, null, null, "ISS-DIR-DATA", false, false);
		FILLER$1921 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1921.setIdentifier($353$, false);
		ISS_DATABASE_DATA       = Factory.getVarXAnyLength(FILLER$1921, 0, 0, false, null, null, null, "ISS-DATABASE-DATA", false, false);
		FILLER$1922 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1922.setIdentifier($354$, false);
		ISS_SIGN_CONV_DATA      = Factory.getVarXAnyLength(FILLER$1922, 0, 0, false, null, null, null, "ISS-SIGN-CONV-DATA", false, false);
		FILLER$1923 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1923.setIdentifier($355$, false);
		ISS_DIRLEVEL_DATA      = Factory.getVarXAnyLength(FILLER$1923, 0, 0, false, null, null, null, "ISS-DIRLEVEL-DATA", false, false);
		FILLER$1924 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1924.setIdentifier($356$, false);
		ISS_GRANT_DATA           = Factory.getVarXAnyLength(FILLER$1924, 0, 0, false, null, null, null, "ISS-GRANT-DATA", false, false);
		FILLER$1925 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1925.setIdentifier($357$, false);
		ISS_MAPPING_DATA        = Factory.getVarXAnyLength(FILLER$1925, 0, 0, false, null, null, null, "ISS-MAPPING-DATA", false, false);
		FILLER$1926 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1926.setIdentifier($358$, false);
		DCI_DB_DATA              = Factory.getVarXAnyLength(FILLER$1926, 0, 0, false, null, null, null, "DCI-DB-DATA", false, false);
		FILLER$1927 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1927.setIdentifier($359$, false);
		DCI_EFD_DATA             = Factory.getVarXAnyLength(FILLER$1927, 0, 0, false, null, null, null, "DCI-EFD-DATA", false, false);
		FILLER$1928 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1928.setIdentifier($360$, false);
		DCI_USER_DATA            = Factory.getVarXAnyLength(FILLER$1928, 0, 0, false, null, null, null, "DCI-USER-DATA", false, false);
		FILLER$1929 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1929.setIdentifier($361$, false);
		DCI_PWD_DATA             = Factory.getVarXAnyLength(FILLER$1929, 0, 0, false, null, null, null, "DCI-PWD-DATA", false, false);
		FILLER$1930 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1930.setIdentifier($362$, false);
		DCI_MAPPING_DATA        = Factory.getVarXAnyLength(FILLER$1930, 0, 0, false, null, null, null, "DCI-MAPPING-DATA", false, false);
		FILLER$1931 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1931.setIdentifier($363$, false);
		DCI_DIRLEVEL_DATA      = Factory.getVarXAnyLength(FILLER$1931, 0, 0, false, null, null, null, "DCI-DIRLEVEL-DATA", false, false);
		FILLER$1932 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1932.setIdentifier($364$, false);
		DCI_COMMITCOUNT_DATA   = Factory.getVarXAnyLength(FILLER$1932, 0, 0, false, null, null, null, "DCI-COMMITCOUNT-DATA", false, false);
		FILLER$1933 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1933.setIdentifier($365$, false);
		INPUT_CLASS_DATA        = Factory.getVarXAnyLength(FILLER$1933, 0, 0, false, null, null, null, "INPUT-CLASS-DATA", false, false);
		FILLER$1934 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1934.setIdentifier($366$, false);
		ISMIGRATE_ADD_BYTES_DATA  = Factory.getVarXAnyLength(FILLER$1934, 0, 0, false, null, null, null, "ISMIGRATE-ADD-BYTES-DATA", false, false);
		FILLER$1935 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1935.setIdentifier($367$, false);
		ISMIGRATE_HOOK_DATA   = Factory.getVarXAnyLength(FILLER$1935, 0, 0, false, null, null, null, "ISMIGRATE-HOOK-DATA", false, false);
		FILLER$1936 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1936.setIdentifier($368$, false);
		// ATTR-FILE gets its own identifier and is marked with setAttribute(true).
		// ISMIGRATE-LOG-DATA, on the next line, is also placed under FILLER$1936, so that group
		// holds two children, while every other FILLER here holds one.
		ATTR_FILE                 = Factory.getVarXAnyLength(FILLER$1936, 0, 0, false, null, null, null, "ATTR-FILE", false, false);
		ATTR_FILE.setIdentifier($369$, false);
		ATTR_FILE.setAttribute(true);
		ISMIGRATE_LOG_DATA        = Factory.getVarXAnyLength(FILLER$1936, 0, 0, false, null, null, null, "ISMIGRATE-LOG-DATA", false, false);
		FILLER$1937 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1937.setIdentifier($370$, false);
		ISMIGRATE_SKIP_DUPS_DATA  = Factory.getVarXAnyLength(FILLER$1937, 0, 0, false, null, null, null, "ISMIGRATE-SKIP-DUPS-DATA", false, false);
		FILLER$1938 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1938.setIdentifier($371$, false);
		ISMIGRATE_OPEN_EXTEND_DATA = Factory.getVarXAnyLength(FILLER$1938, 0, 0, false, null, null, null, "ISMIGRATE-OPEN-EXTEND-DATA", false, false);
		FILLER$1939 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1939.setIdentifier($372$, false);
		ISMIGRATE_NO_ALPHABET_DATA = Factory.getVarXAnyLength(FILLER$1939, 0, 0, false, null, null, null, "ISMIGRATE-NO-ALPHABET-DATA", false, false);
		FILLER$1940 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1940.setIdentifier($373$, false);
		ISMIGRATE_CHECK_REC_DATA = Factory.getVarXAnyLength(FILLER$1940, 0, 0, false, null, null, null, "ISMIGRATE-CHECK-REC-DATA", false, false);
		FILLER$1941 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1941.setIdentifier($374$, false);
		ISMIGRATE_STRIP_EXT_DATA = Factory.getVarXAnyLength(FILLER$1941, 0, 0, false, null, null, null, "ISMIGRATE-STRIP-EXT-DATA", false, false);
		FILLER$1942 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1942.setIdentifier($375$, false);
		JDBC_DRIVER_DATA     = Factory.getVarXAnyLength(FILLER$1942, 0, 0, false, null, null, null, "JDBC-DRIVER-DATA", false, false);
		FILLER$1943 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1943.setIdentifier($376$, false);
		JDBC_URL_DATA = Factory.getVarXAnyLength(FILLER$1943, 0, 0, false, null, null, null, "JDBC-URL-DATA", false, false);
		FILLER$1944 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1944.setIdentifier($377$, false);
		EDBI_DIRLEVEL_DATA = Factory.getVarXAnyLength(FILLER$1944, 0, 0, false, null, null, null, "EDBI-DIRLEVEL-DATA", false, false);
		FILLER$1945 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1945.setIdentifier($378$, false);
		EDBI_PREFIX_DATA = Factory.getVarXAnyLength(FILLER$1945, 0, 0, false, null, null, null, "EDBI-PREFIX-DATA", false, false);
		FILLER$1946 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1946.setIdentifier($379$, false);
		EDBI_MAPPING_DATA = Factory.getVarXAnyLength(FILLER$1946, 0, 0, false, null, null, null, "EDBI-MAPPING-DATA", false, false);
		FILLER$1947 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1947.setIdentifier($380$, false);
		MFC_PROG_DATA    = Factory.getVarXAnyLength(FILLER$1947, 0, 0, false, null, null, null, "MFC-PROG-DATA", false, false);
		FILLER$1948 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1948.setIdentifier($381$, false);
		OUTPUT_CLASS_DATA = Factory.getVarXAnyLength(FILLER$1948, 0, 0, false, null, null, null, "OUTPUT-CLASS-DATA", false, false);
		FILLER$1949 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1949.setIdentifier($382$, false);
		VFC_PROG_DATA = Factory.getVarXAnyLength(FILLER$1949, 0, 0, false, null, null, null, "VFC-PROG-DATA", false, false);
		FILLER$1950 = Factory.getVarAlphanum(FILLER$1906, 0, 0, false, null, null, null, null, false, false);
		FILLER$1950.setIdentifier($383$, false);
		RMC_PROG_DATA = Factory.getVarXAnyLength(FILLER$1950, 0, 0, false, null, null, null, "RMC-PROG-DATA", false, false);
		
		// 4-byte integer limited to 9 digits. It is the count the JOB table below depends on, so
		// it has to exist before JOB.setDynamic is called.
		JOB_COUNT$0               = Factory.getMem(4);
		JOB_COUNT                   = Factory.getVarInt(JOB_COUNT$0, 0, 4, false, null, null, null, "JOB-COUNT", false, 9, 0, false, false, false);
		
		// JOB table whose occurrences depend on JOB-COUNT
		JOB                         = Factory.getVarAlphanum(ISMIGRATE_XML, 0, 0, false, null, new int[] {0}, new int[] {0}, "JOB", false, false);
		JOB.setIdentifier($384$, false);
		// Each JOB occurrence holds one INPUT-DATA group and one OUTPUT-DATA group. Both are
		// declared with the same single-dimension occurs arrays as JOB, so they repeat with it.
		FILLER$1951                 = Factory.getVarAlphanum(JOB, 0, 0, false, null, new int[] {0}, new int[] {0}, null, false, false);
		FILLER$1951.setIdentifier($385$, false);
		INPUT_DATA         = Factory.getVarXAnyLength(FILLER$1951, 0, 0, false, null, new int[] {0}, new int[] {0}, "INPUT-DATA", false, false);
		// The child and its FILLER parent are both flagged before JOB is made dynamic. Any new
		// child of JOB needs the same two calls.
		INPUT_DATA.setInDynamic(null);
		FILLER$1951.setInDynamic(null);
		FILLER$1952                = Factory.getVarAlphanum(JOB, 0, 0, false, null, new int[] {0}, new int[] {0}, null, false, false);
		FILLER$1952.setIdentifier($386$, false);
		OUTPUT_DATA        = Factory.getVarXAnyLength(FILLER$1952, 0, 0, false, null, new int[] {0}, new int[] {0}, "OUTPUT-DATA", false, false);
		OUTPUT_DATA.setInDynamic(null);
		FILLER$1952.setInDynamic(null);
		
		// JOB is tied to JOB-COUNT only after both child groups exist and have been flagged with
		// setInDynamic. LISTDIR-OCCURS follows the same order further down, so keep setDynamic as
		// the last step for the table.
		JOB.setDynamic(JOB_COUNT, 0, false, null);
		
		TIME_START$0  = Factory.getMem(8);
		
		// The 8 bytes split into four 2-digit display fields: HH-START at 0, MM-START at 2,
		// SS-START at 4 and CC-START at 6. For example, "13452307" reads as 13, 45, 23 and 07.
		TIME_START       = Factory.getVarAlphanum(TIME_START$0, 0, 8, false, null, null, null, "TIME-START", false, false);
		HH_START         = Factory.getVarDisplayAcu(TIME_START, 0, 2, false, null, null, null, "HH-START", false, 2, 0, false, false, false);
		MM_START         = Factory.getVarDisplayAcu(TIME_START, 2, 2, false, null, null, null, "MM-START", false, 2, 0, false, false, false);
		SS_START         = Factory.getVarDisplayAcu(TIME_START, 4, 2, false, null, null, null, "SS-START", false, 2, 0, false, false, false);
		CC_START         = Factory.getVarDisplayAcu(TIME_START, 6, 2, false, null, null, null, "CC-START", false, 2, 0, false, false, false);		
		
		TIME_END$0    = Factory.getMem(8);
		
		// Same 2+2+2+2 layout as TIME-START, so start and end values can be compared field by
		// field.
		TIME_END         = Factory.getVarAlphanum(TIME_END$0, 0, 8, false, null, null, null, "TIME-END", false, false);
		HH_END           = Factory.getVarDisplayAcu(TIME_END, 0, 2, false, null, null, null, "HH-END", false, 2, 0, false, false, false);
		MM_END           = Factory.getVarDisplayAcu(TIME_END, 2, 2, false, null, null, null, "MM-END", false, 2, 0, false, false, false);
		SS_END           = Factory.getVarDisplayAcu(TIME_END, 4, 2, false, null, null, null, "SS-END", false, 2, 0, false, false, false);
		CC_END           = Factory.getVarDisplayAcu(TIME_END, 6, 2, false, null, null, null, "CC-END", false, 2, 0, false, false, false);

		TIMEDIFF_MSG$0 = Factory.getMem(0);
		
		TIMEDIFF_MSG       = Factory.getVarXAnyLength(TIMEDIFF_MSG$0, 0, 0, false, null, null, null, "TIMEDIFF-MSG", false, false);

		// Nine display digits, up to 999999999.
		CC_DIFF$0 = Factory.getMem(9);
		CC_DIFF           = Factory.getVarDisplayAcu(CC_DIFF$0, 0, 9, false, null, null, null, "CC-DIFF", false, 9, 0, false, false, false);

		SS_DIFF$0 = Factory.getMem(7);
		// 7 digits with 1 decimal place, so the range is 0.0 to 999999.9. That matches the six
		// integer positions and one decimal of ZETA.
		SS_DIFF           = Factory.getVarDisplayAcu(SS_DIFF$0, 0, 7, false, null, null, null, "SS-DIFF", false, 7, 1, false, false, false);

		MM_DIFF$0 = Factory.getMem(4);
		// Four display digits, up to 9999.
		MM_DIFF           = Factory.getVarDisplayAcu(MM_DIFF$0, 0, 4, false, null, null, null, "MM-DIFF", false, 4, 0, false, false, false);

		HH_DIFF$0 = Factory.getMem(2);
		// Two display digits, so at most 99.
		HH_DIFF           = Factory.getVarDisplayAcu(HH_DIFF$0, 0, 2, false, null, null, null, "HH-DIFF", false, 2, 0, false, false, false);

		ZETA$0    = Factory.getMem(8);
		
		// Edited picture Z(5)9.9 takes 8 characters: five zero-suppressed digits, one forced
		// digit, the point and one decimal. For example, 123.4 shows as "   123.4" and 0 shows as
		// "     0.0". Values of 1,000,000 or more do not fit in the six integer positions.
		ZETA              = Factory.getVarNumEdit(ZETA$0, 0, 8, false, null, null, null, "ZETA", false, "Z(5)9.9", false, '$');

		VALX$0 = Factory.getMem(0);
		
		VALX          = Factory.getVarXAnyLength(VALX$0, 0, 0, false, null, null, null, "VALX", false, false);

		SUMMARY$0         = Factory.getMem(0);
		
		SUMMARY           = Factory.getVarXAnyLength(SUMMARY$0, 0, 0, false, null, null, null, "SUMMARY", false, false);

		W_ERRNO$0          = Factory.getMem(2);
		
		// 2-byte binary field declared with 5 digits.
		W_ERRNO              = Factory.getVarCompN(W_ERRNO$0, 0, 2, false, null, null, null, "W-ERRNO", false, 5, 0, true, false, false);
		
		W_ERRMSG$0 = Factory.getMem(256);
		
		// 256-byte message area.
		W_ERRMSG              = Factory.getVarAlphanumPrv(W_ERRMSG$0, 0, 256, false, null, null, null, "W-ERRMSG", false, false);
		// 257 bytes = a 1-digit GDLIST-CHECK at offset 0 + a 256-byte GDLIST-FILENAME at offset 1.
		// The GDLIST grid reads its column boundaries from these positions.
		GDLIST_REC$0      = Factory.getMem(257);
		
		GDLIST_REC               = Factory.getVarAlphanum(GDLIST_REC$0, 0, 257, false, null, null, null, "GDLIST-REC", false, false);

		GDLIST_CHECK    = Factory.getVarDisplayAcu(GDLIST_REC, 0, 1, false, null, null, null, "GDLIST-CHECK", false, 1, 0, false, false, false);
		// The filename starts right after the 1-byte check, at offset 1, and takes the remaining
		// 256 bytes.
		GDLIST_FILENAME = Factory.getVarAlphanum(GDLIST_REC, 1, 256, false, null, null, null, "GDLIST-FILENAME", false, false);

		LISTDIR_I$0 = Factory.getMem(9);
		
		LISTDIR_I                = Factory.getVarDisplayAcu(LISTDIR_I$0, 0, 9, false, null, null, null, "LISTDIR-I", false, 9, 0, false, false, false);
		LISTDIR_FILES$0   = Factory.getMem(0);
		
		LISTDIR_FILES     = Factory.getVarAlphanum(LISTDIR_FILES$0, 0, 0, false, null, null, null, "LISTDIR-FILES", false, false);
		LISTDIR_COUNT$0 = Factory.getMem(4);
		
		LISTDIR_COUNT         = Factory.getVarInt(LISTDIR_COUNT$0, 0, 4, false, null, null, null, "LISTDIR-COUNT", false, 9, 0, false, false, false);
		// Each LISTDIR-OCCURS entry is 128 bytes, and LISTDIR-NAME fills the whole entry.
		// LISTDIR-FILES is declared with length 0, so its size comes only from LISTDIR-COUNT once
		// the table is made dynamic below.
		LISTDIR_OCCURS = Factory.getVarAlphanum(LISTDIR_FILES, 0, 128, false, null, new int[] {0}, new int[] {0}, "LISTDIR-OCCURS", false, false);
		LISTDIR_NAME = Factory.getVarAlphanum(LISTDIR_OCCURS, 0, 128, false, null, new int[] {0}, new int[] {0}, "LISTDIR-NAME", false, false);
		LISTDIR_NAME.setInDynamic(null);
		
		// From here on, the number of LISTDIR entries follows LISTDIR-COUNT, a 4-byte integer
		// limited to 9 digits.
		LISTDIR_OCCURS.setDynamic(LISTDIR_COUNT, 0, false, null);

		LBSEL_TITLE$0 = Factory.getMem(0);
		// Starts with the value $387$. LBSEL on PAGE5 shows this field as its title.
		LBSEL_TITLE       = Factory.getVarXAnyLength(LBSEL_TITLE$0, 0, 0, false, $387$, null, null, "LBSEL-TITLE", false, false);
		
		LBPROGR_TITLE$0 = Factory.getMem(0);
		LBPROGR_TITLE       = Factory.getVarXAnyLength(LBPROGR_TITLE$0, 0, 0, false, null, null, null, "LBPROGR-TITLE", false, false);

		GDMGR_MENU_POPUP$0 = Factory.getMem(2);
		GDMGR_MENU_POPUP         = Factory.getVarDisplayAcu(GDMGR_MENU_POPUP$0, 0, 2, false, null, null, null, "GDMGR-MENU-POPUP", false, 2, 0, false, false, false);
					
		// 416 bytes = four 8-byte counters at offsets 0, 8, 16 and 24 (32 bytes) + a 384-byte
		// error buffer at offset 32. LK-MORE-INFO has the same length, so any change here must be
		// mirrored there.
		WRK_MORE_INFO$0 = Factory.getMem(416);
		
		WRK_MORE_INFO = Factory.getVarAlphanum(WRK_MORE_INFO$0, 0, 416, false, null, null, null, "WRK-MORE-INFO", false, false);
		// Each counter is an 8-byte binary field declared with 18 digits.
		WRK_READ_COUNT   = Factory.getVarLong(WRK_MORE_INFO, 0, 8, false, null, null, null, "WRK-READ-COUNT", false, 18, 0, true, false, false);
		WRK_WRITE_COUNT = Factory.getVarLong(WRK_MORE_INFO, 8, 8, false, null, null, null, "WRK-WRITE-COUNT", false, 18, 0, true, false, false);
		WRK_SKIP_COUNT  = Factory.getVarLong(WRK_MORE_INFO, 16,8, false, null, null, null, "WRK-SKIP-COUNT", false, 18, 0, true, false, false);
		WRK_CHECK_COUNT  = Factory.getVarLong(WRK_MORE_INFO, 24,8, false, null, null, null, "WRK-CHECK-COUNT", false, 18, 0, true, false, false);
		WRK_ERROR_BUFFER  = Factory.getVarAlphanum(WRK_MORE_INFO, 32, 384, false, null, null, null, "WRK-ERROR-BUFFER", false, false);
		
		// WRK-ERR-1 and WRK-ERR-2 split the 384-byte WRK-ERROR-BUFFER into 128 + 256 bytes. Their
		// offsets 32 and 160 match the buffer's start at byte 32 of WRK-MORE-INFO (32 + 128 = 160,
		// 160 + 256 = 416). Keep them in step with line 255 if the buffer moves.
		WRK_ERR_1   = Factory.getVarAlphanum(WRK_ERROR_BUFFER, 32, 128, false, null, null, null, "WRK-ERR-1", false, false);
		WRK_ERR_2   = Factory.getVarAlphanum(WRK_ERROR_BUFFER, 160, 256, false, null, null, null, "WRK-ERR-2", false, false);

		// 408 bytes = three 8-byte counters (24) + the 384-byte error buffer. That is exactly 8
		// bytes less than WRK-MORE-INFO, so a caller's area of either size can be read with the
		// matching layout.
		WRK_MORE_INFO_OLD$0 = Factory.getMem(408);

		WRK_MORE_INFO_OLD = Factory.getVarAlphanum(WRK_MORE_INFO_OLD$0, 0, 408, false, null, null, null, "WRK-MORE-INFO-OLD", false, false);

		// Same fields as WRK-MORE-INFO, without WRK-CHECK-COUNT
		WRK_READ_COUNT$1   = Factory.getVarLong(WRK_MORE_INFO_OLD, 0, 8, false, null, null, null, "WRK-READ-COUNT", false, 18, 0, true, false, false);
		WRK_WRITE_COUNT$1 = Factory.getVarLong(WRK_MORE_INFO_OLD, 8, 8, false, null, null, null, "WRK-WRITE-COUNT", false, 18, 0, true, false, false);
		WRK_SKIP_COUNT$1  = Factory.getVarLong(WRK_MORE_INFO_OLD, 16,8, false, null, null, null, "WRK-SKIP-COUNT", false, 18, 0, true, false, false);
		WRK_ERROR_BUFFER$1  = Factory.getVarAlphanum(WRK_MORE_INFO_OLD, 24, 384, false, null, null, null, "WRK-ERROR-BUFFER", false, false);
		
		// Same 128 + 256 split as in WRK-MORE-INFO, but every offset is 8 lower because this
		// record has no check counter: the buffer starts at 24, WRK-ERR-2 at 24 + 128 = 152, and
		// it ends at 152 + 256 = 408.
		WRK_ERR_1$1   = Factory.getVarAlphanum(WRK_ERROR_BUFFER$1, 24, 128, false, null, null, null, "WRK-ERR-1", false, false);
		WRK_ERR_2$1   = Factory.getVarAlphanum(WRK_ERROR_BUFFER$1, 152, 256, false, null, null, null, "WRK-ERR-2", false, false);

		
		H_ENV$0 = Factory.getMem(4);
		
		// 4-byte object handle declared with 10 digits.
		H_ENV  = Factory.getVarObject(H_ENV$0, 0, 4, false, null, null, null, "H-ENV", false, 10, 0, false, false, false);
		
		ENV_NAME$0 = Factory.getMem(0);
		
		ENV_NAME = Factory.getVarXAnyLength(ENV_NAME$0, 0, 0, false, null, null, null, "ENV-NAME", false, false); 
		ENV_VALUE$0 = Factory.getMem(0);
		
		ENV_VALUE = Factory.getVarXAnyLength(ENV_VALUE$0, 0, 0, false, null, null, null, "ENV-VALUE", false, false);
	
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
		PAGE1              = com.veltera.gui.server.ScrFactory.getControl("PAGE1", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true).setVisible((CobValue) STEP1_VISIBLE).endDeclaration();
		LABEL              = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL", PAGE1).setStyle("PERMANENT").setSize($33$.theValue.floatValue(),$388$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setColorBackRGB($389$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP1_VISIBLE).setProp("LABEL-OFFSET", $20$).setProp("LAYOUT-DATA", $52$).endDeclaration();
		LABEL$1            = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$1", PAGE1).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT").setSize($33$.theValue.floatValue(),$57$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setColorBackRGB($390$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP1_VISIBLE).setProp("LABEL-OFFSET", $20$).setProp("LAYOUT-DATA", $47$).endDeclaration();
		// Every page's bitmap sends events to entry 67 of this program, with EVENT_STATUS as the
		// status item. One handler therefore serves all of them.
		BITMAP             = com.veltera.gui.server.ScrFactory.getGUIBitmap("BITMAP", PAGE1).setStyle("USE-NOTIFY-MOUSE").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT").setSize($41$.theValue.floatValue(),$57$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($40$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP1_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS).setProp("BITMAP-HANDLE", (CobValue) BMPMAIN).setProp("BITMAP-SCALE", $23$).endDeclaration();
		// The title is bound to WELCOME_MESSAGE, so the text shown is whatever that field holds
		// when the screen is displayed.
		LABEL$2            = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$2", PAGE1).setStyle("TRANSPARENT").setStyle("PERMANENT").setFont((CobValue) LABEL_FONT_LARGE).setLinesInCell(true).setSizesInCell(true).setSize($26$.theValue.floatValue(),$236$.theValue.floatValue()).setAtColumn($59$.theValue.floatValue()).setAtLine($24$.theValue.floatValue()).setTitle((CobValue) WELCOME_MESSAGE).setPrompt(true).setVisible((CobValue) STEP1_VISIBLE).endDeclaration();
		LABEL$3            = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$3", PAGE1).setStyle("TRANSPARENT").setStyle("PERMANENT").setFont((CobValue) LABEL_FONT).setLinesInCell(true).setSizesInCell(true).setSize($24$.theValue.floatValue(),$391$.theValue.floatValue()).setAtColumn($59$.theValue.floatValue()).setAtLine($39$.theValue.floatValue()).setTitle($392$).setPrompt(true).setVisible((CobValue) STEP1_VISIBLE).endDeclaration();
		LABEL$4            = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$4", PAGE1).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSizes($391$.theValue.floatValue()).setAtColumn($59$.theValue.floatValue()).setAtLine($43$.theValue.floatValue()).setTitle($393$).setPrompt(true).setVisible((CobValue) STEP1_VISIBLE).endDeclaration();
		// LAYOUT-DATA here is computed once at declaration as the sum of $59$ and $22$ as an
		// integer. The bottom bars of the other pages use the same expression.
		BAR                = com.veltera.gui.server.ScrFactory.getGUIBar("BAR", PAGE1).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($225$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP1_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", Factory.getNumLiteral($59$.theValue.add($22$.theValue).intValue(),18,0,false)).endDeclaration();
		// The three bottom buttons on every page use the same EXCEPTION-VALUE constants ($251$,
		// $252$, $54$) and the same titles. One exception check therefore covers the matching
		// button on any page. This first one starts disabled.
		PUSH_BUTTON        = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON", PAGE1).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).setAtColumn($235$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($398$).setPrompt(true).setEnabled(false).setVisible((CobValue) STEP1_VISIBLE).setProp("LAYOUT-DATA", $61$).setProp("EXCEPTION-VALUE", $251$).endDeclaration();
		// addColumn places this button relative to the control declared just before it, so the
		// bottom buttons must stay declared in this order or their columns shift.
		PUSH_BUTTON$1      = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$1", PAGE1).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($23$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($399$).setPrompt(true).setVisible((CobValue) STEP1_VISIBLE).setProp("LAYOUT-DATA", $61$).setProp("EXCEPTION-VALUE", $252$).endDeclaration();
		PUSH_BUTTON$2      = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$2", PAGE1).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($24$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($400$).setPrompt(true).setVisible((CobValue) STEP1_VISIBLE).setProp("LAYOUT-DATA", $61$).setProp("EXCEPTION-VALUE", $54$).endDeclaration();
		PAGE2$0  = Factory.getMem(0);

		PAGE2              = com.veltera.gui.server.ScrFactory.getControl("PAGE2", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).endDeclaration();
		LABEL$5            = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$5", PAGE2).setStyle("PERMANENT").setSize($25$.theValue.floatValue(),$394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setColorBackRGB($389$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).setProp("LABEL-OFFSET", $20$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		BITMAP$1           = com.veltera.gui.server.ScrFactory.getGUIBitmap("BITMAP$1", PAGE2).setStyle("USE-NOTIFY-MOUSE").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT").setSize($27$.theValue.floatValue(),$57$.theValue.floatValue()).setAtColumn($401$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS).setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$6            = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$6", PAGE2).setStyle("TRANSPARENT").setStyle("PERMANENT").setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($403$.theValue.floatValue()).setAtColumn($23$.theValue.floatValue()).setAtLine($402$.num().floatValue()).setTitle($404$).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).endDeclaration();
		LABEL$7            = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$7", PAGE2).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSize($24$.theValue.floatValue(),$391$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($24$.theValue.floatValue()).setTitle($405$).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).endDeclaration();
		BAR$1              = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$1", PAGE2).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($26$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$8            = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$8", PAGE2).setStyle("PERMANENT").setFont((CobValue) LABEL_FONT).setSizesInCell(true).setSizes($41$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($27$.theValue.floatValue()).setTitle($406$).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).endDeclaration();
		// The combo's value goes to IN_FINDEX. Selection changes reach event entry 23. The
		// after-procedure 25 is shared with CBOUTPUT, so that routine runs for both combos.
		CBINPUT            = com.veltera.gui.server.ScrFactory.getGUIComboBox("CBINPUT", PAGE2).setStyle("NOTIFY-SELCHANGE").setStyle("UNSORTED").setStyle("PERMANENT").setFont((CobValue) EF_FONT).setLinesInCell(true).setSizesInCell(true).setSize($43$.theValue.floatValue(),$407$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($39$.theValue.floatValue()).setId(101.0F).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).setAfterProc(this, 25, 25).setUsing((CobValue) IN_FINDEX, "NO_TABLE").setEventProc(this, 23, 23, EVENT_STATUS).setProp("EVENT-LIST", $78$).setProp("EXCLUDE-EVENT-LIST", $20$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		
		INPUTCTREEWARNING$0 = Factory.getMem(0);
		
		// This group and its label follow INP_CTR_VISIBLE rather than STEP2_VISIBLE, so they are
		// switched independently of the rest of PAGE2.
		INPUTCTREEWARNING         = com.veltera.gui.server.ScrFactory.getControl("INPUTCTREEWARNING", PAGE2, null).setStyle("TEMPORARY").setPrompt(true).setVisible((CobValue) INP_CTR_VISIBLE).endDeclaration();
		LABEL$9            = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$9", INPUTCTREEWARNING).setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($23$.theValue.floatValue(),$408$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setTitle($409$).setPrompt(true).setVisible((CobValue) INP_CTR_VISIBLE).setProp("LAYOUT-DATA", $22$).endDeclaration();
		
		INPUTENCRYPTION$0 = Factory.getMem(0);
		
		// Shown through INP_ENC_VISIBLE instead of the page flag, so the encryption controls can
		// be hidden while PAGE2 stays visible.
		INPUTENCRYPTION         = com.veltera.gui.server.ScrFactory.getControl("INPUTENCRYPTION", PAGE2, null).setStyle("TEMPORARY").setPrompt(true).setVisible((CobValue) INP_ENC_VISIBLE).endDeclaration();
		// Both encryption checkboxes, CKENCINP and CKENCOUT, send events to entry 65, so that
		// handler serves input and output alike.
		CKENCINP           = com.veltera.gui.server.ScrFactory.getGUICheckBox("CKENCINP", INPUTENCRYPTION).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSizes($226$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setId(103.0F).setTitle($410$).setPrompt(true).setVisible((CobValue) INP_ENC_VISIBLE).setEventProc(this, 65, 65, EVENT_STATUS).setProp("EVENT-LIST", $25$).setProp("EXCLUDE-EVENT-LIST", $20$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$10           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$10", INPUTENCRYPTION).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSizes($25$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($411$.num().floatValue()).setTitle($412$).setPrompt(true).setVisible((CobValue) INP_ENC_VISIBLE).endDeclaration();
		// The key field is visible through INP_ENC_VISIBLE but enabled only through
		// INPUT_ENC_ENABLED. It can therefore be on screen yet not editable. Its text goes to
		// INPUT_ENC_KEY.
		EFENCINP           = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFENCINP", INPUTENCRYPTION).setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($408$.theValue.floatValue()).setAtColumn($39$.theValue.floatValue()).setAtLine($411$.num().floatValue()).setId(105.0F).setPrompt(true).setEnabled((CobValue) INPUT_ENC_ENABLED).setVisible((CobValue) INP_ENC_VISIBLE).setUsing((CobValue) INPUT_ENC_KEY, "NO_TABLE").setProp("LAYOUT-DATA", $22$).endDeclaration();		
		INPUTCONNECTOR$0 = Factory.getMem(0);
		
		// Visibility follows INP_CONN_VISIBLE, independent of the page.
		INPUTCONNECTOR         = com.veltera.gui.server.ScrFactory.getControl("INPUTCONNECTOR", PAGE2, null).setStyle("TEMPORARY").setPrompt(true).setVisible((CobValue) INP_CONN_VISIBLE).endDeclaration();
		LABEL$11           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$11", INPUTCONNECTOR).setStyle("TRANSPARENT").setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($41$.theValue.floatValue(),$226$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setTitle($413$).setPrompt(true).setVisible((CobValue) INP_CONN_VISIBLE).endDeclaration();
		// The connector program name is limited by MAX-TEXT $62$ and written to
		// INPUT_CONNECTOR_PROGRAM.
		ENTRY_FIELD        = com.veltera.gui.server.ScrFactory.getGUIEntryField("ENTRY_FIELD", INPUTCONNECTOR).setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($414$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($411$.num().floatValue()).setId(805.0F).setPrompt(true).setVisible((CobValue) INP_CONN_VISIBLE).setUsing((CobValue) INPUT_CONNECTOR_PROGRAM, "NO_TABLE").setProp("MAX-TEXT", $62$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		// The browse buttons here, on PAGE4 and on PAGE5 all use EXCEPTION-VALUE $315$, so that
		// value alone does not say which one was pressed. NO-TAB keeps the button out of keyboard
		// tabbing, and BROWSE_ENABLED decides whether it can be pressed.
		PUSH_BUTTON$3      = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$3", INPUTCONNECTOR).setStyle("NO-TAB").setStyle("PERMANENT").setStyle("SELF-ACT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($402$.num().floatValue(),$24$.theValue.floatValue()).setAtColumn($415$.num().floatValue()).setAtLine($411$.num().floatValue()).setId(901.0F).setTitle($416$).setPrompt(true).setEnabled((CobValue) BROWSE_ENABLED).setVisible((CobValue) INP_CONN_VISIBLE).setProp("HINT", (CobValue) THIN_HINT).setProp("EXCEPTION-VALUE", $315$).setProp("LAYOUT-DATA", $23$).endDeclaration();

		BAR$2              = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$2", PAGE2).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($46$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$12           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$12", PAGE2).setStyle("PERMANENT").setSizesInCell(true).setSizes($41$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($47$.theValue.floatValue()).setTitle($417$).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).endDeclaration();
		// Mirrors CBINPUT, but writes OUT_FINDEX and sends events to entry 24. It shares
		// after-procedure 25 with CBINPUT.
		CBOUTPUT           = com.veltera.gui.server.ScrFactory.getGUIComboBox("CBOUTPUT", PAGE2).setStyle("NOTIFY-SELCHANGE").setStyle("UNSORTED").setStyle("PERMANENT").setFont((CobValue) EF_FONT).setLinesInCell(true).setSizesInCell(true).setSize($41$.theValue.floatValue(),$407$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($224$.theValue.floatValue()).setId(102.0F).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).setAfterProc(this, 25, 25).setUsing((CobValue) OUT_FINDEX, "NO_TABLE").setEventProc(this, 24, 24, EVENT_STATUS).setProp("EVENT-LIST", $78$).setProp("EXCLUDE-EVENT-LIST", $20$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		OUTPUTENCRYPTION$0 = Factory.getMem(0);
		
		OUTPUTENCRYPTION         = com.veltera.gui.server.ScrFactory.getControl("OUTPUTENCRYPTION", PAGE2, null).setStyle("TEMPORARY").setPrompt(true).setVisible((CobValue) OUT_ENC_VISIBLE).endDeclaration();
		CKENCOUT           = com.veltera.gui.server.ScrFactory.getGUICheckBox("CKENCOUT", OUTPUTENCRYPTION).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSizes($226$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($29$.theValue.floatValue()).setId(104.0F).setTitle($418$).setPrompt(true).setVisible((CobValue) OUT_ENC_VISIBLE).setEventProc(this, 65, 65, EVENT_STATUS).setProp("EVENT-LIST", $25$).setProp("EXCLUDE-EVENT-LIST", $20$).endDeclaration();
		LABEL$13           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$13", OUTPUTENCRYPTION).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSizes($25$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($419$.num().floatValue()).setTitle($412$).setPrompt(true).setVisible((CobValue) OUT_ENC_VISIBLE).endDeclaration();
		// The output-side twin of EFENCINP. It is enabled by OUTPUT_ENC_ENABLED, and its text goes
		// to OUTPUT_ENC_KEY.
		EFENCOUT           = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFENCOUT", OUTPUTENCRYPTION).setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($408$.theValue.floatValue()).setAtColumn($39$.theValue.floatValue()).setAtLine($419$.num().floatValue()).setId(106.0F).setPrompt(true).setEnabled((CobValue) OUTPUT_ENC_ENABLED).setVisible((CobValue) OUT_ENC_VISIBLE).setUsing((CobValue) OUTPUT_ENC_KEY, "NO_TABLE").setProp("LAYOUT-DATA", $22$).endDeclaration();
		OUTPUTCONNECTOR$0 = Factory.getMem(0);
		
		OUTPUTCONNECTOR         = com.veltera.gui.server.ScrFactory.getControl("OUTPUTCONNECTOR", PAGE2, null).setStyle("TEMPORARY").setPrompt(true).setVisible((CobValue) OUT_CONN_VISIBLE).endDeclaration();
		LABEL$14           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$14", OUTPUTCONNECTOR).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSizes($226$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($29$.theValue.floatValue()).setTitle($420$).setPrompt(true).setVisible((CobValue) OUT_CONN_VISIBLE).endDeclaration();
		ENTRY_FIELD$1      = com.veltera.gui.server.ScrFactory.getGUIEntryField("ENTRY_FIELD$1", OUTPUTCONNECTOR).setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($414$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($419$.num().floatValue()).setId(806.0F).setPrompt(true).setVisible((CobValue) OUT_CONN_VISIBLE).setUsing((CobValue) OUTPUT_CONNECTOR_PROGRAM, "NO_TABLE").setProp("MAX-TEXT", $62$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		// Same exception value as PUSH_BUTTON$3 ($315$). Only the Id (902 here, 901 there) tells
		// the two connector browse buttons apart.
		PUSH_BUTTON$4      = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$4", OUTPUTCONNECTOR).setStyle("NO-TAB").setStyle("PERMANENT").setStyle("SELF-ACT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($402$.num().floatValue(),$24$.theValue.floatValue()).setAtColumn($415$.num().floatValue()).setAtLine($419$.num().floatValue()).setId(902.0F).setTitle($416$).setPrompt(true).setEnabled((CobValue) BROWSE_ENABLED).setVisible((CobValue) OUT_CONN_VISIBLE).setProp("HINT", (CobValue) THIN_HINT).setProp("EXCEPTION-VALUE", $315$).setProp("LAYOUT-DATA", $23$).endDeclaration();
		
		BAR$3              = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$3", PAGE2).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($225$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", Factory.getNumLiteral($59$.theValue.add($22$.theValue).intValue(),18,0,false)).endDeclaration();
		PBBACK2            = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBBACK2", PAGE2).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).setAtColumn($235$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($398$).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).setProp("EXCEPTION-VALUE", $251$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		// The Next button on PAGE2 starts disabled.
		PBNEXT2            = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBNEXT2", PAGE2).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($23$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($399$).setPrompt(true).setEnabled(false).setVisible((CobValue) STEP2_VISIBLE).setProp("EXCEPTION-VALUE", $252$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PBCANCEL2          = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBCANCEL2", PAGE2).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($24$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($400$).setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).setProp("EXCEPTION-VALUE", $54$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PAGE3$0  = Factory.getMem(0);

		PAGE3              = com.veltera.gui.server.ScrFactory.getControl("PAGE3", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
		LABEL$15           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$15", PAGE3).setStyle("PERMANENT").setSize($25$.theValue.floatValue(),$394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setColorBackRGB($389$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setProp("LABEL-OFFSET", $20$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		BITMAP$2           = com.veltera.gui.server.ScrFactory.getGUIBitmap("BITMAP$2", PAGE3).setStyle("USE-NOTIFY-MOUSE").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT").setSize($27$.theValue.floatValue(),$57$.theValue.floatValue()).setAtColumn($401$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS).setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).setProp("LAYOUT-DATA", $23$).endDeclaration();
		BAR$4              = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$4", PAGE3).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($26$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$16           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$16", PAGE3).setStyle("TRANSPARENT").setStyle("PERMANENT").setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($403$.theValue.floatValue()).setAtColumn($23$.theValue.floatValue()).setAtLine($402$.num().floatValue()).setTitle($421$).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
		LABEL$17           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$17", PAGE3).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSize($24$.theValue.floatValue(),$391$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($24$.theValue.floatValue()).setTitle($422$).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
		FRAME              = com.veltera.gui.server.ScrFactory.getGUIFrame("FRAME", PAGE3).setStyle("RIMMED").setStyle("PERMANENT").setSizesInCell(true).setSize($424$.num().floatValue(),$425$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($423$.num().floatValue()).setTitle($426$).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setProp("LAYOUT-DATA", $52$).endDeclaration();
		LABEL$18           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$18", PAGE3).setStyle("PERMANENT").setSizesInCell(true).setSizes($224$.theValue.floatValue()).setAtColumn($28$.theValue.floatValue()).setAtLine($39$.theValue.floatValue()).setTitle($427$).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
		// The JDBC driver and URL fields share after-procedure 29, so the same routine runs after
		// either one is left.
		EFJDBCDRIVER       = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFJDBCDRIVER", PAGE3).setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($231$.theValue.floatValue()).addColumn($22$.theValue.floatValue()).setAtLine($39$.theValue.floatValue()).setId(501.0F).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setAfterProc(this, 29, 29).setUsing((CobValue) JDBC_DRIVER, "NO_TABLE").setProp("MAX-TEXT", $65$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		PUSH_BUTTON$5      = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$5", PAGE3).setStyle("NO-TAB").setStyle("PERMANENT").setFont((CobValue) PB_FONT).setSizesInCell(true).setSizes($40$.theValue.floatValue()).addColumn($23$.theValue.floatValue()).setAtLine($39$.theValue.floatValue()).setTitle($428$).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setProp("EXCEPTION-VALUE", $316$).setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$19           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$19", PAGE3).setStyle("PERMANENT").setSizesInCell(true).setSizes($224$.theValue.floatValue()).setAtColumn($28$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setTitle($429$).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
		EFJDBCURL          = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFJDBCURL", PAGE3).setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($403$.theValue.floatValue()).addColumn($22$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setId(502.0F).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setAfterProc(this, 29, 29).setUsing((CobValue) JDBC_URL, "NO_TABLE").setProp("MAX-TEXT", $67$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$20           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$20", PAGE3).setStyle("PERMANENT").setSizesInCell(true).setSizes($224$.theValue.floatValue()).setAtColumn($28$.theValue.floatValue()).setAtLine($43$.theValue.floatValue()).setTitle($430$).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
		// NUMERIC with AUTO-SPIN and MIN-VAL $20$. The value goes to EDBI_DIRLEVEL.
		EFEDBIDIRLEVEL     = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFEDBIDIRLEVEL", PAGE3).setStyle("NUMERIC").setStyle("SECURE").setStyle("RIGHT").setStyle("PERMANENT").setStyle("AUTO-SPIN").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($46$.theValue.floatValue()).addColumn($22$.theValue.floatValue()).setAtLine($43$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setUsing((CobValue) EDBI_DIRLEVEL, "NO_TABLE").setProp("MIN-VAL", $20$).endDeclaration();
		LABEL$21           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$21", PAGE3).setStyle("PERMANENT").setSizesInCell(true).setSizes($43$.theValue.floatValue()).setAtColumn($403$.theValue.floatValue()).setAtLine($43$.theValue.floatValue()).setTitle($431$).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setProp("LAYOUT-DATA", $23$).endDeclaration();
		// NOECHO is set on this combo. Its value goes to EDBI_PREFIX.
		CBEDBIPREFIX       = com.veltera.gui.server.ScrFactory.getGUIComboBox("CBEDBIPREFIX", PAGE3).setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($44$.theValue.floatValue()).addColumn($22$.theValue.floatValue()).setAtLine($43$.theValue.floatValue()).setNoecho(true).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setUsing((CobValue) EDBI_PREFIX, "NO_TABLE").setProp("LAYOUT-DATA", $23$).endDeclaration();
		FRAME$1            = com.veltera.gui.server.ScrFactory.getGUIFrame("FRAME$1", PAGE3).setStyle("RIMMED").setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($40$.theValue.floatValue(),$433$.theValue.floatValue()).setAtColumn($28$.theValue.floatValue()).setAtLine($45$.theValue.floatValue()).setTitle($432$).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setProp("LAYOUT-DATA", $52$).endDeclaration();
		
		// Mapping grid for this step. Events go to entry 64; the PAGE4 grid uses 63. Both grids
		// use the same heading colour, border colour and row pattern constants.
		GDEDBIMAPPING            = com.veltera.gui.server.ScrFactory.getGUIGrid("GDEDBIMAPPING", PAGE3).setStyle("CENTERED-HEADINGS").setStyle("VSCROLL").setStyle("TILED-HEADINGS").setStyle("COLUMN-HEADINGS").setStyle("ADJUSTABLE-COLUMNS").setStyle("BOXED").setStyle("PERMANENT").setFont((CobValue) EF_FONT).setLinesInCell(true).setSizesInCell(true).setSize($28$.theValue.floatValue(),$434$.theValue.floatValue()).setAtColumn($39$.theValue.floatValue()).setAtLine($46$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setEventProc(this, 64, 64, EVENT_STATUS).setProp("HEADING-COLOR", $222$).setProp("DISPLAY-COLUMNS", $22$).setProp("DISPLAY-COLUMNS", $59$).setProp("VIRTUAL-WIDTH", $65$).setProp("NUM-ROWS", $38$).setProp("BORDER-COLOR", $263$).setProp("ROW-BACKGROUND-COLOR-PATTERN", $20$).setProp("ROW-BACKGROUND-COLOR-PATTERN", $262$).setProp("LAYOUT-DATA", $52$).endDeclaration();
		BAR$5              = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$5", PAGE3).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($225$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", Factory.getNumLiteral($59$.theValue.add($22$.theValue).intValue(),18,0,false)).endDeclaration();
		PUSH_BUTTON$6      = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$6", PAGE3).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).setAtColumn($235$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($398$).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setProp("EXCEPTION-VALUE", $251$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PBNEXT3            = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBNEXT3", PAGE3).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($23$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($399$).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setProp("EXCEPTION-VALUE", $252$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PUSH_BUTTON$7      = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$7", PAGE3).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($24$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($400$).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setProp("EXCEPTION-VALUE", $54$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PAGE4$0  = Factory.getMem(0);

		PAGE4              = com.veltera.gui.server.ScrFactory.getControl("PAGE4", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
		LABEL$22           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$22", PAGE4).setStyle("PERMANENT").setSize($25$.theValue.floatValue(),$394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setColorBackRGB($389$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setProp("LABEL-OFFSET", $20$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		BITMAP$3           = com.veltera.gui.server.ScrFactory.getGUIBitmap("BITMAP$3", PAGE4).setStyle("USE-NOTIFY-MOUSE").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT").setSize($27$.theValue.floatValue(),$57$.theValue.floatValue()).setAtColumn($401$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS).setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).setProp("LAYOUT-DATA", $23$).endDeclaration();
		BAR$6              = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$6", PAGE4).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($26$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$23           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$23", PAGE4).setStyle("TRANSPARENT").setStyle("PERMANENT").setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($403$.theValue.floatValue()).setAtColumn($23$.theValue.floatValue()).setAtLine($402$.num().floatValue()).setTitle($435$).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
		LABEL$24           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$24", PAGE4).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSize($24$.theValue.floatValue(),$391$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($24$.theValue.floatValue()).setTitle($436$).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
		FRAME$2            = com.veltera.gui.server.ScrFactory.getGUIFrame("FRAME$2", PAGE4).setStyle("RIMMED").setStyle("PERMANENT").setSizesInCell(true).setSize($424$.num().floatValue(),$425$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($423$.num().floatValue()).setTitle($437$).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setProp("LAYOUT-DATA", $52$).endDeclaration();
		LABEL$25           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$25", PAGE4).setStyle("PERMANENT").setSizesInCell(true).setSizes($224$.theValue.floatValue()).setAtColumn($27$.theValue.floatValue()).setAtLine($39$.theValue.floatValue()).setTitle($438$).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
		// Leaving this field runs after-procedure 19. The directory text is limited by MAX-TEXT
		// $62$ and stored in EFD_DIR.
		EFEFDDIR           = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFEFDDIR", PAGE4).setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($439$.theValue.floatValue()).setAtColumn($32$.theValue.floatValue()).setAtLine($39$.theValue.floatValue()).setId(802.0F).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setAfterProc(this, 19, 19).setUsing((CobValue) EFD_DIR, "NO_TABLE").setProp("MAX-TEXT", $62$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		PBEFDDIR           = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBEFDDIR", PAGE4).setStyle("NO-TAB").setStyle("PERMANENT").setStyle("SELF-ACT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($402$.num().floatValue(),$26$.theValue.floatValue()).setAtColumn($414$.theValue.floatValue()).setAtLine($39$.theValue.floatValue()).setTitle($416$).setPrompt(true).setEnabled((CobValue) BROWSE_ENABLED).setVisible((CobValue) STEP4_VISIBLE).setProp("HINT", (CobValue) THIN_HINT).setProp("EXCEPTION-VALUE", $315$).setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$26           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$26", PAGE4).setStyle("PERMANENT").setSizesInCell(true).setSizes($224$.theValue.floatValue()).setAtColumn($27$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setTitle($440$).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
		EFDCIDATABASE      = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFDCIDATABASE", PAGE4).setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($46$.theValue.floatValue()).setAtColumn($32$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setUsing((CobValue) DCI_DATABASE, "NO_TABLE").setProp("MAX-TEXT", $59$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$27           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$27", PAGE4).setStyle("PERMANENT").setSizesInCell(true).setSizes($27$.theValue.floatValue()).setAtColumn($230$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setTitle($441$).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setProp("LAYOUT-DATA", $23$).endDeclaration();
		EFDCIUSER          = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFDCIUSER", PAGE4).setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($41$.theValue.floatValue()).setAtColumn($391$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setUsing((CobValue) DCI_USER, "NO_TABLE").setProp("MAX-TEXT", $59$).setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$28           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$28", PAGE4).setStyle("PERMANENT").setSizesInCell(true).setSizes($40$.theValue.floatValue()).setAtColumn($442$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setTitle($443$).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setProp("LAYOUT-DATA", $23$).endDeclaration();
		// SECURE masks the typed password. The value goes to DCI_PWD, limited by MAX-TEXT $59$.
		EFDCIPWD           = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFDCIPWD", PAGE4).setStyle("SECURE").setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($42$.theValue.floatValue()).setAtColumn($434$.theValue.floatValue()).setAtLine($41$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setUsing((CobValue) DCI_PWD, "NO_TABLE").setProp("MAX-TEXT", $59$).setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$29           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$29", PAGE4).setStyle("PERMANENT").setSizesInCell(true).setSizes($224$.theValue.floatValue()).setAtColumn($27$.theValue.floatValue()).setAtLine($43$.theValue.floatValue()).setTitle($430$).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
		// NUMERIC, AUTO-SPIN and MIN-VAL $20$, as with the EDBI level on PAGE3. The value goes to
		// DCI_DIRLEVEL.
		EFDCIDIRLEVEL      = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFDCIDIRLEVEL", PAGE4).setStyle("NUMERIC").setStyle("SECURE").setStyle("RIGHT").setStyle("PERMANENT").setStyle("AUTO-SPIN").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($39$.theValue.floatValue()).setAtColumn($32$.theValue.floatValue()).setAtLine($43$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setUsing((CobValue) DCI_DIRLEVEL, "NO_TABLE").setProp("MIN-VAL", $20$).endDeclaration();
		LABEL$30           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$30", PAGE4).setStyle("RIGHT").setStyle("PERMANENT").setSizesInCell(true).setSizes($45$.theValue.floatValue()).setAtColumn($444$.num().floatValue()).setAtLine($43$.theValue.floatValue()).setTitle($445$).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setProp("LAYOUT-DATA", $23$).endDeclaration();
		// Same numeric spin setup as EFDCIDIRLEVEL. The value goes to DCI_CC.
		EFDCICC            = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFDCICC", PAGE4).setStyle("NUMERIC").setStyle("SECURE").setStyle("RIGHT").setStyle("PERMANENT").setStyle("AUTO-SPIN").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($42$.theValue.floatValue()).setAtColumn($434$.theValue.floatValue()).setAtLine($43$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setUsing((CobValue) DCI_CC, "NO_TABLE").setProp("MIN-VAL", $20$).setProp("LAYOUT-DATA", $23$).endDeclaration();
		FRAME$3            = com.veltera.gui.server.ScrFactory.getGUIFrame("FRAME$3", PAGE4).setStyle("RIMMED").setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($40$.theValue.floatValue(),$447$.theValue.floatValue()).setAtColumn($27$.theValue.floatValue()).setAtLine($45$.theValue.floatValue()).setTitle($446$).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setProp("LAYOUT-DATA", $52$).endDeclaration();
		// Events go to entry 63, separate from GDEDBIMAPPING.
		GDDCIMAPPING             = com.veltera.gui.server.ScrFactory.getGUIGrid("GDDCIMAPPING", PAGE4).setStyle("CENTERED-HEADINGS").setStyle("VSCROLL").setStyle("TILED-HEADINGS").setStyle("COLUMN-HEADINGS").setStyle("ADJUSTABLE-COLUMNS").setStyle("BOXED").setStyle("PERMANENT").setFont((CobValue) EF_FONT).setLinesInCell(true).setSizesInCell(true).setSize($28$.theValue.floatValue(),$448$.theValue.floatValue()).setAtColumn($28$.theValue.floatValue()).setAtLine($46$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setEventProc(this, 63, 63, EVENT_STATUS).setProp("HEADING-COLOR", $222$).setProp("DISPLAY-COLUMNS", $22$).setProp("DISPLAY-COLUMNS", $59$).setProp("VIRTUAL-WIDTH", $65$).setProp("NUM-ROWS", $38$).setProp("BORDER-COLOR", $263$).setProp("ROW-BACKGROUND-COLOR-PATTERN", $20$).setProp("ROW-BACKGROUND-COLOR-PATTERN", $262$).setProp("LAYOUT-DATA", $52$).endDeclaration();
		BAR$7              = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$7", PAGE4).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($225$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", Factory.getNumLiteral($59$.theValue.add($22$.theValue).intValue(),18,0,false)).endDeclaration();
		PUSH_BUTTON$8      = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$8", PAGE4).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).setAtColumn($235$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($398$).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setProp("EXCEPTION-VALUE", $251$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PUSH_BUTTON$9      = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$9", PAGE4).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($23$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($399$).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setProp("EXCEPTION-VALUE", $252$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PUSH_BUTTON$10     = com.veltera.gui.server.ScrFactory.getGUIPushButton("PUSH_BUTTON$10", PAGE4).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($24$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($400$).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).setProp("EXCEPTION-VALUE", $54$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PAGE5$0  = Factory.getMem(0);

		PAGE5              = com.veltera.gui.server.ScrFactory.getControl("PAGE5", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).endDeclaration();
		LABEL$31           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$31", PAGE5).setStyle("PERMANENT").setSize($25$.theValue.floatValue(),$394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setColorBackRGB($389$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).setProp("LABEL-OFFSET", $20$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		BITMAP$4           = com.veltera.gui.server.ScrFactory.getGUIBitmap("BITMAP$4", PAGE5).setStyle("USE-NOTIFY-MOUSE").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT").setSize($27$.theValue.floatValue(),$57$.theValue.floatValue()).setAtColumn($401$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS).setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$32           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$32", PAGE5).setStyle("TRANSPARENT").setStyle("PERMANENT").setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($403$.theValue.floatValue()).setAtColumn($23$.theValue.floatValue()).setAtLine($402$.num().floatValue()).setTitle($449$).setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).endDeclaration();
		// The title is bound to PAGE_3_TEXT instead of a constant, so this page's description is
		// set at run time.
		LABEL$33           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$33", PAGE5).setStyle("TRANSPARENT").setStyle("PERMANENT").setSizesInCell(true).setSize($24$.theValue.floatValue(),$391$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($24$.theValue.floatValue()).setTitle((CobValue) PAGE_3_TEXT).setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).setProp("LAYOUT-DATA", $22$).endDeclaration();
		BAR$8              = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$8", PAGE5).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($26$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		// The input-directory label, field and browse button follow INPDIR_VISIBLE, not
		// STEP5_VISIBLE, so they can be hidden while the file list stays.
		LABEL$34           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$34", PAGE5).setStyle("PERMANENT").setSizesInCell(true).setSizes($43$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($450$.num().floatValue()).setTitle($451$).setPrompt(true).setVisible((CobValue) INPDIR_VISIBLE).endDeclaration();
		EFINPDIR           = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFINPDIR", PAGE5).setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($452$.theValue.floatValue()).addColumn($22$.theValue.floatValue()).setAtLine($450$.num().floatValue()).setId(701.0F).setPrompt(true).setVisible((CobValue) INPDIR_VISIBLE).setUsing((CobValue) INPUT_DIR, "NO_TABLE").setProp("MAX-TEXT", $62$).setProp("MAX-TEXT", $62$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		PBINPDIR           = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBINPDIR", PAGE5).setStyle("NO-TAB").setStyle("PERMANENT").setStyle("SELF-ACT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($402$.num().floatValue(),$26$.theValue.floatValue()).addColumn($23$.theValue.floatValue()).setAtLine($450$.num().floatValue()).setTitle($416$).setPrompt(true).setEnabled((CobValue) BROWSE_ENABLED).setVisible((CobValue) INPDIR_VISIBLE).setProp("HINT", (CobValue) THIN_HINT).setProp("EXCEPTION-VALUE", $315$).setProp("LAYOUT-DATA", $23$).endDeclaration();
		// DATA-COLUMNS take their values from the record positions of GDLIST-CHECK and
		// GDLIST-FILENAME. The grid's column split therefore follows the GDLIST-REC layout: a
		// 1-byte check column, then the filename from the next byte. Reordering the fields in that
		// record moves the grid columns with them.
		GDLIST             = com.veltera.gui.server.ScrFactory.getGUIGrid("GDLIST", PAGE5).setStyle("VSCROLL").setStyle("BOXED").setStyle("PERMANENT").setFont((CobValue) EF_FONT).setLinesInCell(true).setSizesInCell(true).setSize($43$.theValue.floatValue(),$425$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($453$.num().floatValue()).setId(1001.0F).setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).setEventProc(this, 42, 42, EVENT_STATUS).setProp("DISPLAY-COLUMNS", $22$).setProp("DISPLAY-COLUMNS", $26$).setProp("COLUMN-DIVIDERS", $20$).setProp("DATA-COLUMNS", (CobValue) GDLIST_CHECK.getRecordPosition()).setProp("DATA-COLUMNS", (CobValue) GDLIST_FILENAME.getRecordPosition()).setProp("END-COLOR-RGB", $389$).setProp("ALIGNMENT", $247$).setProp("ALIGNMENT", $306$).setProp("ROW-CURSOR-BACKGROUND-COLOR", (CobValue) SEL_BG_COLOR).setProp("ROW-CURSOR-FOREGROUND-COLOR", (CobValue) SEL_FG_COLOR).setProp("BORDER-COLOR", $263$).setProp("CURSOR-FRAME-WIDTH", $20$).setProp("EVENT-LIST", $93$).setProp("EVENT-LIST", $97$).setProp("ROW-BACKGROUND-COLOR-PATTERN", $20$).setProp("ROW-BACKGROUND-COLOR-PATTERN", $262$).setProp("EXCLUDE-EVENT-LIST", $20$).setProp("LAYOUT-DATA", $52$).endDeclaration();
		// PBALL and PBNONE start disabled. Like PBRELOAD, they use SELF-ACT and have their own
		// exception values ($260$, $318$, $319$).
		PBALL              = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBALL", PAGE5).setStyle("SELF-ACT").setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$44$.theValue.floatValue()).setAtColumn($24$.theValue.floatValue()).setAtLine($454$.num().floatValue()).setTitle($455$).setPrompt(true).setEnabled(false).setVisible((CobValue) STEP5_VISIBLE).setProp("EXCEPTION-VALUE", $260$).setProp("LAYOUT-DATA", $59$).endDeclaration();
		PBNONE             = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBNONE", PAGE5).setStyle("SELF-ACT").setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$44$.theValue.floatValue()).addColumn($23$.theValue.floatValue()).setAtLine($454$.num().floatValue()).setTitle($456$).setPrompt(true).setEnabled(false).setVisible((CobValue) STEP5_VISIBLE).setProp("EXCEPTION-VALUE", $318$).setProp("LAYOUT-DATA", $59$).endDeclaration();
		PBRELOAD           = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBRELOAD", PAGE5).setStyle("SELF-ACT").setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$44$.theValue.floatValue()).addColumn($23$.theValue.floatValue()).setAtLine($454$.num().floatValue()).setTitle($457$).setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).setProp("EXCEPTION-VALUE", $319$).setProp("LAYOUT-DATA", $59$).endDeclaration();
		// The label text is bound to LBSEL_TITLE, which starts from the value $387$ set at line
		// 240.
		LBSEL              = com.veltera.gui.server.ScrFactory.getGUILabel("LBSEL", PAGE5).setStyle("RIGHT").setStyle("PERMANENT").setSizesInCell(true).setSizes($59$.theValue.floatValue()).setAtColumn($439$.theValue.floatValue()).setAtLine($454$.num().floatValue()).setTitle((CobValue) LBSEL_TITLE).setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).setProp("LAYOUT-DATA", $61$).endDeclaration();
		BAR$9              = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$9", PAGE5).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($225$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", Factory.getNumLiteral($59$.theValue.add($22$.theValue).intValue(),18,0,false)).endDeclaration();
		PBBACK5            = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBBACK5", PAGE5).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).setAtColumn($235$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($398$).setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).setProp("EXCEPTION-VALUE", $251$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		// The Next button on PAGE5 starts disabled.
		PBNEXT5            = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBNEXT5", PAGE5).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($23$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($399$).setPrompt(true).setEnabled(false).setVisible((CobValue) STEP5_VISIBLE).setProp("EXCEPTION-VALUE", $252$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PBCANCEL5          = com.veltera.gui.server.ScrFactory.getGUIPushButton("PBCANCEL5", PAGE5).setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true).setSize($397$.num().floatValue(),$42$.theValue.floatValue()).addColumn($24$.theValue.floatValue()).setAtLine($396$.num().floatValue()).setTitle($400$).setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).setProp("EXCEPTION-VALUE", $54$).setProp("LAYOUT-DATA", $61$).endDeclaration();
		PAGE6CTREE$0  = Factory.getMem(0);

		// The last page is bound to STEP6B_VISIBLE. Its settings group and every child repeat
		// CTREE_CFG_ENABLED, so one value greys out the whole block.
		PAGE6CTREE              = com.veltera.gui.server.ScrFactory.getControl("PAGE6CTREE", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
		LABEL$35           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$35", PAGE6CTREE).setStyle("PERMANENT").setSize($25$.theValue.floatValue(),$394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setColorBackRGB($389$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).setProp("LABEL-OFFSET", $20$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		BITMAP$5           = com.veltera.gui.server.ScrFactory.getGUIBitmap("BITMAP$5", PAGE6CTREE).setStyle("USE-NOTIFY-MOUSE").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("PERMANENT").setSize($27$.theValue.floatValue(),$57$.theValue.floatValue()).setAtColumn($401$.theValue.floatValue()).setAtLine($22$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).setEventProc(this, 67, 67, EVENT_STATUS).setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$36           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$36", PAGE6CTREE).setStyle("TRANSPARENT").setStyle("PERMANENT").setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($403$.theValue.floatValue()).setAtColumn($23$.theValue.floatValue()).setAtLine($402$.num().floatValue()).setTitle($458$).setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
		BAR$10             = com.veltera.gui.server.ScrFactory.getGUIBar("BAR$10", PAGE6CTREE).setStyle("PERMANENT").setSizesInCell(true).setSizes($394$.theValue.floatValue()).setAtColumn($22$.theValue.floatValue()).setAtLine($26$.theValue.floatValue()).setColorForeRGB($395$.theValue.intValue()).setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).setProp("WIDTH", $23$).setProp("SHADING", $20$).setProp("SHADING", $22$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		CTREE_SETTINGS$0 = Factory.getMem(0);
		
		// The group's own enabled flag does not replace the per-control flags below. Each child
		// sets CTREE_CFG_ENABLED again.
		CTREE_SETTINGS         = com.veltera.gui.server.ScrFactory.getControl("CTREE_SETTINGS", PAGE6CTREE, null).setStyle("TEMPORARY").setPrompt(true).setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
		FRAME$4            = com.veltera.gui.server.ScrFactory.getGUIFrame("FRAME$4", CTREE_SETTINGS).setStyle("RIMMED").setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($24$.theValue.floatValue(),$234$.theValue.floatValue()).setAtColumn($23$.theValue.floatValue()).setAtLine($459$.num().floatValue()).setTitle($460$).setPrompt(true).setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE).setProp("LAYOUT-DATA", $22$).endDeclaration();
		// RB_CTR_CS and RB_CTR_STD form one group ($22$) and both write CTR_LIBRARY. Selecting one
		// stores its GROUP-VALUE ($22$ or $23$) there. Both send events to entry 12.
		RB_CTR_CS          = com.veltera.gui.server.ScrFactory.getGUIRadioButton("RB_CTR_CS", CTREE_SETTINGS).setStyle("PERMANENT").setSizesInCell(true).setSizes($224$.theValue.floatValue()).setAtColumn($25$.theValue.floatValue()).setAtLine($461$.num().floatValue()).setTitle($462$).setPrompt(true).setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) CTR_LIBRARY, "NO_TABLE").setEventProc(this, 12, 12, EVENT_STATUS).setProp("GROUP", $22$).setProp("GROUP-VALUE", $22$).endDeclaration();
		RB_CTR_STD         = com.veltera.gui.server.ScrFactory.getGUIRadioButton("RB_CTR_STD", CTREE_SETTINGS).setStyle("PERMANENT").setSizesInCell(true).setSizes($224$.theValue.floatValue()).setAtColumn($32$.theValue.floatValue()).setAtLine($461$.num().floatValue()).setTitle($463$).setPrompt(true).setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) CTR_LIBRARY, "NO_TABLE").setEventProc(this, 12, 12, EVENT_STATUS).setProp("GROUP", $22$).setProp("GROUP-VALUE", $23$).endDeclaration();
		FRAME$5            = com.veltera.gui.server.ScrFactory.getGUIFrame("FRAME$5", CTREE_SETTINGS).setStyle("RIMMED").setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($450$.num().floatValue(),$234$.theValue.floatValue()).setAtColumn($23$.theValue.floatValue()).setAtLine($40$.theValue.floatValue()).setTitle($464$).setPrompt(true).setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$37           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$37", CTREE_SETTINGS).setStyle("PERMANENT").setSizesInCell(true).setSizes($41$.theValue.floatValue()).setAtColumn($466$.num().floatValue()).setAtLine($465$.num().floatValue()).setTitle($467$).setPrompt(true).setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
		// Leaving the server field runs after-procedure 60. The text is limited by MAX-TEXT $66$
		// and goes to CTREE_SERVER.
		EF_CTR_SRV         = com.veltera.gui.server.ScrFactory.getGUIEntryField("EF_CTR_SRV", CTREE_SETTINGS).setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($55$.theValue.floatValue()).setAtColumn($468$.num().floatValue()).setAtLine($465$.num().floatValue()).setPrompt(true).setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE).setAfterProc(this, 60, 60).setUsing((CobValue) CTREE_SERVER, "NO_TABLE").setProp("MAX-TEXT", $66$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$38           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$38", CTREE_SETTINGS).setStyle("PERMANENT").setSizesInCell(true).setSizes($41$.theValue.floatValue()).setAtColumn($466$.num().floatValue()).setAtLine($469$.num().floatValue()).setTitle($470$).setPrompt(true).setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
		EF_CTR_USR         = com.veltera.gui.server.ScrFactory.getGUIEntryField("EF_CTR_USR", CTREE_SETTINGS).setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($46$.theValue.floatValue()).setAtColumn($468$.num().floatValue()).setAtLine($469$.num().floatValue()).setPrompt(true).setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) CTREE_USER, "NO_TABLE").setProp("MAX-TEXT", $59$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$39           = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$39", CTREE_SETTINGS).setStyle("PERMANENT").setSizesInCell(true).setSizes($41$.theValue.floatValue()).setAtColumn($466$.num().floatValue()).setAtLine($468$.num().floatValue()).setTitle($443$).setPrompt(true).setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
		// SECURE masks the password, which goes to CTREE_PASSWD.
		EF_CTR_PWD         = com.veltera.gui.server.ScrFactory.getGUIEntryField("EF_CTR_PWD", CTREE_SETTINGS).setStyle("SECURE").setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($46$.theValue.floatValue()).setAtColumn($468$.num().floatValue()).setAtLine($468$.num().floatValue()).setPrompt(true).setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) CTREE_PASSWD, "NO_TABLE").setProp("MAX-TEXT", $59$).setProp("LAYOUT-DATA", $22$).endDeclaration();
		FRAME$6            = com.veltera.gui.server.ScrFactory.getGUIFrame("FRAME$6", CTREE_SETTINGS).setStyle("RIMMED").setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true).setSize($459$.num().floatValue(),$53$.theValue.floatValue()).setAtColumn($23$.theValue.floatValue()).setAtLine($52$.theValue.floatValue()).setTitle($471$).setPrompt(true).setEnabled((CobValue) CTREE_CFG_ENABLED).setVisible((CobValue) STEP6B_VISIBLE).setProp("LAYOUT-DATA", $22$).endDeclaration();
		// Kept as the last statement, so every item and control above exists before the next block
		// of setup starts.
		// controls of pages 6 (rest), 7 and 8 are absent from every piece of both 2025 copies; built as in the 2023 lib_n copy
		LABEL$40 = ScrFactory.getGUILabel("LABEL$40",CTREE_SETTINGS) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($439$.theValue.floatValue()) .setAtColumn($466$.num().floatValue()) .setAtLine(num185.num().floatValue()) .setTitle($473$) .setPrompt(true) .setEnabled(CTREE_CFG_ENABLED) .setVisible(STEP6B_VISIBLE).endDeclaration();
		EF_CTR_DAT = ScrFactory.getGUIEntryField("EF_CTR_DAT",CTREE_SETTINGS) .setStyle("PERMANENT") .setFont(EF_FONT) .setSizesInCell(true) .setSizes($39$.theValue.floatValue()) .setAtColumn($424$.num().floatValue()) .setAtLine(num185.num().floatValue()) .setPrompt(true) .setEnabled(CTREE_CFG_ENABLED) .setVisible(STEP6B_VISIBLE) .setUsing(CTREE_DATEXT, "NO_TABLE") .setProp("MAX-TEXT", $59$).endDeclaration();
		LABEL$41 = ScrFactory.getGUILabel("LABEL$41",CTREE_SETTINGS) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($439$.theValue.floatValue()) .setAtColumn($466$.num().floatValue()) .setAtLine($474$.num().floatValue()) .setTitle($475$) .setPrompt(true) .setEnabled(CTREE_CFG_ENABLED) .setVisible(STEP6B_VISIBLE).endDeclaration();
		EF_CTR_IDX = ScrFactory.getGUIEntryField("EF_CTR_IDX",CTREE_SETTINGS) .setStyle("PERMANENT") .setFont(EF_FONT) .setSizesInCell(true) .setSizes($39$.theValue.floatValue()) .setAtColumn($424$.num().floatValue()) .setAtLine($474$.num().floatValue()) .setPrompt(true) .setEnabled(CTREE_CFG_ENABLED) .setVisible(STEP6B_VISIBLE) .setUsing(CTREE_IDXEXT, "NO_TABLE") .setProp("MAX-TEXT", $59$).endDeclaration();
		FRAME$7 = ScrFactory.getGUIFrame("FRAME$7",CTREE_SETTINGS) .setStyle("RIMMED") .setStyle("PERMANENT") .setLinesInCell(true) .setSizesInCell(true) .setSize($459$.num().floatValue(), $47$.theValue.floatValue()) .setAtColumn($33$.theValue.floatValue()) .setAtLine($52$.theValue.floatValue()) .setTitle($476$) .setPrompt(true) .setEnabled(CTREE_CFG_ENABLED) .setVisible(STEP6B_VISIBLE) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		CK_CTR_ISS = ScrFactory.getGUICheckBox("CK_CTR_ISS",CTREE_SETTINGS) .setStyle("PERMANENT") .setAtColumn(issCheckColumn.theValue.floatValue()) .setAtLine($477$.num().floatValue()) .setTitle($478$) .setPrompt(true) .setEnabled(CTREE_CFG_ENABLED) .setVisible(STEP6B_VISIBLE) .setUsing(ISS_VISIBLE, "NO_TABLE") .setProp("LAYOUT-DATA", $23$).endDeclaration();
		FRAME$8 = ScrFactory.getGUIFrame("FRAME$8",CTREE_SETTINGS) .setStyle("RIMMED") .setStyle("PERMANENT") .setLinesInCell(true) .setSizesInCell(true) .setSize($52$.theValue.floatValue(), $59$.theValue.floatValue()) .setAtColumn($439$.theValue.floatValue()) .setAtLine($459$.num().floatValue()) .setTitle($479$) .setPrompt(true) .setEnabled(CTREE_CFG_ENABLED) .setVisible(STEP6B_VISIBLE) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		CK_COMPR = ScrFactory.getGUICheckBox("CK_COMPR",CTREE_SETTINGS) .setStyle("NOTIFY") .setStyle("PERMANENT") .setAtColumn($236$.theValue.floatValue()) .setAtLine($39$.theValue.floatValue()) .setTitle($480$) .setPrompt(true) .setEnabled(CTREE_CFG_ENABLED) .setVisible(STEP6B_VISIBLE) .setUsing(CTREE_DATCMP, "NO_TABLE") .setEventProc(this, 61, 61,EVENT_STATUS) .setProp("EVENT-LIST", $25$) .setProp("EXCLUDE-EVENT-LIST", $20$) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		GROUP_COMPRESSION$0 = Factory.getNotOptmzdMem(0);
		GROUP_COMPRESSION = ScrFactory.getControl("GROUP_COMPRESSION",CTREE_SETTINGS,null) .setStyle("TEMPORARY") .setPrompt(true) .setEnabled(CTREE_DATCMP) .setVisible(STEP6B_VISIBLE) .endDeclaration();
		LABEL$42 = ScrFactory.getGUILabel("LABEL$42",GROUP_COMPRESSION) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($41$.theValue.floatValue()) .setAtColumn(num49.theValue.floatValue()) .setAtLine(constNum98.num().floatValue()) .setTitle(typeLabel) .setPrompt(true) .setEnabled(CTREE_DATCMP) .setVisible(STEP6B_VISIBLE) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		CBCOMPR = ScrFactory.getGUIComboBox("CBCOMPR",GROUP_COMPRESSION) .setStyle("DROP-LIST") .setStyle("PERMANENT") .setFont(EF_FONT) .setLinesInCell(true) .setSizesInCell(true) .setSize($39$.theValue.floatValue(), $47$.theValue.floatValue()) .setAtColumn($452$.theValue.floatValue()) .setAtLine(constNum98.num().floatValue()) .setPrompt(true) .setEnabled(CTREE_DATCMP) .setVisible(STEP6B_VISIBLE) .setUsing(COMPR_TYPEX, "NO_TABLE") .setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$43 = ScrFactory.getGUILabel("LABEL$43",GROUP_COMPRESSION) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($41$.theValue.floatValue()) .setAtColumn(num49.theValue.floatValue()) .setAtLine(constNum116.num().floatValue()) .setTitle($486$) .setPrompt(true) .setEnabled(CTREE_DATCMP) .setVisible(STEP6B_VISIBLE) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		EF_CTR_COMPR_LV = ScrFactory.getGUIEntryField("EF_CTR_COMPR_LV",GROUP_COMPRESSION) .setStyle("READ-ONLY") .setStyle("PERMANENT") .setStyle("AUTO-SPIN") .setFont(EF_FONT) .setSizesInCell(true) .setSizes($41$.theValue.floatValue()) .setAtColumn($452$.theValue.floatValue()) .setAtLine(constNum116.num().floatValue()) .setPrompt(true) .setEnabled(CTREE_DATCMP) .setVisible(STEP6B_VISIBLE) .setUsing(COMPR_LEVEL, "NO_TABLE") .setProp("MIN-VAL", $20$) .setProp("MAX-VAL", $40$) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		CK_LD_COMPR = ScrFactory.getGUICheckBox("CK_LD_COMPR",CTREE_SETTINGS) .setStyle("PERMANENT") .setAtColumn($236$.theValue.floatValue()) .setAtLine(constNum134.num().floatValue()) .setTitle($488$) .setPrompt(true) .setEnabled(CTREE_CFG_ENABLED) .setVisible(STEP6B_VISIBLE) .setUsing(CTREE_IDXCMPL, "NO_TABLE") .setProp("LAYOUT-DATA", $23$).endDeclaration();
		CK_PD_COMPR = ScrFactory.getGUICheckBox("CK_PD_COMPR",CTREE_SETTINGS) .setStyle("PERMANENT") .setAtColumn($236$.theValue.floatValue()) .setAtLine(constNum152.num().floatValue()) .setTitle($490$) .setPrompt(true) .setEnabled(CTREE_CFG_ENABLED) .setVisible(STEP6B_VISIBLE) .setUsing(CTREE_IDXCMPP, "NO_TABLE") .setProp("LAYOUT-DATA", $23$).endDeclaration();
		CK_CTR_ENCRYPT = ScrFactory.getGUICheckBox("CK_CTR_ENCRYPT",CTREE_SETTINGS) .setStyle("PERMANENT") .setAtColumn($236$.theValue.floatValue()) .setAtLine($52$.theValue.floatValue()) .setTitle($491$) .setPrompt(true) .setEnabled(CTREE_CFG_ENABLED) .setVisible(STEP6B_VISIBLE) .setUsing(CTREE_ENCRYP, "NO_TABLE") .setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$44 = ScrFactory.getGUILabel("LABEL$44",CTREE_SETTINGS) .setStyle("PERMANENT") .setAtColumn($236$.theValue.floatValue()) .setAtLine($492$.num().floatValue()) .setTitle($493$) .setPrompt(true) .setEnabled(CTREE_CFG_ENABLED) .setVisible(STEP6B_VISIBLE) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		CBTRANS = ScrFactory.getGUIComboBox("CBTRANS",CTREE_SETTINGS) .setStyle("DROP-LIST") .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($439$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine($492$.num().floatValue()) .setPrompt(true) .setEnabled(CTREE_CFG_ENABLED) .setVisible(STEP6B_VISIBLE) .setUsing(CTREE_TRANS, "NO_TABLE") .setProp("LAYOUT-DATA", $23$).endDeclaration();
		CK_CTR_BULK = ScrFactory.getGUICheckBox("CK_CTR_BULK",CTREE_SETTINGS) .setStyle("PERMANENT") .setAtColumn($236$.theValue.floatValue()) .setAtLine($494$.num().floatValue()) .setTitle(bulkAdditionLabel) .setPrompt(true) .setEnabled(CTREE_CFG_ENABLED) .setVisible(STEP6B_VISIBLE) .setUsing(CTREE_BULKAD, "NO_TABLE") .setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$45 = ScrFactory.getGUILabel("LABEL$45",PAGE6CTREE) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($439$.theValue.floatValue()) .setAtColumn($24$.theValue.floatValue()) .setAtLine($32$.theValue.floatValue()) .setTitle($451$) .setPrompt(true) .setVisible(STEP6B_VISIBLE).endDeclaration();
		EFCTROUT = ScrFactory.getGUIEntryField("EFCTROUT",PAGE6CTREE) .setStyle("PERMANENT") .setFont(EF_FONT) .setSizesInCell(true) .setSizes($442$.theValue.floatValue()) .setAtColumn($52$.theValue.floatValue()) .setAtLine($32$.theValue.floatValue()) .setId(703.0F) .setPrompt(true) .setVisible(STEP6B_VISIBLE) .setAfterProc(this, 14, 14) .setProp("MAX-TEXT", $62$) .setProp("LAYOUT-DATA", $22$).endDeclaration();
		PBCTREEOUT = ScrFactory.getGUIPushButton("PBCTREEOUT",PAGE6CTREE) .setStyle("NO-TAB") .setStyle("PERMANENT") .setStyle("SELF-ACT") .setFont(PB_FONT) .setSizesInCell(true) .setSizes($25$.theValue.floatValue()) .setAtColumn($407$.theValue.floatValue()) .setAtLine($32$.theValue.floatValue()) .setTitle($416$) .setPrompt(true) .setEnabled(BROWSE_ENABLED) .setVisible(STEP6B_VISIBLE) .setProp("HINT", THIN_HINT) .setProp("EXCEPTION-VALUE", $315$) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		BAR$11 = ScrFactory.getGUIBar("BAR$11",PAGE6CTREE) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($394$.theValue.floatValue()) .setAtColumn($22$.theValue.floatValue()) .setAtLine($55$.theValue.floatValue()) .setColorForeRGB($395$.theValue.intValue()) .setPrompt(true) .setVisible(STEP6B_VISIBLE) .setProp("WIDTH", $23$) .setProp("SHADING", $20$) .setProp("SHADING", $22$) .setProp("LAYOUT-DATA", Factory.getNumLiteral($59$.theValue.add($22$.theValue).intValue(), 18, 0, false)) .endDeclaration();
		PUSH_BUTTON$11 = ScrFactory.getGUIPushButton("PUSH_BUTTON$11",PAGE6CTREE) .setStyle("PERMANENT") .setFont(PB_FONT) .setLinesInCell(true) .setSizesInCell(true) .setSize($397$.num().floatValue(), $42$.theValue.floatValue()) .setAtColumn($235$.theValue.floatValue()) .setAtLine($396$.num().floatValue()) .setTitle($398$) .setPrompt(true) .setVisible(STEP6B_VISIBLE) .setProp("EXCEPTION-VALUE", $251$) .setProp("LAYOUT-DATA", $61$).endDeclaration();
		PUSH_BUTTON$12 = ScrFactory.getGUIPushButton("PUSH_BUTTON$12",PAGE6CTREE) .setStyle("PERMANENT") .setFont(PB_FONT) .setLinesInCell(true) .setSizesInCell(true) .setSize($397$.num().floatValue(), $42$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine($396$.num().floatValue()) .setTitle($399$) .setPrompt(true) .setVisible(STEP6B_VISIBLE) .setProp("EXCEPTION-VALUE", $252$) .setProp("LAYOUT-DATA", $61$).endDeclaration();
		PUSH_BUTTON$13 = ScrFactory.getGUIPushButton("PUSH_BUTTON$13",PAGE6CTREE) .setStyle("PERMANENT") .setFont(PB_FONT) .setLinesInCell(true) .setSizesInCell(true) .setSize($397$.num().floatValue(), $42$.theValue.floatValue()) .addColumn($24$.theValue.floatValue()) .setAtLine($396$.num().floatValue()) .setTitle($400$) .setPrompt(true) .setVisible(STEP6B_VISIBLE) .setProp("EXCEPTION-VALUE", $54$) .setProp("LAYOUT-DATA", $61$).endDeclaration();
		PAGE6$0 = Factory.getNotOptmzdMem(0);
		PAGE6 = ScrFactory.getControl("PAGE6",SCREEN1,null) .setStyle("TEMPORARY") .setPrompt(true) .setVisible(STEP6A_VISIBLE) .endDeclaration();
		LABEL$46 = ScrFactory.getGUILabel("LABEL$46",PAGE6) .setStyle("PERMANENT") .setSize($25$.theValue.floatValue(), $394$.theValue.floatValue()) .setAtColumn($22$.theValue.floatValue()) .setAtLine($22$.theValue.floatValue()) .setColorBackRGB($389$.theValue.intValue()) .setPrompt(true) .setVisible(STEP6A_VISIBLE) .setProp("LABEL-OFFSET", $20$) .setProp("LAYOUT-DATA", $22$).endDeclaration();
		BITMAP$6 = ScrFactory.getGUIBitmap("BITMAP$6",PAGE6) .setStyle("USE-NOTIFY-MOUSE") .setStyle("HEIGHT-IN-CELLS") .setStyle("WIDTH-IN-CELLS") .setStyle("PERMANENT") .setSize($27$.theValue.floatValue(), $459$.theValue.floatValue()) .setAtColumn($401$.theValue.floatValue()) .setAtLine($22$.theValue.floatValue()) .setPrompt(true) .setVisible(STEP6A_VISIBLE) .setEventProc(this, 67, 67,EVENT_STATUS) .setProp("BITMAP-HANDLE", BMPLOGO) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$47 = ScrFactory.getGUILabel("LABEL$47",PAGE6) .setStyle("TRANSPARENT") .setStyle("PERMANENT") .setFont(LABEL_FONT_BOLD) .setSizesInCell(true) .setSizes($403$.theValue.floatValue()) .setAtColumn($23$.theValue.floatValue()) .setAtLine($402$.num().floatValue()) .setTitle(LIT_OUTPUT_TITLE) .setPrompt(true) .setVisible(STEP6A_VISIBLE).endDeclaration();
		LABEL$48 = ScrFactory.getGUILabel("LABEL$48",PAGE6) .setStyle("TRANSPARENT") .setStyle("PERMANENT") .setSizesInCell(true) .setSize($24$.theValue.floatValue(), $391$.theValue.floatValue()) .setAtColumn($24$.theValue.floatValue()) .setAtLine($24$.theValue.floatValue()) .setTitle(LIT_OUTPUT_HINT) .setPrompt(true) .setVisible(STEP6A_VISIBLE).endDeclaration();
		BAR$12 = ScrFactory.getGUIBar("BAR$12",PAGE6) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($394$.theValue.floatValue()) .setAtColumn($22$.theValue.floatValue()) .setAtLine($26$.theValue.floatValue()) .setColorForeRGB($395$.theValue.intValue()) .setPrompt(true) .setVisible(STEP6A_VISIBLE) .setProp("WIDTH", $23$) .setProp("SHADING", $20$) .setProp("SHADING", $22$) .setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$49 = ScrFactory.getGUILabel("LABEL$49",PAGE6) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($43$.theValue.floatValue()) .setAtColumn($24$.theValue.floatValue()) .setAtLine($40$.theValue.floatValue()) .setTitle($451$) .setPrompt(true) .setVisible(OUTDIR_VISIBLE).endDeclaration();
		EFOUTDIR = ScrFactory.getGUIEntryField("EFOUTDIR",PAGE6) .setStyle("PERMANENT") .setFont(EF_FONT) .setSizesInCell(true) .setSizes($452$.theValue.floatValue()) .addColumn($22$.theValue.floatValue()) .setAtLine($40$.theValue.floatValue()) .setId(702.0F) .setPrompt(true) .setVisible(OUTDIR_VISIBLE) .setAfterProc(this, 13, 13) .setProp("MAX-TEXT", $62$) .setProp("LAYOUT-DATA", $22$).endDeclaration();
		PBOUTDIR = ScrFactory.getGUIPushButton("PBOUTDIR",PAGE6) .setStyle("NO-TAB") .setStyle("PERMANENT") .setStyle("SELF-ACT") .setFont(PB_FONT) .setLinesInCell(true) .setSizesInCell(true) .setSize($402$.num().floatValue(), $26$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine($40$.theValue.floatValue()) .setTitle($416$) .setPrompt(true) .setEnabled(BROWSE_ENABLED) .setVisible(OUTDIR_VISIBLE) .setProp("HINT", THIN_HINT) .setProp("EXCEPTION-VALUE", $315$) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$50 = ScrFactory.getGUILabel("LABEL$50",PAGE6) .setStyle("CENTERED") .setStyle("PERMANENT") .setFont(LABEL_FONT_BOLD) .setSizesInCell(true) .setSizes($388$.theValue.floatValue()) .setAtColumn($22$.theValue.floatValue()) .setAtLine($41$.theValue.floatValue()) .setColor($24$.theValue.intValue()) .setPrompt(true) .setVisible(OUTMSG_VISIBLE) .setFrom(databaseOutputMessage) .setProp("LAYOUT-DATA", $22$).endDeclaration();
		BAR$13 = ScrFactory.getGUIBar("BAR$13",PAGE6) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($394$.theValue.floatValue()) .setAtColumn($22$.theValue.floatValue()) .setAtLine($55$.theValue.floatValue()) .setColorForeRGB($395$.theValue.intValue()) .setPrompt(true) .setVisible(STEP6A_VISIBLE) .setProp("WIDTH", $23$) .setProp("SHADING", $20$) .setProp("SHADING", $22$) .setProp("LAYOUT-DATA", Factory.getNumLiteral($59$.theValue.add($22$.theValue).intValue(), 18, 0, false)) .endDeclaration();
		PUSH_BUTTON$14 = ScrFactory.getGUIPushButton("PUSH_BUTTON$14",PAGE6) .setStyle("PERMANENT") .setFont(PB_FONT) .setLinesInCell(true) .setSizesInCell(true) .setSize($397$.num().floatValue(), $42$.theValue.floatValue()) .setAtColumn($235$.theValue.floatValue()) .setAtLine($396$.num().floatValue()) .setTitle($398$) .setPrompt(true) .setVisible(STEP6A_VISIBLE) .setProp("EXCEPTION-VALUE", $251$) .setProp("LAYOUT-DATA", $61$).endDeclaration();
		PBNEXT7 = ScrFactory.getGUIPushButton("PBNEXT7",PAGE6) .setStyle("PERMANENT") .setFont(PB_FONT) .setLinesInCell(true) .setSizesInCell(true) .setSize($397$.num().floatValue(), $42$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine($396$.num().floatValue()) .setTitle($399$) .setPrompt(true) .setEnabled(false) .setVisible(STEP6A_VISIBLE) .setProp("EXCEPTION-VALUE", $252$) .setProp("LAYOUT-DATA", $61$).endDeclaration();
		PUSH_BUTTON$15 = ScrFactory.getGUIPushButton("PUSH_BUTTON$15",PAGE6) .setStyle("PERMANENT") .setFont(PB_FONT) .setLinesInCell(true) .setSizesInCell(true) .setSize($397$.num().floatValue(), $42$.theValue.floatValue()) .addColumn($24$.theValue.floatValue()) .setAtLine($396$.num().floatValue()) .setTitle($400$) .setPrompt(true) .setVisible(STEP6A_VISIBLE) .setProp("EXCEPTION-VALUE", $54$) .setProp("LAYOUT-DATA", $61$).endDeclaration();
		PAGE7ISS$0 = Factory.getNotOptmzdMem(0);
		PAGE7ISS = ScrFactory.getControl("PAGE7ISS",SCREEN1,null) .setStyle("TEMPORARY") .setPrompt(true) .setVisible(STEP7_VISIBLE) .endDeclaration();
		LABEL$51 = ScrFactory.getGUILabel("LABEL$51",PAGE7ISS) .setStyle("PERMANENT") .setSize($25$.theValue.floatValue(), $394$.theValue.floatValue()) .setAtColumn($22$.theValue.floatValue()) .setAtLine($22$.theValue.floatValue()) .setColorBackRGB($389$.theValue.intValue()) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setProp("LABEL-OFFSET", $20$) .setProp("LAYOUT-DATA", $22$).endDeclaration();
		BITMAP$7 = ScrFactory.getGUIBitmap("BITMAP$7",PAGE7ISS) .setStyle("USE-NOTIFY-MOUSE") .setStyle("HEIGHT-IN-CELLS") .setStyle("WIDTH-IN-CELLS") .setStyle("PERMANENT") .setSize($27$.theValue.floatValue(), $459$.theValue.floatValue()) .setAtColumn($401$.theValue.floatValue()) .setAtLine($22$.theValue.floatValue()) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setEventProc(this, 67, 67,EVENT_STATUS) .setProp("BITMAP-HANDLE", BMPLOGO) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		BAR$14 = ScrFactory.getGUIBar("BAR$14",PAGE7ISS) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($394$.theValue.floatValue()) .setAtColumn($22$.theValue.floatValue()) .setAtLine($26$.theValue.floatValue()) .setColorForeRGB($395$.theValue.intValue()) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setProp("WIDTH", $23$) .setProp("SHADING", $20$) .setProp("SHADING", $22$) .setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$52 = ScrFactory.getGUILabel("LABEL$52",PAGE7ISS) .setStyle("TRANSPARENT") .setStyle("PERMANENT") .setFont(LABEL_FONT_BOLD) .setSizesInCell(true) .setSizes($403$.theValue.floatValue()) .setAtColumn($23$.theValue.floatValue()) .setAtLine($402$.num().floatValue()) .setTitle(LIT_ISS_SETTINGS) .setPrompt(true) .setVisible(STEP7_VISIBLE).endDeclaration();
		LABEL$53 = ScrFactory.getGUILabel("LABEL$53",PAGE7ISS) .setStyle("TRANSPARENT") .setStyle("PERMANENT") .setSizesInCell(true) .setSize($24$.theValue.floatValue(), $391$.theValue.floatValue()) .setAtColumn($24$.theValue.floatValue()) .setAtLine($24$.theValue.floatValue()) .setTitle(issDictionaryRequiredMessage) .setPrompt(true) .setVisible(STEP7_VISIBLE).endDeclaration();
		FRAME$9 = ScrFactory.getGUIFrame("FRAME$9",PAGE7ISS) .setStyle("RIMMED") .setStyle("PERMANENT") .setSizesInCell(true) .setSize($424$.num().floatValue(), $425$.theValue.floatValue()) .setAtColumn($24$.theValue.floatValue()) .setAtLine($423$.num().floatValue()) .setTitle(LIT_ISS_SETTINGS) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setProp("LAYOUT-DATA", $52$).endDeclaration();
		LABEL$54 = ScrFactory.getGUILabel("LABEL$54",PAGE7ISS) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($224$.theValue.floatValue()) .setAtColumn($28$.theValue.floatValue()) .setAtLine($39$.theValue.floatValue()) .setTitle($438$) .setPrompt(true) .setVisible(STEP7_VISIBLE).endDeclaration();
		EFISSDIR = ScrFactory.getGUIEntryField("EFISSDIR",PAGE7ISS) .setStyle("PERMANENT") .setFont(EF_FONT) .setSizesInCell(true) .setSizes($235$.theValue.floatValue()) .addColumn($22$.theValue.floatValue()) .setAtLine($39$.theValue.floatValue()) .setId(801.0F) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setAfterProc(this, 18, 18) .setUsing(ISS_DIR, "NO_TABLE") .setProp("MAX-TEXT", $62$) .setProp("LAYOUT-DATA", $22$).endDeclaration();
		PBISSDIR = ScrFactory.getGUIPushButton("PBISSDIR",PAGE7ISS) .setStyle("NO-TAB") .setStyle("PERMANENT") .setStyle("SELF-ACT") .setFont(PB_FONT) .setLinesInCell(true) .setSizesInCell(true) .setSize($402$.num().floatValue(), $26$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine($39$.theValue.floatValue()) .setTitle($416$) .setPrompt(true) .setEnabled(BROWSE_ENABLED) .setVisible(STEP7_VISIBLE) .setProp("HINT", THIN_HINT) .setProp("EXCEPTION-VALUE", $315$) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$55 = ScrFactory.getGUILabel("LABEL$55",PAGE7ISS) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($224$.theValue.floatValue()) .setAtColumn($28$.theValue.floatValue()) .setAtLine($41$.theValue.floatValue()) .setTitle(issDatabaseLabel) .setPrompt(true) .setVisible(STEP7_VISIBLE).endDeclaration();
		EFISSDB = ScrFactory.getGUIEntryField("EFISSDB",PAGE7ISS) .setStyle("PERMANENT") .setFont(EF_FONT) .setSizesInCell(true) .setSizes($439$.theValue.floatValue()) .addColumn($22$.theValue.floatValue()) .setAtLine($41$.theValue.floatValue()) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setUsing(ISS_DATABASE, "NO_TABLE") .setProp("MAX-TEXT", $59$) .setProp("LAYOUT-DATA", $22$).endDeclaration();
		LABEL$56 = ScrFactory.getGUILabel("LABEL$56",PAGE7ISS) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($439$.theValue.floatValue()) .setAtColumn($391$.theValue.floatValue()) .setAtLine($41$.theValue.floatValue()) .setTitle(conventionLabel) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		CBCONV = ScrFactory.getGUIComboBox("CBCONV",PAGE7ISS) .setStyle("DROP-LIST") .setStyle("PERMANENT") .setFont(EF_FONT) .setSizesInCell(true) .setSizes($439$.theValue.floatValue()) .addColumn($22$.theValue.floatValue()) .setAtLine($41$.theValue.floatValue()) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setUsing(SIGN_CONVENTION, "NO_TABLE") .setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$57 = ScrFactory.getGUILabel("LABEL$57",PAGE7ISS) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($224$.theValue.floatValue()) .setAtColumn($28$.theValue.floatValue()) .setAtLine($43$.theValue.floatValue()) .setTitle(permissionLabel) .setPrompt(true) .setVisible(STEP7_VISIBLE).endDeclaration();
		CBPERM = ScrFactory.getGUIComboBox("CBPERM",PAGE7ISS) .setStyle("DROP-LIST") .setStyle("NOTIFY-SELCHANGE") .setStyle("PERMANENT") .setFont(EF_FONT) .setSizesInCell(true) .setSizes($439$.theValue.floatValue()) .addColumn($22$.theValue.floatValue()) .setAtLine($43$.theValue.floatValue()) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setEventProc(this, 66, 66,EVENT_STATUS).endDeclaration();
		LABEL$58 = ScrFactory.getGUILabel("LABEL$58",PAGE7ISS) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($439$.theValue.floatValue()) .setAtColumn($391$.theValue.floatValue()) .setAtLine($43$.theValue.floatValue()) .setTitle($430$) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		EFISSDIRLEVEL = ScrFactory.getGUIEntryField("EFISSDIRLEVEL",PAGE7ISS) .setStyle("NUMERIC") .setStyle("RIGHT") .setStyle("PERMANENT") .setStyle("AUTO-SPIN") .setFont(EF_FONT) .setSizesInCell(true) .setSizes($439$.theValue.floatValue()) .addColumn($22$.theValue.floatValue()) .setAtLine($43$.theValue.floatValue()) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setUsing(ISS_DIRLEVEL, "NO_TABLE") .setProp("MIN-VAL", $20$) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		FRAME$10 = ScrFactory.getGUIFrame("FRAME$10",PAGE7ISS) .setStyle("RIMMED") .setStyle("PERMANENT") .setLinesInCell(true) .setSizesInCell(true) .setSize($40$.theValue.floatValue(), $433$.theValue.floatValue()) .setAtColumn($28$.theValue.floatValue()) .setAtLine($45$.theValue.floatValue()) .setTitle($432$) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setProp("LAYOUT-DATA", $52$).endDeclaration();
		GDISSMAPPING = ScrFactory.getGUIGrid("GDISSMAPPING",PAGE7ISS) .setStyle("CENTERED-HEADINGS") .setStyle("VSCROLL") .setStyle("TILED-HEADINGS") .setStyle("COLUMN-HEADINGS") .setStyle("ADJUSTABLE-COLUMNS") .setStyle("BOXED") .setStyle("PERMANENT") .setFont(EF_FONT) .setLinesInCell(true) .setSizesInCell(true) .setSize($28$.theValue.floatValue(), $434$.theValue.floatValue()) .setAtColumn($39$.theValue.floatValue()) .setAtLine($439$.theValue.floatValue()) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setEventProc(this, 62, 62,EVENT_STATUS) .setProp("HEADING-COLOR", $222$) .setProp("DISPLAY-COLUMNS", $22$) .setProp("DISPLAY-COLUMNS", $59$) .setProp("VIRTUAL-WIDTH", $65$) .setProp("NUM-ROWS", $38$) .setProp("BORDER-COLOR", $263$) .setProp("ROW-BACKGROUND-COLOR-PATTERN", $20$) .setProp("ROW-BACKGROUND-COLOR-PATTERN", $262$) .setProp("LAYOUT-DATA", $52$).endDeclaration();
		BAR$15 = ScrFactory.getGUIBar("BAR$15",PAGE7ISS) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($394$.theValue.floatValue()) .setAtColumn($22$.theValue.floatValue()) .setAtLine($55$.theValue.floatValue()) .setColorForeRGB($395$.theValue.intValue()) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setProp("WIDTH", $23$) .setProp("SHADING", $20$) .setProp("SHADING", $22$) .setProp("LAYOUT-DATA", Factory.getNumLiteral($59$.theValue.add($22$.theValue).intValue(), 18, 0, false)) .endDeclaration();
		PUSH_BUTTON$16 = ScrFactory.getGUIPushButton("PUSH_BUTTON$16",PAGE7ISS) .setStyle("PERMANENT") .setFont(PB_FONT) .setLinesInCell(true) .setSizesInCell(true) .setSize($397$.num().floatValue(), $42$.theValue.floatValue()) .setAtColumn($235$.theValue.floatValue()) .setAtLine($396$.num().floatValue()) .setTitle($398$) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setProp("EXCEPTION-VALUE", $251$) .setProp("LAYOUT-DATA", $61$).endDeclaration();
		PUSH_BUTTON$17 = ScrFactory.getGUIPushButton("PUSH_BUTTON$17",PAGE7ISS) .setStyle("PERMANENT") .setFont(PB_FONT) .setLinesInCell(true) .setSizesInCell(true) .setSize($397$.num().floatValue(), $42$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine($396$.num().floatValue()) .setTitle($399$) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setProp("EXCEPTION-VALUE", $252$) .setProp("LAYOUT-DATA", $61$).endDeclaration();
		PUSH_BUTTON$18 = ScrFactory.getGUIPushButton("PUSH_BUTTON$18",PAGE7ISS) .setStyle("PERMANENT") .setFont(PB_FONT) .setLinesInCell(true) .setSizesInCell(true) .setSize($397$.num().floatValue(), $42$.theValue.floatValue()) .addColumn($24$.theValue.floatValue()) .setAtLine($396$.num().floatValue()) .setTitle($400$) .setPrompt(true) .setVisible(STEP7_VISIBLE) .setProp("EXCEPTION-VALUE", $54$) .setProp("LAYOUT-DATA", $61$).endDeclaration();
		PAGE8$0 = Factory.getNotOptmzdMem(0);
		PAGE8 = ScrFactory.getControl("PAGE8",SCREEN1,null) .setStyle("TEMPORARY") .setPrompt(true) .setVisible(STEP8_VISIBLE) .endDeclaration();
		LABEL$59 = ScrFactory.getGUILabel("LABEL$59",PAGE8) .setStyle("PERMANENT") .setSize($25$.theValue.floatValue(), $394$.theValue.floatValue()) .setAtColumn($22$.theValue.floatValue()) .setAtLine($22$.theValue.floatValue()) .setColorBackRGB($389$.theValue.intValue()) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setProp("LABEL-OFFSET", $20$) .setProp("LAYOUT-DATA", $22$).endDeclaration();
		BITMAP$8 = ScrFactory.getGUIBitmap("BITMAP$8",PAGE8) .setStyle("USE-NOTIFY-MOUSE") .setStyle("HEIGHT-IN-CELLS") .setStyle("WIDTH-IN-CELLS") .setStyle("PERMANENT") .setSize($27$.theValue.floatValue(), $459$.theValue.floatValue()) .setAtColumn($401$.theValue.floatValue()) .setAtLine($22$.theValue.floatValue()) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setEventProc(this, 67, 67,EVENT_STATUS) .setProp("BITMAP-HANDLE", BMPLOGO) .setProp("LAYOUT-DATA", $23$).endDeclaration();
		LABEL$60 = ScrFactory.getGUILabel("LABEL$60",PAGE8) .setStyle("TRANSPARENT") .setStyle("PERMANENT") .setFont(LABEL_FONT_BOLD) .setSizesInCell(true) .setSizes($403$.theValue.floatValue()) .setAtColumn($23$.theValue.floatValue()) .setAtLine($402$.num().floatValue()) .setTitle(optionsPageTitle) .setPrompt(true) .setVisible(STEP8_VISIBLE).endDeclaration();
		LABEL$61 = ScrFactory.getGUILabel("LABEL$61",PAGE8) .setStyle("TRANSPARENT") .setStyle("PERMANENT") .setSizesInCell(true) .setSize($24$.theValue.floatValue(), $391$.theValue.floatValue()) .setAtColumn($24$.theValue.floatValue()) .setAtLine($24$.theValue.floatValue()) .setTitle(additionalOptionsQuestion) .setPrompt(true) .setVisible(STEP8_VISIBLE).endDeclaration();
		BAR$16 = ScrFactory.getGUIBar("BAR$16",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($394$.theValue.floatValue()) .setAtColumn($22$.theValue.floatValue()) .setAtLine($26$.theValue.floatValue()) .setColorForeRGB($395$.theValue.intValue()) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setProp("WIDTH", $23$) .setProp("SHADING", $20$) .setProp("SHADING", $22$) .setProp("LAYOUT-DATA", $22$).endDeclaration();
		CK_VERIFY = ScrFactory.getGUICheckBox("CK_VERIFY",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($24$.theValue.floatValue()) .setAtColumn($24$.theValue.floatValue()) .setAtLine($27$.theValue.floatValue()) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setUsing(W_CHECK_REC, "NO_TABLE").endDeclaration();
		LABEL$62 = ScrFactory.getGUILabel("LABEL$62",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSize($24$.theValue.floatValue(), $408$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine($27$.theValue.floatValue()) .setTitle(verifyReadLabel) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setProp("LABEL-OFFSET", $20$).endDeclaration();
		CK_SKIP_22 = ScrFactory.getGUICheckBox("CK_SKIP_22",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($24$.theValue.floatValue()) .setAtColumn($24$.theValue.floatValue()) .setAtLine(constNum85.num().floatValue()) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setUsing(W_SKIP_22, "NO_TABLE").endDeclaration();
		LABEL$63 = ScrFactory.getGUILabel("LABEL$63",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSize($24$.theValue.floatValue(), $408$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine(constNum85.num().floatValue()) .setTitle(ignoreWriteErrorsLabel) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setProp("LABEL-OFFSET", $20$).endDeclaration();
		CK_STRIP_EXT = ScrFactory.getGUICheckBox("CK_STRIP_EXT",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($24$.theValue.floatValue()) .setAtColumn($24$.theValue.floatValue()) .setAtLine($42$.theValue.floatValue()) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setUsing(W_STRIP_EXT, "NO_TABLE").endDeclaration();
		LABEL$64 = ScrFactory.getGUILabel("LABEL$64",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSize($24$.theValue.floatValue(), $408$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine($42$.theValue.floatValue()) .setTitle($512$) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setProp("LABEL-OFFSET", $20$).endDeclaration();
		CK_BYTES = ScrFactory.getGUICheckBox("CK_BYTES",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($24$.theValue.floatValue()) .setAtColumn($24$.theValue.floatValue()) .setAtLine($527$.num().floatValue()) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setUsing(W_INCREASE, "NO_TABLE") .setEventProc(this, 45, 45,EVENT_STATUS) .setProp("EVENT-LIST", $25$) .setProp("EXCLUDE-EVENT-LIST", $20$).endDeclaration();
		LABEL$65 = ScrFactory.getGUILabel("LABEL$65",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSize($24$.theValue.floatValue(), $55$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine($527$.num().floatValue()) .setTitle($513$) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setProp("LABEL-OFFSET", $20$).endDeclaration();
		EF_BYTES = ScrFactory.getGUIEntryField("EF_BYTES",PAGE8) .setStyle("NUMERIC") .setStyle("RIGHT") .setStyle("PERMANENT") .setStyle("AUTO-SPIN") .setFont(EF_FONT) .setSizesInCell(true) .setSizes($41$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine($527$.num().floatValue()) .setPrompt(true) .setEnabled(false) .setVisible(STEP8_VISIBLE) .setUsing(W_NEW_BYTES, "NO_TABLE") .setProp("MIN-VAL", $20$) .setProp("MAX-TEXT", $26$).endDeclaration();
		LABEL$66 = ScrFactory.getGUILabel("LABEL$66",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($26$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine($527$.num().floatValue()) .setTitle($514$) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setProp("LABEL-OFFSET", $20$).endDeclaration();
		CK_HOOK = ScrFactory.getGUICheckBox("CK_HOOK",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($24$.theValue.floatValue()) .setAtColumn($24$.theValue.floatValue()) .setAtLine($47$.theValue.floatValue()) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setUsing(W_HOOK, "NO_TABLE") .setEventProc(this, 46, 46,EVENT_STATUS) .setProp("EVENT-LIST", $25$) .setProp("EXCLUDE-EVENT-LIST", $20$).endDeclaration();
		LABEL$67 = ScrFactory.getGUILabel("LABEL$67",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($25$.theValue.floatValue()) .setAtColumn($28$.theValue.floatValue()) .setAtLine($47$.theValue.floatValue()) .setTitle(callLabel) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setProp("LABEL-OFFSET", $20$).endDeclaration();
		EF_HOOK = ScrFactory.getGUIEntryField("EF_HOOK",PAGE8) .setStyle("UPPER") .setStyle("PERMANENT") .setFont(EF_FONT) .setSizesInCell(true) .setSizes(num29.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine($47$.theValue.floatValue()) .setId(803.0F) .setPrompt(true) .setEnabled(false) .setVisible(STEP8_VISIBLE) .setUsing(W_HOOKPRG, "NO_TABLE") .setProp("MAX-TEXT", $62$).endDeclaration();
		LABEL$68 = ScrFactory.getGUILabel("LABEL$68",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($391$.theValue.floatValue()) .addColumn($23$.theValue.floatValue()) .setAtLine($47$.theValue.floatValue()) .setTitle(processRecordsHint) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setProp("LABEL-OFFSET", $20$).endDeclaration();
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
		BAR$17 = ScrFactory.getGUIBar("BAR$17",PAGE8) .setStyle("PERMANENT") .setSizesInCell(true) .setSizes($394$.theValue.floatValue()) .setAtColumn($22$.theValue.floatValue()) .setAtLine($55$.theValue.floatValue()) .setColorForeRGB($395$.theValue.intValue()) .setPrompt(true) .setVisible(STEP8_VISIBLE) .setProp("WIDTH", $23$) .setProp("SHADING", $20$) .setProp("SHADING", $22$) .setProp("LAYOUT-DATA", Factory.getNumLiteral($59$.theValue.add($22$.theValue).intValue(), 18, 0, false)) .endDeclaration();
		init$1000();
	}

	public Object call(final Object[] parameters)
	{
		Version.checkVersion(this);
		// The cases fall through on purpose. Three or more arguments link the third, second and
		// first linkage items, two link the second and first, and one links only the first.
		// Arguments after the third are ignored, and with none nothing is linked.
		switch((parameters == null) ? 0 : parameters.length)
		{
		case 0:
			break;
		default:
			LK_MORE_INFO.link((CobolVar)parameters[2]);
		case 2:
			LK_PARA_2.link((CobolVar)parameters[1]);
		case 1:
			LK_PARA_1.link((CobolVar)parameters[0]);
			break;
		}
		try
		{
			perform(1, 74);
		}
		catch(GobackException ge)
		{
			// A goback that carries no value makes call return RETURN_CODE, which MAIN sets to -1
			// when it rejects the arguments.
			if(ge.getReturnValue() != null)
			{
				return ge.getReturnValue();
			}
		}
		finally
		{
			// Runs on every exit path, including exceptions other than GobackException, which
			// still reach the caller.
			finalize();
		}
		return RETURN_CODE;
	}

	/**
	 * Paragraph dispatcher. Starting at paragraph par, each case runs its paragraph and then falls
	 * through into the next case, unless exit names that same paragraph, so every paragraph from
	 * par to exit runs in order. The int a paragraph returns goes into par but never picks the
	 * next case. A GotoException restarts the loop at its parNum. An ExitSectionException, or a
	 * par outside 1..74, ends the loop.
	 */
	public void perform(int par, int exit)
	{
		boolean run = true;
		while(run)
		{
			try
			{
				switch(par)
				{
				case 1:
					par = MAIN();
					if(exit == 1)
					{
						run = false;
						break;
					}
				case 2:
					par = CONSOLE_MODE();
					if(exit == 2)
					{
						run = false;
						break;
					}
				case 3:
					par = LIB_AVAILABILITY();
					if(exit == 3)
					{
						run = false;
						break;
					}
				case 4:
					par = GUI();
					if(exit == 4)
					{
						run = false;
						break;
					}
				case 5:
					par = UPDATE_ALL_GD_CHECKBOXES();
					if(exit == 5)
					{
						run = false;
						break;
					}
				case 6:
					par = SCREEN_INIT();
					if(exit == 6)
					{
						run = false;
						break;
					}
				case 7:
					par = PREV_PAGE();
					if(exit == 7)
					{
						run = false;
						break;
					}
				case 8:
					par = NEXT_PAGE();
					if(exit == 8)
					{
						run = false;
						break;
					}
				case 9:
					par = SHOW_PAGE();
					if(exit == 9)
					{
						run = false;
						break;
					}
				case 10:
					par = CTREE_CS_SETTINGS();
					if(exit == 10)
					{
						run = false;
						break;
					}
				case 11:
					par = CTREE_STD_SETTINGS();
					if(exit == 11)
					{
						run = false;
						break;
					}
				case 12:
					par = CTR_RB_EVENTS();
					if(exit == 12)
					{
						run = false;
						break;
					}
				case 13:
					par = CHECK_OUT_DIR_CONTENT();
					if(exit == 13)
					{
						run = false;
						break;
					}
				case 14:
					par = CHECK_OUT_DIR();
					if(exit == 14)
					{
						run = false;
						break;
					}
				case 15:
					par = CHECK_LOG_DIR();
					if(exit == 15)
					{
						run = false;
						break;
					}
				case 16:
					par = CHECK_INPUT_CONNECTOR();
					if(exit == 16)
					{
						run = false;
						break;
					}
				case 17:
					par = CHECK_OUTPUT_CONNECTOR();
					if(exit == 17)
					{
						run = false;
						break;
					}
				case 18:
					par = CHECK_ISS_DIR();
					if(exit == 18)
					{
						run = false;
						break;
					}
				case 19:
					par = CHECK_EFD_DIR();
					if(exit == 19)
					{
						run = false;
						break;
					}
				case 20:
					par = CHECK_DIR();
					if(exit == 20)
					{
						run = false;
						break;
					}
				case 21:
					par = CHECK_MIGR_ALLOWED();
					if(exit == 21)
					{
						run = false;
						break;
					}
				case 22:
					par = SHOW_OPTIONAL_FIELDS();
					if(exit == 22)
					{
						run = false;
						break;
					}
				case 23:
					par = INPUT_SELCHANGE();
					if(exit == 23)
					{
						run = false;
						break;
					}
				case 24:
					par = OUTPUT_SELCHANGE();
					if(exit == 24)
					{
						run = false;
						break;
					}
				case 25:
					par = CHECK_CONTENT();
					if(exit == 25)
					{
						run = false;
						break;
					}
				case 26:
					par = CHECK_FINDEX();
					if(exit == 26)
					{
						run = false;
						break;
					}
				case 27:
					par = TEST_JDBC();
					if(exit == 27)
					{
						run = false;
						break;
					}
				case 28:
					par = DO_TEST_JDBC();
					if(exit == 28)
					{
						run = false;
						break;
					}
				case 29:
					par = JDBC_AFTER();
					if(exit == 29)
					{
						run = false;
						break;
					}
				case 30:
					par = BROWSE_FOLDER();
					if(exit == 30)
					{
						run = false;
						break;
					}
				case 31:
					par = GET_DIRECTORY();
					if(exit == 31)
					{
						run = false;
						break;
					}
				case 32:
					par = CTREE_FORCE_LOCALHOST();
					if(exit == 32)
					{
						run = false;
						break;
					}
				case 33:
					par = LOAD_FILE_LIST();
					if(exit == 33)
					{
						run = false;
						break;
					}
				case 34:
					par = LOAD_DISC_FILES();
					if(exit == 34)
					{
						run = false;
						break;
					}
				case 35:
					par = CHECK_AND_ADD();
					if(exit == 35)
					{
						run = false;
						break;
					}
				case 36:
					par = SET_INPUT_FILE_INDEX();
					if(exit == 36)
					{
						run = false;
						break;
					}
				case 37:
					par = RESTORE_INPUT_FILE_INDEX();
					if(exit == 37)
					{
						run = false;
						break;
					}
				case 38:
					par = PRINT_OPEN_FAILED();
					if(exit == 38)
					{
						run = false;
						break;
					}
				case 39:
					par = LOAD_DB_TABLES();
					if(exit == 39)
					{
						run = false;
						break;
					}
				case 40:
					par = GET_COUNT_OFFSET();
					if(exit == 40)
					{
						run = false;
						break;
					}
				case 41:
					par = UPDATE_SEL_LABEL();
					if(exit == 41)
					{
						run = false;
						break;
					}
				case 42:
					par = GDLIST_EVENTS();
					if(exit == 42)
					{
						run = false;
						break;
					}
				case 43:
					par = SWITCH_CHECK();
					if(exit == 43)
					{
						run = false;
						break;
					}
				case 44:
					par = DO_MIGRATION();
					if(exit == 44)
					{
						run = false;
						break;
					}
				case 45:
					par = CK_ADDBYTES_EVENTS();
					if(exit == 45)
					{
						run = false;
						break;
					}
				case 46:
					par = CK_HOOK_EVENTS();
					if(exit == 46)
					{
						run = false;
						break;
					}
				case 47:
					par = CK_TRACE_EVENTS();
					if(exit == 47)
					{
						run = false;
						break;
					}
				case 48:
					par = CK_DUMP_EVENTS();
					if(exit == 48)
					{
						run = false;
						break;
					}
				case 49:
					par = GET_CTREE_CFG();
					if(exit == 49)
					{
						run = false;
						break;
					}
				case 50:
					par = SET_CTREE_CFG();
					if(exit == 50)
					{
						run = false;
						break;
					}
				case 51:
					par = SAVE_CTREE_CFG();
					if(exit == 51)
					{
						run = false;
						break;
					}
				case 52:
					par = GET_DCI_CFG();
					if(exit == 52)
					{
						run = false;
						break;
					}
				case 53:
					par = SET_DCI_CFG();
					if(exit == 53)
					{
						run = false;
						break;
					}
				case 54:
					par = SAVE_DCI_CFG();
					if(exit == 54)
					{
						run = false;
						break;
					}
				case 55:
					par = GET_ISS_CFG();
					if(exit == 55)
					{
						run = false;
						break;
					}
				case 56:
					par = SET_EDBI_CFG();
					if(exit == 56)
					{
						run = false;
						break;
					}
				case 57:
					par = SAVE_EDBI_CFG();
					if(exit == 57)
					{
						run = false;
						break;
					}
				case 58:
					par = SET_ISS_CFG();
					if(exit == 58)
					{
						run = false;
						break;
					}
				case 59:
					par = SAVE_ISS_CFG();
					if(exit == 59)
					{
						run = false;
						break;
					}
				case 60:
					par = ENABLE_CTREE_BROWSE();
					if(exit == 60)
					{
						run = false;
						break;
					}
				case 61:
					par = CTREE_CK_EVENTS();
					if(exit == 61)
					{
						run = false;
						break;
					}
				case 62:
					par = ISS_GRID_EVENTS();
					if(exit == 62)
					{
						run = false;
						break;
					}
				case 63:
					par = DCI_GRID_EVENTS();
					if(exit == 63)
					{
						run = false;
						break;
					}
				case 64:
					par = EDBI_GRID_EVENTS();
					if(exit == 64)
					{
						run = false;
						break;
					}
				case 65:
					par = CK_ENC_EVENTS();
					if(exit == 65)
					{
						run = false;
						break;
					}
				case 66:
					par = CB_PERM_EVENTS();
					if(exit == 66)
					{
						run = false;
						break;
					}
				case 67:
					par = STAY_FOREGROUND();
					if(exit == 67)
					{
						run = false;
						break;
					}
				case 68:
					par = SILENT_MODE();
					if(exit == 68)
					{
						run = false;
						break;
					}
				case 69:
					par = CALC_TIME();
					if(exit == 69)
					{
						run = false;
						break;
					}
				case 70:
					par = TRIM_NUM();
					if(exit == 70)
					{
						run = false;
						break;
					}
				case 71:
					par = CHECK_EXE();
					if(exit == 71)
					{
						run = false;
						break;
					}
				case 72:
					par = REMOVE_CONNECTION_NAMES();
					if(exit == 72)
					{
						run = false;
						break;
					}
				case 73:
					par = PRINT_VERSION();
					if(exit == 73)
					{
						run = false;
						break;
					}
				case 74:
					par = CALL_OR_CMDLINE();
					if(exit == 74)
					{
						run = false;
						break;
					}
				default:
					run = false;
					break;
				}
			}
			catch(GotoException g)
			{
				par = g.parNum;
			}
			catch(ExitSectionException e)
			{
				run = false; 
			}
		}
	}

	private final int MAIN()
	throws GotoException
	{
		// Runs before the argument tests below, which read MAIN_OR_CALLED.
		CALL_OR_CMDLINE();
		/* modalità interattiva o da riga di comando */
		try
		{
			// C$NARG stores the argument count in NUM_PARA, which is tested below and again in
			// CONSOLE_MODE.
			RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]
					{
						this.NUM_PARA.byRef()
					}));
		}
		catch(CallOverflowException e)
		{
			throw new WrapperException(e);
		}
		// Fewer than 2 arguments is an error returning -1, unless MAIN_OR_CALLED holds "M".
		if(this.NUM_PARA.tolong() < $23$.theValue.lnUnscValue && this.MAIN_OR_CALLED.compareTo($278$) != 0)
		{
			/* passati meno di 2 parametri */
			/* ritorno in uscita errore -1 */
			RETURN_CODE.set($38$);
			throw GobackException.go;
		}
		try
		{
			((CobolVar)Factory.call("C$PARAMSIZE", null, new Object[]
					{
						ISMIGRATECBL.$22$.byVal()
					})).moveTo(this.PARAM_SIZE);
		}
		catch(CallOverflowException e)
		{
			throw new WrapperException(e);
		}
		// A size of 0 leaves PARA_1 as it is. Otherwise exactly PARAM_SIZE characters are moved
		// from the caller's first argument.
		if(this.PARAM_SIZE.theValue.lnUnscValue > $20$.theValue.lnUnscValue)
		{
			Factory.subMv(this.LK_PARA_1, 1, (int)this.PARAM_SIZE.theValue.lnUnscValue, false, this.PARA_1, 1, 0, true);
		}
		// The first 8 characters are lowercased before comparing, so "-V" is accepted too.
		// "-silent:" fills all 8 compared characters, so whatever follows the colon is not part of
		// this test.
		if(Functions.lowerCase(this.PARA_1.sub(1, 8)).compareTo($533$) == 0)
		{
			/* controllo parametro -v */
			/* stampo la versione */
			PRINT_VERSION();
		}
		else
		if(Functions.lowerCase(this.PARA_1.sub(1, 8)).compareTo($534$) == 0)
		{
			/* controllo parametro -silent */
			SILENT_MODE();
		}
		else
		if(Functions.lowerCase(this.PARA_1.sub(1, 8)).compareTo($277$) == 0)
		{
			// Chosen when the first 8 characters of PARA_1 are spaces. GUI gets its own
			// RuntimeImpl, which is dropped again as soon as GUI returns.
			this.OBJ_RUNTIMEIMPL = new RuntimeImpl();
			GUI();
			this.OBJ_RUNTIMEIMPL = null;
		}
		else
		{
			try
			{
				((CobolVar)Factory.call("C$PARAMSIZE", null, new Object[]
						{
							ISMIGRATECBL.$23$.byVal()
						})).moveTo(this.PARAM_SIZE);
			}
			catch(CallOverflowException e)
			{
				throw new WrapperException(e);
			}
			if(this.PARAM_SIZE.theValue.lnUnscValue > $20$.theValue.lnUnscValue)
			{
				Factory.subMv(this.LK_PARA_2, 1, (int)this.PARAM_SIZE.theValue.lnUnscValue, false, this.PARA_2, 1, 0, true);
			}
			if(this.NUM_PARA.tolong() > $23$.theValue.lnUnscValue)
			{
				/* controllo parametro3 opzionale */
				try
				{
					((CobolVar)Factory.call("C$PARAMSIZE", null, new Object[]
							{
								ISMIGRATECBL.$24$.byVal()
							})).moveTo(this.PARAM_SIZE);
				}
				catch(CallOverflowException e)
				{
					throw new WrapperException(e);
				}
				this.PARAM_SIZE.moveTo(this.MORE_INFO_SIZE);
				// A third argument must be exactly 408 or 416 bytes. Any other size ends with -1
				// before ISMIGRATECMD is called.
				if(this.MORE_INFO_SIZE.tolong() != $276$.theValue.lnUnscValue && this.MORE_INFO_SIZE.tolong() != $213$.theValue.lnUnscValue)
				{
					/* come param3 ho qualsiasi param diverso da 408 e 416 */
					/* ritorno in uscita errore -1 */
					RETURN_CODE.set($38$);
					throw GobackException.go;
				}
			}
			this.CONSOLE_MODE();
		}
		// Every path out of MAIN ends in a GobackException, so the perform(1, 74) started in call
		// never falls through into CONSOLE_MODE or the later paragraphs.
		throw GobackException.go;
	}

	private final int CONSOLE_MODE()
	throws GotoException
	{
		// Console mode has no progress bar, so ISMIGRATECMD receives a null bar. The label fields
		// and MIGR_ROW all start at zero.
		this.OBJ_PROGRESS_BAR = null;
		this.LK_LABEL_OP.setZero();
		this.LK_LABEL_PERC.setZero();
		this.LK_LABEL_PROGRESS.setZero();
		this.LK_LABEL_ETA.setZero();
		this.MIGR_ROW.setZero();
		try
		{
			// RETURN_CODE takes the result of ISMIGRATECMD. Unless the goback carries its own
			// value, call returns this result.
			RETURN_CODE.set(Factory.call("ISMIGRATECMD", null, new Object[]
					{
						this.PARA_1.byRef(), this.PARA_2.byRef(), this.LK_LABEL_OP.byRef(), this.OBJ_PROGRESS_BAR, this.LK_LABEL_PERC.byRef(), this.LK_LABEL_PROGRESS.byRef(), this.LK_LABEL_ETA.byRef(), this.ISMIGRATE_ERROR.byRef(), this.WRK_MORE_INFO.byRef()
					}));
		}
		catch(CallOverflowException e)
		{
			throw new WrapperException(e);
		}
		// NUM_PARA and MORE_INFO_SIZE still hold what MAIN set. MAIN has already rejected sizes
		// other than 408 and 416, so the else branch handles the 416-byte layout.
		if(this.NUM_PARA.tolong() > $23$.theValue.lnUnscValue)
		{
			/* se presente il terzo parametro, copio le info nel formato richiesto: 408 vecchio tracciato, 416 nuovo */
			if(this.MORE_INFO_SIZE.tolong() == $276$.theValue.lnUnscValue)
			{
				// 408-byte layout. The counters and error fields are first copied into their $1
				// counterparts. Then 408 bytes from the start of WRK_MORE_INFO_OLD's memory are
				// written at position 1 of the caller's third argument; "(1) - 1" turns that
				// position into a zero-based offset.
				this.WRK_READ_COUNT.moveTo(this.WRK_READ_COUNT$1);
				this.WRK_WRITE_COUNT.moveTo(this.WRK_WRITE_COUNT$1);
				this.WRK_SKIP_COUNT.moveTo(this.WRK_SKIP_COUNT$1);
				this.WRK_ERR_1.moveTo(this.WRK_ERR_1$1);
				this.WRK_ERR_2.moveTo(this.WRK_ERR_2$1);
				System.arraycopy(this.WRK_MORE_INFO_OLD.getMemory(), 0, this.LK_MORE_INFO.getMemory(), this.LK_MORE_INFO.getOffset() + (1) - 1, 408);
			}
			else
			{
				// 416-byte layout: WRK_MORE_INFO is copied as it is.
				System.arraycopy(this.WRK_MORE_INFO.getMemory(), 0, this.LK_MORE_INFO.getMemory(), this.LK_MORE_INFO.getOffset(), 416);
			}
		}
		return 0;
	}
	static final PicX $277$;
	/**
	 * Eight characters long, matching the 8 characters of PARA_1 it is compared with.
	 */
	static final PicX $534$ = Factory.getStrLiteral("-silent:");
	static final PicX $533$ = Factory.getStrLiteral("-v");

	private Throwable EXCEPTION_OBJECT = null;


	// BEGIN CONSTANTS DECLARATION //
	static final PicX $576$;
	// END CONSTANTS DECLARATION //


	private final int GUI() throws GotoException {
		// Sets the environment entry named by $555$ to 0 before any other setup.
		Factory.setEnv(new String[] { $555$.toString() },
				new String[] { $20$.toString() });
		// GET TERMINAL-INFO
		ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(TERMINAL_ABILITIES);
		// GET SYSTEM-INFORMATION
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		(MAJOR_VERSION.getMemory())[27] = RUNTIME_MAJOR_VERSION.getMemory()[38];
		(MAJOR_VERSION.getMemory())[28] = RUNTIME_MAJOR_VERSION.getMemory()[39];
		MINOR_VERSION.getMemory()[31] = RUNTIME_MINOR_VERSION.getMemory()[41];

		// A call overflow is rethrown wrapped and ends GUI() instead of being reported through
		// RETURN_CODE.
		try {
			// GET C$GETENV
			RETURN_CODE.set(Factory.call("C$GETENV", null,
					new Object[] { $557$.byVal(), SEP.byRef() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}

		// If reading the variable raises AcceptException, the handler is empty. ISC_LOG and
		// LOG_LCK then keep whatever they held, and startup goes on.
		try {
			ISC_LOG.set(Factory.acceptFromEnv($558$.toString(),
					true));
			I.defaultInitialize();
			ISC_LOG.inspectByte(
					new NumericVar[] { I },
					new int[] { 4 },
					new CobolVar[] { null },
					new CobolVar[] { $277$ },
					new CobolVar[] { null },
					new boolean[] { true });
			I.moveTo(I);
			while (I.theValue.lnUnscValue != $20$.theValue.lnUnscValue
					&& Factory.cmp(ISC_LOG.getMemory(),
							((int) I.theValue.lnUnscValue - 1) + 0,
							1, $559$.getMemory(), 0,
							$559$.length()) != 0
					&& Factory.cmp(ISC_LOG.getMemory(),
							((int) I.theValue.lnUnscValue - 1) + 0,
							1, $560$.getMemory(), 0,
							$560$.length()) != 0) {
				I.addToMe(-1L);
			}
			LOG_LCK.stringByte(
					new CobolVar[] {
							(ISC_LOG.sub((int) (I.theValue.lnUnscValue + $22$.theValue.lnUnscValue))),
							$561$ },
					new CobolVar[] { $277$, null },
					new boolean[] { true, false }, null, false);
		} catch (AcceptException ex) {
		}

		LIB_AVAILABILITY();

		try {
			// SET C$CHDIR
			RETURN_CODE.set(Factory.call("C$CHDIR", null,
					new CobolVar[] { CURRENT_DIR.byRef() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}

		// Each name is unset by its own call. RETURN_CODE is overwritten every time, so only the
		// last result remains.
		try {
			// SET C$UNSET
			RETURN_CODE.set(Factory.call("C$UNSET", null,
					new Object[] { $564$.byVal() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		try {
			// SET C$UNSET
			RETURN_CODE.set(Factory.call("C$UNSET", null,
					new Object[] { $565$.byVal() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		try {
			// SET C$UNSET
			RETURN_CODE.set(Factory.call("C$UNSET", null,
					new Object[] { $566$.byVal() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		try {
			// SET C$UNSET
			RETURN_CODE.set(Factory.call("C$UNSET", null,
					new Object[] { $567$.byVal() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		try {
			// SET C$UNSET
			RETURN_CODE.set(Factory.call("C$UNSET", null,
					new Object[] { $568$.byVal() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		try {
			// SET C$UNSET
			RETURN_CODE.set(Factory.call("C$UNSET", null,
					new Object[] { $569$.byVal() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		try {
			// SET C$UNSET
			RETURN_CODE.set(Factory.call("C$UNSET", null,
					new Object[] { $570$.byVal() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		try {
			// SET C$UNSET
			RETURN_CODE.set(Factory.call("C$UNSET", null,
					new Object[] { $571$.byVal() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		try {
			// SET C$UNSET
			RETURN_CODE.set(Factory.call("C$UNSET", null,
					new Object[] { $572$.byVal() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		try {
			// SET C$UNSET
			RETURN_CODE.set(Factory.call("C$UNSET", null,
					new Object[] { $573$.byVal() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		try {
			// SET C$UNSET
			RETURN_CODE.set(Factory.call("C$UNSET", null,
					new Object[] { $574$.byVal() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		// SET TERMINATION
		Factory.setEnv(new String[] { $575$.toString() },
				new String[] { $576$.toString() });
		// When FILLER$1896 equals $177$, browsing is disabled and the hint text is shown.
		// Otherwise the hint is blank and browsing is enabled.
		if (FILLER$1896
				.compareTo($177$) == 0) {
			$577$.moveTo(THIN_HINT);
			BROWSE_ENABLED.setZero();
		} else {
			THIN_HINT
					.setSpace();
			BROWSE_ENABLED.set(1L);
		}
		CUSTOM_FONT.set(Factory.acceptFromEnv($578$.toString(),
				false));
		if (CUSTOM_FONT.compareTo($277$) != 0) {
			// Splits the value at $579$ into name, then size.
			CUSTOM_FONT
					.unstringByte(
							new CobolVar[] { $579$ },
							new boolean[] { false },
							new CobolVar[] { CUSTOM_FONT_NAME,
									CUSTOM_FONT_SIZE },
							new CobolVar[] { null, null },
							new NumericVar[] { null, null }, null, null, false);
			// Every WFONT field is reset so nothing from earlier font data carries into the font
			// built from the custom name and size.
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
			CUSTOM_FONT_NAME.moveTo(WFONT_NAME);
			// moveConv turns the size text split off above into the numeric WFONT_SIZE.
			CUSTOM_FONT_SIZE.moveConv(WFONT_SIZE);
			try {
				// CREATE LABEL-FONT
				RETURN_CODE
						.set(Factory
								.call("W$FONT", null,
										new Object[] { $252$.byVal(),
												LABEL_FONT.byRef(),
												WFONT_DATA.byRef() }));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			// Only a W$FONT result below 1 is treated as failure.
			if (RETURN_CODE.tolong() < $22$.theValue.lnUnscValue) {
				Factory.displayUponSysErr(
						true,
						new StringBuilder().append("Couldn't load ")
								.append(CUSTOM_FONT)
								.append(", using default font").toString(),
						true);
				// CUSTOM_FONT is compared with $277$ again right after this block, so this
				// blanking decides whether the look-and-feel fonts are built next.
				CUSTOM_FONT
						.setSpace();
			} else {

				// EF_FONT and PB_FONT receive the 4-byte handle of LABEL_FONT rather than fonts of
				// their own, so in this path all three refer to one font.
				System.arraycopy(LABEL_FONT.getMemory(), 0,
						EF_FONT.getMemory(), 0, 4);
				System.arraycopy(LABEL_FONT.getMemory(), 0,
						PB_FONT.getMemory(), 0, 4);
				// The large font is two points bigger, so a custom size of 10 gives 12.
				WFONT_SIZE.addToMe(2L);
				try {
					// CREATE LABEL-FONT-LARGE
					RETURN_CODE
							.set(Factory
									.call("W$FONT", null,
											new Object[] { $252$.byVal(),
													LABEL_FONT_LARGE.byRef(),
													WFONT_DATA.byRef() }));
				} catch (CallOverflowException ex) {
					throw new WrapperException(ex);
				}
				// Restores the requested size so the bold font differs from LABEL_FONT only in
				// weight.
				CUSTOM_FONT_SIZE
						.moveConv(WFONT_SIZE);
				WFONT_BOLD_STATE.set(1L);
				try {
					// CREATE LABEL-FONT-BOLD
					RETURN_CODE
							.set(Factory
									.call("W$FONT", null,
											new Object[] { $252$.byVal(),
													LABEL_FONT_BOLD.byRef(),
													WFONT_DATA.byRef() }));
				} catch (CallOverflowException ex) {
					throw new WrapperException(ex);
				}
			}
		}
		if (CUSTOM_FONT.compareTo($277$) == 0) {
			try {
				// GET J$GETFROMLAF
				RETURN_CODE.set(Factory.call("J$GETFROMLAF", null,
						new Object[] { $22$.byVal(),
								$584$.byVal(),
								WFONT_DATA.byRef() }));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			// Sizes below $40$ are raised to 9 before the font is created.
			if (WFONT_SIZE.tolong() < $40$.theValue.lnUnscValue) {
				WFONT_SIZE.set(9L);
			}
			try {
				// CREATE
				RETURN_CODE
						.set(Factory
								.call("w$font", null,
										new Object[] { $252$.byVal(),
												LABEL_FONT.byRef(),
												WFONT_DATA.byRef() }));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			// When creation from look-and-feel data fails, LABEL_FONT takes the standard object
			// $586$. A further W$FONT call with $260$ on freshly reset data follows.
			if (RETURN_CODE.tolong() < $22$.theValue.lnUnscValue) {
				LABEL_FONT.setId(ScrFactory
						.acceptFromStandardObject($586$));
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
					// CREATE
					RETURN_CODE
							.set(Factory
									.call("W$FONT", null,
											new Object[] { $260$.byVal(),
													LABEL_FONT.byRef(),
													WFONT_DATA.byRef() }));
				} catch (CallOverflowException ex) {
					throw new WrapperException(ex);
				}
			}
			// The bold font is built from whatever WFONT_DATA holds now. That is the look-and-feel
			// data on success, or the reset data after the fallback.
			WFONT_BOLD_STATE.set(1L);
			try {
				// CREATE LABEL-FONT-BOLD
				RETURN_CODE
						.set(Factory
								.call("W$FONT", null,
										new Object[] { $252$.byVal(),
												LABEL_FONT_BOLD.byRef(),
												WFONT_DATA.byRef() }));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			// WFONT_BOLD_STATE is still 1 here, so in this path the large font is also requested
			// bold. In the custom-font path the large font is made before bold is set.
			WFONT_SIZE.set(10L);
			try {
				// CREATE LABEL-FONT-LARGE
				RETURN_CODE.set(Factory.call("W$FONT", null,
						new Object[] { $252$.byVal(),
								LABEL_FONT_LARGE.byRef(),
								WFONT_DATA.byRef() }));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			try {
				// GET J$GETFROMLAF
				RETURN_CODE.set(Factory.call("J$GETFROMLAF", null,
						new Object[] { $22$.byVal(),
								$587$.byVal(),
								WFONT_DATA.byRef() }));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			if (WFONT_SIZE.tolong() < $40$.theValue.lnUnscValue) {
				WFONT_SIZE.set(9L);
			}
			try {
				// CREATE EF-FONT
				RETURN_CODE
						.set(Factory
								.call("w$font", null,
										new Object[] { $252$.byVal(),
												EF_FONT.byRef(),
												WFONT_DATA.byRef() }));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			// EF_FONT, and PB_FONT below, fall back to the standard "MEDIUM-FONT" object when
			// their creation returns below 1.
			if (RETURN_CODE.tolong() < $22$.theValue.lnUnscValue) {
				EF_FONT
						.setId(ScrFactory
								.acceptFromStandardObject($588$));
			}
			try {
				// GET J$GETFROMLAF
				RETURN_CODE.set(Factory.call("J$GETFROMLAF", null,
						new Object[] { $22$.byVal(),
								$589$.byVal(),
								WFONT_DATA.byRef() }));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			if (WFONT_SIZE.tolong() < $40$.theValue.lnUnscValue) {
				WFONT_SIZE.set(9L);
			}
			try {
				// CREATE PB-FONT
				RETURN_CODE
						.set(Factory
								.call("w$font", null,
										new Object[] { $252$.byVal(),
												PB_FONT.byRef(),
												WFONT_DATA.byRef() }));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			if (RETURN_CODE.tolong() < $22$.theValue.lnUnscValue) {
				PB_FONT.setId(ScrFactory
						.acceptFromStandardObject($588$));
			}
		}
		// Selection colors are read with mode 2 straight into numeric fields.
		try {
			// GET J$GETFROMLAF
			RETURN_CODE.set(Factory.call("J$GETFROMLAF", null,
					new Object[] { $23$.byVal(),
							$590$.byVal(),
							SEL_BG_COLOR.byRef() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		try {
			// GET J$GETFROMLAF
			RETURN_CODE.set(Factory.call("J$GETFROMLAF", null,
					new Object[] { $23$.byVal(),
							$591$.byVal(),
							SEL_FG_COLOR.byRef() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		// Bitmaps loaded here with op 3 are released with op 2 in the exit branch. Any added load
		// needs a matching release there.
		try {
			// LOAD BITMAP-MAIN
			((CobolVar) Factory
					.call("W$BITMAP", null,
							new Object[] { $24$.byVal(),
									$593$.byVal() }))
					.moveTo(BMPMAIN);
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		try {
			// LOAD BITMAP-LOGO
			((CobolVar) Factory
					.call("W$BITMAP", null,
							new Object[] { $24$.byVal(),
									$594$.byVal() }))
					.moveTo(BMPLOGO);
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		try {
			// LOAD BITMAP-OKKO
			((CobolVar) Factory
					.call("W$BITMAP", null,
							new Object[] { $24$.byVal(),
									$595$.byVal() }))
					.moveTo(BMPOKKO);
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		Factory.setEnv(new String[] { $596$.toString() },
				new String[] { $597$.toString() });
		Factory.setEnv(new String[] { $598$.toString() },
				new String[] { $262$.toString() });
		// Locking the GUI environment keeps this chained window setup from interleaving with other
		// code that synchronizes on the same object.
		synchronized (ScrFactory.getGUIEnviroment()) {
			// DISPLAY WINDOW
			ScrFactory.getGUIDisplayWindow("STANDARD")
					.setGraphical(true)
					.setSize($54$.theValue.floatValue(),
							$388$.theValue.floatValue())
					.setTitle($599$)
					.setTitlePosition(2).setBackLow(true)
					.setControlFont(LABEL_FONT).setResizable(true)
					.setMinSize(
							$388$)
					.setMinLines(
							$54$).setLayoutManager(LM_RESIZE)
					.setHandle(HWIN)
					.endDisplay();
		}
		{
			// Whether the Apache POI Workbook class is on the classpath decides if $39$ is added
			// to the popup flags. Its absence is expected and is only recorded in
			// EXCEPTION_OBJECT.
			try {
				Class.forName("org.apache.poi.ss.usermodel.Workbook");
				GDMGR_MENU_POPUP
						.set($59$.theValue.lnUnscValue + $39$.theValue.lnUnscValue
								+ $47$.theValue.lnUnscValue + $25$.theValue.lnUnscValue, 0, false, false);
			} catch (ClassNotFoundException e) {
				EXCEPTION_OBJECT = e;
				GDMGR_MENU_POPUP
						.set($59$.theValue.lnUnscValue + $47$.theValue.lnUnscValue, 0, false, false);
			}
		}
		// DISPLAY SCREEN 1
		ScrFactory.getGUIEnviroment().display(SCREEN1).endDisplay();
		// INITIALIZATION
		SCREEN_INIT();
		// These handles are taken after SCREEN1 is displayed and SCREEN_INIT has run.
		LK_LABEL_OP.setId(LBOP);
		LK_LABEL_PROGRESS.setId(LBPROGRESS);
		LK_LABEL_PERC.setId(LBPERC);
		LK_LABEL_ETA.setId(LBETA);
		// LOOP
		while (true) {
			// The loop ends only when the previous accept left CRT_STATUS equal to $54$. The
			// optional save then runs, everything built above is released, and GUI() returns 0.
			if (CRT_STATUS.theValue.lnUnscValue == $54$.theValue.lnUnscValue) {
				saveBlock: {
					if (W_SAVE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
						// Repeats the dialog until SEARCH_RESULT is 1. A new file name sets it
						// directly; for an existing file, the overwrite answer decides.
						do {
							OPNSAV_FILENAME
									.defaultInitialize();
							OPNSAV_FLAGS.defaultInitialize();
							OPNSAV_DEFAULT_EXT
									.defaultInitialize();
							OPNSAV_TITLE
									.defaultInitialize();
							OPNSAV_FILTERS
									.defaultInitialize();
							OPNSAV_DEFAULT_FILTER
									.defaultInitialize();
							OPNSAV_DEFAULT_DIR
									.defaultInitialize();
							OPNSAV_BASENAME
									.defaultInitialize();
							// The numeric pairs place each literal inside the dialog record and
							// must stay in step with the layout C$OPENSAVEBOX reads.
							Factory.cp($602$
									.getMemory(), OPNSAV_TITLE.getMemory(),
									270, 80);
							Factory
									.cp($603$.getMemory(), OPNSAV_FILTERS
											.getMemory(), 350, 512);
							Factory.cp($604$
									.getMemory(), OPNSAV_DEFAULT_EXT.getMemory(),
									258, 12);
							try {
								// INVOKE C$OPENSAVEBOX
								RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null,
										new Object[] { $24$.byVal(),
												OPENSAVE_DATA.byRef() }));
							} catch (CallOverflowException ex) {
								throw new WrapperException(ex);
							}
							// dialog cancelled: nothing is saved
							if (RETURN_CODE.tolong() <= $20$.theValue.lnUnscValue) {
								// Skips only the save; teardown and the return below still run.
								break saveBlock;
							}
							// The name is trimmed because the fixed-width field is padded with
							// trailing spaces.
							if (new File(
									(String) OPNSAV_FILENAME.toString().trim())
									.exists()) {
								// INVOKE GUI-MESSAGE-BOX
								ScrFactory.getGUIMessageBox()
										.setText("File already exists. Overwrite?")
										.setType($23$)
										.setIcon($23$)
										.setAcceptTimeout(null)
										.isCp(false)
										.show(SEARCH_RESULT);
							} else {
								SEARCH_RESULT.set(1L);
							}
						} while (SEARCH_RESULT.theValue.lnUnscValue != $22$.theValue.lnUnscValue);
						OBJ_STREAM = new XMLStream(ISMIGRATE_XML);
						// The file is written in the JVM default encoding, so its encoding follows
						// the machine it runs on.
						OBJ_STREAM.setOutputProperty("encoding",
								System.getProperty("file.encoding"));
						OBJ_STREAM.write(OPNSAV_FILENAME.toString().trim());
					}
				}
				// DESTROY SCREEN 1
				ScrFactory.getGUIEnviroment().destroy(SCREEN1);
				try {
					// INVOKE W$BITMAP
					RETURN_CODE.set(Factory.call("W$BITMAP", null,
							new Object[] { $23$.byVal(), BMPMAIN.byRef() }));
				} catch (CallOverflowException ex) {
					throw new WrapperException(ex);
				}
				try {
					// INVOKE W$BITMAP
					RETURN_CODE.set(Factory.call("W$BITMAP", null,
							new Object[] { $23$.byVal(), BMPLOGO.byRef() }));
				} catch (CallOverflowException ex) {
					throw new WrapperException(ex);
				}
				try {
					// INVOKE W$BITMAP
					RETURN_CODE.set(Factory.call("W$BITMAP", null,
							new Object[] { $23$.byVal(), BMPOKKO.byRef() }));
				} catch (CallOverflowException ex) {
					throw new WrapperException(ex);
				}
				// DESTROY LABEL-FONT
				ScrFactory.getGUIEnviroment().destroy(LABEL_FONT);
				// DESTROY LABEL-FONT-BOLD
				ScrFactory.getGUIEnviroment().destroy(LABEL_FONT_BOLD);
				// DESTROY LABEL-FONT-LARGE
				ScrFactory.getGUIEnviroment().destroy(LABEL_FONT_LARGE);
				// DESTROY EF-FONT
				ScrFactory.getGUIEnviroment().destroy(EF_FONT);
				// DESTROY PB-FONT
				ScrFactory.getGUIEnviroment().destroy(PB_FONT);
				{
					return 0;
				}
			}
			ACCEPT_CONTROL.set(4L);
			try {
				// The same accept record is passed back into each call, so state carries across
				// iterations until the accept reports termination.
				CobolRecordAccept accept = null; // record used to store info
													// about accept state
				ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
				do {
					accept = CobolGUIEnvironment.manageAccept(
							CRT_STATUS,
							SCREEN_CONTROL,
							EVENT_STATUS,
							null,
							ScrFactory.getGUIEnviroment(),
							ScrFactory
									.getGUIEnviroment()
									.accept(CRT_STATUS, SCREEN_CONTROL,
											EVENT_STATUS, null, null, SCREEN1,
											true, null, accept, false), true,
							false);
					// For event action 2, the response and exception handling are skipped.
					if (ScrFactory.getGUIEnviroment()
							.getEventActionOfEventStatus(EVENT_STATUS, accept) != 2) {
						ScrFactory.getGUIEnviroment().responseAccept(
								CRT_STATUS, SCREEN_CONTROL, EVENT_STATUS,
								null, accept);
						ScrFactory.getGUIEnviroment()
								.manageAcceptException(CRT_STATUS,
										SCREEN_CONTROL, EVENT_STATUS, null,
										accept, true);
					}
				} while (!ScrFactory.getGUIEnviroment().isAcceptTerminated(
						CRT_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, accept,
						true));
			} catch (AcceptException aex) {
				EXCEPTION_OBJECT = aex;
				// Only status $75$ triggers a second accept on a null control at 0101. Any other
				// status goes straight to the dispatch as left, and a failure of the second accept
				// is recorded and ignored.
				if (CRT_STATUS.theValue.lnUnscValue == $75$.theValue.lnUnscValue) {
					try {
						CobolRecordAccept accept = null; // record used to store
															// info about accept
															// state
						ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
						do {
							accept = CobolGUIEnvironment
									.manageAccept(
											CRT_STATUS,
											SCREEN_CONTROL,
											EVENT_STATUS,
											null,
											ScrFactory.getGUIEnviroment(),
											ScrFactory
													.getGUIEnviroment()
													.accept(
															CRT_STATUS,
															SCREEN_CONTROL,
															EVENT_STATUS,
															null,
															null,
															NullControl
																	.getInstance()
																	.setLocationAt(
																			"0101",
																			false,
																			true),
															true, null, accept,
															false), true, false);
							if (ScrFactory.getGUIEnviroment()
									.getEventActionOfEventStatus(EVENT_STATUS,
											accept) != 2) {
								ScrFactory.getGUIEnviroment().responseAccept(
										CRT_STATUS, SCREEN_CONTROL,
										EVENT_STATUS, null, accept);
								ScrFactory.getGUIEnviroment()
										.manageAcceptException(CRT_STATUS,
												SCREEN_CONTROL, EVENT_STATUS,
												null, accept, true);
							}
						} while (!ScrFactory
								.getGUIEnviroment()
								.isAcceptTerminated(CRT_STATUS, SCREEN_CONTROL,
										EVENT_STATUS, null, accept, true));
					} catch (AcceptException aex2) {
						EXCEPTION_OBJECT = aex2;
					}
				}
			}
			// Statuses without a case fall through to another accept.
			switch (CRT_STATUS.toint()) {
				case 13: {
					// Status 13 reloads the file list only on step 5 with CONTROL_ID equal to
					// $322$.
					if (CURRENT_STEP
							.theValue.lnUnscValue == $26$.theValue.lnUnscValue
							&& CONTROL_ID.tolong() == $322$
									.theValue.lnUnscValue) {
						LOAD_FILE_LIST();
					}
					break;
				}
				case 100:
					PREV_PAGE();
					break;
				case 101:
					NEXT_PAGE();
					break;
				case 103:
					BROWSE_FOLDER();
					break;
				case 104:
					TEST_JDBC();
					break;
				case 105:
					ScrFactory.getGUIEnviroment()
							.inquireControl(GDLIST)
							.getProp("CURSOR-Y", CURR_ROW)
							.endInquire();
					// GDCKEMU is cleared before SWITCH_CHECK, and afterwards the accept resumes on
					// control 1001.
					GDCKEMU.set(0L);
					SWITCH_CHECK();
					ACCEPT_CONTROL.set(4L);
					CONTROL_ID.set(1001L);
					break;
				case 106:
					ScrFactory.getGUIEnviroment()
							.modifyControl(PBNEXT5)
							.modifyEnabled(true)
							.endModify();
					// Every row up to GD_LAST_ROW counts as selected and PBNEXT5 is enabled. Case
					// 107 reverses this with a count of zero.
					GD_LAST_ROW.moveTo(SEL_COUNT);
					GDCKVAL.set(1L);
					UPDATE_ALL_GD_CHECKBOXES();
					UPDATE_SEL_LABEL();
					break;
				case 107:
					ScrFactory.getGUIEnviroment()
							.modifyControl(PBNEXT5)
							.modifyEnabled(false)
							.endModify();
					GDCKVAL.setZero();
					SEL_COUNT.setZero();
					UPDATE_ALL_GD_CHECKBOXES();
					UPDATE_SEL_LABEL();
					break;
				case 108:
					LOAD_FILE_LIST();
					break;
			}
		}
	}
	/**
	 * Writes GDCKVAL into column 1 of every GDLIST row from 1 through GD_LAST_ROW. If GD_LAST_ROW
	 * is below 1, the loop body never runs and no row changes. It always returns 0.
	 */
	private final int UPDATE_ALL_GD_CHECKBOXES() throws GotoException {
		$22$.moveTo(CURR_ROW);
		while(CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue){
			ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{(int) CURR_ROW.theValue.lnUnscValue,1})).modifyProp("CELL-DATA",GDCKVAL).endModify();
			CURR_ROW.addToMe(1L);
		}
		return(0);
	}
	/**
	 * Loads the dialog's start values from environment variables and runtime properties, then
	 * binds them to the controls. When a variable is missing, the AcceptException is stored in
	 * EXCEPTION_OBJECT and a default is used, so a missing setting never stops the dialog from
	 * opening.
	 */
	private final int SCREEN_INIT() throws GotoException {
		try {
			VFC_EXE.set(Factory.acceptFromEnv($613$.toString(), true));
		}
		catch(AcceptException acceptException) {
			EXCEPTION_OBJECT=acceptException;
			// The fallback value depends on OPERATING_SYSTEM. The first default applies only when
			// OPERATING_SYSTEM matches none of the listed values, and the second applies when it
			// matches any of them. The same test is repeated for each of the five executables that
			// follow.
			if (OPERATING_SYSTEM.compareTo($191$) != 0 && OPERATING_SYSTEM.compareTo($188$) != 0 && OPERATING_SYSTEM.compareTo($189$) != 0 && OPERATING_SYSTEM.compareTo($190$) != 0 && OPERATING_SYSTEM.compareTo($192$) != 0 && OPERATING_SYSTEM.compareTo($193$) != 0 && OPERATING_SYSTEM.compareTo($194$) != 0 && OPERATING_SYSTEM.compareTo($196$) != 0 && OPERATING_SYSTEM.compareTo($195$) != 0 && OPERATING_SYSTEM.compareTo($197$) != 0 && OPERATING_SYSTEM.compareTo($198$) != 0 && OPERATING_SYSTEM.compareTo($199$) != 0 && OPERATING_SYSTEM.compareTo($200$) != 0 && OPERATING_SYSTEM.compareTo($201$) != 0) {
				$615$.moveTo(VFC_EXE);
			}
			else {
				$614$.moveTo(VFC_EXE);
			}
		}
		try {
			RMC_EXE.set(Factory.acceptFromEnv($616$.toString(), true));
		}
		catch(AcceptException acceptException) {
			EXCEPTION_OBJECT=acceptException;
			if (OPERATING_SYSTEM.compareTo($191$) != 0 && OPERATING_SYSTEM.compareTo($188$) != 0 && OPERATING_SYSTEM.compareTo($189$) != 0 && OPERATING_SYSTEM.compareTo($190$) != 0 && OPERATING_SYSTEM.compareTo($192$) != 0 && OPERATING_SYSTEM.compareTo($193$) != 0 && OPERATING_SYSTEM.compareTo($194$) != 0 && OPERATING_SYSTEM.compareTo($196$) != 0 && OPERATING_SYSTEM.compareTo($195$) != 0 && OPERATING_SYSTEM.compareTo($197$) != 0 && OPERATING_SYSTEM.compareTo($198$) != 0 && OPERATING_SYSTEM.compareTo($199$) != 0 && OPERATING_SYSTEM.compareTo($200$) != 0 && OPERATING_SYSTEM.compareTo($201$) != 0) {
				$618$.moveTo(RMC_EXE);
			}
			else {
				$617$.moveTo(RMC_EXE);
			}
		}
		try {
			MFC_EXE.set(Factory.acceptFromEnv($619$.toString(), true));
		}
		catch(AcceptException acceptException) {
			EXCEPTION_OBJECT=acceptException;
			if (OPERATING_SYSTEM.compareTo($191$) != 0 && OPERATING_SYSTEM.compareTo($188$) != 0 && OPERATING_SYSTEM.compareTo($189$) != 0 && OPERATING_SYSTEM.compareTo($190$) != 0 && OPERATING_SYSTEM.compareTo($192$) != 0 && OPERATING_SYSTEM.compareTo($193$) != 0 && OPERATING_SYSTEM.compareTo($194$) != 0 && OPERATING_SYSTEM.compareTo($196$) != 0 && OPERATING_SYSTEM.compareTo($195$) != 0 && OPERATING_SYSTEM.compareTo($197$) != 0 && OPERATING_SYSTEM.compareTo($198$) != 0 && OPERATING_SYSTEM.compareTo($199$) != 0 && OPERATING_SYSTEM.compareTo($200$) != 0 && OPERATING_SYSTEM.compareTo($201$) != 0) {
				$621$.moveTo(MFC_EXE);
			}
			else {
				$620$.moveTo(MFC_EXE);
			}
		}
		try {
			FSCSC_EXE.set(Factory.acceptFromEnv($622$.toString(), true));
		}
		catch(AcceptException acceptException) {
			EXCEPTION_OBJECT=acceptException;
			if (OPERATING_SYSTEM.compareTo($191$) != 0 && OPERATING_SYSTEM.compareTo($188$) != 0 && OPERATING_SYSTEM.compareTo($189$) != 0 && OPERATING_SYSTEM.compareTo($190$) != 0 && OPERATING_SYSTEM.compareTo($192$) != 0 && OPERATING_SYSTEM.compareTo($193$) != 0 && OPERATING_SYSTEM.compareTo($194$) != 0 && OPERATING_SYSTEM.compareTo($196$) != 0 && OPERATING_SYSTEM.compareTo($195$) != 0 && OPERATING_SYSTEM.compareTo($197$) != 0 && OPERATING_SYSTEM.compareTo($198$) != 0 && OPERATING_SYSTEM.compareTo($199$) != 0 && OPERATING_SYSTEM.compareTo($200$) != 0 && OPERATING_SYSTEM.compareTo($201$) != 0) {
				$624$.moveTo(FSCSC_EXE);
			}
			else {
				$623$.moveTo(FSCSC_EXE);
			}
		}
		try {
			DCIC_EXE.set(Factory.acceptFromEnv($625$.toString(), true));
		}
		catch(AcceptException acceptException) {
			EXCEPTION_OBJECT=acceptException;
			if (OPERATING_SYSTEM.compareTo($191$) != 0 && OPERATING_SYSTEM.compareTo($188$) != 0 && OPERATING_SYSTEM.compareTo($189$) != 0 && OPERATING_SYSTEM.compareTo($190$) != 0 && OPERATING_SYSTEM.compareTo($192$) != 0 && OPERATING_SYSTEM.compareTo($193$) != 0 && OPERATING_SYSTEM.compareTo($194$) != 0 && OPERATING_SYSTEM.compareTo($196$) != 0 && OPERATING_SYSTEM.compareTo($195$) != 0 && OPERATING_SYSTEM.compareTo($197$) != 0 && OPERATING_SYSTEM.compareTo($198$) != 0 && OPERATING_SYSTEM.compareTo($199$) != 0 && OPERATING_SYSTEM.compareTo($200$) != 0 && OPERATING_SYSTEM.compareTo($201$) != 0) {
				$547$.moveTo(DCIC_EXE);
			}
			else {
				$626$.moveTo(DCIC_EXE);
			}
		}
		// The property defaults to false. When it is false, INPUT_ENC_ENABLED and the check box
		// are left as they were.
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_input_encrypt", false)) {
			INPUT_ENC_ENABLED.set(1L);
			ScrFactory.getGUIEnviroment().modifyControl(CKENCINP).modifyFrom($22$).endModify();
		}
		try {
			INPUT_ENC_KEY.set(Factory.acceptFromEnv($628$.toString(), true));
		}
		catch(AcceptException acceptException) {
			EXCEPTION_OBJECT=acceptException;
			try {
				INPUT_ENC_KEY.set(Factory.acceptFromEnv($629$.toString(), true));
			}
			catch(AcceptException iderror1) {
				EXCEPTION_OBJECT=iderror1;
				INPUT_ENC_KEY.defaultInitialize();
			}
		}
		ScrFactory.getGUIEnviroment().modifyControl(EFENCINP).modifyUsing(INPUT_ENC_KEY, "NO_TABLE").endModify();
		// These items must be added before IN_FINDEX is bound at the end of the next block, so
		// that the value has a matching entry to show.
		ScrFactory.getGUIEnviroment().modifyControl(CBINPUT).modifyProp("ITEM-TO-ADD",$286$).modifyProp("ITEM-TO-ADD",$287$).modifyProp("ITEM-TO-ADD",$294$).modifyProp("ITEM-TO-ADD",$281$).modifyProp("ITEM-TO-ADD",$282$).modifyProp("ITEM-TO-ADD",$284$).modifyProp("ITEM-TO-ADD",$285$).modifyProp("ITEM-TO-ADD",$291$).modifyProp("ITEM-TO-ADD",$293$).modifyProp("ITEM-TO-ADD",$292$).modifyProp("ITEM-TO-ADD",$288$).modifyProp("ITEM-TO-ADD",$289$).endModify();
		try {
			IN_FINDEX.set(Factory.acceptFromEnv($630$.toString(), true));
			// Both the short name and the class name are mapped to the same combo item. The 128
			// bytes of that item literal overwrite IN_FINDEX, so the bound value matches the item
			// text exactly. Any value not listed here is kept as it was read.
			switch (Factory.rtrim(IN_FINDEX.toString())) {
			case "com.veltera.io.ScanVision":
				Factory.cp($286$.getMemory(),IN_FINDEX.getMemory(),0,128);
				break;
			case "visionj", "com.veltera.io.DynamicVisionJ":
				Factory.cp($287$.getMemory(),IN_FINDEX.getMemory(),0,128);
				break;
			case "btrieve", "com.veltera.io.DynamicBtrieve":
				Factory.cp($294$.getMemory(),IN_FINDEX.getMemory(),0,128);
				break;
			case "ctreej", "com.veltera.io.DynamicCtreeJ":
				Factory.cp($281$.getMemory(),IN_FINDEX.getMemory(),0,128);
				break;
			case "dci", "com.veltera.io.DynamicDci":
				Factory.cp($282$.getMemory(),IN_FINDEX.getMemory(),0,128);
				break;
			case "dcic", "com.veltera.io.DynamicDConnector":
				Factory.cp($283$.getMemory(),IN_FINDEX.getMemory(),0,128);
				break;
			case "easydb", "com.veltera.io.DynamicEasyDB":
				Factory.cp($284$.getMemory(),IN_FINDEX.getMemory(),0,128);
				break;
			case "jisam", "com.veltera.io.DynamicJIsam":
				Factory.cp($285$.getMemory(),IN_FINDEX.getMemory(),0,128);
				break;
			case "mfc", "com.veltera.io.DynamicMConnector":
				Factory.cp($291$.getMemory(),IN_FINDEX.getMemory(),0,128);
				break;
			case "vfc", "com.veltera.io.DynamicVConnector":
				Factory.cp($292$.getMemory(),IN_FINDEX.getMemory(),0,128);
				break;
			case "rmc", "com.veltera.io.DynamicRConnector":
				Factory.cp($293$.getMemory(),IN_FINDEX.getMemory(),0,128);
				break;
			case "com.veltera.io.ScanMF":
				Factory.cp($288$.getMemory(),IN_FINDEX.getMemory(),0,128);
				break;
			case "com.veltera.io.ScanRMKF":
				Factory.cp($289$.getMemory(),IN_FINDEX.getMemory(),0,128);
				break;
			default:
				break;
			}
			// Runs only when the variable exists. Otherwise the combo keeps no bound value from
			// this code.
			ScrFactory.getGUIEnviroment().modifyControl(CBINPUT).modifyUsing(IN_FINDEX, "NO_TABLE").endModify();
		}
		catch(AcceptException e) {
			// Variable/environment not found
		}
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_output_encrypt", false)) {
			OUTPUT_ENC_ENABLED.set(1L);
			ScrFactory.getGUIEnviroment().modifyControl(CKENCOUT).modifyFrom($22$).endModify();
		}
		try {
			OUTPUT_ENC_KEY.set(Factory.acceptFromEnv($650$.toString(), true));
		}
		catch(AcceptException acceptException) {
			EXCEPTION_OBJECT=acceptException;
			try {
				OUTPUT_ENC_KEY.set(Factory.acceptFromEnv($629$.toString(), true));
			}
			catch(AcceptException iderror1) {
				EXCEPTION_OBJECT=iderror1;
				OUTPUT_ENC_KEY.defaultInitialize();
			}
		}
		ScrFactory.getGUIEnviroment().modifyControl(EFENCOUT).modifyUsing(OUTPUT_ENC_KEY, "NO_TABLE").endModify();
		// The output list is shorter than the input list, because the Scan entries are left out.
		ScrFactory.getGUIEnviroment().modifyControl(CBOUTPUT).modifyProp("ITEM-TO-ADD",$287$).modifyProp("ITEM-TO-ADD",$294$).modifyProp("ITEM-TO-ADD",$281$).modifyProp("ITEM-TO-ADD",$282$).modifyProp("ITEM-TO-ADD",$284$).modifyProp("ITEM-TO-ADD",$285$).modifyProp("ITEM-TO-ADD",$291$).modifyProp("ITEM-TO-ADD",$293$).modifyProp("ITEM-TO-ADD",$292$).endModify();
		try {
			OUT_FINDEX.set(Factory.acceptFromEnv($651$.toString(), true));
			switch (Factory.rtrim(OUT_FINDEX.toString())) {
			case "visionj", "com.veltera.io.DynamicVisionJ":
				Factory.cp($287$.getMemory(),OUT_FINDEX.getMemory(),0,128);
				break;
			case "btrieve", "com.veltera.io.DynamicBtrieve":
				Factory.cp($294$.getMemory(),OUT_FINDEX.getMemory(),0,128);
				break;
			case "ctreej", "com.veltera.io.DynamicCtreeJ":
				Factory.cp($281$.getMemory(),OUT_FINDEX.getMemory(),0,128);
				break;
			case "dci", "com.veltera.io.DynamicDci":
				Factory.cp($282$.getMemory(),OUT_FINDEX.getMemory(),0,128);
				break;
			case "dcic", "com.veltera.io.DynamicDConnector":
				Factory.cp($283$.getMemory(),OUT_FINDEX.getMemory(),0,128);
				break;
			case "easydb", "com.veltera.io.DynamicEasyDB":
				Factory.cp($284$.getMemory(),OUT_FINDEX.getMemory(),0,128);
				break;
			case "jisam", "com.veltera.io.DynamicJIsam":
				Factory.cp($285$.getMemory(),OUT_FINDEX.getMemory(),0,128);
				break;
			case "mfc", "com.veltera.io.DynamicMConnector":
				Factory.cp($291$.getMemory(),OUT_FINDEX.getMemory(),0,128);
				break;
			case "vfc", "com.veltera.io.DynamicVConnector":
				Factory.cp($292$.getMemory(),OUT_FINDEX.getMemory(),0,128);
				break;
			case "rmc", "com.veltera.io.DynamicRConnector":
				Factory.cp($293$.getMemory(),OUT_FINDEX.getMemory(),0,128);
				break;
			default:
				break;
			}
			ScrFactory.getGUIEnviroment().modifyControl(CBOUTPUT).modifyUsing(OUT_FINDEX, "NO_TABLE").endModify();
		}
		catch(AcceptException e) {
			// Variable/environment not found
		}
		// Column 1 of GDLIST is given check-box cells, which UPDATE_ALL_GD_CHECKBOXES later fills.
		ScrFactory.getGUIEnviroment().display(GDLIST.at(new int[]{-1,1}), ScrFactory.getGUICheckBox("CHECK-BOX", (BaseGUIControl)null).setOperationTime("DISPLAY").setStyle("TRANSPARENT").setStyle("SELF-ACT").setProp("EXCEPTION-VALUE", $317$)).endDisplay();
		// Every search field is reset before the match flag, case flag and column are set, so no
		// earlier values remain when SEARCH-OPTIONS is applied.
		GRID_SEARCH_DIRECTION.defaultInitialize();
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
		ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyProp("SEARCH-OPTIONS",GRID_SEARCH_OPTIONS).endModify();
		JDBC_DRIVER.set(Factory.acceptFromEnv($652$.toString(), false));
		ScrFactory.getGUIEnviroment().modifyControl(EFJDBCDRIVER).modifyUsing(JDBC_DRIVER, "NO_TABLE").endModify();
		JDBC_URL.set(Factory.acceptFromEnv($653$.toString(), false));
		ScrFactory.getGUIEnviroment().modifyControl(EFJDBCURL).modifyUsing(JDBC_URL, "NO_TABLE").endModify();
		try {
			EDBI_DIRLEVEL.set(Factory.acceptFromEnv($654$.toString(), true));
		}
		catch(AcceptException acceptException) {
			EXCEPTION_OBJECT=acceptException;
			EDBI_DIRLEVEL.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(EFEDBIDIRLEVEL).modifyUsing(EDBI_DIRLEVEL, "NO_TABLE").endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CBEDBIPREFIX).modifyProp("ITEM-TO-ADD",$655$).modifyProp("ITEM-TO-ADD",$656$).modifyProp("ITEM-TO-ADD",$657$).modifyProp("ITEM-TO-ADD",$658$).modifyProp("ITEM-TO-ADD",$659$).modifyProp("ITEM-TO-ADD",$660$).modifyProp("ITEM-TO-ADD",$661$).modifyProp("ITEM-TO-ADD",$662$).endModify();
		try {
			EDBI_PREFIX.set(Factory.acceptFromEnv($663$.toString(), true));
			ScrFactory.getGUIEnviroment().modifyControl(CBEDBIPREFIX).modifyUsing(EDBI_PREFIX, "NO_TABLE").endModify();
		}
		catch(AcceptException e) {
			// Variable/environment not found
		}
		// Row 1 of each mapping grid holds the two heading cells, so the mapping rows begin below
		// it.
		ScrFactory.getGUIEnviroment().modifyControl(GDEDBIMAPPING.at(new int[]{1,1})).modifyProp("CELL-DATA",$664$).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDEDBIMAPPING.at(new int[]{1,2})).modifyProp("CELL-DATA",$665$).endModify();
		try {
			EDBI_MAPPING.set(Factory.acceptFromEnv($666$.toString(), true));
			// The variable holds space-separated tokens. Java split turns consecutive spaces into
			// empty tokens. A blank variable trims to "" and splits into one empty token, which
			// writes a single blank row.
			SMAPPINGS = new String(EDBI_MAPPING.toString().trim()).split(" ");
			LEN.set(SMAPPINGS.length);
			$20$.moveTo(I);
			while(I.theValue.lnUnscValue != LEN.theValue.lnUnscValue) {
				THE_MAPPING.set(SMAPPINGS[(int) I.theValue.lnUnscValue]);
				THE_MAPPING.unstringByte(new CobolVar[]{$669$},new boolean[]{false},new CobolVar[]{MAPPING_PATTERN, MAPPING_VALUE},new CobolVar[]{null,null}, new NumericVar[]{null,null},null,null,false);
				ScrFactory.getGUIEnviroment().modifyControl(GDEDBIMAPPING.at(new int[]{(int) (I.theValue.lnUnscValue+$23$.theValue.lnUnscValue),1})).modifyProp("CELL-DATA",MAPPING_PATTERN).endModify();
				ScrFactory.getGUIEnviroment().modifyControl(GDEDBIMAPPING.at(new int[]{(int) (I.theValue.lnUnscValue+$23$.theValue.lnUnscValue),2})).modifyProp("CELL-DATA",MAPPING_VALUE).endModify();
				I.addToMe(1L);
			}
		}
		catch(AcceptException e) {
			// Variable/environment not found
		}
		// GET_DCI_CFG must run first, because it fills the fields read below.
		if(DCI_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			GET_DCI_CFG();
			// Each field is compared with $277$ over its own width: 32 bytes for database, user
			// and password, and 256 bytes for EFD_DIR. A field is bound to its entry field only
			// when it differs from $277$. The cc and directory level fields are always bound.
			if(Factory.cmp(DCI_DATABASE.getMemory(),0,32,$277$.getMemory(),0,$277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EFDCIDATABASE).modifyUsing(DCI_DATABASE, "NO_TABLE").endModify();
			}
			if(Factory.cmp(DCI_USER.getMemory(),0,32,$277$.getMemory(),0,$277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EFDCIUSER).modifyUsing(DCI_USER, "NO_TABLE").endModify();
			}
			if(Factory.cmp(DCI_PWD.getMemory(),0,32,$277$.getMemory(),0,$277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EFDCIPWD).modifyUsing(DCI_PWD, "NO_TABLE").endModify();
			}
			if(Factory.cmp(EFD_DIR.getMemory(),0,256,$277$.getMemory(),0,$277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EFEFDDIR).modifyUsing(EFD_DIR, "NO_TABLE").endModify();
			}
			ScrFactory.getGUIEnviroment().modifyControl(EFDCICC).modifyUsing(DCI_CC, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(EFDCIDIRLEVEL).modifyUsing(DCI_DIRLEVEL, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(GDDCIMAPPING.at(new int[]{1,1})).modifyProp("CELL-DATA",$664$).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(GDDCIMAPPING.at(new int[]{1,2})).modifyProp("CELL-DATA",$665$).endModify();
			SMAPPINGS = new String(DCI_MAPPING.toString().trim()).split(" ");
			LEN.set(SMAPPINGS.length);
			$20$.moveTo(I);
			while(I.theValue.lnUnscValue != LEN.theValue.lnUnscValue) {
				THE_MAPPING.set(SMAPPINGS[(int) I.theValue.lnUnscValue]);
				THE_MAPPING.unstringByte(new CobolVar[]{$669$},new boolean[]{false},new CobolVar[]{MAPPING_PATTERN, MAPPING_VALUE},new CobolVar[]{null,null}, new NumericVar[]{null,null},null,null,false);
				ScrFactory.getGUIEnviroment().modifyControl(GDDCIMAPPING.at(new int[]{(int) (I.theValue.lnUnscValue+$23$.theValue.lnUnscValue),1})).modifyProp("CELL-DATA",MAPPING_PATTERN).endModify();
				ScrFactory.getGUIEnviroment().modifyControl(GDDCIMAPPING.at(new int[]{(int) (I.theValue.lnUnscValue+$23$.theValue.lnUnscValue),2})).modifyProp("CELL-DATA",MAPPING_VALUE).endModify();
				I.addToMe(1L);
			}
		}
		// The c-tree controls are filled when either c-tree flag is 1. The ISS block below needs
		// CTREE_AVAILABLE alone. The server name is compared over 128 bytes, and the other text
		// fields over 32 bytes.
		if(CTREE_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue || CTREESTD_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			GET_CTREE_CFG();
			if(Factory.cmp(CTREE_SERVER.getMemory(),0,128,$277$.getMemory(),0,$277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_SRV).modifyUsing(CTREE_SERVER, "NO_TABLE").endModify();
			}
			if(Factory.cmp(CTREE_USER.getMemory(),0,32,$277$.getMemory(),0,$277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_USR).modifyUsing(CTREE_USER, "NO_TABLE").endModify();
			}
			if(Factory.cmp(CTREE_PASSWD.getMemory(),0,32,$277$.getMemory(),0,$277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_PWD).modifyUsing(CTREE_PASSWD, "NO_TABLE").endModify();
			}
			if(Factory.cmp(CTREE_DATEXT.getMemory(),0,32,$277$.getMemory(),0,$277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_DAT).modifyUsing(CTREE_DATEXT, "NO_TABLE").endModify();
			}
			if(Factory.cmp(CTREE_IDXEXT.getMemory(),0,32,$277$.getMemory(),0,$277$.length()) != 0) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_IDX).modifyUsing(CTREE_IDXEXT, "NO_TABLE").endModify();
			}
			ScrFactory.getGUIEnviroment().modifyControl(CK_COMPR).modifyUsing(CTREE_DATCMP, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().display(GROUP_COMPRESSION).endDisplay();
			ScrFactory.getGUIEnviroment().modifyControl(CBCOMPR).modifyProp("ITEM-TO-ADD",$670$).modifyProp("ITEM-TO-ADD",$308$).modifyProp("ITEM-TO-ADD",$671$).modifyProp("ITEM-TO-ADD",$672$).modifyProp("ITEM-TO-ADD",$673$).modifyProp("ITEM-TO-ADD",$674$).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CBCOMPR).modifyUsing(COMPR_TYPEX, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_COMPR_LV).modifyUsing(COMPR_LEVEL, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CK_LD_COMPR).modifyUsing(CTREE_IDXCMPL, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CK_PD_COMPR).modifyUsing(CTREE_IDXCMPP, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_ENCRYPT).modifyUsing(CTREE_ENCRYP, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_BULK).modifyUsing(CTREE_BULKAD, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CBTRANS).modifyProp("ITEM-TO-ADD",$303$).modifyProp("ITEM-TO-ADD",$304$).modifyProp("ITEM-TO-ADD",$305$).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CBTRANS).modifyUsing(CTREE_TRANS, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_ISS).modifyUsing(ISS_VISIBLE, "NO_TABLE").endModify();
		}
		if(CTREE_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			GET_ISS_CFG();
			ScrFactory.getGUIEnviroment().modifyControl(EFISSDIR).modifyUsing(ISS_DIR, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(EFISSDB).modifyUsing(ISS_DATABASE, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(GDISSMAPPING.at(new int[]{1,1})).modifyProp("CELL-DATA",$664$).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(GDISSMAPPING.at(new int[]{1,2})).modifyProp("CELL-DATA",$665$).endModify();
			// The first call, with value 1, opens an environment listing and returns its handle in
			// H_ENV. The loop reads entries through this handle, and the call after the loop
			// closes it, so the close must stay after the loop.
			try {
				((CobolVar)Factory.call("C$LIST-ENVIRONMENT", null, new Object[]{$22$.byVal()})).moveTo(H_ENV);
			}
			catch(CallOverflowException e) {
				throw new WrapperException(e);
			}
			I.set(1L);
			// The loop ends only when C$LIST-ENVIRONMENT returns a name equal to $277$.
			while(true) {
				if(null != null) {
					break;
				}
				try {
					RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT", null, new Object[]{$23$.byVal(),H_ENV.byRef(),ENV_NAME.byRef(),ENV_VALUE.byRef()}));
				}
				catch(CallOverflowException e) {
					throw new WrapperException(e);
				}
				// This test must come before the prefix check, because the end marker carries no
				// mapping.
				if(ENV_NAME.compareTo($277$) == 0) {
					break;
				}
				// Only names longer than $31$ are considered. Characters 1 to 22 are compared with
				// MAPPING_PREFIX, and everything from character 23 onward becomes the pattern. For
				// example, a 30-character name that matches gives an 8-character pattern taken
				// from characters 23 to 30.
				if(Functions.length(ENV_NAME).theValue.lnUnscValue > $31$.theValue.lnUnscValue) {
					if(ENV_NAME.sub(1,22).compareTo(MAPPING_PREFIX) == 0) {
						ENV_NAME.sub(23).moveTo(MAPPING_PATTERN);
						ENV_VALUE.moveTo(MAPPING_VALUE);
						I.addToMe(1L);
						ScrFactory.getGUIEnviroment().modifyControl(GDISSMAPPING.at(new int[]{(int) I.theValue.lnUnscValue,1})).modifyProp("CELL-DATA",MAPPING_PATTERN).endModify();
						ScrFactory.getGUIEnviroment().modifyControl(GDISSMAPPING.at(new int[]{(int) I.theValue.lnUnscValue,2})).modifyProp("CELL-DATA",MAPPING_VALUE).endModify();
					}
				}
			}
			try {
				RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT", null, new Object[]{$24$.byVal(),H_ENV.byRef()}));
			}
			catch(CallOverflowException e) {
				throw new WrapperException(e);
			}
			ScrFactory.getGUIEnviroment().modifyControl(CBCONV).modifyProp("ITEM-TO-ADD",$676$).modifyProp("ITEM-TO-ADD",$237$).modifyProp("ITEM-TO-ADD",$297$).modifyProp("ITEM-TO-ADD",$278$).endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CBCONV).modifyUsing(SIGN_CONVENTION, "NO_TABLE").endModify();
			ScrFactory.getGUIEnviroment().modifyControl(CBPERM).modifyProp("ITEM-TO-ADD",$677$).modifyProp("ITEM-TO-ADD",$678$).modifyProp("ITEM-TO-ADD",$679$).endModify();
			// An ISS_GRANT of 0, 1 or 2 selects the matching one of the three permission items.
			// Any other value leaves the combo with no value set here.
			switch(ISS_GRANT.toint()) {
			case 0:
				ScrFactory.getGUIEnviroment().modifyControl(CBPERM).modifyFrom($677$).endModify();
				break;
			case 1:
				ScrFactory.getGUIEnviroment().modifyControl(CBPERM).modifyFrom($678$).endModify();
				break;
			case 2:
				ScrFactory.getGUIEnviroment().modifyControl(CBPERM).modifyFrom($679$).endModify();
				break;
			default:
				break;
			}
			ScrFactory.getGUIEnviroment().modifyControl(EFISSDIRLEVEL).modifyUsing(ISS_DIRLEVEL, "NO_TABLE").endModify();
		}
		// These options come from runtime properties that default to false. The working flag is
		// set to 1 or 0 explicitly, so it never keeps a leftover value.
		if(OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_verify_records", false)) {
			W_CHECK_REC.set(1L);
		}
		else {
			W_CHECK_REC.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_VERIFY).modifyUsing(W_CHECK_REC, "NO_TABLE").endModify();
		if(OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_ignore_write_errors", false)) {
			W_SKIP_22.set(1L);
		}
		else {
			W_SKIP_22.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_SKIP_22).modifyUsing(W_SKIP_22, "NO_TABLE").endModify();
		if(OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_open_extend", false)) {
			W_OPEN_EXTEND.set(1L);
		}
		else {
			W_OPEN_EXTEND.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_OPEN_EXTEND).modifyUsing(W_OPEN_EXTEND, "NO_TABLE").endModify();
		if(OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_no_alphabet", false)) {
			W_NO_ALPHABET.set(1L);
		}
		else {
			W_NO_ALPHABET.setZero();
		}
		// Keeps the start value. The check box is bound only to W_NO_ALPHABET, so user changes do
		// not reach W_NO_ALPHABET_SAVE.
		W_NO_ALPHABET.moveTo(W_NO_ALPHABET_SAVE);
		ScrFactory.getGUIEnviroment().modifyControl(CK_NO_ALPHABET).modifyUsing(W_NO_ALPHABET, "NO_TABLE").endModify();
		if(OBJ_RUNTIMEIMPL.getProperty("veltera.ismigrate_strip_extension", false)) {
			W_STRIP_EXT.set(1L);
		}
		else {
			W_STRIP_EXT.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_STRIP_EXT).modifyUsing(W_STRIP_EXT, "NO_TABLE").endModify();
		// If the variable exists, W_INCREASE is set to 1, which enables the bytes entry field
		// below. If it is missing, both the byte count and the flag are zero, and the field is
		// disabled.
		try {
			W_NEW_BYTES.set(Factory.acceptFromEnv($685$.toString(), true));
			W_INCREASE.set(1L);
		}
		catch(AcceptException acceptException) {
			EXCEPTION_OBJECT=acceptException;
			W_NEW_BYTES.setZero();
			W_INCREASE.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_BYTES).modifyUsing(W_INCREASE, "NO_TABLE").endModify();
		ScrFactory.getGUIEnviroment().modifyControl(EF_BYTES).modifyEnabled(W_INCREASE).modifyUsing(W_NEW_BYTES, "NO_TABLE").endModify();
		// If the hook variable is missing, only W_HOOK is cleared. W_HOOKPRG keeps its earlier
		// contents, but the entry field is disabled through W_HOOK.
		try {
			W_HOOKPRG.set(Factory.acceptFromEnv($367$.toString(), true));
			W_HOOK.set(1L);
		}
		catch(AcceptException acceptException) {
			EXCEPTION_OBJECT=acceptException;
			W_HOOK.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(CK_HOOK).modifyUsing(W_HOOK, "NO_TABLE").endModify();
		ScrFactory.getGUIEnviroment().modifyControl(EF_HOOK).modifyEnabled(W_HOOK).modifyUsing(W_HOOKPRG, "NO_TABLE").endModify();
		try {
			W_TRACE.set(Factory.acceptFromEnv($686$.toString(), true));
			// Dumping is switched on only for trace levels above 1. A level of exactly 1 logs
			// without dumping. If the variable is missing, W_TRACE becomes 0 and W_DUMP is not set
			// here.
			if(W_TRACE.theValue.lnUnscValue > $22$.theValue.lnUnscValue) {
				W_DUMP.set(1L);
			}
			else {
				W_DUMP.setZero();
			}
		}
		catch(AcceptException acceptException) {
			EXCEPTION_OBJECT=acceptException;
			W_TRACE.setZero();
		}
		try {
			W_LOGFILE.set(Factory.acceptFromEnv($687$.toString(), true));
		}
		catch(AcceptException acceptException) {
			EXCEPTION_OBJECT=acceptException;
			// Copies 256 bytes of the default name into W_LOGFILE.
			Factory.cp($688$.getMemory(),W_LOGFILE.getMemory(),0,256);
		}
		// The log file field is enabled only while W_TRACE is non-zero.
		ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyEnabled(W_TRACE).modifyUsing(W_LOGFILE, "NO_TABLE").endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CK_LOG).modifyUsing(W_TRACE, "NO_TABLE").endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CK_DMP).modifyUsing(W_DUMP, "NO_TABLE").endModify();
		// The minimum and orientation use the same literal $20$, and the maximum is $251$.
		OBJ_PROGRESS_BAR.setProperty("orientation", $20$.byVal());
		OBJ_PROGRESS_BAR.setProperty("borderpainted", $22$.byVal());
		OBJ_PROGRESS_BAR.setProperty("maximum", $251$.byVal());
		OBJ_PROGRESS_BAR.setProperty("minimum", $20$.byVal());
		return(0);
	}

	static final PicX $241$ = Factory.getStrLiteral(" ");

	static final PicX $284$;

	// Paragraphs
	private final int PREV_PAGE() throws GotoException {
		// Step back one page, then keep stepping back while the page reached doesn't apply. The
		// tests run from the highest page down so one skip can fall into the next: 7 goes to 6
		// when ISS is off, then to 5 when the output is easydb, dci or dcic; 4 goes to 3 and then
		// to 2 when both DCI and JDBC are hidden.
		CURRENT_STEP.subFromMe(1l);
		// Skip the ISS page when it is hidden or disabled
		if (CURRENT_STEP.theValue.lnUnscValue == $28$.theValue.lnUnscValue
				&& (ISS_VISIBLE.tolong() == $20$.theValue.lnUnscValue
						|| 0 != WHY_CTR_DISABLED.compareTo($241$))) {
			CURRENT_STEP.subFromMe(1l);
		}
		// Skip page 6 when the output is a database connector
		if (CURRENT_STEP.theValue.lnUnscValue == $27$.theValue.lnUnscValue
				&& (0 == Factory.cmp(OUT_FINDEX.getMemory(), 0, 128,
						$284$.getMemory(), 0,
						$284$.length())
						|| 0 == Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $282$
								.getMemory(), 0, $282$.length()) || 0 == Factory.cmp(
						OUT_FINDEX.getMemory(), 0, 128, $283$.getMemory(),
						0, $283$.length()))) {
			CURRENT_STEP.subFromMe(1l);
		}
		// Skip the DCI page when it is hidden
		if (CURRENT_STEP.theValue.lnUnscValue == $25$.theValue.lnUnscValue
				&& DCI_VISIBLE.tolong() == $20$.theValue.lnUnscValue) {
			CURRENT_STEP.subFromMe(1l);
		}
		// Check for JDBC Page
		if (CURRENT_STEP.theValue.lnUnscValue == $24$.theValue.lnUnscValue
				&& JDBC_VISIBLE.tolong() == $20$.theValue.lnUnscValue) {
			CURRENT_STEP.subFromMe(1l);
		}
		// Drawn only after all skips, so a skipped page is never shown.
		SHOW_PAGE();
		return 0;
	}

	/**
	 * Saves and checks the page being left, then moves forward past pages that don't apply. Every
	 * early return 0 keeps CURRENT_STEP unchanged, so the user stays on the same page. Each test
	 * reads CURRENT_STEP as already moved by the blocks above it, so their order is part of the
	 * navigation.
	 */
	private final int NEXT_PAGE() throws GotoException {
		// Check for JDBC Page: collect the mapping grid rows
		if (CURRENT_STEP.theValue.lnUnscValue == $24$.theValue.lnUnscValue
				&& JDBC_VISIBLE.tolong() == $22$.theValue.lnUnscValue) {
			// LAST-ROW bounds the loop below; rows run from $23$ up to it inclusive, and nothing
			// is appended when it is below the first row.
			ScrFactory.getGUIEnviroment().inquireControl(GDEDBIMAPPING).getProp(
					"LAST-ROW", GD_LAST_ROW).endInquire();
			$23$.moveTo(CURR_ROW);
			while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().inquireControl(
						GDEDBIMAPPING.at(new int[] { (int) CURR_ROW.theValue.lnUnscValue,
								1 })).getProp("CELL-DATA", MAPPING_PATTERN).endInquire();
				ScrFactory.getGUIEnviroment().inquireControl(
						GDEDBIMAPPING.at(new int[] { (int) CURR_ROW.theValue.lnUnscValue,
								2 })).getProp("CELL-DATA", MAPPING_VALUE).endInquire();
				// EDBI_MAPPING is rebuilt from its own earlier content plus this row, so rows pile
				// up in grid order as pattern, $669$, value, then a space.
				EDBI_MAPPING.stringByte(new CobolVar[] { EDBI_MAPPING.copy(),
						MAPPING_PATTERN, $669$, MAPPING_VALUE, $241$ }, new CobolVar[] {
						$277$, $277$, null, $277$, null }, new boolean[] { true, true,
						false, true, false }, null, false);
				CURR_ROW.addToMe(1l);
			}
			// The mapping must be complete before it goes into the configuration and is saved.
			SET_EDBI_CFG();
			SAVE_EDBI_CFG();
		}
		// Check the output directory and save the c-tree settings
		if (CURRENT_STEP.theValue.lnUnscValue == $27$.theValue.lnUnscValue) {
			// An output directory equal to $277$ blocks the step only while OUTMSG_VISIBLE is
			// zero.
			if (0 == Factory.cmp(OUTPUT_DIR.getMemory(), 0, 256, $277$.getMemory(), 0,
					$277$.length())
					&& OUTMSG_VISIBLE.tolong() == $20$.theValue.lnUnscValue) {
				ScrFactory.getGUIMessageBox().setText("Please select the output directory")
						.setIcon($23$).setAcceptTimeout(null).isCp(false).show(null);
				return 0;
			}
			// The directory is checked only when CTREE_HOST equals $306$; a SEARCH_RESULT of $23$
			// keeps the user here with focus on control 703.
			if (CTREE_HOST.compareTo($306$) == 0) {
				CHECK_OUT_DIR();
				if (SEARCH_RESULT.theValue.lnUnscValue == $23$.theValue.lnUnscValue) {
					// Set Focus on OUTPUT_DIRECTORY
					ACCEPT_CONTROL.set(4L);
					CONTROL_ID.set(703L);
					return 0;
				}
			}
			// The c-tree settings are stored only for the outputs $280$, $281$ and $290$.
			if (0 == Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $280$.getMemory(), 0,
					$280$.length())
					|| 0 == Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $281$
							.getMemory(), 0, $281$.length())
					|| 0 == Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $290$
							.getMemory(), 0, $290$.length())) {
				SET_CTREE_CFG();
				SAVE_CTREE_CFG();
			}
		}
		// Check for ISS Page
		if (CURRENT_STEP.theValue.lnUnscValue == $28$.theValue.lnUnscValue
				&& ISS_VISIBLE.tolong() == $22$.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().inquireControl(GDISSMAPPING).getProp(
					"LAST-ROW", GD_LAST_ROW).endInquire();
			$23$.moveTo(CURR_ROW);
			while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().inquireControl(
						GDISSMAPPING.at(new int[] { (int) CURR_ROW.theValue.lnUnscValue,
								1 })).getProp("CELL-DATA", MAPPING_PATTERN).endInquire();
				ScrFactory.getGUIEnviroment().inquireControl(
						GDISSMAPPING.at(new int[] { (int) CURR_ROW.theValue.lnUnscValue,
								2 })).getProp("CELL-DATA", MAPPING_VALUE).endInquire();
				// Here the space comes before each pair, not after it as in the EDBI and DCI
				// mappings.
				ISS_MAPPING.stringByte(new CobolVar[] { ISS_MAPPING.copy(), $241$,
						MAPPING_PATTERN, $669$, MAPPING_VALUE }, new CobolVar[] { $277$,
						null, $277$, null, $277$ }, new boolean[] { true, false, true,
						false, true }, null, false);
				CURR_ROW.addToMe(1l);
			}
			SET_ISS_CFG();
			SAVE_ISS_CFG();
		}
		// If the ISS page is not visible or disabled, jump past it
		if (CURRENT_STEP.theValue.lnUnscValue == $27$.theValue.lnUnscValue
				&& (ISS_VISIBLE.tolong() == $20$.theValue.lnUnscValue || 0 != WHY_CTR_DISABLED
						.compareTo($241$))) {
			// This test comes after the ISS block, so the grid of a hidden page is never read.
			// With the final +1 the step goes from 6 to 8.
			CURRENT_STEP.addToMe(1l);
		}
		// Skip pages 6 and 7 when the output is a database connector
		if (CURRENT_STEP.theValue.lnUnscValue == $26$.theValue.lnUnscValue
				&& (0 == Factory.cmp(OUT_FINDEX.getMemory(), 0, 128,
						$284$.getMemory(), 0,
						$284$.length())
						|| 0 == Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $282$
								.getMemory(), 0, $282$.length()) || 0 == Factory.cmp(
						OUT_FINDEX.getMemory(), 0, 128, $283$.getMemory(),
						0, $283$.length()))) {
			// With the final +1 the step moves three pages at once.
			CURRENT_STEP.addToMe(2l);
		}
		// Check for DCI Page
		if (CURRENT_STEP.theValue.lnUnscValue == $25$.theValue.lnUnscValue) {
			// The DCI grid is read whenever step 4 is left, without a visibility test.
			ScrFactory.getGUIEnviroment().inquireControl(GDDCIMAPPING).getProp(
					"LAST-ROW", GD_LAST_ROW).endInquire();
			$23$.moveTo(CURR_ROW);
			while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().inquireControl(
						GDDCIMAPPING.at(new int[] { (int) CURR_ROW.theValue.lnUnscValue,
								1 })).getProp("CELL-DATA", MAPPING_PATTERN).endInquire();
				ScrFactory.getGUIEnviroment().inquireControl(
						GDDCIMAPPING.at(new int[] { (int) CURR_ROW.theValue.lnUnscValue,
								2 })).getProp("CELL-DATA", MAPPING_VALUE).endInquire();
				DCI_MAPPING.stringByte(new CobolVar[] { DCI_MAPPING.copy(),
						MAPPING_PATTERN, $669$, MAPPING_VALUE, $241$ }, new CobolVar[] {
						$277$, $277$, null, $277$, null }, new boolean[] { true, true,
						false, true, false }, null, false);
				CURR_ROW.addToMe(1l);
			}
			SET_DCI_CFG();
			SAVE_DCI_CFG();
		}
		// First step: validate the chosen file systems before going on
		if (CURRENT_STEP.theValue.lnUnscValue == $23$.theValue.lnUnscValue) {
			// Step 1 must pass every check below in turn. Each failure shows MESSAGGIO or moves
			// focus and returns, and ACCEPT_CONTROL 4 sends focus to the control in CONTROL_ID.
			CHECK_MIGR_ALLOWED();
			if (FINDEX_OK.theValue.lnUnscValue != $22$.theValue.lnUnscValue) {
				ScrFactory.getGUIMessageBox()
						.setText("" + MESSAGGIO).setIcon($23$)
						.setAcceptTimeout(null).isCp(false).show(null);
				CONTROL_ID.set(101L);
				ACCEPT_CONTROL.set(4l);
				return 0;
			}
			// COMBO_ID selects the combo CHECK_FINDEX looks at: 101 first, then 102.
			COMBO_ID.set(101l);
			CHECK_FINDEX();
			if (FINDEX_OK.theValue.lnUnscValue != $22$.theValue.lnUnscValue) {
				// A message other than $277$ is shown and focus is left alone. Otherwise focus
				// goes to the failing combo.
				if (MESSAGGIO.compareTo($277$) != 0) {
					ScrFactory.getGUIMessageBox()
							.setText("" + MESSAGGIO).setIcon($23$)
							.setAcceptTimeout(null).isCp(false).show(null);
					return 0;
				} else {
					CONTROL_ID.set(101L);
					ACCEPT_CONTROL.set(4l);
					return 0;
				}
			}
			COMBO_ID.set(102l);
			CHECK_FINDEX();
			if (FINDEX_OK.theValue.lnUnscValue != $22$.theValue.lnUnscValue) {
				if (MESSAGGIO.compareTo($277$) != 0) {
					ScrFactory.getGUIMessageBox()
							.setText("" + MESSAGGIO).setIcon($23$)
							.setAcceptTimeout(null).isCp(false).show(null);
					return 0;
				} else {
					CONTROL_ID.set(102L);
					ACCEPT_CONTROL.set(4l);
					return 0;
				}
			}
			// Input connectors $292$, $291$ and $293$ need their own check, with focus on 805 on
			// failure; the output test below uses 806.
			if (Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $292$.getMemory(), 0, $292$
					.length()) == 0
					|| Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $291$.getMemory(), 0,
							$291$.length()) == 0
					|| Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $293$.getMemory(), 0,
							$293$.length()) == 0) {
				CHECK_INPUT_CONNECTOR();
				if (FINDEX_OK.theValue.lnUnscValue != $22$.theValue.lnUnscValue) {
					ScrFactory.getGUIMessageBox()
							.setText("" + MESSAGGIO).setIcon($23$)
							.setAcceptTimeout(null).isCp(false).show(null);
					CONTROL_ID.set(805l);
					ACCEPT_CONTROL.set(4l);
					return 0;
				}
			}
			if (Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $292$.getMemory(), 0, $292$
					.length()) == 0
					|| Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $291$.getMemory(), 0,
							$291$.length()) == 0
					|| Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $293$.getMemory(), 0,
							$293$.length()) == 0) {
				CHECK_OUTPUT_CONNECTOR();
				if (FINDEX_OK.theValue.lnUnscValue != $22$.theValue.lnUnscValue) {
					ScrFactory.getGUIMessageBox()
							.setText("" + MESSAGGIO).setIcon($23$)
							.setAcceptTimeout(null).isCp(false).show(null);
					CONTROL_ID.set(806l);
					ACCEPT_CONTROL.set(4l);
					return 0;
				}
			}
			if (0 == Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $282$.getMemory(),
					0, $282$.length())
					|| 0 == Factory.cmp(OUT_FINDEX.getMemory(), 0, 128,
							$283$.getMemory(), 0, $283$.length())
					|| 0 == Factory.cmp(OUT_FINDEX.getMemory(), 0, 128,
							$284$.getMemory(), 0, $284$
									.length())) {
				// A database-connector output forces no-alphabet on and disables the option. Any
				// other output gets the saved choice back and the option enabled again.
				W_NO_ALPHABET.set(1l);
				ENA_NO_ALPHABET.setZero();
			} else {
				W_NO_ALPHABET_SAVE.moveTo(W_NO_ALPHABET);
				ENA_NO_ALPHABET.set(1l);
			}
			// Encryption needs a key. An input key equal to $277$ stops the step at control 105,
			// and the output key stops it at 106.
			if (INPUT_ENC_ENABLED.theValue.lnUnscValue == $22$.theValue.lnUnscValue
					&& INPUT_ENC_KEY.compareTo($277$) == 0) {
				ScrFactory.getGUIMessageBox().setText(
						"Please provide an encryption key").setIcon($23$).setAcceptTimeout(
						null).isCp(false).show(null);
				CONTROL_ID.set(105l);
				ACCEPT_CONTROL.set(4l);
				return 0;
			}
			if (OUTPUT_ENC_ENABLED.theValue.lnUnscValue == $22$.theValue.lnUnscValue
					&& OUTPUT_ENC_KEY.compareTo($277$) == 0) {
				ScrFactory.getGUIMessageBox().setText(
						"Please provide an encryption key").setIcon($23$).setAcceptTimeout(
						null).isCp(false).show(null);
				CONTROL_ID.set(106l);
				ACCEPT_CONTROL.set(4l);
				return 0;
			}
			if (0 != Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $284$
					.getMemory(), 0, $284$.length())
					&& 0 != Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $282$
							.getMemory(), 0, $282$.length())
					&& 0 != Factory.cmp(IN_FINDEX.getMemory(), 0, 128,
							$283$.getMemory(), 0, $283$.length())) {
				// INP_TYPE takes $696$ when the input is easydb, dci or dcic, and $697$ for any
				// other input.
				Factory.cp($697$.getMemory(), INP_TYPE.getMemory(), 6, 6);
			} else {
				Factory.cp($696$.getMemory(), INP_TYPE.getMemory(), 6, 6);
			}
			// Skipping the JDBC page here adds to the final +1.
			if (JDBC_VISIBLE.tolong() == $20$.theValue.lnUnscValue) {
				CURRENT_STEP.addToMe(1l);
			}
			// Every per-target setting is reset, so values from an earlier pass through the wizard
			// don't carry into this one.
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
			JOB.dynInitialize(null);
		}
		// Check for DCI Page
		if (CURRENT_STEP.theValue.lnUnscValue == $24$.theValue.lnUnscValue
				&& DCI_VISIBLE.tolong() == $20$.theValue.lnUnscValue) {
			CURRENT_STEP.addToMe(1l);
		}
		// Every path that reaches here advances by one more page.
		CURRENT_STEP.addToMe(1l);
		SHOW_PAGE();
		return 0;
	}
  /* reason to disable c-tree: configured by the environment */
  static final PicX $298$;
  static final PicX $310$ = Factory.getStrLiteral("ctree");
  static final PicX $177$ = Factory.getStrLiteral("Y");
  static final PicX $280$;
  static final NumericVar $527$ = Factory.getNumLiteral(135L,2,1,false);
  
  /**
   * Every visibility flag is reset first, so only the flags of CURRENT_STEP end up set. Steps 2,
   * 3, 5, 6 and 9 also run extra actions after the display.
   */
  private final int SHOW_PAGE() throws GotoException {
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
    INPDIR_VISIBLE.defaultInitialize();
    OUTDIR_VISIBLE.defaultInitialize();
    OUTMSG_VISIBLE.defaultInitialize();
    INP_CONN_VISIBLE.defaultInitialize();
    OUT_CONN_VISIBLE.defaultInitialize();
    INP_ENC_VISIBLE.defaultInitialize();
    OUT_ENC_VISIBLE.defaultInitialize();
    INP_CTR_VISIBLE.defaultInitialize();
    /*      EVALUATE CURRENT_STEP */
    switch (CURRENT_STEP.toint()) {
      case (1) :
    		STEP1_VISIBLE.set(1L);
      	break;
      case (2) :
    		CONTROL_ID.set(101L);
    		STEP2_VISIBLE.set(1L);
      	break;
      case (3) :
    		STEP3_VISIBLE.set(1L);
      	break;
      case (4) :
    		STEP4_VISIBLE.set(1L);
      	break;
      case (5) :
				/* input connector changed: reset the file list */
				if ( Factory.cmp(IN_FINDEX.getMemory(),0,
				IN_FINDEX_BK.getMemory(),0,128) != 0 ) 
				{
    			// The input connector differs from the one seen on the last visit, so the grid
    			// rows, selection count and Next state of the old connector are dropped.
    			ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyProp("RESET-GRID",$22$).endModify();
    			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(false).endModify();
    			SEL_COUNT.setZero();
    			GD_LAST_ROW.setZero();
    			UPDATE_SEL_LABEL();
    			// Updating the backup makes later visits with the same connector skip this reset.
    			System.arraycopy(IN_FINDEX.getMemory(),0,IN_FINDEX_BK.getMemory(),0,128) ;
    			// Clearing the directory backup makes the comparison below count the directory as
    			// changed, unless INPUT_DIR also holds its initial value.
    			INPUT_DIR_BK.defaultInitialize();
				}

				// This is the default cursor target; the directory branch below may change it to
				// 1001.
				CONTROL_ID.set(701L);
				if ( Factory.cmp(IN_FINDEX.getMemory(),0,128,
				$284$.getMemory(),0,$284$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(),0,128,
				$282$.getMemory(),0,$282$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(),0,128,
				$283$.getMemory(),0,$283$.length()) != 0 ) 
				{
    			// Connectors other than $284$, DBMaker and DCI show an input directory field, so
    			// the grid gets 12 lines instead of the 14 used in the else branch.
    			ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyLines($43$.theValue.floatValue(),false,false).modifyAtLine($453$.num().floatValue()).endModify();
					if ( Factory.cmp(INPUT_DIR.getMemory(),0,256,
					$277$.getMemory(),0,$277$.length()) == 0 ) 
					{
						// A blank input directory defaults to the directory the wizard started in.
						System.arraycopy(CURRENT_DIR.getMemory(),0,INPUT_DIR.getMemory(),0,256) ;
					}
					INPDIR_VISIBLE.set(1L);
					ACCEPT_CONTROL.set(4L);
					if ( Factory.cmp(INPUT_DIR.getMemory(),0,
					INPUT_DIR_BK.getMemory(),0,256) != 0 ) 
					{
						/* go to cursor to browse in new dir */
						CONTROL_ID.set(701L);
					}
					else 
					{
						/* go to cursor to click Add button */
						CONTROL_ID.set(1001L);
					}
				}
				else 
				{
					INPDIR_VISIBLE.setZero();
    			// Without the directory field the grid takes 14 lines starting at line 7.5 ($450$
    			// is 75 with one decimal place).
    			ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyLines($45$.theValue.floatValue(),false,false).modifyAtLine($450$.num().floatValue()).endModify();
				}

				STEP5_VISIBLE.set(1L);
      	break;
      case (6) :
				/* check whether c-tree can still be configured */
				if ( FLG_CTR_DISABLED_FOREVER.compareTo($177$) != 0 ) 
				{
					// Each visit starts from "enabled, no reason" and the checks below may
					// withdraw it. Output connectors other than the three c-tree ones stay
					// enabled.
					CTREE_CFG_ENABLED.set(1L);
					Factory.cp($241$.getMemory(),WHY_CTR_DISABLED.getMemory(),0) ;
					if ( Factory.cmp(OUT_FINDEX.getMemory(),0,128,
					$280$.getMemory(),0,$280$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(),0,128,
					$281$.getMemory(),0,$281$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(),0,128,
					$290$.getMemory(),0,$290$.length()) == 0 ) 
					{
						/* check if ctree loaded input files list */
						if ( Factory.cmp(IN_FINDEX.getMemory(),0,128,
						$280$.getMemory(),0,$280$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(),0,128,
						$281$.getMemory(),0,$281$.length()) != 0 ) 
						{
							// The property defaults to true when unset. Only an explicit false
							// disables configuration, and it does so permanently, with reason "E".
							if ( !OBJ_RUNTIMEIMPL.getProperty("veltera.ctree.new_config",true) ) 
							{
								CTREE_CFG_ENABLED.setZero();
								Factory.cp($298$.getMemory(),WHY_CTR_DISABLED.getMemory(),0) ;
								Factory.cp($177$.getMemory(),FLG_CTR_DISABLED_FOREVER.getMemory(),0) ;
							}
							else if ( Factory.cmp(OUT_FINDEX.getMemory(),0,128,
							$290$.getMemory(),0,$290$.length()) == 0 ) 
							{
								// An fscsc output disables configuration with reason "F" but
								// leaves the forever flag alone, so this case is checked again on
								// the next visit.
								CTREE_CFG_ENABLED.setZero();
								Factory.cp($238$.getMemory(),WHY_CTR_DISABLED.getMemory(),0) ;
							}

						}
						else 
						{
							// The input list was loaded through c-tree RTG (ctree2 or ctreej), so
							// configuration is locked permanently with reason "I".
							CTREE_CFG_ENABLED.setZero();
							Factory.cp($297$.getMemory(),WHY_CTR_DISABLED.getMemory(),0) ;
							Factory.cp($177$.getMemory(),FLG_CTR_DISABLED_FOREVER.getMemory(),0) ;
						}

					}

				}

				// Only connectors that need a directory show the output directory field. The
				// others show a message instead and enable Next at once, since there is no
				// directory to check.
				if ( Factory.cmp(OUT_FINDEX.getMemory(),0,128,
				$284$.getMemory(),0,$284$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,
				$282$.getMemory(),0,$282$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,
				$283$.getMemory(),0,$283$.length()) != 0 ) 
				{
					OUTMSG_VISIBLE.setZero();
					OUTDIR_VISIBLE.set(1L);
				}
				else 
				{
					OUTMSG_VISIBLE.set(1L);
					OUTDIR_VISIBLE.setZero();
					ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7).modifyEnabled(true).endModify();
				}

				// The three c-tree outputs use page 6B, which hides both the directory field and
				// the message; page 6A is for the rest.
				if ( Factory.cmp(OUT_FINDEX.getMemory(),0,128,
				$280$.getMemory(),0,$280$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,
				$281$.getMemory(),0,$281$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,
				$290$.getMemory(),0,$290$.length()) != 0 ) 
				{
					STEP6A_VISIBLE.set(1L);
					CONTROL_ID.set(702L);
				}
				else 
				{
					STEP6B_VISIBLE.set(1L);
					OUTDIR_VISIBLE.setZero();
					OUTMSG_VISIBLE.setZero();
					CONTROL_ID.set(703L);
				}

      	break;
      case (7) :
        // A blank ISS_DIR defaults to the input directory.
        if ( Factory.cmp(ISS_DIR.getMemory(),0,256,
        $277$.getMemory(),0,$277$.length()) == 0 ) 
        {
          System.arraycopy(INPUT_DIR.getMemory(),0,ISS_DIR.getMemory(),0,256) ;
        }
        STEP7_VISIBLE.set(1L);
        CONTROL_ID.set(801L);
        break;
      case (8) :
	 		STEP8_VISIBLE.set(1L);
      	break;
      case (9) :
		    // Back and Exit are disabled before the display because DO_MIGRATION runs later in
		    // this same call, after the screen is shown.
		    ScrFactory.getGUIEnviroment().modifyControl(PBBACK48).modifyEnabled(false).endModify();
    		ScrFactory.getGUIEnviroment().modifyControl(PBEXIT).modifyEnabled(false).endModify();
				STEP9_VISIBLE.set(1L);
      	break;
    }
    // The display comes after all visibility flags are set. The actions below run after the page
    // is shown, so their message boxes and progress controls appear on the current step.
    ScrFactory.getGUIEnviroment().display(SCREEN1).endDisplay();
		/* connectors without an input directory load their file list directly */
		if ( CURRENT_STEP.theValue.lnUnscValue == $26$.theValue.lnUnscValue && Factory.cmp(IN_FINDEX.getMemory(),0,128,
		$284$.getMemory(),0,$284$.length()) == 0 || CURRENT_STEP.theValue.lnUnscValue == $26$.theValue.lnUnscValue && 
		Factory.cmp(IN_FINDEX.getMemory(),0,128,$282$.getMemory(),0,$282$.length()) == 0 || CURRENT_STEP.theValue.lnUnscValue == $26$.theValue.lnUnscValue && 
		Factory.cmp(IN_FINDEX.getMemory(),0,128,$283$.getMemory(),0,$283$.length()) == 0 ) 
		{
    		// The step test is repeated in each alternative because && binds tighter than ||.
    		LOAD_FILE_LIST();
		}
		// This runs for step 6 with a c-tree output: it picks the library radio and explains why
		// configuration is locked, if it is.
		if ( CURRENT_STEP.theValue.lnUnscValue == $27$.theValue.lnUnscValue && (Factory.cmp(OUT_FINDEX.getMemory(),0,128,
		$281$.getMemory(),0,$281$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(),0,128,
		$280$.getMemory(),0,$280$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(),0,128,
		$290$.getMemory(),0,$290$.length()) == 0) ) 
		{
			if ( WHY_CTR_DISABLED.compareTo($241$) == 0 ) 
			{
				if ( Factory.cmp(OUT_FINDEX.getMemory(),0,128,
				$280$.getMemory(),0,$280$.length()) == 0 ) 
				{
					// This clears the field itself, so it stays 0 on later visits to step 6 too.
					CTREESTD_AVAILABLE.setZero();
				}
				// When only one library is available, the other radio is disabled with a "Not
				// available" hint and the available one is applied. When neither is available, the
				// radios are left as they are.
				if ( 1 == (CTREE_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue && 
				CTREESTD_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue ? 1 : 0)) 
				{
					ScrFactory.getGUIEnviroment().modifyControl(RB_CTR_STD).modifyEnabled(false).modifyProp("HINT",$699$).endModify();
					CTREE_CS_SETTINGS();
				}
				else if ( 1 == (CTREE_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue && 
				CTREESTD_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue ? 1 : 0)) 
				{
					ScrFactory.getGUIEnviroment().modifyControl(RB_CTR_CS).modifyEnabled(false).modifyProp("HINT",$699$).endModify();
					CTREE_STD_SETTINGS();
				}
				else if ( 1 == (CTREE_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue && 
				CTREESTD_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue ? 1 : 0)) 
				{
					/* both available: follow the configured c-tree library */
					if ( 1 == (CTREE_LIBRARY.compareTo($310$) == 0 ? 1 : 0)) 
					{
						// Any other CTREE_LIBRARY value leaves the radios unchanged.
						CTREE_CS_SETTINGS();
					}
					else if ( 1 == (CTREE_LIBRARY.compareTo($311$) == 0 ? 1 : 0)) 
					{
						CTREE_STD_SETTINGS();
					}

				}

			}

			if ( 1 == (WHY_CTR_DISABLED.compareTo($297$) == 0 ? 1 : 0)) 
			{
				ScrFactory.getGUIMessageBox().setText("C-tree was initialized in order to load the input files list, so now it's not possible to configure it differently."
				+ $553$ + "You can only choose the output directory.").setAcceptTimeout(null).isCp(false).show(null);
				// Compression is switched off and its group is redisplayed so the screen shows the
				// cleared value.
				CTREE_DATCMP.setZero();
				ScrFactory.getGUIEnviroment().display(GROUP_COMPRESSION).endDisplay();
			}
			else if ( 1 == (WHY_CTR_DISABLED.compareTo($298$) == 0 ? 1 : 0) || 1 == (WHY_CTR_DISABLED.compareTo($238$) == 0 ? 1 : 0)) 
			{
				ScrFactory.getGUIMessageBox().setText("C-tree was configured out of the velteRa runtime system using a CTREE_CONF file, so it's not possible to configure it differently."
				+ $553$ + "You can only choose the output directory.")
				.setAcceptTimeout(null).isCp(false).show(null);
      		CTREE_DATCMP.setZero();
    			ScrFactory.getGUIEnviroment().display(GROUP_COMPRESSION).endDisplay();					
			}

		}

		// $23$ is 2, $24$ is 3 and $40$ is 9. Step 2 refreshes the optional fields and both
		// connector selections, and step 3 tests JDBC.
		if ( CURRENT_STEP.theValue.lnUnscValue == $23$.theValue.lnUnscValue ) 
		{
  		SHOW_OPTIONAL_FIELDS();
  		INPUT_SELCHANGE();
  		OUTPUT_SELCHANGE();
  	}
		if ( CURRENT_STEP.theValue.lnUnscValue == $24$.theValue.lnUnscValue ) 
		{
    		TEST_JDBC();
		}
		if ( CURRENT_STEP.theValue.lnUnscValue == $40$.theValue.lnUnscValue ) 
		{
    		// Step 9 reveals the progress controls, moves the results label to line 12 and the
    		// manager grid to 9 lines at line 13.5, then migrates.
    		ScrFactory.getGUIEnviroment().modifyControl(LBOP).modifyVisible(true).endModify();
    		ScrFactory.getGUIEnviroment().modifyControl(LBPERC).modifyVisible(true).endModify();
    		ScrFactory.getGUIEnviroment().modifyControl(JBPROGRESS).modifyVisible(true).endModify();
    		ScrFactory.getGUIEnviroment().modifyControl(LBPROGRESS).modifyVisible(true).endModify();
    		ScrFactory.getGUIEnviroment().modifyControl(LBETA).modifyVisible(true).endModify();
    		ScrFactory.getGUIEnviroment().modifyControl(BRSEP).modifyVisible(true).endModify();
    		ScrFactory.getGUIEnviroment().modifyControl(LBRESULTS).modifyAtLine($43$.theValue.floatValue()).endModify();
    		ScrFactory.getGUIEnviroment().modifyControl(GDMGR).modifyLines($40$.theValue.floatValue(),false,false).modifyAtLine($527$.num().floatValue()).endModify();
    		DO_MIGRATION();
		}

  	return 0;
  }
   
  /**
   * This selects library 1 and enables the encryption, ISS, server, user and password controls.
   */
  private final int CTREE_CS_SETTINGS() throws GotoException {
    CTR_LIBRARY.set(1L);
    ScrFactory.getGUIEnviroment().modifyControl(RB_CTR_CS).modifyFrom($22$).endModify();
    ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_ENCRYPT).modifyEnabled(true).endModify();
    ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_ISS).modifyEnabled(true).endModify();
    ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_SRV).modifyEnabled(true).endModify();
    ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_USR).modifyEnabled(true).endModify();
    ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_PWD).modifyEnabled(true).endModify();
    ENABLE_CTREE_BROWSE();
    return 0;
  }
   
  private final int CTREE_STD_SETTINGS() throws GotoException {
    CTR_LIBRARY.set(2L); /* "c-tree RTG" standard interface */
    ScrFactory.getGUIEnviroment().modifyControl(RB_CTR_STD).modifyFrom($23$).endModify();
    // For library 2 the encryption and ISS boxes are unchecked, disabled and given a "Not
    // available" hint, and the server fields are disabled.
    ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_ENCRYPT).modifyEnabled(false).modifyFrom($20$).modifyProp("HINT",$699$).endModify();
    ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_ISS).modifyEnabled(false).modifyFrom($20$).modifyProp("HINT",$699$).endModify();
    ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_SRV).modifyEnabled(false).endModify();
    ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_USR).modifyEnabled(false).endModify();
    ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_PWD).modifyEnabled(false).endModify();
    ScrFactory.getGUIEnviroment().modifyControl(PBCTREEOUT).modifyEnabled(true).endModify();
    return 0;
  }
   
  /**
   * This reacts only to events of type $25$. It reads the selected radio value into CTR_LIBRARY
   * and ignores values other than 1 and 2.
   */
  private final int CTR_RB_EVENTS() throws GotoException {
    if ( EVENT_TYPE.tolong() ==  $25$.theValue.lnUnscValue ) 
    {
      ScrFactory.getGUIEnviroment().inquireControl(RB_CTR_CS).getUsing(CTR_LIBRARY,"NO_TABLE").endInquire();
      switch (CTR_LIBRARY.toint()) {
        case (1) :
          CTREE_CS_SETTINGS();
          break;
        case (2) :
      		CTREE_STD_SETTINGS();
          /* ctree standard interface */
          break;
      }
    }
    return 0;
  }
   
  /**
   * Next (PBNEXT7) is enabled only while the output directory field is non-blank.
   */
  private final int CHECK_OUT_DIR_CONTENT() throws GotoException {
    ScrFactory.getGUIEnviroment().inquireControl(EFOUTDIR).getUsing(OUTPUT_DIR,"NO_TABLE").endInquire();
    if ( Factory.cmp(OUTPUT_DIR.getMemory(),0,256,
    $277$.getMemory(),0,$277$.length()) == 0 ) 
    {
    	ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7).modifyEnabled(false).endModify();
    }
    else 
    {
    	ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7).modifyEnabled(true).endModify();
    }
    return 0;
  }
	static final NumericVar $62$ = Factory.getNumLiteral(256L,3,0,false);
	static final PicX $191$ = Factory.getStrLiteral("Windows NT");
	static final PicX $704$ = Factory.getStrLiteral(new byte[]{13,10});
	static final PicX $560$ = Factory.getStrLiteral("\\");
	static final PicX $194$ = Factory.getStrLiteral("Windows Vi");
	static final PicX $195$ = Factory.getStrLiteral("Windows 7");
	static final PicX $198$ = Factory.getStrLiteral("Windows 8");
	static final PicX $713$ = Factory.getStrLiteral("This kind of migration is not allowed");
	static final PicX $197$ = Factory.getStrLiteral("Windows Se");
	static final PicX $199$ = Factory.getStrLiteral("Windows 8.");
	static final PicX $193$ = Factory.getStrLiteral("Windows XP");
	static final PicX $188$ = Factory.getStrLiteral("Windows 95");

	private final int CHECK_OUT_DIR( ) throws GotoException
	{
		// The three c-tree connectors take the output folder from EFCTROUT. Every other connector
		// takes it from EFOUTDIR.
		if (Factory.cmp(OUT_FINDEX.getMemory(),0,128,$280$.getMemory(),0,$280$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,$281$.getMemory(),0,$281$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,$290$.getMemory(),0,$290$.length()) != 0)
			ScrFactory.getGUIEnviroment().inquireControl(EFOUTDIR).getUsing(OUTPUT_DIR,"NO_TABLE").endInquire();
		else
			ScrFactory.getGUIEnviroment().inquireControl(EFCTROUT).getUsing(OUTPUT_DIR,"NO_TABLE").endInquire();
		// The folder is only validated when CTREE_HOST is "L". For any other host, the value is
		// read and accepted as is.
		if (CTREE_HOST.compareTo($306$) != 0)
		{
			return 0;
		}
		// CHECK_DIR reads THE_DIR, so all 256 bytes must be copied in before the call.
		System.arraycopy(OUTPUT_DIR.getMemory(),0,THE_DIR.getMemory(),0,256);
		CHECK_DIR();
		// A result of 2 means the folder could not be opened. This check sends input back to
		// control 702, while the other checks use 801, 802 and 804.
		if (SEARCH_RESULT.theValue.lnUnscValue == $23$.theValue.lnUnscValue)
		{
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(702L);
		}
		else
		{
			// The next button is enabled only after the output folder has opened successfully.
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7).modifyEnabled(true).endModify();
		}
		;
		// On the listed Windows names, folders are compared case-insensitively. Elsewhere the 256
		// bytes must match exactly. No warning is given when either side uses DBMaker,
		// DatabaseBridge or the DCI File Connector.
		if (Factory.cmp(INPUT_DIR.getMemory(),0,OUTPUT_DIR.getMemory(),0,256) == 0 && Factory.cmp(IN_FINDEX.getMemory(),0,128,$282$.getMemory(),0,$282$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(),0,128,$284$.getMemory(),0,$284$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(),0,128,$283$.getMemory(),0,$283$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,$282$.getMemory(),0,$282$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,$284$.getMemory(),0,$284$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,$283$.getMemory(),0,$283$.length()) != 0 && OPERATING_SYSTEM.compareTo($191$) != 0 && OPERATING_SYSTEM.compareTo($188$) != 0 && OPERATING_SYSTEM.compareTo($189$) != 0 && OPERATING_SYSTEM.compareTo($190$) != 0 && OPERATING_SYSTEM.compareTo($192$) != 0 && OPERATING_SYSTEM.compareTo($193$) != 0 && OPERATING_SYSTEM.compareTo($194$) != 0 && OPERATING_SYSTEM.compareTo($196$) != 0 && OPERATING_SYSTEM.compareTo($195$) != 0 && OPERATING_SYSTEM.compareTo($197$) != 0 && OPERATING_SYSTEM.compareTo($198$) != 0 && OPERATING_SYSTEM.compareTo($199$) != 0 && OPERATING_SYSTEM.compareTo($200$) != 0 && OPERATING_SYSTEM.compareTo($201$) != 0 || Functions.upperCase(INPUT_DIR).compareTo(Functions.upperCase(OUTPUT_DIR)) == 0 && Factory.cmp(IN_FINDEX.getMemory(),0,128,$282$.getMemory(),0,$282$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(),0,128,$284$.getMemory(),0,$284$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(),0,128,$283$.getMemory(),0,$283$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,$282$.getMemory(),0,$282$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,$284$.getMemory(),0,$284$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,$283$.getMemory(),0,$283$.length()) != 0 && (OPERATING_SYSTEM.compareTo($191$) == 0 || OPERATING_SYSTEM.compareTo($188$) == 0 || OPERATING_SYSTEM.compareTo($189$) == 0 || OPERATING_SYSTEM.compareTo($190$) == 0 || OPERATING_SYSTEM.compareTo($192$) == 0 || OPERATING_SYSTEM.compareTo($193$) == 0 || OPERATING_SYSTEM.compareTo($194$) == 0 || OPERATING_SYSTEM.compareTo($196$) == 0 || OPERATING_SYSTEM.compareTo($195$) == 0 || OPERATING_SYSTEM.compareTo($197$) == 0 || OPERATING_SYSTEM.compareTo($198$) == 0 || OPERATING_SYSTEM.compareTo($199$) == 0 || OPERATING_SYSTEM.compareTo($200$) == 0 || OPERATING_SYSTEM.compareTo($201$) == 0))
		{
			// The user's answer is stored in SEARCH_RESULT and replaces the value that CHECK_DIR
			// left there.
			ScrFactory.getGUIMessageBox().setText("The input and output directories are the"+"same folder."+$704$+"You should not use the same folder in order to avoid the risk of file overwriting"+$704$+"Do you wish to continue anyaway?").setType($23$).setAcceptTimeout(null).isCp(false).show(SEARCH_RESULT);
		}
		;
		return 0;
	}

	private final int CHECK_LOG_DIR( ) throws GotoException
	{
		// A blank log file name stops the check here, and no folder check is run.
		if (Factory.cmp(W_LOGFILE.getMemory(),0,256,$277$.getMemory(),0,$277$.length()) == 0)
		{
			ScrFactory.getGUIMessageBox().setText("Plesae provide log file name").setIcon($23$).setAcceptTimeout(null).isCp(false).show(null);
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(804L);
			return 0;
		}
		;
		THE_DIR.setSpace();
		// scan backwards for the last path separator to get the log file's directory
		$62$.moveTo(I);
		while (I.theValue.lnUnscValue != $22$.theValue.lnUnscValue)
		{
			if (Factory.cmp(W_LOGFILE.getMemory(),0 + (int) I.theValue.lnUnscValue - 1,1,$560$.getMemory(),0,$560$.length()) == 0 || Factory.cmp(W_LOGFILE.getMemory(),0 + (int) I.theValue.lnUnscValue - 1,1,$559$.getMemory(),0,$559$.length()) == 0)
			{
				Factory.subMv(W_LOGFILE,1,(int) (I.theValue.lnUnscValue - $22$.theValue.lnUnscValue),false,THE_DIR,1,0,true);
				break;
			}
			else
			{
				I.addToMe(-1L);
			}
		}
		;
		// A bare file name with no separator leaves THE_DIR blank and is accepted without a folder
		// check.
		if (Factory.cmp(THE_DIR.getMemory(),0,256,$277$.getMemory(),0,$277$.length()) != 0)
		{
			CHECK_DIR();
			if (SEARCH_RESULT.theValue.lnUnscValue == $23$.theValue.lnUnscValue)
			{
				ACCEPT_CONTROL.set(4L);
				CONTROL_ID.set(804L);
			}
		}
		;
		return 0;
	}

	private final int CHECK_INPUT_CONNECTOR( ) throws GotoException
	{
		// Both results are reset first, so an earlier failure does not carry over into this check.
		FINDEX_OK.set(1L);
		MESSAGGIO.defaultInitialize();
		if (Factory.cmp(INPUT_CONNECTOR_PROGRAM.getMemory(),0,256,$277$.getMemory(),0,$277$.length()) == 0)
		{
			$708$.moveTo(MESSAGGIO);
			FINDEX_OK.setZero();
			return 0;
		}
		;
		// CHECK_EXE reads CONNECTOR_PROGRAM, which both connector checks share.
		System.arraycopy(INPUT_CONNECTOR_PROGRAM.getMemory(),0,CONNECTOR_PROGRAM.getMemory(),0,256);
		CHECK_EXE();
		if (SEARCH_RESULT.theValue.lnUnscValue == $23$.theValue.lnUnscValue)
		{
			FINDEX_OK.setZero();
		}
		;
		return 0;
	}

	private final int CHECK_OUTPUT_CONNECTOR( ) throws GotoException
	{
		// FINDEX_OK and MESSAGGIO are never set to 1 or cleared in this method, only lowered on
		// failure. Any earlier value is left in place.
		if (Factory.cmp(OUTPUT_CONNECTOR_PROGRAM.getMemory(),0,256,$277$.getMemory(),0,$277$.length()) == 0)
		{
			$708$.moveTo(MESSAGGIO);
			FINDEX_OK.setZero();
			return 0;
		}
		;
		System.arraycopy(OUTPUT_CONNECTOR_PROGRAM.getMemory(),0,CONNECTOR_PROGRAM.getMemory(),0,256);
		CHECK_EXE();
		if (SEARCH_RESULT.theValue.lnUnscValue == $23$.theValue.lnUnscValue)
		{
			FINDEX_OK.setZero();
		}
		;
		return 0;
	}

	private final int CHECK_ISS_DIR( ) throws GotoException
	{
		if (Factory.cmp(ISS_DIR.getMemory(),0,256,$277$.getMemory(),0,$277$.length()) == 0)
		{
			ScrFactory.getGUIMessageBox().setText("Please provide iss dictionary folder").setIcon($23$).setAcceptTimeout(null).isCp(false).show(null);
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(801L);
			return 0;
		}
		;
		// CHECK_DIR reads THE_DIR, so the folder must be copied in first.
		System.arraycopy(ISS_DIR.getMemory(),0,THE_DIR.getMemory(),0,256);
		CHECK_DIR();
		if (SEARCH_RESULT.theValue.lnUnscValue == $23$.theValue.lnUnscValue)
		{
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(801L);
		}
		;
		return 0;
	}

	private final int CHECK_EFD_DIR( ) throws GotoException
	{
		if (Factory.cmp(EFD_DIR.getMemory(),0,256,$277$.getMemory(),0,$277$.length()) == 0)
		{
			ScrFactory.getGUIMessageBox().setText("Please provide EFD dictionary folder").setIcon($23$).setAcceptTimeout(null).isCp(false).show(null);
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(802L);
			return 0;
		}
		;
		// CHECK_DIR reads THE_DIR, so the folder must be copied in first.
		System.arraycopy(EFD_DIR.getMemory(),0,THE_DIR.getMemory(),0,256);
			{
					{
							CHECK_DIR();
					} 
					
				
			} ;
		if (SEARCH_RESULT.theValue.lnUnscValue == $23$.theValue.lnUnscValue)
		{
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(802L);
		}
		;
		return 0;
	}

	private final int CHECK_DIR( ) throws GotoException
	{
		// A result of 1 means success and 2 means failure. It is preset to success so that only
		// the invalid-handle branch changes it.
		SEARCH_RESULT.set(1L);
			{
					{
								try
								{
									((CobolVar) Factory.call("C$LIST-DIRECTORY", null, new Object[]{$22$.byVal(),THE_DIR.byRef(),PATTERN.byRef()})).moveTo(HDIR);
								}
								catch(CallOverflowException e_) {throw new WrapperException(e_); }
						// A handle below 1 means the folder could not be opened with PATTERN.
						if (HDIR.tolong() < $22$.theValue.lnUnscValue)
						{
							ScrFactory.getGUIMessageBox().setText("Invalid directory!").setIcon($23$).setAcceptTimeout(null).isCp(false).show(null);
							SEARCH_RESULT.set(2L);
						}
						else
						{
							;
								try
								{
									// The handle is passed back with operation 3. No entries are
									// read, so this only proves the folder can be opened.
									RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY", null, new Object[]{$24$.byVal(),HDIR.byRef()}));
								}
								catch(CallOverflowException e_) {throw new WrapperException(e_); }
						} ;
							} 
							
				
			} ;
		return 0;
	}

	private final int CHECK_MIGR_ALLOWED( ) throws GotoException
	{
		// Each result is reset before checking, so the method answers only for the current pair.
		FINDEX_OK.set(1L);
		MESSAGGIO.defaultInitialize();
		// The blocked pairs are DBMaker or DCI File Connector to either of those two, and
		// DatabaseBridge to DatabaseBridge.
		if (Factory.cmp(IN_FINDEX.getMemory(),0,128,$282$.getMemory(),0,$282$.length()) == 0 && (Factory.cmp(OUT_FINDEX.getMemory(),0,128,$282$.getMemory(),0,$282$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(),0,128,$283$.getMemory(),0,$283$.length()) == 0) || Factory.cmp(IN_FINDEX.getMemory(),0,128,$283$.getMemory(),0,$283$.length()) == 0 && (Factory.cmp(OUT_FINDEX.getMemory(),0,128,$282$.getMemory(),0,$282$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(),0,128,$283$.getMemory(),0,$283$.length()) == 0) || Factory.cmp(IN_FINDEX.getMemory(),0,128,$284$.getMemory(),0,$284$.length()) == 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,$284$.getMemory(),0,$284$.length()) == 0)
		{
			FINDEX_OK.setZero();
			$713$.moveTo(MESSAGGIO);
		}
		;
		return 0;
	}

	private final int SHOW_OPTIONAL_FIELDS( ) throws GotoException
	{
		// Five connector labels show the input connector field and preset its program. Any other
		// label hides the field and leaves the program unchanged.
		if (Factory.cmp(IN_FINDEX.getMemory(),0,128,$291$.getMemory(),0,$291$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(),0,128,$292$.getMemory(),0,$292$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(),0,128,$293$.getMemory(),0,$293$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(),0,128,$290$.getMemory(),0,$290$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(),0,128,$283$.getMemory(),0,$283$.length()) != 0)
		{
			INP_CONN_VISIBLE.setZero();
		}
		else
		{
			INP_CONN_VISIBLE.set(1L);
			if (IN_FINDEX.compareTo($283$) == 0)
			{
				DCIC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
			}
			else if (IN_FINDEX.compareTo($291$) == 0)
			{
				MFC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
			}
			else if (IN_FINDEX.compareTo($292$) == 0)
			{
				VFC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
			}
			else if (IN_FINDEX.compareTo($290$) == 0)
			{
				FSCSC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
			}
			else if (IN_FINDEX.compareTo($293$) == 0)
			{
				RMC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
			}
			
		} 
		;
		// Each flag is set before its display call, so the control is redrawn with the new state.
		ScrFactory.getGUIEnviroment().display(INPUTCONNECTOR).endDisplay();
		if (Factory.cmp(OUT_FINDEX.getMemory(),0,128,$291$.getMemory(),0,$291$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,$292$.getMemory(),0,$292$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,$293$.getMemory(),0,$293$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,$290$.getMemory(),0,$290$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,$283$.getMemory(),0,$283$.length()) != 0)
		{
			OUT_CONN_VISIBLE.setZero();
		}
		else
		{
			OUT_CONN_VISIBLE.set(1L);
			if (OUT_FINDEX.compareTo($283$) == 0)
			{
				DCIC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
			}
			else if (OUT_FINDEX.compareTo($291$) == 0)
			{
				MFC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
			}
			else if (OUT_FINDEX.compareTo($292$) == 0)
			{
				VFC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
			}
			else if (OUT_FINDEX.compareTo($290$) == 0)
			{
				FSCSC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
			}
			else if (OUT_FINDEX.compareTo($293$) == 0)
			{
				RMC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
			}
			
		} 
		;
		ScrFactory.getGUIEnviroment().display(OUTPUTCONNECTOR).endDisplay();
		INP_CTR_VISIBLE.setZero();
		// && binds tighter than ||. ctree2 always shows the warning, but ctreej shows it only when
		// CTREE_LIBRARY is "ctree".
		if (Factory.cmp(IN_FINDEX.getMemory(),0,128,$280$.getMemory(),0,$280$.length()) == 0 || Factory.cmp(IN_FINDEX.getMemory(),0,128,$281$.getMemory(),0,$281$.length()) == 0 && CTREE_LIBRARY.compareTo($310$) == 0)
		{
			INP_CTR_VISIBLE.set(1L);
		}
		;
		ScrFactory.getGUIEnviroment().display(INPUTCTREEWARNING).endDisplay();
		// The encryption fields are shown only for JISAM.
		if (Factory.cmp(IN_FINDEX.getMemory(),0,128,$285$.getMemory(),0,$285$.length()) == 0)
		{
			INP_ENC_VISIBLE.set(1L);
		}
		else
		{
			INP_ENC_VISIBLE.setZero();
		} 
		;
		ScrFactory.getGUIEnviroment().display(INPUTENCRYPTION).endDisplay();
		if (Factory.cmp(OUT_FINDEX.getMemory(),0,128,$285$.getMemory(),0,$285$.length()) == 0)
		{
			OUT_ENC_VISIBLE.set(1L);
		}
		else
		{
			OUT_ENC_VISIBLE.setZero();
		} 
		;
		ScrFactory.getGUIEnviroment().display(OUTPUTENCRYPTION).endDisplay();
		return 0;
	}

	private final int INPUT_SELCHANGE( ) throws GotoException
	{
		Factory.lvl(INPUT_CONNECTOR_PROGRAM.getMemory(),INPUT_CONNECTOR_PROGRAM.getOffset(),256);
		CHECK_CONTENT();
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

	private final int OUTPUT_SELCHANGE() throws GotoException {
		// Resets the 256 bytes of OUTPUT_CONNECTOR_PROGRAM at its own offset before the combos are
		// rechecked.
		Factory.lvl(this.OUTPUT_CONNECTOR_PROGRAM.getMemory(), this.OUTPUT_CONNECTOR_PROGRAM.getOffset(), 256);
		this.CHECK_CONTENT();
		return 0;
	}

	private final int CHECK_CONTENT() throws GotoException {
		// Starts as OK (1). Any blank combo or failed check below brings it back to 0.
		this.FINDEX_OK.set(1L);
		ScrFactory.getGUIEnviroment()
				.inquireControl(this.CBINPUT).getUsing(this.IN_FINDEX, "NO_TABLE")
				.endInquire();
		// A combo whose first 128 bytes are all spaces counts as no choice and blocks Next, but
		// the other combo is still normalised.
		if (Factory.cmp(this.IN_FINDEX.getMemory(), 0, 128, $277$.getMemory(), 0, $277$.length()) == 0) {
			this.FINDEX_OK.setZero();
		} else {
			// Replace a short connector code with its descriptive combo entry
			switch (Factory.rtrim(this.IN_FINDEX.toString())) {
				case "ctree2":
					Factory.cp($280$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				case "ctreej":
					Factory.cp($281$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				case "fscsc":
					Factory.cp($290$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				case "dci":
					Factory.cp($282$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				case "dcic":
					Factory.cp($283$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				case "easydb":
					Factory.cp($284$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				case "jisam":
					Factory.cp($285$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				case "scanvision":
					Factory.cp($286$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				case "visionj":
					Factory.cp($287$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				case "scanmf":
					Factory.cp($288$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				case "scanrm":
					Factory.cp($289$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				case "mfc":
					Factory.cp($291$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				case "vfc":
					Factory.cp($292$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				case "rmc":
					Factory.cp($293$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				case "btrieve":
					Factory.cp($294$.getMemory(), this.IN_FINDEX.getMemory(), 0, 128);
					break;
				// An unknown code is left as typed, so CHECK_FINDEX later treats it as a class
				// name.
				default:
					break;
			}

			// The rewritten text is pushed back so that the combo shows exactly the labels
			// CHECK_FINDEX switches on.
			ScrFactory.getGUIEnviroment()
					.modifyControl(this.CBINPUT).modifyUsing(this.IN_FINDEX, "NO_TABLE")
					.endModify();
		}

		ScrFactory.getGUIEnviroment()
				.inquireControl(this.CBOUTPUT).getUsing(this.OUT_FINDEX, "NO_TABLE")
				.endInquire();
		if (Factory.cmp(this.OUT_FINDEX.getMemory(), 0, 128, $277$.getMemory(), 0, $277$.length()) == 0) {
			this.FINDEX_OK.setZero();
		} else {
			// This list has no "scanvision", "scanmf" or "scanrm" entries, so in the output combo
			// those codes stay as typed and are later treated as class names.
			switch (Factory.rtrim(this.OUT_FINDEX.toString())) {
				case "ctree2":
					Factory.cp($280$.getMemory(), this.OUT_FINDEX.getMemory(), 0, 128);
					break;
				case "ctreej":
					Factory.cp($281$.getMemory(), this.OUT_FINDEX.getMemory(), 0, 128);
					break;
				case "fscsc":
					Factory.cp($290$.getMemory(), this.OUT_FINDEX.getMemory(), 0, 128);
					break;
				case "dci":
					Factory.cp($282$.getMemory(), this.OUT_FINDEX.getMemory(), 0, 128);
					break;
				case "dcic":
					Factory.cp($283$.getMemory(), this.OUT_FINDEX.getMemory(), 0, 128);
					break;
				case "easydb":
					Factory.cp($284$.getMemory(), this.OUT_FINDEX.getMemory(), 0, 128);
					break;
				case "jisam":
					Factory.cp($285$.getMemory(), this.OUT_FINDEX.getMemory(), 0, 128);
					break;
				case "mfc":
					Factory.cp($291$.getMemory(), this.OUT_FINDEX.getMemory(), 0, 128);
					break;
				case "visionj":
					Factory.cp($287$.getMemory(), this.OUT_FINDEX.getMemory(), 0, 128);
					break;
				case "vfc":
					Factory.cp($292$.getMemory(), this.OUT_FINDEX.getMemory(), 0, 128);
					break;
				case "rmc":
					Factory.cp($293$.getMemory(), this.OUT_FINDEX.getMemory(), 0, 128);
					break;
				case "btrieve":
					Factory.cp($294$.getMemory(), this.OUT_FINDEX.getMemory(), 0, 128);
					break;
				default:
					break;
			}

			ScrFactory.getGUIEnviroment()
					.modifyControl(this.CBOUTPUT).modifyUsing(this.OUT_FINDEX, "NO_TABLE")
					.endModify();
		}

		this.SHOW_OPTIONAL_FIELDS();
		// Next is enabled only while FINDEX_OK still equals 1.
		if (this.FINDEX_OK.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment()
					.modifyControl(this.PBNEXT2).modifyEnabled(true)
					.endModify();
		} else {
			ScrFactory.getGUIEnviroment()
					.modifyControl(this.PBNEXT2).modifyEnabled(false)
					.endModify();
		}

		return 0;
	}

	/**
	 * Validates the entry of the combo named by COMBO_ID (101 input, 102 output). Any other id
	 * leaves FINDEX as it was from the previous call.
	 */
	private final int CHECK_FINDEX() throws GotoException {
		this.FINDEX_OK.set(1L);
		this.MESSAGGIO.defaultInitialize();
		// The copy is a fixed 128 bytes, which assumes IN_FINDEX, OUT_FINDEX and FINDEX are all at
		// least that long.
		switch (this.COMBO_ID.toint()) {
			case 101:
				System.arraycopy(this.IN_FINDEX.getMemory(), 0, this.FINDEX.getMemory(), 0, 128);
				break;
			case 102:
				System.arraycopy(this.OUT_FINDEX.getMemory(), 0, this.FINDEX.getMemory(), 0, 128);
		}

		// Trailing spaces are trimmed, so the labels must match exactly apart from padding.
		switch (Factory.rtrim(this.FINDEX.toString())) {
			case "c-tree RTG - Standard Interface (ctree2)":
				// An availability flag equal to 0 means the library was not found. The message is
				// then built from the warning, the shared lines and the recorded exception text.
				if (this.CTREE_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
					this.MESSAGGIO.stringByte(
							new CobolVar[] { $718$, $553$, $719$, $720$, $721$,
									$553$, this.NO_CTREE_EXCEPTION },
							new CobolVar[] { null, null, null, null, null, null, null },
							new boolean[] { false, false, false, false, false, false, false },
							null, false);
					this.FINDEX_OK.setZero();
				}
				break;
			case "c-tree RTG - Java Interface (ctreej)":
				// The Java interface warns only when both the ctree and ctreestd libraries are
				// missing. If either one is present, it passes.
				if (this.CTREE_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue
						&& this.CTREESTD_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
					this.MESSAGGIO.stringByte(
							new CobolVar[] { $722$, $553$, $719$, $720$, $721$,
									$553$, this.NO_CTREE_EXCEPTION, $553$, this.NO_CTREESTD_EXCEPTION },
							new CobolVar[] { null, null, null, null, null, null, null, null, null },
							new boolean[] { false, false, false, false, false, false, false, false, false },
							null, false);
					this.FINDEX_OK.setZero();
				}
				break;
			case "velteRa c-tree File Connector (fscsc)":
			case "velteRa JISAM (jisam)":
			case "ACUCOBOL Vision (com.veltera.io.ScanVision)":
			case "ACUCOBOL Vision - Java Interface (visionj)":
			case "Micro Focus (com.veltera.io.ScanMF)":
			case "RM/COBOL (com.veltera.io.ScanRMKF)":
			case "velteRa Micro Focus File Connector (mfc)":
			case "velteRa Vision File Connector (vfc)":
			case "velteRa RM/COBOL File Connector (rmc)":
			case "velteRa DatabaseBridge (easydb)":
				// Built-in connectors need no further check
				break;
			case "CASEMaker DBMaker (dci)":
				if (this.DCI_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
					this.MESSAGGIO.stringByte(new CobolVar[] { $723$, $553$, $719$, $720$,
							$721$, $553$, this.NO_DCI_EXCEPTION },
							new CobolVar[] { null, null, null, null, null, null, null },
							new boolean[] { false, false, false, false, false, false, false }, null, false);
					this.FINDEX_OK.setZero();
				}

				// The DBMaker JDBC driver is only needed for the input combo (id 101), to list
				// database tables. The output side skips this check.
				if (this.COMBO_ID.theValue.lnUnscValue == $252$.theValue.lnUnscValue && this.DCI_JDBC_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
					this.MESSAGGIO.stringByte(new CobolVar[] { $724$, $553$, $725$, $553$, $726$ }, new CobolVar[] { null, null, null, null, null }, new boolean[] { false, false, false, false, false }, null, false);
					this.FINDEX_OK.setZero();
				}
				break;
			case "velteRa DCI File Connector (dcic)":
				if (this.DCIC_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
					this.MESSAGGIO.stringByte(new CobolVar[] { $727$, $553$, $719$, $720$, $721$, $553$, this.NO_DCIC_EXCEPTION }, new CobolVar[] { null, null, null, null, null, null, null }, new boolean[] { false, false, false, false, false, false, false }, null, false);
					this.FINDEX_OK.setZero();
				}

				if (this.COMBO_ID.theValue.lnUnscValue == $252$.theValue.lnUnscValue && this.DCI_JDBC_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
					this.MESSAGGIO.stringByte(new CobolVar[] { $724$, $553$, $725$, $553$, $726$ }, new CobolVar[] { null, null, null, null, null }, new boolean[] { false, false, false, false, false }, null, false);
					this.FINDEX_OK.setZero();
				}
				break;
			case "Btrieve (btrieve)":
				if (this.BTRIEVE_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
					this.MESSAGGIO.stringByte(new CobolVar[] { $728$, $553$, $719$, $720$, $721$, $553$, this.NO_BTRIEVE_EXCEPTION }, new CobolVar[] { null, null, null, null, null, null, null }, new boolean[] { false, false, false, false, false, false, false }, null, false);
					this.FINDEX_OK.setZero();
				}
				break;
			// An all-space FINDEX trims to "". It fails silently, with no message.
			case "":
				this.FINDEX_OK.setZero();
				break;
			default:
				// Any other entry is taken as a class name that must be on the classpath
				try {
					// Loading by name also runs the class's static initialisation. Only
					// ClassNotFoundException is caught here.
					Class.forName(this.FINDEX.toString().trim());
				} catch (ClassNotFoundException e) {
					this.EXCEPTION_OBJECT = e;
					this.MESSAGGIO
							.stringByte(
									new CobolVar[] { $729$, $553$, $730$ },
									new CobolVar[] { null, null, null },
									new boolean[] { false, false, false },
									null, false);
					// FINDEX_OK is 1 at this point, so subtracting 1 leaves 0, the same result as
					// setZero.
					this.FINDEX_OK.subFromMe(1L);
				}
		}

		// DCI options are shown when either combo holds the dci or dcic entry. These compare the
		// long labels, so a raw "dci" only counts after CHECK_CONTENT has rewritten it.
		if (Factory.cmp(this.IN_FINDEX.getMemory(), 0, 128, $282$.getMemory(), 0, $282$.length()) != 0 && Factory.cmp(this.IN_FINDEX.getMemory(), 0, 128, $283$.getMemory(), 0, $283$.length()) != 0 && Factory.cmp(this.OUT_FINDEX.getMemory(), 0, 128, $282$.getMemory(), 0, $282$.length()) != 0 && Factory.cmp(this.OUT_FINDEX.getMemory(), 0, 128, $283$.getMemory(), 0, $283$.length()) != 0) {
			this.DCI_VISIBLE.setZero();
		} else {
			this.DCI_VISIBLE.set(1L);
		}

		// JDBC options are shown when either combo holds the DatabaseBridge entry.
		if (Factory.cmp(this.IN_FINDEX.getMemory(), 0, 128, $284$.getMemory(), 0, $284$.length()) != 0 && Factory.cmp(this.OUT_FINDEX.getMemory(), 0, 128, $284$.getMemory(), 0, $284$.length()) != 0) {
			this.JDBC_VISIBLE.setZero();
		} else {
			this.JDBC_VISIBLE.set(1L);
		}

		return 0;
	}

	private final int TEST_JDBC() throws GotoException {
		try {
			// The W$MOUSE calls bracket the test. DO_TEST_JDBC returns normally on every path, so
			// the second call runs unless an exception escapes.
			this.RETURN_CODE.set(Factory.call("W$MOUSE", null, new Object[] { $26$.byVal(), $25$.byVal() }));
		} catch (CallOverflowException e) {
			// A call overflow is rethrown wrapped rather than ignored, so the test is aborted.
			throw new WrapperException(e);
		}

		this.DO_TEST_JDBC();

		try {
			this.RETURN_CODE.set(Factory.call("W$MOUSE", null, new Object[] { $26$.byVal(), $22$.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}

		return 0;
	}

	private final int DO_TEST_JDBC() throws GotoException {
		try {
			// The driver is loaded before connecting. If it fails, the URL is never tried.
			Class.forName(this.JDBC_DRIVER.toString().trim());
		} catch (Exception e) {
			this.EXCEPTION_OBJECT = e;
			this.JDBC_PROBLEM.defaultInitialize();
			this.JDBC_PROBLEM.stringByte(new CobolVar[] { $732$, this.JDBC_DRIVER, $733$, $553$,
					$734$, $553$, $735$, $553$, $736$ },
					new CobolVar[] { null, $277$, null, null, null, null, null, null, null },
					new boolean[] { false, true, false, false, false, false, false, false, false }, null, false);
			// A failed driver load disables PBNEXT3 and returns early, so a later step cannot
			// proceed with an unusable driver.
			ScrFactory.getGUIMessageBox().setText("" + this.JDBC_PROBLEM).setIcon($24$)
					.setAcceptTimeout(null).isCp(false)
					.show(null);
			ScrFactory.getGUIEnviroment()
					.modifyControl(this.PBNEXT3).modifyEnabled(false)
					.endModify();
			return 0;
		}

		try {
			// Only the URL is passed, so any user and password must be part of it. The connection
			// is closed at once because it exists only to prove the settings work.
			this.CONN = DriverManager.getConnection(this.JDBC_URL.toString().trim());
			this.CONN.close();
			ScrFactory.getGUIMessageBox()
					.setText("The connection to the database is successful using the above settings.").
					setAcceptTimeout(null)
					.isCp(false).show(null);
		} catch (Exception e) {
			this.EXCEPTION_OBJECT = e;
			this.ERRMSG.set(e.getMessage());
			this.JDBC_PROBLEM.defaultInitialize();
			this.JDBC_PROBLEM.stringByte(new CobolVar[] { $741$, $553$, $742$, this.ERRMSG, $743$,
					$553$, $744$, $553$, $745$ },
					new CobolVar[] { null, null, null, null, null, null, null, null, null },
					new boolean[] { false, false, false, false, false, false, false, false, false }, null, false);
			ScrFactory.getGUIMessageBox().setText("" + this.JDBC_PROBLEM).setIcon($24$)
					.setAcceptTimeout(null).isCp(false)
					.show(null);
			ScrFactory.getGUIEnviroment()
					.modifyControl(this.PBNEXT3).modifyEnabled(false)
					.endModify();
			return 0;
		}

		// PBNEXT3 is enabled only when both the driver load and the connection succeeded.
		ScrFactory.getGUIEnviroment()
				.modifyControl(this.PBNEXT3).modifyEnabled(true)
				.endModify();
		return 0;
	}

	private final int JDBC_AFTER() throws GotoException {
		// The driver and URL are published as environment settings for later steps, then also kept
		// in the _DATA fields.
		Factory.setEnv(new String[] { $652$.toString() }, new String[] { this.JDBC_DRIVER.toString() });
		this.JDBC_DRIVER.moveTo(this.JDBC_DRIVER_DATA);
		Factory.setEnv(new String[] { $653$.toString() }, new String[] { this.JDBC_URL.toString() });
		this.JDBC_URL.moveTo(this.JDBC_URL_DATA);
		return 0;
	}

	static {
		$281$ = Factory.getStrLiteral("c-tree RTG - Java Interface (ctreej)");
		// $20$ (0) and $22$ (1) are the flag values compared against the *_AVAILABLE fields and
		// FINDEX_OK. $252$ is the input combo id 101.
		$20$ = Factory.getNumLiteral(0L, 1, 0, false);
		$22$ = Factory.getNumLiteral(1L, 1, 0, false);
		$25$ = Factory.getNumLiteral(4L, 1, 0, false);
		$283$ = Factory.getStrLiteral("velteRa DCI File Connector (dcic)");
		$718$ = Factory.getStrLiteral("Warning: the ctree library was not found in the library path.");
		$728$ = Factory.getStrLiteral("Warning: the wbtrv32 library was not found in the library path.");
		$294$ = Factory.getStrLiteral("Btrieve (btrieve)");
		$290$ = Factory.getStrLiteral("velteRa c-tree File Connector (fscsc)");
		$553$ = Factory.getStrLiteral(new byte[] { 10 });
		$722$ = Factory.getStrLiteral("Warning: the ctree libraries were not found in the library path.");
		$282$ = Factory.getStrLiteral("CASEMaker DBMaker (dci)");
		$719$ = Factory.getStrLiteral("Please check your environment before proceeding.");
		$293$ = Factory.getStrLiteral("velteRa RM/COBOL File Connector (rmc)");
		$285$ = Factory.getStrLiteral("velteRa JISAM (jisam)");
		$292$ = Factory.getStrLiteral("velteRa Vision File Connector (vfc)");
		$252$ = Factory.getNumLiteral(101L, 3, 0, false);
		$721$ = Factory.getStrLiteral("Caused by:");
		$289$ = Factory.getStrLiteral("RM/COBOL (com.veltera.io.ScanRMKF)");
		$287$ = Factory.getStrLiteral("ACUCOBOL Vision - Java Interface (visionj)");
		$730$ = Factory.getStrLiteral("Please check the Classpath and ensure that the folder or the library that contains the class is available before proceeding.");
		$277$ = Factory.getFigurativeSpace();
		$726$ = Factory.getStrLiteral("Please check the Classpath and ensure that dmjdbc30.jar library is available before proceeding.");
		$724$ = Factory.getStrLiteral("Warning: the DBMaker JDBC driver was not found in the Classpath.");
		$280$ = Factory.getStrLiteral("c-tree RTG - Standard Interface (ctree2)");
		$286$ = Factory.getStrLiteral("ACUCOBOL Vision (com.veltera.io.ScanVision)");
		$291$ = Factory.getStrLiteral("velteRa Micro Focus File Connector (mfc)");
		$729$ = Factory.getStrLiteral("Warning: the class you specified cannot be found in the Classpath, if you continue the migration process will fail.");
		$288$ = Factory.getStrLiteral("Micro Focus (com.veltera.io.ScanMF)");
		$723$ = Factory.getStrLiteral("Warning: the dci library and/or dmapi library were not found in the library path.");
		$720$ = Factory.getStrLiteral(new byte[] { 10, 10 });
		$725$ = Factory.getStrLiteral("ISMIGRATE is not able to get the list of available database tables without this driver.");
		$284$ = Factory.getStrLiteral("velteRa DatabaseBridge (easydb)");
		$727$ = Factory.getStrLiteral("Warning: the dcic library and/or dmapi library were not found  in the library path.");
	}
   private final int BROWSE_FOLDER() throws GotoException {
      // Every dialog field is reset first, so a title, filter or name from an earlier browse never
      // carries into this one.
      OPNSAV_FILENAME.defaultInitialize();
      OPNSAV_FLAGS.defaultInitialize();
      OPNSAV_DEFAULT_EXT.defaultInitialize();
      OPNSAV_TITLE.defaultInitialize();
      OPNSAV_FILTERS.defaultInitialize();
      OPNSAV_DEFAULT_FILTER.defaultInitialize();
      OPNSAV_DEFAULT_DIR.defaultInitialize();
      OPNSAV_BASENAME.defaultInitialize();
      switch (CURRENT_STEP.toint()) {
         case 2:
            // $329$ is 805; only that control id picks the input connector, and any other id is
            // treated as the output one.
            if (CONTROL_ID.tolong() == $329$.theValue.lnUnscValue) {
               // Offset 864 (default directory, 128 bytes) and offset 350 (filters, 512 bytes) are
               // positions in the memory arrays of these dialog fields and must follow the
               // OPENSAVE_DATA layout. A source path longer than 128 bytes is cut.
               System.arraycopy(INPUT_CONNECTOR_PROGRAM.getMemory(), 0, OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
            }
            else {
               System.arraycopy(OUTPUT_CONNECTOR_PROGRAM.getMemory(), 0, OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
            }
            // Some literals are cut to ten characters ("Windows Vi", "Windows 8."), so this match
            // depends on OPERATING_SYSTEM being that wide. On a system not listed the filter stays
            // blank.
            if (OPERATING_SYSTEM.compareTo($191$) == 0 || OPERATING_SYSTEM.compareTo($188$) == 0 || OPERATING_SYSTEM.compareTo($189$) == 0 || OPERATING_SYSTEM.compareTo($190$) == 0 || OPERATING_SYSTEM.compareTo($192$) == 0 || OPERATING_SYSTEM.compareTo($193$) == 0 || OPERATING_SYSTEM.compareTo($194$) == 0 || OPERATING_SYSTEM.compareTo($196$) == 0 || OPERATING_SYSTEM.compareTo($195$) == 0 || OPERATING_SYSTEM.compareTo($197$) == 0 || OPERATING_SYSTEM.compareTo($198$) == 0 || OPERATING_SYSTEM.compareTo($199$) == 0 || OPERATING_SYSTEM.compareTo($200$) == 0 || OPERATING_SYSTEM.compareTo($201$) == 0) {
               Factory.cp($746$.getMemory(), OPNSAV_FILTERS.getMemory(), 350, 512);
            }
            try {
               // The first argument is 2 here, 3 for the log file and 4 in GET_DIRECTORY. The
               // selection comes back in OPNSAV_FILENAME.
               RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null, new Object[] { $23$.byVal(), OPENSAVE_DATA.byRef() }));
            }
            catch (CallOverflowException _e) {
               throw new WrapperException(_e);
            }
            break;
         case 4:
            // Steps 4 to 7 use the dialog in GET_DIRECTORY. Steps 4 and 7 also set a file filter
            // first.
            System.arraycopy(EFD_DIR.getMemory(), 0, OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
            Factory.cp($747$.getMemory(), OPNSAV_FILTERS.getMemory(), 350, 512);
            GET_DIRECTORY();
            break;
         case 5:
            System.arraycopy(INPUT_DIR.getMemory(), 0, OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
            GET_DIRECTORY();
            break;
         case 6:
            System.arraycopy(OUTPUT_DIR.getMemory(), 0, OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
            GET_DIRECTORY();
            break;
         case 7:
            System.arraycopy(ISS_DIR.getMemory(), 0, OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
            Factory.cp($748$.getMemory(), OPNSAV_FILTERS.getMemory(), 350, 512);
            GET_DIRECTORY();
            break;
         case 8:
            System.arraycopy(W_LOGFILE.getMemory(), 0, OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
            try {
               RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null, new Object[] { $24$.byVal(), OPENSAVE_DATA.byRef() }));
            }
            catch (CallOverflowException _e) {
               throw new WrapperException(_e);
            }
            break;
      }
      // $20$ is 0, so only a positive return code copies the selection back. A zero or negative
      // code leaves every target field and control unchanged. Steps other than 2 and 4 to 8
      // neither open a dialog nor copy anything.
      if (RETURN_CODE.tolong() > $20$.theValue.lnUnscValue) {
         switch (CURRENT_STEP.toint()) {
            case 2:
               if (CONTROL_ID.tolong() == $329$.theValue.lnUnscValue) {
                  // Up to 256 bytes come back, twice the 128 offered as the starting directory.
                  System.arraycopy(OPNSAV_FILENAME.getMemory(), 0, INPUT_CONNECTOR_PROGRAM.getMemory(), 0, 256);
                  ScrFactory.getGUIEnviroment().display(INPUTCONNECTOR).endDisplay();
               }
               else {
                  System.arraycopy(OPNSAV_FILENAME.getMemory(), 0, OUTPUT_CONNECTOR_PROGRAM.getMemory(), 0, 256);
                  ScrFactory.getGUIEnviroment().display(OUTPUTCONNECTOR).endDisplay();
               }
               break;
            case 4:
               System.arraycopy(OPNSAV_FILENAME.getMemory(), 0, EFD_DIR.getMemory(), 0, 256);
               ScrFactory.getGUIEnviroment().modifyControl(EFEFDDIR).modifyUsing(EFD_DIR, "NO_TABLE").endModify();
               break;
            case 5:
               System.arraycopy(OPNSAV_FILENAME.getMemory(), 0, INPUT_DIR.getMemory(), 0, 256);
               ScrFactory.getGUIEnviroment().modifyControl(EFINPDIR).modifyUsing(INPUT_DIR, "NO_TABLE").endModify();
               // The file list is rebuilt as soon as a new input directory is chosen.
               // ACCEPT_CONTROL and CONTROL_ID are overwritten afterwards, so the values they held
               // on entry are gone when this returns.
               LOAD_FILE_LIST();
               ACCEPT_CONTROL.set(4L);
               CONTROL_ID.set(1001L);
               break;
            case 6:
               System.arraycopy(OPNSAV_FILENAME.getMemory(), 0, OUTPUT_DIR.getMemory(), 0, 256);
               ScrFactory.getGUIEnviroment().modifyControl(EFOUTDIR).modifyUsing(OUTPUT_DIR, "NO_TABLE").endModify();
               // The same output directory feeds both entry fields, and choosing it is what
               // enables PBNEXT7.
               ScrFactory.getGUIEnviroment().modifyControl(EFCTROUT).modifyUsing(OUTPUT_DIR, "NO_TABLE").endModify();
               ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7).modifyEnabled(true).endModify();
               break;
            case 7:
               System.arraycopy(OPNSAV_FILENAME.getMemory(), 0, ISS_DIR.getMemory(), 0, 256);
               ScrFactory.getGUIEnviroment().modifyControl(EFISSDIR).modifyUsing(ISS_DIR, "NO_TABLE").endModify();
               break;
            case 8:
               System.arraycopy(OPNSAV_FILENAME.getMemory(), 0, W_LOGFILE.getMemory(), 0, 256);
               ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyUsing(W_LOGFILE, "NO_TABLE").endModify();
               break;
         }
      }
      return 0;
   }
   private final int GET_DIRECTORY() throws GotoException {
      // Uses whatever default directory and filters the caller placed in OPENSAVE_DATA. The choice
      // returns through RETURN_CODE and OPNSAV_FILENAME.
      try {
         RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null, new Object[] { $25$.byVal(), OPENSAVE_DATA.byRef() }));
      }
      catch (CallOverflowException _e) {
         throw new WrapperException(_e);
      }
      return 0;
   }
   private final int CTREE_FORCE_LOCALHOST() throws GotoException {
      try {
         CTREE_SERVER.set(Factory.acceptFromEnv($749$.toString(), true));
      }
      catch (AcceptException _e) {
         // A missing or unreadable property is not treated as an error: the exception is kept in
         // EXCEPTION_OBJECT and the setting is left as it was.
         EXCEPTION_OBJECT = _e;
         return 0;
      }
      // blank the server setting from the first "@" onward
      AT_INDEX.defaultInitialize();
      // INSPECT TALLYING adds to AT_INDEX instead of replacing it, which is why it is cleared
      // first; it ends up holding the count of bytes before the first "@".
      CTREE_SERVER.inspectByte(new NumericVar[] { AT_INDEX }, new int[] { 4 }, new CobolVar[] { null }, new CobolVar[] { $750$ }, new CobolVar[] { null }, new boolean[] { false });
      // Blanking starts one byte past that count: "1234@host" gives AT_INDEX 4, spaces from
      // position 5 on, and leaves "1234".
      Factory.subMv(Factory.SPACE, CTREE_SERVER, (int)(AT_INDEX.theValue.lnUnscValue + $22$.theValue.lnUnscValue), 0, true);
      // The shortened value is written back under the same property name, so file opens after this
      // point see it.
      Factory.setEnv(new String[] { $749$.toString() }, new String[] { CTREE_SERVER.toString() });
      return 0;
   }
   private final int LOAD_FILE_LIST() throws GotoException {
      // The selection count restarts at zero on every reload.
      SEL_COUNT.setZero();
      // INPUT_DIR_BK keeps the directory this list was loaded from.
      System.arraycopy(INPUT_DIR.getMemory(), 0, INPUT_DIR_BK.getMemory(), 0, 256);
      try {
         // The two W$MOUSE calls bracket the load, with second arguments 4 here and 1 at the end.
         // An exception out of a loader skips the closing call.
         RETURN_CODE.set(Factory.call("W$MOUSE", null, new Object[] { $26$.byVal(), $25$.byVal() }));
      }
      catch (CallOverflowException _e) {
         throw new WrapperException(_e);
      }
      // Labels are compared after trailing spaces are trimmed and must equal the selected text
      // exactly. Any other text is copied unchanged as the index name.
      switch (Factory.rtrim(IN_FINDEX.toString())) {
         case "ACUCOBOL Vision (com.veltera.io.ScanVision)":
            Factory.cp($631$.getMemory(), FINDEX.getMemory(), 0, 128);
            LOAD_DISC_FILES();
            break;
         case "ACUCOBOL Vision - Java Interface (visionj)":
            Factory.cp($632$.getMemory(), FINDEX.getMemory(), 0, 128);
            LOAD_DISC_FILES();
            break;
         case "Btrieve (btrieve)":
            Factory.cp($634$.getMemory(), FINDEX.getMemory(), 0, 128);
            LOAD_DISC_FILES();
            break;
         case "c-tree RTG - Java Interface (ctreej)":
            Factory.cp($636$.getMemory(), FINDEX.getMemory(), 0, 128);
            // Both ctree entries rewrite the server property before any file is scanned.
            CTREE_FORCE_LOCALHOST();
            LOAD_DISC_FILES();
            break;
         case "c-tree RTG - Standard Interface (ctree2)":
            Factory.cp($714$.getMemory(), FINDEX.getMemory(), 0, 128);
            CTREE_FORCE_LOCALHOST();
            LOAD_DISC_FILES();
            break;
         case "CASEMaker DBMaker (dci)":
            // These index types list database tables instead of disc files.
            Factory.cp($546$.getMemory(), FINDEX.getMemory(), 0, 128);
            LOAD_DB_TABLES();
            break;
         case "velteRa DatabaseBridge (easydb)":
            Factory.cp($640$.getMemory(), FINDEX.getMemory(), 0, 128);
            LOAD_DB_TABLES();
            break;
         case "velteRa c-tree File Connector (fscsc)":
            Factory.cp($624$.getMemory(), FINDEX.getMemory(), 0, 128);
            LOAD_DISC_FILES();
            break;
         case "velteRa DCI File Connector (dcic)":
            Factory.cp($547$.getMemory(), FINDEX.getMemory(), 0, 128);
            LOAD_DB_TABLES();
            break;
         case "velteRa JISAM (jisam)":
            Factory.cp($642$.getMemory(), FINDEX.getMemory(), 0, 128);
            LOAD_DISC_FILES();
            break;
         case "velteRa Micro Focus File Connector (mfc)":
            Factory.cp($621$.getMemory(), FINDEX.getMemory(), 0, 128);
            // The connector program chosen at step 2 is published under this type's own property
            // before the scan.
            Factory.setEnv(new String[] { $619$.toString() }, new String[] { INPUT_CONNECTOR_PROGRAM.toString() });
            LOAD_DISC_FILES();
            break;
         case "velteRa Vision File Connector (vfc)":
            Factory.cp($615$.getMemory(), FINDEX.getMemory(), 0, 128);
            Factory.setEnv(new String[] { $613$.toString() }, new String[] { INPUT_CONNECTOR_PROGRAM.toString() });
            LOAD_DISC_FILES();
            break;
         case "velteRa RM/COBOL File Connector (rmc)":
            Factory.cp($618$.getMemory(), FINDEX.getMemory(), 0, 128);
            Factory.setEnv(new String[] { $616$.toString() }, new String[] { INPUT_CONNECTOR_PROGRAM.toString() });
            LOAD_DISC_FILES();
            break;
         case "Micro Focus (com.veltera.io.ScanMF)":
            Factory.cp($647$.getMemory(), FINDEX.getMemory(), 0, 128);
            LOAD_DISC_FILES();
            break;
         case "RM/COBOL (com.veltera.io.ScanRMKF)":
            Factory.cp($648$.getMemory(), FINDEX.getMemory(), 0, 128);
            LOAD_DISC_FILES();
            break;
         default:
            System.arraycopy(IN_FINDEX.getMemory(), 0, FINDEX.getMemory(), 0, 128);
            LOAD_DISC_FILES();
      }
      UPDATE_SEL_LABEL();
      // $22$ is 1, so with no rows none of the three list buttons can be used.
      if (GD_LAST_ROW.theValue.lnUnscValue < $22$.theValue.lnUnscValue) {
         ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(false).endModify();
         ScrFactory.getGUIEnviroment().modifyControl(PBALL).modifyEnabled(false).endModify();
         ScrFactory.getGUIEnviroment().modifyControl(PBNONE).modifyEnabled(false).endModify();
      }
      else {
         ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(true).endModify();
         ScrFactory.getGUIEnviroment().modifyControl(PBALL).modifyEnabled(true).endModify();
         ScrFactory.getGUIEnviroment().modifyControl(PBNONE).modifyEnabled(true).endModify();
      }
      // This runs after the row test, so PBNEXT5 ends enabled exactly when SEL_COUNT is nonzero,
      // whatever the row count.
      if (SEL_COUNT.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
         ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(false).endModify();
      }
      else {
         ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(true).endModify();
      }
      try {
         RETURN_CODE.set(Factory.call("W$MOUSE", null, new Object[] { $26$.byVal(), $22$.byVal() }));
      }
      catch (CallOverflowException _e) {
         throw new WrapperException(_e);
      }
      return 0;
   }
   static final PicX $749$ = Factory.getStrLiteral("file.index.server");
   static final PicX $624$ = Factory.getStrLiteral("fscsc");
   static final PicX $747$ = Factory.getStrLiteral("EFD Dictionary Files (*.xml)|*.xml");
   static final PicX $750$ = Factory.getStrLiteral("@");

	static final PicX CTREE_JAVA_TITLE = Factory.getStrLiteral("c-tree RTG - Java Interface (ctreej)");
	
	static final NumericVar NUM_ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar NUM_ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar NUM_TWO = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar NUM_THREE = Factory.getNumLiteral(3L, 1, 0, false);
	static final PicX DCI_TITLE = Factory.getStrLiteral("velteRa DCI File Connector (dcic)");
	static final PicX FSCSC_TITLE = Factory.getStrLiteral("velteRa c-tree File Connector (fscsc)");
	static final PicX CASEMAKER_TITLE = Factory.getStrLiteral("CASEMaker DBMaker (dci)");
	static final PicX DOT = Factory.getStrLiteral(".");
	static final PicX SLASH = Factory.getStrLiteral("/");
	static final PicX JISAM_TITLE = Factory.getStrLiteral("velteRa JISAM (jisam)");
	static final PicX ENCRYPTION_KEY_NAME = Factory.getStrLiteral("file.encryption.key");
	static final PicX SPACES = Factory.getFigurativeSpace();
	static final PicX CTREE_NAME = Factory.getStrLiteral("ctree");
	static final PicX CTREE2_TITLE = Factory.getStrLiteral("c-tree RTG - Standard Interface (ctree2)");
	static final PicX BACKSLASH = Factory.getStrLiteral("\\");
	static final PicX FOUND_SUFFIX = Factory.getStrLiteral(" files found can be opened by ");
	static final PicX DOUBLE_DOT = Factory.getStrLiteral("..");
	static final PicX DYNAMIC_CONNECTOR_CLASS = Factory.getStrLiteral("com.veltera.io.DynamicConnector");
	static final PicX NONE_PREFIX = Factory.getStrLiteral("None of the ");
	static final PicX DYNAMIC_CTREE_CLASS = Factory.getStrLiteral("com.veltera.io.DynamicCtree");

	private final int LOAD_DISC_FILES() throws GotoException {
		ITEMS_COUNT.setZero();
		
		
		ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyProp("RESET-GRID", NUM_ONE).endModify();
		try {
			((CobolVar)Factory.call("C$LIST-DIRECTORY", null, new Object[]
			{NUM_ONE.byVal(),INPUT_DIR.byRef(),PATTERN.byRef()})).moveTo(HDIR);
		} catch (CallOverflowException e) {throw new WrapperException(e);}
		// A handle below 1 means the directory could not be listed. The focus values are set and
		// no scan takes place.
		if (HDIR.tolong() < NUM_ONE.theValue.lnUnscValue) {
			ScrFactory.getGUIMessageBox().setText("Invalid directory!").setIcon(NUM_TWO)
			.setAcceptTimeout(null)
			.isCp(false)
			.show(null);
			ACCEPT_CONTROL.set(4L);

			CONTROL_ID.set(701L);
			return 0;
		}
		LISTDIR_OCCURS.dynInitialize(null);
		/*
		**   check files
		*/
		while (true) {
			try {
				RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY", null, new Object[]
				{NUM_TWO.byVal(),HDIR.byRef(),LISTDIR_FILENAME.byRef()}));
			} catch (CallOverflowException e) {throw new WrapperException(e);}
			// A blank name marks the end of the listing.
			if (Factory.cmp(LISTDIR_FILENAME.getMemory(),0,128,SPACES.getMemory(),0,SPACES.length()) == 0) {
				break;
			}
			LISTDIR_FILENAME.moveTo(LISTDIR_NAME.at((int)(LISTDIR_COUNT.tolong() + NUM_ONE.theValue.lnUnscValue)));
		}
		(new CobolSort(LISTDIR_OCCURS)).keyAdd(LISTDIR_NAME,false).tableSort();
		NUM_ONE.moveTo(LISTDIR_I);
		while (LISTDIR_I.theValue.lnUnscValue <= LISTDIR_COUNT.tolong()) {
			LISTDIR_NAME.at((int)LISTDIR_I.theValue.lnUnscValue).moveTo(LISTDIR_FILENAME);
			
			// Skip "." and "..", and the LOG_LCK name.
			if (Factory.cmp(LISTDIR_FILENAME.getMemory(),0,128,DOT.getMemory(),0,DOT.length()) != 0
				&& Factory.cmp(LISTDIR_FILENAME.getMemory(),0,128,DOUBLE_DOT.getMemory(),0,DOUBLE_DOT.length()) != 0
				&& Factory.cmp(LISTDIR_FILENAME.getMemory(),0,128,LOG_LCK.getMemory(),0,256) != 0) {
				/*
				**  isfiles name
				*/
				FULL_INP_FILENAME.defaultInitialize();
				FULL_INP_FILENAME.stringByte(new CobolVar[]{INPUT_DIR,SEP,LISTDIR_FILENAME},new CobolVar[]{SPACES,null,SPACES},
				    new boolean[]{true,false,true},null,false);
			    /*
				** save index setting and set the new one
				*/
				SET_INPUT_FILE_INDEX();
				/*
				** check and add file
				*/
				CHECK_AND_ADD();
			    /*
				** restore original index settings
				*/
				RESTORE_INPUT_FILE_INDEX();
				/*
				** stop if the file handler reported error 1
				*/
				if ((Factory.cmp(IN_FINDEX.getMemory(),0,128,CTREE2_TITLE.getMemory(),0,CTREE2_TITLE.length()) == 0 && F_ERRNO.tolong() == NUM_ONE.theValue.lnUnscValue)
					|| (Factory.cmp(IN_FINDEX.getMemory(),0,128,CTREE_JAVA_TITLE.getMemory(),0,CTREE_JAVA_TITLE.length()) == 0 && F_ERRNO.tolong() == NUM_ONE.theValue.lnUnscValue)
					|| (Factory.cmp(IN_FINDEX.getMemory(),0,128,FSCSC_TITLE.getMemory(),0,FSCSC_TITLE.length()) == 0 && F_ERRNO.tolong() == NUM_ONE.theValue.lnUnscValue)
					|| (Factory.cmp(IN_FINDEX.getMemory(),0,128,CASEMAKER_TITLE.getMemory(),0,CASEMAKER_TITLE.length()) == 0 && F_ERRNO.tolong() == NUM_ONE.theValue.lnUnscValue)
					|| (Factory.cmp(IN_FINDEX.getMemory(),0,128,DCI_TITLE.getMemory(),0,DCI_TITLE.length()) == 0 && F_ERRNO.tolong() == NUM_ONE.theValue.lnUnscValue)) {
					// The scan stops at the first file where one of these handlers reports ferrno
					// 1. RESTORE_INPUT_FILE_INDEX has already run, so the environment is put back
					// before leaving, and the directory handle is still closed below.
					break;
				}
				
			}
			LISTDIR_I.addToMe(1L);
		}
		// Function 3 closes the listing handle. This also runs after an early break.
		try {
			RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY", null, new Object[]
			{NUM_THREE.byVal(),HDIR.byRef()}));
		} catch (CallOverflowException e) {throw new WrapperException(e);}
		ScrFactory.getGUIEnviroment().inquireControl(GDLIST).getProp("LAST-ROW", GD_LAST_ROW).endInquire();
		// An empty grid after the scan means no file could be opened, so the number of files tried
		// and the handler name are shown.
		if (GD_LAST_ROW.theValue.lnUnscValue < NUM_ONE.theValue.lnUnscValue) {
			GET_COUNT_OFFSET();
			ERRMSG.defaultInitialize();
			ERRMSG.stringByte(new CobolVar[]{NONE_PREFIX,
				ITEMS_COUNT.sub((int)ITEMS_OFFS.theValue.lnUnscValue),
				FOUND_SUFFIX,
				IN_FINDEX},new CobolVar[]{null,null,null,SPACES},new boolean[]{false,false,false,true},null,false);
			ScrFactory.getGUIMessageBox().setText(""+ERRMSG).setIcon(NUM_ONE)
			.setAcceptTimeout(null)
			.isCp(false)
			.show(null);
		}
		return 0;
	}

	private final int CHECK_AND_ADD() throws GotoException {
		// Counts every file tried, opened or not. The "None of the" message reports this count.
		ITEMS_COUNT.addToMe(1L);
		IO_FUNCTION.set(1L);
		OPEN_MODE.setZero();
		if (Factory.cmp(IN_FINDEX.getMemory(),0,128,JISAM_TITLE.getMemory(),0,JISAM_TITLE.length()) == 0
			&& INPUT_ENC_ENABLED.theValue.lnUnscValue == NUM_ONE.theValue.lnUnscValue) {
			
			// The key has to be in the environment before I$IO opens the file. Adding 4096 to
			// OPEN_MODE goes with it.
			Factory.setEnv(new String[]{ENCRYPTION_KEY_NAME.toString()},
			    new String[]{INPUT_ENC_KEY.toString()});
			OPEN_MODE.addToMe(4096L);
		}
		try {
			((CobolVar)Factory.call("I$IO", null, new CobolVar[]{IO_FUNCTION.byRef(),FULL_INP_FILENAME.byRef(),
			    OPEN_MODE.byRef(),LOGICAL_INFO.byRef(),PHYSICAL_INFO.byRef()})).moveTo(HFILE);
		} catch (CallOverflowException e) {throw new WrapperException(e);}
		// A zero handle means the open failed.
		if (HFILE.tolong() == NUM_ZERO.theValue.lnUnscValue) {
			/*
			** open failed: if the name has an extension, blank it
			* out and retry!
			* if this fails print error
			*/
			F_ERRNO.moveTo(W_ERRNO);
			// Save the first attempt's ferrno and message before the retry overwrites F_ERRNO and
			// F_ERRMSG.
			System.arraycopy(F_ERRMSG.getMemory(), 0, W_ERRMSG.getMemory(), 0, 256);
			I.defaultInitialize();
			FULL_INP_FILENAME.inspectByte(new NumericVar[]{I},new int[]{4},
			    new CobolVar[]{null},new CobolVar[]{SPACES},new CobolVar[]{null},new boolean[]{true});
			I.moveTo(I);
			// Walk back to the last dot. The loop stops at position 1 without testing it.
			while (I.theValue.lnUnscValue != NUM_ONE.theValue.lnUnscValue
				&& Factory.cmp(FULL_INP_FILENAME.getMemory(),0+(int)I.theValue.lnUnscValue - 1,1,DOT.getMemory(),0,DOT.length()) != 0) {
				I.addToMe(-1L);
				
			}
			if (I.theValue.lnUnscValue <= NUM_ONE.theValue.lnUnscValue) {
				/*
				** no dot: print error
				*/
				PRINT_OPEN_FAILED();
				return 0;
			}
			/*
			** blank out everything from dot on
			*/
			Factory.subMv(Factory.SPACE,FULL_INP_FILENAME,(int)I.theValue.lnUnscValue,0,true);
			try {
				((CobolVar)Factory.call("I$IO", null, new CobolVar[]{IO_FUNCTION.byRef(),FULL_INP_FILENAME.byRef(),
				    OPEN_MODE.byRef(),LOGICAL_INFO.byRef(),PHYSICAL_INFO.byRef()})).moveTo(HFILE);
			} catch (CallOverflowException e) {throw new WrapperException(e);}
			if (HFILE.tolong() == NUM_ZERO.theValue.lnUnscValue) {
				// For these handlers the retry's error is reported. For any other handler the
				// error saved from the first, unstripped name is kept.
				if (Factory.cmp(IN_FINDEX.getMemory(),0,128,CTREE2_TITLE.getMemory(),0,CTREE2_TITLE.length()) == 0
					|| Factory.cmp(IN_FINDEX.getMemory(),0,128,CTREE_JAVA_TITLE.getMemory(),0,CTREE_JAVA_TITLE.length()) == 0
					|| Factory.cmp(IN_FINDEX.getMemory(),0,128,FSCSC_TITLE.getMemory(),0,FSCSC_TITLE.length()) == 0
					|| Factory.cmp(IN_FINDEX.getMemory(),0,128,CTREE_NAME.getMemory(),0,CTREE_NAME.length()) == 0
					|| Factory.cmp(IN_FINDEX.getMemory(),0,128,DYNAMIC_CTREE_CLASS.getMemory(),0,DYNAMIC_CTREE_CLASS.length()) == 0
					|| Factory.cmp(IN_FINDEX.getMemory(),0,128,DYNAMIC_CONNECTOR_CLASS.getMemory(),0,DYNAMIC_CONNECTOR_CLASS.length()) == 0
					|| Factory.cmp(IN_FINDEX.getMemory(),0,128,JISAM_TITLE.getMemory(),0,JISAM_TITLE.length()) == 0) {
					/*
					** for these handlers report the retry's ferrno
					*/
					F_ERRNO.moveTo(W_ERRNO);
					System.arraycopy(F_ERRMSG.getMemory(), 0, W_ERRMSG.getMemory(), 0, 256);
				}
				PRINT_OPEN_FAILED();
				return 0;
			}
			/*
			** file open ok: delete isfiles extension
			*/
			I.defaultInitialize();
			// The listed name is stripped the same way, so the grid shows the name without its
			// extension.
			LISTDIR_FILENAME.inspectByte(new NumericVar[]{I},new int[]{4},
			    new CobolVar[]{null},new CobolVar[]{SPACES},new CobolVar[]{null},new boolean[]{true});
			I.moveTo(I);
			while (I.theValue.lnUnscValue != NUM_ONE.theValue.lnUnscValue
				&& Factory.cmp(LISTDIR_FILENAME.getMemory(),0+(int)I.theValue.lnUnscValue - 1,1,
				    DOT.getMemory(),0,DOT.length()) != 0) {
				I.addToMe(-1L);
				
			}
			Factory.subMv(Factory.SPACE,LISTDIR_FILENAME,(int)I.theValue.lnUnscValue,0,true);
		}
		// The file is opened only to test it, so the handle is closed at once with function 2.
		IO_FUNCTION.set(2L);
		try {
			RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[]{IO_FUNCTION.byRef(),HFILE.byRef()}));
		} catch (CallOverflowException e) {throw new WrapperException(e);}
		/*
		**  Add file to the grid if not already listed
		*/
		ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyPropGiving("SEARCH-TEXT", SEARCH_RESULT)
		.modifyProp("SEARCH-TEXT", LISTDIR_FILENAME).endModify();
		// Zero means SEARCH-TEXT found no row with this name, so a duplicate is never added.
		if (SEARCH_RESULT.theValue.lnUnscValue == NUM_ZERO.theValue.lnUnscValue) {
			// The name goes into bytes 1 to 128 of the buffer behind GDLIST_FILENAME, and bytes
			// 129 to 256 are blanked so nothing is left over from an earlier row; byte 0 is not
			// written here.
			System.arraycopy(LISTDIR_FILENAME.getMemory(), 0, GDLIST_FILENAME.getMemory(), 1, 128);
			System.arraycopy(Factory.spaces, 0, GDLIST_FILENAME.getMemory(), 129, 128);
			
			ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyProp("RECORD-TO-ADD", GDLIST_REC).endModify();
			
			ScrFactory.getGUIEnviroment().inquireControl(GDLIST).getProp("LAST-ROW", GD_LAST_ROW).endInquire();
			// Column 2 keeps the path that actually opened, including a stripped extension, for
			// later use of the selected row.
			ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{(int)GD_LAST_ROW.theValue.lnUnscValue,2})).modifyProp("HIDDEN-DATA", FULL_INP_FILENAME).endModify();
			
			
			// With select-all on, the new row is checked and counted in SEL_COUNT. Otherwise it is
			// explicitly unchecked.
			if (W_SEL_ALL.theValue.lnUnscValue == NUM_ONE.theValue.lnUnscValue) {
				
				ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{(int)GD_LAST_ROW.theValue.lnUnscValue,1})).modifyProp("CELL-DATA", NUM_ONE).endModify();
				SEL_COUNT.addToMe(1L);
			} else {
				
				ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{(int)GD_LAST_ROW.theValue.lnUnscValue,1})).modifyProp("CELL-DATA", NUM_ZERO).endModify();
			}
		}
		return 0; 
	}

	private final int SET_INPUT_FILE_INDEX() throws GotoException {
		/*
		** get index name and config file name
		** from the input file string
		*/
		I.setZero();
		FULL_INP_FILENAME.inspectByte(new NumericVar[]{I},new int[]{4},
			new CobolVar [] {null}, 
			new CobolVar [] {SPACES}, 
			new CobolVar [] {null}, 
			new boolean [] {true});
		I.moveTo(I);
		// The loop exits at 1 without testing position 1. The check after it handles a name with
		// no separator.
		while (I.theValue.lnUnscValue != NUM_ONE.theValue.lnUnscValue) {
			/*
			** find the last \ or / in the name
			*/
			if (Factory.cmp(FULL_INP_FILENAME.getMemory(),0+(int)I.theValue.lnUnscValue - 1,1,BACKSLASH.getMemory(),0,BACKSLASH.length()) == 0
				|| Factory.cmp(FULL_INP_FILENAME.getMemory(),0+(int)I.theValue.lnUnscValue - 1,1,SLASH.getMemory(),0,SLASH.length()) == 0) {
				/*
				** copy the name following the separator to
				* IN_FILE_CFGNAME
				*/
				Factory.subMv(FULL_INP_FILENAME,(int)(I.theValue.lnUnscValue + NUM_ONE.theValue.lnUnscValue),0,true,IN_FILE_CFGNAME,1,0,true);
				break;
			}
			I.addToMe(-1L);
		}
		if (I.theValue.lnUnscValue == NUM_ONE.theValue.lnUnscValue
			&& Factory.cmp(FULL_INP_FILENAME.getMemory(),0,1,BACKSLASH.getMemory(),0,BACKSLASH.length()) != 0
			&& Factory.cmp(FULL_INP_FILENAME.getMemory(),0,1,SLASH.getMemory(),0,SLASH.length()) != 0) {
			// IN_FILE_CFGNAME starts at byte 11 of the buffer that getMemory returns, so every raw
			// offset into it adds 11. With no separator anywhere, the whole input name is copied.
			System.arraycopy(FULL_INP_FILENAME.getMemory(), 0, IN_FILE_CFGNAME.getMemory(), 11, 128);
		}
		IN_FILE_INDEX_BK.setSpace();
		// Blanking first makes an unset variable read as spaces, which RESTORE_INPUT_FILE_INDEX
		// treats as "was not set".
		IN_FILE_INDEX_BK.set(Factory.acceptFromEnv(FILE_INDEX_IN.toString(),false));
		Factory.setEnv(new String[]{FILE_INDEX_IN.toString()},
			new String[]{FINDEX.toString()});
		/*
		** if more than one frontname: set index 2 for the
		* second frontname
		*/
		I.defaultInitialize();
		IN_FILE_CFGNAME.inspectByte(new NumericVar[]{I},new int[]{4}, 
			new CobolVar [] {null}, 
			new CobolVar [] {SPACES}, 
			new CobolVar [] {null}, 
			new boolean [] {true});
		I.moveTo(I);
		while (I.theValue.lnUnscValue != NUM_ONE.theValue.lnUnscValue
			&& Factory.cmp(IN_FILE_CFGNAME.getMemory(),11+(int)I.theValue.lnUnscValue - 1,1,DOT.getMemory(),0,DOT.length()) != 0) {
			I.addToMe(-1L);
		}
		// A dot past position 1 means a second frontname. For "cust.dat", bytes 1 to I-1 ("cust",
		// 4 bytes) become IN_FILE_CFGNAME_2, and that variable also gets FINDEX after its old
		// value is saved.
		if (I.theValue.lnUnscValue > NUM_ONE.theValue.lnUnscValue) {
			/*
			** more than one frontname -> set FINDEX2
			*/
			Factory.subMv(IN_FILE_CFGNAME,1,(int)(I.theValue.lnUnscValue
				- NUM_ONE.theValue.lnUnscValue),false,IN_FILE_CFGNAME_2,1,0,true);
			IN_FILE_INDEX_BK_2.setSpace();
			IN_FILE_INDEX_BK_2.set(Factory.acceptFromEnv(FILE_INDEX_IN_2.toString(),false));
			Factory.setEnv(new String[]{FILE_INDEX_IN_2.toString()},
				new String[]{FINDEX.toString()});
		}
		return 0; 
	}

	private final int RESTORE_INPUT_FILE_INDEX() throws GotoException {
		// A blank backup means the variable did not exist before, so it is unset rather than set
		// to spaces.
		if (IN_FILE_INDEX_BK.compareTo(SPACES) == 0) {
			
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new CobolVar[]{FILE_INDEX_IN.byRef()}));
			} catch (CallOverflowException e) {throw new WrapperException(e);}
		} else {
			
			Factory.setEnv(new String[]{FILE_INDEX_IN.toString()},
				new String[]{IN_FILE_INDEX_BK.toString()});
		}
		if (IN_FILE_INDEX_BK_2.compareTo(SPACES) == 0) {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new CobolVar[]{FILE_INDEX_IN_2.byRef()}));
			} catch (CallOverflowException e) {throw new WrapperException(e);}
		} else {
			Factory.setEnv(new String[]{FILE_INDEX_IN_2.toString()},
				new String[]{IN_FILE_INDEX_BK_2.toString()});
		}
		return 0; 
	}

	private final int PRINT_OPEN_FAILED() throws GotoException {
		Factory.displayUponSysErr(true, "Fail to open " + Functions.trimr(LISTDIR_FILENAME) + ", ferrno=" + W_ERRNO, false);
		// The message line is written only when the saved error text is not blank.
		if (Factory.cmp(W_ERRMSG.getMemory(), 0, 256, SPACES.getMemory(), 0, SPACES.length()) != 0) {
			Factory.displayUponSysErr(true, " > " + Functions.trimr(W_ERRMSG), true);
		} else {
			Factory.displayUponSysErr(true, "", true);
		}
		return 0; 
	}

	/**
	 * Lists every table the selected connector can see and shows a message when none of them ends
	 * up in GDLIST. Always returns 0, including after an error.
	 */
	private final int LOAD_DB_TABLES() throws GotoException {
		// Count and grid are cleared first, so even the early returns below leave an empty list
		// instead of rows from an earlier load.
		ITEMS_COUNT.setZero();
		ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyProp(
				"RESET-GRID", $22$).endModify();
		if (IN_FINDEX.compareTo($282$) == 0
				|| IN_FINDEX.compareTo($283$) == 0) {
			try {
				Class.forName("dbmaker.sql.JdbcOdbcDriver");
			} catch (Exception e) {
				EXCEPTION_OBJECT = e;
				ScrFactory.getGUIMessageBox().setText(
						"Error loading DBMaker JDBC driver." + $704$
								+ "Ensure that dmjdbc30.jar is available in "
								+ "the Classpath").setIcon($23$)
						.setAcceptTimeout(null).isCp(false).show(null);
			}
		} else if (IN_FINDEX.compareTo($284$) == 0) {
			// A failed driver load only shows a message; the connection attempt below still runs,
			// and its failure is reported by the outer catch.
			try {
				Class.forName(JDBC_DRIVER.toString().trim());
			} catch (Exception e) {
				EXCEPTION_OBJECT = e;
				ScrFactory.getGUIMessageBox().setText(
						"Error loading JDBC driver:" + $704$
								+ e.toString()).setIcon($23$)
						.setAcceptTimeout(null).isCp(false).show(null);
			}
		}
		try {
			if (IN_FINDEX.compareTo($282$) == 0
					|| IN_FINDEX.compareTo($283$) == 0) {
				try {
					RETURN_CODE.set(Factory.call("DCI_GETENV", null,
							new Object[] { $767$.byVal(),
									DBMAK_DBS.byRef() }));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				// Only the 32 bytes from offset 13 of DBMAK_DBS are compared with spaces; if they
				// match, no database setting was returned and loading stops here.
				if (Factory.cmp(DBMAK_DBS.getMemory(), 13, 32, $277$
						.getMemory(), 0, $277$.length()) == 0) {
					ScrFactory.getGUIMessageBox().setText(
							"DCI_DATABASE setting not found" + $704$
									+ "Check your DCI_CONFIG").setIcon(
							$23$).setAcceptTimeout(null).isCp(false)
							.show(null);
					return 0;
				}
				try {
					RETURN_CODE.set(Factory.call("DCI_GETENV", null,
							new Object[] { $770$.byVal(),
									DBMAK_USR.byRef() }));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				try {
					RETURN_CODE.set(Factory.call("DCI_GETENV", null,
							new Object[] { $771$.byVal(),
									DBMAK_PWD.byRef() }));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				CONN = DriverManager.getConnection(DBMAK_URL.toString().trim(),
						DBMAK_USR.toString().trim(), DBMAK_PWD.toString()
								.trim());
			} else if (IN_FINDEX.compareTo($284$) == 0) {
				CONN = DriverManager.getConnection(JDBC_URL.toString().trim());
			}
			DBMETADATA = CONN.getMetaData();
			// All-null arguments list tables of every catalog, schema, name and table type.
			RS = DBMETADATA.getTables(null, null, null, null);
			while (RS.next()) {
				ITEMS_COUNT.addToMe(1L);
				LISTDIR_FILENAME.set(RS.getString("TABLE_NAME"));
				// Bytes 0 to 127 take the table name and bytes 128 to 255 are padded with spaces,
				// so FULL_INP_FILENAME must hold at least 256 bytes.
				System.arraycopy(LISTDIR_FILENAME.getMemory(), 0,
						FULL_INP_FILENAME.getMemory(), 0, 128);
				System.arraycopy(Factory.spaces, 0, FULL_INP_FILENAME
						.getMemory(), 128, 128);
				SET_INPUT_FILE_INDEX();
				CHECK_AND_ADD();
				RESTORE_INPUT_FILE_INDEX();
			}
			RS.close();
			CONN.close();
		} catch (Exception e) {
			EXCEPTION_OBJECT = e;
			// getMessage() may return null; concatenating with "" shows the text "null" instead of
			// throwing.
			ScrFactory.getGUIMessageBox().setText("" + e.getMessage())
					.setIcon($23$).setAcceptTimeout(null).isCp(false)
					.show(null);
			return 0;
		}
		ScrFactory.getGUIEnviroment().inquireControl(GDLIST).getProp(
				"LAST-ROW", GD_LAST_ROW).endInquire();
		// LAST-ROW below 1 means no table was added to the grid after the reset.
		if (GD_LAST_ROW.theValue.lnUnscValue < $22$.theValue.lnUnscValue) {
			GET_COUNT_OFFSET();
			ERRMSG.defaultInitialize();
			// ITEMS_COUNT is cut at ITEMS_OFFS to drop leading zeros; ERRMSG is then restrung into
			// itself with $704$ and a hint for the chosen connector.
			ERRMSG.stringByte(new CobolVar[] { $753$,
					ITEMS_COUNT.sub((int) ITEMS_OFFS.theValue.lnUnscValue),
					$777$, IN_FINDEX }, new CobolVar[] { null,
					null, null, $277$ }, new boolean[] { false, false,
					false, true }, null, false);
			if (IN_FINDEX.compareTo($284$) == 0)
				ERRMSG.stringByte(new CobolVar[] { ERRMSG, $704$,
						$778$ }, new CobolVar[] { $277$, null,
						null }, new boolean[] { true, false, false }, null,
						false);
			else if (IN_FINDEX.compareTo($282$) == 0
					|| IN_FINDEX.compareTo($283$) == 0)
				ERRMSG.stringByte(new CobolVar[] { ERRMSG, $704$,
						$779$ }, new CobolVar[] { $277$,
						null, null }, new boolean[] { true, false, false },
						null, false);
			ScrFactory.getGUIMessageBox().setText("" + ERRMSG).setIcon(
					$22$).setAcceptTimeout(null).isCp(false).show(null);
		}
		return 0;
	}

	// Skips the leading zero digits of ITEMS_COUNT
	private final int GET_COUNT_OFFSET() throws GotoException {
		$22$.moveTo(ITEMS_OFFS);
		for (;;) {
			if (ITEMS_OFFS.theValue.lnUnscValue == $40$.theValue.lnUnscValue)
				break;
			if (ITEMS_COUNT.sub((int) ITEMS_OFFS.theValue.lnUnscValue, 1)
					.compareTo($780$) != 0)
				break;
			ITEMS_OFFS.addToMe(1L);
		}
		return 0;
	}

	/**
	 * Builds "<selected> of <rows> items selected", for example "3 of 10 items selected". Each
	 * count goes through ZETA and TRIM_NUM and VALX is strung right after, so this order must
	 * stay.
	 */
	private final int UPDATE_SEL_LABEL() throws GotoException {
		LBSEL_TITLE.defaultInitialize();
		SEL_COUNT.moveTo(ZETA);
		TRIM_NUM();
		LBSEL_TITLE.stringByte(new CobolVar[] { VALX, $781$ }, new CobolVar[] {
				null, null }, new boolean[] { false, false }, null, false);
		GD_LAST_ROW.moveTo(ZETA);
		TRIM_NUM();
		LBSEL_TITLE.stringByte(new CobolVar[] { LBSEL_TITLE, VALX,
				$782$ }, new CobolVar[] { null, null, null },
				new boolean[] { false, false, false }, null, false);
		ScrFactory.getGUIEnviroment().modifyControl(LBSEL).modifyTitle(
				LBSEL_TITLE).endModify();
		return 0;
	}

	private final int GDLIST_EVENTS() throws GotoException {
		// With GDCKEMU at 1, SWITCH_CHECK writes the toggled check value into the cell itself.
		GDCKEMU.set(1L);
		if (EVENT_DATA_1.tolong() == $23$.theValue.lnUnscValue)
			if (EVENT_TYPE.num().compareTo($93$.theValue) == 0) {
				$25$.moveTo(EVENT_ACTION);
				ScrFactory.getGUIEnviroment().inquireControl(GDLIST).getProp(
						"ENTRY-REASON", REASON).endInquire();
				// A space or byte 0 toggles the row, $160$ is ignored, and any other reason
				// becomes the grid's search text.
				if (REASON.compareTo($277$) == 0
						|| REASON.compareTo($161$) == 0) {
					EVENT_DATA_2.moveTo(CURR_ROW);
					SWITCH_CHECK();
				} else if (REASON.compareTo($160$) != 0)
					ScrFactory.getGUIEnviroment().modifyControl(GDLIST)
							.modifyProp("SEARCH-TEXT", REASON).endModify();
			} else if (EVENT_TYPE.num().compareTo($97$.theValue) == 0) {
				EVENT_DATA_2.moveTo(CURR_ROW);
				SWITCH_CHECK();
			}
		return 0;
	}

	private final int SWITCH_CHECK() throws GotoException {
		ScrFactory.getGUIEnviroment().inquireControl(
				GDLIST.at(new int[] { (int) CURR_ROW.theValue.lnUnscValue, 1 }))
				.getProp("CELL-DATA", GDCKVAL).endInquire();
		// A cell at 0 becomes 1 and the count rises; a cell at 1 becomes 0 and the count falls.
		// When GDCKEMU is not 1 the cell was already changed, so the count moves the opposite way.
		if (GDCKVAL.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
			if (GDCKEMU.tolong() == $22$.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().modifyControl(
						GDLIST.at(new int[] { (int) CURR_ROW.theValue.lnUnscValue,
								1 })).modifyProp("CELL-DATA", $22$)
						.endModify();
				SEL_COUNT.addToMe(1L);
			} else
				SEL_COUNT.subFromMe(1L);
		} else if (GDCKEMU.tolong() == $22$.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().modifyControl(
					GDLIST.at(new int[] { (int) CURR_ROW.theValue.lnUnscValue,
							1 })).modifyProp("CELL-DATA", $20$).endModify();
			SEL_COUNT.subFromMe(1L);
		} else
			SEL_COUNT.addToMe(1L);
		UPDATE_SEL_LABEL();
		// PBNEXT5 is enabled only while at least one row is checked.
		if (SEL_COUNT.theValue.lnUnscValue > $20$.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(
					true).endModify();
		} else {
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(
					false).endModify();
		}
		return 0;
	}

	static final PicX $767$;

	static final PicX $781$ = (PicX) Factory.getStrLiteral(" of ");

	static final PicX $782$ = (PicX) Factory.getStrLiteral(" items selected");

	static final PicX $770$ = (PicX) Factory.getStrLiteral("DCI_LOGIN");

	static final PicX $753$ = (PicX) Factory.getStrLiteral("None of the ");

	static final PicX $771$ = (PicX) Factory.getStrLiteral("DCI_PASWD");

	static final PicX $161$ = (PicX) Factory.getStrLiteral(new byte[] { 0 });

	static final PicX $779$ = (PicX) Factory.getStrLiteral(
			"Check your DCI_CONFIG and ensure that EFD dictionaries " + "are available");
	/**
	 * This method sets the connector and option settings, migrates every checked row, fills GDMGR
	 * with counts and a status per file, and shows a summary. It always returns 0; results are
	 * reported only through the grid, counters and message box.
	 */
	private final int DO_MIGRATION() throws GotoException {
		// The counters are zeroed on each call, so the summary covers only this run.
		MIGR_OK.setZero();
		MIGR_FAILED.setZero();
		MIGR_INC.setZero();
		MIGR_DIFF.setZero();
		//*** assign i/o connector parameters
		switch (Factory.rtrim(IN_FINDEX.toString())) {
		// IN_FINDEX is matched by its exact text after right-trimming. Text not listed falls to
		// the default branch and is used verbatim as the input class. Every branch writes the same
		// value to the $630$ setting and to INPUT_CLASS_DATA, keeping the two in step.
		case "c-tree RTG - Standard Interface (ctree2)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $714$.toString() });
			$714$.moveTo(INPUT_CLASS_DATA);
			break;
		case "c-tree RTG - Java Interface (ctreej)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $636$.toString() });
			$636$.moveTo(INPUT_CLASS_DATA);
			break;
		case "velteRa c-tree File Connector (fscsc)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $624$.toString() });
			$624$.moveTo(INPUT_CLASS_DATA);
			break;
		case "CASEMaker DBMaker (dci)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $546$.toString() });
			$546$.moveTo(INPUT_CLASS_DATA);
			break;
		case "velteRa DCI File Connector (dcic)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $547$.toString() });
			$547$.moveTo(INPUT_CLASS_DATA);
			break;
		case "velteRa DatabaseBridge (easydb)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $640$.toString() });
			$640$.moveTo(INPUT_CLASS_DATA);
			SAVE_EDBI_CFG();
			REMOVE_CONNECTION_NAMES();
			break;
		case "velteRa JISAM (jisam)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $642$.toString() });
			$642$.moveTo(INPUT_CLASS_DATA);
			// Only the value 1 enables encryption. Anything else sets flag $783$ to 0 and leaves
			// the key setting as it was.
			if (INPUT_ENC_ENABLED.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
				Factory.setEnv(new String[] { $628$.toString() },
						new String[] { INPUT_ENC_KEY.toString() });
				Factory.setEnv(new String[] { $783$.toString() },
						new String[] { $22$.toString() });
				INPUT_ENC_KEY.moveTo(JISAM_INPUT_ENCRYPTION_DATA);
			} else
				Factory.setEnv(new String[] { $783$.toString() },
						new String[] { $20$.toString() });
			break;
		// The three Scan* readers are listed only on the input side; the same text chosen for
		// output falls to the output default branch.
		case "ACUCOBOL Vision (com.veltera.io.ScanVision)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $631$.toString() });
			$631$.moveTo(INPUT_CLASS_DATA);
			break;
		case "ACUCOBOL Vision - Java Interface (visionj)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $632$.toString() });
			$632$.moveTo(INPUT_CLASS_DATA);
			break;
		case "Micro Focus (com.veltera.io.ScanMF)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $647$.toString() });
			$647$.moveTo(INPUT_CLASS_DATA);
			break;
		case "RM/COBOL (com.veltera.io.ScanRMKF)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $648$.toString() });
			$648$.moveTo(INPUT_CLASS_DATA);
			break;
		// The mfc, vfc and rmc branches write the program name to a setting and a *_PROG_DATA
		// field that the output switch also writes. When both sides use the same connector, the
		// output program is set later and is the one that stays.
		case "velteRa Micro Focus File Connector (mfc)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $621$.toString() });
			Factory.setEnv(new String[] { $619$.toString() },
					new String[] { INPUT_CONNECTOR_PROGRAM.toString() });
			$621$.moveTo(INPUT_CLASS_DATA);
			INPUT_CONNECTOR_PROGRAM.moveTo(MFC_PROG_DATA);
			break;
		case "velteRa Vision File Connector (vfc)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $615$.toString() });
			Factory.setEnv(new String[] { $613$.toString() },
					new String[] { INPUT_CONNECTOR_PROGRAM.toString() });
			$615$.moveTo(INPUT_CLASS_DATA);
			INPUT_CONNECTOR_PROGRAM.moveTo(VFC_PROG_DATA);
			break;
		case "velteRa RM/COBOL File Connector (rmc)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $618$.toString() });
			Factory.setEnv(new String[] { $616$.toString() },
					new String[] { INPUT_CONNECTOR_PROGRAM.toString() });
			$618$.moveTo(INPUT_CLASS_DATA);
			INPUT_CONNECTOR_PROGRAM.moveTo(RMC_PROG_DATA);
			break;
		case "Btrieve (btrieve)":
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { $634$.toString() });
			$634$.moveTo(INPUT_CLASS_DATA);
			break;
		default:
			Factory.setEnv(new String[] { $630$.toString() },
					new String[] { IN_FINDEX.toString() });
			IN_FINDEX.moveTo(INPUT_CLASS_DATA);
			break;
		}//*** end input connector parameters
		// The output side uses the same pattern, writing to $651$ and OUTPUT_CLASS_DATA; the
		// default branch uses the raw OUT_FINDEX text.
		switch (Factory.rtrim(OUT_FINDEX.toString())) {
		case "c-tree RTG - Standard Interface (ctree2)":
			Factory.setEnv(new String[] { $651$.toString() },
					new String[] { $714$.toString() });
			$714$.moveTo(OUTPUT_CLASS_DATA);
			break;
		case "c-tree RTG - Java Interface (ctreej)":
			Factory.setEnv(new String[] { $651$.toString() },
					new String[] { $636$.toString() });
			$636$.moveTo(OUTPUT_CLASS_DATA);
			// Depending on which of $310$ or $311$ CTREE_LIBRARY equals, one of the two c-tree
			// availability flags is cleared; any other value clears neither.
			if(1 == (CTREE_LIBRARY.compareTo($310$) == 0 ? 1 : 0)){
				CTREESTD_AVAILABLE.setZero();
			}else if(1 == (CTREE_LIBRARY.compareTo($311$) == 0 ? 1 : 0)){
				CTREE_AVAILABLE.setZero();
			}
			break;
		case "ACUCOBOL Vision - Java Interface (visionj)":
			Factory.setEnv(new String[] { $651$.toString() },
					new String[] { $632$.toString() });
			$632$.moveTo(OUTPUT_CLASS_DATA);
			break;
		case "velteRa c-tree File Connector (fscsc)":
			Factory.setEnv(new String[] { $651$.toString() },
					new String[] { $624$.toString() });
			$624$.moveTo(OUTPUT_CLASS_DATA);
			break;
		case "CASEMaker DBMaker (dci)":
			Factory.setEnv(new String[] { $651$.toString() },
					new String[] { $546$.toString() });
			$546$.moveTo(OUTPUT_CLASS_DATA);
			break;
		case "velteRa DCI File Connector (dcic)":
			Factory.setEnv(new String[] { $651$.toString() },
					new String[] { $547$.toString() });
			$547$.moveTo(OUTPUT_CLASS_DATA);
			break;
		// SAVE_EDBI_CFG and REMOVE_CONNECTION_NAMES run once per easydb side, so they run twice
		// when both input and output use easydb.
		case "velteRa DatabaseBridge (easydb)":
			Factory.setEnv(new String[] { $651$.toString() },
					new String[] { $640$.toString() });
			$640$.moveTo(OUTPUT_CLASS_DATA);
			SAVE_EDBI_CFG();
			REMOVE_CONNECTION_NAMES();
			break;
		case "velteRa JISAM (jisam)":
			Factory.setEnv(new String[] { $651$.toString() },
					new String[] { $642$.toString() });
			$642$.moveTo(OUTPUT_CLASS_DATA);
			if (OUTPUT_ENC_ENABLED.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
				Factory.setEnv(new String[] { $650$.toString() },
						new String[] { OUTPUT_ENC_KEY.toString() });
				Factory.setEnv(new String[] { $784$.toString() },
						new String[] { $22$.toString() });
				OUTPUT_ENC_KEY.moveTo(JISAM_ENCRYPTION_DATA);
			} else
				Factory.setEnv(new String[] { $784$.toString() },
						new String[] { $20$.toString() });
			break;
		case "velteRa Micro Focus File Connector (mfc)":
			Factory.setEnv(new String[] { $651$.toString() },
					new String[] { $621$.toString() });
			Factory.setEnv(new String[] { $619$.toString() },
					new String[] { OUTPUT_CONNECTOR_PROGRAM.toString() });
			$621$.moveTo(OUTPUT_CLASS_DATA);
			OUTPUT_CONNECTOR_PROGRAM.moveTo(MFC_PROG_DATA);
			break;
		case "velteRa Vision File Connector (vfc)":
			Factory.setEnv(new String[] { $651$.toString() },
					new String[] { $615$.toString() });
			Factory.setEnv(new String[] { $613$.toString() },
					new String[] { OUTPUT_CONNECTOR_PROGRAM.toString() });
			$615$.moveTo(OUTPUT_CLASS_DATA);
			OUTPUT_CONNECTOR_PROGRAM.moveTo(VFC_PROG_DATA);
			break;
		case "velteRa RM/COBOL File Connector (rmc)":
			Factory.setEnv(new String[] { $651$.toString() },
					new String[] { $618$.toString() });
			Factory.setEnv(new String[] { $616$.toString() },
					new String[] { OUTPUT_CONNECTOR_PROGRAM.toString() });
			$618$.moveTo(OUTPUT_CLASS_DATA);
			OUTPUT_CONNECTOR_PROGRAM.moveTo(RMC_PROG_DATA);
			break;
		case "Btrieve (btrieve)":
			Factory.setEnv(new String[] { $651$.toString() },
					new String[] { $634$.toString() });
			$634$.moveTo(OUTPUT_CLASS_DATA);
			break;
		default:
			Factory.setEnv(new String[] { $651$.toString() },
					new String[] { OUT_FINDEX.toString() });
			OUT_FINDEX.moveTo(OUTPUT_CLASS_DATA);
			break;
		}//*** end output connector parameters
		Factory.setEnv(new String[] { $565$.toString() },
				new String[] { $597$.toString() });
		// Each option below follows one rule. When its flag is 1, the setting is applied and
		// recorded in its *_DATA field. Otherwise the setting is removed with C$UNSET and the
		// field is blanked, so nothing from an earlier run carries over.
		if (W_TRACE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			//*** logfile
			Factory.setEnv(new String[] { $686$.toString() },
					new String[] { $597$.toString() });
			// The log file setting is applied only when W_LOGFILE differs from $277$ over its 256
			// bytes; otherwise $687$ keeps whatever value it already had.
			if (Factory.cmp(W_LOGFILE.getMemory(), 0, 256, $277$.getMemory(),
					0, $277$.length()) != 0)
				Factory.setEnv(new String[] { $687$.toString() },
						new String[] { W_LOGFILE.toString() });
			$22$.moveTo(ISMIGRATE_LOG_DATA);
			W_LOGFILE.moveTo(ATTR_FILE);
			// This must follow the plain trace setup, because it overwrites $686$ and changes
			// ISMIGRATE_LOG_DATA from 1 to 2.
			if (W_DUMP.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
				//*** trace with dump
				Factory.setEnv(new String[] { $686$.toString() },
						new String[] { $785$.toString() });
				$23$.moveTo(ISMIGRATE_LOG_DATA);
			}
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null,
						new Object[] { $686$.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null,
						new Object[] { $687$.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			ISMIGRATE_LOG_DATA.setSpace();
			ATTR_FILE.setSpace();
		}
		if (W_SKIP_22.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			//*** skip duplicates
			Factory.setEnv(new String[] { $786$.toString() },
					new String[] { $597$.toString() });
			$22$.moveTo(ISMIGRATE_SKIP_DUPS_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null,
						new Object[] { $786$.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			ISMIGRATE_SKIP_DUPS_DATA.setSpace();
		}
		if (W_OPEN_EXTEND.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			//*** open output file in extend mode
			Factory.setEnv(new String[] { $371$.toString() },
					new String[] { $597$.toString() });
			$22$.moveTo(ISMIGRATE_OPEN_EXTEND_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null,
						new Object[] { $371$.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			ISMIGRATE_OPEN_EXTEND_DATA.setSpace();
		}
		if (W_NO_ALPHABET.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			//*** no alphabet
			Factory.setEnv(new String[] { $372$.toString() },
					new String[] { $597$.toString() });
			$22$.moveTo(ISMIGRATE_NO_ALPHABET_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null,
						new Object[] { $372$.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			ISMIGRATE_NO_ALPHABET_DATA.setSpace();
		}
		if (W_CHECK_REC.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			//*** check record counts
			Factory.setEnv(new String[] { $787$.toString() },
					new String[] { $597$.toString() });
			$22$.moveTo(ISMIGRATE_CHECK_REC_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null,
						new Object[] { $787$.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			ISMIGRATE_CHECK_REC_DATA.setSpace();
		}
		if (W_STRIP_EXT.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			//*** strip file name extension
			Factory.setEnv(new String[] { $788$.toString() },
					new String[] { $597$.toString() });
			$22$.moveTo(ISMIGRATE_STRIP_EXT_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null,
						new Object[] { $788$.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			ISMIGRATE_STRIP_EXT_DATA.setSpace();
		}	
		// W_NEW_BYTES is passed in its string form.
		if (W_INCREASE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			//*** increase reclen by N
			Factory.setEnv(new String[] { $685$.toString() },
					new String[] { W_NEW_BYTES.toString() });
			W_NEW_BYTES.moveTo(ISMIGRATE_ADD_BYTES_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null,
						new Object[] { $685$.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			ISMIGRATE_ADD_BYTES_DATA.setSpace();
		}
		if (W_HOOK.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			//*** hook program
			Factory.setEnv(new String[] { $367$.toString() },
					new String[] { W_HOOKPRG.toString() });
			W_HOOKPRG.moveTo(ISMIGRATE_HOOK_DATA);
		} else {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null,
						new Object[] { $367$.byVal() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			ISMIGRATE_HOOK_DATA.setSpace();
		}
		// Nothing in this method removes this setting again once OUT_FINDEX has matched $284$.
		if (OUT_FINDEX.compareTo($284$) == 0) {
			Factory.setEnv(new String[] { $566$.toString() },
					new String[] { $597$.toString() });
		}
		//*** set grid
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR).modifyProp(
				"RESET-GRID", $22$).endModify();
		// Row 1 of GDMGR holds the column headers, so results start at row 2. The first header is
		// $789$ when the first 128 bytes of IN_FINDEX match $284$, $282$ or $283$, and $790$
		// otherwise.
		if (Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $284$.getMemory(), 0,
				$284$.length()) != 0
				&& Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $282$.getMemory(),
						0, $282$.length()) != 0
				&& Factory.cmp(IN_FINDEX.getMemory(), 0, 128, $283$.getMemory(),
						0, $283$.length()) != 0) {
			ScrFactory.getGUIEnviroment().modifyControl(
					GDMGR.at(
							new int[] { 1, 1 })).modifyProp("CELL-DATA",
							$790$).endModify();
		} else {
			ScrFactory.getGUIEnviroment().modifyControl(
					GDMGR.at(
							new int[] { 1, 1 })).modifyProp("CELL-DATA",
							$789$).endModify();
		}
		ScrFactory.getGUIEnviroment().modifyControl(
				GDMGR.at(
						new int[] { 1, 2 })).modifyProp("CELL-DATA", $791$)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(
				GDMGR.at(
						new int[] { 1, 3 })).modifyProp("CELL-DATA", $792$)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(
				GDMGR.at(
						new int[] { 1, 4 })).modifyProp("CELL-DATA", $793$)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(
				GDMGR.at(
						new int[] { 1, 5 })).modifyProp("CELL-DATA", $794$)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(
				GDMGR.at(
						new int[] { 1, 6 })).modifyProp("CELL-DATA", $795$)
				.endModify();
		//*** mouse to wait state
		try {
			RETURN_CODE.set(Factory.call("W$MOUSE", null,
					new Object[] { $26$.byVal(), $25$.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		//*** start time for CALC_TIME routine
		Factory.acceptFromTime().moveTo(TIME_START);
		ScrFactory.getGUIEnviroment().inquireControl(GDLIST).getProp(
				"LAST-ROW", GD_LAST_ROW).endInquire();
		// MIGR_ROW points at the last GDMGR row written. Starting it at 1, the header row, makes
		// the first result land on row 2.
		MIGR_ROW.set(1L);
		$22$.moveTo(CURR_ROW);
		// Rows 1 to LAST-ROW are visited inclusive. With LAST-ROW 0 nothing runs, all counters
		// stay 0, and the summary takes the all-success path.
		while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().inquireControl(
					GDLIST.at(new int[] { (int) CURR_ROW.theValue.lnUnscValue,
							1 })).getProp("CELL-DATA", GDCKVAL).endInquire();
			// Only rows whose column-1 check cell reads 1 are migrated; unchecked rows only
			// advance CURR_ROW.
			if (GDCKVAL.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
				// Column 2 carries the full input path in HIDDEN-DATA and the displayed name in
				// CELL-DATA. The name is reused for the output path and the results grid.
				ScrFactory.getGUIEnviroment().inquireControl(
						GDLIST.at(
								new int[] { (int) CURR_ROW.theValue.lnUnscValue,
										2 })).getProp("HIDDEN-DATA",
						FULL_INP_FILENAME).endInquire();
				ScrFactory.getGUIEnviroment().inquireControl(
						GDLIST.at(
								new int[] { (int) CURR_ROW.theValue.lnUnscValue,
										2 })).getProp("CELL-DATA",
						LISTDIR_FILENAME).endInquire();
				//*** set the label progress bar title
				LBPROGR_TITLE.defaultInitialize();
				// Before the call, MIGR_ROW - 1 is the number of files finished so far. Example:
				// at the third checked row, MIGR_ROW is 3, so the title starts with 2 and then
				// shows SEL_COUNT, say 5.
				ZETA.set(MIGR_ROW.num().subtract(
								$22$.num()), false, false);
				// TRIM_NUM runs after every move into ZETA, and VALX is read only after it.
				TRIM_NUM();
				LBPROGR_TITLE.stringByte(
						new CobolVar[] { VALX, $781$ },
						new CobolVar[] { null, null },
						new boolean[] { false, false }, null, false);
				SEL_COUNT.moveTo(ZETA);
				TRIM_NUM();
				LBPROGR_TITLE.stringByte(
						new CobolVar[] { LBPROGR_TITLE, VALX, $796$, $797$ },
						new CobolVar[] { null, null, null, null },
						new boolean[] { false, false, false, false }, null,
						false);
				ScrFactory.getGUIEnviroment().modifyControl(LBPROGR)
						.modifyTitle(LBPROGR_TITLE).endModify();
				// The output goes to OUTPUT_DIR only when OUT_FINDEX matches none of $282$, $283$
				// and $284$ and OUTPUT_DIR differs from $277$. Otherwise the input directory is
				// used with the same file name.
				if (Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $282$
						.getMemory(), 0, $282$.length()) != 0
						&& Factory.cmp(OUT_FINDEX.getMemory(), 0, 128,
								$283$.getMemory(), 0, $283$.length()) != 0
						&& Factory.cmp(OUT_FINDEX.getMemory(), 0, 128, $284$
								.getMemory(), 0, $284$.length()) != 0
						&& (Factory.cmp(OUTPUT_DIR.getMemory(), 0, 256, $277$
								.getMemory(), 0, $277$.length()) != 0)) {
					FULL_OUT_FILENAME.defaultInitialize();
					// OUTPUT_DIR is taken up to $277$, then $559$ and the listed name are
					// appended.
					FULL_OUT_FILENAME.stringByte(
							new CobolVar[] { OUTPUT_DIR, $559$,
									LISTDIR_FILENAME },
							new CobolVar[] { $277$, null, null },
							new boolean[] { true, false, false }, null,
							false);
				} else {
					FULL_OUT_FILENAME.defaultInitialize();
					FULL_OUT_FILENAME.stringByte(
							new CobolVar[] { INPUT_DIR, $559$,
									LISTDIR_FILENAME },
							new CobolVar[] { $277$, null, null },
							new boolean[] { true, false, false }, null,
							false);
				}
				// Every argument but the progress bean is passed by reference, so ISMIGRATECMD can
				// update the labels and error text. Its result lands in RETURN_CODE, which decides
				// the status below.
				try {
					RETURN_CODE.set(Factory.call("ISMIGRATECMD", null,
							new Object[] {
									FULL_INP_FILENAME.byRef(),
									FULL_OUT_FILENAME.byRef(),
									LK_LABEL_OP.byRef(), OBJ_PROGRESS_BAR,
									LK_LABEL_PERC.byRef(),
									LK_LABEL_PROGRESS.byRef(),
									LK_LABEL_ETA.byRef(),
									ISMIGRATE_ERROR.byRef(),
									WRK_MORE_INFO.byRef() }));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				//*** update the grid with migration results
				MIGR_ROW.addToMe(1L);
				// MIGR_ROW was just advanced, so this writes the next free results row.
				ScrFactory.getGUIEnviroment().modifyControl(
						GDMGR.at(new int[] {
								(int) MIGR_ROW.theValue.lnUnscValue, 1 }))
						.modifyProp("CELL-DATA", LISTDIR_FILENAME).endModify();
				// Counts get grouping separators from the default locale; for example, 1234567
				// shows as 1,234,567 in an English locale.
				NUM_WITH_SEP.set(String.format("%,d", new Long(
						WRK_READ_COUNT.tolong())));
				ScrFactory.getGUIEnviroment().modifyControl(
						GDMGR.at(new int[] {
								(int) MIGR_ROW.theValue.lnUnscValue, 2 }))
						.modifyProp("CELL-DATA", NUM_WITH_SEP).endModify();
				NUM_WITH_SEP.set(String.format("%,d", new Long(
						WRK_WRITE_COUNT.tolong())));
				ScrFactory.getGUIEnviroment().modifyControl(
						GDMGR.at(new int[] {
								(int) MIGR_ROW.theValue.lnUnscValue, 3 }))
						.modifyProp("CELL-DATA", NUM_WITH_SEP).endModify();
				NUM_WITH_SEP.set(String.format("%,d", new Long(
						WRK_SKIP_COUNT.tolong())));
				ScrFactory.getGUIEnviroment().modifyControl(
						GDMGR.at(new int[] {
								(int) MIGR_ROW.theValue.lnUnscValue, 4 }))
						.modifyProp("CELL-DATA", NUM_WITH_SEP).endModify();
				NUM_WITH_SEP.set(String.format("%,d", new Long(
						WRK_CHECK_COUNT.tolong())));
				ScrFactory.getGUIEnviroment().modifyControl(
						GDMGR.at(new int[] {
								(int) MIGR_ROW.theValue.lnUnscValue, 5 }))
						.modifyProp("CELL-DATA", NUM_WITH_SEP).endModify();
				//*** move the grid cursor to MIGR_ROW
				ScrFactory.getGUIEnviroment().modifyControl(GDMGR)
						.modifyProp("CURSOR-Y", MIGR_ROW).endModify();
				// Status rules: a negative RETURN_CODE is a failure. Otherwise any skipped record
				// makes the file incomplete. With none skipped, a check count that differs from
				// the read count makes it a difference, but only when W_CHECK_REC is 1; anything
				// else is OK. Each checked file raises exactly one of the four counters.
				if (RETURN_CODE.tolong() >= $20$.theValue.lnUnscValue) {
					if (WRK_SKIP_COUNT.tolong() == $20$.theValue.lnUnscValue) {
						// Every outcome other than OK uses BITMAP-NUMBER 2, and OK uses 1; all
						// four use the same BMPOKKO bitmap.
						if(W_CHECK_REC.theValue.lnUnscValue == $22$.theValue.lnUnscValue &&
						   WRK_CHECK_COUNT.tolong() != WRK_READ_COUNT.tolong()){
							MIGR_DIFF.addToMe(1L);
							ScrFactory.getGUIEnviroment().modifyControl(
									GDMGR.at(new int[] {
											(int) MIGR_ROW.theValue.lnUnscValue, 6 }))
									.modifyProp("CELL-DATA", $800$).modifyProp(
											"BITMAP", BMPOKKO).modifyProp(
											"BITMAP-WIDTH", $224$).modifyProp(
											"BITMAP-NUMBER", $23$).endModify();
						}else{
							MIGR_OK.addToMe(1L);
							ScrFactory.getGUIEnviroment().modifyControl(
									GDMGR.at(new int[] {
											(int) MIGR_ROW.theValue.lnUnscValue, 6 }))
									.modifyProp("CELL-DATA", $801$).modifyProp(
											"BITMAP", BMPOKKO).modifyProp(
											"BITMAP-WIDTH", $224$).modifyProp(
											"BITMAP-NUMBER", $22$).endModify();
						}
					} else {
						MIGR_INC.addToMe(1L);
						ScrFactory.getGUIEnviroment().modifyControl(
								GDMGR.at(new int[] {
										(int) MIGR_ROW.theValue.lnUnscValue,
										6 })).modifyProp("CELL-DATA", $802$)
								.modifyProp("BITMAP", BMPOKKO).modifyProp(
										"BITMAP-WIDTH", $224$).modifyProp(
										"BITMAP-NUMBER", $23$).endModify();
					}
				} else {
					//*** error
					MIGR_FAILED.addToMe(1L);
					GD_ERROR.defaultInitialize();
					// ERR_2 is appended after $804$ only when its compared region differs from
					// $277$; otherwise the cell shows $803$ and ERR_1 from position 5 alone.
					if (Factory.cmp(ERR_2.getMemory(), 128, 256, $277$
							.getMemory(), 0, $277$.length()) != 0) {
						GD_ERROR.stringByte(
								new CobolVar[] { $803$, ERR_1.sub(5), $804$,
										ERR_2 }, new CobolVar[] { null, $277$,
										$277$, $277$ }, new boolean[] { false,
										true, true, true }, null, false);
					} else {
						GD_ERROR.stringByte(
								new CobolVar[] { $803$, ERR_1.sub(5) },
								new CobolVar[] { null, $277$ },
								new boolean[] { false, true }, null, false);
					}
					ScrFactory.getGUIEnviroment().modifyControl(
							GDMGR.at(new int[] {
									(int) MIGR_ROW.theValue.lnUnscValue, 6 }))
							.modifyProp("CELL-DATA", GD_ERROR).modifyProp(
									"BITMAP", BMPOKKO).modifyProp(
									"BITMAP-WIDTH", $224$).modifyProp(
									"BITMAP-NUMBER", $23$).endModify();
				} // end-if RETURN-CODE = NORMAL
				//*** store in/out fullpaths
				INPUT_DATA.at(
						(int) (MIGR_ROW.theValue.lnUnscValue - $22$.theValue.lnUnscValue))
						.stringByte(new CobolVar[] { FULL_INP_FILENAME },
								new CobolVar[] { $277$ },
								new boolean[] { true }, null, false);
				// Both arrays are indexed by MIGR_ROW - 1, which is the selection order counted
				// from 1. The first checked file has MIGR_ROW 2 here and goes to entry 1.
				OUTPUT_DATA.at(
						(int) (MIGR_ROW.theValue.lnUnscValue - $22$.theValue.lnUnscValue))
						.stringByte(new CobolVar[] { FULL_OUT_FILENAME },
								new CobolVar[] { $277$ },
								new boolean[] { true }, null, false);
			} // endif selected row from grid
			//*** next grid row
			CURR_ROW.addToMe(1L);
		} // endwhile over grid rows
		// The end time is taken before the screen updates, so CALC_TIME covers the migration loop
		// only.
		Factory.acceptFromTime().moveTo(TIME_END);
		//*** update window
		ScrFactory.getGUIEnviroment().modifyWindow(HWIN).modifyMassUpdate(
				$22$).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(LBOP).modifyVisible(false)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(LBPERC).modifyVisible(false)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(JBPROGRESS).modifyVisible(
				false).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(LBPROGRESS).modifyVisible(
				false).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(LBETA).modifyVisible(false)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(BRSEP).modifyVisible(false)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(LBRESULTS).modifyAtLine(
				$27$.theValue.floatValue()).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(GDMGR).modifyLines(
				$45$.theValue.floatValue(), false, false).modifyAtLine(
				$450$.num().floatValue()).endModify();
		//*** mouse to original state
		try {
			RETURN_CODE.set(Factory.call("W$MOUSE", null,
					new Object[] { $26$.byVal(), $22$.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		//*** print results
		SUMMARY.defaultInitialize();
		// SUMMARY and LBPROGR_TITLE are rebuilt from empty. Each later append passes the field
		// itself as its first piece, so the earlier text is kept.
		LBPROGR_TITLE.defaultInitialize();
		MIGR_OK.moveTo(ZETA);
		TRIM_NUM();
		SUMMARY.stringByte(new CobolVar[] { $805$, $720$, VALX, $806$ },
				new CobolVar[] { null, null, null, null }, new boolean[] {
						false, false, false, false }, null, false);
		LBPROGR_TITLE.stringByte(new CobolVar[] { $807$, VALX, $808$ },
				new CobolVar[] { null, null, null },
				new boolean[] { false, false, false }, null, false);
		MIGR_DIFF.moveTo(ZETA);
		TRIM_NUM();
		SUMMARY.stringByte(new CobolVar[] { SUMMARY, $553$, VALX, $809$ },
				new CobolVar[] { null, null, null, null }, new boolean[] {
						false, false, false, false }, null, false);
		LBPROGR_TITLE.stringByte(new CobolVar[] { LBPROGR_TITLE, $810$, VALX,
				$808$ }, new CobolVar[] { null, null, null, null },
				new boolean[] { false, false, false, false }, null, false);
		// Failed and incomplete counts are listed only when nonzero, while the OK and difference
		// counts always appear.
		if (MIGR_FAILED.theValue.lnUnscValue != $20$.theValue.lnUnscValue) {
			MIGR_FAILED.moveTo(ZETA);
			TRIM_NUM();
			SUMMARY.stringByte(new CobolVar[] { SUMMARY, $553$, VALX, $811$ },
					new CobolVar[] { null, null, null, null }, new boolean[] {
							false, false, false, false }, null, false);
			LBPROGR_TITLE.stringByte(new CobolVar[] { LBPROGR_TITLE, $812$,
					VALX, $808$ }, new CobolVar[] { null, null, null, null },
					new boolean[] { false, false, false, false }, null, false);
		} else {
			LBPROGR_TITLE.stringByte(new CobolVar[] { LBPROGR_TITLE, $813$ },
					new CobolVar[] { null, null }, new boolean[] { false,
							false }, null, false);
		}
		if (MIGR_INC.theValue.lnUnscValue != $20$.theValue.lnUnscValue) {
			MIGR_INC.moveTo(ZETA);
			TRIM_NUM();
			SUMMARY.stringByte(new CobolVar[] { SUMMARY, $553$, VALX, $814$ },
					new CobolVar[] { null, null, null, null }, new boolean[] {
							false, false, false, false }, null, false);
			LBPROGR_TITLE.stringByte(new CobolVar[] { LBPROGR_TITLE, $815$,
					VALX }, new CobolVar[] { null, null, null },
					new boolean[] { false, false, false }, null, false);
		} else {
			LBPROGR_TITLE.stringByte(new CobolVar[] { LBPROGR_TITLE, $816$ },
					new CobolVar[] { null, null }, new boolean[] { false,
							false }, null, false);
		}
		// $817$ is added when any file failed, was incomplete or showed a difference.
		if ((MIGR_FAILED.theValue.lnUnscValue != $20$.theValue.lnUnscValue)
				|| (MIGR_INC.theValue.lnUnscValue != $20$.theValue.lnUnscValue)
				|| (MIGR_DIFF.theValue.lnUnscValue != $20$.theValue.lnUnscValue)) {
			SUMMARY.stringByte(new CobolVar[] { SUMMARY, $720$, $817$ },
					new CobolVar[] { null, null, null }, new boolean[] { false,
							false, false }, null, false);
		}
		// CALC_TIME works from TIME_START and TIME_END and must run before TIMEDIFF_MSG is
		// appended.
		CALC_TIME();
		SUMMARY.stringByte(new CobolVar[] { SUMMARY, $720$, $818$,
				TIMEDIFF_MSG }, new CobolVar[] { null, null, null, null },
				new boolean[] { false, false, false, false }, null, false);
		ScrFactory.getGUIEnviroment().modifyControl(LBPROGR).modifyTitle(
				LBPROGR_TITLE).endModify();
		// This ends the mass update begun right after the loop, which covers the hide, move and
		// title changes made between the two calls.
		ScrFactory.getGUIEnviroment().modifyWindow(HWIN).modifyMassUpdate(
				$20$).endModify();
		// Icon 1 is shown when no file had a problem, including when none was checked. Icon 2 is
		// shown when some had a problem but at least one was OK, and icon 3 when none was OK.
		if ((MIGR_FAILED.theValue.lnUnscValue == $20$.theValue.lnUnscValue)
				&& (MIGR_INC.theValue.lnUnscValue == $20$.theValue.lnUnscValue)
				&& (MIGR_DIFF.theValue.lnUnscValue == $20$.theValue.lnUnscValue))
			ScrFactory.getGUIMessageBox().setText("" + SUMMARY).setIcon(
					$22$).setAcceptTimeout(null).isCp(false).show(null);
		else
			if (MIGR_OK.theValue.lnUnscValue > $20$.theValue.lnUnscValue)
				ScrFactory.getGUIMessageBox().setText("" + SUMMARY).setIcon(
						$23$).setAcceptTimeout(null).isCp(false).show(null);
		else
			ScrFactory.getGUIMessageBox().setText("" + SUMMARY).setIcon(
					$24$).setAcceptTimeout(null).isCp(false).show(null);
		//*** enable back,exit
		ScrFactory.getGUIEnviroment().modifyControl(PBBACK48).modifyEnabled(
				true).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(PBEXIT).modifyEnabled(true)
				.endModify();
		return 0;
	}
	static final PicX $824$;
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

	private final int CK_ADDBYTES_EVENTS() throws GotoException {
		// Acts only when EVENT_TYPE is 4. It reads the box into W_INCREASE and enables EF_BYTES
		// only when that value is 1; any other value disables it.
		if (EVENT_TYPE.tolong() == $25$.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().inquireControl(CK_BYTES).getUsing(W_INCREASE, "NO_TABLE").endInquire();
			if (W_INCREASE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_BYTES).modifyEnabled(true).endModify();	
			} else {
				ScrFactory.getGUIEnviroment().modifyControl(EF_BYTES).modifyEnabled(false).endModify();	
			}
		}
		return 0;
	}

	private final int CK_HOOK_EVENTS() throws GotoException {
		// Same rule as CK_ADDBYTES_EVENTS, applied to CK_HOOK, W_HOOK and EF_HOOK.
		if (EVENT_TYPE.tolong() == $25$.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().inquireControl(CK_HOOK).getUsing(W_HOOK, "NO_TABLE").endInquire();
			if (W_HOOK.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_HOOK).modifyEnabled(true).endModify();	
			} else {
				ScrFactory.getGUIEnviroment().modifyControl(EF_HOOK).modifyEnabled(false).endModify();	
			}
		}
		return 0;
	}

	private final int CK_TRACE_EVENTS() throws GotoException {
		if (EVENT_TYPE.tolong() == $25$.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().inquireControl(CK_LOG).getUsing(W_TRACE, "NO_TABLE").endInquire();
			if (W_TRACE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyEnabled(true).endModify();	
				// The browse button follows BROWSE_ENABLED rather than the check box, so it can
				// stay disabled while the log field is enabled.
				ScrFactory.getGUIEnviroment().modifyControl(PB_LOG).modifyEnabled(BROWSE_ENABLED).endModify();
			} else {
				ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyEnabled(false).endModify();
				ScrFactory.getGUIEnviroment().modifyControl(PB_LOG).modifyEnabled(false).endModify();
				
				// a dump needs the trace, so it is cleared with it
				if (W_DUMP.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
					// Only the control is cleared; W_DUMP is not changed here.
					ScrFactory.getGUIEnviroment().modifyControl(CK_DMP).modifyFrom($20$).endModify();
				}
			}
		}
		return 0;
	}

	private final int CK_DUMP_EVENTS() throws GotoException {
		if (EVENT_TYPE.tolong() == $25$.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().inquireControl(CK_DMP).getUsing(W_DUMP, "NO_TABLE").endInquire();
			// Checking the dump box forces the trace on by setting CK_LOG to 1 and enabling its
			// fields. W_TRACE is not changed here, so it keeps 0 until CK_TRACE_EVENTS reads the
			// box.
			if (W_DUMP.theValue.lnUnscValue == $22$.theValue.lnUnscValue && W_TRACE.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
				ScrFactory.getGUIEnviroment().modifyControl(CK_LOG).modifyFrom($22$).endModify();
				ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyEnabled(true).endModify();	
				ScrFactory.getGUIEnviroment().modifyControl(PB_LOG).modifyEnabled(BROWSE_ENABLED).endModify();
			}
		}
		return 0;
	}

	private final int GET_CTREE_CFG() throws GotoException {
		try {
			// Each failed read stores its exception in EXCEPTION_OBJECT and falls back to a
			// default, so a missing setting never stops the rest. A later failure overwrites an
			// earlier one, so only the last exception is kept.
			CTREE_LIBRARY.set(Factory.acceptFromEnv($819$.toString(),true));
		} catch (AcceptException e) {

			EXCEPTION_OBJECT = e;
			$310$.moveTo(CTREE_LIBRARY);
		}
		try {
			CTREE_SERVER.set(Factory.acceptFromEnv($749$.toString(),true));
		} catch (AcceptException e) {

			EXCEPTION_OBJECT = e;
			Factory.cp($820$.getMemory(),CTREE_SERVER.getMemory(),0,128);
		}
		try {
			CTREE_USER.set(Factory.acceptFromEnv($821$.toString(),true));
		} catch (AcceptException e) {

			EXCEPTION_OBJECT = e;
			Factory.cp($822$.getMemory(),CTREE_USER.getMemory(),0,32);
		}
		try {
			CTREE_PASSWD.set(Factory.acceptFromEnv($823$.toString(),true));
		} catch (AcceptException e) {

			EXCEPTION_OBJECT = e;
			Factory.cp($824$.getMemory(),CTREE_PASSWD.getMemory(),0,32);
		}
		try {
			CTREE_DATEXT.set(Factory.acceptFromEnv($825$.toString(),true));
		} catch (AcceptException e) {

			EXCEPTION_OBJECT = e;
			Factory.cp($826$.getMemory(),CTREE_DATEXT.getMemory(),0,32);
		}
		try {
			COMPR_LEVEL.set(Factory.acceptFromEnv($827$.toString(),true));
		} catch (AcceptException e) {

			EXCEPTION_OBJECT = e;
			COMPR_LEVEL.setZero();
		}
		try {
			COMPR_TYPE.set(Factory.acceptFromEnv($828$.toString(),true));
		} catch (AcceptException e) {

			EXCEPTION_OBJECT = e;
			$309$.moveTo(COMPR_TYPE);
		}
		try {
			COMPR_TYPE9.set(Factory.acceptFromEnv($829$.toString(),true));
		} catch (AcceptException e) {

			EXCEPTION_OBJECT = e;
			COMPR_TYPE9.setZero();
		}
		// The strategy number picks the label kept in COMPR_TYPEX, and SET_CTREE_CFG maps that
		// label back to a type and strategy. Strategy 0 gives "RLE" only when the type is "rle",
		// otherwise "zlib". A value outside 0 to 4 leaves COMPR_TYPEX as it was. For example, type
		// "zlib" with strategy 3 gives "zlib RLE", which is written back as type zlib, strategy 3.
		switch (COMPR_TYPE9.toint()) {
		case 0: 	
			if (COMPR_TYPE.compareTo($309$) == 0){
				$670$.moveTo(COMPR_TYPEX);
			} else {
				$308$.moveTo(COMPR_TYPEX);
			}
			break;
		case 1: $671$.moveTo(COMPR_TYPEX);
		break;
		case 2: $672$.moveTo(COMPR_TYPEX);
		break;
		case 3: $673$.moveTo(COMPR_TYPEX);
		break;
		case 4: $674$.moveTo(COMPR_TYPEX);
		break;
		default:
			break;
		}
		try {
			CTREE_IDXEXT.set(Factory.acceptFromEnv($830$.toString(),true));
		} catch (AcceptException e) {

			EXCEPTION_OBJECT = e;
			Factory.cp($831$.getMemory(),CTREE_IDXEXT.getMemory(),0,32);
		}
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.datacompress",false)){
			CTREE_DATCMP.set(1L);
		} else {
			CTREE_DATCMP.setZero();
		}
		// Key compression turns on both leading and padding. The two properties below can only add
		// a flag, never clear one that key compression set.
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.keycompress",false)){
			CTREE_IDXCMPL.set(1L);
			CTREE_IDXCMPP.set(1L);
		} else {
			CTREE_IDXCMPL.setZero();
			CTREE_IDXCMPP.setZero();
		}
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.keycompress.leading",false)){
			CTREE_IDXCMPL.set(1L);
		}
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.keycompress.padding",false)){
			CTREE_IDXCMPP.set(1L);
		}
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.encrypt",false)){
			CTREE_ENCRYP.set(1L);
		} else {
			CTREE_ENCRYP.setZero();
		}
		// Transaction defaults to true when the property is absent, unlike the other flags read
		// here, which default to false.
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.transaction",true)){
			if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.transaction.logging",false)){
				$304$.moveTo(CTREE_TRANS);
			} else {
				$303$.moveTo(CTREE_TRANS);
			}
		} else {
			$305$.moveTo(CTREE_TRANS);
		}
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.file.index.bulkaddition",false)){
			CTREE_BULKAD.set(1L);
		} else {
			CTREE_BULKAD.setZero();
		}
		if (OBJ_RUNTIMEIMPL.getProperty("veltera.sqlserver.iss",false)){
			ISS_VISIBLE.set(1L);
		} else {
			ISS_VISIBLE.setZero();
		}
		return 0;
	}

	private final int SET_CTREE_CFG() throws GotoException {
		// Only a CTR_LIBRARY of 2 selects "ctreestd". Any other value, zero included, selects
		// "ctree", replacing the library read in GET_CTREE_CFG.
		if (CTR_LIBRARY.tolong() == $23$.theValue.lnUnscValue) {
			$311$.moveTo(CTREE_LIBRARY);
		} else {
			$310$.moveTo(CTREE_LIBRARY);
		}
		// Every string setting is written back unconditionally, including empty fields, so
		// SET_CTREE_CFG overwrites what GET_CTREE_CFG read.
		Factory.setEnv(new String[]{$819$.toString()},new String[]{CTREE_LIBRARY.toString()});
		Factory.setEnv(new String[]{$749$.toString()},new String[]{CTREE_SERVER.toString()});
		Factory.setEnv(new String[]{$821$.toString()},new String[]{CTREE_USER.toString()});
		Factory.setEnv(new String[]{$823$.toString()},new String[]{CTREE_PASSWD.toString()});
		Factory.setEnv(new String[]{$825$.toString()},new String[]{CTREE_DATEXT.toString()});
		Factory.setEnv(new String[]{$830$.toString()},new String[]{CTREE_IDXEXT.toString()});
		Factory.setEnv(new String[]{$841$.toString()},new String[]{CTREE_DATCMP.toString()});
		Factory.setEnv(new String[]{$842$.toString()},new String[]{CTREE_ENCRYP.toString()});
		// CTREE_TRANS holds one of the three labels from GET_CTREE_CFG. Each label sets the three
		// transaction settings: "yes" gives 1, 0, 1; "yes, logging" gives 1, 1, 1; "no" gives 0,
		// 0, 0. Any other text writes none of them.
		if (CTREE_TRANS.compareTo($303$) == 0) {
			Factory.setEnv(new String[]{$843$.toString()},new String[]{$597$.toString()});
			Factory.setEnv(new String[]{$844$.toString()},new String[]{$780$.toString()});
			Factory.setEnv(new String[]{$845$.toString()},new String[]{$597$.toString()});
		} else if (CTREE_TRANS.compareTo($304$) == 0) {
			Factory.setEnv(new String[]{$843$.toString()},new String[]{$597$.toString()});
			Factory.setEnv(new String[]{$844$.toString()},new String[]{$597$.toString()});
			Factory.setEnv(new String[]{$845$.toString()},new String[]{$597$.toString()});
		} else if (CTREE_TRANS.compareTo($305$) == 0) {
			Factory.setEnv(new String[]{$843$.toString()},new String[]{$780$.toString()});
			Factory.setEnv(new String[]{$844$.toString()},new String[]{$780$.toString()});
			Factory.setEnv(new String[]{$845$.toString()},new String[]{$780$.toString()});
		}
		Factory.setEnv(new String[]{$846$.toString()},new String[]{CTREE_BULKAD.toString()});
		// When both key flags are 1, one combined setting is written instead of the leading and
		// padding settings, and neither of those two is written. Otherwise the combined setting is
		// turned off and a flag at 0 writes the off value.
		if (CTREE_IDXCMPL.theValue.lnUnscValue == $22$.theValue.lnUnscValue && CTREE_IDXCMPP.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			Factory.setEnv(new String[]{$847$.toString()},new String[]{$597$.toString()});
		} else {
			Factory.setEnv(new String[]{$847$.toString()},new String[]{$780$.toString()});
			if (CTREE_IDXCMPL.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
				Factory.setEnv(new String[]{$848$.toString()},new String[]{$597$.toString()});
			} else {
				Factory.setEnv(new String[]{$848$.toString()},new String[]{$780$.toString()});
			}
			if (CTREE_IDXCMPP.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
				Factory.setEnv(new String[]{$849$.toString()},new String[]{$597$.toString()});
			} else {
				Factory.setEnv(new String[]{$849$.toString()},new String[]{$780$.toString()});
			}
		}
		// Level, type and strategy are written only when data compression is 1. Otherwise they
		// keep whatever the environment already holds.
		if (CTREE_DATCMP.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
			Factory.setEnv(new String[]{$827$.toString()},new String[]{COMPR_LEVEL.toString()});
			if (COMPR_TYPEX.compareTo($670$) == 0) {
				Factory.setEnv(new String[]{$828$.toString()},new String[]{$309$.toString()});
				Factory.setEnv(new String[]{$829$.toString()},new String[]{$780$.toString()});
			} else {
				Factory.setEnv(new String[]{$828$.toString()},new String[]{$308$.toString()});
				if (COMPR_TYPEX.compareTo($308$) == 0) {
					Factory.setEnv(new String[]{$829$.toString()},new String[]{$780$.toString()});
				} else if (COMPR_TYPEX.compareTo($671$) == 0) {
					Factory.setEnv(new String[]{$829$.toString()},new String[]{$597$.toString()});
				} else if (COMPR_TYPEX.compareTo($672$) == 0) {
					Factory.setEnv(new String[]{$829$.toString()},new String[]{$785$.toString()});
				} else if (COMPR_TYPEX.compareTo($673$) == 0) {
					Factory.setEnv(new String[]{$829$.toString()},new String[]{$850$.toString()});
				} else if (COMPR_TYPEX.compareTo($674$) == 0) {
					Factory.setEnv(new String[]{$829$.toString()},new String[]{$851$.toString()});
				}
			}
		}
		return 0;
	}

	private final int SAVE_CTREE_CFG() throws GotoException {
		// Copies every value read or edited into its data field. COMPR_LEVEL and COMPR_TYPEX go to
		// ATTR_LEVEL and ATTR_STRATEGY, so the label, not the strategy number, is what is kept.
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

	/**
	 * Each DCI_GETENV status goes to RETURN_CODE and is overwritten by the next call, so only the
	 * last status remains. A CallOverflowException is rethrown inside a WrapperException.
	 */
	private final int GET_DCI_CFG() throws GotoException {
		try {
			RETURN_CODE.set(Factory.call("DCI_GETENV",null,new Object[]{$767$.byVal(),DCI_DATABASE.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("DCI_GETENV",null,new Object[]{$770$.byVal(),DCI_USER.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// When DCI_USER compares equal to $277$ over its 32 bytes, $852$ is copied in as the user.
		if (Factory.cmp(DCI_USER.getMemory(),0,32,$277$.getMemory(),0,$277$.length()) == 0) {
			Factory.cp($852$.getMemory(),DCI_USER.getMemory(),0,32);
		}
		try {
			RETURN_CODE.set(Factory.call("DCI_GETENV",null,new Object[]{$771$.byVal(),DCI_PWD.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("DCI_GETENV",null,new Object[]{$853$.byVal(),DCI_MAPPING.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("DCI_GETENV",null,new Object[]{$854$.byVal(),EFD_DIR.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// fall back to a second setting when the first one gave no directory
		if (Factory.cmp(EFD_DIR.getMemory(),0,256,$277$.getMemory(),0,$277$.length()) == 0) {
			try {
				RETURN_CODE.set(Factory.call("DCI_GETENV",null,new Object[]{$855$.byVal(),EFD_DIR.byRef()}));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
		}
		try {
			RETURN_CODE.set(Factory.call("DCI_GETENV",null,new Object[]{$856$.byVal(),DCI_NUMVAL.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// DCI_NUMVAL serves as the buffer for both numeric settings, so it must be converted into
		// DCI_DIRLEVEL before the next call overwrites it.
		DCI_NUMVAL.moveConv(DCI_DIRLEVEL);
		try {
			RETURN_CODE.set(Factory.call("DCI_GETENV",null,new Object[]{$857$.byVal(),DCI_NUMVAL.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		DCI_NUMVAL.moveConv(DCI_CC);
		return 0;
	}

	static final PicX $864$ = Factory.getStrLiteral("sqlserver.dirlevel");

	static final PicX $853$ = Factory.getStrLiteral("DCI_MAPPING");

	static final PicX $857$ = Factory.getStrLiteral("DCI_COMMIT_COUNT");

	static final PicX $862$ = Factory.getStrLiteral("ctreeSQL");

	static final PicX $856$ = Factory.getStrLiteral("DCI_USEDIR_LEVEL");

	static final PicX $669$ = Factory.getStrLiteral("=");

	static final PicX $654$ = Factory.getStrLiteral("easydb.dirlevel");

	static final PicX $860$ = Factory.getStrLiteral("sqlserver.isspath");

	static final PicX $676$ = Factory.getStrLiteral("A");

private final int SET_DCI_CFG() throws GotoException{

    try {
        // Each DCI_SETENV call overwrites RETURN_CODE, so only the status of the last call (commit
        // count) is kept once the method returns.
        RETURN_CODE.set(Factory.call("DCI_SETENV", null, new Object[] {$767$.byVal(), DCI_DATABASE.byRef()}));
    } catch (CallOverflowException eCOE) {
        throw new WrapperException(eCOE);
    }

    try {
        RETURN_CODE.set(Factory.call("DCI_SETENV", null, new Object[] {$770$.byVal(), DCI_USER.byRef()}));
    } catch (CallOverflowException eCOE) {
        throw new WrapperException(eCOE);
    }

    try {
        RETURN_CODE.set(Factory.call("DCI_SETENV", null, new Object[] {$859$.byVal(), DCI_PWD.byRef()}));
    } catch (CallOverflowException eCOE) {
        throw new WrapperException(eCOE);
    }

    try {
        RETURN_CODE.set(Factory.call("DCI_SETENV", null, new Object[] {$854$.byVal(), EFD_DIR.byRef()}));
    } catch (CallOverflowException eCOE) {
        throw new WrapperException(eCOE);
    }

    try {
        RETURN_CODE.set(Factory.call("DCI_SETENV", null, new Object[] {$853$.byVal(), DCI_MAPPING.byRef()}));
    } catch (CallOverflowException eCOE) {
        throw new WrapperException(eCOE);
    }

    try {
        RETURN_CODE.set(Factory.call("DCI_SETENV", null, new Object[] {$856$.byVal(), DCI_DIRLEVEL.byRef()}));
    } catch (CallOverflowException eCOE) {
        throw new WrapperException(eCOE);
    }

    try {
        RETURN_CODE.set(Factory.call("DCI_SETENV", null, new Object[] {$857$.byVal(), DCI_CC.byRef()}));
    } catch (CallOverflowException eCOE) {
        throw new WrapperException(eCOE);
    }

return 0;
}

private final int SAVE_DCI_CFG() throws GotoException {

    DCI_DATABASE.moveTo(DCI_DB_DATA);

    DCI_USER.moveTo(DCI_USER_DATA);

    DCI_PWD.moveTo(DCI_PWD_DATA);

    EFD_DIR.moveTo(DCI_EFD_DATA);

    // Unlike the plain moves around it, the mapping is STRINGed with spaces as the delimiter. Only
    // its text before the first space reaches DCI_MAPPING_DATA, which is cleared first.
    DCI_MAPPING_DATA.defaultInitialize();
    DCI_MAPPING_DATA.stringByte(new CobolVar[] {DCI_MAPPING }, new CobolVar[] {$277$ }, new boolean[] {true }, null, false);

    DCI_DIRLEVEL.moveTo(DCI_DIRLEVEL_DATA);

    DCI_CC.moveTo(DCI_COMMITCOUNT_DATA);

return 0;
}

private final int GET_ISS_CFG() throws GotoException {

    // Unlike the settings below, the ISS path is read without a fallback, so it gets no default
    // when the variable is missing.
    ISS_DIR.set(Factory.acceptFromEnv($860$.toString(),false));

    // Each setting falls back to a default when the environment lacks it
    try {
        ISS_DATABASE.set(Factory.acceptFromEnv($861$.toString(),true));
    } catch (AcceptException aEx) {
        // EXCEPTION_OBJECT keeps only the last missing setting, because each later failure
        // overwrites it.
        EXCEPTION_OBJECT = aEx;
        // When sqlserver.database is absent, the default "ctreeSQL" is copied into the field using
        // a length of 32.
        Factory.cp($862$.getMemory(),ISS_DATABASE.getMemory(),0,32);
    }

    try {
        SIGN_CONVENTION.set(Factory.acceptFromEnv($863$.toString(),true));
    } catch (AcceptException aEx) {
        EXCEPTION_OBJECT = aEx;
        Factory.cp($676$.getMemory(),SIGN_CONVENTION.getMemory(),0);
    }

    try {
        ISS_DIRLEVEL.set(Factory.acceptFromEnv($864$.toString(),true));
    } catch (AcceptException aEx) {
        EXCEPTION_OBJECT = aEx;
        ISS_DIRLEVEL.setZero();
    }

    try {
        ISS_GRANT.set(Factory.acceptFromEnv($865$.toString(),true));
    } catch (AcceptException aEx) {
        EXCEPTION_OBJECT = aEx;
        ISS_GRANT.setZero();
    }

return 0;
}

private final int SET_EDBI_CFG() throws GotoException {

    // The EDBI settings are written as the easydb.dirlevel, easydb.mapping and easydb.prefix
    // environment entries.
    Factory.setEnv(new String[] {$654$.toString() }, new String[] {EDBI_DIRLEVEL.toString() });

    Factory.setEnv(new String[] {$666$.toString() }, new String[] {EDBI_MAPPING.toString() });

    Factory.setEnv(new String[] {$663$.toString() }, new String[] {EDBI_PREFIX.toString() });

return 0;
}

private final int SAVE_EDBI_CFG() throws GotoException {

    EDBI_DIRLEVEL.moveTo(EDBI_DIRLEVEL_DATA);

    EDBI_MAPPING.moveTo(EDBI_MAPPING_DATA);

    EDBI_PREFIX.moveTo(EDBI_PREFIX_DATA);

return 0;
}

private final int SET_ISS_CFG() throws GotoException {

    Factory.setEnv(new String[] {$866$.toString() }, new String[] {ISS_VISIBLE.toString() });

    Factory.setEnv(new String[] {$860$.toString() }, new String[] {ISS_DIR.toString() });

    Factory.setEnv(new String[] {$861$.toString() }, new String[] {ISS_DATABASE.toString() });

    Factory.setEnv(new String[] {$863$.toString() }, new String[] {SIGN_CONVENTION.toString() });

    Factory.setEnv(new String[] {$864$.toString() }, new String[] {ISS_DIRLEVEL.toString() });

    Factory.setEnv(new String[] {$865$.toString() }, new String[] {ISS_GRANT.toString() });

    // Mappings are stored space-separated as pattern=value pairs
    SMAPPINGS = new String(ISS_MAPPING.toString().trim()).split(" ");
    LEN.set(SMAPPINGS.length);

    $20$.moveTo(I);
    // LEN is never zero here: an empty or all-space ISS_MAPPING trims to "", and splitting that
    // gives one empty element. That element turns into spaces and is skipped below, so no variable
    // is set.
    while (I.theValue.lnUnscValue != LEN.theValue.lnUnscValue ) {
        THE_MAPPING.set(SMAPPINGS[(int) I.theValue.lnUnscValue]);
        if (THE_MAPPING.compareTo($277$) != 0) {

        // The entry is split at "=" into pattern and value, and each receiving field is filled by
        // the unstring.
        THE_MAPPING.unstringByte(new CobolVar[] {$669$ }, new boolean[] {false }, new CobolVar[] {MAPPING_PATTERN,MAPPING_VALUE}, new CobolVar[] {null,null}, new NumericVar[] {null,null}, null, null, false);

        Factory.setEnv(new String[] {ISSMAPPING.toString() }, new String[] {MAPPING_VALUE.toString() });

    }

        I.addToMe(1L);
    }

return 0;
}

private final int SAVE_ISS_CFG() throws GotoException {

    ISS_DIR.moveTo(ISS_DIR_DATA);

    ISS_DATABASE.moveTo(ISS_DATABASE_DATA);

    SIGN_CONVENTION.moveTo(ISS_SIGN_CONV_DATA);

    ISS_DIRLEVEL.moveTo(ISS_DIRLEVEL_DATA);

    ISS_GRANT.moveTo(ISS_GRANT_DATA);

    // The saved mapping is rebuilt from the grid on every call, so it must be cleared first, or
    // stale pairs would remain.
    ISS_MAPPING_DATA.defaultInitialize();
    ScrFactory.getGUIEnviroment().inquireControl(GDISSMAPPING).getProp("LAST-ROW", GD_LAST_ROW).endInquire();

    // Row 1 is the grid heading; data rows start at 2
    $23$.moveTo(CURR_ROW);
    // The loop is inclusive of LAST-ROW. If the grid has only its heading, LAST-ROW is below 2 and
    // the saved mapping stays blank.
    while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue ) {
        ScrFactory.getGUIEnviroment().inquireControl(GDISSMAPPING.at(new int[] {(int) CURR_ROW.theValue.lnUnscValue,1})).getProp("CELL-DATA", MAPPING_PATTERN).endInquire();

        ScrFactory.getGUIEnviroment().inquireControl(GDISSMAPPING.at(new int[] {(int) CURR_ROW.theValue.lnUnscValue,2})).getProp("CELL-DATA", MAPPING_VALUE).endInquire();

        // Each row appends its right-trimmed pattern, "=", its right-trimmed value and a trailing
        // space. Rows ("a*", "X") and ("b*", "Y") add "a*=X " then "b*=Y ".
        ISS_MAPPING_DATA.stringByte(new CobolVar[] {ISS_MAPPING_DATA,Functions.trimr(MAPPING_PATTERN),$669$,Functions.trimr(MAPPING_VALUE),$241$ }, new CobolVar[] {null,null,null,null,null }, new boolean[] {false,false,false,false,false }, null, false);

        CURR_ROW.addToMe(1L);
    }

return 0;
}

private final int ENABLE_CTREE_BROWSE() throws GotoException {
    // Browsing is only offered when the c-tree server is local
    I.defaultInitialize();
    CTREE_SERVER.inspectByteOpt(I,1,$867$);
    Functions.upperCase(CTREE_SERVER).inspectByteOpt(I,1,Functions.upperCase($868$));

    // Any match from either pass enables the browse button and marks the host "L"; otherwise the
    // button is disabled and the host is "R".
    if (I.theValue.lnUnscValue > $20$.theValue.lnUnscValue) {
        ScrFactory.getGUIEnviroment().modifyControl(PBCTREEOUT).modifyEnabled(true).endModify();

        Factory.cp($306$.getMemory(), CTREE_HOST.getMemory(), 0);
    } else {
        ScrFactory.getGUIEnviroment().modifyControl(PBCTREEOUT).modifyEnabled(false).endModify();

        Factory.cp($307$.getMemory(), CTREE_HOST.getMemory(), 0);
    }
return 0;
}

private final int CTREE_CK_EVENTS() throws GotoException {
    // Only event type 4 re-reads the compression checkbox, and the compression group is
    // redisplayed after it.
    if (EVENT_TYPE.tolong() == $25$.theValue.lnUnscValue) {

        ScrFactory.getGUIEnviroment().inquireControl(CK_COMPR).getUsing( CTREE_DATCMP, "NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().display(GROUP_COMPRESSION).endDisplay();
    }
return 0;
}

private final int ISS_GRID_EVENTS() throws GotoException {

return 0;
}

private final int DCI_GRID_EVENTS() throws GotoException {

return 0;
}

private final int EDBI_GRID_EVENTS() throws GotoException {

return 0;
}

private final int CK_ENC_EVENTS() throws GotoException {
    switch (EVENT_CONTROL_ID.toint()) {
    case 103:
    ScrFactory.getGUIEnviroment().inquireControl(CKENCINP).getUsing(INPUT_ENC_ENABLED, "NO_TABLE").endInquire();

    ScrFactory.getGUIEnviroment().display(INPUTENCRYPTION).endDisplay();

    // After an encryption checkbox changes, CONTROL_ID and ACCEPT_CONTROL are set so that control
    // 105 (input) or 106 (output) is the next one used.
    CONTROL_ID.set(105L);
    ACCEPT_CONTROL.set(4L);
        break;
    case 104:
    ScrFactory.getGUIEnviroment().inquireControl(CKENCOUT).getUsing(OUTPUT_ENC_ENABLED, "NO_TABLE").endInquire();

    ScrFactory.getGUIEnviroment().display(OUTPUTENCRYPTION).endDisplay();

    CONTROL_ID.set(106L);
    ACCEPT_CONTROL.set(4L);
        break;
    default:
        break;
    }

return 0;
}

private final int CB_PERM_EVENTS() throws GotoException {
    if (EVENT_TYPE.tolong() == $78$.theValue.lnUnscValue) {

        ScrFactory.getGUIEnviroment().inquireControl(CBPERM).getUsing( ISS_GRANT_ALPHA, "NO_TABLE").endInquire();
        // Only the three listed texts change ISS_GRANT, to 0, 1 or 2; any other selection leaves
        // the current grant value untouched.
        if (ISS_GRANT_ALPHA.compareTo($677$) == 0) {
            ISS_GRANT.setZero();

        } else {
        if (ISS_GRANT_ALPHA.compareTo($678$) == 0) {
            ISS_GRANT.set(1L);

        } else {
        if (ISS_GRANT_ALPHA.compareTo($679$) == 0) {
            ISS_GRANT.set(2L);

        }

        }

        }

    }

return 0;
}

private final int STAY_FOREGROUND() throws GotoException {
return 0;
}
	static final PicX $653$;

	// Reads the job description from an XML file, applies its settings and runs every migration job.
	private final int SILENT_MODE() throws GotoException {
		OBJ_STREAM = new XMLStream(ISMIGRATE_XML);
		// The XML path is the text of PARA_1 from the ninth character on, trimmed. Every *_DATA
		// field tested below is filled by this read.
		OBJ_STREAM.read(PARA_1.sub(9).toString().trim());
		// Each settings group is applied only when its XML value compares unequal to $277$. A
		// group left out of the XML leaves the runtime's current configuration untouched.
		if (CTREE_SERVER_DATA.compareTo($277$) != 0) {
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
			ATTR_LEVEL.moveTo(COMPR_LEVEL);
			ATTR_STRATEGY.moveTo(COMPR_TYPEX);
			// SET_CTREE_CFG is called only after every CTREE field and both compression attributes
			// have been filled.
			SET_CTREE_CFG();
		}
		if (DCI_DB_DATA.compareTo($277$) != 0) {
			DCI_DB_DATA.moveTo(DCI_DATABASE);
			DCI_USER_DATA.moveTo(DCI_USER);
			DCI_PWD_DATA.moveTo(DCI_PWD);
			DCI_MAPPING_DATA.moveTo(DCI_MAPPING);
			DCI_EFD_DATA.moveTo(EFD_DIR);
			DCI_DIRLEVEL_DATA.moveTo(DCI_DIRLEVEL);
			DCI_COMMITCOUNT_DATA.moveTo(DCI_CC);
			SET_DCI_CFG();
		}
		if (ISS_DATABASE_DATA.compareTo($277$) != 0) {
			ISS_DATABASE_DATA.moveTo(ISS_DATABASE);
			ISS_DIR_DATA.moveTo(ISS_DIR);
			ISS_SIGN_CONV_DATA.moveTo(SIGN_CONVENTION);
			ISS_DIRLEVEL_DATA.moveTo(ISS_DIRLEVEL);
			ISS_GRANT_DATA.moveTo(ISS_GRANT);
			ISS_MAPPING_DATA.moveTo(ISS_MAPPING);
			SET_ISS_CFG();
		}
		if (MFC_PROG_DATA.compareTo($277$) != 0) {
			Factory.setEnv(new String[]{$619$.toString()}, new String[]{MFC_PROG_DATA.toString()});
		}
		if (VFC_PROG_DATA.compareTo($277$) != 0) {
			Factory.setEnv(new String[]{$613$.toString()}, new String[]{VFC_PROG_DATA.toString()});
		}
		if (RMC_PROG_DATA.compareTo($277$) != 0) {
			Factory.setEnv(new String[]{$616$.toString()}, new String[]{RMC_PROG_DATA.toString()});
		}
		if (ISMIGRATE_SKIP_DUPS_DATA.compareTo($277$) != 0) {
			// The value is stored under the name "ismigrate_ignore_write_errors".
			Factory.setEnv(new String[]{$786$.toString()}, new String[]{ISMIGRATE_SKIP_DUPS_DATA.toString()});
		}
		if (ISMIGRATE_OPEN_EXTEND_DATA.compareTo($277$) != 0) {
			Factory.setEnv(new String[]{$371$.toString()}, new String[]{ISMIGRATE_OPEN_EXTEND_DATA.toString()});
		}
		if (ISMIGRATE_NO_ALPHABET_DATA.compareTo($277$) != 0) {
			Factory.setEnv(new String[]{$372$.toString()}, new String[]{ISMIGRATE_NO_ALPHABET_DATA.toString()});
		}
		if (ISMIGRATE_CHECK_REC_DATA.compareTo($277$) != 0) {
			Factory.setEnv(new String[]{$787$.toString()}, new String[]{ISMIGRATE_CHECK_REC_DATA.toString()});
		}
		if (ISMIGRATE_STRIP_EXT_DATA.compareTo($277$) != 0) {
			Factory.setEnv(new String[]{$788$.toString()}, new String[]{ISMIGRATE_STRIP_EXT_DATA.toString()});
		}
		if (ISMIGRATE_ADD_BYTES_DATA.compareTo($277$) != 0) {
			Factory.setEnv(new String[]{$685$.toString()}, new String[]{ISMIGRATE_ADD_BYTES_DATA.toString()});
		}
		if (ISMIGRATE_HOOK_DATA.compareTo($277$) != 0) {
			Factory.setEnv(new String[]{$367$.toString()}, new String[]{ISMIGRATE_HOOK_DATA.toString()});
		}
		if (ISMIGRATE_LOG_DATA.compareTo($277$) != 0) {
			// The log setting and "ismigrate_logfile" are always set together. The file name is
			// taken from ATTR_FILE only when log data is present.
			Factory.setEnv(new String[]{$686$.toString()}, new String[]{ISMIGRATE_LOG_DATA.toString()});
			Factory.setEnv(new String[]{$687$.toString()}, new String[]{ATTR_FILE.toString()});
		}
		if (JDBC_DRIVER_DATA.compareTo($277$) != 0) {
			// "jdbc.url" is set only inside this block, so a URL given without a driver is never
			// applied.
			Factory.setEnv(new String[]{$652$.toString()}, new String[]{JDBC_DRIVER_DATA.toString()});
			Factory.setEnv(new String[]{$653$.toString()}, new String[]{JDBC_URL_DATA.toString()});
			EDBI_DIRLEVEL_DATA.moveTo(EDBI_DIRLEVEL);
			EDBI_MAPPING_DATA.moveTo(EDBI_MAPPING);
			EDBI_PREFIX_DATA.moveTo(EDBI_PREFIX);
			SET_EDBI_CFG();
		}
		if (JISAM_INPUT_ENCRYPTION_DATA.compareTo($277$) != 0) {
			// $22$ is the literal 1, so this flag is set to 1 alongside the input encryption
			// value.
			Factory.setEnv(new String[]{$783$.toString()}, new String[]{$22$.toString()});
			Factory.setEnv(new String[]{$628$.toString()}, new String[]{JISAM_INPUT_ENCRYPTION_DATA.toString()});
		}
		if (JISAM_ENCRYPTION_DATA.compareTo($277$) != 0) {
			Factory.setEnv(new String[]{$650$.toString()}, new String[]{JISAM_ENCRYPTION_DATA.toString()});
			Factory.setEnv(new String[]{$784$.toString()}, new String[]{$22$.toString()});
		}
		// Unlike the optional settings above, the input and output classes are always set, even
		// when the XML leaves them unfilled.
		Factory.setEnv(new String[]{$630$.toString()}, new String[]{INPUT_CLASS_DATA.toString()});
		Factory.setEnv(new String[]{$651$.toString()}, new String[]{OUTPUT_CLASS_DATA.toString()});
		Factory.setEnv(new String[]{$565$.toString()}, new String[]{$597$.toString()});
		// Jobs are numbered from 1 and run up to JOB_COUNT inclusive. A JOB_COUNT of zero runs no
		// job.
		$22$.moveTo(I);
		while (I.theValue.lnUnscValue <= JOB_COUNT.tolong()) {
			INPUT_DATA.at((int) I.theValue.lnUnscValue).moveTo(PARA_1);
			OUTPUT_DATA.at((int) I.theValue.lnUnscValue).moveTo(PARA_2);
			// Each job starts with zeroed counters and no progress bar object, so nothing carries
			// over from the previous job.
			OBJ_PROGRESS_BAR = null;
			LK_LABEL_OP.setZero();
			LK_LABEL_PERC.setZero();
			LK_LABEL_PROGRESS.setZero();
			LK_LABEL_ETA.setZero();
			MIGR_ROW.setZero();
			try {
				// The loop never stops on a failing job. After the loop, RETURN_CODE holds only
				// the last job's result.
				RETURN_CODE.set(Factory.call("ISMIGRATECMD", null,
						new Object[]{PARA_1.byRef(), PARA_2.byRef(), LK_LABEL_OP.byRef(), OBJ_PROGRESS_BAR,
						LK_LABEL_PERC.byRef(), LK_LABEL_PROGRESS.byRef(), LK_LABEL_ETA.byRef(), ISMIGRATE_ERROR.byRef(),
						WRK_MORE_INFO.byRef()}));
			} catch (CallOverflowException e) {
				// A call overflow ends the loop, and any remaining jobs are not run.
				throw new WrapperException(e);
			}
			I.addToMe(1L);
		}
		return 0;
	}

	// Builds TIMEDIFF_MSG from the elapsed time between the start and end timestamps.
	private final int CALC_TIME() throws GotoException {
		CC_DIFF.defaultInitialize();
		SS_DIFF.defaultInitialize();
		MM_DIFF.defaultInitialize();
		HH_DIFF.defaultInitialize();
		// Both timestamps are folded into single counts using the multipliers $870$, $871$ and
		// $251$. The start count is then subtracted from the end count.
		CC_DIFF.set(HH_END.tolong() * $870$.theValue.lnUnscValue + MM_END.tolong() * $871$.theValue.lnUnscValue
				+ SS_END.tolong() * $251$.theValue.lnUnscValue + CC_END.tolong() - (HH_START.tolong()
				* $870$.theValue.lnUnscValue + MM_START.tolong() * $871$.theValue.lnUnscValue
				+ SS_START.tolong() * $251$.theValue.lnUnscValue + CC_START.tolong()), 0, false, false);
		// Only whole multiples of $251$ are kept. The remainder does not appear in the message.
		SS_DIFF.set(CC_DIFF.theValue.divide(true, $251$.theValue), false, false);
		// Splitting happens only when the value is strictly greater than $508$. A value equal to
		// $508$ stays in SS_DIFF.
		if (SS_DIFF.num().compareTo($508$.theValue) > 0) {
			// The remainder is taken before SS_DIFF is overwritten, because the division on the
			// next line still reads the old value.
			CobolNum secondsLeft = SS_DIFF.num().remainder(true, $508$.num(), MM_DIFF.scale());
			MM_DIFF.set(SS_DIFF.num().divide(true, $508$.num()), false, false);
			SS_DIFF.set(secondsLeft, false, false);
			if (MM_DIFF.theValue.lnUnscValue > $508$.theValue.lnUnscValue) {
				CobolNum minutesLeft = MM_DIFF.num().remainder(true, $508$.num(), HH_DIFF.scale());
				HH_DIFF.set(MM_DIFF.num().divide(true, $508$.num()), false, false);
				MM_DIFF.set(minutesLeft, false, false);
			}
		}
		TIMEDIFF_MSG.defaultInitialize();
		// Hours and minutes are added only when greater than $20$. Seconds are always appended.
		if (HH_DIFF.theValue.lnUnscValue > $20$.theValue.lnUnscValue) {
			HH_DIFF.moveTo(ZETA);
			TRIM_NUM();
			// TIMEDIFF_MSG is both the target and the first source, so each piece is appended
			// after the earlier ones.
			TIMEDIFF_MSG.stringByte(new CobolVar[]{TIMEDIFF_MSG, VALX, $872$}, new CobolVar[]{null, null, null},
					new boolean[]{false, false, false}, null, false);
		}
		if (MM_DIFF.theValue.lnUnscValue > $20$.theValue.lnUnscValue) {
			MM_DIFF.moveTo(ZETA);
			TRIM_NUM();
			TIMEDIFF_MSG.stringByte(new CobolVar[]{TIMEDIFF_MSG, VALX, $873$}, new CobolVar[]{null, null, null},
					new boolean[]{false, false, false}, null, false);
		}
		SS_DIFF.moveTo(ZETA);
		TRIM_NUM();
		TIMEDIFF_MSG.stringByte(new CobolVar[]{TIMEDIFF_MSG, VALX, $874$}, new CobolVar[]{null, null, null},
				new boolean[]{false, false, false}, null, false);
		return 0;
	}

	// Copies ZETA into VALX, blanks a matching two-character tail and trims the result.
	private final int TRIM_NUM() throws GotoException {
		ZETA.moveTo(VALX);
		// Positions are 1-based, so starting at length minus 1 with a length of 2 covers the last
		// two characters of VALX.
		if (VALX.sub((int) (Functions.length(VALX).theValue.lnUnscValue - $22$.theValue.lnUnscValue), 2)
				.compareTo($875$) == 0) {
			Factory.subMv(Factory.SPACE, VALX,
					(int) (Functions.length(VALX).theValue.lnUnscValue - $22$.theValue.lnUnscValue), 2, false);
		}
		try {
			RETURN_CODE.set(Factory.call("C$TRIM", null, new CobolVar[]{VALX.byRef()}));
			return 0;
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
	}

	// Sets SEARCH_RESULT to 2 when the connector program can be found neither as a file nor by the system command.
	private final int CHECK_EXE() throws GotoException {
		// SEARCH_RESULT stays 1 when the file exists, when the command succeeds, and when the
		// command cannot be run at all.
		SEARCH_RESULT.set(1L);
		if (new File(CONNECTOR_PROGRAM.toString().trim()).exists()) {
			return 0;
		}
		W_CMD.defaultInitialize();
		// $877$ is the command prefix for any of the listed OPERATING_SYSTEM values. $878$ is used
		// for all others.
		if (OPERATING_SYSTEM.compareTo($191$) != 0 && OPERATING_SYSTEM.compareTo($188$) != 0
				&& OPERATING_SYSTEM.compareTo($189$) != 0 && OPERATING_SYSTEM.compareTo($190$) != 0
				&& OPERATING_SYSTEM.compareTo($192$) != 0 && OPERATING_SYSTEM.compareTo($193$) != 0
				&& OPERATING_SYSTEM.compareTo($194$) != 0 && OPERATING_SYSTEM.compareTo($196$) != 0
				&& OPERATING_SYSTEM.compareTo($195$) != 0 && OPERATING_SYSTEM.compareTo($197$) != 0
				&& OPERATING_SYSTEM.compareTo($198$) != 0 && OPERATING_SYSTEM.compareTo($199$) != 0
				&& OPERATING_SYSTEM.compareTo($200$) != 0 && OPERATING_SYSTEM.compareTo($201$) != 0) {
			W_CMD.stringByte(new CobolVar[]{$878$, CONNECTOR_PROGRAM}, new CobolVar[]{null, $277$},
					new boolean[]{false, true}, null, false);
		} else {
			W_CMD.stringByte(new CobolVar[]{$877$, CONNECTOR_PROGRAM}, new CobolVar[]{null, $277$},
					new boolean[]{false, true}, null, false);
		}
		try {
			OBJ_PROCESS = Runtime.getRuntime().exec(W_CMD.toString().trim());
			// This blocks until the command finishes. Only after that is exitValue read.
			OBJ_PROCESS.waitFor();
			ERRORLEVEL.set(OBJ_PROCESS.exitValue());
			// An exit code greater than $20$ counts as not found.
			if (ERRORLEVEL.theValue.lnUnscValue > $20$.theValue.lnUnscValue) {
				MESSAGGIO.stringByte(new CobolVar[]{Functions.trim(CONNECTOR_PROGRAM), $883$},
						new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
				SEARCH_RESULT.set(2L);
			}
		} catch (Exception e) {
			// The exception is only kept, and SEARCH_RESULT keeps its value of 1.
			EXCEPTION_OBJECT = e;
		}
		return 0;
	}

	// Walks the runtime environment and unsets every entry whose name starts with the connection prefix.
	private final int REMOVE_CONNECTION_NAMES() throws GotoException {
		try {
			((CobolVar) Factory.call("C$LIST-ENVIRONMENT", null, new Object[]{$22$.byVal()})).moveTo(H_ENV);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		while (true) {
			try {
				RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT", null,
						new Object[]{$23$.byVal(), H_ENV.byRef(), ENV_NAME.byRef(), ENV_VALUE.byRef()}));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			// A name equal to $277$ ends the walk. Only then is the handle closed.
			if (ENV_NAME.compareTo($277$) != 0) {
				// Only the first 23 characters of the name are compared with $884$.
				if (ENV_NAME.sub(1, 23).compareTo($884$) == 0) {
					try {
						RETURN_CODE.set(Factory.call("C$UNSET", null, new CobolVar[]{ENV_NAME.byRef()}));
					} catch (CallOverflowException e) {
						throw new WrapperException(e);
					}
				}
				continue;
			}
			try {
				RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT", null, new Object[]{$24$.byVal(), H_ENV.byRef()}));
				return 0;
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
		}
	}

	private final int PRINT_VERSION() throws GotoException {
		try {
			RETURN_CODE.set(Factory.call("C$VERSION", null, new CobolVar[]{VERSION.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		ScrFactory.getGUIMessageBox().setText("" + VERSION + $704$ + "Copyright (c) 2005-2016 Example Vendor").setTitle($886$)
				.setAcceptTimeout(null).isCp(false).show(null);
		return 0;
	}

	// Inspects the call stack to tell whether the program was started from the command line or called.
	private final int CALL_OR_CMDLINE() throws GotoException {
		// $277$ is both the reset value and the unknown marker tested at the end.
		$277$.moveTo(MAIN_OR_CALLED);
		STACK_TRACE = Thread.currentThread().getStackTrace();
		NUM_TRACE_LINES.set(STACK_TRACE.length);
		NUM_TRACE_LINES.subFromMe(1L);
		$20$.moveTo(I);
		while (I.theValue.lnUnscValue <= NUM_TRACE_LINES.theValue.lnUnscValue) {
			// An ISMIGRATE frame is accepted from either package.
			if (STACK_TRACE[(int) I.theValue.lnUnscValue].getClassName().equals("com.veltera.lib.ISMIGRATE")
					|| STACK_TRACE[(int) I.theValue.lnUnscValue].getClassName().equals("com.veltera.lib_n.ISMIGRATE")) {
				if (STACK_TRACE[(int) I.theValue.lnUnscValue].getMethodName().equals("call")) {
					// The frame just above call is its caller. A call made from
					// ClientThread.runProgramImpl is treated like a start from main.
					if (STACK_TRACE[(int) (I.theValue.lnUnscValue + $22$.theValue.lnUnscValue)].getClassName()
							.equals("com.veltera.as.ClientThread") && STACK_TRACE[(int) (I.theValue.lnUnscValue
							+ $22$.theValue.lnUnscValue)].getMethodName().equals("runProgramImpl")) {
						Factory.cp($278$.getMemory(), MAIN_OR_CALLED.getMemory(), 0);
						break;
					}
					// Any other caller of call is marked $247$.
					Factory.cp($247$.getMemory(), MAIN_OR_CALLED.getMemory(), 0);
					break;
				}
				if (STACK_TRACE[(int) I.theValue.lnUnscValue].getMethodName().equals("main")) {
					Factory.cp($278$.getMemory(), MAIN_OR_CALLED.getMemory(), 0);
					break;
				}
			}
			I.addToMe(1L);
		}
		// When no matching frame is found, MAIN_OR_CALLED keeps $277$ and a message goes to
		// standard error.
		if (MAIN_OR_CALLED.compareTo($277$) == 0) {
			Factory.displayUponSysErr(true, "Unknown context", true);
		}
		return 0;
	}

	// literals absent from every piece of both 2025 copies, restored from the 2023 copies (002 lib, lib_n) at the same places of use
	static final PicX $341$;
	static final PicX $377$;
	static final PicX $382$;
	static final NumericVar $31$ = Factory.getNumLiteral(22L, 2, 0, false);
	static final NumericVar $53$ = Factory.getNumLiteral(51L, 2, 0, false);
	static final NumericVar $55$ = Factory.getNumLiteral(28L, 2, 0, false);
	static final NumericVar $57$ = Factory.getNumLiteral(55L, 1, 1, false);
	static final NumericVar $59$ = Factory.getNumLiteral(32L, 2, 0, false);
	static final NumericVar $61$ = Factory.getNumLiteral(34L, 2, 0, false);
	static final NumericVar $65$ = Factory.getNumLiteral(64L,2,0,false);
	static final NumericVar $66$ = Factory.getNumLiteral(128L, 3, 0, false);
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
	static final NumericVar $411$ = Factory.getNumLiteral(115L,2,1,false);
	static final PicX $413$ = Factory.getStrLiteral("Input File Connector Executable:");
	static final NumericVar $414$ = Factory.getNumLiteral(72L,2,0,false);
	static final PicX $416$ = Factory.getStrLiteral("...");
	static final PicX $418$ = Factory.getStrLiteral("Output File Encryption");
	static final PicX $420$ = Factory.getStrLiteral("Output File Connector Executable:");
	static final PicX $421$ = Factory.getStrLiteral("DatabaseBridge Settings");
	static final PicX $422$ = Factory.getStrLiteral("The migration requires a JDBC connection.");
	static final NumericVar $424$ = Factory.getNumLiteral(175L, 2, 1, false);
	static final NumericVar $425$ = Factory.getNumLiteral(76L,2,0,false);
	static final PicX $427$ = Factory.getStrLiteral("JDBC Driver:");
	static final PicX $428$ = Factory.getStrLiteral("&Test");
	static final PicX $431$ = Factory.getStrLiteral("Prefix:");
	static final PicX $432$ = Factory.getStrLiteral("Mapping");
	static final NumericVar $433$ = Factory.getNumLiteral(68L,2,0,false);
	static final NumericVar $434$ = Factory.getNumLiteral(66L, 2, 0, false);
	static final PicX $436$ = Factory.getStrLiteral("The migration requires a DBMaker connection.");
	static final PicX $438$ = Factory.getStrLiteral("Dictionary Folder:");
	static final NumericVar $439$ = Factory.getNumLiteral(47L, 2, 0, false);
	static final NumericVar $442$ = Factory.getNumLiteral(56L, 2, 0, false);
	static final PicX $443$ = Factory.getStrLiteral("Password:");
	static final PicX $445$ = Factory.getStrLiteral("Commit Count:");
	static final PicX $446$ = Factory.getStrLiteral("DCI Mapping");
	static final NumericVar $447$ = Factory.getNumLiteral(71L,2,0,false);
	static final NumericVar $448$ = Factory.getNumLiteral(69L,2,0,false);
	static final PicX $451$ = Factory.getStrLiteral("Directory: ");
	static final NumericVar $452$ = Factory.getNumLiteral(58L, 2, 0, false);
	static final NumericVar $453$ = Factory.getNumLiteral(95L, 1, 1, false);
	static final PicX $455$ = Factory.getStrLiteral("&Select All");
	static final PicX $458$ = Factory.getStrLiteral("Mitarex's C-Tree setttings");
	static final NumericVar $468$ = Factory.getNumLiteral(145L, 2, 1, false);
	static final NumericVar $469$ = Factory.getNumLiteral(125L,2,1,false);
	static final PicX $471$ = Factory.getStrLiteral("File extensions");
	static final NumericVar $508$ = Factory.getNumLiteral(60L,2,0,false);
	static final PicX $521$ = Factory.getStrLiteral("&Start");
	static final NumericVar $525$ = Factory.getNumLiteral(62L,2,0,false);
	static final PicX $526$ = Factory.getStrLiteral("Results:");
	static final PicX $529$ = Factory.getStrLiteral("&Save Session");
	static final PicX $530$ = Factory.getStrLiteral("&Exit");
	static final PicX $539$ = Factory.getStrLiteral("ctreestd.dll");
	static final PicX $540$ = Factory.getStrLiteral("libctreestd.jnilib");
	static final PicX $544$ = Factory.getStrLiteral("libctree.jnilib");
	static final PicX $545$ = Factory.getStrLiteral("libctree.so");
	static final PicX $546$ = Factory.getStrLiteral("dci");
	static final PicX $552$ = Factory.getStrLiteral("Warning: IT.gallaza.iiop.Corba was not found in the Classpah, this mean that file connectors will not work.");
	static final PicX $554$ = Factory.getStrLiteral("Please check the Classpath and ensure that picoiiop.jar library is available before proceeding.");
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
	// literals and methods absent from this version's pieces, taken from the com.veltera.lib_n copy of the same (2025) build
	static final NumericVar $29$ = Factory.getNumLiteral(20L, 2, 0, false);
	static final NumericVar $32$ = Factory.getNumLiteral(23L, 2, 0, false);
	static final NumericVar $33$ = Factory.getNumLiteral(24L, 2, 0, false);
	static final NumericVar $54$ = Factory.getNumLiteral(27L, 2, 0, false);
	static final NumericVar $222$ = Factory.getNumLiteral(257L, 3, 0, false);
	static final NumericVar $225$ = Factory.getNumLiteral(25L, 2, 0, false);

    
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
	// layout literals of the controls above, as declared in the 2023 lib_n copy
	static final NumericVar noAlphabetLine = Factory.getNumLiteral(26L, 2, 0, false);
	static final NumericVar num185 = Factory.getNumLiteral(185L, 2, 1, false);
	static final NumericVar issCheckColumn = Factory.getNumLiteral(26L, 2, 0, false);
	static final NumericVar num49 = Factory.getNumLiteral(49L, 2, 0, false);
	static final NumericVar constNum98 = Factory.getNumLiteral(98L,1,1,false);
	static final PicX typeLabel = Factory.getStrLiteral("Type:");
	static final NumericVar constNum116 = Factory.getNumLiteral(116L,2,1,false);
	static final NumericVar constNum134 = Factory.getNumLiteral(134L,2,1,false);
	static final NumericVar constNum152 = Factory.getNumLiteral(152L,2,1,false);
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
