/*
 * Holds the shared text and numeric literals of the class: dialog messages, labels and button
 * captions, fragments that are joined with counts, configuration property keys, and names of
 * native libraries and helper classes. Each field is a package-private static final built by one
 * Factory call while the class initializes. Text comes from getStrLiteral, given either a Java
 * string or a byte array; one blank value comes from getFigurativeSpace; numbers come from
 * getNumLiteral. The fields can't be reassigned, so code elsewhere in com.veltera.lib refers to
 * them by name, and a value edited here reaches every use at once.
 */
package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Static fields are initialized top to bottom the first time the class is initialized. If any
 * Factory call throws then, initialization fails with an ExceptionInInitializerError, and later
 * uses of the class fail with NoClassDefFoundError. Each value comes from a method call, so none
 * is a compile-time constant: users read the field at run time, and a changed value needs no
 * recompile of them.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {
    /**
     * The leading space lets the text follow a number directly. A count written as 40 and then
     * this text reads "40 processed"; trimming the value would run the two together.
     */
    static final PicX  PROCESSED_TEXT = Factory.getStrLiteral(" processed");

    /**
     * The leading space and the closing period are part of the value, so a count placed before it
     * completes a sentence. For example, 3 followed by this text gives "3 files partially
     * migrated." FILES_SUCCESS_TEXT and MIGRATIONS_FAILED_TEXT are built the same way.
     */
    static final PicX  FILES_PARTIALLY_MIGRATED_TEXT = Factory.getStrLiteral(" files partially migrated."); //$NON-NLS-1$

    /**
     * One of several keys under the file.index prefix, along with the server, user, encrypt and
     * key-compression keys below. The value is the key's name, not its setting, so a spelling
     * change here reads or writes a different property.
     */
    static final PicX  COMPR_LEVEL_PROP = Factory.getStrLiteral("file.index.datacompress.level");

    static final PicX  OTHER_SETTINGS_TEXT = Factory.getStrLiteral("Other settings"); //$NON-NLS-1$

    /**
     * Uses a dot as separator; EASYDB_PREFIX_ALT_PROP holds the same words with an underscore. The
     * two are distinct keys, so a value stored under one is not found under the other.
     */
    static final PicX  EASYDB_PREFIX_PROP = Factory.getStrLiteral("easydb.prefix");

    static final PicX  READ_ONLY_TEXT = Factory.getStrLiteral("ReadOnly"); //$NON-NLS-1$

    /**
     * This is a one-character text literal, not a getNumLiteral value. It can stand where text is
     * expected, but it is not interchangeable with the NumericVar fields.
     */
    static final PicX  LEVEL_FOUR = Factory.getStrLiteral("4"); //$NON-NLS-1$

    static final PicX  ADDITIONAL_SETTINGS_TEXT = Factory.getStrLiteral("Additional settings"); //$NON-NLS-1$

    static final PicX  RMC_EXE = Factory.getStrLiteral("rmc.exe"); //$NON-NLS-1$

    /**
     * The numeric literals follow one pattern: when the third argument is 0, the second argument
     * equals the count of decimal digits in the first. Examples are 10 with 2, 128 with 3, 6000
     * with 4 and 360000 with 6. A new literal should follow the same pattern as its neighbours.
     */
    static final NumericVar NUM_10 = Factory.getNumLiteral(10L, 2, 0, false);

    static final NumericVar NUM_11 = Factory.getNumLiteral(11L, 2, 0, false);

    static final NumericVar NUM_12 = Factory.getNumLiteral(12L, 2, 0, false);

    static final NumericVar NUM_13 = Factory.getNumLiteral(13L, 2, 0, false);

    static final PicX  FILE_CUSTOM_ERROR_MSG = Factory.getStrLiteral("C-tree was configured out of the velteRa runtime system using a CTREE_CONF file, so it's not possible to configure it differently."); //$NON-NLS-1$

    static final PicX  DIRLEVEL_LABEL = Factory.getStrLiteral("Dirlevel:"); //$NON-NLS-1$

    static final NumericVar NUM_14 = Factory.getNumLiteral(14L, 2, 0, false);

    static final NumericVar NUM_6000 = Factory.getNumLiteral(6000L, 4, 0, false);

    static final NumericVar NUM_15 = Factory.getNumLiteral(15L, 2, 0, false);

    static final PicX  NOT_AVAILABLE_TEXT = Factory.getStrLiteral("Not available"); //$NON-NLS-1$

    static final NumericVar NUM_16 = Factory.getNumLiteral(16L, 2, 0, false);

    static final NumericVar NUM_17 = Factory.getNumLiteral(17L, 2, 0, false);

    /**
     * The _1 suffix matches a third argument of 1. Here 188 has three digits, and the second
     * argument 2 plus the third argument 1 gives that count. The same holds for 134, 135, 145,
     * 152, 175, 185 and 258. NUM_18 and NUM_188_1 therefore differ in both the first and third
     * arguments, not just in their names.
     */
    static final NumericVar NUM_188_1 = Factory.getNumLiteral(188L, 2, 1, false);

    static final PicX  GUI_NATIVE_STYLE_PROP = Factory.getStrLiteral("gui.native_style");

    static final NumericVar NUM_18 = Factory.getNumLiteral(18L, 2, 0, false);

    /**
     * Spaces on both sides are part of the value, so items joined with it need no extra padding.
     * For example, A, this text and B read "A > B".
     */
    static final PicX  SEPARATOR_TEXT = Factory.getStrLiteral(" > "); //$NON-NLS-1$

    static final PicX  EASYDB_MAPPING_PROP = Factory.getStrLiteral("easydb_mapping"); //$NON-NLS-1$

    /**
     * Unlike the encrypt switch in ENCRYPT_PROP, this key is not under the file.index prefix. Code
     * that handles only file.index keys would not reach it.
     */
    static final PicX  ENCRYPTION_KEY_PROP = Factory.getStrLiteral("file.encryption.key");

    static final PicX  MFC_PROGRAM_PROP = Factory.getStrLiteral("file.connector.program.mfc"); //$NON-NLS-1$

    static final PicX  ORA_TEXT = Factory.getStrLiteral("ora"); //$NON-NLS-1$

    /**
     * This is the first literal with three digits and a third argument of 0, so its second
     * argument is 3. LENGTH_256 and NUM_257 use the same form.
     */
    static final NumericVar NUM_128 = Factory.getNumLiteral(128L, 3, 0, false);

    static final PicX  SRV_TEXT = Factory.getStrLiteral("srv"); //$NON-NLS-1$

    static final NumericVar NUM_185_1 = Factory.getNumLiteral(185L, 2, 1, false);

    /**
     * Stored in lower case. If it is compared as exact text with a configured value, upper-case
     * input does not match.
     */
    static final PicX  COMPR_ZLIB = Factory.getStrLiteral("zlib"); //$NON-NLS-1$

    static final PicX  MISSING_EFD_DIR_MSG = Factory.getStrLiteral("Please provide EFD dictionary folder"); //$NON-NLS-1$

    static final PicX  CAUSED_BY_LABEL = Factory.getStrLiteral("Caused by:"); //$NON-NLS-1$

    static final NumericVar NUM_20 = Factory.getNumLiteral(20L, 2, 0, false);

    static final NumericVar NUM_21 = Factory.getNumLiteral(21L, 2, 0, false);

    static final PicX  ADDITIONAL_OPTIONS_QUESTION = Factory.getStrLiteral("Are you interested in some of these additional options?"); //$NON-NLS-1$

    /**
     * It uses a dot after the tool-name prefix. Every other key in this class that starts with the
     * same prefix uses an underscore, such as VERIFY_RECORDS_PROP and ISMIGRATE_HOOK_PROP. The
     * exact spelling is the key, so the two styles can't be swapped.
     */
    static final PicX  CUSTOM_FONT_PROP = Factory.getStrLiteral("ismigrate.custom_font"); //$NON-NLS-1$

    static final NumericVar NUM_22 = Factory.getNumLiteral(22L, 2, 0, false);

    static final NumericVar NUM_23 = Factory.getNumLiteral(23L, 2, 0, false);

    static final NumericVar NUM_24 = Factory.getNumLiteral(24L, 2, 0, false);

    static final PicX  SERVER_PROP = Factory.getStrLiteral("file.index.server");

    /**
     * The leading space and the trailing comma and space let numbers and units be joined with
     * nothing between them. The values 1, HOURS_TEXT, 2, MINUTES_TEXT, 5, SECONDS_TEXT, joined in
     * that order, read "1 hours, 2 minutes, 5 seconds." The plural is fixed, so a count of 1 still
     * reads "hours".
     */
    static final PicX  HOURS_TEXT = Factory.getStrLiteral(" hours, "); //$NON-NLS-1$

    static final NumericVar NUM_25 = Factory.getNumLiteral(25L, 2, 0, false);

    /**
     * The class name in parentheses is part of the display text only. It is not checked against
     * any class, so a rename of the class leaves this text unchanged.
     */
    static final PicX  SCANRM_DESCRIPTION = Factory.getStrLiteral("RM/COBOL (com.veltera.io.ScanRMKF)"); //$NON-NLS-1$

    static final NumericVar NUM_26 = Factory.getNumLiteral(26L, 2, 0, false);

    static final NumericVar NUM_27 = Factory.getNumLiteral(27L, 2, 0, false);

    static final NumericVar NUM_28 = Factory.getNumLiteral(28L, 2, 0, false);

    static final NumericVar NUM_29 = Factory.getNumLiteral(29L, 2, 0, false);

    static final PicX  VISIONJ_DESCRIPTION = Factory.getStrLiteral("ACUCOBOL Vision - Java Interface (visionj)"); //$NON-NLS-1$

    /**
     * One of three dirlevel keys. This one and EASYDB_DIRLEVEL_PROP use a dot, while
     * ISS_DIRLEVEL_PROP uses an underscore.
     */
    static final PicX  SQLSERVER_DIRLEVEL_PROP = Factory.getStrLiteral("sqlserver.dirlevel"); //$NON-NLS-1$

    static final PicX  ISMIGRATE_HOOK_PROP = Factory.getStrLiteral("ismigrate_hook"); //$NON-NLS-1$

    /**
     * A full file name with the .jnilib ending. CTREESTD_DLL holds the .dll form of the same
     * library, and CTREE_LIB_MAC is the .jnilib name without "std". Which one applies depends on
     * the platform the caller detects.
     */
    static final PicX  CTREESTD_LIB_MAC = Factory.getStrLiteral("libctreestd.jnilib"); //$NON-NLS-1$

    static final PicX  INPUT_CONNECTOR_LABEL = Factory.getStrLiteral("Input File Connector Executable:"); //$NON-NLS-1$

    /**
     * The upper-case setting names in this group are a separate family from the lower-case dotted
     * and underscored property keys. If they are matched as exact text, case matters.
     */
    static final PicX  DCI_MAPPING = Factory.getStrLiteral("DCI_MAPPING"); //$NON-NLS-1$

    static final PicX  HINT_CLASS_NAME_TEXT = Factory.getStrLiteral("If you suspect an issue in the class name, fix it and test the JDBC settings again by clicking on the 'Test'button."); //$NON-NLS-1$

    static final PicX  DCI_COMMIT_COUNT = Factory.getStrLiteral("DCI_COMMIT_COUNT"); //$NON-NLS-1$

    /**
     * Built exactly like NUM_257 and NUM_128, with 3 as the second argument for a three-digit
     * value. Only the field name breaks the NUM_ pattern.
     */
    static final NumericVar LENGTH_256 = Factory.getNumLiteral(256L, 3, 0, false);

    static final NumericVar NUM_257 = Factory.getNumLiteral(257L, 3, 0, false);

    static final PicX  FSCSC_TEXT = Factory.getStrLiteral("fscsc"); //$NON-NLS-1$

    static final NumericVar NUM_30 = Factory.getNumLiteral(30L, 2, 0, false);

    static final NumericVar NUM_31 = Factory.getNumLiteral(31L, 2, 0, false);

    static final NumericVar NUM_32 = Factory.getNumLiteral(32L, 2, 0, false);

    /**
     * The same text begins most of the underscore property keys in this class and the log file
     * name. Changing this value does not change those keys, because each holds its own full
     * literal.
     */
    static final PicX  ISMIGRATE_TEXT = Factory.getStrLiteral("ismigrate"); //$NON-NLS-1$

    static final NumericVar NUM_34 = Factory.getNumLiteral(34L, 2, 0, false);

    static final NumericVar NUM_35 = Factory.getNumLiteral(35L, 2, 0, false);

    static final NumericVar NUM_37 = Factory.getNumLiteral(37L, 2, 0, false);

    static final PicX  BTRIEVE_TEXT = Factory.getStrLiteral("btrieve"); //$NON-NLS-1$

    static final NumericVar NUM_39 = Factory.getNumLiteral(39L, 2, 0, false);

    static final PicX  CHECK_CLASSPATH_MESSAGE = Factory.getStrLiteral("Please check the Classpath and ensure that the folder or the library that contains the class is available before proceeding."); //$NON-NLS-1$

    static final PicX  FULL_TEXT = Factory.getStrLiteral("Full"); //$NON-NLS-1$

    static final PicX  WINDOWS_NT = Factory.getStrLiteral("Windows NT"); //$NON-NLS-1$

    static final PicX  CTREE_BULK_ADDITION_PROP = Factory.getStrLiteral("ctree_bulk_addition");

    static final PicX  TYPE_LABEL = Factory.getStrLiteral("Type:"); //$NON-NLS-1$

    static final PicX  NONE_TEXT = Factory.getStrLiteral("None"); //$NON-NLS-1$

    /**
     * Comes from getFigurativeSpace rather than a string literal. Its length is decided by
     * Factory, not by anything on this line.
     */
    static final PicX  SPACES = Factory.getFigurativeSpace();

    static final PicX  VERIFY_RECORDS_PROP = Factory.getStrLiteral("ismigrate_verify_records"); //$NON-NLS-1$

    static final PicX  OK_TEXT = Factory.getStrLiteral("OK"); //$NON-NLS-1$

    static final PicX  FAIL_OPEN_TEXT = Factory.getStrLiteral("Fail to open "); //$NON-NLS-1$

    /**
     * The only dirlevel key in this class spelled with an underscore. A value set under
     * "iss.dirlevel" would not be seen through it.
     */
    static final PicX  ISS_DIRLEVEL_PROP = Factory.getStrLiteral("iss_dirlevel"); //$NON-NLS-1$

    /**
     * A bare name with no "lib" prefix and no file extension, unlike the .dll and .jnilib names.
     * If it is passed to System.loadLibrary, the JVM adds the platform decoration itself, so the
     * full file names must not be passed there.
     */
    static final PicX  CTREE_LIBRARY_NAME = Factory.getStrLiteral("ctree"); //$NON-NLS-1$

    static final NumericVar NUM_175_1 = Factory.getNumLiteral(175L, 2, 1, false);

    static final NumericVar NUM_40 = Factory.getNumLiteral(40L, 2, 0, false);

    static final NumericVar NUM_43 = Factory.getNumLiteral(43L, 2, 0, false);

    static final NumericVar NUM_44 = Factory.getNumLiteral(44L, 2, 0, false);

    static final NumericVar NUM_45 = Factory.getNumLiteral(45L, 2, 0, false);

    static final PicX  INPUT_JDBC_DRIVER_PROP = Factory.getStrLiteral("ismigrate_input_jdbc_driver"); //$NON-NLS-1$

    static final NumericVar NUM_47 = Factory.getNumLiteral(47L, 2, 0, false);

    static final NumericVar NUM_48 = Factory.getNumLiteral(48L, 2, 0, false);

    static final NumericVar NUM_4099 = Factory.getNumLiteral(4099L, 4, 0, false);

    static final PicX  WELCOME_TITLE = Factory.getStrLiteral("Welcome to the ISMIGRATE 20"); //$NON-NLS-1$

    static final NumericVar NUM_49 = Factory.getNumLiteral(49L, 2, 0, false);

    static final PicX  CTREESQL_TEXT = Factory.getStrLiteral("ctreeSQL"); //$NON-NLS-1$

    static final PicX  RESULT_LOCATION_QUESTION = Factory.getStrLiteral("Where do you wish to store the result of the migration?"); //$NON-NLS-1$

    static final PicX  GUI_CURR_BCOLOR_PROP = Factory.getStrLiteral("gui.curr_bcolor");

    static final PicX  EFD_FILTER_TEXT = Factory.getStrLiteral("EFD Dictionary Files (*.xml)|*.xml"); //$NON-NLS-1$

    static final PicX  VISIONJ_TEXT = Factory.getStrLiteral("visionj"); //$NON-NLS-1$

    /**
     * A single upper-case letter. If it is compared as exact text, "y" does not match.
     */
    static final PicX  Y_TEXT = Factory.getStrLiteral("Y"); //$NON-NLS-1$

    static final PicX  COULDNT_LOAD_TEXT = Factory.getStrLiteral("Couldn't load "); //$NON-NLS-1$

    static final PicX  NO_ALPHABET_PROP = Factory.getStrLiteral("ismigrate_no_alphabet");

    static final PicX  DUMP_FILES_LABEL = Factory.getStrLiteral("Generate dump files to store problematic records hex content."); //$NON-NLS-1$

    static final PicX  NO_DIRECTORIES_PROP = Factory.getStrLiteral("ismigrate_no_directories");

    static final PicX  DATABASE_BRIDGE_SETTINGS_TEXT = Factory.getStrLiteral("DatabaseBridge Settings"); //$NON-NLS-1$

    static final PicX  OUTPUT_JDBC_URL_PROP = Factory.getStrLiteral("ismigrate_output_jdbc_url"); //$NON-NLS-1$

    static final NumericVar NUM_50 = Factory.getNumLiteral(50L, 2, 0, false);

    static final NumericVar NUM_54 = Factory.getNumLiteral(54L, 2, 0, false);

    static final NumericVar NUM_56 = Factory.getNumLiteral(56L, 2, 0, false);

    static final PicX  DMJDBC_MISSING_MESSAGE = Factory.getStrLiteral("Please check the Classpath and ensure that dmjdbc30.jar library is available before proceeding."); //$NON-NLS-1$

    static final NumericVar NUM_58 = Factory.getNumLiteral(58L, 2, 0, false);

    /**
     * The class name is held as text, so a rename is not caught at compile time. The same name
     * also appears inside SCANVISION_DESCRIPTION, so both must change together.
     */
    static final PicX  SCANVISION_CLASS = Factory.getStrLiteral("com.veltera.io.ScanVision"); //$NON-NLS-1$

    static final PicX  CHECK_REC_PROP = Factory.getStrLiteral("ismigrate_check_rec"); //$NON-NLS-1$

    static final PicX  VFC_PROGRAM_PROP = Factory.getStrLiteral("file.connector.program.vfc"); //$NON-NLS-1$

    /**
     * A file name with an extension. LOGFILE_TEXT holds the different word "logfile", and the two
     * are not interchangeable.
     */
    static final PicX  LOG_FILE_NAME = Factory.getStrLiteral("ismigrate.log"); //$NON-NLS-1$

    /**
     * Same name as the default key Swing's UIManager uses for the list selection background.
     * BUTTON_FONT_KEY and TEXTFIELD_FONT_KEY likewise match UIManager font keys, and Swing looks
     * these up by exact name.
     */
    static final PicX  LIST_SELECTION_BG_PROP = Factory.getStrLiteral("List.selectionBackground"); //$NON-NLS-1$

    static final PicX  OF_TEXT = Factory.getStrLiteral(" of "); //$NON-NLS-1$

    /**
     * The ampersand before a letter is stored in the text, as in NEXT_BUTTON_TEXT,
     * START_BUTTON_TEXT, EXIT_BUTTON_TEXT and SELECT_ALL_TEXT. Editing a caption must keep it in
     * front of the intended letter.
     */
    static final PicX  SAVE_SESSION_LABEL = Factory.getStrLiteral("&Save Session"); //$NON-NLS-1$

    static final PicX  CTREE_SETTINGS_TITLE = Factory.getStrLiteral("Mitarex's C-Tree setttings"); //$NON-NLS-1$

    static final PicX  DCI_TEXT = Factory.getStrLiteral("dci"); //$NON-NLS-1$

    static final NumericVar NUM_60 = Factory.getNumLiteral(60L, 2, 0, false);

    static final NumericVar NUM_62 = Factory.getNumLiteral(62L, 2, 0, false);

    static final PicX  MIGRATIONS_FAILED_TEXT = Factory.getStrLiteral(" migrations failed."); //$NON-NLS-1$

    static final NumericVar NUM_64 = Factory.getNumLiteral(64L, 2, 0, false);

    /**
     * One of two negative literals; NUM_NEG_11316396 is the other. Both pass 8 as the second
     * argument, which is the count of digits without the sign. This fits the digit-count pattern
     * of the other literals.
     */
    static final NumericVar NUM_NEG_14675438 = Factory.getNumLiteral(-14675438L, 8, 0, false);

    static final NumericVar NUM_65 = Factory.getNumLiteral(65L, 2, 0, false);

    static final NumericVar NUM_66 = Factory.getNumLiteral(66L, 2, 0, false);

    /**
     * Two characters, the first a space. The letter sits one space away from whatever it is
     * appended to.
     */
    static final PicX  R_TEXT = Factory.getStrLiteral(" R"); //$NON-NLS-1$

    static final NumericVar NUM_68 = Factory.getNumLiteral(68L, 2, 0, false);

    static final NumericVar NUM_69 = Factory.getNumLiteral(69L, 2, 0, false);

    static final PicX  DCI_USEDIR_LEVEL = Factory.getStrLiteral("DCI_USEDIR_LEVEL"); //$NON-NLS-1$

    static final PicX  WRITTEN_TEXT = Factory.getStrLiteral("Written"); //$NON-NLS-1$

    static final PicX  APPEND_RECORDS_MSG = Factory.getStrLiteral("Output files already exist, append records."); //$NON-NLS-1$

    static final PicX  CTREE_LIB_MAC = Factory.getStrLiteral("libctree.jnilib"); //$NON-NLS-1$

    static final PicX  CHECK_JAR_MSG = Factory.getStrLiteral("If you suspect that the jar library is not in the Classpath, fix the Classpath setting and run Ismigrate again."); //$NON-NLS-1$

    static final PicX  CTREE_SERVER_DEFAULT = Factory.getStrLiteral("FAIRCOMS");

    static final PicX  ITEMS_SELECTED_TEXT = Factory.getStrLiteral(" items selected"); //$NON-NLS-1$

    /**
     * Built from raw bytes instead of a Java string, so its content is fixed byte by byte and does
     * not depend on the source file's encoding. DOUBLE_NEWLINE is built the same way.
     */
    static final PicX  CRLF_TEXT = Factory.getStrLiteral(new byte[] {0x0d,0x0a});

    static final PicX  RETRY_TEST_MSG = Factory.getStrLiteral("Please check your settings and then redo the test by clicking on the 'Test' button."); //$NON-NLS-1$

    static final PicX  OUTPUT_ENCRYPTION_TITLE = Factory.getStrLiteral("Output File Encryption");

    static final NumericVar NUM_70 = Factory.getNumLiteral(70L, 2, 0, false);

    static final NumericVar NUM_71 = Factory.getNumLiteral(71L, 2, 0, false);

    static final PicX  BUTTON_FONT_KEY = Factory.getStrLiteral("Button.font"); //$NON-NLS-1$

    static final NumericVar NUM_72 = Factory.getNumLiteral(72L, 2, 0, false);

    /**
     * A fixed text with the zero already in it. FAILED_TEXT is the general form that a count is
     * appended to, so the zero case needs no number formatting.
     */
    static final PicX  FAILED_ZERO_TEXT = Factory.getStrLiteral("Failed: 0, "); //$NON-NLS-1$

    static final PicX  CONVENTION_LABEL = Factory.getStrLiteral("Convention: "); //$NON-NLS-1$

    static final PicX  NEXT_BUTTON_TEXT = Factory.getStrLiteral("&Next >"); //$NON-NLS-1$

    static final NumericVar NUM_75 = Factory.getNumLiteral(75L, 2, 0, false);

    static final NumericVar NUM_76 = Factory.getNumLiteral(76L, 2, 0, false);

    static final PicX  DBMAKER_JDBC_WARNING = Factory.getStrLiteral("Warning: the DBMaker JDBC driver was not found in the Classpath."); //$NON-NLS-1$

    static final PicX  CTREE_STANDARD_CONNECTOR = Factory.getStrLiteral("c-tree RTG - Standard Interface (ctree2)"); //$NON-NLS-1$

    static final PicX  ENCRYPT_PROP = Factory.getStrLiteral("file.index.encrypt");

    /**
     * The Java escape "\\" is one backslash character, so this value has length one. It is a fixed
     * character, independent of the value of the file.separator property.
     */
    static final PicX  BACKSLASH = Factory.getStrLiteral("\\"); //$NON-NLS-1$

    static final PicX  SEMICOLON_TEXT = Factory.getStrLiteral(";"); //$NON-NLS-1$

    static final PicX  DCI_XFDPATH = Factory.getStrLiteral("DCI_XFDPATH"); //$NON-NLS-1$

    static final PicX  WHERE_TEXT = Factory.getStrLiteral("where "); //$NON-NLS-1$

    static final PicX  MIGRATION_MAY_FAIL_MSG = Factory.getStrLiteral("If you continue without correcting the problem, the migration process may fail."); //$NON-NLS-1$

    static final PicX  SCANVISION_DESCRIPTION = Factory.getStrLiteral("ACUCOBOL Vision (com.veltera.io.ScanVision)"); //$NON-NLS-1$

    static final PicX  PASSWORD_LABEL = Factory.getStrLiteral("Password:"); //$NON-NLS-1$

    static final NumericVar NUM_360000 = Factory.getNumLiteral(360000L, 6, 0, false);

    static final PicX  SELECT_ALL_TEXT = Factory.getStrLiteral("&Select All"); //$NON-NLS-1$

    static final NumericVar NUM_80 = Factory.getNumLiteral(80L, 2, 0, false);

    static final NumericVar NUM_81 = Factory.getNumLiteral(81L, 2, 0, false);

    static final PicX  KEY_LEADING_PROP = Factory.getStrLiteral("file.index.keycompress.leading");

    static final PicX  KEY_COMPRESS_PROP = Factory.getStrLiteral("file.index.keycompress");

    /**
     * Starts with a closing quote and ends with a space. The text placed before it must open the
     * quote, so a name X reads "'X' could not be loaded. " with the following sentence appended
     * directly.
     */
    static final PicX  NOT_LOADED_TEXT = Factory.getStrLiteral("' could not be loaded. "); //$NON-NLS-1$

    static final PicX  FILES_TEXT = Factory.getStrLiteral(" files"); //$NON-NLS-1$

    static final NumericVar NUM_152_1 = Factory.getNumLiteral(152L, 2, 1, false);

    static final PicX  LOGFILE_TEXT = Factory.getStrLiteral("logfile"); //$NON-NLS-1$

    static final PicX  MFC_CONNECTOR_DESCRIPTION = Factory.getStrLiteral("velteRa Micro Focus File Connector (mfc)"); //$NON-NLS-1$

    static final PicX  FILES_OPENABLE_TEXT = Factory.getStrLiteral(" files found can be opened by "); //$NON-NLS-1$

    /**
     * Ten characters that end mid-word, like WINDOWS_SE. An exact match needs input cut to the
     * same ten characters, while a prefix test works on longer text. WINDOWS_NT, WINDOWS_XP and
     * WINDOWS_8_1 are ten characters as well; WINDOWS_7 and WINDOWS_8 are nine.
     */
    static final PicX  WINDOWS_VI = Factory.getStrLiteral("Windows Vi"); //$NON-NLS-1$

    static final PicX  MIGRATE_ICON_NAME = Factory.getStrLiteral("migrate.png"); //$NON-NLS-1$

    static final PicX  WINDOWS_7 = Factory.getStrLiteral("Windows 7"); //$NON-NLS-1$

    static final PicX  STATUS_SORT_HINT = Factory.getStrLiteral("Click on the Status column header in order to sort the list by status and have the failed migrations grouped at the top of the list."); //$NON-NLS-1$

    static final PicX  ENABLE_BULK_ADDITION_LABEL = Factory.getStrLiteral("Enable Bulk Addition"); //$NON-NLS-1$

    static final PicX  FILES_SUCCESS_TEXT = Factory.getStrLiteral(" files successfully migrated."); //$NON-NLS-1$

    static final PicX  CTREESTD_DLL = Factory.getStrLiteral("ctreestd.dll"); //$NON-NLS-1$

    /**
     * Lower-case word forms. TRANS_YES is a prefix of TRANS_YES_LOGGING, so a starts-with test for
     * TRANS_YES also accepts "yes, logging". Such a test must check the longer value first.
     */
    static final PicX  TRANS_NO = Factory.getStrLiteral("no");

    static final PicX  EASYDB_TEXT = Factory.getStrLiteral("easydb"); //$NON-NLS-1$

    static final PicX  PARENT_DIR_TEXT = Factory.getStrLiteral(".."); //$NON-NLS-1$

    static final PicX  DIRECTORY_LABEL = Factory.getStrLiteral("Directory: "); //$NON-NLS-1$

    static final PicX  INPUT_ENCRYPTION_KEY_PROP = Factory.getStrLiteral("ismigrate_input_encryption_key");

    static final PicX  FAILED_TEXT = Factory.getStrLiteral("Failed: "); //$NON-NLS-1$

    static final NumericVar NUM_97 = Factory.getNumLiteral(97L, 2, 0, false);

    static final PicX  SELECT_OUTPUT_DIR_MSG = Factory.getStrLiteral("Please select the output directory"); //$NON-NLS-1$

    static final PicX  ADDITIONAL_BYTES_PROP = Factory.getStrLiteral("ismigrate_additional_bytes"); //$NON-NLS-1$

    /**
     * Same name as the standard Java system property that holds the platform's path separator. It
     * holds only the name; the separator itself is read elsewhere.
     */
    static final PicX  FILE_SEPARATOR_PROP = Factory.getStrLiteral("file.separator"); //$NON-NLS-1$

    static final PicX  START_BUTTON_TEXT = Factory.getStrLiteral("&Start"); //$NON-NLS-1$

    static final PicX  RESULTS_LABEL = Factory.getStrLiteral("Results:"); //$NON-NLS-1$

    /**
     * A single character. Joining LEVEL_PROP, this value and LEVEL_FOUR gives the text "level=4".
     */
    static final PicX  EQUALS_TEXT = Factory.getStrLiteral("="); //$NON-NLS-1$

    static final PicX  SECONDS_TEXT = Factory.getStrLiteral(" seconds."); //$NON-NLS-1$

    static final PicX  TRANS_YES = Factory.getStrLiteral("yes");

    /**
     * A prefix of WINDOWS_8_1, which adds a trailing dot. A starts-with test against this value
     * also accepts that longer text, so the order of such tests decides which one wins.
     */
    static final PicX  WINDOWS_8 = Factory.getStrLiteral("Windows 8"); //$NON-NLS-1$

    static final PicX  DOT_ZERO_TEXT = Factory.getStrLiteral(".0"); //$NON-NLS-1$

    /**
     * Dotted spelling; CTREE_LIBRARY_KEY holds the underscore spelling of the same words. The two
     * are distinct keys, so a value stored under one is not found under the other.
     */
    static final PicX  CTREE_LIBRARY_PROP = Factory.getStrLiteral("ctree.library"); //$NON-NLS-1$

    static final PicX  MIGRATION_NOT_ALLOWED_MSG = Factory.getStrLiteral("This kind of migration is not allowed"); //$NON-NLS-1$

    static final PicX  CLASS_NOT_FOUND_MSG = Factory.getStrLiteral("Warning: the class you specified cannot be found in the Classpath, if you continue the migration process will fail."); //$NON-NLS-1$

    static final PicX  ENVIRONMENT_TEXT = Factory.getStrLiteral("environment"); //$NON-NLS-1$

    static final PicX  DCI_DATABASE_MISSING = Factory.getStrLiteral("DCI_DATABASE setting not found"); //$NON-NLS-1$

    static final PicX  OUTPUT_ENCRYPT_PROP = Factory.getStrLiteral("ismigrate_output_encrypt"); //$NON-NLS-1$

    static final PicX  OUTPUT_JDBC_DRIVER_PROP = Factory.getStrLiteral("ismigrate_output_jdbc_driver"); //$NON-NLS-1$

    /**
     * Has no tool-name prefix. It is therefore a different key from INPUT_JDBC_DRIVER_PROP and
     * OUTPUT_JDBC_DRIVER_PROP, and from the "JDBC Driver:" label.
     */
    static final PicX  JDBC_DRIVER_PROP = Factory.getStrLiteral("jdbc_driver");

    static final NumericVar NUM_145_1 = Factory.getNumLiteral(145L, 2, 1, false);

    static final PicX  EASYDB_DIRLEVEL_PROP = Factory.getStrLiteral("easydb.dirlevel");

    static final NumericVar NUM_NEG_11316396 = Factory.getNumLiteral(-11316396L, 8, 0, false);

    static final PicX  SCANMF_DESCRIPTION = Factory.getStrLiteral("Micro Focus (com.veltera.io.ScanMF)"); //$NON-NLS-1$

    static final PicX  MIGRATE_QUESTION_TEXT = Factory.getStrLiteral(" would you like to migrate?"); //$NON-NLS-1$

    static final PicX  WINDOWS_SE = Factory.getStrLiteral("Windows Se"); //$NON-NLS-1$

    static final PicX  CORBA_MISSING_WARNING = Factory.getStrLiteral("Warning: IT.gallaza.iiop.Corba was not found in the Classpah, this mean that file connectors will not work."); //$NON-NLS-1$

    /**
     * This is a class name as text. A rename of com.veltera.io.DynamicConnector is not caught at
     * compile time.
     */
    static final PicX  DYNAMIC_CONNECTOR_CLASS = Factory.getStrLiteral("com.veltera.io.DynamicConnector"); //$NON-NLS-1$

    static final PicX  DCI_LOGIN_NAME = Factory.getStrLiteral("DCI_LOGIN"); //$NON-NLS-1$

    static final PicX  NO_ECHO_PROP = Factory.getStrLiteral("ismigrate_no_echo");

    static final PicX  OVERWRITE_RISK_MSG = Factory.getStrLiteral("You should not use the same folder in order to avoid the risk of file overwriting"); //$NON-NLS-1$

    static final PicX  DCI_PWD_PROP = Factory.getStrLiteral("dci_pwd");

    static final PicX  NONE_OF_THE_TEXT = Factory.getStrLiteral("None of the "); //$NON-NLS-1$

    static final PicX  DCI_LIBRARY_WARNING = Factory.getStrLiteral("Warning: the dci library and/or dmapi library were not found in the library path."); //$NON-NLS-1$

    static final PicX  CTREE2_TEXT = Factory.getStrLiteral("ctree2"); //$NON-NLS-1$

    static final PicX  JDBC_REQUIRED_MSG = Factory.getStrLiteral("The migration requires a JDBC connection.");

    static final PicX  WINDOWS_8_1 = Factory.getStrLiteral("Windows 8."); //$NON-NLS-1$

    static final NumericVar NUM_258_1 = Factory.getNumLiteral(258L, 2, 1, false);

    static final PicX  IGNORE_WRITE_ERRORS_LABEL = Factory.getStrLiteral("Ignore write errors and continue the migration process until the end."); //$NON-NLS-1$

    static final PicX  ISS_DICTIONARY_TEXT = Factory.getStrLiteral("ISS dictionary files are required by c-tree RTG"); //$NON-NLS-1$

    static final PicX  DICTIONARY_FOLDER_LABEL = Factory.getStrLiteral("Dictionary Folder:"); //$NON-NLS-1$

    static final PicX  PREFIX_LABEL = Factory.getStrLiteral("Prefix:"); //$NON-NLS-1$

    static final PicX  CALL_TEXT = Factory.getStrLiteral("Call");

    /**
     * A description and a pattern separated by a vertical bar, like EFD_FILTER_TEXT. Changing the
     * file extension means editing both sides of the bar.
     */
    static final PicX  SESSION_FILTER_TEXT = Factory.getStrLiteral("isMIGRATE session (*.imgs)|*.imgs"); //$NON-NLS-1$

    static final PicX  JDBC_DRIVER_LABEL = Factory.getStrLiteral("JDBC Driver:");

    static final PicX  ELLIPSIS_TEXT = Factory.getStrLiteral("..."); //$NON-NLS-1$

    static final PicX  ISS_SETTINGS_TITLE = Factory.getStrLiteral("ISS Settings"); //$NON-NLS-1$

    static final PicX  LEVEL_PROP = Factory.getStrLiteral("level");

    static final PicX  DBMAKER_REQUIRED_MSG = Factory.getStrLiteral("The migration requires a DBMaker connection."); //$NON-NLS-1$

    static final PicX  CLASSPATH_CHECK_MESSAGE = Factory.getStrLiteral("Please check the Classpath and ensure that picoiiop.jar library is available before proceeding."); //$NON-NLS-1$

    static final PicX  DATABASE_NAME_LABEL = Factory.getStrLiteral("Database Name:"); //$NON-NLS-1$

    static final PicX  DCI_MAPPING_TITLE = Factory.getStrLiteral("DCI Mapping");

    static final PicX  VERIFY_READ_LABEL = Factory.getStrLiteral("Verify read records against written records.");

    static final PicX  CTREE_IDX_EXT_PROP = Factory.getStrLiteral("ctree_idx_ext");

    static final PicX  OPEN_EXTEND_PROP = Factory.getStrLiteral("ismigrate_open_extend"); //$NON-NLS-1$

    static final PicX  TRACE_LABEL = Factory.getStrLiteral("Trace the ISMIGRATE activity into:"); //$NON-NLS-1$

    /**
     * A short lower-case tag, like ORA_TEXT, SRV_TEXT, DCI_TEXT and FSCSC_TEXT. CTREESQL_TEXT is
     * the mixed-case one, so exact comparisons against it must keep its capitals.
     */
    static final PicX  PGS_TEXT = Factory.getStrLiteral("pgs");

    static final PicX  CTREE_LIBRARY_KEY = Factory.getStrLiteral("ctree_library"); //$NON-NLS-1$

    static final NumericVar NUM_135_1 = Factory.getNumLiteral(135L, 2, 1, false);

    static final PicX  OUTPUT_CONNECTOR_LABEL = Factory.getStrLiteral("Output File Connector Executable:"); //$NON-NLS-1$

    static final NumericVar NUM_134_1 = Factory.getNumLiteral(134L, 2, 1, false);

    static final PicX  TEXTFIELD_FONT_KEY = Factory.getStrLiteral("TextField.font");

    /**
     * This is a class name as text. A rename of com.veltera.io.DynamicCtree is not caught at
     * compile time.
     */
    static final PicX  DYNAMIC_CTREE_CLASS = Factory.getStrLiteral("com.veltera.io.DynamicCtree"); //$NON-NLS-1$

    /**
     * Dotted key in the same group as SQLSERVER_DIRLEVEL_PROP. Both share the prefix before the
     * dot and differ only in the part after it.
     */
    static final PicX  SQLSERVER_ISSPATH_PROP = Factory.getStrLiteral("sqlserver.isspath");

    static final PicX  PERMISSION_LABEL = Factory.getStrLiteral("Permission:"); //$NON-NLS-1$

    static final PicX  AT_TEXT = Factory.getStrLiteral("@"); //$NON-NLS-1$

    static final PicX  TRANS_YES_LOGGING = Factory.getStrLiteral("yes, logging");

    static final PicX  INPUT_ENCRYPT_PROP = Factory.getStrLiteral("ismigrate_input_encrypt"); //$NON-NLS-1$

    /**
     * Built from a byte array in the same way as CRLF_TEXT, so its bytes are fixed regardless of
     * source encoding.
     */
    static final PicX  DOUBLE_NEWLINE = Factory.getStrLiteral(new byte[] {0x0a,0x0a});

    static final PicX  EASYDB_PREFIX_ALT_PROP = Factory.getStrLiteral("easydb_prefix"); //$NON-NLS-1$

    static final PicX  EXIT_BUTTON_TEXT = Factory.getStrLiteral("&Exit"); //$NON-NLS-1$

    static final PicX  COPYRIGHT_TEXT = Factory.getStrLiteral("Copyright (c) 2005-2016 Example Software Ltd"); //$NON-NLS-1$

    /**
     * One of the file.index keys, along with SERVER_PROP. The value is only the key's name;
     * nothing here holds the user value itself.
     */
    static final PicX  USER_PROP = Factory.getStrLiteral("file.index.user"); //$NON-NLS-1$

    static final PicX  DATABASE_OUTPUT_MSG = Factory.getStrLiteral("The output is on database, no directory is necessary"); //$NON-NLS-1$

    static final PicX  MINUTES_TEXT = Factory.getStrLiteral(" minutes, "); //$NON-NLS-1$

    /**
     * Exactly ten characters, the same length as the other cut-off Windows names above. It can be
     * compared with them on the same ten-character basis.
     */
    static final PicX  WINDOWS_XP = Factory.getStrLiteral("Windows XP"); //$NON-NLS-1$

}
