package com.veltera.io;

import com.veltera.rts.ICobolVar;

/**
 * A sequential or line sequential file assigned to ADDRESS OF a data item: its records are read
 * from and written to the bytes of that item instead of a file on disk.
 */
public class StringFile extends BaseFile {
	/**
	 * The item whose bytes hold the records; every write copies the whole byte array back into it.
	 */
	private final ICobolVar data;
	private final boolean lineSequential;
	/**
	 * Offset in data of the next record to read or write; every open and close resets it.
	 */
	private int pos;

	public StringFile(String name, int maxRecordLen, ICobolVar buffer, int minRecordLen, boolean optional,
			ICobolVar data, boolean lineSequential) {
		super(name, maxRecordLen, buffer, minRecordLen, optional, ACCESS_SEQUENTIAL);
		this.data = data;
		this.lineSequential = lineSequential;
	}

	/**
	 * The end of the data written so far: the position after the last byte that is neither a
	 * space nor a null.
	 */
	private int dataEnd(byte[] b) {
		// "AB  " gives 2; an item of only spaces or nulls gives 0, so it reads as an empty file.
		int end = b.length;
		while (end > 0 && (b[end - 1] == ' ' || b[end - 1] == 0))
			end--;
		return end;
	}

	@Override
	protected void peerOpen(String osPath, int openMode, int openLock) {
		switch (openMode) {
		case OPEN_OUTPUT:
			// Clearing the item to spaces makes dataEnd see an empty file, so earlier contents
			// never read back.
			data.setSpace();
			pos = 0;
			break;
		case OPEN_EXTEND:
			pos = dataEnd(data.getBytes());
			// Appending starts at the end of the data; when that data does not end in a newline
			// and room is left, one byte is skipped first.
			if (lineSequential && pos > 0 && pos < data.getMemoryLength() && data.getBytes()[pos - 1] != '\n')
				pos++;
			break;
		default:
			// Input and I-O start at the first record.
			pos = 0;
		}
		setOpenMode(openMode);
	}

	@Override
	protected void peerClose(int closeOpt) {
		pos = 0;
	}

	@Override
	public int readNext(int checkLock, ICobolVar arg) {
		super.readNext(checkLock, arg);
		byte[] b = data.getBytes();
		int len;
		byte[] rec;
		if (lineSequential) {
			int end = dataEnd(b);
			// Only spaces or nulls are left from pos, so the read is at end.
			if (pos >= end)
				AtEndException.get(this, 6);
			int i = pos;
			while (i < end && b[i] != '\n')
				i++;
			len = i - pos;
			// A CR before the LF is dropped, so CRLF and LF lines read alike: "AB\r\nC" read from
			// 0 gives "AB" and moves pos to 4.
			if (len > 0 && b[pos + len - 1] == '\r')
				len--;
			// The record is space padded or cut to the buffer, but the returned length is that of
			// the whole line.
			rec = new byte[getBufferLength()];
			java.util.Arrays.fill(rec, (byte) ' ');
			System.arraycopy(b, pos, rec, 0, Math.min(len, rec.length));
			// Skips the newline; after a last line without one, pos passes end and the next read
			// is at end.
			pos = i + 1;
		} else {
			len = getBufferLength();
			// A record is read only when it is whole and the rest of the item is not all padding.
			if (pos + len > b.length || pos >= dataEnd(b))
				AtEndException.get(this, 6);
			rec = new byte[len];
			System.arraycopy(b, pos, rec, 0, len);
			pos += len;
		}
		updateBuffer(rec);
		if (arg != null)
			arg.setUsingMaxLen(rec);
		return len;
	}

	@Override
	public boolean write(boolean checkLock, int recSize) {
		super.write(checkLock, recSize);
		byte[] rec = getBufferRO();
		// A record size from 1 up to one less than the buffer length writes that many bytes;
		// anything else writes the whole buffer.
		int len = recSize > 0 && recSize < rec.length ? recSize : rec.length;
		if (lineSequential)
			len = Math.min(len, dataEnd(rec));
		byte[] b = data.getBytes();
		// A record that does not fit in the item is a boundary violation (status 34).
		if (pos + len + (lineSequential ? 1 : 0) > b.length)
			CobolIOException.get(127, "", this, 3);
		System.arraycopy(rec, 0, b, pos, len);
		pos += len;
		if (lineSequential)
			b[pos++] = '\n';
		data.set(b, 0, b.length, false);
		return false;
	}

	@Override
	public boolean writeAdvancing(int advancePeriod, int nlineOrStatus, boolean checkLock, int offset,
			int recordType) {
		// Advancing is ignored, and offset is passed on as the record size.
		return write(checkLock, offset);
	}

	@Override
	public void rewrite(boolean checkLock, int recSize) {
		super.rewrite(checkLock, recSize);
		byte[] rec = getBufferRO();
		int len = getBufferLength();
		byte[] b = data.getBytes();
		// The record last read is replaced in place (sequential records only).
		if (lineSequential || pos < len)
			CobolIOException.get(143, "", this, 4);
		// pos - len is the start of the record last read; pos < len means none has been read yet.
		System.arraycopy(rec, 0, b, pos - len, Math.min(len, rec.length));
		data.set(b, 0, b.length, false);
	}
}
