/*
 * Describes a "b0" breakpoint at the start of a named program, with an enabled flag and an
 * optional condition. The stream holds the program name, the flag and a one-byte tag, followed by
 * a serialized Expression when the tag is 1. On reading, tag 2 means the condition is a string
 * that is parsed into an Expression through a DebugTM. Any other tag leaves no condition.
 */
package com.veltera.debugger.commands;

import com.veltera.debugger.DebugTM;
import com.veltera.debugger.DebuggerException;
import com.veltera.debugger.Expression;
import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ProgramBreakpointCommand implements DebugCommand {
	private static final long serialVersionUID = 1000003L;
    public static final int ID = 19;
    public static final String SHORT_DESCRIPTION = " : set a breakpoint at the start of 'classname'";
    public static final String STRING_ID = "b0";
    public static final String HELP_PAGE = "b0.html";
    public static final String USAGE = "usage:"+eol
    	+ "   b0 [-d] progname [when variable-name [=|!=|<|>|<=|>=] const]"+eol;
    private String progName;
    private boolean enabled;
    /**
     * Null means the breakpoint fires with no condition; writeExternal then writes tag 0.
     */
    private Expression condition;
    public ProgramBreakpointCommand() {
    }

    public ProgramBreakpointCommand(String progname, boolean enabled, Expression condition) {
    	this.progName = progname;
    	this.enabled = enabled;
    	this.condition = condition;
    }

    public Expression getCondition() {
    return this.condition;
    }

    public String getProgName() {
	    return this.progName;
	}

    public boolean isEnabled() {
    	return this.enabled;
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
		RtsUtil.writeUTFOptmz(this.progName,out);
		out.writeBoolean(this.enabled);
		if (this.condition != null) {
			// Tag 1 tells readExternal to let a new Expression read its own encoding next; tag 0
			// means nothing follows.
			out.writeByte(1);
			this.condition.writeExternal(out);
		} else {
			out.writeByte(0);
		}
	}

	public void readExternal(DataInput in) throws IOException {
		this.progName = RtsUtil.readUTFOptmz(in);
		this.enabled = in.readBoolean();
		// Tag 0 and any tag other than 1 or 2 leave condition unchanged, so it stays null on a
		// freshly constructed object.
		switch (in.readByte()) {
			case 1:
				this.condition = new Expression();
				this.condition.readExternal(in);
				break;
			case 2:
				try {
					// condition stored as an expression string
					this.condition = new Expression(
							new DebugTM(RtsUtil.readUTFOptmz(in)),
							true, false, false);
				} catch (DebuggerException e) {
					// The DebuggerException from parsing the string is wrapped so readExternal
					// only throws its declared IOException.
					throw new IOException(e);
				}
				break;
		}
	}
}
