/*
 * Holds the optional file name for the "readsession" command, which loads a saved debugger
 * session. Its stream form is that single string, the same layout SaveCommand uses.
 */
package com.veltera.debugger.commands;

import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class LoadCommand implements DebugCommand {
	private static final long serialVersionUID = 1000003L;
    public static final int ID = 22;
    public static final String SHORT_DESCRIPTION = " : load debugger session";
    public static final String STRING_ID = "readsession";
    public static final String HELP_PAGE = "readsession.html";
    public static final String USAGE = "usage: readsession [filename]" + eol;
	
	/**
	 * Null when the no-argument constructor was used, that is, when no file name was supplied.
	 */
	private String filename;
	
	public LoadCommand() {
	}

	public LoadCommand(String filename) {
		this.filename=filename;
	}
	
	public String getFilename() {
		return this.filename;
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
	 * The whole stream form is this one string, written with the Optmz variant; readExternal must
	 * use the matching Optmz reader.
	 */
	public void writeExternal(DataOutput out) throws IOException {
		RtsUtil.writeUTFOptmz(this.filename,out);		
	}

	public void readExternal(DataInput in) throws IOException {
		this.filename=RtsUtil.readUTFOptmz(in);		
	}
}
