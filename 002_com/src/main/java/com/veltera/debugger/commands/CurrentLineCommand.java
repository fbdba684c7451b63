/*
 * Describes the w@ command, which asks for the current line. It takes no arguments, carries only
 * its fixed id 37 and descriptors, and has an empty external form.
 */
package com.veltera.debugger.commands;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class CurrentLineCommand implements DebugCommand {

	private final static long serialVersionUID = 1000003L; // Do NOT modify

	public final static int          ID = 37;
	public final static String SHORT_DESCRIPTION = " : current line";
	public final static String STRING_ID = "w@";

	public final static String HELP_PAGE = "w@.html";
	
	public int getId()          {
		return ID;
	}

	public String getStringId() {
		return STRING_ID;
	}

	public String getShortDescription() {
		return SHORT_DESCRIPTION;
	}

	public String getUsage() {
		return "";
	}

	public String getHelpPage() {
		return HELP_PAGE;
	}

	public boolean isWholeWord() {
		return true;
	}

	/**
	 * No fields, so neither writeExternal nor readExternal touches the stream.
	 */
	public void writeExternal(DataOutput out) throws IOException {
	}

	public void readExternal(DataInput in) throws IOException {
	}


}
