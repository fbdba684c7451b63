/*
 * Reads records from a file through the EXTFH entry point, filling fields of the shared file
 * control block and passing the block's memory with each call. open must succeed first, because it
 * records the open state and the record-size limits that readLine uses to size its buffer; close
 * clears that state. A record comes back as raw bytes through read, as a string with trailing zero
 * bytes dropped through readLine, or as characters through the char-array read, which is built on
 * readLine.
 */
package com.veltera.extfh;

import com.veltera.rts.DynamicInput;

public class ExtfhInput extends ExtfhBase implements DynamicInput
{
	/**
	 * Set to 1 only by a successful open; isOpen and close test it, so a second close makes no
	 * EXTFH call.
	 */
	private int openMode=0;
	
    public ExtfhInput(){
		super(new byte[100]);
    }
	
    @Override
    public int open(String path, int lockType, int maxRecSize,int minRecSize, boolean errFlag, boolean lineSequential, boolean optionalFlag, boolean uslFlag) {
    	setPath(path.getBytes());
    	// Line-sequential input uses organization 0 and any other input uses 1.
    	if(lineSequential)
    		FCD_ORGANIZATION.set(0);
    	else
    		FCD_ORGANIZATION.set(1);
    	FCD_ACCESS_MODE.set(0);
    	FCD_OPEN_MODE.set(128);
    	FCD_NAME_LENGTH.set(this.pathLen);
    	FCD_LOCK_MODE.set(0);
    	setLock(lockType);
    	FCD_OTHER_FLAGS.set((optionalFlag ? 128 : 0) | (uslFlag ? 16 : 0));
    	FCD_FILE_FORMAT.set(0);
    	FCD_MAX_REC_LENGTH.set(maxRecSize);
    	// Equal minimum and maximum sizes select recording mode 0; differing sizes select 1.
    	if (minRecSize==maxRecSize)
    		FCD_RECORDING_MODE.set(0);
    	else
    		FCD_RECORDING_MODE.set(1);
    	FCD_MIN_REC_LENGTH.set(minRecSize);
    	FCD_DATA_COMPRESS.set(0);
    	FCD_LOCKTYPES.set(0);
    	EXTFH.extfh('\ufa00', XFHFCD.getMemory(),null, 0, 0, this.path, null);
    	int ret = mapError();
    	// The open flag and size limits change only on success, so a failed open keeps the earlier
    	// limits.
    	if(ret == 1/*SUCCESS*/)
    	{
    		openMode=1;
    		maxRecordSize = maxRecSize;
    		minRecordSize = minRecSize;
    	}
    	return ret;
    }
    
    @Override
    public int read(byte[] recarea, int recsize, int maxRecSize) {
    	FCD_CURRENT_REC_LEN.set(maxRecSize);
    	// The end argument is recsize+maxRecSize, which is the start offset plus the room set in
    	// FCD_CURRENT_REC_LEN.
    	EXTFH.extfh('\ufaf5', XFHFCD.getMemory(), recarea, recsize, recsize+maxRecSize, path,null);
    	return mapError() == 1/*SUCCESS*/ ? 1/*BUFFER_FULL*/ : 0/*ERROR*/;
    }
    
    @Override
    public String readLine() {
    	byte[] recarea=new byte[this.maxRecordSize];
    	int ret=read(recarea,0,recarea.length);
    	if (ret==1) {
        	// Trailing zero bytes are dropped: a 5-byte area holding 'A','B',0,0,0 gives "AB", and
        	// an all-zero area gives an empty string.
        	int len=recarea.length-1;
        	while (len>=0 && recarea[len]==0)
        		len--;
        	return new String(recarea,0,len+1);
    	}
    	return null;
    }
    
	@Override
	public int read(char[] buffer, int off, int len) {
		String ret=readLine();
		if (ret!=null) {
			char[] retChar=ret.toCharArray();
			// At most the line's length is copied: a 3-character line read with len 10 copies 3
			// characters and leaves the rest of buffer as it was.
			if (len>retChar.length)
				len=retChar.length;
			System.arraycopy(retChar,0,buffer,off,len);
			return 1/*BUFFER_FULL*/;
		}
		return 0/*ERROR*/;
	}

	public boolean isOpen()
	{
		return openMode!=0;
	}
	
	@Override
	public int close() {
		if (isOpen())
		{
			EXTFH.extfh('\ufa80', XFHFCD.getMemory(),null,0, 0, path,null);
			openMode=0;
			return mapError();
		}
		return 1/*SUCCESS*/;
	}
	
}
