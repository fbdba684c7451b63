/*
 * Reads table metadata over JDBC and writes three COBOL copybooks for each table: a record layout
 * (.wrk), an FD that copies it (.fd), and a SELECT clause whose keys come from the table's indexes
 * (.sl). Given a table name as first argument it runs in batch mode: it checks the output
 * directory, connects using the jdbc.driver and jdbc.url settings, writes the three files and
 * reports on standard output or standard error. Without one it opens a window where the user picks
 * a driver, enters URL and credentials, connects to list tables in a grid, and generates copybooks
 * for the selected rows. The paragraph methods share state through instance fields: CONN and
 * DBMETADATA from GET_CONNECTION, CURRTABLE naming the table, OUTDIR, and the single outFile with
 * its OUTRECORD buffer. Each step reports through OP_RESULT (1 ok, 0 failed), with failure text in
 * ERR_TEXT, and call drives everything through perform.
 */
package com.veltera.lib;

import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * main casts an instance to VelteraClass for Version.checkVersion and invokes it as a VelteraCall
 * through call(Object[]), which is also the entry used when another program calls this one.
 */
public class JDBC2FD implements com.veltera.rts.VelteraCall,com.veltera.rts.VelteraClass { 
  /**
   * Command-line arguments as handed to _setCommandLineArgs; the same array is also stored on the
   * runtime Factory.
   */
  String[] gArgs;

  public static final java.lang.String[] $comp_flags$ = {"JDBC2FD","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../vendor-demo/src/cobol/copy","-jc","-cghv","-g","-jj"};

  
  private static byte[] $classUID$={118,115,115,114,115,117,115,119,118,118,115,115,115,121,115,117,
                                   114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,
                                   115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,
                                   115,112,115,113};
  /**
   * Guards finalize so that programFinalize, which finalizes outFile, runs at most once per
   * instance; finalize clears it after the first run.
   */
  private boolean atProgramEnd=true;
  private byte[] RETURN_CODE_MEM; 
  /**
   * Receives the result of every runtime CALL made below (C$UNSET, W$FONT, C$JUSTIFY and others).
   * call returns it when the GobackException carries no value of its own. It is built as an 8-byte
   * signed binary of 18 digits with initial value 0.
   */
  private com.veltera.types.NumericVar RETURN_CODE; 
  private byte[] TRANSACTION_STATUS_MEM; 
  private com.veltera.types.PicX TRANSACTION_STATUS; 
  /**
   * Holds the last exception a paragraph caught; each catch block stores it before turning the
   * failure into OP-RESULT and ERR-TEXT.
   */
  private java.lang.Throwable EXCEPTION_OBJECT; 
  /**
   * One 512-byte buffer backs both OUTFILE and OUTRECORD, the record area of outFile that every
   * generator paragraph fills and then writes.
   */
  byte[] OUTFILE_MEM = com.veltera.rts.Factory.getMem(512); 
  private com.veltera.types.PicX OUTFILE; 
  private com.veltera.types.PicX OUTRECORD; 
  private byte[] EVENT_STATUS_MEM; 
  private com.veltera.types.PicX EVENT_STATUS; 
  private com.veltera.types.NumericVar EVENT_TYPE; 
  private byte[] SCREEN_CONTROL_MEM; 
  private com.veltera.types.PicX SCREEN_CONTROL; 
  private com.veltera.types.NumericVar ACCEPT_CONTROL; 
  private com.veltera.types.NumericVar CONTROL_ID; 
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
  private byte[] SYSTEM_INFORMATION_MEM; 
  private com.veltera.types.PicX SYSTEM_INFORMATION; 
  private com.veltera.types.NumericVar RUNTIME_MAJOR_VERSION; 
  private com.veltera.types.NumericVar RUNTIME_MINOR_VERSION; 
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
  private byte[] OUTFILENAME_MEM; 
  /**
   * Name of the file being written. Each generator rebuilds it from CURRTABLE and an extension
   * such as .wrk before opening outFile, and GEN_WRK also passes it to deleteFile.
   */
  private com.veltera.types.PicX OUTFILENAME; 
  private byte[] JDBCDRIVER_MEM; 
  /**
   * Driver text bound to the combo box CD. MAIN seeds it from the jdbc.driver setting,
   * DRIVER_CHANGED swaps a chosen description for its class name, and GET_CONNECTION passes its
   * trimmed value to Class.forName.
   */
  private com.veltera.types.PicX JDBCDRIVER; 
  private byte[] JDBCURL_MEM; 
  private com.veltera.types.PicX JDBCURL; 
  private byte[] JDBCLOGIN_MEM; 
  private com.veltera.types.PicX JDBCLOGIN; 
  private byte[] JDBCPWD_MEM; 
  private com.veltera.types.PicX JDBCPWD; 
  private byte[] ERR_COUNT_MEM; 
  private com.veltera.types.NumericVar ERR_COUNT; 
  private byte[] DRIVERS_COUNT_MEM; 
  private com.veltera.types.NumericVar DRIVERS_COUNT; 
  private byte[] DRIVERLIST_MEM; 
  /**
   * Built-in driver table of DRIVERS-COUNT entries. Each entry pairs a description shown in CD
   * (DRIVERNAME) with the driver class to load (DRIVERCLASS); LOAD_DRIVERS fills entries 1 to 10.
   */
  private com.veltera.types.PicX DRIVERLIST; 
  private com.veltera.types.PicX DRIVERNAME; 
  private com.veltera.types.PicX DRIVERCLASS; 
  private byte[] OUTDIR_MEM; 
  private com.veltera.types.PicX OUTDIR; 
  private byte[] HDIR_MEM; 
  private com.veltera.types.NumericVar HDIR; 
  private byte[] W_PATTERN_MEM; 
  private com.veltera.types.PicX W_PATTERN; 
  /**
   * Connection opened by GET_CONNECTION. LIST_TABLES and the generators reach the database only
   * through it and DBMETADATA, so they need a successful GET_CONNECTION first.
   */
  private java.sql.Connection CONN; 
  private java.sql.DatabaseMetaData DBMETADATA; 
  /**
   * Result set shared by LIST_TABLES (tables), GEN_SL (index info) and GEN_WRK (columns); each one
   * replaces it with a fresh metadata query before reading.
   */
  private java.sql.ResultSet RS; 
  private byte[] IDX_MEM; 
  private com.veltera.types.NumericVar IDX; 
  private byte[] IDX2_MEM; 
  private com.veltera.types.NumericVar IDX2; 
  private byte[] IDX3_MEM; 
  private com.veltera.types.NumericVar IDX3; 
  private byte[] FIELDS_COUNT_MEM; 
  private com.veltera.types.NumericVar FIELDS_COUNT; 
  private byte[] PTR_MEM; 
  private com.veltera.types.NumericVar PTR; 
  private byte[] NUM_TABLES_MEM; 
  private com.veltera.types.NumericVar NUM_TABLES; 
  private byte[] TABLELIST_MEM; 
  /**
   * Dynamic table of the tables found, counted by NUM-TABLES. Each 288-byte entry holds TABLETYPE
   * (32 bytes at offset 0), TABLESCHEM (128 at 32) and TABLENAME (128 at 160), and LOAD_GRID adds
   * whole entries as grid rows.
   */
  private com.veltera.types.PicX TABLELIST; 
  private com.veltera.types.PicX TABLETYPE; 
  private com.veltera.types.PicX TABLESCHEM; 
  private com.veltera.types.PicX TABLENAME; 
  private byte[] CURRTABLE_MEM; 
  /**
   * Table being processed. In batch mode it comes from the first call argument; in the window it
   * comes from column 3 of a selected grid row before each generate. Every generator builds its
   * file name and metadata queries from its trimmed value.
   */
  private com.veltera.types.PicX CURRTABLE; 
  private byte[] CHECKIDXNAME_MEM; 
  private com.veltera.types.PicX CHECKIDXNAME; 
  private byte[] INDEXLISTCONTAINER_MEM; 
  /**
   * Holds the dynamic INDEXLIST, counted by NUM-INDEXES, which GEN_SL fills with one entry per
   * index of CURRTABLE. Each 4161-byte entry is INDEXNAME (64 bytes), DUPSFLAG (1 digit) and
   * FIELDLIST (4096 bytes of column names).
   */
  private com.veltera.types.PicX INDEXLISTCONTAINER; 
  private byte[] NUM_INDEXES_MEM; 
  private com.veltera.types.NumericVar NUM_INDEXES; 
  private com.veltera.types.PicX INDEXLIST; 
  private com.veltera.types.PicX INDEXNAME; 
  private com.veltera.types.NumericVar DUPSFLAG; 
  private com.veltera.types.PicX FIELDLIST; 
  private byte[] G_ROWSED_MEM; 
  private com.veltera.types.PicX G_ROWSED; 
  private byte[] G_ROWSED_LEN_MEM; 
  private com.veltera.types.NumericVar G_ROWSED_LEN; 
  private byte[] G_ROWSED_IDX_MEM; 
  private com.veltera.types.NumericVar G_ROWSED_IDX; 
  private byte[] EFDDIRECTIVE_MEM; 
  private com.veltera.types.PicX EFDDIRECTIVE; 
  private byte[] COLNAME_MEM; 
  private com.veltera.types.PicX COLNAME; 
  private byte[] PICDESC_MEM; 
  private com.veltera.types.PicX PICDESC; 
  private byte[] DATATYPE_MEM; 
  private com.veltera.types.NumericVar DATATYPE; 
  private byte[] DATALENGTH_MEM; 
  private com.veltera.types.NumericVar DATALENGTH; 
  private byte[] DATASCALE_MEM; 
  private com.veltera.types.NumericVar DATASCALE; 
  private byte[] DATALENGTHS_MEM; 
  private com.veltera.types.PicX DATALENGTHS; 
  private byte[] DATASCALES_MEM; 
  private com.veltera.types.PicX DATASCALES; 
  private byte[] LABEL_FONT_MEM; 
  private com.veltera.types.NumericVar LABEL_FONT; 
  private byte[] CUSTOM_FONT_MEM; 
  private com.veltera.types.PicX CUSTOM_FONT; 
  private byte[] CUSTOM_FONT_NAME_MEM; 
  private com.veltera.types.PicX CUSTOM_FONT_NAME; 
  private byte[] CUSTOM_FONT_SIZE_MEM; 
  private com.veltera.types.PicX CUSTOM_FONT_SIZE; 
  private byte[] LM_SCALE_MEM; 
  private com.veltera.types.NumericVar LM_SCALE; 
  private byte[] CRT_STATUS_MEM; 
  private com.veltera.types.NumericVar CRT_STATUS; 
  private byte[] W_STATUS_MEM; 
  private com.veltera.types.PicX W_STATUS; 
  private byte[] OP_RESULT_MEM; 
  /**
   * Outcome flag shared by the paragraphs: 1 when the last GET_CONNECTION, LIST_TABLES, CHECK_DIR
   * or generator step succeeded, 0 when it failed. Callers must test it right after each step,
   * before another paragraph overwrites it.
   */
  private com.veltera.types.NumericVar OP_RESULT; 
  private byte[] ERR_TEXT_MEM; 
  /**
   * Failure text of the last failed step; the window shows it in a message box and batch mode
   * writes it to standard error.
   */
  private com.veltera.types.PicX ERR_TEXT; 
  private byte[] GRID_Y_MEM; 
  private com.veltera.types.NumericVar GRID_Y; 
  private byte[] W_TITLE_MEM; 
  /**
   * 15-byte window title assembled from "JDBC2FD 20", MAJOR-VERSION (2 digits), " R" and
   * MINOR-VERSION (1 digit); MAIN fills the two version parts from SYSTEM-INFORMATION.
   */
  private com.veltera.types.PicX W_TITLE; 
  private com.veltera.types.PicX FILLER_1; 
  private com.veltera.types.NumericVar MAJOR_VERSION; 
  private com.veltera.types.PicX FILLER_2; 
  private com.veltera.types.NumericVar MINOR_VERSION; 
  private byte[] FS_FLAG_MEM; 
  /**
   * File-status choice bound to the three radio buttons of group 1: 1 is No (the initial value), 2
   * is a status field named after the table, 3 is the common name in FS-NAME.
   */
  private com.veltera.types.NumericVar FS_FLAG; 
  private byte[] FS_NAME_MEM; 
  private com.veltera.types.PicX FS_NAME; 
  private byte[] FLG_CURR_SCHEMA_ONLY_MEM; 
  /**
   * Raw jdbc2fd.current_schema_only setting read by MAIN and tested by LIST_TABLES.
   */
  private com.veltera.types.PicX FLG_CURR_SCHEMA_ONLY; 
  private byte[] SEL_BG_COLOR_MEM; 
  private com.veltera.types.NumericVar SEL_BG_COLOR; 
  private byte[] SEL_FG_COLOR_MEM; 
  private com.veltera.types.NumericVar SEL_FG_COLOR; 
  private byte[] SCREEN1_MEM; 
  /**
   * Main screen. The declarations in the initializer give each control its position and, for input
   * controls, the variable it is bound to through setUsing.
   */
  private com.veltera.gui.server.BaseGUIControl SCREEN1; 
  private com.veltera.gui.server.BaseGUIControl FRAME; 
  private com.veltera.gui.server.BaseGUIControl LABEL; 
  private com.veltera.gui.server.BaseGUIControl CD; 
  private com.veltera.gui.server.BaseGUIControl LABEL_1; 
  private com.veltera.gui.server.BaseGUIControl EU; 
  private com.veltera.gui.server.BaseGUIControl LABEL_2; 
  private com.veltera.gui.server.BaseGUIControl EL; 
  private com.veltera.gui.server.BaseGUIControl LABEL_3; 
  private com.veltera.gui.server.BaseGUIControl EP; 
  private com.veltera.gui.server.BaseGUIControl P; 
  private com.veltera.gui.server.BaseGUIControl G; 
  private com.veltera.gui.server.BaseGUIControl FRAME_1; 
  private com.veltera.gui.server.BaseGUIControl LABEL_4; 
  private com.veltera.gui.server.BaseGUIControl RADIO_BUTTON; 
  private com.veltera.gui.server.BaseGUIControl RADIO_BUTTON_1; 
  private com.veltera.gui.server.BaseGUIControl RADIO_BUTTON_2; 
  private com.veltera.gui.server.BaseGUIControl EFS; 
  private com.veltera.gui.server.BaseGUIControl P2; 
  private com.veltera.gui.server.BaseGUIControl FRAME_2; 
  private com.veltera.gui.server.BaseGUIControl LABEL_5; 
  private com.veltera.gui.server.BaseGUIControl EO; 
  private com.veltera.gui.server.BaseGUIControl P3; 
  final com.veltera.types.NumericLiteralAll ZERO_FIG = com.veltera.rts.Factory.getFigurativeZero(false);
  /**
   * Single line-sequential file reused by all three generators. Each one opens, writes and closes
   * it in turn, so one copybook must be closed before the next generator reopens the file under a
   * new name.
   */
  com.veltera.io.CobolFile outFile;
  {
    // Builds every working variable over a byte buffer. A child is made over its parent with an
    // offset and a length, so it works on the parent's bytes; OUTFILE and OUTRECORD, for example,
    // both cover the same 512 bytes.
    OUTFILE = com.veltera.rts.Factory.getVarAlphanum(OUTFILE_MEM,0,512,false,null,null,null,"OUTFILE",false,false); 
    OUTRECORD = com.veltera.rts.Factory.getVarAlphanum(OUTFILE,0,512,false,null,null,null,"OUTRECORD",false,false); 
    EVENT_STATUS_MEM = com.veltera.rts.Factory.getMem(25); 
    EVENT_STATUS = com.veltera.rts.Factory.getVarAlphanum(EVENT_STATUS_MEM,0,25,false,null,null,null,"EVENT-STATUS",false,false); 
    // EVENT-TYPE is the first 4 bytes of the 25-byte EVENT-STATUS block, read as an unsigned
    // binary; DRIVER_CHANGED and the event case of MAIN test it.
    EVENT_TYPE = com.veltera.rts.Factory.getVarCompX(EVENT_STATUS,0,4,false,null,null,null,"EVENT-TYPE",false,9,0,false,false,false); 
    SCREEN_CONTROL_MEM = com.veltera.rts.Factory.getMem(10); 
    SCREEN_CONTROL = com.veltera.rts.Factory.getVarAlphanum(SCREEN_CONTROL_MEM,0,10,false,null,null,null,"SCREEN-CONTROL",false,false); 
    // SCREEN-CONTROL is 10 bytes: ACCEPT-CONTROL is its first digit and CONTROL-ID is a 2-byte
    // binary at offset 8. MAIN and EO_AFTER set both around an ACCEPT, and the Generate case reads
    // CONTROL-ID back.
    ACCEPT_CONTROL = com.veltera.rts.Factory.getVarDisplayAcu(SCREEN_CONTROL,0,1,false,null,null,null,"ACCEPT-CONTROL",false,1,0,false,false,false); 
    CONTROL_ID = com.veltera.rts.Factory.getVarCompX(SCREEN_CONTROL,8,2,false,null,null,null,"CONTROL-ID",false,4,0,false,false,false); 
    WFONT_DATA_MEM = com.veltera.rts.Factory.getMem(62); 
    // WFONT-DATA is a 62-byte block. It holds the face data at 0 (a device handle, a 33-byte name
    // at 4, and one-byte size and style flags at 37 to 44), choice data at 45 to 51, the angle at
    // 52, and two 4-byte scale floats at 54 and 58. MAIN passes the whole block to J$GETFROMLAF
    // and W$FONT.
    WFONT_DATA = com.veltera.rts.Factory.getVarAlphanum(WFONT_DATA_MEM,0,62,false,null,null,null,"WFONT-DATA",false,false); 
    WFONT_FACE_DATA = com.veltera.rts.Factory.getVarAlphanum(WFONT_DATA,0,45,false,null,null,null,"WFONT-FACE-DATA",false,false); 
    WFONT_DEVICE = com.veltera.rts.Factory.getVarObject(WFONT_FACE_DATA,0,4,false,ZERO_FIG,null,null,"WFONT-DEVICE",false,10,0,false,false,false); 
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
    SYSTEM_INFORMATION_MEM = com.veltera.rts.Factory.getMem(68); 
    // Only RUNTIME-MAJOR-VERSION (bytes 38-39) and RUNTIME-MINOR-VERSION (bytes 40-41) of the
    // 68-byte SYSTEM-INFORMATION block are named, and MAIN copies them into the window title.
    SYSTEM_INFORMATION = com.veltera.rts.Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false); 
    RUNTIME_MAJOR_VERSION = com.veltera.rts.Factory.getVarDisplayAcu(SYSTEM_INFORMATION,38,2,false,null,null,null,"RUNTIME-MAJOR-VERSION",false,2,0,false,false,false); 
    RUNTIME_MINOR_VERSION = com.veltera.rts.Factory.getVarDisplayAcu(SYSTEM_INFORMATION,40,2,false,null,null,null,"RUNTIME-MINOR-VERSION",false,2,0,false,false,false); 
    OPENSAVE_DATA_MEM = com.veltera.rts.Factory.getMem(1120); 
    // OPENSAVE-DATA is the 1120-byte block passed to C$OPENSAVEBOX. Its first 256 bytes,
    // OPNSAV-FILENAME, are exactly as long as OUTDIR, so MAIN copies them straight across after a
    // pick.
    OPENSAVE_DATA = com.veltera.rts.Factory.getVarAlphanum(OPENSAVE_DATA_MEM,0,1120,false,null,null,null,"OPENSAVE-DATA",false,false); 
    OPNSAV_FILENAME = com.veltera.rts.Factory.getVarAlphanum(OPENSAVE_DATA,0,256,false,null,null,null,"OPNSAV-FILENAME",false,false); 
    OPNSAV_FLAGS = com.veltera.rts.Factory.getVarCompX(OPENSAVE_DATA,256,2,false,NUM_0,null,null,"OPNSAV-FLAGS",false,4,0,false,false,false); 
    OPNSAV_DEFAULT_EXT = com.veltera.rts.Factory.getVarAlphanum(OPENSAVE_DATA,258,12,false,null,null,null,"OPNSAV-DEFAULT-EXT",false,false); 
    OPNSAV_TITLE = com.veltera.rts.Factory.getVarAlphanum(OPENSAVE_DATA,270,80,false,null,null,null,"OPNSAV-TITLE",false,false); 
    OPNSAV_FILTERS = com.veltera.rts.Factory.getVarAlphanum(OPENSAVE_DATA,350,512,false,null,null,null,"OPNSAV-FILTERS",false,false); 
    OPNSAV_DEFAULT_FILTER = com.veltera.rts.Factory.getVarCompX(OPENSAVE_DATA,862,2,false,NUM_0,null,null,"OPNSAV-DEFAULT-FILTER",false,4,0,false,false,false); 
    OPNSAV_DEFAULT_DIR = com.veltera.rts.Factory.getVarAlphanum(OPENSAVE_DATA,864,128,false,null,null,null,"OPNSAV-DEFAULT-DIR",false,false); 
    OPNSAV_BASENAME = com.veltera.rts.Factory.getVarAlphanum(OPENSAVE_DATA,992,128,false,null,null,null,"OPNSAV-BASENAME",false,false); 
    OUTFILENAME_MEM = com.veltera.rts.Factory.getMem(256); 
    OUTFILENAME = com.veltera.rts.Factory.getVarAlphanumPrv(OUTFILENAME_MEM,0,256,false,null,null,null,"OUTFILENAME",false,false); 
    JDBCDRIVER_MEM = com.veltera.rts.Factory.getMem(0); 
    // Variables built with getVarXAnyLength start over zero-byte buffers; G-ROWSED's length is
    // read back after trimming, which shows that their length follows their content.
    JDBCDRIVER = com.veltera.rts.Factory.getVarXAnyLength(JDBCDRIVER_MEM,0,0,false,null,null,null,"JDBCDRIVER",false,false); 
    JDBCURL_MEM = com.veltera.rts.Factory.getMem(0); 
    JDBCURL = com.veltera.rts.Factory.getVarXAnyLength(JDBCURL_MEM,0,0,false,null,null,null,"JDBCURL",false,false); 
    JDBCLOGIN_MEM = com.veltera.rts.Factory.getMem(0); 
    JDBCLOGIN = com.veltera.rts.Factory.getVarXAnyLength(JDBCLOGIN_MEM,0,0,false,null,null,null,"JDBCLOGIN",false,false); 
    JDBCPWD_MEM = com.veltera.rts.Factory.getMem(0); 
    JDBCPWD = com.veltera.rts.Factory.getVarXAnyLength(JDBCPWD_MEM,0,0,false,null,null,null,"JDBCPWD",false,false); 
    ERR_COUNT_MEM = com.veltera.rts.Factory.getMem(9); 
    // Counts the tables whose generation failed during one Generate action; a count of zero at the
    // end picks the plain completion message.
    ERR_COUNT = com.veltera.rts.Factory.getVarDisplayAcu(ERR_COUNT_MEM,0,9,false,null,null,null,"ERR-COUNT",false,9,0,false,false,false); 
    DRIVERS_COUNT_MEM = com.veltera.rts.Factory.getMem(4); 
    // Binary count of DRIVERLIST entries; setDynamic at the end of this group ties the table's
    // size to it.
    DRIVERS_COUNT = com.veltera.rts.Factory.getVarInt(DRIVERS_COUNT_MEM,0,4,false,null,null,null,"DRIVERS-COUNT",false,9,0,false,false,false); 
    DRIVERLIST_MEM = com.veltera.rts.Factory.getMem(0); 
    DRIVERLIST = com.veltera.rts.Factory.getVarAlphanum(DRIVERLIST_MEM,0,0,false,null,new int[]{0},new int[]{0},"DRIVERLIST",false,false); 
    DRIVERNAME = com.veltera.rts.Factory.getVarXAnyLength(DRIVERLIST,0,0,false,null,new int[]{0},new int[]{0},"DRIVERNAME",false,false); 
    DRIVERNAME.setInDynamic(null);
    DRIVERCLASS = com.veltera.rts.Factory.getVarXAnyLength(DRIVERLIST,0,0,false,null,new int[]{0},new int[]{0},"DRIVERCLASS",false,false); 
    DRIVERCLASS.setInDynamic(null);
    // Ties DRIVERLIST's occurrence count to DRIVERS-COUNT, which LOAD_DRIVERS and DRIVER_CHANGED
    // use as their loop bound.
    DRIVERLIST.setDynamic(DRIVERS_COUNT,0,false,null); 
    OUTDIR_MEM = com.veltera.rts.Factory.getMem(256); 
    OUTDIR = com.veltera.rts.Factory.getVarAlphanum(OUTDIR_MEM,0,256,false,null,null,null,"OUTDIR",false,false); 
    HDIR_MEM = com.veltera.rts.Factory.getMem(4); 
    HDIR = com.veltera.rts.Factory.getVarObject(HDIR_MEM,0,4,false,null,null,null,"HDIR",false,10,0,false,false,false); 
    W_PATTERN_MEM = com.veltera.rts.Factory.getMem(1); 
    // W-PATTERN starts as the one-character pattern "*", which CHECK_DIR passes together with
    // OUTDIR to C$LIST-DIRECTORY.
    W_PATTERN = com.veltera.rts.Factory.getVarAlphanum(W_PATTERN_MEM,0,1,false,ASTERISK,null,null,"W-PATTERN",false,false); 
    IDX_MEM = com.veltera.rts.Factory.getMem(5); 
    // IDX, IDX2, IDX3, FIELDS-COUNT and PTR are five-digit display counters, so each one holds
    // values from 0 to 99999.
    IDX = com.veltera.rts.Factory.getVarDisplayAcu(IDX_MEM,0,5,false,null,null,null,"IDX",false,5,0,false,false,false); 
    IDX2_MEM = com.veltera.rts.Factory.getMem(5); 
    IDX2 = com.veltera.rts.Factory.getVarDisplayAcu(IDX2_MEM,0,5,false,null,null,null,"IDX2",false,5,0,false,false,false); 
    IDX3_MEM = com.veltera.rts.Factory.getMem(5); 
    IDX3 = com.veltera.rts.Factory.getVarDisplayAcu(IDX3_MEM,0,5,false,null,null,null,"IDX3",false,5,0,false,false,false); 
    FIELDS_COUNT_MEM = com.veltera.rts.Factory.getMem(5); 
    FIELDS_COUNT = com.veltera.rts.Factory.getVarDisplayAcu(FIELDS_COUNT_MEM,0,5,false,null,null,null,"FIELDS-COUNT",false,5,0,false,false,false); 
    PTR_MEM = com.veltera.rts.Factory.getMem(5); 
    PTR = com.veltera.rts.Factory.getVarDisplayAcu(PTR_MEM,0,5,false,null,null,null,"PTR",false,5,0,false,false,false); 
    NUM_TABLES_MEM = com.veltera.rts.Factory.getMem(4); 
    NUM_TABLES = com.veltera.rts.Factory.getVarInt(NUM_TABLES_MEM,0,4,false,null,null,null,"NUM-TABLES",false,9,0,false,false,false); 
    TABLELIST_MEM = com.veltera.rts.Factory.getMem(288); 
    TABLELIST = com.veltera.rts.Factory.getVarAlphanum(TABLELIST_MEM,0,288,false,null,new int[]{0},new int[]{0},"TABLELIST",false,false); 
    TABLETYPE = com.veltera.rts.Factory.getVarAlphanum(TABLELIST,0,32,false,null,new int[]{0},new int[]{0},"TABLETYPE",false,false); 
    TABLETYPE.setInDynamic(null);
    TABLESCHEM = com.veltera.rts.Factory.getVarAlphanum(TABLELIST,32,128,false,null,new int[]{0},new int[]{0},"TABLESCHEM",false,false); 
    TABLESCHEM.setInDynamic(null);
    TABLENAME = com.veltera.rts.Factory.getVarAlphanum(TABLELIST,160,128,false,null,new int[]{0},new int[]{0},"TABLENAME",false,false); 
    TABLENAME.setInDynamic(null);
    // Ties TABLELIST's occurrence count to NUM-TABLES, which LOAD_GRID uses as its upper bound.
    TABLELIST.setDynamic(NUM_TABLES,0,false,null); 
    CURRTABLE_MEM = com.veltera.rts.Factory.getMem(128); 
    CURRTABLE = com.veltera.rts.Factory.getVarAlphanum(CURRTABLE_MEM,0,128,false,null,null,null,"CURRTABLE",false,false); 
    CHECKIDXNAME_MEM = com.veltera.rts.Factory.getMem(64); 
    // Same 64-byte size as INDEXNAME, so the equality test in GEN_SL compares two names padded to
    // the same width.
    CHECKIDXNAME = com.veltera.rts.Factory.getVarAlphanumPrv(CHECKIDXNAME_MEM,0,64,false,null,null,null,"CHECKIDXNAME",false,false); 
    INDEXLISTCONTAINER_MEM = com.veltera.rts.Factory.getMem(0); 
    INDEXLISTCONTAINER = com.veltera.rts.Factory.getVarAlphanum(INDEXLISTCONTAINER_MEM,0,0,false,null,null,null,"INDEXLISTCONTAINER",false,false); 
    NUM_INDEXES_MEM = com.veltera.rts.Factory.getMem(4); 
    NUM_INDEXES = com.veltera.rts.Factory.getVarInt(NUM_INDEXES_MEM,0,4,false,null,null,null,"NUM-INDEXES",false,9,0,false,false,false); 
    INDEXLIST = com.veltera.rts.Factory.getVarAlphanum(INDEXLISTCONTAINER,0,4161,false,null,new int[]{0},new int[]{0},"INDEXLIST",false,false); 
    INDEXNAME = com.veltera.rts.Factory.getVarAlphanum(INDEXLIST,0,64,false,null,new int[]{0},new int[]{0},"INDEXNAME",false,false); 
    INDEXNAME.setInDynamic(null);
    DUPSFLAG = com.veltera.rts.Factory.getVarDisplayAcu(INDEXLIST,64,1,false,null,new int[]{0},new int[]{0},"DUPSFLAG",false,1,0,false,false,false); 
    DUPSFLAG.setInDynamic(null);
    FIELDLIST = com.veltera.rts.Factory.getVarAlphanum(INDEXLIST,65,4096,false,null,new int[]{0},new int[]{0},"FIELDLIST",false,false); 
    FIELDLIST.setInDynamic(null);
    // Ties INDEXLIST's occurrence count to NUM-INDEXES; GEN_SL searches and writes entries 1 to
    // that count.
    INDEXLIST.setDynamic(NUM_INDEXES,0,false,null); 
    G_ROWSED_MEM = com.veltera.rts.Factory.getMem(0); 
    G_ROWSED = com.veltera.rts.Factory.getVarXAnyLength(G_ROWSED_MEM,0,0,false,null,null,null,"G-ROWSED",false,false); 
    G_ROWSED_LEN_MEM = com.veltera.rts.Factory.getMem(5); 
    G_ROWSED_LEN = com.veltera.rts.Factory.getVarDisplayAcu(G_ROWSED_LEN_MEM,0,5,false,null,null,null,"G-ROWSED-LEN",false,5,0,false,false,false); 
    G_ROWSED_IDX_MEM = com.veltera.rts.Factory.getMem(5); 
    G_ROWSED_IDX = com.veltera.rts.Factory.getVarDisplayAcu(G_ROWSED_IDX_MEM,0,5,false,null,null,null,"G-ROWSED-IDX",false,5,0,false,false,false); 
    EFDDIRECTIVE_MEM = com.veltera.rts.Factory.getMem(0); 
    EFDDIRECTIVE = com.veltera.rts.Factory.getVarXAnyLength(EFDDIRECTIVE_MEM,0,0,false,null,null,null,"EFDDIRECTIVE",false,false); 
    COLNAME_MEM = com.veltera.rts.Factory.getMem(0); 
    COLNAME = com.veltera.rts.Factory.getVarXAnyLength(COLNAME_MEM,0,0,false,null,null,null,"COLNAME",false,false); 
    PICDESC_MEM = com.veltera.rts.Factory.getMem(0); 
    PICDESC = com.veltera.rts.Factory.getVarXAnyLength(PICDESC_MEM,0,0,false,null,null,null,"PICDESC",false,false); 
    DATATYPE_MEM = com.veltera.rts.Factory.getMem(9); 
    // DATATYPE is built with the signed flag, as are RETURN-CODE and the colour fields, because
    // java.sql.Types codes such as -9 for NVARCHAR are negative.
    DATATYPE = com.veltera.rts.Factory.getVarDisplayAcu(DATATYPE_MEM,0,9,false,null,null,null,"DATATYPE",false,9,0,true,false,false); 
    DATALENGTH_MEM = com.veltera.rts.Factory.getMem(9); 
    DATALENGTH = com.veltera.rts.Factory.getVarDisplayAcu(DATALENGTH_MEM,0,9,false,null,null,null,"DATALENGTH",false,9,0,false,false,false); 
    DATASCALE_MEM = com.veltera.rts.Factory.getMem(9); 
    DATASCALE = com.veltera.rts.Factory.getVarDisplayAcu(DATASCALE_MEM,0,9,false,null,null,null,"DATASCALE",false,9,0,false,false,false); 
    DATALENGTHS_MEM = com.veltera.rts.Factory.getMem(10); 
    // DATALENGTHS and DATASCALES are 10-character text forms of the 9-digit length and scale.
    // DATALENGTH_DISPLAY and DATASCALE_DISPLAY fill them for use inside PIC clauses.
    DATALENGTHS = com.veltera.rts.Factory.getVarAlphanum(DATALENGTHS_MEM,0,10,false,null,null,null,"DATALENGTHS",false,false); 
    DATASCALES_MEM = com.veltera.rts.Factory.getMem(10); 
    DATASCALES = com.veltera.rts.Factory.getVarAlphanum(DATASCALES_MEM,0,10,false,null,null,null,"DATASCALES",false,false); 
    LABEL_FONT_MEM = com.veltera.rts.Factory.getMem(4); 
    LABEL_FONT = com.veltera.rts.Factory.getVarObject(LABEL_FONT_MEM,0,4,false,null,null,null,"LABEL-FONT",false,10,0,false,false,false); 
    CUSTOM_FONT_MEM = com.veltera.rts.Factory.getMem(0); 
    CUSTOM_FONT = com.veltera.rts.Factory.getVarXAnyLength(CUSTOM_FONT_MEM,0,0,false,null,null,null,"CUSTOM-FONT",false,false); 
    CUSTOM_FONT_NAME_MEM = com.veltera.rts.Factory.getMem(0); 
    CUSTOM_FONT_NAME = com.veltera.rts.Factory.getVarXAnyLength(CUSTOM_FONT_NAME_MEM,0,0,false,null,null,null,"CUSTOM-FONT-NAME",false,false); 
    CUSTOM_FONT_SIZE_MEM = com.veltera.rts.Factory.getMem(0); 
    CUSTOM_FONT_SIZE = com.veltera.rts.Factory.getVarXAnyLength(CUSTOM_FONT_SIZE_MEM,0,0,false,null,null,null,"CUSTOM-FONT-SIZE",false,false); 
    LM_SCALE_MEM = com.veltera.rts.Factory.getMem(4); 
    // Layout-manager handle taken from the runtime's LM-SCALE layout; MAIN passes it to the window
    // through setLayoutManager.
    LM_SCALE = com.veltera.rts.Factory.getVarObject(LM_SCALE_MEM,0,4,false,null,null,null,"LM-SCALE",false,10,0,false,false,false).setId(com.veltera.gui.server.LayoutCmp.getLayout("LM-SCALE")); 
    CRT_STATUS_MEM = com.veltera.rts.Factory.getMem(5); 
    CRT_STATUS = com.veltera.rts.Factory.getVarDisplayAcu(CRT_STATUS_MEM,0,5,false,null,null,null,"CRT-STATUS",false,5,0,false,false,false); 
    W_STATUS_MEM = com.veltera.rts.Factory.getMem(0); 
    W_STATUS = com.veltera.rts.Factory.getVarXAnyLength(W_STATUS_MEM,0,0,false,null,null,null,"W-STATUS",false,false); 
    OP_RESULT_MEM = com.veltera.rts.Factory.getMem(1); 
    OP_RESULT = com.veltera.rts.Factory.getVarDisplayAcu(OP_RESULT_MEM,0,1,false,NUM_0,null,null,"OP-RESULT",false,1,0,false,false,false); 
    ERR_TEXT_MEM = com.veltera.rts.Factory.getMem(0); 
    ERR_TEXT = com.veltera.rts.Factory.getVarXAnyLength(ERR_TEXT_MEM,0,0,false,null,null,null,"ERR-TEXT",false,false); 
    GRID_Y_MEM = com.veltera.rts.Factory.getMem(5); 
    GRID_Y = com.veltera.rts.Factory.getVarDisplayAcu(GRID_Y_MEM,0,5,false,null,null,null,"GRID-Y",false,5,0,false,false,false); 
    W_TITLE_MEM = com.veltera.rts.Factory.getMem(15); 
    W_TITLE = com.veltera.rts.Factory.getVarAlphanum(W_TITLE_MEM,0,15,false,null,null,null,"W-TITLE",false,false); 
    // FILLER-1 and FILLER-2 hold the fixed parts of the title, "JDBC2FD 20" at offset 0 and " R"
    // at offset 12, which leaves bytes 10-11 and 14 for the version digits.
    FILLER_1 = com.veltera.rts.Factory.getVarAlphanum(W_TITLE,0,10,false,FILLER_1_VALUE,null,null,null,false,false); 
    MAJOR_VERSION = com.veltera.rts.Factory.getVarDisplayAcu(W_TITLE,10,2,false,null,null,null,"MAJOR-VERSION",false,2,0,false,false,false); 
    FILLER_2 = com.veltera.rts.Factory.getVarAlphanum(W_TITLE,12,2,false,R_SUFFIX,null,null,null,false,false); 
    MINOR_VERSION = com.veltera.rts.Factory.getVarDisplayAcu(W_TITLE,14,1,false,null,null,null,"MINOR-VERSION",false,1,0,false,false,false); 
    FS_FLAG_MEM = com.veltera.rts.Factory.getMem(1); 
    // FS-FLAG starts at 1, so the No radio button is selected until the user picks another option.
    FS_FLAG = com.veltera.rts.Factory.getVarDisplayAcu(FS_FLAG_MEM,0,1,false,NUM_1,null,null,"FS-FLAG",false,1,0,false,false,false); 
    FS_NAME_MEM = com.veltera.rts.Factory.getMem(32); 
    // FS-NAME starts as FILE-STATUS, the value EFS_AFTER restores whenever the field is left
    // blank.
    FS_NAME = com.veltera.rts.Factory.getVarAlphanumPrv(FS_NAME_MEM,0,32,false,FILE_STATUS_NAME,null,null,"FS-NAME",false,false); 
    FLG_CURR_SCHEMA_ONLY_MEM = com.veltera.rts.Factory.getMem(1); 
    FLG_CURR_SCHEMA_ONLY = com.veltera.rts.Factory.getVarAlphanum(FLG_CURR_SCHEMA_ONLY_MEM,0,1,false,null,null,null,"FLG-CURR-SCHEMA-ONLY",false,false); 
    SEL_BG_COLOR_MEM = com.veltera.rts.Factory.getMem(9); 
    // Both selection colours are signed, since colour values such as the grid's pattern and border
    // literals are negative.
    SEL_BG_COLOR = com.veltera.rts.Factory.getVarDisplayAcu(SEL_BG_COLOR_MEM,0,9,false,null,null,null,"SEL-BG-COLOR",false,9,0,true,false,false); 
    SEL_FG_COLOR_MEM = com.veltera.rts.Factory.getMem(9); 
    SEL_FG_COLOR = com.veltera.rts.Factory.getVarDisplayAcu(SEL_FG_COLOR_MEM,0,9,false,null,null,null,"SEL-FG-COLOR",false,9,0,true,false,false); 
    // Registers the program name with the GUI environment before any control of SCREEN1 is
    // declared.
    com.veltera.gui.server.ScrFactory.getGUIEnviroment().setProgName("JDBC2FD"); 
    SCREEN1_MEM = com.veltera.rts.Factory.getMem(0); 
    SCREEN1 = com.veltera.gui.server.ScrFactory.getControl("SCREEN1",null,null).setStyle("TEMPORARY").setPrompt(true).endDeclaration(); 
    // NUM_7_5 is the literal 75 with one decimal place, so FRAME is 7.5 lines high; fractional
    // literals are read through num(), whole ones through theValue.
    FRAME = com.veltera.gui.server.ScrFactory.getGUIFrame("FRAME",SCREEN1).setStyle("ENGRAVED").setLinesInCell(true).setSizesInCell(true).setSize(NUM_7_5.num().floatValue(),NUM_90.theValue.floatValue()).setAtColumn(NUM_2.theValue.floatValue()).setAtLine(NUM_1.theValue.floatValue()).setPrompt(true).endDeclaration(); 
    LABEL = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL",SCREEN1).setStyle("RIGHT").setSizesInCell(true).setSizes(NUM_7.theValue.floatValue()).setAtColumn(NUM_3.theValue.floatValue()).setAtLine(NUM_2.theValue.floatValue()).setTitle(DRIVER_LABEL).setPrompt(true).endDeclaration(); 
    // The driver combo box (id 101) is bound to JDBCDRIVER. Its events go to perform(20,20), which
    // runs DRIVER_CHANGED alone.
    CD = com.veltera.gui.server.ScrFactory.getGUIComboBox("CD",SCREEN1).setStyle("NOTIFY-SELCHANGE").setLinesInCell(true).setSizesInCell(true).setSize(NUM_20.theValue.floatValue(),NUM_45.theValue.floatValue()).setAtColumn(NUM_11.theValue.floatValue()).setAtLine(NUM_2.theValue.floatValue()).setId(101.0F).setPrompt(true).setUsing((com.veltera.rts.CobValue)JDBCDRIVER,"NO_TABLE").setEventProc(this,20,20,EVENT_STATUS).setProp("MAX-TEXT",NUM_128).endDeclaration(); 
    LABEL_1 = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$1",SCREEN1).setStyle("RIGHT").setSizesInCell(true).setSizes(NUM_7.theValue.floatValue()).setAtColumn(NUM_3.theValue.floatValue()).setAtLine(NUM_4.theValue.floatValue()).setTitle(URL_LABEL).setPrompt(true).endDeclaration(); 
    // EU (id 102) edits JDBCURL, with its text limited to 512 characters.
    EU = com.veltera.gui.server.ScrFactory.getGUIEntryField("EU",SCREEN1).setSizesInCell(true).setSizes(NUM_79.theValue.floatValue()).setAtColumn(NUM_11.theValue.floatValue()).setAtLine(NUM_4.theValue.floatValue()).setId(102.0F).setPrompt(true).setUsing((com.veltera.rts.CobValue)JDBCURL,"NO_TABLE").setProp("MAX-TEXT",NUM_512).endDeclaration(); 
    LABEL_2 = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$2",SCREEN1).setStyle("RIGHT").setSizesInCell(true).setSizes(NUM_7.theValue.floatValue()).setAtColumn(NUM_3.theValue.floatValue()).setAtLine(NUM_6.theValue.floatValue()).setTitle(USER_LABEL).setPrompt(true).endDeclaration(); 
    EL = com.veltera.gui.server.ScrFactory.getGUIEntryField("EL",SCREEN1).setSizesInCell(true).setSizes(NUM_15.theValue.floatValue()).setAtColumn(NUM_11.theValue.floatValue()).setAtLine(NUM_6.theValue.floatValue()).setId(103.0F).setPrompt(true).setUsing((com.veltera.rts.CobValue)JDBCLOGIN,"NO_TABLE").setProp("MAX-TEXT",NUM_256).endDeclaration(); 
    LABEL_3 = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$3",SCREEN1).setSizesInCell(true).setSizes(NUM_10.theValue.floatValue()).setAtColumn(NUM_30.theValue.floatValue()).setAtLine(NUM_6.theValue.floatValue()).setTitle(PASSWORD_LABEL).setPrompt(true).endDeclaration(); 
    // EP (id 104) edits JDBCPWD with the SECURE style; EL beside it edits JDBCLOGIN.
    EP = com.veltera.gui.server.ScrFactory.getGUIEntryField("EP",SCREEN1).setStyle("SECURE").setSizesInCell(true).setSizes(NUM_15.theValue.floatValue()).setAtColumn(NUM_41.theValue.floatValue()).setAtLine(NUM_6.theValue.floatValue()).setId(104.0F).setPrompt(true).setUsing((com.veltera.rts.CobValue)JDBCPWD,"NO_TABLE").setProp("MAX-TEXT",NUM_256).endDeclaration(); 
    // The connect button P (id 201) ends the ACCEPT with exception value 100, the case in MAIN
    // that connects and lists tables.
    P = com.veltera.gui.server.ScrFactory.getGUIPushButton("P",SCREEN1).setSizesInCell(true).setSizes(NUM_32.theValue.floatValue()).setAtColumn(NUM_58.theValue.floatValue()).setAtLine(NUM_6.theValue.floatValue()).setId(201.0F).setTitle(CONNECT_LIST_TITLE).setPrompt(true).setProp("EXCEPTION-VALUE",NUM_100).endDeclaration(); 
    // Grid G (id 301) shows display columns starting at 1, 20 and 50. They are filled from each
    // record at the positions of TABLETYPE, TABLESCHEM and TABLENAME, and the selected-row colours
    // are the SEL-BG-COLOR and SEL-FG-COLOR variables that MAIN loads.
    G = com.veltera.gui.server.ScrFactory.getGUIGrid("G",SCREEN1).setStyle("VSCROLL").setStyle("TILED-HEADINGS").setStyle("COLUMN-HEADINGS").setStyle("HEIGHT-IN-CELLS").setStyle("ADJUSTABLE-COLUMNS").setStyle("REORDERING-COLUMNS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setStyle("SORTABLE-COLUMNS").setStyle("FILTERABLE-COLUMNS").setSizesInCell(true).setSize(NUM_21.theValue.floatValue(),NUM_90.theValue.floatValue()).setAtColumn(NUM_2.theValue.floatValue()).setAtLine(NUM_9.theValue.floatValue()).setId(301.0F).setPrompt(true).setProp("HEADING-COLOR",NUM_257).setProp("DISPLAY-COLUMNS",NUM_1).setProp("DISPLAY-COLUMNS",NUM_20).setProp("DISPLAY-COLUMNS",NUM_50).setProp("DATA-COLUMNS",(com.veltera.rts.CobValue)TABLETYPE.getRecordPosition()).setProp("DATA-COLUMNS",(com.veltera.rts.CobValue)TABLESCHEM.getRecordPosition()).setProp("DATA-COLUMNS",(com.veltera.rts.CobValue)TABLENAME.getRecordPosition()).setProp("VIRTUAL-WIDTH",NUM_87).setProp("PROTECTION",NUM_1).setProp("CURSOR-FRAME-WIDTH",NUM_0).setProp("ROW-SELECTED-BACKGROUND-COLOR",(com.veltera.rts.CobValue)SEL_BG_COLOR).setProp("ROW-SELECTED-FOREGROUND-COLOR",(com.veltera.rts.CobValue)SEL_FG_COLOR).setProp("SELECTION-MODE",NUM_12).setProp("ROW-BACKGROUND-COLOR-PATTERN",NUM_0).setProp("ROW-BACKGROUND-COLOR-PATTERN",NUM_NEG_14675438).setProp("BORDER-COLOR",NUM_NEG_11316396).endDeclaration(); 
    FRAME_1 = com.veltera.gui.server.ScrFactory.getGUIFrame("FRAME$1",SCREEN1).setStyle("ENGRAVED").setLinesInCell(true).setSizesInCell(true).setSize(NUM_3.theValue.floatValue(),NUM_90.theValue.floatValue()).setAtColumn(NUM_2.theValue.floatValue()).setAtLine(NUM_30.theValue.floatValue()).setPrompt(true).endDeclaration(); 
    LABEL_4 = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$4",SCREEN1).setSizesInCell(true).setSizes(NUM_10.theValue.floatValue()).setAtColumn(NUM_3.theValue.floatValue()).setAtLine(NUM_31.theValue.floatValue()).setTitle(FILE_STATUS_LABEL).setPrompt(true).setProp("LABEL-OFFSET",NUM_0).endDeclaration(); 
    // The three radio buttons share group 1 and FS-FLAG and store 1, 2 or 3, their group values.
    RADIO_BUTTON = com.veltera.gui.server.ScrFactory.getGUIRadioButton("RADIO_BUTTON",SCREEN1).setSizesInCell(true).setSizes(NUM_6.theValue.floatValue()).setAtColumn(NUM_14.theValue.floatValue()).setAtLine(NUM_31.theValue.floatValue()).setTitle(NO_LABEL).setPrompt(true).setUsing((com.veltera.rts.CobValue)FS_FLAG,"NO_TABLE").setProp("GROUP",NUM_1).setProp("GROUP-VALUE",NUM_1).endDeclaration(); 
    RADIO_BUTTON_1 = com.veltera.gui.server.ScrFactory.getGUIRadioButton("RADIO_BUTTON$1",SCREEN1).setSizesInCell(true).setSizes(NUM_20.theValue.floatValue()).setAtColumn(NUM_28.theValue.floatValue()).setAtLine(NUM_31.theValue.floatValue()).setTitle(YES_FILE_LABEL).setPrompt(true).setUsing((com.veltera.rts.CobValue)FS_FLAG,"NO_TABLE").setProp("GROUP",NUM_1).setProp("GROUP-VALUE",NUM_2).endDeclaration(); 
    RADIO_BUTTON_2 = com.veltera.gui.server.ScrFactory.getGUIRadioButton("RADIO_BUTTON$2",SCREEN1).setSizesInCell(true).setSizes(NUM_22.theValue.floatValue()).setAtColumn(NUM_53.theValue.floatValue()).setAtLine(NUM_31.theValue.floatValue()).setTitle(YES_COMMON_LABEL).setPrompt(true).setUsing((com.veltera.rts.CobValue)FS_FLAG,"NO_TABLE").setProp("GROUP",NUM_1).setProp("GROUP-VALUE",NUM_3).endDeclaration(); 
    // EFS edits FS-NAME in upper case. Its after procedure is perform(16,16), which runs
    // EFS_AFTER.
    EFS = com.veltera.gui.server.ScrFactory.getGUIEntryField("EFS",SCREEN1).setStyle("UPPER").setSizesInCell(true).setSizes(NUM_15.theValue.floatValue()).setAtColumn(NUM_75.theValue.floatValue()).setAtLine(NUM_31.theValue.floatValue()).setPrompt(true).setAfterProc(this,16,16).setUsing((com.veltera.rts.CobValue)FS_NAME,"NO_TABLE").endDeclaration(); 
    // The generate button P2 (id 202) starts disabled and raises exception 102; MAIN enables it
    // only after a successful connection.
    P2 = com.veltera.gui.server.ScrFactory.getGUIPushButton("P2",SCREEN1).setSizesInCell(true).setSizes(NUM_14.theValue.floatValue()).setAtColumn(NUM_2.theValue.floatValue()).setAtLine(NUM_34.theValue.floatValue()).setId(202.0F).setTitle(GENERATE_F5_TITLE).setPrompt(true).setEnabled(false).setProp("EXCEPTION-VALUE",NUM_102).endDeclaration(); 
    FRAME_2 = com.veltera.gui.server.ScrFactory.getGUIFrame("FRAME$2",SCREEN1).setStyle("ENGRAVED").setLinesInCell(true).setSizesInCell(true).setSize(NUM_3.theValue.floatValue(),NUM_75.theValue.floatValue()).setAtColumn(NUM_17.theValue.floatValue()).setAtLine(NUM_33.theValue.floatValue()).setPrompt(true).endDeclaration(); 
    LABEL_5 = com.veltera.gui.server.ScrFactory.getGUILabel("LABEL$5",SCREEN1).setSizesInCell(true).setSizes(NUM_16.theValue.floatValue()).setAtColumn(NUM_19.theValue.floatValue()).setAtLine(NUM_34.theValue.floatValue()).setTitle(OUTPUT_DIR_LABEL).setPrompt(true).endDeclaration(); 
    // EO (id 105) edits OUTDIR. Its after procedure is perform(15,15), which runs EO_AFTER to
    // validate the directory.
    EO = com.veltera.gui.server.ScrFactory.getGUIEntryField("EO",SCREEN1).setSizesInCell(true).setSizes(NUM_50.theValue.floatValue()).setAtColumn(NUM_35.theValue.floatValue()).setAtLine(NUM_34.theValue.floatValue()).setId(105.0F).setPrompt(true).setAfterProc(this,15,15).setUsing((com.veltera.rts.CobValue)OUTDIR,"NO_TABLE").endDeclaration(); 
    // P3 (id 203) raises exception 103, the case in MAIN that browses for the output directory.
    P3 = com.veltera.gui.server.ScrFactory.getGUIPushButton("P3",SCREEN1).setStyle("SELF-ACT").setSizesInCell(true).setSizes(NUM_4.theValue.floatValue()).setAtColumn(NUM_86.theValue.floatValue()).setAtLine(NUM_34.theValue.floatValue()).setId(203.0F).setTitle(ELLIPSIS).setPrompt(true).setProp("EXCEPTION-VALUE",NUM_103).endDeclaration(); 
    // Output file OUTFILE, line sequential, whose 512-byte records are taken from OUTRECORD.
    outFile = com.veltera.rts.Factory.getFileLineSeq8bit("OUTFILE",512,OUTRECORD,0,false);
    RETURN_CODE_MEM = com.veltera.rts.Factory.getMem(8); 
    // RETURN-CODE starts at 0, so a run that changes nothing returns 0 from call and exits with
    // code 0.
    RETURN_CODE = com.veltera.rts.Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,NUM_0,null,null,"RETURN-CODE",false,18,0,true,false,false); 
    TRANSACTION_STATUS_MEM = com.veltera.rts.Factory.getMem(2); 
    TRANSACTION_STATUS = com.veltera.rts.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false); 
  }
  /**
   * Stores the arguments on this instance and on the runtime Factory, then returns the same array.
   * main passes that array to call as its argument list, so args[0] becomes the table name and
   * args[1] the output directory.
   */
  public Object[] _setCommandLineArgs(String[] gArgs){
    com.veltera.rts.Factory f=com.veltera.rts.Factory.get();
    this.gArgs=gArgs;
    f.gArgs=gArgs;
    return gArgs;
  }
  /**
   * Delegates to Factory.preload; main calls it on each pass of its run-unit loop.
   */
  public static void _preload() {
    com.veltera.rts.Factory.preload();
  }
  /**
   * Runs the program as a stand-alone run unit. It calls this class with the command-line
   * arguments and loops only when a NewRunUnitException hands over another program and its
   * arguments. A StopRunException supplies the exit code. Any other Throwable is logged with its
   * stack trace, shown in an error box and mapped to exit code 255. A normal return uses the
   * returned value as the exit code, and ENTER/EXIT lines are logged around each pass when the
   * call-stack logger exists.
   */
  public static void main(String[] args) { 
    Object[] argv=args;
    int exitCode = 0;
    CobolVar ret=null;
    boolean active=true; 
    // Called before new JDBC2FD(), whose instance initializer already declares the screen controls
    // through ScrFactory.
    com.veltera.gui.ScreenUtility.getGuiFactory();
    com.veltera.rts.VelteraCall call=new JDBC2FD();
    Object[] callArgs=((JDBC2FD)call)._setCommandLineArgs(args); 
    com.veltera.logger.Logger logger=com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
    while (true) {
      try {
        if (active) {
          // The version check runs only on the first pass; active is cleared when a new run unit
          // takes over.
          com.veltera.rts.Version.checkVersion((com.veltera.rts.VelteraClass)call); 
        } 
        _preload(); 
        // Registers the call as active with these arguments; the returned object is the one
        // invoked, and a NewRunUnitException pops it again before the next pass.
        call=com.veltera.rts.Factory.activeCallsPush(call,argv); 
        if (logger != null) {
          logger.info("ENTER PROGRAM 'JDBC2FD' {"); 
        }
        ret = (CobolVar)call.call(callArgs);
        // The value call returns, RETURN-CODE or a GOBACK value, becomes the process exit code.
        exitCode = ret.toint(); 
        break; 
      } catch (com.veltera.rts.NewRunUnitException e) {
        // Another program asked to start a new run unit: the current one is popped and the loop
        // restarts with the program and arguments carried by the exception.
        com.veltera.rts.Factory.activeCallsPop(); 
        argv=e.argv;
        call=e.call;
        callArgs=argv;
        active=false;
      } catch (com.veltera.rts.StopRunException e) {
        exitCode=e.getExitCode();
        break; 
      } catch (Throwable e) { 
        // The stack trace goes to the current log only when one exists; the error box is shown
        // either way.
        com.veltera.logger.Logger lx=com.veltera.logger.LoggerFactory.getCurrLog(); 
        if (lx != null) {
          java.io.StringWriter sw = new java.io.StringWriter(); 
          e.printStackTrace(new java.io.PrintWriter(sw));
          lx.info(sw.toString()); 
        }
        com.veltera.rts.ErrorBox.show(e); 
        // 255 marks a run that ended with an unexpected Throwable rather than a STOP RUN or a
        // normal return.
        exitCode=255;
        break; 
      } finally { 
        if (logger != null) {
          logger.info("EXIT PROGRAM 'JDBC2FD' }");  
        } 
      }
    }
    // Lets the runtime shut down with the exit code before the JVM exits with the same code.
    com.veltera.rts.Factory.stopRun(exitCode); 
    System.exit(exitCode);
  } 
  public int velteraVersion() {
       return 1145; 
  };
  public int velteraRequired() {
       return 1142; 
  };
  /**
   * Finalizes outFile. Any Throwable is rethrown unchecked through sneakyThrow, so finalize needs
   * no throws clause.
   */
  private void programFinalize(){
    try{
      outFile.finalize();
    }catch(Throwable e){
      throw sneakyThrow(e);
    }
  } 
  /**
   * Runs programFinalize once per instance; clearing atProgramEnd makes any later finalize call do
   * nothing.
   */
  public void finalize() { 
    if(atProgramEnd){
      programFinalize(); 
      atProgramEnd=false; 
    } 
  } 
  /**
   * Entry point for main and for callers. Arguments bind by position, and the switch falls through
   * from later to earlier ones. Two or more arguments set OUTDIR from args[1] and then CURRTABLE
   * from args[0]. One argument sets only CURRTABLE, and a null or empty array sets neither (an
   * empty array gives length-1 = -1). Then paragraphs 1 to 20 run through perform; every normal
   * path of MAIN ends in a GobackException, whose value is returned when present, otherwise
   * RETURN-CODE.
   */
  public Object call(Object[] args) {
    com.veltera.rts.Version.checkVersion(this);
    switch(args!=null?args.length-1:-1){
      case -1:
        break;
      default:
        // A CobolVar argument is copied with set(CobolVar); anything else, such as a String from
        // the command line, goes through the generic set.
        if(args[1] instanceof CobolVar){
          OUTDIR.set((CobolVar)args[1]);
        }else{
          OUTDIR.set(args[1]);
        }
      case 0:
        if(args[0] instanceof CobolVar){
          CURRTABLE.set((CobolVar)args[0]);
        }else{
          CURRTABLE.set(args[0]);
        }
    }
    try {
      perform(1,20);
    } catch(com.veltera.rts.GobackException gb) {
      if(gb.getReturnValue()!=null) {
         return gb.getReturnValue();
      }
    }
    return RETURN_CODE;
  }

  /**
   * Runs paragraphs from number paragraph through exitPar. Each case falls through to the next, so
   * perform(20,20) runs only DRIVER_CHANGED while perform(1,20) starts with MAIN and would
   * continue onward if MAIN returned. A GotoException restarts the switch at its target paragraph;
   * an ExitSectionException ends the range early.
   */
  public void perform(int paragraph,int exitPar){
    boolean active=true;
    while(active){
      try {
        switch(paragraph){
          case 1:   paragraph = MAIN();
            if(exitPar==1) {active=false; break;}
          case 2:   paragraph = GET_CONNECTION();
            if(exitPar==2) {active=false; break;}
          case 3:   paragraph = LIST_TABLES();
            if(exitPar==3) {active=false; break;}
          case 4:   paragraph = RESET_GRID();
            if(exitPar==4) {active=false; break;}
          case 5:   paragraph = LOAD_GRID();
            if(exitPar==5) {active=false; break;}
          case 6:   paragraph = GEN_SL();
            if(exitPar==6) {active=false; break;}
          case 7:   paragraph = GEN_FD();
            if(exitPar==7) {active=false; break;}
          case 8:   paragraph = GEN_WRK();
            if(exitPar==8) {active=false; break;}
          case 9:   paragraph = WRITE_TOP();
            if(exitPar==9) {active=false; break;}
          case 10:  paragraph = WRITE_BOTTOM();
            if(exitPar==10) {active=false; break;}
          case 11:  paragraph = BUILD_STATUS_MSG();
            if(exitPar==11) {active=false; break;}
          case 12:  paragraph = BUILD_PICTURE();
            if(exitPar==12) {active=false; break;}
          case 13:  paragraph = DATALENGTH_DISPLAY();
            if(exitPar==13) {active=false; break;}
          case 14:  paragraph = DATASCALE_DISPLAY();
            if(exitPar==14) {active=false; break;}
          case 15:  paragraph = EO_AFTER();
            if(exitPar==15) {active=false; break;}
          case 16:  paragraph = EFS_AFTER();
            if(exitPar==16) {active=false; break;}
          case 17:  paragraph = CHECK_DIR();
            if(exitPar==17) {active=false; break;}
          case 18:  paragraph = SHOW_USAGE();
            if(exitPar==18) {active=false; break;}
          case 19:  paragraph = LOAD_DRIVERS();
            if(exitPar==19) {active=false; break;}
          case 20:  paragraph = DRIVER_CHANGED();
            if(exitPar==20) {active=false; break;}
          // A paragraph number outside 1 to 20, or running past paragraph 20, stops the loop.
          default:  active=false;   }
      } catch(com.veltera.rts.GotoException gt){
        paragraph=gt.parNum;
      } catch(com.veltera.rts.ExitSectionException es){
        active=false;
      }
    }
  }

  //----------  TOP LEVEL SECTION
  // paragraph MAIN
  private final int MAIN() throws com.veltera.rts.GotoException {
    // MAIN starts by clearing file_prefix, file.prefix and three colormap keys with C$UNSET, so no
    // prefix is in force until CHECK_DIR sets file_prefix to a directory that passed its check.
    try {
      RETURN_CODE.set(com.veltera.rts.Factory.call("C$UNSET",null,new Object[]{FILE_PREFIX_ENV.byVal()})); 
    } catch(com.veltera.rts.CallOverflowException e) {
      throw new com.veltera.rts.WrapperException(e);
    }
    try {
      RETURN_CODE.set(com.veltera.rts.Factory.call("C$UNSET",null,new Object[]{FILE_PREFIX_PROP.byVal()})); 
    } catch(com.veltera.rts.CallOverflowException e) {
      throw new com.veltera.rts.WrapperException(e);
    }
    try {
      RETURN_CODE.set(com.veltera.rts.Factory.call("C$UNSET",null,new Object[]{COLORMAP_DEFAULT_KEY.byVal()})); 
    } catch(com.veltera.rts.CallOverflowException e) {
      throw new com.veltera.rts.WrapperException(e);
    }
    try {
      RETURN_CODE.set(com.veltera.rts.Factory.call("C$UNSET",null,new Object[]{COLORMAP_HIGH_KEY.byVal()})); 
    } catch(com.veltera.rts.CallOverflowException e) {
      throw new com.veltera.rts.WrapperException(e);
    }
    try {
      RETURN_CODE.set(com.veltera.rts.Factory.call("C$UNSET",null,new Object[]{COLORMAP_LOW_KEY.byVal()})); 
    } catch(com.veltera.rts.CallOverflowException e) {
      throw new com.veltera.rts.WrapperException(e);
    }
    // Native GUI style, a current background colour and strip_trailing_spaces are set as runtime
    // settings before any window or batch work begins.
    com.veltera.rts.Factory.setEnv(new String[]{GUI_NATIVE_STYLE_KEY.toString()},new String[]{ONE_STR.toString()}); 
    com.veltera.rts.Factory.setEnv(new String[]{CURR_BCOLOR_KEY.toString()},new String[]{NUM_NEG_14675438.toString()}); 
    com.veltera.rts.Factory.setEnv(new String[]{STRIP_SPACES_KEY.toString()},new String[]{ONE_STR.toString()}); 
    // Connection defaults come from the jdbc.driver and jdbc.url settings. Batch mode needs both,
    // as SHOW_USAGE describes, while in the window they only pre-fill CD and EU.
    JDBCDRIVER.set(com.veltera.rts.Factory.acceptFromEnv(JDBC_DRIVER_KEY.toString(),false)); 
    JDBCURL.set(com.veltera.rts.Factory.acceptFromEnv(JDBC_URL_KEY.toString(),false)); 
    FLG_CURR_SCHEMA_ONLY.set(com.veltera.rts.Factory.acceptFromEnv(CURRENT_SCHEMA_KEY.toString(),false)); 
    // A non-blank CURRTABLE, meaning a table name was given as the first argument, selects batch
    // mode. No window is shown, exception_message is set to 2, and every outcome ends with a
    // GobackException.
    if (com.veltera.rts.Factory.cmp(CURRTABLE.getMemory(),0,128,SPACE_FIG.getMemory(),0,SPACE_FIG.length()) != 0) 	{
      com.veltera.rts.Factory.setEnv(new String[]{EXCEPTION_MESSAGE_KEY.toString()},new String[]{TWO_STR.toString()}); 
      // Only a blank OUTDIR leads to this C$CHDIR call; a non-blank one goes straight to
      // CHECK_DIR, which validates it and, on success, makes it the file prefix.
      if (com.veltera.rts.Factory.cmp(OUTDIR.getMemory(),0,256,SPACE_FIG.getMemory(),0,SPACE_FIG.length()) == 0) 	{
        try {
          RETURN_CODE.set(com.veltera.rts.Factory.call("C$CHDIR",null,new CobolVar[]{OUTDIR.byRef()})); 
        } catch(com.veltera.rts.CallOverflowException e) {
          throw new com.veltera.rts.WrapperException(e);
        }
      }
      // Order matters. The directory is checked before connecting, and GEN_WRK runs before GEN_FD
      // and GEN_SL: a table with no columns makes GEN_WRK fail, which stops the run before the
      // other two files are written.
      CHECK_DIR();
      // Each step reports through OP-RESULT. A 0 writes the reason to standard error (a fixed text
      // for the directory, ERR-TEXT otherwise) and ends the program with GOBACK.
      if (OP_RESULT.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue) 	{
        com.veltera.rts.Factory.displayUponSysErr(true,"Invalid output directory!",true); 
        throw com.veltera.rts.GobackException.go;
      }
      GET_CONNECTION();
      if (OP_RESULT.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue) 	{
        com.veltera.rts.Factory.displayUponSysErr(true,""+ERR_TEXT,true); 
        throw com.veltera.rts.GobackException.go;
      }
      GEN_WRK();
      if (OP_RESULT.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue) 	{
        com.veltera.rts.Factory.displayUponSysErr(true,""+ERR_TEXT,true); 
        throw com.veltera.rts.GobackException.go;
      }
      GEN_FD();
      if (OP_RESULT.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue) 	{
        com.veltera.rts.Factory.displayUponSysErr(true,""+ERR_TEXT,true); 
        throw com.veltera.rts.GobackException.go;
      }
      GEN_SL();
      if (OP_RESULT.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue) 	{
        com.veltera.rts.Factory.displayUponSysErr(true,""+ERR_TEXT,true); 
        throw com.veltera.rts.GobackException.go;
      }
      // On success the summary goes to standard output; for table CUSTOMER and directory out it
      // reads "Copybooks for CUSTOMER have been correctly generated into out".
      BUILD_STATUS_MSG();
      com.veltera.rts.Factory.displayUponSysOut(null,0,true,false,""+W_STATUS); 
      throw com.veltera.rts.GobackException.go;
    }
    // Window mode: jdbc2fd.custom_font may name a font as name-size. It is split at the dash, so
    // "Serif-11" gives name Serif and size 11, and all WFONT fields are reset before the two parts
    // are moved in.
    CUSTOM_FONT.set(com.veltera.rts.Factory.acceptFromEnv(CUSTOM_FONT_KEY.toString(),false)); 
    if (CUSTOM_FONT.compareTo(SPACE_FIG) != 0) 	{
      CUSTOM_FONT.unstringByte(new CobolVar[]{DASH},new boolean[]{false},new CobolVar[]{CUSTOM_FONT_NAME,CUSTOM_FONT_SIZE},new CobolVar[]{null,null},new com.veltera.types.NumericVar[]{null,null},null,null,false);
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
      // moveConv turns the size text into the one-byte binary WFONT-SIZE, which can hold only 0 to
      // 255.
      CUSTOM_FONT_SIZE.moveConv(WFONT_SIZE);
      try {
        // W$FONT is called with op 101 to fill LABEL-FONT from WFONT-DATA. A result below 1 means
        // failure; CUSTOM-FONT is then cleared, so the next test falls back to the look-and-feel
        // font.
        RETURN_CODE.set(com.veltera.rts.Factory.call("W$FONT",null,new Object[]{NUM_101.byVal(),LABEL_FONT.byRef(),WFONT_DATA.byRef()})); 
      } catch(com.veltera.rts.CallOverflowException e) {
        throw new com.veltera.rts.WrapperException(e);
      }
      if (RETURN_CODE.tolong() < NUM_1.theValue.lnUnscValue) 	{
        com.veltera.rts.Factory.displayUponSysErr(true,"Couldn't load "+CUSTOM_FONT+", using default font",true); 
        CUSTOM_FONT.setSpace();
      }
    }
    // Also reached after a failed custom font. The look-and-feel Label.font description is read
    // into WFONT-DATA, its size is raised to at least 9, and W$FONT is retried; if that also
    // fails, the standard SMALL-FONT object becomes LABEL-FONT.
    if (CUSTOM_FONT.compareTo(SPACE_FIG) == 0) 	{
      try {
        RETURN_CODE.set(com.veltera.rts.Factory.call("J$GETFROMLAF",null,new Object[]{NUM_1.byVal(),LABEL_FONT_KEY.byVal(),WFONT_DATA.byRef()})); 
      } catch(com.veltera.rts.CallOverflowException e) {
        throw new com.veltera.rts.WrapperException(e);
      }
      if (WFONT_SIZE.tolong() < NUM_9.theValue.lnUnscValue) 	{
        WFONT_SIZE.set(9); 
      }
      try {
        RETURN_CODE.set(com.veltera.rts.Factory.call("W$FONT",null,new Object[]{NUM_101.byVal(),LABEL_FONT.byRef(),WFONT_DATA.byRef()})); 
      } catch(com.veltera.rts.CallOverflowException e) {
        throw new com.veltera.rts.WrapperException(e);
      }
      if (RETURN_CODE.tolong() < NUM_1.theValue.lnUnscValue) 	{
        LABEL_FONT.setId(com.veltera.gui.server.ScrFactory.acceptFromStandardObject(SMALL_FONT_NAME));
      }
    }
    try {
      // The grid's selected-row colours are read from the look-and-feel list colours (op 2) into
      // SEL-BG-COLOR and SEL-FG-COLOR before SCREEN1 is displayed.
      RETURN_CODE.set(com.veltera.rts.Factory.call("J$GETFROMLAF",null,new Object[]{NUM_2.byVal(),LIST_SEL_BG_KEY.byVal(),SEL_BG_COLOR.byRef()})); 
    } catch(com.veltera.rts.CallOverflowException e) {
      throw new com.veltera.rts.WrapperException(e);
    }
    try {
      RETURN_CODE.set(com.veltera.rts.Factory.call("J$GETFROMLAF",null,new Object[]{NUM_2.byVal(),LIST_SEL_FG_KEY.byVal(),SEL_FG_COLOR.byRef()})); 
    } catch(com.veltera.rts.CallOverflowException e) {
      throw new com.veltera.rts.WrapperException(e);
    }
    // Copies the runtime's system information into SYSTEM-INFORMATION so that its version bytes
    // can be placed into the title.
    com.veltera.rts.Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
    // Copies bytes directly between the shared buffers. Bytes 38-39 become MAJOR-VERSION, and byte
    // 41, the second digit of the minor version, becomes MINOR-VERSION. With major 12 and minor 34
    // the title reads "JDBC2FD 2012 R4".
    System.arraycopy(RUNTIME_MAJOR_VERSION.getMemory(),38,MAJOR_VERSION.getMemory(),10,2); 
    MINOR_VERSION.getMemory()[14]=RUNTIME_MINOR_VERSION.getMemory()[41]; 
    // The window is declared while holding the GUI environment's lock. It is 35.5 lines by 92
    // columns (NUM_35_5 is 355 with one decimal place), resizable but not below that size, with
    // LABEL-FONT for its controls and LM-SCALE as layout manager.
    synchronized (com.veltera.gui.server.ScrFactory.getGUIEnviroment()) {
      com.veltera.gui.server.ScrFactory.getGUIDisplayWindow("STANDARD").setGraphical(true).setSize(NUM_35_5.num().floatValue(),NUM_92.theValue.floatValue()).setTitle(W_TITLE).setTitlePosition(2).setBackLow(true).setControlFont(LABEL_FONT).setResizable(true).setMinSize(NUM_92).setMinLines(NUM_35_5).setLayoutManager(LM_SCALE).endDisplay();
    }
    try {
      // The process changes into OUTDIR, which still holds the second call argument if there was
      // one, before the screen appears.
      RETURN_CODE.set(com.veltera.rts.Factory.call("C$CHDIR",null,new CobolVar[]{OUTDIR.byRef()})); 
    } catch(com.veltera.rts.CallOverflowException e) {
      throw new com.veltera.rts.WrapperException(e);
    }
    com.veltera.gui.server.ScrFactory.getGUIEnviroment().display(SCREEN1).endDisplay();
    // Fills the driver combo box and writes the grid headings before the first ACCEPT; the table
    // rows stay empty until a connection is made.
    LOAD_DRIVERS();
    RESET_GRID();
    // Event loop: each pass runs one ACCEPT of SCREEN1 and acts on the CRT-STATUS it ends with. A
    // CRT-STATUS of 27 ends the loop, and the screen is then destroyed.
    cobolloop:while(true) {
      if (CRT_STATUS.theValue.lnUnscValue == NUM_27.theValue.lnUnscValue) 	break cobolloop;
      // Before every ACCEPT, SCREEN-CONTROL is set to 4 with control id 201, the id of the connect
      // button P.
      ACCEPT_CONTROL.set(4); 
      CONTROL_ID.set(201); 
      try {
        com.veltera.gui.server.CobolRecordAccept rec=null;
        com.veltera.gui.server.ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
        // The runtime ACCEPT is repeated until isAcceptTerminated reports an end; events whose
        // action is not 2 are answered and their exceptions handled inside the loop.
        do {
          rec=com.veltera.gui.server.CobolGUIEnvironment.manageAccept(CRT_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,com.veltera.gui.server.ScrFactory.getGUIEnviroment(),com.veltera.gui.server.ScrFactory.getGUIEnviroment().accept(CRT_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,null,SCREEN1,true,null,rec,false),true,false);
          if (com.veltera.gui.server.ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(EVENT_STATUS,rec)!=2){
            com.veltera.gui.server.ScrFactory.getGUIEnviroment().responseAccept(CRT_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,rec);
            com.veltera.gui.server.ScrFactory.getGUIEnviroment().manageAcceptException(CRT_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,rec,true);
          } 
        } while(!com.veltera.gui.server.ScrFactory.getGUIEnviroment().isAcceptTerminated(CRT_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,rec,true));
      } catch(com.veltera.rts.AcceptException af){
        // An AcceptException is kept in EXCEPTION-OBJECT, and the CRT-STATUS left by the ACCEPT is
        // then examined as usual.
        EXCEPTION_OBJECT=af;
      }
      switch(CRT_STATUS.toint()){
        case 96: // Event
        // Event case: only an event of type 4 from a control whose id is above 500 reloads the
        // grid; any other event ends the pass with no action.
        if ((EVENT_TYPE.tolong() == NUM_4.theValue.lnUnscValue)&&(CONTROL_ID.tolong() > NUM_500.theValue.lnUnscValue)) 	{
          LOAD_GRID();
        }
        break; 
        case 100: // Connect and list tables
        try {
          // W$MOUSE op 5 is called with 4 before each slow step and with 1 after it, around both
          // GET_CONNECTION and LIST_TABLES.
          RETURN_CODE.set(com.veltera.rts.Factory.call("W$MOUSE",null,new Object[]{NUM_5.byVal(),NUM_4.byVal()})); 
        } catch(com.veltera.rts.CallOverflowException e) {
          throw new com.veltera.rts.WrapperException(e);
        }
        GET_CONNECTION();
        try {
          RETURN_CODE.set(com.veltera.rts.Factory.call("W$MOUSE",null,new Object[]{NUM_5.byVal(),NUM_1.byVal()})); 
        } catch(com.veltera.rts.CallOverflowException e) {
          throw new com.veltera.rts.WrapperException(e);
        }
        // After a successful connection, F5 is mapped to exception 102 so it triggers Generate,
        // and P2 is enabled. The connect button and all connection fields are disabled, so the
        // parameters behind CONN can no longer change.
        if (OP_RESULT.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue) 	{
          com.veltera.rts.Factory.setEnv(new String[]{KEY_F5.toString()},new String[]{EXCEPTION_102_VALUE.toString()}); 
          com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(P).modifyEnabled(false).endModify();
          com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(P2).modifyEnabled(true).endModify();
          com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(CD).modifyEnabled(false).endModify();
          com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(EU).modifyEnabled(false).endModify();
          com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(EL).modifyEnabled(false).endModify();
          com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(EP).modifyEnabled(false).endModify();
          try {
            RETURN_CODE.set(com.veltera.rts.Factory.call("W$MOUSE",null,new Object[]{NUM_5.byVal(),NUM_4.byVal()})); 
          } catch(com.veltera.rts.CallOverflowException e) {
            throw new com.veltera.rts.WrapperException(e);
          }
          LIST_TABLES();
          try {
            RETURN_CODE.set(com.veltera.rts.Factory.call("W$MOUSE",null,new Object[]{NUM_5.byVal(),NUM_1.byVal()})); 
          } catch(com.veltera.rts.CallOverflowException e) {
            throw new com.veltera.rts.WrapperException(e);
          }
          // LIST_TABLES sets OP-RESULT to 1 first and to 0 only on an exception, whose message is
          // then shown.
          if (OP_RESULT.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue) 	{
            com.veltera.gui.server.ScrFactory.getGUIMessageBox().setText(""+ERR_TEXT).setIcon(NUM_2).setAcceptTimeout(null).isCp(false).show(null); 
          }
        } else 	{
          // Connection failures show the text GET_CONNECTION stored: the exception's toString(),
          // meaning its class name and message.
          com.veltera.gui.server.ScrFactory.getGUIMessageBox().setText(""+ERR_TEXT).setIcon(NUM_2).setAcceptTimeout(null).isCp(false).show(null); 
        }
        break; 
        case 102: // Generate copybooks for the selected tables
        // F5 in the output directory field (control 105) ends the ACCEPT without EO's after
        // procedure, so the typed directory is checked and made the file prefix here; after a
        // click the after procedure has already told of a wrong one.
        if (CONTROL_ID.tolong() == 105) EO_AFTER(); else CHECK_DIR();
        if (OP_RESULT.theValue.lnUnscValue != NUM_1.theValue.lnUnscValue) break;
        // INDEXLIST is cleared once per generate here, and GEN_SL clears it again for each
        // table, so no table inherits index entries left behind by earlier tables.
        INDEXLIST.dynInitialize(null);
        ERR_COUNT.defaultInitialize(); 
        // ROWS-SELECTED returns the selected grid row numbers as text separated by spaces. After
        // C$TRIM, G-ROWSED-LEN holds its length and G-ROWSED-IDX serves as the UNSTRING pointer.
        com.veltera.gui.server.ScrFactory.getGUIEnviroment().inquireControl(G).getProp("ROWS-SELECTED",G_ROWSED).endInquire();
        try {
          RETURN_CODE.set(com.veltera.rts.Factory.call("C$TRIM",null,new CobolVar[]{G_ROWSED.byRef()})); 
        } catch(com.veltera.rts.CallOverflowException e) {
          throw new com.veltera.rts.WrapperException(e);
        }
        G_ROWSED_LEN.set(G_ROWSED.length()); 
        G_ROWSED_IDX.set(1); 
        // Each UNSTRING takes the next number up to a space and moves the pointer past it. For "3
        // 7" (length 3), the first pass reads 3 and leaves the pointer at 3; the second reads 7
        // and leaves it at 4, which ends the loop.
        while (G_ROWSED_IDX.theValue.lnUnscValue <= G_ROWSED_LEN.theValue.lnUnscValue) 	{
          G_ROWSED.unstringByte(new CobolVar[]{SPACE_FIG},new boolean[]{false},new CobolVar[]{GRID_Y},new CobolVar[]{null},new com.veltera.types.NumericVar[]{null},G_ROWSED_IDX,null,false);
          // Column 3 of the row holds TABLENAME. Row 1 carries the headings, so the numbers read
          // are grid rows, and table entries start at row 2.
          com.veltera.gui.server.ScrFactory.getGUIEnviroment().inquireControl(G.at(new int[]{(int)(GRID_Y.theValue.lnUnscValue),3})).getProp("CELL-DATA",CURRTABLE).endInquire();
          // The three generators run in the same order as in batch mode, each only if the previous
          // one set OP-RESULT to 1. The first failure shows ERR-TEXT, adds one error and skips the
          // remaining files for that table only.
          GEN_WRK();
          if (OP_RESULT.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue) 	{
            GEN_FD();
            if (OP_RESULT.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue) 	{
              GEN_SL();
              if (OP_RESULT.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue) 	{
                BUILD_STATUS_MSG();
              } else 	{
                com.veltera.gui.server.ScrFactory.getGUIMessageBox().setText(""+ERR_TEXT).setIcon(NUM_2).setAcceptTimeout(null).isCp(false).show(null); 
                ERR_COUNT.addToMe(1); 
              }
            } else 	{
              com.veltera.gui.server.ScrFactory.getGUIMessageBox().setText(""+ERR_TEXT).setIcon(NUM_2).setAcceptTimeout(null).isCp(false).show(null); 
              ERR_COUNT.addToMe(1); 
            }
          } else 	{
            com.veltera.gui.server.ScrFactory.getGUIMessageBox().setText(""+ERR_TEXT).setIcon(NUM_2).setAcceptTimeout(null).isCp(false).show(null); 
            ERR_COUNT.addToMe(1); 
          }
        }
        // One summary box closes each Generate: an information icon when no table failed, a
        // warning icon when ERR-COUNT is above zero.
        if (ERR_COUNT.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue) 	{
          com.veltera.gui.server.ScrFactory.getGUIMessageBox().setText("Copybooks generation completed").setIcon(NUM_1).setAcceptTimeout(null).isCp(false).show(null); 
        } else 	{
          com.veltera.gui.server.ScrFactory.getGUIMessageBox().setText("Copybooks generation completed with errors").setIcon(NUM_2).setAcceptTimeout(null).isCp(false).show(null); 
        }
        break; 
        case 103: // Browse for the output directory
        // Clears every OPENSAVE-DATA field so each browse starts from an empty block.
        OPNSAV_FILENAME.defaultInitialize(); 
        OPNSAV_FLAGS.defaultInitialize(); 
        OPNSAV_DEFAULT_EXT.defaultInitialize(); 
        OPNSAV_TITLE.defaultInitialize(); 
        OPNSAV_FILTERS.defaultInitialize(); 
        OPNSAV_DEFAULT_FILTER.defaultInitialize(); 
        OPNSAV_DEFAULT_DIR.defaultInitialize(); 
        OPNSAV_BASENAME.defaultInitialize(); 
        try {
          // C$OPENSAVEBOX op 4 fills OPNSAV-FILENAME. Only a positive result copies it to OUTDIR,
          // checks it and redisplays EO; a result of 0 or below leaves OUTDIR unchanged.
          RETURN_CODE.set(com.veltera.rts.Factory.call("C$OPENSAVEBOX",null,new Object[]{NUM_4.byVal(),OPENSAVE_DATA.byRef()})); 
        } catch(com.veltera.rts.CallOverflowException e) {
          throw new com.veltera.rts.WrapperException(e);
        }
        if (RETURN_CODE.tolong() > NUM_0.theValue.lnUnscValue) 	{
          System.arraycopy(OPNSAV_FILENAME.getMemory(),0,OUTDIR.getMemory(),0,256); 
          // CHECK_DIR makes a valid pick the file prefix but shows nothing for an invalid one; the
          // check made again when Generate is pressed stops on it.
          CHECK_DIR();
          com.veltera.gui.server.ScrFactory.getGUIEnviroment().display(EO).endDisplay();
        }
        break; 
      }
    }
    // Leaving the loop destroys SCREEN1 and ends the program with GOBACK.
    com.veltera.gui.server.ScrFactory.getGUIEnviroment().destroy(SCREEN1);
  throw com.veltera.rts.GobackException.go;
}


  // paragraph GET_CONNECTION
  private final int GET_CONNECTION() throws com.veltera.rts.GotoException {
    // GET_CONNECTION loads the driver class named by the trimmed JDBCDRIVER, so that class must be
    // on the class path. It then opens CONN and keeps its metadata in DBMETADATA for LIST_TABLES
    // and the generators.
    try{
      Class.forName(JDBCDRIVER.toString().trim());
      // A blank login selects the URL-only getConnection; otherwise the URL, login and password
      // are passed, each trimmed.
      if (JDBCLOGIN.compareTo(SPACE_FIG) == 0) 	{
	    CONN=java.sql.DriverManager.getConnection(JDBCURL.toString().trim());
      } else {
        CONN=java.sql.DriverManager.getConnection(JDBCURL.toString().trim(),JDBCLOGIN.toString().trim(),JDBCPWD.toString().trim());
      }
      DBMETADATA=CONN.getMetaData();
      OP_RESULT.set(1);
    } catch(Exception e) {
      EXCEPTION_OBJECT=e;
      ERR_TEXT.set(e.toString());
      OP_RESULT.setZero();//false
    }
  return 0;
}


  // paragraph LIST_TABLES
  private final int LIST_TABLES() throws com.veltera.rts.GotoException {
    // LIST_TABLES assumes success and fetches every table under the name pattern % with no type or
    // catalog filter. It searches all schemas, or only CONN.getSchema() when the flag allows.
    OP_RESULT.set(1);
    try{
      // Seven values turn the current-schema filter on: y, Y, t, T, o, O and 1. Anything else,
      // including a blank, lists tables from every schema.
      if ((FLG_CURR_SCHEMA_ONLY.compareTo(LOWER_Y) != 0)  &&   (FLG_CURR_SCHEMA_ONLY.compareTo(UPPER_Y) != 0)  &&   (FLG_CURR_SCHEMA_ONLY.compareTo(LOWER_T) != 0)  &&   (FLG_CURR_SCHEMA_ONLY.compareTo(UPPER_T) != 0)  &&   (FLG_CURR_SCHEMA_ONLY.compareTo(LOWER_O) != 0)  &&   (FLG_CURR_SCHEMA_ONLY.compareTo(UPPER_O) != 0)  &&   (FLG_CURR_SCHEMA_ONLY.compareTo(ONE_STR) != 0 )) 	{
	    RS=DBMETADATA.getTables(null,null,"%",null);
      } else {
        RS=DBMETADATA.getTables(null,CONN.getSchema(),"%",null);
      }
      // Rows are stored from entry 1. The loop test 1 != 2 never changes, so only the break on an
      // exhausted result set ends it.
      NUM_1.moveTo(IDX);
      while (NUM_1.theValue.lnUnscValue != NUM_2.theValue.lnUnscValue) {
        if (RS.next()) 	{
          // A NullPointerException while storing a column stores the text "(null)" in its place,
          // so the row is still kept and shown.
          try{
            TABLESCHEM.at((int)(IDX.theValue.lnUnscValue)).set(RS.getString("TABLE_SCHEM"));
          } catch(NullPointerException e) {
            EXCEPTION_OBJECT=e;
            NULL_TEXT.moveTo(TABLESCHEM.at((int)(IDX.theValue.lnUnscValue)));
          }
          try{
            TABLENAME.at((int)(IDX.theValue.lnUnscValue)).set(RS.getString("TABLE_NAME"));
          } catch(NullPointerException e) {
            EXCEPTION_OBJECT=e;
            NULL_TEXT.moveTo(TABLENAME.at((int)(IDX.theValue.lnUnscValue)));
          }
          try{
            TABLETYPE.at((int)(IDX.theValue.lnUnscValue)).set(RS.getString("TABLE_TYPE"));
          } catch(NullPointerException e) {
            EXCEPTION_OBJECT=e;
            NULL_TEXT.moveTo(TABLETYPE.at((int)(IDX.theValue.lnUnscValue)));
          }
          IDX.addToMe(1);
        } else  {
          break;
        }
      }
      // The grid is rebuilt from TABLELIST inside the try, so an exception while reading skips the
      // reload.
      LOAD_GRID();
    } catch(Exception e) {
      // Any other exception gives OP-RESULT 0 and ERR-TEXT from getMessage, which MAIN shows in a
      // message box.
      EXCEPTION_OBJECT=e;
      ERR_TEXT.set(e.getMessage());
      OP_RESULT.setZero();//false
    }
  return 0;
}


  // paragraph RESET_GRID
  private final int RESET_GRID() throws com.veltera.rts.GotoException {
    // RESET_GRID empties G and writes the headings TYPE, SCHEMA and NAME into cells 1 to 3 of row
    // 1, so data rows start at row 2.
    com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(G).modifyProp("RESET-GRID",NUM_1).endModify();
    com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(G.at(new int[]{1,1})).modifyProp("CELL-DATA",TYPE_HEADING).endModify();
    com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(G.at(new int[]{1,2})).modifyProp("CELL-DATA",SCHEMA_HEADING).endModify();
    com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(G.at(new int[]{1,3})).modifyProp("CELL-DATA",NAME_HEADING).endModify();
  return 0;
}


  // paragraph LOAD_GRID
  private final int LOAD_GRID() throws com.veltera.rts.GotoException {
    // LOAD_GRID rebuilds G between MASS-UPDATE 1 and MASS-UPDATE 0. It resets G to the heading row
    // and sets INSERTION-INDEX to 2 so new records land below the headings.
    com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(G).modifyProp("MASS-UPDATE",NUM_1).endModify();
    RESET_GRID();
    com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(G).modifyProp("INSERTION-INDEX",NUM_2).endModify();
    NUM_1.moveTo(IDX);
    // Each entry from 1 to NUM-TABLES is added as one whole 288-byte record, from which G takes
    // its three display columns by position. With no tables, only the heading row remains.
    while (IDX.theValue.lnUnscValue <= NUM_TABLES.tolong()) {
      com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(G).modifyProp("RECORD-TO-ADD",TABLELIST.at((int)(IDX.theValue.lnUnscValue))).endModify();
      IDX.addToMe(1);
    }
    com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(G).modifyProp("MASS-UPDATE",NUM_0).endModify();
  return 0;
}


  // paragraph GEN_SL
  private final int GEN_SL() throws com.veltera.rts.GotoException {
    // GEN_SL writes <table>.sl. OP-RESULT starts at 0 and becomes 1 only if the index query
    // succeeded, although the file is completed and closed either way.
    OP_RESULT.setZero();
    OUTFILENAME.defaultInitialize();
    // The file name is CURRTABLE up to its first space plus .sl, so CUSTOMER gives CUSTOMER.sl.
    // The name has no directory part; where it lands rests on the file_prefix setting from
    // CHECK_DIR and the directory MAIN changed into.
    OUTFILENAME.stringByte(new CobolVar[]{CURRTABLE,SL_EXT},new CobolVar[]{SPACE_FIG,null},new boolean[]{true,false},null,false);
    try{
      // Open failures, like every I/O failure in the generators, are rethrown unless
      // CobolIOException.isErrorsOk(false) returns true.
      outFile.open(OUTFILENAME,2,128);
    }catch(com.veltera.io.CobolIOException __ioe){
      if(!com.veltera.io.CobolIOException.isErrorsOk(false)){
        throw new com.veltera.io.CobolIOException(__ioe);
      }
    }
    OUTRECORD.defaultInitialize();
    WRITE_TOP();
    // For CUSTOMER this writes SELECT CUSTOMER ASSIGN TO "CUSTOMER"; both copies of the table name
    // are cut at their first space.
    OUTRECORD.stringByte(new CobolVar[]{SELECT_PREFIX,CURRTABLE,ASSIGN_TO_PREFIX,CURRTABLE,QUOTE},new CobolVar[]{null,SPACE_FIG,null,SPACE_FIG,null},new boolean[]{false,true,false,true,false},null,false);
    try{
      outFile.write(false,512);
    }catch(com.veltera.io.CobolIOException __ioe){
      if(!com.veltera.io.CobolIOException.isErrorsOk(false)){
        throw new com.veltera.io.CobolIOException(__ioe);
      }
    }
    // ORGANIZATION INDEXED and ACCESS DYNAMIC follow, each on its own line.
    ORGANIZATION_INDEXED.moveTo(OUTRECORD);
    try{
      outFile.write(false,512);
    }catch(com.veltera.io.CobolIOException __ioe){
      if(!com.veltera.io.CobolIOException.isErrorsOk(false)){
        throw new com.veltera.io.CobolIOException(__ioe);
      }
    }
    ACCESS_DYNAMIC_LINE.moveTo(OUTRECORD);
    try{
      outFile.write(false,512);
    }catch(com.veltera.io.CobolIOException __ioe){
      if(!com.veltera.io.CobolIOException.isErrorsOk(false)){
        throw new com.veltera.io.CobolIOException(__ioe);
      }
    }
    boolean idxOk = true;
    INDEXLIST.dynInitialize(null);
    try {
      // With unique=false, getIndexInfo returns every index, not only unique ones, and
      // approximate=true allows approximate or stale values. JDBC returns one row per indexed
      // column, ordered by NON_UNIQUE, so unique indexes come first and one of them, if any,
      // becomes the RECORD KEY.
      RS=DBMETADATA.getIndexInfo(null,null,CURRTABLE.toString().trim(),false,true);
      // IDX2 is the next free INDEXLIST entry; IDX3 below is the position reached by the search.
      IDX2.set(1);
      while (NUM_1.theValue.lnUnscValue != NUM_2.theValue.lnUnscValue) 	{
        if (RS.next()) 	{
          PTR.defaultInitialize(); 
          // A row whose index name cannot be read is skipped: continue goes straight to the next
          // RS.next().
          try{
            CHECKIDXNAME.set(RS.getString("INDEX_NAME"));
          }
          catch(Exception e) {
            EXCEPTION_OBJECT=e;
            continue ;
          }
          // Linear search through the entries made so far. On a match, PTR becomes 1 and IDX3
          // stays on the matching entry.
          NUM_1.moveTo(IDX3);
          while (IDX3.theValue.lnUnscValue <= NUM_INDEXES.tolong()) {
            if (INDEXNAME.at((int)(IDX3.theValue.lnUnscValue)).compareTo(CHECKIDXNAME) == 0) 	{
              PTR.set(1); 
              break  ;
            } else 	{
              IDX3.addToMe(1);
              continue ;
            }
          }
          // A known index gets this column appended to its FIELDLIST after ", ". A new index takes
          // entry IDX2 with its name, its NON_UNIQUE flag and its first column. For example, rows
          // PK_CUST/ID, IX_NAME/LAST and IX_NAME/FIRST give entry 1 PK_CUST with ID and entry 2
          // IX_NAME with LAST, FIRST.
          if (PTR.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue) 	{
            COLNAME.set(RS.getString("COLUMN_NAME"));
            FIELDLIST.at((int)(IDX3.theValue.lnUnscValue)).stringByte(new CobolVar[]{FIELDLIST.at((int)(IDX3.theValue.lnUnscValue)).copy(),COMMA_SEP,COLNAME},new CobolVar[]{SPACE_FIG,null,null},new boolean[]{true,false,false},null,false);
          } else 	{
            CHECKIDXNAME.moveTo(INDEXNAME.at((int)(IDX2.theValue.lnUnscValue)));
            DUPSFLAG.at((int)(IDX2.theValue.lnUnscValue)).set(RS.getString("NON_UNIQUE"));
            FIELDLIST.at((int)(IDX2.theValue.lnUnscValue)).set(RS.getString("COLUMN_NAME"));
            IDX2.addToMe(1);
          }
        } else  {
          break;
        }
      }
      // Writes one key line per entry. Entry 1 becomes the RECORD KEY and the rest become
      // ALTERNATE KEYs, with name and field list each cut at their first space. A single-column
      // index PK_CUST on ID gives RECORD KEY PK_CUST = ID.
      NUM_1.moveTo(IDX2);
      while (IDX2.theValue.lnUnscValue <= NUM_INDEXES.tolong()) {
        OUTRECORD.defaultInitialize();
        if (IDX2.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue) 	{
          OUTRECORD.stringByte(new CobolVar[]{RECORD_KEY_LINE,INDEXNAME.at((int)(IDX2.theValue.lnUnscValue)),EQUALS_SEP,FIELDLIST.at((int)(IDX2.theValue.lnUnscValue))},new CobolVar[]{null,SPACE_FIG,null,SPACE_FIG},new boolean[]{false,true,false,true},null,false);
        } else 	{
          OUTRECORD.stringByte(new CobolVar[]{ALTERNATE_KEY_LINE,INDEXNAME.at((int)(IDX2.theValue.lnUnscValue)),EQUALS_SEP,FIELDLIST.at((int)(IDX2.theValue.lnUnscValue))},new CobolVar[]{null,SPACE_FIG,null,SPACE_FIG},new boolean[]{false,true,false,true},null,false);
          // Only alternate keys whose DUPSFLAG reads 1 get WITH DUPLICATES appended to the line
          // built so far.
          if (DUPSFLAG.at((int)(IDX2.theValue.lnUnscValue)).tolong() == NUM_1.theValue.lnUnscValue) 	{
            OUTRECORD.stringByte(new CobolVar[]{OUTRECORD.copy(),WITH_DUPLICATES},new CobolVar[]{SPACE_FIG,null},new boolean[]{true,false},null,false);
          }
        }
        try{
          outFile.write(false,512);
        }catch(com.veltera.io.CobolIOException __ioe){
          if(!com.veltera.io.CobolIOException.isErrorsOk(false)){
            throw new com.veltera.io.CobolIOException(__ioe);
          }
        }
        IDX2.addToMe(1);
      }
    } catch(Exception e) {
      // An index-query failure leaves OP-RESULT 0 with its message in ERR-TEXT, but the rest of
      // the file is still written.
      EXCEPTION_OBJECT=e;
      ERR_TEXT.set(e.getMessage());
      OP_RESULT.setZero();//false
      idxOk = false;
    }
    // With no index entries, the file gets a warning comment line instead of any key clause.
    if (NUM_INDEXES.tolong() < NUM_1.theValue.lnUnscValue) 	{
      NO_KEYS_WARNING.moveTo(OUTRECORD);
      try{
        outFile.write(false,512);
      }catch(com.veltera.io.CobolIOException __ioe){
        if(!com.veltera.io.CobolIOException.isErrorsOk(false)){
          throw new com.veltera.io.CobolIOException(__ioe);
        }
      }
    }
    // FS-FLAG 2 writes STATUS <table>-STATUS, for example STATUS CUSTOMER-STATUS. FS-FLAG 3 writes
    // STATUS followed by FS-NAME, by default STATUS FILE-STATUS. FS-FLAG 1 writes nothing.
    switch(FS_FLAG.toint()){
    case 2:
        OUTRECORD.defaultInitialize();
        OUTRECORD.stringByte(new CobolVar[]{STATUS_PREFIX,CURRTABLE,STATUS_SUFFIX},new CobolVar[]{null,SPACE_FIG,SPACE_FIG},new boolean[]{false,true,true},null,false);
        try{
          outFile.write(false,512);
        }catch(com.veltera.io.CobolIOException __ioe){
          if(!com.veltera.io.CobolIOException.isErrorsOk(false)){
            throw new com.veltera.io.CobolIOException(__ioe);
          }
        }
        break;
    case 3:
        OUTRECORD.defaultInitialize();
        OUTRECORD.stringByte(new CobolVar[]{STATUS_PREFIX,FS_NAME},new CobolVar[]{null,SPACE_FIG},new boolean[]{false,true},null,false);
        try{
          outFile.write(false,512);
        }catch(com.veltera.io.CobolIOException __ioe){
          if(!com.veltera.io.CobolIOException.isErrorsOk(false)){
            throw new com.veltera.io.CobolIOException(__ioe);
          }
        }
        break;
    }
    // The period that closes the SELECT clause goes on its own line, after any STATUS clause.
    END_PERIOD_LINE.moveTo(OUTRECORD);
    try{
      outFile.write(false,512);
    }catch(com.veltera.io.CobolIOException __ioe){
      if(!com.veltera.io.CobolIOException.isErrorsOk(false)){
        throw new com.veltera.io.CobolIOException(__ioe);
      }
    }
    WRITE_BOTTOM();
    try{
      outFile.close();
    }catch(com.veltera.io.CobolIOException __ioe){
      if(!com.veltera.io.CobolIOException.isErrorsOk(false)){
        throw new com.veltera.io.CobolIOException(__ioe);
      }
    }
    // Success is reported only now, after the file has been closed, and only when the index query
    // did not fail.
    if (idxOk) {
      OP_RESULT.set(1);
    }
  return 0;
}


  // paragraph GEN_FD
  private final int GEN_FD() throws com.veltera.rts.GotoException {
    // GEN_WRK writes <table>.fd with two lines between the format directives, for example FD
    // CUSTOMER. and copy "CUSTOMER.wrk". The FD therefore takes its record from the file GEN_WRK
    // writes.
    OP_RESULT.setZero();
    OUTFILENAME.defaultInitialize();
    OUTFILENAME.stringByte(new CobolVar[]{CURRTABLE,FD_EXT},new CobolVar[]{SPACE_FIG,null},new boolean[]{true,false},null,false);
    try{
      outFile.open(OUTFILENAME,2,128);
    }catch(com.veltera.io.CobolIOException __ioe){
      if(!com.veltera.io.CobolIOException.isErrorsOk(false)){
        throw new com.veltera.io.CobolIOException(__ioe);
      }
    }
    WRITE_TOP();
    OUTRECORD.defaultInitialize();
    OUTRECORD.stringByte(new CobolVar[]{FD_PREFIX,CURRTABLE,DOT},new CobolVar[]{null,SPACE_FIG,null},new boolean[]{false,true,false},null,false);
    try{
      outFile.write(false,512);
    }catch(com.veltera.io.CobolIOException __ioe){
      if(!com.veltera.io.CobolIOException.isErrorsOk(false)){
        throw new com.veltera.io.CobolIOException(__ioe);
      }
    }
    OUTRECORD.defaultInitialize();
    OUTRECORD.stringByte(new CobolVar[]{COPY_LINE_PREFIX,CURRTABLE,WRK_END_LINE},new CobolVar[]{null,SPACE_FIG,null},new boolean[]{false,true,false},null,false);
    try{
      outFile.write(false,512);
    }catch(com.veltera.io.CobolIOException __ioe){
      if(!com.veltera.io.CobolIOException.isErrorsOk(false)){
        throw new com.veltera.io.CobolIOException(__ioe);
      }
    }
    WRITE_BOTTOM();
    try{
      outFile.close();
    }catch(com.veltera.io.CobolIOException __ioe){
      if(!com.veltera.io.CobolIOException.isErrorsOk(false)){
        throw new com.veltera.io.CobolIOException(__ioe);
      }
    }
    // GEN_FD makes no database call, so it reports 1 whenever it gets this far.
    OP_RESULT.set(1);
  return 0;
}


  // paragraph GEN_WRK
  private final int GEN_WRK() throws com.veltera.rts.GotoException {
    // GEN_WRK writes <table>.wrk, the record layout. It starts with a 01 record line; then, for
    // each column, a comment line carrying an EFD directive is followed by a level-03 field with
    // the picture BUILD_PICTURE chose.
    OP_RESULT.setZero();
    OUTFILENAME.defaultInitialize();
    OUTFILENAME.stringByte(new CobolVar[]{CURRTABLE,WRK_EXT},new CobolVar[]{SPACE_FIG,null},new boolean[]{true,false},null,false);
    try{
      outFile.open(OUTFILENAME,2,128);
    }catch(com.veltera.io.CobolIOException __ioe){
      if(!com.veltera.io.CobolIOException.isErrorsOk(false)){
        throw new com.veltera.io.CobolIOException(__ioe);
      }
    }
    WRITE_TOP();
    OUTRECORD.defaultInitialize();
    // For CUSTOMER this writes 01  CUSTOMER-RECORD., the record name that the .fd file's copy
    // statement brings in.
    OUTRECORD.stringByte(new CobolVar[]{RECORD_01_PREFIX,CURRTABLE,RECORD_END_LINE},new CobolVar[]{null,SPACE_FIG,null},new boolean[]{false,true,false},null,false);
    try{
      outFile.write(false,512);
    }catch(com.veltera.io.CobolIOException __ioe){
      if(!com.veltera.io.CobolIOException.isErrorsOk(false)){
        throw new com.veltera.io.CobolIOException(__ioe);
      }
    }
    try {
      // Catalog and schema are null, so neither narrows the search; the query covers the columns
      // of the trimmed table name, returned in the driver's order.
      RS=DBMETADATA.getColumns(null,null,CURRTABLE.toString().trim(),null);
      FIELDS_COUNT.setZero(); 
      while (NUM_1.theValue.lnUnscValue != NUM_2.theValue.lnUnscValue) {
        OUTRECORD.defaultInitialize();
        if (!(RS.next())) 	{
          break  ;
        }
        COLNAME.set(RS.getString("COLUMN_NAME"));
        // DATA_TYPE is read as text into the signed DATATYPE, which gives the java.sql.Types code
        // BUILD_PICTURE switches on.
        DATATYPE.set(RS.getString("DATA_TYPE"));
        // A missing or unreadable length or scale becomes 0 instead of failing the whole table.
        try {
          DATALENGTH.set(RS.getString("COLUMN_SIZE"));
        }
        catch(Exception e) {
          EXCEPTION_OBJECT=e;
          DATALENGTH.setZero(); 
        }
        try {
          DATASCALE.set(RS.getString("DECIMAL_DIGITS"));
        }
        catch(Exception e) {
          EXCEPTION_OBJECT=e;
          DATASCALE.setZero(); 
        }
        // BUILD_PICTURE reads COLNAME, DATATYPE, DATALENGTH and DATASCALE, and leaves EFDDIRECTIVE
        // and PICDESC ready for the two lines written next.
        BUILD_PICTURE();
        OUTRECORD.defaultInitialize();
        OUTRECORD.stringByte(new CobolVar[]{EFD_OPEN_LINE,EFDDIRECTIVE,CLOSE_2_PAREN},new CobolVar[]{null,SPACE_FIG,null},new boolean[]{false,true,false},null,false);
        try{
          outFile.write(false,512);
        }catch(com.veltera.io.CobolIOException __ioe){
          if(!com.veltera.io.CobolIOException.isErrorsOk(false)){
            throw new com.veltera.io.CobolIOException(__ioe);
          }
        }
        OUTRECORD.defaultInitialize();
        // The field line joins its parts whole: an INTEGER column ID gives 03 ID PIC S9(10)., and
        // a type with no mapping gives the column name followed by one space.
        OUTRECORD.stringByte(new CobolVar[]{FIELD_LINE_PREFIX,COLNAME,SPACE_STR,PICDESC},new CobolVar[]{null,null,null,null},new boolean[]{false,false,false,false},null,false);
        try{
          outFile.write(false,512);
        }catch(com.veltera.io.CobolIOException __ioe){
          if(!com.veltera.io.CobolIOException.isErrorsOk(false)){
            throw new com.veltera.io.CobolIOException(__ioe);
          }
        }
        FIELDS_COUNT.addToMe(1);
      }
    } catch(Exception e) {
      EXCEPTION_OBJECT=e;
      ERR_TEXT.set(e.getMessage());
      OP_RESULT.setZero();//false
    }
    // The bottom lines and the close happen even when the column query failed, so the file is
    // complete before the check below.
    WRITE_BOTTOM();
    try{
      outFile.close();
    }catch(com.veltera.io.CobolIOException __ioe){
      if(!com.veltera.io.CobolIOException.isErrorsOk(false)){
        throw new com.veltera.io.CobolIOException(__ioe);
      }
    }
    // A file with no columns is deleted and reported as a missing table. The final OP-RESULT
    // depends on FIELDS-COUNT alone, so this is the only case in which GEN_WRK reports failure.
    if (FIELDS_COUNT.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue) 	{
      try{
        outFile.deleteFile(OUTFILENAME);
      }catch(com.veltera.io.CobolIOException __ioe){
        if(!com.veltera.io.CobolIOException.isErrorsOk(false)){
          throw new com.veltera.io.CobolIOException(__ioe);
        }
      }
      TABLE_REMOVED_MSG.moveTo(ERR_TEXT);
      OP_RESULT.setZero();//false
    } else 	{
      OP_RESULT.set(1);
    }
  return 0;
}


  // paragraph WRITE_TOP
  private final int WRITE_TOP() throws com.veltera.rts.GotoException {
    // WRITE_TOP starts every copybook with >>SOURCE FORMAT FREE and a blank record. WRITE_BOTTOM
    // ends it with a blank record and >>SOURCE FORMAT PREVIOUS, so the free-format body does not
    // change the format of the source that copies it. Both need outFile to be open.
    FREE_FORMAT_LINE.moveTo(OUTRECORD);
    try{
      outFile.write(false,512);
    }catch(com.veltera.io.CobolIOException __ioe){
      if(!com.veltera.io.CobolIOException.isErrorsOk(false)){
        throw new com.veltera.io.CobolIOException(__ioe);
      }
    }
    // Moving SPACE fills all 512 bytes of OUTRECORD with spaces, giving the blank separator
    // record.
    SPACE_FIG.moveTo(OUTRECORD);
    try{
      outFile.write(false,512);
    }catch(com.veltera.io.CobolIOException __ioe){
      if(!com.veltera.io.CobolIOException.isErrorsOk(false)){
        throw new com.veltera.io.CobolIOException(__ioe);
      }
    }
    return 0;
}


  // paragraph WRITE_BOTTOM
  private final int WRITE_BOTTOM() throws com.veltera.rts.GotoException {
    // Each generator calls this just before closing outFile, mirroring the two records WRITE_TOP
    // wrote.
    SPACE_FIG.moveTo(OUTRECORD);
    try{
      outFile.write(false,512);
    }catch(com.veltera.io.CobolIOException __ioe){
      if(!com.veltera.io.CobolIOException.isErrorsOk(false)){
        throw new com.veltera.io.CobolIOException(__ioe);
      }
    }
    SOURCE_PREVIOUS_LINE.moveTo(OUTRECORD);
    try{
      outFile.write(false,512);
    }catch(com.veltera.io.CobolIOException __ioe){
      if(!com.veltera.io.CobolIOException.isErrorsOk(false)){
        throw new com.veltera.io.CobolIOException(__ioe);
      }
    }
    return 0;
}


  // paragraph BUILD_STATUS_MSG
  private final int BUILD_STATUS_MSG() throws com.veltera.rts.GotoException {
    // Builds the summary in W-STATUS from CURRTABLE and OUTDIR, each cut at its first space. For
    // CUSTOMER and out it reads "Copybooks for CUSTOMER have been correctly generated into out".
    W_STATUS.defaultInitialize();
    W_STATUS.stringByte(new CobolVar[]{COPYBOOKS_FOR,CURRTABLE,HAVE_BEEN_GENERATED,OUTDIR},new CobolVar[]{null,SPACE_FIG,null,SPACE_FIG},new boolean[]{false,true,false,true},null,false);
    return 0;
}


  // paragraph BUILD_PICTURE
  private final int BUILD_PICTURE() throws com.veltera.rts.GotoException {
    // BUILD_PICTURE maps the column's java.sql.Types code to a PICTURE or USAGE text in PICDESC
    // and starts EFDDIRECTIVE as EFD NAME="<column>", to which some types append options. Both are
    // cleared first so nothing carries over from the previous column.
    PICDESC.defaultInitialize();
    EFDDIRECTIVE.defaultInitialize();
    EFDDIRECTIVE.stringByte(new CobolVar[]{EFD_NAME_PREFIX,COLNAME,QUOTE},new CobolVar[]{null,null,null},new boolean[]{false,false,false},null,false);
    switch(DATATYPE.toint()){
    // National character types become PIC N(length); an NVARCHAR of length 40 gives PIC N(40).
    case java.sql.Types.NVARCHAR: // -9
    case java.sql.Types.NCHAR: // -15
        DATALENGTH_DISPLAY();
        PICDESC.stringByte(new CobolVar[]{PIC_N_OPEN,DATALENGTHS,CLOSE_PAREN_DOT},new CobolVar[]{null,SPACE_FIG,null},new boolean[]{false,true,false},null,false);
        break;
    // BIGINT's 19 signed digits cover the 64-bit range up to 9223372036854775807. SMALLINT and
    // INTEGER below use 5 and 10 digits for their 16- and 32-bit ranges.
    case java.sql.Types.BIGINT: // -5
        PIC_S9_19.moveTo(PICDESC);
        break;
    // Binary and large types, LONGVARCHAR and CLOB included, add the BINARY option to the
    // directive and become PIC X(length).
    case java.sql.Types.BINARY: // -2
    case java.sql.Types.LONGVARBINARY: // -4
    case java.sql.Types.VARBINARY: // -3
    case java.sql.Types.LONGVARCHAR: // -1
    case java.sql.Types.BLOB: // 2004
    case java.sql.Types.CLOB: // 2005
        EFDDIRECTIVE.stringByte(new CobolVar[]{EFDDIRECTIVE,BINARY_SUFFIX},new CobolVar[]{null,null},new boolean[]{false,false},null,false);
        DATALENGTH_DISPLAY();
        PICDESC.stringByte(new CobolVar[]{PIC_X_OPEN,DATALENGTHS,CLOSE_PAREN_DOT},new CobolVar[]{null,SPACE_FIG,null},new boolean[]{false,true,false},null,false);
        break;
    case java.sql.Types.CHAR: // 1
    case java.sql.Types.VARCHAR: // 12
        DATALENGTH_DISPLAY();
        PICDESC.stringByte(new CobolVar[]{PIC_X_OPEN,DATALENGTHS,CLOSE_PAREN_DOT},new CobolVar[]{null,SPACE_FIG,null},new boolean[]{false,true,false},null,false);
        break;
    case java.sql.Types.DECIMAL: // 3
    case java.sql.Types.NUMERIC: // 2
        // With a scale above 0, the integer digits are length minus scale: DECIMAL(10,2) gives 8
        // and 2, so PIC s9(8)v9(2).; with scale 0, NUMERIC(7) gives PIC s9(7).. DATALENGTH itself
        // is reduced in place.
        if (DATASCALE.theValue.lnUnscValue > NUM_0.theValue.lnUnscValue) 	{
          DATALENGTH.subFromMe(DATASCALE.tolong());
          DATALENGTH_DISPLAY();
          DATASCALE_DISPLAY();
          PICDESC.stringByte(new CobolVar[]{PIC_S_LOWER_OPEN,DATALENGTHS,V9_SEP,DATASCALES,CLOSE_PAREN_DOT},new CobolVar[]{null,SPACE_FIG,null,SPACE_FIG,null},new boolean[]{false,true,false,true,false},null,false);
        } else 	{
          DATALENGTH_DISPLAY();
          PICDESC.stringByte(new CobolVar[]{PIC_S_LOWER_OPEN,DATALENGTHS,CLOSE_PAREN_DOT},new CobolVar[]{null,SPACE_FIG,null},new boolean[]{false,true,false},null,false);
        }
        break;
    // TINYINT becomes an unsigned three-digit field, PIC 9(3).
    case java.sql.Types.TINYINT: // -6
        PIC_9_3.moveTo(PICDESC);
        break;
    // Date and time types become unsigned numbers with a DATE= pattern added to the directive: 8
    // digits for TIME and DATE, 16 for TIMESTAMP.
    case java.sql.Types.TIME: // 92
        EFDDIRECTIVE.stringByte(new CobolVar[]{EFDDIRECTIVE,DATE_HHNNSSTT},new CobolVar[]{null,null},new boolean[]{false,false},null,false);
        PIC_9_8.moveTo(PICDESC);
        break;
    case java.sql.Types.DATE: // 91
        EFDDIRECTIVE.stringByte(new CobolVar[]{EFDDIRECTIVE,DATE_YYYYMMDD},new CobolVar[]{null,null},new boolean[]{false,false},null,false);
        PIC_9_8.moveTo(PICDESC);
        break;
    case java.sql.Types.TIMESTAMP: // 93
        EFDDIRECTIVE.stringByte(new CobolVar[]{EFDDIRECTIVE,DATE_YYYYMMDDHHNNSSTT},new CobolVar[]{null,null},new boolean[]{false,false},null,false);
        PIC_9_16.moveTo(PICDESC);
        break;
    // BOOLEAN becomes a single digit, PIC 9.
    case java.sql.Types.BOOLEAN: // 16
        PIC_9_DOT.moveTo(PICDESC);
        break;
    case java.sql.Types.SMALLINT: // 5
        PIC_S9_5.moveTo(PICDESC);
        break;
    case java.sql.Types.INTEGER: // 4
        PIC_S9_10.moveTo(PICDESC);
        break;
    // FLOAT and DOUBLE get a USAGE clause instead of a picture.
    case java.sql.Types.FLOAT: // 6
        USAGE_FLOAT_LINE.moveTo(PICDESC);
        break;
    case java.sql.Types.DOUBLE: // 8
        USAGE_DOUBLE_LINE.moveTo(PICDESC);
        break;
    // Any other code, such as REAL or BIT, leaves PICDESC blank and EFDDIRECTIVE holding only the
    // name.
    default:
        break;
    }
  return 0;
}


  // paragraph DATALENGTH_DISPLAY
  private final int DATALENGTH_DISPLAY() throws com.veltera.rts.GotoException {
    // Turns the 9-digit DATALENGTH into left-aligned text for a PIC clause. The move gives
    // 000000008, inspectByteOpt option 2 replaces zeros with spaces, and C$JUSTIFY L shifts the
    // text left, so the STRING that cuts at the first space yields 8.
    DATALENGTH.moveTo(DATALENGTHS);
    DATALENGTHS.inspectByteOpt(2,ZERO_STR,SPACE_FIG);
    try {
      RETURN_CODE.set(com.veltera.rts.Factory.call("C$JUSTIFY",null,new Object[]{DATALENGTHS.byRef(),JUSTIFY_L.byVal()})); 
    } catch(com.veltera.rts.CallOverflowException e) {
      throw new com.veltera.rts.WrapperException(e);
    }
  return 0;
}


  // paragraph DATASCALE_DISPLAY
  private final int DATASCALE_DISPLAY() throws com.veltera.rts.GotoException {
    // Same steps for DATASCALE into DATASCALES; BUILD_PICTURE calls this only when the scale is
    // above 0.
    DATASCALE.moveTo(DATASCALES);
    DATASCALES.inspectByteOpt(2,ZERO_STR,SPACE_FIG);
    try {
      RETURN_CODE.set(com.veltera.rts.Factory.call("C$JUSTIFY",null,new Object[]{DATASCALES.byRef(),JUSTIFY_L.byVal()})); 
    } catch(com.veltera.rts.CallOverflowException e) {
      throw new com.veltera.rts.WrapperException(e);
    }
  return 0;
}


  // paragraph EO_AFTER
  private final int EO_AFTER() throws com.veltera.rts.GotoException {
    // After procedure of EO. It validates OUTDIR with CHECK_DIR, which also makes a valid one the
    // file prefix. An invalid one shows a message box and sets SCREEN-CONTROL to 4 with id 105,
    // the id EO is declared with.
    CHECK_DIR();
    if (OP_RESULT.theValue.lnUnscValue != NUM_1.theValue.lnUnscValue) 	{
      com.veltera.gui.server.ScrFactory.getGUIMessageBox().setText("Invalid directory!").setIcon(NUM_2).setAcceptTimeout(null).isCp(false).show(null); 
      ACCEPT_CONTROL.set(4); 
      CONTROL_ID.set(105); 
    }
  return 0;
}


  // paragraph EFS_AFTER
  private final int EFS_AFTER() throws com.veltera.rts.GotoException {
    // After procedure of EFS. A blank FS-NAME is refilled with FILE-STATUS, its initial value, and
    // the field is redisplayed; a non-blank name is kept as typed.
    if (com.veltera.rts.Factory.cmp(FS_NAME.getMemory(),0,32,SPACE_FIG.getMemory(),0,SPACE_FIG.length()) == 0) 	{
      com.veltera.rts.Factory.cp(FILE_STATUS_NAME.getMemory(),FS_NAME.getMemory(),0,32);
      com.veltera.gui.server.ScrFactory.getGUIEnviroment().display(EFS).endDisplay();
    }
  return 0;
}


  // paragraph CHECK_DIR
  private final int CHECK_DIR() throws com.veltera.rts.GotoException {
    // CHECK_DIR tests OUTDIR by listing it with C$LIST-DIRECTORY op 1 and pattern "*". A handle
    // above 0 counts as success: the handle is passed back with op 3, OP-RESULT becomes 1, and
    // file_prefix is set to OUTDIR for the files written afterwards.
    try {
      ((CobolVar)com.veltera.rts.Factory.call("C$LIST-DIRECTORY",null,new Object[]{NUM_1.byVal(),OUTDIR.byRef(),W_PATTERN.byRef()})).moveTo(HDIR); 
    } catch(com.veltera.rts.CallOverflowException e) {
      throw new com.veltera.rts.WrapperException(e);
    }
    if (HDIR.tolong() > NUM_0.theValue.lnUnscValue) 	{
      try {
        RETURN_CODE.set(com.veltera.rts.Factory.call("C$LIST-DIRECTORY",null,new Object[]{NUM_3.byVal(),HDIR.byRef()})); 
      } catch(com.veltera.rts.CallOverflowException e) {
        throw new com.veltera.rts.WrapperException(e);
      }
      OP_RESULT.set(1);
      com.veltera.rts.Factory.setEnv(new String[]{FILE_PREFIX_ENV.toString()},new String[]{OUTDIR.toString()}); 
    } else 	{
      // A handle of 0 or below fails without any message; EO_AFTER and MAIN show their own.
      OP_RESULT.setZero();//false
    }
  return 0;
}


  // paragraph SHOW_USAGE
  private final int SHOW_USAGE() throws com.veltera.rts.GotoException {
    // Prints the command-line usage to standard output: table name first, optional output
    // directory second, with the driver and URL supplied as the jdbc.driver and jdbc.url settings.
    com.veltera.rts.Factory.displayUponSysOut(null,0,true,false,"Usage:"); 
    com.veltera.rts.Factory.displayUponSysOut(null,0,true,false,"java -Discobol.jdbc.driver=driver.class -Discobol.jdbc.url=url JDBC2FD TableName [OutputDir]"); 
    com.veltera.rts.Factory.displayUponSysOut(null,0,true,false," "); 
    com.veltera.rts.Factory.displayUponSysOut(null,0,true,false,"jdbc.driver and jdbc.url can be specified in configuration file."); 
    com.veltera.rts.Factory.displayUponSysOut(null,0,true,false,"if OutputDir is omitted, current directory is used."); 
  return 0;
}


  // paragraph LOAD_DRIVERS
  private final int LOAD_DRIVERS() throws com.veltera.rts.GotoException {
    // LOAD_DRIVERS fills ten fixed pairs of description and class into entries 1 to 10. It then
    // adds every description up to DRIVERS-COUNT to CD in that order and sets CD's value back to
    // JDBCDRIVER, so a jdbc.driver setting read by MAIN shows as the current text.
    DB2_DRIVER_DESC.moveTo(DRIVERNAME.at(1));
    DB2_DRIVER_CLASS.moveTo(DRIVERCLASS.at(1));
    INFORMIX_DRIVER_DESC.moveTo(DRIVERNAME.at(2));
    INFORMIX_DRIVER_CLASS.moveTo(DRIVERCLASS.at(2));
    ORACLE_DRIVER_DESC.moveTo(DRIVERNAME.at(3));
    ORACLE_DRIVER_CLASS.moveTo(DRIVERCLASS.at(3));
    JAVADB_DRIVER_DESC.moveTo(DRIVERNAME.at(4));
    DERBY_DRIVER_CLASS.moveTo(DRIVERCLASS.at(4));
    MSSQL_DRIVER_DESC.moveTo(DRIVERNAME.at(5));
    MSSQL_DRIVER_CLASS.moveTo(DRIVERCLASS.at(5));
    MSSQL_JTDS_DRIVER_DESC.moveTo(DRIVERNAME.at(6));
    JTDS_DRIVER_CLASS.moveTo(DRIVERCLASS.at(6));
    MYSQL_DRIVER_DESC.moveTo(DRIVERNAME.at(7));
    MYSQL_DRIVER_CLASS.moveTo(DRIVERCLASS.at(7));
    POSTGRES_DRIVER_DESC.moveTo(DRIVERNAME.at(8));
    POSTGRES_DRIVER_CLASS.moveTo(DRIVERCLASS.at(8));
    SQLITE_DRIVER_DESC.moveTo(DRIVERNAME.at(9));
    SQLITE_DRIVER_CLASS.moveTo(DRIVERCLASS.at(9));
    SYBASE_DRIVER_DESC.moveTo(DRIVERNAME.at(10));
    SYBASE_DRIVER_CLASS.moveTo(DRIVERCLASS.at(10));
    NUM_1.moveTo(IDX);
    while (IDX.theValue.lnUnscValue <= DRIVERS_COUNT.tolong()) {
      com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(CD).modifyProp("ITEM-TO-ADD",DRIVERNAME.at((int)(IDX.theValue.lnUnscValue))).endModify();
      IDX.addToMe(1);
    }
    com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(CD).modifyUsing(JDBCDRIVER,"NO_TABLE").endModify();
  return 0;
}


  // paragraph DRIVER_CHANGED
  private final int DRIVER_CHANGED() throws com.veltera.rts.GotoException {
    // DRIVER_CHANGED, the event procedure of CD, acts only on event type 4099. It reads CD's text;
    // if that equals a driver description, it writes that entry's class name into JDBCDRIVER and
    // CD, so GET_CONNECTION loads a class rather than a description. Text that matches no
    // description is left as it is.
    if (EVENT_TYPE.tolong() == NUM_4099.theValue.lnUnscValue) 	{
      com.veltera.gui.server.ScrFactory.getGUIEnviroment().inquireControl(CD).getUsing(JDBCDRIVER,"NO_TABLE").endInquire();
      NUM_1.moveTo(IDX);
      while (IDX.theValue.lnUnscValue <= DRIVERS_COUNT.tolong()) {
        if (DRIVERNAME.at((int)(IDX.theValue.lnUnscValue)).compareTo(JDBCDRIVER) == 0) 	{
          DRIVERCLASS.at((int)(IDX.theValue.lnUnscValue)).moveTo(JDBCDRIVER);
          com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(CD).modifyUsing(JDBCDRIVER,"NO_TABLE").endModify();
          break  ;
        }
        IDX.addToMe(1);
      }
    }
  return 0;
}

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Numeric literals are built from an unscaled value, the number of integer digits and the number
   * of decimal places; getNumLiteral(75,1,1) is 7.5 and getNumLiteral(355,2,1) is 35.5.
   */
  static final NumericVar NUM_0 = com.veltera.rts.Factory.getNumLiteral(0,1,0,false);
  static final NumericVar NUM_1 = com.veltera.rts.Factory.getNumLiteral(1,1,0,false);
  static final NumericVar NUM_2 = com.veltera.rts.Factory.getNumLiteral(2,1,0,false);
  static final NumericVar NUM_3 = com.veltera.rts.Factory.getNumLiteral(3,1,0,false);
  static final NumericVar NUM_4 = com.veltera.rts.Factory.getNumLiteral(4,1,0,false);
  static final NumericVar NUM_5 = com.veltera.rts.Factory.getNumLiteral(5,1,0,false);
  static final PicX LOWER_O = com.veltera.rts.Factory.getStrLiteral("o");
  static final PicX FILLER_1_VALUE = com.veltera.rts.Factory.getStrLiteral("JDBC2FD 20");
  static final NumericVar NUM_6 = com.veltera.rts.Factory.getNumLiteral(6,1,0,false);
  static final PicX COPYBOOKS_FOR = com.veltera.rts.Factory.getStrLiteral("Copybooks for ");
  static final NumericVar NUM_7 = com.veltera.rts.Factory.getNumLiteral(7,1,0,false);
  static final NumericVar NUM_128 = com.veltera.rts.Factory.getNumLiteral(128,3,0,false);
  static final PicX DASH = com.veltera.rts.Factory.getStrLiteral("-");
  static final NumericVar NUM_9 = com.veltera.rts.Factory.getNumLiteral(9,1,0,false);
  static final PicX YES_COMMON_LABEL = com.veltera.rts.Factory.getStrLiteral("Yes, common - Name:");
  /**
   * Setting name and value that MAIN uses to map F5 to exception 102 once a connection succeeds.
   */
  static final PicX KEY_F5 = com.veltera.rts.Factory.getStrLiteral("key.f5");
  static final NumericVar NUM_7_5 = com.veltera.rts.Factory.getNumLiteral(75,1,1,false);
  static final NumericVar NUM_20 = com.veltera.rts.Factory.getNumLiteral(20,2,0,false);
  static final NumericVar NUM_21 = com.veltera.rts.Factory.getNumLiteral(21,2,0,false);
  static final PicX CONNECT_LIST_TITLE = com.veltera.rts.Factory.getStrLiteral("Connect and list tables");
  static final NumericVar NUM_NEG_11316396 = com.veltera.rts.Factory.getNumLiteral(-11316396,8,0,false);
  static final NumericVar NUM_22 = com.veltera.rts.Factory.getNumLiteral(22,2,0,false);
  static final PicX DB2_DRIVER_DESC = com.veltera.rts.Factory.getStrLiteral("IBM DB2 driver");
  static final NumericVar NUM_27 = com.veltera.rts.Factory.getNumLiteral(27,2,0,false);
  static final PicX ASSIGN_TO_PREFIX = com.veltera.rts.Factory.getStrLiteral(" ASSIGN TO \"");
  static final PicX MYSQL_DRIVER_CLASS = com.veltera.rts.Factory.getStrLiteral("com.mysql.jdbc.Driver");
  static final NumericVar NUM_28 = com.veltera.rts.Factory.getNumLiteral(28,2,0,false);
  static final PicX SQLITE_DRIVER_DESC = com.veltera.rts.Factory.getStrLiteral("SQLite driver");
  static final PicX INFORMIX_DRIVER_CLASS = com.veltera.rts.Factory.getStrLiteral("com.informix.jdbc.IfxDriver");
  static final PicX FREE_FORMAT_LINE = com.veltera.rts.Factory.getStrLiteral("            >>SOURCE FORMAT FREE");
  static final NumericVar NUM_256 = com.veltera.rts.Factory.getNumLiteral(256,3,0,false);
  static final NumericVar NUM_257 = com.veltera.rts.Factory.getNumLiteral(257,3,0,false);
  static final PicX UPPER_O = com.veltera.rts.Factory.getStrLiteral("O");
  static final PicX DOT = com.veltera.rts.Factory.getStrLiteral(".");
  static final PicX END_PERIOD_LINE = com.veltera.rts.Factory.getStrLiteral("       .");
  static final PicX HAVE_BEEN_GENERATED = com.veltera.rts.Factory.getStrLiteral(" have been correctly generated into ");
  static final PicX ORACLE_DRIVER_DESC = com.veltera.rts.Factory.getStrLiteral("Oracle driver");
  static final NumericVar NUM_30 = com.veltera.rts.Factory.getNumLiteral(30,2,0,false);
  static final NumericVar NUM_31 = com.veltera.rts.Factory.getNumLiteral(31,2,0,false);
  static final PicX ALTERNATE_KEY_LINE = com.veltera.rts.Factory.getStrLiteral("       ALTERNATE KEY ");
  /**
   * Begins with *>, a comment in the free format the copybook is written in, so the warning line
   * sits among the SELECT clauses without becoming part of them.
   */
  static final PicX NO_KEYS_WARNING = com.veltera.rts.Factory.getStrLiteral("*> WARNING: No Keys/Indexes available for this Table");
  static final PicX ZERO_STR = com.veltera.rts.Factory.getStrLiteral("0");
  static final NumericVar NUM_32 = com.veltera.rts.Factory.getNumLiteral(32,2,0,false);
  static final NumericVar NUM_33 = com.veltera.rts.Factory.getNumLiteral(33,2,0,false);
  static final NumericVar NUM_34 = com.veltera.rts.Factory.getNumLiteral(34,2,0,false);
  static final PicX MSSQL_DRIVER_DESC = com.veltera.rts.Factory.getStrLiteral("Microsoft SQL Server driver");
  static final NumericVar NUM_35 = com.veltera.rts.Factory.getNumLiteral(35,2,0,false);
  static final PicX ELLIPSIS = com.veltera.rts.Factory.getStrLiteral("...");
  static final PicX ACCESS_DYNAMIC_LINE = com.veltera.rts.Factory.getStrLiteral("       ACCESS DYNAMIC");
  static final PicX LOWER_Y = com.veltera.rts.Factory.getStrLiteral("y");
  static final PicX BINARY_SUFFIX = com.veltera.rts.Factory.getStrLiteral(", BINARY");
  static final PicX COLORMAP_HIGH_KEY = com.veltera.rts.Factory.getStrLiteral("colormap.high");
  static final PicX SPACE_FIG = com.veltera.rts.Factory.getFigurativeSpace();
  static final PicX USAGE_DOUBLE_LINE = com.veltera.rts.Factory.getStrLiteral("USAGE DOUBLE.");
  static final PicX JAVADB_DRIVER_DESC = com.veltera.rts.Factory.getStrLiteral("Java DB driver");
  static final PicX EFD_NAME_PREFIX = com.veltera.rts.Factory.getStrLiteral("EFD NAME=\"");
  static final PicX NAME_HEADING = com.veltera.rts.Factory.getStrLiteral("NAME");
  static final PicX LABEL_FONT_KEY = com.veltera.rts.Factory.getStrLiteral("Label.font");
  static final NumericVar NUM_41 = com.veltera.rts.Factory.getNumLiteral(41,2,0,false);
  static final PicX MYSQL_DRIVER_DESC = com.veltera.rts.Factory.getStrLiteral("MySQL driver");
  static final NumericVar NUM_45 = com.veltera.rts.Factory.getNumLiteral(45,2,0,false);
  static final PicX POSTGRES_DRIVER_CLASS = com.veltera.rts.Factory.getStrLiteral("org.postgresql.Driver");
  /**
   * The only event type DRIVER_CHANGED reacts to.
   */
  static final NumericVar NUM_4099 = com.veltera.rts.Factory.getNumLiteral(4099,4,0,false);
  static final PicX CURR_BCOLOR_KEY = com.veltera.rts.Factory.getStrLiteral("gui.curr_bcolor");
  static final PicX EXCEPTION_102_VALUE = com.veltera.rts.Factory.getStrLiteral("exception=102");
  static final PicX TYPE_HEADING = com.veltera.rts.Factory.getStrLiteral("TYPE");
  static final PicX UPPER_Y = com.veltera.rts.Factory.getStrLiteral("Y");
  static final PicX STRIP_SPACES_KEY = com.veltera.rts.Factory.getStrLiteral("strip_trailing_spaces");
  static final PicX DATE_HHNNSSTT = com.veltera.rts.Factory.getStrLiteral(", DATE=HHNNSSTT");
  static final PicX OUTPUT_DIR_LABEL = com.veltera.rts.Factory.getStrLiteral("Output Directory:");
  static final PicX WITH_DUPLICATES = com.veltera.rts.Factory.getStrLiteral(" WITH DUPLICATES");
  static final PicX PIC_S9_5 = com.veltera.rts.Factory.getStrLiteral("PIC S9(5).");
  static final PicX COPY_LINE_PREFIX = com.veltera.rts.Factory.getStrLiteral("   copy \"");
  static final NumericVar NUM_50 = com.veltera.rts.Factory.getNumLiteral(50,2,0,false);
  static final PicX PIC_N_OPEN = com.veltera.rts.Factory.getStrLiteral("PIC N(");
  static final PicX INFORMIX_DRIVER_DESC = com.veltera.rts.Factory.getStrLiteral("Informix driver");
  static final PicX FD_PREFIX = com.veltera.rts.Factory.getStrLiteral("FD ");
  static final PicX DATE_YYYYMMDDHHNNSSTT = com.veltera.rts.Factory.getStrLiteral(", DATE=YYYYMMDDHHNNSSTT");
  static final NumericVar NUM_53 = com.veltera.rts.Factory.getNumLiteral(53,2,0,false);
  static final PicX NULL_TEXT = com.veltera.rts.Factory.getStrLiteral("(null)");
  static final PicX STATUS_PREFIX = com.veltera.rts.Factory.getStrLiteral("       STATUS ");
  static final PicX GENERATE_F5_TITLE = com.veltera.rts.Factory.getStrLiteral("Generate [F5]");
  static final NumericVar NUM_58 = com.veltera.rts.Factory.getNumLiteral(58,2,0,false);
  static final PicX CURRENT_SCHEMA_KEY = com.veltera.rts.Factory.getStrLiteral("jdbc2fd.current_schema_only");
  static final PicX SPACE_STR = com.veltera.rts.Factory.getStrLiteral(" ");
  static final PicX DB2_DRIVER_CLASS = com.veltera.rts.Factory.getStrLiteral("COM.ibm.db2.jdbc.app.DB2Driver");
  static final PicX STATUS_SUFFIX = com.veltera.rts.Factory.getStrLiteral("-STATUS");
  /**
   * file_prefix is both cleared in MAIN and set by CHECK_DIR, while file.prefix below is only
   * cleared.
   */
  static final PicX FILE_PREFIX_ENV = com.veltera.rts.Factory.getStrLiteral("file_prefix");
  static final PicX LIST_SEL_BG_KEY = com.veltera.rts.Factory.getStrLiteral("List.selectionBackground");
  static final PicX QUOTE = com.veltera.rts.Factory.getStrLiteral("\"");
  static final PicX FD_EXT = com.veltera.rts.Factory.getStrLiteral(".fd");
  static final PicX LIST_SEL_FG_KEY = com.veltera.rts.Factory.getStrLiteral("List.selectionForeground");
  static final PicX CLOSE_2_PAREN = com.veltera.rts.Factory.getStrLiteral("))");
  static final PicX ONE_STR = com.veltera.rts.Factory.getStrLiteral("1");
  static final PicX SQLITE_DRIVER_CLASS = com.veltera.rts.Factory.getStrLiteral("org.sqlite.JDBC");
  static final PicX WRK_EXT = com.veltera.rts.Factory.getStrLiteral(".wrk");
  static final PicX RECORD_KEY_LINE = com.veltera.rts.Factory.getStrLiteral("       RECORD KEY ");
  static final NumericVar NUM_35_5 = com.veltera.rts.Factory.getNumLiteral(355,2,1,false);
  static final PicX PIC_9_DOT = com.veltera.rts.Factory.getStrLiteral("PIC 9.");
  static final NumericVar NUM_NEG_14675438 = com.veltera.rts.Factory.getNumLiteral(-14675438,8,0,false);
  static final PicX R_SUFFIX = com.veltera.rts.Factory.getStrLiteral(" R");
  static final PicX SCHEMA_HEADING = com.veltera.rts.Factory.getStrLiteral("SCHEMA");
  static final PicX COLORMAP_LOW_KEY = com.veltera.rts.Factory.getStrLiteral("colormap.low");
  static final PicX TABLE_REMOVED_MSG = com.veltera.rts.Factory.getStrLiteral("Table does not exist or has been removed");
  static final PicX LOWER_T = com.veltera.rts.Factory.getStrLiteral("t");
  static final PicX PIC_S_LOWER_OPEN = com.veltera.rts.Factory.getStrLiteral("PIC s9(");
  static final PicX TWO_STR = com.veltera.rts.Factory.getStrLiteral("2");
  static final PicX USER_LABEL = com.veltera.rts.Factory.getStrLiteral("User:");
  static final PicX JTDS_DRIVER_CLASS = com.veltera.rts.Factory.getStrLiteral("net.sourceforge.jtds.jdbc.Driver");
  static final PicX COLORMAP_DEFAULT_KEY = com.veltera.rts.Factory.getStrLiteral("colormap.default");
  static final PicX ASTERISK = com.veltera.rts.Factory.getStrLiteral("*");
  static final PicX SMALL_FONT_NAME = com.veltera.rts.Factory.getStrLiteral("SMALL-FONT");
  static final PicX RECORD_END_LINE = com.veltera.rts.Factory.getStrLiteral("-RECORD.");
  static final PicX DRIVER_LABEL = com.veltera.rts.Factory.getStrLiteral("Driver :");
  static final PicX COMMA_SEP = com.veltera.rts.Factory.getStrLiteral(", ");
  static final PicX USAGE_FLOAT_LINE = com.veltera.rts.Factory.getStrLiteral("USAGE FLOAT.");
  static final PicX MSSQL_JTDS_DRIVER_DESC = com.veltera.rts.Factory.getStrLiteral("Microsoft SQL Server driver (JTDS)");
  static final NumericVar NUM_75 = com.veltera.rts.Factory.getNumLiteral(75,2,0,false);
  static final PicX DATE_YYYYMMDD = com.veltera.rts.Factory.getStrLiteral(", DATE=YYYYMMDD");
  static final NumericVar NUM_79 = com.veltera.rts.Factory.getNumLiteral(79,2,0,false);
  static final PicX JDBC_DRIVER_KEY = com.veltera.rts.Factory.getStrLiteral("jdbc.driver");
  static final PicX SELECT_PREFIX = com.veltera.rts.Factory.getStrLiteral("SELECT ");
  static final PicX PIC_S9_10 = com.veltera.rts.Factory.getStrLiteral("PIC S9(10).");
  static final PicX SL_EXT = com.veltera.rts.Factory.getStrLiteral(".sl");
  static final PicX YES_FILE_LABEL = com.veltera.rts.Factory.getStrLiteral("Yes, file specific");
  static final PicX SYBASE_DRIVER_DESC = com.veltera.rts.Factory.getStrLiteral("Sybase driver");
  static final PicX NO_LABEL = com.veltera.rts.Factory.getStrLiteral("No");
  static final PicX FILE_PREFIX_PROP = com.veltera.rts.Factory.getStrLiteral("file.prefix");
  static final PicX EQUALS_SEP = com.veltera.rts.Factory.getStrLiteral(" = ");
  static final PicX UPPER_T = com.veltera.rts.Factory.getStrLiteral("T");
  static final NumericVar NUM_100 = com.veltera.rts.Factory.getNumLiteral(100,3,0,false);
  static final PicX PIC_9_16 = com.veltera.rts.Factory.getStrLiteral("PIC 9(16).");
  static final PicX PASSWORD_LABEL = com.veltera.rts.Factory.getStrLiteral("Password:");
  static final NumericVar NUM_101 = com.veltera.rts.Factory.getNumLiteral(101,3,0,false);
  static final NumericVar NUM_102 = com.veltera.rts.Factory.getNumLiteral(102,3,0,false);
  static final NumericVar NUM_103 = com.veltera.rts.Factory.getNumLiteral(103,3,0,false);
  static final NumericVar NUM_500 = com.veltera.rts.Factory.getNumLiteral(500,3,0,false);
  static final PicX SOURCE_PREVIOUS_LINE = com.veltera.rts.Factory.getStrLiteral("            >>SOURCE FORMAT PREVIOUS");
  static final PicX JUSTIFY_L = com.veltera.rts.Factory.getStrLiteral("L");
  static final PicX V9_SEP = com.veltera.rts.Factory.getStrLiteral(")v9(");
  static final PicX SYBASE_DRIVER_CLASS = com.veltera.rts.Factory.getStrLiteral("com.sybase.jdbc.SybDriver");
  static final PicX FILE_STATUS_NAME = com.veltera.rts.Factory.getStrLiteral("FILE-STATUS");
  static final PicX FILE_STATUS_LABEL = com.veltera.rts.Factory.getStrLiteral("File-Status:");
  static final NumericVar NUM_86 = com.veltera.rts.Factory.getNumLiteral(86,2,0,false);
  static final NumericVar NUM_87 = com.veltera.rts.Factory.getNumLiteral(87,2,0,false);
  static final PicX DERBY_DRIVER_CLASS = com.veltera.rts.Factory.getStrLiteral("org.apache.derby.jdbc.EmbeddedDriver");
  static final PicX MSSQL_DRIVER_CLASS = com.veltera.rts.Factory.getStrLiteral("com.microsoft.sqlserver.jdbc.SQLServerDriver");
  static final PicX PIC_S9_19 = com.veltera.rts.Factory.getStrLiteral("PIC S9(19).");
  static final PicX EXCEPTION_MESSAGE_KEY = com.veltera.rts.Factory.getStrLiteral("exception_message");
  static final PicX CUSTOM_FONT_KEY = com.veltera.rts.Factory.getStrLiteral("jdbc2fd.custom_font");
  static final PicX PIC_9_8 = com.veltera.rts.Factory.getStrLiteral("PIC 9(8).");
  static final PicX ORGANIZATION_INDEXED = com.veltera.rts.Factory.getStrLiteral("       ORGANIZATION INDEXED");
  static final NumericVar NUM_512 = com.veltera.rts.Factory.getNumLiteral(512,3,0,false);
  static final PicX PIC_X_OPEN = com.veltera.rts.Factory.getStrLiteral("PIC X(");
  static final NumericVar NUM_90 = com.veltera.rts.Factory.getNumLiteral(90,2,0,false);
  static final NumericVar NUM_92 = com.veltera.rts.Factory.getNumLiteral(92,2,0,false);
  static final PicX JDBC_URL_KEY = com.veltera.rts.Factory.getStrLiteral("jdbc.url");
  static final PicX POSTGRES_DRIVER_DESC = com.veltera.rts.Factory.getStrLiteral("PostgreSQL driver");
  /**
   * Together with "))" this wraps each EFD directive in a *> comment line of the .wrk file.
   */
  static final PicX EFD_OPEN_LINE = com.veltera.rts.Factory.getStrLiteral("*>((");
  static final NumericVar NUM_10 = com.veltera.rts.Factory.getNumLiteral(10,2,0,false);
  /**
   * Level-03 prefix used for every column field under the 01 record line.
   */
  static final PicX FIELD_LINE_PREFIX = com.veltera.rts.Factory.getStrLiteral("    03 ");
  static final PicX ORACLE_DRIVER_CLASS = com.veltera.rts.Factory.getStrLiteral("oracle.jdbc.driver.OracleDriver");
  static final NumericVar NUM_11 = com.veltera.rts.Factory.getNumLiteral(11,2,0,false);
  static final PicX RECORD_01_PREFIX = com.veltera.rts.Factory.getStrLiteral("01  ");
  static final NumericVar NUM_12 = com.veltera.rts.Factory.getNumLiteral(12,2,0,false);
  static final NumericVar NUM_14 = com.veltera.rts.Factory.getNumLiteral(14,2,0,false);
  static final NumericVar NUM_15 = com.veltera.rts.Factory.getNumLiteral(15,2,0,false);
  static final NumericVar NUM_16 = com.veltera.rts.Factory.getNumLiteral(16,2,0,false);
  static final NumericVar NUM_17 = com.veltera.rts.Factory.getNumLiteral(17,2,0,false);
  static final PicX GUI_NATIVE_STYLE_KEY = com.veltera.rts.Factory.getStrLiteral("gui.native_style");
  /**
   * Ends the copy statement in the .fd file, so that for CUSTOMER it names CUSTOMER.wrk followed
   * by the closing quote and period.
   */
  static final PicX WRK_END_LINE = com.veltera.rts.Factory.getStrLiteral(".wrk\".");
  static final NumericVar NUM_19 = com.veltera.rts.Factory.getNumLiteral(19,2,0,false);
  static final PicX CLOSE_PAREN_DOT = com.veltera.rts.Factory.getStrLiteral(").");
  static final PicX URL_LABEL = com.veltera.rts.Factory.getStrLiteral("Url :");
  static final PicX PIC_9_3 = com.veltera.rts.Factory.getStrLiteral("PIC 9(3).");
}
