/*
 * Carries an integer code and an optional class name for an info request, identified by ID 30 and
 * the internal name "_getinfo", with empty description, usage and help page. The one-argument
 * constructor passes a null class name to the two-argument one. writeExternal sends the code as an
 * int and then the class name, and readExternal reads them back in that same order.
 */
package com.veltera.debugger.commands;

import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class GetInfoCommand implements DebugCommand {
    private static final long serialVersionUID = 1000003L;
	
	public static final int ID = 30;
    public static final String STRING_ID = "_getinfo";
    private int code;
    /**
     * Optional; left null by the one-argument constructor.
     */
    private String className;
    
    public GetInfoCommand() {
    }

    public GetInfoCommand(int code) {
    	this(code, null);
    }
    
    public GetInfoCommand(int code, String className) {
    	this.code = code;
    	this.className = className;
    }

    public int getCode() {
        return code;
    }
    
    public String getClassName() {
        return className;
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
        out.writeInt(code);
        RtsUtil.writeUTFOptmz(className, out);
    }

    public void readExternal(DataInput in) throws IOException {
    	// The int comes first here because writeExternal wrote it before the string; swapping
    	// these reads would misread both values.
    	code = in.readInt();
    	className = RtsUtil.readUTFOptmz(in);
    }
}
