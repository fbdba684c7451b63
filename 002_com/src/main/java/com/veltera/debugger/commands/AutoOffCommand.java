/*
 * Describes the stoff command, which stops autostep. It only reports fixed descriptors: id 40,
 * text id, short text and help page. It has no arguments, so its external form is empty.
 */
package com.veltera.debugger.commands;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class AutoOffCommand implements DebugCommand {

	private final static long serialVersionUID = 1000003L; // Do NOT modify

	
        public final static int          ID = 40;
	public final static String SHORT_DESCRIPTION = " : stop autostep";
	public final static String STRING_ID = "stoff";

	public final static String HELP_PAGE = "stoff.html";
	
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
	 * There are no fields, so nothing is written here and readExternal reads nothing to match; any
	 * state added later must be written and read in the same order in both methods.
	 */
	public void writeExternal(DataOutput out) throws IOException {
	}

	public void readExternal(DataInput in) throws IOException {
	}


}
