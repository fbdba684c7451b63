/*
 * Operations on a keyed record file that can be invoked remotely. They cover open, build, close,
 * keyed and sequential reads, writes, rewrites, deletes and transactions, plus queries for keys,
 * record sizes and error state. Records move through caller-supplied byte arrays with explicit
 * lengths, and a key is named either by number or by a KeyDescription.
 */
package com.veltera.gui;

import com.veltera.rts.KeyDescription;

import java.io.IOException;

public interface RemoteFile extends PicobolRemoteObject {

	/**
	 * Integer status constants: 1 for success, 0 for failure.
	 */
	public final static int SUCCESS = 1;
	public final static int FAILURE = 0;

	public abstract int open(String filename, int opentype, int lockmode,
			int accessmode, int freeAccessMode, int collating_seq_count,
			int encoding, boolean extfh, boolean accesscheck)
			throws IOException;

	public abstract boolean isOpen() throws IOException;

	public abstract String getDescription() throws IOException;

	public abstract int getCobErrno() throws IOException;

	public abstract String getSysErrno() throws IOException;

	public abstract String getErrMsg() throws IOException;

	public abstract int close() throws IOException;

	public abstract int getNumKeys() throws IOException;

	public abstract int getMaxRecordSize() throws IOException;

	public abstract int getMinRecordSize() throws IOException;

	public abstract KeyDescription getKey(int keyno) throws IOException;

	public abstract int build(String name, String description, int len,
			int flags, int numk, int minR, int maxR, int numa, int dups,
			KeyDescription[] k, byte[] a, boolean retainequals)
			throws IOException;

	public abstract long getNumRecords() throws IOException;

	public abstract void setCurrentRecord(long ri) throws IOException;

	public abstract long getCurrentRecord() throws IOException;

	/**
	 * Keyed reads come in two overloads, one naming the key by number and one by KeyDescription;
	 * both fill the caller's buffer and return a long.
	 */
	public abstract long read(byte[] bb, int len, int keyno, int lockmode)
			throws IOException;

	public abstract long read(byte[] bb, int bblen, KeyDescription key,
			int lockmode) throws IOException;

	public abstract long next(byte[] bb, int bblen, int read_type)
			throws IOException;

	public abstract long previous(byte[] bb, int bblen, int read_type)
			throws IOException;

	/**
	 * start is overloaded the same way as read, with an op code passed alongside the key.
	 */
	public abstract long start(byte[] bb, int bblen, int op, int keyno,
			int read_type) throws IOException;

	public abstract long start(byte[] bb, int bblen, KeyDescription key,
			int op, int read_type) throws IOException;

	public abstract long write(byte[] bb, int writelen, int updatekey,
			boolean check_dupl_in_separate_files) throws IOException;

	public abstract long rewrite(byte[] bb, int writelen, int updatekey,
			boolean is_last_position_unlock) throws IOException;

	public abstract long delete(byte[] bb, int readlen) throws IOException;

	public abstract int remove(String filename) throws IOException;

	public abstract int rename(String oldfn, String newfn) throws IOException;

	public abstract void sync(int mode) throws IOException;

	/**
	 * begin, commit, rollback and recover form the transaction calls, and commit takes a synchro
	 * value.
	 */
	public abstract int begin() throws IOException;

	public abstract int commit(int synchro) throws IOException;

	public abstract int rollback() throws IOException;

	public abstract int recover() throws IOException;

	public abstract int unlock() throws IOException;

	public abstract String getVersion() throws IOException;

	public abstract byte[] getLastBuffer() throws IOException;

	/**
	 * The only method here that does not declare IOException, so implementations cannot throw
	 * checked I/O exceptions from it.
	 */
	public abstract byte[] getSequence();
}
