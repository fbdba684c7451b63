package com.veltera.debugger;

/**
 * A place in the COBOL sources a listing line stands for: line number, file name, index of the
 * copy file holding it (0 for the main program), index of the copy file a COPY statement on this
 * line brings in (above 0 only on a COPY statement) and the program name, if known.
 */
public class CobolRef {

	private final int lineNo;

	private final String filename;

	/**
	 * Held as short: the constructor casts without a check, so indexes must stay within
	 * -32768..32767.
	 */
	private final short fileIndex;

	private final short copyFileIndex;

	private final String progname;

	/**
	 * Not set by the constructor; it is 0 until setCopyDeep is called.
	 */
	private byte copyDeep;

	public CobolRef(int lineNo, String filename, int fileIndex, int copyFileIndex, String progname) {
		this.lineNo = lineNo;
		this.filename = filename;
		this.fileIndex = (short) fileIndex;
		this.copyFileIndex = (short) copyFileIndex;
		this.progname = progname;
	}

	public int lineNo() {
		return lineNo;
	}

	public String filename() {
		return filename;
	}

	public String progname() {
		return progname;
	}

	public short getFileIndex() {
		return fileIndex;
	}

	public short getCopyFileIndex() {
		return copyFileIndex;
	}

	public boolean isCopyStatement() {
		// Index 0 is the main program, so only a COPY that brings in a copy file counts.
		return copyFileIndex > 0;
	}

	public byte getCopyDeep() {
		return copyDeep;
	}

	public void setCopyDeep(byte copyDeep) {
		this.copyDeep = copyDeep;
	}

	public String toString() {
		return "line=" + lineNo + ", file=" + filename + ", index=" + fileIndex;
	}
}
