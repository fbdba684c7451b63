/*
 * Describes a monitor request, with the target chosen by the constructor: a variable (optionally
 * shown in hexadecimal), a property given by varname, className and propertyName, or an
 * environment name. The boolean constructor instead builds a request to list monitors. Each target
 * may carry a Condition and an enabled flag. Fields the chosen target does not use stay null or
 * false but are still serialized, and writeExternal and readExternal share one fixed field order
 * that both must keep.
 */
package com.veltera.debugger.commands;

import com.veltera.debugger.Condition;
import com.veltera.debugger.DebugTM;
import com.veltera.debugger.DebuggerException;
import com.veltera.debugger.VarName;
import com.veltera.interfaces.debugger.IVariableCommand;
import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class SetMonitorCommand implements DebugCommand, IVariableCommand {
	private static final long serialVersionUID = 1000003L;
	/**
	 * Command Id
	 */
	public static final int ID = 13;
	/**
	 * Short description
	 */
	public static final String SHORT_DESCRIPTION = " : set a monitor on a specified variable (" + "-l"
			+ " print list of monitors)";
	/**
	 * Command name
	 */
	public static final String STRING_ID = "monitor";

	/**
	 * Command syntax.
	 */
	public static final String USAGE = " usage:" + eol + "   monitor [" + "-d"
            + "] [" + "-x" + "] variable-name [when [=|!=|<|>|<=|>= const]|always|never]" + eol
            + "or monitor [" + "-d" + "] control-name|control-handle|window-handle " + "prop" + "|" + "property"
			+ " property-name [when [=|!=|<|>|<=|>= const]|always|never]" + eol + "or monitor [" + "-d" + "] "
			+ "-env" + " env-name" + eol + "or monitor " + "-l" + " (to list monitors)" + eol;

	public static final String HELP_PAGE = STRING_ID + ".html";

	/**
	 * Null for the environment form. After readExternal it is never null for a non-listing
	 * command, because an empty VarName is created when the sender had none.
	 */
	private VarName varname;
	private String propertyName;
	private String className;
	/**
	 * Set only by the variable constructor, and also fed into the Condition parsed from text on
	 * read.
	 */
	private boolean hexadecimal;
	private String envName;
	private Condition condition;
	private boolean listing;
	private boolean enabled;

	public SetMonitorCommand() {
	}

	public SetMonitorCommand(VarName varname, String className, boolean hexadecimal, Condition condition, boolean enabled) {
		this.varname = varname;
		this.className = className;
		this.hexadecimal = hexadecimal;
		this.condition = condition;
		this.enabled = enabled;
	}

	public SetMonitorCommand(VarName varname, String className, String propertyName, Condition condition,
			boolean enabled) {
		this.varname = varname;
		this.className = className;
		this.propertyName = propertyName;
		this.condition = condition;
		this.enabled = enabled;
	}

	public SetMonitorCommand(String eName, Condition condition, boolean enabled) {
		this.condition = condition;
		this.envName = eName;
		this.enabled = enabled;
	}

	public SetMonitorCommand(boolean listing) {
		this.listing = listing;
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

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isHexadecimal() {
		return hexadecimal;
	}

	public String getEnvName() {
		return envName;
	}

	public Condition getCondition() {
		return condition;
	}

	public boolean isListing() {
		return listing;
	}

	/***************************
	 * Interface DebugCommand
	 **************************/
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
	 * Order: listing flag, then a varname presence flag and the VarName, className, propertyName,
	 * hexadecimal, enabled, envName, and finally a condition tag (1 followed by the serialized
	 * Condition, 0 for none).
	 */
	public void writeExternal(DataOutput os) throws IOException {
		os.writeBoolean(listing);
		if (!listing) {
			os.writeBoolean(varname != null);
			if (varname != null) {
				varname.writeExternal(os);
			}
			// Strings go through RtsUtil.writeUTFOptmz, so the reader must use the matching
			// readUTFOptmz at the same position.
			RtsUtil.writeUTFOptmz(className, os);
			RtsUtil.writeUTFOptmz(propertyName, os);
			os.writeBoolean(hexadecimal);
			os.writeBoolean(enabled);
			RtsUtil.writeUTFOptmz(envName, os);
			
            if (condition != null) {
                os.writeByte(1);
                condition.writeExternal(os);
            } else {
                os.writeByte(0); // No condition
            }
		}
	}

	public void readExternal(DataInput is) throws IOException {
		listing = is.readBoolean();
		if (!listing) {
			// The presence flag tells whether VarName data follows; reading a VarName without
			// checking it would consume the className bytes instead.
			if (is.readBoolean()) {
				this.varname = new VarName();
				varname.readExternal(is);
			} else {
				this.varname = new VarName();
			}
			className = RtsUtil.readUTFOptmz(is);
			propertyName = RtsUtil.readUTFOptmz(is);
			hexadecimal = is.readBoolean();
			enabled = is.readBoolean();
			envName = RtsUtil.readUTFOptmz(is);
			
            switch(is.readByte()) {
            case 1: // serialized condition
                condition = new Condition();
                condition.readExternal(is);
                break;
                
            // Tag 2 carries the condition as text, parsed using hexadecimal, which was read a few
            // fields earlier. Moving hexadecimal after the condition would make it parse with a
            // stale value. Parse errors are rethrown as IOException.
            case 2: // condition as text
                try {
                    condition = new Condition(new DebugTM(RtsUtil.readUTFOptmz(is)), hexadecimal);
                } catch (DebuggerException e) {
                    throw new IOException(e);
                }
                break;

            // Tag 0 or any other value leaves condition as it was.
            default: // No condition
                break;
            }
		}
	}
}
