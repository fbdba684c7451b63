/*
 * Parameterless "line" command that asks for the current line to be displayed; it has no fields,
 * so both serialization methods transfer zero bytes.
 */
package com.veltera.debugger.commands;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ShowLineCommand implements DebugCommand {
	private static final long serialVersionUID = 1000003L;
	/**
	 * Command Id
	 */
	public static final int ID = 7;
	/**
	 * Command name
	 */
	public static final String STRING_ID = "line";
	/**
	 * Short description
	 */
	public static final String SHORT_DESCRIPTION = " : display current line";
	/**
	 * Resolves to "line.html".
	 */
	public static final String HELP_PAGE = STRING_ID + ".html";

	/***************************
	 * Interface DebugCommand
	 **************************/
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
	 * No syntax text is defined for this command, so usage is empty.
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

	public void writeExternal(DataOutput os) throws IOException {
	}

	public void readExternal(DataInput is) throws IOException {
	}
}
