package com.veltera.io;

import java.io.IOException;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.IOConstants;

/**
 * A line sequential file: records are lines of text, read through DynamicInput and written
 * through DynamicOutput (file.input, file.output).
 */
public class LineSeqFile extends DeviceFile {
	public LineSeqFile(String name, int maxRecordLen, ICobolVar buffer, int minRecordLen, boolean optional) {
		super(name, maxRecordLen, buffer, minRecordLen, optional, true);
	}

	public LineSeqFile(String name, int maxRecordLen, ICobolVar buffer, int minRecordLen, boolean optional,
			Class clazz) {
		super(name, maxRecordLen, buffer, minRecordLen, optional, true, clazz);
	}

	/** A record is a line: the record, its trailing spaces trimmed, then the line feed. */
	public boolean write(boolean checkLock, int recSize) {
		// Written as BEFORE ADVANCING 1 LINE: the line, then a single line feed.
		return writeAdvancing(IOConstants.ADVANCING_BEFORE, 1, checkLock, recSize, 1);
	}

	/** The next line into the record, padded with spaces; no more lines is at end (status 10). */
	public int readNext(int checkLock, ICobolVar arg) {
		// The DeviceFile readNext runs first, and then the line is read here.
		super.readNext(checkLock, arg);
		String line = null;
		try {
			line = inpFile.readLine();
		} catch (IOException e) {
			CobolIOException.get(e, this, 6);
		}
		if (line == null)
			CobolIOException.get(110, "", this, 6);
		getBufferAsVar().set(line);
		// Returns the length of the line as read, not the record length.
		return line.length();
	}
}
