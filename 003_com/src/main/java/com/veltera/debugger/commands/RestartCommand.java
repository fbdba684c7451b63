package com.veltera.debugger.commands;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Ends the session and runs the program again; the front end handles it, no payload is
 * serialized.
 */
public class RestartCommand implements DebugCommand {

	/**
	 * Changing this value makes serialized instances incompatible with the other side of the
	 * connection.
	 */
	private final static long serialVersionUID = 1000003L; // Do NOT modify

	public final static int ID = 58;

	public final static String SHORT_DESCRIPTION = " : restart the program";

	public final static String STRING_ID = "restart";

	public final static String HELP_PAGE = "restart.html";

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
		// Empty usage: the command takes no arguments.
		return "";
	}

	public String getHelpPage() {
		return HELP_PAGE;
	}

	/**
	 * Must be typed in full, so "r" and "re" do not end the session.
	 */
	public boolean isWholeWord() {
		return true;
	}

	/**
	 * Nothing is written, so readExternal must read nothing either.
	 */
	public void writeExternal(DataOutput out) throws IOException {
	}

	public void readExternal(DataInput in) throws IOException {
	}
}
