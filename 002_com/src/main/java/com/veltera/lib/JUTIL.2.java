package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Every literal here is static and final, so one object of each is shared by all calls and
 * instances of this program; changing one in place would change it for every later use.
 */
public class JUTIL
implements IsInitial, VelteraCall, VelteraClass {

	static final PicX FLAG_YES = Factory.getStrLiteral("Y");

	static final PicX OPTION_UNLOADT_LITERAL = Factory.getStrLiteral("-unloadt");

	static final PicX MSG_UNSUPPORTED_OP = Factory.getStrLiteral("unsupported operation");

	/**
	 * Built from a byte array, not a Java string, so the value is exactly one byte of 0 whatever
	 * the character encoding.
	 */
	static final PicX NUL_BYTE = Factory.getStrLiteral(new byte[]{0});

	static final NumericVar NUM_1536 = Factory.getNumLiteral(1536L,4,0,false);

	/**
	 * These three count labels are each 27 characters, padded with spaces so that the printed
	 * numbers start in the same column.
	 */
	static final PicX MSG_DELETED_RECORDS_TO_REMOVE = Factory.getStrLiteral("Deleted records to remove: ");

	/**
	 * This value and OPTION_MAKEI_LITERAL are both 6 characters and differ only in the last one, a
	 * space here and 'i' there.
	 */
	static final PicX OPTION_MAKE_LITERAL = Factory.getStrLiteral("-make ");

	static final PicX FLAG_R_LOWER = Factory.getStrLiteral("r");

	static final PicX MSG_NO_LOCKS = Factory.getStrLiteral("no more locks available");

	static final PicX MSG_INTERFACE_ERROR = Factory.getStrLiteral("interface error (9D)");

	static final PicX OPTION_LOADR_LITERAL = Factory.getStrLiteral("-loadr");

	static final PicX LITERAL_ZERO = Factory.getStrLiteral("0");

	static final PicX MSG_SEGMENT_OFFSET_SIZE_HEADER = Factory.getStrLiteral("   Seg.   Offset    Size");

	static final PicX MSG_FILE_LOCKED = Factory.getStrLiteral("file locked");

	/**
	 * Each USAGE_ line begins with the same text as USAGE_PREFIX, and the HELP_ lines repeat the
	 * same syntax indented by six spaces. Keep all three forms in step when an option changes.
	 */
	static final PicX USAGE_LOADR2 = Factory.getStrLiteral("jutil [-e=encryption_key] -loadr2 filename binary_sequential_file [-n] [-r|s]");

	static final PicX USAGE_MAKEIMG = Factory.getStrLiteral("jutil [-e=encryption_key] -makeimg filename imagestring");

	static final PicX OPT_A_UPPER = Factory.getStrLiteral("-A");

	static final PicX HELP_CONVERT = Factory.getStrLiteral("      -convert    filename directory [-d] [-s]");

	static final PicX MSG_NEW_RECORD_COUNT = Factory.getStrLiteral("New number of records:     ");

	static final PicX USAGE_GETIMG = Factory.getStrLiteral("jutil [-e=encryption_key] -getimg filename");

	static final PicX MSG_UNDEFINED_RECORD = Factory.getStrLiteral("undefined record");

	static final PicX FLAG_A_VALUE = Factory.getStrLiteral("A");

	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1l,1,0,false);

	static final PicX LITERAL_ZERO_MINUS_ONE_ZERO = Factory.getStrLiteral("0,-1,0");

	static final PicX FILE_PREFIX_KEY_LITERAL = Factory.getStrLiteral("file_prefix");

	/**
	 * The LABEL_ strings put the colon after 23 characters, followed by two spaces. For example,
	 * "total file size (bytes)" is exactly 23 characters, so new labels must be padded to the same
	 * width.
	 */
	static final PicX LABEL_TOTAL_FILE_SIZE = Factory.getStrLiteral("total file size (bytes):  ");

	static final PicX LITERAL_Z_UPPER = Factory.getStrLiteral("Z");

	static final PicX USAGE_CONVERT = Factory.getStrLiteral("jutil [-e=encryption_key] -convert filename directory [-d] [-s]");

	static final PicX MSG_ERROR_ON = Factory.getStrLiteral("error on ");

	static final PicX MSG_INITIAL_RECORD_COUNT = Factory.getStrLiteral("Initial number of records: ");

	static final PicX LITERAL_R = Factory.getStrLiteral("R");

	static final PicX LITERAL_ONE = Factory.getStrLiteral("1");

	static final PicX MSG_TOO_MANY_FILES = Factory.getStrLiteral("too many files opened");

	static final PicX FILE_INDEX_KEY_LITERAL = Factory.getStrLiteral("file.index");

	static final PicX USAGE_PREFIX = Factory.getStrLiteral("jutil [-e=encryption_key]");

	static final PicX MSG_NO_SHRINK_NEEDED = Factory.getStrLiteral("No need to shrink.");

	/**
	 * This value and OPTION_UNLOADT_LITERAL are both 8 characters and differ only in the last one,
	 * a space here and 't' there. Dropping the space would make the two options collide.
	 */
	static final PicX OPTION_UNLOAD_LITERAL = Factory.getStrLiteral("-unload ");

	static final PicX OPT_C = Factory.getStrLiteral("-c");

	static final PicX USAGE_REBUILD = Factory.getStrLiteral("jutil [-e=encryption_key] -rebuild filename [-a] [-f] [-efd=efd_dictionary]");

	static final PicX OPTION_MAKEI_LITERAL = Factory.getStrLiteral("-makei");

	static final PicX MSG_DUPLICATED_RECORD = Factory.getStrLiteral("duplicated record");

	static final PicX MSG_LICENSE_EXPIRED = Factory.getStrLiteral("license expired");

	static final PicX HELP_GEN = Factory.getStrLiteral("      -gen        [filelist] [directory]");

	static final PicX USAGE_SHRINK = Factory.getStrLiteral("jutil [-e=encryption_key] -shrink filename [-a]");

	static final PicX LITERAL_SPACE_R = Factory.getStrLiteral(" R");

	static final PicX LITERAL_B = Factory.getStrLiteral("B");

	/**
	 * This holds the same single zero byte as NUL_BYTE but is a separate object, so a change
	 * through one name never reaches the other.
	 */
	static final PicX NUL_BYTE_STR_B = Factory.getStrLiteral(new byte[]{0});

	static final PicX USAGE_GEN = Factory.getStrLiteral("jutil [-e=encryption_key] -gen [filelist] [directory]");

	static final PicX OPTION_CH_LITERAL = Factory.getStrLiteral("-ch");

	static final PicX HELP_UNLOAD = Factory.getStrLiteral("      -unload     filename binary_sequential_file [-k=#]");

	static final PicX OPTION_U_LITERAL = Factory.getStrLiteral("-u");

	static final PicX HELP_SHRINK = Factory.getStrLiteral("      -shrink     filename [-a]");

	static final PicX HELP_CHECK = Factory.getStrLiteral("      -check      filename");

	static final PicX LABEL_VERSION = Factory.getStrLiteral("version                :  ");

	static final PicX OPTION_L_LITERAL = Factory.getStrLiteral("-l");

	static final PicX LITERAL_S = Factory.getStrLiteral("S");

	static final PicX LABEL_NUM_KEYS = Factory.getStrLiteral("# of keys              :  ");

	static final PicX OPT_D = Factory.getStrLiteral("-d");

	static final PicX MSG_USE_CHECK_BEFORE_SHRINK = Factory.getStrLiteral("Use -check and -rebuild before shrinking.");

	static final PicX MSG_LOADING_RECORDS = Factory.getStrLiteral("loading records...");

	static final PicX LABEL_INDEX_FILE_SIZE = Factory.getStrLiteral("index file size (bytes):  ");

	static final PicX ARCHIVE_SUFFIX = Factory.getStrLiteral(" [j-isam archive]");

	static final PicX LITERAL_C_UPPER = Factory.getStrLiteral("C");

	static final PicX OPT_RS_PREFIX = Factory.getStrLiteral("-rs=");

	static final PicX MSG_RECORD_MISMATCH = Factory.getStrLiteral("record mismatch");

	static final PicX MSG_RECORD_INCONSISTENCY = Factory.getStrLiteral("Record inconsistency detected!");

	/**
	 * This spelling uses a dot, while FILE_PREFIX_KEY_LITERAL uses an underscore; they are
	 * separate values.
	 */
	static final PicX FILE_PREFIX_PROP_LITERAL = Factory.getStrLiteral("file.prefix");

	static final PicX EXT_IDX = Factory.getStrLiteral(".idx");

	static final PicX FLAG_U_LOWER = Factory.getStrLiteral("u");

	static final PicX OPT_N = Factory.getStrLiteral("-n");

	static final PicX OPTION_M_LITERAL = Factory.getStrLiteral("-m");

	static final PicX OPT_K_PREFIX = Factory.getStrLiteral("-k=");

	static final PicX MSG_MISSING_PARAMETER = Factory.getStrLiteral("(!) missing parameter");

	static final PicX JISAM_LITERAL = Factory.getStrLiteral("jisam");

	static final PicX LITERAL_L = Factory.getStrLiteral("L");

	static final PicX OPTION_GET_LITERAL = Factory.getStrLiteral("-get");

	static final PicX OPT_E = Factory.getStrLiteral("-e");

	static final PicX MSG_RECORDS_UNLOADED = Factory.getStrLiteral(" records unloaded");

	static final PicX MSG_SHRINKING_FILE = Factory.getStrLiteral("Shrinking file...");

	static final PicX LABEL_DELETED_RECORDS = Factory.getStrLiteral("# of deleted records   :  ");

	static final PicX OPTION_CO_LITERAL = Factory.getStrLiteral("-co");

	static final PicX LABEL_NUM_RECORDS = Factory.getStrLiteral("# of records           :  ");

	static final PicX MSG_NO_PERMISSION = Factory.getStrLiteral("no permission");

	static final PicX VERSION_BANNER = Factory.getStrLiteral("jutil version 20");

	static final PicX MSG_MAKE_FAILED = Factory.getStrLiteral("(!) MAKE failed, errno = ");


}
