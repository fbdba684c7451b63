package com.veltera.io;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;
import com.veltera.rts.ContextEnv;
import com.veltera.rts.Factory;
import com.veltera.rts.FactoryData;
import com.veltera.rts.FuzzyRegexp;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.print.LocalSpoolPrinter;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public abstract class BaseFile implements CobolFile, RuntimeErrorsNumbers {

	/**
	 * Both flags are read once when the class loads, so later configuration changes do not affect
	 * them; acu_compat turns on alias chaining in getVar.
	 */
	public static final boolean acu_compat;
	/**
	 * Defaults to true; open sets lockMask to 0 for OPEN_INPUT while this is set, and to -1
	 * otherwise.
	 */
	public static final boolean input_nolock;
	static {
		acu_compat = Config.getBooleanProperty(".properties.acu_compat", false);
		input_nolock = Config.getBooleanProperty(".file.input_nolock", true);
	}

	/**
	 * These exceptions are built once per file in the constructor, each bound to this file.
	 */
	protected final InvalidKeyException invNoRec;
	protected final InvalidKeyException invDupl;
	protected final AtEndException atEnd;
	protected final String name;

	/**
	 * Holds the top-level record area: init stores the parent of the passed variable when it has
	 * one.
	 */
	private ICobolVar buffer;
	private int maxRecordLen, minRecordLen;
	/**
	 * Two-character status strings; initOperation resets them to "00" and an empty message at the
	 * start of each operation.
	 */
	private String intFileStatus;
	private String extendedStatus;
	private String statusMessage;
	private boolean optional;
	/**
	 * Zero means closed (isOpen tests this); the read checks test bit 1 and the write checks test
	 * bit 2.
	 */
	private int openMode = 0;
	private CobolIOException lastException;

	/**
	 * Operation code stored by initOperation (1 open, 2 close, 3 write, 4 rewrite, 5 delete, 6 to
	 * 8 reads, 9 start, 10 unlock, 11 delete file), with 0x100 added when a read asked for a lock.
	 */
	private int lastOp;
	/**
	 * Path last handed to peerOpen, including probe opens from exists(); it also serves as the
	 * resource id.
	 */
	private String osPath;
	/**
	 * Set by setCloseLock; while true, open reports error 141 and returns, and exists() clears it
	 * only for the length of its probe.
	 */
	private boolean closeLock;
	/**
	 * Copied from getFullPaths: the low four bits give the device kind and 0x20 is set for names
	 * beginning with '+'.
	 */
	private int fileType;
	protected int accessMode;
	/**
	 * Lock options passed to open; isMultilock tests LOCK_MULTI, and the record tracing in write
	 * and rewrite tests FILE_ENCRYPTED.
	 */
	private int openLock;
	private Logger log;
	private int compressionFactor = 0;
	protected boolean lockAutomatic;
	protected boolean assignExt;
	protected int lockMask;
	protected WhileLike whileLike; // for while like settings
	/**
	 * Converts the record between the buffer and the file code set; setCodeSet replaces it.
	 */
	private DataPickPut pickPut = DataPickPut.get();
	protected int numPath = 0; // index of the prefix path being opened
	protected boolean isfSet = false; // isf properties currently set
	/**
	 * Filled by getFullPaths when a "-q" name is resolved for this file.
	 */
	protected LocalSpoolPrinter.QPrinterAttrs printerAttrs;

	/**
	 * A WHILE LIKE condition: key holds the fields whose joined text is compared, and flags bit 1
	 * asks for case-insensitive matching while bits 2 and 4 pick left and right trimming.
	 */
	abstract static class WhileLike {
		protected ICobolVar[] key;
		protected final int flags;
		WhileLike(ICobolVar[] key, int flags) {
			this.key = key;
			this.flags = flags;
		}
		abstract boolean isLike();
	}

	static class WhileLikeRE extends WhileLike {
		private final Pattern regex;
		/**
		 * Source of leading zeros for padding numeric key parts up to their declared length.
		 */
		private final static String zeroesStr = "0000000000000000000000000000000000000000000000000000000000000000";
		WhileLikeRE(ICobolVar[] key, int flags, String regexp) throws PatternSyntaxException {
			super(key, flags);
			// Bit 1 of flags compiles the pattern with Unicode-aware case folding; the other bits
			// only affect trimming in isLike.
			regex = Pattern.compile(regexp, (flags&1)==1 ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0);
		}
		boolean isLike() {
			String compare = "";
			if (key.length==1) {
				// A numeric part whose text is shorter than its length is left-padded with zeros,
				// so a length-5 field printing "42" is compared as "00042".
				if (key[0] instanceof INumericVar && key[0].getLength() > key[0].toString().length()) {
					compare = zeroesStr.substring(0,key[0].getLength() - key[0].toString().length()) + key[0].toString(); 
				} else {
					compare = key[0].toString();
				}
			} else {
				StringBuffer sb = new StringBuffer(255);
				for (int i=0,len=key.length;i<len;i++) {
					if (key[i] instanceof INumericVar && key[i].getLength() > key[i].toString().length()) {
						sb.append(zeroesStr.substring(0,key[i].getLength() - key[i].toString().length()) + key[i].toString());
					} else {
						sb.append(key[i]);
					}
				}
				compare = sb.toString();
			}
			String trimmedStr = null;
			// flags&6 selects trimming: 0 none, 2 leading, 4 trailing, 6 both; those four values
			// are all the masked results, so trimmedStr is always set.
			switch (flags&6) {
			case 0:
				trimmedStr = compare;
				break;
			case 2:
				trimmedStr = Factory.leftTrim(compare);
				break;
			case 6:
				trimmedStr = compare.trim();
				break;
			case 4:
				trimmedStr = Factory.rightTrim(compare);
				break;
			}
			// matches() requires the whole trimmed key text to fit the pattern, not just a part of
			// it.
			return regex.matcher(trimmedStr).matches();
		}
	}

	/**
	 * Approximate variant: the key passes when it lies within maxErrs errors of the pattern as
	 * measured by FuzzyRegexp.
	 */
	static class WhileLikeApprox extends WhileLike {
		private final FuzzyRegexp fuzzyRE;
		private final int maxErrs;
		WhileLikeApprox(ICobolVar[] key, int flags, String regexp, int maxErrs) throws PatternSyntaxException {
			super(key, flags);
			boolean ignoreCase = ((flags&1)==1);
			this.maxErrs = maxErrs;
			fuzzyRE = new FuzzyRegexp(regexp, ignoreCase);
		}
		boolean isLike() {
			String compare = "";
			// Unlike the exact form, numeric parts are joined without zero padding.
			if (key.length==1) {
				compare = key[0].toString();
			} else {
				StringBuffer sb = new StringBuffer(255);
				for (int i=0,len=key.length;i<len;i++)
					sb.append(key[i].toString());
				compare = sb.toString();
			}
			String trimmedStr = null;
			switch (flags&6) {
			case 0:
				trimmedStr = compare;
				break;
			case 2:
				trimmedStr = Factory.leftTrim(compare);
				break;
			case 6:
				trimmedStr = compare.trim();
				break;
			case 4:
				trimmedStr = Factory.rightTrim(compare);
				break;
			}

			return fuzzyRE.isInDistance(maxErrs, trimmedStr);
		}
	};

	/**
	 * Per-VelteraSystem cache: filePrefixDesc is the prefix setting last parsed and
	 * filePrefixArray its split form, so getFilePrefix parses again only when the setting text
	 * changes.
	 */
	static class MyProperties {
		private String filePrefixDesc = "";
		private String[] filePrefixArray;
		/**
		 * FactoryData is captured when the holder is created and used afterwards to reach the
		 * lastUsedFile and pidLock values.
		 */
		private final FactoryData fd = Factory.getCurrent();
	    FactoryData getFd() {
			return fd;
		}
	}

	/**
	 * Thrown only by the strict (assign) mode of name expansion when a variable has no value.
	 */
	static class VarNotFoundException extends Exception {
	}

	/**
	 * Lazily creates the holder and stores it in VelteraSystem keyed by its class, so later calls
	 * get the same instance.
	 */
	private static MyProperties get() {
		MyProperties mp = (MyProperties)VelteraSystem.get(MyProperties.class);
		if (mp == null) {
			VelteraSystem.set(MyProperties.class, mp = new MyProperties());
		}
		return mp;
	}

	/**
	 * Follows a chain of aliases: each found value is looked up again as a key until none is
	 * found, and the seen set stops cycles such as a pointing to b and b back to a; the last key
	 * reached is returned, never null.
	 */
	private static String getVar(String key, Set seen) {
		if (key.equals(".")) {
			return key;
		}
		String ret = Config.getProperty3(("." + key).toLowerCase(), (String) null);
		if (ret != null && !seen.contains(ret)) {
			seen.add(ret);
			return getVar(ret, seen);
		}
		return key;
	}

	/**
	 * Looks up "." plus the lowercased key with '-' replaced by '_', so "My-File" reads
	 * ".my_file"; "." is returned unchanged.
	 */
	private static String getVar(String key) {
		if (key.equals(".")) {
			return key;
		}
		String ret = Config.getProperty3(("." + key).toLowerCase().replace('-', '_'), (String) null);
		// Only in acu_compat mode is the value chased through further aliases, with both the
		// original key and the first value marked as seen; otherwise the single lookup result,
		// possibly null, is returned.
		if (acu_compat && ret != null) {
			HashSet seen = new HashSet();
			seen.add(key);
			seen.add(ret);
			return getVar(ret, seen);
		}
		return ret;
	}

	/**
	 * Resolves a path segment after the first: only a segment starting with '$' is treated as a
	 * variable.
	 */
	private static String getItemN(String item, boolean assign) throws VarNotFoundException {
		if (item.charAt(0) == '$') {
			String valueOf;
			String rs = item.substring(1);
			// With .file.env_toupper false the real process environment is used with the name as
			// written; otherwise the lowercased name is read from the configuration.
			if (!Config.getBooleanProperty(".file.env_toupper", true)) {
				valueOf = System.getenv(rs);
			} else {
				valueOf = Config.getProperty3("." + rs.toLowerCase(), (String) null);
			}
			if (valueOf != null) {
				return valueOf;
			}
			// In strict mode an unresolved variable aborts the whole expansion; in lenient mode
			// the segment is kept without its '$'.
			if (assign) {
				throw new VarNotFoundException();
			}
			return rs;
		}
		return item;
	}

	/**
	 * Resolves the first path segment, trying the configured naming prefix joined to the name;
	 * with '$' present and configuration lookup on, the plain name is tried as a second chance.
	 */
	private static String getItem1(String item, String prefix, boolean assign) throws VarNotFoundException {
		String v;
		if (item.length() > 0 && item.charAt(0) == '$') {
			if (!Config.getBooleanProperty(".file.env_toupper", true)) {
				v = System.getenv(prefix + item.substring(1));
			} else {
				// getVar may return null here, which is what lets the unprefixed fallback run.
				v = getVar(prefix + item.substring(1));
				if (v == null) {
					v = getVar(item.substring(1));
				}
			}
		} else {
			if (!Config.getBooleanProperty(".file.env_toupper", true)) {
				v = System.getenv(prefix + item);
			} else {
				v = getVar(prefix + item);
			}
		}
		if (v != null) {
			return v;
		}
		if (assign) {
			throw new VarNotFoundException();
		}
		// Unlike getItemN, the lenient fallback keeps the segment exactly as written, including
		// any '$'.
		return item;
	}

	/**
	 * Lenient expansion: unresolved segments are kept as written, so the result is always a usable
	 * name.
	 */
	public static String expandFileName(String fileName) {
		try {
			return expandFileName(fileName, false);
		} catch (VarNotFoundException x) {
		}
		return fileName;
	}

	/**
	 * With env_naming on, a whole-name configuration entry wins first; this applies when
	 * .file.acu_compat is set or the name contains a separator.
	 */
	private static String expandFileName(String fileName, boolean assign) throws VarNotFoundException {
		char sep = File.separatorChar;
		String prefix = Config.getProperty2(".file.env_naming_prefix", ".file.env_naming.prefix", "");
		if (Config.getBooleanProperty(".file.env_naming", false) && (Config.getBooleanProperty(".file.acu_compat", false) || fileName.indexOf(sep) >= 0)) {
			if (Config.getProperty3("." + fileName.toLowerCase(), "").length() != 0) {
				return Config.getProperty3("." + fileName.toLowerCase(), fileName);
			}
		}
		// Separators are returned as tokens so they are copied back unchanged; on a system using
		// '/' with .data=/srv and .sub=archive, "DATA/$SUB/cust" becomes "/srv/archive/cust".
		if (fileName.indexOf(sep) >= 0) {
			StringBuffer sb = new StringBuffer();
			StringTokenizer st = new StringTokenizer(fileName, File.separator, true);
			for (int i = 0; st.hasMoreTokens(); ++i) {
				String token = st.nextToken();
				if (File.separator.equals(token)) {
					sb.append(token);
				} else if (i == 0) {
					sb.append(getItem1(token, prefix, assign));
				} else {
					sb.append(getItemN(token, assign));
				}
			}
			return sb.toString();
		}
		// A name without separators is resolved as a single first segment.
		return getItem1(fileName, prefix, assign);
	}

	/**
	 * Compares the exact class name, so instances of IndexFile subclasses do not count here,
	 * unlike the instanceof tests elsewhere.
	 */
	public static boolean isIndexFile(BaseFile file) {
		return file != null && file.getClass().getName().equals("com.veltera.io.IndexFile");
	}

	/**
	 * Chooses the prefix setting by the kind of the last used file or, failing that, by fileType
	 * (32 selects the binary prefix), falling back to the general .file.prefix; the returned array
	 * is the cached one shared by all callers.
	 */
	public static String[] getFilePrefix(int fileType) {
		MyProperties mp = get();
		BaseFile lastFile = mp.getFd().getTdd().lastUsedFile;
		String currDesc;
		if (lastFile instanceof IndexFile) {
			if (lastFile instanceof RelativeDFile) {
				currDesc = Config.getProperty2(".file.relative_file_prefix", ".relative_file_prefix", "").trim();
			} else if (lastFile instanceof SequentialDFile || lastFile instanceof LineSequentialDFile) {
				currDesc = Config.getProperty2(".file.sequential_file_prefix", ".sequential_file_prefix", "").trim();
			} else {
				currDesc = Config.getProperty2(".file.indexed_file_prefix", ".indexed_file_prefix", "").trim();
			}
		} else if (fileType == 32) {
			currDesc = Config.getProperty2(".file.binary_file_prefix", ".binary_file_prefix", "").trim();
		} else {
			currDesc = Config.getProperty2(".file.sequential_file_prefix", ".sequential_file_prefix", "").trim();
		}
		if (currDesc.equals("")) {
			currDesc = Config.getProperty2(".file.prefix", ".file_prefix", "").trim();
		}
		if (!currDesc.equals(mp.filePrefixDesc)) {
			mp.filePrefixDesc = currDesc;
			int tokens = 0;
			if (currDesc.length() > 0) {
				if (currDesc.toLowerCase().startsWith("isf://") || currDesc.toLowerCase().startsWith("@") || currDesc.toLowerCase().contains(" @") || currDesc.toLowerCase().contains(" isf://") || currDesc.contains((char)10+"isf://") || currDesc.contains((char)10+"@")) {
					mp.filePrefixArray = currDesc.split(""+(char)10);
				} else {
					PathTokenizer pt = new PathTokenizer(currDesc);
					if ((tokens = pt.countTokens()) > 0) {
						mp.filePrefixArray = new String[tokens];
						for (int i = 0; i < tokens; ++i) {
							mp.filePrefixArray[i] = pt.nextToken();
						}
					}
				}
			} else {
				mp.filePrefixArray = null;
			}
		}
		return mp.filePrefixArray;
	}


	/**
	 * Builds the candidate paths for the given file name, applying the
	 * configured prefixes and suffix. For special device names the device
	 * type is returned in fileType[0].
	 */
	public static String[] getFullPaths(String fileName, int[] fileType) {
		return getFullPaths(fileName, fileType, null);
	}

	/**
	 * Steps run in a fixed order: quotes are stripped, a dd_ mapping of the first directory
	 * returns at once, variables are expanded, device forms return at once, then case folding,
	 * prefixes and suffix build the candidate list.
	 */
	public static String[] getFullPaths(String fileName, int[] fileType, BaseFile baseFile) {
		String name = fileName.toString().trim();
		if (name.length() > 0 && name.charAt(0) == '"' && name.charAt(name.length()-1) == '"') {
			name = name.substring(1, name.length()-1);
		}
		String defCase = "";
		// A relative name with a directory part, such as "work/cust", is checked for a ContextEnv
		// property "dd_work", whose value replaces that first directory.
		if (name.length() > 0 && name.replace('\\', '/').charAt(0) != '/' && name.replace('\\', '/').contains("/")) {
			String dd = name.replace('\\', '/').substring(0, name.replace('\\', '/').indexOf("/"));
			if (ContextEnv.get().getProperty("dd_"+dd) != null) {
				String pathS = ContextEnv.get().getProperty("dd_"+dd) + name.substring(dd.length());
				return new String[] {
					pathS
				};
			}
		}
		if (Config.getBooleanProperty(".file.env_naming", false)) {
			name = expandFileName(name);
		} else {
			// Without env_naming, "-e NAME" reads the name from configuration key ".name"; a
			// missing key leaves an empty name.
			if (name.length() > 3 && name.charAt(0) == '-' && name.charAt(2) == ' ') {
				switch (name.charAt(1)) {
				case 'e':
				case 'E':
					name = Config.getProperty3("." + name.substring(3).trim().toLowerCase(), "");
					break;
				}
			}
		}
		// The prefix separator defaults to the platform separator and is also passed to getcwd
		// when building relative candidates.
		String sep = Config.getProperty2(".file.prefix_separator", ".file_prefix.separator", File.separator).trim();
		String currentWorkDir = com.veltera.rts.File.getcwd(sep);
		// "PRINTER?" yields type 17, the same value a "-p" name produces.
		if ("PRINTER?".equalsIgnoreCase(name)) {
			fileType[0] = 17;
			return new String[] { name };
		}
		// Device forms are a sign, a letter and a space at index 2; '-' sets 16 and '+' sets 32,
		// and the letter adds the low bits: F 0, P or Q 1, S IN 2, S OUT 3, S ERR 4.
		if (name.length() > 3 && name.charAt(2) == ' ') {
			char c = name.charAt(0);
			if (c == '-' || c == '+') {
				fileType[0] = c == '+' ? 32 : 16;
				switch (name.charAt(1)) {
				case 'f':
				case 'F':
					fileType[0] |= 0;
					// "-f" names skip prefixes and suffix: absolute paths are used as written,
					// others are joined to the working directory.
					String s = name.substring(3).trim();
					if (isAbsolutePath(s)) {
						return new String[] { s };
					}
					return new String[] { currentWorkDir + s };
				case 'p':
				case 'P':
					fileType[0] |= 1;
					return new String[] { name };
				case 'q':
				case 'Q':
					// The spooler attributes are parsed from the text after "-q " and the name is
					// rewritten to a "-p" spooler form, so later code sees an ordinary printer
					// name.
					LocalSpoolPrinter.QPrinterAttrs qPrinterAttrs = LocalSpoolPrinter.handleDashQPrinter(name.substring(3).trim());
					if (qPrinterAttrs.direct) {
						name = "-p " + "spooler-direct";
					} else {
						name = "-p " + "spooler";
					}	
					if (baseFile != null) {
						baseFile.printerAttrs = qPrinterAttrs;
					}
					fileType[0] |= 1;
					return new String[] { name };
				case 's':
				case 'S':
					// Only the exact words IN, OUT and ERR, in any case, are accepted; any other
					// "-s" text falls through to normal path handling with the sign bits still
					// set.
					String n = name.substring(1);
					if (n.equalsIgnoreCase("s in")) {
						fileType[0] |= 2;
						return new String[] { name };
					} else if (n.equalsIgnoreCase("s out")) {
						fileType[0] |= 3;
						return new String[] { name };
					} else if (n.equalsIgnoreCase("s err")) {
						fileType[0] |= 4;
						return new String[] { name };
					}
				}
			}
		}
		if ((defCase = Config.getProperty3(".file.case", defCase)).length() > 0) {
			if (defCase.charAt(0) == 'L' || defCase.charAt(0) == 'l') {
				name = name.toLowerCase();
			} else if (defCase.charAt(0) == 'U' || defCase.charAt(0) == 'u') {
				name = name.toUpperCase();
			}
		}
		// fileType[0] still carries the sign bits of an unmatched device form here, which can
		// steer getFilePrefix to the binary prefix; it is zeroed afterwards so only device names
		// report a type.
		String[] prefixes = getFilePrefix(fileType[0]);
		fileType[0] = 0;
		// The suffix is appended only when the name has no '.', so "cust" with suffix "dat"
		// becomes "cust.dat" while "cust.idx" is kept.
		String suffix = (name.indexOf('.') == -1) ? getFileSuffix() : "";
		String[] paths;
		// Prefixes apply to relative names, and to absolute ones too when apply_file_path is on;
		// prefixes ["/data", "lib"] with name "cust" give "/data/cust" and the working directory
		// joined to "lib/cust".
		if (prefixes != null && prefixes.length > 0
				&& (getApplyFilePath() || !isAbsolutePath(name))) {
			paths = new String[prefixes.length];
			for (int i = 0; i < prefixes.length; ++i) {
				if (isAbsolutePath(prefixes[i])) { 
					if (prefixes[i].endsWith(sep)) {
						paths[i] = prefixes[i] + name + suffix;
					} else {
						paths[i] = prefixes[i] + sep + name + suffix;
					}
				} else {
					paths[i] = currentWorkDir + prefixes[i] + sep + name + suffix;
				}
			}
		} else if (isAbsolutePath(name)) {
			paths = new String[] { name + suffix };
		} else {
			paths = new String[] { currentWorkDir + name + suffix };
		}
		return paths;
	}



	private static boolean getApplyFilePath() {
		return Config.getBooleanProperty(".file.apply_file_path", ".apply_file_path", false);
	}

	private static boolean getIoCreates() {
		return Config.getBooleanProperty(".file.io_creates", ".io_creates", false);
	}

	private static boolean getExtendCreates() {
		return Config.getBooleanProperty(".file.extend_creates", ".extend_creates", false);
	}

	private static String getFileSuffix() {
		String sufx;
		if ((sufx = Config.getProperty2(".file.suffix", ".file_suffix", null)) == null
				|| sufx.length() == 0) {
			return "";
		}
		return "." + sufx;
	}

	/**
	 * The three prebuilt exceptions carry error numbers 111, 100 and 6-coded at-end, each with
	 * this file as source; init then fills the record settings.
	 */
	public BaseFile(String name, int maxRecordLen, ICobolVar buffer, int minRecordLen, boolean optional, int accessMode) {
		this.name = name;
		this.invNoRec = new InvalidKeyException(111, "", this, 8);
		this.invDupl = new InvalidKeyException(100, "", this, 3);
		this.atEnd = new AtEndException(this, 6);
		init(name, maxRecordLen, buffer, minRecordLen, optional, accessMode);
	} 

	private void init(String name, int maxRecordLen, ICobolVar buffer, int minRecordLen, boolean optional, int accessMode) {
		if (buffer.getIParent() != null) {
			this.buffer = buffer.getIParent();
		} else {
			this.buffer = buffer;
		}
		// A zero or negative maximum falls back to the buffer's memory length, and a zero or
		// negative minimum then falls back to that maximum, giving fixed-length records.
		this.maxRecordLen = maxRecordLen <= 0 ? this.buffer.getMemoryLength() : maxRecordLen;
		this.minRecordLen = minRecordLen <= 0 ? this.maxRecordLen : minRecordLen;
		this.intFileStatus = "00";
		this.extendedStatus = "00";
		this.statusMessage = "";
		this.optional = optional;
		this.closeLock = false;
		this.accessMode = accessMode;
	}

	/**
	 * Run at the start of each I/O statement so the status fields describe only that statement.
	 */
	private void initOperation(int op) {
		intFileStatus = "00";
		extendedStatus = "00";
		statusMessage = "";
		get().fd.getTdd().lastUsedFile = this;
		lastException = null;
		lastOp = op;
	}

	private void initOperation(int op, boolean multilockopt) {
		initOperation(op);
		if (multilockopt) {
			lastOp |= 0x100;
		}
	}

	protected static boolean isAbsolutePath(String path) {
		return (path.indexOf(":/") >= 0 ? true : com.veltera.rts.File.isAbsolute(path, new File(path)));
	}

	public String getOsPath() {
		return osPath;
	}

	public Logger getLogger() {
		return log;
	}

	protected abstract void peerOpen(String OsPath, int openMode, int openLock); 
	protected abstract void peerClose(int closeOpt); 

	/**
	 * osPath and openLock are stored before peerOpen, so they hold the attempted values even when
	 * the peer open fails.
	 */
	private void myPeerOpen(String osPath, int openMode, int openLock) {
		this.osPath = osPath;
		this.openLock = openLock;
		peerOpen( osPath, openMode, openLock);
	}

	public boolean isMultilock() {
		return (openLock & LOCK_MULTI) != 0;
	}

	public Object getResourceUniqueId() {
		return osPath;
	}

	/**
	 * Low nibble of fileType: 0 for ordinary files, 1 to 4 for the device forms listed in
	 * getFullPaths.
	 */
	protected final int getFileType() {
		return fileType & 0x0F;
	}

	protected final boolean isBinary() {
		return (fileType & 0x20) > 0;
	}

	public final void open(CobolVar fileName, int openMode, int openLock) {
		open((ICobolVar)fileName, openMode, openLock);
	}
	/**
	 * A fresh logger is fetched on every open; close and the other operations reuse it and skip
	 * tracing when it is null.
	 */
	public final void open(ICobolVar fileName, int openMode, int openLock) {
		log = LoggerFactory.get(LoggerFactory.TR_IO);
		if (log != null) {
			StringBuffer sb = new StringBuffer("OPEN:");
			sb.append(name);
			sb.append(", ").append(OPEN[openMode]);
			sb.append(", lock=").append(LOCK[openLock & 7]);
			if ((openLock & LOCK_AUTOMATIC) != 0)
				sb.append(", AUTOMATIC");
			if ((openLock & LOCK_MULTI) != 0)
				sb.append(", MULTI");
			if ((openLock & LOCK_MASS_UPDATE) != 0)
				sb.append(", MASS_UPDATE");
			if ((openLock & LOCK_BULK) != 0)
				sb.append(", BULK");
			if ((openLock & LOCK_TRANSACTION) != 0)
				sb.append(", TRANSACTION");
			log.info(sb.toString());
		}
		if (openMode == OPEN_INPUT && input_nolock) {
			lockMask = 0;
		} else {
			lockMask = -1;
		}

		if ((openLock & LOCK_AUTOMATIC) != 0)
			lockAutomatic = true;
		else
			lockAutomatic = false;

		// Status is reset before the state checks so a refused open leaves only its own error
		// behind.
		initOperation(1);
		// Opening a file that is already open reports error 135 and returns without touching the
		// existing handle.
		if (this.openMode != 0) {
			CobolIOException.get(135, "", this, 1);
			return;
		}
		if (this.closeLock) {
			CobolIOException.get(141, "", this, 1);
			return;
		}
		// Space removal is skipped for the device forms listed in isRemoveNameSpaces, so "-P LPT1"
		// keeps its space.
		String fileNameUC = fileName.toString().trim();
		if (isRemoveNameSpaces(fileNameUC)) {
			fileNameUC = fileName.toString().trim().replaceAll(" ", "");
		}

		if (fileNameUC.length() == 0) {
			CobolIOException.get(130, "", this, 1);
			return;
		}
		// With strip_extension on, index files drop the last extension, so "cust.idx" opens as
		// "cust"; a name whose only dot is at index 0 is kept.
		if (isIndexFile(this) && Config.getIntProperty(".file.index.strip_extension", 0) == 1) {
			int dotIndex = fileNameUC.lastIndexOf('.');
			if (dotIndex > 0)
				fileNameUC = fileNameUC.substring(0, dotIndex);
		}
		int[] fileType = { 0 };
		// Strict expansion is used only as a check that every variable resolves; when it does, the
		// name as given goes to peerOpen with no prefix search, and when it does not, normal
		// resolution follows.
		if (this.assignExt) {
			try {
				expandFileName(fileNameUC, true);
				myPeerOpen(fileNameUC, openMode, openLock);
				return;
			} catch (VarNotFoundException x) {
			}
		}

		String[] paths = getFullPaths(fileNameUC, fileType, this);
		this.fileType = fileType[0];
		String[] path = new String[] { paths[0] };
		int i;
		// When the open may create the file, candidates are probed with exists() and the first
		// existing one is opened; if none exists the first candidate is used so the new file is
		// created under the first prefix.
		if (paths.length > 1 && canCreate(openMode)) {
			for (i = 0; i < paths.length; ++i) {
				path[0] = paths[i];
				checkISF(path, this.name); // check if needed to add/modify isf properties
				if (exists(path[0])) {
					break;
				}
			}
			if (i == paths.length) {
				i = 0;
			}
			// The probes open and close the file, which overwrites the operation status, so status
			// is reset to an open again.
			initOperation(1);
		} else {
			// Without creation, each candidate but the last is tried in turn: error 130 resets
			// status and moves on, any other error propagates, and the last candidate is opened
			// below so its error reaches the caller.
			for (i = 0; i < paths.length - 1; ++i) {
				try {
					numPath = i;
					path[0] = paths[i];
					checkISF(path, this.name);
					myPeerOpen(path[0], openMode, openLock);
					return;
				} catch (CobolIOException x) {
					if (x.getErrNum() == 130) {
						initOperation(1);
					} else {
						throw x;
					}
				}
			}
		}
		path[0] = paths[i];
		checkISF(path, this.name);
		myPeerOpen(path[0], openMode, openLock);
	} 

	public final void close() {
		close(0);
	}
	/**
	 * Closing a file that is not open reports error 101 before peerClose is still called; openMode
	 * is cleared afterwards.
	 */
	public final void close(int closeOpt) {
		if (log != null) {
			StringBuffer sb = new StringBuffer("CLOSE opts=" + closeOpt + ":");
			sb.append(name);
			log.info(sb.toString());
		}
		initOperation(2);
		if (openMode == 0) {
			CobolIOException.get(101, "", this, 2);
		}
		peerClose(closeOpt);
		openMode = 0;
	} 

	/**
	 * After the open check, a reel close always reports error 206.
	 */
	public final void closeReel() {
		if (log != null) {
			StringBuffer sb = new StringBuffer("CLOSE REEL:");
			sb.append(name);
			log.info(sb.toString());
		}
		initOperation(2);
		if (openMode == 0) {
			CobolIOException.get(101, "", this, 2);
		}
		CobolIOException.get(206, "", this, 2);
	}

	public CobolFile key(CobolVar[] keyVar, boolean dispose) {
		return key((ICobolVar[])keyVar, dispose);
	}
	/**
	 * Key-based access is unavailable at this level; subclasses that support it override these
	 * methods.
	 */
	public CobolFile key(ICobolVar[] keyVar, boolean dispose) {
		throw new VelteraRuntimeException(3, (new IllegalArgumentException("KEY")).toString());
	}

	public void keyReset() {
		throw new VelteraRuntimeException(3, (new IllegalArgumentException("KEYRESET")).toString());
	}

	public CobolFile relativeKey(NumericVar recNumVar) {
		return relativeKey((INumericVar)recNumVar);
	}
	public CobolFile relativeKey(INumericVar recNumVar) {
		throw new VelteraRuntimeException(3, (new IllegalArgumentException("KEY")).toString());
	}

	public CobolFile collatingSequence(byte[] table) {
		throw new VelteraRuntimeException(3, (new IllegalArgumentException("COLLATING SEQUENCE")).toString());
	}

	/**
	 * Only control 0 is handled; any other value is rejected as an unsupported CONTROL/CONVERSION
	 * option.
	 */
	public boolean write(boolean checkLock, int recSize, int control) {
		if (control == 0) {
			return write(checkLock, recSize);
		} else {
			throw new VelteraRuntimeException(3, (new IllegalArgumentException("CONTROL/CONVERSION")).toString());
		}
	}
	/**
	 * Base write only traces and checks that openMode has its write bit, reporting 101 when closed
	 * and 137 when opened without write; subclasses do the write itself.
	 */
	public boolean write(boolean checkLock, int recSize) {
		if (log != null) {
			StringBuffer sb = new StringBuffer("WRITE:");
			sb.append(name);
			sb.append(", lock=").append(checkLock);
			sb.append(", len=").append(recSize);
			log.info(sb.toString());
			if (LoggerFactory.get(LoggerFactory.TR_IO_RECORD) != null) {
				// Deleting up to the capacity clears the whole trace buffer, because
				// StringBuffer.delete clamps the end to the current length.
				sb.delete(0, sb.capacity());
				sb.append("record-data=");
				// Record tracing masks the data when the file was opened with FILE_ENCRYPTED.
				if ((openLock & FILE_ENCRYPTED) != 0) {
					sb.append("********Encrypted Value******");
				} else {
					sb.append(this.buffer.toString());
				}
				log.info(sb.toString());
			}
		}
		initOperation(3);
		if ((openMode & 2) == 0) {
			if (openMode == 0) {
				CobolIOException.get(101, "", this, 3);
			} else {
				CobolIOException.get(137, "", this, 3);
			}
		}
		return false;
	}

	public boolean advance(int advance, int checkLock) {
		throw new VelteraRuntimeException(3, (new IllegalArgumentException("ADVANCE")).toString());
	}

	public boolean page(int checkLock) {
		throw new VelteraRuntimeException(3, (new IllegalArgumentException("PAGE")).toString());
	}

	public CobolFile setLinage(CobolVar linage) {
		return setLinage((ICobolVar)linage);
	}
	public CobolFile setLinage(ICobolVar linage) {
		throw new VelteraRuntimeException(3, (new IllegalArgumentException("LINAGE")).toString());
	}

	public CobolFile setLinage(CobolVar linage, CobolVar footing, CobolVar top, CobolVar bottom) {
		return setLinage((ICobolVar)linage, (ICobolVar)footing, (ICobolVar)top, (ICobolVar)bottom);
	}
	public CobolFile setLinage(ICobolVar linage, ICobolVar footing, ICobolVar top, ICobolVar bottom) {
		throw new VelteraRuntimeException(3, (new IllegalArgumentException("LINAGE")).toString());
	}

	public NumericVar getLinageCounter() {
		throw new VelteraRuntimeException(3, (new IllegalArgumentException("LINAGE-COUNTER")).toString());
	}

	public int linageCounter() {
		throw new VelteraRuntimeException(3, (new IllegalArgumentException("LINAGE-COUNTER")).toString());
	}

	/**
	 * Rewrite and delete need openMode equal to OPEN_IO; a closed file reports 101 and any other
	 * mode 138.
	 */
	public void rewrite(boolean checkLock, int recSize) {
		if (log != null) {
			StringBuffer sb = new StringBuffer("REWRITE:");
			sb.append(name);
			sb.append(", lock=").append(checkLock);
			sb.append(", len=").append(recSize);
			log.info(sb.toString());
			if (LoggerFactory.get(LoggerFactory.TR_IO_RECORD) != null) {
				sb.delete(0, sb.capacity());
				sb.append("record-data=");
				if ((openLock & FILE_ENCRYPTED) != 0) {
					sb.append("********Encrypted Value******");
				} else {
					sb.append(this.buffer.toString());
				}
				log.info(sb.toString());
			}
		}
		initOperation(4);
		if (openMode != OPEN_IO) {
			if (openMode == 0) {
				CobolIOException.get(101, "", this, 4);
			} else {
				CobolIOException.get(138, "", this, 4);
			}
		}
	}

	public void delete() {
		if (log != null) {
			StringBuffer sb = new StringBuffer("DELETE:");
			sb.append(name);
			log.info(sb.toString());
		}
		initOperation(5);
		if (openMode != OPEN_IO) {
			if (openMode == 0) {
				CobolIOException.get(101, "", this, 5);
			} else {
				CobolIOException.get(138, "", this, 5);
			}
		}
	}

	public int readNext(boolean checkLock, CobolVar arg) {
		return readNext(checkLock, (ICobolVar)arg);
	}
	public int readNext(boolean checkLock, ICobolVar arg) {
		return readNext(checkLock ? 1 : 0, arg);
	}
	/**
	 * Reads need the read bit of openMode: a closed file reports 101 and a write-only open reports
	 * 136; a positive checkLock marks lastOp as a locking read.
	 */
	public int readNext(int checkLock, ICobolVar arg) {
		if (log != null) {
			StringBuffer sb = new StringBuffer("READ NEXT:");
			sb.append(name);
			sb.append(", lock=").append(checkLock);
			log.info(sb.toString());
		}
		initOperation(6, (checkLock > 0));
		if ((openMode & 1) == 0) {
			if (openMode == 0) {
				CobolIOException.get(101, "", this, 6);
			} else {
				CobolIOException.get(136, "", this, 6);
			}
		}
		return 0;
	}

	public int readPrev(boolean checkLock, CobolVar arg) {
		return readPrev(checkLock, (ICobolVar)arg);
	}
	public int readPrev(boolean checkLock, ICobolVar arg) {
		return readPrev(checkLock ? 1 : 0, arg);
	}
	public int readPrev(int checkLock, ICobolVar arg) {
		if (log != null) {
			StringBuffer sb = new StringBuffer("READ PREV:");
			sb.append(name);
			sb.append(", lock=").append(checkLock);
			log.info(sb.toString());
		}
		initOperation(7, (checkLock > 0));
		if ((openMode & 1) == 0) {
			if (openMode == 0) {
				CobolIOException.get(101, "", this, 7);
			} else {
				CobolIOException.get(136, "", this, 7);
			}
		}
		return 0;
	}

	public int readKey(CobolVar[] argList, boolean checkLock, CobolVar arg) {
		return readKey((ICobolVar[])argList, checkLock, (ICobolVar)arg);
	}
	public int readKey(ICobolVar[] argList, boolean checkLock, ICobolVar arg) {
		return readKey(argList, checkLock ? 1 : 0, arg);
	}
	public int readKey(ICobolVar[] argList, int checkLock, ICobolVar arg) {
		if (log != null) {
			StringBuffer sb = new StringBuffer("READ KEY:");
			sb.append(name);
			sb.append(", lock=").append(checkLock);
			log.info(sb.toString());
		}
		initOperation(8, (checkLock > 0));
		if ((openMode & 1) == 0) {
			if (openMode == 0) {
				CobolIOException.get(101, "", this, 8);
			} else {
				CobolIOException.get(136, "", this, 8);
			}
		}
		return 0;
	}

	public void start(CobolVar[] argList, int startOperand, int keyLen) {
		start((ICobolVar[])argList, startOperand, keyLen);
	}

	/**
	 * Any WHILE LIKE condition from an earlier like() call is dropped at the start of each START.
	 */
	public void start(ICobolVar[] argList, int startOperand, int keyLen) {
		whileLike = null;
		if (log != null) {
			StringBuffer sb = new StringBuffer("START:");
			sb.append(name);
			sb.append(", type=").append(START[startOperand]);
			if (this instanceof IndexFile)
				sb.append(", keyNum=").append(((IndexFile)this).findKeyNum(argList));
			sb.append(", keyLen=").append(keyLen);
			log.info(sb.toString());
		}
		initOperation(9);
		if ((openMode & 1) == 0) {
			if (openMode == 0) {
				CobolIOException.get(101, "", this, 9);
			} else {
				CobolIOException.get(136, "", this, 9);
			}
		}
	}

	public void unlock() {
		if (log != null) {
			StringBuffer sb = new StringBuffer("UNLOCK:");
			sb.append(name);
			log.info(sb.toString());
		}
		initOperation(10);
		if (openMode == 0) {
			CobolIOException.get(101, "", this, 10);
		}
	}

	public void deleteFile(CobolVar dash) {
		deleteFile((ICobolVar)dash);
	}
	/**
	 * The file must be closed (else 135); each candidate path is probed with checkISF and
	 * exists(), and error 203 is reported when none of them exists.
	 */
	public void deleteFile(ICobolVar dash) {
		log = LoggerFactory.get(LoggerFactory.TR_IO);
		if (log != null) {
			StringBuffer sb = new StringBuffer("DELETE FILE:");
			sb.append(name);
			log.info(sb.toString());
		}

		initOperation(11);
		if (openMode != 0) {
			CobolIOException.get(135, "", this, 11);
		}
		String[] fileNameUC = null;
		// Candidates are built without a BaseFile, so a "-q" name here sets no printer attributes
		// on this file.
		if (isRemoveNameSpaces(dash.toString())) {
			fileNameUC = BaseFile.getFullPaths(dash.toString().replace(" ", ""), new int[] { 0 });
		} else {
			fileNameUC = BaseFile.getFullPaths(dash.toString(), new int[] { 0 });
		}
		for (int i = 0; i < fileNameUC.length; i++) {
			if (isIndexFile(this) && Config.getIntProperty(".file.index.strip_extension", 0) == 1) {
				int dotIndex = fileNameUC[i].lastIndexOf('.');
				if (dotIndex > 0)
					fileNameUC[i] = fileNameUC[i].substring(0, dotIndex);
			}
		}
		int i;
		for (i = 0; i < fileNameUC.length; i++) {
			String[] path = new String[] { fileNameUC[i] };
			checkISF(path, this.name); // check if needed to add/modify isf properties
			if (exists(path[0]))
				break;
		}
		if (i == fileNameUC.length) {
			CobolIOException.get(203, "", this, 11);
		}

	}

	/**
	 * The pattern text is right-trimmed first; a syntax error clears the condition and reports
	 * error 111 with "28 " before the pattern's message, recorded as a START operation, while a
	 * null expression clears any condition.
	 */
	public void like(ICobolVar[] expr, ICobolVar likeStr, int flags) {
		if (expr != null) {
			String like = Factory.rightTrim(likeStr.toString());
			if (log != null) {
				StringBuffer sb = new StringBuffer("WHILE LIKE:");
				sb.append(like);
				log.info(sb.toString());
			}
			try {
				whileLike = new WhileLikeRE(expr, flags, like);
			} catch (PatternSyntaxException e) {
				whileLike = null;
				String msg = "28 " + e.getMessage();
				CobolIOException.get(111, msg, this, 9);
			}
		} else {
			whileLike = null;
		}
	}

	public void like(ICobolVar[] expr, ICobolVar likeStr, int flags, int numErrs) {
		if (expr != null) {
			String like = Factory.rightTrim(likeStr.toString());
			if (log != null) {
				StringBuffer sb = new StringBuffer("WHILE LIKE:");
				sb.append(like);
				log.info(sb.toString());
			}
			// Unlike the exact form, no PatternSyntaxException is caught here, so it reaches the
			// caller.
			whileLike = new WhileLikeApprox(expr, flags, like, numErrs);
		} else {
			whileLike = null;
		}
	}

	/**
	 * With no condition installed this answers false.
	 */
	protected boolean isLike() {
		if (whileLike != null) {
			return whileLike.isLike();
		}
		return false;
	}

	public boolean isOpen() {
		return openMode != 0;
	}

	protected void setOpenMode(int openMode) {
		this.openMode = openMode;
	}

	public int getOpenMode() {
		return openMode;
	}

	public boolean isWritable() {
		return (openMode & 2) != 0;
	}

	public String getLogicName() {
		return name;
	}

	public void setFileStatus(String fileStatus) {
		intFileStatus = fileStatus;
	}

	public String getFileStatus() {
		return intFileStatus;
	}

	public static void setLockId(long id) {
		get().fd.getTdd().pidLock = id;
	}

	public static long getLockId() {
		return get().fd.getTdd().pidLock;
	}

	/**
	 * Pads the extended status to two characters: null or "" gives "00", "5" gives "05", and
	 * longer values are stored as they are.
	 */
	public void setExtendedStatus(String status) {
		switch (status == null ? 0 : status.length()) {
		case 0:
			extendedStatus = "00";
			break;
		case 1:
			extendedStatus = "0" + status;
			break;
		default:
			extendedStatus = status;
		}
	}

	public String getExtendedStatus() {
		return extendedStatus;
	}

	public void setStatusMessage(String msg) {
		statusMessage = msg;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	/**
	 * I-O and EXTEND opens also count as optional when io_creates or extend_creates is set, so a
	 * missing file may be created.
	 */
	public boolean isOptional(int openMode) {
		switch (openMode) {
		case OPEN_IO:
			return optional || getIoCreates();
		case OPEN_EXTEND:
			return optional || getExtendCreates();
		}
		return optional;
	}

	/**
	 * OUTPUT may always create, INPUT, I-O and EXTEND only when optional, and any other mode
	 * never.
	 */
	private boolean canCreate(int openMode) {
		switch (openMode) {
		case OPEN_INPUT:
		case OPEN_IO:
		case OPEN_EXTEND:
			return isOptional(openMode);
		case OPEN_OUTPUT:
			return true;
		}
		return false;
	}

	/**
	 * Probes a path by opening it with mode 1 and no locks and closing it again; error 130 or 147
	 * means missing, any other open error counts as present with the status reset to "00".
	 */
	private boolean exists(String path) {
		boolean optionalOld = optional;
		boolean closeLockOld = closeLock;
		int lastOpOld = lastOp;
		try {
			// optional and closeLock are cleared so neither setting affects the probe, and the
			// finally block restores them together with lastOp.
			optional = false;
			closeLock = false;
			myPeerOpen(path, 1, 0);
			close();
		} catch (CobolIOException e) {
			int err = e.getErrNum();
			if (err == 130 || err == 147) {
				return false;
			}
			setFileStatus("00");
		} finally {
			optional = optionalOld;
			closeLock = closeLockOld;
			lastOp = lastOpOld;
		}
		return true;
	} 

	/**
	 * Returns the record converted into the file code set; updateBuffer applies the reverse
	 * conversion to data read from the file.
	 */
	public final byte[] getBufferRO() {
		return pickPut.toCodeSet(this.buffer.getBytes());
	}

	public final int getBufferLength() {
		return this.maxRecordLen;
	}

	public final void updateBuffer(byte[] rec) {
		this.buffer.setUsingMaxLen(pickPut.fromCodeSet(rec));
	}

	public char[] getBufferAsChars() {
		return this.buffer.basicToString().toCharArray();
	}

	protected ICobolVar getBufferAsVar() {
		return this.buffer;
	}

	public int getMinRecordLen() {
		return this.minRecordLen;
	}

	public int getMaxRecordLen() {
		return this.maxRecordLen;
	}

	public void setCloseLock() {
		closeLock = true;
	}

	/**
	 * Closes the peer when the object is finalized, ignoring CobolIOException from a file that was
	 * never opened or is already closed.
	 */
	public final void finalize() {
		try {
			peerClose(0);
		} catch (CobolIOException x) {
		}
	}

	public static BaseFile getLastUsedFile() {
		return get().fd.getTdd().lastUsedFile;
	}

	public void setLastException(CobolIOException e) {
		this.lastException = e;
	}

	public CobolIOException getLastException() {
		return lastException;
	}

	public CobolFile setAssignExt(boolean value) {
		this.assignExt = value;
		return this;
	}

	public int getLastOp() {
		return lastOp;
	}
	public int getAccessMode() {
		return accessMode;
	}

	public String toString() {
		return buffer.toString();
	}

	/**
	 * The new converter is sized by maxRecordLen, so it must be set after the record lengths are
	 * fixed in init.
	 */
	public final CobolFile setCodeSet(byte[] pick) {
		pickPut = DataPickPut.get(pick, maxRecordLen);
		return this;
	}

	/**
	 * Treats both '\\' and '/' as separators, so "a\\b/c.dat" gives "c.dat".
	 */
	public static String getBasename(String in) {
		String ret = in.replace('\\', '/');
		if (ret.lastIndexOf('/') >= 0) {
			ret = ret.substring(ret.lastIndexOf('/') + 1);
		}
		return ret;
	}

	public int getNumPath() {
		return numPath;
	}

	public static String getFileServerUrl(String path) {
		String start = "isf://";
		if (path.startsWith(start)) {
		} else if (path.startsWith(start = "@")) {
			if (path.startsWith(start + "[")) {
				return null;
			}
		} else {
			return null;
		}
		return path.substring(start.length());
	}

	// check isf url 
	public void checkISF(String[] path,String filename) {
		// Keeps this file's ISF flag across calls so a later plain path can remove properties set
		// by an earlier remote one.
		isfSet = checkISF(path, filename, this.isfSet, null);
	}

	// check isf url 
	public static boolean checkISF(String[] path, boolean isfSet, String filename) {
		// The last argument is passed on as the property type segment, not as a file name.
		return checkISF(path, null, isfSet, filename);
	}

	/**
	 * Returns the new ISF flag; path[0] is rewritten in place to the path part of a remote name.
	 */
	public static boolean checkISF(String[] path, String fileName, boolean isfSet, String property) {
		BaseFile lastFile = BaseFile.getLastUsedFile(); 		
		// '@' names for a plain index file are left untouched, with false returned, when the
		// indexed handler is DynamicVision or DynamicVConnector by the FileTypeManager setting,
		// the file's own class setting, or a per-file configuration entry.
		if (lastFile instanceof IndexFile && !(lastFile instanceof SequentialDFile) && !(lastFile instanceof RelativeDFile) && !(lastFile instanceof LineSequentialDFile) && (path[0].startsWith("@"))) {
			if ((FileTypeManager.getIndexIn() != null && (FileTypeManager.getIndexIn() == com.veltera.io.DynamicVision.class || FileTypeManager.getIndexIn() == com.veltera.io.DynamicVConnector.class)) || (((IndexFile)lastFile)._clazz != null && (((IndexFile)lastFile)._clazz.toString().trim().equalsIgnoreCase("com.veltera.io.DynamicVision") || ((IndexFile)lastFile)._clazz.toString().trim().equalsIgnoreCase("com.veltera.io.DynamicVConnector"))) || (fileName != null && IndexFile.isIdxInConfig(fileName) != null && (IndexFile.isIdxInConfig(fileName) instanceof com.veltera.io.DynamicVision || IndexFile.isIdxInConfig(fileName) instanceof com.veltera.io.DynamicVConnector)) || (Config.getBooleanProperty(".file.env_naming", false) && IndexFile.isIdxInConfig(BaseFile.getBasename(path[0])) != null && (IndexFile.isIdxInConfig(BaseFile.getBasename(path[0])) instanceof com.veltera.io.DynamicVision || IndexFile.isIdxInConfig(BaseFile.getBasename(path[0])) instanceof com.veltera.io.DynamicVConnector))) {
				return false;
			}
		}
		if (path[0].toLowerCase().startsWith("isf://") ||  path[0].startsWith("@")) {
			if(path[0].startsWith("@")) {
				path[0] = path[0].substring(1);
			} else {
				path[0] = path[0].substring("isf://".length());
			}
			// Without a ':' after the scheme the path is only stripped and nothing is configured.
			if (path[0].contains(":")) {
				String host = path[0].substring(0,path[0].indexOf(":"));
				path[0] = path[0].substring(path[0].indexOf(':') + 1);
				String port = "";
				// "srv:7000:/d/cust" gives host "srv", port "7000" and path "/d/cust"; with no
				// second ':' the port comes from .file.remote.port, default 10997.
				if (path[0].contains(":")) {
					port = path[0].substring(0,path[0].indexOf(":"));
					path[0] = path[0].substring(path[0].indexOf(':') + 1);
				} else { // get value from Config.getIntProperty(".file.remote.port"
					port = ""+Config.getIntProperty(".file.remote.port", 10997);
				}
				Logger logFile = LoggerFactory.get(LoggerFactory.TR_IO);
				// Property names use the basename lowercased with '-' turned into '_', so
				// "/d/Cust-A" maps to "cust_a".
				String name = BaseFile.getBasename(path[0]).toLowerCase().replace('-', '_');
				String type = "index.";
				if (property != null) {
					type = property;
				} else {
					BaseFile lastFile1 = BaseFile.getLastUsedFile(); 		
					if (lastFile1 instanceof RelativeDFile) {
						type = "relative.";
					} else if (lastFile1 instanceof SequentialDFile) {
						type = "sequential.";
					} else if (lastFile1 instanceof LineSequentialDFile) {
						type = "linesequential.";
					}
				}
				// Routes the named file to com.veltera.io.DynamicRemote and records its host and
				// port under the same name.
				Config.setProperty(".file."+type+name, "com.veltera.io.DynamicRemote");
				Config.setProperty(".file.remote.host."+name, host);
				Config.setProperty(".file.remote.port."+name, port);
				isfSet = true; 
				if (logFile != null) {
					StringBuffer sb = new StringBuffer("    Found isf:// or @ file type:");
					sb.append(path[0]);
					sb.append(", host = ");
					sb.append(host);
					sb.append(", port = ");
					sb.append(port);
					logFile.info(sb.toString());
				}
			}
		} else if (isfSet) {
			// A plain path after a remote one removes the three properties, with keys built from
			// this path's basename and type, and clears the flag.
			BaseFile lastFile1 = BaseFile.getLastUsedFile(); 		
			Logger logFile = LoggerFactory.get(LoggerFactory.TR_IO);
			String name = BaseFile.getBasename(path[0]).toLowerCase().replace('-', '_');
			String type = "index.";
			if (property != null) {
				type = property;
			} else {
				if (lastFile1 instanceof RelativeDFile) {
					type = "relative.";
				} else if (lastFile1 instanceof SequentialDFile) {
					type = "sequential.";
				} else if (lastFile1 instanceof LineSequentialDFile) {
					type = "linesequential.";
				}
			}
			Config.unsetProperty(".file."+type+name);
			Config.unsetProperty(".file.remote.host."+name);
			Config.unsetProperty(".file.remote.port."+name);
			isfSet = false;
			if (logFile != null) {
				StringBuffer sb = new StringBuffer("    Unset ISF properties:");
				sb.append(path[0]);
				logFile.info(sb.toString());
			}	
		}
		return isfSet;
	}

	/**
	 * Space removal needs .file.remove_name_spaces equal to 1; the device-prefix test is
	 * case-sensitive, so only the uppercase forms such as "-F " are exempted.
	 */
	public static boolean isRemoveNameSpaces(String fileNameUC) {
		boolean ret = false;
		if (Config.getIntProperty(".file.remove_name_spaces", 0) == 1 &&
			!fileNameUC.trim().startsWith("-F ") &&
			!fileNameUC.trim().startsWith("+F ") &&
			!fileNameUC.trim().startsWith("-E ") &&
			!fileNameUC.trim().startsWith("+E ") &&
			!fileNameUC.trim().startsWith("-P ") &&
			!fileNameUC.trim().startsWith("+P ") &&
			!fileNameUC.trim().startsWith("-S ") &&
			!fileNameUC.trim().startsWith("+S ") &&
			!fileNameUC.trim().startsWith("-Q ") &&
			!fileNameUC.trim().startsWith("+Q ")) {
			ret = true;
		} 
		return ret;
	}

	public void setCompressionFactor(int compressionFactor) {
		this.compressionFactor = compressionFactor;
	}

	@Override
	public int getCompressionFactor() {
		return compressionFactor;
	}

}
