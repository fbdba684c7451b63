/*
 * Writes records to a file through EXTFH, setting control-block fields before each call and
 * turning the result into a status with mapError. open reads the keep-trailing-spaces setting,
 * picks one of two opcodes by the extend flag, and stores the size limits. Each write goes through
 * the private writeAdvancing, which trims or keeps trailing spaces and picks an opcode from the
 * advance code. close makes its call only while openMode is nonzero.
 */
package com.veltera.extfh;

import com.veltera.rts.Config;
import com.veltera.rts.DynamicOutput;
import com.veltera.rts.ICobolVar;

import java.io.File;

public class ExtfhOutput extends ExtfhBase implements DynamicOutput
{
	private int openMode=0;
	/**
	 * True when the keep_trailing_spaces property is false; writeAdvancing lets it override the
	 * caller's flag 2.
	 */
	boolean stripTrailingSpace;
	
	/**
	 * Drops trailing spaces but never goes below minRecordSize or above recsize: with recsize 10,
	 * "AB" followed by 8 spaces and minRecordSize 4, the trim gives 2 and the floor raises it to
	 * 4.
	 */
	private int tailTrim(byte buffer[],int recsize) {
		int len=recsize-1;
		while (len>=0 && buffer[len]==' ') len--;
		len++;
		if (len<minRecordSize) {
			len=minRecordSize;
			if (len>recsize)
				len=recsize;
		}
		return len;
	}
	
    public ExtfhOutput(){
    	super(new byte[100]);
    }
    @Override
    public int open(String path, int lockType, int maxRecSize,int minRecSize, boolean errFlag, boolean extend, boolean lineSequential, boolean noRewind, boolean sharedFlag) {
		// The property defaults to true, so trailing spaces are kept unless it is set to false.
		stripTrailingSpace=Config.getBooleanProperty(".extfh.keep_trailing_spaces",true);
		stripTrailingSpace=!stripTrailingSpace;
    	setPath(path.getBytes());
    	if(lineSequential)
    		FCD_ORGANIZATION.set(0);
    	else
    		FCD_ORGANIZATION.set(1);
    	FCD_ACCESS_MODE.set(0);
    	FCD_OPEN_MODE.set(128);
    	FCD_NAME_LENGTH.set(this.pathLen);
    	FCD_LOCK_MODE.set(0);
    	setLock(lockType);
    	FCD_FILE_FORMAT.set(0);
    	FCD_MAX_REC_LENGTH.set(maxRecSize);
    	if (minRecSize==maxRecSize)
    		FCD_RECORDING_MODE.set(0);
    	else
    		FCD_RECORDING_MODE.set(1);
    	// When spaces are kept, recording mode 0 is forced even if the minimum and maximum sizes
    	// differ.
    	if (!stripTrailingSpace)
    		FCD_RECORDING_MODE.set(0);
    	FCD_MIN_REC_LENGTH.set(minRecSize);
    	FCD_DATA_COMPRESS.set(0);
    	FCD_LOCKTYPES.set(0);
    	// An extend open uses its own opcode and sets 32 unless noRewind is given; a plain open
    	// sets only the shared bit 16.
    	if(extend) {
    		FCD_OTHER_FLAGS.set((noRewind ? 0 : 32) | (sharedFlag ? 16 : 0));
        	EXTFH.extfh('\ufa03', XFHFCD.getMemory(),null, 0, 0, this.path, null);
    	}
    	else {
    		FCD_OTHER_FLAGS.set((sharedFlag ? 16 : 0));
        	EXTFH.extfh('\ufa01', XFHFCD.getMemory(),null, 0, 0, this.path, null);
    	}
    	int ret = mapError();
    	if(ret == 1/*SUCCESS*/)
    	{
    		// 6 marks an extend open and 2 a plain output open; close only checks for nonzero.
    		openMode=(extend ? 6 : 2);
    		maxRecordSize = maxRecSize;
    		minRecordSize = minRecSize;
    	}
    	return ret;
    }

    @Override
    public int remove(File file) {
        byte[] filed = file.getPath().getBytes();
        // remove sets organization 3 and takes the name length from the given file's path bytes,
        // not from the path used at open.
        FCD_ORGANIZATION.set(3);
        FCD_NAME_LENGTH.set(filed.length);
       	FCD_FILE_FORMAT.set(0);
       	new EXTFH();
    	EXTFH.extfh('\ufaf8', XFHFCD.getMemory(),null, 0, 0, filed, null);
    	return mapError();
	}


	@Override
	public void setMinRecSize(int recSize){
		FCD_MIN_REC_LENGTH.set(this.minRecordSize=recSize);
	}
		
    @Override
    public int write(ICobolVar buffer, int recsize, boolean ac) {
        // A false ac sets flag 2, which asks to keep trailing spaces; the configured setting still
        // overrides it in writeAdvancing.
        return writeAdvancing(0,0, buffer, recsize, ac ? 0 : 2);
    }
    
    @Override
	public int write(int b) {
    	byte[] buffer={(byte)b};
        // Writes one byte as a one-byte record with advance code 0.
        return writeAdvancing(0, 0, buffer, 1, 1);
	}
	
    @Override
    public int writeAdvancing(int advance, int lines, ICobolVar buffer, int recsize, int flags){
    	return writeAdvancing(advance, lines, buffer.getBytes(), recsize, flags);
    }
    
    private int writeAdvancing(int advance, int lines, byte[] buffer, int recsize, int flags){
    	// flag 2 keeps trailing spaces
    	if (stripTrailingSpace)
    		flags&=~2;
    	else
    		flags|=2;
    	boolean acceptTrailingSpaces=(flags&2)!=0;
    	// recsize is capped at the buffer length so that neither the trim nor the call reads past
    	// the array.
    	if (recsize>buffer.length)
    		recsize=buffer.length;
    	if (!acceptTrailingSpaces)
    		FCD_CURRENT_REC_LEN.set(recsize=tailTrim(buffer,recsize));
    	else
        	FCD_CURRENT_REC_LEN.set(recsize);
    	// Advance codes 1 to 4 each have their own opcode; 1 and 2 pass the line count, 3 and 4
    	// set it to zero, and any other code, including the 0 sent by write, uses the plain write
    	// opcode with zero lines.
    	switch(advance){
		case 1:
			FCD_LINE_COUNT.set(lines);
	    	EXTFH.extfh('\ufae2', XFHFCD.getMemory(),buffer, 0, recsize, path,null);
			break;
		case 2:
			FCD_LINE_COUNT.set(lines);
	    	EXTFH.extfh('\ufae1', XFHFCD.getMemory(),buffer, 0, recsize, path, null);
			break;
		case 3:
			FCD_LINE_COUNT.set(0);
			EXTFH.extfh('\ufae6', XFHFCD.getMemory(),buffer, 0, recsize, path, null);
			break;
		case 4:
			FCD_LINE_COUNT.set(0);
			EXTFH.extfh('\ufae5', XFHFCD.getMemory(),buffer, 0, recsize, path, null);
			break;
		default:
			FCD_LINE_COUNT.set(0);
			EXTFH.extfh('\ufaf3', XFHFCD.getMemory(),buffer, 0, recsize, path, null);
		}
    	return mapError();
    }
	@Override
	public int flush(){
		// No call is made here; flush reports success.
		return 1/*SUCCESS*/;
	}
	@Override
	public int close() {
		if (openMode!=0)
		{
			EXTFH.extfh('\ufa80', XFHFCD.getMemory(),null,0, 0, path,null);
			openMode=0;
			return mapError();
		}
		else
			return 1/*SUCCESS*/;

	}
}
