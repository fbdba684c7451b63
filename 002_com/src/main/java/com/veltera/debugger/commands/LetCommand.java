/*
 * Carries a debugger "let" request, which has three forms. The variable form holds a VarName and a
 * hexadecimal flag, the property form holds a VarName and a property name, and the environment
 * form holds an environment name. Every form also carries the new value as text, and either
 * VarName form can name a module in className. The constructor chosen decides which fields are
 * filled; the rest stay null or false. writeExternal and readExternal stream all six fields in the
 * same fixed order, so a change to one must be mirrored in the other.
 */
package com.veltera.debugger.commands;

import com.veltera.debugger.VarName;
import com.veltera.interfaces.debugger.IVariableCommand;
import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class LetCommand implements DebugCommand, IVariableCommand {
	private static final long serialVersionUID = 1000003L;
    public static final int ID = 6;
    public static final String SHORT_DESCRIPTION = " : assign new value to variable";
    public static final String STRING_ID = "let";
    public static final String HELP_PAGE = "let.html";
    public static final String USAGE = " usage:"+eol
	+ "   let [-x] variable-name = value"+eol
	+ "or let control-name|control-handle|window-handle prop|property property-name = property-value"+eol
    + "or let -env env-name = value";
    /**
     * Null in the environment form, but never null after readExternal, which installs an empty
     * VarName when none was streamed.
     */
    private VarName varname;
    private String propertyName;
    private String envName;
    private boolean hexadecimal;
    private String value;
    private String className;
    public LetCommand() {
    }
    public LetCommand(VarName varname, boolean hexadecimal, String value) {
	this.varname = varname;
	this.hexadecimal = hexadecimal;
	this.value = value;
    }
    public LetCommand(VarName varname,String propertyName, String value) {
        this.varname = varname;
        this.propertyName = propertyName;
        this.value = value;
    }
    /**
     * Variable form of a given program (-c module; null for the current one).
     */
    public LetCommand(VarName varname, String className, boolean hexadecimal, String value) {
	// Delegates to the variable-form constructor and then adds the module name; the two shorter
	// VarName constructors leave className null.
	this(varname, hexadecimal, value);
	this.className = className;
    }
    /**
     * Property form of a given program (-c module; null for the current one).
     */
    public LetCommand(VarName varname, String className, String propertyName, String value) {
	this(varname, propertyName, value);
	this.className = className;
    }
    public String getClassName() {
	return className;
    }
    public LetCommand(String envName, String value) {
	this.envName = envName;
	this.value = value;
    }
    public String getEnvName() {
	    return envName;
	}
	public VarName getVarName() {
	return varname;
    }
    public String getPropertyName() {
        return propertyName;
    }
    public boolean acceptAsHex() {
	return hexadecimal;
    }
    public String getNewValue() {
	return value;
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
    public boolean isWholeWord() {
	return false;
    }
    public String getHelpPage() {
	return HELP_PAGE;
    }
	public void writeExternal(DataOutput out) throws IOException {
	    // A presence flag comes before the VarName, because VarName has its own encoding;
	    // readExternal reads this flag first to decide whether that encoding follows.
	    out.writeBoolean(this.varname!=null);
		if(this.varname!=null) {
		    this.varname.writeExternal(out);
		}
		// Property name, environment name, flag, value and class name follow in this exact order,
		// which readExternal depends on.
		RtsUtil.writeUTFOptmz(this.propertyName,out);
		RtsUtil.writeUTFOptmz(this.envName,out);
		out.writeBoolean(this.hexadecimal);
		RtsUtil.writeUTF(this.value,out);
		RtsUtil.writeUTFOptmz(this.className,out);
	}
	public void readExternal(DataInput in) throws IOException {
	    if(in.readBoolean()) {
	        this.varname = new VarName();
	        this.varname.readExternal(in);
	    } else { 
	        // No VarName was written, so an empty one is created and getVarName still returns an
	        // object.
	        this.varname = new VarName();
	    }
	    this.propertyName = RtsUtil.readUTFOptmz(in);
	    this.envName = RtsUtil.readUTFOptmz(in);
		this.hexadecimal = in.readBoolean();
		// The value is read with readUTF, not the Optmz reader, to match writeUTF in
		// writeExternal; the two calls must stay paired.
		this.value = RtsUtil.readUTF(in);
		this.className = RtsUtil.readUTFOptmz(in);
	}    
}
