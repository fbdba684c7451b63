/*
 * Supplies the fixed values the migration tool works with: setting and property keys, environment
 * variable names, window labels and prompts, status and error messages, connector codes,
 * executable and library file names, and a set of numbers. Here the class holds only static final
 * fields; it implements IsInitial, VelteraCall and VelteraClass but adds no behaviour of its own.
 * Text comes from Factory.getStrLiteral, given either Java text or a byte array. The blank value
 * comes from Factory.getFigurativeSpace. Numbers come from Factory.getNumLiteral, which takes a
 * value plus three more arguments.
 */
package com.veltera.lib_n;

import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * Holds the text and numeric literals used by this program, each built once through Factory when
 * the class is initialised and shared from then on. Java runs these initialisers in the order they
 * are written. None of them reads another field, so reordering them changes nothing. The fields
 * are package-private, so other classes in com.veltera.lib_n can read them too.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall,
VelteraClass {
    /**
     * Starts with exactly the text held in failedPrefix, "FAILED: ", so both messages carry the
     * same leading marker.
     */
    static final PicX migrationMismatchError = Factory.getStrLiteral("FAILED: Some records have different content after migration");
    /**
     * One of the keys that begin with "ismigrate_" followed by a lowercase, underscore-separated
     * name; addBytesKey, hookKey, verifyRecordsKey and the input and output keys follow the same
     * shape.
     */
    static final PicX ignoreWriteErrorsKey = Factory.getStrLiteral("ismigrate_ignore_write_errors");
    static final PicX ctreeIdxLeadingCompressionKey = Factory.getStrLiteral("ctree_idx_leading_compression");
    static final PicX okCancelIconFile = Factory.getStrLiteral("okcancel.png");
    static final PicX inputFileEncryptionLabel = Factory.getStrLiteral("Input File Encryption");
    /**
     * Ends with a dot and is the exact leading text of every "file.index." key in this class. For
     * example, "file.index." joined with "password" gives the same characters as
     * fileIndexPasswordKey.
     */
    static final PicX fileIndexPrefix = Factory.getStrLiteral("file.index.");
    static final PicX codeL = Factory.getStrLiteral("L");
    /**
     * One of exactly two literals here built from a one-byte array instead of Java text; the other
     * is carriageReturnString.
     */
    static final PicX NEWLINE = Factory.getStrLiteral(new byte[] { (byte) 10 } );
    /**
     * Differs from stripExtKey only in spelling ("extension" against "ext"). They are two separate
     * keys, so a lookup with one will not find a value stored under the other.
     */
    static final PicX stripExtensionKey = Factory.getStrLiteral("ismigrate_strip_extension");
    static final PicX readLabel = Factory.getStrLiteral("Read");
    /**
     * Stored in upper case only, so its text is not equal to the mixed-case names such as
     * WIN10_NAME or WIN_NT_NAME.
     */
    static final PicX WINDOWS_UPPER_NAME = Factory.getStrLiteral("WINDOWS");
    /**
     * The same text appears inside the parentheses at the end of RMKF_DESCRIPTION.
     */
    static final PicX scanRmkfClassName = Factory.getStrLiteral("com.veltera.io.ScanRMKF");
    static final PicX velteraIconFile = Factory.getStrLiteral("veltera.png");
    static final PicX libraryLabel = Factory.getStrLiteral("Library");
    /**
     * Paired with inputFileIndexKey; the two differ only in "output" against "input".
     */
    static final PicX outputFileIndexKey = Factory.getStrLiteral("ismigrate_output_file_index");
    static final PicX idxExtensionLabel = Factory.getStrLiteral("IDX Extension:");
    static final PicX CTREE_LIBS_MISSING_WARNING = Factory.getStrLiteral("Warning: the ctree libraries were not found in the library path.");
    /**
     * Includes the leading dot, unlike datExtensionLabel, which is label text ending in a colon.
     */
    static final PicX datExtension = Factory.getStrLiteral(".dat");
    /**
     * Holds only "Windows 20" with no further digits. It is therefore a leading part of longer
     * names such as "Windows 2000", not a whole name like WIN10_NAME.
     */
    static final PicX WIN2000_NAME = Factory.getStrLiteral("Windows 20");
    /**
     * fileIndexPrefix followed by "transaction.logging"; fileIndexTransactionKey is the shorter
     * "file.index.transaction" key it extends.
     */
    static final PicX fileIndexTransactionLoggingKey = Factory.getStrLiteral("file.index.transaction.logging");
    static final PicX inputFileIndexKey = Factory.getStrLiteral("ismigrate_input_file_index");
    static final PicX ctreeServerHelpText = Factory.getStrLiteral("Be sure to have a c-tree server running on localhost and any required optional setting (e.g. custom file extensions) set in the configuration.");
    /**
     * In every numeric literal in this class, the second and third arguments add up to the number
     * of digits in the value. 512 has three digits and is passed 3 and 0; num755 has three digits
     * and is passed 2 and 1. The fourth argument is false in every call.
     */
    static final NumericVar value512 = Factory.getNumLiteral(512L, 3, 0, false);
    /**
     * Connector descriptions share the form "name (code)", with the short code in parentheses at
     * the end.
     */
    static final PicX CASEMAKER_CONNECTOR_NAME = Factory.getStrLiteral("CASEMaker DBMaker (dci)");
    static final PicX migrationLabel = Factory.getStrLiteral("Migration");
    static final PicX codeM = Factory.getStrLiteral("M");
    /**
     * commaSpaceSeparator differs from this one by a trailing space, so the two give different
     * joined text: "a,b" against "a, b".
     */
    static final PicX commaSeparator = Factory.getStrLiteral(",");
    static final PicX sqlizeFilesLabel = Factory.getStrLiteral("Sqlize files");
    static final PicX fileIndexKeycompressPaddingKey = Factory.getStrLiteral("file.index.keycompress.padding");
    static final PicX fileIndexDatacompressKey = Factory.getStrLiteral("file.index.datacompress");
    /**
     * Lowercase "output". outputLabel holds "Output" with a capital letter, so the two are not
     * equal as text.
     */
    static final PicX outputKey = Factory.getStrLiteral("output");
    static final PicX keyEnterName = Factory.getStrLiteral("key.enter");
    /**
     * Ends with a dot, like fileIndexPrefix, so a name joined directly after it needs no extra
     * separator.
     */
    static final PicX easydbConnectionNamePrefix = Factory.getStrLiteral("easydb.connection_name.");
    static final PicX dciEfdPathEnvName = Factory.getStrLiteral("DCI_EFDPATH");
    /**
     * Lowercase key with underscores. The DCI environment names below, such as dciMappingEnvName,
     * are upper case and are distinct texts.
     */
    static final PicX dciDatabaseKey = Factory.getStrLiteral("dci_database");
    static final PicX rleCode = Factory.getStrLiteral("rle");
    static final PicX issMappingLabel = Factory.getStrLiteral("ISS Mapping");
    static final PicX dcicCode = Factory.getStrLiteral("dcic");
    static final PicX fileLabel = Factory.getStrLiteral("File");
    static final PicX classpathClassNameError = Factory.getStrLiteral("Please check your Classpath and the class name.");
    static final PicX jobKey = Factory.getStrLiteral("job");
    static final PicX dashSeparator = Factory.getStrLiteral("-");
    /**
     * One of nine numeric literals here whose third argument is 1 rather than 0. The others are
     * num755, num15Scale1, num505, num18Scale1, num195, num188, num185 and num175. The value
     * passed is still the whole number 35.
     */
    static final NumericVar num35Scale1 = Factory.getNumLiteral(35L, 1, 1, false);
    /**
     * Begins with "@", so it can be appended straight after a user name.
     */
    static final PicX localhostAddress = Factory.getStrLiteral("@localhost");
    static final NumericVar num755 = Factory.getNumLiteral(755L, 2, 1, false);
    static final NumericVar num408 = Factory.getNumLiteral(408L, 3, 0, false);
    /**
     * Begins and ends with a space, so it sits between a count and a name without extra
     * separators.
     */
    static final PicX tablesFoundMessage = Factory.getStrLiteral(" tables found can be opened by ");
    static final PicX fileIndexDatacompressStrategyKey = Factory.getStrLiteral("file.index.datacompress.strategy");
    static final PicX fileIndexTransactionDeferAutocommitKey = Factory.getStrLiteral("file.index.transaction.deferautocommit");
    /**
     * The "&" is part of the stored text, as in backButtonLabel and deselectAllLabel.
     */
    static final PicX loadRefreshLabel = Factory.getStrLiteral("Load/&Refresh");
    static final PicX jdbcDriverLoadError = Factory.getStrLiteral("Error loading JDBC driver:");
    static final PicX unknownContextMessage = Factory.getStrLiteral("Unknown context");
    static final PicX dciCommitCountKey = Factory.getStrLiteral("dci_commitcount");
    static final PicX WIN10_NAME = Factory.getStrLiteral("Windows 10");
    static final PicX dciMappingKey = Factory.getStrLiteral("dci_mapping");
    static final PicX fscscExecutable = Factory.getStrLiteral("fscsc.exe");
    static final PicX zlibFilteredLabel = Factory.getStrLiteral("zlib filtered");
    static final PicX fileIndexIndexSuffixKey = Factory.getStrLiteral("file.index.index_suffix");
    static final PicX CHECK_ENVIRONMENT_MESSAGE = Factory.getStrLiteral("Please check your environment before proceeding.");
    static final PicX dotSeparator = Factory.getStrLiteral(".");
    static final PicX ctreeEncryptionKey = Factory.getStrLiteral("ctree_encryption");
    static final PicX backButtonLabel = Factory.getStrLiteral("< &Back");
    /**
     * Second of the two byte-array literals, holding a single byte just as NEWLINE does.
     */
    static final PicX carriageReturnString = Factory.getStrLiteral(new byte[] { (byte) 13 } );
    /**
     * The code "rmc" in parentheses matches the start of rmcExecutable and the last part of
     * rmcProgramKey.
     */
    static final PicX RMC_DESCRIPTION = Factory.getStrLiteral("velteRa RM/COBOL File Connector (rmc)");
    static final NumericVar num416 = Factory.getNumLiteral(416L, 3, 0, false);
    static final PicX ctreeDllName = Factory.getStrLiteral("ctree.dll");
    static final PicX deselectAllLabel = Factory.getStrLiteral("&Deselect All");
    static final PicX rleLabel = Factory.getStrLiteral("RLE");
    static final PicX dbmakerDatabaseLabel = Factory.getStrLiteral("DBMaker Database:");
    static final PicX jdbcUrlLabel = Factory.getStrLiteral("JDBC Url:");
    static final PicX zlibRleLabel = Factory.getStrLiteral("zlib RLE");
    /**
     * Program keys share the leading text "file.connector.program." followed by a connector code;
     * here that code is the same text as dcicCode.
     */
    static final PicX dcicProgramKey = Factory.getStrLiteral("file.connector.program.dcic");
    static final PicX zlibFixedLabel = Factory.getStrLiteral("zlib fixed");
    static final PicX fileIndexPasswordKey = Factory.getStrLiteral("file.index.password");
    static final PicX ctreeDatCompressionKey = Factory.getStrLiteral("ctree_dat_compression");
    static final PicX dciPasswdEnvName = Factory.getStrLiteral("DCI_PASSWD");
    /**
     * A single character, unlike the multi-character separators such as arrowSeparator.
     */
    static final PicX SLASH = Factory.getStrLiteral("/");
    static final PicX WIN11_NAME = Factory.getStrLiteral("Windows 11");
    static final PicX inputFilesLabel = Factory.getStrLiteral("Input files");
    static final PicX sqlServerDatabaseKey = Factory.getStrLiteral("sqlserver.database");
    static final PicX addBytesKey = Factory.getStrLiteral("ismigrate_add_bytes");
    /**
     * The leading space lets it follow a product name such as isMigrateProductName directly.
     */
    static final PicX graphicalWizardSuffix = Factory.getStrLiteral(" Graphical Wizard");
    static final PicX ctreeTransactionKey = Factory.getStrLiteral("ctree_transaction");
    static final PicX ctreePwdKey = Factory.getStrLiteral("ctree_pwd");
    static final PicX vfcExecutable = Factory.getStrLiteral("vfc.exe");
    /**
     * The count 0 is fixed inside the text rather than taken from a NumericVar.
     */
    static final PicX incompleteCountMessage = Factory.getStrLiteral("Incomplete: 0");
    static final PicX outputLabel = Factory.getStrLiteral("Output");
    static final PicX ctreejCode = Factory.getStrLiteral("ctreej");
    /**
     * Digit codes such as this one and oneCode through fourCode are PicX text, not NumericVar
     * values, so they match text, not numbers.
     */
    static final PicX zeroCode = Factory.getStrLiteral("0");
    static final PicX issGrantKey = Factory.getStrLiteral("iss_grant");
    static final PicX toLabel = Factory.getStrLiteral("To");
    static final PicX inputClassKey = Factory.getStrLiteral("input_class");
    static final PicX failedPrefix = Factory.getStrLiteral("FAILED: ");
    static final PicX MISSING_LOG_NAME_MSG = Factory.getStrLiteral("Plesae provide log file name");
    /**
     * The only negative value here. It is passed 1 and 0, which follows the digit rule with the
     * sign not counted.
     */
    static final NumericVar minusOne = Factory.getNumLiteral(-1L, 1, 0, false);
    static final PicX sqlServerGrantKey = Factory.getStrLiteral("sqlserver.grant");
    /**
     * Paired with ctreeConfiguredError; both explain why c-tree settings can no longer be changed,
     * for two different causes.
     */
    static final PicX ctreeInitializedInputListError = Factory.getStrLiteral("C-tree was initialized in order to load the input files list, so now it's not possible to configure it differently.");
    static final PicX isMigrateProductName = Factory.getStrLiteral("isMIGRATE");
    static final PicX listSelectionForegroundKey = Factory.getStrLiteral("List.selectionForeground");
    static final PicX filesLabel = Factory.getStrLiteral("files");
    static final NumericVar num200 = Factory.getNumLiteral(200L, 3, 0, false);
    static final PicX codeR = Factory.getStrLiteral("R");
    static final PicX oneCode = Factory.getStrLiteral("1");
    static final PicX standaloneLabel = Factory.getStrLiteral("Standalone");
    static final PicX zlibHuffmanLabel = Factory.getStrLiteral("zlib Huffman");
    static final NumericVar num15Scale1 = Factory.getNumLiteral(15L, 1, 1, false);
    static final PicX pleaseWaitMessage = Factory.getStrLiteral("Please wait until the migrating process is complete.");
    static final PicX dciConfigurationTitle = Factory.getStrLiteral("DCI Configuration");
    static final PicX ifxCode = Factory.getStrLiteral("ifx");
    static final PicX edbiClasspathError = Factory.getStrLiteral("Check your Classpath and ensure that edbi.jar and EDBI subroutines are available");
    static final NumericVar num505 = Factory.getNumLiteral(505L, 2, 1, false);
    static final NumericVar num18Scale1 = Factory.getNumLiteral(18L, 1, 1, false);
    /**
     * Stored in upper case only, like WINDOWS_UPPER_NAME.
     */
    static final PicX sysadmName = Factory.getStrLiteral("SYSADM");
    static final PicX outputClassKey = Factory.getStrLiteral("output_class");
    static final PicX easydbMappingKey = Factory.getStrLiteral("easydb.mapping");
    static final PicX datExtensionLabel = Factory.getStrLiteral("DAT Extension:");
    static final PicX whichPrefix = Factory.getStrLiteral("Which ");
    static final PicX overwriteConfirmMessage = Factory.getStrLiteral("File already exists. Overwrite?");
    static final PicX rmcProgramKey = Factory.getStrLiteral("file.connector.program.rmc");
    /**
     * Shorter spelling of stripExtensionKey; see the note there.
     */
    static final PicX stripExtKey = Factory.getStrLiteral("ismigrate_strip_ext");
    static final PicX dciConfigError = Factory.getStrLiteral("Check your DCI_CONFIG");
    static final PicX imagesFolder = Factory.getStrLiteral("imgs");
    static final PicX mysCode = Factory.getStrLiteral("mys");
    static final PicX twoCode = Factory.getStrLiteral("2");
    static final PicX userLabel = Factory.getStrLiteral("User: ");
    static final PicX enableDatCompressionLabel = Factory.getStrLiteral("Enable DAT Compression");
    static final PicX JISAM_DESCRIPTION = Factory.getStrLiteral("velteRa JISAM (jisam)");
    static final PicX fileIndexTransactionKey = Factory.getStrLiteral("file.index.transaction");
    static final PicX macOsName = Factory.getStrLiteral("Mac OS");
    static final PicX ctreeServerKey = Factory.getStrLiteral("ctree_server");
    /**
     * The trailing space separates the prefix from whatever follows it.
     */
    static final PicX successfulPrefix = Factory.getStrLiteral("Successful: ");
    static final PicX commaSpaceSeparator = Factory.getStrLiteral(", ");
    static final PicX VFC_DESCRIPTION = Factory.getStrLiteral("velteRa Vision File Connector (vfc)");
    static final PicX ctreeDatExtKey = Factory.getStrLiteral("ctree_dat_ext");
    static final PicX statusLabel = Factory.getStrLiteral("Status");
    static final PicX dbmakerDriverLoadError = Factory.getStrLiteral("Error loading DBMaker JDBC driver.");
    static final PicX jdbcUrlKey = Factory.getStrLiteral("jdbc_url");
    static final PicX fileIndexBulkAdditionKey = Factory.getStrLiteral("file.index.bulkaddition");
    static final PicX bytesSuffix = Factory.getStrLiteral("bytes.");
    static final PicX skippedLabel = Factory.getStrLiteral("Skipped");
    static final PicX fileIndexDatacompressTypeKey = Factory.getStrLiteral("file.index.datacompress.type");
    /**
     * num100 through num108 all take 3 and 0, as three-digit whole numbers.
     */
    static final NumericVar num100 = Factory.getNumLiteral(100L, 3, 0, false);
    static final PicX threeCode = Factory.getStrLiteral("3");
    static final NumericVar num101 = Factory.getNumLiteral(101L, 3, 0, false);
    static final NumericVar num103 = Factory.getNumLiteral(103L, 3, 0, false);
    static final NumericVar num104 = Factory.getNumLiteral(104L, 3, 0, false);
    static final NumericVar num105 = Factory.getNumLiteral(105L, 3, 0, false);
    static final PicX jisamCode = Factory.getStrLiteral("jisam");
    static final NumericVar num106 = Factory.getNumLiteral(106L, 3, 0, false);
    static final NumericVar num107 = Factory.getNumLiteral(107L, 3, 0, false);
    static final NumericVar num195 = Factory.getNumLiteral(195L, 2, 1, false);
    static final NumericVar num108 = Factory.getNumLiteral(108L, 3, 0, false);
    static final PicX outputEncryptionKeyKey = Factory.getStrLiteral("ismigrate_output_encryption_key");
    /**
     * The "|" splits the text into a description and a file pattern; efdDictionaryFilterLabel uses
     * the same layout with "*.xml".
     */
    static final PicX issDictionaryFilterLabel = Factory.getStrLiteral("ISS Dictionary Files (*.iss)|*.iss");
    static final PicX inputJdbcUrlKey = Factory.getStrLiteral("ismigrate_input_jdbc_url");
    static final PicX sqlServerIssKey = Factory.getStrLiteral("sqlserver.iss");
    static final PicX processedSuffix = Factory.getStrLiteral(" processed");
    static final PicX partiallyMigratedMessage = Factory.getStrLiteral(" files partially migrated.");
    static final PicX fileIndexDatacompressLevelKey = Factory.getStrLiteral("file.index.datacompress.level");
    static final PicX otherSettingsLabel = Factory.getStrLiteral("Other settings");
    /**
     * Dotted "easydb." key without a trailing dot, so it differs from easydbConnectionNamePrefix.
     */
    static final PicX easydbPrefixKey2 = Factory.getStrLiteral("easydb.prefix");
    static final PicX readOnlyLabel = Factory.getStrLiteral("ReadOnly");
    static final PicX fourCode = Factory.getStrLiteral("4");
    static final PicX additionalSettingsLabel = Factory.getStrLiteral("Additional settings");
    static final PicX rmcExecutable = Factory.getStrLiteral("rmc.exe");
    static final NumericVar num10 = Factory.getNumLiteral(10L, 2, 0, false);
    static final NumericVar num11 = Factory.getNumLiteral(11L, 2, 0, false);
    static final NumericVar num12 = Factory.getNumLiteral(12L, 2, 0, false);
    static final NumericVar num13 = Factory.getNumLiteral(13L, 2, 0, false);
    /**
     * Second c-tree configuration message; see ctreeInitializedInputListError.
     */
    static final PicX ctreeConfiguredError = Factory.getStrLiteral("C-tree was configured out of the velteRa runtime system using a CTREE_CONF file, so it's not possible to configure it differently.");
    static final PicX dirlevelLabel = Factory.getStrLiteral("Dirlevel:");
    static final NumericVar num14 = Factory.getNumLiteral(14L, 2, 0, false);
    static final NumericVar num6000 = Factory.getNumLiteral(6000L, 4, 0, false);
    static final NumericVar num15 = Factory.getNumLiteral(15L, 2, 0, false);
    static final PicX notAvailableLabel = Factory.getStrLiteral("Not available");
    static final NumericVar num16 = Factory.getNumLiteral(16L, 2, 0, false);
    static final NumericVar num17 = Factory.getNumLiteral(17L, 2, 0, false);
    static final NumericVar num188 = Factory.getNumLiteral(188L, 2, 1, false);
    static final PicX guiNativeStyleKey = Factory.getStrLiteral("gui.native_style");
    static final NumericVar num18 = Factory.getNumLiteral(18L, 2, 0, false);
    /**
     * Spaces on both sides, so joined parts read "a > b".
     */
    static final PicX arrowSeparator = Factory.getStrLiteral(" > ");
    /**
     * Differs from easydbMappingKey only by "_" in place of ".", and is a separate key.
     */
    static final PicX easydbMappingUnderscoreKey = Factory.getStrLiteral("easydb_mapping");
    /**
     * Not under fileIndexPrefix, unlike the other "file.index." settings.
     */
    static final PicX encryptionKeyProperty = Factory.getStrLiteral("file.encryption.key");
    static final PicX mfcProgramKey = Factory.getStrLiteral("file.connector.program.mfc");
    static final PicX oraCode = Factory.getStrLiteral("ora");
    static final NumericVar num128 = Factory.getNumLiteral(128L, 3, 0, false);
    static final PicX srvCode = Factory.getStrLiteral("srv");
    static final NumericVar num185 = Factory.getNumLiteral(185L, 2, 1, false);
    static final PicX zlibCode = Factory.getStrLiteral("zlib");
    static final PicX MISSING_EFD_DIR_MSG = Factory.getStrLiteral("Please provide EFD dictionary folder");
    /**
     * Ends with a colon and no trailing space, unlike failedPrefix.
     */
    static final PicX CAUSED_BY_PREFIX = Factory.getStrLiteral("Caused by:");
    static final NumericVar num20 = Factory.getNumLiteral(20L, 2, 0, false);
    static final NumericVar num21 = Factory.getNumLiteral(21L, 2, 0, false);
    static final PicX additionalOptionsQuestion = Factory.getStrLiteral("Are you interested in some of these additional options?");
    static final PicX customFontKey = Factory.getStrLiteral("ismigrate.custom_font");
    static final NumericVar num22 = Factory.getNumLiteral(22L, 2, 0, false);
    static final NumericVar num23 = Factory.getNumLiteral(23L, 2, 0, false);
    static final NumericVar num24 = Factory.getNumLiteral(24L, 2, 0, false);
    static final PicX fileIndexServerKey = Factory.getStrLiteral("file.index.server");
    /**
     * Begins with a space and ends with ", ", so it fits between an hour count and the next part
     * of a duration.
     */
    static final PicX hoursSeparator = Factory.getStrLiteral(" hours, ");
    static final NumericVar num25 = Factory.getNumLiteral(25L, 2, 0, false);
    /**
     * Embeds exactly the text of scanRmkfClassName inside the parentheses.
     */
    static final PicX RMKF_DESCRIPTION = Factory.getStrLiteral("RM/COBOL (com.veltera.io.ScanRMKF)");
    static final NumericVar num26 = Factory.getNumLiteral(26L, 2, 0, false);
    static final NumericVar num27 = Factory.getNumLiteral(27L, 2, 0, false);
    static final NumericVar num28 = Factory.getNumLiteral(28L, 2, 0, false);
    static final NumericVar num29 = Factory.getNumLiteral(29L, 2, 0, false);
    /**
     * The code in parentheses matches visionjCode.
     */
    static final PicX VISIONJ_DESCRIPTION = Factory.getStrLiteral("ACUCOBOL Vision - Java Interface (visionj)");
    static final PicX sqlServerDirLevelKey = Factory.getStrLiteral("sqlserver.dirlevel");
    static final PicX hookKey = Factory.getStrLiteral("ismigrate_hook");
    static final PicX ctreeStdJnilibName = Factory.getStrLiteral("libctreestd.jnilib");
    static final PicX inputFileConnectorLabel = Factory.getStrLiteral("Input File Connector Executable:");
    static final PicX dciMappingEnvName = Factory.getStrLiteral("DCI_MAPPING");
    static final PicX classNameTestHint = Factory.getStrLiteral("If you suspect an issue in the class name, fix it and test the JDBC settings again by clicking on the 'Test'button.");
    static final PicX dciCommitCountEnvName = Factory.getStrLiteral("DCI_COMMIT_COUNT");
    /**
     * NUM_256 and num257 are separate literals with adjacent values, both passed 3 and 0.
     */
    static final NumericVar NUM_256 = Factory.getNumLiteral(256L, 3, 0, false);
    static final NumericVar num257 = Factory.getNumLiteral(257L, 3, 0, false);
    static final PicX fscscCode = Factory.getStrLiteral("fscsc");
    static final NumericVar num30 = Factory.getNumLiteral(30L, 2, 0, false);
    static final NumericVar num31 = Factory.getNumLiteral(31L, 2, 0, false);
    static final NumericVar num32 = Factory.getNumLiteral(32L, 2, 0, false);
    static final PicX ismigrateName = Factory.getStrLiteral("ismigrate");
    static final NumericVar num34 = Factory.getNumLiteral(34L, 2, 0, false);
    /**
     * Same value as num35Scale1 but built with 2 and 0 instead of 1 and 1, so it is a separate
     * literal; num15 and num15Scale1, and num18 and num18Scale1, differ the same way.
     */
    static final NumericVar num35 = Factory.getNumLiteral(35L, 2, 0, false);
    static final NumericVar num37 = Factory.getNumLiteral(37L, 2, 0, false);
    static final PicX btrieveCode = Factory.getStrLiteral("btrieve");
    static final NumericVar num39 = Factory.getNumLiteral(39L, 2, 0, false);
    static final PicX CLASSPATH_HINT_MESSAGE = Factory.getStrLiteral("Please check the Classpath and ensure that the folder or the library that contains the class is available before proceeding.");
    static final PicX fullLabel = Factory.getStrLiteral("Full");
    static final PicX WIN_NT_NAME = Factory.getStrLiteral("Windows NT");
    static final PicX ctreeBulkAdditionKey = Factory.getStrLiteral("ctree_bulk_addition");
    static final PicX typeLabel = Factory.getStrLiteral("Type:");
    static final PicX noneLabel = Factory.getStrLiteral("None");
    /**
     * The only field built with getFigurativeSpace, and the only one with no text or value given
     * here.
     */
    static final PicX SPACES = Factory.getFigurativeSpace();
    static final PicX verifyRecordsKey = Factory.getStrLiteral("ismigrate_verify_records");
    static final PicX okLabel = Factory.getStrLiteral("OK");
    static final PicX failOpenPrefix = Factory.getStrLiteral("Fail to open ");
    static final PicX issDirlevelKey = Factory.getStrLiteral("iss_dirlevel");
    /**
     * "ctree" is the leading text of ctreejCode, ctreeSqlCode and ctreeDllName, as well as of many
     * "ctree_" keys.
     */
    static final PicX CTREE_KEYWORD = Factory.getStrLiteral("ctree");
    static final NumericVar num175 = Factory.getNumLiteral(175L, 2, 1, false);
    static final NumericVar num40 = Factory.getNumLiteral(40L, 2, 0, false);
    static final NumericVar num43 = Factory.getNumLiteral(43L, 2, 0, false);
    static final NumericVar num44 = Factory.getNumLiteral(44L, 2, 0, false);
    static final NumericVar num45 = Factory.getNumLiteral(45L, 2, 0, false);
    static final PicX inputJdbcDriverKey = Factory.getStrLiteral("ismigrate_input_jdbc_driver");
    static final NumericVar num47 = Factory.getNumLiteral(47L, 2, 0, false);
    static final NumericVar num48 = Factory.getNumLiteral(48L, 2, 0, false);
    static final NumericVar num4099 = Factory.getNumLiteral(4099L, 4, 0, false);
    static final PicX welcomeMessage = Factory.getStrLiteral("Welcome to the ISMIGRATE 20");
    static final NumericVar num49 = Factory.getNumLiteral(49L, 2, 0, false);
    static final PicX ctreeSqlCode = Factory.getStrLiteral("ctreeSQL");
    static final PicX migrationResultQuestion = Factory.getStrLiteral("Where do you wish to store the result of the migration?");
    static final PicX guiCurrBcolorKey = Factory.getStrLiteral("gui.curr_bcolor");
    static final PicX efdDictionaryFilterLabel = Factory.getStrLiteral("EFD Dictionary Files (*.xml)|*.xml");
    static final PicX visionjCode = Factory.getStrLiteral("visionj");
    /**
     * One of the single-letter text codes, along with codeL, codeM and codeR.
     */
    static final PicX codeY = Factory.getStrLiteral("Y");
    static final PicX couldntLoadMessage = Factory.getStrLiteral("Couldn't load ");
    static final PicX noAlphabetKey = Factory.getStrLiteral("ismigrate_no_alphabet");
    static final PicX dumpFilesHint = Factory.getStrLiteral("Generate dump files to store problematic records hex content.");
    static final PicX noDirectoriesKey = Factory.getStrLiteral("ismigrate_no_directories");
    static final PicX databaseBridgeSettingsTitle = Factory.getStrLiteral("DatabaseBridge Settings");
    static final PicX outputJdbcUrlKey = Factory.getStrLiteral("ismigrate_output_jdbc_url");
    static final NumericVar num50 = Factory.getNumLiteral(50L, 2, 0, false);
    static final NumericVar num54 = Factory.getNumLiteral(54L, 2, 0, false);
    static final NumericVar num56 = Factory.getNumLiteral(56L, 2, 0, false);
    static final PicX dmjdbcClasspathError = Factory.getStrLiteral("Please check the Classpath and ensure that dmjdbc30.jar library is available before proceeding.");
    /**
     * Last of the two-digit literals from num50 upward, each passed 2 and 0 like num10 through
     * num49.
     */
    static final NumericVar num58 = Factory.getNumLiteral(58L, 2, 0, false);
}
