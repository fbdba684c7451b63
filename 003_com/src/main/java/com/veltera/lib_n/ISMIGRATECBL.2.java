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
 * Runtime entry class for a multi-page setup wizard for data migration. It keeps one field per
 * screen control, declared page by page, and then the literals the pages use.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {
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

    static final PicX $281$ = Factory
            .getStrLiteral("c-tree RTG - Java Interface (ctreej)");

    static final PicX $351$ = Factory
            .getStrLiteral("ctree_user");

    /**
     * $20$ through $40$ hold 0 to 9, and all ten take the same two trailing arguments. The names
     * do not follow the values: $39$ is 8 and $40$ is 9, so read the value, not the name.
     */
    static final NumericVar $20$ = Factory.getNumLiteral(0L, 1, 0, false);

    static final PicX $383$ = Factory.getStrLiteral("rmc_prog");

    static final NumericVar $22$ = Factory.getNumLiteral(1L, 1, 0, false);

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

    static final PicX $283$ = Factory
            .getStrLiteral("velteRa DCI File Connector (dcic)");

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

    static final PicX $718$ = Factory
            .getStrLiteral("Warning: the ctree library was not found in the library path.");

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

    static final PicX $728$ = Factory
            .getStrLiteral("Warning: the wbtrv32 library was not found in the library path.");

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

    static final PicX $294$ = Factory
            .getStrLiteral("Btrieve (btrieve)");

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

    static final PicX $290$ = Factory
            .getStrLiteral("velteRa c-tree File Connector (fscsc)");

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
    static final PicX $553$ = Factory.getStrLiteral(new byte[] {
            (byte) 10 });

    static final NumericVar $510$ = Factory.getNumLiteral(45L, 1, 1,
            false);

    static final PicX $788$ = Factory
            .getStrLiteral("ismigrate_strip_extension");

    static final PicX $791$ = Factory.getStrLiteral("Read");

    static final PicX $196$ = Factory.getStrLiteral("WINDOWS");

}
