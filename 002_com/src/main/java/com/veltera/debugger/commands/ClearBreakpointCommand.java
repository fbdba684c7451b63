/*
 * Carries the clear command, which removes one breakpoint found by line number or paragraph, or
 * all breakpoints at once (-a). The location comes from BreakpointCommand. A leading clearAll flag
 * in the external form decides whether that location is sent at all.
 */
package com.veltera.debugger.commands;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ClearBreakpointCommand extends BreakpointCommand {

    private final static long serialVersionUID = 1000003L; // Do NOT modify
    
    public final static int          ID = 9;
    public final static String STRING_ID = "clear";
    public final static String SHORT_DESCRIPTION = " : clear breakpoint at a line or in a method (-a clear all bps)";

    public final static String USAGE =
	"usage:"+eol+
        "   clear line-number|paragraph [cobol-file]"+eol+
        "or clear -a (to clear all breakpoints)" + eol;
    
    public final static String HELP_PAGE = "clear.html";

    /**
     * True only when built by the boolean constructor with true; the location constructors leave
     * it false.
     */
    private boolean clearAll;

    public ClearBreakpointCommand() {
    }
    public ClearBreakpointCommand(int lineNo, String filename, int fileIndex,
            String progName, String path) {
	super(lineNo, filename, fileIndex, progName, path);
    }
    public ClearBreakpointCommand(String paragraph, String filename, int fileIndex,
            String progName, String path) {
	super(paragraph, filename, fileIndex, progName, path);
    }

    public ClearBreakpointCommand(boolean clearAll) {
        super(0, null, -1, null, null);
	this.clearAll = clearAll;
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
	 * For clear -a the output is a single byte and the base location is not written; otherwise the
	 * byte false is followed by the full base form.
	 */
	public void writeExternal(DataOutput out) throws IOException {
		out.writeBoolean(clearAll);
		if (!clearAll) {
			super.writeExternal(out);
		}
	}
	/**
	 * When clearAll is read as true, the location fields keep whatever this instance already held,
	 * which for a fresh instance means 0, file index 0 and nulls.
	 */
	public void readExternal(DataInput in) throws IOException {
		clearAll = in.readBoolean();
		if (!clearAll) {
			super.readExternal(in);
		}
	}
}
