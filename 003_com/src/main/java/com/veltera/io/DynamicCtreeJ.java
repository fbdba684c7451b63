/*
 * Implements DynamicFile on top of a CtreeEnv environment that is shared through VelteraSystem,
 * with one CtreeFile handle per object. The static initializer picks the library name and builds a
 * regex-to-ISS-name table. The first constructor configures the environment (global settings,
 * logging, then one server instance per configured index) and calls init, registering a monitor
 * finalizer that calls exit. Callers then build or open a file, read, write, start, run
 * transactions and close it, and every driver call receives the object's CtreeStatus. Methods
 * return 1 or a byte count on success and 0 on failure, after which getCobErrno turns the stored
 * errno into a COBOL status code.
 */
package com.veltera.io;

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

import mitarex.rtg.CtreeEnv;
import mitarex.rtg.CtreeFile;
import mitarex.rtg.CtreeStatus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Each object holds at most one open CtreeFile plus its own status and error fields. The CtreeEnv
 * it calls is the single environment published in VelteraSystem, so many objects drive the same
 * environment.
 */
public class DynamicCtreeJ implements DynamicFile, RuntimeErrorsNumbers, Cloneable {
	/**
	 * Returned by every mapError variant, so each failure path yields 0 whether the method returns
	 * int or long.
	 */
	private static final short zero = 0;
	/**
	 * Set by the static initializer once the library name is chosen; the monitor finalizer sets it
	 * back to false after exit.
	 */
	private static boolean loaded = false;
	/**
	 * Handle returned by open (or briefly by build for ISS linking); file-level methods such as
	 * write, next and info need a successful open first, and close sets it back to null.
	 */
	private CtreeFile theFile = null;
	/**
	 * One status object per instance, passed to every driver call and overwritten by each, so the
	 * mapError helpers must read it right after the call that failed.
	 */
	private CtreeStatus status = new CtreeStatus();
	/**
	 * Static monitor that serialises creation and configuration of the shared CtreeEnv across
	 * constructors.
	 */
	private static Object lock1 = new Object();
	/**
	 * Lock code handed to the driver on write, rewrite, next, previous and read; setLock rewrites
	 * it, and the initial 1 matches what setLock uses for "none".
	 */
	private short lockMode = 1;
	/**
	 * Mode of the last successful open; 0 means closed, which isOpen and close rely on.
	 */
	private int openMode = 0;
	/**
	 * Key descriptor cache: getNumKeys sizes it with null slots, getKey fills a slot on first use,
	 * close discards it.
	 */
	private KeyDescription keys[];
	private int maxRecordSize, minRecordSize;
	/**
	 * path is reported by getDescription; sysError holds the driver's internal errno or a local
	 * number as text.
	 */
	private String path = "", sysError;
	/**
	 * Raw error code read by getCobErrno: a driver errno, or a local value such as 1, 2 or 22 set
	 * by the mapError helpers and transaction methods.
	 */
	private int errno;
	private String errMsg;
	/**
	 * Regex pattern to ISS base name, filled once by the static initializer from
	 * sqlserver.iss.mapping.* properties and searched by setFileName.
	 */
	private static HashMap issMap = new HashMap();
	/**
	 * SQL table name derived by setFileName and passed to sqllink; left at its last value when
	 * setFileName fails after computing it.
	 */
	String fileName = "";
	/**
	 * Base name (without .iss) of the ISS description file chosen by setFileName.
	 */
	private String issName = "";
	/**
	 * Byte passed to sqlinfo, taken from the first character of .sqlserver.convention.
	 */
	private static byte sign = 'A';
	private static Logger log = null;
	/**
	 * When false the constructor skips all configuration calls and goes straight to init.
	 */
	private static boolean newConfig = false;
	/**
	 * Reference to the shared environment; stays null only if construction threw, which is why
	 * methods guard on it.
	 */
	private CtreeEnv ctree = null;

	/**
	 * Library name handed to the CtreeEnv constructor.
	 */
	private static String lib;

	static {
		// Bound-server mode reads .ctree.bound_library (default ctreedbs), otherwise
		// .ctree.library (default ctree).
		if (loaded == false) {

			if (Config.getBooleanProperty(".ctree.ace", ".ctree.bound_server", false))
				lib = Config.getProperty3(".ctree.bound_library", "ctreedbs");
			else
				lib = Config.getProperty3(".ctree.library", "ctree");
			// The logger is fetched here, so every later log call guards against it being null.
			log = LoggerFactory.get(LoggerFactory.TR_ENV);
			loaded = true;
		}

		//NUOVA CONFIGURAZIONE
		if(Config.getBooleanProperty(".ctree.new_config", true)){
			// .ctree.new_config defaults to true, so instance configuration runs unless it is
			// explicitly false.
			newConfig = true;
		}else{
			newConfig = false;
		}

		//IIS KEYWORDS MAPPING TABLE
		if(Config.getBooleanProperty(".sqlserver.iss", false)){
			// Only the first character survives; a blank value falls back to A, and for example
			// "upper" gives the byte 'u'.
			String tmp = Config.getProperty3(".sqlserver.convention", "A").trim();
			if(tmp.equals(""))
				tmp = "A";
			sign = (byte) tmp.charAt(0);
			// The mapping table is scanned from the prefixed property set, whose names omit the
			// leading dot used elsewhere.
			Properties cfg = com.veltera.rts.Config.getPrefixedProperties();
			Enumeration keymapping = cfg.propertyNames();
			while(keymapping.hasMoreElements()) {
				String iss=keymapping.nextElement().toString();
				if(iss.startsWith("sqlserver.iss.mapping")){
					String path = (String) cfg.get(iss);
					// Only names with exactly four dot-separated parts qualify:
					// sqlserver.iss.mapping.cust* becomes the regex cust.*, mapped to the property
					// value. A name such as sqlserver.iss.mapping.a.b splits into five parts and
					// is ignored.
					String[] tempStr = iss.split("\\.");
					if(tempStr.length==4){
						issMap.put(tempStr[3].replaceAll("\\*", ".*"), path);
						if (log != null)
							log.info("mapping: "+tempStr[3]+" "+path);
					}
				}
			}
			if (log != null)
				log.info("HashMap contains "+issMap.size()+" key value pair.");
		}
	}

	/**
	 * constructor that load the driver if it isn't present and inserts all the properties of the configuration file
	 */
	public DynamicCtreeJ() {
		// Records how far configuration got, so an exception message can report the step that
		// failed.
		int pos = 0;
		// A single CtreeEnv is shared through VelteraSystem. The first read is done without the
		// lock, and the value is read again under lock1, so only one thread creates and configures
		// the environment.
		ctree = (CtreeEnv) VelteraSystem.get(CtreeEnv.class);
		if (ctree == null) {
			synchronized (lock1) {
				ctree = (CtreeEnv) VelteraSystem.get(CtreeEnv.class);
				if (ctree == null) {					
					// Result of init; stays false if init throws, which routes to the error thrown
					// below.
					boolean crc = false;
					try {
						// A constructor failure is rethrown as runtime error 3, carrying the
						// driver's message.
						ctree = new CtreeEnv(lib);
					} catch (Exception e) {
						throw new VelteraRuntimeException(3,
								new IllegalArgumentException("init ERROR " + e.getMessage()));
					}
										
					try {
						pos = 1;
						// Used unchanged when newConfig is false, since no instances are
						// configured then.
						int maxInstance = 2;
						int i1 = 0;
						if (newConfig == true) {
							maxInstance = Config.getIntProperty(".file.index.maxinstance", 2);
							// Clamped to 2..99: a configured 1 becomes 2 and 150 becomes 99,
							// bounding the instance array and the loop below.
							if(maxInstance > 99)
								maxInstance = 99;
							if(maxInstance <= 1)
								maxInstance = 2;
							// Receives the handle each SetInstance call obtains, indexed by
							// instance number.
							long[] instance = new long[maxInstance];
							pos = 2;
							// Global settings go to handle -1; per-instance settings in
							// SetInstance use the handle that config(5, …) returns.
							ctree.config(4, (long) -1, "", "", "", "", "", status);
							if (log != null) {
								log.info("config adding");
							}
							pos = 3;
							// Sent only when the property is true, so the value passed is always
							// "yes".
							if(Config.getBooleanProperty(".file.index.trxholdslocks", false)){
								ctree.config (0, (long) -1, "trxholdslocks", Config.getBooleanProperty(".file.index.trxholdslocks", false)?"yes":"no", "", "", "", status);
							}
							//FILEPOOL
							pos = 4;
							// Sent only when the property exists, so without it the driver's own
							// default stands; filepool.size is forwarded only inside this branch.
							if (Config.getProperty3(".file.index.filepool", (String)null)!= null) {
								pos = 5;
								boolean filePool = Config.getBooleanProperty(".file.index.filepool", false);
								ctree.config (0, (long) -1, "filepool", filePool?"yes":"no", "", "", "", status);
								if (log != null)
									log.info("Set filepool ctree.ctconfig(1, (long -1), \"filepool\"," + filePool + ", \"\", \"\", \"\") status: errno="+ status.get_errno() +" int_errno="+ status.get_int_errno() +" int2_errno="+ status.get_int2_errno());
								pos = 6;
								String tmp = Config.getProperty3(".file.index.filepool.size", (String)null);
								pos = 7;

								if(tmp != null){
									ctree.config (0, (long) -1, "filepool.size", tmp.trim(), "", "", "", status);
								}
							}
							pos = 8;
							// The memoryfile flag follows the same pattern: sent only when the key
							// is present, with true as default for a present but unparsable value.
							if (Config.getProperty3(".file.index.memoryfile", (String)null)!= null) {
								pos = 9;
								boolean memoryFile = Config.getBooleanProperty(".file.index.memoryfile", true);
								ctree.config (0, (long) -1, "memoryfile", memoryFile?"yes":"no", "", "", "", status);
								if (log != null)
									log.info("Set memoryfile ctree.ctconfig(1, (long -1), \"memoryfile \"," + memoryFile + ", \"\", \"\", \"\") status: errno="+ status.get_errno() +" int_errno="+ status.get_int_errno() +" int2_errno="+ status.get_int2_errno());
							}
							// Persistence is sent only when memoryfile is true and the persist key
							// exists.
							if(Config.getBooleanProperty(".file.index.memoryfile", false) && Config.getProperty3(".file.index.memoryfile.persist", (String)null)!= null){
								pos = 10;
								boolean memoryFilePersit = Config.getBooleanProperty(".file.index.memoryfile.persist", true);
								ctree.config (0, (long) -1, "memoryfile?persist", memoryFilePersit?"yes":"no", "", "", "", status);
								if (log != null)
									log.info("Set memoryfile persist ctree.ctconfig(1, (long -1), \"memoryfile?persist\"," + memoryFilePersit + ", \"\", \"\", \"\") status: errno="+ status.get_errno() +" int_errno="+ status.get_int_errno() +" int2_errno="+ status.get_int2_errno());
							}
							// Logging settings go out before any instance is configured.
							SetLog();
							// Instance 0 is always configured from the base .file.index.* keys,
							// since i1 is still 0 here.
							SetInstance(instance, i1);
							// Instances 1..maxInstance-1 are configured only when their own
							// .file.index.<n>.server is set, so gaps are allowed: with server keys
							// for 1 and 3 and maxInstance 4, instances 0, 1 and 3 are set up.
							for (i1 = 1; i1 < maxInstance; i1++) {
								String tmp = null;
								tmp = Config.getProperty3(".file.index." + i1 + ".server", (String)null);
								if(tmp != null)
									SetInstance(instance, i1);
							}
						}
						pos = 11;
						// pos 11 marks that all configuration finished and only init remains.
						crc = ctree.init(status);
					} catch (Exception e) {
						// Exceptions before init are reported with the stack trace and the pos
						// reached (e.g. a failure while sending filepool reports position:5). An
						// exception from init itself is swallowed here, leaving crc false so the
						// check below reports the status codes instead.
						if (pos < 11) {
							StringWriter sw = new StringWriter();
							PrintWriter pw = new PrintWriter(sw);
							e.printStackTrace(pw);
							throw new VelteraRuntimeException(3,
									new IllegalArgumentException("init ERROR -" + e.toString() + " - " + sw + " -  - position:" + pos));
						}
					}
					if (!crc) { // init fallito

						throw new VelteraRuntimeException(3,
								new IllegalArgumentException("init ERROR " + status.get_errno() + ":" + status.get_int_errno() + ":" + status.get_int2_errno()).toString());
					}
					// Always true at this point, since a failed construction threw above;
					// publishing the environment makes later constructors skip this whole block.
					if (ctree != null) {
						VelteraSystem.set(CtreeEnv.class, ctree);
						// Release the c-tree environment when the monitor finalizes
						Factory.getCurrentMonitor()
								.addObjToFinalize(new MonitorFinalize() {
															// Runs when the current monitor finalizes: it shuts
															// the shared environment down and clears loaded.
															public void monitorFinalize() {
																if (log != null) {
																	log.info("exit cth  ctree object: " + ctree);
																}
																loaded = false;
																ctree.exit();
															} });
						
					}
					if (log != null) {
						log.info("init cth ctree object: " + ctree);
					}
				}
			}
		}
	}

	/**
	 * Return last system errno
	 * @return String
	 */
	public String getSysErrno() {
		return sysError;
	}

	/**
	 * Return last errmsg returned
	 * @return String
	 */
	public String getErrMsg() {
		return errMsg;
	}

	/**
	 * Return last errno mapped to a COBOL error code
	 * @return int
	 */
	public int getCobErrno() {
		// Table from driver errno to COBOL status. Examples: 7 gives 100, 3 gives 104, 2 and 13
		// both give 102, 1 and 20 both give 133; any unlisted value such as 21 gives 134.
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
			// Lock-conflict codes 5 and 11 also record the locking process id through BaseFile
			// before returning the status.
			BaseFile.setLockId(ctree.lockerId(this.status));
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
			BaseFile.setLockId(ctree.lockerId(this.status));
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
			// 22 is the value the transaction methods store on failure, so their errors surface as
			// 122.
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
	 * Converts caller lock codes to driver codes: -1→2, 0→1, 1→0, 2→-1, 3→-2. A code outside -1..3
	 * leaves lockMode at whatever the previous call set.
	 */
	private void setLock(int mode) {
		switch (mode) {
		case -1: // exclusive
			lockMode = 2;
			break;
		case 0: // none
			lockMode = 1;
			break;

		case 1: // manual
			lockMode = 0;
			break;

		case 2: // automatic
			lockMode = -1;
			break;

		case 3: // manual with no wait action.
			lockMode = -2;
			break;
		}
	}

	/**
	 * Return number of records
	 * @return long
	 */
	public long getNumRecords() {
		long numRecords;
		// The driver writes the count as text; 11 bytes leave room for 10 digits plus a
		// terminator.
		byte[] value = new byte[11];
		// Every driver-dependent method starts with this guard, recording local errno 1 and system
		// error 5510 and returning 0.
		if(ctree == null)
			return mapError (1, 5510);
		// On failure the result is 0, the same as an empty file, so callers must check getCobErrno
		// to tell them apart.
		if (!theFile.info(-4, value, status))
			return mapError ();
		// Parses the first 10 bytes as a decimal long; Long.parseLong throws NumberFormatException
		// if any of them is not a digit or sign.
		numRecords = Long.parseLong(new String(value, 0, 10));

		return numRecords;
	}

	/**
	 * Return number of keys
	 * @return int
	 */
	public int getNumKeys() {
		// Loaded lazily: the first call reads record sizes and key count, later calls return the
		// cached array length until close clears it.
		if (keys == null) {
			if(ctree == null)
				return mapError (1, 5510);
			byte info[] = new byte[256];
			// On failure keys stays null and 0 is returned, so the next call retries the driver.
			if (!theFile.info(-1, info, status))
				return mapError ();

			// The info reply is comma-separated integers: max record size, min record size, key
			// count.
			int fields[] = IOUtil.csv2Int(info);
			maxRecordSize = fields[0];
			minRecordSize = fields[1];
			// Slots start null and are filled one at a time by getKey.
			keys = new KeyDescription[fields[2]];
		}
		return keys.length;
	}

	/**
	 * Return maximum record size
	 * @return int
	 */
	public int getMaxRecordSize() {
		// While keys is null this calls getNumKeys, which replaces the sizes stored by open with
		// the driver's values.
		if (keys == null) {
			getNumKeys();
		}
		return maxRecordSize;
	}

	/**
	 * Return minimum record size
	 * @return int
	 */
	public int getMinRecordSize() {
		// Same lazy load as getMaxRecordSize.
		if (keys == null) {
			getNumKeys();
		}
		return minRecordSize;
	}

	/**
	 * Return descriptor for keynum, return null if keynum is not valid
	 * @param keynum
	 * @return KeyDescription
	 */
	public KeyDescription getKey(int keynum) {
		KeyDescription k;
		// getNumKeys may load the key count here; with 3 keys only 0, 1 and 2 are valid.
		if (keynum >= 0 && keynum < getNumKeys()) {
			if (keys[keynum] == null) {
				byte info[] = new byte[256];
				if(ctree == null) {
					mapError (1, 5510);
					return null;
				}
				// Key info is requested with the key number as the selector; negative selectors
				// are used for file-level info elsewhere.
				if (!theFile.info(keynum, info, status)) {
					mapError ();
					return null;
				}
				// Cached, so each key is fetched from the driver at most once per open.
				keys[keynum] = new KeyDescription(info);

			}
			k = keys[keynum];

		} else {
			k = null;
			// An out-of-range number stores errno 2, which getCobErrno maps to 102.
			mapError (2);
		}
		return k;
	}

	/**
	 * Return sequence table
	 * @return byte[]
	 */
	public byte[] getSequence() {
		// Returns the raw 256-byte buffer from the driver, without trimming.
		byte info[] = new byte[256];
		if(ctree == null) {
			mapError (1, 5510);
			return null;
		}
		if(!theFile.info(-5, info, status)) {
			mapError ();
			return null;
		}
		return info;
	}
	
	/**
	 * Returns the index of the first key equal to the given one; with no match the loop ends at
	 * numKeys, one past the last valid index, which callers pass on unchecked.
	 */
	private int findKey(KeyDescription key) {
		int numKeys = getNumKeys();
		int i;
		try{
			for (i = 0; i < numKeys; i++) {
				if (key.equals(getKey(i))) {
					break;
				}
			}
		}catch (NullPointerException e) {
			return -1;
		}
		return i;
	}

	/**
	 * Records a local error code and a numeric system error as text, clearing the message;
	 * returning zero lets callers write return mapError(...).
	 */
	private int mapError (int io, int errno) {
		this.errno = io;
		this.sysError = ""+errno;
		this.errMsg = "";
		return zero;
	}

	/**
	 * Records only a local code, clearing system error and message; unlock uses mapError(0) to
	 * reset the error state after success.
	 */
	private int mapError (int err) {
		this.errno = err ;
		this.sysError = "";
		this.errMsg="";
		return zero;
	}
	
	/**
	 * Like mapError() but also records the lock owner for errno 0x0B and 0x05, the same codes
	 * getCobErrno maps to 113 and 107.
	 */
	private int mapErrorL () {
		this.errno = (int) status.get_errno();
		this.sysError = status.get_int_errno()+"";
		this.errMsg = status.get_errmsg()+"";
		
		// retrieve lock information
		if (errno == 0x0B || errno == 0x05)
			BaseFile.setLockId(ctree.lockerId( status ));
				
		return zero;
	}

	/**
	 * Copies errno, internal errno and message from the status of the last driver call.
	 */
	private int mapError () {
		this.errno = (int) status.get_errno();
		this.sysError = status.get_int_errno()+"";
		this.errMsg = status.get_errmsg()+"";
		return zero;
	}
	
	/**
	 * Builds the driver open flags: the low bits from the COBOL open mode, higher bits from
	 * lockMode.
	 */
	int mapOpen (int mode, int lockMode) {
		int open = 0;

		// OPEN_INPUT matches no case, so the base value is 0.
		switch (mode) {
		case CobolFile.OPEN_OUTPUT:
			open = 1;
			break;
		case CobolFile.OPEN_IO:
			open = 2;
			break;
		case CobolFile.OPEN_EXTEND:
			open = 3;
			break;
		}
		// Only the low 4 bits of lockMode select a sharing pattern: 1 and 6 set bits 9 and 8, 4
		// sets bit 9, 3 and 5 set bit 8, others add nothing.
		switch (lockMode & 0x00f) {
		case 1:
		case 6:
			open |= 1 << 9 | 1 << 8;
			break;
		case 4:
			open |= 1 << 9;
			break;
		case 3:
		case 5:
			open |= 1 << 8;
			break;
		}

		// The remaining CobolFile lock flags are tested independently and each adds its own bit;
		// mass update adds bit 9 as well as bit 10.
		if ((lockMode & CobolFile.LOCK_MULTI) != 0)
			open |= 1 << 4;
		if ((lockMode & CobolFile.LOCK_MASS_UPDATE) != 0) {
			open |= 1 << 10;
			open |= 1 << 9;
		}
		if ((lockMode & CobolFile.LOCK_BULK) != 0)
			open |= 1 << 15;
		if ((lockMode & CobolFile.LOCK_TRANSACTION) != 0)
			open |= 1 << 14;
		// Example: OPEN_IO with low nibble 4 and LOCK_MULTI gives 2 | 512 | 16 = 530.
		return open;
	}
	
	/**
	 * Create the file
	 * @param keys
	 * @param minRecordSize
	 * @param maxRecordSize
	 * @return 1 on success, 0 on error
	 */
	public int build(String path, String name, int maxRecordSize, int minRecordSize, int recordLength, 
			 int recordFormat, int codeIndex, int startingRegionNumber, int keyRecordSize,
			 KeyDescription keys[], byte[] magicWords, boolean createAlias) {
		// With createAlias the path is first expanded by BaseFile, and the expanded path is used
		// for every later step, ISS linking included.
		if (createAlias) {
			path = BaseFile.expandFileName(path);
		}
		if(ctree == null)
			return mapError (1, 5510);
		// File info is encoded by IOUtil.int2Csv with one size per field; the record format field
		// is given size 3, the others 1.
		int[] fields = {maxRecordSize, minRecordSize, recordLength, recordFormat, codeIndex};
		int[] fieldsSize = {1, 1, 1, 3, 1};
		String fileInfo = new String(IOUtil.int2Csv(fields, fieldsSize));
		// Key info is "region, key record size, key count", e.g. "1, 0, 2" for two keys starting
		// at region 1.
		String keyInfo = ""+startingRegionNumber+", "+keyRecordSize+", "+keys.length;
		StringBuffer sb = new StringBuffer();
		// Key descriptors are joined with commas in array order; the order defines the key numbers
		// used later by getKey and read.
		for (int i = 0; i < keys.length; i++) {
			sb.append(keys[i].toString());
			if (i + 1 < keys.length) {
				sb.append(',');
			}
		}

		// A failed make returns 0 at once, and no ISS linking is attempted.
		if (!ctree.make(path, name, fileInfo, keyInfo, sb.toString(),
				magicWords, (byte) 0, status)) {
			return mapError ();
		}
		
		//ISS
		if (Config.getBooleanProperty(".sqlserver.iss", false)) {
			// ISS linking runs only when .sqlserver.iss is true and .sqlserver.isspath is not
			// blank; otherwise build succeeds as soon as make does.
			String isspath = Config.getProperty3(".sqlserver.isspath", "").trim();
			if (!isspath.equals("")) {
				// setFileName sets fileName and issName; a false result or a missing .iss file
				// only logs, and build still returns 1.
				if (setFileName(path, isspath)) {
					File issFile = new File(isspath + File.separator + issName + ".iss");
					if (issFile.exists()) {
						if (log != null)
							log.info("OPENING: "+isspath + File.separator + issName + ".iss" +" successful");
						// The new file is opened with flags 1 (the value mapOpen gives OPEN_OUTPUT
						// without lock bits) and keyInfo as the info string, just long enough to
						// attach the SQL description.
						theFile = ctree.open(path, 1, keyInfo, (byte) 0, status);
						if(theFile != null) {
							try {
								//Create reader and stringBuffer
								Reader rd;
								// Reads the whole .iss file into memory with the platform default
								// charset, 1024 characters at a time.
								rd = new InputStreamReader(new FileInputStream( isspath + File.separator + issName + ".iss"));
								//Create stringbuffer from reader
								StringWriter sw = new StringWriter();
								char[] buf = new char[1024];
								int l;
								while( (l = rd.read(buf)) != -1 ){  
									sw.write(buf, 0, l);
								}
								boolean s;
								if (log != null)
									log.info("SQLINFO (\'"+ path + "\', \'" + isspath + File.separator + issName + ".iss" +"\', \'"+String.valueOf((char)sign)+"\')");
								//This mark upper case converter and default is 'A'
								s = theFile.sqlinfo(sw.toString(), sign, status);
								if (log != null) { 
									if(!s)
										log.info("SQLINFO failed: "+status.get_int_errno());
									else
										log.info("SQLINFO successful");
								}
								// The file is closed before sqllink, which addresses it by path.
								theFile.close(status);
								//READ SQLLINK DATA FROM CONFIGURATION FILES
								String database=Config.getProperty3(".sqlserver.database", "ctreeSQL").trim();
								String password=Config.getProperty3(".sqlserver.password", "ADMIN").trim();
								String user=Config.getProperty3(".sqlserver.owner", "").trim();
								String replace=Config.getProperty3(".sqlserver.prefix", "").trim();
								String grant = Config.getProperty3(".sqlserver.grant", "0").trim(); 

								if(log != null) 
									log.info("SQLLINK (\'"+path+"\', \'"+database+"\', \'"+fileName+"\', \'"+"****"+"\', \'"+user+"\', "+grant+", \'"+replace+"\')");
								// grant must be numeric: Integer.parseInt throws
								// NumberFormatException otherwise, and only I/O exceptions are
								// caught below; the value is narrowed to a byte.
								boolean r = ctree.sqllink(path, database, fileName, password, user, (byte) Integer.parseInt(grant), replace, status);
								if(log != null){
									if(!r)
										log.info("SQLLINK failed: "+status.get_int_errno());
									else
										log.info("SQLLINK successful");
								}
								rd.close();
							} catch (FileNotFoundException e) {
							} catch(IOException e){
							}
						}
					} else {
						if (log != null) {
							log.info("OPENING: "+isspath + File.separator + fileName.toLowerCase() + ".iss" +" failed");
						}
					}
				} else {
					if (log != null) {
						log.info("OPENING: "+isspath + File.separator + fileName.toLowerCase() + ".iss" +" failed");
					}
				}
			}
		}

		// Returns 1 even when the ISS steps failed, since only make decides success.
		return 1;
	}

	/**
	 * Derives the SQL table name from the file path and picks the ISS description. Returns false
	 * for an invalid rule value or when no mapping and no matching .iss file exists.
	 */
	private boolean setFileName(String path, String isspath) {
		String slevel = Config.getProperty3(".sqlserver.dirlevel", "").trim();
		int replccn = Config.getIntProperty(".sqlserver.iss.replacement_rules", 0);
		// Values 4 and above strip the extension first and are reduced by 4, so 5 means strip
		// extension plus rule 1; 8 or more, or a negative value, ends in the default case.
		if(replccn>=4){
			// The last dot must be after position 0, so a name such as .profile keeps its text.
			if(path.lastIndexOf('.')>0)
				path = path.substring(0, path.lastIndexOf('.'));
			replccn -= 4;
		}
		// Every rule turns backslashes into '/'. Rule 0: "\data\cust-file.dat" becomes
		// "/data/cust_file_dat". Rule 1 drops dots (cust_filedat), rule 2 drops hyphens
		// (custfile_dat), rule 3 drops both (custfiledat).
		switch (replccn) {
		case 0:
			path = path.replace('\\', '/');
			path = path.replace('.', '_');
			path = path.replace('-', '_');
			break;
		case 1:
			path = path.replace('\\', '/');
			path = path.replaceAll("\\.", "");
			path = path.replace('-', '_');
			break;		
		case 2:
			path = path.replace('\\', '/');
			path = path.replace('.', '_');
			path = path.replaceAll("-", "");
			break;
		case 3:
			path = path.replace('\\', '/');
			path = path.replaceAll("\\.", "");
			path = path.replaceAll("-", "");
			break;
		default:
			if (log != null)
				log.info("OPENING: "+ "invalid .sqlserver.iss.replacement_rules property value");
			return false;
		}
		// The table name is the text after the last '/', or the whole path when there is none.
		fileName = path.substring(path.lastIndexOf("/")+1);

		// A non-zero dirlevel prepends that many parent directory names, with no separator; a
		// non-numeric value makes Integer.parseInt throw.
		if(slevel.length() != 0 && !slevel.equals("0")){
			int index = path.lastIndexOf("/")-1;
			int llevel = Integer.parseInt(slevel);
			// Walks left from just before the last '/'. For "/app/data/cust" level 1 gives
			// "datacust" and level 2 "appdatacust". A segment with no '/' before it is never
			// added, so "data/cust" with level 1 stays "cust".
			for(int i=index; i>=0; i--){
				if(path.charAt(i) == '/')
				{
					fileName = path.substring(i+1, index+1) + fileName;
					llevel--;
					index=i-1;
					if(llevel==0){
						break;
					}
				}
			}
			if (log != null) {
				log.info("DIRLEVEL: "+path+" to "+fileName);
			}
		}

		// Patterns are matched against the whole lower-cased name with String.matches; HashMap
		// iteration order is unspecified, so when two patterns match, either may win.
		for (Map.Entry o : (Set<Map.Entry>) issMap.entrySet()) {
			final String key = (String)o.getKey();
			if(fileName.toLowerCase().matches(key)){
				issName = (String)o.getValue();
				return true;
			}
		}
		// Without a mapping the ISS file must be named after the lower-cased table name, e.g.
		// <isspath>/datacust.iss.
		File issFile = new File(isspath + File.separator + fileName.toLowerCase() + ".iss");
		if(issFile.exists()){
			issName = fileName.toLowerCase();
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Open the file
	 * @param path File path
	 * @param mode opening mode
	 * @param lockMode lock mode flags
	 * @param keys
	 * @param maxRecordSize
	 * @param minRecordSize
	 * @param maxIndexSize passed to the driver as the third open info value
	 * @param modificationCount not used for this implementation, you can pass 0
	 * @param difference not used for this implementation, you can pass anything
	 * @return
	 */
	public int open(String path, int mode, int lockMode, KeyDescription keys[],
			int maxRecordSize, int minRecordSize, int maxIndexSize,
			int modificationCount, boolean difference, boolean createAlias) {

		// Alias expansion happens before the path is stored, so getDescription reports the
		// expanded path.
		if (createAlias) {
			path = BaseFile.expandFileName(path);
		}
		
		if(ctree == null)
		{
			return mapError (1, 5510);
		}
		// Open info is "max, min, max index", e.g. "120, 120, 0".
		String info = ""+maxRecordSize+", "+minRecordSize+", "+maxIndexSize;
		switch (mode) {
		case CobolFile.OPEN_INPUT:
		case CobolFile.OPEN_OUTPUT:
		case CobolFile.OPEN_IO:
		case CobolFile.OPEN_EXTEND:
			// The driver receives the flags from mapOpen, not the raw COBOL mode and lock mode.
			theFile = ctree.open(path, mapOpen(mode, lockMode), info , (byte) 0, status);
			if (theFile == null) {
				// mapErrorL also records who holds the lock when the open fails on a lock
				// conflict.
				return mapErrorL ();
			}

			// The sizes stored here stand until getMaxRecordSize or getMinRecordSize loads the
			// driver's values.
			this.minRecordSize = minRecordSize;
			this.maxRecordSize = maxRecordSize;
			openMode = mode;
			this.path = path;
			break;
		default:
			// Any mode other than the four COBOL open modes is a programming error and throws
			// runtime error 3.
			throw new VelteraRuntimeException(3,
					new IllegalArgumentException("OPEN").toString());
		}
		return 1;
	}


	/**
	 * Set the current record
	 * @param n
	 */
	public void setCurrentRecord(long n) {
	}

	/**
	 * Return current record
	 * @return long
	 */
	public long getCurrentRecord() {
		// Record positioning is not tracked here: setCurrentRecord does nothing and this always
		// returns 0.
		return 0;
	}

	/**
	 * Return if the file is open
	 * @return boolean
	 */
	public boolean isOpen() {
		// Depends on open storing a non-zero mode and close resetting it to 0.
		return openMode != 0;
	}

	/**
	 * Return the description used in IOFileException
	 * @return String
	 */
	public String getDescription() {
		return path;
	}

	/**
	 * Close file
	 * @return int
	 */
	public int close() {
		// Closing a closed object is a no-op that returns 1.
		if (isOpen()) {
			// Cleared before the driver close, so the object counts as closed even when that close
			// fails; theFile, keys and path are then left as they were.
			openMode = 0;
			if(ctree != null) {
				if (!theFile.close(status))
					return mapError();
			}
			// Clearing keys forces the next open to reload key descriptors and record sizes.
			theFile = null;
			keys = null;
			path = "";
		}
		return 1;
	}

	/**
	 * Write data
	 * @param data
	 * @param offset
	 * @param length
	 * @param lock
	 * @return 1 on success, 0 on error
	 */
	public long write(byte[] data, int offset,
			int length, boolean lock) {
		if(ctree == null)
			return mapError (1, 5510);
		// For fixed-length files the caller's length is overridden: with min = max = 120 a request
		// for 80 bytes writes 120.
		if (maxRecordSize != 0 && minRecordSize == maxRecordSize) {
			length = maxRecordSize;
		}
		// A locked write uses setLock(1) (driver code 0), an unlocked one setLock(0) (driver code
		// 1).
		if (lock) {
			setLock(1);
		} else {
			setLock(0);
		}
		if (!theFile.write(data, offset, length, lockMode, status)) {
			return mapError ();
		}
		// Copies the status errno on success so getCobErrno reflects this call.
		errno = (int)status.get_errno();
		return 1;
	}

	/**
	 * Rewrite data (update)
	 * @param data
	 * @param offset
	 * @param length
	 * @param lock
	 * @return 1 on success, 0 on error
	 */
	public long rewrite(byte[] data, int offset,
			int length, boolean lock) {
		if(ctree == null)
			return mapError (1, 5510);
		// Same fixed-length rule and lock choice as write.
		if (maxRecordSize != 0 && minRecordSize == maxRecordSize) {
			length = maxRecordSize;
		}

		if (lock) {
			setLock(1);
		} else {
			setLock(0);
		}
		if (!theFile.rewrite(data, offset, length, lockMode, status)) {
			return mapError ();
		}
		errno = (int)status.get_errno();
		return 1;
	}

	/**
	 * Delete a record
	 * @param data
	 * @param offset
	 * @return 1 on success, 0 on error
	 */
	public long delete(byte[] data, int offset) {
		if(ctree == null)
			return mapError (1, 5510);
		// The record to delete is identified from data at offset; no lock mode is passed.
		if (!theFile.delete(data, offset, status)) {
			return mapError ();
		}
		errno = (int)status.get_errno();
		return 1;
	}

	/**
	 * Read next record
	 * @param data
	 * @param offset
	 * @param lock 0 = NONE, 1 = MANUAL, 2 = AUTOMATIC, 3 = MANUAL_NO_WAIT, -1 = EXCL
	 * @return number of bytes, 0 if no more data
	 */
	public long next(byte[] data, int offset, int lock) {
		int n = 0;
		if(ctree == null)
			return mapError (1, 5510);
		// lock uses the caller codes documented above; unknown codes keep the previous lock mode.
		setLock(lock);

		// Zero bytes means failure. A non-zero count also counts as failure when the status
		// carries an errno, and then 0 is returned although bytes may have been copied into data.
		if ((n = theFile.next(data, offset, lockMode, status)) == 0) {
			return mapErrorL ();
		} else if (status.get_errno() == 0) {
			errno = (int)status.get_errno();
			return n;
		}
		return mapErrorL ();
	}

	/**
	 * Read previous record
	 * @param data
	 * @param offset
	 * @param lock
	 * @return number of bytes, 0 if no more data
	 */
	public long previous(byte[] data, int offset, int lock) {
		int n = 0;
		if(ctree == null)
			return mapError (1, 5510);
		setLock(lock);

		// Same success rule as next: bytes returned and a zero status errno.
		if ((n = theFile.previous(data, offset, lockMode, status)) == 0) {
			return mapErrorL ();
		} else if (status.get_errno() == 0) {
			errno = (int)status.get_errno();
			return n;
		}
		return mapErrorL ();
	}

	/**
	 * Read record with keyNum
	 * @param data
	 * @param offset
	 * @param keyNum
	 * @param lock
	 * @return number of bytes, 0 if no more data
	 */
	public long read(byte[] data, int offset, int keyNum,
			int lock) {
		int n = 0;
		if(ctree == null)
			return mapError (1, 5510);
		setLock(lock);
		// Reads by key number using the key data already placed in data at offset; same success
		// rule as next.
		if ((n = theFile.read(data, offset, keyNum, lockMode, status)) == 0)
			return mapErrorL ();
		else if (status.get_errno() == 0) {
			errno = (int)status.get_errno();
			return n;
		}
		return mapErrorL ();
	}

	/**
	 * Read record with key
	 * @param data
	 * @param offset
	 * @param key
	 * @param lock
	 * @return number of bytes, 0 if no more data
	 */
	public long read(byte[] data, int offset, KeyDescription key,
			int lock) {

		// The index from findKey is passed through unchecked: -1 when the search hit a null, or
		// the key count when no key matched.
		return read(data, offset, findKey(key), lock);

	}

	
	/**
	 * Start on the keyNum key with relation op.
	 * @param data
	 * @param offset
	 * @param keyNum
	 * @return 1 if successful, 0 otherwise
	 */
	public long start(byte[] data, int offset,
			int keyNum, int keyFlag, int op) {
		if(ctree == null)
			return mapError (1, 5510);
		boolean toReturn = false;
		// Relational operators 5 to 9 map to driver modes 0, 2, 1, 3 and 4 in that order and use
		// the caller's key data.
		switch (op) {
		
		
		case 5:
			toReturn = theFile.start(data, offset, keyNum, keyFlag,
					0, status);
			break;
		case 6:
			toReturn = theFile.start(data, offset, keyNum, keyFlag,
					2, status);
			break;
		case 7:
			toReturn = theFile.start(data, offset, keyNum, keyFlag,
					1, status);
			break;
		case 8:
			toReturn = theFile.start(data, offset, keyNum, keyFlag,
					3, status);
			break;
		case 9:
			toReturn = theFile.start(data, offset, keyNum, keyFlag,
					4, status);
			break;


		// Op 0 ignores the caller's data and starts from an all-zero key of the same length with
		// mode 1, as op 7 does; the buffer is new, so data is never changed.
		case 0: 
			byte[] dummyData = new byte[data.length];
			toReturn = theFile.start(dummyData, 0, keyNum, keyFlag,
					1, status);
			break;
		case 1:
			// a key of all 0xFF bytes positions on the last record
			dummyData = new byte[data.length];
			for (int i = dummyData.length-1; i >=0 ; i--) {
				dummyData[i] = (byte)0xFF; 
			}
			toReturn = theFile.start(dummyData, 0, keyNum, keyFlag,
					4, status);
			break;
			
		// Any other operator throws runtime error 3.
		default:
			throw new VelteraRuntimeException(3,
					new IllegalArgumentException("START").toString());
		}

		// Success stores the status errno and returns 1; failure returns 0 through mapError.
		if (toReturn) {
			errno = (int)status.get_errno();
			return 1;
		}
		return mapError ();
	}

	/**
	 * Start on key with relation op.
	 * @param data The data buffer
	 * @param offset Record Offset
	 * @param key KeyDescription
	 * @param op 
	 * @return 1 if successful, 0 otherwise
	 */
	public long start(byte[] data, int offset,
			KeyDescription key, int keyFlag, int op) {
		// Same unchecked index rule as read with a KeyDescription.
		return start(data, offset, findKey(key), keyFlag, op);
	}

	/**
	 * Unlock current record
	 * @return method status
	 */
	public int unlock() {

		if(ctree == null)
			return mapError (1, 5510);
		// Unlike other methods, the result is the raw status errno, so 0 means success; failure
		// also records the lock owner.
		if (!theFile.unlock(status))
			mapErrorL ();
		else
			mapError (0);

		return (int)status.get_errno();
	}

	/**
	 * Sync the file
	 */
	public void sync(int wait) {
		// Sync errors are not recorded, since errno and the message stay as the previous call left
		// them.
		if (ctree != null) {
			ctree.sync(wait, status);
		}
	}

	/**
	 * Remove the file
	 * @param path File path
	 */
	public int remove(String path) {
		// remove and rename act through the environment on a path, so no open file is needed.
		if(ctree == null)
			return mapError (1, 5510);
		if (!ctree.remove(path, status))
			return mapError ();
		else errno = (int)status.get_errno();

		return 1;
	}

	/**
	 * Rename the file
	 * @param oldName
	 * @param newName
	 */
	public int rename(String oldName, String newName) {

		if(ctree == null)
			return mapError (1, 5510);
		if (!ctree.rename(oldName, newName, status))
			return mapError ();
		else
			errno = (int)status.get_errno();
		
		return 1;
	}

	/**
	 * Inits a transaction
	 * @return int
	 */
	public int begin() {

		// With .ctree.ignore_transaction true, begin, commit and rollback return 1 without calling
		// the driver.
		if (Config.getBooleanProperty(".ctree.ignore_transaction", false))
			return 1;

		if(ctree == null)
			return mapError (1, 5510);

		if (!ctree.begin(status)) {
			// Failure stores errno 22, so getCobErrno returns 122, which is passed to
			// TransactionException.get with "98" and 13; 0 is returned.
			errno = 22;
			TransactionException.get(getCobErrno(), "98", 13);
			return 0;
		} 
		else
			errno = (int)status.get_errno();
		return 1;
	}

	/**
	 * Commit a transaction
	 * @return int
	 */
	public int commit(int mode) {

		if (Config.getBooleanProperty(".ctree.ignore_transaction", false))
			return 1;

		if(ctree == null)
			return mapError (1, 5510);

		// The commit mode is forwarded to the driver unchanged; failure is reported as in begin.
		if (!ctree.commit(mode, status)) {
			errno = 22;
			TransactionException.get(getCobErrno(), "98", 13);
			return 0;
		} else
			errno = (int)status.get_errno();
		return 1;
	}

	/**
	 * Abort a transaction
	 * @return int
	 */
	public int rollback() {
		
		if (Config.getBooleanProperty(".ctree.ignore_transaction", false))
			return 1;

		if(ctree == null)
			return mapError (1, 5510);

		if (!ctree.rollback(status)) {
			errno = 22;
			// Rollback failure is reported like begin but with 14 as the last argument.
			TransactionException.get(getCobErrno(), "98", 14);
			return 0;
		} else
			errno = (int)status.get_errno();
		return 1;
	}

	/**
	 * Recover through the driver
	 * @return int
	 */
	public int recover() {

		if(ctree == null)
			return mapError (1, 5510);

		// Recovery failure records the status through mapError and returns 0.
		if (!ctree.recover(status))
			return mapError ();
		else
			errno = (int)status.get_errno();
		return 1;
	}

	/**
	 * Returns the version number of the driver
	 * @return String
	 */
	public String getVersion() {
		
		// The driver fills three 255-byte buffers with zero-terminated text.
		byte[] orgnm = new byte[255];
		byte[] cpynm = new byte[255];
		byte[] vskey = new byte[255];
		
		ctree.version( orgnm, cpynm, vskey, 0, null, status);
  
		// Each string ends at its first zero byte, or at 255 bytes when there is none.
		int eosorgnm = 0;
		while(eosorgnm < orgnm.length  && orgnm[eosorgnm] !=0)
			eosorgnm++;
		
		int eoscpynm = 0;
		while(eoscpynm < cpynm.length  && cpynm[eoscpynm] !=0)
			eoscpynm++;
		
		int eosvskey = 0;
		while(eosvskey < vskey.length  && vskey[eosvskey] !=0)
			eosvskey++;
		
		// Bytes are decoded with the platform default charset and joined with ';'.
		return new String(orgnm, 0, eosorgnm) + ";" + new String(cpynm, 0, eoscpynm) + ";" + new String(vskey, 0, eosvskey);
	}
	/**
	 * Registers one server instance and sends its settings to the driver. Returns -1 when the
	 * driver refuses the instance and 0 otherwise, storing the handle in instance[iCount].
	 */
	private int SetInstance(long[] instance, int iCount){
		String 	host = Config.getProperty3(".file.index.server", "FAIRCOMS").trim(),
				name = Config.getProperty3(".file.index.user", "").trim(),
				pwd = Config.getProperty3(".file.index.password", "").trim(),
				connect = Config.getBooleanProperty(".file.index.connect", true)?"yes":"no",
				versioncheck = Config.getBooleanProperty(".file.index.versioncheck", false)?"yes":"no",
				endiancheck = Config.getBooleanProperty(".file.index.endiancheck", true)?"yes":"no",
				ctshmemdir = Config.getProperty3(".file.index.ctshmemdir", "").trim();
		// ssl and sslcert come only from the base keys, so every instance uses the same TLS
		// settings.
		boolean ssl = Config.getBooleanProperty(".file.index.ssl", false);
		String	sslcert = Config.getProperty3(".file.index.sslcert", "").trim();

		// For instances above 0, any per-instance key present overrides the base value; instance 0
		// uses only the base keys here.
		if(iCount > 0){
			String tmp;
			if ((tmp=Config.getProperty3(".file.index."+iCount+".server", (String)null))!= null) {
				host = tmp.trim();
			}
			if ((tmp=Config.getProperty3(".file.index."+iCount+".user", (String)null))!= null){
				name = tmp.trim();
			}
			if ((tmp=Config.getProperty3(".file.index."+iCount+".password", (String)null))!= null){
				pwd = tmp.trim();
			}
			if ((tmp=Config.getProperty3(".file.index."+iCount+".connect", (String)null))!= null){
				connect = Config.getBooleanProperty(".file.index."+iCount+".connect", true)?"yes":"no";
			}
			if ((tmp=Config.getProperty3(".file.index."+iCount+".versioncheck", (String)null))!= null){
				versioncheck = Config.getBooleanProperty(".file.index."+iCount+".versioncheck", false)?"yes":"no";
			}
			if ((tmp=Config.getProperty3(".file.index."+iCount+".endiancheck", (String)null))!= null){
				endiancheck = Config.getBooleanProperty(".file.index."+iCount+".endiancheck", true)?"yes":"no";
			}
			if ((tmp=Config.getProperty3(".file.index."+iCount+".ctshmemdir", (String)null))!= null){
				ctshmemdir = Config.getProperty3(".file.index."+iCount+".ctshmemdir", "");
			}
		}
		// Eleven values in the order the driver expects: two slots are passed empty.
		String[] ccc = {host, name, pwd, connect, versioncheck, "", "", endiancheck, ssl?"yes":"no", sslcert, ctshmemdir};
		// config(5, …) returns the instance handle; a negative value means failure.
		instance[iCount] = ctree.config(5, -1, ccc, status);
		if (log != null) {
			String msg = "Instance ["+iCount+"] ";
			if (instance[iCount] < 0)
				msg += "failed : ";
			msg +=" server=" + host + ", user=" + name + ", password=****, connect=" + connect + ", versioncheck=" + versioncheck + ", name = \"\", author = \"\", endiancheck = " + endiancheck + ", ssl = " + ssl + ", sslcert = " + sslcert + ", ctshmemdir = " + ctshmemdir + ", status: errno="+ status.get_errno() +" int_errno="+ status.get_int_errno() +" int2_errno="+ status.get_int2_errno();
			log.info(msg);
		}
		// With no valid handle, none of the settings below are sent.
		if(instance[iCount]<0){
			return -1;
		}
		//DATACOMPRESS
		if (Config.getProperty3(".file.index."+iCount+".datacompress", (String)null)!= null && Config.getBooleanProperty(".file.index."+iCount+".datacompress", false)) {
			
			// Pattern used for most settings below: a per-instance key that exists and is true
			// wins, else the base key is used when true. A per-instance false does not block the
			// base: with .file.index.1.datacompress=false and .file.index.datacompress=true
			// instance 1 still gets "yes".
			ctree.config (1, instance[iCount], "datacompress", Config.getBooleanProperty(".file.index."+iCount+".datacompress", false)?"yes":"no", "", "", "", status);
			
			String tmp;
			if ((tmp=Config.getProperty3(".file.index."+iCount+".datacompress.type", (String)null))!= null){
				ctree.config (1, instance[iCount], "datacompress.type", tmp.trim(), "", "", "", status);
			}
			if ((tmp=Config.getProperty3(".file.index."+iCount+".datacompress.level", (String)null))!= null){
				ctree.config (1, instance[iCount], "datacompress.level", tmp.trim(), "", "", "", status);
			}
			
			if ((tmp=Config.getProperty3(".file.index."+iCount+".datacompress.strategy", (String)null))!= null){
				ctree.config (1, instance[iCount], "datacompress.strategy", tmp.trim(), "", "", "", status);
			}
		}else if (Config.getBooleanProperty(".file.index.datacompress", false)) {		
			
			// The base sub-settings type, level and strategy are sent only when present.
			ctree.config (1, instance[iCount], "datacompress", Config.getBooleanProperty(".file.index.datacompress", false)?"yes":"no", "", "", "", status);
			
			String tmp;
			if ((tmp=Config.getProperty3(".file.index.datacompress.type", (String)null))!= null){
				ctree.config (1, instance[iCount], "datacompress.type", tmp.trim(), "", "", "", status);
			}
			if ((tmp=Config.getProperty3(".file.index.datacompress.level", (String)null))!= null){
				ctree.config (1, instance[iCount], "datacompress.level", tmp.trim(), "", "", "", status);
			}
			
			if ((tmp=Config.getProperty3(".file.index.datacompress.strategy", (String)null))!= null){
				ctree.config (1, instance[iCount], "datacompress.strategy", tmp.trim(), "", "", "", status);
			}
		}
		

		//KEYCOMPRESS
		if (Config.getProperty3(".file.index."+iCount+".keycompress", (String)null)!= null && Config.getBooleanProperty(".file.index."+iCount+".keycompress", false)) {
			// vlennod defaults to true, so it is sent unless explicitly false; rle, leading and
			// padding are sent only when true.
			ctree.config (1, instance[iCount], "keycompress", Config.getBooleanProperty(".file.index."+iCount+".keycompress", false)?"yes":"no", "", "", "", status);
			if(Config.getBooleanProperty(".file.index."+iCount+".keycompress.vlennod", true))
				ctree.config (1, instance[iCount], "keycompress.vlennod", Config.getBooleanProperty(".file.index."+iCount+".keycompress.vlennod", true)?"yes":"no", "", "", "", status);
			if(Config.getBooleanProperty(".file.index."+iCount+".keycompress.rle", false))
				ctree.config (1, instance[iCount], "keycompress.rle", Config.getBooleanProperty(".file.index."+iCount+".keycompress.rle", false)?"yes":"no", "", "", "", status);
			if(Config.getBooleanProperty(".file.index."+iCount+".keycompress.leading", false))
				ctree.config (1, instance[iCount], "keycompress.leading", Config.getBooleanProperty(".file.index."+iCount+".keycompress.leading", false)?"yes":"no", "", "", "", status);
			if(Config.getBooleanProperty(".file.index."+iCount+".keycompress.padding", false))
				ctree.config (1, instance[iCount], "keycompress.padding", Config.getBooleanProperty(".file.index."+iCount+".keycompress.padding", false)?"yes":"no", "", "", "", status);
		} else if (Config.getBooleanProperty(".file.index.keycompress", false)) {
			ctree.config (1, instance[iCount], "keycompress", Config.getBooleanProperty(".file.index.keycompress", false)?"yes":"no", "", "", "", status);
			
			
			if(Config.getBooleanProperty(".file.index.keycompress.leading", false))
				ctree.config (1, instance[iCount], "keycompress.leading", Config.getBooleanProperty(".file.index.keycompress.leading", false)?"yes":"no", "", "", "", status);
			if(Config.getBooleanProperty(".file.index.keycompress.vlennod", true))
				ctree.config (1, instance[iCount], "keycompress.vlennod", Config.getBooleanProperty(".file.index.keycompress.vlennod", true)?"yes":"no", "", "", "", status);
			if(Config.getBooleanProperty(".file.index.keycompress.rle", false))
				ctree.config (1, instance[iCount], "keycompress.rle", Config.getBooleanProperty(".file.index.keycompress.rle", false)?"yes":"no", "", "", "", status);
			
			if(Config.getBooleanProperty(".file.index.keycompress.padding", false))
				ctree.config (1, instance[iCount], "keycompress.padding", Config.getBooleanProperty(".file.index.keycompress.padding", false)?"yes":"no", "", "", "", status);
		}
		//ENCRYPT
		if (Config.getProperty3(".file.index."+iCount+".encrypt", (String)null)!= null && Config.getBooleanProperty(".file.index."+iCount+".encrypt", false)) {
			// Because each branch runs only on true, the value sent is always "yes"; an
			// encrypt=false key just means nothing is sent.
			ctree.config (1, instance[iCount], "encrypt", Config.getBooleanProperty(".file.index."+iCount+".encrypt", false)?"yes":"no", "", "", "", status);
		} else if (Config.getBooleanProperty(".file.index.encrypt", false)) {
			ctree.config (1, instance[iCount], "encrypt", Config.getBooleanProperty(".file.index.encrypt", false)?"yes":"no", "", "", "", status);
		}

		//MEMORYFILE
		int memoryfileInstance = 0;  // 1 when memoryfile is enabled for this instance
		// memoryfileInstance gates the persistence settings below on memoryfile having been sent
		// for this instance.
		if (Config.getProperty3(".file.index."+iCount+".memoryfile", (String)null)!= null && Config.getBooleanProperty(".file.index."+iCount+".memoryfile", false)) {
			boolean memoryFile = Config.getBooleanProperty(".file.index."+iCount+".memoryfile", false);
			memoryfileInstance = 1;
			ctree.config (1, instance[iCount], "memoryfile", memoryFile?"yes":"no", "", "", "", status);
			if (log != null)
				log.info("In instance ["+instance[iCount]+"]: set , \"memoryfile\"," + memoryFile + "), \"\", \"\", \"\") status: errno="+ status.get_errno() +" int_errno="+ status.get_int_errno() +" int2_errno="+ status.get_int2_errno());
		} else if (Config.getBooleanProperty(".file.index.memoryfile", false)) {
			boolean memoryFile = Config.getBooleanProperty(".file.index.memoryfile", false);
			memoryfileInstance = 1;
			ctree.config (1, instance[iCount], "memoryfile", memoryFile?"yes":"no", "", "", "", status);
			if (log != null)
				log.info("In instance ["+instance[iCount]+"]: set , \"memoryfile\"," + memoryFile + "), \"\", \"\", \"\") status: errno="+ status.get_errno() +" int_errno="+ status.get_int_errno() +" int2_errno="+ status.get_int2_errno());
		}

		// memory persistence is configured only for memoryfile instances
		if (memoryfileInstance == 1 && Config.getProperty3(".file.index."+iCount+".memoryfile.persist", (String)null)!= null && Config.getBooleanProperty(".file.index."+iCount+".memoryfile.persist", false)) {
			// Persistence needs memoryfile from either branch above plus a true per-instance
			// persist key.
			boolean memoryFilePersit = Config.getBooleanProperty(".file.index."+iCount+".memoryfile.persist", false);
			ctree.config (1, instance[iCount], "memoryfile?persist", memoryFilePersit?"yes":"no", "", "", "", status);
			if (log != null) {
				log.info("In instance ["+instance[iCount]+"]: set , \"memoryfile?persist\"," + memoryFilePersit + "), \"\", \"\", \"\") status: errno="+ status.get_errno() +" int_errno="+ status.get_int_errno() +" int2_errno="+ status.get_int2_errno());
			}
		} else if (Config.getBooleanProperty(".file.index."+iCount+".memoryfile", false) && Config.getBooleanProperty(".file.index.memoryfile.persist", false)) {
			// Otherwise persistence is taken from the base key, but only when the per-instance
			// memoryfile key is true.
			boolean memoryFilePersit = Config.getBooleanProperty(".file.index.memoryfile.persist", false);
			ctree.config (1, instance[iCount], "memoryfile?persist", memoryFilePersit?"yes":"no", "", "", "", status);
			if (log != null) {
				log.info("In instance ["+instance[iCount]+"]: set , \"memoryfile?persist\"," + memoryFilePersit + "), \"\", \"\", \"\") status: errno="+ status.get_errno() +" int_errno="+ status.get_int_errno() +" int2_errno="+ status.get_int2_errno());
			}
		} 
		
		String tmp;
		// Precedence is .ctree.data_suffix, then the per-instance key, then the base key; a blank
		// value is sent as a single space.
		if((tmp=Config.getProperty3(".ctree.data_suffix", (String)null)) != null)
			ctree.config (1, instance[iCount], "datafilesuffix", tmp.trim().equals("")?" ":tmp.trim(), "", "", "", status);
		else if((tmp = Config.getProperty3(".file.index."+iCount+".data_suffix", (String)null))!= null)
			ctree.config (1, instance[iCount], "datafilesuffix", tmp.trim().equals("")?" ":tmp.trim(), "", "", "", status);
		else if((tmp = Config.getProperty3(".file.index.data_suffix", (String)null))!= null)
			ctree.config (1, instance[iCount], "datafilesuffix", tmp.trim().equals("")?" ":tmp.trim(), "", "", "", status);
		
		// Same precedence and blank-to-space rule for the index file suffix.
		if((tmp=Config.getProperty3(".ctree.index_suffix", (String)null)) != null)
			ctree.config (1, instance[iCount], "indexfilesuffix", tmp.trim().equals("")?" ":tmp.trim(), "", "", "", status);
		else if((tmp = Config.getProperty3(".file.index."+iCount+".index_suffix", (String)null))!= null)
			ctree.config (1, instance[iCount], "indexfilesuffix", tmp.trim().equals("")?" ":tmp.trim(), "", "", "", status);
		else if((tmp = Config.getProperty3(".file.index.index_suffix", (String)null))!= null)
			ctree.config (1, instance[iCount], "indexfilesuffix", tmp.trim().equals("")?" ":tmp.trim(), "", "", "", status);
		
		//FIXED_LENGTH
		if (Config.getProperty3(".file.index."+iCount+".fixed_length", (String)null)!= null && Config.getBooleanProperty(".file.index."+iCount+".fixed_length", false)) {
			// fixed_length is sent to the driver as ctfixed.
			ctree.config (1, instance[iCount], "ctfixed", Config.getBooleanProperty(".file.index."+iCount+".fixed_length", false)?"yes":"no", "", "", "", status);
		} else if (Config.getBooleanProperty(".file.index.fixed_length", false)) {
			ctree.config (1, instance[iCount], "ctfixed", Config.getBooleanProperty(".file.index.fixed_length", false)?"yes":"no", "", "", "", status);
		}

		//TRANSACTION
		if (Config.getProperty3(".file.index."+iCount+".transaction", (String)null)!= null && Config.getBooleanProperty(".file.index."+iCount+".transaction", true)) {
			// transaction defaults to true, so the base branch runs unless .file.index.transaction
			// is false. In each of the three branches transaction.dependent is sent, true or
			// false.
			ctree.config (1, instance[iCount], "transaction", Config.getBooleanProperty(".file.index."+iCount+".transaction", true)?"yes":"no", "", "", "", status);
			if (Config.getBooleanProperty(".file.index."+iCount+".transaction.logging", false)) {
				ctree.config (1, instance[iCount], "transaction.logging", Config.getBooleanProperty(".file.index."+iCount+".transaction.logging", false)?"yes":"no", "", "", "", status);
			}
			if (Config.getBooleanProperty(".file.index."+iCount+".transaction.dependent", false)) {
				ctree.config (1, instance[iCount], "transaction.dependent", Config.getBooleanProperty(".file.index."+iCount+".transaction.dependent", false)?"yes":"no", "", "", "", status); 
			} else {
				ctree.config (1, instance[iCount], "transaction.dependent", Config.getBooleanProperty(".file.index."+iCount+".transaction.dependent", false)?"yes":"no", "", "", "", status);
			}
			if (Config.getBooleanProperty(".file.index."+iCount+".transaction.deferautocommit", false)) {
				ctree.config (1, instance[iCount], "transaction.deferautocommit", Config.getBooleanProperty(".file.index."+iCount+".transaction.deferautocommit", false)?"yes":"no", "", "", "", status);
			}
		}else if (Config.getBooleanProperty(".file.index.transaction", true)) {
			ctree.config (1, instance[iCount], "transaction", Config.getBooleanProperty(".file.index.transaction", true)?"yes":"no", "", "", "", status);
			if (Config.getBooleanProperty(".file.index.transaction.logging", false)) {
				ctree.config (1, instance[iCount], "transaction.logging", Config.getBooleanProperty(".file.index.transaction.logging", false)?"yes":"no", "", "", "", status);
			}
			if (Config.getBooleanProperty(".file.index.transaction.dependent", false)) {
				ctree.config (1, instance[iCount], "transaction.dependent", Config.getBooleanProperty(".file.index.transaction.dependent", false)?"yes":"no", "", "", "", status);
			} else {
				ctree.config (1, instance[iCount], "transaction.dependent", Config.getBooleanProperty(".file.index.transaction.dependent", false)?"yes":"no", "", "", "", status);
			}
			if (Config.getBooleanProperty(".file.index.transaction.deferautocommit", false)) {
				ctree.config (1, instance[iCount], "transaction.deferautocommit", Config.getBooleanProperty(".file.index.transaction.deferautocommit", false)?"yes":"no", "", "", "", status);
			}
		} else {
			// Reached only when the base transaction key is false, so "no" is sent together with
			// the dependent flag.
			ctree.config (1, instance[iCount], "transaction", Config.getBooleanProperty(".file.index.transaction", true)?"yes":"no", "", "", "", status);
			ctree.config (1, instance[iCount], "transaction.dependent", Config.getBooleanProperty(".file.index.transaction.dependent", false)?"yes":"no", "", "", "", status);
		}

		//RPC
		if (Config.getProperty3(".file.index."+iCount+".rpc", (String)null)!= null && Config.getBooleanProperty(".file.index."+iCount+".rpc", false)) {
			// The sub-setting is sent under the key names rcp.crc, both in the property and in the
			// driver call.
			ctree.config (1, instance[iCount], "rpc", Config.getBooleanProperty(".file.index."+iCount+".rpc", false)?"yes":"no", "", "", "", status);
			if (Config.getBooleanProperty(".file.index."+iCount+".rcp.crc", false)) {
				ctree.config (1, instance[iCount], "rcp.crc", Config.getBooleanProperty(".file.index."+iCount+".rcp.crc", false)?"yes":"no", "", "", "", status);
			}
		}else if (Config.getBooleanProperty(".file.index.rpc", false)) {
			ctree.config (1, instance[iCount], "rpc", Config.getBooleanProperty(".file.index.rpc", false)?"yes":"no", "", "", "", status);
			if (Config.getBooleanProperty(".file.index.rcp.crc", false)) {
				ctree.config (1, instance[iCount], "rcp.crc", Config.getBooleanProperty(".file.index.rcp.crc", false)?"yes":"no", "", "", "", status);
			}
		}

		//LOCK
		if(Config.getProperty3(".file.index."+iCount+".lock_wait", (String)null)!= null && Config.getBooleanProperty(".file.index."+iCount+".lock_wait", false)){
			// lock_wait is sent to the driver as retrylock.
			ctree.config (1, instance[iCount], "retrylock", Config.getBooleanProperty(".file.index."+iCount+".lock_wait", false)?"yes":"no", "", "", "", status);
		}else if(Config.getBooleanProperty(".file.index.lock_wait", false)){
			ctree.config (1, instance[iCount], "retrylock", Config.getBooleanProperty(".file.index.lock_wait", false)?"yes":"no", "", "", "", status);
		}

		if(Config.getProperty3(".file.index."+iCount+".lock_read_anyhow", (String)null)!= null && Config.getBooleanProperty(".file.index."+iCount+".lock_read_anyhow", false)){
			// lock_read_anyhow is sent inverted as locktype: true gives "0".
			ctree.config (1, instance[iCount], "locktype", Config.getBooleanProperty(".file.index."+iCount+".lock_read_anyhow", false)?"0":"1", "", "", "", status);
		}else if(Config.getBooleanProperty(".file.index.lock_read_anyhow", false)){
			ctree.config (1, instance[iCount], "locktype", Config.getBooleanProperty(".file.index.lock_read_anyhow", false)?"0":"1", "", "", "", status);
		} 

		if(Config.getProperty3(".file.index."+iCount+".skiplock", (String)null)!= null && Config.getBooleanProperty(".file.index."+iCount+".skiplock", false)){
			ctree.config (1, instance[iCount], "skiplock", Config.getBooleanProperty(".file.index."+iCount+".skiplock", false)?"yes":"no", "", "", "", status);
		}else if(Config.getBooleanProperty(".file.index.skiplock", false)){
			ctree.config (1, instance[iCount], "skiplock", Config.getBooleanProperty(".file.index.skiplock", false)?"yes":"no", "", "", "", status);
		}

		if(Config.getProperty3(".file.index."+iCount+".autolock_allowed", (String)null)!= null && Config.getBooleanProperty(".file.index."+iCount+".autolock_allowed", true)){
			// A present and true autolock_allowed sends runitlockdetect "no"; nothing is sent
			// otherwise.
			ctree.config (1, instance[iCount], "runitlockdetect", "no", "", "", "", status);
		}else if(Config.getProperty3(".file.index.autolock_allowed", (String)null)!= null && Config.getBooleanProperty(".file.index.autolock_allowed", true)){
			ctree.config (1, instance[iCount], "runitlockdetect", "no", "", "", "", status);
		} 

		if(Config.getProperty3(".file.index."+iCount+".anyunlock", (String)null)!= null && Config.getBooleanProperty(".file.index."+iCount+".anyunlock", true)){
			// A present and true anyunlock sends runitlockdetect?anyunlock "yes".
			ctree.config (1, instance[iCount], "runitlockdetect?anyunlock", "yes", "", "", "", status);
		}else if(Config.getProperty3(".file.index.anyunlock", (String)null)!= null && Config.getBooleanProperty(".file.index.anyunlock", true)){
			ctree.config (1, instance[iCount], "runitlockdetect?anyunlock", "yes", "", "", "", status);
		}

		if(Config.getProperty3(".file.index."+iCount+".read_lock_test", (String)null)!= null && Config.getBooleanProperty(".file.index."+iCount+".read_lock_test", false)){
			// read_lock_test is sent to the driver as detectlock.
			ctree.config (1, instance[iCount], "detectlock", Config.getBooleanProperty(".file.index."+iCount+".read_lock_test", false)?"yes":"no", "", "", "", status);
		}else if(Config.getBooleanProperty(".file.index.read_lock_test", false)){
			ctree.config (1, instance[iCount], "detectlock", Config.getBooleanProperty(".file.index.read_lock_test", false)?"yes":"no", "", "", "", status);
		}

		//BULKADDITION
		if(Config.getBooleanProperty(".file.index.bulkaddition", false)){
			// bulkaddition is read only from the base key, never per instance.
			ctree.config (1, instance[iCount], "bulkaddition", Config.getBooleanProperty(".file.index.bulkaddition", false)?"yes":"no", "", "", "", status);
		}
		if(Config.getProperty3(".file.index."+iCount+".batchaddition", (String)null) != null){
			// Any present batchaddition key is sent whatever its value; batchaddition.records is
			// forwarded whenever present, even when the flag is false.
			boolean batchAddition = Config.getBooleanProperty(".file.index."+iCount+".batchaddition", false);
			ctree.config (1, instance[iCount], "batchaddition", batchAddition?"yes":"no", "", "", "", status);
			if (log != null)
				log.info("Set batchAddition ctree.ctconfig(1, instance =" + instance[iCount] + ", \"batchaddition\", batchaddition=" + batchAddition + ", \"\", \"\", \"\") status: errno="+ status.get_errno() +" int_errno="+ status.get_int_errno() +" int2_errno="+ status.get_int2_errno());
			if((tmp=Config.getProperty3(".file.index."+iCount+".batchaddition.records", (String)null)) != null)
				ctree.config(1, instance[iCount], "batchaddition.records", tmp.trim(), "", "", "", status);
		}else if(Config.getProperty3(".file.index.batchaddition", (String)null) != null){
			boolean batchAddition = Config.getBooleanProperty(".file.index.batchaddition", false);
			ctree.config (1, instance[iCount], "batchaddition", batchAddition?"yes":"no", "", "", "", status);
			if (log != null)
				log.info("Set batchAddition ctree.ctconfig(1, instance =" + instance[iCount] + ", \"batchaddition\", batchaddition=" + batchAddition + ", \"\", \"\", \"\") status: errno="+ status.get_errno() +" int_errno="+ status.get_int_errno() +" int2_errno="+ status.get_int2_errno());
			if((tmp=Config.getProperty3(".file.index.batchaddition.records", (String)null)) != null)
				ctree.config(1, instance[iCount], "batchaddition.records", tmp.trim(), "", "", "", status);
		}
		//PREFETCH
		if(Config.getProperty3(".file.index."+iCount+".prefetch", (String)null)!= null && Config.getBooleanProperty(".file.index."+iCount+".prefetch", false)){
			// This first prefetch block sends settings only when prefetch is enabled; allowwriters
			// is sent only when true.
			ctree.config (1, instance[iCount], "prefetch", Config.getBooleanProperty(".file.index."+iCount+".prefetch", false)?"yes":"no", "", "", "", status);
			if((tmp=Config.getProperty3(".file.index."+iCount+".prefetch.records", (String)null)) != null)
				ctree.config(1, instance[iCount], "prefetch.records", tmp.trim(), "", "", "", status);
			if((tmp=Config.getProperty3(".file.index."+iCount+".prefetch.ttl", (String)null)) != null)
				ctree.config(1, instance[iCount], "prefetch.ttl", tmp.trim(), "", "", "", status);
			if(Config.getBooleanProperty(".file.index."+iCount+".prefetch.allowwriters", false)){
				ctree.config(1, instance[iCount], "prefetch.allowwriters", Config.getBooleanProperty(".file.index."+iCount+".prefetch.allowwriters", false)?"yes":"no", "", "", "", status);
			}
		}else if(Config.getBooleanProperty(".file.index.prefetch", false)){
			ctree.config (1, instance[iCount], "prefetch", Config.getBooleanProperty(".file.index.prefetch", false)?"yes":"no", "", "", "", status);
			if((tmp=Config.getProperty3(".file.index.prefetch.records", (String)null)) != null)
				ctree.config(1, instance[iCount], "prefetch.records", tmp.trim(), "", "", "", status);
			if((tmp=Config.getProperty3(".file.index.prefetch.ttl", (String)null)) != null)
				ctree.config(1, instance[iCount], "prefetch.ttl", tmp.trim(), "", "", "", status);
			if(Config.getBooleanProperty(".file.index.prefetch.allowwriters", false)){
				ctree.config(1, instance[iCount], "prefetch.allowwriters", Config.getBooleanProperty(".file.index.prefetch.allowwriters", false)?"yes":"no", "", "", "", status);
			}
		}

		//KEYCHECK
		if(Config.getProperty3(".file.index."+iCount+".keycheck", (String)null)!= null && Config.getBooleanProperty(".file.index."+iCount+".keycheck", false)){
			// keycheck follows the usual per-instance-then-base pattern.
			ctree.config (1, instance[iCount], "keycheck", Config.getBooleanProperty(".file.index."+iCount+".keycheck", false)?"yes":"no", "", "", "", status);
		}else if(Config.getBooleanProperty(".file.index.keycheck", false)){
			ctree.config (1, instance[iCount], "keycheck", Config.getBooleanProperty(".file.index.keycheck", false)?"yes":"no", "", "", "", status);
		}

		//MAXLENCHECK
		if(Config.getProperty3(".file.index."+iCount+".maxlencheck", (String)null)!= null && !Config.getBooleanProperty(".file.index."+iCount+".maxlencheck", true)){
			// The test is inverted: maxlencheck is sent only when the property is false, and the
			// value sent is then "yes".
			ctree.config (1, instance[iCount], "maxlencheck", !Config.getBooleanProperty(".file.index."+iCount+".maxlencheck", true)?"yes":"no", "", "", "", status);
		}else if(!Config.getBooleanProperty(".file.index.maxlencheck", true)){
			ctree.config (1, instance[iCount], "maxlencheck", !Config.getBooleanProperty(".file.index.maxlencheck", true)?"yes":"no", "", "", "", status);
		}

		//PREFETCH
		if(Config.getProperty3(".file.index."+iCount+".prefetch", (String)null)!= null){
			// This second prefetch block sends prefetch on every instance, "no" when neither key
			// is set; when enabled it always sends allowwriters, defaulting to "no".
			boolean prefetch = Config.getBooleanProperty(".file.index."+iCount+".prefetch", false);
			ctree.config (1, instance[iCount], "prefetch", prefetch?"yes":"no", "", "", "", status);
			if(prefetch){
				if((tmp=Config.getProperty3(".file.index."+iCount+".prefetch.records", (String)null)) != null)
					ctree.config(1, instance[iCount], "prefetch.records", tmp.trim(), "", "", "", status);
				if((tmp=Config.getProperty3(".file.index."+iCount+".prefetch.ttl", (String)null)) != null)
					ctree.config(1, instance[iCount], "prefetch.ttl", tmp.trim(), "", "", "", status);
				ctree.config(1, instance[iCount], "prefetch.allowwriters", Config.getBooleanProperty(".file.index."+iCount+".prefetch.allowwriters", false)?"yes":"no", "", "", "", status);
			}
		}else {
			boolean prefetch = Config.getBooleanProperty(".file.index.prefetch", false);
			ctree.config (1, instance[iCount], "prefetch", prefetch?"yes":"no", "", "", "", status);
			if(prefetch){
				if((tmp=Config.getProperty3(".file.index.prefetch.records", (String)null)) != null)
					ctree.config(1, instance[iCount], "prefetch.records", tmp.trim(), "", "", "", status);
				if((tmp=Config.getProperty3(".file.index.prefetch.ttl", (String)null)) != null)
					ctree.config(1, instance[iCount], "prefetch.ttl", tmp.trim(), "", "", "", status);
				ctree.config(1, instance[iCount], "prefetch.allowwriters", Config.getBooleanProperty(".file.index.prefetch.allowwriters", false)?"yes":"no", "", "", "", status);
			}
		}

		//BATCHADDITION
		if(Config.getProperty3(".file.index."+iCount+".batchaddition", (String)null) != null){
			// This second batchaddition block forwards records only when the flag is true.
			boolean batchaddition = Config.getBooleanProperty(".file.index."+iCount+".batchaddition", false);
			ctree.config (1, instance[iCount], "batchaddition", batchaddition?"yes":"no", "", "", "", status);
			if (log != null)
				log.info("Set batchAddition ctree.ctconfig(1, instance =" + instance[iCount] + ", \"batchaddition\", batchaddition=" + batchaddition + ", \"\", \"\", \"\") status: errno="+ status.get_errno() +" int_errno="+ status.get_int_errno() +" int2_errno="+ status.get_int2_errno());
			if(batchaddition && (tmp=Config.getProperty3(".file.index."+iCount+".batchaddition.records", (String)null)) != null)
				ctree.config(1, instance[iCount], "batchaddition.records", tmp.trim(), "", "", "", status);
		}else if(Config.getProperty3(".file.index.batchaddition", (String)null) != null){
			boolean batchaddition = Config.getBooleanProperty(".file.index.batchaddition", false);
			ctree.config (1, instance[iCount], "batchaddition", batchaddition?"yes":"no", "", "", "", status);
			if (log != null)
				log.info("Set batchAddition ctree.ctconfig(1, ctree=" + ctree + ", instance =" + instance[iCount] + ", \"batchaddition\", batchaddition=" + batchaddition + ", \"\", \"\", \"\") status: errno="+ status.get_errno() +" int_errno="+ status.get_int_errno() +" int2_errno="+ status.get_int2_errno());
			if(batchaddition && (tmp=Config.getProperty3(".file.index.batchaddition.records", (String)null)) != null)
				ctree.config(1, instance[iCount], "batchaddition.records", tmp.trim(), "", "", "", status);
		}
		
		//FILEPOOL + INPOOL
		if(Config.getProperty3(".file.index."+iCount+".inpool", (String)null) != null){
			// A present inpool key is sent whatever its value, per-instance before base.
			boolean inpool = Config.getBooleanProperty(".file.index."+iCount+".inpool", false);
			ctree.config (1, instance[iCount], "inpool", inpool?"yes":"no", "", "", "", status);
			if (log != null)
				log.info("Set filepool and inpool ctree.ctconfig(1, instance =" + instance[iCount] + ", \"filepool\", filepool="+ inpool + ", \"\", \"\", \"\") status: errno="+ status.get_errno() +" int_errno="+ status.get_int_errno() +" int2_errno="+ status.get_int2_errno());
		}else if(Config.getProperty3(".file.index.inpool", (String)null) != null){
			boolean inpool = Config.getBooleanProperty(".file.index.inpool", false);
			ctree.config (1, instance[iCount], "inpool", inpool?"yes":"no", "", "", "", status);
			if (log != null)
				log.info("Set filepool and inpool ctree.ctconfig(1, instance =" + instance[iCount] + ", \"filepool\", filepool="+ inpool + ", \"\", \"\", \"\") status: errno="+ status.get_errno() +" int_errno="+ status.get_int_errno() +" int2_errno="+ status.get_int2_errno());
		}

		//OPTIMISTICADD
		if(Config.getProperty3(".file.index."+iCount+".optimisticadd", (String)null) != null){ 
			// optimisticadd is sent on every instance and defaults to "yes".
			boolean optimisticadd = Config.getBooleanProperty(".file.index."+iCount+".optimisticadd", true);
			ctree.config (1, instance[iCount], "optimisticadd", optimisticadd?"yes":"no", "", "", "", status);
			if (log != null)
				log.info("config instance " + iCount + " optimisticadd=" + ((Config.getBooleanProperty(".file.index."+iCount+".optimisticadd", true)?"yes":"no")) + " status: errno="+ status.get_errno() +" int_errno="+ status.get_int_errno() +" int2_errno="+ status.get_int2_errno());
		}else {
			boolean optimisticadd = Config.getBooleanProperty(".file.index.optimisticadd", true);
			ctree.config (1, instance[iCount], "optimisticadd", optimisticadd?"yes":"no", "", "", "", status);
			if (log != null)
				log.info("config instance " + iCount + " optimisticadd=" + (Config.getBooleanProperty(".file.index."+iCount+".optimisticadd", true)?"yes":"no") + " status: errno="+ status.get_errno() +" int_errno="+ status.get_int_errno() +" int2_errno="+ status.get_int2_errno());
		}

		//FORCEDELETE
		if(Config.getProperty3(".file.index."+iCount+".forcedelete", (String)null) != null){ 
			// forcedelete is sent only when a per-instance or base key exists, with false as
			// default.
			boolean forcedelete = Config.getBooleanProperty(".file.index."+iCount+".forcedelete", false);
			ctree.config (1, instance[iCount], "forcedelete", forcedelete?"yes":"no", "", "", "", status);
			if (log != null)
				log.info("config instance " + iCount + " forcedelete=" + ((Config.getBooleanProperty(".file.index."+iCount+".forcedelete", true)?"yes":"no")) + " status: errno="+ status.get_errno() +" int_errno="+ status.get_int_errno() +" int2_errno="+ status.get_int2_errno());
		}else if (Config.getProperty3(".file.index.forcedelete", (String)null) != null) {
			boolean forcedelete = Config.getBooleanProperty(".file.index.forcedelete", false);
			ctree.config (1, instance[iCount], "forcedelete", forcedelete?"yes":"no", "", "", "", status);
			if (log != null)
				log.info("config instance " + iCount + " forcedelete=" + ((Config.getBooleanProperty(".file.index."+iCount+".forcedelete", true)?"yes":"no")) + " status: errno="+ status.get_errno() +" int_errno="+ status.get_int_errno() +" int2_errno="+ status.get_int2_errno());
		}

		//ROWID
		if(Config.getProperty3(".file.index."+iCount+".rowid", (String)null) != null && Config.getBooleanProperty(".file.index."+iCount+".rowid", false)){ 
			// rowid.size is forwarded only alongside an enabled rowid.
			ctree.config (1, instance[iCount], "rowid", Config.getBooleanProperty(".file.index."+iCount+".rowid", false)?"yes":"no", "", "", "", status);
			if((tmp=Config.getProperty3(".file.index."+iCount+".rowid.size", (String)null)) != null)
				ctree.config(1, instance[iCount], "rowid.size", tmp.trim(), "", "", "", status);
			if (log != null)
				log.info("config instance " + iCount + " rowid=" + ((Config.getBooleanProperty(".file.index."+iCount+".rowid", true)?"yes":"no")) + " status: errno="+ status.get_errno() +" int_errno="+ status.get_int_errno() +" int2_errno="+ status.get_int2_errno());
		}else if (Config.getBooleanProperty(".file.index.rowid", false)) {
			ctree.config (1, instance[iCount], "rowid", Config.getBooleanProperty(".file.index.rowid", false)?"yes":"no", "", "", "", status);
			if((tmp=Config.getProperty3(".file.index.rowid.size", (String)null)) != null)
				ctree.config(1, instance[iCount], "rowid.size", tmp.trim(), "", "", "", status);
			if (log != null)
				log.info("config instance " + iCount + " rowid=" + ((Config.getBooleanProperty(".file.index."+iCount+".rowid", true)?"yes":"no")) + " status: errno="+ status.get_errno() +" int_errno="+ status.get_int_errno() +" int2_errno="+ status.get_int2_errno());
		}
		
		//FILEVERSION
		if(Config.getProperty3(".file.index."+iCount+".fileversion", (String)null) != null){ 
			// fileversion is read as an int with default 3 and sent as text, so a non-numeric
			// value yields the default 3.
			ctree.config (1, instance[iCount], "fileversion", Config.getIntProperty(".file.index."+iCount+".fileversion", 3)+"", "", "", "", status);
			if (log != null)
				log.info("config instance " + iCount + " rowid=" + (Config.getIntProperty(".file.index."+iCount+".fileversion", 3)) + " status: errno="+ status.get_errno() +" int_errno="+ status.get_int_errno() +" int2_errno="+ status.get_int2_errno());
		}else if (Config.getProperty3(".file.index.fileversion", (String)null) != null) {
			ctree.config (1, instance[iCount], "fileversion", Config.getIntProperty(".file.index.fileversion", 3)+"", "", "", "", status);
			if (log != null)
				log.info("config instance " + iCount + " fileversio=" + (Config.getIntProperty(".file.index.fileversion", 3)) + " status: errno="+ status.get_errno() +" int_errno="+ status.get_int_errno() +" int2_errno="+ status.get_int2_errno());
		}
		
		//PATH MAPPING
		String path = "*";
		// Path and file mappings default to "*".
		String file = "*";
		long rc;
		if(Config.getProperty3(".file.index."+iCount+".path_mapping", (String)null) != null){
			path = Config.getProperty3(".file.index."+iCount+".path_mapping", "*");
		}else
			path = Config.getProperty3(".file.index.path_mapping", "*");

		if(Config.getProperty3(".file.index."+iCount+".file_mapping", (String)null) != null){
			file = Config.getProperty3(".file.index."+iCount+".file_mapping", "*");
		}else
			file = Config.getProperty3(".file.index.file_mapping", "*");
		// A trailing comma lets the loop treat every entry alike: "/a,/b" becomes "/a,/b,".
		path +=",";
		int pIndex = 1;
		rc = 0;
		// Runs while a comma exists after position 0; a list starting with a comma, such as ",/a",
		// skips the loop entirely.
		while(path.indexOf(',')>0){
			String p = path.substring(0, path.indexOf(',')).trim();
			String f = "";
			// Each path's file patterns come from file_mapping_p<n> (per-instance, then base),
			// where n counts from 1 in list order, else from the shared file mapping.
			if((tmp=Config.getProperty3(".file.index."+iCount+".file_mapping_p"+pIndex, (String)null)) != null)
				f = Config.getProperty3(".file.index."+iCount+".file_mapping_p"+pIndex, "*");
			else if((tmp=Config.getProperty3(".file.index.file_mapping_p"+pIndex, (String)null)) != null)
				f = Config.getProperty3(".file.index.file_mapping_p"+pIndex, "*");
			else 
				f = file;

			// Sends one mapping per comma-separated file pattern, each trimmed, all paired with
			// the current path.
			while(f.indexOf(',')>0){
				rc = ctree.config (7, instance[iCount], f.substring(0, f.indexOf(',')).trim(), p, "", "", "", status);
				if (log != null)
					log.info("config instance " + iCount + " path["+p+"] file["+f.substring(0, f.indexOf(',')).trim()+"] rc ="+rc+" status: errno="+ status.get_errno() +" int_errno="+ status.get_int_errno() +" int2_errno="+ status.get_int2_errno());
				f = f.substring(f.indexOf(',')+1);
			}

			// The text after the last comma, or the whole list when there is none, is sent as the
			// final pattern for this path.
			rc = ctree.config (7, instance[iCount], f.trim(), p, "", "", "", status);
			if (log != null)
				log.info("config instance " + iCount + " path["+p+"] file["+f.trim()+"] rc ="+rc+" status: errno="+ status.get_errno() +" int_errno="+ status.get_int_errno() +" int2_errno="+ status.get_int2_errno());
			// Moves past the path just handled and advances the per-path file index.
			path = path.substring(path.indexOf(',')+1);
			pIndex++;
		}
		
		// After the loop, path holds the text after the appended comma, which is normally empty.
		// So this final pass sends the patterns of the next file_mapping_p index, or the shared
		// mapping, with an empty path: for path_mapping "/a,/b" and file_mapping "*" the calls are
		// (*, /a), (*, /b) and (*, "").
		String f = "";
		if((tmp=Config.getProperty3(".file.index."+iCount+".file_mapping_p"+pIndex, (String)null)) != null)
			f = Config.getProperty3(".file.index."+iCount+".file_mapping_p"+pIndex, "*");
		else if((tmp=Config.getProperty3(".file.index.file_mapping_p"+pIndex, (String)null)) != null)
			f = Config.getProperty3(".file.index.file_mapping_p"+pIndex, "*");
		else 
			f = file;

		while(f.indexOf(',')>0){
			rc = ctree.config (7, instance[iCount], f.substring(0, f.indexOf(',')).trim(), path.trim(), "", "", "", status);
			if (log != null)
				log.info("config instance " + iCount + " path["+path.trim()+"] file["+f.substring(0, f.indexOf(',')).trim()+"] rc ="+rc+" status: errno="+ status.get_errno() +" int_errno="+ status.get_int_errno() +" int2_errno="+ status.get_int2_errno());
			f = f.substring(f.indexOf(',')+1);
		}
		rc = ctree.config (7, instance[iCount], f.trim(), path.trim(), "", "", "", status);
		if (log != null)
			log.info("config instance " + iCount + " path["+path.trim()+"] file["+f.trim()+"] rc ="+rc+" status: errno="+ status.get_errno() +" int_errno="+ status.get_int_errno() +" int2_errno="+ status.get_int2_errno());

		// The config return codes collected in rc are only logged, so success is 0 whatever they
		// held.
		return 0;
	}
	/**
	 * Sends logging settings to the global handle; nothing is sent unless .file.index.log.file is
	 * set.
	 */
	private void SetLog(){
		String flog = Config.getProperty3(".file.index.log.file", (String)null);
		if (flog!= null) {
			ctree.config (0, (long) -1, "log", "yes", "", "", "", status);
			ctree.config (0, (long) -1, "log.file", flog.trim(), "", "", "", status);
			if (log != null)
				log.info("In setLog : set \"log\", log= yes (and after logFile =" + flog.trim() + "), \"\", \"\", \"\") status: errno="+ status.get_errno() +" int_errno="+ status.get_int_errno() +" int2_errno="+ status.get_int2_errno());
			// The error sub-options atend and notfound are sent only when log.error is present and
			// true.
			if(Config.getProperty3(".file.index.log.error", (String)null) != null && Config.getBooleanProperty(".file.index.log.error", false)){
				ctree.config (0, (long) -1, "log.error", "yes", "", "", "", status);
				if(Config.getBooleanProperty(".file.index.log.error.atend", false))
					ctree.config (0, (long) -1, "log.error.atend", "yes", "", "", "", status);
				if(Config.getBooleanProperty(".file.index.log.error.notfound", false))
					ctree.config (0, (long) -1, "log.error.notfound", "yes", "", "", "", status);
			}
			if(Config.getBooleanProperty(".file.index.log.info", false)){
				ctree.config (0, (long) -1, "log.info", "yes", "", "", "", status);
			}
			if(Config.getBooleanProperty(".file.index.log.profile", false)){
				ctree.config (0, (long) -1, "log.profile", "yes", "", "", "", status);
			}
			if(Config.getBooleanProperty(".file.index.log.debug", false)){
				// Debug sub-options are sent only with log.debug; the prefetch and batchaddition
				// options are sent under log.debug.config.* names.
				ctree.config (0, (long) -1, "log.debug", "yes", "", "", "", status);
				if(Config.getBooleanProperty(".file.index.log.debug.config", false))
					ctree.config (0, (long) -1, "log.debug.config", "yes", "", "", "", status);
				if(Config.getBooleanProperty(".file.index.log.debug.config.full", false))
					ctree.config (0, (long) -1, "log.debug.config.full", "yes", "", "", "", status);
				if(Config.getBooleanProperty(".file.index.log.debug.prefetch", false))
					ctree.config (0, (long) -1, "log.debug.config.prefetch", "yes", "", "", "", status);
				if(Config.getBooleanProperty(".file.index.log.debug.batchaddition", false))
					ctree.config (0, (long) -1, "log.debug.config.batchaddition", "yes", "", "", "", status);
			}
		}
	}

	public boolean isKeySelectedByNum() {		
		 // Always false for this driver.
		 return false;
	}

	/**
	 * Closes the file if the object is collected while still open; close itself returns at once on
	 * a closed object.
	 */
	public void finalize() {
		if(log != null)
		  log.info("FINALIZE:   ctree object: " + ctree);
		close();
	}	
}
