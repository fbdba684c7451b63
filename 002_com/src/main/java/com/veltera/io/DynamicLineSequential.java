package com.veltera.io;

import IT.gallaza.isam.IsamException;

import java.io.ByteArrayOutputStream;

/**
 * Line sequential access over the sequential file: a record is a line of text, written with its
 * trailing spaces trimmed and a line feed after it, and read back padded with spaces. currPos is
 * the byte offset of the next line.
 */
public class DynamicLineSequential extends DynamicSequential {

	/**
	 * Appends the record as a line; writing anywhere but at the end fails with 100.
	 */
	public long write(byte rec[], int offs, int len, boolean lock) {
		errno = 0;

		if (theFile == null)
			return mapError(new IsamException(101));

		if (len > maxRecordSize)
			len = maxRecordSize;
		// An all-space record is written as an empty line.
		while (len > 0 && rec[offs + len - 1] == ' ')
			len--;

		try {
			if (currPos >= fileLen) {
				if (openMode == CobolFile.OPEN_EXTEND)
					theFile.seek(currPos = theFile.length());
				theFile.write(rec, offs, len);
				theFile.write(new byte[] { '\n' });
				// The line feed is counted as well: a 5-byte line moves currPos by 6.
				currPos += len + 1;
				fileLen = currPos;
				return 1;
			} else
				return mapError(new IsamException(100));
		} catch (IsamException ex) {
			return mapError(ex);
		}
	}

	/**
	 * Reads the next line into the record, without its line end and padded with spaces. Returns
	 * the length of the line; at end of file currPos becomes -1 and the error is 110.
	 */
	public synchronized long next(byte rec[], int offs, int lock) {
		int len = rec.length - offs;

		errno = 0;

		if (theFile == null)
			return mapError(new IsamException(101));

		if (len > maxRecordSize)
			len = maxRecordSize;

		try {
			if (currPos < 0)
				return mapError(new IsamException(112));

			theFile.seek(currPos);
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			byte buf[] = new byte[512];
			long pos = currPos;
			int got;
			boolean eol = false;
			// Reads 512 bytes at a time up to a line feed or end of file. pos counts the bytes
			// used, line feed included.
			while (!eol && (got = theFile.read(buf, 0, buf.length)) > 0) {
				int i = 0;
				while (i < got && buf[i] != '\n')
					i++;
				eol = i < got;
				line.write(buf, 0, i);
				pos += eol ? i + 1 : i;
			}
			// Nothing consumed means end of file. An empty line still advances pos by 1.
			if (pos == currPos) {
				currPos = -1;
				return mapError(new IsamException(110));
			}

			byte b[] = line.toByteArray();
			int n = b.length;
			// A carriage return before the line feed is dropped, so CRLF lines read the same.
			if (n > 0 && b[n - 1] == '\r')
				n--;
			// Lines longer than the record are cut to the record.
			if (n > len)
				n = len;
			System.arraycopy(b, 0, rec, offs, n);
			for (int i = n; i < len; i++)
				rec[offs + i] = ' ';

			// The lock covers the line together with its line end.
			if (lock > 0)
				lock(currPos, (int) (pos - currPos));

			currPos = pos;
			return n;
		} catch (IsamException ex) {
			return mapError(ex);
		}
	}
}
