package com.veltera.debugger;

/**
 * A place in the COBOL sources a listing line stands for: line number, file name, index of the
 * copy file holding it (0 for the main program), index of the copy file a COPY statement on this
 * line brings in (above 0 only on a COPY statement) and the program name, if known.
 */
public class CobolRef {

	private final int lineNo;

	private final String filename;

	private final int fileIndex;

	private final int copyFileIndex;

	private final String progname;

	private int copyDeep;

	public CobolRef(int lineNo, String filename, int fileIndex, int copyFileIndex, String progname) {
		this.lineNo = lineNo;
		this.filename = filename;
		this.fileIndex = fileIndex;
		this.copyFileIndex = copyFileIndex;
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

	public int getFileIndex() {
		return fileIndex;
	}

	public boolean isCopyStatement() {
		return copyFileIndex > 0;
	}

	public int getCopyDeep() {
		return copyDeep;
	}

	public void setCopyDeep(int copyDeep) {
		this.copyDeep = copyDeep;
	}

	public String toString() {
		return "line=" + lineNo + ", file=" + filename + ", index=" + fileIndex;
	}
}
