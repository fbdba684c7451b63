/*
 * Describes the down command, which moves the view to the next lower stack frame. It takes no
 * arguments, carries only its fixed id 45 and descriptors, and has an empty external form.
 */
package com.veltera.debugger.commands;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class DownCommand implements DebugCommand {

	private final static long serialVersionUID = 1000003L; // Do NOT modify

	public final static int ID = 45;

	public final static String SHORT_DESCRIPTION = " : View the next lower stack frame";

	public final static String STRING_ID = "down";

	public final static String HELP_PAGE = "down.html";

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
		return "";
	}

	/**
	 * Returns the help page for this command.
	 */
	public String getHelpPage() {
		return HELP_PAGE;
	}

	public boolean isWholeWord() {
		return false;
	}

	/**
	 * There is no state to send, so both directions leave the stream untouched.
	 */
	public void writeExternal(DataOutput out) throws IOException {
	}

	public void readExternal(DataInput in) throws IOException {
	}
}
