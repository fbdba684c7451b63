/*
 * Provides sequential record access for a COBOL file on top of DynamicMVSRelative, treating the
 * file as slots of maxRecordSize bytes and tracking a slot index in currPos and a slot count in
 * fileLen. open derives the count from the file's byte size and puts currPos at 0, or at the end
 * in extend mode. next and previous read one slot and leave currPos one past it, rewrite
 * overwrites the slot just before currPos, and write only appends at or past the end. Record locks
 * are FLock entries held in the inherited allLocks table; lock adds them and unlockAll or unlock
 * clears them. Each operation stores a one-letter code in codOper and reports failures through
 * mapError with numeric codes.
 */
package com.veltera.io;

import IT.gallaza.isam.FLock;
import IT.gallaza.isam.OSFile;

import com.ibm.jzos.ZFileException;
import com.veltera.rts.KeyDescription;

import java.util.Enumeration;

public class DynamicMVSSequential extends DynamicMVSRelative {
    /**
     * Slot index used by the next read or write. After next or previous it is one past the slot
     * just read, and -1 after a failed read means there is no current record until open sets it
     * again.
     */
    protected long currPos;
    
    /**
     * Count of whole slots: the byte count divided by maxRec at open, then one more for each
     * successful write.
     */
    protected long fileLen;
    
    /**
     * Lock descriptor for extend-mode appends. open sets its range for fixed-length files, and
     * write sets l_type to 1 before appending and to 2 afterwards unless an exclusive lock is
     * held.
     */
    protected FLock lckExt = new FLock();
    
    /**
     * Set by open when the maximum and minimum record sizes differ; it only decides whether open
     * seeks to the end in extend mode.
     */
    protected boolean varLen = false;
    
    /**
     * Error 100, which write raises when asked to write before the end of the file, becomes 137;
     * every other errno goes through the inherited mapping.
     */
    public int getCobErrno () {
        switch (errno) {
        case 100:
            return 137;
        default:
            return super.getCobErrno();
        }
    }
    
    /**
     * BufferedOSFile is returned when xLock is true, a plain OSFile otherwise.
     */
    protected OSFile getOSFile (boolean xLock) {
        if (xLock)
            return new com.veltera.io.BufferedOSFile();
        else
            return  new OSFile();
    }
    
    /**
     * Marks each held descriptor as released (l_type 2) and then empties allLocks, so no record
     * lock is tracked afterwards. It is synchronized like lock, so the table is not changed while
     * being walked.
     */
    private synchronized void unlockAll ()
    throws ZFileException {
        Enumeration en = allLocks.elements();
        while (en.hasMoreElements()) {
            FLock lck = (FLock) en.nextElement();
            // mark the lock as released
            lck.l_type = 2;
        }
        allLocks.clear();
    }
    
    /**
     * Records a lock on bytes [pos, pos+len); it does nothing while an exclusive lock is held.
     * Without multipleLock, earlier locks are released first so only the newest remains. With it,
     * locks accumulate keyed by start offset, so locking the same offset twice keeps only the
     * latest descriptor.
     */
    protected synchronized void lock (long pos, int len)
    throws ZFileException {
        if (exclusiveLock)
            return;
        
        FLock lck = new FLock();
        lck.l_whence = 0;
        lck.l_start = pos;
        lck.l_len = len;
        
        try {
            // read lock when reading, write lock otherwise
            if (readLock || openMode == CobolFile.OPEN_INPUT)
                lck.l_type = 0;
            else
                lck.l_type = 1;
            
            if (!multipleLock)
                unlockAll();
            
            allLocks.put (Long.valueOf (pos), lck);
            
        } catch (ZFileException ex) {
            // The only call in the try that declares ZFileException is unlockAll. Error 113 is
            // rethrown with a fixed locked-record message and any other error unchanged.
            if (ex.getErrno() == 113)
                throw new ZFileException (name,
                        "EFLOCKED: record locked!",
                        113);
            else
                throw ex;
        }
    }
    
    /**
     * Opens through the parent, then derives the slot count and the start position. The parent's
     * result is returned unless that step fails, in which case the mapped error is returned.
     */
    public int open (String path,
            int openType, int lockType, KeyDescription k[],
            int maxRec, int minRec, int nKeys,
            int accessMode, final boolean optional, boolean assignExt) {
        
        int Return = super.open (path, openType, lockType, k,
                maxRec, minRec, nKeys,
                accessMode, optional, assignExt);
        
        codOper = "O";
        
        if (maxRec != minRec)
            varLen = true;
        
        // Only a parent result of 1 goes on to size the file; any other value is passed back
        // untouched.
        if (Return == 1)
            try {
                // Integer division drops a partial trailing slot: 8050 bytes with maxRec 80 gives
                // 100 slots, so extend mode starts at currPos 100.
                fileLen = theFile.getByteCount() / maxRec;
                // Each open starts before the first record; extend (mode 6) starts after the last
                // one, so that its writes are accepted.
                currPos = openMode == CobolFile.OPEN_EXTEND ? fileLen : 0;
                // Only fixed-length files opened in mode 6 seek to the end here; a write in mode 6
                // seeks there itself.
                if (!varLen &&
                        openMode == CobolFile.OPEN_EXTEND) {
                    lckExt.l_whence = 0;
                    lckExt.l_start = 0;
                    lckExt.l_len = 1;
                    // position after the last record for extend
                    theFile.seek (currPos = fileLen, 0);
                }
            } catch (ZFileException ex) {
                return mapError (ex);
            }
        
        return Return;
    }
    
    /**
     * Appends one record and returns 1, or a mapped error. A write is accepted only when currPos
     * is at or past fileLen, so no mode can overwrite an existing slot; that case raises error
     * 100.
     */
    public long write (byte rec [], int offs, int len, boolean lock) {
        long size = 0;
        
        errno = 0;
        codOper = "W";
        
        if (theFile == null)
            return mapError (new ZFileException
            (name, "NOT OPEN: file not " + "open!", 101));
        
        // Longer records are cut to maxRecordSize, so at most one slot is written.
        if (len > maxRecordSize) len = maxRecordSize;
        
        try {
            if (currPos >= fileLen) {
                // In extend mode the data goes to the physical end of file (whence 2) rather than
                // to currPos. The lock type is 1 for the duration unless an exclusive lock already
                // covers the file.
                if (openMode == CobolFile.OPEN_EXTEND) {
                    if (!exclusiveLock)
                        lckExt.l_type = 1;
                    // append at end of file
                    theFile.seek (0, 2);
                }
                
                theFile.write (rec, offs, len);
                // Outside extend mode, a short record leaves the file position inside its slot, so
                // it is moved to the next slot boundary. In extend mode the descriptor goes back
                // to type 2 instead.
                if (openMode != CobolFile.OPEN_EXTEND &&
                        len < maxRecordSize) {
                    len = maxRecordSize;
                    // move on to the next record slot
                    theFile.seek (currPos + 1,
                            0);
                } else
                    if (openMode == CobolFile.OPEN_EXTEND
                    && !exclusiveLock)
                        lckExt.l_type = 2;
                
                // Both counters advance together: with currPos and fileLen both 10, a write leaves
                // both at 11, so the next write is accepted too.
                ++currPos;
                ++fileLen;
                size = 1;
            } else
                return mapError (new ZFileException
                (name, "EDUPL: record dulicated!", 100));
        } catch (ZFileException ex) {
            return mapError (ex);
        }
        
        return size;
    }
    
    /**
     * Overwrites the record last read by next or previous and returns 1. With no record read yet
     * (currPos 0 or below), it sets errno to -2 and returns 0 without calling mapError.
     */
    public long rewrite (byte rec [], int offs, int len, boolean unlock) {
        long size = 0;
        
        errno = 0;
        
        if (theFile == null)
            return mapError (new ZFileException
            (name, "NOT OPEN: file not " + "open!", 101));
        
        codOper = "U";
        
        if (len > maxRecordSize)
            len = maxRecordSize;
        
        if (currPos == 0 || currPos < 0) {
            errno= -2;
            return 0;
        }
        
        try {
            // rewrite the last record read, then restore the position
            theFile.seek (currPos - 1, 0);
            theFile.write (rec, offs, len);
            size = 1;
            // Seeking back to currPos lets a following next continue after the rewritten record:
            // after slot 4 is read, currPos is 5, slot 4 is rewritten, and reading resumes at 5.
            theFile.seek (currPos, 0);
        } catch (ZFileException ex) {
            return mapError (ex);
        }
        
        return size;
    }
    
    /**
     * Reads the slot at currPos into rec from offs and returns the byte count read. The space
     * after offs sets the read length, capped at maxRecordSize.
     */
    public synchronized long next (byte rec [], int offs, int lock) {
        int len = rec.length - offs;
        
        errno = 0;
        codOper = "N";
        
        if (theFile == null)
            return mapError (new ZFileException
            (name, "NOT OPEN: file not " + "open!", 101));
        
        if (len > maxRecordSize)
            len = maxRecordSize;
        
        int Return;
        
        try {
            // An earlier end of file leaves currPos at -1, so reads fail with 112 until open
            // resets it.
            if (currPos < 0) {
                return mapError (new ZFileException
                (name, "ENOCURR: no current " + "record!", 112));
            }
            
            Return = theFile.read (rec, offs, len);
            // Reading zero or fewer bytes means end of file; currPos becomes -1, so later next and
            // previous calls report 112.
            if (Return <= 0) {
                currPos = -1;
                return mapError (new ZFileException
                (name, "EENDFILE: end of " + "file!", 110));
            }
            
            // The whole slot is locked by byte range: currPos 3 with maxRecordSize 100 locks bytes
            // 300 to 399.
            if (lock > 0) {
                lock (currPos * maxRecordSize, maxRecordSize);
            }
            
            // A buffer shorter than a slot leaves the position mid-slot; seeking to the next slot
            // keeps the following read aligned.
            if (len < maxRecordSize) {
                len = maxRecordSize;
                // move on to the next record slot
                theFile.seek (currPos + 1, 0);
            }
            
            ++currPos;
            
        } catch (ZFileException ex) {
            return mapError (ex);
        }
        
        return Return;
    }
    
    /**
     * Reads the record before the last one read. Afterwards currPos sits one past the record read,
     * the same convention next uses.
     */
    public synchronized long previous (byte rec [], int offs, int lock) {
        int len = rec.length - offs;
        long ppos;
        int Return;
        
        errno = 0;
        codOper = "P";
        
        if (theFile == null)
            return mapError (new ZFileException
            (name, "NOT OPEN: file not " + "open!", 101));
        
        if (len > maxRecordSize)
            len = maxRecordSize;
        
        // As in next, a -1 position left by an earlier end of file is reported as 112.
        if (currPos < 0) {
            return mapError (new ZFileException
            (name, "ENOCURR: no current record!", 112));
        }
        
        // Without a record before the last one read this fails with 110 and currPos is left
        // unchanged.
        if ((ppos = currPos - 2) < 0) {
            return mapError (new ZFileException
            (name, "EENDFILE: end of file!", 110));
        }
        
        try {
            // currPos steps back two slots before reading: after slot 4 was read, currPos is 5, so
            // slot 3 is read and currPos ends at 4.
            currPos = ppos;
            theFile.seek (ppos, 0);
            
            Return = theFile.read (rec, offs, len);
            // Here, unlike the check above, a failed read sets currPos to -1.
            if (Return <= 0) {
                currPos = -1;
                return mapError (new ZFileException
                (name, "EENDFILE: end of file!", 110));
            }
            
            if (lock > 0) {
                lock (currPos * maxRecordSize, maxRecordSize);
            }
            if (len < maxRecordSize) {
                len = maxRecordSize;
                // move on to the next record slot
                theFile.seek (currPos + 1, 0);
            }
            ++currPos;
            
        } catch (ZFileException ex) {
            return mapError (ex);
        }
        
        return Return;
    }
    
    /**
     * Releases every tracked record lock and returns 1, or the mapped error.
     */
    public int unlock() {
        codOper = "u";
        try {
            this.unlockAll();
        } catch (ZFileException ex) {
            return mapError(ex);
        }
        return 1;
    }
}
