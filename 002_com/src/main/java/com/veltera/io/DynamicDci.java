/*
 * Wraps a native DCI database library as a COBOL indexed file: each instance maps one open table
 * onto the Dci native calls, and every native call runs while holding the static exit monitor. One
 * connection per VelteraSystem is shared by all instances. Environment pairs set before that
 * connection exists are queued in Env and replayed right after connecting. Failures are stored in
 * errno/sysError/errMsg through the mapError overloads and then translated by getCobErrno. The key
 * count and record limits are loaded lazily from the first info query.
 */
package com.veltera.io;

import com.veltera.dci.Dci;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.Factory;
import com.veltera.rts.IOUtil;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.MonitorFinalize;
import com.veltera.rts.RuntimeErrorsNumbers;

import java.util.ArrayList;

@SuppressWarnings("nls")
public class DynamicDci implements DynamicFile, RuntimeErrorsNumbers, Cloneable {

	/**
	 * Holds the shared native connection id; it is -1 after disconnect, and every getConn() < 0
	 * test then fails fast.
	 */
	public static class MyConn {
		private int conn;

		MyConn(int conn) {
			this.conn = conn;
		}
		
		public int getConn() {
			return conn;
		}

	}
	
	public static class Env {
		String database;
		String login;
		String password;
		
		/**
		 * Every name/value pair set before connecting, in arrival order, kept for replay by
		 * update.
		 */
		private ArrayList<byte[][]> env = new ArrayList<byte[][]>();
		
		void set(byte[] name, byte[] value) {
			env.add(new byte[][]{name,value});
			// Besides queueing the pair, these three names are also captured as connect
			// credentials; the name is trimmed and upper-cased, so "dci_login " still matches.
			switch (new String(name).trim().toUpperCase()) {
			case "DCI_DATABASE":
				database = new String(value).trim();
				break;
			case "DCI_LOGIN":
				login = new String(value).trim();
				break;
			case "DCI_PASSWORD":
				password = new String(value).trim();
				break;
			default:
				break;
			}
		}
		
		void update(MyConn conn) {
			// Replays and clears the queue only on a valid connection; with a failed connect the
			// pairs stay queued for the next attempt.
			if (conn != null && conn.conn >= 0) {
				for (int i = 0, n = env.size(); i < n; i++) {
					byte[][] e = env.get(i);
					Dci.dci__setenv(conn.conn, e[0],e[1]);
				}
				env.clear();
			}
		}
	}
	/**
	 * Native file handle returned by c_open; -1 while closed.
	 */
	private int		theFile	= -1;
	private MyConn theConn;

	/**
	 * The how value passed to open; 0 means closed, which is what isOpen tests.
	 */
	private int	openMode	= 0;

	private KeyDescription	keys[];

	private int		maxRecord;

	private int		minRecord;

	private String	path		= "";

	private int		errno;
	private String	sysError;
	private String	errMsg;
	
	/**
	 * Serves as the monitor for every native call in this class; its finalizer calls Dci.exit when
	 * the object is collected.
	 */
	private static final Object exit = new Object() {
		protected void finalize() {
			Dci.exit();
		}
	};

	static {
		Dci.i_init();
	}
	
	public static int setenv(byte[] name, byte[] value) {
		// Without a registered connection the pair is queued in the per-system Env; with one it
		// goes straight to the native layer.
		MyConn c = (MyConn) VelteraSystem.get(MyConn.class);
		if (c == null) {
			Env env = (Env) VelteraSystem.get(Env.class);
			if (env==null) {
				env = new Env();
				VelteraSystem.set(Env.class, env);
			}
			env.set(name, value);
		} else {
			Dci.dci__setenv(c.conn, name, value);
		}
		return 0;
	}

	/**
	 * The first instance in an VelteraSystem opens the shared connection, using queued Env
	 * credentials when present. A failed connect (negative id) is not registered, so the next
	 * instance tries again.
	 */
	public DynamicDci() {
		synchronized (exit) {
			theConn = (MyConn) VelteraSystem.get(MyConn.class);
			if (theConn == null) {
				Env env = (Env) VelteraSystem.get(Env.class);
				MyConn c;
				if (env == null) {
					c = new MyConn(Dci.c_connect(null, null, null));
				} else {
					c = new MyConn(Dci.c_connect(env.database,env.login,env.password));
					env.update(c);
				}
				theConn = c;
				if (c.conn >= 0) {
					VelteraSystem.set(MyConn.class, c);
					Factory.getCurrentMonitor().addObjToFinalize(new MonitorFinalize() {
						public void monitorFinalize() {
							// Disconnects under the same monitor and marks the id -1, so later
							// calls on any instance report error 1 instead of using a dead
							// connection.
							synchronized (exit) {
								Dci.c_disconn(c.conn);
								c.conn = -1;
							}
						}
					});
				}
			}
		}
	}
	
	private int getConn() {
		return theConn.conn;
	}
	
	// ************************************************************************
	// metodos relativi agli errori
	// ************************************************************************
	public String getSysErrno() {
		return sysError;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public int getFErrno() {
		return errno;
	}

	// maps the DCI error code to the COBOL error code
	public int getCobErrno() {
		// Translates the stored DCI code into a COBOL file status; for example, the no-connection
		// error 1 becomes 133, and any unlisted code becomes 134.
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
			return 128;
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

	private void setLock(boolean lock) {
		// The native flag is inverted: asking to keep the lock clears the no-lock flag.
		if (lock) {
			Dci.set_f_no_lock(0);
		} else {
			Dci.set_f_no_lock(1);
		}
	}

	public long getNumRecords() {
		byte buf[] = new byte[11];
		// Info slot -4 yields the record count as text; only the first 10 bytes are parsed.
		Dci.i_info(theFile, -4, buf);
		return Long.parseLong(new String(buf,0,10));
	}

	public int getNumKeys() {
		if (keys == null) {
			byte info[] = new byte[256];
			// Info slot -1 returns CSV text: max record size, min record size, key count. On
			// failure keys stays null, so the next call retries.
			if (Dci.i_info(theFile, -1, info) == 0) {
				return mapError();
			}
			int n[] = IOUtil.csv2Int(info);
			maxRecord = n[0];
			minRecord = n[1];
			// Slots start empty and are filled one at a time by getKey.
			keys = new KeyDescription[n[2]];
		}
		return keys.length;
	}

	public int getMaxRecordSize() {
		if (keys == null) {
			getNumKeys();
		}
		return maxRecord;
	}

	public int getMinRecordSize() {
		if (keys == null) {
			getNumKeys();
		}
		return minRecord;
	}

	public KeyDescription getKey(int nr) {
		KeyDescription key=null;
		if (nr>=0 && nr<getNumKeys()) {
			if (keys[nr]==null) {
				byte info[] = new byte[256];
				if (Dci.i_info(theFile, nr, info) == 0) {
					mapError();
					return null;
				}
				keys[nr]=new KeyDescription(info);
			}
			key = keys[nr];
		} else {
			// An out-of-range key number sets errno 2, which maps to COBOL 102, and the method
			// returns null.
			mapError(2);
		}
		return key;
	}

	public byte[] getSequence() {
		return null;
	}

	private int findKey(KeyDescription k) {

		// Returns the index of the first equal key, or n when none match, or -1 when a
		// NullPointerException is thrown, for example when k is null.
		int n = getNumKeys();
		int i = 0;
		try {
			while (i < n && !k.equals(getKey(i))) {
				i++;
			}
		} catch (NullPointerException nullPointerException) {
			i = -1;
		}
		return i;
	}

	/**
	 * Each mapError overload returns 0, so callers can return its result directly as the failure
	 * value.
	 */
	private int mapError(int err, int sysErr) {
		errno = err;
		sysError = "" + sysErr;
		errMsg = "";
		return 0;
	}

	private int mapError(int err) {
		errno = err;
		sysError = "";
		errMsg = "";
		return 0;
	}

	private int mapError() {
		errno = Dci.f_errno();
		sysError = "" + Dci.f_int_errno();
		errMsg = Dci.f_errmsg();
		if (errMsg==null) errMsg = "";
		return 0;
	}

	int mapOpen(int mode, int access) {
		int m = 0;
		// Builds the open word for the native call: the low bits carry the mode, for example
		// OPEN_IO gives 2.
		switch (mode) {
		case CobolFile.OPEN_OUTPUT:
			m = 1;
			break;
		case CobolFile.OPEN_IO:
			m = 2;
			break;
		case CobolFile.OPEN_EXTEND:
			m = 3;
			break;
		default:
			m = 0;
			break;
		}
		// Access values use only the low 4 bits; for example OPEN_IO with access 5 gives 2 | 0x100
		// = 0x102, before any lock flags are added.
		switch (access & 0xf) {
		case 1:
		case 6:
			m |= 0x300;
			break;
		case 3:
		case 5:
			m |= 0x100;
			break;
		case 4:
			m |= 0x200;
			break;
		default:
			break;
		}
		if ((access & CobolFile.LOCK_MULTI) != 0) 
			m |= 0x10;
		if ((access & CobolFile.LOCK_MASS_UPDATE) != 0) 
			m |= 0x600;
		if ((access & CobolFile.LOCK_TRANSACTION) != 0) 
			m |= 0x4000;
		return m;
	}

	
	// ************************************************************************
	// metodi relativi alle operazioni sui file
	// ************************************************************************
	public int build(String dir, String name, int keyLen, int locks, int minLen, int maxLen, int blockSize,
			int maxRecordsLocks, int maxTrans, KeyDescription k[],byte[] password, boolean expand) {
		synchronized(exit) {
			if (expand) {
				dir = BaseFile.expandFileName(dir);
			}
			if (getConn() < 0) {
				return mapError(1,5510);
			}
			// The first argument packs the sizes as CSV text; limits and the key list are also
			// built as comma-separated text.
			String fill = new String(IOUtil.int2Csv(new int[] {keyLen,locks,minLen,maxLen,blockSize}, new int[] {1,1,1,3,1}));
			String limits = ""+maxRecordsLocks+ "," +maxTrans+","+k.length;
			StringBuffer keys = new StringBuffer();
			// Joins the key descriptions with commas; k must hold at least one key, because k[0]
			// is read before the length is checked.
			for (int i = 0;;) {
				keys.append(k[i].toString());
				if (++i >= k.length) break;
				keys.append(',');
			}
			if (Dci.c_make(getConn(), dir, name, fill, limits, keys.toString(), null) == 0) {
				return mapError();
			}
			return 1;
		}
	}

	public int open(String path, int how, int size, KeyDescription k[], int recovery, int maxWrite, int timeout, int fill,
			boolean isVariable, boolean expand) {
		synchronized(exit) {
			if (expand) {
				path = BaseFile.expandFileName(path);
			}
			if (getConn() < 0) {
				return mapError(1,5510);
			}
			// The size argument is passed to mapOpen as the access and lock word.
			String limits = ""+recovery+","+maxWrite+","+timeout;
			// Only hows 1, 2, 3 and 6 are accepted; any other value throws a runtime exception
			// with code 3.
			switch (how) {
			case 1:
			case 2:
			case 3:
			case 6:
				theFile = Dci.c_open(getConn(), path, mapOpen(how, size), limits);
				if (theFile < 0) {
					return mapError();
				}
				openMode = how;
				this.path = path;
				return 1;
			default:
				throw new VelteraRuntimeException(3,new IllegalArgumentException("OPEN").toString());			}
		}
	}

	public void setCurrentRecord(long recno) {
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

	public int close() {
		synchronized(exit) {
			if (isOpen()) {
				// openMode is cleared before c_close, so isOpen() is false after this call even
				// when c_close fails and 0 is returned.
				openMode = 0;
				if (getConn() >= 0) { 
					if (Dci.c_close(getConn(),theFile)==0) {
						return mapError();
					}
				}
				theFile = -1;
				keys = null;
				path = "";
				return 1;
			}
			return 0;
		}
	}

	public long write(byte[] record, int ofs, int len, boolean keepLock) {
		synchronized(exit) {
			if (getConn() < 0) {
				return mapError(1,5510);
			}
			setLock(keepLock);
			int ret = Dci.i_write(theFile, record, ofs, len);
			// On success errno still takes the native f_errno value; on failure mapError
			// overwrites all three error fields.
			errno = Dci.f_errno();
			if (ret==0) return mapError();
			return 1;
		}
	}

	public long rewrite(byte[] record, int ofs, int len, boolean keepLock) {
		synchronized(exit) {
			if (getConn() < 0) {
				return mapError(1,5510);
			}
			setLock(keepLock);
			int ret = Dci.i_rewrite(theFile, record, ofs, len);
			errno = Dci.f_errno();
			if (ret==0) return mapError();
			return 1;
		}
	}

	public long delete(byte[] record, int ofs) {
		synchronized(exit) {
			if (getConn() < 0) {
				return mapError(1,5510);
			}
			if (Dci.i_delete(theFile, record, ofs) == 0) {
				return mapError();
			}
			return 1;
		}
	}

	public long next(byte[] record, int ofs, int keepLock) {
		synchronized(exit) {
			if (getConn() < 0) {
				return mapError(1,5510);
			}
			setLock(keepLock > 0);
			int ret = Dci.i_next(theFile, record, ofs);
			errno = Dci.f_errno();
			if (ret==0) return mapError();
			// Returns the nonzero native result on success, not a fixed 1.
			return ret;
		}
	}

	public long previous(byte[] record, int ofs, int keepLock) {
		synchronized(exit) {
			if (getConn() < 0) {
				return mapError(1,5510);
			}
			setLock(keepLock > 0);
			int ret = Dci.i_previous(theFile, record, ofs);
			errno = Dci.f_errno();
			if (ret==0) return mapError();
			return ret;
		}
	}

	public long read(byte[] record, int ofs, int keyNo, int keepLock) {
		synchronized(exit) {
			if (getConn() < 0) {
				return mapError(1,5510);
			}
			setLock(keepLock > 0);
			int ret =  Dci.i_read(theFile, record, ofs,keyNo);
			errno = Dci.f_errno();
			if (ret==0) return mapError();

			return ret;
		}
	}

	public long read(byte[] record, int ofs, KeyDescription k, int keepLock) {
		return read(record,ofs,findKey(k),keepLock);
	}


	public long start(byte[] key, int ofs, int keyNo, int len, int cond) {
		synchronized(exit) {
			if (getConn() < 0) {
				return mapError(1,5510);
			}
			byte[] k = null;
			int ret=0;
			// Turns the COBOL start condition into a native mode: 5 to 9 map to modes 0, 2, 1, 3
			// and 4. Conditions 0 and 1 ignore the caller's key bytes and use a fresh buffer of
			// the same length at offset 0.
			switch (cond) {
			case 0:
				// positions with a key of low-values
				k = new byte[key.length];
				ret = Dci.i_start(theFile, k, 0, keyNo, len, 1);
				break;
			case 1:
				// positions with a key of high-values
				k = new byte[key.length];
				for (int i = k.length-1; i >= 0; i--) {
					k[i]=(byte)-1;
				}
				ret = Dci.i_start(theFile, k, 0, keyNo, len, 4);
				break;
			case 5:
				ret = Dci.i_start(theFile, key, ofs, keyNo, len, 0);
				break;
			case 6:
				ret = Dci.i_start(theFile, key, ofs, keyNo, len, 2);
				break;
			case 7:
				ret = Dci.i_start(theFile, key, ofs, keyNo, len, 1);
				break;
			case 8:
				ret = Dci.i_start(theFile, key, ofs, keyNo, len, 3);
				break;
			case 9:
				ret = Dci.i_start(theFile, key, ofs, keyNo, len, 4);
				break;
			default:
				throw new VelteraRuntimeException(3,new IllegalArgumentException("START").toString());
			}
			if (ret==0) {
				return mapError();
			}
			return 1;
		}
	}

	public long start(byte[] key, int ofs, KeyDescription k,int len, int cond) {
		return start(key,ofs,findKey(k),len,cond);
	}

	public int unlock() {
		synchronized(exit) {
			if (getConn() < 0) {
				return mapError(1,5510);
			}
			// Unlike the file operations, the native result is returned unchanged and errno is not
			// set.
			return Dci.i_unlock(theFile);
		}
	}

	public void sync(int opts) {
		synchronized(exit) {
			if (getConn() >= 0) { 
				Dci.i_sync(opts);
			}
		}
	}

	public int remove(String path) {
		synchronized(exit) {
			int ret = 0;
			// Without a connection this returns 0 and leaves the error fields untouched; begin,
			// commit and rollback behave the same way.
			if (getConn() >= 0) { 
				ret = Dci.c_remove(getConn(), path);
			}
			return ret;
		}
	}

	public int rename(String oldPath, String newPath) {
		synchronized(exit) {
			if (getConn() < 0) {
				return mapError(1,5510);
			}
			return Dci.i_rename(oldPath, newPath);
		}
	}

	public int begin() {
		synchronized(exit) {
			int ret = 0;
			if (getConn() >= 0) { 
				ret = Dci.c_begin(getConn());
			}
			return ret;
		}

	}

	public int commit(int opts) {
		synchronized(exit) {
			int ret = 0;
			if (getConn() >= 0) { 
				ret = Dci.c_commit(getConn(),opts);
			}
			return ret;
		}
	}

	public int rollback() {
		synchronized(exit) {
			int ret = 0;
			if (getConn() >= 0) { 
				ret = Dci.c_rollback(getConn());
			}
			return ret;
		}
	}

	public int recover() {
		synchronized(exit) {
			if (getConn() < 0) {
				return mapError(1,5510);
			}
			return Dci.i_recover();
		}
	}

	public String getVersion() {

		byte lic[] = new byte[255];
		byte ver[] = new byte[255];
		byte rel[] = new byte[255];
		Dci.i_version(lic, ver, rel, 0, null);
		// Each buffer is cut at its first zero byte, and the three strings are joined as
		// "lic;ver;rel".
		int a=0;
		while (a<lic.length && lic[a]!=0)
			a++;
		int b=0;
		while (b<ver.length && ver[b]!=0)
			b++;
		int c=0;
		while (c<rel.length && rel[c]!=0)
			c++;
		
		return new String(lic,0,a)+";"+new String(ver,0,b)+";"+new String(rel,0,c);
	}

	public boolean isKeySelectedByNum() {
		return false;
	}
	
	public void finalize() {
		// Closing here releases the native handle if the object is collected while still open.
		close();
	}
}
