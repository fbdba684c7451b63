package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Holds the literal constants of this class. Each is a static final field, so it is built once
 * when the class is initialised and shared by every instance and call. The $n$ names carry no
 * meaning, so look up a literal by its value, not its name.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {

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
	static final PicX $281$ = Factory.getStrLiteral("c-tree RTG - Java Interface (ctreej)");
	static final PicX $351$ = Factory.getStrLiteral("ctree_user");
	static final NumericVar $20$ = Factory.getNumLiteral(0L, 1, 0, false);
	static final PicX $383$ = Factory.getStrLiteral("rmc_prog");
	/**
	 * The one-digit literals 0 to 9 all take 1 and 0. From 10 upward they take 2 and 0, so the
	 * width follows the value.
	 */
	static final NumericVar $22$ = Factory.getNumLiteral(1L, 1, 0, false);
	/**
	 * Same first argument as $317$ (105), but split 2 and 1 rather than 3 and 0. The two are
	 * different literals, so do not merge them by value. $397$/$224$ (18) and $402$/$46$ (15)
	 * differ the same way.
	 */
	static final NumericVar $465$ = Factory.getNumLiteral(105L, 2, 1, false);
	static final PicX $588$ = Factory.getStrLiteral("MEDIUM-FONT");
	static final NumericVar $23$ = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar $24$ = Factory.getNumLiteral(3L, 1, 0, false);
	static final NumericVar $25$ = Factory.getNumLiteral(4L, 1, 0, false);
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
	static final PicX $283$ = Factory.getStrLiteral("velteRa DCI File Connector (dcic)");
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
	static final PicX $718$ = Factory.getStrLiteral("Warning: the ctree library was not found in the library path.");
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
	static final PicX $728$ = Factory.getStrLiteral("Warning: the wbtrv32 library was not found in the library path.");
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
	static final PicX $294$ = Factory.getStrLiteral("Btrieve (btrieve)");
	static final PicX $818$ = Factory.getStrLiteral("Time elapsed: ");
	static final PicX $742$ = Factory.getStrLiteral(" The error returned was: '");
	static final PicX $295$ = Factory.getStrLiteral("jdbc:dbmaker:");
	static final PicX $863$ = Factory.getStrLiteral("sqlserver.convention");
	static final PicX $190$ = Factory.getStrLiteral("Windows Me");
	static final PicX $360$ = Factory.getStrLiteral("dci_user");
	static final NumericVar $390$ = Factory.getNumLiteral(4231625L, 7, 0, false);
	static final PicX $290$ = Factory.getStrLiteral("velteRa c-tree File Connector (fscsc)");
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
	static final PicX $553$ = Factory.getStrLiteral(new byte[] { 
		'\n' });
	static final NumericVar $510$ = Factory.getNumLiteral(45L, 1, 1, false);
	static final PicX $788$ = Factory.getStrLiteral("ismigrate_strip_extension");
	static final PicX $791$ = Factory.getStrLiteral("Read");
	static final PicX $196$ = Factory.getStrLiteral("WINDOWS");
	static final PicX $648$ = Factory.getStrLiteral("com.veltera.io.ScanRMKF");
	static final PicX $594$ = Factory.getStrLiteral("veltera.png");
	static final PicX $460$ = Factory.getStrLiteral("Library");
	static final PicX $651$ = Factory.getStrLiteral("ismigrate_output_file_index");
	static final PicX $475$ = Factory.getStrLiteral("IDX Extension:");
	static final PicX $722$ = Factory.getStrLiteral("Warning: the ctree libraries were not found in the library path.");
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
	static final PicX $282$ = Factory.getStrLiteral("CASEMaker DBMaker (dci)");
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
	static final PicX $719$ = Factory.getStrLiteral("Please check your environment before proceeding.");
	static final PicX $751$ = Factory.getStrLiteral(".");
	static final PicX $344$ = Factory.getStrLiteral("ctree_encryption");
	static final PicX $398$ = Factory.getStrLiteral("< &Back");
	/**
	 * A one-byte array holding a single carriage return. Together with $553$ it gives the two
	 * line-end bytes as separate literals.
	 */
	static final PicX $160$ = Factory.getStrLiteral(new byte[] { 
		'\r' });
	static final PicX $293$ = Factory.getStrLiteral("velteRa RM/COBOL File Connector (rmc)");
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
	static final PicX $285$ = Factory.getStrLiteral("velteRa JISAM (jisam)");
	static final PicX $843$ = Factory.getStrLiteral("file.index.transaction");
	static final PicX $204$ = Factory.getStrLiteral("Mac OS");
	static final PicX $349$ = Factory.getStrLiteral("ctree_server");
	/**
	 * Ends with a space for a value that follows. $816$, by contrast, already carries its count
	 * inside the text.
	 */
	static final PicX $807$ = Factory.getStrLiteral("Successful: ");
	static final PicX $808$ = Factory.getStrLiteral(", ");
	static final PicX $292$ = Factory.getStrLiteral("velteRa Vision File Connector (vfc)");
	static final PicX $343$ = Factory.getStrLiteral("ctree_dat_ext");
	static final PicX $795$ = Factory.getStrLiteral("Status");
	static final PicX $376$ = Factory.getStrLiteral("jdbc_url");
	static final PicX $846$ = Factory.getStrLiteral("file.index.bulkaddition");
	static final PicX $514$ = Factory.getStrLiteral("bytes.");
	static final PicX $793$ = Factory.getStrLiteral("Skipped");
	static final PicX $828$ = Factory.getStrLiteral("file.index.datacompress.type");
	static final NumericVar $251$ = Factory.getNumLiteral(100L, 3, 0, false);
	static final PicX $850$ = Factory.getStrLiteral("3");
	static final NumericVar $252$ = Factory.getNumLiteral(101L, 3, 0, false);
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
}
