package com.veltera.io;

import IT.gallaza.isam.FLock;
import IT.gallaza.isam.IsamException;
import IT.gallaza.isam.OSFile;

/**
 * An OSFile that collects consecutive writes in a buffer and writes them in one go: before any
 * other operation on the file, and at close.
 */
public class BufferedOSFile extends OSFile {
	private static final int SIZE = 16384;
	private final byte[] buf = new byte[SIZE];
	private int count;

	public BufferedOSFile() {
	}

	private void flush() throws IsamException {
		if (count > 0) {
			int n = count;
			// Cleared before the write: if it throws, the buffered bytes are dropped, not written
			// twice.
			count = 0;
			super.write(buf, 0, n);
		}
	}

	@Override
	public void write(byte[] b, int off, int len) throws IsamException {
		// A write that does not fit flushes first; one larger than the buffer then goes straight
		// to the file, after the flushed bytes.
		if (len > SIZE - count) {
			flush();
			if (len > SIZE) {
				super.write(b, off, len);
				return;
			}
		}
		System.arraycopy(b, off, buf, count, len);
		count += len;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IsamException {
		// Each other operation flushes first so it sees every byte written: length and position
		// include buffered data.
		flush();
		return super.read(b, off, len);
	}

	@Override
	public void seek(long pos) throws IsamException {
		flush();
		super.seek(pos);
	}

	@Override
	public long getFilePointer() throws IsamException {
		flush();
		return super.getFilePointer();
	}

	@Override
	public long length() throws IsamException {
		flush();
		return super.length();
	}

	@Override
	public void setLength(long len) throws IsamException {
		flush();
		super.setLength(len);
	}

	@Override
	public void fcntl(int cmd, FLock fl) throws IsamException {
		flush();
		super.fcntl(cmd, fl);
	}

	@Override
	public void close() throws IsamException {
		// The file is closed even when the last flush fails.
		try {
			flush();
		} finally {
			super.close();
		}
	}
}
