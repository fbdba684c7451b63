/*
 * Holds one native handle from CtreeEnv.open and forwards each record call to the owning env along
 * with that handle. A read-write lock guards the handle. Every operation holds the read lock while
 * calling env, and close takes the write lock to swap the handle for -1, so close waits for calls
 * in flight. After close, operations pass -1, and env answers with status 2 without reaching the
 * native side.
 */
package mitarex.rtg;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CtreeFile
{

	/**
	 * Becomes -1 once closed and never changes back.
	 */
	private long fileHandle = -1;
	private CtreeEnv env = null;
	private ReadWriteLock rwlock = null;
	
	/**
	 * Only CtreeEnv.open creates these, counting the handle as open at the same time.
	 */
	protected CtreeFile(CtreeEnv environment, long handle)
	{
		fileHandle = handle;
		rwlock=  new ReentrantReadWriteLock();
		env = environment;
	}
	
	/**
	 * Closes a handle that was never closed, using a throwaway status, so the env's open count
	 * still drops.
	 */
	protected void finalize()
	{
		CtreeStatus state = new CtreeStatus();
		close(state);
		env = null;
	}
	
	/**
	 * A second call finds -1 and returns true without calling env. The env call runs after the
	 * write lock is released, once the handle is already -1.
	 */
	public boolean close(CtreeStatus status)
	{
		long fh=0;
		boolean rv=true;
		rwlock.writeLock().lock();
		fh = fileHandle;
		fileHandle = -1;
		rwlock.writeLock().unlock();
		if (fh != -1) {
			rv=env.close(fh, status);
		}
		return rv;
	}
	
	public int read(byte[] buffer, int offset, int keynum,
            short f_no_lock,
            CtreeStatus status)
    {
		int rv=0;
		// Holding the read lock lets operations run together on this side, while the env
		// serializer still orders the native calls. The unlock is in a finally, so an
		// exception from env does not keep the lock held and block close.
		rwlock.readLock().lock();
		try {
			rv=env.read(fileHandle, buffer, offset, keynum, f_no_lock, status);
		} finally {
			rwlock.readLock().unlock();
		}
		return rv;
	}
	 
	public int next(byte[] buffer, int offset, short f_no_lock, CtreeStatus status)
	{
		int rv=0;
		rwlock.readLock().lock();
		try {
			rv=env.next(fileHandle, buffer, offset,  f_no_lock, status);
		} finally {
			rwlock.readLock().unlock();
		}
		return rv;
	}
	
	public int  previous(byte[] buffer, int offset, short  f_no_lock,  CtreeStatus status)
	{
		int rv=0;
		rwlock.readLock().lock();
		try {
			rv=env.previous(fileHandle, buffer, offset,  f_no_lock, status);
		} finally {
			rwlock.readLock().unlock();
		}
		return rv;
	}
	
	public boolean start(byte[] buffer,  int offset,  int keynum, int klen, int inclusive,  CtreeStatus status)
	{
		boolean rv=false;
		rwlock.readLock().lock();
		try {
			rv=env.start( fileHandle, buffer, offset, keynum, klen, inclusive, status);
		} finally {
			rwlock.readLock().unlock();
		}
		return rv;
	}
	
	/**
	 * Takes the read lock like the reads, since the lock only keeps close from swapping the handle
	 * mid-call and does not order record changes.
	 */
	public boolean  write(byte[] buffer,  int offset, int size, short f_no_lock, CtreeStatus status)
	{
		boolean rv=false;
		rwlock.readLock().lock();
		try {
			rv=env.write( fileHandle, buffer, offset, size, f_no_lock,status);
		} finally {
			rwlock.readLock().unlock();
		}
		return rv;
	}
	
	public boolean rewrite(byte[] buffer,  int offset, int size, short f_no_lock,  CtreeStatus status)
	{
		boolean rv=false;
		rwlock.readLock().lock();
		try {
			rv=env.rewrite(fileHandle, buffer, offset, size, 	f_no_lock ,  status);
		} finally {
			rwlock.readLock().unlock();
		}
		return rv;
	}
	
	public boolean delete(byte[] buffer,  int offset, CtreeStatus status)
	{
		boolean rv=false;
		rwlock.readLock().lock();
		try {
			rv=env.delete(fileHandle, buffer, offset, status);
		} finally {
			rwlock.readLock().unlock();
		}
		return rv;
	}
	
	/**
	 * Releases locks through the env on this handle; after close it fails with status 2 like the
	 * others.
	 */
	public boolean unlock(CtreeStatus status)
	{
		boolean rv=false;
		rwlock.readLock().lock();
		try {
			rv=env.unlock(fileHandle, status);
		} finally {
			rwlock.readLock().unlock();
		}
		return rv;
	}
	
	public boolean  info(int info, byte[] result, CtreeStatus status)
	{
		boolean rv=false;
		rwlock.readLock().lock();
		try {
			rv=env.info(fileHandle, info, result, status);
		} finally {
			rwlock.readLock().unlock();
		}
		return rv;
	}
	  
	/**
	 * Passes result and sql to the env unchanged; the read lock rules are the same as for read.
	 */
	public boolean  sqlinfo(String result, byte sql, CtreeStatus status)
	{
		boolean rv=false;
		rwlock.readLock().lock();
		try {
			rv=env.sqlinfo(fileHandle, result, sql, status);
		} finally {
			rwlock.readLock().unlock();
		}
		return rv;
	}
}
