/*
 * Holds a shared pool of constant values, each built once when the class is initialised through
 * the Factory literal helpers. Text becomes PicX and numbers become NumericVar. The body declares
 * only static final fields with package access, so only classes in com.veltera.lib_n can read them
 * by name. The strings fall into a few kinds: property and setting keys, fully qualified class
 * names, native library file names, message fragments meant to be joined with other text, and
 * whole user-facing labels and warnings.
 */
package com.veltera.lib_n;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass
{
	/**
	 * The class names are held as plain text rather than class references, so compiling or loading
	 * this class does not need those classes to be present. The same applies to
	 * dynamicConnectorClassName and dynamicCtreeClassName further down.
	 */
	static final PicX scanVisionClassName = Factory.getStrLiteral("com.veltera.io.ScanVision");
	static final PicX checkRecordName = Factory.getStrLiteral("ismigrate_check_rec");
	/**
	 * This key is fileConnectorProgramKey with ".vfc" added at the end, so text that starts with
	 * the vfc key also starts with the general key.
	 */
	static final PicX vfcConnectorProgramKey = Factory.getStrLiteral("file.connector.program.vfc");
	static final PicX logFileName = Factory.getStrLiteral("ismigrate.log");
	static final PicX listSelectionBackgroundKey = Factory.getStrLiteral("List.selectionBackground");
	/**
	 * The leading and trailing spaces are part of the literal, so placing it between two numbers
	 * needs no extra separator. The same holds for itemsSelectedSuffix, filesSuffix,
	 * minutesSuffix, secondsSuffix and the other fragments that start or end with a space.
	 */
	static final PicX ofSeparator = Factory.getStrLiteral(" of ");
	/**
	 * The ampersand is stored as part of the text, as in nextButtonLabel, selectAllLabel,
	 * startButtonLabel, exitButtonLabel and testButtonLabel. Any special treatment of it is left
	 * to whatever draws the label.
	 */
	static final PicX saveSessionLabel = Factory.getStrLiteral("&Save Session");
	static final PicX mitarexSettingsTitle = Factory.getStrLiteral("Mitarex's C-Tree setttings");
	static final PicX dciKeyword = Factory.getStrLiteral("dci");
	/**
	 * The name repeats only the first argument. Two numeric constants stand for the same literal
	 * only when all four arguments match, so a constant is not interchangeable with another just
	 * because their names share a number.
	 */
	static final NumericVar constNum60 = Factory.getNumLiteral(60L,2,0,false);
	static final NumericVar constNum62 = Factory.getNumLiteral(62L,2,0,false);
	static final PicX failedMigrationsSuffix = Factory.getStrLiteral(" migrations failed.");
	static final NumericVar constNum64 = Factory.getNumLiteral(64L,2,0,false);
	/**
	 * Identifiers cannot contain a minus sign, so "Neg" in the name marks a negative first
	 * argument. constNumNeg11316396 follows the same pattern.
	 */
	static final NumericVar constNumNeg14675438 = Factory.getNumLiteral(-14675438L,8,0,false);
	static final NumericVar constNum65 = Factory.getNumLiteral(65L,2,0,false);
	static final NumericVar constNum66 = Factory.getNumLiteral(66L,2,0,false);
	static final PicX rSuffix = Factory.getStrLiteral(" R");
	static final NumericVar constNum68 = Factory.getNumLiteral(68L,2,0,false);
	static final NumericVar constNum69 = Factory.getNumLiteral(69L,2,0,false);
	/**
	 * The DCI-related keys are distinct literals that differ in case and spelling.
	 * DCI_USEDIR_LEVEL, DCI_XFDPATH, DCI_LOGIN and DCI_PASWD are upper case, while dci_pwd and
	 * dci_efdpath are lower case. Any comparison against them depends on that exact text.
	 */
	static final PicX dciUseDirLevelKey = Factory.getStrLiteral("DCI_USEDIR_LEVEL");
	static final PicX writtenStatus = Factory.getStrLiteral("Written");
	static final PicX outputExistsWarning = Factory.getStrLiteral("Output files already exist, append records.");
	static final PicX ctreeJniLibMac = Factory.getStrLiteral("libctree.jnilib");
	static final PicX jarClasspathHint = Factory.getStrLiteral("If you suspect that the jar library is not in the Classpath, fix the Classpath setting and run Ismigrate again.");
	static final PicX faircomsName = Factory.getStrLiteral("FAIRCOMS");
	static final PicX itemsSelectedSuffix = Factory.getStrLiteral(" items selected");
	/**
	 * The content is given as a raw byte array rather than a Java string with escape sequences, so
	 * the stored bytes are exactly those listed.
	 */
	static final PicX CRLF = Factory.getStrLiteral(new byte[] { 13,10 });
	static final PicX recheckSettingsHint = Factory.getStrLiteral("Please check your settings and then redo the test by clicking on the 'Test' button.");
	static final PicX outputEncryptionLabel = Factory.getStrLiteral("Output File Encryption");
	static final NumericVar constNum70 = Factory.getNumLiteral(70L,2,0,false);
	static final NumericVar constNum71 = Factory.getNumLiteral(71L,2,0,false);
	static final PicX buttonFontKey = Factory.getStrLiteral("Button.font");
	static final NumericVar constNum72 = Factory.getNumLiteral(72L,2,0,false);
	/**
	 * Unlike failedPrefix2, this fragment already contains a count and ends with a comma and
	 * space, so only the text that follows it still needs to be appended.
	 */
	static final PicX failedZeroPrefix = Factory.getStrLiteral("Failed: 0, ");
	static final PicX conventionLabel = Factory.getStrLiteral("Convention: ");
	static final PicX nextButtonLabel = Factory.getStrLiteral("&Next >");
	static final NumericVar constNum75 = Factory.getNumLiteral(75L,2,0,false);
	static final NumericVar constNum76 = Factory.getNumLiteral(76L,2,0,false);
	static final PicX dbmakerDriverMissingWarning = Factory.getStrLiteral("Warning: the DBMaker JDBC driver was not found in the Classpath.");
	/**
	 * The name in parentheses at the end matches ctree2Literal. In the same way, MFC_DESCRIPTION
	 * ends with "(mfc)", DATABASE_BRIDGE_NAME ends with "(easydb)", which equals easydbName, and
	 * SCANVISION_DESCRIPTION embeds the same text as scanVisionClassName.
	 */
	static final PicX CTREE2_DESCRIPTION = Factory.getStrLiteral("c-tree RTG - Standard Interface (ctree2)");
	static final PicX fileIndexEncryptKey = Factory.getStrLiteral("file.index.encrypt");
	/**
	 * The Java escape yields a single backslash character, not two.
	 */
	static final PicX BACKSLASH = Factory.getStrLiteral("\\");
	static final PicX semicolonLiteral = Factory.getStrLiteral(";");
	static final PicX dciXfdPathKey = Factory.getStrLiteral("DCI_XFDPATH");
	static final PicX whereClausePrefix = Factory.getStrLiteral("where ");
	static final PicX continueWarning = Factory.getStrLiteral("If you continue without correcting the problem, the migration process may fail.");
	static final PicX SCANVISION_DESCRIPTION = Factory.getStrLiteral("ACUCOBOL Vision (com.veltera.io.ScanVision)");
	static final PicX passwordLabel = Factory.getStrLiteral("Password:");
	/**
	 * This is the only numeric constant here with 6 as its second argument.
	 */
	static final NumericVar constNum360000 = Factory.getNumLiteral(360000L,6,0,false);
	static final PicX selectAllLabel = Factory.getStrLiteral("&Select All");
	static final NumericVar constNum80 = Factory.getNumLiteral(80L,2,0,false);
	static final NumericVar constNum81 = Factory.getNumLiteral(81L,2,0,false);
	static final PicX keyCompressLeadingKey = Factory.getStrLiteral("file.index.keycompress.leading");
	static final PicX keyCompressKey = Factory.getStrLiteral("file.index.keycompress");
	static final PicX loadFailedSuffix = Factory.getStrLiteral("' could not be loaded. ");
	static final PicX filesSuffix = Factory.getStrLiteral(" files");
	/**
	 * This constant and constNum145, constNum258, constNum135, constNum134, constNum125,
	 * constNum235, constNum115 and constNum116 pass 1 as the third argument. Every constant named
	 * after a whole number earlier in the file passes 0.
	 */
	static final NumericVar constNum152 = Factory.getNumLiteral(152L,2,1,false);
	static final PicX logfileKey = Factory.getStrLiteral("logfile");
	static final PicX MFC_DESCRIPTION = Factory.getStrLiteral("velteRa Micro Focus File Connector (mfc)");
	static final PicX filesFoundMessage = Factory.getStrLiteral(" files found can be opened by ");
	/**
	 * These names are fixed string prefixes of different lengths. WIN8_NAME is itself a prefix of
	 * WIN81_NAME, so any text starting with "Windows 8." also starts with "Windows 8".
	 */
	static final PicX WIN_VISTA_NAME = Factory.getStrLiteral("Windows Vi");
	static final PicX migratePngIcon = Factory.getStrLiteral("migrate.png");
	static final PicX WIN7_NAME = Factory.getStrLiteral("Windows 7");
	static final PicX statusSortHint = Factory.getStrLiteral("Click on the Status column header in order to sort the list by status and have the failed migrations grouped at the top of the list.");
	static final PicX bulkAdditionLabel = Factory.getStrLiteral("Enable Bulk Addition");
	static final PicX successfulFilesSuffix = Factory.getStrLiteral(" files successfully migrated.");
	static final PicX ctreeStdDll = Factory.getStrLiteral("ctreestd.dll");
	static final PicX noLiteral = Factory.getStrLiteral("no");
	static final PicX easydbName = Factory.getStrLiteral("easydb");
	static final PicX parentDirLiteral = Factory.getStrLiteral("..");
	static final PicX directoryLabel = Factory.getStrLiteral("Directory: ");
	/**
	 * These setting names share the "ismigrate_" prefix, as do additionalBytesProp,
	 * outputEncryptProp, outputJdbcDriverProp, noEchoProp, openExtendProp, inputEncryptProp,
	 * loggingProp and checkRecordName. Changing one spelling changes the name under which that
	 * value is stored or looked up.
	 */
	static final PicX inputEncryptionKeyProp = Factory.getStrLiteral("ismigrate_input_encryption_key");
	static final PicX failedPrefix2 = Factory.getStrLiteral("Failed: ");
	static final NumericVar constNum97 = Factory.getNumLiteral(97L,2,0,false);
	static final PicX selectOutputDirMessage = Factory.getStrLiteral("Please select the output directory");
	static final PicX additionalBytesProp = Factory.getStrLiteral("ismigrate_additional_bytes");
	static final PicX fileSeparatorKey = Factory.getStrLiteral("file.separator");
	static final PicX startButtonLabel = Factory.getStrLiteral("&Start");
	static final PicX resultsLabel = Factory.getStrLiteral("Results:");
	static final PicX equalsLiteral = Factory.getStrLiteral("=");
	static final PicX secondsSuffix = Factory.getStrLiteral(" seconds.");
	static final PicX yesLiteral = Factory.getStrLiteral("yes");
	static final PicX WIN8_NAME = Factory.getStrLiteral("Windows 8");
	static final PicX dotZeroLiteral = Factory.getStrLiteral(".0");
	static final PicX ctreeLibraryName = Factory.getStrLiteral("ctree.library");
	static final PicX MIGRATION_NOT_ALLOWED_MSG = Factory.getStrLiteral("This kind of migration is not allowed");
	static final PicX classNotFoundWarning = Factory.getStrLiteral("Warning: the class you specified cannot be found in the Classpath, if you continue the migration process will fail.");
	static final PicX environmentLiteral = Factory.getStrLiteral("environment");
	static final PicX dciDatabaseMissingMessage = Factory.getStrLiteral("DCI_DATABASE setting not found");
	static final PicX outputEncryptProp = Factory.getStrLiteral("ismigrate_output_encrypt");
	static final PicX outputJdbcDriverProp = Factory.getStrLiteral("ismigrate_output_jdbc_driver");
	static final PicX jdbcDriverKey = Factory.getStrLiteral("jdbc_driver");
	static final NumericVar constNum145 = Factory.getNumLiteral(145L,2,1,false);
	static final PicX easydbDirLevelKey = Factory.getStrLiteral("easydb.dirlevel");
	static final NumericVar constNumNeg11316396 = Factory.getNumLiteral(-11316396L,8,0,false);
	static final PicX SCANMF_DESCRIPTION = Factory.getStrLiteral("Micro Focus (com.veltera.io.ScanMF)");
	static final PicX migrateQuestion = Factory.getStrLiteral(" would you like to migrate?");
	static final PicX WIN_SERVER_NAME = Factory.getStrLiteral("Windows Se");
	static final PicX corbaMissingWarning = Factory.getStrLiteral("Warning: IT.gallaza.iiop.Corba was not found in the Classpah, this mean that file connectors will not work.");
	static final PicX dynamicConnectorClassName = Factory.getStrLiteral("com.veltera.io.DynamicConnector");
	static final PicX dciLoginKey = Factory.getStrLiteral("DCI_LOGIN");
	static final PicX noEchoProp = Factory.getStrLiteral("ismigrate_no_echo");
	static final PicX OVERWRITE_WARNING_MSG = Factory.getStrLiteral("You should not use the same folder in order to avoid the risk of file overwriting");
	static final PicX dciPasswordKey = Factory.getStrLiteral("dci_pwd");
	static final PicX noneOfThePrefix = Factory.getStrLiteral("None of the ");
	static final PicX dciDmapiMissingWarning = Factory.getStrLiteral("Warning: the dci library and/or dmapi library were not found in the library path.");
	static final PicX ctree2Literal = Factory.getStrLiteral("ctree2");
	static final PicX jdbcRequiredMessage = Factory.getStrLiteral("The migration requires a JDBC connection.");
	static final PicX WIN81_NAME = Factory.getStrLiteral("Windows 8.");
	static final NumericVar constNum258 = Factory.getNumLiteral(258L,2,1,false);
	static final PicX ignoreWriteErrorsLabel = Factory.getStrLiteral("Ignore write errors and continue the migration process until the end.");
	static final PicX issDictionaryRequiredMessage = Factory.getStrLiteral("ISS dictionary files are required by c-tree RTG");
	static final PicX dictionaryFolderLabel = Factory.getStrLiteral("Dictionary Folder:");
	static final PicX prefixLabel = Factory.getStrLiteral("Prefix:");
	static final PicX callLabel = Factory.getStrLiteral("Call");
	/**
	 * The text before the vertical bar is a readable description and the text after it is a
	 * wildcard pattern, both inside a single literal.
	 */
	static final PicX sessionFileFilter = Factory.getStrLiteral("isMIGRATE session (*.imgs)|*.imgs");
	static final PicX jdbcDriverLabel = Factory.getStrLiteral("JDBC Driver:");
	static final PicX ellipsisLiteral = Factory.getStrLiteral("...");
	static final PicX issSettingsTitle = Factory.getStrLiteral("ISS Settings");
	static final PicX levelKey = Factory.getStrLiteral("level");
	static final PicX dbmakerRequiredMessage = Factory.getStrLiteral("The migration requires a DBMaker connection.");
	static final PicX picoiiopWarning = Factory.getStrLiteral("Please check the Classpath and ensure that picoiiop.jar library is available before proceeding.");
	static final PicX databaseNameLabel = Factory.getStrLiteral("Database Name:");
	static final PicX dciMappingLabel = Factory.getStrLiteral("DCI Mapping");
	static final PicX verifyReadLabel = Factory.getStrLiteral("Verify read records against written records.");
	static final PicX ctreeIdxExtKey = Factory.getStrLiteral("ctree_idx_ext");
	static final PicX openExtendProp = Factory.getStrLiteral("ismigrate_open_extend");
	static final PicX traceLogLabel = Factory.getStrLiteral("Trace the ISMIGRATE activity into:");
	static final PicX pgsLiteral = Factory.getStrLiteral("pgs");
	static final PicX ctreeLibraryKey = Factory.getStrLiteral("ctree_library");
	static final NumericVar constNum135 = Factory.getNumLiteral(135L,2,1,false);
	static final PicX outputConnectorExecLabel = Factory.getStrLiteral("Output File Connector Executable:");
	static final NumericVar constNum134 = Factory.getNumLiteral(134L,2,1,false);
	static final PicX textFieldFontKey = Factory.getStrLiteral("TextField.font");
	static final PicX dynamicCtreeClassName = Factory.getStrLiteral("com.veltera.io.DynamicCtree");
	static final PicX sqlServerIssPathKey = Factory.getStrLiteral("sqlserver.isspath");
	static final PicX permissionLabel = Factory.getStrLiteral("Permission:");
	static final PicX atLiteral = Factory.getStrLiteral("@");
	static final PicX yesLoggingLiteral = Factory.getStrLiteral("yes, logging");
	static final PicX inputEncryptProp = Factory.getStrLiteral("ismigrate_input_encrypt");
	/**
	 * Like CRLF and nullByteLiteral, this is built from a byte array, so its bytes are fixed
	 * exactly as listed rather than going through string escapes.
	 */
	static final PicX DOUBLE_NEWLINE = Factory.getStrLiteral(new byte[] { 10,10 });
	static final PicX easydbPrefixKey = Factory.getStrLiteral("easydb_prefix");
	static final PicX exitButtonLabel = Factory.getStrLiteral("&Exit");
	static final PicX copyrightNotice = Factory.getStrLiteral("Copyright (c) 2005-2016 Sample Software");
	static final PicX fileIndexUserKey = Factory.getStrLiteral("file.index.user");
	static final PicX databaseOutputMessage = Factory.getStrLiteral("The output is on database, no directory is necessary");
	static final PicX minutesSuffix = Factory.getStrLiteral(" minutes, ");
	static final PicX WINXP_NAME = Factory.getStrLiteral("Windows XP");
	static final PicX migrationCompletedMessage = Factory.getStrLiteral("Migration completed!");
	static final PicX fileExtensionsLabel = Factory.getStrLiteral("File extensions");
	static final PicX aLiteral = Factory.getStrLiteral("A");
	/**
	 * This holds a single space. spaceLiteral, semicolonLiteral, equalsLiteral, atLiteral and
	 * parentDirLiteral are short separators kept as PicX values, so they can be joined with other
	 * PicX text without conversion.
	 */
	static final PicX spaceLiteral = Factory.getStrLiteral(" ");
	static final PicX lckExtension = Factory.getStrLiteral(".lck");
	static final PicX dciPasswordEnvKey = Factory.getStrLiteral("DCI_PASWD");
	static final PicX tableLabel = Factory.getStrLiteral("Table");
	static final PicX browseUnavailableMessage = Factory.getStrLiteral("Browse not available in thin client");
	static final PicX commitCountLabel = Factory.getStrLiteral("Commit Count:");
	static final PicX migrationKindQuestion = Factory.getStrLiteral("Which kind of migration do you want to perform?");
	static final PicX mfcProgKey = Factory.getStrLiteral("mfc_prog");
	static final PicX loggingProp = Factory.getStrLiteral("ismigrate_logging");
	static final PicX processRecordsHint = Factory.getStrLiteral("to process records before writing them.");
	static final PicX incompletePrefix = Factory.getStrLiteral("Incomplete: ");
	static final NumericVar constNum125 = Factory.getNumLiteral(125L,2,1,false);
	/**
	 * This constant, constNum98 and constNum85 pass 1 as the second argument and 1 as the third.
	 * That shape differs from every other numeric constant here.
	 */
	static final NumericVar constNum95 = Factory.getNumLiteral(95L,1,1,false);
	static final PicX differentPrefix = Factory.getStrLiteral("Different: ");
	static final PicX dciEfdPathKey = Factory.getStrLiteral("dci_efdpath");
	static final NumericVar constNum98 = Factory.getNumLiteral(98L,1,1,false);
	static final PicX wizardTitle = Factory.getStrLiteral("ISMIGRATE GUI Wizard");
	static final PicX nullByteLiteral = Factory.getStrLiteral(new byte[] { 0 });
	static final PicX incompleteFailedMessage = Factory.getStrLiteral("FAILED: Some records have been skipped, the migration is incomplete");
	static final PicX dcicExeName = Factory.getStrLiteral("dcic.exe");
	/**
	 * The prefix ends with a dot, so a name appended directly after it forms the next dotted
	 * segment of a key.
	 */
	static final PicX sqlserverMappingPrefix = Factory.getStrLiteral("sqlserver.iss.mapping.");
	static final PicX tableListWarning = Factory.getStrLiteral("ISMIGRATE is not able to get the list of available database tables without this driver.");
	static final PicX onlyOutputDirMessage = Factory.getStrLiteral("You can only choose the output directory.");
	static final PicX testButtonLabel = Factory.getStrLiteral("&Test");
	/**
	 * This label says "on" between the counts while ofSeparator uses " of ", so the two are
	 * separate texts and not pieces of one message. The trailing words do match
	 * itemsSelectedSuffix.
	 */
	static final PicX zeroSelectedLabel = Factory.getStrLiteral("0 on 0 items selected");
	static final PicX mappingLabel = Factory.getStrLiteral("Mapping");
	static final PicX ctreeSoLib = Factory.getStrLiteral("libctree.so");
	static final NumericVar constNum235 = Factory.getNumLiteral(235L,2,1,false);
	static final PicX cLiteral = Factory.getStrLiteral("C");
	static final PicX jdbcDriverPropKey = Factory.getStrLiteral("jdbc.driver");
	/**
	 * The trailing colon is part of this option text, whereas verboseOption has none. Matching an
	 * argument against it therefore has to include the colon.
	 */
	static final PicX silentOption = Factory.getStrLiteral("-silent:");
	static final PicX defaultFontNote = Factory.getStrLiteral(", using default font");
	static final PicX verboseOption = Factory.getStrLiteral("-v");
	static final PicX vfcLiteral = Factory.getStrLiteral("vfc");
	static final PicX saveSessionTooltip = Factory.getStrLiteral("Save current session");
	static final PicX DATABASE_BRIDGE_NAME = Factory.getStrLiteral("velteRa DatabaseBridge (easydb)");
	static final PicX dcicDmapiMissingWarning = Factory.getStrLiteral("Warning: the dcic library and/or dmapi library were not found  in the library path.");
	static final PicX fileConnectorProgramKey = Factory.getStrLiteral("file.connector.program");
	static final PicX patternLiteral = Factory.getStrLiteral("pattern");
	/**
	 * The file extensions idxExtension and lckExtension include their leading dot, so appending
	 * one to a base name needs no extra separator. ctreeIdxExtKey, by contrast, is a setting name,
	 * not an extension.
	 */
	static final PicX idxExtension = Factory.getStrLiteral(".idx");
	static final NumericVar constNum115 = Factory.getNumLiteral(115L,2,1,false);
	static final PicX WIN95_NAME = Factory.getStrLiteral("Windows 95");
	static final PicX classPrefix = Factory.getStrLiteral("The class '");
	static final PicX genLiteral = Factory.getStrLiteral("gen");
	static final PicX dciConfigHint = Factory.getStrLiteral("Check your DCI_CONFIG and ensure that EFD dictionaries are available");
	static final NumericVar constNum116 = Factory.getNumLiteral(116L,2,1,false);
	/**
	 * constNum85 has the same argument shape as constNum95 and constNum98, with 1 as both the
	 * second and third arguments.
	 */
	static final NumericVar constNum85 = Factory.getNumLiteral(85L,1,1,false);
}
