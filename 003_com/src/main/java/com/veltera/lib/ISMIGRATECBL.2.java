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
 * Many fields come in pairs: a byte array whose name ends in "$0", declared next to the item with
 * the same base name. Renaming or removing one side of a pair should change the other too, so the
 * pairing stays visible.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {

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
	static final PicX $341$;
	static final PicX $435$;
	static final PicX $476$;
	static final NumericVar $454$;
	static final PicX $382$;
	static final PicX $824$;
	static final PicX $883$;
	static final PicX $541$;
	static final PicX $576$;
	static final PicX $392$;
	static final PicX $767$;
	static final PicX $653$;
	static final PicX $298$;
	static final PicX $377$;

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


}
