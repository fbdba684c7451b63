package IT.gallaza.isam;

import java.io.RandomAccessFile;

/**
 * Implements locking on files
 *
 */
interface ILocking {
	/**
	 * Attaches the file to lock.
	 *
	 * @param file the file to lock
	 */
	void init(RandomAccessFile file);

	/**
	 * locks an area in file
	 *
	 * @param cmd F_SETLKW to lock,
	 *			F_UNLCK to release.
	 * @param flock the area to be locked or released
	 * @throws IsamException if locking fails
	 */
	void fcntl(int cmd, FLock flock) throws IsamException;

	/**
	 * disconnect the file
	 *
	 * @throws IsamException
	 */
	void close() throws IsamException;

	/**
	 * checks if file is opened
	 *
	 * @return true if RandomAccessFile is opened
	 */
	boolean isOpen();
}
