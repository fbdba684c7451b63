/*
 * Describes a find-from-top debugger command, known by ID 33 and the typed name "ft", with a help
 * page and a one-argument usage line. Its only state is the text to look for, set by the
 * constructor or by readExternal; writeExternal and readExternal pass it as one string through
 * RtsUtil's writeUTF and readUTF, in matching form.
 */
package com.veltera.debugger.commands;

import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class FindFromTopCommand implements DebugCommand {
    private static final long serialVersionUID = 1000003L;
    public static final int
    	ID = 33;
    public static final String
		SHORT_DESCRIPTION = " : find from top",
    	STRING_ID = "ft",
		HELP_PAGE = "ft.html",
		USAGE = "usage: ft text"+DebugCommand.eol;
    
    /**
     * Search text; null after the no-argument constructor until readExternal sets it.
     */
    private String text;
    
    /**
     * Leaves text unset so that readExternal can fill it from a stream.
     */
    public FindFromTopCommand() {
    }
    
    public FindFromTopCommand(String text) {
        this.text = text;
    }

    /**
     * @return Returns the text.
     */
    public String getText() {
        return text;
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
        return USAGE;
    }

    public String getHelpPage() {
        return HELP_PAGE;
    }

    public boolean isWholeWord() {
        return true;
    }

    public void writeExternal(DataOutput out) throws IOException {
        RtsUtil.writeUTF(text,out);
    }

    public void readExternal(DataInput in) throws IOException {
        text = RtsUtil.readUTF(in);
    }
}
