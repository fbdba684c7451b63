/*
 * Describes the continue command, which resumes execution until a breakpoint is hit. It has no
 * arguments, and its only content is its fixed id, text id, description and help page.
 */
package com.veltera.debugger.commands;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ContinueCommand implements DebugCommand {

	private final static long serialVersionUID = 1000003L; // Do NOT modify

	public final static int          ID = 1;
	public final static String SHORT_DESCRIPTION = " : continue execution until a breakpoint is hit";
	public final static String STRING_ID = "continue";

	public final static String HELP_PAGE = "continue.html";
	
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
		return false;
	}

	/**
	 * There is no payload, so the external form is empty in both directions.
	 */
	public void writeExternal(DataOutput out) throws IOException {
	}

	public void readExternal(DataInput in) throws IOException {
	}


}
