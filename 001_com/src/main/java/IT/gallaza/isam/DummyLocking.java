/*
 * Provides an ILocking that takes no locks: init, fcntl and close do nothing, and isOpen always
 * returns true.
 */
package IT.gallaza.isam;

import java.io.RandomAccessFile;

/**
 * Implements do nothing locking on files
 *
 */
public class DummyLocking implements ILocking {
	public void init(RandomAccessFile raf)
	{
	}

	public void fcntl(int cmd, FLock flock) throws IsamException
	{
	}

	public void close() throws IsamException
	{
	}

	public boolean isOpen()
	{
		return true;
	}
}
