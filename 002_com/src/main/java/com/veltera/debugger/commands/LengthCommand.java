/*
 * Describes the length debugger command (ID 54, typed as "length"), which names one variable
 * through a VarName and optionally the program that variable belongs to. It also implements
 * IVariableCommand, exposing that VarName through getVarName. writeExternal writes the VarName
 * itself and then the class name; readExternal builds a fresh VarName, lets it read itself from
 * the stream, and then reads the class name.
 */
package com.veltera.debugger.commands;

import com.veltera.debugger.VarName;
import com.veltera.interfaces.debugger.IVariableCommand;
import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class LengthCommand implements DebugCommand
                                    , IVariableCommand
{
    private static final long serialVersionUID = 1000003L;
    /**
     * Set by either argument constructor; writeExternal calls a method on it, so it must be
     * non-null before the command is written.
     */
    private VarName varname;
    private String className;
    public static final int 
		ID = 54;
    public static final String
		SHORT_DESCRIPTION = " : display length of variable",
    	STRING_ID = "length",
		HELP_PAGE = "length.html",
		USAGE = "usage:"+eol+
    	        "   length variable-name";
    
    public LengthCommand() {
    }
    
    /**
     * Leaves className null.
     */
    public LengthCommand(VarName varname) {
        this.varname = varname;
    }

    /**
     * className is the program (-c module) the variable belongs to, null for the current one.
     */
    public LengthCommand(VarName varname, String className) {
        this.varname = varname;
        this.className = className;
    }

    public String getClassName() {
        return className;
    }
    
    /**
     * @see com.veltera.interfaces.debugger.IVariableCommand#getVarName()
     */
    public VarName getVarName() {
        return varname;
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
    
    public void writeExternal(DataOutput out) throws IOException {
        varname.writeExternal(out);
        // The class name follows the VarName's own data, so readExternal must read the VarName
        // completely before reading it.
        RtsUtil.writeUTFOptmz(className, out);
    }
    
    public void readExternal(DataInput in) throws IOException {
        // A new VarName is made on each read instead of reusing the old one, so its readExternal
        // starts from a default object.
        varname = new VarName();
        varname.readExternal(in);
        className = RtsUtil.readUTFOptmz(in);
    }
    
}
