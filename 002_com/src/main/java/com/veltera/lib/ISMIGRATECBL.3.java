/*
 * Holds the literal pool of ISMIGRATECBL: text and numeric values built once through Factory when
 * the class initializes, then read by the rest of the class instead of being rebuilt on each use.
 * Text literals come from Java strings or, in two cases, from a raw one-byte array. Numeric
 * literals come from an unscaled long plus three further arguments. Java runs these static
 * initializers from top to bottom, so an initializer added here can depend only on constants
 * declared above it.
 */
package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * The class is public but every field has no access modifier, so only code in com.veltera.lib can
 * read these literals by name.
 */
public class ISMIGRATECBL implements 
IsInitial, VelteraCall, VelteraClass {
	/**
	 * Every field is static and final, so each literal is one shared object per loaded class.
	 * Final fixes only the reference: if code changed a literal's content through its own methods,
	 * every reader would see the change.
	 */
	static final PicX DCI_DATABASE_NAME = Factory.getStrLiteral("DCI_DATABASE");
	/**
	 * Holds the dotted spelling; jdbcUrlUnderscoreKey further down holds jdbc_url. The two strings
	 * are different, so an exact comparison against one never matches the other.
	 */
	static final PicX JDBC_URL_ENV = Factory.getStrLiteral("jdbc.url");
	/**
	 * One of the single-letter text literals, with flagCodeF, flagCodeI, flagCodeM, flagCodeR and
	 * LITERAL_L. Each holds exactly one uppercase character.
	 */
	static final PicX flagCodeE = Factory.getStrLiteral("E");
	/**
	 * Shares its tail with dciDirLevelKey (dci_dirlevel); only the prefix tells the two apart.
	 */
	static final PicX easydbDirLevelKey = Factory.getStrLiteral("easydb_dirlevel");
	/**
	 * In every numeric literal here, the second argument equals the number of digits in the long
	 * minus the third argument. This one passes 8 and 0 for the eight-digit 16777215, the same
	 * trailing arguments as colorGray.
	 */
	static final NumericVar colorWhite = Factory.getNumLiteral(
		16777215L, 8, 0, false);
	/**
	 * Differs from jisamKeyProp (jisam_key) only by the middle segment, so both spellings must be
	 * kept exact wherever they are compared.
	 */
	static final PicX jisamInputKeyProp = Factory.getStrLiteral("jisam_input_key");
	/**
	 * One of the ismigrate_ option names, with removeExtensionOption, noOutputDirOption,
	 * noMakeOption, logOption, outputFileIndexOption, inputFileIndexOption, addBytesOption,
	 * stripExtOption, outputEncryptionKeyOption and inputJdbcUrlOption.
	 */
	static final PicX skipDupsOption = Factory.getStrLiteral("ismigrate_skip_dups");
	static final PicX DATA_SUFFIX_PROP = Factory.getStrLiteral("file.index.data_suffix");
	/**
	 * The connector descriptions each end with a short name in parentheses. Those for ctreej,
	 * dcic, rmc and jisam also exist as separate literals (ctreejName, dcicName, rmcName,
	 * jisamName). The fscsc and vfc names appear separately only as .exe file names.
	 */
	static final PicX CTREEJ_DESCRIPTION = Factory.getStrLiteral("c-tree RTG - Java Interface (ctreej)");
	static final PicX ctreeUserKey = Factory.getStrLiteral("ctree_user");
	/**
	 * The whole numbers 0 to 9 are spread over ZERO_NUM, ONE_NUM, TWO_NUM, STEP_EDBI_MAPPING (3),
	 * FOUR_NUM, FIVE_NUM, STEP_OUTPUT_DIR (6), STEP_ISS_MAPPING (7), eightValue and NINE_NUM. All
	 * use the arguments 1, 0 and false, so the step-named fields are built exactly like the
	 * others.
	 */
	static final NumericVar ZERO_NUM = Factory.getNumLiteral(
		0L, 1, 0, false);
	static final PicX rmcProgKey = Factory.getStrLiteral("rmc_prog");
	static final NumericVar ONE_NUM = Factory.getNumLiteral(
		1L, 1, 0, false);
	/**
	 * Passes the same unscaled 105 as value105Int below, but with 2 and 1 instead of 3 and 0. The
	 * two are therefore different literals, and using one in place of the other changes what
	 * Factory was asked to build.
	 */
	static final NumericVar value105Scaled = Factory.getNumLiteral(
		105L, 2, 1, false);
	static final PicX MEDIUM_FONT_NAME = Factory.getStrLiteral("MEDIUM-FONT");
	static final NumericVar TWO_NUM = Factory.getNumLiteral(
		2L, 1, 0, false);
	static final NumericVar STEP_EDBI_MAPPING = Factory.getNumLiteral(
		3L, 1, 0, false);
	static final NumericVar FOUR_NUM = Factory.getNumLiteral(
		4L, 1, 0, false);
	static final NumericVar FIVE_NUM = Factory.getNumLiteral(
		5L, 1, 0, false);
	/**
	 * Ends with a space so that appended text stays separated. bytesSuffix, by contrast, begins
	 * with no space.
	 */
	static final PicX increaseOutputRecordMsg = Factory.getStrLiteral("Increase the output record by ");
	static final NumericVar STEP_OUTPUT_DIR = Factory.getNumLiteral(
		6L, 1, 0, false);
	static final NumericVar STEP_ISS_MAPPING = Factory.getNumLiteral(
		7L, 1, 0, false);
	static final NumericVar eightValue = Factory.getNumLiteral(
		8L, 1, 0, false);
	/**
	 * Lowercase, unlike the capitalized outputTitle ("Output"). A case-sensitive comparison treats
	 * inputLabel, outputLabel and the titles as different text.
	 */
	static final PicX inputLabel = Factory.getStrLiteral("input");
	static final NumericVar NINE_NUM = Factory.getNumLiteral(
		9L, 1, 0, false);
	static final PicX removeExtensionOption = Factory.getStrLiteral("ismigrate_remove_extension");
	/**
	 * One of the three-digit whole numbers built with 3 and 0, together with value701, value408,
	 * value416, value512, value200 and the run from value100 to value108.
	 */
	static final NumericVar value805 = Factory.getNumLiteral(
		805L, 3, 0, false);
	/**
	 * The trailing space keeps this word apart from whatever text follows it.
	 */
	static final PicX typePrefix = Factory.getStrLiteral("type ");
	/**
	 * One of the literals whose third argument is 1. value75, value65, value67, value55, value35,
	 * value15 and value18 pass 1 and 1. value105Scaled, value215, value206, value205, value755,
	 * value195 and value505 pass 2 and 1. The number in each name is the unscaled long passed in,
	 * whatever the later arguments do with it.
	 */
	static final NumericVar value75 = Factory.getNumLiteral(
		75L, 1, 1, false);
	static final PicX flagCodeF = Factory.getStrLiteral("F");
	static final PicX emptyString = Factory.getStrLiteral("");
	static final PicX ioFileSystemsTitle = Factory.getStrLiteral("Input and Output file systems");
	static final PicX jisamKeyProp = Factory.getStrLiteral("jisam_key");
	static final PicX connectionLabel = Factory.getStrLiteral("Connection");
	static final PicX verifiedStatus = Factory.getStrLiteral("Verified");
	static final NumericVar value215 = Factory.getNumLiteral(
		215L, 2, 1, false);
	/**
	 * Operating-system names, with WINDOWS_ME, WINDOWS_10, WINDOWS_11, WINDOWS_20, MAC_OS,
	 * MAC_OS_X and WINDOWS_UPPER. MAC_OS is a prefix of MAC_OS_X, so a prefix test with it also
	 * matches the longer name. WINDOWS_UPPER differs from the others in letter case.
	 */
	static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	static final PicX DCIC_CONNECTOR_DESCRIPTION = Factory.getStrLiteral("velteRa DCI File Connector (dcic)");
	/**
	 * One of the short lowercase names, with db2Driver, mysName, ifxName, mfcName and rmcName.
	 * These hold bare names without a file extension, unlike mfcExeName.
	 */
	static final PicX d24Driver = Factory.getStrLiteral("d24");
	/**
	 * Like localhostSuffix, this starts with @ so it can be appended directly after a name with no
	 * separator in between.
	 */
	static final PicX loopbackAddressSuffix = Factory.getStrLiteral("@127.0.0.1");
	static final PicX noOutputDirOption = Factory.getStrLiteral("ismigrate_no_output_directory");
	static final PicX nameKey = Factory.getStrLiteral("name");
	/**
	 * One of the colon-terminated labels. userLabel and userLabelWithSpace differ only by a
	 * trailing space, so they are separate strings.
	 */
	static final PicX transactionsLabel = Factory.getStrLiteral("Transactions:");
	static final PicX easydbConfigTitle = Factory.getStrLiteral("EasyDB Configuration");
	static final PicX db2Driver = Factory.getStrLiteral("db2");
	static final NumericVar colorGray = Factory.getNumLiteral(
		12632256L, 8, 0, false);
	static final PicX levelLabel = Factory.getStrLiteral("Level:");
	static final PicX enableLeadingIdxCompression = Factory.getStrLiteral("Enable Leading IDX Compression");
	/**
	 * connectFailedMsg and connectSuccessMsg are full sentences. connectErrorPrefix starts with a
	 * space and ends with an opening single quote, which quoteDotSuffix ("'.") can close.
	 */
	static final PicX connectFailedMsg = Factory.getStrLiteral("It's not possible to connect to a database using the above settings.");
	static final PicX ISMIGRATE_LOG_ENV = Factory.getStrLiteral("ismigrate_logfile");
	/**
	 * The three colormap keys (high, low, default) share the colormap. prefix and differ only in
	 * the last segment.
	 */
	static final PicX colormapHighKey = Factory.getStrLiteral("colormap.high");
	/**
	 * The leading space separates this text from a count written before it. successfulPrefix and
	 * failedPrefix instead end with their separator.
	 */
	static final PicX filesDifferSuffix = Factory.getStrLiteral(" files verified and found with differences.");
	static final PicX clientServerMode = Factory.getStrLiteral("Client/Server");
	static final PicX INVALID_DIRECTORY_MSG = Factory.getStrLiteral("Invalid directory!");
	static final PicX noMakeOption = Factory.getStrLiteral("ismigrate_no_make");
	/**
	 * The text before the pipe is a description and the text after it is a wildcard pattern.
	 * issDictFilterMask uses the same layout.
	 */
	static final PicX exeFilterMask = Factory.getStrLiteral("Executable files (*.exe)|*.exe");
	static final PicX issSignConvKey = Factory.getStrLiteral("iss_sign_conv");
	static final NumericVar value701 = Factory.getNumLiteral(
		701L, 3, 0, false);
	/**
	 * Label.font and List.selectionForeground follow the Component.property form of Swing
	 * look-and-feel defaults. progressBarClassName holds a Swing class name as plain text.
	 */
	static final PicX labelFontKey = Factory.getStrLiteral("Label.font");
	static final PicX ctreeIdxPaddingKey = Factory.getStrLiteral("ctree_idx_padding_compression");
	static final NumericVar value65 = Factory.getNumLiteral(
		65L, 1, 1, false);
	static final PicX progressBarClassName = Factory.getStrLiteral("javax.swing.JProgressBar");
	static final NumericVar value67 = Factory.getNumLiteral(
		67L, 1, 1, false);
	/**
	 * A five-digit whole number built with 5 and 0. It is 4 more than EVENT_CODE_16392.
	 */
	static final NumericVar EVENT_CODE_16396 = Factory.getNumLiteral(
		16396L, 5, 0, false);
	/**
	 * The button texts (cancel, back, deselect all, load/refresh) each place an ampersand directly
	 * before one letter. Any text that matches them must include that character.
	 */
	static final PicX cancelButtonText = Factory.getStrLiteral("&Cancel");
	static final PicX mfcName = Factory.getStrLiteral("mfc");
	static final NumericVar EVENT_CODE_16392 = Factory.getNumLiteral(
		16392L, 5, 0, false);
	/**
	 * Holds a fully qualified class name as text, as scanRmkfClassName does. Renaming the class
	 * would not update this string.
	 */
	static final PicX scanMfClassName = Factory.getStrLiteral("com.veltera.io.ScanMF");
	static final PicX keyLabel = Factory.getStrLiteral("Key:");
	static final NumericVar value206 = Factory.getNumLiteral(
		206L, 2, 1, false);
	static final NumericVar value205 = Factory.getNumLiteral(
		205L, 2, 1, false);
	/**
	 * One of the warning sentences about native libraries. CTREE_LIBRARY_MISSING_WARNING and
	 * CTREE_LIBRARIES_MISSING_WARNING are separate singular and plural texts.
	 */
	static final PicX CTREE_LIBRARY_MISSING_WARNING = Factory.getStrLiteral("Warning: the ctree library was not found in the library path.");
	static final PicX fileKey = Factory.getStrLiteral("file");
	static final PicX issDatabaseKey = Factory.getStrLiteral("iss_database");
	static final PicX enableEncryptionLabel = Factory.getStrLiteral("Enable Encryption");
	static final PicX CTREESTD_NAME = Factory.getStrLiteral("ctreestd");
	static final PicX flagCodeI = Factory.getStrLiteral("I");
	static final PicX CTREE_USER_DEFAULT = Factory.getStrLiteral("admin");
	static final PicX clickNextMsg = Factory.getStrLiteral("Click 'Next' to continue or 'Cancel' to exit");
	static final PicX fromLabel = Factory.getStrLiteral("From");
	static final PicX TABLES_TYPE_NAME = Factory.getStrLiteral("tables");
	static final PicX enablePaddingIdxCompression = Factory.getStrLiteral("Enable Padding IDX Compression");
	static final PicX rmcName = Factory.getStrLiteral("rmc");
	static final PicX quoteDotSuffix = Factory.getStrLiteral("'.");
	static final PicX CONTINUE_PROMPT_MSG = Factory.getStrLiteral("Do you wish to continue anyaway?");
	static final PicX mfcExeName = Factory.getStrLiteral("mfc.exe");
	static final PicX DRIVER_JAR_HINT = Factory.getStrLiteral("Ensure that dmjdbc30.jar is available in the Classpath");
	static final PicX outputFolderLabel = Factory.getStrLiteral("Output Folder:");
	static final PicX MAC_OS_X = Factory.getStrLiteral("Mac OS X");
	static final NumericVar value55 = Factory.getNumLiteral(
		55L, 1, 1, false);
	static final PicX BTRIEVE_LIBRARY_MISSING_WARNING = Factory.getStrLiteral("Warning: the wbtrv32 library was not found in the library path.");
	static final PicX dciDirLevelKey = Factory.getStrLiteral("dci_dirlevel");
	/**
	 * Begins with a comma and a space and ends with an equals sign, so a value appended right
	 * after it reads as a name=value pair.
	 */
	static final PicX ferrnoSeparator = Factory.getStrLiteral(", ferrno=");
	static final PicX issDirKey = Factory.getStrLiteral("iss_dir");
	static final PicX serverLabel = Factory.getStrLiteral("Server:");
	static final PicX colormapLowKey = Factory.getStrLiteral("colormap.low");
	static final PicX stripExtensionHint = Factory.getStrLiteral("Strip the extension from the destination file name.");
	static final PicX issMappingKey = Factory.getStrLiteral("iss_mapping");
	static final PicX userLabel = Factory.getStrLiteral("User:");
	static final PicX colormapDefaultKey = Factory.getStrLiteral("colormap.default");
	static final PicX MISSING_CONNECTOR_MSG = Factory.getStrLiteral("Please provide file connector program");
	static final PicX SAME_FOLDER_WARNING = Factory.getStrLiteral("The input and output directories are thesame folder.");
	static final PicX provideEncryptionKeyMsg = Factory.getStrLiteral("Please provide an encryption key");
	static final PicX wildcardStar = Factory.getStrLiteral("*");
	static final PicX smallFontName = Factory.getStrLiteral("SMALL-FONT");
	static final PicX BTRIEVE_DESCRIPTION = Factory.getStrLiteral("Btrieve (btrieve)");
	static final PicX timeElapsedLabel = Factory.getStrLiteral("Time elapsed: ");
	static final PicX connectSuccessMsg = Factory.getStrLiteral("The connection to the database is successful using the above settings.");
	static final PicX connectErrorPrefix = Factory.getStrLiteral(" The error returned was: '");
	static final PicX dbmakerJdbcPrefix = Factory.getStrLiteral("jdbc:dbmaker:");
	static final PicX sqlserverConventionKey = Factory.getStrLiteral("sqlserver.convention");
	static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	static final PicX MISSING_ISS_DIR_MSG = Factory.getStrLiteral("Please provide iss dictionary folder");
	static final PicX dciUserKey = Factory.getStrLiteral("dci_user");
	/**
	 * Seven digits, passed with 7 and 0, following the same digit-count rule as the other
	 * whole-number literals.
	 */
	static final NumericVar value4231625 = Factory.getNumLiteral(
		4231625L, 7, 0, false);
	static final PicX FSCSC_CONNECTOR_DESCRIPTION = Factory.getStrLiteral("velteRa c-tree File Connector (fscsc)");
	static final PicX logOption = Factory.getStrLiteral("ismigrate_log");
	static final PicX failedDifferentContentMsg = Factory.getStrLiteral("FAILED: Some records have different content after migration");
	static final PicX ISMIGRATE_IGNORE_WRITE_ERRORS_ENV = Factory.getStrLiteral("ismigrate_ignore_write_errors");
	static final PicX ctreeIdxLeadingKey = Factory.getStrLiteral("ctree_idx_leading_compression");
	/**
	 * Holds only a file name. imagesFolderName ("imgs") holds a folder name with no path
	 * separator.
	 */
	static final PicX okCancelIconName = Factory.getStrLiteral("okcancel.png");
	static final PicX inputFileEncryptionLabel = Factory.getStrLiteral("Input File Encryption");
	/**
	 * The prefix shared by DATA_SUFFIX_PROP, TRANS_LOGGING_PROP, KEY_PADDING_PROP,
	 * DATA_COMPRESS_PROP, COMPR_STRATEGY_PROP, DEFER_AUTOCOMMIT_PROP, IDX_EXT_PROP, PASSWORD_PROP,
	 * TRANS_PROP, BULK_ADD_PROP and COMPR_TYPE_PROP. It ends with a dot, so joining it to a tail
	 * needs no extra separator.
	 */
	static final PicX fileIndexPrefix = Factory.getStrLiteral("file.index.");
	static final PicX LITERAL_L = Factory.getStrLiteral("L");
	/**
	 * Built from a one-byte array holding 0x0A, the ASCII line feed, rather than from a Java
	 * string. CR_CHAR is built the same way from 0x0D.
	 */
	static final PicX NEWLINE = Factory.getStrLiteral(
		new byte[] {
			 (byte)0xa});
	/**
	 * Not the same string as stripExtOption (ismigrate_strip_ext). One ends in extension and the
	 * other in ext, so neither matches the other.
	 */
	static final PicX ISMIGRATE_STRIP_EXT_ENV = Factory.getStrLiteral("ismigrate_strip_extension");
	static final PicX readLabel = Factory.getStrLiteral("Read");
	static final PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
	static final PicX scanRmkfClassName = Factory.getStrLiteral("com.veltera.io.ScanRMKF");
	static final PicX velteraIconName = Factory.getStrLiteral("veltera.png");
	static final PicX libraryLabel = Factory.getStrLiteral("Library");
	static final PicX outputFileIndexOption = Factory.getStrLiteral("ismigrate_output_file_index");
	static final PicX idxExtensionLabel = Factory.getStrLiteral("IDX Extension:");
	static final PicX CTREE_LIBRARIES_MISSING_WARNING = Factory.getStrLiteral("Warning: the ctree libraries were not found in the library path.");
	/**
	 * Includes the leading dot, so it can be appended directly to a base name.
	 */
	static final PicX DAT_EXT_DEFAULT = Factory.getStrLiteral(".dat");
	static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	static final PicX TRANS_LOGGING_PROP = Factory.getStrLiteral("file.index.transaction.logging");
	static final PicX inputFileIndexOption = Factory.getStrLiteral("ismigrate_input_file_index");
	static final PicX ctreeServerHintMsg = Factory.getStrLiteral("Be sure to have a c-tree server running on localhost and any required optional setting (e.g. custom file extensions) set in the configuration.");
	static final NumericVar value512 = Factory.getNumLiteral(
		512L, 3, 0, false);
	static final PicX CASEMAKER_DBMAKER_CONNECTOR = Factory.getStrLiteral("CASEMaker DBMaker (dci)");
	static final PicX migrationTitle = Factory.getStrLiteral("Migration");
	static final PicX flagCodeM = Factory.getStrLiteral("M");
	/**
	 * One of the separator literals, with commaSpaceSeparator, dashSeparator, dotSeparator, SLASH
	 * and wildcardStar. The comma and comma-space forms are different strings.
	 */
	static final PicX commaSeparator = Factory.getStrLiteral(",");
	static final PicX sqlizeFilesLabel = Factory.getStrLiteral("Sqlize files");
	static final PicX KEY_PADDING_PROP = Factory.getStrLiteral("file.index.keycompress.padding");
	static final PicX DATA_COMPRESS_PROP = Factory.getStrLiteral("file.index.datacompress");
	static final PicX outputLabel = Factory.getStrLiteral("output");
	static final PicX keyEnterKey = Factory.getStrLiteral("key.enter");
	/**
	 * Ends with a dot, so a connection name appended to it forms one dotted key.
	 */
	static final PicX easydbConnectionNamePrefix = Factory.getStrLiteral("easydb.connection_name.");
	/**
	 * Uppercase, like dciPasswdEnvName and DCI_DATABASE_NAME. The dci_ keys such as dciDatabaseKey
	 * are lowercase and are different strings.
	 */
	static final PicX dciEfdPathEnvName = Factory.getStrLiteral("DCI_EFDPATH");
	static final PicX dciDatabaseKey = Factory.getStrLiteral("dci_database");
	/**
	 * COMPR_RLE is lowercase and COMPR_RLE_NAME is uppercase, so they are not equal under a
	 * case-sensitive comparison. The zlib variants (filtered, RLE, fixed, Huffman) each hold a
	 * two-word name.
	 */
	static final PicX COMPR_RLE = Factory.getStrLiteral("rle");
	static final PicX issMappingTitle = Factory.getStrLiteral("ISS Mapping");
	static final PicX dcicName = Factory.getStrLiteral("dcic");
	static final PicX fileLabel = Factory.getStrLiteral("File");
	static final PicX checkClasspathMsg = Factory.getStrLiteral("Please check your Classpath and the class name.");
	static final PicX jobLabel = Factory.getStrLiteral("job");
	static final PicX dashSeparator = Factory.getStrLiteral("-");
	static final NumericVar value35 = Factory.getNumLiteral(
		35L, 1, 1, false);
	static final PicX localhostSuffix = Factory.getStrLiteral("@localhost");
	static final NumericVar value755 = Factory.getNumLiteral(
		755L, 2, 1, false);
	static final NumericVar value408 = Factory.getNumLiteral(
		408L, 3, 0, false);
	static final PicX TABLES_FOUND_TEXT = Factory.getStrLiteral(" tables found can be opened by ");
	static final PicX COMPR_STRATEGY_PROP = Factory.getStrLiteral("file.index.datacompress.strategy");
	static final PicX DEFER_AUTOCOMMIT_PROP = Factory.getStrLiteral("file.index.transaction.deferautocommit");
	static final PicX loadRefreshButtonText = Factory.getStrLiteral("Load/&Refresh");
	static final PicX JDBC_LOAD_ERROR = Factory.getStrLiteral("Error loading JDBC driver:");
	static final PicX unknownContextMsg = Factory.getStrLiteral("Unknown context");
	static final PicX dciCommitCountKey = Factory.getStrLiteral("dci_commitcount");
	static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	static final PicX dciMappingKey = Factory.getStrLiteral("dci_mapping");
	static final PicX fscscExeName = Factory.getStrLiteral("fscsc.exe");
	static final PicX COMPR_ZLIB_FILTERED = Factory.getStrLiteral("zlib filtered");
	static final PicX IDX_EXT_PROP = Factory.getStrLiteral("file.index.index_suffix");
	static final PicX CHECK_ENVIRONMENT_MESSAGE = Factory.getStrLiteral("Please check your environment before proceeding.");
	static final PicX dotSeparator = Factory.getStrLiteral(".");
	static final PicX ctreeEncryptionKey = Factory.getStrLiteral("ctree_encryption");
	static final PicX backButtonText = Factory.getStrLiteral("< &Back");
	static final PicX CR_CHAR = Factory.getStrLiteral(
		new byte[] {
			 (byte)0xd});
	static final PicX RMC_CONNECTOR_DESCRIPTION = Factory.getStrLiteral("velteRa RM/COBOL File Connector (rmc)");
	static final NumericVar value416 = Factory.getNumLiteral(
		416L, 3, 0, false);
	static final PicX CTREE_DLL = Factory.getStrLiteral("ctree.dll");
	static final PicX deselectAllButtonText = Factory.getStrLiteral("&Deselect All");
	static final PicX COMPR_RLE_NAME = Factory.getStrLiteral("RLE");
	static final PicX dbmakerDatabaseLabel = Factory.getStrLiteral("DBMaker Database:");
	static final PicX jdbcUrlLabel = Factory.getStrLiteral("JDBC Url:");
	static final PicX COMPR_ZLIB_RLE = Factory.getStrLiteral("zlib RLE");
	/**
	 * Shares the file.connector.program. prefix with rmcProgramKey; the last segment matches the
	 * connector's short name.
	 */
	static final PicX dcicProgramKey = Factory.getStrLiteral("file.connector.program.dcic");
	static final PicX COMPR_ZLIB_FIXED = Factory.getStrLiteral("zlib fixed");
	static final PicX PASSWORD_PROP = Factory.getStrLiteral("file.index.password");
	static final PicX ctreeDatCompressionKey = Factory.getStrLiteral("ctree_dat_compression");
	static final PicX dciPasswdEnvName = Factory.getStrLiteral("DCI_PASSWD");
	static final PicX SLASH = Factory.getStrLiteral("/");
	static final PicX WINDOWS_11 = Factory.getStrLiteral("Windows 11");
	static final PicX inputFilesLabel = Factory.getStrLiteral("Input files");
	static final PicX sqlserverDatabaseKey = Factory.getStrLiteral("sqlserver.database");
	static final PicX addBytesOption = Factory.getStrLiteral("ismigrate_add_bytes");
	static final PicX graphicalWizardSuffix = Factory.getStrLiteral(" Graphical Wizard");
	static final PicX ctreeTransactionKey = Factory.getStrLiteral("ctree_transaction");
	static final PicX ctreePwdKey = Factory.getStrLiteral("ctree_pwd");
	static final PicX vfcExeName = Factory.getStrLiteral("vfc.exe");
	/**
	 * Holds the count 0 inside the text. Showing any other count means building a new string.
	 */
	static final PicX incompleteZeroMsg = Factory.getStrLiteral("Incomplete: 0");
	static final PicX outputTitle = Factory.getStrLiteral("Output");
	static final PicX ctreejName = Factory.getStrLiteral("ctreej");
	/**
	 * FLAG_OFF, FLAG_ON, FLAG_TWO and LEVEL_THREE are one-digit text literals. They are not the
	 * numeric ZERO_NUM to NINE_NUM, so comparing text with them compares characters, not numbers.
	 */
	static final PicX FLAG_OFF = Factory.getStrLiteral("0");
	static final PicX issGrantKey = Factory.getStrLiteral("iss_grant");
	static final PicX toLabel = Factory.getStrLiteral("To");
	static final PicX inputClassKey = Factory.getStrLiteral("input_class");
	static final PicX failedPrefix = Factory.getStrLiteral("FAILED: ");
	static final PicX MISSING_LOG_FILE_MSG = Factory.getStrLiteral("Plesae provide log file name");
	/**
	 * The only negative literal here. It passes false like every positive one, so in this pool the
	 * last argument does not follow the sign of the value.
	 */
	static final NumericVar minusOneValue = Factory.getNumLiteral(
		-1L, 1, 0, false);
	static final PicX sqlserverGrantKey = Factory.getStrLiteral("sqlserver.grant");
	static final PicX ctreeInitializedMsg = Factory.getStrLiteral("C-tree was initialized in order to load the input files list, so now it's not possible to configure it differently.");
	static final PicX isMigrateTitle = Factory.getStrLiteral("isMIGRATE");
	static final PicX listSelectionForegroundKey = Factory.getStrLiteral("List.selectionForeground");
	static final PicX filesKey = Factory.getStrLiteral("files");
	static final NumericVar value200 = Factory.getNumLiteral(
		200L, 3, 0, false);
	static final PicX flagCodeR = Factory.getStrLiteral("R");
	static final PicX FLAG_ON = Factory.getStrLiteral("1");
	/**
	 * standaloneMode and clientServerMode are display texts; clientServerMode contains a slash.
	 */
	static final PicX standaloneMode = Factory.getStrLiteral("Standalone");
	static final PicX COMPR_ZLIB_HUFFMAN = Factory.getStrLiteral("zlib Huffman");
	static final NumericVar value15 = Factory.getNumLiteral(
		15L, 1, 1, false);
	static final PicX waitMigrationMsg = Factory.getStrLiteral("Please wait until the migrating process is complete.");
	static final PicX dciConfigTitle = Factory.getStrLiteral("DCI Configuration");
	static final PicX ifxName = Factory.getStrLiteral("ifx");
	static final PicX CLASSPATH_HINT = Factory.getStrLiteral("Check your Classpath and ensure that edbi.jar and EDBI subroutines are available");
	static final NumericVar value505 = Factory.getNumLiteral(
		505L, 2, 1, false);
	static final NumericVar value18 = Factory.getNumLiteral(
		18L, 1, 1, false);
	static final PicX sysadmUser = Factory.getStrLiteral("SYSADM");
	/**
	 * Pairs with inputClassKey; the two keys differ only in their first word.
	 */
	static final PicX outputClassKey = Factory.getStrLiteral("output_class");
	static final PicX easydbMappingKey = Factory.getStrLiteral("easydb.mapping");
	static final PicX datExtensionLabel = Factory.getStrLiteral("DAT Extension:");
	static final PicX whichPrefix = Factory.getStrLiteral("Which ");
	static final PicX fileExistsMsg = Factory.getStrLiteral("File already exists. Overwrite?");
	static final PicX rmcProgramKey = Factory.getStrLiteral("file.connector.program.rmc");
	static final PicX stripExtOption = Factory.getStrLiteral("ismigrate_strip_ext");
	static final PicX DCI_CONFIG_HINT = Factory.getStrLiteral("Check your DCI_CONFIG");
	static final PicX imagesFolderName = Factory.getStrLiteral("imgs");
	static final PicX mysName = Factory.getStrLiteral("mys");
	static final PicX FLAG_TWO = Factory.getStrLiteral("2");
	static final PicX userLabelWithSpace = Factory.getStrLiteral("User: ");
	static final PicX enableDatCompressionLabel = Factory.getStrLiteral("Enable DAT Compression");
	static final PicX JISAM_DESCRIPTION = Factory.getStrLiteral("velteRa JISAM (jisam)");
	static final PicX TRANS_PROP = Factory.getStrLiteral("file.index.transaction");
	static final PicX MAC_OS = Factory.getStrLiteral("Mac OS");
	static final PicX ctreeServerKey = Factory.getStrLiteral("ctree_server");
	static final PicX successfulPrefix = Factory.getStrLiteral("Successful: ");
	static final PicX commaSpaceSeparator = Factory.getStrLiteral(", ");
	static final PicX VFC_CONNECTOR_DESCRIPTION = Factory.getStrLiteral("velteRa Vision File Connector (vfc)");
	static final PicX ctreeDatExtKey = Factory.getStrLiteral("ctree_dat_ext");
	static final PicX statusLabel = Factory.getStrLiteral("Status");
	static final PicX DBMAKER_LOAD_ERROR = Factory.getStrLiteral("Error loading DBMaker JDBC driver.");
	static final PicX jdbcUrlUnderscoreKey = Factory.getStrLiteral("jdbc_url");
	static final PicX BULK_ADD_PROP = Factory.getStrLiteral("file.index.bulkaddition");
	static final PicX bytesSuffix = Factory.getStrLiteral("bytes.");
	static final PicX skippedLabel = Factory.getStrLiteral("Skipped");
	static final PicX COMPR_TYPE_PROP = Factory.getStrLiteral("file.index.datacompress.type");
	static final NumericVar value100 = Factory.getNumLiteral(
		100L, 3, 0, false);
	static final PicX LEVEL_THREE = Factory.getStrLiteral("3");
	/**
	 * Part of the three-digit run from 100 to 108; that run has no literal for 102.
	 */
	static final NumericVar COMBO_ID_101_NUMERIC = Factory.getNumLiteral(
		101L, 3, 0, false);
	static final NumericVar value103 = Factory.getNumLiteral(
		103L, 3, 0, false);
	static final NumericVar value104 = Factory.getNumLiteral(
		104L, 3, 0, false);
	static final NumericVar value105Int = Factory.getNumLiteral(
		105L, 3, 0, false);
	static final PicX jisamName = Factory.getStrLiteral("jisam");
	static final NumericVar value106 = Factory.getNumLiteral(
		106L, 3, 0, false);
	static final NumericVar value107 = Factory.getNumLiteral(
		107L, 3, 0, false);
	static final NumericVar value195 = Factory.getNumLiteral(
		195L, 2, 1, false);
	static final NumericVar value108 = Factory.getNumLiteral(
		108L, 3, 0, false);
	static final PicX outputEncryptionKeyOption = Factory.getStrLiteral("ismigrate_output_encryption_key");
	static final PicX issDictFilterMask = Factory.getStrLiteral("ISS Dictionary Files (*.iss)|*.iss");
	static final PicX inputJdbcUrlOption = Factory.getStrLiteral("ismigrate_input_jdbc_url");
	/**
	 * One of four sqlserver. keys (convention, database, grant, iss). The lowercase iss_ keys
	 * (sign_conv, database, dir, mapping, grant) use an underscore instead of a dot after the
	 * prefix.
	 */
	static final PicX sqlserverIssKey = Factory.getStrLiteral("sqlserver.iss");
}
