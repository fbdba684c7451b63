/*
 * Parameterless "prog" command asking execution to continue until a new program is reached; it has
 * no fields, so its serialized form is empty.
 */
package com.veltera.debugger.commands;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Step to next program command
 */
public class StepToNextProgramCommand implements DebugCommand { 
    private static final long serialVersionUID = 1000003L;
    public static final int ID = 56;
    public static final String SHORT_DESCRIPTION = " : continue execution until a new program is reached";
    public static final String STRING_ID = "prog";
    public static final String HELP_PAGE = STRING_ID + ".html";
    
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
     * Empty because no syntax string is defined for this command.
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
     * Nothing to write; readExternal reads nothing in turn.
     */
    public void writeExternal(DataOutput os) throws IOException {
    }

    public void readExternal(DataInput is) throws IOException {
    }
}
