/*
 * Describes a lock request for ILocking.fcntl: a lock type, and a file region given by its start
 * and length, with type and command codes as constants.
 */
package IT.gallaza.isam;

/**
 * a lock on a file
 *
 */
public class FLock {
	public static final int F_RDLCK = 0;
	public static final int F_WRLCK = 1;
	public static final int F_UNLCK = 2;
	public static final int F_SETLK = 6;
	public static final int F_SETLKW = 7;
	public static final int SEEK_SET = 0;
	public short l_type;
	public short l_whence;
	public long l_start;
	public int l_len;
	public int l_pid;
}
