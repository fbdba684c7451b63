/*
 * Carries the directory command. With a name, it asks to add that directory to the code prefix.
 * With no name, the usage text says it shows the current path. The only state is the directory
 * name, sent as one string through RtsUtil.
 */
package com.veltera.debugger.commands;

import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class DirectoryCommand implements DebugCommand {

    private final static long serialVersionUID = 1000003L; // Do NOT modify
    
    public final static int           ID = 46;
    public final static String SHORT_DESCRIPTION = " : Add specified directory to front of 'debug.code_prefix'";
    public final static String STRING_ID = "directory";
    public final static String HELP_PAGE = "directory.html";
    public final static String USAGE = 
	    "usage:"+eol+
	    "   directory dirname"+eol+
	    "or directory (show path)";
    
    /**
     * Null when the command was built with the no-arg constructor, which is the form with no
     * argument; receivers can check for null to tell the two forms apart.
     */
    private String dirname;
    
    public DirectoryCommand() {
    }
    public DirectoryCommand(String dirname) {
	this.dirname = dirname;
    }
    
    public String getDirectory() {
	return dirname;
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
        return false;
    }
    
	/**
	 * The whole payload is this one string; readExternal reads it back in the same way.
	 */
	public void writeExternal(DataOutput out) throws IOException {
		RtsUtil.writeUTFOptmz(dirname, out);
	}
	
	public void readExternal(DataInput in) throws IOException {
		dirname = RtsUtil.readUTFOptmz(in);
	}
}
