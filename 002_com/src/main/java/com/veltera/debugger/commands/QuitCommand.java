/*
 * Parameterless "quit" command that stops execution. It has no state, so its stream form is empty,
 * and only its ID, name and help page identify it.
 */
package com.veltera.debugger.commands;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class QuitCommand implements DebugCommand {
	private static final long serialVersionUID = 1000003L;
    public static final int ID = 21;
    public static final String SHORT_DESCRIPTION = " : stop execution";
    public static final String STRING_ID = "quit";
    public static final String HELP_PAGE = "quit.html";

	public QuitCommand() {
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

	/**
	 * There is no USAGE constant because the command takes no arguments.
	 */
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
	 * Nothing is written or read, because the object has no instance fields.
	 */
	public void writeExternal(DataOutput out) throws IOException {
	}

	public void readExternal(DataInput in) throws IOException {
	}
}
