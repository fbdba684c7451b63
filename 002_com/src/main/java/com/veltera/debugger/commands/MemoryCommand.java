/*
 * Parameterless "memory" command that asks for memory information. It has no state, so its stream
 * form is empty, and only its ID, name and help page tell it apart.
 */
package com.veltera.debugger.commands;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class MemoryCommand implements DebugCommand {
	private static final long serialVersionUID = 1000003L;
    public static final int ID = 25;
    public static final String SHORT_DESCRIPTION = " : print memory information";
    public static final String STRING_ID = "memory";
    public static final String HELP_PAGE = "memory.html";
	
	public MemoryCommand() {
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
	 * There is no USAGE constant because the command takes no arguments, so the usage text is
	 * empty.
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
