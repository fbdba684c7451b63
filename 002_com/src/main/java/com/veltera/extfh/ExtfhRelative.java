/*
 * Drives relative files through EXTFH, and also line-sequential and sequential files when
 * getOrganization is overridden. File operations fill fields of the shared control block, call
 * EXTFH with an opcode and the block's memory, then check mapError, and on success copy the
 * relative key left in the block back into currRecord. currRecord therefore carries the position
 * from one call to the next: setCurrentRecord or a start sets it, and read, next, previous, write,
 * rewrite and delete send it and take back the updated value. The key queries and build, rename,
 * begin and recover return fixed values without calling EXTFH.
 */
package com.veltera.extfh;

import com.veltera.rts.DynamicFile;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;

public class ExtfhRelative extends ExtfhBase implements DynamicFile
{
	/**
	 * Relative key sent with each record call and replaced by the block's value after a successful
	 * one.
	 */
	private long currRecord;
	
	/**
	 * Organization code written to the block by open and remove; the two subclasses return 0 and
	 * 1.
	 */
	protected int getOrganization() {
		return 3;
	}
    public ExtfhRelative(){
		super(new byte[100]);
    }
	@Override
	public long getNumRecords() {
		return 0;
	}
	@Override
	public int getNumKeys() {
		return 0;
	}
	@Override
	public int getMaxRecordSize() {
		return this.maxRecordSize;
	}
	@Override
	public int getMinRecordSize() {
		return this.minRecordSize;
	}
	@Override
	public KeyDescription getKey(int i) {
		return null;
	}
	@Override
	public byte[] getSequence() {
		return null;
	}
	@Override
	public int build(String path, String fileName,
			int maxRecordsPerBlock, int maxRecordSize,
			int minRecordSize, int numKeys, int memPerFile,
			int memPerKey, int blockSize,
			KeyDescription[] keys, byte[] alphabet, boolean compress) {
		// Reports success without creating anything; the file is reached only through open.
		return 1;
	}
    @Override
    public int open(String path, int openMode, int lockMode,
    		KeyDescription[] keys, int maxRecSize, int minRecSize,
    		int maxRecordsPerBlock, int multLockMode,
    		boolean timeoutFlag, boolean nonExclusiveFlag) {
    	setPath(path.getBytes());
    	FCD_ORGANIZATION.set(getOrganization());
    	// multLockMode 1 gives access mode 0, 2 gives 4, and any other value gives 8.
    	switch(multLockMode) {
    	case 1:
        	FCD_ACCESS_MODE.set(0);
        	break;
    	case 2:
        	FCD_ACCESS_MODE.set(4);
        	break;
    	default:
        	FCD_ACCESS_MODE.set(8);
        	break;
    	}
    	FCD_OPEN_MODE.set(128);
    	FCD_NAME_LENGTH.set(this.pathLen);
    	setLock(lockMode);
    	FCD_FILE_FORMAT.set(0);
    	FCD_MAX_REC_LENGTH.set(maxRecSize);
    	if (minRecSize==maxRecSize)
    		FCD_RECORDING_MODE.set(0);
    	else
    		FCD_RECORDING_MODE.set(1);
    	FCD_MIN_REC_LENGTH.set(minRecSize);
    	FCD_DATA_COMPRESS.set(0);
    	FCD_LOCKTYPES.set(0);
    	// Open modes 1, 2, 3 and 6 each use their own opcode. In mode 1 timeoutFlag sets 128; in
    	// modes 3 and 6 it clears the 32 that is set otherwise. Any other mode throws before any
    	// call.
    	switch(openMode) {
    	case 1:
    		FCD_OTHER_FLAGS.set((timeoutFlag ? 128 : 0) | (nonExclusiveFlag ? 16 : 0));
        	EXTFH.extfh('\ufa00', XFHFCD.getMemory(),null, 0, 0, this.path, null);
        	break;
    	case 2:
    		FCD_OTHER_FLAGS.set(nonExclusiveFlag ? 16 : 0);
        	EXTFH.extfh('\ufa01', XFHFCD.getMemory(), null, 0, 0, this.path, null);
        	break;
    	case 3:
    		FCD_OTHER_FLAGS.set((timeoutFlag ? 0 : 32) | (nonExclusiveFlag ? 16 : 0));
        	EXTFH.extfh('\ufa02', XFHFCD.getMemory(), null, 0, 0, this.path, null);
        	break;
    	case 6:
    		FCD_OTHER_FLAGS.set((timeoutFlag ? 0 : 32) | (nonExclusiveFlag ? 16 : 0));
        	EXTFH.extfh('\ufa03', XFHFCD.getMemory(), null, 0, 0, this.path, null);
        	break;
    	default:
    		throw new VelteraRuntimeException(3,(new IllegalArgumentException("OPEN")).toString());
    	}
    	// The openMode field takes the argument only on success, so after a failed open isOpen
    	// stays false and close makes no call.
    	if (mapError()==1)
    	{
    		this.openMode = openMode;
        	this.maxRecordSize = maxRecSize;
        	this.minRecordSize = minRecSize;
        	return 1;
    	}
    	else
    		return 0;
    }
    
	@Override
	public boolean isKeySelectedByNum() {
		return false;
	}
	@Override
	public void setCurrentRecord(long n) {
			this.currRecord = n;
	}

	@Override
	public boolean isOpen()
	{
		return openMode!=0;
	}
	@Override
	public String getDescription(){
		// Uses the first pathLen bytes of path, as set by setPath during open.
		return new String(this.path,0,this.pathLen);
	}
	@Override
	public int close() {
		if (isOpen())
		{
			EXTFH.extfh('\ufa80', XFHFCD.getMemory(),null,0, 0, path,null);
			openMode=0;
			return mapError();
		}
		else
			return 1/*SUCCESS*/;
	}
	
	@Override
	public long getCurrentRecord(){
		return currRecord;
	}

	@Override
	public long write(byte[] buffer, int bloffset, int recsize,
			boolean rel) {
    	// The key sent is currRecord; on success the value EXTFH leaves in the block replaces it,
    	// so getCurrentRecord then reports it.
    	FCD_CURRENT_REC_LEN.set(recsize);
		FCD_RELATIVE_KEY.set(currRecord);
    	EXTFH.extfh('\ufaf3', XFHFCD.getMemory(),buffer, bloffset, bloffset+recsize, path,null);
		if (mapError()==1) {
			currRecord=FCD_RELATIVE_KEY.tolong();
			return 1;
		}
		return 0;
	}

	@Override
	public long rewrite(byte[] buffer, int bloffset, int recsize,
			boolean rel) {
    	FCD_CURRENT_REC_LEN.set(recsize);
		FCD_RELATIVE_KEY.set(currRecord);
    	EXTFH.extfh('\ufaf4', XFHFCD.getMemory(),buffer, bloffset, bloffset+recsize, path,null);
		if (mapError()==1) {
			currRecord=FCD_RELATIVE_KEY.tolong();
			return 1;
		}
		return 0;
	}

	@Override
	public long delete(byte[] buffer, int bloffset) {
    	// delete is given no record size, so maxRecordSize is passed as the length.
    	FCD_CURRENT_REC_LEN.set(maxRecordSize);
		FCD_RELATIVE_KEY.set(currRecord);
    	EXTFH.extfh('\ufaf7', XFHFCD.getMemory(),buffer, bloffset, bloffset+maxRecordSize, path,null);
		if (mapError()==1) {
			currRecord=FCD_RELATIVE_KEY.tolong();
			return 1;
		}
		return 0;
	}

	@Override
	public long next(byte[] buffer, int bloffset, int lock) {
    	// The length is preset to maxRecordSize as the space available. On success the length
    	// EXTFH writes back is returned, and 0 means failure. A positive lock picks one of two
    	// locking opcodes by bit 0x100 of lockType.
    	FCD_CURRENT_REC_LEN.set(maxRecordSize);
		FCD_RELATIVE_KEY.set(currRecord);
		if (lock>0) {
			if ((lockType & 0x100) != 0)
	        	EXTFH.extfh('\ufad9', XFHFCD.getMemory(),buffer, bloffset, bloffset+maxRecordSize, path, null);
			else
	        	EXTFH.extfh('\ufad8', XFHFCD.getMemory(),buffer, bloffset, bloffset+maxRecordSize, path, null);
		}
		else
        	EXTFH.extfh('\ufaf5', XFHFCD.getMemory(),buffer, bloffset, bloffset+maxRecordSize, path, null);
		if (mapError()==1) {
			currRecord=FCD_RELATIVE_KEY.tolong();
	    	return FCD_CURRENT_REC_LEN.tolong();
		}
		return 0;
	}

	@Override
	public long previous(byte[] buffer, int bloffset, int lock) {
    	// Works like next but with the backward opcodes.
    	FCD_CURRENT_REC_LEN.set(maxRecordSize);
		FCD_RELATIVE_KEY.set(currRecord);
		if (lock>0) {
			if ((lockType & 0x100) != 0)
	        	EXTFH.extfh('\ufadf', XFHFCD.getMemory(),buffer, bloffset, bloffset+maxRecordSize, path, null);
			else
	        	EXTFH.extfh('\ufade', XFHFCD.getMemory(),buffer, bloffset, bloffset+maxRecordSize, path, null);
		}
		else
        	EXTFH.extfh('\ufaf9', XFHFCD.getMemory(),buffer, bloffset, bloffset+maxRecordSize, path, null);
		if (mapError()==1) {
			currRecord=FCD_RELATIVE_KEY.tolong();
	    	return FCD_CURRENT_REC_LEN.tolong();
		}
		return 0;
	}

	/**
	 * Random read of the record whose key is in currRecord, so a caller sets it with
	 * setCurrentRecord first; the public overloads ignore their key arguments.
	 */
	private long read(byte[] buffer, int bloffset, int lock) {
    	FCD_CURRENT_REC_LEN.set(maxRecordSize);
		FCD_RELATIVE_KEY.set(currRecord);
		if (lock>0) {
			if ((lockType & 0x100) != 0)
	        	EXTFH.extfh('\ufadb', XFHFCD.getMemory(),buffer, bloffset, bloffset+maxRecordSize, path, null);
			else
	        	EXTFH.extfh('\ufada', XFHFCD.getMemory(),buffer, bloffset, bloffset+maxRecordSize, path, null);
		}
		else
        	EXTFH.extfh('\ufaf6', XFHFCD.getMemory(),buffer, bloffset, bloffset+maxRecordSize, path, null);
		if (mapError()==1) {
			currRecord=FCD_RELATIVE_KEY.tolong();
	    	return FCD_CURRENT_REC_LEN.tolong();
		}
		return 0;
	}
	@Override
	public long read(byte[] buffer, int bloffset, int key, int lock) {
		return read(buffer, bloffset, lock);
	}
	@Override
	public long read(byte[] buffer, int bloffset, KeyDescription key,
			int lock) {
		return read(buffer, bloffset, lock);
	}
	
	private long start(byte[] buffer, int bloffset, int lock,
			int toption) {
    	FCD_CURRENT_REC_LEN.set(maxRecordSize);
    	// Option 0 starts at key 1 and option 1 at Integer.MAX_VALUE, both ignoring currRecord.
    	// Options 5 to 9 start from currRecord, each with its own opcode; 0 and 7 share one
    	// opcode, as do 1 and 9. Other values throw before any call.
    	switch(toption) {
    	case 0:
    		FCD_RELATIVE_KEY.set(1);
    		EXTFH.extfh('\ufaeb', XFHFCD.getMemory(),buffer, bloffset, bloffset+maxRecordSize, path, null);
    		break;
    	case 1:
    		FCD_RELATIVE_KEY.set(Integer.MAX_VALUE);
    		EXTFH.extfh('\ufaff', XFHFCD.getMemory(),buffer, bloffset, bloffset+maxRecordSize, path, null);
    		break;
    	case 5:
    		FCD_RELATIVE_KEY.set(currRecord);
       		EXTFH.extfh('\ufae9', XFHFCD.getMemory(),buffer, bloffset, bloffset+maxRecordSize, path, null);
    		break;
    	case 6:
    		FCD_RELATIVE_KEY.set(currRecord);
       		EXTFH.extfh('\ufaea', XFHFCD.getMemory(),buffer, bloffset, bloffset+maxRecordSize, path, null);
    		break;
    	case 7:
    		FCD_RELATIVE_KEY.set(currRecord);
    		EXTFH.extfh('\ufaeb', XFHFCD.getMemory(),buffer, bloffset, bloffset+maxRecordSize, path, null);
       		break;
    	case 8:
    		FCD_RELATIVE_KEY.set(currRecord);
    		EXTFH.extfh('\ufafe', XFHFCD.getMemory(),buffer, bloffset, bloffset+maxRecordSize, path, null);
       		break;
    	case 9:
    		FCD_RELATIVE_KEY.set(currRecord);
    		EXTFH.extfh('\ufaff', XFHFCD.getMemory(),buffer, bloffset, bloffset+maxRecordSize, path, null);
       		break;
    	default:
    		throw new VelteraRuntimeException(3,(new IllegalArgumentException("START")).toString());
    	}
		if (mapError()==1) {
			currRecord=FCD_RELATIVE_KEY.tolong();
	    	return 1;
		}
		return 0;
	}
	
	
	@Override
	public long start(byte[] buffer, int bloffset, int key, int lock,
			int toption) {
		// The key arguments are ignored because a relative file is positioned only by currRecord.
		return start(buffer, bloffset, lock, toption);
	}
	@Override
	public long start(byte[] buffer, int bloffset, KeyDescription key,
			int lock, int toption) {
		return start(buffer, bloffset, lock, toption);
	}
	@Override
	public int unlock() {
    	// Sends the unlock opcode with no length or key set in the block.
    	EXTFH.extfh('\ufa0e', XFHFCD.getMemory(), null, 0, 0, path, null);
		return mapError();
	}
	@Override
	public void sync(int i) {
		
	}
	@Override
	public int remove(String fileName) {
        // Uses the bytes of fileName as the path instead of the open path, together with this
        // class's organization code.
        byte[] filed = fileName.getBytes();
        FCD_ORGANIZATION.set(getOrganization());
        FCD_NAME_LENGTH.set(filed.length);
       	FCD_FILE_FORMAT.set(0);
       	new EXTFH();
    	EXTFH.extfh('\ufaf8', XFHFCD.getMemory(), null, 0, 0, filed, null);
    	return mapError();
	}
	@Override
	public int rename(String oldName, String newName) {
		return 1;
	}
	@Override
	public int begin() {
		return 1;
	}
	@Override
	public int commit(int option) {
    	new EXTFH();
    	// The option argument is ignored; commit sends its opcode with the open path, and rollback
    	// below does the same with its own opcode.
    	EXTFH.extfh('\ufadc', XFHFCD.getMemory(), null, 0, 0, path, null);
    	return mapError();
	}
	@Override
	public int rollback() {
    	new EXTFH();
    	EXTFH.extfh('\ufadd', XFHFCD.getMemory(), null, 0, 0, path, null);
    	return mapError();
	}
	@Override
	public int recover() {
		return 1;
	}
	public boolean inTransaction() {
		return false;
	}
	@Override
	public String getVersion() {
		return "$Id: ExtfhRelative.java 24539 2017-10-09 12:36:57Z devuser $";
	}
	@Override
	public void finalize()
	{
		// Closes the file when the garbage collector finalizes the object; after an earlier close,
		// isOpen is false and no call is made.
		close();
	}
	
}
