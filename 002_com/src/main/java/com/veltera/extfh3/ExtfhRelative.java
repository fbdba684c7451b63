/*
 * Implements the runtime's DynamicFile interface for relative files over the EXTFH handler, with
 * getOrganization supplying the FCD organization so a subclass can reuse every operation.
 * currRecord carries the record position between calls: each record operation copies it into
 * FCD_RELATIVE_KEY before calling the handler and, on status 1, reads back the key the handler
 * left there. open must succeed first, since it stores openMode and the maximum record size that
 * reads and deletes use as their buffer length. Record operations return 1 or a record length on
 * success and 0 on failure, while key, count, rename and transaction queries return fixed values.
 */
package com.veltera.extfh3;

import com.veltera.extfh.EXTFH;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;

public class ExtfhRelative extends ExtfhBase
implements DynamicFile {

	/**
	 * Position sent as the relative key on every record call; updated from the FCD after each
	 * successful call or set directly through setCurrentRecord.
	 */
	private long currRecord;
	/**
	 * Written into FCD_ORGANIZATION by open and remove; a subclass overrides it to change
	 * organization.
	 */
	protected int getOrganization() { return 3; }
	
	public ExtfhRelative(){
		super( new byte[  216] );
	}	
	
	  /**
	   * These queries return constants: no keys, no collating sequence, zero records.
	   */
	  public KeyDescription getKey(int i) {
		  return null;
	  }
	  
	  public long getNumRecords() {
		  return 0;
	  }

	  public long getCurrentRecord() {
		  return currRecord;
	  }

	  public boolean isKeySelectedByNum() {
		  return false;
	  }

	  public int getMaxRecordSize() {
		  return maxRecordSize;
	  }

	  public int getMinRecordSize() {
		  return minRecordSize;
	  }

	  public byte[] getSequence() {
		  return null;
	  }
	  
	  public int getNumKeys() {
	      return 0;
	  }
      
	  /**
	   * Returns success without creating anything.
	   */
	  public int build(String pathname, String collating, int recsize, int access, int block, int minRecSize, int caching, int recovery, int compact, KeyDescription keys[], byte morekeys[], boolean create) {
		  return 1;
	  }
	  
	  public int open(String pathname, int openMode, int lock, KeyDescription keys[], int recsize, int minRecSize, int block, int recovery, boolean wait, boolean optional) {
		  setPath(pathname.getBytes());
        FCD_ORGANIZATION.set(getOrganization());

        // Recovery 1 gives access mode 0, 2 gives 4, and any other value gives 8.
        switch (recovery) {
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
        FCD_NAME_LENGTH.set(pathLen);
        setLock(lock);

        FCD_FILE_FORMAT.set(0);

        FCD_MAX_REC_LENGTH.set(recsize);
        if (minRecSize == recsize) {
            FCD_RECORDING_MODE.set(0);
        } else {
            FCD_RECORDING_MODE.set(1);
        }
        FCD_MIN_REC_LENGTH.set(minRecSize);
        FCD_DATA_COMPRESS.set(0);
        FCD_LOCKTYPES.set(0);

        // Modes 1, 2, 3 and 6 each use their own handler code and add 0x10 for optional. Mode 1
        // adds 0x80 when wait is true, modes 3 and 6 add 0x20 when it is false, and mode 2 ignores
        // wait.
        switch (openMode) {
	        case 1:
	          FCD_OTHER_FLAGS.set((wait?0x80:0x00) | (optional?0x10:0x00));
	          EXTFH.extfh('\ufa00', XFHFCD.getMemory(), null, 0, 0, path,(byte[])null);
	          break;
	        case 2:
	          FCD_OTHER_FLAGS.set(optional?0x10:0x00);
	          EXTFH.extfh('\ufa01', XFHFCD.getMemory(), null, 0, 0, path,null);
	          break;
	        case 3:
	          FCD_OTHER_FLAGS.set((wait?0x00:0x20) | (optional?0x10:0x00));
	          EXTFH.extfh('\ufa02', XFHFCD.getMemory(), null, 0, 0, path,(byte[])null);
	          break;
	        case 6:
	        	FCD_OTHER_FLAGS.set((wait?0x00:0x20) | (optional?0x10:0x00));
	        	EXTFH.extfh('\ufa03', XFHFCD.getMemory(), null, 0, 0, path,(byte[])null);
	        	break;
	          // Any other open mode throws with code 3 before the handler is called.
	          default:
	            throw new VelteraRuntimeException(3,
	                                              new IllegalArgumentException("OPEN").toString());
	      }

	      // Returns 1 or 0 rather than the mapped status; on failure openMode and the stored sizes
	      // stay unchanged.
	      if (mapError() == 1) {
	        this.openMode = openMode;
	        this.maxRecordSize = recsize;
	        this.minRecordSize = minRecSize;
	        return 1;
	      }
	      
	      return 0;
	  }
	  
	  public void setCurrentRecord(long pos) {
		  currRecord = pos;
	  }
	  
	  public boolean isOpen() {
	      return openMode != 0;
	  }
	  
	  public String getDescription(){
		  // Decodes the first pathLen bytes of path with the platform default charset.
		  return new String(path, 0, pathLen);
	  }
	  
	  public int close() {
	      if (isOpen()) {
	    	EXTFH.extfh('\ufa80', XFHFCD.getMemory(), null, 0, 0,
					path, (byte[]) null);
	        // Cleared before mapping the status, so a failed close still counts as closed; closing
	        // when not open returns 1.
	        openMode = 0;
	        return mapError();
	      }
	      return 1;
	  }	  

	  public long write(byte[] buffer, int offset, int size, boolean with_header) {
	        FCD_CURRENT_REC_LEN.set(size);
	        FCD_RELATIVE_KEY.set(currRecord);
	        // The fifth argument is an end position, offset plus size, as in every buffer call
	        // here.
	        EXTFH.extfh('\ufaf3', XFHFCD.getMemory(), buffer, offset, offset + size, path, null);

	        if (mapError() == 1) {
	        	// Keeps the key the handler left, so the next call continues from it.
	        	currRecord = FCD_RELATIVE_KEY.tolong();
	        	return 1;
	        }
	        return 0;
	  }

	  public long rewrite(byte[] buffer, int offset, int size, boolean with_header) {
	        FCD_CURRENT_REC_LEN.set(size);
	        FCD_RELATIVE_KEY.set(currRecord);
	        EXTFH.extfh('\ufaf4', XFHFCD.getMemory(), buffer, offset, offset + size, path, null);
	        if (mapError() == 1) {
	        	currRecord = FCD_RELATIVE_KEY.tolong();
	        	return 1;
	        }
	        return 0;
	  }
	  
	  public long delete(byte[] buffer, int offset) {
	        // Delete sends a full maximum-size range of the buffer, not the record's own length.
	        FCD_CURRENT_REC_LEN.set(maxRecordSize);
	        FCD_RELATIVE_KEY.set(currRecord);
	        EXTFH.extfh('\ufaf7', XFHFCD.getMemory(), buffer, offset,
        				offset + maxRecordSize, path, null);
	        if (mapError() == 1) {
	          currRecord = FCD_RELATIVE_KEY.tolong();
	          return 1;
	        }
	        return 0;
	  }
	  
	  public long next(byte[] buffer, int offset, int with_lock) {
	        FCD_CURRENT_REC_LEN.set(maxRecordSize);
	        FCD_RELATIVE_KEY.set(currRecord);

	        // A lock request picks one of two codes by bit 0x100 of lockType, and no lock uses a
	        // third code; previous and read follow the same pattern.
	        if (with_lock > 0) {
	          if ((lockType&0x100) != 0)
	        	EXTFH.extfh('\ufad9', XFHFCD.getMemory(),
	                  buffer, offset, offset + maxRecordSize, path, null);
	          else
	          EXTFH.extfh('\ufad8', XFHFCD.getMemory(),
	                  buffer, offset, offset + maxRecordSize, path, null);
	        } else {
	        	EXTFH.extfh('\ufaf5', XFHFCD.getMemory(),
	                  buffer, offset, offset + maxRecordSize, path, null);
	        }

	        if (mapError() == 1) {
	          currRecord = FCD_RELATIVE_KEY.tolong();
	          // On success returns the length the handler left in FCD_CURRENT_REC_LEN.
	          return FCD_CURRENT_REC_LEN.tolong();
	        }
	        return 0;
	  }

	  public long previous(byte[] buffer, int offset, int with_lock) {
	        FCD_CURRENT_REC_LEN.set(maxRecordSize);
	        FCD_RELATIVE_KEY.set(currRecord);

	        if (with_lock > 0) {
	          if ((lockType&0x100) != 0)
	        	EXTFH.extfh('\ufadf', XFHFCD.getMemory(),
	                  buffer, offset, offset + maxRecordSize, path, null);
	          else
	          EXTFH.extfh('\ufade', XFHFCD.getMemory(),
	                  buffer, offset, offset + maxRecordSize, path, null);
	        } else {
	        	EXTFH.extfh('\ufaf9', XFHFCD.getMemory(),
	                  buffer, offset, offset + maxRecordSize, path, null);
	        }

	        if (mapError() == 1) {
	          currRecord = FCD_RELATIVE_KEY.tolong();
	          return FCD_CURRENT_REC_LEN.tolong();
	        }
	        return 0;
	  }

	  private long read(byte[] buffer, int offset, int with_lock) {
	        FCD_CURRENT_REC_LEN.set(maxRecordSize);
	        FCD_RELATIVE_KEY.set(currRecord);

	        if (with_lock > 0) {
	          if ((lockType&0x100) != 0)
	        	EXTFH.extfh('\ufadb', XFHFCD.getMemory(),
	                  buffer, offset, offset + maxRecordSize, path, null);
	          else
	          EXTFH.extfh('\ufada', XFHFCD.getMemory(),
	                  buffer, offset, offset + maxRecordSize, path, null);
	        } else {
	        	EXTFH.extfh('\ufaf6', XFHFCD.getMemory(),
	                  buffer, offset, offset + maxRecordSize, path, null);
	        }

	        if (mapError() == 1) {
	          currRecord = FCD_RELATIVE_KEY.tolong();
	          return FCD_CURRENT_REC_LEN.tolong();
	        }
	        return 0;
	  }

	  public long read(byte[] buffer, int offset, KeyDescription key, int with_lock) {
		  // Both public reads ignore key and num; the record read is chosen only by currRecord, so
		  // set it first with setCurrentRecord.
		  return read(buffer, offset, with_lock);
	  }

	  public long read(byte[] buffer, int offset, int num, int with_lock) {
		  return read(buffer, offset, with_lock);
	  }

	  private long start(byte[] buffer, int offset, int relation, int num) {
	        FCD_CURRENT_REC_LEN.set(maxRecordSize);
	        // Only num picks the branch. Case 0 sends key 1 with the same code as case 7, and case
	        // 1 sends 0x7FFFFFFF with the same code as case 9; cases 5 to 9 send currRecord.
	        switch (num) {
	          case 0:
		            FCD_RELATIVE_KEY.set(1);
		        	EXTFH.extfh('\ufaeb', XFHFCD.getMemory(),
		                  buffer, offset, offset + maxRecordSize, path, null);
			        break;
	          case 1:
	            FCD_RELATIVE_KEY.set(0x7FFFFFFF);
	            EXTFH.extfh('\ufaff', XFHFCD.getMemory(),
	                  buffer, offset, offset + maxRecordSize, path, null);
	            break;
	          case 5:
		            FCD_RELATIVE_KEY.set(currRecord);
			        EXTFH.extfh('\ufae9', XFHFCD.getMemory(),
			                  buffer, offset, offset + maxRecordSize, path, null);
			        break;
	          case 6:
	            FCD_RELATIVE_KEY.set(currRecord);
	            EXTFH.extfh('\ufaea', XFHFCD.getMemory(),
	                  buffer, offset, offset + maxRecordSize, path, null);
	            break;
	          case 7:
	            FCD_RELATIVE_KEY.set(currRecord);
	            EXTFH.extfh('\ufaeb', XFHFCD.getMemory(),
	                  buffer, offset, offset + maxRecordSize, path, null);
	            break;
	          case 8:
		            FCD_RELATIVE_KEY.set(currRecord);
			        EXTFH.extfh('\ufafe', XFHFCD.getMemory(),
			                  buffer, offset, offset + maxRecordSize, path, null);
			        break;
	          case 9:
		            FCD_RELATIVE_KEY.set(currRecord);
			        EXTFH.extfh('\ufaff', XFHFCD.getMemory(),
			                  buffer, offset, offset + maxRecordSize, path, null);
			        break;
	          // Any other num throws with code 3 without calling the handler.
	          default:
	            throw new VelteraRuntimeException(3,
	                                              new IllegalArgumentException("START").toString());
	        }
	        if (mapError() == 1) {
	          currRecord = FCD_RELATIVE_KEY.tolong();
	          return 1;
	        }
	        return 0;
	  }

	  public long start(byte[] buffer, int offset, KeyDescription key, int kpos, int num) {
		  // Both public overloads pass kpos as the relation and drop the key or relation argument.
		  return start(buffer, offset, kpos, num);
	  }

	  public long start(byte[] buffer, int offset, int relation, int kpos, int num) {
		  return start(buffer, offset, kpos, num);
	  }

	  public int unlock() {
	  	EXTFH.extfh('\ufa0e', XFHFCD.getMemory(), null, 0, 0, path, null);
	  	return mapError();
	  }

	  /**
	   * Does nothing, whatever recovery is passed.
	   */
	  public void sync(int recovery) {
	  }
	  
	  public int remove(String path) {
		  // The parameter hides the path field, so the named file is removed and the stored path
		  // is unchanged; a subclass removes with its own organization.
		  byte[] bytes = path.getBytes();
		  FCD_ORGANIZATION.set(getOrganization());
		  FCD_NAME_LENGTH.set(bytes.length);
		  FCD_FILE_FORMAT.set(0);
		  new EXTFH();
		  EXTFH.extfh('\ufaf8', XFHFCD.getMemory(), null, 0, 0, bytes, null);
		  return mapError();
	  }
	  
	  public int rename(String oldname, String newname) {
		  // rename, begin and recover return success without calling the handler, and
		  // inTransaction is always false.
		  return 1;
	  }

	  public int begin() {
		  return 1;
	  }
	  
	  public int commit(int recovery) {
		  // Commit and rollback call the handler with the stored path and return the mapped
		  // status.
		  new EXTFH();
		  EXTFH.extfh('\ufadc', XFHFCD.getMemory(), null, 0, 0,
				path, null);
		  return mapError();
	  }
	  
	  public int rollback() {
		  new EXTFH();
		  EXTFH.extfh('\ufadd', XFHFCD.getMemory(), null, 0, 0,
				path, null);
		  return mapError();
	  }
	  
	  public int recover() {
		  return 1;
	  }
	  
	  public boolean inTransaction() {
	        return false;
	  }

	  public String getVersion() {
	        return "$Id: ExtfhRelative.java 24539 2017-10-09 12:36:57Z builder $";
	  }
	  

	  public void finalize() {
		  // Calls close, which does nothing when the file is not open.
		  close();
	  }
}
