/*
 * Wraps a raw command string and a numeric id as a DebugCommand; the descriptive accessors return
 * empty strings and isWholeWord returns false, so only getString and getId carry data.
 */
package com.veltera.debugger.commands;

public class StringCommand implements DebugCommand {

    private final static long serialVersionUID = 21L;

    private String cmdString;
    private int id;

    public StringCommand(String cmdStr, int id) {
        cmdString = cmdStr;
        this.id = id;
    }

    public String getString() {
        return cmdString;
    }

    public int getId() {
        return id;
    }

    public String getStringId() {
        return "";
    }

    public String getShortDescription() {
        return "";
    }

    public String getUsage() {
        return "";
    }

    public String getHelpPage() {
        return "";
    }

    public boolean isWholeWord() {
        return false;
    }
}
