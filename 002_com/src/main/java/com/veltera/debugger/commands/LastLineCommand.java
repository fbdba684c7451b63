/*
 * Defines the argument-free last-line debugger command, identified by ID 36 and the typed name
 * "wb" with its help page. It holds no fields, so writeExternal and readExternal write and read
 * nothing, and getUsage returns an empty string because no usage constant is defined.
 */
package com.veltera.debugger.commands;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class LastLineCommand implements DebugCommand {
    private static final long serialVersionUID = 1000003L;
    public static final int
    	ID = 36;
    public static final String
		SHORT_DESCRIPTION = " : last line",
    	STRING_ID = "wb",
		HELP_PAGE = "wb.html";

    public LastLineCommand() {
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

    public String getHelpPage() {
        return HELP_PAGE;
    }

    public boolean isWholeWord() {
        return true;
    }

    public void writeExternal(DataOutput out) throws IOException {
    }

    public void readExternal(DataInput in) throws IOException {
    }
}
