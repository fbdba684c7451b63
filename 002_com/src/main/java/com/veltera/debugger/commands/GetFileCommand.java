/*
 * Carries a single path for a get-file command, identified by ID 53 and the internal name
 * "_getfile"; its short description, usage and help page are all empty strings. The path is set by
 * the constructor or restored from a stream, and it is written with RtsUtil.writeUTFOptmz and read
 * back with readUTFOptmz.
 */
package com.veltera.debugger.commands;

import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class GetFileCommand implements DebugCommand {
    private static final long serialVersionUID = 1000003L;
	
	public static final int ID = 53;
    public static final String STRING_ID = "_getfile";
    /**
     * File path; null after the no-argument constructor until readExternal sets it.
     */
    private String path;
    
    public GetFileCommand() {
    }

    public GetFileCommand(String path) {
    	this.path = path;
    }

    /**
     * @return Returns the path.
     */
    public String getPath() {
        return path;
    }

    public int getId() {
        return ID;
    }

    public String getStringId() {
        return STRING_ID;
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

    public void writeExternal(DataOutput out) throws IOException {
        // Written with the Optmz string variant, so readExternal must use the matching
        // readUTFOptmz, as it does.
        RtsUtil.writeUTFOptmz(path,out);
    }

    public void readExternal(DataInput in) throws IOException {
    	path = RtsUtil.readUTFOptmz(in);
    }
}
