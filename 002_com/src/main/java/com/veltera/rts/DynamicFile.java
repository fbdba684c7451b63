package com.veltera.rts;

/**
 * A file handler for indexed and relative files. Calls return 0 (or a negative value for the
 * long results) on failure, with the reason in getCobErrno, getSysErrno and getErrMsg.
 */
public interface DynamicFile {
	int build(String path, String comment, int blockingFactor, int preAllocate, int extensionFactor,
			int compressionFactor, int encryptionFlag, int maxRecordSize, int minRecordSize,
			KeyDescription[] keys, byte[] collating, boolean assignExt);

	int open(String path, int openMode, int lockMode, KeyDescription[] keys, int maxRecordSize,
			int minRecordSize, int numKeys, int flags, boolean optional, boolean assignExt);

	int close();

	/**
	 * offs is where the record starts in the array; the other record calls use it the same way.
	 */
	long read(byte[] record, int offs, int keyNum, int lock);

	long read(byte[] record, int offs, KeyDescription key, int lock);

	long next(byte[] record, int offs, int lock);

	long previous(byte[] record, int offs, int lock);

	long start(byte[] record, int offs, int keyNum, int keySize, int mode);

	long start(byte[] record, int offs, KeyDescription key, int keySize, int mode);

	long write(byte[] record, int offs, int size, boolean lock);

	long rewrite(byte[] record, int offs, int size, boolean lock);

	long delete(byte[] record, int offs);

	int unlock();

	KeyDescription getKey(int keyNum);

	int getNumKeys();

	int getMaxRecordSize();

	int getMinRecordSize();

	long getCurrentRecord();

	void setCurrentRecord(long record);

	long getNumRecords();

	byte[] getSequence();

	/**
	 * The transaction calls report failure like the others, with the reason in the error getters.
	 */
	int begin();

	int commit(int flags);

	int rollback();

	int recover();

	void sync(int flags);

	int remove(String path);

	int rename(String from, String to);

	boolean isOpen();

	boolean isKeySelectedByNum();

	String getDescription();

	String getVersion();

	/**
	 * The three error getters describe the last failed call: the COBOL status, then the system's
	 * code and text.
	 */
	int getCobErrno();

	String getSysErrno();

	String getErrMsg();
}
