/*
 * Adapts the Ctree native interface to DynamicFile so that indexed files can be created, opened,
 * read by key or in sequence, written, locked and run inside transactions. The static initializer
 * reads Config once. When .ctree.new_config is true, which is the default, it builds a
 * configuration handle with one or more instance slots and registers a shutdown hook that releases
 * that handle. Instances reuse the MyConn stored in VelteraSystem under MyConn.class, or create
 * one in the constructor. Each public operation locks on that connection and calls attachTh before
 * any native call. Failures go through mapError into errno, sysError and errMsg, and getCobErrno
 * turns errno into a file status.
 */
package com.veltera.io;

import com.veltera.intf.Ctree;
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
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Each instance keeps the state of one open file (handle, open mode, cached key layout, last
 * error). The native connection lives in MyConn and in the static fields.
 */
public class DynamicCtree implements DynamicFile, RuntimeErrorsNumbers, Cloneable {
	/**
	 * Pairs the native connection id returned by ct_threadid with the thread that created it. The
	 * creator's finalizer sets conn to -1. After that, attachTh returns a negative value, so
	 * operations fail through mapError(1, 5510), which getCobErrno reports as 133.
	 */
	private static class MyConn {
		int conn;
		Thread cont;

		MyConn(int conn, Thread cont) {
			this.conn = conn;
			this.cont = cont;
		}
	}

	/**
	 * Handle returned by ct_open and passed to every per-file native call; -1 after close.
	 */
	private int theFile = -1;
	/**
	 * Also the monitor for every file operation, so calls on the same connection are serialized.
	 */
	protected MyConn theConn;
	/**
	 * Zero means closed. It is set only after ct_open succeeds, and isOpen and close depend on it.
	 */
	private int openMode = 0;
	/**
	 * Null until getNumKeys succeeds, and reset by close. The array is sized from the native key
	 * count, and getKey fills its slots one at a time.
	 */
	private KeyDescription[] keys;
	private int maxRecordSize;
	private int minRecordSize;
	private String path = "";

	/**
	 * Overwritten after each native read or write, set to 22 when a transaction call fails, and
	 * translated by getCobErrno.
	 */
	private int errno;
	private String sysError;
	private String errMsg;

	/**
	 * Shared by all instances: the threads other than a connection's creator that have already
	 * attached. Set.add returns false for a thread already present, so each thread attaches at
	 * most once until its finalizer removes it.
	 */
	private static Set threads = Collections.synchronizedSet(new HashSet());

	/**
	 * Class-wide lock for the constructor and finalize, guarding numConnection and the
	 * VelteraSystem lookup.
	 */
	private static final Object exit = new Object() {
		protected void finalize() {
		}
	};

	/**
	 * Maps a regular expression to an iss name; it is filled from the mapping properties in the
	 * static initializer and read by setFileName.
	 */
	private static HashMap issMap = new HashMap();
	/**
	 * setFileName derives it from the path, and it is the link name passed to ct_sqllink.
	 */
	private String fileName = "";// isam file name 
	/**
	 * Base name, without extension, of the .iss file that build reads; it is set only by a
	 * successful setFileName.
	 */
	private String issName="";

	/**
	 * First character of .sqlserver.convention, 'A' when that is empty or unset; passed to
	 * ct_sqlinfo.
	 */
	private static byte sign = 'A';

	private static Logger log;
	private static int ctreeVersion = 0;
	private static boolean newConfig = false;
	/**
	 * Configuration handle from ct_config(4, ...). It is passed to ct_init2, to every SetInstance
	 * call and to the shutdown hook. It stays 0 when newConfig is false.
	 */
	private static int conf = 0;
	/**
	 * Incremented when a constructor opens a connection and decremented when its finalizer exits
	 * it; the shutdown hook releases conf only when this is 0 or less.
	 */
	private static int numConnection = 0;

	/**
	 * Fills slot i of instances. Server, user, password, connect and versioncheck are read first
	 * under the slot prefix and then under the plain .file.index keys; for example, slot 3 tries
	 * .file.index.3.user before .file.index.user. It returns -1 when the first call gives a
	 * negative id, and then skips the other settings. Otherwise it returns 0.
	 */
	private static int SetInstance(int[] instances, int i) {
		String pfx = (i == 0) ? ".file.index" : ".file.index." + i;
		instances[i] = Ctree.ct_config(5, conf, -1, Config.getProperty3(pfx + ".server", Config.getProperty3(".file.index.server", "FAIRCOMS")).trim(), Config.getProperty3(
				pfx + ".user", Config.getProperty3(".file.index.user", "")).trim(), Config.getProperty3(pfx + ".password", Config.getProperty3(".file.index.password", "")).trim(), Config.getBooleanProperty(
				pfx + ".connect", Config.getBooleanProperty(".file.index.connect", true)) ? "yes" : "no", Config.getBooleanProperty(pfx + ".versioncheck", Config.getBooleanProperty(".file.index.versioncheck", false)) ? "yes"
				: "no");

		// The negative id stays stored in instances[i].
		if (instances[i] < 0) {
			return -1;
		}

		String b;

		// The later options are read only from the plain .file.index keys, so every slot gets the
		// same values. Each option is sent only when its flag is true, so a false or missing flag
		// sends nothing.
		if ((b = Config.getProperty3(".file.index.log.file", (String) null)) != null) {
			Ctree.ct_config(1, conf, instances[i], "log", "yes", "", "", "");
			Ctree.ct_config(1, conf, instances[i], "log.file", b.trim(), "", "", "");

			if (Config.getBooleanProperty(".file.index.log.error", false))
				Ctree.ct_config(1, conf, instances[i], "log.error",
						(Config.getBooleanProperty(".file.index.log.error", false)) ? "yes" : "no", "", "", "");

			if (Config.getBooleanProperty(".file.index.log.info", false))
				Ctree.ct_config(1, conf, instances[i], "log.info",
						(Config.getBooleanProperty(".file.index.log.info", false)) ? "yes" : "no", "", "", "");

			if (Config.getBooleanProperty(".file.index.log.profile", false))
				Ctree.ct_config(1, conf, instances[i], "log.profile",
						(Config.getBooleanProperty(".file.index.log.profile", false)) ? "yes" : "no", "", "", "");

			// The two debug.config options are examined only when log.debug is true. The whole log
			// group is examined only when log.file is set.
			if (Config.getBooleanProperty(".file.index.log.debug", false)) {
				Ctree.ct_config(1, conf, instances[i], "log.debug",
						(Config.getBooleanProperty(".file.index.log.debug", false)) ? "yes" : "no", "", "", "");

				if (Config.getBooleanProperty(".file.index.log.debug.config", false))
					Ctree.ct_config(1, conf, instances[i], "log.debug.config",
							(Config.getBooleanProperty(".file.index.log.debug.config", false)) ? "yes" : "no", "", "", "");

				if (Config.getBooleanProperty(".file.index.log.debug.config.full", false))
					Ctree.ct_config(1, conf, instances[i], "log.debug.config.full",
							(Config.getBooleanProperty(".file.index.log.debug.config.full", false)) ? "yes" : "no", "", "", "");
			}

		}

		if (Config.getBooleanProperty(".file.index.datacompress", false)) {
			Ctree.ct_config(1, conf, instances[i], "datacompress",
					(Config.getBooleanProperty(".file.index.datacompress", false)) ? "yes" : "no", "", "", "");

			if ((b = Config.getProperty3(".file.index.datacompress.type", (String) null)) != null)
				Ctree.ct_config(1, conf, instances[i], "datacompress.type", b.trim(), "", "", "");

			if ((b = Config.getProperty3(".file.index.datacompress.level", (String) null)) != null)
				Ctree.ct_config(1, conf, instances[i], "datacompress.level", b.trim(), "", "", "");

			if ((b = Config.getProperty3(".file.index.datacompress.strategy", (String) null)) != null)
				Ctree.ct_config(1, conf, instances[i], "datacompress.strategy", b.trim(), "", "", "");
		}

		if (Config.getBooleanProperty(".file.index.keycompress", false)) {
			Ctree.ct_config(1, conf, instances[i], "keycompress",
					(Config.getBooleanProperty(".file.index.keycompress", false)) ? "yes" : "no", "", "", "");

			if (Config.getBooleanProperty(".file.index.keycompress.leading", false))
				Ctree.ct_config(1, conf, instances[i], "keycompress.leading",
						(Config.getBooleanProperty(".file.index.keycompress.leading", false)) ? "yes" : "no", "", "", "");

			if (Config.getBooleanProperty(".file.index.keycompress.padding", false))
				Ctree.ct_config(1, conf, instances[i], "keycompress.padding",
						(Config.getBooleanProperty(".file.index.keycompress.padding", false)) ? "yes" : "no", "", "", "");
		}

		if (Config.getBooleanProperty(".file.index.encrypt", false))
			Ctree.ct_config(1, conf, instances[i], "encrypt", (Config.getBooleanProperty(".file.index.encrypt", false)) ? "yes" : "no",
					"", "", "");

		if (Config.getBooleanProperty(".file.index.memoryfile", false))
			Ctree.ct_config(1, conf, instances[i], "memoryfile", (Config.getBooleanProperty(".file.index.memoryfile", false)) ? "yes"
					: "no", "", "", "");

		// .ctree.data_suffix wins over .file.index.index.data_suffix. If neither is set, no suffix
		// is sent; the index suffix below follows the same rule.
		if ((b = Config.getProperty3(".ctree.data_suffix", (String) null)) != null)
			Ctree.ct_config(1, conf, instances[i], "datafilesuffix", b.trim(), "", "", "");
		else if ((b = Config.getProperty3(".file.index.index.data_suffix", (String) null)) != null)
			Ctree.ct_config(1, conf, instances[i], "datafilesuffix", b.trim(), "", "", "");

		if ((b = Config.getProperty3(".ctree.index_suffix", (String) null)) != null)
			Ctree.ct_config(1, conf, instances[i], "indexfilesuffix", b.trim(), "", "", "");
		else if ((b = Config.getProperty3(".file.index.index.index_suffix", (String) null)) != null)
			Ctree.ct_config(1, conf, instances[i], "indexfilesuffix", b.trim(), "", "", "");

		if (Config.getBooleanProperty(".file.index.fixed_length", false))
			Ctree.ct_config(1, conf, instances[i], "ctfixed", (Config.getBooleanProperty(".file.index.fixed_length", false)) ? "yes"
					: "no", "", "", "");

		if (Config.getBooleanProperty(".file.index.transaction", false)) {
			Ctree.ct_config(1, conf, instances[i], "transaction",
					(Config.getBooleanProperty(".file.index.transaction", false)) ? "yes" : "no", "", "", "");

			if (Config.getBooleanProperty(".file.index.transaction.logging", false))
				Ctree.ct_config(1, conf, instances[i], "transaction.logging",
						(Config.getBooleanProperty(".file.index.transaction.logging", false)) ? "yes" : "no", "", "", "");
		}

		if (Config.getBooleanProperty(".file.index.rpc", false)) {
			Ctree.ct_config(1, conf, instances[i], "rpc", (Config.getBooleanProperty(".file.index.rpc", false)) ? "yes" : "no", "", "",
					"");

			if (Config.getBooleanProperty(".file.index.rcp.crc", false))
				Ctree.ct_config(1, conf, instances[i], "rcp.crc",
						(Config.getBooleanProperty(".file.index.rcp.crc", false)) ? "yes" : "no", "", "", "");
		}

		// Several config keys feed native options with other names: lock_wait sets retrylock,
		// lock_read_anyhow sets ignorelock, autolock_allowed sets runitlockdetect and
		// read_lock_test sets locktype.
		if (Config.getBooleanProperty(".file.index.lock_wait", false)) {
			Ctree.ct_config(1, conf, instances[i], "retrylock", (Config.getBooleanProperty(".file.index.lock_wait", false)) ? "yes"
					: "no", "", "", "");
		}

		if (Config.getBooleanProperty(".file.index.lock_read_anyhow", false)) {
			Ctree.ct_config(1, conf, instances[i], "ignorelock", (Config.getBooleanProperty(".file.index.lock_read_anyhow", false)) ? "yes"
					: "no", "", "", "");
		}

		if (Config.getBooleanProperty(".file.index.skiplock", false)) {
			Ctree.ct_config(1, conf, instances[i], "skiplock", (Config.getBooleanProperty(".file.index.skiplock", false)) ? "yes"
					: "no", "", "", "");
		}

		if (Config.getBooleanProperty(".file.index.autolock_allowed", false)) {
			Ctree.ct_config(1, conf, instances[i], "runitlockdetect", (Config.getBooleanProperty(".file.index.autolock_allowed", false)) ? "yes"
					: "no", "", "", "");
		}

		if (Config.getBooleanProperty(".file.index.read_lock_test", false)) {
			Ctree.ct_config(1, conf, instances[i], "locktype", (Config.getBooleanProperty(".file.index.read_lock_test", false)) ? "yes"
					: "no", "", "", "");
		}

		if (Config.getBooleanProperty(".file.index.bulkaddition", false)) {
			Ctree.ct_config(1, conf, instances[i], "bulkaddition", (Config.getBooleanProperty(".file.index.bulkaddition", false)) ? "yes"
					: "no", "", "", "");
		}

		if (Config.getBooleanProperty(".file.index.batchaddition", false)) {
			Ctree.ct_config(1, conf, instances[i], "batchaddition", (Config.getBooleanProperty(".file.index.batchaddition", false)) ? "yes"
					: "no", "", "", "");
			if ((b = Config.getProperty3(".file.index.batchaddition.records", (String) null)) != null)
				Ctree.ct_config(1, conf, instances[i], "batchaddition.records", b.trim(), "", "", "");
		}

		if (Config.getBooleanProperty(".file.index.prefetch", false)) {
			Ctree.ct_config(1, conf, instances[i], "prefetch",
					(Config.getBooleanProperty(".file.index.prefetch", false)) ? "yes" : "no", "", "", "");
			if ((b = Config.getProperty3(".file.index.prefetch.records", (String) null)) != null)
				Ctree.ct_config(1, conf, instances[i], "prefetch.records", b.trim(), "", "", "");
		}

		// Every slot whose first call succeeded receives this final call, with name and dir
		// defaulting to "*".
		Ctree.ct_config(7, conf, instances[i], Config.getProperty3(".file.index.name", "*").trim(), Config.getProperty3(".file.index.dir",
				"*").trim(), "", "", "");

		return 0;
	}

	static {
		// Chooses between ct_init2/ct_exit2, which use conf, and ct_init/ct_exit for the whole
		// class.
		if (Config.getBooleanProperty(".ctree.new_config", true)) {
			newConfig = true;
		} else {
			newConfig = false;
		}
		log = LoggerFactory.get(LoggerFactory.TR_ENV);

		// Iss support is set up only when .sqlserver.iss is true, and build later checks the same
		// flag.
		if (Config.getBooleanProperty(".sqlserver.iss", false)) {
			String convSign = Config.getProperty3(".sqlserver.convention", "A").trim();
			if (convSign.equals("")) {
				sign = (byte) 'A';
			} else {
				sign = (byte) convSign.charAt(0);
			}
			Properties properties = Config.getPrefixedProperties();
			String propName, issName;
			for (Enumeration en = properties.propertyNames(); en.hasMoreElements();) {
				propName = en.nextElement().toString();
				// The name must split on dots into exactly four parts, so a pattern with a dot in
				// it is skipped. For example, sqlserver.iss.mapping.cust* becomes the pattern
				// cust.* with the property's value as the iss name.
				if (propName.startsWith("sqlserver.iss.mapping")) {
					issName = (String) properties.get(propName);
					String[] splName = propName.split("\\.");
					if (splName.length == 4) {
						issMap.put(splName[3].replaceAll("\\*", ".*"), issName);
					}
				}
			}
		}

		if (newConfig) {
			int i;
			// Values outside 1..99 fall back to 2; for example, 0 or 150 both give two slots.
			int maxInst = Config.getIntProperty(".file.index.maxinstance", 2);
			if (maxInst < 1 || maxInst > 99) {
				maxInst = 2;
			}
			int[] instances = new int[maxInst];
			// conf is created before the hook and the SetInstance calls, because both use it.
			conf = Ctree.ct_config(4, -1, -1, "", "", "", "", "");

			// Runs at JVM shutdown and releases conf only if no counted connection is still open.
			Runtime.getRuntime().addShutdownHook(new Thread("VelteraThread-ShutdownHook") {
				public void run() {
					if (numConnection <= 0) {
						if (log != null) {
							log.info("ct_config remove: " + Thread.currentThread() + " connection n: "
									+ numConnection);
						}
						Ctree.ct_config(8, conf, -1, "", "", "", "", "");
					}

				}
			});

			if (log != null) {
				log.info("ct_config adding");
			}

			// Slot 0 is always configured, and its result is not checked.
			SetInstance(instances, 0);

			String server;
			// Slots 1..maxInst-1 are configured only when .file.index.<i>.server exists.
			for (i = 1; i < maxInst; i++) {
				server = null;
				if ((server = Config.getProperty3(".file.index." + i + ".server", (String) null)) != null) {
					// The failure message shows the plain .file.index values, with the password
					// replaced by asterisks.
					if (SetInstance(instances, i) == -1) {
						if (log != null)
							log.info("Instance [" + i + "] failed : "
									+ Config.getProperty3(".file.index.server", "FAIRCOMS").trim() + ","
									+ Config.getProperty3(".file.index.user", "").trim() + ","
									+ "****" + ","
									+ Config.getBooleanProperty(".file.index.connect", true) + ","
									+ Config.getBooleanProperty(".file.index.versioncheck", false));
					}
				}
			}
		}
	}

	/**
	 * Reuses the connection stored in VelteraSystem when there is one; otherwise it opens a new
	 * one and registers a finalizer that tears it down, but only when it runs on the creating
	 * thread.
	 */
	public DynamicCtree() {
		synchronized (exit) {
			theConn = (MyConn) VelteraSystem.get(MyConn.class);
			// No connection is stored yet, so this instance initializes one, counts it and records
			// the creating thread.
			if (theConn == null) {
				if (newConfig) {
					Ctree.ct_init2(conf);
				} else {
					Ctree.ct_init();
				}
				numConnection++;
				final MyConn conn = new MyConn(Ctree.ct_threadid(), Thread.currentThread());
				theConn = conn;
				// Only a non-negative id is stored and given a finalizer. With a negative id,
				// nothing is stored, so the next constructor tries again. This instance keeps the
				// bad id, and its operations fail through mapError(1, 5510).
				if (theConn.conn >= 0) {
					VelteraSystem.set(MyConn.class, conn);
					Factory.getCurrentMonitor().addObjToFinalize(new MonitorFinalize() {
						public void monitorFinalize() {
							synchronized (exit) {
								// A finalizer run from any other thread does nothing. On the
								// creator it exits the native connection and marks the shared
								// MyConn with -1, so other instances that reuse it stop calling
								// the native layer.
								if (Thread.currentThread() == getThread()) {
									numConnection--;
									if (log != null) {
										log.info("ct_exit cth: " + getConn() + " ith: "
												+ Thread.currentThread() + " connection n: " + numConnection);
									}
									if (newConfig) {
										Ctree.ct_exit2();
									} else {
										Ctree.ct_exit();
									}
									conn.conn = -1;
									theConn.conn = -1;
								}
							}
						}
					});
				}
				if (log != null) {
					log.info("ct_init cth: " + getConn() + " ith: " + Thread.currentThread() + " connection n: "
							+ numConnection);
				}
			} else
				attachTh("init");
		}
	}

	public String getSysErrno() {
		return sysError;
	}

	public String getErrMsg() {
		return errMsg;
	}

	// maps the c-tree error code to the runtime file status
	public int getCobErrno() {
		// Two native codes can share a status: 2 and 13 both give 102, and 1 and 20 both give 133.
		// Code 22, set by the transaction methods, gives 122, and any unlisted code, such as 21,
		// gives 134.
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
	 * Reverses the order of the lock modes: -1, 0, 1 and 2 become 2, 1, 0 and -1 for
	 * set_f_no_lock. Any other value leaves the previous native setting in place.
	 */
	private void setLock(int iscLockmode) {
		switch (iscLockmode) {
		case -1:
			Ctree.set_f_no_lock((short) 2);
			break;

		case 0:
			Ctree.set_f_no_lock((short) 1);
			break;

		case 1:
			Ctree.set_f_no_lock((short) 0);
			break;

		case 2:
			Ctree.set_f_no_lock((short) -1);
			break;
		}
	}

	/**
	 * The creating thread, and threads already in threads, pass straight through. Any other thread
	 * is registered once, given a finalizer that detaches it and removes it from threads, and then
	 * attached. The connection id is returned so callers can test for a negative value.
	 */
	private int attachTh(String op) {
		if (Thread.currentThread() != getThread() && threads.add(Thread.currentThread())) {
			if (log != null) {
				log.info("new Thread:  " + getConn() + " ith: " + Thread.currentThread() + " connection n: "
						+ numConnection);
			}
			Factory.getCurrentMonitor().addObjToFinalize(new MonitorFinalize() {
				public void monitorFinalize() {
					synchronized (theConn) {
						if (log != null) {
							log.info("monitorFinalize:  " + getConn() + " ith: " + Thread.currentThread()
									+ " connection n: " + numConnection);
						}
						if (getConn() >= 0) {
							Ctree.ct_detach();
						}
						threads.remove(Thread.currentThread());
					}
				}
			});
			// The attach comes after the finalizer is registered, so every attached thread has a
			// matching detach.
			Ctree.ct_attach(getConn());
		}

		return getConn();
	}

	private int getConn() {
		return theConn.conn;
	}

	private Thread getThread() {
		return theConn.cont;
	}

	/**
	 * ct_info code -4 fills the buffer, and only its first 10 bytes are parsed, so they must be
	 * decimal digits for Long.parseLong. A failed attach returns 0.
	 */
	public long getNumRecords() {
		synchronized (theConn) {
			byte[] info = new byte[11];
			if (attachTh("info") < 0)
				return mapError(1, 5510);
			Ctree.ct_info(theFile, -4, info);
			return Long.parseLong(new String(info, 0, 10));
		}
	}

	/**
	 * ct_info code -1 returns comma-separated numbers: max record size, min record size and key
	 * count. They are cached until close. On failure it returns 0 and keys stays null, so the next
	 * call asks the native layer again.
	 */
	public int getNumKeys() {
		synchronized (theConn) {
			if (keys == null) {
				if (attachTh("info") < 0)
					return mapError(1, 5510);
				byte[] info = new byte[256];
				if (Ctree.ct_info(theFile, -1, info) == 0)
					return mapError();
				int[] values = IOUtil.csv2Int(info);
				maxRecordSize = values[0];
				minRecordSize = values[1];
				keys = new KeyDescription[values[2]];
			}
			return keys.length;
		}
	}

	/**
	 * Until getNumKeys succeeds, both record sizes read 0.
	 */
	public int getMaxRecordSize() {
		if (keys == null)
			getNumKeys();
		return maxRecordSize;
	}

	public int getMinRecordSize() {
		if (keys == null)
			getNumKeys();
		return minRecordSize;
	}

	/**
	 * getNumKeys supplies the bound and may load the layout first. An index out of range sets
	 * errno 2, which getCobErrno reports as 102. A descriptor is fetched with ct_info(i) once and
	 * then served from keys.
	 */
	public KeyDescription getKey(int i) {
		synchronized (theConn) {
			KeyDescription key;
			if (i >= 0 && i < getNumKeys()) {
				if (keys[i] == null) {
					byte[] info = new byte[256];
					if (attachTh("info") < 0) {
						mapError(1, 5510);
						return null;
					}
					if (Ctree.ct_info(theFile, i, info) == 0) {
						mapError();
						return null;
					}
					keys[i] = new KeyDescription(info);
				}
				key = keys[i];
			} else {
				key = null;
				mapError(2);
			}
			return key;
		}
	}

	/**
	 * The whole 256-byte buffer from ct_info code -5 is returned, with no trimming.
	 */
	public byte[] getSequence() {
		synchronized (theConn) {
			byte[] sequence = new byte[256];
			if (attachTh("info") < 0) {
				mapError(1, 5510);
				return null;
			}
			if (Ctree.ct_info(theFile, -5, sequence) == 0) {
				mapError();
				return null;
			}
			return sequence;
		}
	}

	/**
	 * Linear search by equals. It returns the key count when nothing matches; with three keys, for
	 * example, a miss gives 3. A NullPointerException, such as from a null key, gives -1. Either
	 * value goes on unchanged to read or start.
	 */
	private int findKey(KeyDescription key) {
		synchronized (theConn) {
			int ret;
			int maxIndex = getNumKeys();
			try {
				for (ret = 0; ret < maxIndex && !key.equals(getKey(ret)); ret++)
					;
			} catch (NullPointerException e) {
				ret = -1;
			}

			return ret;
		}
	}

	/**
	 * All three variants return 0, so callers can write return mapError(...) as their failure
	 * result.
	 */
	private int mapError(int errno, int errcode) {
		this.errno = errno;
		sysError = "" + errcode;
		errMsg = "";

		return 0;
	}

	private int mapError(int errno) {
		this.errno = errno;
		sysError = "";
		errMsg = "";

		return 0;
	}

	/**
	 * Reads the native error state as it stands at the time of the call, so it comes directly
	 * after the failing native call.
	 */
	private int mapError() {
		errno = Ctree.get_f_errno();
		sysError = "" + Ctree.get_f_int_errno();
		errMsg = "" + Ctree.get_f_errmsg();

		return 0;
	}

	// translates the open mode and the sharing flags into c-tree open flags
	int mapOpen(int openMode, int mode) {
		int openFlags;

		// The open mode chooses the base value 0 to 3, with input and any other mode giving 0.
		switch (openMode) {
		case CobolFile.OPEN_OUTPUT:
			openFlags = 1;
			break;
		case CobolFile.OPEN_IO:
			openFlags = 2;
			break;
		case CobolFile.OPEN_EXTEND:
			openFlags = 3;
			break;
		default:
			openFlags = 0;
		}

		// The low four bits of mode choose the sharing bits: 1 or 6 add 0x300, 3 or 5 add 0x100, 4
		// adds 0x200, and other values add nothing. For example, OPEN_IO with sharing code 4 plus
		// LOCK_MULTI gives 2 | 0x200 | 0x10 = 0x212.
		switch (mode & 0xf) {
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
		}

		if ((mode & CobolFile.LOCK_MULTI) != 0) {
			openFlags |= 0x10;
		}

		if ((mode & CobolFile.LOCK_MASS_UPDATE) != 0)
			openFlags |= 0x600;

		if ((mode & CobolFile.LOCK_BULK) != 0)
			openFlags |= 0x8000;

		if ((mode & CobolFile.LOCK_TRANSACTION) != 0)
			openFlags |= 0x4000;

		return openFlags;
	}

	/**
	 * Creates the file with ct_make. The record sizes are packed by IOUtil.int2Csv, the index info
	 * is "size,hint,count", and the key descriptors are joined with commas. It returns 0 with the
	 * native error on failure and 1 on success, whatever happens in the optional iss step.
	 */
	public int build(String fname, String extName, int fixedLengthRecordSize, int minVarLengthRecord,
			int maxVarLengthRecord, int recordNumberHint, int openMode, int indexedRecordSize, int indexAreaHint,
			KeyDescription[] descriptions, byte[] indexedRecords, boolean ignore) {
		synchronized (theConn) {
			boolean expand = ignore;
			if (expand)
				fname = BaseFile.expandFileName(fname);

			if (attachTh("make") < 0)
				return mapError(1, 5510);

			int[] ints = { fixedLengthRecordSize, minVarLengthRecord, maxVarLengthRecord, recordNumberHint,
					openMode };
			int[] tmp = { 1, 1, 1, 3, 1 };
			String sizes = new String(IOUtil.int2Csv(ints, tmp));
			String indexInfo = "" + indexedRecordSize + "," + indexAreaHint + "," + descriptions.length;
			StringBuffer keys = new StringBuffer();
			int i = 0;
			// descriptions must hold at least one key, because descriptions[0] is read before the
			// length is checked.
			while (true) {
				keys.append(descriptions[i].toString());

				if (++i < descriptions.length)
					keys.append(',');
				else
					break;
			}

			attachTh("make");

			if (Ctree.ct_make(fname, extName, sizes, indexInfo, keys.toString(), indexedRecords) == 0)
				return mapError();
			else {
				// The iss step needs the property, a non-empty .sqlserver.isspath and a file name
				// that setFileName can resolve. It then reads the whole .iss text, passes it to
				// ct_sqlinfo, closes the file and links it with ct_sqllink.
				if (Config.getBooleanProperty(".sqlserver.iss", false)) {
					String isspath = Config.getProperty3(".sqlserver.isspath", "").trim();
					if (!isspath.equals("")) {
						if (setFileName(fname, isspath)) {
							File issFile = new File(isspath + File.separator + issName + ".iss");
							if (issFile.exists()) {
								if (log != null) {
									log.info("OPENING: " + isspath + File.separator + issName + ".iss successful");
								}
								// Open flag 1 is the value that mapOpen gives for OPEN_OUTPUT with
								// no sharing bits.
								theFile = Ctree.ct_open(fname, 1, indexInfo);
								if (theFile >= 0) {
									try {
										Reader buff = new InputStreamReader(new FileInputStream(isspath
												+ File.separator + issName + ".iss"));
										StringWriter out = new StringWriter();
										char[] cbuf = new char[1024];
										int c;
										while ((c = buff.read(cbuf)) != -1) {
											out.write(cbuf, 0, c);
										}
										Ctree.ct_sqlinfo(theFile, out.toString(), sign);
										Ctree.ct_close(theFile);
										int ss = Ctree.ct_sqllink(fname, Config.getProperty3(".sqlserver.database", "ctreeSQL")
												.trim(), fileName, Config.getProperty3(".sqlserver.password", "ADMIN").trim());
										if (log != null) {
											if (ss == 0) {
												log.info("SQLLINK failed");
											} else {
												log.info("SQLLINK successful: " + fname + " " + fileName);
											}
										}
										buff.close();
									} catch (FileNotFoundException e) {
									} catch (IOException e) {
									}
								}
							} else {
								if (log != null) {
									log.info("OPENING: " + isspath + File.separator + fileName.toLowerCase()
											+ ".iss failed");
								}
							}
						} else if (log != null) {
							log.info("OPENING: " + isspath + File.separator + fileName.toLowerCase() + ".iss failed");
						}
					}

				}
				return 1;
			}
		}
	}

	/**
	 * Turns the path into a link name and picks issName. For /data/app/cust.dat the result is
	 * cust_dat. With .sqlserver.dirlevel 1 the parent directory is prepended with no separator,
	 * giving appcust_dat; level 2 gives dataappcust_dat. A dirlevel that is not a number makes
	 * Integer.parseInt throw.
	 */
	private boolean setFileName(String fname, String pathiss) {
		String dirLevel = Config.getProperty3(".sqlserver.dirlevel", "").trim();
		String filePath = fname.replace('\\', '/').replace('.', '_').replace('-', '_');
		fileName = filePath.substring(filePath.lastIndexOf("/") + 1);

		if (dirLevel.length() != 0 && !dirLevel.equals("0")) {// case dir level."value"
			String buff;
			int j = filePath.lastIndexOf("/") - 1;
			int max_level = Integer.parseInt(dirLevel);
			for (int i = j; i >= 0; i--) {
				if (filePath.charAt(i) == '/') {
					buff = filePath.substring(i + 1, j + 1);
					fileName = buff + fileName;
					max_level = max_level - 1;
					j = i - 1;
					if (max_level == 0)
						break;
				}
			}
			if (log != null) {
				log.info("DIRLEVEL: " + filePath + " to " + fileName);
			}
		}
		String isserv;

		// Patterns are tried against the lower-cased name in HashMap order, and the first match
		// wins. If two patterns both match, which one wins is not fixed.
		for (Map.Entry entry : (Set<Map.Entry>) issMap.entrySet()) {
			if (fileName.toLowerCase().matches((String) entry.getKey())) {
				isserv = (String) entry.getValue();
				issName = isserv;
				return true;
			}
		}
		// With no pattern match, a file named <name>.iss in the iss path is used, with the name in
		// lower case. If there is none, it returns false and leaves issName unchanged.
		File issFile = new File(pathiss + File.separator + fileName.toLowerCase() + ".iss");
		if (issFile.exists()) {
			issName = fileName.toLowerCase();
			return true;
		}

		return false;

	}

	/**
	 * Accepts only the four open modes; any other mode throws VelteraRuntimeException with code 3.
	 * Block size, area size and compression are passed as one comma-separated string.
	 */
	public int open(String fname, int openMode, int mode, KeyDescription[] descriptions, int indexBlockSize,
			int indexAreaSize, int indexBlockCompression, int dataBlockSize, boolean isCreating, boolean ignore) {
		synchronized (theConn) {
			boolean expand = ignore;
			if (expand)
				fname = BaseFile.expandFileName(fname);

			if (attachTh("open") < 0)
				return mapError(1, 5510);

			String sizes;
			checkOpenMode: {
				sizes = indexBlockSize + "," + indexAreaSize + "," + indexBlockCompression;
				switch (openMode) {
				case CobolFile.OPEN_INPUT:
				case CobolFile.OPEN_OUTPUT:
				case CobolFile.OPEN_IO:
				case CobolFile.OPEN_EXTEND:
					theFile = Ctree.ct_open(fname, mapOpen(openMode, mode), sizes);

					// On failure, openMode and path keep their previous values, and the native
					// error is recorded.
					if (theFile < 0)
						return mapError();
					break;
				default:
					throw new VelteraRuntimeException(3, new IllegalArgumentException("OPEN").toString());
				}
			}

			// Recorded only after a successful ct_open, so isOpen turns true only for a file that
			// really opened.
			this.openMode = openMode;
			path = fname;

			return 1;
		}
	}

	public void setCurrentRecord(long l) {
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
	 * Closing a file that is not open returns 1 with no native call. openMode is cleared first, so
	 * isOpen is false after any close attempt, even when ct_close fails and 0 is returned.
	 */
	public int close() {
		synchronized (theConn) {
			if (isOpen()) {
				openMode = 0;
				// If the connection has already been exited, the native close is skipped, but the
				// local state is still cleared.
				if (getConn() >= 0) {
					if (attachTh("close") >= 0 && Ctree.ct_close(theFile) == 0)
						return mapError();
				}
				theFile = -1;
				keys = null;
				path = "";
			}

			return 1;
		}
	}

	/**
	 * When min and max record size are equal (values filled by getNumKeys), the caller's size is
	 * replaced by maxRecordSize.
	 */
	public long write(byte[] record, int offset, int size, boolean acceptReplace) {
		synchronized (theConn) {
			if (attachTh("write") < 0)
				return mapError(1, 5510);
			if (minRecordSize == maxRecordSize)
				size = maxRecordSize;

			// acceptReplace true goes through setLock(1) to set_f_no_lock(0); false goes through
			// setLock(0) to set_f_no_lock(1).
			if (acceptReplace)
				setLock(1);
			else
				setLock(0);

			int ret = Ctree.ct_write(theFile, record, offset, size);
			// errno is stored even on success, so getCobErrno always reflects the latest native
			// call.
			errno = Ctree.get_f_errno();

			if (ret == 0)
				return mapError();
			return 1;
		}
	}

	public long rewrite(byte[] record, int offset, int size, boolean acceptReplace) {
		synchronized (theConn) {
			if (attachTh("rewrite") < 0)
				return mapError(1, 5510);
			if (minRecordSize == maxRecordSize)
				size = maxRecordSize;

			if (acceptReplace)
				setLock(1);
			else
				setLock(0);

			int ret = Ctree.ct_rewrite(theFile, record, offset, size);
			errno = Ctree.get_f_errno();

			if (ret == 0)
				return mapError();
			return 1;
		}
	}

	/**
	 * Here lockMode goes straight to ct_delete, not through setLock.
	 */
	public long delete(byte[] record, int lockMode) {
		synchronized (theConn) {
			if (attachTh("delete") < 0)
				return mapError(1, 5510);

			if (Ctree.ct_delete(theFile, record, lockMode) == 0)
				return mapError();
			return 1;
		}
	}

	/**
	 * On success, the native result is returned as it is rather than 1; previous and read do the
	 * same.
	 */
	public long next(byte[] record, int offset, int lockMode) {
		synchronized (theConn) {
			if (attachTh("next") < 0)
				return mapError(1, 5510);

			setLock(lockMode);

			int ret = Ctree.ct_next(theFile, record, offset);
			errno = Ctree.get_f_errno();

			if (ret == 0)
				return mapError();
			return ret;
		}
	}

	public long previous(byte[] record, int offset, int lockMode) {
		synchronized (theConn) {
			if (attachTh("previous") < 0)
				return mapError(1, 5510);

			setLock(lockMode);

			int ret = Ctree.ct_previous(theFile, record, offset);
			errno = Ctree.get_f_errno();

			if (ret == 0)
				return mapError();
			return ret;
		}
	}

	public long read(byte[] keyArea, int offset, int keyIndex, int lockType) {
		synchronized (theConn) {
			if (attachTh("read") < 0)
				return mapError(1, 5510);

			setLock(lockType);

			int ret = Ctree.ct_read(theFile, keyArea, offset, keyIndex);
			errno = Ctree.get_f_errno();

			if (ret == 0)
				return mapError();
			return ret;
		}
	}

	/**
	 * Resolves the descriptor to an index with findKey and delegates to the numeric read.
	 */
	public long read(byte[] keyArea, int offset, KeyDescription key, int lockType) {
		return read(keyArea, offset, findKey(key), lockType);
	}

	/**
	 * Comparison types 0 and 1 ignore the caller's key and offset. Type 0 sends a zeroed buffer of
	 * keyArea.length with native mode 1, and type 1 sends all 0xff bytes with mode 4. Types 5 to 9
	 * send the caller's key with modes 0, 2, 1, 3 and 4. Any other type, including 2 to 4, throws
	 * VelteraRuntimeException with code 3.
	 */
	public long start(byte[] keyArea, int offset, int keyIndex, int keyLength, int comparisonType) {
		synchronized (theConn) {
			if (attachTh("start") < 0)
				return mapError(1, 5510);

			int ret;
			switch (comparisonType) {
			case 0: {
				byte[] tmp = new byte[keyArea.length];
				ret = Ctree.ct_start(theFile, tmp, 0, keyIndex, keyLength, 1);
				break;
			}
			case 1: {
				byte[] tmp = new byte[keyArea.length];
				for (int i = tmp.length - 1; i >= 0; i--)
					tmp[i] = (byte) 0xff;
				ret = Ctree.ct_start(theFile, tmp, 0, keyIndex, keyLength, 4);
				break;
			}

			case 5:
				ret = Ctree.ct_start(theFile, keyArea, offset, keyIndex, keyLength, 0);
				break;

			case 6:
				ret = Ctree.ct_start(theFile, keyArea, offset, keyIndex, keyLength, 2);
				break;

			case 7:
				ret = Ctree.ct_start(theFile, keyArea, offset, keyIndex, keyLength, 1);
				break;

			case 8:
				ret = Ctree.ct_start(theFile, keyArea, offset, keyIndex, keyLength, 3);
				break;

			case 9:
				ret = Ctree.ct_start(theFile, keyArea, offset, keyIndex, keyLength, 4);
				break;

			default:
				throw new VelteraRuntimeException(3, new IllegalArgumentException("START").toString());
			}

			if (ret == 0)
				return mapError();
			return 1;
		}
	}

	public long start(byte[] keyArea, int offset, KeyDescription key, int keyLength, int comparisonType) {
		return start(keyArea, offset, findKey(key), keyLength, comparisonType);
	}

	/**
	 * The native result is returned unchanged, with no mapError on failure.
	 */
	public int unlock() {
		synchronized (theConn) {
			if (attachTh("unlock") < 0)
				return mapError(1, 5510);
			return Ctree.ct_unlock(theFile);
		}
	}

	/**
	 * Syncs the given fileIndex, not theFile, and does nothing if the attach fails.
	 */
	public void sync(int fileIndex) {
		synchronized (theConn) {
			if (attachTh("sync") >= 0)
				Ctree.ct_sync(fileIndex);
		}
	}

	/**
	 * Works on names rather than the open handle; remove and rename both return the native result
	 * unchanged.
	 */
	public int remove(String path) {
		synchronized (theConn) {
			if (attachTh("remove") < 0)
				return mapError(1, 5510);
			return Ctree.ct_remove(path);
		}
	}

	public int rename(String oldName, String newName) {
		synchronized (theConn) {
			if (attachTh("rename") < 0)
				return mapError(1, 5510);
			return Ctree.ct_rename(oldName, newName);
		}
	}

	/**
	 * On failure, errno is set to 22, which getCobErrno gives as 122, before
	 * TransactionException.get is called with 13; the native 0 is then returned. commit follows
	 * the same pattern.
	 */
	public int begin() {
		int ret = 0;
		synchronized (theConn) {
			if (attachTh("begin") < 0)
				return mapError(1, 5510);
			if ((ret = Ctree.ct_begin()) == 0) {
				errno = 22;
				TransactionException.get(getCobErrno(), "98", 13);
			}
		}

		return ret;
	}

	public int commit(int i) {
		int ret = 0;
		synchronized (theConn) {
			if (attachTh("commit") < 0)
				return mapError(1, 5510);
			if ((ret = Ctree.ct_commit(i)) == 0) {
				errno = 22;
				TransactionException.get(getCobErrno(), "98", 13);
			}
		}

		return ret;
	}

	/**
	 * Same failure path as begin, but with 14 as the last argument.
	 */
	public int rollback() {
		int ret = 0;
		synchronized (theConn) {
			if (attachTh("rollback") < 0)
				return mapError(1, 5510);
			if ((ret = Ctree.ct_rollback()) == 0) {
				errno = 22;
				TransactionException.get(getCobErrno(), "98", 14);
			}
		}

		return ret;
	}

	public int recover() {
		synchronized (theConn) {
			if (attachTh("recover") < 0)
				return mapError(1, 5510);
			return Ctree.ct_recover();
		}
	}

	/**
	 * No attachTh call here. Each of the three 255-byte buffers is cut at its first NUL, or kept
	 * whole if there is none, and the parts are joined with ';'.
	 */
	public String getVersion() {
		synchronized (theConn) {
			byte[] part1 = new byte[255];
			byte[] part2 = new byte[255];
			byte[] part3 = new byte[255];
			Ctree.ct_version(part1, part2, part3, 0, null);

			int size1;
			int size2;
			int size3;
			for (size1 = 0; size1 < part1.length && part1[size1] != '\0'; size1++)
				;
			for (size2 = 0; size2 < part2.length && part2[size2] != '\0'; size2++)
				;
			for (size3 = 0; size3 < part3.length && part3[size3] != '\0'; size3++)
				;
			return new String(part1, 0, size1) + ";" + new String(part2, 0, size2) + ";"
					+ new String(part3, 0, size3);
		}
	}

	public boolean isKeySelectedByNum() {
		return false;
	}

	/**
	 * Only closes this instance's file under the class lock. The native connection is exited by
	 * the monitor finalizer registered in the constructor.
	 */
	public void finalize() {
		synchronized (exit) {
			if (log != null) {
				log.info("FINALIZE:  " + getConn() + " ith: " + Thread.currentThread() + " connection n: "
						+ numConnection);
			}
			close();
		}
	}
}
