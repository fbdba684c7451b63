/*
 * Describes the help debugger command, identified by ID 20 and the typed name "help", whose usage
 * line accepts "help" or "?" followed by an optional command name. That name is the only state,
 * set through a constructor or setCommand, and it is sent with RtsUtil.writeUTFOptmz and restored
 * with readUTFOptmz.
 */
package com.veltera.debugger.commands;

import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class HelpCommand implements DebugCommand {
    private static final long serialVersionUID = 1000003L;
    public static final int 
		ID = 20;
    public static final String
    	SHORT_DESCRIPTION = " : show help",
    	STRING_ID = "help",
		HELP_PAGE = "help.html",
		USAGE = "usage:"+eol+
    	        "   help|? [command]";
    
    /**
     * Name of the command to show help for; null after the no-argument constructor until set or
     * read.
     */
    private String command;
    
    public HelpCommand() {
    }

    /**
     * 
     * @param command Command to print help for.
     */
    public HelpCommand(String command) {
        this.command = command;
    }
    
    /**
     * @return Returns the command.
     */
    public String getCommand() {
        return command;
    }

    /**
     * @param command The command to set.
     */
    public void setCommand(String command) {
        this.command = command;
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
    	// Returns false, unlike the find and line commands.
    	return false;
    }

    public void writeExternal(DataOutput out) throws IOException {
        // Uses the Optmz string variant, which readExternal mirrors with readUTFOptmz.
        RtsUtil.writeUTFOptmz(command,out);
    }

    public void readExternal(DataInput in) throws IOException {
        command = RtsUtil.readUTFOptmz(in);
    }
}
