/*
 * Connects the runtime's indexed-file interface to a native c-tree library, which is loaded when
 * the class is first initialised. The first object constructed builds a process-wide CtreeEnv,
 * configures its instances from runtime properties and registers it in VelteraSystem. Later
 * objects reuse that environment to open their own CtreeFile, and they forward create, open,
 * record I/O, start, lock and transaction calls to it. Each native call reports through the
 * object's own CtreeStatus. The mapError helpers copy that status into errno, sysError and errMsg,
 * and getCobErrno turns errno into a COBOL status number. When SQL ISS support is enabled, build
 * also passes an .iss definition to the newly created file and links the file to SQL.
 */
package mitarex.rtg;

import com.veltera.io.BaseFile;
import com.veltera.io.TransactionException;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.Factory;
import com.veltera.rts.IOUtil;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.MonitorFinalize;
import com.veltera.rts.RuntimeErrorsNumbers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Adapts the runtime's DynamicFile interface to the native c-tree layer. A CtreeEnv is shared
 * through VelteraSystem, and each instance holds one open CtreeFile. Most methods return 1 on
 * success. On failure they return 0 after recording errno, sysError and errMsg, which getCobErrno,
 * getSysErrno and getErrMsg then report.
 */
public class DynamicCtreeJ implements DynamicFile, RuntimeErrorsNumbers,
		Cloneable 
{
	public final String rcsid = "$Id: DynamicCtreeJ.java 19618 2015-03-05 15:46:24Z dev_user $";

	/**
	 * Handle of the open file. It is set by open, and also by build while ISS data is passed. A
	 * successful close sets it to null. Record methods check only ctree for null and then
	 * dereference this directly, so a file must be open before they are called.
	 */
	private CtreeFile theFile = null;

	/**
	 * Receives the outcome of every native call made through this object. Each call overwrites it,
	 * so mapError and mapErrorL must read it before the next native call is made.
	 */
	private CtreeStatus status = new CtreeStatus();

	private static final short zero = 0;

	/**
	 * Lock flag passed to the native read and write calls. setLock rewrites it for each operation.
	 * An input setLock doesn't map leaves the previous operation's value in place.
	 */
	private short fnl = 1;

	/**
	 * Open type recorded by a successful open; 0 means closed. isOpen and close depend on this,
	 * and every accepted open type (1, 2, 3 and 6) is nonzero.
	 */
	private int openMode;

	/**
	 * Lazily filled cache. getNumKeys sizes the array from the native file info, and getKey fills
	 * one slot per key on its first request. close resets it to null, so the next file loads its
	 * own keys.
	 */
	private KeyDescription[] keys;

	/**
	 * Record size limits. open sets both from its arguments, and getNumKeys overwrites them from
	 * the native file info when it first loads the keys. write and rewrite treat equal nonzero
	 * limits as fixed-length records.
	 */
	private int maxRecordSize;

	private int minRecordSize;

	/**
	 * Path of the open file, after optional name expansion. getDescription reports it and close
	 * empties it.
	 */
	private String path = "";

	/**
	 * Last c-tree error code, which getCobErrno translates. begin, commit and rollback force it to
	 * 22 when they fail.
	 */
	private int errno;

	/**
	 * Either the native secondary error number as text, or the local number given to mapError(int,
	 * int). It is empty after mapError(int).
	 */
	private String sysError;

	/**
	 * Native error message text. It is empty for errors detected locally.
	 */
	private String errMsg;

	/**
	 * Guards the native library load in the static block. The exit hook sets it back to false
	 * after shutting down the environment.
	 */
	private static boolean loaded = false;

	/**
	 * Monitor for the double-checked creation of the shared CtreeEnv in the constructor.
	 */
	private static Object lock1 = new Object();

	/**
	 * Maps regular expressions built from the sqlserver.iss.mapping properties to .iss definition
	 * names. It is filled once in the static block and read by setFileName.
	 */
	private static HashMap issMap = new HashMap();

	/**
	 * Name derived from the file path by setFileName. sqllink uses it as the SQL table name, and
	 * its lower-cased form is the default .iss file name.
	 */
	String fileName = "";

	/**
	 * Base name of the .iss definition chosen by setFileName, taken either from issMap or from the
	 * lower-cased fileName.
	 */
	private String issName = "";

	/**
	 * Convention character passed to sqlinfo together with the .iss text. It stays 'A' unless ISS
	 * is enabled and sqlserver.convention is non-blank, in which case its first character is used.
	 */
	private static byte sign = (byte) 'A';

	private static Logger log;

	/**
	 * When true (the default), the constructor issues the instance configuration before init. When
	 * false, init runs without any prior config calls.
	 */
	private static boolean newConfig = false;

	static {

		// The library name comes from .ctree.library, defaulting to "ctree". If System.loadLibrary
		// fails, it throws UnsatisfiedLinkError out of class initialisation, so no object of this
		// class can be created.
		if (!loaded) {

			String lib = Config.getProperty3(".ctree.library", "ctree");

			System.loadLibrary(lib);
			
			log = LoggerFactory.get(LoggerFactory.TR_ENV);
			
			loaded = true;

		}

		// Read once per class load. Later changes to .ctree.new_config don't affect objects
		// constructed afterwards.
		if (Config.getBooleanProperty(".ctree.new_config", true)) {

			newConfig = true;

		} else {

			newConfig = false;

		}

		// ISS setup runs only when .sqlserver.iss is true. Otherwise sign stays 'A' and issMap
		// stays empty, and build later skips its ISS step under the same property.
		if (Config.getBooleanProperty(".sqlserver.iss", false)) {

			String s = Config.getProperty3(".sqlserver.convention", "A").trim();

			if (s.equals("")) {

				sign = (byte) 'A';

			} else {

				sign = (byte) s.charAt(0);

			}
			/**
			 * Collect the sqlserver.iss.mapping rules
			 */

			Properties props = Config.getPrefixedProperties();

			// Each prefixed property name is checked against the sqlserver.iss.mapping prefix.
			Enumeration names = props.propertyNames();

			while (names.hasMoreElements()) {

				String propName = names.nextElement().toString();

				if (propName.startsWith("sqlserver.iss.mapping")) {

					String propValue = (String) props.get(propName);

					String nameParts[] = propName.split("\\.");

					// Only names with exactly four dot-separated parts count, and the fourth part
					// is the pattern. For example, sqlserver.iss.mapping.cust* = customer stores
					// the pattern "cust.*" with the value "customer". A pattern that itself
					// contains a dot yields more than four parts and is skipped.
					if (nameParts.length == 4) {

						// Replacing each '*' with ".*" turns the wildcard into a regular
						// expression, which setFileName then matches against the whole lower-cased
						// file name.
						issMap.put(nameParts[3].replaceAll("\\*", ".*"), propValue);

						if (log != null)

							log.info("mapping: " + nameParts[3] + " "
									+ propValue);

					}

				}

			}

			if (log != null)

				log.info("HashMap contains " + issMap.size()
						+ " key value pair.");

		}

	}

	/**
	 * Set by SetInstance while the environment is being configured, so only the object whose
	 * constructor built the environment gets a value. Each configured instance overwrites it, so
	 * the last one wins.
	 */
	private boolean batchaddition = false;

	private boolean prefetch = false;

	/**
	 * The shared environment taken from VelteraSystem. Every object in the same VelteraSystem
	 * works through this one environment.
	 */
	private CtreeEnv ctree = null;

	/**
	 * Creates the shared CtreeEnv once per VelteraSystem, with double-checked locking on lock1.
	 * Only the thread that builds the environment configures the instances and registers the exit
	 * hook; every other constructor just reuses it. If init fails, this throws and nothing is
	 * stored, so the next constructor tries again.
	 */
	public DynamicCtreeJ() {

		// Fast path: once the environment is registered, no locking is needed.
		ctree = (CtreeEnv) VelteraSystem.get(CtreeEnv.class);
		
		if (ctree == null) 
		{
			synchronized (lock1) 
			{
				//
				// Check again in case another thread has created the
				// object meanwhile.
				//
				ctree = (CtreeEnv) VelteraSystem.get(CtreeEnv.class);
				
				if (ctree == null) 
				{

					// ready stays false if init returns false or if any exception is thrown during
					// config or init. The empty catch discards the exception, so only the status
					// error numbers reach the message thrown below.
					boolean ready = false;
				
					try {

						ctree = new CtreeEnv();

						if (newConfig) {

							int instance = 0;

							int maxInstance = Config.getIntProperty(
									".file.index.maxinstance", 2);

							// maxInstance is clamped to the range 2..99. For example, a property
							// value of 1 becomes 2 and 150 becomes 99. The array holds one id slot
							// per possible instance number.
							if (maxInstance > 99) {

								maxInstance = 99;

							}
							if (maxInstance <= 1) {

								maxInstance = 2;

							}

							long instanceIds[] = new long[maxInstance];

							ctree.config(4, -1, "", "",
									"", "", "", status);

							if (log != null) {

								log.info("config adding");

							}

							// The trxholdslocks setting is sent only when the property is true, so
							// in practice the value is always "yes".
							if (Config.getBooleanProperty(".file.index.trxholdslocks",
									false)) {

								ctree.config(0, -1,
										"trxholdslocks", Config.getBooleanProperty(
												".file.index.trxholdslocks",
												false) ? "yes" : "no", "", "",
										"", status);

							}

							// Instance 0 is always configured from the global .file.index
							// settings. Instances 1 to maxInstance-1 are added only if their own
							// .server property exists. For example, with maxinstance 3 and only
							// .file.index.2.server set, instances 0 and 2 are configured.
							// SetInstance's return value is ignored, so a failed instance doesn't
							// stop init.
							SetInstance(instanceIds, 0);

							for (instance = 1; instance < maxInstance; instance++) {

								String s = null;

								if ((s = Config.getProperty3(".file.index."
										+ instance + ".server", null)) != null) {

									SetInstance(instanceIds, instance);

								}

							}

						}

						// init runs whether or not newConfig applied configuration. Its boolean
						// result alone decides whether the environment is kept.
						ready = ctree.init(status);

					} catch (Exception e) {

					}

					// On failure this throws with code 3 and the status's three error numbers.
					// Nothing is stored in VelteraSystem, so the next constructor attempts the
					// whole setup again.
					if (!ready) {

						throw new VelteraRuntimeException(
								3,
								new IllegalArgumentException("init ERROR "
										+ status.get_errno() + ":"
										+ status.get_int_errno() + ":"
										+ status.get_int2_errno()).toString());

					}

					if (ctree != null) {

						// Publishing inside the lock, and only after a successful init, is what
						// makes the second check above find a ready environment.
						VelteraSystem.set(CtreeEnv.class, ctree);

						// Registers a shutdown action on the current monitor. Only the thread that
						// created the environment registers it, so it is added once per
						// environment.
						Factory.getCurrentMonitor().addObjToFinalize(
								new MonitorFinalize() {

									public void monitorFinalize() {

										if (log != null) {

											log.info("exit cth " + 
													" ctree object: " + ctree);
										
										}

										// Resetting loaded before exit records that the native
										// environment is no longer active.
										loaded = false;
										
										ctree.exit();

									}

								});

					}

					if (log != null) {

						log.info("init cth ctree object: " + ctree);

					}

				}
			}
		}
	}

	/**
	 * Delivers Errno of Ctree.
	 * 
	 * @return Errno
	 */

	public String getSysErrno() {

		return sysError;
	}

	/**
	 * Delivers last Errormessage
	 * 
	 * @return Errormessag
	 */

	public String getErrMsg() {

		return errMsg;
	}

	/**
	 * Maps the c-tree error code to the COBOL error number.
	 */

	public int getCobErrno() {
		// Codes 1 and 20 both give 133, and codes 2 and 13 both give 102. Any code not listed,
		// such as 21 or -1, gives 134. For example, errno 7 returns 100, and a failed begin sets
		// errno 22, which returns 122.
		switch (errno) {
		case 0:
			return 0;
		case 1:
			return 133;
		case 2:
			return 102;
		case 3:
			return 104;
		case 4:
			return 125;
		case 5:
	    	// Lock conflicts (codes 5 and 11) also query the environment for the lock holder and
	    	// store it with BaseFile.setLockId before returning 107 or 113.
	    	BaseFile.setLockId(ctree.lockerId(status));
			return 107;
		case 6:
			return 105;
		case 7:
			return 100;
		case 8:
			return 111;
		case 9:
			return 112;
		case 10:
			return 127;
		case 11:
	    	BaseFile.setLockId(ctree.lockerId(status));
			return 113;
		case 12:
			return 128;
		case 13:
			return 102;
		case 14:
			return 116;
		case 15:
			return 130;
		case 16:
			return 131;
		case 17:
			return 126;
		case 18:
			return 129;
		case 19:
			return 140;
		case 20:
			return 133;
		case 22:
			return 122;
		case 100:
			return 204;
		case 101:
			return 200;
		default:
			return 134;
		}
	}

	/**
	 * Translates the runtime lock mode into the c-tree lock flag.
	 */

	private void setLock(int in) {
		// Mapping: -1 gives 2, 0 gives 1, 1 gives 0, and 2 gives -1. write passes 1 when lock is
		// true, giving fnl 0, and 0 when it is false, giving fnl 1. Any other input leaves fnl
		// unchanged.
		switch (in) {
		case -1:
			fnl = 2;
			break;
		case 0:
			fnl = 1;
			break;
		case 1:
			fnl = 0;
			break;
		case 2:
			fnl = -1;
			break;
		}

	}

	public long getNumRecords() {

		// Native info request -4 fills this 11-byte buffer. Only the first 10 bytes are parsed,
		// and Long.parseLong requires them to be decimal digits.
		byte[] result = new byte[11];

		if (ctree == null) {

			return mapError(1, 5510);

		}

		if (!theFile.info(-4, result, status)) {

			// On failure this returns 0 with errno set, so a result of 0 must be checked against
			// getCobErrno to tell it apart from an empty file.
			return mapError();

		}

		return Long.parseLong(new String(result, 0, 10));

	}

	public int getNumKeys() {

		// Only the first call reaches the native side. It requests info -1 and parses it with
		// IOUtil.csv2Int into maximum size, minimum size and key count. For example, parsed values
		// 512, 128 and 3 store those limits and create a three-slot keys array.
		if (keys == null) {

			if (ctree == null) {

				return mapError(1, 5510);

			}

			byte[] result = new byte[256];

			if (!theFile.info(-1, result, status)) {

				// A failure returns 0 and leaves keys null, so a later call asks the native side
				// again.
				return mapError();

			}
			int values[] = IOUtil.csv2Int(result);

			maxRecordSize = values[0];

			minRecordSize = values[1];

			keys = new KeyDescription[values[2]];

		}

		return keys.length;

	}

	public int getMaxRecordSize() {

		// Loads the file info first if it isn't cached. If loading fails, this returns whatever
		// open stored, or 0.
		if (keys == null) {

			getNumKeys();

		}

		return maxRecordSize;

	}

	public int getMinRecordSize() {

		if (keys == null) {

			getNumKeys();

		}

		return minRecordSize;

	}

	public KeyDescription getKey(int num) {

		KeyDescription found;

		// Valid key numbers are 0 up to the key count minus 1. getNumKeys in the condition also
		// loads the cache.
		if ((num >= 0) && (num < getNumKeys())) {

			if (keys[num] == null) {

				byte[] result = new byte[256];

				if (ctree == null) {

					mapError(1, 5510);

					return null;

				}

				// Each KeyDescription is built from that key's native info on its first request
				// and then reused.
				if (!theFile.info(num, result, status)) {

					mapError();

					// On a native failure the slot stays null, so the next request retries.
					return null;

				}

				keys[num] = new KeyDescription(result);

			}

			found = keys[num];

		} else {

			found = null;

			// An out-of-range number returns null with errno 2, which getCobErrno reports as 102.
			mapError(2);

		}

		return found;

	}

	public byte[] getSequence() {

		byte[] result = new byte[256];

		if (ctree == null) {

			mapError(1, 5510);

			return null;

		}

		// Native info request -5 fills the 256-byte buffer, and the whole buffer is returned
		// without trimming.
		if (!theFile.info(-5, result, status)) {

			mapError();

			return null;

		}

		return result;
	}

	/**
	 * Linear scan comparing with KeyDescription.equals. It returns the index of the first match,
	 * or nKeys if none matches. It returns -1 if a NullPointerException occurs, for example when
	 * key is null and the file has at least one key. read and start pass this value straight to
	 * the native side.
	 */
	private int findKey(KeyDescription key) {

		int i;

		int nKeys = getNumKeys();

		try {

			for (i = 0; i < nKeys; i++) {

				if (key.equals(getKey(i))) {

					break;

				}

			}

		} catch (NullPointerException ex) {

			i = -1;
		}
		return i;
	}

	/**
	 * Records an error detected locally. Every return value is 0, so callers can simply write
	 * return mapError(...). Each check for a missing environment uses (1, 5510), which getCobErrno
	 * reports as 133.
	 */
	private int mapError(int err, int sys) {

		errno = err;

		sysError = "" + sys;

		errMsg = "";

		return 0;

	}

	/**
	 * Sets only the code and clears the other two fields. unlock uses mapError(0) to clear the
	 * error state after a success.
	 */
	private int mapError(int err) {

		errno = err;

		sysError = "";

		errMsg = "";

		return 0;

	}

	/**
	 * Copies the status like mapError(), but for codes 5 and 11 it also fetches the lock holder id
	 * and passes it to BaseFile.setLockId. It must run before any other native call, because
	 * lockerId reuses the same status.
	 */
	private int mapErrorL() {

		errno = status.get_errno();

		sysError = "" + status.get_int_errno();

		errMsg = "" + status.get_errmsg();

		if (errno == 11 || errno == 5) {

	    	BaseFile.setLockId(ctree.lockerId(status));

		}

		return 0;

	}

	/**
	 * Copies code, number and message from the last native call without any lock-holder lookup.
	 */
	private int mapError() {

		errno = status.get_errno();

		sysError = "" + status.get_int_errno();

		errMsg = "" + status.get_errmsg();

		return 0;

	}

	/**
	 * Translates the COBOL open mode and lock flags into c-tree open flags.
	 */

	int mapOpen(int mode, int lockType) {

		// Example: mode 3 with lockType 0x105 gives a base of 2. The low nibble 5 adds 0x100, and
		// bit 0x100 adds 0x10, for a result of 0x112. Mode 1, and any mode other than 2, 3 or 6,
		// keeps a base of 0.
		int openFlags = 0;

		switch (mode) {

		case 2:
			openFlags = 1;
			break;

		case 3:
			openFlags = 2;
			break;

		case 6:
			openFlags = 3;
			break;

		default:
			break;
		}

		// Only the low four bits choose one of the share flags. The bits from 0x100 to 0x800 below
		// each add their own flag independently.
		switch (lockType & 0xf) {

		case 1:

		case 6:

			openFlags |= 0x300;

			break;

		case 3:

		case 5:

			openFlags |= 0x100;

			break;

		case 4:

			openFlags |= 0x200;

			break;

		default:

			break;
		}

		if ((lockType & 0x100) != 0) {

			openFlags |= 0x10;

		}

		if ((lockType & 0x200) != 0) {

			openFlags |= 0x600;

		}

		if ((lockType & 0x400) != 0) {

			openFlags |= 0x8000;

		}

		if ((lockType & 0x800) != 0) {

			openFlags |= 0x4000;

		}

		return openFlags;

	}

	/**
	 * keys must be non-null and hold at least one description. The result is 1 once the native
	 * create succeeds, even if the later ISS steps fail.
	 */
	public int build(String path, String comment, int blockingFactor,
			int preAllocate, int extensionFactor, int compressionFactor,
			int ecryptionFlag, int maxRecordSize, int minRecordSize,
			KeyDescription[] keys, byte[] collating, boolean assignExt) {

		// Expansion happens first, so the native create and the ISS naming both use the expanded
		// path.
		if (assignExt) {

			path = BaseFile.expandFileName(path);

		}

		if (ctree == null) {

			return mapError(1, 5510);

		}

		// Five creation parameters are encoded by IOUtil.int2Csv together with l, which has one
		// entry per value of s in the same order.
		int s[] = { blockingFactor, preAllocate, extensionFactor,
				compressionFactor, ecryptionFlag };

		int l[] = { 1, 1, 1, 3, 1 };

		String p_params = new String(IOUtil.int2Csv(s, l));

		// Uses the same "max, min, keyCount" text that open sends, for example "512, 128, 3".
		String l_params = "" + maxRecordSize + ", " + minRecordSize + ", "
				+ keys.length;

		StringBuffer ks = new StringBuffer();

		int i = 0;

		// Joins the key descriptions with commas and no trailing comma. The loop reads keys[0]
		// before checking the length, so an empty array throws ArrayIndexOutOfBoundsException.
		while (true) {

			ks.append(keys[i].toString());

			if (++i >= keys.length) {

				break;

			}

			ks.append(',');

		}

		// If the create fails, the status error is recorded and no ISS step runs.
		if (!ctree.make(path, comment, p_params, l_params, ks.toString(),
				collating, (byte) 0, status)) {

			return mapError();

		}

		/**
		 * Pass the .iss definition to the new file and link it to SQL
		 */

		if (Config.getBooleanProperty(".sqlserver.iss", false)) {

			// An empty isspath skips the whole ISS step.
			String issPath = Config.getProperty3(".sqlserver.isspath", "")
					.trim();

			if (!issPath.equals("")) {

				// Sets fileName and issName as side effects. false means neither a mapping nor a
				// default .iss file was found.
				if (setFileName(path, issPath)) {

					File tFile = new File(issPath + File.separator + issName
							+ ".iss");

					if (tFile.exists()) {

						if (log != null)

							log.info("OPENING: " + issPath + File.separator
									+ issName + ".iss successful");

						// Reopens the new file with open flags 1, which is what mapOpen gives for
						// mode 2 with no lock bits. This replaces theFile on this object.
						theFile = ctree.open(path, 1,
								l_params, (byte) 0, status);

						if (theFile != null) {

							try {

								// Reads the whole .iss text with the platform default charset, in
								// 1024-character chunks.
								Reader r = new InputStreamReader(
										new FileInputStream(issPath
												+ File.separator + issName
												+ ".iss"));

								StringWriter w = new StringWriter();

								char buffer[] = new char[1024];

								int len;

								while ((len = r.read(buffer)) != -1)

									w.write(buffer, 0, len);

								// The sqlinfo result isn't checked. The file is closed before
								// sqllink, which identifies it by path rather than by handle.
								theFile.sqlinfo(w.toString(), sign, status);

								theFile.close(status);

								// The database and password come from properties with built-in
								// defaults, and fileName becomes the linked name. The outcome is
								// only logged.
								boolean sqlLinked = ctree.sqllink(
										path,
										Config.getProperty3(
												".sqlserver.database",
												"ctreeSQL").trim(), fileName,
										Config.getProperty3(
												".sqlserver.password", "ADMIN")
												.trim(), status);

								if (log != null)

									if (!sqlLinked)

										log.info("SQLLINK failed");

									else

										log.info("SQLLINK successful: " + path
												+ " " + fileName);

								// A missing file or a read error is silently caught, and build
								// still returns 1.
								r.close();

							} catch (FileNotFoundException e) {

							} catch (IOException e) {

							}

						}

					} else {

						if (log != null)

							log.info("OPENING: "
									+ issPath
									+ File.separator
									+ fileName.toLowerCase()
									+ ".iss failed");

					}

				} else {

					if (log != null)

						log.info("OPENING: " + issPath + File.separator
								+ fileName.toLowerCase() + ".iss failed");

				}

			}

		}

		return 1;

	}

	/**
	 * Rules of 4 or more first strip the extension, but only when a '.' appears after position 0.
	 * Then 4 is subtracted and the remainder selects the character replacement. Example with rule
	 * 4: "C:\data\cust-01.dat" becomes "C:\data\cust-01", rule 0 then gives "C:/data/cust_01", and
	 * fileName is "cust_01".
	 */
	private boolean setFileName(String path, String issPath) {

		String dirlevel = Config.getProperty3(".sqlserver.dirlevel", "").trim();

		int repRules = Config.getIntProperty(".sqlserver.iss.replacement_rules", 0);

		if (repRules >= 4) {

			if (path.lastIndexOf('.') > 0)

				path = path.substring(0, path.lastIndexOf('.'));

			repRules -= 4;

		}

		// Every rule converts backslashes to slashes. Rule 0 turns dots and dashes into
		// underscores, rule 1 drops dots, rule 2 drops dashes, and rule 3 drops both. The
		// replacements apply to directory names too.
		switch (repRules) {

		case 0:

			path = path.replace('\\', '/').replace('.', '_').replace(
					'-', '_');

			break;

		case 1:

			path = path.replace('\\', '/').replaceAll("\\.", "").replace(
					'-', '_');

			break;

		case 2:

			path = path.replace('\\', '/').replace('.', '_').replaceAll(
					"-", "");

			break;

		case 3:

			path = path.replace('\\', '/').replaceAll("\\.", "").replaceAll(
					"-", "");

			break;

		default:

			if (log != null)

				log
						.info("OPENING: invalid .sqlserver.iss.replacement_rules property value");

			return false;

		}

		// The last path component becomes the base of fileName.
		fileName = path.substring(path.lastIndexOf("/") + 1);

		// Prepends up to dirlevel parent directory names, with no separator between them. With
		// dirlevel 1, "C:/data/cust_01" gives "datacust_01". Integer.parseInt throws
		// NumberFormatException for a non-numeric value.
		if (!dirlevel.equals("") && !dirlevel.equals("0")) {

			int j = path.lastIndexOf("/") - 1;

			int level = Integer.parseInt(dirlevel);

			for (int i = j; i >= 0; i--) {

				if (path.charAt(i) == '/') {

					fileName = path.substring(i + 1, j + 1) + fileName;

					j = i - 1;

					if (--level == 0) {

						break;

					}

				}

			}

			if (log != null)

				log.info("DIRLEVEL: " + path + " to " + fileName);

		}

		// The patterns from the static block are matched against the whole lower-cased name.
		// Because HashMap order is unspecified, which pattern wins is not fixed when several
		// match.
		Iterator it = issMap.entrySet().iterator();

		while (it.hasNext()) {

			Map.Entry entry = (Map.Entry) it.next();

			if (fileName.toLowerCase().matches((String) entry.getKey())) {

				issName = (String) entry.getValue();

				return true;

			}

		}

		// Without a matching pattern, the lower-cased fileName is accepted only if that .iss file
		// exists in issPath.
		File tFile = new File(issPath + File.separator + fileName.toLowerCase()
				+ ".iss");

		if (tFile.exists()) {

			issName = fileName.toLowerCase();

			return true;

		} else

		return false;

	}

	public int open(String path, int openType, int lockType,
			KeyDescription[] keyDescs, int maxRec, int minRec, int nKeys,
			int accesMode, boolean optional, boolean assignExt) {

		long rc = 0;

		if (assignExt) {

			path = BaseFile.expandFileName(path);
		}

		if (ctree == null) {

			return mapError(1, 5510);

		}

		// Same "max, min, keyCount" text that build passes to the native side.
		String l_params = "" + maxRec + ", " + minRec + ", " + nKeys;

		switch (openType) {

		case 1:
		case 2:
		case 3:
		case 6:

			// The open flags come from mapOpen. On failure, mapErrorL also records the lock holder
			// when the file is locked.
			theFile = ctree.open(path, mapOpen(openType, lockType), l_params,
					(byte) 0, status);

			if (theFile == null) {

				return mapErrorL();

			}

			// Sizes, mode and path are stored only on success. isOpen and getDescription read them
			// afterwards.
			minRecordSize = minRec;

			maxRecordSize = maxRec;

			openMode = openType;

			this.path = path;

			return 1;

		default:

			// Open types other than 1, 2, 3 and 6 throw with code 3 instead of returning 0.
			throw new VelteraRuntimeException(
					3,
					new IllegalArgumentException("OPEN").toString());
		}

	}

	public void setCurrentRecord(long nRec) {

	}

	public long getCurrentRecord() {

		return 0;

	}

	public boolean isOpen() {

		return openMode != 0;

	}

	public String getDescription() {

		return path;

	}

	/**
	 * Closing an object that isn't open does nothing and returns 1. finalize depends on this.
	 */
	public int close() {

		if (isOpen()) {

			// openMode is cleared before the native close. If that close fails, isOpen reports
			// false while theFile, keys and path keep their values and 0 is returned.
			openMode = 0;

			if ((ctree != null) && !theFile.close(status)) {

				return mapError();

			}

			theFile = null;

			keys = null;

			path = "";

		}

		return 1;

	}

	public long write(byte[] record, int offs, int size, boolean lock) {

		if (ctree == null) {

			return mapError(1, 5510);

		}

		// Fixed-length files always write the full record. For example, with minimum and maximum
		// both 120 and size 80, 120 bytes are written from offs.
		if ((maxRecordSize != 0) && (minRecordSize == maxRecordSize)) {

			size = maxRecordSize;

		}

		// true gives fnl 0 and false gives fnl 1 through setLock.
		if (lock) {

			setLock(1);

		} else {

			setLock(0);
		}

		if (!theFile.write(record, offs, size, fnl, status)) {

			// Uses mapError, not mapErrorL. getCobErrno still looks up the lock holder for codes 5
			// and 11.
			return mapError();

		}

		return 1;

	}

	public long rewrite(byte[] record, int offs, int size, boolean lock) {

		if (ctree == null) {

			return mapError(1, 5510);

		}

		// Same fixed-length rule and lock flag as write.
		if ((maxRecordSize != 0) && (minRecordSize == maxRecordSize)) {

			size = maxRecordSize;

		}

		if (lock) {

			setLock(1);

		} else {

			setLock(0);

		}

		if (!theFile.rewrite(record, offs, size, fnl, status)) {

			return mapError();

		}

		return 1;

	}

	public long delete(byte[] record, int offs) {

		if (ctree == null) {

			return mapError(1, 5510);

		}

		// The record buffer at offs identifies the record, and no lock flag is passed.
		if (!theFile.delete(record, offs, status)) {

			return mapError();

		}

		return 1;

	}

	public long next(byte[] record, int offs, int lock) {

		int returned = 0;

		if (ctree == null) {

			return mapError(1, 5510);

		}

		// lock takes the setLock values -1 to 2.
		setLock(lock);

		// Success needs both a nonzero result and errno 0, and the native count is then returned.
		// A zero count with errno 0 returns 0 with errno 0, which getCobErrno reports as 0.
		if (((returned = theFile.next(record, offs, fnl, status)) != 0)
				&& (status.get_errno() == 0)) {

			return returned;

		} else {

			return mapErrorL();

		}

	}

	public long previous(byte[] record, int offs, int lock) {

		int returned = 0;

		if (ctree == null) {

			return mapError(1, 5510);

		}

		setLock(lock);

		// Same success rule and error path as next.
		if (((returned = theFile.previous(record, offs, fnl, status)) != 0)
				&& (status.get_errno() == 0)) {

			return returned;

		} else {

			return mapErrorL();

		}

	}

	public long read(byte[] record, int offs, int keyNum, int lock) {

		int returned = 0;

		if (ctree == null) {

			return mapError(1, 5510);

		}

		setLock(lock);

		// Reads by key number, with the same success rule as next.
		if (((returned = theFile.read(record, offs, keyNum, fnl, status)) != 0)
				&& (status.get_errno() == 0)) {

			return returned;

		} else {

			return mapErrorL();

		}

	}

	public long read(byte[] record, int offs, KeyDescription key, int lock) {

		// The key is resolved by findKey, so an unknown key passes the key count and a null key
		// passes -1.
		return read(record, offs, findKey(key), lock);

	}

	public long start(byte[] record, int offs, int kNum, int kSize, int mode) {

		boolean rc;

		if (ctree == null) {

			return mapError(1, 5510);

		}

		// Modes 0 and 1 ignore the caller's record and offs and use a scratch buffer of
		// record.length bytes at offset 0. Modes 5 to 9 use the caller's key data.
		switch (mode) {
		case 0: {
			// Mode 0 uses an all-zero buffer with native mode 1, the same native mode as mode 7.
			byte tmpBuf[] = new byte[record.length];
			rc = theFile.start(tmpBuf, 0, kNum, kSize, 1,
					status);
			break;
		}
		case 1: {
			// Mode 1 fills the buffer with 0xFF and uses native mode 4, the same native mode as
			// mode 9.
			byte tmpBuf[] = new byte[record.length];
			for (int i = record.length - 1; i >= 0; i--) {
				tmpBuf[i] = (byte) 0xFF;
			}
			rc = theFile.start(tmpBuf, 0, kNum, kSize, 4,
					status);
			break;
		}
		// Modes 5, 6, 7, 8 and 9 map to native modes 0, 2, 1, 3 and 4 respectively.
		case 5:
			rc = theFile.start(record, offs, kNum, kSize, 0,
					status);
			break;
		case 6:
			rc = theFile.start(record, offs, kNum, kSize,
					2, status);
			break;
		case 7:
			rc = theFile.start(record, offs, kNum, kSize,
					1, status);
			break;
		case 8:
			rc = theFile.start(record, offs, kNum, kSize,
					3, status);
			break;
		case 9:
			rc = theFile.start(record, offs, kNum, kSize, 4,
					status);
			break;
		default:
			// Any other mode throws with code 3 instead of returning 0.
			throw new VelteraRuntimeException(
					3,
					new IllegalArgumentException("START").toString());
		}
		if (rc) {
			return 1;
		} else {
			// Uses mapError, so no lock holder is looked up here.
			return mapError();
		}

	}

	public long start(byte[] record, int offs, KeyDescription k, int kSize,
			int mode) {

		// Resolves the key by findKey, as the KeyDescription read does.
		return start(record, offs, findKey(k), kSize, mode);
	}

	/**
	 * Unlike the other methods, this returns the status error code, so 0 means success. A failure
	 * also records the lock holder through mapErrorL.
	 */
	public int unlock() {

		if (ctree == null) {

			return mapError(1, 5510);

		}

		if (!theFile.unlock(status)) {

			mapErrorL();

		} else {

			mapError(0);

		}

		return status.get_errno();

	}

	public void sync(int allFiles) {

		if (ctree != null) {

			// No error is recorded, and nothing happens when the environment is missing.
			ctree.sync(allFiles, status);

		}

	}

	public int remove(String name) {

		if (ctree == null) {

			return mapError(1, 5510);

		}

		// Works by name through the environment, so no file needs to be open. The name isn't
		// expanded.
		if (!ctree.remove(name, status)) {

			return mapError();

		} else {

			return 1;

		}

	}

	public int rename(String src, String dst) {

		if (ctree == null) {

			return mapError(1, 5510);

		}

		// Also works by names only; neither name is expanded.
		if (!ctree.rename(src, dst, status)) {

			return mapError();

		} else {

			return 1;

		}

	}

	public int begin() {

		// Read on every call. When true, begin reports success without any native call, and commit
		// and rollback do the same.
		if (Config.getBooleanProperty(".ctree.ignore_transaction", false)) {

			return 1;

		}

		if (ctree == null) {

			return mapError(1, 5510);

		}

		if (!ctree.begin(status)) {

			// errno 22 makes getCobErrno return 122, which is passed to TransactionException.get
			// with "98" and 13. The result of that call is not used, and 0 is returned.
			errno = 22;
			TransactionException.get(getCobErrno(), "98",
					13);

			return 0;

		}

		return 1;

	}

	public int commit(int ctx) {

		if (Config.getBooleanProperty(".ctree.ignore_transaction", false)) {

			return 1;

		}

		if (ctree == null) {

			return mapError(1, 5510);

		}

		// ctx is passed unchanged to the native commit. A failure is reported like a failed begin,
		// with the same 13.
		if (!ctree.commit(ctx, status)) {

			errno = 22;
			TransactionException.get(getCobErrno(), "98",
					13);

			return 0;

		}

		return 1;

	}

	public int rollback() {
		if (Config.getBooleanProperty(".ctree.ignore_transaction", false)) {

			return 1;

		}

		if (ctree == null) {

			return mapError(1, 5510);

		}

		if (!ctree.rollback(status)) {

			// Same reporting as begin, except that 14 is passed.
			errno = 22;
			TransactionException.get(getCobErrno(), "98",
					14);

			return 0;

		}

		return 1;

	}

	public int recover() {

		if (ctree == null) {

			return mapError(1, 5510);

		}

		// Errors are recorded from the status, and 1 is returned on success.
		if (!ctree.recover(status)) {

			return mapError();

		}

		return 1;

	}

	public String getVersion() {

		byte[] name = new byte[255];

		byte[] fileVersion = new byte[255];

		byte[] intVersion = new byte[255];

		// Fills three 255-byte buffers. ctree is used directly without a null check.
		ctree.version(name, fileVersion, intVersion, 0, null, status);

		int i, j, k;

		// Each text ends at its first zero byte, or at 255 bytes if none is found. The three parts
		// are joined with ';' using the platform default charset.
		for (i = 0; (i < name.length) && (name[i] != 0); i++) {

		}

		for (j = 0; (j < fileVersion.length) && (fileVersion[j] != 0); j++) {

		}

		for (k = 0; (k < intVersion.length) && (intVersion[k] != 0); k++) {

		}

		return new String(name, 0, i) + ";" + new String(fileVersion, 0, j)
				+ ";" + new String(intVersion, 0, k);

	}

	public boolean isKeySelectedByNum() {

		return false;

	}

	/**
	 * Registers and configures a c-tree instance from the runtime properties.
	 * 
	 * @return 0 on success, -1 if the instance could not be created
	 */

	private int SetInstance(long instanceIds[], int instance) {

		// Global defaults used by every instance. For instance 0 only these names apply.
		String server = Config.getProperty3(".file.index.server", "FAIRCOMS")
				.trim();

		String user = Config.getProperty3(".file.index.user", "").trim();

		String password = Config.getProperty3(".file.index.password", "").trim();

		String connect = Config.getBooleanProperty(".file.index.connect", true) ? "yes"
				: "no";

		String versioncheck = Config.getBooleanProperty(".file.index.versioncheck",
				true) ? "yes" : "no";

		String s = null;

		// Instances above 0 override server, user, password, connect and versioncheck with their
		// own .file.index.<n>. keys where present. The option blocks below look up
		// .file.index.<n>. keys for every instance, including .file.index.0. for instance 0.
		if (instance > 0) {

			if ((s = Config.getProperty3(".file.index." + instance + ".server",
					null)) != null) {

				server = s.trim();

			}

			if ((s = Config.getProperty3(".file.index." + instance + ".user",
					null)) != null) {

				user = s.trim();

			}

			if ((s = Config.getProperty3(".file.index." + instance
					+ ".password", null)) != null) {

				password = s.trim();

			}

			if (Config.getProperty3(".file.index." + instance + ".connect", null) != null) {

				connect = Config.getBooleanProperty(".file.index." + instance
						+ ".connect", true) ? "yes" : "no";

			}

			if (Config.getProperty3(
					".file.index." + instance + ".versioncheck", null) != null) {

				versioncheck = Config.getBooleanProperty(".file.index." + instance
						+ ".versioncheck", true) ? "yes" : "no";

			}

		}

		// Config code 5 returns the instance id. A negative id logs the settings with the password
		// masked and returns -1 without applying any further options.
		instanceIds[instance] = ctree.config(5, -1,
				server, user, password, connect, versioncheck, status);

		if (instanceIds[instance] < 0) {

			if (log != null) {

				log.info("Instance [" + instance + "] failed : " + server + ","
						+ user + "," + "****" + "," + connect + ","
						+ versioncheck);

			}
			return -1;

		} else {

			if (log != null) {

				log.info("Instance [" + instance + "]: " + server + ","
						+ user + "," + "****" + "," + connect + ","
						+ versioncheck);

			}

		}

		// The per-instance log.file falls back to the global one. When either is present, logging
		// is turned on and the file is set, and the other log options are considered only in that
		// case.
		s = Config.getProperty3(".file.index.log.file", null);

		if ((s = Config.getProperty3(".file.index." + instance + ".log.file", s)) != null) {

			ctree.config(1, instanceIds[instance], "log",
					"yes", "", "", "", status);

			ctree.config(1, instanceIds[instance],
					"log.file", s.trim(), "", "", "", status);

			if (Config.getProperty3(".file.index.log." + instance + ".error",
					null) != null
					&& Config.getBooleanProperty(".file.index.log." + instance
							+ ".error", false)) {

				ctree.config(1, instanceIds[instance],
						"log.error", Config.getBooleanProperty(".file.index.log.error",
								false) ? "yes" : "no", "", "", "", status);

				if (Config.getBooleanProperty(".file.index." + instance
						+ ".log.error.atend", false)) {

					ctree.config(1, instanceIds[instance],
							"log." + instance + ".error.atend", Config
									.getBooleanProperty(".file.index.log." + instance
											+ ".error.atend", false) ? "yes"
									: "no", "", "", "", status);

				}

				if (Config.getBooleanProperty(".file.index." + instance
						+ ".log.error.notfound", false)) {

					ctree.config(1, instanceIds[instance],
							"log." + instance + ".error.notfound", Config
									.getBooleanProperty(".file.index.log." + instance
											+ ".error.notfound", false) ? "yes"
									: "no", "", "", "", status);

				}

			} else if (Config.getBooleanProperty(".file.index.log.error", false)) {

				ctree.config(1, instanceIds[instance],
						"log.error", Config.getBooleanProperty(".file.index.log.error",
								false) ? "yes" : "no", "", "", "", status);

				if (Config.getBooleanProperty(".file.index.log.error.atend", false)) {

					ctree.config(1, instanceIds[instance],
							"log.error.atend", Config.getBooleanProperty(
									".file.index.log.error.atend", false) ? "yes"
									: "no", "", "", "", status);

				}

				if (Config.getBooleanProperty(".file.index.log.error.notfound", false)) {

					ctree.config(1, instanceIds[instance],
							"log.error.notfound", Config.getBooleanProperty(
									".file.index.log.error.notfound", false) ? "yes"
									: "no", "", "", "", status);

				}

			}

			// log.info is sent from the per-instance key only when that key is present and true,
			// and otherwise from the global key when it is true.
			if (Config.getProperty3(".file.index." + instance + ".log.info",
					null) != null
					&& Config.getBooleanProperty(".file.index." + instance
							+ ".log.info", false)) {

				ctree.config(1, instanceIds[instance],
						"log.info", Config.getBooleanProperty(".file.index." + instance
								+ ".log.info", false) ? "yes" : "no", "", "", "",
						status);

			} else if (Config.getBooleanProperty(".file.index.log.info", false)) {

				ctree.config(1, instanceIds[instance],
						"log.info", Config.getBooleanProperty(".file.index.log.info",
								false) ? "yes" : "no", "", "", "", status);

			}

			if (Config.getProperty3(".file.index.log." + instance + ".profile",
					null) != null
					&& Config.getBooleanProperty(".file.index.log.." + instance
							+ "profile", false)) {

				ctree.config(1, instanceIds[instance],
						"log.profile", Config.getBooleanProperty(".file.index."
								+ instance + ".log.profile", false) ? "yes"
								: "no", "", "", "", status);

			} else if (Config.getBooleanProperty(".file.index.log.profile", false)) {

				ctree.config(1, instanceIds[instance],
						"log.profile", Config.getBooleanProperty(
								".file.index.log.profile", false) ? "yes" : "no",
						"", "", "", status);

			}

			// The debug sub-options (config, config.full, prefetch, batchaddition) are sent only
			// together with log.debug, each when its own flag is true.
			if (Config.getProperty3(".file.index." + instance + ".log.debug",
					null) != null
					&& Config.getBooleanProperty(".file.index." + instance
							+ ".log.debug", false)) {

				ctree.config(1, instanceIds[instance],
						"log.debug", Config.getBooleanProperty(".file.index."
								+ instance + ".log.debug", false) ? "yes"
								: "no", "", "", "", status);

				if (Config.getBooleanProperty(".file.index." + instance
						+ ".log.debug.config", false)) {

					ctree.config(1, instanceIds[instance],
							"log.debug.config", Config.getBooleanProperty(
									".file.index." + instance
											+ ".log.debug.config", false) ? "yes"
									: "no", "", "", "", status);

				}

				if (Config.getBooleanProperty(".file.index." + instance
						+ ".log.debug.config.full", false)) {

					ctree.config(1, instanceIds[instance],
							"log.debug.config.full", Config.getBooleanProperty(
									".file.index." + instance
											+ ".log.debug.config.full", false) ? "yes"
									: "no", "", "", "", status);

				}

				if (Config.getBooleanProperty(".file.index." + instance
						+ ".log.debug.prefetch", false)) {

					ctree.config(1, instanceIds[instance],
							"log.debug.prefetch", Config.getBooleanProperty(
									".file.index." + instance
											+ ".log.debug.prefetch", false) ? "yes"
									: "no", "", "", "", status);

				}

				if (Config.getBooleanProperty(".file.index." + instance
						+ ".log.debug.batchaddition", false)) {

					ctree.config(1, instanceIds[instance],
							"log.debug.batchaddition", Config.getBooleanProperty(
									".file.index." + instance
											+ ".log.debug.batchaddition", false) ? "yes"
									: "no", "", "", "", status);

				}

			} else if (Config.getBooleanProperty(".file.index.log.debug", false)) {

				ctree.config(1, instanceIds[instance],
						"log.debug", Config.getBooleanProperty(".file.index.log.debug",
								false) ? "yes" : "no", "", "", "", status);

				if (Config.getBooleanProperty(".file.index.log.debug.config", false)) {

					ctree.config(1, instanceIds[instance],
							"log.debug.config", Config.getBooleanProperty(
									".file.index.log.debug.config", false) ? "yes"
									: "no", "", "", "", status);

				}

				if (Config.getBooleanProperty(".file.index.log.debug.config.full",
						false)) {

					ctree.config(1, instanceIds[instance],
							"log.debug.config.full", Config.getBooleanProperty(
									".file.index.log.debug.config.full", false) ? "yes"
									: "no", "", "", "", status);

				}

				if (Config.getBooleanProperty(".file.index.log.debug.prefetch", false)) {

					ctree.config(1, instanceIds[instance],
							"log.debug.prefetch", Config.getBooleanProperty(
									".file.index.log.debug.prefetch", false) ? "yes"
									: "no", "", "", "", status);

				}

				if (Config.getBooleanProperty(".file.index.log.debug.batchaddition",
						false)) {

					ctree.config(1, instanceIds[instance],
							"log.debug.batchaddition", Config.getBooleanProperty(
									".file.index.log.debug.batchaddition", false) ? "yes"
									: "no", "", "", "", status);

				}

			}

		}

		// As with most options below, a per-instance setting applies only when its key is present
		// and true. Otherwise the global key applies when it is true, and nothing is sent when
		// neither holds. The type, level and strategy values are forwarded trimmed.
		if (Config.getProperty3(
				".file.index." + instance + ".datacompress", null) != null
				&& Config.getBooleanProperty(".file.index." + instance
						+ ".datacompress", false)) {

			ctree.config(1, instanceIds[instance],
					"datacompress", Config.getBooleanProperty(".file.index."
							+ instance + ".datacompress", false) ? "yes" : "no",
					"", "", "", status);

			if ((s = Config.getProperty3(".file.index." + instance
					+ ".datacompress.type", null)) != null) {

				ctree.config(1, instanceIds[instance],
						"datacompress.type", s.trim(), "", "", "", status);

			}

			if ((s = Config.getProperty3(".file.index." + instance
					+ ".datacompress.level", null)) != null) {

				ctree.config(1, instanceIds[instance],
						"datacompress.level", s.trim(), "", "", "", status);

			}

			if ((s = Config.getProperty3(".file.index." + instance
					+ ".datacompress.strategy", null)) != null) {

				ctree.config(1, instanceIds[instance],
						"datacompress.strategy", s.trim(), "", "", "", status);

			}

		} else if (Config.getBooleanProperty(".file.index.datacompress", false)) {

			ctree.config(1, instanceIds[instance],
					"datacompress", Config.getBooleanProperty(
							".file.index.datacompress", false) ? "yes" : "no",
					"", "", "", status);

			if ((s = Config.getProperty3(".file.index.datacompress.type", null)) != null) {

				ctree.config(1, instanceIds[instance],
						"datacompress.type", s.trim(), "", "", "", status);

			}

			if ((s = Config.getProperty3(".file.index.datacompress.level", null)) != null) {

				ctree.config(1, instanceIds[instance],
						"datacompress.level", s.trim(), "", "", "", status);

			}

			if ((s = Config.getProperty3(".file.index.datacompress.strategy",
					null)) != null) {

				ctree.config(1, instanceIds[instance],
						"datacompress.strategy", s.trim(), "", "", "", status);

			}

		}

		// keycompress follows the same rule, and leading and padding are sent only when true.
		if (Config.getProperty3(
				".file.index." + instance + ".keycompress", null) != null
				&& Config.getBooleanProperty(".file.index." + instance
						+ ".keycompress", false)) {

			ctree.config(1, instanceIds[instance],
					"keycompress", Config.getBooleanProperty(".file.index."
							+ instance + ".keycompress", false) ? "yes" : "no",
					"", "", "", status);

			if (Config.getBooleanProperty(".file.index." + instance
					+ ".keycompress.leading", false)) {

				ctree.config(1, instanceIds[instance],
						"keycompress.leading", Config.getBooleanProperty(
								".file.index." + instance + ".keycompress.leading",
								false) ? "yes" : "no", "", "", "", status);

			}

			if (Config.getBooleanProperty(".file.index." + instance
					+ ".keycompress.padding", false)) {

				ctree.config(1, instanceIds[instance],
						"keycompress.padding", Config.getBooleanProperty(
								".file.index." + instance + ".keycompress.padding",
								false) ? "yes" : "no", "", "", "", status);

			}

		} else if (Config.getBooleanProperty(".file.index.keycompress", false)) {

			ctree.config(1, instanceIds[instance],
					"keycompress",
					Config.getBooleanProperty(".file.index.keycompress", false) ? "yes"
							: "no", "", "", "", status);

			if (Config.getBooleanProperty(".file.index.keycompress.leading", false)) {

				ctree.config(1, instanceIds[instance],
						"keycompress.leading", Config.getBooleanProperty(
								".file.index.keycompress.leading", false) ? "yes"
								: "no", "", "", "", status);

			}

			if (Config.getBooleanProperty(".file.index.keycompress.padding", false)) {

				ctree.config(1, instanceIds[instance],
						"keycompress.padding", Config.getBooleanProperty(
								".file.index.keycompress.padding", false) ? "yes"
								: "no", "", "", "", status);

			}

		}

		// encrypt follows the same per-instance-then-global rule.
		if (Config.getProperty3(".file.index." + instance + ".encrypt", null) != null
				&& Config.getBooleanProperty(
						".file.index." + instance + ".encrypt", false)) {

			ctree.config(1, instanceIds[instance],
					"encrypt", Config.getBooleanProperty(".file.index." + instance
							+ ".encrypt", false) ? "yes" : "no", "", "", "",
					status);

		} else if (Config.getBooleanProperty(".file.index.encrypt", false)) {

			ctree.config(1, instanceIds[instance],
					"encrypt", Config.getBooleanProperty(".file.index.encrypt", false) ? "yes"
							: "no", "", "", "", status);

		}

		// memoryfile follows the same per-instance-then-global rule.
		if (Config.getProperty3(".file.index." + instance + ".memoryfile", null) != null
				&& Config.getBooleanProperty(".file.index." + instance
						+ ".memoryfile", false)) {

			ctree.config(1, instanceIds[instance],
					"memoryfile", Config.getBooleanProperty(".file.index." + instance
							+ ".memoryfile", false) ? "yes" : "no", "", "", "",
					status);

		} else if (Config.getBooleanProperty(".file.index.memoryfile", false)) {

			ctree.config(1, instanceIds[instance],
					"memoryfile", Config.getBooleanProperty(".file.index.memoryfile",
							false) ? "yes" : "no", "", "", "", status);

		}

		// Precedence is .ctree.data_suffix, then the per-instance key, then the global .file.index
		// key. A blank value is sent as a single space.
		if ((s = Config.getProperty3(".ctree.data_suffix", null)) != null) {

			ctree.config(1, instanceIds[instance],
					"datafilesuffix",
					s.trim().equals("") ? " " : s.trim(), "", "", "", status);

		} else if ((s = Config.getProperty3(".file.index." + instance
				+ ".data_suffix", null)) != null) {

			ctree.config(1, instanceIds[instance],
					"datafilesuffix",
					s.trim().equals("") ? " " : s.trim(), "", "", "", status);

		} else if ((s = Config.getProperty3(".file.index.data_suffix", null)) != null) {

			ctree.config(1, instanceIds[instance],
					"datafilesuffix",
					s.trim().equals("") ? " " : s.trim(), "", "", "", status);

		}

		// The index suffix uses the same precedence and blank handling as the data suffix.
		if ((s = Config.getProperty3(".ctree.index_suffix", null)) != null) {

			ctree.config(1, instanceIds[instance],
					"indexfilesuffix",
					s.trim().equals("") ? " " : s.trim(), "", "", "", status);

		} else if ((s = Config.getProperty3(".file.index." + instance
				+ ".index_suffix", null)) != null) {

			ctree.config(1, instanceIds[instance],
					"indexfilesuffix",
					s.trim().equals("") ? " " : s.trim(), "", "", "", status);

		} else if ((s = Config.getProperty3(".file.index.index_suffix", null)) != null) {

			ctree.config(1, instanceIds[instance],
					"indexfilesuffix",
					s.trim().equals("") ? " " : s.trim(), "", "", "", status);

		}

		// fixed_length is sent to the native side as "ctfixed".
		if (Config.getProperty3(".file.index." + instance + ".fixed_length", null) != null
				&& Config.getBooleanProperty(".file.index." + instance
						+ ".fixed_length", false)) {

			ctree.config(1, instanceIds[instance],
					"ctfixed", Config.getBooleanProperty(".file.index." + instance
							+ ".fixed_length", false) ? "yes" : "no", "", "",
					"", status);

		} else if (Config.getBooleanProperty(
				".file.index.fixed_length", false)) {

			ctree.config(1, instanceIds[instance],
					"ctfixed", Config.getBooleanProperty(".file.index.fixed_length",
							false) ? "yes" : "no", "", "", "", status);

		}

		// transaction defaults to true at both levels. When neither the per-instance key nor the
		// global key is true, the final branch explicitly sends "no" together with the dependent
		// flag.
		if (Config.getProperty3(".file.index." + instance + ".transaction", null) != null
				&& Config.getBooleanProperty(".file.index." + instance
						+ ".transaction", true)) {

			ctree.config(1, instanceIds[instance],
					"transaction", Config.getBooleanProperty(".file.index." + instance
							+ ".transaction", true) ? "yes" : "no", "", "", "",
					status);

			if (Config.getBooleanProperty(".file.index." + instance
					+ ".transaction.logging", false)) {

				ctree.config(1, instanceIds[instance],
						"transaction.logging", Config.getBooleanProperty(
								".file.index." + instance + ".transaction.logging",
								false) ? "yes" : "no", "", "", "", status);

			}

			if (Config.getBooleanProperty(".file.index." + instance
					+ ".transaction.dependent", false)) {

				ctree.config(1, instanceIds[instance],
						"transaction.dependent", Config.getBooleanProperty(
								".file.index." + instance
										+ ".transaction.dependent", false) ? "yes"
								: "no", "", "", "", status);

			} else {

				ctree.config(1, instanceIds[instance],
						"transaction.dependent", Config.getBooleanProperty(
								".file.index." + instance
										+ ".transaction.dependent", false) ? "yes"
								: "no", "", "", "", status);

			}

		} else if (Config.getBooleanProperty(".file.index.transaction", true)) {

			ctree.config(1, instanceIds[instance],
					"transaction", Config.getBooleanProperty(".file.index.transaction",
							true) ? "yes" : "no", "", "", "", status);

			if (Config.getBooleanProperty(".file.index.transaction.logging", false)) {

				ctree.config(1, instanceIds[instance],
						"transaction.logging", Config.getBooleanProperty(
								".file.index.transaction.logging", false) ? "yes"
								: "no", "", "", "", status);

			}

			if (Config.getBooleanProperty(".file.index.transaction.dependent", false)) {

				ctree.config(1, instanceIds[instance],
						"transaction.dependent", Config.getBooleanProperty(
								".file.index.transaction.dependent", false) ? "yes"
								: "no", "", "", "", status);

			} else {

				ctree.config(1, instanceIds[instance],
						"transaction.dependent", Config.getBooleanProperty(
								".file.index.transaction.dependent", false) ? "yes"
								: "no", "", "", "", status);

			}

		} else {

			ctree.config(1, instanceIds[instance],
					"transaction", Config.getBooleanProperty(".file.index.transaction",
							true) ? "yes" : "no", "", "", "", status);

			ctree.config(1, instanceIds[instance],
					"transaction.dependent", Config.getBooleanProperty(
							".file.index.transaction.dependent", false) ? "yes"
							: "no", "", "", "", status);

		}

		// rpc follows the per-instance-then-global rule, and rcp.crc is sent only when true.
		if (Config.getProperty3(".file.index." + instance + ".rpc", null) != null
				&& Config.getBooleanProperty(".file.index." + instance
						+ ".rpc", false)) {

			ctree.config(1, instanceIds[instance], "rpc",
					Config.getBooleanProperty(".file.index." + instance + ".rpc",
							false) ? "yes" : "no", "", "", "", status);

			if (Config.getBooleanProperty(".file.index." + instance + ".rcp.crc",
					false)) {

				ctree.config(
						1,
						instanceIds[instance],
						"rcp.crc",
						Config.getBooleanProperty(".file.index." + instance
								+ ".rcp.crc", false) ? "yes" : "no", "", "", "",
						status);

			}

		} else if (Config.getBooleanProperty(".file.index.rpc", false)) {

			ctree.config(1, instanceIds[instance], "rpc",
					Config.getBooleanProperty(".file.index.rpc", false) ? "yes" : "no",
					"", "", "", status);

			if (Config.getBooleanProperty(".file.index.rcp.crc", false)) {

				ctree.config(1, instanceIds[instance],
						"rcp.crc",
						Config.getBooleanProperty(".file.index.rcp.crc", false) ? "yes"
								: "no", "", "", "", status);

			}

		}

		// lock_wait is sent as "retrylock".
		if (Config.getProperty3(".file.index." + instance + ".lock_wait", null) != null
				&& Config.getBooleanProperty(".file.index." + instance
						+ ".lock_wait", false)) {

			ctree.config(1, instanceIds[instance],
					"retrylock", Config.getBooleanProperty(".file.index." + instance
							+ ".lock_wait", false) ? "yes" : "no", "", "", "",
					status);

		} else if (Config.getBooleanProperty(".file.index.lock_wait", false)) {
			ctree.config(1, instanceIds[instance],
					"retrylock",
					Config.getBooleanProperty(".file.index.lock_wait", false) ? "yes"
							: "no", "", "", "", status);
		}

		// lock_read_anyhow is sent as "locktype". Both branches run only when the flag is true, so
		// "0" is what gets sent.
		if (Config.getProperty3(".file.index." + instance + ".lock_read_anyhow",
				null) != null
				&& Config.getBooleanProperty(".file.index." + instance
						+ ".lock_read_anyhow", false)) {

			ctree.config(1, instanceIds[instance],
					"locktype", Config.getBooleanProperty(".file.index." + instance
							+ ".lock_read_anyhow", false) ? "0" : "1", "", "",
					"", status);

		} else if (Config
				.getBooleanProperty(".file.index.lock_read_anyhow", false)) {

			ctree.config(1, instanceIds[instance],
					"locktype", Config.getBooleanProperty(
							".file.index.lock_read_anyhow", false) ? "0" : "1",
					"", "", "", status);

		}

		// skiplock follows the per-instance-then-global rule.
		if (Config
						.getProperty3(".file.index." + instance + ".skiplock", null) != null
				&& Config.getBooleanProperty(
						".file.index." + instance + ".skiplock", false)) {

			ctree
					.config(1, instanceIds[instance], "skiplock", Config
							.getBooleanProperty(".file.index." + instance + ".skiplock", false) ? "yes"
							: "no", "", "", "", status);

		} else if (Config.getBooleanProperty(".file.index.skiplock", false)) {

			ctree.config(1, instanceIds[instance],
					"skiplock",
					Config.getBooleanProperty(".file.index.skiplock", false) ? "yes"
							: "no", "", "", "", status);

		}

		// When either key is present and true, runitlockdetect is sent as "no". If neither key is
		// present, nothing is sent, even though the default is true.
		if (Config.getProperty3(".file.index." + instance + ".autolock_allowed",
				null) != null
				&& Config.getBooleanProperty(".file.index." + instance
						+ ".autolock_allowed", true)) {

			ctree.config(1, instanceIds[instance],
					"runitlockdetect", "no", "", "", "", status);

		} else if (Config.getProperty3(
				".file.index.autolock_allowed", null) != null
				&& Config.getBooleanProperty(".file.index.autolock_allowed",
						true)) {

			ctree.config(1, instanceIds[instance],
					"runitlockdetect", "no", "", "", "", status);

		}

		// read_lock_test is sent as "detectlock".
		if (Config.getProperty3(".file.index." + instance + ".read_lock_test",
				null) != null
				&& Config.getBooleanProperty(".file.index." + instance
						+ ".read_lock_test", false)) {

			ctree.config(1, instanceIds[instance],
					"detectlock", Config.getBooleanProperty(".file.index." + instance
							+ ".read_lock_test", false) ? "yes" : "no", "", "",
					"", status);

		} else if (Config.getBooleanProperty(
				".file.index.read_lock_test", false)) {

			ctree.config(1, instanceIds[instance],
					"detectlock", Config.getBooleanProperty(
							".file.index.read_lock_test", false) ? "yes" : "no",
					"", "", "", status);

		}

		// bulkaddition has only a global setting.
		if (Config.getBooleanProperty(".file.index.bulkaddition", false)) {

			ctree.config(1, instanceIds[instance],
					"bulkaddition", Config.getBooleanProperty(
							".file.index.bulkaddition", false) ? "yes" : "no",
					"", "", "", status);
		}

		// Here only the presence of the key matters, not its value. The per-instance key wins;
		// otherwise the global key is used if present. Either way the value is sent and stored in
		// the batchaddition field.
		if (Config.getProperty3(
				".file.index." + instance + ".batchaddition", null) != null) {

			batchaddition = Config.getBooleanProperty(".file.index." + instance
					+ ".batchaddition", false);

			ctree.config(1, instanceIds[instance],
					"batchaddition", batchaddition ? "yes" : "no", "", "", "",
					status);

			if (log != null) {

				log.info("Set batchAddiction ctree.ctconfig(1, instance ="
						+ instanceIds[instance] + ", \"batchaddition\", batchaddition="
						+ batchaddition + ", \"\", \"\", \"\")");

			}

			if ((s = Config.getProperty3(".file.index." + instance
					+ ".batchaddition.records", null)) != null) {

				ctree.config(1, instanceIds[instance],
						"batchaddition.records", s.trim(), "", "", "", status);

			}

		} else if (Config.getProperty3(".file.index.batchaddition", null) != null) {

			batchaddition = Config.getBooleanProperty(
					".file.index.batchaddition", false);

			ctree.config(1, instanceIds[instance],
					"batchaddition", batchaddition ? "yes" : "no", "", "", "",
					status);

			if (log != null) {

				log.info("Set batchAddiction ctree.ctconfig(1, instance ="
						+ instanceIds[instance] + ", \"batchaddition\", batchaddition="
						+ batchaddition + ", \"\", \"\", \"\")");

			}

			if ((s = Config.getProperty3(".file.index.batchaddition.records", null)) != null) {

				ctree.config(1, instanceIds[instance],
						"batchaddition.records", s.trim(), "", "", "", status);

			}

		}

		// An enabled per-instance or global prefetch also sets the prefetch field to true.
		if (Config.getProperty3(".file.index." + instance + ".prefetch", null) != null
				&& Config.getBooleanProperty(".file.index." + instance
						+ ".prefetch", false)) {

			ctree.config(1, instanceIds[instance],
					"prefetch", Config.getBooleanProperty(".file.index." + instance
							+ ".prefetch", false) ? "yes" : "no", "", "", "",
					status);

			prefetch = true;

			if ((s = Config.getProperty3(".file.index." + instance
					+ ".prefetch.records", null)) != null) {

				ctree.config(1, instanceIds[instance],
						"prefetch.records", s.trim(), "", "", "", status);

			}

			if (Config.getBooleanProperty(".file.index." + instance
					+ ".prefetch.allowwriters", false)) {

				ctree.config(1, instanceIds[instance],
						"prefetch.allowwriters", Config.getBooleanProperty(
								".file.index." + instance
										+ ".prefetch.allowwriters", false) ? "yes"
								: "no", "", "", "", status);

			}

		} else if (Config.getBooleanProperty(".file.index.prefetch", false)) {

			ctree.config(1, instanceIds[instance],
					"prefetch",
					Config.getBooleanProperty(".file.index.prefetch", false) ? "yes"
							: "no", "", "", "", status);

			prefetch = true;

			if ((s = Config.getProperty3(".file.index.prefetch.records", null)) != null) {

				ctree.config(1, instanceIds[instance],
						"prefetch.records", s.trim(), "", "", "", status);

			}

			if (Config.getBooleanProperty(".file.index.prefetch.allowwriters", false)) {

				ctree.config(1, instanceIds[instance],
						"prefetch.allowwriters", Config.getBooleanProperty(
								".file.index.prefetch.allowwriters", false) ? "yes"
								: "no", "", "", "", status);

			}

		}

		// keycheck follows the per-instance-then-global rule.
		if (Config.getProperty3(".file.index." + instance + ".keycheck", null) != null
				&& Config.getBooleanProperty(".file.index." + instance
						+ ".keycheck", false)) {

			ctree.config(1, instanceIds[instance],
					"keycheck", Config.getBooleanProperty(".file.index." + instance
							+ ".keycheck", false) ? "yes" : "no", "", "", "",
					status);

		} else if (Config.getBooleanProperty(".file.index.keycheck", false)) {

			ctree.config(1, instanceIds[instance],
					"keycheck", Config.getBooleanProperty(
							".file.index.keycheck", false) ? "yes" : "no", "",
					"", "", status);

		}

		// The value is inverted: setting maxlencheck to false sends "yes", and true sends nothing.
		if (Config.getProperty3(".file.index." + instance + ".maxlencheck", null) != null
				&& !Config.getBooleanProperty(".file.index." + instance
						+ ".maxlencheck", true)) {

			ctree.config(1, instanceIds[instance],
					"maxlencheck", !Config.getBooleanProperty(".file.index."
							+ instance + ".maxlencheck", true) ? "yes" : "no",
					"", "", "", status);

		} else if (!Config.getBooleanProperty(".file.index.maxlencheck",
				true)) {

			ctree.config(1, instanceIds[instance],
					"maxlencheck",
					!Config.getBooleanProperty(".file.index.maxlencheck", true) ? "yes"
							: "no", "", "", "", status);

		}

		// This block always sends prefetch: from the per-instance key when present, otherwise from
		// the global key with default false. It overwrites the field, and records and allowwriters
		// are sent only when prefetch is on.
		if (Config.getProperty3(".file.index." + instance + ".prefetch", null) != null) {

			prefetch = Config.getBooleanProperty(".file.index." + instance
					+ ".prefetch", false);

			ctree.config(1, instanceIds[instance],
					"prefetch", prefetch ? "yes" : "no", "", "", "", status);

			if (prefetch == true) {

				if ((s = Config.getProperty3(".file.index." + instance
						+ ".prefetch.records", null)) != null) {

					ctree.config(1, instanceIds[instance],
							"prefetch.records", s.trim(), "", "", "", status);

				}

			}

			if (prefetch == true) {

				ctree.config(1, instanceIds[instance],
						"prefetch.allowwriters", Config.getBooleanProperty(".file.index."
								+ instance + ".prefetch.allowwriters", false) ? "yes"
								: "no", "", "", "", status);

			}

		} else {

			prefetch = Config.getBooleanProperty(".file.index.prefetch",
					false);

			ctree.config(1, instanceIds[instance],
					"prefetch", prefetch ? "yes" : "no", "", "", "", status);

			if (prefetch == true) {

				if ((s = Config.getProperty3(".file.index.prefetch.records",
						null)) != null) {

					ctree.config(1, instanceIds[instance],
							"prefetch.records", s.trim(), "", "", "", status);

				}

			}

			if (prefetch == true) {

				ctree.config(1, instanceIds[instance],
						"prefetch.allowwriters", Config.getBooleanProperty(
								".file.index.prefetch.allowwriters", false) ? "yes"
								: "no", "", "", "", status);

			}

		}

		// This block always sends batchaddition: from the per-instance key when present, otherwise
		// from the global key with default false. The field is overwritten, and the record count
		// is sent only when batchaddition is on.
		if (Config.getProperty3(".file.index." + instance + ".batchaddition", null) != null) {

			batchaddition = Config.getBooleanProperty(".file.index." + instance
					+ ".batchaddition", false);

			ctree.config(1, instanceIds[instance],
					"batchaddition", batchaddition ? "yes" : "no", "", "", "",
					status);

			if (log != null) {

				log.info("Set batchAddiction ctree.ctconfig(1, instance ="
						+ instanceIds[instance] + ", \"batchaddition\", batchaddition="
						+ batchaddition + ", \"\", \"\", \"\")");

			}

			if (batchaddition == true) {

				if ((s = Config.getProperty3(".file.index." + instance
						+ ".batchaddition.records", null)) != null) {

					ctree.config(1, instanceIds[instance],
							"batchaddition.records", s.trim(), "", "", "", status);

				}

			}

		} else {

			batchaddition = Config.getBooleanProperty(".file.index.batchaddition",
					false);

			ctree.config(1, instanceIds[instance],
					"batchaddition", batchaddition ? "yes" : "no", "", "", "",
					status);

			if (log != null) {

				log.info("Set batchAddiction ctree.ctconfig(1, ctree="
						+ ctree + ", instance =" + instanceIds[instance]
						+ ", \"batchaddition\", batchaddition=" + batchaddition
						+ ", \"\", \"\", \"\")");

			}

			if (batchaddition == true) {

				if ((s = Config.getProperty3(".file.index.batchaddition.records",
						null)) != null) {

					ctree.config(1, instanceIds[instance],
							"batchaddition.records", s.trim(), "", "", "", status);

				}

			}

		}

		// Both lists are comma-separated and default to "*". The per-instance keys take precedence
		// over the global ones.
		String pathMapping = "*";

		String fileMapping = "*";

		if (Config.getProperty3(".file.index." + instance + ".path_mapping",
				null) != null) {

			pathMapping = Config.getProperty3(".file.index." + instance
					+ ".path_mapping", "*");

		} else {

			pathMapping = Config.getProperty3(".file.index.path_mapping",
					"*");

		}

		if (Config.getProperty3(".file.index." + instance + ".file_mapping",
				null) != null) {

			fileMapping = Config.getProperty3(".file.index." + instance
					+ ".file_mapping", "*");

		} else {

			fileMapping = Config.getProperty3(".file.index.file_mapping",
					"*");

		}

		// Register every path/file mapping pair with the instance
		String tmpPath = pathMapping + ",";
		String tmpFile = fileMapping + ",";

		int numPath = 1;

		long rc = 0;

		// Each pass takes the next path and registers it with config code 7 against every entry of
		// its file list. For example, with path_mapping "/data,/work" and file_mapping_p2 "a*,b*",
		// the pairs are (*, /data), (a*, /work) and (b*, /work).
		while (tmpPath.indexOf(',') > 0) {

			s = tmpPath.substring(0, tmpPath.indexOf(',')).trim();
			// A file_mapping_p<n> key for position n, counting from 1, replaces file_mapping for
			// that path only. The per-instance key is checked before the global one.
			if (Config.getProperty3(".file.index." + instance + ".file_mapping_p"
					+ numPath, null) != null) {

				tmpFile = Config.getProperty3(".file.index." + instance
						+ ".file_mapping_p" + numPath, "*");

			} else if (Config.getProperty3(".file.index.file_mapping_p" + numPath,
					null) != null) {

				tmpFile = Config.getProperty3(".file.index.file_mapping_p"
						+ numPath, "*");

			} else {

				tmpFile = fileMapping;

			}

			// Registers each file entry before a comma, and the entry after the last comma is
			// registered after this loop.
			while (tmpFile.indexOf(',') > 0) {

				rc = ctree.config(7,
						instanceIds[instance], tmpFile.substring(0, tmpFile.indexOf(
								',')).trim(), s, "", "", "", status);

				if (log != null) {

					log.info("config instance " + instance + " path[" + s
							+ "] file[" + tmpFile.substring(0, tmpFile.indexOf(',')).trim()
							+ "] rc =" + rc);

				}

				tmpFile = tmpFile.substring(tmpFile.indexOf(',') + 1);

			}
			rc = ctree.config(7, instanceIds[instance],
					tmpFile.trim(), s, "", "", "", status);

			if (log != null) {

				log.info("config instance " + instance + " path[" + s
						+ "] file[" + tmpFile.trim() + "] rc =" + rc);

			}

			tmpPath = tmpPath.substring(tmpPath.indexOf(',') + 1);

			numPath++;

		}
		// Whatever text remains in tmpPath after the loop is registered the same way, using the
		// file list for the next position number.
		if (Config.getProperty3(
				".file.index." + instance + ".file_mapping_p" + numPath, null) != null) {

			tmpFile = Config.getProperty3(".file.index." + instance
					+ ".file_mapping_p" + numPath, "*");

		} else if (Config.getProperty3(".file.index.file_mapping_p" + numPath,
				null) != null) {

			tmpFile = Config.getProperty3(".file.index.file_mapping_p"
					+ numPath, "*");

		} else {

			tmpFile = fileMapping;

		}
		while (tmpFile.indexOf(',') > 0) {

			rc = ctree.config(7,
					instanceIds[instance], tmpFile.substring(0, tmpFile
							.indexOf(',')).trim(), tmpPath.trim(), "", "", "", status);

			if (log != null) {

				log.info("config instance " + instance + " path[" + tmpPath.trim()
						+ "] file[" + tmpFile.substring(0, tmpFile.indexOf(',')).trim()
						+ "] rc =" + rc);

			}

			tmpFile = tmpFile.substring(tmpFile.indexOf(',') + 1);

		}
		rc = ctree.config(7, instanceIds[instance],
				tmpFile.trim(), tmpPath.trim(), "", "", "", status);

		if (log != null) {

			log.info("config instance " + instance + " path[" + tmpPath.trim()
					+ "] file[" + tmpFile.trim() + "] rc =" + rc);

		}

		// optimisticadd defaults to true and is always sent, from the per-instance key when
		// present and otherwise from the global one.
		if (Config.getProperty3(
				".file.index." + instance + ".optimisticadd", null) != null) {

			ctree.config(1, instanceIds[instance],
					"optimisticadd", Config.getBooleanProperty(".file.index."
							+ instance + ".optimisticadd", true) ? "yes" : "no",
					"", "", "", status);

			if (log != null) {

				log.info("config instance " + instance + " optimisticadd="
						+ (Config.getBooleanProperty(".file.index." + instance
								+ ".optimisticadd", true) ? "yes" : "no"));

			}

		} else {

			ctree.config(1, instanceIds[instance],
					"optimisticadd",
					Config.getBooleanProperty(".file.index.optimisticadd", true) ? "yes"
							: "no", "", "", "", status);

			if (log != null) {

				log.info("config instance " + instance + " optimisticadd="
						+ (Config.getBooleanProperty(".file.index." + instance
								+ ".optimisticadd", true) ? "yes" : "no"));

			}

		}

		// Returns 0 once the instance id is valid, whatever the individual option config calls
		// returned.
		return 0;

	}

	/**
	 * Closes the file when the object is finalized.
	 */

	@Override
	public void finalize() {

		// close does nothing when no file is open, so finalizing an unopened object only logs.
		if (log != null) {

			log.info("FINALIZE:   ctree object: " + ctree);

		}

		close();

	}

}
