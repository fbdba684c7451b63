/*
 * Asks the debugger for the offset of a variable, optionally in another program named by className
 * (null for the current one). The stream form is the VarName's own encoding followed by the class
 * name. readExternal rebuilds the VarName before reading into it.
 */
package com.veltera.debugger.commands;

import com.veltera.debugger.VarName;
import com.veltera.interfaces.debugger.IVariableCommand;
import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class OffsetCommand implements DebugCommand, IVariableCommand {
	private static final long serialVersionUID = 1000003L;
	/**
	 * Must be set before writeExternal, which calls into it without a null check; the no-argument
	 * constructor leaves it null.
	 */
	private VarName varname;
	private String className;
	public static final int ID = 55;
	public static final String SHORT_DESCRIPTION = " : display offset of variable";
	public static final String STRING_ID = "offset";
	public static final String HELP_PAGE = "offset.html";
	public static final String USAGE = "usage:"+eol
		+ "   offset variable-name";

	public OffsetCommand() {
	}

	public OffsetCommand(VarName varname) {
		this.varname = varname;
	}

	/**
	 * className is the program (-c module) the variable belongs to, null for the current one.
	 */
	public OffsetCommand(VarName varname, String className) {
		this.varname = varname;
		this.className = className;
	}

	public String getClassName() {
		return className;
	}

	public VarName getVarName() {
		return this.varname;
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
		this.varname.writeExternal(out);
		// The class name comes after the VarName encoding, and readExternal reads it in the same
		// position.
		RtsUtil.writeUTFOptmz(className, out);
	}
	public void readExternal(DataInput in) throws IOException {
		// A new VarName is created on each read, replacing any previous one rather than filling
		// it.
		this.varname = new VarName();
		this.varname.readExternal(in);
		className = RtsUtil.readUTFOptmz(in);
	}
}
