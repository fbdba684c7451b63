/*
 * Declares one class whose instances hold references to GUI controls and Memory areas, plus a
 * large set of constant strings and numbers built through the runtime Factory. The fields fall
 * into runs. The first run opens with a bar and mirrors an input group against an output group.
 * The later runs each start with a page-named Memory field and a control of the same base name.
 * They continue with labels, bitmaps, frames, entry fields, check boxes, grids and buttons, and
 * close with a BAR field and three push buttons. The string constants include a prompt naming a
 * wizard for a data migration process, along with button captions, dialog messages, a file filter
 * and lowercase underscore-joined strings.
 */
package com.veltera.lib_n;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIJavaBean;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;


/**
 * Each instance carries its own control and Memory references. The static literals further down
 * are created once, when the class is initialised, and every instance shares them.
 */
public class ISMIGRATECBL 
  implements IsInitial, VelteraCall, VelteraClass { 

  /**
   * The run before PAGE3 is built in two mirrored halves, input then output, matched field for
   * field: CBINPUT/CBOUTPUT, INPUTENCRYPTION/OUTPUTENCRYPTION, CKENCINP/CKENCOUT,
   * EFENCINP/EFENCOUT and INPUTCONNECTOR/OUTPUTCONNECTOR. Only the input half has a CTREEWARNING
   * pair, so a change to one half does not always carry over unchanged to the other.
   */
  private BaseGUIControl BAR$1; 
  /**
   * Suffixes on the generic names rise in declaration order within each kind: LABEL runs from $8
   * to $74, BAR from $1 to $19, PUSH_BUTTON from $3 to $22, BITMAP from $2 to $9, and FRAME from
   * the bare name to $10. Inserting a control in the middle therefore breaks the sequence unless
   * the later names are shifted.
   */
  private BaseGUIControl LABEL$8; 
  private BaseGUIControl CBINPUT; 
  /**
   * Every Memory field in the class ends in $0 and sits directly before a control with the same
   * base name. Fifteen such pairs are declared, so keep each pair adjacent and rename both halves
   * together.
   */
  private Memory INPUTCTREEWARNING$0; 
  private BaseGUIControl INPUTCTREEWARNING; 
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
   * From here on, each page-named pair opens a run ending with a BAR field and three push buttons.
   * For PAGE3 those are BAR$5, PUSH_BUTTON$6, PBNEXT3 and PUSH_BUTTON$7. The final run, PAGE9,
   * ends with BAR$19, PBBACK48, PUSH_BUTTON$22 and PBEXIT.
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
  /**
   * Three of the five GD fields (GDEDBIMAPPING, GDDCIMAPPING, GDISSMAPPING) come directly after a
   * FRAME field. GDLIST and GDMGR do not.
   */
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
  /**
   * An entry field followed directly by a push button recurs across the runs. Examples are
   * EFEFDDIR/PBEFDDIR here, then EFINPDIR/PBINPDIR, EFCTROUT/PBCTREEOUT, EFOUTDIR/PBOUTDIR,
   * EFISSDIR/PBISSDIR and EF_LOG/PB_LOG.
   */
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
  /**
   * This Memory/control pair lies inside the PAGE6CTREE run rather than opening a run of its own,
   * as does GROUP_COMPRESSION at the compression check box. The run's closing bar and buttons come
   * only after both.
   */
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
  /**
   * Declaration order does not follow name order. PAGE6CTREE is declared before PAGE6, and
   * PAGE7ISS comes between PAGE6 and PAGE8.
   */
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
  /**
   * On this page each CK_ field is followed directly by a LABEL field. CK_BYTES, CK_HOOK and
   * CK_LOG also have an EF_ field after their label, and CK_LOG additionally has PB_LOG.
   */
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
  private BaseGUIControl BAR$17; 
  private BaseGUIControl PUSH_BUTTON$19;
  private BaseGUIControl PUSH_BUTTON$20;
  private BaseGUIControl PUSH_BUTTON$21;
  private Memory PAGE9$0;
  private BaseGUIControl PAGE9;
  private BaseGUIControl LABEL$72;
  private BaseGUIControl BITMAP$9;
  private BaseGUIControl LABEL$73;
  private BaseGUIControl LABEL$74;
  private BaseGUIControl BAR$18; 
  private BaseGUIControl LBOP;
  private BaseGUIControl LBPERC;
  /**
   * This is the only field typed CobolGUIJavaBean; every other control field is a BaseGUIControl.
   * The LIT_JPROGRESSBAR_CLASS constant holds the name of the standard Swing progress bar class.
   */
  private CobolGUIJavaBean JBPROGRESS;
  private BaseGUIControl LBPROGRESS;
  private BaseGUIControl LBETA;
  private BaseGUIControl BRSEP;
  private BaseGUIControl LBRESULTS;
  private BaseGUIControl GDMGR;
  private BaseGUIControl CKSV;
  /**
   * LBPROGR and LBPROGRESS are separate fields with close names. Check which one a change is meant
   * to touch.
   */
  private BaseGUIControl LBPROGR;
  private BaseGUIControl BAR$19; 
  private BaseGUIControl PBBACK48;
  private BaseGUIControl PUSH_BUTTON$22;
  private BaseGUIControl PBEXIT;
  /**
   * Unlike the literals below, these two are instance fields, so Factory is called again for each
   * new instance. Being final, their references cannot change after construction.
   */
  final NumericLiteralAll ZERO_FIGURATIVE = Factory.getFigurativeZero(false);
  /**
   * Built from a one-element byte array created inline; this class keeps no other reference to
   * that array.
   */
  final LiteralAll ZERO_BYTE_LITERAL = Factory.getAllLiteral(new byte[] {0});


  // String and numeric literals
  final static PicX LIT_D = Factory.getStrLiteral("D"); 
  /**
   * String constants come from Factory.getStrLiteral. Numeric ones come from Factory.getNumLiteral
   * with a long value, two int arguments and false, the last being the same in every call.
   */
  final static PicX LIT_STRATEGY = Factory.getStrLiteral("strategy"); 
  final static PicX LIT_DCI_SETTINGS = Factory.getStrLiteral("DCI Settings"); 
  final static PicX LIT_SQL_FEATURES = Factory.getStrLiteral("SQL Features"); 
  /**
   * In every numeric constant, the second and third arguments add up to the digit count of the
   * first. For example, 225 has three digits, split here as 2 and 1, while 16777215 has eight,
   * passed as 8 and 0. The third argument is 1 only for NUM_225, NUM_105, NUM_215, NUM_206,
   * NUM_205, NUM_75, NUM_65, NUM_67 and NUM_55, so read those names together with their arguments
   * before reusing them.
   */
  final static NumericVar NUM_225 = Factory.getNumLiteral(225L, 2, 1, false); 
  final static PicX LIT_VFC_PROG = Factory.getStrLiteral("vfc_prog"); 
  final static PicX LIT_ADMIN_UPPER = Factory.getStrLiteral("ADMIN"); 
  /**
   * Starts with a colon and a space, so it reads as a suffix to text placed before it. Keep the
   * leading characters when editing.
   */
  final static PicX LIT_COMMAND_NOT_FOUND = Factory.getStrLiteral(": command not found"); 
  final static PicX LIT_LIBCTREESTD_SO = Factory.getStrLiteral("libctreestd.so"); 
  final static PicX LIT_TERMINATION_13 = Factory.getStrLiteral("termination=13"); 
  final static PicX LIT_WIZARD_INTRO = Factory.getStrLiteral("This wizard procedure will guide you through the setup of the data migration process"); 
  final static PicX LIT_DCI_DATABASE = Factory.getStrLiteral("DCI_DATABASE"); 
  final static PicX LIT_JDBC_URL_KEY = Factory.getStrLiteral("jdbc.url"); 
  final static PicX LIT_E = Factory.getStrLiteral("E"); 
  final static PicX LIT_EASYDB_DIRLEVEL = Factory.getStrLiteral("easydb_dirlevel"); 
  final static NumericVar NUM_16777215 = Factory.getNumLiteral(16777215L, 8, 0, false); 
  final static PicX LIT_JISAM_INPUT_KEY = Factory.getStrLiteral("jisam_input_key"); 
  /**
   * Six constants share the ismigrate_ prefix: this one, LIT_REMOVE_EXTENSION_KEY,
   * LIT_NO_OUTPUT_DIR_KEY, LIT_LOGFILE_KEY, LIT_NO_MAKE_KEY and LIT_LOG_KEY.
   */
  final static PicX LIT_SKIP_DUPS_KEY = Factory.getStrLiteral("ismigrate_skip_dups"); 
  final static PicX LIT_INDEX_DATA_SUFFIX_KEY = Factory.getStrLiteral("file.index.data_suffix"); 
  final static PicX CTREEJ_DESCRIPTION = Factory.getStrLiteral("c-tree RTG - Java Interface (ctreej)"); 
  final static PicX LIT_CTREE_USER = Factory.getStrLiteral("ctree_user"); 
  /**
   * Together with ONE, NUM_2, NUM_3, FOUR_LIT, FIVE_LIT and NUM_6 to NUM_9, this covers each value
   * from 0 to 9, all passing 1 and 0. Only the naming style differs between them.
   */
  final static NumericVar NUM_0 = Factory.getNumLiteral(0L, 1, 0, false); 
  final static PicX LIT_RMC_PROG = Factory.getStrLiteral("rmc_prog"); 
  final static NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false); 
  final static NumericVar NUM_105 = Factory.getNumLiteral(105L, 2, 1, false); 
  final static PicX LIT_MEDIUM_FONT = Factory.getStrLiteral("MEDIUM-FONT"); 
  final static NumericVar NUM_2 = Factory.getNumLiteral(2L, 1, 0, false); 
  final static NumericVar NUM_3 = Factory.getNumLiteral(3L, 1, 0, false); 
  final static NumericVar FOUR_LIT = Factory.getNumLiteral(4L, 1, 0, false); 
  final static NumericVar FIVE_LIT = Factory.getNumLiteral(5L, 1, 0, false); 
  /**
   * Ends in a space so that a value appended after it stays separated from the last word.
   */
  final static PicX LIT_INCREASE_RECORD_TEXT = Factory.getStrLiteral("Increase the output record by "); 
  final static NumericVar NUM_6 = Factory.getNumLiteral(6L, 1, 0, false); 
  final static NumericVar NUM_7 = Factory.getNumLiteral(7L, 1, 0, false); 
  final static NumericVar NUM_8 = Factory.getNumLiteral(8L, 1, 0, false); 
  final static PicX LIT_INPUT = Factory.getStrLiteral("input"); 
  final static NumericVar NUM_9 = Factory.getNumLiteral(9L, 1, 0, false); 
  final static PicX LIT_REMOVE_EXTENSION_KEY = Factory.getStrLiteral("ismigrate_remove_extension"); 
  final static NumericVar NUM_805 = Factory.getNumLiteral(805L, 3, 0, false); 
  final static PicX LIT_TYPE_PREFIX = Factory.getStrLiteral("type "); 
  final static NumericVar NUM_75 = Factory.getNumLiteral(75L, 1, 1, false); 
  final static PicX LIT_F = Factory.getStrLiteral("F"); 
  final static PicX LIT_EMPTY = Factory.getStrLiteral(""); 
  final static PicX LIT_IO_FILE_SYSTEMS_TITLE = Factory.getStrLiteral("Input and Output file systems"); 
  final static PicX LIT_JISAM_KEY = Factory.getStrLiteral("jisam_key"); 
  final static PicX LIT_CONNECTION = Factory.getStrLiteral("Connection"); 
  final static PicX LIT_VERIFIED = Factory.getStrLiteral("Verified"); 
  final static NumericVar NUM_215 = Factory.getNumLiteral(215L, 2, 1, false); 
  final static PicX LIT_WINDOWS_98 = Factory.getStrLiteral("Windows 98"); 
  final static PicX DCIC_DESCRIPTION = Factory.getStrLiteral("velteRa DCI File Connector (dcic)"); 
  final static PicX LIT_D24 = Factory.getStrLiteral("d24"); 
  final static PicX LIT_LOCALHOST_SUFFIX = Factory.getStrLiteral("@127.0.0.1"); 
  final static PicX LIT_NO_OUTPUT_DIR_KEY = Factory.getStrLiteral("ismigrate_no_output_directory"); 
  final static PicX LIT_NAME = Factory.getStrLiteral("name"); 
  final static PicX LIT_TRANSACTIONS_LABEL = Factory.getStrLiteral("Transactions:"); 
  final static PicX LIT_EASYDB_CONFIG_TITLE = Factory.getStrLiteral("EasyDB Configuration"); 
  final static PicX LIT_DB2 = Factory.getStrLiteral("db2"); 
  final static NumericVar NUM_12632256 = Factory.getNumLiteral(12632256L, 8, 0, false); 
  final static PicX LIT_LEVEL_LABEL = Factory.getStrLiteral("Level:"); 
  final static PicX LIT_LEADING_IDX_COMPRESSION = Factory.getStrLiteral("Enable Leading IDX Compression"); 
  final static PicX LIT_CONNECTION_FAILED_MSG = Factory.getStrLiteral("It's not possible to connect to a database using the above settings."); 
  final static PicX LIT_LOGFILE_KEY = Factory.getStrLiteral("ismigrate_logfile"); 
  final static PicX LIT_COLORMAP_HIGH = Factory.getStrLiteral("colormap.high"); 
  /**
   * Begins with a space so that it can follow a count directly; trimming it would join the number
   * to "files".
   */
  final static PicX LIT_FILES_DIFFER_MSG = Factory.getStrLiteral(" files verified and found with differences."); 
  final static PicX LIT_CLIENT_SERVER = Factory.getStrLiteral("Client/Server"); 
  final static PicX INVALID_DIR_MSG = Factory.getStrLiteral("Invalid directory!"); 
  final static PicX LIT_NO_MAKE_KEY = Factory.getStrLiteral("ismigrate_no_make"); 
  final static PicX LIT_EXE_FILTER = Factory.getStrLiteral("Executable files (*.exe)|*.exe"); 
  final static PicX LIT_ISS_SIGN_CONV = Factory.getStrLiteral("iss_sign_conv"); 
  final static NumericVar NUM_701 = Factory.getNumLiteral(701L, 3, 0, false); 
  final static PicX LIT_LABEL_FONT_KEY = Factory.getStrLiteral("Label.font"); 
  final static PicX LIT_CTREE_IDX_PADDING = Factory.getStrLiteral("ctree_idx_padding_compression"); 
  final static NumericVar NUM_65 = Factory.getNumLiteral(65L, 1, 1, false); 
  /**
   * Holds a fully qualified class name as plain text. Renaming or moving that class is not
   * reflected here, since the compiler does not check string contents.
   */
  final static PicX LIT_JPROGRESSBAR_CLASS = Factory.getStrLiteral("javax.swing.JProgressBar"); 
  final static NumericVar NUM_67 = Factory.getNumLiteral(67L, 1, 1, false); 
  final static NumericVar NUM_16396 = Factory.getNumLiteral(16396L, 5, 0, false); 
  final static PicX LIT_CANCEL_BUTTON = Factory.getStrLiteral("&Cancel"); 
  final static PicX LIT_MFC = Factory.getStrLiteral("mfc"); 
  final static NumericVar NUM_16392 = Factory.getNumLiteral(16392L, 5, 0, false); 
  /**
   * Like LIT_JPROGRESSBAR_CLASS, a class name kept as text, so it must be edited by hand if that
   * class is moved or renamed.
   */
  final static PicX LIT_SCANMF_CLASS = Factory.getStrLiteral("com.veltera.io.ScanMF"); 
  final static PicX LIT_KEY_LABEL = Factory.getStrLiteral("Key:"); 
  final static NumericVar NUM_206 = Factory.getNumLiteral(206L, 2, 1, false); 
  final static NumericVar NUM_205 = Factory.getNumLiteral(205L, 2, 1, false); 
  final static PicX CTREE_LIB_MISSING_WARNING = Factory.getStrLiteral("Warning: the ctree library was not found in the library path."); 
  final static PicX LIT_FILE = Factory.getStrLiteral("file"); 
  final static PicX LIT_ISS_DATABASE_KEY = Factory.getStrLiteral("iss_database"); 
  final static PicX LIT_ENABLE_ENCRYPTION = Factory.getStrLiteral("Enable Encryption"); 
  final static PicX LIT_CTREESTD = Factory.getStrLiteral("ctreestd"); 
  final static PicX LIT_I = Factory.getStrLiteral("I"); 
  final static PicX LIT_ADMIN_LOWER = Factory.getStrLiteral("admin"); 
  final static PicX LIT_WIZARD_NEXT_HINT = Factory.getStrLiteral("Click 'Next' to continue or 'Cancel' to exit"); 
  final static PicX LIT_FROM = Factory.getStrLiteral("From"); 
  final static PicX LIT_TABLES = Factory.getStrLiteral("tables"); 
  final static PicX LIT_ENABLE_PADDING_IDX = Factory.getStrLiteral("Enable Padding IDX Compression"); 
  final static PicX LIT_RMC = Factory.getStrLiteral("rmc"); 
  final static PicX LIT_QUOTE_PERIOD = Factory.getStrLiteral("'."); 
  final static PicX CONTINUE_ANYWAY_MSG = Factory.getStrLiteral("Do you wish to continue anyaway?"); 
  final static PicX LIT_MFC_EXE = Factory.getStrLiteral("mfc.exe"); 
  final static PicX LIT_DMJDBC_CLASSPATH_MSG = Factory.getStrLiteral("Ensure that dmjdbc30.jar is available in the Classpath"); 
  final static PicX LIT_OUTPUT_FOLDER_LABEL = Factory.getStrLiteral("Output Folder:"); 
  final static PicX LIT_MAC_OS_X = Factory.getStrLiteral("Mac OS X"); 
  final static NumericVar NUM_55 = Factory.getNumLiteral(55L, 1, 1, false); 
  final static PicX BTRIEVE_LIB_MISSING_WARNING = Factory.getStrLiteral("Warning: the wbtrv32 library was not found in the library path."); 
  final static PicX LIT_DCI_DIRLEVEL = Factory.getStrLiteral("dci_dirlevel"); 
  /**
   * Begins with a comma and a space and ends with an equals sign, so it sits between two pieces of
   * text, with a value expected right after it.
   */
  final static PicX LIT_FERRNO_PREFIX = Factory.getStrLiteral(", ferrno="); 
  final static PicX LIT_ISS_DIR_KEY = Factory.getStrLiteral("iss_dir"); 
  final static PicX LIT_SERVER_LABEL = Factory.getStrLiteral("Server:"); 
  final static PicX LIT_COLORMAP_LOW = Factory.getStrLiteral("colormap.low"); 
  final static PicX LIT_STRIP_EXTENSION_TEXT = Factory.getStrLiteral("Strip the extension from the destination file name."); 
  final static PicX LIT_ISS_MAPPING_KEY = Factory.getStrLiteral("iss_mapping"); 
  final static PicX LIT_USER_LABEL = Factory.getStrLiteral("User:"); 
  final static PicX LIT_COLORMAP_DEFAULT = Factory.getStrLiteral("colormap.default"); 
  final static PicX LIT_CONNECTOR_REQUIRED_MSG = Factory.getStrLiteral("Please provide file connector program"); 
  final static PicX LIT_SAME_DIRECTORY_MSG = Factory.getStrLiteral("The input and output directories are thesame folder."); 
  final static PicX LIT_ENCRYPTION_KEY_REQUIRED_MSG = Factory.getStrLiteral("Please provide an encryption key"); 
  final static PicX LIT_ASTERISK = Factory.getStrLiteral("*"); 
  final static PicX LIT_SMALL_FONT = Factory.getStrLiteral("SMALL-FONT"); 
  final static PicX BTRIEVE_DESCRIPTION = Factory.getStrLiteral("Btrieve (btrieve)"); 
  final static PicX LIT_TIME_ELAPSED = Factory.getStrLiteral("Time elapsed: "); 
  final static PicX LIT_CONNECTION_OK_MSG = Factory.getStrLiteral("The connection to the database is successful using the above settings."); 
  /**
   * Starts with a space and ends with an opening single quote. LIT_QUOTE_PERIOD holds the matching
   * closing quote and full stop, so the two are meant to bracket text placed between them.
   */
  final static PicX LIT_CONNECTION_ERROR_PREFIX = Factory.getStrLiteral(" The error returned was: '"); 
  final static PicX LIT_JDBC_DBMAKER_PREFIX = Factory.getStrLiteral("jdbc:dbmaker:"); 
  final static PicX LIT_SQLSERVER_CONVENTION_KEY = Factory.getStrLiteral("sqlserver.convention"); 
  final static PicX LIT_WINDOWS_ME = Factory.getStrLiteral("Windows Me"); 
  final static PicX LIT_ISS_DICT_REQUIRED_MSG = Factory.getStrLiteral("Please provide iss dictionary folder"); 
  final static PicX LIT_DCI_USER_KEY = Factory.getStrLiteral("dci_user"); 
  final static NumericVar NUM_4231625 = Factory.getNumLiteral(4231625L, 7, 0, false); 
  final static PicX CTREE_CONNECTOR_NAME = Factory.getStrLiteral("velteRa c-tree File Connector (fscsc)"); 
  /**
   * Its text is a prefix of LIT_LOGFILE_KEY's text, so the two can only be told apart by comparing
   * whole strings, not by a prefix match.
   */
  final static PicX LIT_LOG_KEY = Factory.getStrLiteral("ismigrate_log"); 

}
