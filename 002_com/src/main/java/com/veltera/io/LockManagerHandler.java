/*
 * Tracks record locks and exclusive file locks in process memory, and can wrap a DynamicFile in a
 * LockManager class named in configuration. A static map keyed by canonical path holds one
 * FileUnique per physical file. Each FileUnique keeps a Records entry per DynamicFile and a
 * reverse map from each locked key to the Records that holds it. tryLock checks that map and can
 * block on the FileUnique monitor, and the release methods call notifyAll to wake such waiters.
 * getInfo flattens every held key into sorted Info rows.
 */
package com.veltera.io;

import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.KeyValue;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

public class LockManagerHandler {
    public static class FileUnique {
        /**
         * files maps each DynamicFile to its Records, and pkeys maps each locked key to the
         * Records that locked it last; both are read and changed only under this object's monitor,
         * or under it in getInfo.
         */
        private volatile HashMap/*DynamicFile,Records*/ files = new HashMap();
        private volatile HashMap/*KeyValue,Records*/ pkeys = new HashMap();
        private Records exclLock;
        /**
         * Counted up and down only through addOpened and removeOpened; tryLockExcl refuses while
         * it is above zero.
         */
        private int openedCnt;
        private String name;
        FileUnique(String name) {
            this.name = name;
        }
        public synchronized Records getLockExcl() {
            return exclLock;
        }
        public synchronized Records tryLockExcl(int tid, DynamicFile file,
            int openMode, int lockMode) {
            // A non-null result is the new exclusive Records; null means another exclusive lock
            // exists or opens are counted.
            if (exclLock == null && openedCnt <= 0) {
                return exclLock = new Records(tid, file, openMode, lockMode);
            } else {
                return null;
            }
        }
        public synchronized boolean unlockExcl(DynamicFile file) {
            if (exclLock != null) {
                // The exclusive Records is never stored in files, so this call only drops record
                // locks held through that file and wakes waiters.
                release(file);
                exclLock = null;
                return true;
            } else {
                return false;
            }
        }
        public synchronized void addOpened() {
            openedCnt++;
        }
        public synchronized void removeOpened() {
            openedCnt--;
        }
        public synchronized void lock(int tid, DynamicFile file, int openMode,
            int lockMode, KeyValue key, int wait) {
            Records records;
            // The Records is created on a file's first lock, so the thread id and modes passed to
            // later calls for that file are ignored.
            if ((records = (Records)files.get(file)) == null) {
                files.put(file, records = new Records(tid, file, openMode, lockMode));
            }
            records.recs.add(key);
            pkeys.put(key, records);
        }
        public synchronized void release(DynamicFile file, KeyValue key) {
            Records records;
            if ((records = (Records)files.get(file)) != null) {
                records.recs.remove(key);
                // The key map entry is removed only if it still points at this file's Records, so
                // a lock another file holds on the same key survives.
                if (pkeys.get(key) == records) {
                    pkeys.remove(key);
                }
                // Wakes threads looping on wait() in tryLock so they can recheck the key.
                notifyAll();
            }
        }
        public synchronized void release(DynamicFile file) {
            Records records;
            if ((records = (Records)files.remove(file)) != null) {
                for (Iterator ir = records.recs.iterator(); ir.hasNext();) {
                    pkeys.remove((KeyValue)ir.next());
                }
                notifyAll();
            }
        }
        
        public synchronized void release(int tid) {
            // Copied to an array first because release(rec.file) removes entries from the map
            // being walked.
            Object[] files = this.files.values().toArray();
            for (int i = files.length - 1; i >= 0; i--) {
                if (files[i] != null) {
                    Records rec = (Records)files[i];
                    if (tid == rec.threadId) {
                        release(rec.file);
                    }
                }
            }
        }
        public synchronized int getLockTid(KeyValue kv) {
            Records rec;
            if ((rec = (Records)pkeys.get(kv)) != null) {
                return rec.threadId;
            } else {
                // 0 is returned for an unlocked key, so a holder whose thread id is 0 cannot be
                // told apart from no holder.
                return 0;
            }
        }
        public synchronized boolean isLocked(KeyValue kv, DynamicFile file) {
            Records rec;
            if ((rec = (Records)pkeys.get(kv)) == null) {
                return false;
            } else {
                // A key held through the same file does not count as locked; only a hold through
                // another file does.
                return rec.file != file;
            }
        }
        
        public synchronized Records tryLock(int tid, DynamicFile file,
            int openMode, int lockMode, KeyValue key, int wait) {
            Records rec;
            // Null means the caller now holds the key or already held it through this file; a
            // returned Records is the conflicting holder.
            if ((rec = (Records)pkeys.get(key)) != null) {
                if (rec.file == file) {
                    return null;
                } else {
                    // 3: block until the key is released by its holder
                    if (wait == 3) {
                        try {
                            // wait() gives up the monitor, so release calls from other threads can
                            // run; the loop rechecks the map because notifyAll wakes every waiter,
                            // not only those whose key was freed.
                            do {
                                wait();
                            } while (pkeys.containsKey(key));
                        } catch (InterruptedException ie) {
                            // The interrupt flag is restored and the holder seen before waiting is
                            // reported as the conflict.
                            Thread.currentThread().interrupt();
                            return rec;
                        }
                        lock(tid, file, openMode, lockMode, key, wait);
                        return null;
                    } else {
                        return rec;
                    }
                }
            } else {
                lock(tid, file, openMode, lockMode, key, wait);
                return null;
            }
        }
        public String toString() {
            return name;
        }
    }
    /**
     * Groups the keys locked through one DynamicFile with its owning thread id and modes; recs is
     * a set, so locking the same key twice stores it once.
     */
    public static class Records {
        public final int threadId;
        public final DynamicFile file;
        public final int openMode, lockMode;
        private final HashSet recs = new HashSet();
        public Records(int tid, DynamicFile file, int openMode,
            int lockMode) {
            this.file = file;
            this.openMode = openMode;
            this.lockMode = lockMode;
            this.threadId = tid;
        }
    }
    
    public static class Info implements Comparable {
        public final String fileName;
        public final int threadId, openMode, lockMode;
        public final KeyValue key;
        public Info(String fileName, int tid, int openMode, int lockMode,
            KeyValue key) {
            this.fileName = fileName;
            this.threadId = tid;
            this.openMode = openMode;
            this.lockMode = lockMode;
            this.key = key;
        }
        /**
         * Orders by file name, then thread id, open mode, lock mode and finally key, which gives
         * getInfo its sort order.
         */
        public int compareTo(Object arg0) {
            int cm;
            Info arg = (Info)arg0;
            
            if ((cm = fileName.compareTo(arg.fileName)) != 0) {
                return cm;
            }
            if ((cm = threadId - arg.threadId) != 0) {
                return cm;
            }
            if ((cm = openMode - arg.openMode) != 0) {
                return cm;
            }
            if ((cm = lockMode - arg.lockMode) != 0) {
                return cm;
            }
            return key.compareTo(arg.key);
        }
        public boolean equals(Object arg) {
            if (arg instanceof Info) {
                return compareTo(arg) == 0; 
            } else {
                return false;    
            }
        }
        public int hashCode() {
            // Equal Infos have equal fields and so equal hashes; lockMode is left out, which still
            // keeps this consistent with equals.
            return fileName.hashCode() | threadId | openMode | key.hashCode();
        }
        public String toString() {
            return "["+fileName+","+threadId+","+openMode+","+lockMode+","+key+"]"; 
        }
    }
    public final Class theLockManager;
    final LinkedList/*DynamicFile*/ openFiles = new LinkedList();
    /**
     * Canonical path to FileUnique, shared by every handler and guarded by the class lock in the
     * static methods.
     */
    public final static HashMap files = new HashMap();
    /**
     * One handler per VelteraSystem context, created on first use.
     */
    public static LockManagerHandler get() {
        // The handler is stored in VelteraSystem under this class, so later calls in the same
        // context reuse it.
        LockManagerHandler ret = (LockManagerHandler)VelteraSystem
            .get(LockManagerHandler.class);
        if (ret == null) {
            VelteraSystem.set(LockManagerHandler.class,
                ret = new LockManagerHandler());
        }
        return ret;
    }
    private LockManagerHandler() {
        // A lock manager class is loaded only when isAS() is true and the property is set; a class
        // that does not implement LockManager fails here with a VelteraRuntimeException.
        if (VelteraSystem.isAS()) {
            String theLockManagerName = Config.getProperty3(".file.lock_manager",
                (String) null);
            if (theLockManagerName != null) {
                try {
                    theLockManager = Class.forName(theLockManagerName);
                    if (!LockManager.class.isAssignableFrom(theLockManager)) {
                        throw new InstantiationException(
                            theLockManagerName+"!="+LockManager.class);
                    }
                } catch (Exception e) {
                    throw new VelteraRuntimeException(e);
                }
            } else {
                theLockManager = null;
            }
        } else {
            theLockManager = null;
        }
    }
    public DynamicFile get(DynamicFile dynFile) {
        if (theLockManager != null) {
            try {
                // Each call builds a fresh LockManager bound to dynFile; without a configured
                // class the file is returned as is.
                LockManager newinst = (LockManager)theLockManager.newInstance();
                newinst.init(dynFile);
                return newinst;
            } catch (IllegalAccessException e) {
                throw new VelteraRuntimeException(e);
            } catch (InstantiationException e) {
                throw new VelteraRuntimeException(e);
            }
        } else {
            return dynFile;
        }
    }
    public static synchronized FileUnique getFileUnique(String fileName,
        boolean removeExt) {
        String filePath;
        // Canonical paths make different spellings of one file share a FileUnique; if the path
        // cannot be resolved, only the bare name is used, so same-named files in different
        // directories then share one.
        File file = (removeExt) ?
            new File(BaseFile.expandFileName(fileName)) : new File(fileName);
        try {
            filePath = file.getCanonicalPath();
        } catch (IOException ioe) {
            filePath = file.getName();
        }
        FileUnique ret = (FileUnique)files.get(filePath);
        if (ret == null) {
            // The FileUnique keeps the name as given, not the path, and getInfo matches callers'
            // names against it.
            ret = new FileUnique(fileName);
            files.put(filePath, ret);
        }
        return ret;
    }
    public static synchronized void release(int tid) {
        // Drops, in every FileUnique, the record locks of all files owned by tid.
        for (Iterator it = files.values().iterator(); it.hasNext();) {
            ((FileUnique)it.next()).release(tid);
        }
    }
    public static synchronized Vector getInfo(String fileName, int tid) {
        Vector ret = new Vector();
        for (Iterator ir = files.values().iterator(); ir.hasNext();) {
            FileUnique fi = (FileUnique)ir.next();
            synchronized (fi) {
                // A null fileName matches every file; each FileUnique is locked while its maps are
                // read.
                if (fileName == null || fileName.equals(fi.name)) {
                    for (Iterator iir = fi.files.values().iterator();
                        iir.hasNext();) {
                        Records rec = (Records)iir.next();
                        // A tid of 0 or below selects all threads; each held key becomes one Info
                        // row.
                        if (tid <= 0 || tid == rec.threadId) {
                            for (Iterator iiir = rec.recs.iterator();
                                iiir.hasNext();) {
                                ret.addElement(new Info(fi.name,
                                    rec.threadId, rec.openMode, rec.lockMode,
                                    (KeyValue)iiir.next()));
                            }
                        }
                    }
                }
            }
        }
        Collections.sort(ret);
        return ret;
    }
}
