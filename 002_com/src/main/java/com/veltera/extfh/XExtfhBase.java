/*
 * Routes each DynamicFile call to a delegate that a subclass's getFile picks from the external
 * handler lookup: either an EXTFH-backed file or a runtime file class. After that, nearly every
 * method forwards to the delegate in theFile. When the lookup reports forced open extend, build
 * stores its keys and collating sequence instead of creating the file. open then turns mode 2 into
 * mode 6, and if that fails it builds the file and tries again. close drops the delegate and the
 * lookup result, so the next open resolves the handler again.
 */
package com.veltera.extfh;

import com.veltera.rts.DynamicFile;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.RuntimeErrorsNumbers;

/**
 * This class is used to redirect {@link DynamicFile} I/O to the external file
 * handler (EXTFH) or to the runtime's own file classes.
 */
public abstract class XExtfhBase implements DynamicFile, RuntimeErrorsNumbers {

	/**
	 * Delegate chosen by getFile; null before build or open and after close.
	 */
	private DynamicFile theFile;
	private String path;
	/**
	 * Handler lookup result, set by the subclasses' getFile; Integer.MIN_VALUE marks it as not yet
	 * looked up, and close restores that value.
	 */
	protected int fileHandlingInfo = Integer.MIN_VALUE;
	/**
	 * Keys and collating sequence held back by a deferred build, for use when open has to build
	 * the file itself.
	 */
	private KeyDescription[] buildKeys;
	private byte[] buildCollating;

	/**
	 * Creates the runtime file class through its no-argument constructor; either reflective
	 * failure is rethrown wrapped in VelteraRuntimeException.
	 */
	protected static final DynamicFile newInstance(Class fileClass) {
		try {
			return (DynamicFile) fileClass.newInstance();
		} catch (IllegalAccessException e) {
			throw new VelteraRuntimeException(e);
		} catch (InstantiationException e) {
			throw new VelteraRuntimeException(e);
		}
	}

	protected abstract DynamicFile getFile(String path[], boolean  checkVL);

	@Override
	public int build(String fileName, String strOwner, int accessMode,
			int lockMode, int openMode, int fileFormat, int delimiter,
			int minRecLen, int maxRecLen, KeyDescription[] keys,
			byte[] collating, boolean toCreate) {
		String[] pathInfo = { fileName };
		// Read before getFile replaces fileHandlingInfo, so it reflects the state left by an
		// earlier lookup or by close.
		boolean alreadyOpen = EXTFH.isInfoUnset(fileHandlingInfo);
		// Variable length is flagged only when a maximum is given and differs from the minimum:
		// 0/0 or 80/80 give false, 20/80 gives true.
		theFile = getFile(pathInfo, maxRecLen != 0 && maxRecLen != minRecLen);		
		// getFile passes the array to the handler lookup, so the path is read back from element 0
		// rather than taken from fileName.
		path = pathInfo[0];
		if (alreadyOpen && EXTFH.isForceOpenExtend(fileHandlingInfo)) {
			// Nothing is created here; open uses these values if its forced extend open fails.
			buildKeys = keys;
			buildCollating = collating;
			return 1;
		}
		return theFile.build(path, strOwner, accessMode, lockMode, openMode,
				fileFormat, delimiter, minRecLen, maxRecLen, keys, collating,
				toCreate);
	}

	@Override
	public int open(String fileName, int openMode, int compRecFlag,
			KeyDescription[] keyDescs, int minRecLen, int maxRecLen,
			int fileFormat, int delimiter, boolean isForVsam, boolean toCreate) {
		// A delegate left by build is reused, so build followed by open keeps the same file
		// object.
		if (theFile == null) {
			/*
			 * file not already open
			 */
			String[] pathInfo = { fileName };
			theFile = getFile(pathInfo, maxRecLen != 0 && maxRecLen != minRecLen);
			path = pathInfo[0];
		}
		if (openMode == 2 && EXTFH.isForceOpenExtend(fileHandlingInfo)) {
			/*
			 * the open is turned into an open extend
			 */
			openMode = 6;
			int ret = theFile.open(path, openMode, compRecFlag, keyDescs,
					minRecLen, maxRecLen, fileFormat, delimiter, isForVsam,
					toCreate);
			// Only status 130 on a non-VSAM file leads to a build and a second open; any other
			// failure is returned unchanged.
			if (ret == 0 && theFile.getCobErrno() == 130
					&& !isForVsam) {
				// build calls getFile again, so the retried open below runs on the fresh delegate
				// it installs.
				ret = build(fileName, "", 0, 0, 0, 0, 0, minRecLen, maxRecLen,
						buildKeys, buildCollating, toCreate);
				if (ret == 1) {
					ret = theFile.open(path, openMode, compRecFlag, keyDescs,
							minRecLen, maxRecLen, fileFormat, delimiter,
							isForVsam, toCreate);
				}
			}
			return ret;
		}
		return theFile.open(path, openMode, compRecFlag, keyDescs, minRecLen,
				maxRecLen, fileFormat, delimiter, isForVsam, toCreate);
	}

	@Override
	public boolean isOpen() {
		return theFile != null ? theFile.isOpen() : false;
	}

	@Override
	public String getDescription() {
		return theFile != null ? theFile.getDescription() : "";
	}

	@Override
	public int getCobErrno() {
		// Without a delegate the status is 101.
		return theFile != null ? theFile.getCobErrno() : 101;
	}

	@Override
	public String getSysErrno() {
		return theFile != null ? theFile.getSysErrno() : "";
	}

	@Override
	public String getErrMsg() {
		return theFile != null ? theFile.getErrMsg() : "";
	}

	@Override
	public int close() {
		int ret;
		if (theFile != null) {
			ret = theFile.close();
			// Clearing both fields makes the next build or open look up the handler afresh.
			theFile = null;
			fileHandlingInfo = Integer.MIN_VALUE;
		} else {
			ret = 1;
		}
		return ret;
	}

	/**
	 * This and the following forwarding methods need a delegate, so they may be called only after
	 * build or open and before close.
	 */
	@Override
	public int getNumKeys() {
		return theFile.getNumKeys();
	}

	@Override
	public int getMaxRecordSize() {
		return theFile.getMaxRecordSize();
	}

	@Override
	public int getMinRecordSize() {
		return theFile.getMinRecordSize();
	}

	@Override
	public KeyDescription getKey(int key_index) {
		return theFile.getKey(key_index);
	}

	@Override
	public byte[] getSequence() {
		return theFile.getSequence();
	}

	@Override
	public long getNumRecords() {
		return theFile.getNumRecords();
	}

	@Override
	public void setCurrentRecord(long relKey) {
		theFile.setCurrentRecord(relKey);
	}

	@Override
	public long getCurrentRecord() {
		return theFile.getCurrentRecord();
	}

	@Override
	public long read(byte[] rec, int offset, int recLen, int lockingType) {
		return theFile.read(rec, offset, recLen, lockingType);
	}

	@Override
	public long read(byte[] rec, int offset, KeyDescription key, int lockingType) {
		return theFile.read(rec, offset, key, lockingType);
	}

	@Override
	public long next(byte[] rec, int offset, int recLen) {
		return theFile.next(rec, offset, recLen);
	}

	@Override
	public long previous(byte[] rec, int offset, int recLen) {
		return theFile.previous(rec, offset, recLen);
	}

	@Override
	public long start(byte[] rec, int offset, int relKey, int comparison,
			int recLen) {
		return theFile.start(rec, offset, relKey, comparison, recLen);
	}

	@Override
	public long start(byte[] rec, int offset,
			KeyDescription key, int comparison, int recLen) {
		return theFile.start(rec, offset, key, comparison, recLen);
	}

	@Override
	public long write(byte[] rec, int offset, int recLen, boolean lock) {
		return theFile.write(rec, offset, recLen, lock);
	}

	@Override
	public long rewrite(byte[] rec, int offset, int recLen, boolean lock) {
		return theFile.rewrite(rec, offset, recLen, lock);
	}

	@Override
	public long delete(byte[] rec, int offset) {
		return theFile.delete(rec, offset);
	}

	@Override
	public int unlock() {
		return theFile.unlock();
	}

	@Override
	public int remove(String name) {
		return theFile.remove(name);
	}

	@Override
	public int rename(String oldname, String newname) {
		return theFile.rename(oldname, newname);
	}

	@Override
	public void sync(int in_transaction) {
		theFile.sync(in_transaction);		
	}

	@Override
	public int begin() {
		return theFile.begin();
	}

	@Override
	public int commit(int rollback) {
		return theFile.commit(rollback);
	}

	@Override
	public int rollback() {
		return theFile.rollback();
	}

	@Override
	public int recover() {
		return theFile.recover();
	}
	
	/**
	 * Not forwarded: always reports no transaction.
	 */
	public boolean inTransaction() {
		return false;
	}

	@Override
	public String getVersion() {
		return "$Id: XExtfhBase.java 24539 2017-10-09 12:36:57Z dev_user $";
	}

	@Override
	public boolean isKeySelectedByNum() {
		return theFile.isKeySelectedByNum();
	}

}
