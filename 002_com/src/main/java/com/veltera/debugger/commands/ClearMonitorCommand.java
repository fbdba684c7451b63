/*
 * Carries the unmonitor command, which removes a monitor in one of these forms: a variable,
 * optionally with a class name and property name; an environment name; or all monitors at once.
 * Each constructor fills only the fields of its form and leaves the rest null or false. In
 * serialized form a clearAll flag comes first, and when it is false it is followed by an optional
 * VarName and three strings.
 */
package com.veltera.debugger.commands;

import com.veltera.debugger.VarName;
import com.veltera.interfaces.debugger.IVariableCommand;
import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ClearMonitorCommand implements DebugCommand, IVariableCommand {

	private final static long serialVersionUID = 1000003L; // Do NOT modify

	public final static int          ID = 14;
        public final static String SHORT_DESCRIPTION = " : clear the monitor on a specified variable";
	public final static String STRING_ID = "unmonitor";
	public final static String HELP_PAGE = "unmonitor.html";
        public final static String USAGE = 
            " usage:"+eol+
            "   unmonitor variable-name"+eol+
            "or unmonitor control-name|control-handle|window-handle "+"prop"+"|"+ "property"+ " property-name"+eol+
            "or unmonitor "+"-env"+" env-name"+eol+
            "or unmonitor "+"-a"+" (to clear all monitors)"+eol;
        
        /**
         * At most one form is meant to be filled per instance: varname with className and
         * propertyName, envName alone, or clearAll alone.
         */
        private VarName varname;
        private String propertyName;
        private String className;
        private String envName;
        private boolean clearAll;
	
	public ClearMonitorCommand() {
	} 

	/**
	 * Variable form: className and propertyName may be null when the user gave only a variable
	 * name.
	 */
	public ClearMonitorCommand(VarName var, String className, String propertyName) {
	    this.varname = var;
            this.className = className;
            this.propertyName = propertyName;
	}
        
        /**
         * Environment form: varname stays null, so it is written as an absent marker.
         */
        public ClearMonitorCommand(String envName) {
	    this.envName = envName;
	}

	public ClearMonitorCommand(boolean clearAll) {
	    this.clearAll = clearAll;
	}
	
	public VarName getVarName() {
	    return varname;
	}
        
        public String getPropertyName() {
            return propertyName;
        }

        public String getClassName() {
            return className;
        }
	public String getEnvName() {
	    return envName;
	}
    public boolean isClearAll() {
        return clearAll;
    } 
    	
	public int getId()          {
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
	 * For -a the output is one byte. Otherwise the order is clearAll, a presence byte for varname,
	 * then VarName's own form if present, then className, propertyName, envName.
	 */
	public void writeExternal(DataOutput out) throws IOException {
		out.writeBoolean(clearAll);
		if (!clearAll) {
			// VarName is written only when present; the boolean before it lets readExternal know
			// whether to build one.
			out.writeBoolean(varname != null);
			if (varname != null) {
				varname.writeExternal(out);
			}
			RtsUtil.writeUTFOptmz(className, out);
			RtsUtil.writeUTFOptmz(propertyName, out);
			RtsUtil.writeUTFOptmz(envName, out);
		}
	}

	/**
	 * Reads in the same order as writeExternal. When clearAll is true, the other fields are not
	 * read and keep their previous values.
	 */
	public void readExternal(DataInput in) throws IOException {
		clearAll = in.readBoolean();
		if (!clearAll) {
			if (in.readBoolean()) {
				varname = new VarName();
				varname.readExternal(in);
			} else {
				// Reset explicitly so that an instance read twice does not keep a VarName from an
				// earlier message.
				varname = null;
			}
			className = RtsUtil.readUTFOptmz(in);
			propertyName = RtsUtil.readUTFOptmz(in);
			envName = RtsUtil.readUTFOptmz(in);
		}
	}

}
