/*
 * Builds the runtime configuration by layering property sources into one Properties table, held by
 * a Config instance that VelteraSystem stores per environment. It answers string, int and boolean
 * lookups with trailing-space trimming, expansion of names starting with '.', and an
 * environment-variable fallback. Writes and removals go through StickyConfig and then reconfigure
 * the logger, fire PropertyChangeSupport events or log the change. While system properties are
 * loaded, the license line is decrypted by the nested Context cipher, checked with computeChecksum
 * and passed to checkActivation, which may start activateAsync; that background thread records its
 * outcome in the static activationStates array, and waitForActivation blocks on it. The prefix,
 * license name and key must be in place before an instance is built, because the key names and
 * file names are derived from them; setLicense sets them, or the first constructor fills in the
 * defaults.
 */
package com.veltera.rts;

import com.dalvarel.a_2;
import com.dalvarel.m;
import com.dalvarel.n;
import com.dalvarel.s;
import com.dalvarel.y;
import com.veltera.as.AppServerImpl;
import com.veltera.as.ClientInfo;
import com.veltera.as.ClientInfoRC;
import com.veltera.gui.AppFactory;
import com.veltera.interfaces.debugger.IDebuggerExtension2;
import com.veltera.io.IndexFile;
import com.veltera.logger.LoggerFactory;

import static com.veltera.rts.RtsUtil.getUTFBytes;
import static com.veltera.rts.RtsUtil.loadProperties;
import static com.veltera.rts.RtsUtil.loadPropertiesWithImport;
import static com.veltera.rts.RtsUtil.newUTFString;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Most state is static and so shared by every instance. The per-instance parts are the property
 * table, its StickyConfig, the logger and the change listeners. getInstance keeps one instance per
 * VelteraSystem environment, and setLicense removes it so that the next lookup builds a fresh one
 * under the new prefix.
 */
public final class Config implements Serializable {

	private static final long CLASS_VERSION = 1L;
	
	/**
	 * Set once in the constructor from the prefix, for example "veltera.properties" for the
	 * default prefix. It is the file name searched for in /etc, the user home, the class path, the
	 * conf location and the environment-variable directory.
	 */
	private final String propertiesFileName;
	
	/**
	 * Created on first use by getStickyConfig. Every get, set and unset passes it to the static
	 * StickyConfig methods together with the property table.
	 */
	private StickyConfig stickyConfig;
	/**
	 * setDefaultVersions compares currentPrefix to this constant by reference. A custom prefix
	 * spelled the same way therefore does not count as the default.
	 */
	public static final String propertyPrefix="veltera.";
	/**
	 * Always ends with a dot, such as "veltera.". It is null until setLicense or the first
	 * constructor assigns it, and getPrefix returns null until then.
	 */
	private static String currentPrefix;
	/**
	 * The prefix without its trailing dot. Names starting with '.' are expanded with it, and its
	 * upper-cased form names the environment variable read in the constructor.
	 */
	private static String prefixName;
	/** Marker appended to the names of threads that must not initialize the logger */
	public static final String CALLBACK_SUFFIX = " $$";
	
	/**
	 * Property table used when veltera.conf.var_delimiters is set. It replaces references between
	 * the two delimiters with the referenced property's value. The wrapped table becomes the
	 * defaults, so getProperty and propertyNames still see it, while Hashtable get and put only
	 * use the new, initially empty table.
	 */
	private class MyProperties extends Properties {
		private final String delStart, delEnd;
		private final int delStartLen, delEndLen;
		MyProperties(Properties p, String delStart, String delEnd) {
			super(p);
			this.delStart = delStart;
			this.delEnd = delEnd;
			this.delStartLen = delStart.length();
			this.delEndLen = delEnd.length();
		}
		@Override
		public String getProperty(String key) {
			String val = super.getProperty(key);
			if (val == null) {
				return null;
			}
			StringBuffer newval = null;
			// Text before the first reference is copied once here. The loop then appends each gap
			// between references followed by the resolved value.
			int firstDelStart = val.indexOf(delStart); 
			if (firstDelStart < 0) {
				return val;
			}
			int from = firstDelStart;
			newval = new StringBuffer(val.substring(0, from));
			do {
				if (firstDelStart > from) {
					newval.append(val.substring(from, firstDelStart));
				}
				int varStart = firstDelStart + delStartLen;
				int delEndIdx = val.indexOf(delEnd, varStart); 
				if (delEndIdx <= 0) {
					break;
				}
				String var = val.substring(varStart, delEndIdx);
				// The lookup is recursive, so a referenced value that itself contains references
				// is resolved in turn before it is inserted.
				String varval = getProperty(var);
				if (varval != null) {
					newval.append(varval);
				}
				// Scanning resumes just past the end delimiter, so the next indexOf cannot find
				// the reference that was just handled.
				from = delEndIdx + delEndLen;
				firstDelStart = val.indexOf(delStart, from);
			} while (firstDelStart > 0);
			// Appends whatever follows the last handled reference, for example the trailing "b" in
			// "a${x}b".
			newval.append(val.substring(from));
			val = newval.toString();
			return val;
		}
	}

	public static final String fileSeparator = java.io.File.separator;
	/**
	 * "/etc" on Unix-like systems and "\etc" on Windows. The constructor joins it with the
	 * properties file name as its first search location.
	 */
	public static final String configDir = fileSeparator + "etc";
	/**
	 * When true, startDebuggerFromProperties returns at once, so configuration loading cannot
	 * start a debugger listener.
	 */
	private static boolean suppressed;
	

	/**
	 * True while no debugger listener has been started by this class. startDebuggerListener clears
	 * it on success and stopDebugger sets it back, so only one listener is started at a time.
	 */
	private static boolean debuggerEnabled = true;

	/**
	 * Optional in-memory properties set by setPropertiesBytes. loadPropertiesBytes loads them
	 * after the system properties, so for equal keys they take the last word.
	 */
	private static byte[] propertiesBytes;
	/**
	 * Filled in layers by the constructor, where later loads overwrite earlier keys.
	 * loadSystemProperties may swap it for a MyProperties wrapper.
	 */
	private Properties properties = new Properties();
	
	/**
	 * Created in logConfiguration. It stays null on threads already marked with CALLBACK_SUFFIX,
	 * and setProperty and unsetProperty only log when it is set.
	 */
	private com.veltera.logger.Logger logger;

	/**
	 * Created by the first addChangeListener call. While it is null, setProperty and unsetProperty
	 * fire no events.
	 */
	private PropertyChangeSupport propertyChangeSupport;


	/**
	 * Property names made of the prefix bytes followed by licenseDataSuffix or expiredSuffix. The
	 * constructor builds both whenever licenseDataKey is null, and setLicense clears it so that
	 * they follow a new prefix.
	 */
	private static byte[] licenseDataKey, expiredKey;
	/**
	 * Fixed texts and name parts below are kept as byte values and turned into Strings with
	 * newUTFString where they are used. checkClientCount returns clientLimitText when the client
	 * table is full.
	 */
	private static final byte[] clientLimitText = {
			67, 108, 105, 101, 110, 116, 115, 32, 110, 117, 109, 98, 101, 114,
			32, 101, 120, 99, 101, 101, 100, 115, 33, 10
	};
	/**
	 * Appended to the prefix bytes to form licenseDataKey. verifyLicense stores the decrypted
	 * license data under that name, and checkClientCount reads it back.
	 */
	private static final byte[] licenseDataSuffix = {
		108, 105, 99, 105, 110, 102, 111
	};
	/**
	 * Appended to the prefix bytes to form expiredKey. verifyLicense sets that property to "1" or
	 * "0" from the result of isLicenseValid.
	 */
	private static final byte[] expiredSuffix = {
		101, 120, 112, 105, 114, 101, 100
    };
	/**
	 * Name of the license property used when no prefix has been given. setLicense(null, ...) and
	 * the first constructor copy it into licenseName.
	 */
	private static final byte[] defaultLicenseName = {
		 105, 115, 99, 111, 98, 111, 108, 46, 108, 105, 99, 101, 110, 115, 101, 46, 50, 48, 50, 51
	};
	/**
	 * Name of the property holding the encrypted license line. verifyLicense reads it,
	 * checkActivation derives the product id and siteId from it, and throwLicenseError inspects
	 * its bytes.
	 */
	private static byte[] licenseName;
	/**
	 * Pattern for the SimpleDateFormat in isLicenseValid. Its length is also the number of
	 * trailing characters parsed as a date, and it is part of the minimum line length that
	 * verifyLicense accepts.
	 */
	private static final byte[] dateFormatPattern = {
		 121, 121, 121, 121, 77, 77, 100, 100		 
	};
	
	/**
	 * Key handed to Context through licenseKey when no prefix has been set.
	 */
	private static final byte[] defaultLicenseKey = {
		0, 0, 0, 0, 0, 0, 0, 0
	};
	/**
	 * Key used by decryptLicense for the line named by licenseName; the two are always assigned
	 * together.
	 */
	private static byte[] licenseKey;
	
	/**
	 * Opening text of the Error thrown by throwLicenseError; errorMessage is appended to it.
	 */
	private static final byte[] licenseErrorText = {
		 77,105,115,115,105,110,103,32,76,105,99,101,110,115,101,58,32,84,104,101,32,
		 108,105,99,101,110,115,101,32,107,101,121,32,105,115,32,109,105,115,115,105
		 ,110,103,44,32,105,110,118,97,108,105,100,32,111,114,32,104,97,115,32,101
		 ,120,112,105,114,101,100,33,10,67,104,101,99,107,32,121,111,117,114,32,112
		 ,114,111,112,101,114,116,105,101,115,32,102,105,108,101,115,32,111,114,32
		 ,99,111,110,116,97,99,116,32,86,101,114,121,97,110,116,32,111,114,32,121,111
		 ,117,114,32,100,105,115,116,114,105,98,117,116,111,114,32,102,111,114,32,116
		 ,101,99,104,110,105,99,97,108,32,115,117,112,112,111,114,116,46
	};
	
	/**
	 * Start of errorMessage. initErrorMessage and activateAsync follow it with a host or
	 * activation id, and checkActivation uses it alone when validation throws.
	 */
	private static byte[] hostIdPrefix = {
		 32,87,105,116,104,32,121,111,117,114,32,104,97,114,100,119,97,114,101,32,107,
		 101,121,61
		};
	/**
	 * Extra text appended to license errors. Once it is non-empty, throwLicenseError throws on its
	 * first pass whatever the license name bytes are.
	 */
	private static String errorMessage = "";
	
	/**
	 * Ending of the visible and hidden key file names built in checkActivation.
	 */
	private static byte[] keyFileSuffix = {
		 108,105,99		 
	};
	/**
	 * Ending of the request file name. activateAsync also puts it into the runtime key written to
	 * that file.
	 */
	private static byte[] requestFileSuffix = {
		 97,99,116,105,118,97,116,101		 
	};
	/**
	 * Product name passed to validation for product 0. firstAltTag, secondAltTag and thirdAltTag
	 * play the same role for products 1, 2 and 3.
	 */
	private static byte[] defaultProductTagText = {
		 114,117,110,116,105,109,101		 
	};
	private static byte[] firstAltTag = {
		99,111,109,112,105,108,101,114		 
	};
	private static byte[] secondAltTag = {
			 101,105,115		 
	};
	private static byte[] thirdAltTag = {
		 101,97,115,121,100,98		 
	};

	private static byte[] cachedBytes=null;
	
	/**
	 * Version text appended to the product prefixes to form site ids and file name stems, and
	 * passed as is to validation.
	 */
	private static byte[] versionTagText = {
		50, 48, 50, 51		
	};
	/**
	 * Removed from the license property name to obtain siteId, which is matched against the start
	 * of key-file lines.
	 */
	private static byte[] nameSuffixText = {
		 46,108,105,99,101,110,115,101		 
	};
	/**
	 * Environment variable naming the key directory. It is only used when it names an existing
	 * directory.
	 */
	private static byte[] dirEnvName = {
		73,83,67,79,66,79,76,95,76,73,67		 
	};
	/**
	 * System property tried next for the key directory when the environment variable is missing or
	 * does not name a directory.
	 */
	private static byte[] dirPropertyName = {
		 117,115,101,114,46,104,111,109,101		 
	};
	/**
	 * checkActivation compares the first character of the request key with this marker and with
	 * enforcedMarker. A request key that starts with neither is accepted without any activation
	 * step.
	 */
	private static byte[] optionalMarker = {
		 64		 
	};
	/**
	 * For request keys starting with this marker, checkActivation applies the product-0 wait, and
	 * activateAsync writes request lines, prints notices and may stop the client, the session or
	 * the run.
	 */
	private static byte[] enforcedMarker = {
		 95		 
	};
	/**
	 * Last-resort key directory, and also the character placed before the prefix in the hidden key
	 * file name.
	 */
	private static byte[] fallbackDirText = {
		 46		 
	};
	/**
	 * Message used in waitForActivation when the wait is interrupted, and for a stop state of a
	 * product id above 3.
	 */
	private static final byte[] activationFailureText = {
		80,114,111,98,108,101,109,32,111,110,32,105,115,99,111,98,111,
		108,32,108,105,99,101,110,115,101
	};
	/**
	 * Per-product notices written by the activation thread, indexed by product id 0 to 3.
	 * waitForActivation reports them when a product ends in state 'K'.
	 */
	private static String[] activationMessages = new String[4];
	/**
	 * Activation state per product id 0 to 3. ' ' means not settled yet and waitForActivation
	 * keeps waiting. 'C' makes checkActivation try again, 'K' makes waitForActivation stop the
	 * run, and any other value makes checkActivation return true at once. All reads and writes
	 * synchronize on the array itself, which is also the wait and notify monitor.
	 */
	private static char[] activationStates = new char[] {' ', ' ', ' ', ' '}; 
	/**
	 * 'X' records that a site for that product index has already been checked once; the next check
	 * for it waits for activation. Only indexes 0, 2 and 3 are set.
	 */
	private static char[] checkStates = new char[] {' ', ' ', ' ', ' '};
	private static String defaultProductTag = newUTFString(defaultProductTagText);
	/**
	 * Passed unchanged to validation in checkActivation; this class never assigns it.
	 */
	private static String validationOption = null;
	private static String versionTag = newUTFString(versionTagText);
	/**
	 * Three numbers parsed from licinfo by the first constructor and kept for the whole class.
	 * While it is null, checkUserLimit returns -1.
	 */
	private static int[] licenseInfo;
	private static String lineSeparator = System.getProperty("line.separator", "\n");

	/**
	 * Start of the Error message from reportActivationError, followed by the exceeded limit.
	 */
	private static final byte[] userLimitMessage = {
		76, 105, 99, 101, 110, 115, 101, 32, 117, 115, 101, 114, 32, 99, 111,
		117, 110, 116, 32, 101, 120, 99, 101, 101, 100, 101, 100, 46, 32, 67,
		117, 114, 114, 101, 110, 116, 32, 109, 97, 120, 105, 109, 117, 109, 32,
		110, 117, 109, 98, 101, 114, 32, 111, 102, 32, 97, 108, 108, 111, 119, 
		101, 100, 32, 117, 115, 101, 114, 115, 58, 32
	};
	
	/**
	 * Appended after the limit when the second count is the one exceeded.
	 */
	private static final byte[] secondLimitSuffix = {
		32, 87, 101, 98, 32, 67, 108, 105, 101, 110, 116, 115
	};
	/**
	 * Negative placeholder for the limit that is not being reported. reportActivationError uses
	 * the first non-negative argument, so this value only keeps the other branch from being taken.
	 */
	private static int unlimitedMarker = -777;
	/**
	 * Class name looked for in the current call stack by checkAccess.
	 */
	private static final byte[] blockedCallerClass = {
		111, 114, 103, 46, 119, 101, 98, 115, 119, 105, 110, 103, 46, 83, 119, 105, 110, 103, 77, 97, 105, 110
	};
	/**
	 * Message of the Error thrown by checkAccess.
	 */
	private static final byte[] accessErrorText = {
		110, 111, 32, 87, 101, 98, 67, 108, 105, 101, 110, 116, 32, 101, 110, 118, 
		105, 114, 111, 110, 109, 101, 110, 116
	};
	/**
	 * Property-name prefix for product 0. The prefixes below belong to products 1 to 3.
	 * checkActivation matches the license name against the three specific ones first and falls
	 * back to 0. The same bytes seed the SHA-1 digest that becomes the Blowfish key in
	 * requestActivation and activateAsync, and they serve as file name stems.
	 */
	private static final byte[] defaultProductPrefix = {
		105, 115, 99, 111, 98, 111, 108, 46
	};
	private static final byte[] firstAltPrefix = {
		105, 115, 99, 111, 98, 111, 108, 46, 99, 111, 109, 112, 105, 108, 
		101, 114, 46
	};
	private static final byte[] thirdAltPrefix = {
		105, 115, 99, 111, 98, 111, 108, 46, 101, 97, 115, 121, 100, 98, 46
	};
	private static final byte[] secondAltPrefix = {
		105, 115, 99, 111, 98, 111, 108, 46, 101, 105, 115, 46
	};

	/**
	 * Message pieces that activateAsync joins with siteId, a days count and the request file path.
	 * The results are printed to standard error and kept in activationMessages.
	 */
	private static final byte[] pendingNoticeText = {
		32, 65, 99, 116, 105, 118, 97, 116, 105, 111, 110, 32, 114, 101, 113,
		117, 105, 114, 101, 100
	};
	private static final byte[] daysSuffixText = {
		32, 100, 97, 121, 115, 32, 108, 101, 102, 116, 33
	};
	private static final byte[] requestFileNoticeText = {
		32, 99, 111, 117, 108, 100, 32, 98, 101, 32, 99, 114, 101, 97, 116, 101, 
		100, 32, 102, 111, 114, 32, 109, 97, 110, 117, 97, 108, 32, 97, 99, 116, 105, 
		118, 97, 116, 105, 111, 110, 44, 32, 99, 104, 101, 99, 107, 32, 100, 101, 116, 
		97, 105, 108, 115, 32, 111, 110, 32, 104, 116, 116, 112, 115, 58, 47, 47, 108, 
		105, 99, 101, 110, 115, 101, 46, 118, 101, 114, 121, 97, 110, 116, 46, 99, 111, 
		109, 47, 97, 99, 116, 105, 118, 97, 116, 101
	};
	private static final byte[] limitReachedText = {
	 	32, 77, 97, 120, 32, 110, 117, 109, 98, 101, 114, 32, 111, 102, 32, 97, 99, 
	 	116, 105, 118, 97, 116, 105, 111, 110, 115, 32, 114, 101, 97, 99, 104, 101, 100
	};
	private static final byte[] limitAdviceText = {
		32, 67, 111, 110, 116, 97, 99, 116, 32, 86, 101, 114, 121, 97, 110, 
		116, 32, 111, 114, 32, 121, 111, 117, 114, 32, 100, 105, 115, 116, 
		114, 105, 98, 117, 116, 111, 114, 32, 102, 111, 114, 32, 116, 101, 
		99, 104, 110, 105, 99, 97, 108, 32, 115, 117, 112, 112, 111, 114, 
		116, 46
	};

	/**
	 * Maps every option name this runtime recognizes to either "description" or "alias " plus the
	 * canonical name. logConfiguration uses it to tag entries, isUnknownOption to flag unknown
	 * names, and getAlias to resolve aliases. Lookups are exact and case-sensitive.
	 */
	private static Hashtable knownOptions = new Hashtable<>();
	/**
	 * Opaque strings for products 0 to 3, handed unchanged to the s calls. checkActivation passes
	 * them as the activationURL, and requestActivation passes them as the activationKey.
	 */
	private static String defaultPublicKey = "30819f300d06092a864886f70d010101050003818d003081893032301006072a8648ce3d02002EC311215SHA512withECDSA106052b81040006031e000418ab81e16f8aae68a3873f3d1a1dd2b1b3818ba80999ace0efa62996G02818100b520c53876cafa96ae85b3443c1b080f88175da59cb12a786c096b75dec099d918b4782dc996dbd1437a1c0236dfb8e47624422bd3692a327dc78924fd36901c7f3feccc45d2dbaa1a0c584e70de8ccca32b7e6da3b6fa821632cc7cab029ee203RSA4102413SHA512withRSA7fc5be0cc1bed5c8f37132200cb81f3aaca587549a4cbdbfa1ccf4a9a380fc890203010001";
	private static String firstAltPublicKey = "30819f300d06092a864886f70d010101050003818d003081893032301006072a8648ce3d02002EC311215SHA512withECDSA106052b81040006031e000432b58b5a5304e4dfa3f9c7216961688ad0326c39e8526a91cb0c1f26G028181009daa31ab2ca8bbd00b4f9e7633254fabd9b6143d7267b9a99256d131186f3c5066f890a55c510de07d8d4bcf3b8efb45947cd4d2b0f6a508de7ba6266f7b11ea429630b888c4010bb1f10a9c9adfa5a6b41d8a1606a1299d75ab2094bf39940803RSA4102413SHA512withRSAc68f96081a4b5ee9232fafb974fb9c6c7fcad3b18b020a2da6c121ac41cda4d90203010001";
	private static String secondAltPublicKey = "30819f300d06092a864886f70d010101050003818d003081893032301006072a8648ce3d02002EC311215SHA512withECDSA106052b81040006031e0004a02ba6c66bdf37118712c5272e503ac80332cf79ea8384dc1af527faG02818100d7f162a7713e37cc7601acc1eb465bbb183ce4b1b108643a5177e473f000b0be851f2533cfed7a2a88834d560475ec8fbd44c042dcca806060489766fa7c89e828ff23b1e80964e65e72645d241fdc60944940b31f38c60ac5600222705ae01a03RSA4102413SHA512withRSA9d676ca7366de460a5fbb5afbb1d257e30e07a93d41550eaf0cd2013ebd3864b0203010001";
	private static String thirdAltPublicKey = "30819f300d06092a864886f70d010101050003818d003081893032301006072a8648ce3d02002EC311215SHA512withECDSA106052b81040006031e000406afd76bb42c68efd6d7937d76f4d24ee3cd70527f342a7a53e2d3a4G02818100964b7db8ef3405776fad4d872ccfc6407bdd8fe78dcf1eff8b0a650a78e10f7421becfd1c9f3f5166982196f5006965b97ae9e4f3e4c96b531a1de072c44dd437419e0796cddc7be595cbcd9d176756ee51a7e73b99798832f87e5329ae0b9bd03RSA4102413SHA512withRSA0586b6524e2ea54ec0d3bedce44797b821d44aa80f2d05501249e23e939bf0450203010001";
	/**
	 * Filled by the first m.c() call in checkActivation and then reused for every product.
	 */
	private static String hostId;
	/**
	 * Per-product id made of the hardware key part before '/' plus hostId. It is computed once and
	 * sent with every activation request for that product.
	 */
	private static String[] activationIds = new String[4];
	/**
	 * Server text passed to the s calls in requestActivation and activateAsync.
	 */
	private static final byte[] activationServerText = {
		104, 116, 116, 112, 115, 58, 47, 47, 108, 105, 99, 101, 110, 115, 101, 46, 118,
		101, 114, 121, 97, 110, 116, 46, 99, 111, 109, 47, 97, 108, 103, 97, 115, 47
	};
	/**
	 * The key directory and the three file paths are resolved lazily, once, in checkActivation.
	 * They keep the prefix that was current at that moment.
	 */
	private static String keyDir;
	private static String hiddenKeyFile;
	private static String keyFile;
	private static String requestFile;
	/**
	 * Serializes the result handling of concurrent activation threads, so that only the first
	 * thread to settle a product writes the files and messages.
	 */
	private static final Object lock = new Object();

	static {
		// Switches off java.util.logging output for the logger named after class s. Any failure
		// here is ignored.
		try {
			Logger logger = Logger.getLogger(s.class.getName());
			if (logger != null)
				logger.setLevel(Level.OFF);
		} catch (Throwable t) {
		}
		try {
			// Forces StickyConfig to be loaded and initialized while this class initializes. A
			// failure is only printed.
			Class.forName("com.veltera.rts.StickyConfig");
		} catch (Throwable t) {
			t.printStackTrace();
		}
		// Entries valued "alias X" name the canonical option X, which getAlias returns. Every
		// other value only marks the name as known.
		knownOptions.put("veltera.accept_timeout", "description");
		knownOptions.put("veltera.apply_file_path", "alias veltera.file.apply_file_path");
		knownOptions.put("veltera.array_cache", "description");
		knownOptions.put("veltera.array_check", "description");
		knownOptions.put("veltera.as.authentication", "description");
		knownOptions.put("veltera.as.check_alive_interval", "description");
		knownOptions.put("veltera.as.clientupdate.propfile", "description");
		knownOptions.put("veltera.as.clientupdate.site", "description");
		knownOptions.put("veltera.as.clientupdate.version", "description");
		knownOptions.put("veltera.as.debugport_range", "description");
		knownOptions.put("veltera.as.digest", "description");
		knownOptions.put("veltera.as.keepalive", "description");
		knownOptions.put("veltera.as.logfile", "description");
		knownOptions.put("veltera.as.logging", "description");
		knownOptions.put("veltera.as.max_connections", "description");
		knownOptions.put("veltera.as.stop_thread", "description");
		knownOptions.put("veltera.auto_input_mode", "description");
		knownOptions.put("veltera.background_intensity", "description");
		knownOptions.put("veltera.binary_file_prefix", "alias veltera.file.binary_file_prefix");
		knownOptions.put("veltera.bitmap_scale.best_quality", "description");
		knownOptions.put("veltera.check.numeric_content", "description");
		knownOptions.put("veltera.checkdiv", "description");
		knownOptions.put("veltera.close_on_exit", "alias veltera.file.close_on_exit");
		knownOptions.put("veltera.code_prefix", "description");
		knownOptions.put("veltera.code_prefix.reload", "description");
		knownOptions.put("veltera.apply_code_path", "description");
		knownOptions.put("veltera.colormap.high", "description");
		knownOptions.put("veltera.colormap.low", "description");
		knownOptions.put("veltera.colormap.reverse", "description");
		knownOptions.put("veltera.column_separation", "alias veltera.gui.column_separation");
		knownOptions.put("veltera.conf", "description");
		knownOptions.put("veltera.conf.only", "description");
		knownOptions.put("veltera.conf.var_delimiters", "description");
		knownOptions.put("veltera.current_date", "description");
		knownOptions.put("veltera.debug.code_prefix", "description");
		knownOptions.put("veltera.debug.embedded_source", "description");
		knownOptions.put("veltera.debug.port", "description");
		knownOptions.put("veltera.debug.remote_source", "description");
		knownOptions.put("veltera.debug.remote_source_enabled", "description");
		knownOptions.put("veltera.debug_code_prefix", "alias veltera.debug.code_prefix");
		knownOptions.put("veltera.default_options", "description");
		knownOptions.put("veltera.default_program", "description");
		knownOptions.put("veltera.display_message", "description");
		knownOptions.put("veltera.display_message_timeout", "description");
		knownOptions.put("veltera.dll_convention", "description");
		knownOptions.put("veltera.easydb.date_cutoff", "description");
		knownOptions.put("veltera.easydb.dirlevel", "description");
		knownOptions.put("veltera.easydb.filename_mapping", "description");
		knownOptions.put("veltera.easydb.inv_date", "description");
		// An empty value still counts as known, because isUnknownOption only checks that the key
		// is present.
		knownOptions.put("veltera.easydb.mapping", "");
		knownOptions.put("veltera.easydb.max_date", "description");
		knownOptions.put("veltera.easydb.min_date", "description");
		knownOptions.put("veltera.easydb.postgres_row_limit", "description");
		knownOptions.put("veltera.easydb_date_cutoff", "alias veltera.easydb.date_cutoff");
		knownOptions.put("veltera.easydb_dirlevel", "alias veltera.easydb.dirlevel");
		knownOptions.put("veltera.easydb_inv_date", "alias veltera.easydb.inv_date");
		knownOptions.put("veltera.easydb_max_date", "alias veltera.easydb.max_date");
		knownOptions.put("veltera.easydb_min_date", "alias veltera.easydb.min_date");
		knownOptions.put("veltera.encoding", "description");
		knownOptions.put("veltera.env.trunc_on_null", "description");
		knownOptions.put("veltera.errors_ok", "alias veltera.file.errors_ok");
		knownOptions.put("veltera.esql.error.negative", "description");
		knownOptions.put("veltera.esql.execute.hook", "description");
		knownOptions.put("veltera.esql.picx_handling", "description");
		knownOptions.put("veltera.esql.db2.row_data_as_bytes_threshold", "description");
		knownOptions.put("veltera.esql.value_sqlcode_on_null", "description");
		knownOptions.put("veltera.esql.value_too_many_rows", "description");
		knownOptions.put("veltera.esql.warnings", "description");
		knownOptions.put("veltera.exception.dump", "description");
		knownOptions.put("veltera.exception.dumpfile", "description");
		knownOptions.put("veltera.exception.java", "description");
		knownOptions.put("veltera.exception.message", "description");
		knownOptions.put("veltera.exception.prefix", "description");
		knownOptions.put("veltera.exception_message", "alias veltera.display_message");
		knownOptions.put("veltera.expired", "description");
		knownOptions.put("veltera.extend_creates", "alias veltera.file.extend_creates");
		knownOptions.put("veltera.extfh.intrinsic_file_manager", "description");
		knownOptions.put("veltera.extfh.libname", "description");
		knownOptions.put("veltera.f10_is_menu", "description");
		knownOptions.put("veltera.fields_unboxed", "alias veltera.gui.fields_unboxed");
		knownOptions.put("veltera.file.apply_file_path", "description");
		knownOptions.put("veltera.file.asa.strip_trailing_spaces", "description");
		knownOptions.put("veltera.file.binary_file_prefix", "description");
		knownOptions.put("veltera.file.case", "description");
		knownOptions.put("veltera.file.close_on_exit", "description");
		knownOptions.put("veltera.file.connector.program", "description");
		knownOptions.put("veltera.file.connector.program.dcic", "description");
		knownOptions.put("veltera.file.connector.program.mfc", "description");
		knownOptions.put("veltera.file.connector.program.rmc", "description");
		knownOptions.put("veltera.file.connector.program.vfc", "description");
		knownOptions.put("veltera.file.env_naming", "description");
		knownOptions.put("veltera.file.env_naming.prefix", "alias veltera.file.env_naming_prefix");
		knownOptions.put("veltera.file.env_naming_prefix", "description");
		knownOptions.put("veltera.file.errors_ok", "description");
		knownOptions.put("veltera.file.extend_creates", "description");
		knownOptions.put("veltera.file.extra_keys_ok", "description");
		knownOptions.put("veltera.file.index", "description");
		// The trailing-dot entry and the <n> entries are stored literally. A numbered name such as
		// veltera.file.index.1.connect is therefore not a key here: isUnknownOption reports it as
		// unknown, and logConfiguration logs it under [user].
		knownOptions.put("veltera.file.index.", "description");
		knownOptions.put("veltera.file.index.<n>.batchaddition", "description");
		knownOptions.put("veltera.file.index.<n>.batchaddition.records", "description");
		knownOptions.put("veltera.file.index.<n>.bulkaddition", "description");
		knownOptions.put("veltera.file.index.<n>.connect", "description");
		knownOptions.put("veltera.file.index.<n>.data_extension", "description");
		knownOptions.put("veltera.file.index.<n>.datacompress", "description");
		knownOptions.put("veltera.file.index.<n>.datacompress.level", "description");
		knownOptions.put("veltera.file.index.<n>.datacompress.strategy", "description");
		knownOptions.put("veltera.file.index.<n>.datacompress.type", "description");
		knownOptions.put("veltera.file.index.<n>.encrypt", "description");
		knownOptions.put("veltera.file.index.<n>.file_mapping", "description");
		knownOptions.put("veltera.file.index.<n>.file_mapping_p<n>", "description");
		knownOptions.put("veltera.file.index.<n>.fixed_length", "description");
		knownOptions.put("veltera.file.index.<n>.index_extension", "description");
		knownOptions.put("veltera.file.index.<n>.keycompress", "description");
		knownOptions.put("veltera.file.index.<n>.keycompress.leading", "description");
		knownOptions.put("veltera.file.index.<n>.keycompress.padding", "description");
		knownOptions.put("veltera.file.index.<n>.keycompress.rle", "description");
		knownOptions.put("veltera.file.index.<n>.keycompress.vlennod", "description");
		knownOptions.put("veltera.file.index.<n>.log.error", "description");
		knownOptions.put("veltera.file.index.<n>.log.file", "description");
		knownOptions.put("veltera.file.index.<n>.log.info", "description");
		knownOptions.put("veltera.file.index.<n>.log.profile", "description");
		knownOptions.put("veltera.file.index.<n>.memoryfile", "description");
		knownOptions.put("veltera.file.index.<n>.optimisticadd", "description");
		knownOptions.put("veltera.file.index.<n>.path_mapping", "description");
		knownOptions.put("veltera.file.index.<n>.prefetch", "description");
		knownOptions.put("veltera.file.index.<n>.prefetch.records", "description");
		knownOptions.put("veltera.file.index.<n>.prefetch.ttl", "description");
		knownOptions.put("veltera.file.index.<n>.rowid", "description");
		knownOptions.put("veltera.file.index.<n>.rowid.size", "description");
		knownOptions.put("veltera.file.index.<n>.rpc", "description");
		knownOptions.put("veltera.file.index.<n>.rpc.crc", "description");
		knownOptions.put("veltera.file.index.<n>.server", "description");
		knownOptions.put("veltera.file.index.<n>.transaction", "description");
		knownOptions.put("veltera.file.index.<n>.transaction.logging", "description");
		knownOptions.put("veltera.file.index.<n>.user", "description");
		knownOptions.put("veltera.file.index.<n>.versioncheck", "description");
		knownOptions.put("veltera.file.index.batchaddition", "description");
		knownOptions.put("veltera.file.index.batchaddition.records", "description");
		knownOptions.put("veltera.file.index.bulkaddition", "description");
		knownOptions.put("veltera.file.index.check_all_keys", "description");
		knownOptions.put("veltera.file.index.connect", "description");
		knownOptions.put("veltera.file.index.data_extension", "description");
		knownOptions.put("veltera.file.index.data_suffix", "description");
		knownOptions.put("veltera.file.index.datacompress", "description");
		knownOptions.put("veltera.file.index.datacompress.level", "description");
		knownOptions.put("veltera.file.index.datacompress.strategy", "description");
		knownOptions.put("veltera.file.index.datacompress.type", "description");
		knownOptions.put("veltera.file.index.encrypt", "description");
		knownOptions.put("veltera.file.index.file_mapping", "description");
		knownOptions.put("veltera.file.index.file_mapping_p<n>", "description");
		knownOptions.put("veltera.file.index.fixed_length", "description");
		knownOptions.put("veltera.file.index.index_extension", "description");
		knownOptions.put("veltera.file.index.index_suffix", "description");
		knownOptions.put("veltera.file.index.keycompress", "description");
		knownOptions.put("veltera.file.index.keycompress.leading", "description");
		knownOptions.put("veltera.file.index.keycompress.padding", "description");
		knownOptions.put("veltera.file.index.keycompress.rle", "description");
		knownOptions.put("veltera.file.index.keycompress.vlennod", "description");
		knownOptions.put("veltera.file.index.lock_read_anyhow", "description");
		knownOptions.put("veltera.file.index.lock_wait", "description");
		knownOptions.put("veltera.file.index.log.error", "description");
		knownOptions.put("veltera.file.index.log.file", "description");
		knownOptions.put("veltera.file.index.log.info", "description");
		knownOptions.put("veltera.file.index.log.profile", "description");
		knownOptions.put("veltera.file.index.maxinstance", "description");
		knownOptions.put("veltera.file.index.memoryfile", "description");
		knownOptions.put("veltera.file.index.memoryfile.persist", "description");
		knownOptions.put("veltera.file.index.optimisticadd", "description");
		knownOptions.put("veltera.file.index.path_mapping", "description");
		knownOptions.put("veltera.file.index.prefetch", "description");
		knownOptions.put("veltera.file.index.prefetch.records", "description");
		knownOptions.put("veltera.file.index.prefetch.ttl", "description");
		knownOptions.put("veltera.file.index.read_lock_test", "description");
		knownOptions.put("veltera.file.index.rowid", "description");
		knownOptions.put("veltera.file.index.rowid.size", "description");
		knownOptions.put("veltera.file.index.rpc", "description");
		knownOptions.put("veltera.file.index.rpc.crc", "description");
		knownOptions.put("veltera.file.index.server", "description");
		knownOptions.put("veltera.file.index.skiplock", "description");
		knownOptions.put("veltera.file.index.ssl", "description");
		knownOptions.put("veltera.file.index.sslcert", "description");
		knownOptions.put("veltera.file.index.strip_extension", "description");
		knownOptions.put("veltera.file.index.transaction", "description");
		knownOptions.put("veltera.file.index.transaction.logging", "description");
		knownOptions.put("veltera.file.index.user", "description");
		knownOptions.put("veltera.file.index.version", "description");
		knownOptions.put("veltera.file.index.versioncheck", "description");
		knownOptions.put("veltera.file.indexed_file_prefix", "description");
		knownOptions.put("veltera.file.input", "description");
		knownOptions.put("veltera.file.input_nolock", "description");
		knownOptions.put("veltera.file.io_creates", "description");
		knownOptions.put("veltera.file.lock_manager", "description");
		knownOptions.put("veltera.file.min_rec_size", "description");
		knownOptions.put("veltera.file.open_check", "description");
		knownOptions.put("veltera.file.output", "description");
		knownOptions.put("veltera.file.page_eject_on_close", "description");
		knownOptions.put("veltera.file.prefix", "description");
		knownOptions.put("veltera.file.prefix_separator", "description");
		knownOptions.put("veltera.file.relative", "description");
		knownOptions.put("veltera.file.relative_file_prefix", "description");
		knownOptions.put("veltera.file.remove_name_spaces", "description");
		knownOptions.put("veltera.file.sequential", "description");
		knownOptions.put("veltera.file.sequential_file_prefix", "description");
		knownOptions.put("veltera.file.status", "description");
		knownOptions.put("veltera.file.strip_trailing_spaces", "description");
		knownOptions.put("veltera.file.suffix", "description");
		knownOptions.put("veltera.file.xextfh", "description");
		knownOptions.put("veltera.file_prefix", "alias veltera.file.prefix");
		knownOptions.put("veltera.file_prefix.separator", "alias veltera.file.prefix_separator");
		knownOptions.put("veltera.file_suffix", "alias veltera.file.suffix");
		knownOptions.put("veltera.filename.mapping", "alias veltera.easydb.filename_mapping");
		knownOptions.put("veltera.floating_point_format", "description");
		knownOptions.put("veltera.font.default", "description");
		knownOptions.put("veltera.font.fixed", "description");
		knownOptions.put("veltera.font.handling", "description");
		knownOptions.put("veltera.font.large", "description");
		knownOptions.put("veltera.font.medium", "description");
		knownOptions.put("veltera.font.small", "description");
		knownOptions.put("veltera.font.traditional", "description");
		knownOptions.put("veltera.gui.accept.before_time.repeat", "description");
		knownOptions.put("veltera.gui.bitmap.event", "description");
		knownOptions.put("veltera.gui.checkbox.event", "description");
		knownOptions.put("veltera.gui.column_separation", "description");
		knownOptions.put("veltera.gui.combobox.event", "description");
		knownOptions.put("veltera.gui.csmaxbuffersize", "description");
		knownOptions.put("veltera.gui.cstimeout", "description");
		knownOptions.put("veltera.gui.curr_bcolor", "description");
		knownOptions.put("veltera.gui.curr_ef_bcolor", "description");
		knownOptions.put("veltera.gui.curr_ef_fcolor", "description");
		knownOptions.put("veltera.gui.curr_fcolor", "description");
		knownOptions.put("veltera.gui.date_entry.century_date", "description");
		knownOptions.put("veltera.gui.date_entry.cutoff", "description");
		knownOptions.put("veltera.gui.date_entry.display_format", "description");
		knownOptions.put("veltera.gui.date_entry.errormessage", "description");
		knownOptions.put("veltera.gui.date_entry.long_date", "description");
		knownOptions.put("veltera.gui.date_entry.time", "description");
		knownOptions.put("veltera.gui.date_entry.validate", "description");
		knownOptions.put("veltera.gui.dateentry.event", "description");
		knownOptions.put("veltera.gui.disabled_field_color", "description");
		knownOptions.put("veltera.gui.dpifontscaling", "description");
		knownOptions.put("veltera.gui.ef.ext_message", "description");
		knownOptions.put("veltera.gui.entryfield.event", "description");
		knownOptions.put("veltera.gui.entryfield.notify_change_delay", "description");
		knownOptions.put("veltera.gui.entryfield.read_only_color", "description");
		knownOptions.put("veltera.gui.entryfield.read_only_cursor_arrow", "description");
		knownOptions.put("veltera.gui.events_list", "description");
		knownOptions.put("veltera.gui.exclude_events", "description");
		knownOptions.put("veltera.gui.f4_drops_combobox", "description");
		knownOptions.put("veltera.gui.factory.class", "description");
		knownOptions.put("veltera.gui.fields_unboxed", "description");
		knownOptions.put("veltera.gui.from_fields_refreshed_in_accept", "alias veltera.gui.input_predisplay");
		knownOptions.put("veltera.gui.grid.event", "description");
		knownOptions.put("veltera.gui.grid.extended_finish_reason", "description");
		knownOptions.put("veltera.gui.grid.find_delay", "description");
		knownOptions.put("veltera.gui.grid.lm_on_columns", "description");
		knownOptions.put("veltera.gui.hints_off", "description");
		knownOptions.put("veltera.gui.hints_on", "description");
		knownOptions.put("veltera.gui.icon", "description");
		knownOptions.put("veltera.gui.icon_file", "description");
		knownOptions.put("veltera.gui.icons_scaling", "description");
		knownOptions.put("veltera.gui.ignore_invalid_handle", "description");
		knownOptions.put("veltera.gui.implied_decimal", "alias veltera.gui.entryfield.implied_decimal");
		knownOptions.put("veltera.gui.independent.icon", "description");
		knownOptions.put("veltera.gui.javabean.event", "description");
		knownOptions.put("veltera.gui.justify_num_fields", "description");
		knownOptions.put("veltera.gui.kbd_case", "description");
		knownOptions.put("veltera.gui.keyboard_buffering", "description");
		knownOptions.put("veltera.gui.keyboard_enab_when_destroy", "description");
		knownOptions.put("veltera.gui.label.rtrim", "description");
		knownOptions.put("veltera.gui.layout_manager", "description");
		knownOptions.put("veltera.gui.layout_manager.max_font_zoom", "description");
		knownOptions.put("veltera.gui.layout_manager.min_font_zoom", "description");
		knownOptions.put("veltera.gui.light_gray_is_transparent", "description");
		knownOptions.put("veltera.gui.lightweightpopup", "description");
		knownOptions.put("veltera.gui.list.lm_on_columns", "description");
		knownOptions.put("veltera.gui.listbox.event", "description");
		knownOptions.put("veltera.gui.max_text_in_bytes", "description");
		knownOptions.put("veltera.gui.messagebox.bcolor", "description");
		knownOptions.put("veltera.gui.messagebox.fcolor", "description");
		knownOptions.put("veltera.gui.messagebox.font", "description");
		knownOptions.put("veltera.gui.messagebox.centered", "description");
		knownOptions.put("veltera.gui.messagebox.custom_prog", "description");
		knownOptions.put("veltera.gui.mouse_disabled", "description");
		knownOptions.put("veltera.gui.native_name", "description");
		knownOptions.put("veltera.gui.nested_embedded_proc_check", "description");
		knownOptions.put("veltera.gui.ntf_resized_delay", "description");
		knownOptions.put("veltera.gui.placeholder_color", "description");
		knownOptions.put("veltera.gui.push_activated_by_enter", "description");
		knownOptions.put("veltera.gui.push_override_focus_change", "description");
		knownOptions.put("veltera.gui.pushbutton.event", "description");
		knownOptions.put("veltera.gui.quit_mode", "description");
		knownOptions.put("veltera.gui.radiobutton.event", "description");
		knownOptions.put("veltera.gui.rollover_border_color", "description");
		knownOptions.put("veltera.gui.rollover_border_width", "description");
		knownOptions.put("veltera.gui.screen_col_plus_base", "description");
		knownOptions.put("veltera.gui.screen_col_zero", "description");
		knownOptions.put("veltera.gui.scrn_size_cols", "description");
		knownOptions.put("veltera.gui.scrn_size_rows", "description");
		knownOptions.put("veltera.gui.scrollbar.event", "description");
		knownOptions.put("veltera.gui.show_zeroes", "description");
		knownOptions.put("veltera.gui.tab.event", "description");
		knownOptions.put("veltera.gui.tool_bar.native", "description");
		knownOptions.put("veltera.gui.treeview.event", "description");
		knownOptions.put("veltera.gui.treeview.selection_delay", "description");
		knownOptions.put("veltera.gui.web_browser.home", "description");
		knownOptions.put("veltera.gui.web_browser.search", "description");
		knownOptions.put("veltera.gui.webbrowser.class", "description");
		knownOptions.put("veltera.gui.webbrowser.event", "description");
		knownOptions.put("veltera.gui.window.auto_resize.fixed_dim", "description");
		knownOptions.put("veltera.gui.window_title", "description");
		knownOptions.put("veltera.gui.windows_darkening", "description");
		knownOptions.put("veltera.gui.windows_modality", "description");
		knownOptions.put("veltera.gui.windows_uncropped", "description");
		knownOptions.put("veltera.guifactory.class", "alias veltera.gui.factory_class");
		knownOptions.put("veltera.help_program", "description");
		knownOptions.put("veltera.help_program_mouse_stop_delay", "description");
		knownOptions.put("veltera.hints_off", "alias veltera.gui.hints_off");
		knownOptions.put("veltera.hints_on", "alias veltera.gui.hints_on");
		knownOptions.put("veltera.hostname", "description");
		knownOptions.put("veltera.hot_key", "description");
		knownOptions.put("veltera.http.cookies_as_fields", "description");
		knownOptions.put("veltera.http.form.encoding", "description");
		knownOptions.put("veltera.http.upload.directory", "description");
		knownOptions.put("veltera.http.upload.max_size", "description");
		knownOptions.put("veltera.http.upload.prefix", "description");
		knownOptions.put("veltera.http.value_prefix_colon", "description");
		knownOptions.put("veltera.icon", "alias veltera.gui.icon");
		knownOptions.put("veltera.ignore_invalid_handle", "alias veltera.gui.ignore_invalid_handle");
		knownOptions.put("veltera.indexed_file_prefix", "alias veltera.file.indexed_file_prefix");
		knownOptions.put("veltera.io_creates", "alias veltera.file.io_creates");
		knownOptions.put("veltera.jdbc.allocate.type", "alias veltera.jdbc.allocate_type");
		knownOptions.put("veltera.jdbc.allocate_type", "description");
		knownOptions.put("veltera.jdbc.autocommit", "description");
		knownOptions.put("veltera.jdbc.connection.login.timeout", "description");
		knownOptions.put("veltera.jdbc.cursor.concurrency", "description");
		knownOptions.put("veltera.jdbc.cursor.type", "description");
		knownOptions.put("veltera.jdbc.datasource", "description");
		knownOptions.put("veltera.jdbc.dateformat", "description");
		knownOptions.put("veltera.jdbc.driver", "description");
		knownOptions.put("veltera.jdbc.fetch_size", "description");
		knownOptions.put("veltera.jdbc.kept_spaces", "description");
		knownOptions.put("veltera.jdbc.on_stop_run", "description");
		knownOptions.put("veltera.jdbc.options", "description");
		knownOptions.put("veltera.jdbc.password", "description");
		knownOptions.put("veltera.jdbc.timeformat", "description");
		knownOptions.put("veltera.jdbc.timestampformat", "description");
		knownOptions.put("veltera.jdbc.url", "description");
		knownOptions.put("veltera.jdbc.user", "description");
		knownOptions.put("veltera.jisam.autolock_allowed", "veltera.file.index.autolock_allowed");
		knownOptions.put("veltera.jisam.version", "description");
		knownOptions.put("veltera.jsonstream.allow_backslash_escaping_any_character", "description");
		knownOptions.put("veltera.jsonstream.indent_number", "description");
		knownOptions.put("veltera.jsonstream.initialize_on_read", "description");
		knownOptions.put("veltera.jsonstream.omit_empty_elements", "description");
		knownOptions.put("veltera.jsonstream.rtrim", "description");
		knownOptions.put("veltera.justify_num_fields", "alias veltera.gui.justify_num_fields");
		knownOptions.put("veltera.jvm_options", "description");
		knownOptions.put("veltera.kbd_auto_return", "alias veltera.keyboard.kbd_auto_return");
		// The '*' and '^' characters are part of these option names; they are matched exactly, not
		// as patterns.
		knownOptions.put("veltera.key.*add", "description");
		knownOptions.put("veltera.key.*backspace", "description");
		knownOptions.put("veltera.key.*clear", "description");
		knownOptions.put("veltera.key.*decimal", "description");
		knownOptions.put("veltera.key.*delete", "description");
		knownOptions.put("veltera.key.*divide", "description");
		knownOptions.put("veltera.key.*down", "description");
		knownOptions.put("veltera.key.*end", "description");
		knownOptions.put("veltera.key.*enter", "description");
		knownOptions.put("veltera.key.*f1", "description");
		knownOptions.put("veltera.key.*f10", "description");
		knownOptions.put("veltera.key.*f11", "description");
		knownOptions.put("veltera.key.*f12", "description");
		knownOptions.put("veltera.key.*f13", "description");
		knownOptions.put("veltera.key.*f14", "description");
		knownOptions.put("veltera.key.*f15", "description");
		knownOptions.put("veltera.key.*f16", "description");
		knownOptions.put("veltera.key.*f17", "description");
		knownOptions.put("veltera.key.*f18", "description");
		knownOptions.put("veltera.key.*f19", "description");
		knownOptions.put("veltera.key.*f2", "description");
		knownOptions.put("veltera.key.*f20", "description");
		knownOptions.put("veltera.key.*f3", "description");
		knownOptions.put("veltera.key.*f4", "description");
		knownOptions.put("veltera.key.*f5", "description");
		knownOptions.put("veltera.key.*f6", "description");
		knownOptions.put("veltera.key.*f7", "description");
		knownOptions.put("veltera.key.*f8", "description");
		knownOptions.put("veltera.key.*f9", "description");
		knownOptions.put("veltera.key.*help", "description");
		knownOptions.put("veltera.key.*home", "description");
		knownOptions.put("veltera.key.*insert", "description");
		knownOptions.put("veltera.key.*left", "description");
		knownOptions.put("veltera.key.*multiply", "description");
		knownOptions.put("veltera.key.*numpad0", "description");
		knownOptions.put("veltera.key.*numpad1", "description");
		knownOptions.put("veltera.key.*numpad2", "description");
		knownOptions.put("veltera.key.*numpad3", "description");
		knownOptions.put("veltera.key.*numpad4", "description");
		knownOptions.put("veltera.key.*numpad5", "description");
		knownOptions.put("veltera.key.*numpad6", "description");
		knownOptions.put("veltera.key.*numpad7", "description");
		knownOptions.put("veltera.key.*numpad8", "description");
		knownOptions.put("veltera.key.*numpad9", "description");
		knownOptions.put("veltera.key.*pagedown", "description");
		knownOptions.put("veltera.key.*pageup", "description");
		knownOptions.put("veltera.key.*right", "description");
		knownOptions.put("veltera.key.*subtract", "description");
		knownOptions.put("veltera.key.*tab", "description");
		knownOptions.put("veltera.key.*up", "description");
		knownOptions.put("veltera.key.^*add", "description");
		knownOptions.put("veltera.key.^*backspace", "description");
		knownOptions.put("veltera.key.^*clear", "description");
		knownOptions.put("veltera.key.^*decimal", "description");
		knownOptions.put("veltera.key.^*delete", "description");
		knownOptions.put("veltera.key.^*divide", "description");
		knownOptions.put("veltera.key.^*down", "description");
		knownOptions.put("veltera.key.^*end", "description");
		knownOptions.put("veltera.key.^*enter", "description");
		knownOptions.put("veltera.key.^*f1", "description");
		knownOptions.put("veltera.key.^*f10", "description");
		knownOptions.put("veltera.key.^*f11", "description");
		knownOptions.put("veltera.key.^*f12", "description");
		knownOptions.put("veltera.key.^*f13", "description");
		knownOptions.put("veltera.key.^*f14", "description");
		knownOptions.put("veltera.key.^*f15", "description");
		knownOptions.put("veltera.key.^*f16", "description");
		knownOptions.put("veltera.key.^*f17", "description");
		knownOptions.put("veltera.key.^*f18", "description");
		knownOptions.put("veltera.key.^*f19", "description");
		knownOptions.put("veltera.key.^*f2", "description");
		knownOptions.put("veltera.key.^*f20", "description");
		knownOptions.put("veltera.key.^*f3", "description");
		knownOptions.put("veltera.key.^*f4", "description");
		knownOptions.put("veltera.key.^*f5", "description");
		knownOptions.put("veltera.key.^*f6", "description");
		knownOptions.put("veltera.key.^*f7", "description");
		knownOptions.put("veltera.key.^*f8", "description");
		knownOptions.put("veltera.key.^*f9", "description");
		knownOptions.put("veltera.key.^*help", "description");
		knownOptions.put("veltera.key.^*home", "description");
		knownOptions.put("veltera.key.^*insert", "description");
		knownOptions.put("veltera.key.^*left", "description");
		knownOptions.put("veltera.key.^*multiply", "description");
		knownOptions.put("veltera.key.^*numpad0", "description");
		knownOptions.put("veltera.key.^*numpad1", "description");
		knownOptions.put("veltera.key.^*numpad2", "description");
		knownOptions.put("veltera.key.^*numpad3", "description");
		knownOptions.put("veltera.key.^*numpad4", "description");
		knownOptions.put("veltera.key.^*numpad5", "description");
		knownOptions.put("veltera.key.^*numpad6", "description");
		knownOptions.put("veltera.key.^*numpad7", "description");
		knownOptions.put("veltera.key.^*numpad8", "description");
		knownOptions.put("veltera.key.^*numpad9", "description");
		knownOptions.put("veltera.key.^*pagedown", "description");
		knownOptions.put("veltera.key.^*pageup", "description");
		knownOptions.put("veltera.key.^*right", "description");
		knownOptions.put("veltera.key.^*subtract", "description");
		knownOptions.put("veltera.key.^*tab", "description");
		knownOptions.put("veltera.key.^*up", "description");
		knownOptions.put("veltera.key.^add", "description");
		knownOptions.put("veltera.key.^backspace", "description");
		knownOptions.put("veltera.key.^clear", "description");
		knownOptions.put("veltera.key.^decimal", "description");
		knownOptions.put("veltera.key.^delete", "description");
		knownOptions.put("veltera.key.^divide", "description");
		knownOptions.put("veltera.key.^down", "description");
		knownOptions.put("veltera.key.^end", "description");
		knownOptions.put("veltera.key.^enter", "description");
		knownOptions.put("veltera.key.^f1", "description");
		knownOptions.put("veltera.key.^f10", "description");
		knownOptions.put("veltera.key.^f11", "description");
		knownOptions.put("veltera.key.^f12", "description");
		knownOptions.put("veltera.key.^f13", "description");
		knownOptions.put("veltera.key.^f14", "description");
		knownOptions.put("veltera.key.^f15", "description");
		knownOptions.put("veltera.key.^f16", "description");
		knownOptions.put("veltera.key.^f17", "description");
		knownOptions.put("veltera.key.^f18", "description");
		knownOptions.put("veltera.key.^f19", "description");
		knownOptions.put("veltera.key.^f2", "description");
		knownOptions.put("veltera.key.^f20", "description");
		knownOptions.put("veltera.key.^f3", "description");
		knownOptions.put("veltera.key.^f4", "description");
		knownOptions.put("veltera.key.^f5", "description");
		knownOptions.put("veltera.key.^f6", "description");
		knownOptions.put("veltera.key.^f7", "description");
		knownOptions.put("veltera.key.^f8", "description");
		knownOptions.put("veltera.key.^f9", "description");
		knownOptions.put("veltera.key.^help", "description");
		knownOptions.put("veltera.key.^home", "description");
		knownOptions.put("veltera.key.^insert", "description");
		knownOptions.put("veltera.key.^left", "description");
		knownOptions.put("veltera.key.^multiply", "description");
		knownOptions.put("veltera.key.^numpad0", "description");
		knownOptions.put("veltera.key.^numpad1", "description");
		knownOptions.put("veltera.key.^numpad2", "description");
		knownOptions.put("veltera.key.^numpad3", "description");
		knownOptions.put("veltera.key.^numpad4", "description");
		knownOptions.put("veltera.key.^numpad5", "description");
		knownOptions.put("veltera.key.^numpad6", "description");
		knownOptions.put("veltera.key.^numpad7", "description");
		knownOptions.put("veltera.key.^numpad8", "description");
		knownOptions.put("veltera.key.^numpad9", "description");
		knownOptions.put("veltera.key.^pagedown", "description");
		knownOptions.put("veltera.key.^pageup", "description");
		knownOptions.put("veltera.key.^right", "description");
		knownOptions.put("veltera.key.^subtract", "description");
		knownOptions.put("veltera.key.^tab", "description");
		knownOptions.put("veltera.key.^up", "description");
		knownOptions.put("veltera.key.accepted_control_characters", "description");
		knownOptions.put("veltera.key.add", "description");
		knownOptions.put("veltera.key.backspace", "description");
		knownOptions.put("veltera.key.clear", "description");
		knownOptions.put("veltera.key.decimal", "description");
		knownOptions.put("veltera.key.default_shortcuts_enabled", "description");
		knownOptions.put("veltera.key.delete", "description");
		knownOptions.put("veltera.key.divide", "description");
		knownOptions.put("veltera.key.down", "description");
		knownOptions.put("veltera.key.end", "description");
		knownOptions.put("veltera.key.enter", "description");
		knownOptions.put("veltera.key.f1", "description");
		knownOptions.put("veltera.key.f10", "description");
		knownOptions.put("veltera.key.f11", "description");
		knownOptions.put("veltera.key.f12", "description");
		knownOptions.put("veltera.key.f13", "description");
		knownOptions.put("veltera.key.f14", "description");
		knownOptions.put("veltera.key.f15", "description");
		knownOptions.put("veltera.key.f16", "description");
		knownOptions.put("veltera.key.f17", "description");
		knownOptions.put("veltera.key.f18", "description");
		knownOptions.put("veltera.key.f19", "description");
		knownOptions.put("veltera.key.f2", "description");
		knownOptions.put("veltera.key.f20", "description");
		knownOptions.put("veltera.key.f3", "description");
		knownOptions.put("veltera.key.f4", "description");
		knownOptions.put("veltera.key.f5", "description");
		knownOptions.put("veltera.key.f6", "description");
		knownOptions.put("veltera.key.f7", "description");
		knownOptions.put("veltera.key.f8", "description");
		knownOptions.put("veltera.key.f9", "description");
		knownOptions.put("veltera.key.help", "description");
		knownOptions.put("veltera.key.home", "description");
		knownOptions.put("veltera.key.insert", "description");
		knownOptions.put("veltera.key.left", "description");
		knownOptions.put("veltera.key.multiply", "description");
		knownOptions.put("veltera.key.numpad0", "description");
		knownOptions.put("veltera.key.numpad1", "description");
		knownOptions.put("veltera.key.numpad2", "description");
		knownOptions.put("veltera.key.numpad3", "description");
		knownOptions.put("veltera.key.numpad4", "description");
		knownOptions.put("veltera.key.numpad5", "description");
		knownOptions.put("veltera.key.numpad6", "description");
		knownOptions.put("veltera.key.numpad7", "description");
		knownOptions.put("veltera.key.numpad8", "description");
		knownOptions.put("veltera.key.numpad9", "description");
		knownOptions.put("veltera.key.pagedown", "description");
		knownOptions.put("veltera.key.pageup", "description");
		knownOptions.put("veltera.key.right", "description");
		knownOptions.put("veltera.key.subtract", "description");
		knownOptions.put("veltera.key.system", "description");
		knownOptions.put("veltera.key.tab", "description");
		knownOptions.put("veltera.key.up", "description");
		knownOptions.put("veltera.keyboard.kbd_auto_return", "description");
		knownOptions.put("veltera.keyboard.kbd_case", "description");
		knownOptions.put("veltera.keyboard.kbd_check_numbers", "description");
		knownOptions.put("veltera.keyboard.kbd_cursor_past_end", "description");
		knownOptions.put("veltera.keyboard.kbd_data_range", "description");
		knownOptions.put("veltera.keyboard.kbd_exception_range", "description");
		knownOptions.put("veltera.keyboard.kbd_implied_decimal", "description");
		knownOptions.put("veltera.keyboard.kbd_rm_2_default_handling", "description");
		knownOptions.put("veltera.keyboard.kbd_screen_default", "description");
		knownOptions.put("veltera.keysen.method", "description");
		knownOptions.put("veltera.license", "description");
		knownOptions.put("veltera.licinfo", "description");
		knownOptions.put("veltera.lightweightpopup", "alias veltera.gui.lightweightpopup");
		knownOptions.put("veltera.little_endian", "description");
		knownOptions.put("veltera.logfile", "description");
		knownOptions.put("veltera.logfile.append", "description");
		knownOptions.put("veltera.logfile.maxlen", "description");
		knownOptions.put("veltera.logfile.number", "description");
		knownOptions.put("veltera.math.fpp36", "description");
		knownOptions.put("veltera.memory.alpha_edited", "description");
		knownOptions.put("veltera.message.cancel", "description");
		knownOptions.put("veltera.message.no", "description");
		knownOptions.put("veltera.message.ok", "description");
		knownOptions.put("veltera.message.yes", "description");
		knownOptions.put("veltera.min_rec_size", "alias veltera.file.min_rec_size");
		knownOptions.put("veltera.national.acu_compatibility", "description");
		knownOptions.put("veltera.net.ssl.key_store", "description");
		knownOptions.put("veltera.net.ssl.key_store_password", "description");
		knownOptions.put("veltera.net.ssl.trust_store", "description");
		knownOptions.put("veltera.net.ssl.trust_store_password", "descriptin");
		knownOptions.put("veltera.os.name", "description");
		knownOptions.put("veltera.port", "description");
		knownOptions.put("veltera.print.default_font", "description");
		knownOptions.put("veltera.print.memory", "description");
		knownOptions.put("veltera.print.pdf_async", "description");
		knownOptions.put("veltera.print.preview.icon", "description");
		knownOptions.put("veltera.print.preview.title", "description");
		knownOptions.put("veltera.print.spooler_async", "description");
		knownOptions.put("veltera.printer.channels", "description");
		knownOptions.put("veltera.printer.dialog.always", "description");
		knownOptions.put("veltera.properties", "description");
		knownOptions.put("veltera.properties.acu_compat", "description");
		knownOptions.put("veltera.properties.sources", "description");
		knownOptions.put("veltera.quit_mode", "alias veltera.gui.quit_mode");
		knownOptions.put("veltera.recursion_data_global", "description");
		knownOptions.put("veltera.redirect_streams", "alias veltera.rundebug.redirect_streams");
		knownOptions.put("veltera.relative_file_prefix", "alias veltera.file.relative_file_prefix");
		knownOptions.put("veltera.remote.conf", "description");
		knownOptions.put("veltera.remote_conf", "alias veltera.remote.conf");
		knownOptions.put("veltera.resource.", "description");
		knownOptions.put("veltera.resource.country", "description");
		knownOptions.put("veltera.resource.file", "description");
		knownOptions.put("veltera.resource.language", "description");
		knownOptions.put("veltera.resource.variant", "description");
		knownOptions.put("veltera.rundebug", "description");
		knownOptions.put("veltera.rundebug.auto_pause", "description");
		knownOptions.put("veltera.runtime.compile_flags.mandatory", "description");
		knownOptions.put("veltera.runtime.compile_flags.prohibited", "description");
		knownOptions.put("veltera.runtime.cs.version", "description");
		knownOptions.put("veltera.runtime.currency", "description");
		knownOptions.put("veltera.runtime.decimal_point_is_comma", "description");
		knownOptions.put("veltera.runtime.fs.version", "description");
		knownOptions.put("veltera.runtime.native.ignore_errors", "description");
		knownOptions.put("veltera.runtime.version", "description");
		knownOptions.put("veltera.sequential_file_prefix", "alias veltera.file.sequential_file_prefix");
		knownOptions.put("veltera.serialization.debug", "description");
		knownOptions.put("veltera.shared_dlopen_null", "description");
		knownOptions.put("veltera.shared_library_list", "description");
		knownOptions.put("veltera.sort.dir", "description");
		knownOptions.put("veltera.sort.maxfiles", "description");
		knownOptions.put("veltera.sort.memsize", "description");
		knownOptions.put("veltera.sqlserver.database", "description");
		knownOptions.put("veltera.sqlserver.dirlevel", "description");
		knownOptions.put("veltera.sqlserver.iss", "description");
		knownOptions.put("veltera.sqlserver.iss.mapping", "description");
		knownOptions.put("veltera.sqlserver.isspath", "description");
		knownOptions.put("veltera.sqlserver.password", "description");
		knownOptions.put("veltera.sqlserver.sysname", "description");
		knownOptions.put("veltera.sshterminal", "description");
		knownOptions.put("veltera.station", "description");
		knownOptions.put("veltera.strip_trailing_spaces", "alias veltera.file.strip_trailing_spaces");
		knownOptions.put("veltera.substring.check", "description");
		knownOptions.put("veltera.substring.unbound", "description");
		knownOptions.put("veltera.substring.zero_len_all", "description");
		knownOptions.put("veltera.substring_check", "alias veltera.substring.check");
		knownOptions.put("veltera.switches", "description");
		knownOptions.put("veltera.system.exec", "description");
		knownOptions.put("veltera.terminal.alpha_autoclear", "description");
		knownOptions.put("veltera.terminal.autowrap", "description");
		knownOptions.put("veltera.terminal.cursor_blink", "description");
		knownOptions.put("veltera.terminal.cursor_color", "description");
		knownOptions.put("veltera.terminal.cursor_type", "description");
		knownOptions.put("veltera.terminal.data_range", "description");
		knownOptions.put("veltera.terminal.double_byte_compat", "description");
		knownOptions.put("veltera.terminal.drag_enabled", "description");
		knownOptions.put("veltera.terminal.edited_formatted", "description");
		knownOptions.put("veltera.terminal.info.132column", "description");
		knownOptions.put("veltera.terminal.info.attributes", "description");
		knownOptions.put("veltera.terminal.info.blink", "description");
		knownOptions.put("veltera.terminal.info.client.name", "description");
		knownOptions.put("veltera.terminal.info.color", "description");
		knownOptions.put("veltera.terminal.info.drawing", "description");
		knownOptions.put("veltera.terminal.info.dual_intensity", "description");
		knownOptions.put("veltera.terminal.info.graphic", "description");
		knownOptions.put("veltera.terminal.info.name", "description");
		knownOptions.put("veltera.terminal.info.printer", "description");
		knownOptions.put("veltera.terminal.info.refresh_monitor", "description");
		knownOptions.put("veltera.terminal.info.remote", "description");
		knownOptions.put("veltera.terminal.info.reverse", "description");
		knownOptions.put("veltera.terminal.info.screem.physical.height", "description");
		knownOptions.put("veltera.terminal.info.screen.columns", "description");
		knownOptions.put("veltera.terminal.info.screen.lines", "description");
		knownOptions.put("veltera.terminal.info.screen.physical.width", "description");
		knownOptions.put("veltera.terminal.info.screen.usable.height", "description");
		knownOptions.put("veltera.terminal.info.screen.usable.width", "description");
		knownOptions.put("veltera.terminal.info.underline", "description");
		knownOptions.put("veltera.terminal.kbd_case", "alias veltera.keyboard.kbd_case");
		knownOptions.put("veltera.terminal.no_autoclear", "description");
		knownOptions.put("veltera.terminal.screen_prompt", "description");
		knownOptions.put("veltera.terminal.screen_prompt_all", "description");
		knownOptions.put("veltera.terminal.update_from_screen", "description");
		knownOptions.put("veltera.tracelevel", "description");
		knownOptions.put("veltera.upper_lower_method", "description");
		knownOptions.put("veltera.use_for_debugging", "description");
		knownOptions.put("veltera.user.name", "description");
		knownOptions.put("veltera.vision.f_locks_per_file", "description");
		knownOptions.put("veltera.vision.f_log_buffer_size", "description");
		knownOptions.put("veltera.vision.f_log_device", "description");
		knownOptions.put("veltera.vision.f_log_encrypt", "description");
		knownOptions.put("veltera.vision.f_log_file", "description");
		knownOptions.put("veltera.vision.f_logdir", "description");
		knownOptions.put("veltera.vision.f_logging", "description");
		knownOptions.put("veltera.vision.f_maxfiles", "description");
		knownOptions.put("veltera.vision.f_maxlocks", "description");
		knownOptions.put("veltera.vision.f_trace", "description");
		knownOptions.put("veltera.vision.f_version", "description");
		knownOptions.put("veltera.vision.i_buffers", "description");
		// Because lookups are case-sensitive, this capitalized spelling is listed besides the
		// lower-case one.
		knownOptions.put("veltera.Vision.i_buffers", "description");
		knownOptions.put("veltera.web_browser.home", "alias veltera.gui.web_browser.home");
		knownOptions.put("veltera.web_browser.search", "alias veltera.gui.web_browser.search");
		knownOptions.put("veltera.xmlstream.indent_number", "description");
		knownOptions.put("veltera.xmlstream.initialize_on_read", "description");
		knownOptions.put("veltera.xmlstream.omit_empty_elements", "description");
		knownOptions.put("veltera.xmlstream.resolve_references", "description");
		knownOptions.put("veltera.xmlstream.rtrim", "description");
	}
	
	
	/**
	 * Only takes effect for instances built afterwards, since loadPropertiesBytes runs inside the
	 * constructor's loadSystemProperties step.
	 */
	public static void setPropertiesBytes(byte[] bytes) {
		propertiesBytes=bytes;
	}
	
	/**
	 * Changes the prefix and license name and key for every later instance. Example: prefix "abc"
	 * makes currentPrefix "abc.", so the next constructor searches abc.properties and the ABC
	 * environment variable. A null prefix restores the defaults and ignores name and key.
	 */
	public static void setLicense(String prefix, byte[] name, byte[] key) {
		if (prefix == null) {
			licenseName = defaultLicenseName;
			licenseKey = defaultLicenseKey;
			currentPrefix = propertyPrefix;
			// prefixName is the prefix without its trailing dot, so "veltera." gives "veltera".
			prefixName = propertyPrefix.substring(0, propertyPrefix.length() - 1);
		} else {
			licenseName = name;
			licenseKey = key;
			currentPrefix = prefix + '.';
			prefixName = prefix;
		}
		// Clearing this makes the next constructor rebuild both license property names from the
		// new prefix.
		licenseDataKey = null;
		// Drops the current environment's instance, so the next getInstance builds one that loads
		// under the new prefix.
		VelteraSystem.remove(Config.class);
	}

	public static String getPrefix() {
		return currentPrefix;
	}
	
	/**
	 * Created on demand so that an instance holds no StickyConfig until its first property read or
	 * write.
	 */
	private StickyConfig getStickyConfig() {
		if (stickyConfig == null) {
			stickyConfig = new StickyConfig();
		}
		return stickyConfig;
	}
	public Config() {
		this(null, null);
	}
	
	/**
	 * With a stream, or with the conf.only system property, only that source plus the system
	 * properties are loaded. Otherwise the standard search runs, in order: /etc, user home,
	 * further imports, class path, the conf location, the environment-variable directory,
	 * environment variables under acu_compat, and finally system properties. Each later load
	 * overwrites keys from earlier ones.
	 */
	Config(InputStream is, String confName) {
		// The first instance built without setLicense falls back to the default prefix and license
		// name and key.
		if (currentPrefix == null) {
			currentPrefix = propertyPrefix;
			prefixName = propertyPrefix.substring(0, propertyPrefix.length() - 1);
			licenseName = defaultLicenseName;
			licenseKey = defaultLicenseKey;
		}
		// Builds the two names byte by byte. For example, an 8-byte prefix plus a 7-byte suffix
		// gives 15 bytes, with the suffix starting at index 8.
		if (licenseDataKey == null) {
			byte[] prefix = getUTFBytes(currentPrefix);
			licenseDataKey = new byte[prefix.length + licenseDataSuffix.length];
			expiredKey = new byte[prefix.length + expiredSuffix.length];
			int i;
			for (i = 0; i < prefix.length; i++) {
				licenseDataKey[i] = expiredKey[i] = prefix[i];
			}
			for (int j = 0; j < licenseDataSuffix.length; j++) {
				licenseDataKey[i + j] = licenseDataSuffix[j];
			}
			for (int j = 0; j < expiredSuffix.length; j++) {
				expiredKey[i + j] = expiredSuffix[j];
			}
		}
		propertiesFileName = currentPrefix +"properties";
		Properties sysprops = System.getProperties();
		// The given stream replaces the whole search; confName only appears in the source label.
		// Any failure is fatal and ends construction with ExceptionInInitializerError.
		if (is != null) {
			try {
				// The returned collection lists the sources pulled in by import directives; each
				// one is recorded as a conf.copy source.
				Collection sources = loadPropertiesWithImport(properties, is);
				addPropertySource("From conf only: " + confName);
				for (Iterator it = sources.iterator(); it.hasNext();) {
					String src = (String) it.next();
					addPropertySource("From conf.copy: " + src);
				}
				loadSystemProperties(sysprops);
			} catch (Exception e) {
				throw new ExceptionInInitializerError(e);
			}
			// Version defaults are applied after the system properties here, so they only fill
			// keys that are still missing.
			setDefaultVersions();
			return;
		}
		// Read from the JVM system properties, not from a loaded file. Its file alone replaces the
		// standard search, and a load failure is fatal.
		String confOnly = sysprops.getProperty(currentPrefix +"conf.only");
		if (confOnly != null) {
			try {
				Collection sources = loadPropertiesWithImport(properties, confOnly);
				addPropertySource("From conf only: " + confOnly);
				for (Iterator it = sources.iterator(); it.hasNext();) {
					String src = (String) it.next();
					addPropertySource("From conf.copy: " + src);
				}
				loadSystemProperties(sysprops);
			} catch (Exception e) {
				throw new ExceptionInInitializerError(e);
			}
			setDefaultVersions();
			return;
		}
		
		String progdir;
		// case 1:
		try {
			// A missing or unreadable file is not an error here; the search goes on with the next
			// location.
			Collection sources = loadPropertiesWithImport(properties, configDir+fileSeparator+propertiesFileName);
			addPropertySource(configDir+fileSeparator+propertiesFileName);
			for (Iterator it = sources.iterator(); it.hasNext();) {
				String src = (String) it.next();
				addPropertySource("From conf.copy: " + src);
			}
		} catch (Exception e) {
			// no props in etc
		}
		// case 2:
		try {
			if ((progdir = System.getProperty("user.home")) != null) {
				Collection sources = loadPropertiesWithImport(properties, progdir+fileSeparator+propertiesFileName);
				addPropertySource("From user home: " + progdir+fileSeparator+propertiesFileName);
				for (Iterator it = sources.iterator(); it.hasNext();) {
					String src = (String) it.next();
					addPropertySource("From conf.copy: " + src);
				}
			}
		} catch (Exception e) {
		}
		try {
			// This step records any import sources; the class-path step only records the resource
			// path. If the resource is missing, url is null and the exception ends this block
			// without recording it. substring(1) drops the leading '/'.
			for (Iterator it = loadPropertiesWithImport(properties).iterator(); it.hasNext();) {
				String src = (String) it.next();
				addPropertySource("From conf.copy: " + src);
			}
			// case 3:
			ClassLoader param = getClass().getClassLoader();
			if (param!=null) {
				URL url = param.getResource(propertiesFileName);
				addPropertySource("From class path: " + url.getPath().substring(1));
			}
		} catch (Exception e) {
		}
		// case 4:
		if ((progdir = System.getProperty(currentPrefix+"conf")) != null) {
			try {
				loadFromLocation(progdir, true);
			} catch (IOException e) {
				throw new ExceptionInInitializerError(e);
			}
		}
		// case 5:
		try {
			// The environment variable is named after the upper-cased prefix, e.g. VELTERA for the
			// default prefix.
			if ((progdir = System.getenv(prefixName.toUpperCase())) != null) {
				Collection sources = loadPropertiesWithImport(properties, progdir+fileSeparator+propertiesFileName);
				addPropertySource("From $" + prefixName.toUpperCase() + ": " + progdir + fileSeparator + propertiesFileName);
				for (Iterator it = sources.iterator(); it.hasNext();) {
					String src = (String) it.next();
					addPropertySource("From conf.copy: " + src);
				}
			}
		} catch (Throwable t) {
		}
		// Applied before the system properties are merged, so a -D value of a version property
		// still replaces the default.
		setDefaultVersions();		
		// With acu_compat set, every environment variable also becomes a property. The name is
		// lower-cased and prefixed, e.g. PATH becomes veltera.path.
		if (isTruthy(getProperty4(this, ".properties.acu_compat", "", "0"))) {
			try {
				// System.getenv is called through reflection; any lookup or access failure just
				// leaves out the environment variables.
				Method getenv = System.class.getMethod("getenv", null);
				Map envMap = (Map) getenv.invoke(null, null);
				Set keys = envMap.keySet();
				addPropertySource("Environment variables");
				for (Iterator it = keys.iterator(); it.hasNext();) {
					String key = (String) it.next();
					String value = (String) envMap.get(key);
					properties.put(currentPrefix + key.toLowerCase(), value);
				}
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}			
		}
		// System properties, then the in-memory bytes, are loaded last and override every file.
		// The license check runs inside this call.
		loadSystemProperties(sysprops);
		// Parses licinfo once per class; the value must be present because spec is used without a
		// null check. The numbers sit just before a tail: a separator (' ', '_' or '@' following a
		// digit) plus 8 characters, or else the last 9 characters, or 8 when the value has at most
		// 9. Example "K/3/7/2_12345678" (16 chars): '_' at 7 gives maxpos 9, i starts at 6 and
		// yields 2, then 7, then 3, so licenseInfo is {3, 7, 2}.
		if (licenseInfo == null) {
			String spec = getProperty4(this, "veltera.licinfo", null);
			int i = spec.length();
			int maxpos;
			if (i > 9) {
				maxpos = i - 9;
				int maxpos2 = -1;
				char[] specialChars = new char[] {' ', '_', '@'};
				for (int j = 0; j < specialChars.length; j++) {
					int specpos = spec.lastIndexOf(specialChars[j]);
					// Among qualifying separators, the one nearest the end wins, because it gives
					// the smallest distance from the end.
					if (specpos > 0 && specpos <= maxpos && Character.isDigit(spec.charAt(specpos - 1)) && (maxpos2 < 0 || maxpos2 > i - specpos)) {
						maxpos2 = i - specpos;
					}
				}
				if (maxpos2 > 0) {
					maxpos = maxpos2;
				} else {
					maxpos = 9;
				}
			} else {
				maxpos = 8;
			}
			// i now points at the last character before the tail, and the walk moves left over the
			// rightmost number.
			i -= maxpos + 1;			
			while (i > 0 && Character.isDigit(spec.charAt(i))) {
				i--;
			}
			// Numbers that are not found stay 0. With two numbers a/b the result is {a, b, 0}, and
			// with one it is {a, 0, 0}.
			licenseInfo = new int[3];
			try {
				licenseInfo[0] = Integer.parseInt(spec.substring(i + 1, spec.length() - maxpos));
			} catch (Exception e) {
			}
			int j = i;
			i--;
			while (i > 0 && Character.isDigit(spec.charAt(i))) {
				i--;
			}
			// Each number further left counts only when a '/' directly precedes it, so in
			// "Q7/20/5..." the 7 is ignored because 'Q' comes before it.
			if (i >= 0 && spec.charAt(i) == '/') {
				try {
					int k = Integer.parseInt(spec.substring(i + 1, j));
					licenseInfo[1] = licenseInfo[0];
					licenseInfo[0] = k;
				} catch (Exception e) {					
				}
			}
			j = i;
			i--;
			while (i > 0 && Character.isDigit(spec.charAt(i))) {
				i--;
			}
			if (i >= 0 && spec.charAt(i) == '/') {
				try {
					int k = Integer.parseInt(spec.substring(i + 1, j));
					// The numbers shift right, so the leftmost parsed value ends up at index 0.
					licenseInfo[2] = licenseInfo[1];
					licenseInfo[1] = licenseInfo[0];
					licenseInfo[0] = k;
				} catch (Exception e) {					
				}
			}
		}
	}
	
	/**
	 * Runs only when currentPrefix is the very propertyPrefix object. Hashtable get sees only keys
	 * already in the table, so existing values, including loaded ones, are kept.
	 */
	private void setDefaultVersions() {
		if (currentPrefix == propertyPrefix) {
			try {
				if (properties.get(currentPrefix + "runtime.version") == null) {
					properties.put(currentPrefix + "runtime.version", Version.getVersion());
				}
				if (properties.get(currentPrefix + "runtime.cs.version") == null) {
					properties.put(currentPrefix + "runtime.cs.version", "93");
				}
				if (properties.get(currentPrefix + "runtime.fs.version") == null) {
					properties.put(currentPrefix + "runtime.fs.version", "19");
				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Index 0 of licenseInfo is a user limit applied only when positive, index 2 is the limit for
	 * wcNumber, and index 1 is returned when both checks pass. Example with limit 5: userNumber 5
	 * passes when reservedWC is given (5 > 5 is false) but fails without it (5 >= 5).
	 */
	public static int checkUserLimit(int userNumber, int wcNumber, int[] reservedWC) {
		if (licenseInfo == null) {
			return -1;
		}
		// A non-null reservedWC means the counts already include this request. The strict
		// comparison is used, and before the error is thrown the reservation is undone: the first
		// count always, the second one only when wcNumber is not negative.
		if (reservedWC != null) {
			if (licenseInfo[0] > 0 && userNumber > licenseInfo[0]) {
				reservedWC[0]--;
				if (wcNumber >= 0) {
					reservedWC[1]--;
				}
				return reportActivationError(licenseInfo[0], unlimitedMarker);
			}
			// There is no positive guard here, so with licenseInfo[2] equal to 0 any wcNumber
			// above 0 is refused.
			if (wcNumber > licenseInfo[2]) {
				reservedWC[0]--;
				reservedWC[1]--;
				return reportActivationError(unlimitedMarker, licenseInfo[2]);
			}			
		} else {
			if (licenseInfo[0] > 0 && userNumber >= licenseInfo[0]) {
				return reportActivationError(licenseInfo[0], unlimitedMarker);
			}
			if (wcNumber >= licenseInfo[2]) {
				return reportActivationError(unlimitedMarker, licenseInfo[2]);
			}
		}
		// Reached only when both limits hold.
		return licenseInfo[1];
	}
	
	/**
	 * Failure is fatal and surfaces as ExceptionInInitializerError from the constructor.
	 */
	private void loadPropertiesBytes() {
		if (propertiesBytes != null) {
			try {
				InputStream is = new ByteArrayInputStream(propertiesBytes);
				loadProperties(properties, is);
			} catch (Exception e) {
				throw new ExceptionInInitializerError(e);
			}
		}
	}
	
	/**
	 * Records a -D source entry for each prefixed system property, then merges all system
	 * properties, including ones without the prefix, over the loaded files. The in-memory bytes
	 * follow, and the license check runs last.
	 */
	private void loadSystemProperties(Properties sysprops) {
		try {
			Enumeration e = sysprops.propertyNames();
			while (e.hasMoreElements()) {
				String key = (String) e.nextElement();
				String value = (String) sysprops.get(key);
				if (key.startsWith(currentPrefix)) {
					addPropertySource("-D" + key + "=" + value);
				}
			}
			properties.putAll(System.getProperties());
			loadPropertiesBytes();
			// throwLicenseError and the other license errors are Error subclasses rather than
			// Exceptions. The generic catch below does not stop them, so they leave the
			// constructor.
			verifyLicense(properties, licenseName, licenseKey);
		} catch (ExceptionInInitializerError t) {
			throw t;
		} catch (Exception e) {
		}
		// The value is split at its first '.', for example "${.}" gives "${" and "}". A '.' at
		// index 0 or a missing '.' leaves substitution off.
		String delimiters = (String) properties.get("veltera.conf.var_delimiters");
		int i;
		if (delimiters != null && (i = delimiters.indexOf('.')) > 0) {
			properties = new MyProperties(properties, delimiters.substring(0, i), delimiters.substring(i + 1));
		}
		// Runs on every construction; false here means the logger is not asked to enable the
		// debugger.
		logConfiguration(false);
	}

	public static String markCurrentThread() {
		return markThread("");
	}

	/**
	 * Appends prefix plus CALLBACK_SUFFIX unless the name already ends with the suffix, and
	 * returns the name before the change. Example: "main" marked with "PCC" becomes "mainPCC $$",
	 * which logConfiguration recognizes to start the compiler debugger instead.
	 */
	public static String markThread(String prefix) {
		String curname = Thread.currentThread().getName();
		if (!curname.endsWith(CALLBACK_SUFFIX)) {
			Thread.currentThread().setName(curname + prefix + CALLBACK_SUFFIX);
		}
		return curname;
	}

	/**
	 * True when the native byte order is little endian
	 */
	public static final boolean littleEndian = detectLittleEndian();

	/**
	 * Resolves ByteOrder through reflection and compares the native order with LITTLE_ENDIAN by
	 * identity. Any failure gives false.
	 */
	private static final boolean detectLittleEndian() {
		try {
			Class clz = Class.forName("java.nio.ByteOrder");
			Method m = clz.getMethod("nativeOrder");
			Field f = clz.getField("LITTLE_ENDIAN");
			return m.invoke(null) == f.get(null);
		} catch (Throwable t) {
			return false;
		}
	}
	
	/**
	 * The shorter overloads fill in standalone true and autoPause 0.
	 */
	public static void startDebugger(int sessionId, int port, boolean redirectStreams) {
		startDebugger(sessionId, port, redirectStreams, true);		
	}


	public static void startDebugger(int sessionId, int port, boolean redirectStreams, boolean standalone) {
		startDebugger(sessionId, port, redirectStreams, standalone, 0);		
	}

	public static void startDebugger(int sessionId, int port, boolean redirectStreams, boolean standalone, int autoPause) {
		// Skipped once a listener has been started, so a second call does nothing until
		// stopDebugger resets the flag.
		if (debuggerEnabled) {
			startDebuggerListener(sessionId, port, redirectStreams, standalone, autoPause);
		}
	}

	/**
	 * DebuggerImpl is loaded by name. If it is absent or the start fails, the error is swallowed
	 * and the flag stays true.
	 */
	private static void startDebuggerListener(int sessionId, int port, boolean redirectStreams, boolean standalone, int autoPause) {
		try {
			IDebuggerExtension2 dbgext = (IDebuggerExtension2) Class.forName("com.veltera.debugger.DebuggerImpl").newInstance();
			dbgext.startListener(sessionId, port, redirectStreams, standalone, autoPause);		
			debuggerEnabled = false;
		} catch (Throwable t) {			
		}
	}

	/**
	 * Only acts after a successful start. On a failure the flag stays false.
	 */
	public static void stopDebugger(boolean standalone) {
		if (!debuggerEnabled) {
			try {
				IDebuggerExtension2 dbgext = (IDebuggerExtension2) Class.forName("com.veltera.debugger.DebuggerImpl").newInstance();
				dbgext.stopListener(standalone);
				debuggerEnabled = true;
			} catch (Throwable t) {			
			}
		}
	}

	/**
	 * prefix is "rundebug" or "compiler.rundebug". Only the values 1 and 2 start a listener, and
	 * the value is passed as the session id. Example: veltera.rundebug=2 with no port set gives
	 * session 2 on port 9999. A non-numeric value counts as 0.
	 */
	private static void startDebuggerFromProperties(Properties props, String prefix) {
		if (suppressed) return;
		int dbgvalue;
		try {
			dbgvalue = Integer.parseInt(props.getProperty(currentPrefix + prefix, "0")); 
		} catch (NumberFormatException e) {
			dbgvalue = 0;
		}
		if (dbgvalue == 1 || dbgvalue == 2) {
			int port;
			try {
				port = Integer.parseInt(props.getProperty(currentPrefix + "debug.port", Integer.toString(9999)));
			} catch (NumberFormatException e) {
				port = 9999;
			}
			// The newer redirect_streams name wins; the older top-level name is read only when it
			// is absent, and the default is true.
			boolean redirect = isTruthy(props.getProperty(currentPrefix + "rundebug.redirect_streams", props.getProperty(currentPrefix + "redirect_streams", "true")));
			int autoPause = 0;
			try {
				// The sense is inverted: a truthy auto_pause, or none at all, passes 0, and a
				// false value passes 1.
				autoPause = isTruthy(props.getProperty(currentPrefix + "rundebug.auto_pause", "true")) ? 0 : 1;
			} catch (java.lang.NumberFormatException e) {
			}
			startDebuggerListener(dbgvalue, port, redirect, true, autoPause);
		}
	}

	/**
	 * Merges the location into the current environment's instance instead of building a new one.
	 * The logging pass then runs with the debugger enabled.
	 */
	public static void loadConfigFile(String location, boolean allowUrl) throws IOException {
		Config conf;
		conf = getInstance();
		conf.loadFromLocation(location, allowUrl);
		conf.logConfiguration(true);
	}

	public static void loadConfig(String location) throws IOException {
		loadConfigFile(location, true);
	}
	
	/**
	 * Creates the logger and logs every property once, skipping threads already marked with
	 * CALLBACK_SUFFIX. The thread carries the suffix only while LoggerFactory.get runs, so any
	 * logConfiguration reached on this thread during that call takes the else branch and creates
	 * no second logger. The finally block restores the name even if the call throws.
	 */
	private void logConfiguration(boolean enableDebugger) {
		String msg;
		String curname = Thread.currentThread().getName();
		if (!curname.endsWith(CALLBACK_SUFFIX)) {
			Thread.currentThread().setName(curname + CALLBACK_SUFFIX);
			try {
				logger = LoggerFactory.get(this, 1, enableDebugger);
			} finally {
				Thread.currentThread().setName(curname);
			}			
			if (logger != null) {
				for (Enumeration pnames = properties.propertyNames(); pnames.hasMoreElements();) {
					String propname= pnames.nextElement().toString();
					// License-name properties (matching the pattern that ends in four digits) and
					// licinfo are never logged.
					if (propname.matches("iscobol.*license.\\d\\d\\d\\d") || propname.equals("veltera.licinfo")) {
						continue;
					}
					if (isEncryptedKey(propname)) {
						logger.info("[CONFIG] [velteRa] " + propname + "=***Encrypted Value***");
						continue;
					}
					msg = propname + "=" + properties.getProperty(propname);
					// Known names and the listed mapping families are tagged [velteRa], other
					// prefixed names [user]. Names without the prefix, such as JVM system
					// properties, are not logged.
					if (knownOptions.get(propname) != null || propname.startsWith("veltera.filename.mapping.") || propname.startsWith("veltera.print.attribute.") 
							|| propname.startsWith("veltera.esql.sqlcode.") || propname.startsWith("veltera.sqlserver.iss.mapping.")) {
						logger.info("[CONFIG] [velteRa] " + msg);
					} else if (propname.startsWith(currentPrefix)) {
						logger.info("[CONFIG] [user] " + msg);
					}
				}
			}
			// The ordinary debugger starts only on unmarked threads, and the compiler debugger
			// only on threads marked with "PCC".
			if (debuggerEnabled) {
				startDebuggerFromProperties(properties, "rundebug");
			}
		} else if (curname.endsWith("PCC" + CALLBACK_SUFFIX)) {
			if (debuggerEnabled) {
				startDebuggerFromProperties(properties, "compiler.rundebug");
			}
		}
	}

	/**
	 * The location is tried first as a class name, loading the properties file stored next to that
	 * class; then as a URL when allowUrl is set; and last as a file path. A missing file raises
	 * FileNotFoundException. A class whose resource is missing still records the source but loads
	 * nothing.
	 */
	private void loadFromLocation(String location, boolean allowUrl) throws IOException {
		InputStream is = null;
		try {
			Class useResource = Class.forName(location);
			is = useResource.getResourceAsStream(propertiesFileName);
			addPropertySource("Using " + currentPrefix + "conf, From directory or jar file containing " + location + ": " + propertiesFileName);
		} catch (java.lang.ClassNotFoundException e) {
			if (allowUrl) {
				try {
					URL url = new URL(location);
					is = url.openStream();
					addPropertySource("Using " + currentPrefix + "conf, URL: " + location);
				} catch (MalformedURLException e1) {
				}
			}
			if (is == null) {
				is = new FileInputStream(location);
				addPropertySource("Using " + currentPrefix + "conf=" + location);
			}
		}
		if (is != null) {
			Collection sources = loadPropertiesWithImport(properties, is);
			for (Iterator it = sources.iterator(); it.hasNext();) {
				String src = (String) it.next();
				addPropertySource("From conf.copy: " + src);
			}
		}
	}
	
	/**
	 * Sources accumulate in the property table itself, each preceded by the line separator and a
	 * tab. Example: after sources A and B the value is separator + "\tA" + separator + "\tB".
	 */
	private void addPropertySource(String propertySource) {
		String sources = properties.getProperty(currentPrefix + "properties.sources");
		String separator = System.getProperty("line.separator");
		if (sources != null) {
			sources += separator + "\t" + propertySource; 			
		} else {
			sources = separator + "\t" + propertySource;
		}
		properties.setProperty(currentPrefix + "properties.sources", sources);
	}

	/**
	 * One instance per VelteraSystem environment, built with the standard search on the first
	 * call.
	 */
	private static Config getInstance() {
		Config config = (Config) VelteraSystem.get(Config.class);
		if (config == null) {
			VelteraSystem.set(Config.class, config = new Config());
		}
		return config;
	}

	/**
	 * Returns the prefixed entries with the prefix removed, for example "veltera.file.prefix"
	 * becomes "file.prefix". A name equal to the bare prefix is skipped.
	 */
	public static Properties getPrefixedProperties() {
		Properties retval = new Properties();
		Properties properties = getProperties();
		int prefixLen = currentPrefix.length();
		for (Enumeration e = properties.propertyNames(); e.hasMoreElements();) {
			String propertyname = e.nextElement().toString();
			if (propertyname.startsWith(currentPrefix) && propertyname.length() > prefixLen) {
				Object value = properties.getProperty(propertyname);
				if (value == null) {
					// get is a fallback for values that getProperty does not return as Strings.
					value = properties.get(propertyname);
				}
				if (value != null) {
					retval.put(propertyname.substring(prefixLen), value);
				}
			}
		}
		return retval;
	}

	public static Properties getProperties() {
		return getInstance().properties;
	}

	/**
	 * Only trailing whitespace is removed, for example "abc  " becomes "abc". Leading spaces stay.
	 */
	public static String getProperty4(Config config, String propertyname, String propertyname2, String defaultvalue) {
		String retval = lookupProperty(config, propertyname, propertyname2, defaultvalue); 
		if (retval != null) {
			retval = retval.replaceAll("\\s+$", "");
		}
		return retval;
	}

	/**
	 * The order is StickyConfig with the table first, then the computed index-version default,
	 * then the environment, and finally defaultvalue. An empty propertyname2 means there is no
	 * second name. A name starting with '.' is expanded with prefixName, so ".file.prefix" becomes
	 * "veltera.file.prefix".
	 */
	public static String lookupProperty(Config config, String propertyname, String propertyname2, String defaultvalue) {
		if (propertyname.charAt(0) == '.') {
			propertyname = prefixName + propertyname;
			if (propertyname2.length() > 0) { 
				propertyname2 = prefixName + propertyname2;
			}
		}
		String retval = StickyConfig.getProperty(propertyname, propertyname2, defaultvalue, config.getStickyConfig(), config.properties);
		if (retval != null) {
			return retval;
		} else if (propertyname.equals(currentPrefix + "file.index.version")) {
			retval = IndexFile.getDefaultDynamicFile(config).getVersion();
			config.properties.put(currentPrefix + "file.index.version", retval);
			return retval;
		}
		ContextEnv env = ContextEnv.get();
		try {
			// Environment fallback: the prefix is dropped, the name is upper-cased and dots become
			// underscores. For example "veltera.file.prefix" is looked up as FILE_PREFIX. A value
			// found there is stored as a property for later lookups.
			retval = env.getProperty(propertyname.substring(currentPrefix.length()).toUpperCase().replace(".", "_"));
			if(retval != null) {
				setProperty(propertyname, retval);
				return retval;
			} else if (propertyname2.equals("")) {
				return defaultvalue;
			} else {
				retval = env.getProperty(propertyname2.substring(currentPrefix.length()).toUpperCase().replace(".", "_"));
				if(retval != null) {
					setProperty(propertyname2, retval);
					return retval;
				} else {
					return defaultvalue;
				}
			}
		} catch (Throwable e) {
			// Any failure in the environment fallback, for example a name shorter than the prefix,
			// yields defaultvalue.
			return defaultvalue;
		}
	}

	/**
	 * Reads from the instance stored for another thread, and returns defaultvalue when that thread
	 * has none.
	 */
	public static String getThreadProperty(Thread th, String propertyname, String defaultvalue) {
		Config config = (Config) VelteraSystem.get(th, Config.class);
		if (config == null) {
			return defaultvalue;
		}
		return getProperty4(config, propertyname, defaultvalue);
	}

	public static String getProperty4(Config config, String propertyname, String defaultvalue) {
		return getProperty4(config, propertyname, "", defaultvalue);
	}

	public static String getProperty2(String propertyname, String propertyname2, String def) {
		return getProperty4(getInstance(), propertyname, propertyname2, def);
	}

	public static String getProperty3(String propertyname, String defaultvalue) {
		return getProperty4(getInstance(), propertyname, "", defaultvalue);
	}

	/**
	 * An unparsable value keeps the default; for example "12 " is trimmed to 12, while "abc" gives
	 * defaultvalue.
	 */
	public static int getIntProperty(Config config, String propertyname, int defaultvalue) {
		String propertyvalue;
		if ((propertyvalue = getProperty4(config, propertyname, null)) != null) {
			try {
				defaultvalue = Integer.parseInt(propertyvalue);
			} catch (NumberFormatException e) {
			}
		}
		return defaultvalue;
	}

	public static int getIntProperty(String propertyname, int defaultvalue) {
		String propertyvalue;
		if ((propertyvalue = getProperty3(propertyname, null)) != null) {
			try {
				defaultvalue = Integer.parseInt(propertyvalue);
			} catch (NumberFormatException e) {
			}
		}
		return defaultvalue;
	}

	/**
	 * The second name is read only when the first is missing entirely. A present but unparsable
	 * first value returns the default without trying the second name.
	 */
	public static int getIntProperty(String propertyname, String propertyname2, int defaultvalue) {
		String propertyvalue;
		if ((propertyvalue = getProperty3(propertyname, null)) != null) {
			try {
				defaultvalue = Integer.parseInt(propertyvalue);
			} catch (NumberFormatException e) {
			}
		} else if ((propertyvalue = getProperty3(propertyname2, null)) != null) {
			try {
				defaultvalue = Integer.parseInt(propertyvalue);
			} catch (NumberFormatException e) {
			}
		}
		return defaultvalue;
	}
	
	/**
	 * Only the first character counts: '1' to '9', 't', 'T', 'y' or 'Y' mean true. So "10" and
	 * "yes" are true, while "0", "no", "" and " yes" (leading space) are false. The value must not
	 * be null.
	 */
	public static boolean isTruthy(String value) {
		if (value.length() > 0) {
			switch (value.charAt(0)) {
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
				return true;
			case 't':
			case 'T':
				return true;
			case 'y':
			case 'Y':
				return true;
			}
		}
		return false;
	}


	public static boolean getBooleanProperty(String propertyname, String propertyname2, boolean defaultvalue) {
		String propertyvalue;
		// The second name is used only when the first one yields null.
		if ((propertyvalue = getProperty3(propertyname, null)) != null || (propertyvalue = getProperty3(propertyname2, null)) != null) {
			defaultvalue = isTruthy(propertyvalue);
		}
		return defaultvalue;
	}

	public static boolean getBooleanProperty(Config config, String propertyname, boolean defaultvalue) {
		String propertyvalue;
		if ((propertyvalue = getProperty4(config, propertyname, null)) != null) {
			defaultvalue = isTruthy(propertyvalue);
		}
		return defaultvalue;
	}

	public static boolean getBooleanProperty(String propertyname, boolean defaultvalue) {
		String propertyvalue;
		if ((propertyvalue = getProperty3(propertyname, null)) != null) {
			defaultvalue = isTruthy(propertyvalue);
		}
		return defaultvalue;
	}

	/**
	 * Reads the license data stored by verifyLicense and takes the run of digits that ends just
	 * before its last 8 characters as the client limit. Example: a value ending "C25" plus 8 more
	 * characters gives 25. The method returns the limit text once the table holds that many
	 * entries, otherwise null. With no digit there, the limit is 0.
	 */
	public static synchronized String checkClientCount(Hashtable wcTable) {
		String strval = getProperty3(newUTFString(licenseDataKey),"");
		int i = strval.length() - 9;
		int maxval = 0;
		int exp = 1;
		char c;
		while (Character.isDigit(c = strval.charAt(i))) {
			maxval += exp * (c - '0');
			i--;
			exp *= 10;
		}
		if (wcTable.size() >= maxval) {
			return newUTFString(clientLimitText);
		} else {
			return null;
		}
	}

	/**
	 * Each pair of characters gives one byte, each character minus 'A' being one 4-bit half, high
	 * half first. Example: "BC" becomes (1 << 4) | 2 = 18. With an odd length the last character
	 * is ignored, since the array holds length >> 1 bytes.
	 */
	private static byte[] unpackBytes(String packedString) {
		char[] chars = packedString.toCharArray();
		byte[] result = new byte[chars.length >> 1];
		int j = 0;
		for (int i = 0; i < result.length; i++) {
			result[i] = (byte) ((chars[j] - 'A') << 4);
			j++;
			if (j < chars.length) {
				result[i] |= (byte) (chars[j] - 'A');
				j++;
			}
		}
		return result;
	}

	/**
	 * Date.compareTo yields -1, 0 or 1, which is compared with fileEnd. With fileEnd 0: a date
	 * later than 24 hours ago (86,400,000 ms) returns false; a date at or before 8 days ago
	 * (691,200,000 ms) calls throwLicenseError; anything between, such as three days ago, returns
	 * true. A parse failure returns false.
	 */
	public static boolean isLicenseValid(String key, int fileEnd) {
		SimpleDateFormat sdf = new SimpleDateFormat(newUTFString(dateFormatPattern));
		try {
			Date keyDate = sdf.parse(key.substring(key.length() - dateFormatPattern.length)); 
			long currTime = System.currentTimeMillis();
			if (keyDate.compareTo(new Date(currTime - 24 * 3600 * 1000)) > fileEnd) {
				return false;
			} else if (keyDate.compareTo(new Date(currTime - 8 * 24 * 3600 * 1000)) <= fileEnd) {
				throwLicenseError();
				return true;
			} else {
				return true;
			}
		} catch (Exception e) {
			return false;
		}
	}

	public static void verifyLicense(byte[] propertyname, byte[] key) {
		verifyLicense(getInstance().properties, propertyname, key);
	}

	/**
	 * The line must be at least 18 characters (the date length plus 10). After decryption, its
	 * first 10 characters must equal computeChecksum of the rest. The rest is stored under
	 * licenseDataKey and then passed to checkActivation.
	 */
	public static void verifyLicense(Properties properties, byte[] propertyname, byte[] key) {
		String licenceKeyLine = properties.getProperty(newUTFString(propertyname));
		if (licenceKeyLine == null || licenceKeyLine.length() < dateFormatPattern.length + 10) {
			throwLicenseError();
			return;
		}
		String hash = decryptLicense(licenceKeyLine, key);
		String crypLicence;
		if (hash.substring(0, 10).equals(computeChecksum(hash.substring(10)))) {
			if (isLicenseValid(hash,0)) {
				properties.setProperty(newUTFString(expiredKey), "1");
			} else {
				properties.setProperty(newUTFString(expiredKey), "0");
			}
		} else {
			throwLicenseError();
		}
		crypLicence = hash.substring(10);
		properties.setProperty(newUTFString(licenseDataKey), crypLicence);
		if (!checkActivation(crypLicence, propertyname)) {
			throwLicenseError();
		}
	}

	/**
	 * A new Context is built per call because its constructor mixes the key into that instance's
	 * tables. Decryption works in place on the unpacked bytes.
	 */
	public static String decryptLicense(String licenceKeyLine, byte[] key) {
		Context context = new Context(key);
		byte[] cipher = unpackBytes(licenceKeyLine);
		context.decryptBlock(cipher);
		return newUTFString(cipher);
	}

	/**
	 * Throws an Error carrying licenseErrorText plus errorMessage, with an empty stack trace and a
	 * toString that returns only the message, so it prints without a class name or trace.
	 */
	public static void throwLicenseError() {
		int i, s = licenseName.length;
		for (i = 0; i < licenseName.length; i++) {
			if (licenseName[i] >= 0 || errorMessage.length() > 0) {
				final String msg = newUTFString(licenseErrorText) + errorMessage;
				Error err = new Error(msg) {
					private static final long serialVersionUID = 1L;					
					
					public String toString() {
						return msg;
					}				
				};
				err.setStackTrace(new StackTraceElement[0]);
				throw err;
			} else {
				verifyLicense(new Properties(), licenseName, licenseKey);
			}
		}
	}

	/**
	 * Bitwise MSB-first CRC-32 with polynomial 0x04C11DB7, an all-ones start value and a final
	 * inversion. The unsigned result is given as exactly 10 decimal digits with leading zeros,
	 * which fits because 4294967295 has 10 digits. Example: an empty string leaves crc at all
	 * ones, which inverts to 0, giving "0000000000".
	 */
	private static String computeChecksum(String data) {
		byte[] sourceBytes = getUTFBytes(data);
		int crc = 0xffffffff;
		for (int i = 0; i < sourceBytes.length; i++) {
			byte b = sourceBytes[i];
			for (int j = 0; j < 8; j++) {
				if (((b >>> 7) ^ (crc >>> 31)) != 0) {
					crc = (crc << 1) ^ 0x04c11db7;
				} else {
					crc = crc << 1;
				}
				b <<= 1;
			}
		}
		String retval = "000000000" + (~crc & 0xffffffffL);
		return retval.substring(retval.length() - 10);
	}

	/**
	 * Listeners attach to the current environment's instance. A null listener is ignored, and the
	 * support object is created under the instance lock.
	 */
	public static void addChangeListener(PropertyChangeListener listener) {
		if (listener == null)
			return;
		Config config = getInstance();
		synchronized (config) {
			if (config.propertyChangeSupport == null) {
				config.propertyChangeSupport = new PropertyChangeSupport(config);
			}
			config.propertyChangeSupport.addPropertyChangeListener(listener);
		}
	}

	public static void removeChangeListener(PropertyChangeListener listener) {
		if (listener == null)
			return;
		Config config = getInstance();
		if (config.propertyChangeSupport != null) {
			synchronized (config) {
				config.propertyChangeSupport.removePropertyChangeListener(listener);
			}
		}
	}

	public static void setProperty(String propertyname, String propertyvalue) {
		setProperty(getInstance(), propertyname, propertyvalue, false);
	}
	
	public static boolean setProperty(String propertyname, String propertyvalue, boolean setInSysProps) {
		return setProperty(getInstance(), propertyname, propertyvalue, setInSysProps);
	}

	/**
	 * StickyConfig returns the old value in an array, or null when the write fails, which makes
	 * the method return false and adds " <failed>" to the log. tracelevel, logfile and
	 * logfile.thread reconfigure LoggerFactory instead of firing events, and only on unmarked
	 * threads.
	 */
	static boolean setProperty(Config config, String propertyname, String propertyvalue, boolean setInSysProps) {
		if (propertyname.charAt(0) == '.') {
			propertyname = prefixName + propertyname;			
		}
		String failed = "";
		Object[] oldval = StickyConfig.setProperty(propertyname, propertyvalue, config.getStickyConfig(), config.properties);
		if (oldval != null) {
			boolean notInThreads = !Thread.currentThread().getName().endsWith(CALLBACK_SUFFIX);
			if (propertyname.equals(currentPrefix +"tracelevel")) {
				if (notInThreads) {
					try {
						int newlevel = Integer.parseInt(propertyvalue);
						LoggerFactory.setTraceLevel(newlevel);
						config.logger = LoggerFactory.get(LoggerFactory.TR_ENV);
					} catch (NumberFormatException e) {
						
					}
				}
			} else if (propertyname.equals(currentPrefix +"logfile")) {
				if (notInThreads) {
					LoggerFactory.setLogFile(propertyvalue);
				}				
			} else if (propertyname.equals(currentPrefix +"logfile.thread")) {
				if (notInThreads) {
					LoggerFactory.setShowThreadInfo(isTruthy(propertyvalue));
				}				
			} else if (config.propertyChangeSupport != null && oldval[0] != propertyvalue) {
				config.propertyChangeSupport.firePropertyChange(
					propertyname,
					oldval[0],
					propertyvalue);
			}
		} else {
			failed = " <failed>";
		}		
		// Logged only when setInSysProps is set and a logger exists. License-name properties and
		// licinfo are never logged, and names listed in isEncryptedKey appear masked.
		if (setInSysProps && config.logger != null) { 
			if (knownOptions.get(propertyname) != null) {
				if (!(propertyname.matches("iscobol.*license.\\d\\d\\d\\d")) && !propertyname.equals("veltera.licinfo")) {
					if (isEncryptedKey(propertyname))
						config.logger.info("[SET ENVIRONMENT ] [velteRa] " + propertyname + "=***Encrypted Value***" + failed);
					else
						config.logger.info("SET ENVIRONMENT [velteRa] '" + propertyname + "=" + propertyvalue + "'" + failed);
				}
			} else {
				if (!(propertyname.matches("iscobol.*license.\\d\\d\\d\\d")) && !propertyname.equals("veltera.licinfo")) {
					if (isEncryptedKey(propertyname))
						config.logger.info("[SET ENVIRONMENT ] [velteRa] " + propertyname + "=***Encrypted Value***" + failed);
					else
						config.logger.info("SET ENVIRONMENT [users] '" + propertyname + "=" + propertyvalue + "'" + failed);
				}
			}
		}			
		return failed.length() == 0;
	}
	
	/**
	 * This form fires the change event, whose new value is "".
	 */
	public static boolean unsetProperty(String propertyname) {
		return unsetProperty(propertyname, true);
	}
	
	public static boolean unsetProperty(String propertyname, boolean setInSysProps) {
		Config config = getInstance();
		if (propertyname.charAt(0) == '.') {
			propertyname = prefixName + propertyname;			
		}
		// A null result means StickyConfig could not remove the entry; the outcome is logged as
		// failed and false is returned.
		Object[] oldval = StickyConfig.unsetProperty(propertyname, config.getStickyConfig(), config.properties);
		if (oldval != null) {
			if (setInSysProps && config.propertyChangeSupport != null) {
				config.propertyChangeSupport.firePropertyChange(propertyname, oldval[0], "");
			}
			if (config.logger != null) {
				config.logger.info("UNSET ENVIRONMENT '" + propertyname + "'");
			}
			return true;
		} else {
			if (config.logger != null) {
				config.logger.info("UNSET ENVIRONMENT '" + propertyname + "' <failed>");
			}
			return false;
		}
	}

	/**
	 * A keyed 64-bit block cipher. ps holds 16 round rows and ks holds 256 substitution rows of 4
	 * values each. Each round XORs one 4-byte half with F of the other half and a ps row. Since
	 * the other half is unchanged during a round, running the same round again undoes it, and
	 * decryptBlock applies the rounds in reverse. Each instance mixes in its own key, so one
	 * instance serves one key.
	 */
	private static class Context {
		int[][] ps = new int[][] {
				{196, 121, 228, 227},
				{65, 99, 190, 210},
				{127, 236, 81, 24},
				{90, 102, 139, 237},
				{245, 186, 63, 4},
				{51, 226, 90, 232},
				{182, 149, 8, 20},
				{45, 44, 237, 221},
				{187, 232, 197, 146},
				{142, 54, 8, 21},
				{193, 181, 33, 9},
				{148, 241, 80, 122},
				{91, 56, 201, 166},
				{76, 56, 24, 127},
				{61, 135, 99, 150},
				{25, 88, 69, 69} 
		};
		int[][] ks = new int[][] {
				{187, 80, 148, 52},
				{60, 4, 93, 90},
				{196, 121, 228, 227},
				{245, 186, 63, 4},
				{193, 181, 33, 9},
				{182, 149, 8, 20},
				{15, 223, 41, 148},
				{118, 78, 27, 134},
				{154, 111, 69, 110},
				{117, 253, 9, 20},
				{90, 250, 173, 255},
				{193, 146, 14, 179},
				{211, 175, 3, 170},
				{180, 91, 146, 19},
				{246, 100, 183, 114},
				{36, 69, 52, 220},
				{128, 203, 70, 66},
				{212, 218, 57, 168},
				{9, 21, 162, 103},
				{45, 250, 78, 167},
				{69, 188, 237, 156},
				{216, 223, 126, 131},
				{56, 150, 122, 91},
				{143, 220, 192, 100},
				{173, 84, 67, 89},
				{147, 225, 118, 108},
				{191, 5, 114, 6},
				{53, 250, 237, 59},
				{82, 146, 219, 15},
				{80, 207, 225, 107},
				{146, 218, 213, 76},
				{114, 131, 170, 33},
				{181, 98, 29, 194},
				{109, 143, 150, 134},
				{98, 76, 195, 98},
				{226, 226, 67, 39},
				{76, 56, 24, 127},
				{91, 56, 201, 166},
				{51, 226, 90, 232},
				{45, 44, 237, 221},
				{99, 160, 52, 103},
				{250, 180, 158, 104},
				{50, 232, 61, 68},
				{47, 162, 121, 26},
				{133, 201, 119, 193},
				{133, 35, 71, 132},
				{73, 111, 208, 158},
				{129, 66, 123, 116},
				{252, 162, 162, 149},
				{152, 66, 126, 221},
				{203, 36, 248, 19},
				{142, 54, 8, 21},
				{25, 88, 69, 69},
				{127, 236, 81, 24},
				{187, 232, 197, 146},
				{126, 189, 221, 131},
				{187, 235, 227, 131},
				{238, 97, 93, 174},
				{48, 150, 246, 32},
				{252, 104, 44, 47},
				{191, 183, 191, 107},
				{33, 193, 213, 87},
				{22, 60, 237, 228},
				{163, 53, 138, 177},
				{112, 171, 155, 5},
				{19, 234, 173, 136},
				{22, 169, 207, 197},
				{206, 227, 73, 96},
				{219, 117, 252, 22},
				{126, 124, 151, 121},
				{158, 108, 126, 105},
				{152, 240, 123, 81},
				{201, 134, 34, 39},
				{221, 214, 6, 33},
				{214, 213, 158, 56},
				{220, 158, 244, 94},
				{199, 11, 19, 126},
				{108, 22, 46, 56},
				{171, 242, 144, 89},
				{53, 233, 72, 28},
				{30, 244, 144, 34},
				{38, 28, 1, 51},
				{199, 147, 121, 178},
				{254, 145, 200, 226},
				{218, 240, 29, 219},
				{197, 134, 51, 74},
				{149, 70, 59, 235},
				{82, 21, 136, 200},
				{197, 109, 253, 47},
				{197, 180, 54, 116},
				{65, 90, 121, 107},
				{12, 181, 91, 164},
				{108, 156, 50, 101},
				{96, 197, 62, 104},
				{181, 223, 150, 89},
				{199, 111, 212, 14},
				{24, 107, 128, 132},
				{146, 151, 61, 157},
				{156, 163, 181, 156},
				{223, 1, 70, 92},
				{213, 136, 105, 83},
				{22, 202, 230, 74},
				{98, 53, 186, 218},
				{109, 236, 195, 166},
				{110, 99, 50, 90},
				{102, 189, 173, 102},
				{48, 229, 71, 123},
				{77, 110, 32, 194},
				{109, 43, 219, 223},
				{189, 142, 197, 169},
				{243, 193, 190, 165},
				{27, 134, 239, 72},
				{31, 207, 42, 233},
				{23, 29, 31, 136},
				{86, 153, 69, 65},
				{48, 243, 130, 142},
				{141, 254, 160, 63},
				{47, 8, 112, 59},
				{195, 251, 188, 244},
				{169, 53, 238, 171},
				{131, 39, 129, 105},
				{127, 175, 43, 185},
				{101, 54, 199, 38},
				{95, 137, 4, 119},
				{140, 120, 208, 173},
				{67, 48, 130, 185},
				{39, 89, 202, 253},
				{239, 239, 89, 137},
				{242, 225, 79, 18},
				{117, 108, 104, 178},
				{181, 52, 230, 98},
				{179, 39, 62, 55},
				{194, 18, 130, 95},
				{209, 255, 145, 219},
				{120, 85, 0, 250},
				{197, 175, 199, 153},
				{197, 120, 172, 28},
				{209, 75, 111, 43},
				{158, 12, 186, 44},
				{2, 197, 199, 133},
				{135, 67, 207, 143},
				{177, 109, 54, 88},
				{15, 103, 120, 33},
				{4, 106, 209, 146},
				{82, 97, 175, 191},
				{107, 68, 216, 219},
				{120, 53, 91, 190},
				{38, 92, 56, 24},
				{51, 131, 207, 115},
				{187, 113, 9, 234},
				{67, 6, 72, 171},
				{130, 27, 15, 46},
				{243, 23, 113, 50},
				{28, 80, 59, 124},
				{155, 40, 224, 79},
				{245, 228, 41, 170},
				{31, 75, 153, 68},
				{200, 3, 161, 72},
				{108, 171, 136, 208},
				{25, 183, 24, 35},
				{255, 15, 9, 175},
				{187, 103, 47, 197},
				{96, 92, 98, 23},
				{73, 84, 49, 241},
				{161, 18, 70, 58},
				{175, 28, 151, 42},
				{226, 205, 82, 201},
				{160, 56, 133, 43},
				{207, 195, 145, 109},
				{32, 128, 77, 110},
				{30, 74, 249, 77},
				{250, 164, 233, 167},
				{19, 81, 237, 141},
				{72, 179, 131, 71},
				{254, 228, 188, 204},
				{240, 150, 238, 252},
				{185, 171, 31, 163},
				{35, 147, 44, 46},
				{45, 105, 189, 43},
				{222, 205, 233, 130},
				{204, 127, 168, 117},
				{107, 192, 252, 89},
				{22, 105, 223, 18},
				{223, 200, 235, 80},
				{23, 62, 203, 139},
				{156, 153, 101, 191},
				{229, 50, 197, 231},
				{207, 198, 200, 59},
				{37, 21, 141, 42},
				{240, 60, 155, 23},
				{132, 211, 210, 211},
				{71, 198, 19, 221},
				{64, 244, 175, 91},
				{99, 137, 144, 215},
				{159, 28, 41, 187},
				{163, 135, 31, 139},
				{116, 138, 180, 228},
				{176, 31, 248, 56},
				{159, 155, 174, 71},
				{255, 137, 255, 92},
				{140, 70, 225, 77},
				{81, 92, 69, 48},
				{177, 159, 3, 221},
				{52, 9, 134, 40},
				{19, 86, 55, 219},
				{130, 96, 170, 117},
				{191, 56, 139, 165},
				{223, 8, 71, 133},
				{83, 171, 122, 151},
				{61, 9, 27, 128},
				{117, 52, 105, 134},
				{89, 68, 148, 203},
				{88, 242, 44, 71},
				{62, 247, 74, 135},
				{61, 34, 128, 39},
				{191, 60, 130, 16},
				{238, 156, 145, 114},
				{255, 136, 171, 128},
				{66, 82, 116, 239},
				{235, 47, 226, 44},
				{158, 214, 172, 96},
				{188, 221, 112, 36},
				{111, 210, 167, 4},
				{119, 28, 73, 181},
				{252, 255, 156, 187},
				{102, 223, 88, 113},
				{88, 11, 216, 220},
				{178, 246, 158, 8},
				{133, 83, 171, 120},
				{95, 115, 173, 226},
				{84, 99, 229, 174},
				{209, 193, 218, 45},
				{32, 98, 191, 153},
				{186, 166, 165, 209},
				{80, 150, 97, 209},
				{152, 194, 59, 243},
				{216, 221, 91, 231},
				{51, 21, 244, 115},
				{182, 51, 45, 236},
				{34, 119, 212, 112},
				{119, 49, 194, 232},
				{179, 144, 63, 22},
				{111, 210, 141, 233},
				{112, 114, 60, 78},
				{192, 194, 8, 3},
				{58, 121, 206, 93},
				{212, 9, 180, 5},
				{175, 192, 22, 115},
				{224, 160, 51, 44},
				{69, 31, 12, 193},
				{178, 138, 238, 101},
				{74, 31, 120, 124},
				{138, 142, 246, 228},
				{42, 228, 32, 112},
				{46, 169, 6, 100},
				{171, 185, 186, 173} 
		};

		/**
		 * Masking maps a signed byte to a row index, for example -2 becomes 254. The four values
		 * of that row are XORed and cast to a byte.
		 */
		private byte F(int i) {
			i &= 0xff;
			return (byte) (ks[i][0] ^ ks[i][1] ^ ks[i][2] ^ ks[i][3]);
		}

		/**
		 * Every byte of the source half is read before the target half changes, and the two halves
		 * never overlap, so the byte order within a round does not matter.
		 */
		private void eround(byte[] res, int tgTransIdx, byte[] plain, int blIdx, int roundNum) {
			res[tgTransIdx] ^= F(plain[blIdx]) ^ ps[roundNum][0];
			res[tgTransIdx + 1] ^= F(plain[blIdx + 1]) ^ ps[roundNum][1];
			res[tgTransIdx + 2] ^= F(plain[blIdx + 2]) ^ ps[roundNum][2];
			res[tgTransIdx + 3] ^= F(plain[blIdx + 3]) ^ ps[roundNum][3];
		}

		/**
		 * Applies the same XORs as eround. Since XOR is its own inverse, calling it with the same
		 * round number cancels that round.
		 */
		private void dround(byte[] res, int tgTransIdx, byte[] src, int srcIdx, int roundNum) {
			res[tgTransIdx + 3] ^= F(src[srcIdx + 3]) ^ ps[roundNum][3];
			res[tgTransIdx + 2] ^= F(src[srcIdx + 2]) ^ ps[roundNum][2];
			res[tgTransIdx + 1] ^= F(src[srcIdx + 1]) ^ ps[roundNum][1];
			res[tgTransIdx] ^= F(src[srcIdx]) ^ ps[roundNum][0];
		}

		/**
		 * Each full 8-byte block is enciphered on its own with the same 16 rounds. Example: 20
		 * bytes give two cipher blocks, and the last 4 bytes are only XORed with an index-based
		 * value.
		 */
		private void encryptBlock(byte[] plain) {
			int idx = 0;
			int i = plain.length;
			while (i >= 8) {
				// round 1
				eround(plain, idx + 4, plain, idx, 0);
				// round 2
				eround(plain, idx, plain, idx + 4, 1);
				// round 3
				eround(plain, idx + 4, plain, idx, 2);
				// round 4
				eround(plain, idx, plain, idx + 4, 3);
				// round 5
				eround(plain, idx + 4, plain, idx, 4);
				// round 6
				eround(plain, idx, plain, idx + 4, 5);
				// round 7
				eround(plain, idx + 4, plain, idx, 6);
				// round 8
				eround(plain, idx, plain, idx + 4, 7);
				// round 9
				eround(plain, idx + 4, plain, idx, 8);
				// round 10
				eround(plain, idx, plain, idx + 4, 9);
				// round 11
				eround(plain, idx + 4, plain, idx, 10);
				// round 12
				eround(plain, idx, plain, idx + 4, 11);
				// round 13
				eround(plain, idx + 4, plain, idx, 12);
				// round 14
				eround(plain, idx, plain, idx + 4, 13);
				// round 15
				eround(plain, idx + 4, plain, idx, 14);
				// round 16
				eround(plain, idx, plain, idx + 4, 15);
				i -= 8;
				idx += 8;
			}
			// The tail value depends only on the byte position, for example position 17 uses F(17)
			// ^ ps[1][1]. The same XOR therefore serves both directions.
			for (; idx < plain.length; idx++) {
				plain[idx] ^= F(idx % 256) ^ ps[idx % 16][idx % 4];
			}
		}

		/**
		 * Runs the rounds from 16 down to 1 on each full block and handles the tail exactly as
		 * encryptBlock does, which restores the plain bytes.
		 */
		private void decryptBlock(byte[] cipher) {
			int idx = 0;
			int i = cipher.length;
			while (i >= 8) {
				// round 16
				dround(cipher, idx, cipher, idx + 4, 15);
				// round 15
				dround(cipher, idx + 4, cipher, idx, 14);
				// round 14
				dround(cipher, idx, cipher, idx + 4, 13);
				// round 13
				dround(cipher, idx + 4, cipher, idx, 12);
				// round 12
				dround(cipher, idx, cipher, idx + 4, 11);
				// round 11
				dround(cipher, idx + 4, cipher, idx, 10);
				// round 10
				dround(cipher, idx, cipher, idx + 4, 9);
				// round 9
				dround(cipher, idx + 4, cipher, idx, 8);
				// round 8
				dround(cipher, idx, cipher, idx + 4, 7);
				// round 7
				dround(cipher, idx + 4, cipher, idx, 6);
				// round 6
				dround(cipher, idx, cipher, idx + 4, 5);
				// round 5
				dround(cipher, idx + 4, cipher, idx, 4);
				// round 4
				dround(cipher, idx, cipher, idx + 4, 3);
				// round 3
				dround(cipher, idx + 4, cipher, idx, 2);
				// round 2
				dround(cipher, idx, cipher, idx + 4, 1);
				// round 1
				dround(cipher, idx + 4, cipher, idx, 0);
				i -= 8;
				idx += 8;
			}
			for (; idx < cipher.length; idx++) {
				cipher[idx] ^= F(idx % 256) ^ ps[idx % 16][idx % 4];
			}
		}

		/**
		 * The key must not be empty, because indexes wrap modulo its length; a key shorter than 4
		 * bytes is reused cyclically. Only ps.length / 4 = 4 rows get the key mixed in. Those rows
		 * are then rebuilt from successive encryptions of an 8-byte block that starts as new
		 * byte[8], and 512 further encryptions fill all 256 ks rows column by column, so every
		 * later block depends on the key.
		 */
		Context(final byte[] key) {
			final byte[] src = new byte[8];
			final int size = key.length;
			int keyIndex = 0;
			for (int i = 0; i < ps.length / 4; i++) {
				ps[i][0] ^= key[keyIndex];
				ps[i][1] ^= key[(keyIndex + 1) % size];
				ps[i][2] ^= key[(keyIndex + 2) % size];
				ps[i][3] ^= key[(keyIndex + 3) % size];
				keyIndex = (keyIndex + 4) % size;
			}
			for (int i = 0; i < ps.length / 4; i += 2) {
				encryptBlock(src);
				ps[i][0] = src[0];
				ps[i][1] = src[1];
				ps[i][2] = src[2];
				ps[i][3] = src[3];
				ps[i + 1][0] = src[4];
				ps[i + 1][1] = src[5];
				ps[i + 1][2] = src[6];
				ps[i + 1][3] = src[7];
			}
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 256; j += 2) {
					encryptBlock(src);
					ks[j][i] = src[0] ^ src[1] ^ src[2] ^ src[3];
					ks[j + 1][i] = src[4] ^ src[5] ^ src[6] ^ src[7];
				}
			}
		}
	}

	/**
	 * Keys are returned without the 21-character "veltera.esql.sqlcode." prefix.
	 */
	public static Hashtable getSqlCodes() {
		// The prefix is fixed here and does not follow currentPrefix; for example
		// "veltera.esql.sqlcode.100" yields key "100".
		Hashtable retval = new Hashtable();
		Config config = getInstance();
		for (Enumeration it = config.properties.propertyNames(); it.hasMoreElements();) {
			String propertyname = it.nextElement().toString();
			if (propertyname.startsWith("veltera.esql.sqlcode.")) {
				retval.put(propertyname.substring(21), config.properties.getProperty(propertyname));
			}
		}
		return retval;
	}

	/**
	 * Null, empty, license-name and encryption-key names are never reported. A leading '.' is
	 * expanded with the default prefix, not the current one, so ".gui.icon" is checked as
	 * "veltera.gui.icon".
	 */
	public static boolean isUnknownOption(String name) {
		if (name == null || name.length() == 0 || (name.matches("iscobol.*license.\\d\\d\\d\\d")) || (name.equals("veltera.file.encryption.key"))) {
			return false;
		}
		if (name.charAt(0) == '.') {
			name = propertyPrefix + name.substring(1);	
		}
		return !knownOptions.containsKey(name);
	}

	/**
	 * Strips the 6-character "alias " marker; for example "veltera.hints_on" gives
	 * "veltera.gui.hints_on". Names that are not aliases give "".
	 */
	public static String getAlias(String name) {
		String option = (String) knownOptions.get(name);
		if (option != null && option.startsWith("alias ")) {
			return option.substring(6);
		}
		return "";
	}

	public static String getValue(String name, final String def) {
		return getValues(new String[]{name}, new String[]{def})[0];
	}

	/**
	 * Runs the lookups on a new thread marked with CALLBACK_SUFFIX, which keeps that thread from
	 * creating a logger. value[1] is set under the same monitor before notify, so the caller skips
	 * waiting when the worker has already finished. Names that are null, and any after a failing
	 * lookup, stay null.
	 */
	public static String[] getValues(final String[] propNames, final String[] defs) {
		final Object[] value = new Object[2];
		final String[] propValues = new String[propNames.length];
		Thread t = new Thread(new Runnable() {
			public void run() {
				markCurrentThread();
				synchronized (value) {
					try {
						for (int i = 0; i < propNames.length; i++) {
							if (propNames[i] != null) {
								propValues[i] = getProperty3(propNames[i], defs[i]);
							}
						}
					} catch (Throwable e) {
					} finally {
						value[0] = propValues;
						value[1] = Boolean.TRUE;
						value.notify();
					}
				}
			}
		});
		t.start();
		synchronized (value) {
			if (value[1] == null) {
				try {
					value.wait();
				} catch (InterruptedException e) {
				}
			}
		}
		// Releases the environment that VelteraSystem kept for the finished worker thread.
		VelteraSystem.destroyEnv(t);
		return (String[]) value[0];
	}

	public static boolean isSuppressed() {
		return suppressed ;
	}

	public static void setSuppressed(boolean suppressed_val) {
		suppressed = suppressed_val;
	}
	
	/**
	 * Names whose values are masked in logs. Because && binds tighter than ||, the startsWith and
	 * endsWith pair is one alternative, matching names such as veltera.file.index.1.password.
	 */
	static boolean isEncryptedKey(String key) {
		if (key.equals("veltera.file.encryption.key")
				|| key.equals("veltera.net.ssl.key_store_password") 
				|| key.equals("veltera.net.ssl.trust_store_password") 
				|| key.equals("veltera.sqlserver.password") 
				|| key.equals("veltera.user.passwd") 
				|| key.equals("veltera.user.password") 
				|| key.equals("veltera.jdbc.password") 
				|| key.equals("veltera.file.index.password") 
				|| key.startsWith("veltera.file.index.") && key.endsWith(".password") 
				|| key.equals("veltera.print.attribute.owner_password") 
				|| key.equals("veltera.print.attribute.user_password")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns true, possibly after starting activateAsync, unless validation of a stored key
	 * throws, which sets errorMessage and returns false so that verifyLicense raises the license
	 * error. The product id comes from the license name prefix. A product already settled in a
	 * state other than 'C' returns at once, and 'C' goes straight to the key-file lookup without
	 * the marker checks.
	 */
	static boolean checkActivation(final String hardwareKey, byte[] propertyname) {
		// The hardware key part lies after "##"; hardwareKey3, the part before the first '/',
		// becomes the start of the activation id.
		final String hardwareKey2 = hardwareKey.substring(hardwareKey.indexOf("##") + 2);
		int i = hardwareKey2.indexOf('/');
		String hardwareKey3 = i >= 0 ? hardwareKey2.substring(0, i) : hardwareKey2;
		i = 0;
		final String propertyname2 = newUTFString(propertyname);
		final int productid;
		if (propertyname2.startsWith(newUTFString(firstAltPrefix))) {
			productid = 1;
		} else if (propertyname2.startsWith(newUTFString(secondAltPrefix))) {
			productid = 2;
		} else if (propertyname2.startsWith(newUTFString(thirdAltPrefix))) {
			productid = 3;
		} else {
			productid = 0;
		}
		char c = getActivationState(productid);
		if (c != ' ' && c != 'C') {
			return true;
		}
		// Leading digits and '/' are skipped. The request key is what follows, minus its last 8
		// characters.
		while (i < hardwareKey2.length() && (hardwareKey2.charAt(i) >= '0' && hardwareKey2.charAt(i) <= '9' || hardwareKey2.charAt(i) == '/')) {
			i++;
		}
		String requestKey;
		if (i <= hardwareKey2.length()) {
			requestKey = hardwareKey2.substring(i, hardwareKey2.length() - 8);
		} else {
			requestKey = "";
		}
		final String siteId = propertyname2.replace(newUTFString(nameSuffixText), "");
		if (c != 'C') {
			// A request key that is empty or starts with neither marker settles the product at
			// once without any activation.
			if (requestKey.length() <= 0 || requestKey.charAt(0) != newUTFString(enforcedMarker).charAt(0) && requestKey.charAt(0) != newUTFString(optionalMarker).charAt(0)) {
				setActivationState(productid, 'O');
				return true;
			}
			if (requestKey.charAt(0) != newUTFString(optionalMarker).charAt(0)) {
				// The first check of a site only sets 'X'. A later check of the same site blocks
				// in waitForActivation until the first one's activation thread has settled the
				// state.
				if (siteId.startsWith(newUTFString(defaultProductPrefix) + versionTag) && checkStates[0] == 'X') {
					waitForActivation(0);
				} else if (siteId.startsWith(newUTFString(defaultProductPrefix) + versionTag)) {
					checkStates[0] = 'X';
				}
			}
			if (siteId.startsWith(newUTFString(secondAltPrefix) + versionTag) && checkStates[2] == 'X') {
				waitForActivation(2);
			} else if (siteId.startsWith(newUTFString(secondAltPrefix) + versionTag)) {
				checkStates[2] = 'X';
			} else if (siteId.startsWith(newUTFString(thirdAltPrefix) + versionTag) && checkStates[3] == 'X') {
				waitForActivation(3);
			} else if (siteId.startsWith(newUTFString(thirdAltPrefix) + versionTag)) {
				checkStates[3] = 'X';
			}
		} else {
			c = ' ';
		}
		String productName = defaultProductTag;
		String activationLine = "";
		String fileName = "";
		String activationURL = "";
		String activationKey;
		try {
			// Directory order: the environment variable if it names a directory, then the system
			// property, then the fallback text. The paths are computed once and reused for all
			// products.
			if (keyDir == null) {
				keyDir = System.getenv(newUTFString(dirEnvName));
				if (keyDir == null || !(new java.io.File(keyDir)).isDirectory()) {
					keyDir = System.getProperty(newUTFString(dirPropertyName));
					if(keyDir == null) {
						keyDir = newUTFString(fallbackDirText);
					}
				}
			}
			if (hiddenKeyFile == null) {
				hiddenKeyFile = keyDir + fileSeparator + newUTFString(fallbackDirText) + currentPrefix + newUTFString(keyFileSuffix);
			}
			if (keyFile == null) {
				keyFile = keyDir + fileSeparator + currentPrefix + newUTFString(keyFileSuffix);
			}
			if (requestFile == null) {
				requestFile = keyDir + fileSeparator + currentPrefix + newUTFString(requestFileSuffix);
			}
				switch (productid){
				case 1:
					if(c != ' ') {
						return true;
					} else {
						productName = newUTFString(firstAltTag);
						fileName = newUTFString(firstAltPrefix);
						activationURL = firstAltPublicKey;			
					}
					break;
				case 2:
					if(c != ' ') {
						return true;
					} else {
						productName = newUTFString(secondAltTag);
						fileName = newUTFString(secondAltPrefix);
						activationURL = secondAltPublicKey;
					}
					break;
				case 3:
					if(c != ' ') {
						return true;
					} else {
						productName = newUTFString(thirdAltTag);
						fileName = newUTFString(thirdAltPrefix);
						activationURL = thirdAltPublicKey;
					}
					break;
				default:
					if(c != ' '){
						return true;
					} else {
						fileName = newUTFString(defaultProductPrefix);
						activationURL = defaultPublicKey;
					}
					break;
				}
			if (hostId == null) {
				hostId = m.c();
			}
			if (activationIds[productid] == null) {
				activationIds[productid] = hardwareKey3 + hostId;
			}
			String line = "";
			boolean hiddenFileNotFound = false;
			// Both files are scanned, and the last line starting with siteId wins. The visible key
			// file is read second, so a match there overrides the hidden file. activateAsync
			// starts only when both files cannot be read.
			try {
				BufferedReader reader = new BufferedReader(new FileReader(hiddenKeyFile));
				while (line != null) {
					line = reader.readLine();
					if (line != null && line.startsWith(siteId)) {
						activationLine = line;
					}
				}
				reader.close();
			} catch (Exception e) {
				hiddenFileNotFound = true;
			}
			try {
				BufferedReader reader = new BufferedReader(new FileReader(keyFile));
				String line1 = "";
				while (line1 != null) {
					line1 = reader.readLine();
					if (line1 != null && line1.startsWith(siteId)) {
						activationLine = line1;
					}
				}
				reader.close();
			} catch (Exception e1) {
				if(hiddenFileNotFound) {
					activateAsync(requestKey, activationURL, fileName + versionTag, productid);
					return true;
				}
			}
			// A found line must contain '='; the activation key is everything after the first '='.
			if (activationLine == null || !activationLine.contains("=")) {
				activateAsync(requestKey, activationURL, fileName + versionTag, productid);
				return true;
			}
			activationKey = activationLine.substring(activationLine.indexOf('=') + 1);
		} catch (Exception e) {
			activateAsync(requestKey, activationURL, fileName + versionTag, productid);
			return true;
		}
		try {
			// Enum ordinal 0 of the validation result settles the product. Any other result starts
			// an activation request in the background, and true is returned either way.
			if (((Enum) s.a(activationKey, activationURL, productName, validationOption, versionTag, activationIds[productid], (Date) null, (Date) null).a()).ordinal() != 0) {
				activateAsync(requestKey, activationURL, fileName + versionTag, productid);
			} else {
				setActivationState(productid, 'O');
			}
			return true;
		} catch (Exception e) {
			errorMessage = newUTFString(hostIdPrefix);
			return false;
		}
	}
	/**
	 * Reads and writes go through the array monitor, the same one waitForActivation waits on.
	 */
	private static char getActivationState(int productid) {
		synchronized(activationStates) {
			return activationStates[productid];
		}
	}
	
	private static void setActivationState(int productid, char state) {
		synchronized(activationStates) {
			activationStates[productid] = state;
		}
	}
	/**
	 * Sets errorMessage only once. If the host id lookup fails, the prefix is followed by an empty
	 * id.
	 */
	static void initErrorMessage() {
		if (errorMessage.length() == 0) {
			String hostid = "";
			try {
				hostid = m.c();
			} catch (Exception e) {}
			errorMessage = newUTFString(hostIdPrefix) + hostid; 
		}
	}
	
	/**
	 * Throws only when clientEL is null and the named class appears in the current call stack,
	 * captured when the Error is created. The Error is thrown with an empty stack trace.
	 */
	public static void checkAccess(String clientEL) {
		if (clientEL == null) {
			final String msg = newUTFString(accessErrorText);
			final String className = newUTFString(blockedCallerClass);
			Error err = new Error(msg) {
				private static final long serialVersionUID = 1L;					
				
				public String toString() {
					return msg;
				}				
			};
			StackTraceElement[] stackTrace = err.getStackTrace();
			for (int i = 0; i < stackTrace.length; i++) {
				if (stackTrace[i].getClassName().equals(className)) {
					err.setStackTrace(new StackTraceElement[0]);
					throw err;
				}
			}
		}
	}
	
	/**
	 * The first non-negative argument selects the message, and the Error is thrown with an empty
	 * stack trace. In the calls from checkUserLimit one argument is always a parsed non-negative
	 * count, so it always throws there. Only when both arguments are negative does it return
	 * -maxWC.
	 */
	private static int reportActivationError(int maxWC, int maxWCWC) {
		String msg;
		if (maxWC >= 0) {
			msg = newUTFString(userLimitMessage) + maxWC;
		} else if (maxWCWC >= 0) {
			msg = newUTFString(userLimitMessage) + maxWCWC + newUTFString(secondLimitSuffix);
		} else {
			msg = null;
		}
		if (msg != null) {		
			Error err = new Error(msg) {
				private static final long serialVersionUID = 1L;
				
				public String toString() {
					return msg;
				}
			};
			err.setStackTrace(new StackTraceElement[0]);
			throw err;
		}
		return -maxWC;
	}
	

	
	/**
	 * The Blowfish key is the 20-byte SHA-1 of the product prefix, with the provider's default
	 * mode and padding; activateAsync encrypts with the same derivation. The key bytes are zeroed
	 * after use. A connection error or any exception gives null, otherwise the response text from
	 * d().
	 */
	public static String requestActivation(final byte[] plain, String activationURL, int productid) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			String activationKey;
			switch (productid) {
			case 1:
				digest.update(firstAltPrefix);
				activationKey = firstAltPublicKey;
				break;
			case 2:
				digest.update(secondAltPrefix);
				activationKey = secondAltPublicKey;
				break;
			case 3:
				digest.update(thirdAltPrefix);
				activationKey = thirdAltPublicKey;
				break;
			default:
				digest.update(defaultProductPrefix);
				activationKey = defaultPublicKey;
			}
			Cipher cipher = Cipher.getInstance("Blowfish");
			byte[] aesKey = digest.digest();
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, 0, aesKey.length, "Blowfish"));
			final byte[] plain1 = cipher.doFinal(plain, 0, plain.length);
			Arrays.fill(aesKey, (byte) 0);
			n resp = s.a(s.a(newUTFString(plain1), activationKey, null, null,
							null, 0), newUTFString(activationServerText), activationURL);
			if(resp.c() == a_2.ACTIVATION_SERVER_CONNECTION_ERROR) {
				return null; 
			} else {
				return resp.d();
			}
		} catch (Exception e) {
			return null;
		}	
	}
	
	
	/**
	 * Returns at once on threads whose name contains ",R-". AppFactory, ClientInfo or
	 * HTTPSessionInfo are read on the calling thread before the worker starts. The worker first
	 * asks the activation server, and on an application server whose connection fails it relays
	 * the request through the client. It settles the product state in finally and notifies
	 * waiters.
	 */
	public static void activateAsync(final String hardwareKey, final String activationKey, final String siteId, final int productid) {
		if (Thread.currentThread().getName().indexOf(",R-") >= 0) {
			return;
		}
		final boolean as = VelteraSystem.isAS();
		final AppFactory appFactory;
		final ClientInfo ci;
		final HTTPSessionInfo hssi;
		if (as) {
			appFactory = (AppFactory)VelteraSystem.get(AppFactory.class); 
			ci = (ClientInfo)VelteraSystem.get(ClientInfo.class);
			hssi = null;
		} else {
			appFactory = null;
			ci = null;
			hssi = (HTTPSessionInfo)VelteraSystem.get(HTTPSessionInfo.class);
		}
		new Thread(() -> {
			markCurrentThread();
			char status = 'O';
			boolean setStatus = true;
			boolean killClient = false, killSession = false;
			try {
				// substring(1) removes the marker character that checkActivation left at the start
				// of the request key.
				final n response = s.a(hardwareKey.substring(1), activationKey, null, null, null, 0);
				n response2 = s.a(response, newUTFString(activationServerText), activationIds[productid]);
				String license;
				if (as && (response2.c() == a_2.ACTIVATION_SERVER_CONNECTION_ERROR)) {
					if (appFactory != null || ci instanceof ClientInfoRC) {
						final MessageDigest digest = MessageDigest.getInstance("SHA-1");
						switch (productid) {
						case 1:
							digest.update(firstAltPrefix);
							break;
						case 2:
							digest.update(secondAltPrefix);
							break;
						case 3:
							digest.update(thirdAltPrefix);
							break;
						default:
							digest.update(defaultProductPrefix);
						}
						final Cipher cipher = Cipher.getInstance("Blowfish");
						final byte[] aesKey = digest.digest();
						final byte[] plain = hardwareKey.substring(1).getBytes("utf-8");
						cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, 0, aesKey.length, "Blowfish"));
						final byte[] plain1 = cipher.doFinal(plain, 0, plain.length);
						Arrays.fill(aesKey, (byte) 0);
						try {
							if (appFactory != null) {
								license = appFactory.activateLic(plain1, activationIds[productid], productid);
							} else {
								license = ((ClientInfoRC) ci).activateLic(plain1, activationIds[productid], productid);
							}
							// 'C' leaves the product open, so a later checkActivation tries again
							// instead of stopping.
							if (license == null) {
								status = 'C';
							}
						} catch (IOException ioe) {
							status = 'C';
							return;
						}
					} else {
						status = 'C';
						return;
					}
				} else {
					license = response2.d();
				}
				synchronized (lock) {
					char state = getActivationState(productid);
					// Another thread already settled this product. Its state is kept, and
					// setStatus stops finally from overwriting it.
					if(state != ' ' && state != 'C') {
						setStatus = false;
						return;
					}
					y lstatus = response.a();
					// A missing license, or one that merely echoes the request, counts as failure.
					// Only request keys starting with enforcedMarker then write request lines,
					// print notices or stop anything; other request keys end in state 'O'.
					if (license == null || license.equals(hardwareKey.substring(1))) {
						errorMessage = newUTFString(hostIdPrefix) + activationIds[productid];
						errorMessage = errorMessage + " " + ((Enum) lstatus).ordinal();
						if (hardwareKey.charAt(0) == (newUTFString(enforcedMarker)).charAt(0)) {
							if (response.c() == a_2.ACTIVATION_SERVER_CONNECTION_ERROR) {
								String activationLine = null;
								// The runtime key inserts the request suffix and a dot before the
								// version in siteId. A request line is appended only when the file
								// has no line starting with that key yet.
								final String runtimeKey = siteId.replace(versionTag, newUTFString(requestFileSuffix) + "." + versionTag);
								try {
									BufferedReader i = new BufferedReader(new FileReader(requestFile));
									activationLine = i.readLine();
									while (activationLine != null && !activationLine.startsWith(runtimeKey)) {
										activationLine = i.readLine();
									}
									i.close();
								} catch (Throwable e) {
								}
								if (activationLine == null) {
									BufferedWriter bw = new BufferedWriter(new FileWriter(requestFile, true));
									String activText = response2.a(activationIds[productid]);
									activationLine = activText.substring(activText.indexOf(")") + 1).replace("\n", "");
									bw.write(runtimeKey + "=" + activationLine + lineSeparator);
									bw.flush();
									bw.close();
								}
							}
							// Days remaining come from response2 for the current date. A positive
							// count only prints a notice. Otherwise the client is killed, the
							// session is stopped or the run state becomes 'K'. The same happens at
							// once for the two limit responses, unless days remain.
							if ((response.c() != a_2.MULTIPLE_ACTIVATION_LIMIT_REACHED 
									&& response.c() != a_2.ALREADY_ACTIVATED_ON_ANOTHER_COMPUTER) 
									|| response2.a(new Date()) <= 0) {
								if(response.c() != a_2.MULTIPLE_ACTIVATION_LIMIT_REACHED 
										&& response.c() != a_2.ALREADY_ACTIVATED_ON_ANOTHER_COMPUTER) {
									if (response2.a(new Date()) > 0) {
										activationMessages[productid] = siteId + newUTFString(pendingNoticeText) + " " + response2.a(new Date()) + newUTFString(daysSuffixText) + " " + requestFile + newUTFString(requestFileNoticeText);
										System.err.println(activationMessages[productid]);
									} else {
										activationMessages[productid] = siteId + newUTFString(pendingNoticeText) + "! " + requestFile + newUTFString(requestFileNoticeText);
										System.err.println(activationMessages[productid]);
										if (ci != null) {
											killClient = true;
										} else if (hssi != null) {
											killSession = hssi.isSessionStoppable();
											status = 'C';
										} else {
											status = 'K';
										}
									}
								} else {
									activationMessages[productid] = siteId + newUTFString(limitReachedText) + "!" + newUTFString(limitAdviceText);
									System.err.println(activationMessages[productid]);
									if (ci != null) {
										killClient = true;
									} else if (hssi != null) {
										killSession = hssi.isSessionStoppable();
										status = 'C';
									} else {
										status = 'K';
									}
								}				
							} else {
								activationMessages[productid] = siteId + newUTFString(limitReachedText) + ", " + response2.a(new Date()) + newUTFString(daysSuffixText) + newUTFString(limitAdviceText);
								System.err.println(activationMessages[productid]);
							}
						}									
					} else {
						// A license received is appended to the hidden key file as siteId=key,
						// without the text up to the first ')' and without newlines, so the next
						// checkActivation finds it and validates it without a request.
						BufferedWriter bw = new BufferedWriter(new FileWriter(hiddenKeyFile, true));
						String actKey = license;
						actKey = actKey.substring(actKey.indexOf(")") + 1).replace("\n", "");
						bw.write(siteId + '=' + actKey + lineSeparator);							
						bw.flush();
						bw.close();
						Files.setAttribute(Paths.get(hiddenKeyFile), "dos:hidden",
								true, LinkOption.NOFOLLOW_LINKS);
					}									
				}
				if (killClient) {
					// The client thread is killed after the lock is released. In finally the state
					// is stored and waiters are woken; a stoppable HTTP session is stopped after
					// that.
					AppServerImpl.kill(ci.getThreadId(), 99);
				}				
			} catch (Throwable t) {
				status = 'K';
			} finally {
				synchronized (activationStates) {
					if (setStatus) {
						activationStates[productid] = status;
					}
					activationStates.notify();
				}
				if (killSession) {
					hssi.stopSession();
				}
				VelteraSystem.destroyEnv(Thread.currentThread());
			}
		}).start();
	}
	
	/**
	 * True only when the Eclipse Platform class can be loaded and returns a bundle for that id.
	 * Any failure gives false.
	 */
	private static boolean hasEclipseEditor() {
		try {
			Method gb = Class.forName("org.eclipse.core.runtime.Platform").getMethod("getBundle", new Class[] {String.class});
			return gb.invoke(null, new String[] {"com.veltera.plugins.editor.VelteraEditor"}) != null;
			
		} catch (Throwable t) {
		}
		return false;
	}
	
	/**
	 * Ids above 3 map to index - 4, so 5 waits on index 1. The method waits while the state is '
	 * '. An interrupt, or a final state 'K', ends in StopRunException(99), or in an
	 * ExceptionInInitializerError with an empty stack trace when the editor is present. For ids
	 * above 3, 'K' always gives that error carrying the failure text.
	 */
	public static void waitForActivation(int productid) {
		int index = productid;
		if (productid > 3) {
			index -= 4;
		}
		synchronized (activationStates) {
			while (activationStates[index] == ' ') {
				try {
					activationStates.wait();
				} catch (InterruptedException e) {
					String msg = newUTFString(activationFailureText);
					if (hasEclipseEditor()) {
						ExceptionInInitializerError err = new ExceptionInInitializerError(msg) {
							public String toString() {
								return msg;
							}				
						};
						err.setStackTrace(new StackTraceElement[0]);
						throw err;						
					} else {
						System.err.println(msg);
						throw new StopRunException(99);						
					}
				}
			}
			if (activationStates[index] == 'K') {
				if (productid <= 3 && !hasEclipseEditor()) {
					throw new StopRunException(99);					
				}
				String problem = productid <= 3 ? activationMessages[productid] : newUTFString(activationFailureText);
				ExceptionInInitializerError err = new ExceptionInInitializerError(problem) {
					public String toString() {
						return problem;
					}				
				};
				err.setStackTrace(new StackTraceElement[0]);
				throw err;
			}			
		}		
	}
	
	/**
	 * Reads the file into a fresh table. Unless setInSysProp is set, it first unsets every
	 * prefixed property except license, licinfo, source and version entries, using the default
	 * prefix. Each file key is then set as written, logged and with change events fired. A null
	 * fpath only performs the reset.
	 */
	public static void reloadProperties(final java.io.File fpath, final boolean setInSysProp) throws IOException {
		Properties nprop = new Properties();
		Config config = getInstance();
		if (fpath != null) {
			loadPropertiesWithImport(nprop, fpath);
		}
		if (!setInSysProp) {
			if(config.logger != null) {
				config.logger.info("RESET PROPERTIES");
			}
			Properties pred = getPrefixedProperties();
			for(Enumeration e = pred.propertyNames(); e.hasMoreElements();) {
				String s = (String)e.nextElement();
				if(s.matches(".*license.\\d\\d\\d\\d") || s.equals("licinfo") || s.equals("properties.sources")
						|| s.equals("runtime.cs.version") || s.equals("expired") || s.equals("runtime.version")
						|| s.equals("runtime.fs.version"))
					continue;
				unsetProperty(propertyPrefix + s);	
			}
		}
		if (fpath != null && config.logger != null) {
			config.logger.info("LOAD CONFIGURATION FILE '" + fpath + "'");
		}
		for(Enumeration f = nprop.propertyNames(); f.hasMoreElements();) {
			String key = (String)f.nextElement();
			setProperty(config, key, nprop.getProperty(key), true);
		}			
	}
	
}
