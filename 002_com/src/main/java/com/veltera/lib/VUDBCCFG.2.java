package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Literals shared by every call of this program. All are static final and created through Factory
 * once, when the class loads. The names of the numeric literals repeat only their first argument.
 */
public class VUDBCCFG
	implements IsInitial, VelteraCall, VelteraClass {
/**
 * Key literals like this keep their trailing equals sign. The bare names without it (sqlTraceName,
 * fileCaseName, FILE_SUFFIX_NAME) are separate constants and not interchangeable with them.
 */
static final PicX CblFlagsPrefix = Factory.getStrLiteral("CblFlags=");
static final NumericVar valueLit305 = Factory.getNumLiteral(305,2,1,false);
static final PicX udbcIniPath = Factory.getStrLiteral("/etc/udbc.ini");
static final PicX letterL = Factory.getStrLiteral("L");
/**
 * Built from a byte array so the value is exactly one line feed byte (10), not the platform line
 * separator.
 */
static final PicX newlineByte = Factory.getStrLiteral(new byte[] {10});
static final NumericVar valueLit83 = Factory.getNumLiteral(83,2,0,false);
static final NumericVar valueLit45 = Factory.getNumLiteral(45,1,1,false);
static final NumericVar valueLit155 = Factory.getNumLiteral(155,2,1,false);
static final NumericVar valueLit86 = Factory.getNumLiteral(86,2,0,false);
static final NumericVar valueLit87 = Factory.getNumLiteral(87,2,0,false);
static final PicX WINDOWS_NAME = Factory.getStrLiteral("WINDOWS");
static final PicX menuAbout = Factory.getStrLiteral("&About");
/**
 * Cut to ten characters, like WIN2000_NAME, WIN_SERVER_NAME and WIN81_NAME, so it can equal only
 * the first ten characters of a longer name.
 */
static final PicX WIN_VISTA_NAME = Factory.getStrLiteral("Windows Vi");
static final PicX bracketClose = Factory.getStrLiteral("]");
static final PicX errorReturnedLabel = Factory.getStrLiteral("Error returned:");
static final PicX WIN7_NAME = Factory.getStrLiteral("Windows 7");
/**
 * Held as text, not as a number, so it matches character data only.
 */
static final PicX ESCAPE_KEY_CODE = Factory.getStrLiteral("27");
static final PicX EFD_DIR_SPACES_MSG = Factory.getStrLiteral("EFD Dir. contains spaces, enclose it in double quotes");
static final PicX SAVE_ICON_FILE = Factory.getStrLiteral("save.png");
static final PicX WIN2000_NAME = Factory.getStrLiteral("Windows 20");
static final PicX CONNECT_ICON_FILE = Factory.getStrLiteral("lightning.png");
static final PicX DASH_DCA = Factory.getStrLiteral("-Dca");
static final PicX efdDirLabel = Factory.getStrLiteral("EFD Dir.");
static final NumericVar valueLit267 = Factory.getNumLiteral(267,2,1,false);
static final NumericVar valueLit94 = Factory.getNumLiteral(94,2,0,false);
static final NumericVar valueLit265 = Factory.getNumLiteral(265,2,1,false);
static final PicX readOnlyKey = Factory.getStrLiteral("ReadOnly=");
static final PicX STRINGS_NOT_NULL_NAME = Factory.getStrLiteral("StringsNotNull");
static final PicX equalsSign = Factory.getStrLiteral("=");
static final PicX fileCaseKey = Factory.getStrLiteral("FileCase=");
static final PicX releaseVersionPrefix = Factory.getStrLiteral("Release 20");
static final PicX WIN8_NAME = Factory.getStrLiteral("Windows 8");
static final PicX menuFile = Factory.getStrLiteral("&File");
static final PicX flagN = Factory.getStrLiteral("N");
static final PicX errorReadingRegistry = Factory.getStrLiteral("Error reading registry");
static final NumericVar valueLitMinus11316396 = Factory.getNumLiteral(-11316396,8,0,false);
/**
 * The doubled backslashes are Java escapes. The stored path has single backslashes between its
 * parts.
 */
static final PicX registryUdbcKeyPath = Factory.getStrLiteral("Software\\Cymevel\\UDBC");
static final PicX WIN_SERVER_NAME = Factory.getStrLiteral("Windows Se");
static final PicX fileErrorPrefix = Factory.getStrLiteral("file error: ");
static final PicX WIN10_NAME = Factory.getStrLiteral("Windows 10");
static final PicX julianBaseDateHint = Factory.getStrLiteral("Julian Base Date [YYYY/MM/DD]");
static final PicX YES = Factory.getStrLiteral("Yes");
static final PicX fileServerSettingsTitle = Factory.getStrLiteral("FileServer settings");
/**
 * The final period is all that sets this apart from the nine-character "Windows 8", which is
 * itself the start of this text. Without the period the two would be the same prefix.
 */
static final PicX WIN81_NAME = Factory.getStrLiteral("Windows 8.");
static final PicX BAK_EXTENSION = Factory.getStrLiteral(".bak");
static final PicX FILE_SUFFIX_NAME = Factory.getStrLiteral("FileSuffix");
static final PicX ellipsisLabel = Factory.getStrLiteral("...");
static final PicX sqlTraceKey = Factory.getStrLiteral("SqlTrace=");
static final PicX fileSuffixLabel = Factory.getStrLiteral("File Suffix");
static final PicX julianBaseDateKey = Factory.getStrLiteral("JulianBaseDate=");
static final PicX HOSTNAME_NAME = Factory.getStrLiteral("Hostname");
static final PicX slashSeparator = Factory.getStrLiteral("/");
static final PicX WIN11_NAME = Factory.getStrLiteral("Windows 11");
static final PicX signedIndexKey = Factory.getStrLiteral("SignedIndex=");
static final NumericVar valueLit25 = Factory.getNumLiteral(25,1,1,false);
static final PicX REG_ERROR_MSG = Factory.getStrLiteral("Error writing registry");
static final PicX cmdArgCn = Factory.getStrLiteral("-Dcn");
static final PicX fileserverPortKey = Factory.getStrLiteral("fileserver.port");
static final PicX connectionFailedMsg = Factory.getStrLiteral("Connection failed!");
static final PicX EFD_DIRECTORY_NAME = Factory.getStrLiteral("EfdDirectory");
static final PicX connectionSuccessMsg = Factory.getStrLiteral("Connection successful!");
static final PicX menuExit = Factory.getStrLiteral("&Exit");
static final PicX efdDirectoryKey = Factory.getStrLiteral("EfdDirectory=");
static final PicX flagZero = Factory.getStrLiteral("0");
/**
 * This is the standard Java system property name for the user's home directory.
 */
static final PicX USER_HOME_KEY = Factory.getStrLiteral("user.home");
static final NumericVar valueLit247 = Factory.getNumLiteral(247,2,1,false);
static final PicX WINXP_NAME = Factory.getStrLiteral("Windows XP");
static final NumericVar valueLit245 = Factory.getNumLiteral(245,2,1,false);
static final PicX SETTINGS_ICON_FILE = Factory.getStrLiteral("settings.png");
static final NumericVar valueLitMinus1 = Factory.getNumLiteral(-1,1,0,false);
static final PicX spaceChar = Factory.getStrLiteral(" ");
static final PicX DATABASE_ICON_FILE = Factory.getStrLiteral("database.png");
static final PicX hostnameKey2 = Factory.getStrLiteral("hostname");
static final PicX sqlTraceName = Factory.getStrLiteral("SqlTrace");
static final PicX fileSuffixKey = Factory.getStrLiteral("FileSuffix=");
/**
 * The "1:" prefix is part of the literal and must stay with "Lower".
 */
static final PicX collateLowerSpec = Factory.getStrLiteral("1:Lower");
static final PicX READ_REASON_CODE = Factory.getStrLiteral("R");
static final PicX ONE_STRING = Factory.getStrLiteral("1");
/**
 * Starts with its own slash, so the directory placed before it must not end in one. udbcIniPath,
 * by contrast, is already an absolute path.
 */
static final PicX udbcIniHiddenPath = Factory.getStrLiteral("/.udbc.ini");
static final PicX INI_EXTENSION = Factory.getStrLiteral(".ini");
static final NumericVar valueLit12 = Factory.getNumLiteral(12,1,1,false);
static final PicX newDatabaseTitle = Factory.getStrLiteral("New Database");
static final NumericVar DISPLAY_WIDTH = Factory.getNumLiteral(355,2,1,false);
static final PicX deleteConfirmPrefix = Factory.getStrLiteral("Are you sure to delete ");
static final NumericVar valueLit125 = Factory.getNumLiteral(125,2,1,false);
static final NumericVar eventCode16411 = Factory.getNumLiteral(16411,5,0,false);
static final PicX toolTitle = Factory.getStrLiteral("velteRa UDBC Configuration Tool");
static final NumericVar valueLit695 = Factory.getNumLiteral(695,2,1,false);
static final PicX DELETE_ICON_FILE = Factory.getStrLiteral("del.png");
static final PicX signedIndexName = Factory.getStrLiteral("Signed Index");
static final PicX serverLabel = Factory.getStrLiteral("Server");
static final NumericVar eventCode16412 = Factory.getNumLiteral(16412,5,0,false);
static final PicX ansi = Factory.getStrLiteral("ANSI");
static final PicX portKey = Factory.getStrLiteral("Port=");
static final PicX menuDeleteDatabase = Factory.getStrLiteral("&Delete Database");
static final PicX fontVerdana08 = Factory.getStrLiteral("Verdana-08");
static final PicX aboutTitle = Factory.getStrLiteral("About");
static final NumericVar valueLit101 = Factory.getNumLiteral(101,3,0,false);
static final PicX WIN95_NAME = Factory.getStrLiteral("Windows 95");
static final PicX menuNewDatabase = Factory.getStrLiteral("&New Database");
static final NumericVar eventCode16428 = Factory.getNumLiteral(16428,5,0,false);
static final PicX fileCaseName = Factory.getStrLiteral("FileCase");
}
