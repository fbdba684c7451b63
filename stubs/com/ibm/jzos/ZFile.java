// Stand-in for IBM JZOS ZFile (z/OS data set access), which no registry serves and which only works on z/OS.
// There are no z/OS data sets on this host: every open, remove and rename fails with ZFileException, as JZOS
// does for a data set that cannot be found, so the MVS file handlers report the file as missing.
package com.ibm.jzos;

public class ZFile {

	/** errno ENOENT: no such data set */
	static final int ENOENT = 2;

	public ZFile(String name, String mode) throws ZFileException {
		throw notFound(name);
	}

	public static void remove(String name) throws ZFileException {
		throw notFound(name);
	}

	public static void rename(String from, String to) throws ZFileException {
		throw notFound(from);
	}

	private static ZFileException notFound(String name) {
		return new ZFileException(name, "no z/OS data sets on this host", ENOENT);
	}

	public int read(byte[] buf) throws ZFileException {
		return read(buf, 0, buf.length);
	}

	public int read(byte[] buf, int offset, int len) throws ZFileException {
		throw notFound(null);
	}

	public void write(byte[] buf) throws ZFileException {
		write(buf, 0, buf.length);
	}

	public void write(byte[] buf, int offset, int len) throws ZFileException {
		throw notFound(null);
	}

	public void update(byte[] buf, int offset, int len) throws ZFileException {
		throw notFound(null);
	}

	public void delrec() throws ZFileException {
		throw notFound(null);
	}

	public void seek(long offset, int origin) throws ZFileException {
		throw notFound(null);
	}

	public boolean locate(byte[] key, int offset, int len, int options) throws ZFileException {
		throw notFound(null);
	}

	public long getByteCount() throws ZFileException {
		throw notFound(null);
	}

	public long getRecordCount() throws ZFileException {
		throw notFound(null);
	}

	public int getLrecl() throws ZFileException {
		throw notFound(null);
	}

	public int getVsamKeyLength() throws ZFileException {
		throw notFound(null);
	}

	public void close() throws ZFileException {
	}
}
