/*
 * Declares the state of a velteRa program: working data items, three public linkage items, a
 * screen of paged GUI controls, and constant literals. It declares fields only and no methods, so
 * it has no call order or control flow of its own. Only the LK_ fields are public, so other
 * classes can reach them directly; the private fields can be reached only from code inside the
 * class. Most items are written as a byte array declared right before a typed field with the same
 * base name. Runs such as TIME_START followed by HH_START through CC_START add typed fields that
 * have no arrays of their own.
 */
package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIJavaBean;
import com.veltera.rts.Factory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.XMLStream;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;

/**
 * Holds the data items, linkage items, screen pages and controls, and literals of a program that
 * runs through the velteRa runtime interfaces it implements. Declaration order groups them in that
 * sequence: working data first, then the LK_ linkage items, then one page field followed by its
 * controls, then the literals.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {
    /**
     * No initializer is given here, so this array and its NumericVar partner start as null. The
     * same holds for every field in the class except the literals at the end.
     */
    private byte[] BROWSE_ENABLED_BYTES;
    private NumericVar BROWSE_ENABLED;
    private byte[] THIN_HINT_BYTES;
    private PicX THIN_HINT;
    /**
     * This is a plain Java String array rather than a runtime type, and it has no _BYTES partner.
     * Its length is set only when an array is assigned, so it is null until then.
     */
    private String[] SMAPPINGS;
    private byte[] THE_MAPPING_BYTES;
    private PicX THE_MAPPING;
    private byte[] WELCOME_MESSAGE_BYTES;
    private PicX WELCOME_MESSAGE;
    /**
     * The FILLER_ fields alternate with named items and never get a _BYTES array. MAJOR_VERSION
     * and MINOR_VERSION sit between them as NumericVar, while everything else in the run is PicX.
     */
    private PicX FILLER_1899;
    private NumericVar MAJOR_VERSION;
    private PicX FILLER_1900;
    private NumericVar MINOR_VERSION;
    private PicX FILLER_1901;
    /**
     * The class declares two CobolGUIJavaBean fields: this one and JBPROGRESS among the last
     * page's controls.
     */
    private CobolGUIJavaBean OBJ_PROGRESS_BAR;
    /**
     * This is the only XMLStream field in the class.
     */
    private XMLStream OBJ_STREAM;
    /**
     * This is the last array in this stretch. The PicX fields from here through RMC_PROG_DATA are
     * declared one after another and none has its own array.
     */
    private byte[] ISMIGRATE_XML_BYTES;
    private PicX ISMIGRATE_XML;
    private PicX FILLER_1902;
    private PicX FILLER_1903;
    private PicX JISAM_INPUT_ENCRYPTION_DATA;
    private PicX FILLER_1904;
    private PicX JISAM_ENCRYPTION_DATA;
    private PicX FILLDER;
    private PicX CTREE_LIBRARY_DATA;
    private PicX FILLER_1905;
    private PicX CTREE_BULK_ADDITION_DATA;
    private PicX FILLER_1906;
    private PicX CTREE_DAT_COMPRESSION_DATA;
    /**
     * ATTR_STRATEGY and ATTR_LEVEL are declared back to back with no FILLER between them.
     * ATTR_FILE later breaks the *_DATA naming in the same way.
     */
    private PicX ATTR_STRATEGY;
    private PicX ATTR_LEVEL;
    private PicX FILLER_1907;
    private PicX CTREE_DAT_EXT_DATA;
    private PicX FILLER_1908;
    private PicX CTREE_ENCRYPTION_DATA;
    private PicX FILLER_1909;
    private PicX CTREE_IDX_L_COMPRESSION_DATA;
    private PicX FILLER_1910;
    private PicX CTREE_IDX_P_COMPRESSION_DATA;
    private PicX FILLER_1911;
    private PicX CTREE_IDX_EXT_DATA;
    private PicX FILLER_1912;
    private PicX CTREE_PWD_DATA;
    private PicX FILLER_1913;
    private PicX CTREE_SERVER_DATA;
    private PicX FILLER_1914;
    private PicX CTREE_TRANSACTION_DATA;
    private PicX FILLER_1915;
    private PicX CTREE_USER_DATA;
    private PicX FILLER_1916;
    private PicX ISS_DIR_DATA;
    private PicX FILLER_1917;
    private PicX ISS_DATABASE_DATA;
    private PicX FILLER_1918;
    private PicX ISS_SIGN_CONV_DATA;
    private PicX FILLER_1919;
    private PicX ISS_DIRLEVEL_DATA;
    private PicX FILLER_1920;
    private PicX ISS_GRANT_DATA;
    private PicX FILLER_1921;
    private PicX ISS_MAPPING_DATA;
    private PicX FILLER_1922;
    private PicX DCI_DB_DATA;
    private PicX FILLER_1923;
    private PicX DCI_EFD_DATA;
    private PicX FILLER_1924;
    private PicX DCI_USER_DATA;
    private PicX FILLER_1925;
    private PicX DCI_PWD_DATA;
    private PicX FILLER_1926;
    private PicX DCI_MAPPING_DATA;
    private PicX FILLER_1927;
    private PicX DCI_DIRLEVEL_DATA;
    private PicX FILLER_1928;
    private PicX DCI_COMMITCOUNT_DATA;
    private PicX FILLER_1929;
    private PicX INPUT_CLASS_DATA;
    private PicX FILLER_1930;
    private PicX ISMIGRATE_ADD_BYTES_DATA;
    private PicX FILLER_1931;
    private PicX ISMIGRATE_HOOK_DATA;
    private PicX FILLER_1932;
    private PicX ATTR_FILE;
    private PicX ISMIGRATE_LOG_DATA;
    private PicX FILLER_1933;
    private PicX ISMIGRATE_SKIP_DUPS_DATA;
    private PicX FILLER_1934;
    private PicX ISMIGRATE_OPEN_EXTEND_DATA;
    private PicX FILLER_1935;
    private PicX ISMIGRATE_CHECK_REC_DATA;
    private PicX FILLER_1936;
    private PicX ISMIGRATE_STRIP_EXT_DATA;
    private PicX FILLER_1937;
    private PicX JDBC_DRIVER_DATA;
    private PicX FILLER_1938;
    private PicX JDBC_URL_DATA;
    private PicX FILLER_1939;
    private PicX EDBI_DIRLEVEL_DATA;
    private PicX FILLER_1940;
    private PicX EDBI_PREFIX_DATA;
    private PicX FILLER_1941;
    private PicX EDBI_MAPPING_DATA;
    private PicX FILLER_1942;
    private PicX MFC_PROG_DATA;
    private PicX FILLER_1943;
    private PicX OUTPUT_CLASS_DATA;
    private PicX FILLER_1944;
    private PicX VFC_PROG_DATA;
    private PicX FILLER_1945;
    private PicX RMC_PROG_DATA;
    /**
     * JOB_COUNT starts a new array-backed item. JOB, INPUT_DATA and OUTPUT_DATA follow as plain
     * typed fields with FILLERs between them.
     */
    private byte[] JOB_COUNT_BYTES;
    private NumericVar JOB_COUNT;
    private PicX JOB;
    private PicX FILLER_1946;
    private PicX INPUT_DATA;
    private PicX FILLER_1947;
    private PicX OUTPUT_DATA;
    /**
     * TIME_START is followed by four NumericVar parts in the order HH, MM, SS, CC. None of the
     * parts has its own array.
     */
    private byte[] TIME_START_BYTES;
    private PicX TIME_START;
    private NumericVar HH_START;
    private NumericVar MM_START;
    private NumericVar SS_START;
    private NumericVar CC_START;
    /**
     * This mirrors the start-time item: one array, one PicX, then the same four parts in the same
     * order.
     */
    private byte[] TIME_END_BYTES;
    private PicX TIME_END;
    private NumericVar HH_END;
    private NumericVar MM_END;
    private NumericVar SS_END;
    private NumericVar CC_END;
    /**
     * The message field stands alone with its own array, separate from the difference fields that
     * follow.
     */
    private byte[] TIMEDIFF_MSG_BYTES;
    private PicX TIMEDIFF_MSG;
    /**
     * Each difference part gets its own array and NumericVar. They are declared in the order CC,
     * SS, MM, HH, which is the reverse of the start and end groups.
     */
    private byte[] CC_DIFF_BYTES;
    private NumericVar CC_DIFF;
    private byte[] SS_DIFF_BYTES;
    private NumericVar SS_DIFF;
    private byte[] MM_DIFF_BYTES;
    private NumericVar MM_DIFF;
    private byte[] HH_DIFF_BYTES;
    private NumericVar HH_DIFF;
    /**
     * ZETA is the only PicNumEdit field in the class.
     */
    private byte[] ZETA_BYTES;
    private PicNumEdit ZETA;
    private byte[] VALX_BYTES;
    private PicX VALX;
    private byte[] SUMMARY_BYTES;
    private PicX SUMMARY;
    /**
     * The error number and error message are declared as two separate array-backed items rather
     * than one group.
     */
    private byte[] W_ERRNO_BYTES;
    private NumericVar W_ERRNO;
    private byte[] W_ERRMSG_BYTES;
    private PicX W_ERRMSG;
    /**
     * GDLIST_CHECK and GDLIST_FILENAME follow GDLIST_REC without arrays of their own. The base
     * name GDLIST is shared with a control on the fifth page.
     */
    private byte[] GDLIST_REC_BYTES;
    private PicX GDLIST_REC;
    private NumericVar GDLIST_CHECK;
    private PicX GDLIST_FILENAME;
    /**
     * The index, file and count items each have their own array. LISTDIR_OCCURS and LISTDIR_NAME
     * follow without one.
     */
    private byte[] LISTDIR_I_BYTES;
    private NumericVar LISTDIR_I;
    private byte[] LISTDIR_FILES_BYTES;
    private PicX LISTDIR_FILES;
    private byte[] LISTDIR_COUNT_BYTES;
    private NumericVar LISTDIR_COUNT;
    private PicX LISTDIR_OCCURS;
    private PicX LISTDIR_NAME;
    /**
     * LBSEL_TITLE and LBPROGR_TITLE share their base names with the LBSEL and LBPROGR controls
     * declared further down.
     */
    private byte[] LBSEL_TITLE_BYTES;
    private PicX LBSEL_TITLE;
    private byte[] LBPROGR_TITLE_BYTES;
    private PicX LBPROGR_TITLE;
    /**
     * GDMGR_MENU_POPUP shares its base name with the GDMGR control on the last page.
     */
    private byte[] GDMGR_MENU_POPUP_BYTES;
    private NumericVar GDMGR_MENU_POPUP;
    /**
     * Four counters and three error fields follow this item. WRK_MORE_INFO_OLD repeats the
     * sequence with a _1 suffix.
     */
    private byte[] WRK_MORE_INFO_BYTES;
    private PicX WRK_MORE_INFO;
    private NumericVar WRK_READ_COUNT;
    private NumericVar WRK_WRITE_COUNT;
    private NumericVar WRK_SKIP_COUNT;
    private NumericVar WRK_CHECK_COUNT;
    private PicX WRK_ERROR_BUFFER;
    private PicX WRK_ERR_1;
    private PicX WRK_ERR_2;
    /**
     * This copy of the sequence has no counterpart to WRK_CHECK_COUNT. Any code that moves values
     * between the two sequences field by field has one field fewer to handle here.
     */
    private byte[] WRK_MORE_INFO_OLD_BYTES;
    private PicX WRK_MORE_INFO_OLD;
    private NumericVar WRK_READ_COUNT_1;
    private NumericVar WRK_WRITE_COUNT_1;
    private NumericVar WRK_SKIP_COUNT_1;
    private PicX WRK_ERROR_BUFFER_1;
    private PicX WRK_ERR_1_1;
    private PicX WRK_ERR_2_1;
    /**
     * H_ENV, ENV_NAME and ENV_VALUE each get their own array and typed field.
     */
    private byte[] H_ENV_BYTES;
    private NumericVar H_ENV;
    private byte[] ENV_NAME_BYTES;
    private PicX ENV_NAME;
    private byte[] ENV_VALUE_BYTES;
    private PicX ENV_VALUE;
    private byte[] NUM_WITH_SEP_BYTES;
    private PicX NUM_WITH_SEP;
    /**
     * These are the only public fields. Both each array and its typed field are exposed, so any
     * class can read them or replace either reference without the other.
     */
    public byte[] LK_PARA_1_BYTES;
    public PicX LK_PARA_1;
    public byte[] LK_PARA_2_BYTES;
    public PicX LK_PARA_2;
    public byte[] LK_MORE_INFO_BYTES;
    public PicX LK_MORE_INFO;
    /**
     * SCREEN1 is a BaseGUIControl with its own array, declared before the first page.
     */
    private byte[] SCREEN1_BYTES;
    private BaseGUIControl SCREEN1;
    /**
     * Every page field has its own _BYTES array, and so do a few inner controls such as
     * INPUTENCRYPTION and CTREE_SETTINGS. Ordinary labels, bars and buttons have none.
     */
    private byte[] PAGE1_BYTES;
    private BaseGUIControl PAGE1;
    private BaseGUIControl LABEL;
    /**
     * The numeric suffixes on LABEL_, BAR_ and PUSH_BUTTON_ keep counting across pages rather than
     * starting over on each page.
     */
    private BaseGUIControl LABEL_1;
    private BaseGUIControl BITMAP;
    private BaseGUIControl LABEL_2;
    private BaseGUIControl LABEL_3;
    private BaseGUIControl LABEL_4;
    /**
     * The declarations for every page end with a BAR control followed by exactly three button
     * controls.
     */
    private BaseGUIControl BAR;
    private BaseGUIControl PUSH_BUTTON;
    private BaseGUIControl PUSH_BUTTON_1;
    private BaseGUIControl PUSH_BUTTON_2;
    private byte[] PAGE2_BYTES;
    private BaseGUIControl PAGE2;
    private BaseGUIControl LABEL_5;
    private BaseGUIControl BITMAP_1;
    private BaseGUIControl LABEL_6;
    private BaseGUIControl LABEL_7;
    private BaseGUIControl BAR_1;
    private BaseGUIControl LABEL_8;
    private BaseGUIControl CBINPUT;
    /**
     * This is the first inner control with its own array. INPUTENCRYPTION and INPUTCONNECTOR
     * follow the same pattern.
     */
    private byte[] INPUTCTREEWARNING_BYTES;
    private BaseGUIControl INPUTCTREEWARNING;
    private BaseGUIControl LABEL_9;
    private byte[] INPUTENCRYPTION_BYTES;
    private BaseGUIControl INPUTENCRYPTION;
    private BaseGUIControl CKENCINP;
    private BaseGUIControl LABEL_10;
    private BaseGUIControl EFENCINP;
    private byte[] INPUTCONNECTOR_BYTES;
    private BaseGUIControl INPUTCONNECTOR;
    private BaseGUIControl LABEL_11;
    private BaseGUIControl ENTRY_FIELD;
    private BaseGUIControl PUSH_BUTTON_3;
    private BaseGUIControl BAR_2;
    private BaseGUIControl LABEL_12;
    private BaseGUIControl CBOUTPUT;
    /**
     * The output encryption and connector controls repeat the input-side pattern: a check box, a
     * label and an entry field.
     */
    private byte[] OUTPUTENCRYPTION_BYTES;
    private BaseGUIControl OUTPUTENCRYPTION;
    private BaseGUIControl CKENCOUT;
    private BaseGUIControl LABEL_13;
    private BaseGUIControl EFENCOUT;
    private byte[] OUTPUTCONNECTOR_BYTES;
    private BaseGUIControl OUTPUTCONNECTOR;
    private BaseGUIControl LABEL_14;
    private BaseGUIControl ENTRY_FIELD_1;
    private BaseGUIControl PUSH_BUTTON_4;
    private BaseGUIControl BAR_3;
    /**
     * On this page all three buttons after the closing bar have names. On most pages at least one
     * of them is numbered.
     */
    private BaseGUIControl PBBACK2;
    private BaseGUIControl PBNEXT2;
    private BaseGUIControl PBCANCEL2;
    private byte[] PAGE3_BYTES;
    private BaseGUIControl PAGE3;
    private BaseGUIControl LABEL_15;
    private BaseGUIControl BITMAP_2;
    private BaseGUIControl BAR_4;
    private BaseGUIControl LABEL_16;
    private BaseGUIControl LABEL_17;
    private BaseGUIControl FRAME;
    private BaseGUIControl LABEL_18;
    private BaseGUIControl EFJDBCDRIVER;
    private BaseGUIControl PUSH_BUTTON_5;
    private BaseGUIControl LABEL_19;
    private BaseGUIControl EFJDBCURL;
    private BaseGUIControl LABEL_20;
    private BaseGUIControl EFEDBIDIRLEVEL;
    private BaseGUIControl LABEL_21;
    private BaseGUIControl CBEDBIPREFIX;
    private BaseGUIControl FRAME_1;
    /**
     * GDEDBIMAPPING follows FRAME_1. The same shape appears again as FRAME_3 with GDDCIMAPPING and
     * FRAME_10 with GDISSMAPPING.
     */
    private BaseGUIControl GDEDBIMAPPING;
    private BaseGUIControl BAR_5;
    private BaseGUIControl PUSH_BUTTON_6;
    private BaseGUIControl PBNEXT3;
    private BaseGUIControl PUSH_BUTTON_7;
    private byte[] PAGE4_BYTES;
    private BaseGUIControl PAGE4;
    private BaseGUIControl LABEL_22;
    private BaseGUIControl BITMAP_3;
    private BaseGUIControl BAR_6;
    private BaseGUIControl LABEL_23;
    private BaseGUIControl LABEL_24;
    private BaseGUIControl FRAME_2;
    private BaseGUIControl LABEL_25;
    private BaseGUIControl EFEFDDIR;
    private BaseGUIControl PBEFDDIR;
    private BaseGUIControl LABEL_26;
    private BaseGUIControl EFDCIDATABASE;
    private BaseGUIControl LABEL_27;
    private BaseGUIControl EFDCIUSER;
    private BaseGUIControl LABEL_28;
    private BaseGUIControl EFDCIPWD;
    private BaseGUIControl LABEL_29;
    private BaseGUIControl EFDCIDIRLEVEL;
    private BaseGUIControl LABEL_30;
    private BaseGUIControl EFDCICC;
    private BaseGUIControl FRAME_3;
    private BaseGUIControl GDDCIMAPPING;
    private BaseGUIControl BAR_7;
    private BaseGUIControl PUSH_BUTTON_8;
    private BaseGUIControl PUSH_BUTTON_9;
    private BaseGUIControl PUSH_BUTTON_10;
    private byte[] PAGE5_BYTES;
    private BaseGUIControl PAGE5;
    private BaseGUIControl LABEL_31;
    private BaseGUIControl BITMAP_4;
    private BaseGUIControl LABEL_32;
    private BaseGUIControl LABEL_33;
    private BaseGUIControl BAR_8;
    private BaseGUIControl LABEL_34;
    private BaseGUIControl EFINPDIR;
    private BaseGUIControl PBINPDIR;
    /**
     * This control shares its base name with the GDLIST_ data items declared earlier.
     */
    private BaseGUIControl GDLIST;
    private BaseGUIControl PBALL;
    private BaseGUIControl PBNONE;
    private BaseGUIControl PBRELOAD;
    /**
     * This control shares its base name with LBSEL_TITLE.
     */
    private BaseGUIControl LBSEL;
    private BaseGUIControl BAR_9;
    private BaseGUIControl PBBACK5;
    private BaseGUIControl PBNEXT5;
    private BaseGUIControl PBCANCEL5;
    private byte[] PAGE6CTREE_BYTES;
    private BaseGUIControl PAGE6CTREE;
    private BaseGUIControl LABEL_35;
    private BaseGUIControl BITMAP_5;
    private BaseGUIControl LABEL_36;
    private BaseGUIControl BAR_10;
    /**
     * This is an inner control of PAGE6CTREE with its own array. GROUP_COMPRESSION further down is
     * the only other one on that page.
     */
    private byte[] CTREE_SETTINGS_BYTES;
    private BaseGUIControl CTREE_SETTINGS;
    private BaseGUIControl FRAME_4;
    private BaseGUIControl RB_CTR_CS;
    private BaseGUIControl RB_CTR_STD;
    private BaseGUIControl FRAME_5;
    private BaseGUIControl LABEL_37;
    private BaseGUIControl EF_CTR_SRV;
    private BaseGUIControl LABEL_38;
    private BaseGUIControl EF_CTR_USR;
    private BaseGUIControl LABEL_39;
    private BaseGUIControl EF_CTR_PWD;
    private BaseGUIControl FRAME_6;
    private BaseGUIControl LABEL_40;
    private BaseGUIControl EF_CTR_DAT;
    private BaseGUIControl LABEL_41;
    private BaseGUIControl EF_CTR_IDX;
    private BaseGUIControl FRAME_7;
    private BaseGUIControl CK_CTR_ISS;
    private BaseGUIControl FRAME_8;
    private BaseGUIControl CK_COMPR;
    /**
     * CBCOMPR and EF_CTR_COMPR_LV follow this control without arrays of their own.
     */
    private byte[] GROUP_COMPRESSION_BYTES;
    private BaseGUIControl GROUP_COMPRESSION;
    private BaseGUIControl LABEL_42;
    private BaseGUIControl CBCOMPR;
    private BaseGUIControl LABEL_43;
    private BaseGUIControl EF_CTR_COMPR_LV;
    private BaseGUIControl CK_LD_COMPR;
    private BaseGUIControl CK_PD_COMPR;
    private BaseGUIControl CK_CTR_ENCRYPT;
    private BaseGUIControl LABEL_44;
    private BaseGUIControl CBTRANS;
    private BaseGUIControl CK_CTR_BULK;
    private BaseGUIControl LABEL_45;
    private BaseGUIControl EFCTROUT;
    private BaseGUIControl PBCTREEOUT;
    private BaseGUIControl BAR_11;
    private BaseGUIControl PUSH_BUTTON_11;
    private BaseGUIControl PUSH_BUTTON_12;
    private BaseGUIControl PUSH_BUTTON_13;
    private byte[] PAGE6_BYTES;
    private BaseGUIControl PAGE6;
    private BaseGUIControl LABEL_46;
    private BaseGUIControl BITMAP_6;
    private BaseGUIControl LABEL_47;
    private BaseGUIControl LABEL_48;
    private BaseGUIControl BAR_12;
    private BaseGUIControl LABEL_49;
    private BaseGUIControl EFOUTDIR;
    private BaseGUIControl PBOUTDIR;
    private BaseGUIControl LABEL_50;
    private BaseGUIControl BAR_13;
    private BaseGUIControl PUSH_BUTTON_14;
    private BaseGUIControl PBNEXT7;
    private BaseGUIControl PUSH_BUTTON_15;
    private byte[] PAGE7ISS_BYTES;
    private BaseGUIControl PAGE7ISS;
    private BaseGUIControl LABEL_51;
    private BaseGUIControl BITMAP_7;
    private BaseGUIControl BAR_14;
    private BaseGUIControl LABEL_52;
    private BaseGUIControl LABEL_53;
    private BaseGUIControl FRAME_9;
    private BaseGUIControl LABEL_54;
    private BaseGUIControl EFISSDIR;
    private BaseGUIControl PBISSDIR;
    private BaseGUIControl LABEL_55;
    private BaseGUIControl EFISSDB;
    private BaseGUIControl LABEL_56;
    private BaseGUIControl CBCONV;
    private BaseGUIControl LABEL_57;
    private BaseGUIControl CBPERM;
    private BaseGUIControl LABEL_58;
    private BaseGUIControl EFISSDIRLEVEL;
    private BaseGUIControl FRAME_10;
    private BaseGUIControl GDISSMAPPING;
    private BaseGUIControl BAR_15;
    private BaseGUIControl PUSH_BUTTON_16;
    private BaseGUIControl PUSH_BUTTON_17;
    private BaseGUIControl PUSH_BUTTON_18;
    private byte[] PAGE8_BYTES;
    private BaseGUIControl PAGE8;
    private BaseGUIControl LABEL_59;
    private BaseGUIControl BITMAP_8;
    private BaseGUIControl LABEL_60;
    private BaseGUIControl LABEL_61;
    private BaseGUIControl BAR_16;
    private BaseGUIControl CK_VERIFY;
    private BaseGUIControl LABEL_62;
    /**
     * The suffix in CK_SKIP_22 is part of the name as given.
     */
    private BaseGUIControl CK_SKIP_22;
    private BaseGUIControl LABEL_63;
    private BaseGUIControl CK_STRIP_EXT;
    private BaseGUIControl LABEL_64;
    private BaseGUIControl CK_BYTES;
    private BaseGUIControl LABEL_65;
    private BaseGUIControl EF_BYTES;
    private BaseGUIControl LABEL_66;
    private BaseGUIControl CK_HOOK;
    private BaseGUIControl LABEL_67;
    private BaseGUIControl EF_HOOK;
    private BaseGUIControl LABEL_68;
    private BaseGUIControl CK_LOG;
    private BaseGUIControl LABEL_69;
    private BaseGUIControl EF_LOG;
    private BaseGUIControl PB_LOG;
    private BaseGUIControl CK_DMP;
    private BaseGUIControl LABEL_70;
    private BaseGUIControl CK_OPEN_EXTEND;
    private BaseGUIControl LABEL_71;
    private BaseGUIControl BAR_17;
    private BaseGUIControl PUSH_BUTTON_19;
    private BaseGUIControl PUSH_BUTTON_20;
    private BaseGUIControl PUSH_BUTTON_21;
    private byte[] PAGE9_BYTES;
    private BaseGUIControl PAGE9;
    private BaseGUIControl LABEL_72;
    private BaseGUIControl BITMAP_9;
    private BaseGUIControl LABEL_73;
    private BaseGUIControl LABEL_74;
    private BaseGUIControl BAR_18;
    private BaseGUIControl LBOP;
    private BaseGUIControl LBPERC;
    /**
     * This is the second of the two CobolGUIJavaBean fields, declared among BaseGUIControl fields.
     */
    private CobolGUIJavaBean JBPROGRESS;
    private BaseGUIControl LBPROGRESS;
    private BaseGUIControl LBETA;
    private BaseGUIControl BRSEP;
    private BaseGUIControl LBRESULTS;
    /**
     * This control shares its base name with GDMGR_MENU_POPUP.
     */
    private BaseGUIControl GDMGR;
    private BaseGUIControl CKSV;
    /**
     * This control shares its base name with LBPROGR_TITLE.
     */
    private BaseGUIControl LBPROGR;
    private BaseGUIControl BAR_19;
    /**
     * On the last page the closing trio is PBBACK48, PUSH_BUTTON_22 and PBEXIT.
     */
    private BaseGUIControl PBBACK48;
    private BaseGUIControl PUSH_BUTTON_22;
    private BaseGUIControl PBEXIT;
    /**
     * This field is final but not static, so Factory.getFigurativeZero runs once for every new
     * instance and each instance holds its own reference. It has package access, with no modifier.
     */
    final NumericLiteralAll FIGURATIVE_ZERO_LITERAL = Factory.getFigurativeZero(false);
    /**
     * This is also a per-instance field. Each construction builds a fresh one-element byte array
     * holding 0 and passes it to Factory.getAllLiteral.
     */
    final LiteralAll ALL_NULL_LITERAL = Factory.getAllLiteral(new byte[]{0});
    /**
     * The static final literals from here on are created once, in declaration order, when the
     * class is initialized, and all instances share them. They have package access, so any class
     * in com.veltera.lib can read them.
     */
    static final PicX D_LITERAL = Factory.getStrLiteral("D");
    static final PicX STRATEGY_LITERAL = Factory.getStrLiteral("strategy");
    static final PicX DCI_SETTINGS_LITERAL = Factory.getStrLiteral("DCI Settings");
    static final PicX SQL_FEATURES_LITERAL = Factory.getStrLiteral("SQL Features");
    /**
     * This is the only numeric static literal. It is built from the long 225, two int arguments
     * and false, all passed straight to Factory.getNumLiteral.
     */
    static final NumericVar NUM_225_LITERAL = Factory.getNumLiteral(225L, 2, 1, false);
    static final PicX VFC_PROG_LITERAL = Factory.getStrLiteral("vfc_prog");
    static final PicX ADMIN_LITERAL = Factory.getStrLiteral("ADMIN");
    /**
     * The text begins with a colon and a space, so it reads as a suffix to other text rather than
     * a message on its own.
     */
    static final PicX COMMAND_NOT_FOUND_LITERAL = Factory.getStrLiteral(": command not found");
    /**
     * Unlike the other static literals, this name does not end in _LITERAL. The string is a file
     * name ending in .so.
     */
    static final PicX CTREESTD_LIB_UNIX_SO = Factory.getStrLiteral("libctreestd.so");
    /**
     * The text is a key=value pair kept as a single literal. Nothing here splits it into its two
     * parts.
     */
    static final PicX TERMINATION_LITERAL = Factory.getStrLiteral("termination=13");
    /**
     * This is the longest literal text in the class.
     */
    static final PicX WIZARD_INTRO_LITERAL = Factory.getStrLiteral("This wizard procedure will guide you through the setup of the data migration process");
}
