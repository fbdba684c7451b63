package com.veltera.gui.client.io;

import com.veltera.gui.RemoteFile;
import com.veltera.rmi.server.UnicastRemoteObject;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.KeyDescription;

import java.io.IOException;

/**
 * A file on the client for the server: every call goes to a file handler (DynamicFile) of the
 * class the server names. The record length arguments are not passed on: the handler works on
 * the whole buffer from offset 0, as IndexFile calls it.
 */
public class RemoteFileImpl extends UnicastRemoteObject implements RemoteFile {
	private static final long serialVersionUID = 1L;

	private final transient DynamicFile file;
	/** the buffer of the last read, next, previous or start */
	private transient byte[] lastBuffer;

	public RemoteFileImpl(String clazz) throws IOException {
		try {
			// The server names the class. It needs a public no-argument constructor and must be a
			// DynamicFile, or this throws IOException.
			file = (DynamicFile) Class.forName(clazz).newInstance();
		} catch (Exception e) {
			// Only the cause's text is kept, not the cause itself.
			throw new IOException(e.toString());
		}
	}

	@Override
	public int getTheObjectId() throws IOException {
		// Always 0 for a file.
		return 0;
	}

	/**
	 * The keys come from the file itself; the access mode goes on as the handler's flags, the
	 * other settings are the handler's own.
	 */
	@Override
	public int open(String filename, int opentype, int lockmode,
			int accessmode, int freeAccessMode, int collating_seq_count,
			int encoding, boolean extfh, boolean accesscheck)
			throws IOException {
		// Only filename, opentype, lockmode and accessmode reach the handler; the other arguments
		// are dropped.
		return file.open(filename, opentype, lockmode, null, 0, 0, 0, accessmode, false, false);
	}

	@Override
	public boolean isOpen() throws IOException {
		return file.isOpen();
	}

	@Override
	public String getDescription() throws IOException {
		return file.getDescription();
	}

	@Override
	public int getCobErrno() throws IOException {
		return file.getCobErrno();
	}

	@Override
	public String getSysErrno() throws IOException {
		return file.getSysErrno();
	}

	@Override
	public String getErrMsg() throws IOException {
		return file.getErrMsg();
	}

	@Override
	public int close() throws IOException {
		return file.close();
	}

	@Override
	public int getNumKeys() throws IOException {
		return file.getNumKeys();
	}

	@Override
	public int getMaxRecordSize() throws IOException {
		return file.getMaxRecordSize();
	}

	@Override
	public int getMinRecordSize() throws IOException {
		return file.getMinRecordSize();
	}

	@Override
	public KeyDescription getKey(int keyno) throws IOException {
		return file.getKey(keyno);
	}

	/**
	 * As IndexFile builds: flags as the compression factor, dups as the duplicates flag, a as the
	 * collating sequence.
	 */
	@Override
	public int build(String name, String description, int len,
			int flags, int numk, int minR, int maxR, int numa, int dups,
			KeyDescription[] k, byte[] a, boolean retainequals)
			throws IOException {
		// The name, description, flags, dups, k and a are passed on, with maxR given before minR.
		// len, numk, numa and retainequals are dropped.
		return file.build(name, description, 0, 0, 0, flags, dups, maxR, minR, k, a, false);
	}

	@Override
	public long getNumRecords() throws IOException {
		return file.getNumRecords();
	}

	@Override
	public void setCurrentRecord(long ri) throws IOException {
		file.setCurrentRecord(ri);
	}

	@Override
	public long getCurrentRecord() throws IOException {
		return file.getCurrentRecord();
	}

	@Override
	public long read(byte[] bb, int len, int keyno, int lockmode)
			throws IOException {
		// Stored before the call so getLastBuffer returns the very array the handler fills, even
		// when the read fails.
		lastBuffer = bb;
		return file.read(bb, 0, keyno, lockmode);
	}

	@Override
	public long read(byte[] bb, int bblen, KeyDescription key,
			int lockmode) throws IOException {
		lastBuffer = bb;
		return file.read(bb, 0, key, lockmode);
	}

	@Override
	public long next(byte[] bb, int bblen, int read_type)
			throws IOException {
		lastBuffer = bb;
		return file.next(bb, 0, read_type);
	}

	@Override
	public long previous(byte[] bb, int bblen, int read_type)
			throws IOException {
		lastBuffer = bb;
		return file.previous(bb, 0, read_type);
	}

	@Override
	public long start(byte[] bb, int bblen, int op, int keyno,
			int read_type) throws IOException {
		lastBuffer = bb;
		// op and read_type swap places to fit the handler's argument order.
		return file.start(bb, 0, keyno, read_type, op);
	}

	@Override
	public long start(byte[] bb, int bblen, KeyDescription key,
			int op, int read_type) throws IOException {
		lastBuffer = bb;
		return file.start(bb, 0, key, read_type, op);
	}

	@Override
	public long write(byte[] bb, int writelen, int updatekey,
			boolean check_dupl_in_separate_files) throws IOException {
		// Writes, rewrites and deletes do not change lastBuffer.
		return file.write(bb, 0, updatekey, check_dupl_in_separate_files);
	}

	@Override
	public long rewrite(byte[] bb, int writelen, int updatekey,
			boolean is_last_position_unlock) throws IOException {
		return file.rewrite(bb, 0, updatekey, is_last_position_unlock);
	}

	@Override
	public long delete(byte[] bb, int readlen) throws IOException {
		return file.delete(bb, 0);
	}

	@Override
	public int remove(String filename) throws IOException {
		return file.remove(filename);
	}

	@Override
	public int rename(String oldfn, String newfn) throws IOException {
		return file.rename(oldfn, newfn);
	}

	@Override
	public void sync(int mode) throws IOException {
		file.sync(mode);
	}

	@Override
	public int begin() throws IOException {
		return file.begin();
	}

	@Override
	public int commit(int synchro) throws IOException {
		return file.commit(synchro);
	}

	@Override
	public int rollback() throws IOException {
		return file.rollback();
	}

	@Override
	public int recover() throws IOException {
		return file.recover();
	}

	@Override
	public int unlock() throws IOException {
		return file.unlock();
	}

	@Override
	public String getVersion() throws IOException {
		return file.getVersion();
	}

	/**
	 * The record buffer of the last read, after the call has filled it (null before any read).
	 */
	@Override
	public byte[] getLastBuffer() throws IOException {
		// This is the caller's array itself, so later reuse of that array changes what is returned
		// here.
		return lastBuffer;
	}

	@Override
	public byte[] getSequence() {
		return file.getSequence();
	}
}
