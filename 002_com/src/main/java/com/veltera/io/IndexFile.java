/*
 * Runs COBOL indexed-file operations through a pluggable DynamicFile handler that is chosen again
 * on every open. key() calls build up the key descriptions before the open. peerOpen then picks
 * the handler class from the open hook, a per-file property, the constructor's class or the
 * default. It wraps the handler in the lock manager when keys exist, builds or opens the file, and
 * checks the record size and key count against the physical file. Reads, writes, rewrites, deletes
 * and starts go to theFile, and handler status codes become exceptions through mapError; a
 * relative key switches these calls to record-number addressing. Static state kept per
 * VelteraSystem context lists every handler class used, so begin, commit, rollback and sync reach
 * each of them.
 */
package com.veltera.io;

import com.veltera.java.CobolVarHelper;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.DynamicMultiType;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.RuntimeErrorsNumbers;

import java.io.File;
import java.util.Vector;

/**
 * This class implements the INDEXED organization files.
 */

public class IndexFile extends BaseFile implements CobolFile, RuntimeErrorsNumbers {

	/**
	 * Read once when the class loads; either property turns it on. When on, a read that fails with
	 * status 107 still copies the record into the buffer before the error is raised.
	 */
	private static final boolean updBuffWithLock =
		Config.getBooleanProperty(
			".file.index.read_lock_test",
			false)
			|| Config.getBooleanProperty(
				".file.index.lock_read_anyhow",
				false);
	/**
	 * Replaced on every peerOpen and deleteFile, and set to null by peerClose.
	 */
	protected DynamicFile theFile;
	/**
	 * When set, write, rewrite, delete, readKey and start address records by number, and a
	 * successful call stores the handler's current record number back into it.
	 */
	private INumericVar relativeKey;
	/**
	 * Holds a Class, an ICobolVar, a String or null; getClazz resolves it only when a handler is
	 * needed.
	 */
	protected Object _clazz;
	/**
	 * Starts with one slot and grows one slot at a time in key(); only the first nKeys entries are
	 * the declared keys.
	 */
	private KeyDescription[] keys = new KeyDescription[1];
	private int nKeys = 0; 
	private byte[] collatingSeq;
	private static final LockManagerHandler lockManagerHandler = LockManagerHandler.get();
	/**
	 * Shared by all contexts; set by begin, commit and rollback to the last handler instance they
	 * called.
	 */
	private static DynamicFile lastDfTrans = null;
	/**
	 * When non-null, names a program that every peerOpen calls to choose the handler class and
	 * path.
	 */
	private final static String open_hook = Config.getProperty3(".file.index.open_hook", (String) null);
	/**
	 * Set by getOpenHookClass and read by peerOpen as the path it really opens.
	 */
	private String pathHook;
	private VelteraCall executeHook;
	/**
	 * Passed to CobolVarHelper when the open hook's variables are built; it is 0 until
	 * setCOMP_OPTcp is called.
	 */
	private int COMP_OPT = 0;

	/**
	 * Per-context state: the last handler description and class resolved, the list of handler
	 * classes registered for transaction calls, and the transaction flag.
	 */
	static class MyProperties {
		private String defIdxFileDesc = "jisam";
		private Class defIdxFileClass = DynamicJIsam.class;
		private Vector allDynamicClasses = new Vector();
		private boolean inTransaction;

		private MyProperties() {
			allDynamicClasses.addElement(defIdxFileClass);
		}

		/**
		 * Adds the current default class only when it is not already in the list, comparing by
		 * identity, so the list never holds a duplicate.
		 */
		private void putClass() {
			int size = allDynamicClasses.size();
			int i;
			for (i = 0; i < size; i++) {
				if (allDynamicClasses.elementAt(i) == defIdxFileClass) {
					break;
				}
			}
			if (i == size)
				allDynamicClasses.addElement(defIdxFileClass);
		}
	}

	/**
	 * There is one MyProperties per VelteraSystem context, created on first use.
	 */
	private static MyProperties get() {
		MyProperties p = (MyProperties) VelteraSystem.get(MyProperties.class);
		if (p == null)
			VelteraSystem.set(MyProperties.class, p = new MyProperties());
		return p;
	}

    /**
     * Get an index file handler of the type configured by the ".file.index"
     * property, "jisam" by default.
     * @param c Configuration Data 
     * @return Type of handler
     */
	public static DynamicFile getDefaultDynamicFile(Config c) {
		// The property value is resolved through getDynamic, with "jisam" used when the property
		// is absent.
		return getDynamic(Config.getProperty4(c, ".file.index", "jisam"));
	}

	public static DynamicFile getDefaultDynamicFile(String osName) {
		return getDefaultDynamicFile(osName, FileTypeManager.getIndex());
	}

	/**
	 * A null class falls back to getDynamic(null), which asks FileTypeManager for its default.
	 * Otherwise the class is instantiated, recorded as this context's default and registered for
	 * transactions.
	 */
	public static DynamicFile getDefaultDynamicFile(String osName, Class c) {
		if (c == null) {
			return getDynamic(null);
		} else {
			try {
				DynamicFile df = (DynamicFile) c.newInstance();
				MyProperties p = get();
				p.defIdxFileDesc = c.getName();
				p.defIdxFileClass = c;
				p.putClass();
				return df;
			} catch (InstantiationException e) {
				throw new VelteraRuntimeException(
					16,
					c.getName() + " (" + e + ")");
			} catch (IllegalAccessException e) {
				throw new VelteraRuntimeException(
					16,
					c.getName() + " (" + e + ")");
			} catch (ClassCastException e) {
				throw new VelteraRuntimeException(
					16,
					c.getName() + " (" + e + ")");
			}
		}
	}

	/**
	 * Looks the class up only when the description differs from the cached one; a null description
	 * is always looked up again. Example: MyProperties starts with "jisam" and DynamicJIsam, so
	 * getDynamic("jisam") makes a new DynamicJIsam without asking FileTypeManager.
	 */
	private static DynamicFile getDynamic(String df) {
		MyProperties p = get();
		if (df == null || !df.equals(p.defIdxFileDesc)) {
			p.defIdxFileDesc = df;
			p.defIdxFileClass = FileTypeManager.getIndex(df);
			p.putClass();
		}
		try {
			// Each call returns a new handler instance; reflection failures are wrapped in a
			// runtime exception.
			return (DynamicFile) p.defIdxFileClass.newInstance();
		} catch (IllegalAccessException e) {
			throw new VelteraRuntimeException(e);
		} catch (InstantiationException e) {
			throw new VelteraRuntimeException(e);
		}
	}

    /**
     * Get the index file handler configured for the given file by the
     * ".file.index.&lt;file name&gt;" property, with '-' written as '_'.
     * @param osFileName the OS source filename
     * @return Type of handler, or null if none is configured
     */
	public static final DynamicFile isIdxInConfig(String osFileName) {
		if (osFileName != null) {
			// Only the last path component is used. Example: "/data/CUST-MAST.DAT" looks up the
			// property ".file.index.cust_mast.dat".
			String f = new File(osFileName).getName();
			String dfStr =
				Config.getProperty3(
					".file.index."
						+ f
							.toLowerCase()
							.replace('-', '_'),
					(String) null);
			if (dfStr != null)
				return getDynamic(dfStr);
		}
		return null;
	}

	DynamicFile isInConfig(String osFileName) {
		return isIdxInConfig(osFileName);
	}

	/**
	 * Calls begin on a new, lock-wrapped instance of each registered class, newest first. It stops
	 * at the first result other than 1 and returns that result, or 1 when all succeed. A class
	 * that cannot be instantiated is skipped and leaves the result unchanged.
	 */
	public static int begin() {
		int ret = 1;
		MyProperties p = get();
		// The flag is set before any handler runs, whatever they return.
		p.inTransaction = true;
		for (int i = p.allDynamicClasses.size() - 1; ret == 1 && i >= 0; i--) {
			try {
				DynamicFile theFile =
					(DynamicFile) ((Class) p.allDynamicClasses.elementAt(i))
						.newInstance();
				theFile = lockManagerHandler.get(theFile);
				ret = theFile.begin();
				lastDfTrans = theFile;
			} catch (IllegalAccessException e) {
			} catch (InstantiationException e) {
			}
		}
		return ret;
	}

	/**
	 * Same pattern as begin: the flag is cleared first, forRestart is passed on to each handler,
	 * and the loop stops at the first result other than 1.
	 */
	public static int commit(int forRestart) {
		int ret = 1;
		MyProperties p = get();
		p.inTransaction = false;
		for (int i = p.allDynamicClasses.size() - 1; ret == 1 && i >= 0; i--) {
			try {
				DynamicFile theFile =
					(DynamicFile) ((Class) p.allDynamicClasses.elementAt(i))
						.newInstance();
				theFile = lockManagerHandler.get(theFile);
				ret = theFile.commit(forRestart);
				lastDfTrans = theFile;
			} catch (IllegalAccessException e) {
			} catch (InstantiationException e) {
			}
		}
		return ret;
	}

	/**
	 * Same pattern as commit, calling rollback on each registered handler class.
	 */
	public static int rollback() {
		int ret = 1;
		MyProperties p = get();
		p.inTransaction = false;
		for (int i = p.allDynamicClasses.size() - 1; ret == 1 && i >= 0; i--) {
			try {
				DynamicFile theFile =
					(DynamicFile) ((Class) p.allDynamicClasses.elementAt(i))
						.newInstance();
				theFile = lockManagerHandler.get(theFile);
				ret = theFile.rollback();
				lastDfTrans = theFile;
			} catch (IllegalAccessException e) {
			} catch (InstantiationException e) {
			}
		}
		return ret;
	}

	public static boolean isInTransaction() {
		return get().inTransaction;
	}

	/**
	 * Calls sync on every registered class; results are ignored and instantiation failures are
	 * skipped.
	 */
	public static void sync(int sync) {
		MyProperties p = get();
		for (int i = p.allDynamicClasses.size() - 1; i >= 0; i--) {
			try {
				DynamicFile theFile =
					(DynamicFile) ((Class) p.allDynamicClasses.elementAt(i))
						.newInstance();
				theFile = lockManagerHandler.get(theFile);
				theFile.sync(sync);
			} catch (IllegalAccessException e) {
			} catch (InstantiationException e) {
			}
		}
	}

    /**
     * Constructs an indexed organization file
     * @param clazz the class of the file handler
     */
	public IndexFile(String name, int maxRecordLen, ICobolVar buffer,
			int minRecordLen, boolean optional, int accessMode, Class clazz) {
		super(name, maxRecordLen, buffer, minRecordLen, optional, accessMode);
		this._clazz = clazz;
	}

    /**
     * Constructs an indexed organization file
     * @param cVclazz a variable holding the class name of the file handler
     */
	public IndexFile(String name, int maxRecordLen, ICobolVar buffer,
			int minRecordLen, boolean optional, int accessMode,
			ICobolVar cVclazz) {
		super(name, maxRecordLen, buffer, minRecordLen, optional, accessMode);
		this._clazz = cVclazz;
	}

    /**
     * Constructs an indexed organization file
     * @param clazz the class name of the file handler
     */
	public IndexFile(String name, int maxRecordLen, ICobolVar buffer,
			int minRecordLen, boolean optional, int accessMode, String clazz) {
		super(name, maxRecordLen, buffer, minRecordLen, optional, accessMode);
		this._clazz = clazz;
	}

    /**
     * Constructs an indexed organization file using the default handler class.
     */
	public IndexFile(String name, int maxRecordLen, ICobolVar buffer,
			int minRecordLen, boolean optional, int accessMode) {
		super(name, maxRecordLen, buffer, minRecordLen, optional, accessMode);
		this._clazz = null;
	}

	/**
	 * A String or an ICobolVar is turned into a class name with toString().trim(), so trailing
	 * spaces in a COBOL field do not matter; an unknown class raises runtime error 5.
	 */
	protected Class getClazz() {
		if (_clazz == null)
			return FileTypeManager.getIndex();
		else
		if (_clazz instanceof Class)
			return (Class) _clazz;
		else {
			try {
				return Class.forName(_clazz.toString().trim());
			} catch (ClassNotFoundException e) {
				throw new VelteraRuntimeException(
					5,
					"" + _clazz + " (" + e + ")");
			}
		}
	}

	/**
	 * Builds a description from the variables and searches the declared keys from last to first
	 * with equals. It returns the index of the match, or -1 when none matches.
	 */
	protected int findKeyNum(ICobolVar[] key) {
		KeyDescription kd = findKey(key);
		int i;
		for (i = nKeys - 1; i >= 0; i--) {
			if (keys[i].equals(kd))
				break;
		}
		return i;
	}

	/**
	 * Makes one segment per variable from its length and offset; a null array yields null.
	 */
	private KeyDescription findKey(ICobolVar[] key) {
		KeyDescription kd;
		if (key != null) {
			kd = new KeyDescription(key.length, false);
			for (int i = 0; i < key.length; i++) {
				kd.setSegment(
					i,
					key[i].length(),
					key[i].getOffset());
			}
		} else
			kd = null;
		return kd;
	}

	/**
	 * Status 0 does nothing; 100, 110 and 111 raise the shared exceptions, and 111 counts as
	 * at-end only for next (6) and previous (7) reads. Other codes go to CobolIOException.get.
	 * Modes used here: 1 open, 2 close, 3 write and relative-key calls, 4 rewrite, 5 delete, 8
	 * read by key, 9 start, 10 unlock, 11 delete file.
	 */
	private void mapError(int shortCob, String errno, int mode) {
		switch (shortCob) {
			case 0 :
				break;
			case 100 :
				invDupl.throwMe();
				break;
			case 110 :
				atEnd.throwMe();
				break;
			case 111 :
				if (mode == 6 || mode == 7)
					atEnd.throwMe();
				else
					invNoRec.throwMe();
				break;
			default :
				CobolIOException
					.get(shortCob, errno, this, mode);
		}
	}

	/**
	 * Returns the live array, not a copy; peerOpen reads keys through this method, so a subclass
	 * can supply its own.
	 */
	protected KeyDescription[] getKeys() {
		return keys;
	}

	public KeyDescription[] getMyKeys() {
		return keys;
	}

	/**
	 * Positions the handler on the relative key's value. A value of zero or less raises invalid
	 * key 111 with the caller's mode, for example 3 for a write with relativeKey 0.
	 */
	protected void setCurrentRecord(int mode) {
		long r = relativeKey.tolong();
		if (r > 0) {
			theFile.setCurrentRecord(r);
		} else
			InvalidKeyException.get(111, "", this, mode);
	}

	private void buildFile(String osName, int openMode) {
		// Bit 0x1000 of the open options asks for duplicates; for example, options 0x1001 give
		// dupFlag 1. A build result of 0 means failure.
		int dupFlag = (openMode & 0x1000) == 0 ? 0 : 1;
		if (theFile.build(
			osName,
			"",
			0,
			0,
			0,
			getCompressionFactor(),
			dupFlag,
			getBufferLength(),
			getMinRecordLen(),
			keys,
			collatingSeq,
			assignExt)
			== 0)
			mapError(
				theFile.getCobErrno(),
				theFile.getSysErrno(),
				1);
	}

	@Override
	public void peerOpen(String osName, int mode, int openOpts) {
		keys = getKeys();
		// The hook chooses the class and may replace the path; osName then takes the hook's path,
		// so the build, open and log lines use it.
		if (open_hook != null) {
			theFile = 
				getDefaultDynamicFile(
					osName,
					getOpenHookClass(osName));
			osName = pathHook;
		} else {
			if ((theFile = isInConfig(osName)) == null) {
				theFile = getDefaultDynamicFile(
					osName,
					getClazz());
			}
		}
		if (getLogger() != null) {
			StringBuffer b = new StringBuffer("OPENING [");
			b.append(osName);
			b.append("] AS [");
			b.append(theFile.getClass());
			b.append("]");
			getLogger().info(b.toString());
		}
		// The lock manager wraps the handler only when at least one key has been declared.
		if (keys != null && keys.length > 0 && keys[0] != null)
			theFile = lockManagerHandler.get(theFile);
		switch (mode) {
			case OPEN_INPUT :
				if (theFile.open(
					osName,
					mode,
					openOpts,
					keys,
					getBufferLength(),
					getMinRecordLen(),
					nKeys,
					accessMode,
					isOptional(mode),
					assignExt)
					== 0) {
					// A missing file is reported as status 130, or as 203 when the file is
					// OPTIONAL.
					if (theFile.getCobErrno() == 130) {
						if (!isOptional(mode))
							mapError(
								130,
								"",
								1);
						else
							mapError(
								203,
								"",
								1);
					} else
						mapError(
							theFile.getCobErrno(),
							theFile.getSysErrno(),
							1);
				}
				break;
			case OPEN_OUTPUT :
				// OUTPUT always builds the file first, then opens it.
				buildFile(osName, openOpts);
				if (theFile.open(
					osName,
					mode,
					openOpts,
					keys,
					getBufferLength(),
					getMinRecordLen(),
					nKeys,
					accessMode,
					isOptional(mode),
					assignExt)
					== 0)
					mapError(
						theFile.getCobErrno(),
						theFile.getSysErrno(),
						1);
				break;
			case OPEN_IO :
			case OPEN_EXTEND :
				if (theFile.open(
					osName,
					mode,
					openOpts,
					keys,
					getBufferLength(),
					getMinRecordLen(),
					nKeys,
					accessMode,
					isOptional(mode),
					assignExt)
					== 0) {
					// For I-O or EXTEND, a missing non-optional file raises 130. An optional one
					// is reported as 202 through CobolIOException.get, then built and opened
					// again.
					if (theFile.getCobErrno() == 130) {
						if (!isOptional(mode))
							mapError(
								130,
								theFile.getSysErrno(),
								1);
						else {
							// optional file not found: create it and open again
							CobolIOException
								.get(
									202,
									"",
									this,
									1);
							buildFile(osName, openOpts);
							if (theFile.open(
								osName,
								mode,
								openOpts,
								keys,
								getBufferLength(),
								getMinRecordLen(),
								nKeys,
								accessMode,
								isOptional(mode),
								assignExt)
								== 0)
								mapError(
									theFile
										.getCobErrno(),
									theFile
										.getSysErrno(),
									1);
						}
					} else
						mapError(
							theFile.getCobErrno(),
							theFile.getSysErrno(),
							1);
				}
				break;
			default :
				// Any other mode raises runtime error 3.
				throw new VelteraRuntimeException(
					3,
					new IllegalArgumentException("OPEN").toString());
		} /* end switch */

		// Checks the physical file against the declaration, closing it and reporting 102 on a
		// mismatch. It uses "02" when the record size differs, and "04" when the file has fewer
		// keys than declared, or more unless extra_keys_ok is set. A key count of 0 skips both key
		// checks; for example, 3 declared keys against 2 on file gives "04".
		if (theFile.isOpen()) {
			int numKeys = theFile.getNumKeys();
			if (getBufferLength() != theFile.getMaxRecordSize()) {
				if (getLogger() != null) {
					getLogger().info(
						"OPEN: [39] extFs [02] The expected record size "
							+ getBufferLength()
							+ " differ from the maximum record size "
							+ theFile.getMaxRecordSize());
				}
				theFile.close();
				mapError(
					102,
					"02",
					1);
			} else if (numKeys > 0 && nKeys > numKeys) {
				theFile.close();
				if (getLogger() != null) {
					getLogger().info(
						"OPEN: [39] extFs [04] The expected number of keys of the file "
							+ nKeys
							+ " is > of the number of the keys "
							+ numKeys);
				}
				mapError(
					102,
					"04",
					1);
			} else if (
				!Config.getBooleanProperty(
					".file.extra_keys_ok",
					false)
					&& (numKeys > 0
						&& nKeys < numKeys)) {
				theFile.close();
				if (getLogger() != null) {
					getLogger().info(
						"OPEN: [39] extFs [04] The expected number of keys of the file "
							+ nKeys
							+ " is < of the number of the keys "
							+ numKeys);
				}
				mapError(
					102,
					"04",
					1);
			} else {
				setOpenMode(mode);
			}
			// Each declared key, within both counts, must equal some key of the file; the loop
			// stops after the first key that has no match. Because i is incremented before the
			// loop exits, the logged ordinal is one-based: a failure on key 0 logs 1.
			if (Config.getBooleanProperty(".file.index.check_all_keys", false)) {
				int i = 0;
				boolean repOk;
				for (i = 0, repOk = true; i < theFile.getNumKeys()
					&& i < keys.length
					&& repOk; i++) {
					boolean kOK = false;
					for (int j = 0; j < theFile.getNumKeys() && j < keys.length; j++) {
						if (kOK == false) {
							kOK = theFile.getKey(j).equals(keys[i]);
						}
					}
					repOk = kOK;
				}
				if (!repOk) {
					theFile.close();
					setOpenMode(0);
					if (getLogger() != null) {
						getLogger().info(
							"OPEN: [39] extFs [04] The description of the ordinal key "
								+ i
								+ " is wrong!");
					}
					mapError(
						102,
						"04",
						1);
				}
			}
		} else {
			// When no exception was raised but the handler reports not open, the open mode is
			// still recorded.
			setOpenMode(mode);
		}
		if (getLogger() != null && !(theFile instanceof DynamicRelative)) {
			getLogger().info(
				"OPENED [" + osName + "] AS [" + theFile.getClass() + "]");
		}
	}

	@Override
	protected void peerClose(int mode) {
		// A failing close raises before the reference is dropped and the mode is reset; otherwise
		// both happen even when nothing was open.
		if (theFile != null && theFile.isOpen()) {
			if (theFile.close() == 0)
				mapError(
					theFile.getCobErrno(),
					theFile.getSysErrno(),
					2);
		}
		theFile = null;
		setOpenMode(0);
	}

	@Override
	public void keyReset() {
		// Only the count is reset; later key() calls overwrite the slots from index 0.
		nKeys = 0;
	}

	@Override
	public CobolFile key(ICobolVar[] key, boolean accept_duplicates) {
		// Grows the array by exactly one slot; for example, a second key copies the one existing
		// entry into a new array of length 2.
		if (nKeys == keys.length) {
			KeyDescription[] nkeys =
				new KeyDescription[keys.length + 1];
			System.arraycopy(keys, 0, nkeys, 0, keys.length);
			keys = nkeys;
		}
		keys[nKeys] = new KeyDescription(key.length, accept_duplicates);
		for (int i = 0; i < key.length; i++) {
			keys[nKeys].setSegment(
				i,
				key[i].length(),
				key[i].getOffset());
		}
		nKeys++;
		return this;
	}

	@Override
	public CobolFile relativeKey(INumericVar relativeKey) {
		this.relativeKey = relativeKey;
		return this;
	}

	@Override
	public CobolFile collatingSequence(byte[] collatingSeq) {
		this.collatingSeq = collatingSeq;
		return this;
	}

	@Override
	public boolean write(boolean ignoreLock, int upsiMask) {
		super.write(ignoreLock, upsiMask);
		if (relativeKey != null) {
			if (accessMode != ACCESS_SEQUENTIAL) {
				setCurrentRecord(3);
			}
			long res =
				theFile.write(
					getBufferRO(),
					0,
					upsiMask,
					ignoreLock);
			int cobErrno = theFile.getCobErrno();
			if (res != 0 && cobErrno == 0)
				relativeKey.set(theFile.getCurrentRecord());
			else
				mapError(
					cobErrno,
					theFile.getSysErrno(),
					3);
		} else {
			if (getLogger() != null
				&& LoggerFactory.get(LoggerFactory.TR_IO_KEY) != null) {
				StringBuffer buff = new StringBuffer("key 1");
				writeLogKey(buff, 0);
				getLogger().info(buff.toString());
			}
			long res =
				theFile.write(
					getBufferRO(),
					0,
					upsiMask,
					ignoreLock);
			int cobErrno = theFile.getCobErrno();
			if (res == 0 || cobErrno != 0)
				mapError(
					cobErrno,
					theFile.getSysErrno(),
					3);
		}
		return false;
	}

	@Override
	public boolean writeAdvancing(
		int when,
		int lines,
		boolean ignoreLock,
		int upsiMask,
		int charIndex) {
		return write(ignoreLock, upsiMask);
	}

	@Override
	public void rewrite(boolean ignoreLock, int upsiMask) {
		// Mirrors write. A relative-key failure is mapped with mode 3; a keyed failure is mapped
		// with mode 4.
		super.rewrite(ignoreLock, upsiMask);
		if (relativeKey != null) {
			if (accessMode != ACCESS_SEQUENTIAL) {
				setCurrentRecord(4);
			}
			long res =
				theFile.rewrite(
					getBufferRO(),
					0,
					upsiMask,
					ignoreLock);
			int cobErrno = theFile.getCobErrno();
			if (res != 0 && cobErrno == 0)
				relativeKey.set(theFile.getCurrentRecord());
			else
				mapError(
					theFile.getCobErrno(),
					theFile.getSysErrno(),
					3);
		} else {
			if (getLogger() != null
				&& LoggerFactory.get(LoggerFactory.TR_IO_KEY) != null) {
				StringBuffer buff = new StringBuffer("key 1");
				writeLogKey(buff, 0);
				getLogger().info(buff.toString());
			}
			long res =
				theFile.rewrite(getBufferRO(), 0, upsiMask, ignoreLock);
			int cobErrno = theFile.getCobErrno();
			if (res == 0 || cobErrno != 0)
				mapError(
					theFile.getCobErrno(),
					theFile.getSysErrno(),
					4);
		}
	}

	@Override
	public void delete() {
		// Only a result of 0 counts as failure here, and the status code is not checked. The
		// relative branch maps errors with mode 3 and stores the current record number on success.
		super.delete();
		if (relativeKey != null) {
			if (accessMode != ACCESS_SEQUENTIAL) {
				setCurrentRecord(5);
			}
			long res = theFile.delete(getBufferRO(), 0);
			if (res == 0)
				mapError(
					theFile.getCobErrno(),
					theFile.getSysErrno(),
					3);
			else
				relativeKey.set(theFile.getCurrentRecord());
		} else {
			long res = theFile.delete(getBufferRO(), 0);
			if (res == 0)
				mapError(
					theFile.getCobErrno(),
					theFile.getSysErrno(),
					5);
		}
	}

	@Override
	public int readNext(int lockMode, ICobolVar res) {
		int ret;
		// lockMode & ~0 equals lockMode, so READ_IGNORE passes unmasked, while other modes are
		// reduced to the lockMask bits. The result ret is the lock flag value given to the
		// handler.
		if (lockMode != READ_IGNORE) {
			super.readNext(
				ret = (lockMode & lockMask),
				res);
		} else {
			super.readNext(
				ret = (lockMode & ~0),
				res);
		}
		if (theFile.isOpen()) {
			long rec;
			byte[] b = getBufferRO();
			// While a whileLike filter is set, the loop keeps reading and skips records for which
			// isLike is false. An error or end of file leaves the loop through the exception
			// raised by mapError.
			do {
				rec = theFile.next(b, 0, ret);
				int cobErrno = theFile.getCobErrno();
				if (rec == 0 || cobErrno != 0) {
					if (updBuffWithLock) {
						// With updBuffWithLock, a record refused with status 107 is still copied
						// into the buffer before the error is raised.
						if (cobErrno == 107)
							updateBuffer(b);
					}
					mapError(
						cobErrno,
						theFile.getSysErrno(),
						6);
				}
				updateBuffer(b);
			} while (whileLike != null && !isLike());
			if (res != null)
				res.setUsingMaxLen(b);
			if (relativeKey != null) {
				relativeKey.set(theFile.getCurrentRecord());
			}
			// Returns the handler's result narrowed to int.
			return (int) rec;
		} else {
			// A file that is not open reports at-end with mode 6.
			AtEndException.get(this, 6);
			return 0;
		}
	}

	@Override
	public int readPrev(int lockMode, ICobolVar res) {
		// Same flow as readNext, but reading backwards and reporting errors with mode 7.
		int ret;
		if (lockMode != READ_IGNORE) {
			super.readPrev(
				ret = (lockMode & lockMask),
				res);
		} else {
			super.readPrev(
				ret = (lockMode & ~0),
				res);
		}
		if (theFile.isOpen()) {
			long rec;
			byte[] b = getBufferRO();
			do {
				rec = theFile.previous(b, 0, ret);
				int cobErrno = theFile.getCobErrno();
				if (rec == 0 || cobErrno != 0) {
					if (updBuffWithLock) {
						if (cobErrno == 107)
							updateBuffer(b);
					}
					mapError(
						cobErrno,
						theFile.getSysErrno(),
						7);
				}
				updateBuffer(b);
			} while (whileLike != null && !isLike());
			if (res != null)
				res.setUsingMaxLen(b);
			if (relativeKey != null)
				relativeKey.set(theFile.getCurrentRecord());
			return (int) rec;
		} else {
			AtEndException.get(this, 7);
			return 0;
		}
	}

	@Override
	public int readKey(ICobolVar[] key, int lockMode, ICobolVar res) {
		int ret;
		if (lockMode != READ_IGNORE) {
			super.readKey(
				key, ret = (lockMode & lockMask), res);
		} else {
			super.readKey(
				key, ret =
					(lockMode & ~0), res);
		}
		if (theFile.isOpen()) {
			long rec;
			byte[] b;
			// With a relative key, it positions by record number, reads with the key description,
			// and maps a failure with mode 3.
			if (relativeKey != null) {
				setCurrentRecord(8);
				rec = theFile.read((b = getBufferRO()), 0, findKey(key), ret);
				int cobErrno = theFile.getCobErrno();
				if (rec != 0 && cobErrno == 0) {
					relativeKey.set(theFile.getCurrentRecord());
				} else
					mapError(
						theFile.getCobErrno(),
						theFile.getSysErrno(),
						3);
			} else {
				if (getLogger() != null
					&& LoggerFactory
						.get(16)
						!= null) {
					StringBuffer buff = new StringBuffer("key ");
					// The log shows a one-based key number followed by the key's text from the
					// buffer.
					buff.append(findKeyNum(key) + 1);
					writeLogKey(buff, findKeyNum(key));
					getLogger().info(buff.toString());
				}
				// The handler decides whether it wants the key's index from findKeyNum, which is
				// -1 when no declared key matches, or its description.
				if (theFile.isKeySelectedByNum())
					rec =
						theFile.read(
							(b = getBufferRO()),
							0,
							findKeyNum(key),
							ret);
				else
					rec = theFile.read(
						(b = getBufferRO()),
						0,
						findKey(key),
						ret);
				int cobErrno = theFile.getCobErrno();
				if (rec == 0 || cobErrno != 0) {
					if (updBuffWithLock) {
						if (cobErrno == 107)
							updateBuffer(b);
					}
					mapError(
						cobErrno,
						theFile.getSysErrno(),
						8);
				}
			}
			// The buffer is refreshed after either branch succeeds, and res gets a copy when it is
			// given.
			updateBuffer(b);
			if (res != null)
				res.setUsingMaxLen(b);
			return (int) rec;
		} else {
			// Reading by key on a file that is not open raises invalid key 111 with mode 8.
			InvalidKeyException.get(
				111,
				"",
				this,
				8);
			return 0;
		}
	}

	@Override
	public void start(ICobolVar[] key, int opts, int lockMode) {
		super.start(key, opts, lockMode);
		if (theFile.isOpen()) {
			if (relativeKey != null) {
				// Positions directly on the relative key's value and, on success, stores the
				// record number the handler reports.
				theFile.setCurrentRecord(relativeKey.tolong());
				if (theFile.start(getBufferRO(), 0, findKey(key), lockMode,
					opts) == 0)
					mapError(
						theFile.getCobErrno(),
						theFile.getSysErrno(),
						3);
				else
					relativeKey.set(theFile.getCurrentRecord());
			} else {
				if (getLogger() != null
					&& LoggerFactory
						.get(16)
						!= null) {
					StringBuffer buff = new StringBuffer("key ");
					buff.append(findKeyNum(key) + 1);
					writeLogKey(buff, findKeyNum(key));
					getLogger().info(buff.toString());
				}
				long ret;
				if (theFile.isKeySelectedByNum())
					ret =
						theFile.start(
							getBufferRO(),
							0,
							findKeyNum(key),
							lockMode,
							opts);
				else
					ret =
						theFile.start(
							getBufferRO(),
							0,
							findKey(key),
							lockMode,
							opts);
				// A keyed start maps a failure with mode 9; a file that is not open raises invalid
				// key 111.
				if (ret == 0)
					mapError(
						theFile.getCobErrno(),
						theFile.getSysErrno(),
						9);
			}
		} else
			InvalidKeyException.get(
				111,
				"",
				this,
				9);
	}

	@Override
	public void unlock() {
		super.unlock();
		// Unlocks only when the handler is open; a failure maps with mode 10.
		if (theFile.isOpen()) {
			if (theFile.unlock() == 0)
				mapError(
					theFile.getCobErrno(),
					theFile.getSysErrno(),
					10);
		}
	}

	@Override
	public void deleteFile(ICobolVar osFileName) {
		super.deleteFile(osFileName);

		if (getLogger() != null
			&& LoggerFactory.get(LoggerFactory.TR_IO_KEY) != null) {
			StringBuffer buff= new StringBuffer("key 0");
			writeLogKey(buff, 0);
			getLogger().info(buff.toString());
		}

		String osn = osFileName.toString().trim();
        // When isRemoveNameSpaces allows it, all spaces are removed from the name used to choose
        // the handler.
        if (isRemoveNameSpaces(osn)) {
        	osn = osn.toString().replace(" ", "");
        }
        
		// The handler is chosen as in peerOpen but without the open hook; removal then uses
		// getOsPath(), and a DynamicMultiType also receives the key descriptions.
		if ((theFile = isInConfig(osn)) == null) {
			theFile =
				getDefaultDynamicFile(
					osn,
					getClazz());
		}
		int numDelete;
		if (theFile instanceof DynamicMultiType)
			numDelete = ((DynamicMultiType) theFile).removeEx(keys, getOsPath());
		else
			numDelete = theFile.remove(getOsPath());
		if (numDelete == 0) {
			int shortCob = theFile.getCobErrno();
			// A missing file (130) is reported as 203; other statuses are mapped unchanged with
			// mode 11.
			if (shortCob == 130) {
				mapError(
					203,
					theFile.getSysErrno(),
					11);
			} else  {
				mapError(
					shortCob,
					theFile.getSysErrno(),
					11);
			}
		}
	}

	/**
	 * Appends each segment of key keyNum as taken from the buffer text, with no separator.
	 * Example: segments at offset 0 size 5 and offset 10 size 3 append characters 0–4, then 10–12.
	 */
	private void writeLogKey(StringBuffer buff, int keyNum) {

		if (keys.length > 0) {
			KeyDescription thisKey = keys[keyNum];
			buff.append(", key-value=");

			if (thisKey != null) {
				for (int i = 0; i < thisKey.getNumSegments(); i++) {
					buff.append(
						this
							.getBufferAsVar()
							.toString()
							.substring(
								thisKey.getSegment(i).offset,
								thisKey.getSegment(i).offset
									+ thisKey.getSegment(i).size));
				}
			}
		}
	}

	/* Calls the open hook program, which may change both the path and the handler class name. */
	private Class getOpenHookClass(String osFileName) {
		pathHook = osFileName;
		Class newClass = null;
		ICobolVar rVclazz = null;
		ICobolVar rVpath  = null;
		// The path and class name are passed as two 300-character PIC X fields, filled first with
		// the path and the class that the per-file property or getClazz would choose.
		rVpath  = new CobolVarHelper("varPath", COMP_OPT).picX("varPath", 300).get("varPath");
		rVclazz = new CobolVarHelper("varClazz", COMP_OPT).picX("varClazz", 300).get("varClazz");
		rVpath.set(osFileName);
		DynamicFile df;
		if ((df = isInConfig(osFileName)) == null) {
			rVclazz.set(getClazz().getName());
		} else {
			rVclazz.set(df.getClass().getName());
		}
		ICobolVar[] par = {rVpath, rVclazz};
		try {
			Factory.call(open_hook, null, par);  
	    	// A blank class name after the call keeps the class from getClazz; the returned path
	    	// is trimmed into pathHook.
	    	if (rVclazz.toString().trim().length() != 0) {
	    		newClass = (
	    			Class)Class.forName(rVclazz.toString().trim());
	    	} else 
	    		newClass = getClazz();
	    	pathHook = rVpath.toString().trim();
	        return newClass;
		} catch (ClassNotFoundException e) {
			throw new VelteraRuntimeException(
				5,
				"" + rVclazz.toString().trim() + " (" + e + ")");
		}
	}
	
	/**
	 * Changes the option used to build the hook variables, so it only affects getOpenHookClass
	 * calls made after it.
	 */
	public void setCOMP_OPTcp() {
		COMP_OPT = 16; 
	}
}
