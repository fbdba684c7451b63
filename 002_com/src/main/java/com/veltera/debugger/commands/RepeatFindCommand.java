/*
 * Parameterless "f" command that repeats the previous find. It carries no state, so its stream
 * form is empty.
 */
package com.veltera.debugger.commands;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class RepeatFindCommand implements DebugCommand {
	private static final long serialVersionUID = 1000003L;
    public static final int ID = 34;
    public static final String SHORT_DESCRIPTION = " : repeat find";
    public static final String STRING_ID = "f";
    public static final String HELP_PAGE = "f.html";

    public RepeatFindCommand() {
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
	return "";
    }

    /**
     * The only command among these that returns true from isWholeWord.
     */
    public boolean isWholeWord() {
	return true;
    }

    public String getHelpPage() {
	return HELP_PAGE;
    }
	/**
	 * Empty because the command has no fields; the previous search is not part of this object.
	 */
	public void writeExternal(DataOutput out) throws IOException {
	}
	public void readExternal(DataInput in) throws IOException {
	}

}
