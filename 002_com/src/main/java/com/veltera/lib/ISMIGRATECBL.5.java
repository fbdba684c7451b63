/*
 * Builds, once and when the class is loaded, a fixed set of constant values through Factory. These
 * are user-facing messages and labels for a migration wizard, command-line option strings,
 * property keys, file extensions, and library or executable names. The class holds no state beyond
 * these static final fields and declares no methods of its own. The fields have package
 * visibility, so code in the same package can read them directly by name.
 */
package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass
{
	/**
	 * Each string field is made by Factory.getStrLiteral from a Java string. Because it is static
	 * final, the reference is fixed at class load and is the same object for every use of the
	 * field.
	 */
	static final PicX MIGRATION_COMPLETED_MSG=Factory.getStrLiteral("Migration completed!");
	static final PicX FILE_EXTENSIONS_LABEL=Factory.getStrLiteral("File extensions");
	static final PicX LETTER_A=Factory.getStrLiteral("A");
	static final PicX SPACE_STR=Factory.getStrLiteral(" ");
	static final PicX LOCK_FILE_EXT=Factory.getStrLiteral(".lck");
	static final PicX DCI_PASSWORD_KEY=Factory.getStrLiteral("DCI_PASWD");
	static final PicX TABLE_LABEL=Factory.getStrLiteral("Table");
	static final PicX BROWSE_UNAVAILABLE_MSG=Factory.getStrLiteral("Browse not available in thin client");
	static final PicX COMMIT_COUNT_LABEL=Factory.getStrLiteral("Commit Count:");
	static final PicX MIGRATION_KIND_QUESTION=Factory.getStrLiteral("Which kind of migration do you want to perform?");
	static final PicX MFC_PROG_NAME=Factory.getStrLiteral("mfc_prog");
	static final PicX LOGGING_PROPERTY_NAME=Factory.getStrLiteral("ismigrate_logging");
	static final PicX RECORD_PROCESSING_HINT=Factory.getStrLiteral("to process records before writing them.");
	static final PicX INCOMPLETE_PREFIX=Factory.getStrLiteral("Incomplete: ");
	/**
	 * Numeric literals go through Factory.getNumLiteral with a long value followed by two integers
	 * and a boolean. Every numeric field here passes 1 as the third argument and false as the
	 * fourth. The second argument is 2 for the three-digit values (125, 235, 115, 116) and 1 for
	 * the two-digit ones (95, 98, 85).
	 */
	static final NumericVar NUM_LITERAL_125=Factory.getNumLiteral(125L,2,1,false);
	static final NumericVar NUM_LITERAL_95=Factory.getNumLiteral(95L,1,1,false);
	static final PicX DIFFERENT_PREFIX=Factory.getStrLiteral("Different: ");
	static final PicX EFD_PATH_PROPERTY=Factory.getStrLiteral("dci_efdpath");
	static final NumericVar NUM_LITERAL_98=Factory.getNumLiteral(98L,1,1,false);
	static final PicX GUI_WIZARD_TITLE=Factory.getStrLiteral("ISMIGRATE GUI Wizard");
	/**
	 * Built from a byte array rather than a Java string, so the value holds exactly one byte, and
	 * that byte is zero.
	 */
	static final PicX NUL_BYTE_STR=Factory.getStrLiteral(new byte[] { (byte)0 });
	static final PicX FAILED_INCOMPLETE_MSG=Factory.getStrLiteral("FAILED: Some records have been skipped, the migration is incomplete");
	static final PicX DCIC_EXE_NAME=Factory.getStrLiteral("dcic.exe");
	static final PicX SQLSERVER_MAPPING_PREFIX=Factory.getStrLiteral("sqlserver.iss.mapping.");
	static final PicX NO_TABLE_LIST_DRIVER_MSG=Factory.getStrLiteral("ISMIGRATE is not able to get the list of available database tables without this driver.");
	static final PicX OUTPUT_DIR_ONLY_MSG=Factory.getStrLiteral("You can only choose the output directory.");
	static final PicX TEST_MENU_LABEL=Factory.getStrLiteral("&Test");
	static final PicX ITEMS_SELECTED_LABEL=Factory.getStrLiteral("0 on 0 items selected");
	static final PicX MAPPING_LABEL=Factory.getStrLiteral("Mapping");
	static final PicX CTREE_LIB_NAME=Factory.getStrLiteral("libctree.so");
	static final NumericVar NUM_LITERAL_235=Factory.getNumLiteral(235L,2,1,false);
	static final PicX LETTER_C=Factory.getStrLiteral("C");
	static final PicX JDBC_DRIVER_PROPERTY=Factory.getStrLiteral("jdbc.driver");
	static final PicX SILENT_OPTION=Factory.getStrLiteral("-silent:");
	static final PicX DEFAULT_FONT_SUFFIX=Factory.getStrLiteral(", using default font");
	static final PicX VERBOSE_OPTION=Factory.getStrLiteral("-v");
	static final PicX VFC_STR=Factory.getStrLiteral("vfc");
	static final PicX SAVE_SESSION_LABEL=Factory.getStrLiteral("Save current session");
	static final PicX EASYDB_BRIDGE_LABEL=Factory.getStrLiteral("velteRa DatabaseBridge (easydb)");
	static final PicX DCIC_DMAPI_MISSING_MSG=Factory.getStrLiteral("Warning: the dcic library and/or dmapi library were not found  in the library path.");
	static final PicX FILE_CONNECTOR_PROGRAM_PROPERTY=Factory.getStrLiteral("file.connector.program");
	static final PicX PATTERN_PROPERTY=Factory.getStrLiteral("pattern");
	static final PicX IDX_EXT_DEFAULT=Factory.getStrLiteral(".idx");
	static final NumericVar NUM_LITERAL_115=Factory.getNumLiteral(115L,2,1,false);
	static final PicX WINDOWS_95=Factory.getStrLiteral("Windows 95");
	static final PicX CLASS_NOT_FOUND_PREFIX=Factory.getStrLiteral("The class '");
	static final PicX GEN_STR=Factory.getStrLiteral("gen");
	static final PicX DCI_CONFIG_HINT2=Factory.getStrLiteral("Check your DCI_CONFIG and ensure that EFD dictionaries are available");
	static final NumericVar NUM_LITERAL_116=Factory.getNumLiteral(116L,2,1,false);
	/**
	 * Static initializers run once, in declaration order, when the class is initialized. A new
	 * constant added here is created through Factory at that same moment, alongside the others.
	 */
	static final NumericVar NUM_LITERAL_85=Factory.getNumLiteral(85L,1,1,false);

}
