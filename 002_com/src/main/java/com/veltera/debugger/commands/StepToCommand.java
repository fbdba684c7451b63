package com.veltera.debugger.commands;

import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Runs until a given line is reached; the file is identified both by index and by name.
 */
public class StepToCommand implements DebugCommand {
	private static final long serialVersionUID = 1000003L;
	/**
	 * Command Id
	 */
	public static final int ID = 12;
	/**
	 * Command short description
	 */
	public static final String SHORT_DESCRIPTION = " : continue execution until the given line number is reached";
	/**
	 * Command name
	 */
	public static final String STRING_ID = "to";
	/**
	 * Command syntax
	 */
	public static final String USAGE = "usage:" + eol+"   to line-number [file-name]" + eol;
	public static final String HELP_PAGE = STRING_ID + ".html";

	private int lineNo;
	private String filename;
	private int fileIndex;

	public StepToCommand() {
	}

	/**
	 * Create a command which step until the line number <tt>lineNo</tt> is
	 * reached.
	 * 
	 * @param lineNo
	 *            line number to reach
	 * @param fileName
	 *            the file name
	 * @param fileIndex
	 *            the file index
	 */
	public StepToCommand(int lineNo, String fileName, int fileIndex) {
		this.lineNo = lineNo;
		this.filename = fileName;
		this.fileIndex = fileIndex;
	}

	/**
	 * @return file index
	 */
	public int getFileIndex() {
		return fileIndex;
	}

	/**
	 * @return line number to reach
	 */
	public int getLineNumber() {
		return lineNo;
	}

	/**
	 * @return file name
	 */
	public String getFilename() {
		return filename;
	}

	public int getId() {
		return ID;
	}

	public String getStringId() {
		return STRING_ID;
	}

	public String getShortDescription() {
		return SHORT_DESCRIPTION;
	}

	public String getUsage() {
		return USAGE;
	}

	public String getHelpPage() {
		return HELP_PAGE;
	}

	public boolean isWholeWord() {
		return false;
	}

	/**
	 * The order is line, then index, then name, and the reader follows the same order; the name is
	 * written last because it may be null, and this writer handles that case.
	 */
	public void writeExternal(DataOutput os) throws IOException {
		os.writeInt(lineNo);
		os.writeInt(fileIndex);
		RtsUtil.writeUTFOptmz(filename, os);
		
	}

	public void readExternal(DataInput is) throws IOException {
		lineNo = is.readInt();
		fileIndex = is.readInt();
		filename = RtsUtil.readUTFOptmz(is);
	}
}
