package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.CobolRecordAccept;
import com.veltera.gui.server.LayoutCmp;
import com.veltera.gui.server.ScrFactory;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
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
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;

/**
 * Works both as a standalone program through main and as a callable unit through call, which
 * copies its arguments into CURRTABLE and OUTDIR and then runs the paragraphs through perform
 * starting at MAIN.
 */
public class JDBC2FD implements VelteraCall, VelteraClass {
	/**
	 * Command-line arguments as given to _setCommandLineArgs; main passes this same array to call,
	 * which reads its first two entries as table name and output directory.
	 */
	String[] gArgs;
	public static final String[] $comp_flags$ = new String[] { "JDBC2FD", "-oe",
			"-sysc", "-b",
			"-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy",
			"-jc", "-cghv", "-g", "-jj" };
	private static byte[] $classUID$ = new byte[] { 118, 115, 115, 114, 115,
			117, 115, 119, 118, 118, 115, 115, 115, 121, 115, 117, 114, 124,
			115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115,
			115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121,
			115, 113, 115, 114, 115, 115, 115, 113 };
	/**
	 * Receives the result of every runtime routine invoked through Factory.call (C$UNSET, W$FONT,
	 * C$CHDIR, C$OPENSAVEBOX and the others). MAIN tests the W$FONT and C$OPENSAVEBOX results, and
	 * call returns this field when the goback carries no value.
	 */
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * The 512-byte record area. OUTFILE and OUTRECORD both map it from offset 0, and OUTFILE_FILE
	 * writes OUTRECORD, so every generated line is built here and must fit in 512 bytes.
	 */
	byte[] OUTFILE_MEM = Factory.getMem(512); 
	private PicX OUTFILE;
	private PicX OUTRECORD;
	/**
	 * Filled by each GUI accept. Its first four bytes, read as EVENT_TYPE, decide whether case 96
	 * in MAIN reloads the grid and whether DRIVER_CHANGED acts at all.
	 */
	private byte[] EVENT_STATUS_MEM;
	private PicX EVENT_STATUS;
	private NumericVar EVENT_TYPE;
	/**
	 * MAIN sets ACCEPT_CONTROL to 4 and CONTROL_ID to 201 here before each accept, and EO_AFTER
	 * sets CONTROL_ID to 105 after rejecting a directory. The values 201 and 105 are the ids given
	 * to the P button and the EO field. After an event, MAIN compares CONTROL_ID with 500.
	 */
	private byte[] SCREEN_CONTROL_MEM;
	private PicX SCREEN_CONTROL;
	private NumericVar ACCEPT_CONTROL;
	private NumericVar CONTROL_ID;
	/**
	 * The 62-byte font block passed by reference to J$GETFROMLAF and W$FONT. It holds face data
	 * (device, a 33-byte name, size and style bytes) in bytes 0-44, font-chooser bytes in 45-51,
	 * the angle in 52-53 and two 4-byte scale floats in 54-61.
	 */
	private byte[] WFONT_DATA_MEM;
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
	/**
	 * Filled from Factory.acceptFromSystemInfo in GUI mode. Only bytes 38-39 and 41 are read, to
	 * put the runtime version into the window title.
	 */
	private byte[] SYSTEM_INFORMATION_MEM;
	private PicX SYSTEM_INFORMATION;
	private NumericVar RUNTIME_MAJOR_VERSION;
	private NumericVar RUNTIME_MINOR_VERSION;
	/**
	 * The 1120-byte parameter block for C$OPENSAVEBOX; only OPNSAV_FILENAME is read back, as the
	 * chosen output directory.
	 */
	private byte[] OPENSAVE_DATA_MEM;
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
	 * Bare output file name built by each GEN_ method from CURRTABLE plus an extension; no
	 * directory part is added to it.
	 */
	private byte[] OUTFILENAME_MEM;
	private PicX OUTFILENAME;
	/**
	 * Any-length driver text. It starts as the jdbc.driver setting and then follows the CD combo
	 * box; DRIVER_CHANGED swaps a chosen description for its class name, and GET_CONNECTION loads
	 * the trimmed value with Class.forName.
	 */
	private byte[] JDBCDRIVER_MEM;
	private PicX JDBCDRIVER;
	/**
	 * URL, login and password, bound to the EU, EL and EP fields. GET_CONNECTION passes the login
	 * and password only when the login is not blank; batch mode reads only the URL from the
	 * environment.
	 */
	private byte[] JDBCURL_MEM;
	private PicX JDBCURL;
	private byte[] JDBCLOGIN_MEM;
	private PicX JDBCLOGIN;
	private byte[] JDBCPWD_MEM;
	private PicX JDBCPWD;
	/**
	 * Number of tables that failed during one press of Generate. It is reset when the press starts
	 * and decides which completion message is shown.
	 */
	private byte[] ERR_COUNT_MEM;
	private NumericVar ERR_COUNT;
	/**
	 * Occurrence count bound to DRIVERLIST by setDynamic; LOAD_DRIVERS walks entries up to this
	 * count after filling entries 1 to 10.
	 */
	private byte[] DRIVERS_COUNT_MEM;
	private NumericVar DRIVERS_COUNT;
	/**
	 * Table of driver pairs. DRIVERNAME is the text the combo box shows and DRIVERCLASS is the
	 * class for Class.forName; entry n of one belongs with entry n of the other, and
	 * DRIVER_CHANGED relies on that pairing.
	 */
	private byte[] DRIVERLIST_MEM;
	private PicX DRIVERLIST;
	private PicX DRIVERNAME;
	private PicX DRIVERCLASS;
	/**
	 * The 256-byte output directory. It comes from the second call argument, from the EO field or
	 * from the folder picked with P3; CHECK_DIR validates it and exports it as file_prefix.
	 */
	private byte[] OUTDIR_MEM;
	private PicX OUTDIR;
	/**
	 * Directory handle returned by the first C$LIST-DIRECTORY call in CHECK_DIR; a value above
	 * zero is what counts as a valid directory.
	 */
	private byte[] HDIR_MEM;
	private NumericVar HDIR;
	/**
	 * One-byte listing pattern, initialised to "*" and passed to C$LIST-DIRECTORY.
	 */
	private byte[] W_PATTERN_MEM;
	private PicX W_PATTERN;
	/**
	 * Set by GET_CONNECTION on success and kept for the rest of the run. LIST_TABLES needs CONN
	 * for getSchema, and every metadata query goes through DBMETADATA.
	 */
	private Connection CONN;
	private DatabaseMetaData DBMETADATA;
	/**
	 * Result set shared by LIST_TABLES, GEN_SL and GEN_WRK; each assigns a fresh query result here
	 * before reading rows.
	 */
	private ResultSet RS;
	/**
	 * Five-digit loop counters. IDX walks tables and drivers. In GEN_SL, IDX2 first marks the next
	 * free INDEXLIST slot and later walks the entries for output, while IDX3 searches the names
	 * already stored.
	 */
	private byte[] IDX_MEM;
	private NumericVar IDX;
	private byte[] IDX2_MEM;
	private NumericVar IDX2;
	private byte[] IDX3_MEM;
	private NumericVar IDX3;
	/**
	 * Columns written by the current GEN_WRK run; zero after its loop means no column rows came
	 * back for the table.
	 */
	private byte[] FIELDS_COUNT_MEM;
	private NumericVar FIELDS_COUNT;
	/**
	 * Set to 1 in GEN_SL when the current row's index name is already in INDEXLIST, so the row
	 * extends that entry instead of adding a new one.
	 */
	private byte[] PTR_MEM;
	private NumericVar PTR;
	/**
	 * Occurrence count bound to TABLELIST; LOAD_GRID adds entries 1 through this count to the
	 * grid.
	 */
	private byte[] NUM_TABLES_MEM;
	private NumericVar NUM_TABLES;
	/**
	 * Each 288-byte entry holds the type (32 bytes at offset 0), the schema (128 at 32) and the
	 * name (128 at 160). The grid's DATA-COLUMNS use these positions, so column 3 of a grid row is
	 * the table name.
	 */
	private byte[] TABLELIST_MEM;
	private PicX TABLELIST;
	private PicX TABLETYPE;
	private PicX TABLESCHEM;
	private PicX TABLENAME;
	/**
	 * Table being generated, 128 bytes like TABLENAME. It is the first call argument in batch
	 * mode, or the CELL-DATA of column 3 of a selected grid row in the GUI.
	 */
	private byte[] CURRTABLE_MEM;
	private PicX CURRTABLE;
	/**
	 * Index name of the current getIndexInfo row, compared with each stored INDEXNAME entry.
	 */
	private byte[] CHECKIDXNAME_MEM;
	private PicX CHECKIDXNAME;
	/**
	 * Each INDEXLIST entry is 4161 bytes: a 64-byte INDEXNAME, a one-digit DUPSFLAG and a
	 * 4096-byte comma-separated FIELDLIST. NUM_INDEXES is the number of entries.
	 */
	private byte[] INDEXLISTCONTAINER_MEM;
	private PicX INDEXLISTCONTAINER;
	private byte[] NUM_INDEXES_MEM;
	private NumericVar NUM_INDEXES;
	private PicX INDEXLIST;
	private PicX INDEXNAME;
	private NumericVar DUPSFLAG;
	private PicX FIELDLIST;
	/**
	 * Space-separated row numbers returned by the grid's ROWS-SELECTED property. They are trimmed,
	 * and G_ROWSED_IDX then walks them as an unstring pointer up to G_ROWSED_LEN.
	 */
	private byte[] G_ROWSED_MEM;
	private PicX G_ROWSED;
	private byte[] G_ROWSED_LEN_MEM;
	private NumericVar G_ROWSED_LEN;
	private byte[] G_ROWSED_IDX_MEM;
	private NumericVar G_ROWSED_IDX;
	/**
	 * Any-length work fields that BUILD_PICTURE and GEN_WRK rebuild for every column: the EFD
	 * directive text, the column name and the picture clause.
	 */
	private byte[] EFDDIRECTIVE_MEM;
	private PicX EFDDIRECTIVE;
	private byte[] COLNAME_MEM;
	private PicX COLNAME;
	private byte[] PICDESC_MEM;
	private PicX PICDESC;
	/**
	 * Column type code taken from DATA_TYPE. BUILD_PICTURE switches on it, and it must hold
	 * negative codes such as -5 as well as positive ones.
	 */
	private byte[] DATATYPE_MEM;
	private NumericVar DATATYPE;
	/**
	 * COLUMN_SIZE and DECIMAL_DIGITS of the current column, each set to zero when reading it
	 * fails; for a scaled decimal, BUILD_PICTURE subtracts the scale from the length.
	 */
	private byte[] DATALENGTH_MEM;
	private NumericVar DATALENGTH;
	private byte[] DATASCALE_MEM;
	private NumericVar DATASCALE;
	/**
	 * Ten-character text forms of DATALENGTH and DATASCALE, left-aligned so they can be cut at
	 * their first space when placed in a picture.
	 */
	private byte[] DATALENGTHS_MEM;
	private PicX DATALENGTHS;
	private byte[] DATASCALES_MEM;
	private PicX DATASCALES;
	/**
	 * Font handle set by W$FONT or, if that fails, the standard small font; MAIN makes it the
	 * control font of the main window.
	 */
	private byte[] LABEL_FONT_MEM;
	private NumericVar LABEL_FONT;
	/**
	 * Text from jdbc2fd.custom_font in the form name-size; MAIN splits it on "-" into
	 * CUSTOM_FONT_NAME and CUSTOM_FONT_SIZE.
	 */
	private byte[] CUSTOM_FONT_MEM;
	private PicX CUSTOM_FONT;
	private byte[] CUSTOM_FONT_NAME_MEM;
	private PicX CUSTOM_FONT_NAME;
	private byte[] CUSTOM_FONT_SIZE_MEM;
	private PicX CUSTOM_FONT_SIZE;
	/**
	 * Layout manager for the main window, looked up in the constructor under the name "LM-SCALE".
	 */
	private byte[] LM_SCALE_MEM;
	private NumericVar LM_SCALE;
	/**
	 * Key or exception code of the last accept. 27 ends the GUI loop, 96 marks an event, and 100,
	 * 102 and 103 are the EXCEPTION-VALUE of buttons P, P2 and P3.
	 */
	private byte[] CRT_STATUS_MEM;
	private NumericVar CRT_STATUS;
	private byte[] W_STATUS_MEM;
	private PicX W_STATUS;
	/**
	 * Outcome flag shared by CHECK_DIR, GET_CONNECTION, LIST_TABLES and the GEN_ methods. Each
	 * sets it to 1 or 0, and callers test it right after the call, before another step changes it.
	 */
	private byte[] OP_RESULT_MEM;
	private NumericVar OP_RESULT;
	/**
	 * Message of the last failure, shown in a message box in the GUI or on standard error in batch
	 * mode.
	 */
	private byte[] ERR_TEXT_MEM;
	private PicX ERR_TEXT;
	/**
	 * One row number taken from G_ROWSED in each pass of the Generate loop.
	 */
	private byte[] GRID_Y_MEM;
	private NumericVar GRID_Y;
	/**
	 * The 15-byte window title: "JDBC2FD 20" in bytes 0-9, two major version digits in 10-11, " R"
	 * in 12-13 and a single minor version digit in 14.
	 */
	private byte[] W_TITLE_MEM;
	private PicX W_TITLE;
	private PicX FILLER_1;
	private NumericVar MAJOR_VERSION;
	private PicX FILLER_2;
	private NumericVar MINOR_VERSION;
	/**
	 * Value shared by the three radio buttons. Their GROUP-VALUEs 1, 2 and 3 mean no STATUS
	 * clause, a table-specific status name, and the common FS_NAME. It starts at 1.
	 */
	private byte[] FS_FLAG_MEM;
	private NumericVar FS_FLAG;
	/**
	 * Common status name written when FS_FLAG is 3. It starts as "FILE-STATUS", and EFS_AFTER
	 * restores that value when the field is blanked.
	 */
	private byte[] FS_NAME_MEM;
	private PicX FS_NAME;
	/**
	 * One character from jdbc2fd.current_schema_only; y, Y, t, T, o, O or 1 limits LIST_TABLES to
	 * the connection's current schema.
	 */
	private byte[] FLG_CURR_SCHEMA_ONLY_MEM;
	private PicX FLG_CURR_SCHEMA_ONLY;
	/**
	 * List selection colours from the look and feel, read in MAIN and bound to the grid as its
	 * selected-row background and foreground.
	 */
	private byte[] SEL_BG_COLOR_MEM;
	private NumericVar SEL_BG_COLOR;
	private byte[] SEL_FG_COLOR_MEM;
	private NumericVar SEL_FG_COLOR;
	/**
	 * SCREEN1 and the controls declared under it make up the only screen. Controls with an id can
	 * be targeted through CONTROL_ID, and the three push buttons report through their
	 * EXCEPTION-VALUE in CRT_STATUS.
	 */
	private byte[] SCREEN1_MEM;
	private BaseGUIControl SCREEN1;
	private BaseGUIControl FRAME;
	private BaseGUIControl LABEL;
	private BaseGUIControl CD;
	private BaseGUIControl LABEL_1;
	private BaseGUIControl EU;
	private BaseGUIControl LABEL_2;
	private BaseGUIControl EL;
	private BaseGUIControl LABEL_3;
	private BaseGUIControl EP;
	private BaseGUIControl P;
	/**
	 * Table grid: row 1 holds the headings, data rows start at row 2, and column 3 carries the
	 * table name read back by the Generate case.
	 */
	private BaseGUIControl G;
	private BaseGUIControl FRAME_1;
	private BaseGUIControl LABEL_4;
	private BaseGUIControl RADIO_BUTTON;
	private BaseGUIControl RADIO_BUTTON_1;
	private BaseGUIControl RADIO_BUTTON_2;
	private BaseGUIControl EFS;
	/**
	 * Generate button. It stays disabled until a connection succeeds, at which point key.f5 is set
	 * so that F5 raises the same exception value, 102.
	 */
	private BaseGUIControl P2;
	private BaseGUIControl FRAME_2;
	private BaseGUIControl LABEL_5;
	private BaseGUIControl EO;
	private BaseGUIControl P3;
	/**
	 * Figurative zero, used as the initial value of WFONT_DEVICE.
	 */
	final NumericLiteralAll FIGURATIVE_ZERO;
	/**
	 * Line-sequential file whose record is OUTRECORD; each GEN_ method opens it under its own
	 * name, writes, and closes it again.
	 */
	CobolFile OUTFILE_FILE;
	/**
	 * Literal constants assigned once in the static block at the end of the class. The NUM_ items
	 * are numeric literals used for sizes, positions and comparisons; the rest are labels,
	 * property names and pieces of the generated copybook lines.
	 */
	static final PicX WITH_ERRORS;
	static final PicX DERBY_DRIVER;
	static final PicX COPYBOOKS_DONE;
	static final PicX MSSQL_DRIVER;
	static final PicX PIC_S9_19;
	static final PicX PROP_EXCEPTION_MESSAGE;
	static final PicX PROP_CUSTOM_FONT;
	static final PicX PIC_9_8;
	static final PicX ORGANIZATION_INDEXED;
	static final NumericVar NUM_512;
	static final PicX PIC_X_OPEN;
	static final NumericVar NUM_90;
	static final NumericVar NUM_92;
	static final PicX USAGE_LABEL;
	static final PicX PROP_JDBC_URL;
	static final PicX POSTGRES_DRIVER_NAME;
	static final PicX DIRECTIVE_START;
	static final NumericVar NUM_10;
	static final PicX LEVEL_03;
	static final PicX ORACLE_DRIVER_CLASS;
	static final NumericVar NUM_11;
	static final PicX LEVEL_01;
	static final NumericVar NUM_12;
	static final PicX USAGE_COMMAND;
	static final NumericVar NUM_14;
	static final NumericVar NUM_15;
	static final NumericVar NUM_16;
	static final NumericVar NUM_17;
	static final PicX PROP_NATIVE_STYLE;
	static final PicX WRK_FILE_END;
	static final NumericVar NUM_19;
	static final PicX PERIOD_CLOSE;
	static final PicX URL_LABEL;
	static final PicX PIC_9_3;
	static final NumericVar NUM_0;
	static final NumericVar NUM_1;
	static final NumericVar NUM_2;
	static final NumericVar NUM_3;
	static final NumericVar NUM_4;
	static final NumericVar NUM_5;
	static final PicX LOWER_O;
	static final PicX PROGRAM_VERSION_TEXT;
	static final NumericVar NUM_6;
	static final PicX COPYBOOKS_FOR;
	static final NumericVar NUM_7;
	static final NumericVar NUM_128;
	static final PicX DASH;
	static final NumericVar NUM_9;
	static final PicX RADIO_COMMON;
	static final PicX PROP_KEY_F5;
	static final NumericVar NUM_7_5;
	static final NumericVar NUM_20;
	static final NumericVar NUM_21;
	static final PicX CONNECT_LIST_TEXT;
	static final NumericVar NEG_11316396;
	static final NumericVar NUM_22;
	static final PicX JDBC_CONFIG_HINT;
	static final PicX DB2_DRIVER_NAME;
	static final NumericVar NUM_27;
	static final PicX ASSIGN_TO_PREFIX;
	static final PicX MYSQL_DRIVER_CLASS;
	static final NumericVar NUM_28;
	static final PicX SQLITE_DRIVER_NAME;
	static final PicX INFORMIX_DRIVER_CLASS;
	static final PicX SOURCE_FORMAT_FREE;
	static final NumericVar NUM_256;
	static final NumericVar NUM_257;
	static final PicX UPPER_O;
	static final PicX PERIOD;
	static final PicX PERIOD_LINE;
	static final PicX GENERATED_INTO;
	static final PicX ORACLE_DRIVER_NAME;
	static final NumericVar NUM_30;
	static final NumericVar NUM_31;
	static final PicX ALTERNATE_KEY_PREFIX;
	static final PicX NO_KEYS_WARNING;
	static final PicX STR_ZERO;
	static final NumericVar NUM_32;
	static final NumericVar NUM_33;
	static final NumericVar NUM_34;
	static final PicX MSSQL_DRIVER_NAME;
	static final NumericVar NUM_35;
	static final PicX ELLIPSIS;
	static final PicX ACCESS_DYNAMIC;
	static final PicX LOWER_Y;
	static final PicX BINARY_SUFFIX;
	static final PicX PROP_COLORMAP_HIGH;
	static final PicX FIGURATIVE_SPACE;
	static final PicX INVALID_DIRECTORY;
	static final PicX USAGE_DOUBLE;
	static final PicX JAVA_DB_DRIVER_NAME;
	static final PicX EFD_NAME_PREFIX;
	static final PicX COLUMN_NAME_HEADING;
	static final PicX LABEL_FONT_KEY;
	static final NumericVar NUM_41;
	static final PicX MYSQL_DRIVER_NAME;
	static final NumericVar NUM_45;
	static final PicX POSTGRES_DRIVER_CLASS;
	static final NumericVar NUM_4099;
	static final PicX PROP_CURR_BCOLOR;
	static final PicX EXCEPTION_102;
	static final PicX TYPE_HEADING;
	static final PicX UPPER_Y;
	static final PicX COULDNT_LOAD;
	static final PicX PROP_STRIP_TRAILING;
	static final PicX COPYBOOKS_DONE_NOSPACE;
	static final PicX DATE_HHNNSSTT;
	static final PicX OUTPUT_DIR_LABEL;
	static final PicX INVALID_OUTPUT_DIR;
	static final PicX WITH_DUPLICATES;
	static final PicX OUTPUT_DIR_HINT;
	static final PicX PIC_S9_5;
	static final PicX COPY_PREFIX;
	static final NumericVar NUM_50;
	static final PicX PIC_N_OPEN;
	static final PicX INFORMIX_DRIVER_NAME;
	static final PicX FD_PREFIX;
	static final PicX DATE_YYYYMMDDHHNNSSTT;
	static final NumericVar NUM_53;
	static final PicX NULL_TEXT;
	static final PicX STATUS_PREFIX;
	static final PicX GENERATE_LABEL;
	static final NumericVar NUM_58;
	static final PicX PROP_CURRENT_SCHEMA_ONLY;
	static final PicX SINGLE_SPACE;
	static final PicX DB2_DRIVER_CLASS;
	static final PicX STATUS_SUFFIX;
	static final PicX PROP_FILE_PREFIX;
	static final PicX LIST_SEL_BG_KEY;
	static final PicX QUOTE;
	static final PicX FD_EXTENSION;
	static final PicX LIST_SEL_FG_KEY;
	static final PicX DIRECTIVE_END;
	static final PicX STR_ONE;
	static final PicX SQLITE_DRIVER_CLASS;
	static final PicX WRK_EXTENSION;
	static final PicX RECORD_KEY_PREFIX;
	static final NumericVar NUM_35_5;
	static final PicX PIC_9_1;
	static final NumericVar NEG_14675438;
	static final PicX SPACE_R;
	static final PicX SCHEMA_HEADING;
	static final PicX PROP_COLORMAP_LOW;
	static final PicX TABLE_MISSING;
	static final PicX LOWER_T;
	static final PicX PIC_S9_OPEN;
	static final PicX STR_TWO;
	static final PicX USER_LABEL;
	static final PicX JTDS_DRIVER_CLASS;
	static final PicX PROP_COLORMAP_DEFAULT;
	static final PicX STAR;
	static final PicX SMALL_FONT;
	static final PicX RECORD_END;
	static final PicX DRIVER_LABEL;
	static final PicX COMMA_SPACE;
	static final PicX USAGE_FLOAT;
	static final PicX JTDS_DRIVER_NAME;
	static final NumericVar NUM_75;
	static final NumericVar NUM_79;
	static final PicX DATE_YYYYMMDD;
	static final PicX PROP_JDBC_DRIVER;
	static final PicX SELECT_PREFIX;
	static final PicX PIC_S9_10;
	static final PicX USING_DEFAULT_FONT;
	static final PicX SL_EXTENSION;
	static final PicX RADIO_FILE_SPECIFIC;
	static final PicX SYBASE_DRIVER_NAME;
	static final PicX RADIO_NO;
	static final PicX PROP_FILE_PREFIX_DOT;
	static final PicX EQUALS_SIGN;
	static final PicX UPPER_T;
	static final NumericVar NUM_100;
	static final PicX PIC_9_16;
	static final PicX PASSWORD_LABEL;
	static final NumericVar NUM_101;
	static final NumericVar NUM_102;
	static final NumericVar NUM_103;
	static final NumericVar NUM_500;
	static final PicX SOURCE_FORMAT_PREVIOUS;
	static final PicX LEFT_JUSTIFY;
	static final PicX PIC_V9;
	static final PicX SYBASE_DRIVER_CLASS;
	static final PicX FILE_STATUS_NAME;
	static final PicX FILE_STATUS_LABEL;
	static final NumericVar NUM_86;
	static final NumericVar NUM_87;

	/**
	 * Builds every data item over its byte buffer, then the screen controls and the output file.
	 * Offsets of nested items count from the start of the root buffer: the WFONT_CHOOSE_ children
	 * sit at 45 to 51 of the 62-byte WFONT_DATA, and MAIN copies SYSTEM_INFORMATION bytes 38-39
	 * straight to W_TITLE index 10.
	 */
	public JDBC2FD() {
		this.FIGURATIVE_ZERO = Factory.getFigurativeZero(false);
		this.OUTFILE = Factory.getVarAlphanum(this.OUTFILE_MEM, 0, 512, false,
				null, (int[]) null, (int[]) null, "OUTFILE", false, false);
		// OUTRECORD covers the same 512 bytes as OUTFILE from offset 0, so clearing or moving into
		// one changes the other.
		this.OUTRECORD = Factory.getVarAlphanum(this.OUTFILE, 0, 512, false,
				null, (int[]) null, (int[]) null, "OUTRECORD", false, false);
		this.EVENT_STATUS_MEM = Factory.getMem(25);
		this.EVENT_STATUS = Factory.getVarAlphanum(this.EVENT_STATUS_MEM, 0,
				25, false, null, (int[]) null, (int[]) null, "EVENT-STATUS",
				false, false);
		// EVENT_TYPE is a four-byte binary number over the first bytes of EVENT_STATUS.
		this.EVENT_TYPE = Factory.getVarCompX(this.EVENT_STATUS, 0, 4, false,
				null, (int[]) null, (int[]) null, "EVENT-TYPE", false, 9, 0,
				false, false, false);
		this.SCREEN_CONTROL_MEM = Factory.getMem(10);
		this.SCREEN_CONTROL = Factory
				.getVarAlphanum(this.SCREEN_CONTROL_MEM, 0, 10, false, null,
						(int[]) null, (int[]) null, "SCREEN-CONTROL", false,
						false);
		// ACCEPT_CONTROL is byte 0 of SCREEN_CONTROL and CONTROL_ID is its bytes 8-9, a two-byte
		// binary number.
		this.ACCEPT_CONTROL = Factory.getVarDisplayAcu(this.SCREEN_CONTROL, 0,
				1, false, null, (int[]) null, (int[]) null, "ACCEPT-CONTROL",
				false, 1, 0, false, false, false);
		this.CONTROL_ID = Factory.getVarCompX(this.SCREEN_CONTROL, 8, 2, false,
				null, (int[]) null, (int[]) null, "CONTROL-ID", false, 4, 0,
				false, false, false);
		this.WFONT_DATA_MEM = Factory.getMem(62);
		this.WFONT_DATA = Factory.getVarAlphanum(this.WFONT_DATA_MEM, 0, 62,
				false, null, (int[]) null, (int[]) null, "WFONT-DATA", false,
				false);
		this.WFONT_FACE_DATA = Factory.getVarAlphanum(this.WFONT_DATA, 0, 45,
				false, null, (int[]) null, (int[]) null, "WFONT-FACE-DATA",
				false, false);
		this.WFONT_DEVICE = Factory.getVarObject(this.WFONT_FACE_DATA, 0, 4,
				false, this.FIGURATIVE_ZERO, (int[]) null, (int[]) null,
				"WFONT-DEVICE", false, 10, 0, false, false, false);
		this.WFONT_NAME = Factory.getVarAlphanum(this.WFONT_FACE_DATA, 4, 33,
				false, null, (int[]) null, (int[]) null, "WFONT-NAME", false,
				false);
		this.WFONT_CHAR_SET = Factory.getVarCompX(this.WFONT_FACE_DATA, 37, 1,
				false, null, (int[]) null, (int[]) null, "WFONT-CHAR-SET",
				false, 2, 0, false, false, false);
		this.WFONT_SIZE = Factory.getVarCompX(this.WFONT_FACE_DATA, 38, 1,
				false, null, (int[]) null, (int[]) null, "WFONT-SIZE", false, 2,
				0, false, false, false);
		this.WFONT_BOLD_STATE = Factory.getVarCompX(this.WFONT_FACE_DATA, 39,
				1, false, null, (int[]) null, (int[]) null, "WFONT-BOLD-STATE",
				false, 2, 0, false, false, false);
		this.WFONT_ITALIC_STATE = Factory.getVarCompX(this.WFONT_FACE_DATA, 40,
				1, false, null, (int[]) null, (int[]) null,
				"WFONT-ITALIC-STATE", false, 2, 0, false, false, false);
		this.WFONT_UNDERLINE_STATE = Factory.getVarCompX(this.WFONT_FACE_DATA,
				41, 1, false, null, (int[]) null, (int[]) null,
				"WFONT-UNDERLINE-STATE", false, 2, 0, false, false, false);
		this.WFONT_STRIKEOUT_STATE = Factory.getVarCompX(this.WFONT_FACE_DATA,
				42, 1, false, null, (int[]) null, (int[]) null,
				"WFONT-STRIKEOUT-STATE", false, 2, 0, false, false, false);
		this.WFONT_PITCH_STATE = Factory.getVarCompX(this.WFONT_FACE_DATA, 43,
				1, false, null, (int[]) null, (int[]) null,
				"WFONT-PITCH-STATE", false, 2, 0, false, false, false);
		this.WFONT_FAMILY = Factory.getVarCompX(this.WFONT_FACE_DATA, 44, 1,
				false, null, (int[]) null, (int[]) null, "WFONT-FAMILY", false,
				2, 0, false, false, false);
		// The chooser children at offsets 45 to 51 occupy exactly the seven bytes that
		// WFONT_CHOOSE_DATA covers from offset 45.
		this.WFONT_CHOOSE_DATA = Factory.getVarAlphanum(this.WFONT_DATA, 45, 7,
				false, null, (int[]) null, (int[]) null, "WFONT-CHOOSE-DATA",
				false, false);
		this.WFONT_CHOOSE_FLAGS = Factory.getVarCompX(this.WFONT_CHOOSE_DATA,
				45, 1, false, null, (int[]) null, (int[]) null,
				"WFONT-CHOOSE-FLAGS", false, 2, 0, false, false, false);
		this.WFONT_CHOOSE_MIN_SIZE = Factory.getVarCompX(
				this.WFONT_CHOOSE_DATA, 46, 1, false, null, (int[]) null,
				(int[]) null, "WFONT-CHOOSE-MIN-SIZE", false, 2, 0, false,
				false, false);
		this.WFONT_CHOOSE_MAX_SIZE = Factory.getVarCompX(
				this.WFONT_CHOOSE_DATA, 47, 1, false, null, (int[]) null,
				(int[]) null, "WFONT-CHOOSE-MAX-SIZE", false, 2, 0, false,
				false, false);
		this.WFONT_CHOOSE_RED = Factory.getVarCompX(this.WFONT_CHOOSE_DATA, 48,
				1, false, null, (int[]) null, (int[]) null,
				"WFONT-CHOOSE-RED", false, 2, 0, false, false, false);
		this.WFONT_CHOOSE_GREEN = Factory.getVarCompX(this.WFONT_CHOOSE_DATA,
				49, 1, false, null, (int[]) null, (int[]) null,
				"WFONT-CHOOSE-GREEN", false, 2, 0, false, false, false);
		this.WFONT_CHOOSE_BLUE = Factory.getVarCompX(this.WFONT_CHOOSE_DATA,
				50, 1, false, null, (int[]) null, (int[]) null,
				"WFONT-CHOOSE-BLUE", false, 2, 0, false, false, false);
		this.WFONT_CHOOSE_COLOR_NUM = Factory.getVarCompX(
				this.WFONT_CHOOSE_DATA, 51, 1, false, null, (int[]) null,
				(int[]) null, "WFONT-CHOOSE-COLOR-NUM", false, 2, 0, false,
				false, false);
		this.WFONT_ANGLE = Factory.getVarCompX(this.WFONT_DATA, 52, 2, false,
				null, (int[]) null, (int[]) null, "WFONT-ANGLE", false, 4, 0,
				false, false, false);
		// The two scale items are 4-byte floats at offsets 54 and 58, closing the 62-byte block.
		this.WFONT_SCALE_X = Factory.getVarFloat(this.WFONT_DATA, 54, 4, false,
				this.NUM_0, (int[]) null, (int[]) null, "WFONT-SCALE-X", false,
				13, 0, true, false, false);
		this.WFONT_SCALE_Y = Factory.getVarFloat(this.WFONT_DATA, 58, 4, false,
				this.NUM_0, (int[]) null, (int[]) null, "WFONT-SCALE-Y", false,
				13, 0, true, false, false);
		this.SYSTEM_INFORMATION_MEM = Factory.getMem(68);
		this.SYSTEM_INFORMATION = Factory.getVarAlphanum(
				this.SYSTEM_INFORMATION_MEM, 0, 68, false, null, (int[]) null,
				(int[]) null, "SYSTEM-INFORMATION", false, false);
		// Runtime version digits inside the 68-byte system information block: the major version at
		// 38-39 and the minor version at 40-41.
		this.RUNTIME_MAJOR_VERSION = Factory.getVarDisplayAcu(
				this.SYSTEM_INFORMATION, 38, 2, false, null, (int[]) null,
				(int[]) null, "RUNTIME-MAJOR-VERSION", false, 2, 0, false,
				false, false);
		this.RUNTIME_MINOR_VERSION = Factory.getVarDisplayAcu(
				this.SYSTEM_INFORMATION, 40, 2, false, null, (int[]) null,
				(int[]) null, "RUNTIME-MINOR-VERSION", false, 2, 0, false,
				false, false);
		this.OPENSAVE_DATA_MEM = Factory.getMem(1120);
		this.OPENSAVE_DATA = Factory.getVarAlphanum(this.OPENSAVE_DATA_MEM, 0,
				1120, false, null, (int[]) null, (int[]) null,
				"OPENSAVE-DATA", false, false);
		// OPENSAVE_DATA layout: file name 0-255, flags 256-257, default extension 258-269, title
		// 270-349, filters 350-861, default filter 862-863, default directory 864-991 and base
		// name 992-1119, totalling 1120 bytes.
		this.OPNSAV_FILENAME = Factory.getVarAlphanum(this.OPENSAVE_DATA, 0,
				256, false, null, (int[]) null, (int[]) null, "OPNSAV-FILENAME",
				false, false);
		this.OPNSAV_FLAGS = Factory.getVarCompX(this.OPENSAVE_DATA, 256, 2,
				false, this.NUM_0, (int[]) null, (int[]) null, "OPNSAV-FLAGS",
				false, 4, 0, false, false, false);
		this.OPNSAV_DEFAULT_EXT = Factory.getVarAlphanum(this.OPENSAVE_DATA,
				258, 12, false, null, (int[]) null, (int[]) null,
				"OPNSAV-DEFAULT-EXT", false, false);
		this.OPNSAV_TITLE = Factory.getVarAlphanum(this.OPENSAVE_DATA, 270, 80,
				false, null, (int[]) null, (int[]) null, "OPNSAV-TITLE", false,
				false);
		this.OPNSAV_FILTERS = Factory.getVarAlphanum(this.OPENSAVE_DATA, 350,
				512, false, null, (int[]) null, (int[]) null, "OPNSAV-FILTERS",
				false, false);
		this.OPNSAV_DEFAULT_FILTER = Factory.getVarCompX(this.OPENSAVE_DATA,
				862, 2, false, this.NUM_0, (int[]) null, (int[]) null,
				"OPNSAV-DEFAULT-FILTER", false, 4, 0, false, false, false);
		this.OPNSAV_DEFAULT_DIR = Factory.getVarAlphanum(this.OPENSAVE_DATA,
				864, 128, false, null, (int[]) null, (int[]) null,
				"OPNSAV-DEFAULT-DIR", false, false);
		this.OPNSAV_BASENAME = Factory.getVarAlphanum(this.OPENSAVE_DATA, 992,
				128, false, null, (int[]) null, (int[]) null,
				"OPNSAV-BASENAME", false, false);
		this.OUTFILENAME_MEM = Factory.getMem(256);
		this.OUTFILENAME = Factory.getVarAlphanumPrv(this.OUTFILENAME_MEM, 0,
				256, false, null, (int[]) null, (int[]) null, "OUTFILENAME",
				false, false);
		// The any-length items get zero-byte buffers here; values such as exception messages and
		// whole column names are later stored into them.
		this.JDBCDRIVER_MEM = Factory.getMem(0);
		this.JDBCDRIVER = Factory.getVarXAnyLength(this.JDBCDRIVER_MEM, 0, 0,
				false, null, (int[]) null, (int[]) null, "JDBCDRIVER", false,
				false);
		this.JDBCURL_MEM = Factory.getMem(0);
		this.JDBCURL = Factory.getVarXAnyLength(this.JDBCURL_MEM, 0, 0, false,
				null, (int[]) null, (int[]) null, "JDBCURL", false, false);
		this.JDBCLOGIN_MEM = Factory.getMem(0);
		this.JDBCLOGIN = Factory.getVarXAnyLength(this.JDBCLOGIN_MEM, 0, 0,
				false, null, (int[]) null, (int[]) null, "JDBCLOGIN", false,
				false);
		this.JDBCPWD_MEM = Factory.getMem(0);
		this.JDBCPWD = Factory.getVarXAnyLength(this.JDBCPWD_MEM, 0, 0, false,
				null, (int[]) null, (int[]) null, "JDBCPWD", false, false);
		this.ERR_COUNT_MEM = Factory.getMem(9);
		this.ERR_COUNT = Factory.getVarDisplayAcu(this.ERR_COUNT_MEM, 0, 9,
				false, null, (int[]) null, (int[]) null, "ERR-COUNT", false, 9,
				0, false, false, false);
		this.DRIVERS_COUNT_MEM = Factory.getMem(4);
		this.DRIVERS_COUNT = Factory.getVarInt(this.DRIVERS_COUNT_MEM, 0, 4,
				false, null, (int[]) null, (int[]) null, "DRIVERS-COUNT", false,
				9, 0, false, false, false);
		// DRIVERLIST starts with no bytes and is bound to DRIVERS_COUNT by setDynamic; DRIVERNAME
		// and DRIVERCLASS are marked as its any-length members through setInDynamic.
		this.DRIVERLIST_MEM = Factory.getMem(0);
		this.DRIVERLIST = Factory.getVarAlphanum(this.DRIVERLIST_MEM, 0, 0,
				false, null, new int[] { 0 }, new int[] { 0 }, "DRIVERLIST",
				false, false);
		this.DRIVERNAME = Factory.getVarXAnyLength(this.DRIVERLIST, 0, 0,
				false, null, new int[] { 0 }, new int[] { 0 }, "DRIVERNAME",
				false, false);
		this.DRIVERNAME.setInDynamic(null);
		this.DRIVERCLASS = Factory.getVarXAnyLength(this.DRIVERLIST, 0, 0,
				false, null, new int[] { 0 }, new int[] { 0 }, "DRIVERCLASS",
				false, false);
		this.DRIVERCLASS.setInDynamic(null);
		this.DRIVERLIST.setDynamic(this.DRIVERS_COUNT, 0, false, null);
		this.OUTDIR_MEM = Factory.getMem(256);
		this.OUTDIR = Factory.getVarAlphanum(this.OUTDIR_MEM, 0, 256, false,
				null, (int[]) null, (int[]) null, "OUTDIR", false, false);
		this.HDIR_MEM = Factory.getMem(4);
		this.HDIR = Factory.getVarObject(this.HDIR_MEM, 0, 4, false, null,
				(int[]) null, (int[]) null, "HDIR", false, 10, 0, false, false,
				false);
		this.W_PATTERN_MEM = Factory.getMem(1);
		this.W_PATTERN = Factory.getVarAlphanum(this.W_PATTERN_MEM, 0, 1,
				false, this.STAR, (int[]) null, (int[]) null, "W-PATTERN",
				false, false);
		this.IDX_MEM = Factory.getMem(5);
		this.IDX = Factory.getVarDisplayAcu(this.IDX_MEM, 0, 5, false, null,
				(int[]) null, (int[]) null, "IDX", false, 5, 0, false, false,
				false);
		this.IDX2_MEM = Factory.getMem(5);
		this.IDX2 = Factory.getVarDisplayAcu(this.IDX2_MEM, 0, 5, false, null,
				(int[]) null, (int[]) null, "IDX2", false, 5, 0, false, false,
				false);
		this.IDX3_MEM = Factory.getMem(5);
		this.IDX3 = Factory.getVarDisplayAcu(this.IDX3_MEM, 0, 5, false, null,
				(int[]) null, (int[]) null, "IDX3", false, 5, 0, false, false,
				false);
		this.FIELDS_COUNT_MEM = Factory.getMem(5);
		this.FIELDS_COUNT = Factory.getVarDisplayAcu(this.FIELDS_COUNT_MEM, 0,
				5, false, null, (int[]) null, (int[]) null, "FIELDS-COUNT",
				false, 5, 0, false, false, false);
		this.PTR_MEM = Factory.getMem(5);
		this.PTR = Factory.getVarDisplayAcu(this.PTR_MEM, 0, 5, false, null,
				(int[]) null, (int[]) null, "PTR", false, 5, 0, false, false,
				false);
		this.NUM_TABLES_MEM = Factory.getMem(4);
		this.NUM_TABLES = Factory.getVarInt(this.NUM_TABLES_MEM, 0, 4, false,
				null, (int[]) null, (int[]) null, "NUM-TABLES", false, 9, 0,
				false, false, false);
		// The TABLELIST entry size 288 is the sum of its members: 32 for the type, 128 for the
		// schema and 128 for the name.
		this.TABLELIST_MEM = Factory.getMem(288);
		this.TABLELIST = Factory.getVarAlphanum(this.TABLELIST_MEM, 0, 288,
				false, null, new int[] { 0 }, new int[] { 0 }, "TABLELIST",
				false, false);
		this.TABLETYPE = Factory.getVarAlphanum(this.TABLELIST, 0, 32, false,
				null, new int[] { 0 }, new int[] { 0 }, "TABLETYPE", false,
				false);
		this.TABLETYPE.setInDynamic(null);
		this.TABLESCHEM = Factory.getVarAlphanum(this.TABLELIST, 32, 128,
				false, null, new int[] { 0 }, new int[] { 0 }, "TABLESCHEM",
				false, false);
		this.TABLESCHEM.setInDynamic(null);
		this.TABLENAME = Factory.getVarAlphanum(this.TABLELIST, 160, 128,
				false, null, new int[] { 0 }, new int[] { 0 }, "TABLENAME",
				false, false);
		this.TABLENAME.setInDynamic(null);
		// Binds TABLELIST's occurrence count to NUM_TABLES, the limit LOAD_GRID loops to.
		this.TABLELIST.setDynamic(this.NUM_TABLES, 0, false, null);
		this.CURRTABLE_MEM = Factory.getMem(128);
		this.CURRTABLE = Factory.getVarAlphanum(this.CURRTABLE_MEM, 0, 128,
				false, null, (int[]) null, (int[]) null, "CURRTABLE", false,
				false);
		this.CHECKIDXNAME_MEM = Factory.getMem(64);
		this.CHECKIDXNAME = Factory.getVarAlphanumPrv(this.CHECKIDXNAME_MEM, 0,
				64, false, null, (int[]) null, (int[]) null, "CHECKIDXNAME",
				false, false);
		this.INDEXLISTCONTAINER_MEM = Factory.getMem(0);
		this.INDEXLISTCONTAINER = Factory.getVarAlphanum(
				this.INDEXLISTCONTAINER_MEM, 0, 0, false, null, (int[]) null,
				(int[]) null, "INDEXLISTCONTAINER", false, false);
		this.NUM_INDEXES_MEM = Factory.getMem(4);
		this.NUM_INDEXES = Factory.getVarInt(this.NUM_INDEXES_MEM, 0, 4, false,
				null, (int[]) null, (int[]) null, "NUM-INDEXES", false, 9, 0,
				false, false, false);
		// Each INDEXLIST entry is 4161 bytes, 64 + 1 + 4096, with members at offsets 0, 64 and 65.
		this.INDEXLIST = Factory.getVarAlphanum(this.INDEXLISTCONTAINER, 0,
				4161, false, null, new int[] { 0 }, new int[] { 0 },
				"INDEXLIST", false, false);
		this.INDEXNAME = Factory.getVarAlphanum(this.INDEXLIST, 0, 64, false,
				null, new int[] { 0 }, new int[] { 0 }, "INDEXNAME", false,
				false);
		this.INDEXNAME.setInDynamic(null);
		this.DUPSFLAG = Factory.getVarDisplayAcu(this.INDEXLIST, 64, 1, false,
				null, new int[] { 0 }, new int[] { 0 }, "DUPSFLAG", false, 1, 0,
				false, false, false);
		this.DUPSFLAG.setInDynamic(null);
		this.FIELDLIST = Factory.getVarAlphanum(this.INDEXLIST, 65, 4096,
				false, null, new int[] { 0 }, new int[] { 0 }, "FIELDLIST",
				false, false);
		this.FIELDLIST.setInDynamic(null);
		// Binds INDEXLIST's occurrence count to NUM_INDEXES, which GEN_SL searches and walks.
		this.INDEXLIST.setDynamic(this.NUM_INDEXES, 0, false, null);
		this.G_ROWSED_MEM = Factory.getMem(0);
		this.G_ROWSED = Factory.getVarXAnyLength(this.G_ROWSED_MEM, 0, 0,
				false, null, (int[]) null, (int[]) null, "G-ROWSED", false,
				false);
		this.G_ROWSED_LEN_MEM = Factory.getMem(5);
		this.G_ROWSED_LEN = Factory.getVarDisplayAcu(this.G_ROWSED_LEN_MEM, 0,
				5, false, null, (int[]) null, (int[]) null, "G-ROWSED-LEN",
				false, 5, 0, false, false, false);
		this.G_ROWSED_IDX_MEM = Factory.getMem(5);
		this.G_ROWSED_IDX = Factory.getVarDisplayAcu(this.G_ROWSED_IDX_MEM, 0,
				5, false, null, (int[]) null, (int[]) null, "G-ROWSED-IDX",
				false, 5, 0, false, false, false);
		this.EFDDIRECTIVE_MEM = Factory.getMem(0);
		this.EFDDIRECTIVE = Factory.getVarXAnyLength(this.EFDDIRECTIVE_MEM, 0,
				0, false, null, (int[]) null, (int[]) null, "EFDDIRECTIVE",
				false, false);
		this.COLNAME_MEM = Factory.getMem(0);
		this.COLNAME = Factory.getVarXAnyLength(this.COLNAME_MEM, 0, 0, false,
				null, (int[]) null, (int[]) null, "COLNAME", false, false);
		this.PICDESC_MEM = Factory.getMem(0);
		this.PICDESC = Factory.getVarXAnyLength(this.PICDESC_MEM, 0, 0, false,
				null, (int[]) null, (int[]) null, "PICDESC", false, false);
		// Of the three column fields, DATATYPE alone is built with the flag after its digit counts
		// set, the same setting the two colour fields use; it has to carry negative type codes.
		this.DATATYPE_MEM = Factory.getMem(9);
		this.DATATYPE = Factory.getVarDisplayAcu(this.DATATYPE_MEM, 0, 9,
				false, null, (int[]) null, (int[]) null, "DATATYPE", false, 9,
				0, true, false, false);
		this.DATALENGTH_MEM = Factory.getMem(9);
		this.DATALENGTH = Factory.getVarDisplayAcu(this.DATALENGTH_MEM, 0, 9,
				false, null, (int[]) null, (int[]) null, "DATALENGTH", false, 9,
				0, false, false, false);
		this.DATASCALE_MEM = Factory.getMem(9);
		this.DATASCALE = Factory.getVarDisplayAcu(this.DATASCALE_MEM, 0, 9,
				false, null, (int[]) null, (int[]) null, "DATASCALE", false, 9,
				0, false, false, false);
		this.DATALENGTHS_MEM = Factory.getMem(10);
		this.DATALENGTHS = Factory.getVarAlphanum(this.DATALENGTHS_MEM, 0, 10,
				false, null, (int[]) null, (int[]) null, "DATALENGTHS", false,
				false);
		this.DATASCALES_MEM = Factory.getMem(10);
		this.DATASCALES = Factory.getVarAlphanum(this.DATASCALES_MEM, 0, 10,
				false, null, (int[]) null, (int[]) null, "DATASCALES", false,
				false);
		this.LABEL_FONT_MEM = Factory.getMem(4);
		this.LABEL_FONT = Factory.getVarObject(this.LABEL_FONT_MEM, 0, 4,
				false, null, (int[]) null, (int[]) null, "LABEL-FONT", false,
				10, 0, false, false, false);
		this.CUSTOM_FONT_MEM = Factory.getMem(0);
		this.CUSTOM_FONT = Factory.getVarXAnyLength(this.CUSTOM_FONT_MEM, 0, 0,
				false, null, (int[]) null, (int[]) null, "CUSTOM-FONT", false,
				false);
		this.CUSTOM_FONT_NAME_MEM = Factory.getMem(0);
		this.CUSTOM_FONT_NAME = Factory.getVarXAnyLength(
				this.CUSTOM_FONT_NAME_MEM, 0, 0, false, null, (int[]) null,
				(int[]) null, "CUSTOM-FONT-NAME", false, false);
		this.CUSTOM_FONT_SIZE_MEM = Factory.getMem(0);
		this.CUSTOM_FONT_SIZE = Factory.getVarXAnyLength(
				this.CUSTOM_FONT_SIZE_MEM, 0, 0, false, null, (int[]) null,
				(int[]) null, "CUSTOM-FONT-SIZE", false, false);
		this.LM_SCALE_MEM = Factory.getMem(4);
		this.LM_SCALE = Factory.getVarObject(this.LM_SCALE_MEM, 0, 4, false,
				null, (int[]) null, (int[]) null, "LM-SCALE", false, 10, 0,
				false, false, false).setId(LayoutCmp.getLayout("LM-SCALE"));
		this.CRT_STATUS_MEM = Factory.getMem(5);
		this.CRT_STATUS = Factory.getVarDisplayAcu(this.CRT_STATUS_MEM, 0, 5,
				false, null, (int[]) null, (int[]) null, "CRT-STATUS", false, 5,
				0, false, false, false);
		this.W_STATUS_MEM = Factory.getMem(0);
		this.W_STATUS = Factory.getVarXAnyLength(this.W_STATUS_MEM, 0, 0,
				false, null, (int[]) null, (int[]) null, "W-STATUS", false,
				false);
		this.OP_RESULT_MEM = Factory.getMem(1);
		this.OP_RESULT = Factory.getVarDisplayAcu(this.OP_RESULT_MEM, 0, 1,
				false, this.NUM_0, (int[]) null, (int[]) null, "OP-RESULT",
				false, 1, 0, false, false, false);
		this.ERR_TEXT_MEM = Factory.getMem(0);
		this.ERR_TEXT = Factory.getVarXAnyLength(this.ERR_TEXT_MEM, 0, 0,
				false, null, (int[]) null, (int[]) null, "ERR-TEXT", false,
				false);
		this.GRID_Y_MEM = Factory.getMem(5);
		this.GRID_Y = Factory.getVarDisplayAcu(this.GRID_Y_MEM, 0, 5, false,
				null, (int[]) null, (int[]) null, "GRID-Y", false, 5, 0, false,
				false, false);
		// The title is assembled in place. For example, version digits "xy" and a minor version
		// whose last digit is 7 give "JDBC2FD 20xy R7".
		this.W_TITLE_MEM = Factory.getMem(15);
		this.W_TITLE = Factory.getVarAlphanum(this.W_TITLE_MEM, 0, 15, false,
				null, (int[]) null, (int[]) null, "W-TITLE", false, false);
		this.FILLER_1 = Factory.getVarAlphanum(this.W_TITLE, 0, 10, false,
				JDBC2FD.PROGRAM_VERSION_TEXT, (int[]) null, (int[]) null, null,
				false, false);
		this.MAJOR_VERSION = Factory.getVarDisplayAcu(this.W_TITLE, 10, 2,
				false, null, (int[]) null, (int[]) null, "MAJOR-VERSION", false,
				2, 0, false, false, false);
		this.FILLER_2 = Factory.getVarAlphanum(this.W_TITLE, 12, 2, false,
				JDBC2FD.SPACE_R, (int[]) null, (int[]) null, null, false,
				false);
		this.MINOR_VERSION = Factory.getVarDisplayAcu(this.W_TITLE, 14, 1,
				false, null, (int[]) null, (int[]) null, "MINOR-VERSION", false,
				1, 0, false, false, false);
		// FS_FLAG starts at 1, so the first radio button, titled "No", is the one selected when
		// the screen appears.
		this.FS_FLAG_MEM = Factory.getMem(1);
		this.FS_FLAG = Factory.getVarDisplayAcu(this.FS_FLAG_MEM, 0, 1, false,
				this.NUM_1, (int[]) null, (int[]) null, "FS-FLAG", false, 1, 0,
				false, false, false);
		this.FS_NAME_MEM = Factory.getMem(32);
		this.FS_NAME = Factory.getVarAlphanumPrv(this.FS_NAME_MEM, 0, 32,
				false, JDBC2FD.FILE_STATUS_NAME, (int[]) null, (int[]) null,
				"FS-NAME", false, false);
		this.FLG_CURR_SCHEMA_ONLY_MEM = Factory.getMem(1);
		this.FLG_CURR_SCHEMA_ONLY = Factory.getVarAlphanum(
				this.FLG_CURR_SCHEMA_ONLY_MEM, 0, 1, false, null,
				(int[]) null, (int[]) null, "FLG-CURR-SCHEMA-ONLY", false,
				false);
		this.SEL_BG_COLOR_MEM = Factory.getMem(9);
		this.SEL_BG_COLOR = Factory.getVarDisplayAcu(this.SEL_BG_COLOR_MEM, 0,
				9, false, null, (int[]) null, (int[]) null, "SEL-BG-COLOR",
				false, 9, 0, true, false, false);
		this.SEL_FG_COLOR_MEM = Factory.getMem(9);
		this.SEL_FG_COLOR = Factory.getVarDisplayAcu(this.SEL_FG_COLOR_MEM, 0,
				9, false, null, (int[]) null, (int[]) null, "SEL-FG-COLOR",
				false, 9, 0, true, false, false);
		// The program name is registered with the GUI environment before any control is declared.
		ScrFactory.getGUIEnviroment().setProgName("JDBC2FD");
		this.SCREEN1_MEM = Factory.getMem(0);
		this.SCREEN1 = ScrFactory.getControl("SCREEN1", null, null)
				.setStyle("TEMPORARY").setPrompt(true).endDeclaration();
		// NUM_7_5 is read through num() because it holds a fraction, 7.5 lines; the integer
		// literals are read through theValue.
		this.FRAME = ScrFactory.getGUIFrame("FRAME", this.SCREEN1)
				.setStyle("ENGRAVED").setLinesInCell(true).setSizesInCell(true)
				.setSize(JDBC2FD.NUM_7_5.num().floatValue(),
						JDBC2FD.NUM_90.theValue.floatValue())
				.setAtColumn(JDBC2FD.NUM_2.theValue.floatValue())
				.setAtLine(JDBC2FD.NUM_1.theValue.floatValue()).setPrompt(true)
				.endDeclaration();
		this.LABEL = ScrFactory.getGUILabel("LABEL", this.SCREEN1)
				.setStyle("RIGHT").setSizesInCell(true)
				.setSizes(JDBC2FD.NUM_7.theValue.floatValue())
				.setAtColumn(JDBC2FD.NUM_3.theValue.floatValue())
				.setAtLine(JDBC2FD.NUM_2.theValue.floatValue())
				.setTitle(JDBC2FD.DRIVER_LABEL).setPrompt(true)
				.endDeclaration();
		// CD accepts up to 128 characters. Its NOTIFY-SELCHANGE style and the event procedure
		// bound to paragraphs 20 through 20 make selection changes run DRIVER_CHANGED through
		// perform.
		this.CD = ScrFactory.getGUIComboBox("CD", this.SCREEN1)
				.setStyle("NOTIFY-SELCHANGE").setLinesInCell(true)
				.setSizesInCell(true)
				.setSize(JDBC2FD.NUM_20.theValue.floatValue(),
						JDBC2FD.NUM_45.theValue.floatValue())
						.setAtColumn(JDBC2FD.NUM_11.theValue.floatValue())
						.setAtLine(JDBC2FD.NUM_2.theValue.floatValue()).setId(101.0f)
						.setPrompt(true)
						.setUsing((CobValue) this.JDBCDRIVER, "NO_TABLE")
				.setEventProc(this, 20, 20, this.EVENT_STATUS)
				.setProp("MAX-TEXT", JDBC2FD.NUM_128).endDeclaration();
		this.LABEL_1 = ScrFactory.getGUILabel("LABEL$1", this.SCREEN1)
				.setStyle("RIGHT").setSizesInCell(true)
				.setSizes(JDBC2FD.NUM_7.theValue.floatValue())
				.setAtColumn(JDBC2FD.NUM_3.theValue.floatValue())
				.setAtLine(JDBC2FD.NUM_4.theValue.floatValue())
				.setTitle(JDBC2FD.URL_LABEL).setPrompt(true)
				.endDeclaration();
		// The URL field accepts up to 512 characters and has id 102; the login and password fields
		// that follow accept 256 each.
		this.EU = ScrFactory.getGUIEntryField("EU", this.SCREEN1)
				.setSizesInCell(true)
				.setSizes(JDBC2FD.NUM_79.theValue.floatValue())
				.setAtColumn(JDBC2FD.NUM_11.theValue.floatValue())
				.setAtLine(JDBC2FD.NUM_4.theValue.floatValue()).setId(102.0f)
				.setPrompt(true)
				.setUsing((CobValue) this.JDBCURL, "NO_TABLE")
				.setProp("MAX-TEXT", JDBC2FD.NUM_512).endDeclaration();
		this.LABEL_2 = ScrFactory.getGUILabel("LABEL$2", this.SCREEN1)
				.setStyle("RIGHT").setSizesInCell(true)
				.setSizes(JDBC2FD.NUM_7.theValue.floatValue())
				.setAtColumn(JDBC2FD.NUM_3.theValue.floatValue())
				.setAtLine(JDBC2FD.NUM_6.theValue.floatValue())
				.setTitle(JDBC2FD.USER_LABEL).setPrompt(true)
				.endDeclaration();
		this.EL = ScrFactory.getGUIEntryField("EL", this.SCREEN1)
				.setSizesInCell(true)
				.setSizes(JDBC2FD.NUM_15.theValue.floatValue())
				.setAtColumn(JDBC2FD.NUM_11.theValue.floatValue())
				.setAtLine(JDBC2FD.NUM_6.theValue.floatValue()).setId(103.0f)
				.setPrompt(true)
				.setUsing((CobValue) this.JDBCLOGIN, "NO_TABLE")
				.setProp("MAX-TEXT", JDBC2FD.NUM_256).endDeclaration();
		this.LABEL_3 = ScrFactory.getGUILabel("LABEL$3", this.SCREEN1)
				.setSizesInCell(true)
				.setSizes(JDBC2FD.NUM_10.theValue.floatValue())
				.setAtColumn(JDBC2FD.NUM_30.theValue.floatValue())
				.setAtLine(JDBC2FD.NUM_6.theValue.floatValue())
				.setTitle(JDBC2FD.PASSWORD_LABEL).setPrompt(true)
				.endDeclaration();
		// EP uses the SECURE style so the password is not shown as typed.
		this.EP = ScrFactory.getGUIEntryField("EP", this.SCREEN1)
				.setStyle("SECURE").setSizesInCell(true)
				.setSizes(JDBC2FD.NUM_15.theValue.floatValue())
				.setAtColumn(JDBC2FD.NUM_41.theValue.floatValue())
				.setAtLine(JDBC2FD.NUM_6.theValue.floatValue()).setId(104.0f)
				.setPrompt(true)
				.setUsing((CobValue) this.JDBCPWD, "NO_TABLE")
				.setProp("MAX-TEXT", JDBC2FD.NUM_256).endDeclaration();
		// P, the connect button, raises exception value 100, which MAIN's case 100 handles.
		this.P = ScrFactory.getGUIPushButton("P", this.SCREEN1)
				.setSizesInCell(true)
				.setSizes(JDBC2FD.NUM_32.theValue.floatValue())
				.setAtColumn(JDBC2FD.NUM_58.theValue.floatValue())
				.setAtLine(JDBC2FD.NUM_6.theValue.floatValue()).setId(201.0f)
				.setTitle(JDBC2FD.CONNECT_LIST_TEXT).setPrompt(true)
				.setProp("EXCEPTION-VALUE", JDBC2FD.NUM_100).endDeclaration();
		// The grid shows three columns starting at positions 1, 20 and 50. Each record added to it
		// is split at the record positions of TABLETYPE, TABLESCHEM and TABLENAME, and its
		// selected-row colours are the SEL_ fields that MAIN fills before display.
		this.G = ScrFactory.getGUIGrid("G", this.SCREEN1)
				.setStyle("VSCROLL").setStyle("TILED-HEADINGS")
				.setStyle("COLUMN-HEADINGS").setStyle("HEIGHT-IN-CELLS")
				.setStyle("ADJUSTABLE-COLUMNS")
				.setStyle("REORDERING-COLUMNS")
				.setStyle("WIDTH-IN-CELLS").setStyle("BOXED")
				.setStyle("SORTABLE-COLUMNS")
				.setStyle("FILTERABLE-COLUMNS").setSizesInCell(true)
				.setSize(JDBC2FD.NUM_21.theValue.floatValue(),
						JDBC2FD.NUM_90.theValue.floatValue())
						.setAtColumn(JDBC2FD.NUM_2.theValue.floatValue())
						.setAtLine(JDBC2FD.NUM_9.theValue.floatValue()).setId(301.0f)
						.setPrompt(true)
						.setProp("HEADING-COLOR", JDBC2FD.NUM_257)
				.setProp("DISPLAY-COLUMNS", JDBC2FD.NUM_1)
				.setProp("DISPLAY-COLUMNS", JDBC2FD.NUM_20)
				.setProp("DISPLAY-COLUMNS", JDBC2FD.NUM_50)
				.setProp("DATA-COLUMNS", (CobValue) this.TABLETYPE.getRecordPosition())
				.setProp("DATA-COLUMNS", (CobValue) this.TABLESCHEM.getRecordPosition())
				.setProp("DATA-COLUMNS", (CobValue) this.TABLENAME.getRecordPosition())
				.setProp("VIRTUAL-WIDTH", JDBC2FD.NUM_87)
				.setProp("PROTECTION", JDBC2FD.NUM_1)
				.setProp("CURSOR-FRAME-WIDTH", JDBC2FD.NUM_0)
				.setProp("ROW-SELECTED-BACKGROUND-COLOR",
						(CobValue) this.SEL_BG_COLOR)
						.setProp("ROW-SELECTED-FOREGROUND-COLOR",
								(CobValue) this.SEL_FG_COLOR)
								.setProp("SELECTION-MODE", JDBC2FD.NUM_12)
				.setProp("ROW-BACKGROUND-COLOR-PATTERN", JDBC2FD.NUM_0)
				.setProp("ROW-BACKGROUND-COLOR-PATTERN",
						JDBC2FD.NEG_14675438)
						.setProp("BORDER-COLOR", JDBC2FD.NEG_11316396)
						.endDeclaration();
		this.FRAME_1 = ScrFactory.getGUIFrame("FRAME$1", this.SCREEN1)
				.setStyle("ENGRAVED").setLinesInCell(true)
				.setSizesInCell(true)
				.setSize(JDBC2FD.NUM_3.theValue.floatValue(),
						JDBC2FD.NUM_90.theValue.floatValue())
						.setAtColumn(JDBC2FD.NUM_2.theValue.floatValue())
						.setAtLine(JDBC2FD.NUM_30.theValue.floatValue()).setPrompt(true)
				.endDeclaration();
		this.LABEL_4 = ScrFactory.getGUILabel("LABEL$4", this.SCREEN1)
				.setSizesInCell(true)
				.setSizes(JDBC2FD.NUM_10.theValue.floatValue())
				.setAtColumn(JDBC2FD.NUM_3.theValue.floatValue())
				.setAtLine(JDBC2FD.NUM_31.theValue.floatValue())
				.setTitle(JDBC2FD.FILE_STATUS_LABEL).setPrompt(true)
				.setProp("LABEL-OFFSET", JDBC2FD.NUM_0).endDeclaration();
		// The three radio buttons share GROUP 1 and the FS_FLAG field; selecting one stores its
		// GROUP-VALUE of 1, 2 or 3 there.
		this.RADIO_BUTTON = ScrFactory.getGUIRadioButton("RADIO_BUTTON",
				this.SCREEN1).setSizesInCell(true)
				.setSizes(JDBC2FD.NUM_6.theValue.floatValue())
				.setAtColumn(JDBC2FD.NUM_14.theValue.floatValue())
				.setAtLine(JDBC2FD.NUM_31.theValue.floatValue())
				.setTitle(JDBC2FD.RADIO_NO).setPrompt(true)
				.setUsing((CobValue) this.FS_FLAG, "NO_TABLE")
				.setProp("GROUP", JDBC2FD.NUM_1)
				.setProp("GROUP-VALUE", JDBC2FD.NUM_1).endDeclaration();
		this.RADIO_BUTTON_1 = ScrFactory.getGUIRadioButton("RADIO_BUTTON$1",
				this.SCREEN1).setSizesInCell(true)
				.setSizes(JDBC2FD.NUM_20.theValue.floatValue())
				.setAtColumn(JDBC2FD.NUM_28.theValue.floatValue())
				.setAtLine(JDBC2FD.NUM_31.theValue.floatValue())
				.setTitle(JDBC2FD.RADIO_FILE_SPECIFIC).setPrompt(true)
				.setUsing((CobValue) this.FS_FLAG, "NO_TABLE")
				.setProp("GROUP", JDBC2FD.NUM_1)
				.setProp("GROUP-VALUE", JDBC2FD.NUM_2).endDeclaration();
		this.RADIO_BUTTON_2 = ScrFactory.getGUIRadioButton("RADIO_BUTTON$2",
				this.SCREEN1).setSizesInCell(true)
				.setSizes(JDBC2FD.NUM_22.theValue.floatValue())
				.setAtColumn(JDBC2FD.NUM_53.theValue.floatValue())
				.setAtLine(JDBC2FD.NUM_31.theValue.floatValue())
				.setTitle(JDBC2FD.RADIO_COMMON).setPrompt(true)
				.setUsing((CobValue) this.FS_FLAG, "NO_TABLE")
				.setProp("GROUP", JDBC2FD.NUM_1)
				.setProp("GROUP-VALUE", JDBC2FD.NUM_3).endDeclaration();
		// EFS is uppercased on entry, and its after procedure, paragraphs 16 through 16, is
		// EFS_AFTER.
		this.EFS = ScrFactory.getGUIEntryField("EFS", this.SCREEN1)
				.setStyle("UPPER").setSizesInCell(true)
				.setSizes(JDBC2FD.NUM_15.theValue.floatValue())
				.setAtColumn(JDBC2FD.NUM_75.theValue.floatValue())
				.setAtLine(JDBC2FD.NUM_31.theValue.floatValue())
				.setPrompt(true).setAfterProc(this, 16, 16)
				.setUsing((CobValue) this.FS_NAME, "NO_TABLE")
				.endDeclaration();
		// P2 starts disabled; MAIN enables it only after a successful connection.
		this.P2 = ScrFactory.getGUIPushButton("P2", this.SCREEN1)
				.setSizesInCell(true)
				.setSizes(JDBC2FD.NUM_14.theValue.floatValue())
				.setAtColumn(JDBC2FD.NUM_2.theValue.floatValue())
				.setAtLine(JDBC2FD.NUM_34.theValue.floatValue()).setId(202.0f)
				.setTitle(JDBC2FD.GENERATE_LABEL).setPrompt(true)
				.setEnabled(false).setProp("EXCEPTION-VALUE", JDBC2FD.NUM_102)
				.endDeclaration();
		this.FRAME_2 = ScrFactory.getGUIFrame("FRAME$2", this.SCREEN1)
				.setStyle("ENGRAVED").setLinesInCell(true)
				.setSizesInCell(true)
				.setSize(JDBC2FD.NUM_3.theValue.floatValue(),
						JDBC2FD.NUM_75.theValue.floatValue())
						.setAtColumn(JDBC2FD.NUM_17.theValue.floatValue())
						.setAtLine(JDBC2FD.NUM_33.theValue.floatValue()).setPrompt(true)
				.endDeclaration();
		this.LABEL_5 = ScrFactory.getGUILabel("LABEL$5", this.SCREEN1)
				.setSizesInCell(true)
				.setSizes(JDBC2FD.NUM_16.theValue.floatValue())
				.setAtColumn(JDBC2FD.NUM_19.theValue.floatValue())
				.setAtLine(JDBC2FD.NUM_34.theValue.floatValue())
				.setTitle(JDBC2FD.OUTPUT_DIR_LABEL).setPrompt(true)
				.endDeclaration();
		// EO is bound to OUTDIR, and its after procedure, paragraphs 15 through 15, is EO_AFTER,
		// which validates the typed directory.
		this.EO = ScrFactory.getGUIEntryField("EO", this.SCREEN1)
				.setSizesInCell(true)
				.setSizes(JDBC2FD.NUM_50.theValue.floatValue())
				.setAtColumn(JDBC2FD.NUM_35.theValue.floatValue())
				.setAtLine(JDBC2FD.NUM_34.theValue.floatValue()).setId(105.0f)
				.setPrompt(true).setAfterProc(this, 15, 15)
				.setUsing((CobValue) this.OUTDIR, "NO_TABLE")
				.endDeclaration();
		// P3 raises exception value 103, which MAIN answers with a folder dialog.
		this.P3 = ScrFactory.getGUIPushButton("P3", this.SCREEN1)
				.setStyle("SELF-ACT").setSizesInCell(true)
				.setSizes(JDBC2FD.NUM_4.theValue.floatValue())
				.setAtColumn(JDBC2FD.NUM_86.theValue.floatValue())
				.setAtLine(JDBC2FD.NUM_34.theValue.floatValue()).setId(203.0f)
				.setTitle(JDBC2FD.ELLIPSIS).setPrompt(true)
				.setProp("EXCEPTION-VALUE", JDBC2FD.NUM_103)
				.endDeclaration();
		// OUTFILE_FILE writes OUTRECORD as line-sequential records of up to 512 bytes.
		this.OUTFILE_FILE = Factory.getFileLineSeq8bit("OUTFILE",
				512, this.OUTRECORD, 0, false);
		// RETURN_CODE is an 8-byte signed binary of up to 18 digits that starts at zero.
		this.RETURN_CODE_MEM = Factory.getMem(8);
		this.RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE_MEM, 0, 8,
				false, this.NUM_0, (int[]) null, (int[]) null, "RETURN-CODE", false, 18, 0,
				true, false, false);
		this.TRANSACTION_STATUS_MEM = Factory.getMem(2);
		this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
				this.TRANSACTION_STATUS_MEM, 0, 2, false, null, (int[]) null,
				(int[]) null, "TRANSACTION-STATUS", false, false);
	}

	/**
	 * Stores the arguments both on this instance and on the runtime Factory, and returns the same
	 * array for main to pass to call.
	 */
	public Object[] _setCommandLineArgs(final String[] gArgs) {
		final Factory factory = Factory.get();
		final Object[] result = this.gArgs = gArgs;
		factory.gArgs = gArgs;
		return result;
	}

	/**
	 * Runs the program as a standalone process and turns the run's outcome into the process exit
	 * code.
	 */
	public static void main(final String[] argv) {
		int exitcode = 0;
		ScreenUtility.setGuiFactory();
		Object[] argv2 = argv;
		VelteraCall call = new JDBC2FD();
		argv2 = ((JDBC2FD) call)._setCommandLineArgs(argv);
		final Logger log = LoggerFactory.get(2);
		// The loop repeats only when a NewRunUnitException asks for another program; the current
		// call is then popped and the requested call and arguments are entered in its place.
		while (true) {
			try {
				call = Factory.activeCallsPush(call, argv2);
				if (log != null) {
					log.info("ENTER PROGRAM 'JDBC2FD' {");
				}
				// A normal return yields the return value of call, which is RETURN_CODE unless a
				// goback carried another value, as the exit code.
				final CobolVar returnArg = (CobolVar) call.call(argv2);
				exitcode = returnArg.toint();
			} catch (NewRunUnitException nre) {
				Factory.activeCallsPop();
				call = nre.call;
				argv2 = nre.argv;
				continue;
			} catch (StopRunException e) {
				exitcode = e.getExitCode();
			} catch (Throwable t) {
				final Logger curlog = LoggerFactory.getCurrLog();
				if (curlog != null) {
					final StringWriter sw = new StringWriter();
					t.printStackTrace(new PrintWriter(sw));
					curlog.info(sw.toString());
				}
				ErrorBox.show(t);
				exitcode = 255;
			} finally {
				if (log != null) {
					log.info("EXIT PROGRAM 'JDBC2FD' }");
				}
			}
			break;
		}
		// The runtime is shut down with the exit code before the JVM exits with the same code.
		Factory.stopRun(exitcode);
		System.exit(exitcode);
	}

	/**
	 * Reports the runtime level this class was built for.
	 */
	@Override
	public int velteraVersion() {
		// This is the runtime level the class was built for. velteraRequired gives the lowest
		// runtime level it accepts, which Version.checkVersion enforces when call is entered.
		return 1105;
	}

	/**
	 * Lowest runtime level this class accepts.
	 */
	@Override
	public int velteraRequired() {
		return 1103;
	}

	/**
	 * Releases the output file's resources when this object is finalized; any failure is rethrown
	 * unchanged through rethrow.
	 */
	@Override
	public void finalize() {
		try {
		        this.OUTFILE_FILE.finalize();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Entry point for callers: it checks the runtime level, copies up to two arguments, runs the
	 * paragraphs from MAIN, and returns the goback value or RETURN_CODE.
	 */
	@Override
	public Object call(final Object[] __veltera_argv) {
		Version.checkVersion(this);
		if (__veltera_argv != null) {
			// The cases fall through on purpose. For two or more arguments, default sets OUTDIR
			// from the second and then case 0 sets CURRTABLE from the first; one argument sets
			// only CURRTABLE; none sets nothing. Any entries beyond the second are ignored.
			switch (__veltera_argv.length - 1) {
				default: {
					if (__veltera_argv[1] instanceof CobolVar) {
						this.OUTDIR.set((CobolVar) __veltera_argv[1]);
					} else {
						this.OUTDIR.set(__veltera_argv[1]);
					}
				}
				case 0: {
					if (__veltera_argv[0] instanceof CobolVar) {
						this.CURRTABLE.set((CobolVar) __veltera_argv[0]);
					} else {
						this.CURRTABLE.set(__veltera_argv[0]);
					}
				}
				case -1: {
				}
			}
		}
		// MAIN always ends by throwing GobackException; the catch turns that into a normal return,
		// using the value the goback carries when there is one.
		try {
			try {
				this.perform(1, 20);
			} catch (GobackException ge) {
				if (ge.getReturnValue() != null) {
					return ge.getReturnValue();
				}
			}
		} catch (Throwable t) {
			throw t;
		}
		return this.RETURN_CODE;
	}

	/**
	 * Runs paragraphs by number from _par_ret_num_ through _par_ret_lev_. The cases fall through,
	 * so each paragraph is followed by the next until the one numbered _par_ret_lev_ has run. For
	 * example, perform(15, 15) runs only EO_AFTER. MAIN has no normal return, so call's perform(1,
	 * 20) never falls past case 1.
	 */
	@Override
	public void perform(int _par_ret_num_, int _par_ret_lev_) {
		int curparnum = _par_ret_num_;
		boolean _par_loop = true;
		while (_par_loop) {
			try {
				switch (curparnum) {
					case 1: {
						curparnum = this.MAIN();
						if (_par_ret_lev_ == 1) {
							_par_loop = false;
							break;
						}
					}
					case 2: {
						curparnum = this.GET_CONNECTION();
						if (_par_ret_lev_ == 2) {
							_par_loop = false;
							break;
						}
					}
					case 3: {
						curparnum = this.LIST_TABLES();
						if (_par_ret_lev_ == 3) {
							_par_loop = false;
							break;
						}
					}
					case 4: {
						curparnum = this.RESET_GRID();
						if (_par_ret_lev_ == 4) {
							_par_loop = false;
							break;
						}
					}
					case 5: {
						curparnum = this.LOAD_GRID();
						if (_par_ret_lev_ == 5) {
							_par_loop = false;
							break;
						}
					}
					case 6: {
						curparnum = this.GEN_SL();
						if (_par_ret_lev_ == 6) {
							_par_loop = false;
							break;
						}
					}
					case 7: {
						curparnum = this.GEN_FD();
						if (_par_ret_lev_ == 7) {
							_par_loop = false;
							break;
						}
					}
					case 8: {
						curparnum = this.GEN_WRK();
						if (_par_ret_lev_ == 8) {
							_par_loop = false;
							break;
						}
					}
					case 9: {
						curparnum = this.WRITE_TOP();
						if (_par_ret_lev_ == 9) {
							_par_loop = false;
							break;
						}
					}
					case 10: {
						curparnum = this.WRITE_BOTTOM();
						if (_par_ret_lev_ == 10) {
							_par_loop = false;
							break;
						}
					}
					case 11: {
						curparnum = this.BUILD_STATUS_MSG();
						if (_par_ret_lev_ == 11) {
							_par_loop = false;
							break;
						}
					}
					case 12: {
						curparnum = this.BUILD_PICTURE();
						if (_par_ret_lev_ == 12) {
							_par_loop = false;
							break;
						}
					}
					case 13: {
						curparnum = this.DATALENGTH_DISPLAY();
						if (_par_ret_lev_ == 13) {
							_par_loop = false;
							break;
						}
					}
					case 14: {
						curparnum = this.DATASCALE_DISPLAY();
						if (_par_ret_lev_ == 14) {
							_par_loop = false;
							break;
						}
					}
					case 15: {
						curparnum = this.EO_AFTER();
						if (_par_ret_lev_ == 15) {
							_par_loop = false;
							break;
						}
					}
					case 16: {
						curparnum = this.EFS_AFTER();
						if (_par_ret_lev_ == 16) {
							_par_loop = false;
							break;
						}
					}
					case 17: {
						curparnum = this.CHECK_DIR();
						if (_par_ret_lev_ == 17) {
							_par_loop = false;
							break;
						}
					}
					case 18: {
						curparnum = this.SHOW_USAGE();
						if (_par_ret_lev_ == 18) {
							_par_loop = false;
							break;
						}
					}
					case 19: {
						curparnum = this.LOAD_DRIVERS();
						if (_par_ret_lev_ == 19) {
							_par_loop = false;
							break;
						}
					}
					case 20: {
						curparnum = this.DRIVER_CHANGED();
						if (_par_ret_lev_ == 20) {
							_par_loop = false;
							break;
						}
					}
					// A number outside 1 to 20, which GotoException could supply, ends the
					// perform.
					default: {
						_par_loop = false;
						break;
					}
				}
			} catch (GotoException gex) {
				curparnum = gex.parNum;
			} catch (ExitSectionException esex) {
				_par_loop = false;
			}
		}
	}

	/**
	 * Sets runtime properties, then runs batch mode when CURRTABLE holds a name and the GUI
	 * otherwise; every path ends by throwing GobackException.
	 */
	private final int MAIN() throws GotoException {
		try {
			// Clears file_prefix, file.prefix and the three colormap settings, so the only file
			// prefix in effect is the one CHECK_DIR later sets to OUTDIR. The output files are
			// opened by bare name.
			this.RETURN_CODE.set(Factory.call("C$UNSET", null,
					new Object[] { JDBC2FD.PROP_FILE_PREFIX.byVal() }));
		} catch (CallOverflowException coe) {
			throw new WrapperException(coe);
		}
		try {
			this.RETURN_CODE.set(Factory.call("C$UNSET", null,
					new Object[] { JDBC2FD.PROP_FILE_PREFIX_DOT.byVal() }));
		} catch (CallOverflowException coe2) {
			throw new WrapperException(coe2);
		}
		try {
			this.RETURN_CODE.set(Factory.call("C$UNSET", null,
					new Object[] { JDBC2FD.PROP_COLORMAP_DEFAULT.byVal() }));
		} catch (CallOverflowException coe3) {
			throw new WrapperException(coe3);
		}
		try {
			this.RETURN_CODE.set(Factory.call("C$UNSET", null,
					new Object[] { JDBC2FD.PROP_COLORMAP_HIGH.byVal() }));
		} catch (CallOverflowException coe4) {
			throw new WrapperException(coe4);
		}
		try {
			this.RETURN_CODE.set(Factory.call("C$UNSET", null,
					new Object[] { JDBC2FD.PROP_COLORMAP_LOW.byVal() }));
		} catch (CallOverflowException coe5) {
			throw new WrapperException(coe5);
		}
		// Sets native GUI style, the current-field background colour and trailing-space stripping
		// before anything is displayed or written.
		Factory.setEnv(new String[] { JDBC2FD.PROP_NATIVE_STYLE.toString() },
				new String[] { JDBC2FD.STR_ONE.toString() });
		Factory.setEnv(new String[] { JDBC2FD.PROP_CURR_BCOLOR.toString() },
				new String[] { JDBC2FD.NEG_14675438.toString() });
		Factory.setEnv(
				new String[] { JDBC2FD.PROP_STRIP_TRAILING.toString() },
				new String[] { JDBC2FD.STR_ONE.toString() });
		// Reads the driver class, the URL and the current-schema flag from the jdbc.driver,
		// jdbc.url and jdbc2fd.current_schema_only properties; login and password are not read
		// here.
		this.JDBCDRIVER.set(Factory.acceptFromEnv(
				JDBC2FD.PROP_JDBC_DRIVER.toString(), false));
		this.JDBCURL.set(Factory.acceptFromEnv(
				JDBC2FD.PROP_JDBC_URL.toString(), false));
		this.FLG_CURR_SCHEMA_ONLY.set(Factory.acceptFromEnv(JDBC2FD.PROP_CURRENT_SCHEMA_ONLY
				.toString(), false));
		// a table name on the command line runs the generation in batch mode
		if (Factory.cmp(this.CURRTABLE.getMemory(), 0, 128,
				JDBC2FD.FIGURATIVE_SPACE.getMemory(), 0,
				JDBC2FD.FIGURATIVE_SPACE.length()) != 0) {
			// In batch mode, exception_message is set to "2" before any step can fail.
			Factory.setEnv(new String[] { JDBC2FD.PROP_EXCEPTION_MESSAGE
					.toString() }, new String[] { JDBC2FD.STR_TWO.toString() });
			if (Factory.cmp(this.OUTDIR.getMemory(), 0, 256,
					JDBC2FD.FIGURATIVE_SPACE.getMemory(), 0,
					JDBC2FD.FIGURATIVE_SPACE.length()) == 0) {
				try {
					this.RETURN_CODE.set(Factory.call("C$CHDIR", null,
							new CobolVar[] { this.OUTDIR.byRef() }));
				} catch (CallOverflowException coe6) {
					throw new WrapperException(coe6);
				}
			}
			// Validates OUTDIR and, when it is valid, exports it as file_prefix, which must happen
			// before any GEN_ method opens its file.
			this.CHECK_DIR();
			if (this.OP_RESULT.theValue.lnUnscValue == JDBC2FD.NUM_0.theValue.lnUnscValue) {
				Factory.displayUponSysErr(true, "" + JDBC2FD.INVALID_OUTPUT_DIR, true);
				throw GobackException.go;
			}
			// Each batch step is followed by the same check: on OP_RESULT 0, ERR_TEXT goes to
			// standard error and the program returns without running the later steps.
			this.GET_CONNECTION();
			if (this.OP_RESULT.theValue.lnUnscValue == JDBC2FD.NUM_0.theValue.lnUnscValue) {
				Factory.displayUponSysErr(true, "" + this.ERR_TEXT, true);
				throw GobackException.go;
			}
			// GEN_WRK runs first because the .fd copybook copies the .wrk file, and because
			// GEN_WRK detects a missing table by finding no columns.
			this.GEN_WRK();
			if (this.OP_RESULT.theValue.lnUnscValue == JDBC2FD.NUM_0.theValue.lnUnscValue) {
				Factory.displayUponSysErr(true, "" + this.ERR_TEXT, true);
				throw GobackException.go;
			}
			this.GEN_FD();
			if (this.OP_RESULT.theValue.lnUnscValue == JDBC2FD.NUM_0.theValue.lnUnscValue) {
				Factory.displayUponSysErr(true, "" + this.ERR_TEXT, true);
				throw GobackException.go;
			}
			this.GEN_SL();
			if (this.OP_RESULT.theValue.lnUnscValue == JDBC2FD.NUM_0.theValue.lnUnscValue) {
				Factory.displayUponSysErr(true, "" + this.ERR_TEXT, true);
				throw GobackException.go;
			}
			// On success, one line naming the table and OUTDIR goes to standard output.
			this.BUILD_STATUS_MSG();
			Factory.displayUponSysOut(null, 0, true, false, "" + this.W_STATUS);
			throw GobackException.go;
		} else {
			// An optional custom font for the labels is tried first; if loading it fails, the
			// look-and-feel label font is used instead.
			this.CUSTOM_FONT.set(Factory.acceptFromEnv(JDBC2FD.PROP_CUSTOM_FONT.toString(),
					false));
			if (this.CUSTOM_FONT.compareTo(JDBC2FD.FIGURATIVE_SPACE) != 0) {
				// Splits the setting at "-". For example, "Dialog-12" gives CUSTOM_FONT_NAME
				// "Dialog" and CUSTOM_FONT_SIZE "12"; text without a dash leaves the size empty.
				this.CUSTOM_FONT.unstringByte(new CobolVar[] { JDBC2FD.DASH }, new boolean[] { false },
						new CobolVar[] { this.CUSTOM_FONT_NAME, this.CUSTOM_FONT_SIZE },
						new CobolVar[] { null, null }, new NumericVar[] { null, null }, null, null,
						false);
				// Every font field is reset so that only the name and the size come from the
				// setting.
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
				// moveConv turns the size text into the one-byte numeric WFONT_SIZE, so "12"
				// becomes 12.
				this.CUSTOM_FONT_SIZE.moveConv(this.WFONT_SIZE);
				try {
					this.RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] { JDBC2FD.NUM_101.byVal(),
							this.LABEL_FONT.byRef(), this.WFONT_DATA.byRef() }));
				} catch (CallOverflowException coe7) {
					throw new WrapperException(coe7);
				}
				// A W$FONT result below 1 means the font was not loaded. The message goes to
				// standard error and CUSTOM_FONT is blanked so that the default-font branch below
				// runs.
				if (this.RETURN_CODE.tolong() < JDBC2FD.NUM_1.theValue.lnUnscValue) {
					Factory.displayUponSysErr(true, ""
							+ JDBC2FD.COULDNT_LOAD + this.CUSTOM_FONT + JDBC2FD.USING_DEFAULT_FONT, true);
					this.CUSTOM_FONT.setSpace();
				}
			}
			// Default font: the look and feel's Label.font is read into WFONT_DATA and loaded with
			// W$FONT.
			if (this.CUSTOM_FONT.compareTo(JDBC2FD.FIGURATIVE_SPACE) == 0) {
				try {
					this.RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] { JDBC2FD.NUM_1.byVal(),
							JDBC2FD.LABEL_FONT_KEY.byVal(), this.WFONT_DATA.byRef() }));
				} catch (CallOverflowException size) {
					throw new WrapperException(size);
				}
				// Sizes below 9 are raised to 9; for example, a look-and-feel size of 8 becomes 9
				// before W$FONT loads it.
				if (this.WFONT_SIZE.tolong() < JDBC2FD.NUM_9.theValue.lnUnscValue) {
					this.WFONT_SIZE.set(9L);
				}
				try {
					this.RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] { JDBC2FD.NUM_101.byVal(),
							this.LABEL_FONT.byRef(), this.WFONT_DATA.byRef() }));
				} catch (CallOverflowException font) {
					throw new WrapperException(font);
				}
				// If even that font fails to load, LABEL_FONT falls back to the standard
				// SMALL-FONT object.
				if (this.RETURN_CODE.tolong() < JDBC2FD.NUM_1.theValue.lnUnscValue) {
					this.LABEL_FONT.setId(ScrFactory.acceptFromStandardObject(JDBC2FD.SMALL_FONT));
				}
			}
			// The list selection colours are read before SCREEN1 is displayed, because the grid
			// was declared with these two fields as its selected-row colours.
			try {
				this.RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] { JDBC2FD.NUM_2.byVal(),
						JDBC2FD.LIST_SEL_BG_KEY.byVal(), this.SEL_BG_COLOR.byRef() }));
			} catch (CallOverflowException sel_bg_color) {
				throw new WrapperException(sel_bg_color);
			}
			try {
				this.RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] { JDBC2FD.NUM_2.byVal(),
						JDBC2FD.LIST_SEL_FG_KEY.byVal(), this.SEL_FG_COLOR.byRef() }));
			} catch (CallOverflowException sel_fg_color) {
				throw new WrapperException(sel_fg_color);
			}
			// Copies the two major-version bytes into W_TITLE bytes 10-11 and only the second
			// minor-version byte into byte 14, since W_TITLE has room for one minor digit.
			Factory.acceptFromSystemInfo().moveTo(this.SYSTEM_INFORMATION);
			System.arraycopy(this.RUNTIME_MAJOR_VERSION.getMemory(), 38,
					this.MAJOR_VERSION.getMemory(), 10, 2);
			this.MINOR_VERSION.getMemory()[14] = this.RUNTIME_MINOR_VERSION
					.getMemory()[41];
			synchronized (ScrFactory.getGUIEnviroment()) {
				// The main window is 35.5 lines by 92 columns, resizable down to the same size,
				// titled with W_TITLE and using LABEL_FONT and LM_SCALE.
				ScrFactory.getGUIDisplayWindow("STANDARD").setGraphical(true)
						.setSize(JDBC2FD.NUM_35_5.num().floatValue(),
								JDBC2FD.NUM_92.theValue.floatValue())
								.setTitle(this.W_TITLE).setTitlePosition(2)
								.setBackLow(true)
								.setControlFont(this.LABEL_FONT)
								.setResizable(true).setMinSize(JDBC2FD.NUM_92)
								.setMinLines(JDBC2FD.NUM_35_5)
								.setLayoutManager(this.LM_SCALE)
								.endDisplay();
			}
			// Changes the working directory to OUTDIR, which here holds only what call copied from
			// a second argument.
			try {
				this.RETURN_CODE.set(Factory.call("C$CHDIR", null, new CobolVar[] { this.OUTDIR.byRef() }));
			} catch (CallOverflowException outdir) {
				throw new WrapperException(outdir);
			}
			// SCREEN1 must be displayed before LOAD_DRIVERS fills the combo box and RESET_GRID
			// writes the grid headings.
			ScrFactory.getGUIEnviroment().display(this.SCREEN1)
					.endDisplay();
			this.LOAD_DRIVERS();
			this.RESET_GRID();
			// Main GUI loop: one accept per pass, then a dispatch on CRT_STATUS. Codes other than
			// 96, 100, 102 and 103 just start the next accept.
			label_60: while (true) {
				// Escape (27) destroys the screen and ends the program through a goback.
				if (this.CRT_STATUS.theValue.lnUnscValue == JDBC2FD.NUM_27.theValue.lnUnscValue) {
					ScrFactory.getGUIEnviroment().destroy(this.SCREEN1);
					throw GobackException.go;
				}
				// Every accept starts at control id 201, the connect button P.
				this.ACCEPT_CONTROL.set(4L);
				this.CONTROL_ID.set(201L);
				try {
					CobolRecordAccept _control_ = null;
					ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
					// Repeats accept and event handling until the GUI environment reports that the
					// accept has terminated.
					do {
						_control_ = CobolGUIEnvironment.manageAccept(this.CRT_STATUS,
								this.SCREEN_CONTROL, this.EVENT_STATUS, null, ScrFactory.getGUIEnviroment(),
								ScrFactory.getGUIEnviroment().accept(this.CRT_STATUS, this.SCREEN_CONTROL,
										this.EVENT_STATUS, null, null, this.SCREEN1, true, null, _control_,
										false),
								true, false);
						int gui_action = ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(this.EVENT_STATUS,
								_control_);
						// When the event action is 2, continue jumps straight to the loop test,
						// skipping responseAccept and manageAcceptException for that event.
						if (gui_action == 2) {
							continue;
						}
						ScrFactory.getGUIEnviroment().responseAccept(this.CRT_STATUS, this.SCREEN_CONTROL,
								this.EVENT_STATUS, null, _control_);
						ScrFactory.getGUIEnviroment().manageAcceptException(this.CRT_STATUS, this.SCREEN_CONTROL,
								this.EVENT_STATUS, null, _control_, true);
					} while (!ScrFactory.getGUIEnviroment()
							.isAcceptTerminated(this.CRT_STATUS, this.SCREEN_CONTROL, this.EVENT_STATUS, null, _control_, true));
				} catch (AcceptException ae) {
					this.EXCEPTION_OBJECT = ae;
				}
				switch (this.CRT_STATUS.toint()) {
					case 96: {
						// On an event with EVENT_TYPE 4 from a control whose id is above 500, the
						// grid is reloaded from TABLELIST.
						if (this.EVENT_TYPE.tolong() == JDBC2FD.NUM_4.theValue.lnUnscValue
								&& this.CONTROL_ID.tolong() > JDBC2FD.NUM_500.theValue.lnUnscValue) {
							this.LOAD_GRID();
						}
						continue label_60;
					}
					case 100: {
						// W$MOUSE is called with 4 before and with 1 after each slow database
						// step: around GET_CONNECTION here and around LIST_TABLES below.
						try {
							this.RETURN_CODE.set(Factory.call("W$MOUSE", null, new Object[] { JDBC2FD.NUM_5.byVal(),
									JDBC2FD.NUM_4.byVal() }));
						} catch (CallOverflowException number) {
							throw new WrapperException(number);
						}
						this.GET_CONNECTION();
						try {
							this.RETURN_CODE.set(Factory.call("W$MOUSE", null, new Object[] { JDBC2FD.NUM_5.byVal(),
									JDBC2FD.NUM_1.byVal() }));
						} catch (CallOverflowException number2) {
							throw new WrapperException(number2);
						}
						// After a successful connection, the driver, URL, login, password and
						// connect controls are disabled and Generate is enabled, so the connection
						// is made at most once per session.
						if (this.OP_RESULT.theValue.lnUnscValue == JDBC2FD.NUM_1.theValue.lnUnscValue) {
							// Maps F5 to exception 102, the same value as the Generate button,
							// matching its "Generate [F5]" title.
							Factory.setEnv(new String[] { JDBC2FD.PROP_KEY_F5.toString() },
									new String[] { JDBC2FD.EXCEPTION_102.toString() });
							ScrFactory.getGUIEnviroment().modifyControl(this.P).modifyEnabled(false)
									.endModify();
							ScrFactory.getGUIEnviroment().modifyControl(this.P2).modifyEnabled(true)
									.endModify();
							ScrFactory.getGUIEnviroment().modifyControl(this.CD).modifyEnabled(false)
									.endModify();
							ScrFactory.getGUIEnviroment().modifyControl(this.EU).modifyEnabled(false)
									.endModify();
							ScrFactory.getGUIEnviroment().modifyControl(this.EL).modifyEnabled(false)
									.endModify();
							ScrFactory.getGUIEnviroment().modifyControl(this.EP).modifyEnabled(false)
									.endModify();
							try {
								this.RETURN_CODE.set(Factory.call("W$MOUSE", null, new Object[] { JDBC2FD.NUM_5
										.byVal(), JDBC2FD.NUM_4.byVal() }));
							} catch (CallOverflowException number3) {
								throw new WrapperException(number3);
							}
							this.LIST_TABLES();
							try {
								this.RETURN_CODE.set(Factory.call("W$MOUSE", null, new Object[] { JDBC2FD.NUM_5
										.byVal(), JDBC2FD.NUM_1.byVal() }));
							} catch (CallOverflowException number4) {
								throw new WrapperException(number4);
							}
							// When tables were listed, the loop goes to the next accept; otherwise
							// LIST_TABLES's ERR_TEXT is shown, while the connect controls stay
							// disabled.
							if (this.OP_RESULT.theValue.lnUnscValue != JDBC2FD.NUM_0.theValue.lnUnscValue) {
								continue;
							}
							ScrFactory.getGUIMessageBox().setText("" + this.ERR_TEXT)
									.setIcon(JDBC2FD.NUM_2).setAcceptTimeout(null)
									.isCp(false).show(null);
							break;
						}
						// A failed connection shows ERR_TEXT. The connect controls remain enabled,
						// so the user can edit the fields and press P again.
						ScrFactory.getGUIMessageBox().setText("" + this.ERR_TEXT)
								.setIcon(JDBC2FD.NUM_2).setAcceptTimeout(null).isCp(false)
								.show(null);
						break;
					}
					// Generate: builds the three copybooks for every selected grid row and counts
					// the tables that fail.
					case 102: {
						this.ERR_COUNT.defaultInitialize();
						// ROWS-SELECTED returns the selected row numbers separated by spaces.
						// C$TRIM removes the padding, so G_ROWSED_LEN is the length of the numbers
						// themselves.
						ScrFactory.getGUIEnviroment().inquireControl(this.G)
								.getProp("ROWS-SELECTED", this.G_ROWSED).endInquire();
						try {
							this.RETURN_CODE.set(Factory.call("C$TRIM", null, new CobolVar[] { this.G_ROWSED.byRef() }));
						} catch (CallOverflowException coe8) {
							throw new WrapperException(coe8);
						}
						this.G_ROWSED_LEN.set(this.G_ROWSED.length());
						this.G_ROWSED_IDX.set(1L);
						// Each pass takes one number and advances the pointer past it. For "2 5",
						// whose trimmed length is 3, the first pass sets GRID_Y to 2 with the
						// pointer at 3, and the second sets it to 5 with the pointer at 4, which
						// ends the loop.
						while (this.G_ROWSED_IDX.theValue.lnUnscValue <= this.G_ROWSED_LEN.theValue.lnUnscValue) {
							this.G_ROWSED.unstringByte(new CobolVar[] { JDBC2FD.FIGURATIVE_SPACE },
									new boolean[] { false }, new CobolVar[] { this.GRID_Y },
									new CobolVar[] { null }, new NumericVar[] { null }, this.G_ROWSED_IDX,
									null, false);
							// Column 3 of the selected row holds TABLENAME, which becomes
							// CURRTABLE for the GEN_ methods.
							ScrFactory.getGUIEnviroment()
									.inquireControl(this.G.at(new int[] { this.GRID_Y.theValue.intValue(), 3 }))
									.getProp("CELL-DATA", this.CURRTABLE).endInquire();
							// Clears the index table left by the previous table, so GEN_SL's name
							// search starts with no entries.
							this.INDEXLIST.dynInitialize(null);
							// The steps are nested so that a failure skips the later steps for
							// this table only. Each failure shows ERR_TEXT and adds one to
							// ERR_COUNT, and the loop moves on to the next row.
							this.GEN_WRK();
							if (this.OP_RESULT.theValue.lnUnscValue == JDBC2FD.NUM_1.theValue.lnUnscValue) {
								this.GEN_FD();
								if (this.OP_RESULT.theValue.lnUnscValue == JDBC2FD.NUM_1.theValue.lnUnscValue) {
									this.GEN_SL();
									if (this.OP_RESULT.theValue.lnUnscValue == JDBC2FD.NUM_1.theValue.lnUnscValue) {
										this.BUILD_STATUS_MSG();
									} else {
										ScrFactory.getGUIMessageBox().setText("" + this.ERR_TEXT).setIcon(JDBC2FD.NUM_2).setAcceptTimeout(null).isCp(false).show(null);
										this.ERR_COUNT.addToMe(1L);
									}
								} else {
									ScrFactory.getGUIMessageBox().setText("" + this.ERR_TEXT).setIcon(JDBC2FD.NUM_2).setAcceptTimeout(null).isCp(false).show(null);
									this.ERR_COUNT.addToMe(1L);
								}
							} else {
								ScrFactory.getGUIMessageBox().setText("" + this.ERR_TEXT).setIcon(JDBC2FD.NUM_2).setAcceptTimeout(null).isCp(false).show(null);
								this.ERR_COUNT.addToMe(1L);
							}
						}
						// Zero failures give the plain completion message; otherwise the message
						// adds "with errors" and uses the warning icon.
						if (this.ERR_COUNT.theValue.lnUnscValue == JDBC2FD.NUM_0.theValue.lnUnscValue) {
							ScrFactory.getGUIMessageBox().setText("" + JDBC2FD.COPYBOOKS_DONE_NOSPACE)
									.setIcon(JDBC2FD.NUM_1).setAcceptTimeout(null).isCp(false)
									.show(null);
							break;
						}
						ScrFactory.getGUIMessageBox().setText("" + JDBC2FD.COPYBOOKS_DONE + JDBC2FD.WITH_ERRORS).setIcon(JDBC2FD.NUM_2).setAcceptTimeout(null).isCp(false).show(null);
						break;
					}
					// P3 opens a folder dialog to choose the output directory.
					case 103: {
						// Every dialog field is reset so that nothing left from an earlier use is
						// passed to C$OPENSAVEBOX.
						this.OPNSAV_FILENAME.defaultInitialize();
						this.OPNSAV_FLAGS.defaultInitialize();
						this.OPNSAV_DEFAULT_EXT.defaultInitialize();
						this.OPNSAV_TITLE.defaultInitialize();
						this.OPNSAV_FILTERS.defaultInitialize();
						this.OPNSAV_DEFAULT_FILTER.defaultInitialize();
						this.OPNSAV_DEFAULT_DIR.defaultInitialize();
						this.OPNSAV_BASENAME.defaultInitialize();
						try {
							this.RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null, new Object[] { JDBC2FD.NUM_4
									.byVal(), this.OPENSAVE_DATA.byRef() }));
						} catch (CallOverflowException savebox) {
							throw new WrapperException(savebox);
						}
						// A result of zero or less, for example when the dialog is cancelled,
						// leaves OUTDIR unchanged and goes back to the accept.
						if (this.RETURN_CODE.tolong() <= JDBC2FD.NUM_0.theValue.lnUnscValue) {
							continue;
						}
						// OPNSAV_FILENAME and OUTDIR are both 256 bytes, so the chosen path is
						// copied over whole.
						System.arraycopy(this.OPNSAV_FILENAME.getMemory(), 0, this.OUTDIR
								.getMemory(), 0, 256);
						// CHECK_DIR re-exports file_prefix when the new folder can be listed; EO
						// is then redisplayed to show the new OUTDIR.
						this.CHECK_DIR();
						ScrFactory.getGUIEnviroment().display(this.EO).endDisplay();
						break;
					}
				}
			}
		}
	}

	/**
	 * Loads the driver class named in JDBCDRIVER, opens a connection and keeps its metadata;
	 * OP_RESULT and ERR_TEXT report the outcome.
	 */
	private final int GET_CONNECTION() throws GotoException {
		try {
			// Class.forName registers the driver before DriverManager looks one up for the URL;
			// all three values are trimmed of the padding they carry.
			Class.forName(this.JDBCDRIVER.toString().trim());
			// A blank login selects the URL-only form of getConnection; otherwise the trimmed
			// login and password are passed as well.
			if (this.JDBCLOGIN.compareTo(JDBC2FD.FIGURATIVE_SPACE) == 0) {
				this.CONN = DriverManager.getConnection(this.JDBCURL.toString().trim());
			} else {
				this.CONN = DriverManager.getConnection(this.JDBCURL.toString().trim(), this.JDBCLOGIN
						.toString().trim(), this.JDBCPWD.toString().trim());
			}
			this.DBMETADATA = this.CONN.getMetaData();
			this.OP_RESULT.set(1L);
		} catch (Exception gce) {
			this.EXCEPTION_OBJECT = gce;
			this.ERR_TEXT.set(gce.toString());
			this.OP_RESULT.setZero();
		}
		return 0;
	}

	/**
	 * Reads the table list from the metadata into TABLELIST and shows it in the grid; an exception
	 * sets OP_RESULT to 0 with its message in ERR_TEXT.
	 */
	private final int LIST_TABLES() throws GotoException {
		this.OP_RESULT.set(1L);
		try {
			if (this.FLG_CURR_SCHEMA_ONLY.compareTo(JDBC2FD.LOWER_Y) != 0
					&& this.FLG_CURR_SCHEMA_ONLY.compareTo(JDBC2FD.UPPER_Y) != 0
					&& this.FLG_CURR_SCHEMA_ONLY.compareTo(JDBC2FD.LOWER_T) != 0
					&& this.FLG_CURR_SCHEMA_ONLY.compareTo(JDBC2FD.UPPER_T) != 0
					&& this.FLG_CURR_SCHEMA_ONLY.compareTo(JDBC2FD.LOWER_O) != 0
					&& this.FLG_CURR_SCHEMA_ONLY.compareTo(JDBC2FD.UPPER_O) != 0
					&& this.FLG_CURR_SCHEMA_ONLY.compareTo(JDBC2FD.STR_ONE) != 0) {
				// Without the schema flag, getTables is called with a null schema pattern, so
				// tables from every schema are listed; the "%" name pattern and null types leave
				// the other filters open.
				this.RS = this.DBMETADATA.getTables(null, null, "%", null);
			} else {
				// With the flag set, only the schema returned by CONN.getSchema is listed.
				this.RS = this.DBMETADATA.getTables(null, this.CONN.getSchema(), "%", null);
			}
			NUM_1.moveTo(this.IDX);
			// The loop condition compares two constants and is always true; the loop ends only
			// when RS.next returns false. Entries are filled from index 1 upward.
			while (NUM_1.theValue.lnUnscValue != NUM_2.theValue.lnUnscValue) {
				if (!this.RS.next()) {
					break;
				}
				// Storing a null string throws NullPointerException, which is caught so that the
				// column shows "(null)" instead of ending the listing.
				try {
					this.TABLESCHEM.at(this.IDX.theValue.intValue())
							.set(this.RS.getString("TABLE_SCHEM"));
				} catch (NullPointerException npe) {
					this.EXCEPTION_OBJECT = npe;
					NULL_TEXT.moveTo(this.TABLESCHEM.at(this.IDX.theValue.intValue()));
				}
				try {
					this.TABLENAME.at(this.IDX.theValue.intValue()).set(
							this.RS.getString("TABLE_NAME"));
				} catch (NullPointerException npe2) {
					this.EXCEPTION_OBJECT = npe2;
					NULL_TEXT.moveTo(this.TABLENAME.at(this.IDX.theValue.intValue()));
				}
				try {
					this.TABLETYPE.at(this.IDX.theValue.intValue()).set(
							this.RS.getString("TABLE_TYPE"));
				} catch (NullPointerException npe3) {
					this.EXCEPTION_OBJECT = npe3;
					NULL_TEXT.moveTo(this.TABLETYPE.at(this.IDX.theValue.intValue()));
				}
				this.IDX.addToMe(1L);
			}
			// The grid is refreshed only after every row has been read.
			this.LOAD_GRID();
			return 0;
		} catch (Exception set) {
			this.EXCEPTION_OBJECT = set;
			this.ERR_TEXT.set(set.getMessage());
			this.OP_RESULT.setZero();
			return 0;
		}
	}

	/**
	 * Clears the grid and writes the TYPE, SCHEMA and NAME headings into row 1.
	 */
	private final int RESET_GRID() throws GotoException {
		ScrFactory.getGUIEnviroment().modifyControl(this.G).modifyProp("RESET-GRID", JDBC2FD.NUM_1)
				.endModify();
		ScrFactory.getGUIEnviroment()
				.modifyControl(this.G.at(new int[] { 1, 1 }))
				.modifyProp("CELL-DATA", JDBC2FD.TYPE_HEADING).endModify();
		ScrFactory.getGUIEnviroment()
				.modifyControl(this.G.at(new int[] { 1, 2 }))
				.modifyProp("CELL-DATA", JDBC2FD.SCHEMA_HEADING).endModify();
		ScrFactory.getGUIEnviroment()
				.modifyControl(this.G.at(new int[] { 1, 3 }))
				.modifyProp("CELL-DATA", JDBC2FD.COLUMN_NAME_HEADING).endModify();
		return 0;
	}

	/**
	 * Rebuilds the grid from TABLELIST entries 1 through NUM_TABLES, below the heading row.
	 */
	private final int LOAD_GRID() throws GotoException {
		// MASS-UPDATE 1 here and 0 at the end bracket the additions into one update of the grid.
		ScrFactory.getGUIEnviroment().modifyControl(this.G).modifyProp("MASS-UPDATE", JDBC2FD.NUM_1)
				.endModify();
		this.RESET_GRID();
		// INSERTION-INDEX 2 makes records start below the heading row that RESET_GRID has just
		// rewritten.
		ScrFactory.getGUIEnviroment().modifyControl(this.G).modifyProp("INSERTION-INDEX", JDBC2FD.NUM_2)
				.endModify();
		NUM_1.moveTo(this.IDX);
		// Each whole 288-byte entry is added as one record, and the grid splits it into its three
		// data columns.
		while (this.IDX.theValue.lnUnscValue <= this.NUM_TABLES.tolong()) {
			ScrFactory.getGUIEnviroment()
					.modifyControl(this.G)
					.modifyProp("RECORD-TO-ADD",
							this.TABLELIST.at(this.IDX.theValue.intValue())).endModify();
			this.IDX.addToMe(1L);
		}
		ScrFactory.getGUIEnviroment().modifyControl(this.G).modifyProp("MASS-UPDATE", JDBC2FD.NUM_0)
				.endModify();
		return 0;
	}

	/**
	 * Writes CURRTABLE.sl: the SELECT and ASSIGN line, ORGANIZATION and ACCESS lines, one key line
	 * per index from getIndexInfo, an optional STATUS line, and a closing period line.
	 */
	private final int GEN_SL() throws GotoException {
		this.OP_RESULT.setZero();
		this.OUTFILENAME.defaultInitialize();
		// The table name is taken up to its first space. For example, "CUSTOMERS" gives
		// "CUSTOMERS.sl".
		this.OUTFILENAME.stringByte(new CobolVar[] { this.CURRTABLE, JDBC2FD.SL_EXTENSION }, new CobolVar[] {
				JDBC2FD.FIGURATIVE_SPACE, null }, new boolean[] { true, false }, null, false);
		try {
			// An open or write error is rethrown as a new CobolIOException unless
			// CobolIOException.isErrorsOk says errors are to be let through; every file operation
			// in the GEN_ and WRITE_ methods follows this pattern.
			this.OUTFILE_FILE.open(this.OUTFILENAME, 2, 128);
		} catch (CobolIOException extendedRet) {
			if (!CobolIOException.isErrorsOk(false)) {
				throw new CobolIOException(extendedRet);
			}
		}
		this.OUTRECORD.defaultInitialize();
		this.WRITE_TOP();
		// For example, this gives the line SELECT CUSTOMERS ASSIGN TO "CUSTOMERS", followed by the
		// ORGANIZATION INDEXED and ACCESS DYNAMIC lines.
		this.OUTRECORD.stringByte(new CobolVar[] { JDBC2FD.SELECT_PREFIX, this.CURRTABLE,
				JDBC2FD.ASSIGN_TO_PREFIX, this.CURRTABLE, JDBC2FD.QUOTE }, new CobolVar[] { null,
				JDBC2FD.FIGURATIVE_SPACE, null, JDBC2FD.FIGURATIVE_SPACE, null }, new boolean[] { false, true,
				false, true, false }, null, false);
		try {
			this.OUTFILE_FILE.write(false, 512);
		} catch (CobolIOException extendedRet2) {
			if (!CobolIOException.isErrorsOk(false)) {
				throw new CobolIOException(extendedRet2);
			}
		}
		JDBC2FD.ORGANIZATION_INDEXED.moveTo(this.OUTRECORD);
		try {
			this.OUTFILE_FILE.write(false, 512);
		} catch (CobolIOException extendedRet3) {
			if (!CobolIOException.isErrorsOk(false)) {
				throw new CobolIOException(extendedRet3);
			}
		}
		JDBC2FD.ACCESS_DYNAMIC.moveTo(this.OUTRECORD);
		try {
			this.OUTFILE_FILE.write(false, 512);
		} catch (CobolIOException extendedRet4) {
			if (!CobolIOException.isErrorsOk(false)) {
				throw new CobolIOException(extendedRet4);
			}
		}
		try {
			// Asks for every index, not only unique ones, and accepts approximate statistics. JDBC
			// orders the rows by NON_UNIQUE, then type, index name and column position, so unique
			// indexes come first.
			this.RS = this.DBMETADATA.getIndexInfo(null, null, this.CURRTABLE.toString()
					.trim(), false, true);
			// IDX2 is the slot the next new index name goes into.
			this.IDX2.set(1L);
			// one row per index column: rows of an index already seen extend its field list
			while (NUM_1.theValue.lnUnscValue != NUM_2.theValue.lnUnscValue) {
				if (!this.RS.next()) {
					break;
				}
				// PTR is cleared for each row so that a match from the previous row does not carry
				// over.
				this.PTR.defaultInitialize();
				// A row whose INDEX_NAME cannot be stored is skipped without adding an entry.
				try {
					this.CHECKIDXNAME.set(this.RS.getString("INDEX_NAME"));
				} catch (Exception set) {
					this.EXCEPTION_OBJECT = set;
					continue;
				}
				// Linear search of the stored index names; on a match PTR is 1 and IDX3 is left on
				// that entry.
				NUM_1.moveTo(this.IDX3);
				while (this.IDX3.theValue.lnUnscValue <= this.NUM_INDEXES.tolong()) {
					if (this.INDEXNAME.at(this.IDX3.theValue.intValue()).compareTo(this.CHECKIDXNAME) == 0) {
						this.PTR.set(1L);
						break;
					}
					this.IDX3.addToMe(1L);
				}
				if (this.PTR.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue) {
					this.COLNAME.set(this.RS.getString("COLUMN_NAME"));
					// Appends ", " and the column name to the entry's field list. For example,
					// "ID" followed by column NAME becomes "ID, NAME".
					this.FIELDLIST.at(this.IDX3.theValue.intValue()).stringByte(
							new CobolVar[] { this.FIELDLIST.at(this.IDX3.theValue.intValue())
									.copy(), JDBC2FD.COMMA_SPACE, this.COLNAME }, new CobolVar[] {
									JDBC2FD.FIGURATIVE_SPACE, null, null }, new boolean[] {
											true, false, false }, null, false);
				} else {
					// A new name fills slot IDX2 with the name, the NON_UNIQUE value as DUPSFLAG
					// and the first column, then moves IDX2 to the next slot.
					this.CHECKIDXNAME.moveTo(this.INDEXNAME.at(this.IDX2.theValue.intValue()));
					this.DUPSFLAG.at(this.IDX2.theValue.intValue()).set(
							this.RS.getString("NON_UNIQUE"));
					this.FIELDLIST.at(this.IDX2.theValue.intValue()).set(
							this.RS.getString("COLUMN_NAME"));
					this.IDX2.addToMe(1L);
				}
			}
			// IDX2 is reused here to walk the collected indexes in the order they were stored.
			NUM_1.moveTo(this.IDX2);
			while (this.IDX2.theValue.lnUnscValue <= this.NUM_INDEXES.tolong()) {
				this.OUTRECORD.defaultInitialize();
				// The first entry becomes the RECORD KEY, so with the JDBC ordering a unique index
				// is chosen whenever the table has one. For example, "       RECORD KEY PK_CUST =
				// ID".
				if (this.IDX2.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue) {
					this.OUTRECORD.stringByte(new CobolVar[] {
							JDBC2FD.RECORD_KEY_PREFIX,
							this.INDEXNAME.at(this.IDX2.theValue.intValue()),
							JDBC2FD.EQUALS_SIGN,
							this.FIELDLIST.at(this.IDX2.theValue.intValue()) },
							new CobolVar[] { null, JDBC2FD.FIGURATIVE_SPACE, null,
							JDBC2FD.FIGURATIVE_SPACE }, new boolean[] { false, true,
									false, true }, null, false);
				} else {
					// Every later entry becomes an ALTERNATE KEY; one whose DUPSFLAG is 1 has "
					// WITH DUPLICATES" added.
					this.OUTRECORD.stringByte(new CobolVar[] {
							JDBC2FD.ALTERNATE_KEY_PREFIX,
							this.INDEXNAME.at(this.IDX2.theValue.intValue()),
							JDBC2FD.EQUALS_SIGN,
							this.FIELDLIST.at(this.IDX2.theValue.intValue()) },
							new CobolVar[] { null, JDBC2FD.FIGURATIVE_SPACE, null,
							JDBC2FD.FIGURATIVE_SPACE }, new boolean[] { false, true,
									false, true }, null, false);
					if (this.DUPSFLAG.at(this.IDX2.theValue.intValue()).tolong() == NUM_1.theValue.lnUnscValue) {
						this.OUTRECORD.stringByte(new CobolVar[] {
								this.OUTRECORD.copy(),
								JDBC2FD.WITH_DUPLICATES },
								new CobolVar[] { JDBC2FD.FIGURATIVE_SPACE, null }, new boolean[] { true, false },
								null, false);
					}
				}
				try {
					this.OUTFILE_FILE.write(false, 512);
				} catch (CobolIOException extendedRet) {
					if (!CobolIOException.isErrorsOk(false)) {
						throw new CobolIOException(extendedRet);
					}
				}
				this.IDX2.addToMe(1L);
			}
		} catch (Exception keys) {
			this.EXCEPTION_OBJECT = keys;
			this.ERR_TEXT.set(keys.getMessage());
			this.OP_RESULT.setZero();
		}
		// With no indexes found, a comment line saying so takes the place of key clauses.
		if (this.NUM_INDEXES.tolong() < NUM_1.theValue.lnUnscValue) {
			JDBC2FD.NO_KEYS_WARNING.moveTo(this.OUTRECORD);
			try {
				this.OUTFILE_FILE.write(false, 512);
			} catch (CobolIOException extendedRet5) {
				if (!CobolIOException.isErrorsOk(false)) {
					throw new CobolIOException(extendedRet5);
				}
			}
		}
		// For example, with table CUSTOMERS, FS_FLAG 2 writes "       STATUS CUSTOMERS-STATUS" and
		// FS_FLAG 3 writes "       STATUS FILE-STATUS" with the default name; FS_FLAG 1 writes no
		// STATUS line.
		switch (this.FS_FLAG.toint()) {
			case 2: {
				this.OUTRECORD.defaultInitialize();
				this.OUTRECORD.stringByte(new CobolVar[] { JDBC2FD.STATUS_PREFIX, this.CURRTABLE,
						JDBC2FD.STATUS_SUFFIX }, new CobolVar[] { null, JDBC2FD.FIGURATIVE_SPACE,
								JDBC2FD.FIGURATIVE_SPACE }, new boolean[] { false, true, true }, null, false);
				try {
					this.OUTFILE_FILE.write(false, 512);
				} catch (CobolIOException extendedRet8) {
					if (!CobolIOException.isErrorsOk(false)) {
						throw new CobolIOException(extendedRet8);
					}
				}
				break;
			}
			case 3: {
				this.OUTRECORD.defaultInitialize();
				this.OUTRECORD.stringByte(new CobolVar[] { JDBC2FD.STATUS_PREFIX, this.FS_NAME },
						new CobolVar[] { null, JDBC2FD.FIGURATIVE_SPACE }, new boolean[] { false, true },
						null, false);
				try {
					this.OUTFILE_FILE.write(false, 512);
				} catch (CobolIOException extendedRet9) {
					if (!CobolIOException.isErrorsOk(false)) {
						throw new CobolIOException(extendedRet9);
					}
				}
				break;
			}
			default: {
				break;
			}
		}
		// The period line ends the SELECT entry, and WRITE_BOTTOM closes the free-format block
		// opened by WRITE_TOP.
		JDBC2FD.PERIOD_LINE.moveTo(this.OUTRECORD);
		try {
			this.OUTFILE_FILE.write(false, 512);
		} catch (CobolIOException extendedRet6) {
			if (!CobolIOException.isErrorsOk(false)) {
				throw new CobolIOException(extendedRet6);
			}
		}
		this.WRITE_BOTTOM();
		try {
			this.OUTFILE_FILE.close();
		} catch (CobolIOException extendedRet7) {
			if (!CobolIOException.isErrorsOk(false)) {
				throw new CobolIOException(extendedRet7);
			}
		}
		this.OP_RESULT.set(1L);
		return 0;
	}

	/**
	 * Writes CURRTABLE.fd with an FD line and a copy of the .wrk record, so it depends on GEN_WRK
	 * having written that file.
	 */
	private final int GEN_FD() throws GotoException {
		this.OP_RESULT.setZero();
		this.OUTFILENAME.defaultInitialize();
		this.OUTFILENAME.stringByte(new CobolVar[] { this.CURRTABLE, JDBC2FD.FD_EXTENSION }, new CobolVar[] {
				JDBC2FD.FIGURATIVE_SPACE, null }, new boolean[] { true, false }, null, false);
		try {
			this.OUTFILE_FILE.open(this.OUTFILENAME, 2, 128);
		} catch (CobolIOException extendedRet) {
			if (!CobolIOException.isErrorsOk(false)) {
				throw new CobolIOException(extendedRet);
			}
		}
		this.WRITE_TOP();
		this.OUTRECORD.defaultInitialize();
		// For example, this writes "FD CUSTOMERS." and then    copy "CUSTOMERS.wrk".
		this.OUTRECORD.stringByte(new CobolVar[] { JDBC2FD.FD_PREFIX, this.CURRTABLE,
				JDBC2FD.PERIOD }, new CobolVar[] { null, JDBC2FD.FIGURATIVE_SPACE, null }, new boolean[] {
				false, true, false }, null, false);
		try {
			this.OUTFILE_FILE.write(false, 512);
		} catch (CobolIOException extendedRet2) {
			if (!CobolIOException.isErrorsOk(false)) {
				throw new CobolIOException(extendedRet2);
			}
		}
		this.OUTRECORD.defaultInitialize();
		this.OUTRECORD.stringByte(new CobolVar[] { JDBC2FD.COPY_PREFIX, this.CURRTABLE,
				JDBC2FD.WRK_FILE_END }, new CobolVar[] { null, JDBC2FD.FIGURATIVE_SPACE, null }, new boolean[] {
				false, true, false }, null, false);
		try {
			this.OUTFILE_FILE.write(false, 512);
		} catch (CobolIOException extendedRet3) {
			if (!CobolIOException.isErrorsOk(false)) {
				throw new CobolIOException(extendedRet3);
			}
		}
		this.WRITE_BOTTOM();
		try {
			this.OUTFILE_FILE.close();
		} catch (CobolIOException extendedRet4) {
			if (!CobolIOException.isErrorsOk(false)) {
				throw new CobolIOException(extendedRet4);
			}
		}
		this.OP_RESULT.set(1L);
		return 0;
	}

	/**
	 * Writes CURRTABLE.wrk: a 01 record line and, for each column from getColumns, an EFD
	 * directive comment and a 03 item whose picture BUILD_PICTURE derives from the column type. If
	 * no columns come back, the file is deleted and OP_RESULT is 0.
	 */
	private final int GEN_WRK() throws GotoException {
		this.OP_RESULT.setZero();
		this.OUTFILENAME.defaultInitialize();
		this.OUTFILENAME.stringByte(new CobolVar[] { this.CURRTABLE, JDBC2FD.WRK_EXTENSION }, new CobolVar[] {
				JDBC2FD.FIGURATIVE_SPACE, null }, new boolean[] { true, false }, null, false);
		try {
			this.OUTFILE_FILE.open(this.OUTFILENAME, 2, 128);
		} catch (CobolIOException extendedRet) {
			if (!CobolIOException.isErrorsOk(false)) {
				throw new CobolIOException(extendedRet);
			}
		}
		this.WRITE_TOP();
		this.OUTRECORD.defaultInitialize();
		// For example, "01  CUSTOMERS-RECORD.".
		this.OUTRECORD.stringByte(new CobolVar[] { JDBC2FD.LEVEL_01, this.CURRTABLE,
				JDBC2FD.RECORD_END }, new CobolVar[] { null, JDBC2FD.FIGURATIVE_SPACE, null }, new boolean[] {
				false, true, false }, null, false);
		try {
			this.OUTFILE_FILE.write(false, 512);
		} catch (CobolIOException extendedRet2) {
			if (!CobolIOException.isErrorsOk(false)) {
				throw new CobolIOException(extendedRet2);
			}
		}
		try {
			// Null catalog and schema patterns make getColumns look in every schema for the
			// trimmed table name; a null column pattern returns all columns.
			this.RS = this.DBMETADATA.getColumns(null, null, this.CURRTABLE.toString()
					.trim(), null);
			// FIELDS_COUNT counts the columns written, for the missing-table test after the file
			// is closed.
			this.FIELDS_COUNT.setZero();
			while (NUM_1.theValue.lnUnscValue != NUM_2.theValue.lnUnscValue) {
				this.OUTRECORD.defaultInitialize();
				if (!this.RS.next()) {
					break;
				}
				this.COLNAME.set(this.RS.getString("COLUMN_NAME"));
				// DATA_TYPE is read as text and stored as a number, so DATATYPE holds the
				// java.sql.Types code.
				this.DATATYPE.set(this.RS.getString("DATA_TYPE"));
				// COLUMN_SIZE and DECIMAL_DIGITS fall back to zero when they cannot be stored, for
				// instance when the driver returns null for a type without a scale.
				try {
					this.DATALENGTH.set(this.RS.getString("COLUMN_SIZE"));
				} catch (Exception get) {
					this.EXCEPTION_OBJECT = get;
					this.DATALENGTH.setZero();
				}
				try {
					this.DATASCALE.set(this.RS.getString("DECIMAL_DIGITS"));
				} catch (Exception get2) {
					this.EXCEPTION_OBJECT = get2;
					this.DATASCALE.setZero();
				}
				// BUILD_PICTURE must run after the four fields above are set; it fills
				// EFDDIRECTIVE and PICDESC for the two lines below.
				this.BUILD_PICTURE();
				this.OUTRECORD.defaultInitialize();
				this.OUTRECORD.stringByte(new CobolVar[] { JDBC2FD.DIRECTIVE_START, this.EFDDIRECTIVE,
						JDBC2FD.DIRECTIVE_END }, new CobolVar[] { null, JDBC2FD.FIGURATIVE_SPACE, null },
								new boolean[] { false, true, false }, null, false);
				try {
					this.OUTFILE_FILE.write(false, 512);
				} catch (CobolIOException extendedRet3) {
					if (!CobolIOException.isErrorsOk(false)) {
						throw new CobolIOException(extendedRet3);
					}
				}
				this.OUTRECORD.defaultInitialize();
				// The parts have no delimiters, so the whole column name and picture are used. For
				// example, "    03 AMOUNT PIC s9(7)v9(2).".
				this.OUTRECORD.stringByte(new CobolVar[] { JDBC2FD.LEVEL_03, this.COLNAME,
						JDBC2FD.SINGLE_SPACE, this.PICDESC }, new CobolVar[] { null, null, null, null },
								new boolean[] { false, false, false, false }, null, false);
				try {
					this.OUTFILE_FILE.write(false, 512);
				} catch (CobolIOException extendedRet4) {
					if (!CobolIOException.isErrorsOk(false)) {
						throw new CobolIOException(extendedRet4);
					}
				}
				this.FIELDS_COUNT.addToMe(1L);
			}
		} catch (Exception get3) {
			this.EXCEPTION_OBJECT = get3;
			this.ERR_TEXT.set(get3.getMessage());
			this.OP_RESULT.setZero();
		}
		this.WRITE_BOTTOM();
		try {
			this.OUTFILE_FILE.close();
		} catch (CobolIOException extendedRet5) {
			if (!CobolIOException.isErrorsOk(false)) {
				throw new CobolIOException(extendedRet5);
			}
		}
		// no columns means the table is missing: drop the empty copybook
		if (this.FIELDS_COUNT.theValue.lnUnscValue == JDBC2FD.NUM_0.theValue.lnUnscValue) {
			try {
				this.OUTFILE_FILE.deleteFile(this.OUTFILENAME);
			} catch (CobolIOException extendedRet6) {
				if (!CobolIOException.isErrorsOk(false)) {
					throw new CobolIOException(extendedRet6);
				}
			}
			JDBC2FD.TABLE_MISSING.moveTo(this.ERR_TEXT);
			this.OP_RESULT.setZero();
		} else {
			this.OP_RESULT.set(1L);
		}
		return 0;
	}

	/**
	 * Starts each generated file with a >>SOURCE FORMAT FREE line and a blank line; this must be
	 * the first thing written after the open.
	 */
	private final int WRITE_TOP() throws GotoException {
		JDBC2FD.SOURCE_FORMAT_FREE.moveTo(this.OUTRECORD);
		try {
			this.OUTFILE_FILE.write(false, 512);
		} catch (CobolIOException extendedRet) {
			if (!CobolIOException.isErrorsOk(false)) {
				throw new CobolIOException(extendedRet);
			}
		}
		JDBC2FD.FIGURATIVE_SPACE.moveTo(this.OUTRECORD);
		try {
			this.OUTFILE_FILE.write(false, 512);
		} catch (CobolIOException extendedRet2) {
			if (!CobolIOException.isErrorsOk(false)) {
				throw new CobolIOException(extendedRet2);
			}
		}
		return 0;
	}

	/**
	 * Ends each generated file with a blank line and >>SOURCE FORMAT PREVIOUS, pairing with
	 * WRITE_TOP; it must run before close.
	 */
	private final int WRITE_BOTTOM() throws GotoException {
		JDBC2FD.FIGURATIVE_SPACE.moveTo(this.OUTRECORD);
		try {
			this.OUTFILE_FILE.write(false, 512);
		} catch (CobolIOException extendedRet) {
			if (!CobolIOException.isErrorsOk(false)) {
				throw new CobolIOException(extendedRet);
			}
		}
		JDBC2FD.SOURCE_FORMAT_PREVIOUS.moveTo(this.OUTRECORD);
		try {
			this.OUTFILE_FILE.write(false, 512);
		} catch (CobolIOException extendedRet2) {
			if (!CobolIOException.isErrorsOk(false)) {
				throw new CobolIOException(extendedRet2);
			}
		}
		return 0;
	}

	/**
	 * Builds the success text "Copybooks for CUSTOMERS have been correctly generated into "
	 * followed by OUTDIR, each name taken up to its first space.
	 */
	private final int BUILD_STATUS_MSG() throws GotoException {
		this.W_STATUS.defaultInitialize();
		this.W_STATUS.stringByte(new CobolVar[] { JDBC2FD.COPYBOOKS_FOR, this.CURRTABLE,
				JDBC2FD.GENERATED_INTO, this.OUTDIR }, new CobolVar[] { null, JDBC2FD.FIGURATIVE_SPACE,
						null, JDBC2FD.FIGURATIVE_SPACE }, new boolean[] { false, true, false, true }, null,
						false);
		return 0;
	}

	/**
	 * Sets EFDDIRECTIVE to EFD NAME="column" and PICDESC to a picture or usage clause chosen from
	 * DATATYPE, DATALENGTH and DATASCALE.
	 */
	private final int BUILD_PICTURE() throws GotoException {
		this.PICDESC.defaultInitialize();
		this.EFDDIRECTIVE.defaultInitialize();
		this.EFDDIRECTIVE.stringByte(new CobolVar[] { JDBC2FD.EFD_NAME_PREFIX, this.COLNAME,
				JDBC2FD.QUOTE }, new CobolVar[] { null, null, null }, new boolean[] { false, false,
						false }, null, false);
		// cases are java.sql.Types codes
		switch (this.DATATYPE.toint()) {
			// National character types take PIC N(length); for example, length 7 gives "PIC
			// N(7).".
			case -15: // NCHAR
			case -9: { // NVARCHAR
				this.DATALENGTH_DISPLAY();
				this.PICDESC.stringByte(new CobolVar[] { JDBC2FD.PIC_N_OPEN, this.DATALENGTHS,
						JDBC2FD.PERIOD_CLOSE }, new CobolVar[] { null, JDBC2FD.FIGURATIVE_SPACE, null },
								new boolean[] { false, true, false }, null, false);
				break;
			}
			// TINYINT, BIGINT, INTEGER and SMALLINT get fixed pictures of 3, 19, 10 and 5 digits,
			// signed except for TINYINT, regardless of COLUMN_SIZE.
			case -6: { // TINYINT
				JDBC2FD.PIC_9_3.moveTo(this.PICDESC);
				break;
			}
			case -5: { // BIGINT
				JDBC2FD.PIC_S9_19.moveTo(this.PICDESC);
				break;
			}
			case -4: // LONGVARBINARY
			case -3: // VARBINARY
			case -2: // BINARY
			case -1: // LONGVARCHAR
			case 2004: // BLOB
			case 2005: { // CLOB
				// Binary and large-object types also get ", BINARY" added to the EFD directive;
				// their picture is alphanumeric with the column length.
				this.EFDDIRECTIVE.stringByte(new CobolVar[] { this.EFDDIRECTIVE, JDBC2FD.BINARY_SUFFIX },
						new CobolVar[] { null, null }, new boolean[] { false, false }, null, false);
				this.DATALENGTH_DISPLAY();
				this.PICDESC.stringByte(new CobolVar[] { JDBC2FD.PIC_X_OPEN, this.DATALENGTHS,
						JDBC2FD.PERIOD_CLOSE }, new CobolVar[] { null, JDBC2FD.FIGURATIVE_SPACE, null },
								new boolean[] { false, true, false }, null, false);
				break;
			}
			case 1: // CHAR
			case 12: { // VARCHAR
				this.DATALENGTH_DISPLAY();
				this.PICDESC.stringByte(new CobolVar[] { JDBC2FD.PIC_X_OPEN, this.DATALENGTHS,
						JDBC2FD.PERIOD_CLOSE }, new CobolVar[] { null, JDBC2FD.FIGURATIVE_SPACE, null },
								new boolean[] { false, true, false }, null, false);
				break;
			}
			case 2: // NUMERIC
			case 3: { // DECIMAL
				// With a positive scale, the integer digits are length minus scale. For example,
				// DECIMAL(9,2) gives 7 and 2, so "PIC s9(7)v9(2).".
				if (this.DATASCALE.theValue.lnUnscValue > JDBC2FD.NUM_0.theValue.lnUnscValue) {
					this.DATALENGTH.subFromMe(this.DATASCALE.tolong());
					this.DATALENGTH_DISPLAY();
					this.DATASCALE_DISPLAY();
					this.PICDESC.stringByte(new CobolVar[] { JDBC2FD.PIC_S9_OPEN, this.DATALENGTHS,
							JDBC2FD.PIC_V9, this.DATASCALES, JDBC2FD.PERIOD_CLOSE },
							new CobolVar[] { null, JDBC2FD.FIGURATIVE_SPACE, null,
							JDBC2FD.FIGURATIVE_SPACE, null }, new boolean[] { false,
									true, false, true, false }, null, false);
					break;
				}
				// With a scale of zero, all digits are integer digits. For example, NUMERIC(5,0)
				// gives "PIC s9(5).".
				this.DATALENGTH_DISPLAY();
				this.PICDESC.stringByte(new CobolVar[] { JDBC2FD.PIC_S9_OPEN, this.DATALENGTHS,
						JDBC2FD.PERIOD_CLOSE }, new CobolVar[] { null, JDBC2FD.FIGURATIVE_SPACE, null },
								new boolean[] { false, true, false }, null, false);
				break;
			}
			case 4: { // INTEGER
				JDBC2FD.PIC_S9_10.moveTo(this.PICDESC);
				break;
			}
			case 5: { // SMALLINT
				JDBC2FD.PIC_S9_5.moveTo(this.PICDESC);
				break;
			}
			case 6: { // FLOAT
				JDBC2FD.USAGE_FLOAT.moveTo(this.PICDESC);
				break;
			}
			case 8: { // DOUBLE
				JDBC2FD.USAGE_DOUBLE.moveTo(this.PICDESC);
				break;
			}
			case 16: { // BOOLEAN
				JDBC2FD.PIC_9_1.moveTo(this.PICDESC);
				break;
			}
			// DATE and TIME map to eight digits and TIMESTAMP to sixteen, each with a DATE= format
			// added to the EFD directive.
			case 91: { // DATE
				this.EFDDIRECTIVE.stringByte(new CobolVar[] { this.EFDDIRECTIVE, JDBC2FD.DATE_YYYYMMDD },
						new CobolVar[] { null, null }, new boolean[] { false, false }, null, false);
				JDBC2FD.PIC_9_8.moveTo(this.PICDESC);
				break;
			}
			case 92: { // TIME
				this.EFDDIRECTIVE.stringByte(new CobolVar[] { this.EFDDIRECTIVE, JDBC2FD.DATE_HHNNSSTT },
						new CobolVar[] { null, null }, new boolean[] { false, false }, null, false);
				JDBC2FD.PIC_9_8.moveTo(this.PICDESC);
				break;
			}
			case 93: { // TIMESTAMP
				this.EFDDIRECTIVE.stringByte(new CobolVar[] { this.EFDDIRECTIVE, JDBC2FD.DATE_YYYYMMDDHHNNSSTT },
						new CobolVar[] { null, null }, new boolean[] { false, false }, null, false);
				JDBC2FD.PIC_9_16.moveTo(this.PICDESC);
				break;
			}
			// Any other type code leaves PICDESC blank, so the 03 line for that column carries no
			// picture clause.
			default: {
				break;
			}
		}
		return 0;
	}

	/**
	 * Turns DATALENGTH into left-aligned text in DATALENGTHS for use in a picture.
	 */
	private final int DATALENGTH_DISPLAY() throws GotoException {
		this.DATALENGTH.moveTo(this.DATALENGTHS);
		// Moving the nine-digit number gives zero padding. INSPECT turns zeros into spaces and
		// C$JUSTIFY with "L" moves the digits to the front. For example, 7 becomes "000000007" and
		// then "7".
		this.DATALENGTHS.inspectByteOpt(2, JDBC2FD.STR_ZERO, JDBC2FD.FIGURATIVE_SPACE);
		try {
			this.RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] { this.DATALENGTHS.byRef(),
					JDBC2FD.LEFT_JUSTIFY.byVal() }));
		} catch (CallOverflowException coe) {
			throw new WrapperException(coe);
		}
		return 0;
	}

	/**
	 * The same conversion as DATALENGTH_DISPLAY, for DATASCALE into DATASCALES.
	 */
	private final int DATASCALE_DISPLAY() throws GotoException {
		this.DATASCALE.moveTo(this.DATASCALES);
		this.DATASCALES.inspectByteOpt(2, JDBC2FD.STR_ZERO, JDBC2FD.FIGURATIVE_SPACE);
		try {
			this.RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] { this.DATASCALES.byRef(),
					JDBC2FD.LEFT_JUSTIFY.byVal() }));
		} catch (CallOverflowException coe) {
			throw new WrapperException(coe);
		}
		return 0;
	}

	/**
	 * After-procedure of the EO field: when OUTDIR does not list as a directory, it shows "Invalid
	 * directory!" and sends the next accept back to EO.
	 */
	private final int EO_AFTER() throws GotoException {
		this.CHECK_DIR();
		if (this.OP_RESULT.theValue.lnUnscValue != JDBC2FD.NUM_1.theValue.lnUnscValue) {
			ScrFactory.getGUIMessageBox().setText("" + JDBC2FD.INVALID_DIRECTORY)
					.setIcon(JDBC2FD.NUM_2).setAcceptTimeout(null).isCp(false)
					.show(null);
			// ACCEPT_CONTROL 4 with CONTROL_ID 105 names EO, the field with id 105, for the next
			// accept.
			this.ACCEPT_CONTROL.set(4L);
			this.CONTROL_ID.set(105L);
		}
		return 0;
	}

	/**
	 * After-procedure of EFS: a blank status name is replaced with "FILE-STATUS" and redisplayed,
	 * so option 3 never writes an empty STATUS clause.
	 */
	private final int EFS_AFTER() throws GotoException {
		if (Factory.cmp(this.FS_NAME.getMemory(), 0, 32,
				JDBC2FD.FIGURATIVE_SPACE.getMemory(), 0, JDBC2FD.FIGURATIVE_SPACE.length()) == 0) {
			Factory.cp(JDBC2FD.FILE_STATUS_NAME.getMemory(), this.FS_NAME.getMemory(), 0, 32);
			ScrFactory.getGUIEnviroment().display(this.EFS)
					.endDisplay();
		}
		return 0;
	}

	/**
	 * Accepts OUTDIR as a directory when C$LIST-DIRECTORY returns a positive handle for it with
	 * the "*" pattern, then exports it as file_prefix for the GEN_ methods.
	 */
	private final int CHECK_DIR() throws GotoException {
		try {
			final Object retArg = Factory.call("C$LIST-DIRECTORY",
					null, new Object[] { JDBC2FD.NUM_1.byVal(),
							this.OUTDIR.byRef(), this.W_PATTERN.byRef() });
			((CobolVar) retArg).moveTo(this.HDIR);
		} catch (CallOverflowException list_directory) {
			throw new WrapperException(list_directory);
		}
		// The second call, passing the handle back, is made only when a handle was obtained.
		if (this.HDIR.tolong() > JDBC2FD.NUM_0.theValue.lnUnscValue) {
			try {
				this.RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY", null, new Object[] { JDBC2FD.NUM_3.byVal(),
						this.HDIR.byRef() }));
			} catch (CallOverflowException coe) {
				throw new WrapperException(coe);
			}
			this.OP_RESULT.set(1L);
			// file_prefix is set to the whole 256-byte OUTDIR value, including its trailing
			// spaces.
			Factory.setEnv(new String[] { JDBC2FD.PROP_FILE_PREFIX.toString() }, new String[] { this.OUTDIR
					.toString() });
		} else {
			// A handle of zero or less sets OP_RESULT to 0 and leaves file_prefix unchanged.
			this.OP_RESULT.setZero();
		}
		return 0;
	}

	/**
	 * Prints the usage text, the command form, a blank line and two hints to standard output.
	 */
	private final int SHOW_USAGE() throws GotoException {
		Factory.displayUponSysOut(null, 0, true, false, "" + JDBC2FD.USAGE_LABEL);
		Factory.displayUponSysOut(null, 0, true, false, "" + JDBC2FD.USAGE_COMMAND);
		Factory.displayUponSysOut(null, 0, true, false, "" + JDBC2FD.SINGLE_SPACE);
		Factory.displayUponSysOut(null, 0, true, false, "" + JDBC2FD.JDBC_CONFIG_HINT);
		Factory.displayUponSysOut(null, 0, true, false, "" + JDBC2FD.OUTPUT_DIR_HINT);
		return 0;
	}

	/**
	 * Fills the ten driver pairs, lists the ten names in the combo box, and puts JDBCDRIVER back
	 * as its current text.
	 */
	private final int LOAD_DRIVERS() throws GotoException {
		JDBC2FD.DB2_DRIVER_NAME.moveTo(this.DRIVERNAME.at(1));
		JDBC2FD.DB2_DRIVER_CLASS.moveTo(this.DRIVERCLASS.at(1));
		JDBC2FD.INFORMIX_DRIVER_NAME.moveTo(this.DRIVERNAME.at(2));
		JDBC2FD.INFORMIX_DRIVER_CLASS.moveTo(this.DRIVERCLASS.at(2));
		JDBC2FD.ORACLE_DRIVER_NAME.moveTo(this.DRIVERNAME.at(3));
		JDBC2FD.ORACLE_DRIVER_CLASS.moveTo(this.DRIVERCLASS.at(3));
		JDBC2FD.JAVA_DB_DRIVER_NAME.moveTo(this.DRIVERNAME.at(4));
		JDBC2FD.DERBY_DRIVER.moveTo(this.DRIVERCLASS.at(4));
		JDBC2FD.MSSQL_DRIVER_NAME.moveTo(this.DRIVERNAME.at(5));
		JDBC2FD.MSSQL_DRIVER.moveTo(this.DRIVERCLASS.at(5));
		JDBC2FD.JTDS_DRIVER_NAME.moveTo(this.DRIVERNAME.at(6));
		JDBC2FD.JTDS_DRIVER_CLASS.moveTo(this.DRIVERCLASS.at(6));
		JDBC2FD.MYSQL_DRIVER_NAME.moveTo(this.DRIVERNAME.at(7));
		JDBC2FD.MYSQL_DRIVER_CLASS.moveTo(this.DRIVERCLASS.at(7));
		JDBC2FD.POSTGRES_DRIVER_NAME.moveTo(this.DRIVERNAME.at(8));
		JDBC2FD.POSTGRES_DRIVER_CLASS.moveTo(this.DRIVERCLASS.at(8));
		JDBC2FD.SQLITE_DRIVER_NAME.moveTo(this.DRIVERNAME.at(9));
		JDBC2FD.SQLITE_DRIVER_CLASS.moveTo(this.DRIVERCLASS.at(9));
		JDBC2FD.SYBASE_DRIVER_NAME.moveTo(this.DRIVERNAME.at(10));
		JDBC2FD.SYBASE_DRIVER_CLASS.moveTo(this.DRIVERCLASS.at(10));
		// IDX runs from 1 to DRIVERS_COUNT, adding one combo item per DRIVERNAME entry in table
		// order.
		JDBC2FD.NUM_1.moveTo(this.IDX);
		while (this.IDX.theValue.lnUnscValue <= this.DRIVERS_COUNT.tolong()) {
			ScrFactory.getGUIEnviroment()
					.modifyControl(this.CD)
					.modifyProp("ITEM-TO-ADD",
							this.DRIVERNAME.at(this.IDX.theValue.intValue())).endModify();
			this.IDX.addToMe(1L);
		}
		// Resets the combo box text to JDBCDRIVER, so a class name read from jdbc.driver is shown
		// even though it matches none of the items.
		ScrFactory.getGUIEnviroment().modifyControl(this.CD)
				.modifyUsing(this.JDBCDRIVER, "NO_TABLE").endModify();
		return 0;
	}

	/**
	 * Event procedure of CD, run through perform(20, 20). When EVENT_TYPE is 4099 it reads the
	 * combo text, looks it up among the driver names, and replaces it with the paired class name
	 * in both JDBCDRIVER and the combo box.
	 */
	private final int DRIVER_CHANGED() throws GotoException {
		// replace the chosen driver description with its class name
		if (this.EVENT_TYPE.tolong() == JDBC2FD.NUM_4099.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().inquireControl(this.CD)
					.getUsing(this.JDBCDRIVER, "NO_TABLE").endInquire();
			JDBC2FD.NUM_1.moveTo(this.IDX);
			while (this.IDX.theValue.lnUnscValue <= this.DRIVERS_COUNT.tolong()) {
				// Only an exact match with a listed name is replaced; text typed by the user is
				// left as it is for GET_CONNECTION to load.
				if (this.DRIVERNAME.at(this.IDX.theValue.intValue()).compareTo(this.JDBCDRIVER) == 0) {
					this.DRIVERCLASS.at(this.IDX.theValue.intValue()).moveTo(this.JDBCDRIVER);
					ScrFactory.getGUIEnviroment()
							.modifyControl(this.CD)
							.modifyUsing(this.JDBCDRIVER, "NO_TABLE").endModify();
					return 0;
				}
				this.IDX.addToMe(1L);
			}
			return 0;
		}
		return 0;
	}

	/**
	 * Rethrows any Throwable, checked ones included, without wrapping: the unchecked cast to T
	 * lets the compiler accept the throw, and the declared RuntimeException return only lets
	 * callers write "throw rethrow(t)".
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	static {
		// Text literals used to build output. For example, COPYBOOKS_DONE ends with a space so
		// that WITH_ERRORS can follow it directly.
		WITH_ERRORS = Factory.getStrLiteral("with errors");
		DERBY_DRIVER = Factory.getStrLiteral("org.apache.derby.jdbc.EmbeddedDriver");
		COPYBOOKS_DONE = Factory.getStrLiteral("Copybooks generation completed ");
		MSSQL_DRIVER = Factory.getStrLiteral("com.microsoft.sqlserver.jdbc.SQLServerDriver");
		PIC_S9_19 = Factory.getStrLiteral("PIC S9(19).");
		PROP_EXCEPTION_MESSAGE = Factory.getStrLiteral("exception_message");
		PROP_CUSTOM_FONT = Factory.getStrLiteral("jdbc2fd.custom_font");
		PIC_9_8 = Factory.getStrLiteral("PIC 9(8).");
		ORGANIZATION_INDEXED = Factory.getStrLiteral("       ORGANIZATION INDEXED");
		// Each numeric literal is built from its value, integer digits and decimal digits: NUM_512
		// is 512 with three integer digits and no decimals.
		NUM_512 = Factory.getNumLiteral(512L, 3, 0, false);
		PIC_X_OPEN = Factory.getStrLiteral("PIC X(");
		NUM_90 = Factory.getNumLiteral(90L, 2, 0, false);
		NUM_92 = Factory.getNumLiteral(92L, 2, 0, false);
		USAGE_LABEL = Factory.getStrLiteral("Usage:");
		PROP_JDBC_URL = Factory.getStrLiteral("jdbc.url");
		POSTGRES_DRIVER_NAME = Factory.getStrLiteral("PostgreSQL driver");
		DIRECTIVE_START = Factory.getStrLiteral("*>((");
		NUM_10 = Factory.getNumLiteral(10L, 2, 0, false);
		LEVEL_03 = Factory.getStrLiteral("    03 ");
		ORACLE_DRIVER_CLASS = Factory.getStrLiteral("oracle.jdbc.driver.OracleDriver");
		NUM_11 = Factory.getNumLiteral(11L, 2, 0, false);
		LEVEL_01 = Factory.getStrLiteral("01  ");
		NUM_12 = Factory.getNumLiteral(12L, 2, 0, false);
		USAGE_COMMAND = Factory.getStrLiteral("java -Discobol.jdbc.driver=driver.class -Discobol.jdbc.url=url JDBC2FD TableName [OutputDir]");
		NUM_14 = Factory.getNumLiteral(14L, 2, 0, false);
		NUM_15 = Factory.getNumLiteral(15L, 2, 0, false);
		NUM_16 = Factory.getNumLiteral(16L, 2, 0, false);
		NUM_17 = Factory.getNumLiteral(17L, 2, 0, false);
		PROP_NATIVE_STYLE = Factory.getStrLiteral("gui.native_style");
		// WRK_FILE_END closes the copy line in the .fd file with the .wrk extension, the closing
		// quote and a period.
		WRK_FILE_END = Factory.getStrLiteral(".wrk\".");
		NUM_19 = Factory.getNumLiteral(19L, 2, 0, false);
		PERIOD_CLOSE = Factory.getStrLiteral(").");
		URL_LABEL = Factory.getStrLiteral("Url :");
		PIC_9_3 = Factory.getStrLiteral("PIC 9(3).");
		NUM_0 = Factory.getNumLiteral(0L, 1, 0, false);
		NUM_1 = Factory.getNumLiteral(1L, 1, 0, false);
		NUM_2 = Factory.getNumLiteral(2L, 1, 0, false);
		NUM_3 = Factory.getNumLiteral(3L, 1, 0, false);
		NUM_4 = Factory.getNumLiteral(4L, 1, 0, false);
		NUM_5 = Factory.getNumLiteral(5L, 1, 0, false);
		LOWER_O = Factory.getStrLiteral("o");
		PROGRAM_VERSION_TEXT = Factory.getStrLiteral("JDBC2FD 20");
		NUM_6 = Factory.getNumLiteral(6L, 1, 0, false);
		COPYBOOKS_FOR = Factory.getStrLiteral("Copybooks for ");
		NUM_7 = Factory.getNumLiteral(7L, 1, 0, false);
		NUM_128 = Factory.getNumLiteral(128L, 3, 0, false);
		DASH = Factory.getStrLiteral("-");
		NUM_9 = Factory.getNumLiteral(9L, 1, 0, false);
		RADIO_COMMON = Factory.getStrLiteral("Yes, common - Name:");
		PROP_KEY_F5 = Factory.getStrLiteral("key.f5");
		// The value 75 with one integer digit and one decimal digit is 7.5, which is why the FRAME
		// height reads it through num().
		NUM_7_5 = Factory.getNumLiteral(75L, 1, 1, false);
		NUM_20 = Factory.getNumLiteral(20L, 2, 0, false);
		NUM_21 = Factory.getNumLiteral(21L, 2, 0, false);
		CONNECT_LIST_TEXT = Factory.getStrLiteral("Connect and list tables");
		NEG_11316396 = Factory.getNumLiteral(-11316396L, 8, 0, false);
		NUM_22 = Factory.getNumLiteral(22L, 2, 0, false);
		JDBC_CONFIG_HINT = Factory.getStrLiteral("jdbc.driver and jdbc.url can be specified in configuration file.");
		DB2_DRIVER_NAME = Factory.getStrLiteral("IBM DB2 driver");
		NUM_27 = Factory.getNumLiteral(27L, 2, 0, false);
		ASSIGN_TO_PREFIX = Factory.getStrLiteral(" ASSIGN TO \"");
		MYSQL_DRIVER_CLASS = Factory.getStrLiteral("com.mysql.jdbc.Driver");
		NUM_28 = Factory.getNumLiteral(28L, 2, 0, false);
		SQLITE_DRIVER_NAME = Factory.getStrLiteral("SQLite driver");
		INFORMIX_DRIVER_CLASS = Factory.getStrLiteral("com.informix.jdbc.IfxDriver");
		// SOURCE_FORMAT_FREE and SOURCE_FORMAT_PREVIOUS are the opening and closing lines that
		// WRITE_TOP and WRITE_BOTTOM put around every generated file.
		SOURCE_FORMAT_FREE = Factory.getStrLiteral("            >>SOURCE FORMAT FREE");
		NUM_256 = Factory.getNumLiteral(256L, 3, 0, false);
		NUM_257 = Factory.getNumLiteral(257L, 3, 0, false);
		UPPER_O = Factory.getStrLiteral("O");
		PERIOD = Factory.getStrLiteral(".");
		PERIOD_LINE = Factory.getStrLiteral("       .");
		GENERATED_INTO = Factory.getStrLiteral(" have been correctly generated into ");
		ORACLE_DRIVER_NAME = Factory.getStrLiteral("Oracle driver");
		NUM_30 = Factory.getNumLiteral(30L, 2, 0, false);
		NUM_31 = Factory.getNumLiteral(31L, 2, 0, false);
		ALTERNATE_KEY_PREFIX = Factory.getStrLiteral("       ALTERNATE KEY ");
		// Written as a comment line in the .sl file when a table has no indexes.
		NO_KEYS_WARNING = Factory.getStrLiteral("*> WARNING: No Keys/Indexes available for this Table");
		STR_ZERO = Factory.getStrLiteral("0");
		NUM_32 = Factory.getNumLiteral(32L, 2, 0, false);
		NUM_33 = Factory.getNumLiteral(33L, 2, 0, false);
		NUM_34 = Factory.getNumLiteral(34L, 2, 0, false);
		MSSQL_DRIVER_NAME = Factory.getStrLiteral("Microsoft SQL Server driver");
		NUM_35 = Factory.getNumLiteral(35L, 2, 0, false);
		ELLIPSIS = Factory.getStrLiteral("...");
		ACCESS_DYNAMIC = Factory.getStrLiteral("       ACCESS DYNAMIC");
		LOWER_Y = Factory.getStrLiteral("y");
		BINARY_SUFFIX = Factory.getStrLiteral(", BINARY");
		PROP_COLORMAP_HIGH = Factory.getStrLiteral("colormap.high");
		FIGURATIVE_SPACE = Factory.getFigurativeSpace();
		INVALID_DIRECTORY = Factory.getStrLiteral("Invalid directory!");
		USAGE_DOUBLE = Factory.getStrLiteral("USAGE DOUBLE.");
		JAVA_DB_DRIVER_NAME = Factory.getStrLiteral("Java DB driver");
		EFD_NAME_PREFIX = Factory.getStrLiteral("EFD NAME=\"");
		COLUMN_NAME_HEADING = Factory.getStrLiteral("NAME");
		LABEL_FONT_KEY = Factory.getStrLiteral("Label.font");
		NUM_41 = Factory.getNumLiteral(41L, 2, 0, false);
		MYSQL_DRIVER_NAME = Factory.getStrLiteral("MySQL driver");
		NUM_45 = Factory.getNumLiteral(45L, 2, 0, false);
		POSTGRES_DRIVER_CLASS = Factory.getStrLiteral("org.postgresql.Driver");
		NUM_4099 = Factory.getNumLiteral(4099L, 4, 0, false);
		PROP_CURR_BCOLOR = Factory.getStrLiteral("gui.curr_bcolor");
		EXCEPTION_102 = Factory.getStrLiteral("exception=102");
		TYPE_HEADING = Factory.getStrLiteral("TYPE");
		UPPER_Y = Factory.getStrLiteral("Y");
		COULDNT_LOAD = Factory.getStrLiteral("Couldn't load ");
		PROP_STRIP_TRAILING = Factory.getStrLiteral("strip_trailing_spaces");
		COPYBOOKS_DONE_NOSPACE = Factory.getStrLiteral("Copybooks generation completed");
		DATE_HHNNSSTT = Factory.getStrLiteral(", DATE=HHNNSSTT");
		OUTPUT_DIR_LABEL = Factory.getStrLiteral("Output Directory:");
		INVALID_OUTPUT_DIR = Factory.getStrLiteral("Invalid output directory!");
		WITH_DUPLICATES = Factory.getStrLiteral(" WITH DUPLICATES");
		OUTPUT_DIR_HINT = Factory.getStrLiteral("if OutputDir is omitted, current directory is used.");
		PIC_S9_5 = Factory.getStrLiteral("PIC S9(5).");
		COPY_PREFIX = Factory.getStrLiteral("   copy \"");
		NUM_50 = Factory.getNumLiteral(50L, 2, 0, false);
		PIC_N_OPEN = Factory.getStrLiteral("PIC N(");
		INFORMIX_DRIVER_NAME = Factory.getStrLiteral("Informix driver");
		FD_PREFIX = Factory.getStrLiteral("FD ");
		DATE_YYYYMMDDHHNNSSTT = Factory.getStrLiteral(", DATE=YYYYMMDDHHNNSSTT");
		NUM_53 = Factory.getNumLiteral(53L, 2, 0, false);
		NULL_TEXT = Factory.getStrLiteral("(null)");
		STATUS_PREFIX = Factory.getStrLiteral("       STATUS ");
		GENERATE_LABEL = Factory.getStrLiteral("Generate [F5]");
		NUM_58 = Factory.getNumLiteral(58L, 2, 0, false);
		PROP_CURRENT_SCHEMA_ONLY = Factory.getStrLiteral("jdbc2fd.current_schema_only");
		SINGLE_SPACE = Factory.getStrLiteral(" ");
		DB2_DRIVER_CLASS = Factory.getStrLiteral("COM.ibm.db2.jdbc.app.DB2Driver");
		STATUS_SUFFIX = Factory.getStrLiteral("-STATUS");
		PROP_FILE_PREFIX = Factory.getStrLiteral("file_prefix");
		LIST_SEL_BG_KEY = Factory.getStrLiteral("List.selectionBackground");
		QUOTE = Factory.getStrLiteral("\"");
		FD_EXTENSION = Factory.getStrLiteral(".fd");
		LIST_SEL_FG_KEY = Factory.getStrLiteral("List.selectionForeground");
		DIRECTIVE_END = Factory.getStrLiteral("))");
		STR_ONE = Factory.getStrLiteral("1");
		SQLITE_DRIVER_CLASS = Factory.getStrLiteral("org.sqlite.JDBC");
		WRK_EXTENSION = Factory.getStrLiteral(".wrk");
		RECORD_KEY_PREFIX = Factory.getStrLiteral("       RECORD KEY ");
		// The value 355 with two integer digits and one decimal digit is 35.5, the window height
		// and minimum line count.
		NUM_35_5 = Factory.getNumLiteral(355L, 2, 1, false);
		PIC_9_1 = Factory.getStrLiteral("PIC 9.");
		NEG_14675438 = Factory.getNumLiteral(-14675438L, 8, 0, false);
		SPACE_R = Factory.getStrLiteral(" R");
		SCHEMA_HEADING = Factory.getStrLiteral("SCHEMA");
		PROP_COLORMAP_LOW = Factory.getStrLiteral("colormap.low");
		TABLE_MISSING = Factory.getStrLiteral("Table does not exist or has been removed");
		LOWER_T = Factory.getStrLiteral("t");
		// PIC_S9_OPEN, PIC_V9 and PERIOD_CLOSE wrap the length and scale texts; with 7 and 2 they
		// give "PIC s9(7)v9(2).".
		PIC_S9_OPEN = Factory.getStrLiteral("PIC s9(");
		STR_TWO = Factory.getStrLiteral("2");
		USER_LABEL = Factory.getStrLiteral("User:");
		JTDS_DRIVER_CLASS = Factory.getStrLiteral("net.sourceforge.jtds.jdbc.Driver");
		PROP_COLORMAP_DEFAULT = Factory.getStrLiteral("colormap.default");
		STAR = Factory.getStrLiteral("*");
		SMALL_FONT = Factory.getStrLiteral("SMALL-FONT");
		RECORD_END = Factory.getStrLiteral("-RECORD.");
		DRIVER_LABEL = Factory.getStrLiteral("Driver :");
		COMMA_SPACE = Factory.getStrLiteral(", ");
		USAGE_FLOAT = Factory.getStrLiteral("USAGE FLOAT.");
		JTDS_DRIVER_NAME = Factory.getStrLiteral("Microsoft SQL Server driver (JTDS)");
		NUM_75 = Factory.getNumLiteral(75L, 2, 0, false);
		NUM_79 = Factory.getNumLiteral(79L, 2, 0, false);
		DATE_YYYYMMDD = Factory.getStrLiteral(", DATE=YYYYMMDD");
		PROP_JDBC_DRIVER = Factory.getStrLiteral("jdbc.driver");
		SELECT_PREFIX = Factory.getStrLiteral("SELECT ");
		PIC_S9_10 = Factory.getStrLiteral("PIC S9(10).");
		USING_DEFAULT_FONT = Factory.getStrLiteral(", using default font");
		SL_EXTENSION = Factory.getStrLiteral(".sl");
		RADIO_FILE_SPECIFIC = Factory.getStrLiteral("Yes, file specific");
		SYBASE_DRIVER_NAME = Factory.getStrLiteral("Sybase driver");
		RADIO_NO = Factory.getStrLiteral("No");
		PROP_FILE_PREFIX_DOT = Factory.getStrLiteral("file.prefix");
		EQUALS_SIGN = Factory.getStrLiteral(" = ");
		UPPER_T = Factory.getStrLiteral("T");
		NUM_100 = Factory.getNumLiteral(100L, 3, 0, false);
		PIC_9_16 = Factory.getStrLiteral("PIC 9(16).");
		PASSWORD_LABEL = Factory.getStrLiteral("Password:");
		NUM_101 = Factory.getNumLiteral(101L, 3, 0, false);
		NUM_102 = Factory.getNumLiteral(102L, 3, 0, false);
		NUM_103 = Factory.getNumLiteral(103L, 3, 0, false);
		NUM_500 = Factory.getNumLiteral(500L, 3, 0, false);
		SOURCE_FORMAT_PREVIOUS = Factory.getStrLiteral("            >>SOURCE FORMAT PREVIOUS");
		LEFT_JUSTIFY = Factory.getStrLiteral("L");
		PIC_V9 = Factory.getStrLiteral(")v9(");
		SYBASE_DRIVER_CLASS = Factory.getStrLiteral("com.sybase.jdbc.SybDriver");
		FILE_STATUS_NAME = Factory.getStrLiteral("FILE-STATUS");
		FILE_STATUS_LABEL = Factory.getStrLiteral("File-Status:");
		NUM_86 = Factory.getNumLiteral(86L, 2, 0, false);
		NUM_87 = Factory.getNumLiteral(87L, 2, 0, false);
	}
}
