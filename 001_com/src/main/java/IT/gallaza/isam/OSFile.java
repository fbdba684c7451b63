package IT.gallaza.isam;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A file handle with the calls of the POSIX file interface: open flags, seek, read, write and
 * fcntl record locks. Errors are thrown as IsamException.
 * <p>
 * read and write move bytes as they are. readBlk and writeBlk do whole blocks, and when
 * encryption is on they decrypt and encrypt them: every byte is XORed with the AES counter
 * stream byte of its file offset, the key being the SHA-256 of the password.
 *
 */
public class OSFile {
	// open(2) flags
	private static final int O_ACCMODE = 3;
	/**
	 * Values as on Linux. Callers pass these numbers in flags.
	 */
	private static final int O_CREAT   = 0x40;
	private static final int O_EXCL    = 0x80;
	private static final int O_TRUNC   = 0x200;
	private static final int O_APPEND  = 0x400;

	/**
	 * true when readBlk and writeBlk encrypt
	 */
	public boolean encrypt;

	private RandomAccessFile raf;
	private String name;
	private boolean append;
	private final String passwd;
	private Cipher cipher;
	/** file offset of the last read, where decrypt starts the key stream */
	private long lastReadPos;
	/** canonical path, the key of the lock table */
	private String key;

	public OSFile()
	{
		this(null);
	}

	private OSFile(String passwd)
	{
		this.passwd = passwd;
	}

	/**
	 * Returns a handle that can encrypt with the password, once setEncrypt is called.
	 */
	public static OSFile get(String passwd)
	{
		return new OSFile(passwd);
	}

	public void setEncrypt() throws IsamException
	{
		if (passwd == null || passwd.length() == 0)
			throw new IsamException(102, "no encryption key");
		try
		{
			// The 32-byte SHA-256 digest gives an AES-256 key.
			byte[] key = MessageDigest.getInstance("SHA-256").digest(passwd.getBytes(StandardCharsets.UTF_8));
			// ECB on one 16-byte counter block at a time builds the CTR key stream by hand (see
			// crypt), so any offset can be done without the bytes before it.
			cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		} catch (GeneralSecurityException e)
		{
			throw new IsamException(133, e);
		}
		encrypt = true;
	}

	public void open(String path, int flags) throws IsamException
	{
		if (raf != null)
			close();
		File f = new File(path);
		int acc = flags & O_ACCMODE;
		// 3 is not an access mode; the valid ones are 0 read, 1 write and 2 read/write.
		if (acc == 3)
			throw new IsamException(102);
		boolean exists = f.exists();
		// As in open(2), O_EXCL counts only together with O_CREAT.
		if (exists && (flags & (O_CREAT | O_EXCL)) == (O_CREAT | O_EXCL))
			throw new IsamException(132, path);
		if (!exists && (flags & O_CREAT) == 0)
			throw new IsamException(130, path);
		if (f.isDirectory())
			throw new IsamException(131, path);
		try
		{
			// RandomAccessFile has no write-only mode, so 1 opens like 2.
			raf = new RandomAccessFile(f, acc == 0 ? "r" : "rw");
			// Truncation needs write access and is ignored for a read-only open.
			if ((flags & O_TRUNC) != 0 && acc != 0)
				raf.setLength(0);
		} catch (FileNotFoundException e)
		{
			raf = null;
			// If the file exists but cannot be opened, the error is 131; if it is missing, 130.
			// The earlier check counts too, since the file may have gone in between.
			throw new IsamException(f.exists() || exists ? 131 : 130, e);
		} catch (IOException e)
		{
			throw error(e);
		}
		name = path;
		try
		{
			// Canonical so that different paths to one file share one lock list.
			key = f.getCanonicalPath();
		} catch (IOException e)
		{
			key = f.getAbsolutePath();
		}
		append = (flags & O_APPEND) != 0;
	}

	public void close() throws IsamException
	{
		if (raf == null)
			return;
		try
		{
			// Locks go before the channel closes, so another handle waiting on the same range is
			// handed the OS lock.
			releaseAll();
			raf.close();
		} catch (IOException e)
		{
			throw error(e);
		} finally
		{
			raf = null;
		}
	}

	public boolean isOpen()
	{
		return raf != null;
	}

	public String getName()
	{
		return name;
	}

	public void seek(long pos) throws IsamException
	{
		try
		{
			file().seek(pos);
		} catch (IOException e)
		{
			throw error(e);
		}
	}

	public long getFilePointer() throws IsamException
	{
		try
		{
			return file().getFilePointer();
		} catch (IOException e)
		{
			throw error(e);
		}
	}

	public long length() throws IsamException
	{
		try
		{
			return file().length();
		} catch (IOException e)
		{
			throw error(e);
		}
	}

	public void setLength(long len) throws IsamException
	{
		try
		{
			file().setLength(len);
		} catch (IOException e)
		{
			throw error(e);
		}
	}

	/**
	 * Reads up to len bytes. Returns the number read, or -1 at end of file.
	 */
	public int read(byte[] b, int off, int len) throws IsamException
	{
		try
		{
			RandomAccessFile f = file();
			// Remembered for decrypt, whose key stream depends on this offset.
			lastReadPos = f.getFilePointer();
			int tot = 0;
			while (tot < len)
			{
				int n = f.read(b, off + tot, len - tot);
				if (n < 0)
					break;
				tot += n;
			}
			// -1 only when nothing could be read. A short read at end of file returns its count,
			// and len 0 returns 0.
			return (tot == 0 && len > 0) ? -1 : tot;
		} catch (IOException e)
		{
			throw error(e);
		}
	}

	public int read(byte[] b) throws IsamException
	{
		return read(b, 0, b.length);
	}

	public void write(byte[] b, int off, int len) throws IsamException
	{
		try
		{
			RandomAccessFile f = file();
			// As with O_APPEND, every write goes to the current end, wherever the position is.
			if (append)
				f.seek(f.length());
			f.write(b, off, len);
		} catch (IOException e)
		{
			throw error(e);
		}
	}

	public void write(byte[] b) throws IsamException
	{
		write(b, 0, b.length);
	}

	/**
	 * Reads a block, decrypting it when encryption is on. Returns the number of bytes read, or
	 * -1 at end of file.
	 */
	public int readBlk(byte[] b, int off, int len) throws IsamException
	{
		// The position before the read is needed, because each byte's key stream depends on its
		// file offset.
		long pos = getFilePointer();
		int n = read(b, off, len);
		if (encrypt && n > 0)
			crypt(b, off, n, pos);
		return n;
	}

	public void writeBlk(byte[] b, int off, int len) throws IsamException
	{
		if (encrypt)
		{
			// A copy is encrypted so the caller's buffer stays plain.
			byte[] c = new byte[len];
			System.arraycopy(b, off, c, 0, len);
			// With append the bytes land at the end of the file, so that is the offset their key
			// stream starts from.
			crypt(c, 0, len, append ? length() : getFilePointer());
			write(c, 0, len);
		} else
			write(b, off, len);
	}

	/**
	 * Decrypts bytes got by the last read, which must have read them from its start offset.
	 * Returns a new array of len bytes.
	 */
	public byte[] decrypt(byte[] b, int off, int len) throws IsamException
	{
		byte[] c = new byte[len];
		System.arraycopy(b, off, c, 0, len);
		// Without a cipher the copy is returned unchanged.
		if (cipher != null)
			crypt(c, 0, len, lastReadPos);
		return c;
	}

	public char readChar() throws IsamException
	{
		byte[] b = new byte[2];
		if (read(b, 0, 2) != 2)
			throw new IsamException(110, name);
		// Big-endian, high byte first.
		return (char) (((b[0] & 0xff) << 8) | (b[1] & 0xff));
	}

	public int readInt() throws IsamException
	{
		byte[] b = new byte[4];
		if (read(b, 0, 4) != 4)
			throw new IsamException(110, name);
		return Util.getInt(b, 0);
	}

	public void writeChar(int v) throws IsamException
	{
		byte[] b = new byte[2];
		Util.putShort(b, 0, v);
		write(b, 0, 2);
	}

	public void writeInt(int v) throws IsamException
	{
		byte[] b = new byte[4];
		Util.putInt(b, 0, v);
		write(b, 0, 4);
	}

	/**
	 * F_SETLK (6) and F_SETLKW (7) on a byte range; l_len 0 means up to the end of any file. A
	 * range held by another process, or by another handle of this JVM, in a conflicting way fails
	 * with 113, unless F_SETLKW waits for it. As with fcntl, a new lock on a range this handle
	 * holds replaces the old one, and shared locks of several handles of this JVM on one file go
	 * together.
	 */
	public void fcntl(int cmd, FLock fl) throws IsamException
	{
		if (cmd != FLock.F_SETLK && cmd != FLock.F_SETLKW)
			throw new IsamException(102);
		long start = fl.l_start;
		// l_len 0 becomes the rest of the offset range; e.g. start 100 gives size Long.MAX_VALUE -
		// 100, so start + size cannot overflow.
		long size  = fl.l_len == 0 ? Long.MAX_VALUE - start : fl.l_len;
		RandomAccessFile f = file();
		// One monitor serves every file: it guards the lock table and the waits of F_SETLKW.
		synchronized (HELD)
		{
			ArrayList list = heldList();
			if (fl.l_type == FLock.F_UNLCK)
			{
				// Each entry of this handle that overlaps the range goes as a whole.
				for (int i = list.size() - 1; i >= 0; i--)
				{
					Held h = (Held) list.get(i);
					if (h.owner == this && h.overlaps(start, size))
						release(list, i);
				}
				return;
			}
			boolean shared = fl.l_type == FLock.F_RDLCK;
			for (int i = list.size() - 1; i >= 0; i--)
			{
				Held h = (Held) list.get(i);
				// already covered by a lock as strong
				if (h.owner == this && h.overlaps(start, size) && h.start <= start
						&& h.start + h.size >= start + size && (shared || !h.shared))
					return;
			}
			while (true)
			{
				boolean conflict = false;
				Held same = null;
				boolean overlap = false;
				// Only other handles' locks count. There is a conflict when they overlap and
				// either side is exclusive. An identical shared range that already holds an OS
				// lock is kept in same.
				for (int i = 0; i < list.size(); i++)
				{
					Held h = (Held) list.get(i);
					if (h.owner == this || !h.overlaps(start, size))
						continue;
					overlap = true;
					if (!shared || !h.shared)
						conflict = true;
					else if (h.lock != null && h.start == start && h.size == size)
						same = h;
				}
				if (!conflict)
				{
					// the new lock replaces what this handle holds in the range
					ArrayList old = new ArrayList();
					for (int i = list.size() - 1; i >= 0; i--)
					{
						Held h = (Held) list.get(i);
						if (h.owner == this && h.overlaps(start, size))
						{
							old.add(h);
							release(list, i);
						}
					}
					Held n = new Held(this, start, size, shared);
					// No other handle of this JVM is in the range, so the OS alone decides. A null
					// lock means another process holds the range.
					if (!overlap)
						n.lock = osLock(f, start, size, shared);
					else if (same == null)
					{
						// a shared lock of this JVM covers part of the range already
						try
						{
							// The channel refuses a range overlapping an OS lock already held in
							// this JVM (113). The entry is still kept, covered by the other
							// handle's shared lock.
							n.lock = osLock(f, start, size, shared);
						} catch (IsamException e)
						{
							if (e.getIserrno() != 113)
								throw e;
						}
					}
					// A lock is granted when it got its own OS lock or rides on an overlapping
					// shared lock of another handle.
					if (n.lock != null || overlap)
					{
						list.add(n);
						return;
					}
					// the new lock was not got: this handle keeps what it held
					for (int i = 0; i < old.size(); i++)
					{
						Held o = (Held) old.get(i);
						if (o.lock != null)
						{
							try
							{
								// The OS lock is taken again. If that fails, the entry stays
								// without one.
								o.lock = osLock(f, o.start, o.size, o.shared);
							} catch (IsamException e)
							{
								o.lock = null;
							}
						}
						list.add(o);
					}
				}
				// F_SETLK fails at once; F_SETLKW retries.
				if (cmd != FLock.F_SETLKW)
					throw new IsamException(113, name);
				try
				{
					// Woken by notifyAll when a lock in this JVM is released. The 20 ms timeout
					// polls for other processes, which give no notice. wait also frees HELD
					// meanwhile.
					HELD.wait(20);
				} catch (InterruptedException ie)
				{
					throw new IsamException(135, ie);
				}
			}
		}
	}

	/** the record locks of this JVM, by file */
	private static final HashMap HELD = new HashMap();

	/**
	 * A record lock of one handle. lock is null when the range relies on another handle's OS lock,
	 * or could not be taken again.
	 */
	private static class Held
	{
		final OSFile  owner;
		final long    start;
		final long    size;
		final boolean shared;
		FileLock      lock;

		Held(OSFile owner, long start, long size, boolean shared)
		{
			this.owner  = owner;
			this.start  = start;
			this.size   = size;
			this.shared = shared;
		}

		boolean overlaps(long pos, long len)
		{
			// Ranges are half-open: 0..10 and 10..20 touch but do not overlap.
			return pos < start + size && start < pos + len;
		}
	}

	/**
	 * HELD maps canonical path to an ArrayList of Held, touched only under synchronized (HELD). A
	 * list is made on first use, and releaseAll removes it once empty.
	 */
	private ArrayList heldList()
	{
		ArrayList list = (ArrayList) HELD.get(key);
		if (list == null)
			HELD.put(key, list = new ArrayList());
		return list;
	}

	/**
	 * Takes the lock from the OS, or returns null when another process holds the range.
	 */
	private FileLock osLock(RandomAccessFile f, long start, long size, boolean shared) throws IsamException
	{
		try
		{
			// tryLock returns null instead of waiting when another process holds a conflicting
			// lock.
			return f.getChannel().tryLock(start, size, shared);
		} catch (OverlappingFileLockException e)
		{
			throw new IsamException(113, name);
		} catch (IOException e)
		{
			throw error(e);
		} catch (RuntimeException e)
		{
			// read-only handle asked for a write lock
			throw new IsamException(131, e);
		}
	}

	/**
	 * Drops entry i; another handle holding the same range then takes the OS lock on its own
	 * channel.
	 */
	private static void release(ArrayList list, int i) throws IsamException
	{
		Held h = (Held) list.remove(i);
		if (h.lock != null)
		{
			release(h.lock);
			for (int j = 0; j < list.size(); j++)
			{
				Held o = (Held) list.get(j);
				// Only the first still-open handle holding exactly this range without an OS lock
				// takes it over. If that fails, it stays without one.
				if (o.lock == null && o.start == h.start && o.size == h.size && o.owner.raf != null)
				{
					try
					{
						o.lock = o.owner.osLock(o.owner.raf, o.start, o.size, o.shared);
					} catch (IsamException e)
					{
					}
					break;
				}
			}
		}
		// Wakes F_SETLKW waiters to check again. Callers hold HELD, as notifyAll requires.
		HELD.notifyAll();
	}

	/**
	 * Drops every lock of this handle.
	 */
	private void releaseAll() throws IsamException
	{
		synchronized (HELD)
		{
			ArrayList list = (ArrayList) HELD.get(key);
			if (list == null)
				return;
			for (int i = list.size() - 1; i >= 0; i--)
				if (((Held) list.get(i)).owner == this)
					release(list, i);
			if (list.isEmpty())
				HELD.remove(key);
		}
	}

	public static void unlink(String path) throws IsamException
	{
		File f = new File(path);
		if (!f.exists())
			throw new IsamException(130, path);
		if (!f.delete())
			throw new IsamException(131, path);
	}

	public static void rename(String from, String to) throws IsamException
	{
		try
		{
			// Replaces an existing target, as rename(2) does.
			Files.move(new File(from).toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (NoSuchFileException e)
		{
			throw new IsamException(130, e);
		} catch (IOException e)
		{
			throw new IsamException(131, e);
		}
	}

	private RandomAccessFile file() throws IsamException
	{
		if (raf == null)
			throw new IsamException(101);
		return raf;
	}

	private static void release(FileLock l) throws IsamException
	{
		try
		{
			if (l.isValid())
				l.release();
		} catch (IOException e)
		{
			throw error(e);
		}
	}

	private static IsamException error(IOException e)
	{
		String m = e.getMessage();
		// A full disk is recognised only by the message text and becomes 127. Any other I/O error
		// is 133.
		if (m != null && m.indexOf("No space") >= 0)
			return new IsamException(127, e);
		return new IsamException(133, e);
	}

	/**
	 * XORs b[off..off+len) with the AES-CTR stream bytes of file offsets pos.. on.
	 */
	private void crypt(byte[] b, int off, int len, long pos) throws IsamException
	{
		if (cipher == null)
			throw new IsamException(102, "no encryption key");
		// The counter block keeps bytes 0..7 zero and holds the block number from byte 8 on.
		byte[] ctr = new byte[16];
		byte[] ks = new byte[16];
		long blk = -1;
		try
		{
			for (int i = 0; i < len; i++, pos++)
			{
				// A new key stream block is made only when the offset crosses a 16-byte boundary;
				// e.g. pos 37 is byte 5 of block 2.
				if ((pos >>> 4) != blk)
				{
					blk = pos >>> 4;
					Util.putLong(ctr, 8, blk);
					cipher.doFinal(ctr, 0, 16, ks, 0);
				}
				// Stream byte k belongs to file offset k. So the same call both encrypts and
				// decrypts, and any range can be handled on its own.
				b[off + i] ^= ks[(int) (pos & 15)];
			}
		} catch (GeneralSecurityException e)
		{
			throw new IsamException(133, e);
		}
	}
}
