/*
 * Parameterless "outprog" command asking to leave the current program and return to its caller.
 * With no state, both serialization methods are empty.
 */
package com.veltera.debugger.commands;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class StepOutProgramCommand implements DebugCommand {
	private static final long serialVersionUID = 1000003L;
	/**
	 * Command Id
	 */
	public static final int ID = 11;
	/**
	 * Command name
	 */
	public static final String STRING_ID = "outprog";
	/**
	 * Short description
	 */
	public static final String SHORT_DESCRIPTION = " : step out of the current program and return back to the caller";
	/**
	 * Help page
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
	 * Empty because no syntax string exists for this command.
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
	 * Zero bytes written; the matching readExternal consumes none.
	 */
	public void writeExternal(DataOutput os) throws IOException {
	}

	public void readExternal(DataInput is) throws IOException {
	}
}
