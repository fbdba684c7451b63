/*
 * Defines the argument-free garbage-collection debugger command, identified by ID 24 and the typed
 * name "gc". It holds no fields, so its writeExternal and readExternal move no data; unlike the
 * find and line commands its isWholeWord returns false, and getUsage returns an empty string.
 */
package com.veltera.debugger.commands;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class GCCommand implements DebugCommand {
    private static final long serialVersionUID = 1000003L;
    public static final int
    	ID = 24;
    public static final String
		SHORT_DESCRIPTION = " : force garbage collector",
    	STRING_ID = "gc",
		HELP_PAGE = "gc.html";

    public GCCommand() {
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
        return false;
    }

    public void writeExternal(DataOutput out) throws IOException {
    }

    public void readExternal(DataInput in) throws IOException {
    }
}
