/*
 * Describes a breakpoint request. It is either a location (file id or program name, file name,
 * line, paragraph) with an enabled flag and an optional condition, or, through the boolean
 * constructor, a request to list breakpoints. BreakpointCommand holds and serializes the location
 * fields, and this class adds the listing flag, the enabled flag and the condition. writeExternal
 * and readExternal must keep the same order: the listing flag first, then, only for non-listing
 * commands, the superclass fields, enabled, and a one-byte condition tag.
 */
package com.veltera.debugger.commands;

import com.veltera.debugger.DebugTM;
import com.veltera.debugger.DebuggerException;
import com.veltera.debugger.Expression;
import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Sets a breakpoint
 * 
 */
public class SetBreakpointCommand extends BreakpointCommand {
	private static final long serialVersionUID = 1000003L;
	/**
	 * Command Id
	 */
	public static final int ID = 0;
	/**
	 * Command name
	 */
	public static final String STRING_ID = "break";
	/**
	 * Short description
	 */
	public static final String SHORT_DESCRIPTION = " : set a breakpoint at a line or in a method";
	/**
	 * Command syntax
	 */
	public static final String USAGE = " usage:" + eol+"   break [" + "-d"
			+ "] line-number|paragraph [cobolfile] [when variable-name [=|!=|<|>|<=|>=] const]" + eol + "or break "
			+ "-l" + " (to list breakpoints)" + eol;
	public static final String HELP_PAGE = STRING_ID + ".html";

	private boolean enabled;
	/**
	 * True only for a list request, which carries no location, so serialization sends nothing but
	 * this flag.
	 */
	private boolean listing;
	/**
	 * Optional condition from the "when" clause; null means unconditional.
	 */
	private Expression condition;

	public SetBreakpointCommand() {
		super();
	}

	public SetBreakpointCommand(int fileId, String fileName, int lineNumber, String paragraph, boolean enabled,
			String filename_only) {
		super(fileId, fileName, lineNumber, paragraph, filename_only);
		this.enabled = enabled;
	}

	public SetBreakpointCommand(int fileId, String fileName, int lineNumber, String paragraph, boolean enabled,
			String filename_only, Expression condition) {
		super(fileId, fileName, lineNumber, paragraph, filename_only);
		this.enabled = enabled;
        this.condition = condition;
	}
	
    public SetBreakpointCommand(String programName, String fileName, int lineNumber, String paragraph, boolean enabled,
            String filename_only, Expression condition) {
        super(programName, fileName, lineNumber, paragraph, filename_only);
        this.enabled = enabled;
        this.condition = condition;
    }
	
	public SetBreakpointCommand(String programName, String fileName, int lineNumber, String paragraph, boolean enabled,
			String filename_only) {
		super(programName, fileName, lineNumber, paragraph, filename_only);
		this.enabled = enabled;
	}

	/**
	 * A list request has no location, so placeholder values are passed: file id 0, line -1 and
	 * null names.
	 */
	public SetBreakpointCommand(boolean listing) {
		super(0, null, -1, null, null);
		this.listing = listing;
	}

	public boolean isListing() {
		return listing;
	}

	public boolean isEnabled() {
		return enabled;
	}

    /**
     * Returns the condition for this breakpoint.
     * @return the condition for this breakpoint
     */
    public Expression getCondition() {
        return condition;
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
	 * Wire format: the listing boolean. When it is false, the superclass fields follow, then
	 * enabled, then tag 1 with the serialized Expression, or tag 0 when there is no condition.
	 */
	public void writeExternal(DataOutput os) throws IOException {
		os.writeBoolean(listing);
		if (!listing) {
			super.writeExternal(os);
			os.writeBoolean(enabled);
			
            if (condition != null) {
                os.writeByte(1);
                condition.writeExternal(os);
            } else {
                os.writeByte(0); // No condition
            }
		}
	}

	/**
	 * Fields are read in the order writeExternal writes them, so reordering either side misreads
	 * every later field. For a list request only the flag is read, and enabled and condition keep
	 * their current values.
	 */
	public void readExternal(DataInput is) throws IOException {
		listing = is.readBoolean();
		if (!listing) {
			super.readExternal(is);
			enabled = is.readBoolean();
			
            switch(is.readByte()) {
            case 1: // serialized expression
                condition = new Expression();
                condition.readExternal(is);
                break;
                
            // writeExternal here never emits tag 2. It carries the condition as text, which is
            // parsed into an Expression, and a DebuggerException from parsing is rethrown wrapped
            // in an IOException.
            case 2: // condition as text
                try {
                    condition = new Expression(new DebugTM(RtsUtil.readUTFOptmz(is)), true, false, false);
                } catch (DebuggerException e) {
                    throw new IOException(e);
                }
                break;

            // Tag 0 and any unknown value leave condition unchanged, which is null on an instance
            // from the no-arg constructor.
            default: // No condition
                break;
            }
		}
	}
}
